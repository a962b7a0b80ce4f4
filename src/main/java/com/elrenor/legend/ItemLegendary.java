/*
 * Implements one legendary weapon item whose stats, tooltip, hit effects, right-click ultimate and
 * held passives all branch on its Legendary.Kind. Each melee hit reads and bumps a "Hits" counter
 * in the stack's tag, and that count picks the alternating or every-third/fourth hit effects. On
 * the server, a right-click clears LAST_HITS, sets STAR_AT for the star weapon, then runs power().
 * power() strikes at once and queues later strikes through UniqueTasks.later. After power()
 * returns, the use handler sends the weapon effect with the hit count. While the weapon is held,
 * tick logic strips some debuffs on the server and spawns particles on the client.
 */
package com.elrenor.legend;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.citadel.Fx;
import com.elrenor.fx.WeaponFx;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.Spells;
import com.elrenor.registry.ModSounds;
import com.elrenor.unique.UniqueTasks;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** 传奇武器：每种 Kind 一件，命中附带特效，右键发动奥义。 */
public class ItemLegendary extends Item {

    /**
     * Chooses every per-weapon branch below and supplies the registry suffix, durability, damage,
     * speed and cooldown; final, so one instance serves one kind for its whole life.
     */
    public final Legendary.Kind kind;

    /**
     * Static, so one value is shared by every instance and player. The use handler sets it to 0
     * right before power(). Only increments made inside power() before it returns (the NIGHT_FLAME
     * and PALE_MOON loops) are in it when it is sent; increments inside delayed tasks land after
     * the send.
     */
    private static int LAST_HITS;   // 最近一次奥义的命中数，随特效一并发送
    /**
     * Written only by the STARFALL_RUIN use branch just before power() reads it. Being static, it
     * holds whichever aim point was computed last, by any player.
     */
    private static Vec3d STAR_AT;

    public ItemLegendary(Legendary.Kind kind) {
        // The id feeds both the registry path and the translation key, so the tooltip lookups in
        // func_77624_a follow from kind.id.
        this.kind = kind;
        setRegistryName("elrenor", "legend_" + kind.id);
        func_77655_b("elrenor.legend_" + kind.id);
        func_77625_d(1);
        func_77656_e(kind.durability);
        func_77664_n();
        func_77637_a(ElreNor.TAB);
    }

    /** 主手：攻击伤害与攻速修正。 */
    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(
            EntityEquipmentSlot slot, ItemStack stack) {
        // A fresh map on every call; for any slot other than the main hand it stays empty, so the
        // weapon adds nothing from the offhand or armour slots.
        Multimap<String, AttributeModifier> m =
                HashMultimap.create();
        if (slot == EntityEquipmentSlot.MAINHAND) {
            // Operation 0 adds the amount to the base. Subtracting 1 offsets the player's base
            // attack damage of 1, so a kind with damage 9 adds +8 and ends at 9.
            m.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(
                    field_111210_e, "Weapon modifier", kind.damage - 1.0F, 0));
            // kind.speed is added unchanged with operation 0, so it acts as an offset from the
            // base attack speed, not the final value.
            m.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(
                    field_185050_h, "Weapon modifier", kind.speed, 0));
        }
        return m;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

    @Override
    public int func_77619_b() {
        return 20;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment ench) {
        // Only the enchantment's type is checked: WEAPON, BREAKABLE or ALL pass, so tool-only
        // types such as DIGGER are refused.
        return ench.field_77351_y == EnumEnchantmentType.WEAPON
                || ench.field_77351_y == EnumEnchantmentType.BREAKABLE
                || ench.field_77351_y == EnumEnchantmentType.ALL;
    }

    @Override
    public boolean func_82789_a(ItemStack tool, ItemStack mat) {
        // Either of the two listed items works as repair material; nothing is checked about the
        // tool stack itself.
        return mat.func_77973_b() == Items.field_151156_bN
                || mat.func_77973_b() == Items.field_151045_i;
    }

    @Override
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state,
                                 BlockPos pos, EntityLivingBase entity) {
        // Costs 2 durability only when func_185887_b gives a non-zero value for the block; it
        // still returns true either way.
        if (state.func_185887_b(world, pos) != 0f) stack.func_77972_a(2, entity);
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    @SuppressWarnings("deprecation")
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // Every lookup below is this item's own translation key plus a dot and a suffix (lore,
        // ability, ability.desc, hit, passive, passive.desc).
        String key = func_77658_a() + ".";
        wrap(tip, "§6§o", I18n.func_74838_a(key + "lore"));
        // The cooldown is shown in seconds; the same kind.cooldown is multiplied by 20 for the
        // tick timer in the use handler.
        tip.add("§e" + I18n.func_74838_a(key + "ability")
                + "§8 (" + kind.cooldown + "s)");
        wrap(tip, "§7 ", I18n.func_74838_a(key + "ability.desc"));
        tip.add("§b" + I18n.func_74838_a("tip.elrenor.unique_on_hit"));
        wrap(tip, "§7 ", I18n.func_74838_a(key + "hit"));
        // The lore, ability and hit sections are always added; the passive header and its
        // description appear only if a translation for the passive key exists.
        if (I18n.func_94522_b(key + "passive")) {
            tip.add("§d" + I18n.func_74838_a("tip.elrenor.unique_passive") + " "
                    + I18n.func_74838_a(key + "passive"));
            wrap(tip, "§7 ", I18n.func_74838_a(key + "passive.desc"));
        }
    }

    /** 助手：按 200 宽给词条描述预断行，每行带前导色。 */
    @SideOnly(Side.CLIENT)
    @SuppressWarnings("deprecation")
    private static void wrap(List<String> tip, String prefix, String text) {
        // Splits the text at 200 width with the client font renderer. The prefix goes on every
        // piece, so the colour survives each wrapped line, which plain line breaks would lose.
        for (String line : Minecraft.func_71410_x().field_71466_p
                .func_78271_c(text, 200)) {
            tip.add(prefix + line);
        }
    }

    // ---------------- 命中效果 ----------------

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        // One durability per hit, charged before any kind-specific effect.
        stack.func_77972_a(1, attacker);
        // n is the count before this hit, so the first hit sees n = 0. A missing tag, or a tag
        // without "Hits", reads as 0.
        int n = stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Hits") : 0;
        // Creates the tag if it is absent, so the THUNDER_SPEAR branch can later read and write
        // "Static" without a null check.
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74768_a("Hits", n + 1);
        // The generic hit effect goes only from the server and only for player attackers.
        // GHANORK_TRIAD is left out because its case sends its own effect with the element index.
        if (!attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer
                && kind != Legendary.Kind.GHANORK_TRIAD /* 三象击中另发自己的特效，不叠这行 */) {
            WeaponFx.send((EntityPlayer) attacker,
                    kind == Legendary.Kind.NIGHT_FLAME
                            ? (n % 2 == 0 ? "night_flame_hit_fire" : "night_flame_hit_night")
                            : kind.id + "_hit", target, 0);
        }

        switch (kind) {
            case NIGHT_FLAME: // 夜燎 — 交替点燃 / 追伤+减速
                // Parity of n alternates the effect: hits 1, 3, 5 (n = 0, 2, 4) ignite for 4, and
                // hits 2, 4, 6 deal an extra 4 plus a 40-tick slow. The effect key chosen above
                // follows the same parity.
                if (n % 2 == 0) {
                    target.func_70015_d(4);
                } else {
                    // Every extra damage in this file zeroes field_70172_ad first, so it can land
                    // in the same tick as the melee hit that just struck.
                    target.field_70172_ad = 0;
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 4f);
                    target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40, 0));
                }
                break;

            case PALE_MOON: // 冷月 — 减速 + 每四段冻结
                // Every hit applies an 80-tick slow at amplifier 1 and 3 extra damage, on both
                // sides.
                target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 1));
                target.field_70172_ad = 0;
                target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 3f);
                // n % 4 == 3 fires on the 4th, 8th, 12th hit. It adds a short amplifier-6 slow
                // plus a second effect, server-side and for players only.
                if (n % 4 == 3 && !attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer) {
                    target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 30, 6));
                    target.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 60, 1));
                    WeaponFx.send((EntityPlayer) attacker, "pale_moon_freeze", target, 0);
                }
                break;

            case THUNDER_SPEAR: { // 雷枪 — 蓄电：第五段放电
                // A separate "Static" counter in the same tag. Example: stored 4 becomes ch = 5,
                // which discharges and resets to 0. Off the server, or for non-player attackers,
                // ch keeps climbing and is saved without resetting.
                int ch = stack.func_77978_p().func_74762_e("Static") + 1;
                if (ch >= 5 && !attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer) {
                    ch = 0;
                    target.field_70172_ad = 0;
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 5f);
                    int jumps = 0;
                    // Candidates are living, hostile entities in the target's box grown by 6,
                    // excluding the target and the attacker; they are taken in the order the world
                    // query returns them.
                    for (EntityLivingBase e : target.field_70170_p.func_175647_a(EntityLivingBase.class,
                            target.func_174813_aQ().func_186662_g(6),
                            e -> e != target && e != attacker && e.func_70089_S() && Pvp.hostile(attacker, e))) {
                        // jumps is checked before it is bumped, so at most three chained targets
                        // take the 6 damage and the fourth candidate stops the loop.
                        if (jumps++ >= 3) break;
                        e.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 6f);
                        WeaponFx.send((EntityPlayer) attacker, "thunder_spear_arc", e, 0);
                    }
                    WeaponFx.send((EntityPlayer) attacker, "thunder_spear_discharge", target, 0);
                    target.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
                            SoundEvents.field_187752_dd, SoundCategory.PLAYERS, 0.7f, 1.4f);
                }
                stack.func_77978_p().func_74768_a("Static", ch);
                break;
            }

            // With the offhand empty, every hit applies both fire and slow plus 3 extra damage.
            // With anything in the offhand, the hits alternate fire (even n) and slow (odd n).
            case TWIN_SUNMOON: { // 日月同辉 — 副手空时火与减速并施；夜间回血，白昼追伤
                if (attacker.func_184592_cb().func_190926_b()) {
                    target.func_70015_d(3);
                    target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                    target.field_70172_ad = 0;
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 3f);
                } else if (n % 2 == 0) {
                    target.func_70015_d(3);
                } else {
                    target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                }
                // World time of day in ticks. Night means any dimension other than 0, or 13000 <
                // tm < 23000. Example: tm = 14000 heals the attacker 1; tm = 6000 in dimension 0
                // deals 2 extra instead.
                long tm = attacker.field_70170_p.func_72820_D() % 24000;
                boolean night = attacker.field_70170_p.field_73011_w.getDimension() != 0 || (tm > 13000 && tm < 23000);
                if (night) attacker.func_70691_i(1f);
                else {
                    target.field_70172_ad = 0;
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 2f);
                }
                break;
            }

            case STARFALL_RUIN: // 星陨倒悬 — 每四段落星
                // The knockback direction comes from the x/z offset between attacker and target,
                // with strength 1.2, on every hit.
                target.func_70653_a(attacker, 1.2f, attacker.field_70165_t - target.field_70165_t,
                        attacker.field_70161_v - target.field_70161_v);
                // Every fourth hit (n % 4 == 3) calls starDrop at the target's feet for 8 damage
                // within radius 2.5. The star lands 8 ticks later, so a target that has moved may
                // escape it.
                if (n % 4 == 3 && !attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer) {
                    Vec3d at = new Vec3d(target.field_70165_t, target.field_70163_u, target.field_70161_v);
                    starDrop(attacker.field_70170_p, (EntityPlayer) attacker, at, 8, 2.5);
                }
                break;

            case SCARLET_FANG: // 赤牙 — 中毒，每三段凋零并追伤；命中吸血（低血时更多）
                // Every hit poisons. n % 3 == 2 (hits 3, 6, 9) adds wither and 4 damage, and sends
                // its effect only from the server for players.
                target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 80, 1));
                if (n % 3 == 2) {
                    target.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 80, 1));
                    target.field_70172_ad = 0;
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 4f);
                    if (!attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer) {
                        WeaponFx.send((EntityPlayer) attacker, "scarlet_fang_bloom", target, 0);
                    }
                }
                // Lifesteal doubles below half health. Example: max 20 and current 9 heals 3;
                // current 12 heals 1.5.
                attacker.func_70691_i(attacker.func_110143_aJ() < attacker.func_110138_aP() / 2f ? 3f : 1.5f);
                break;

            case GHANORK_TRIAD: {
                // 三象之击：元素按段轮转，第三元素时周围敌人受波及并点燃
                final int el = n % 3;   // 元素序号 0–2
                target.field_70172_ad = 0;
                target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 3f);
                Fx.element(target, el, 0);
                if (!attacker.field_70170_p.field_72995_K) {
                    // The effect spans from the target's feet to its mid-height and carries the
                    // attacker's yaw and the element index.
                    WeaponFx.at(attacker.field_70170_p, attacker, "ghanork_triad_hit",
                            target.field_70165_t, target.field_70163_u, target.field_70161_v,
                            target.field_70165_t, target.field_70163_u + target.field_70131_O / 2f, target.field_70161_v,
                            attacker.field_70177_z, el);
                    if (el == 2) {
                        // On the third element, every living hostile within 2.5 except the
                        // attacker takes 4 and burns for 3. The predicate does not exclude the
                        // target, so it takes this splash on top of the 3 above.
                        for (EntityLivingBase e : target.field_70170_p.func_175647_a(EntityLivingBase.class,
                                target.func_174813_aQ().func_186662_g(2.5), e -> e != attacker
                                        && e.func_70089_S() && Pvp.hostile(attacker, e))) {
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 4f);
                            e.func_70015_d(3);
                        }
                    }
                }
                break;
            }

            case BLOOD_TRIDENT: { // 血叉 — 流血中的目标追伤并回血；刷新流血，每隔一段点燃
                NBTTagCompound data = target.getEntityData();
                String bk = "elrenorBleed";
                // A positive bleed value stored on the target (not the stack) adds 3 damage and
                // heals the attacker 1, so this bonus needs an earlier hit or the ultimate's mark.
                if (data.func_74762_e(bk) > 0) {
                    target.field_70172_ad = 0;
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 3f);
                    attacker.func_70691_i(1f);
                }
                // Max keeps a longer mark, such as the ultimate's 160, and raises a smaller one to
                // 100; a plain hit never shortens it.
                data.func_74768_a(bk, Math.max(data.func_74762_e(bk), 100));
                // Odd n, meaning the 2nd, 4th, 6th hit, ignites for 3.
                if (n % 2 == 1) target.func_70015_d(3);
                break;
            }
        }
        return true;
    }

    // ---------------- 奥义（右键） ----------------

    static SpellDef spell(String key) {
        // Linear scan of Spells.ALL by key; returns null when no spell matches.
        for (SpellDef s : Spells.ALL) if (s.key().equals(key)) return s;
        return null;
    }

    static void cast(EntityPlayer player, String key, float power) {
        SpellDef s = spell(key);
        // An unknown key makes the cast a silent no-op; the last argument is fixed at 1.2f for
        // every call.
        if (s != null) Spells.cast(player, s, power, 1.2f);
    }

    /** 服务端粒子；部分类型直接跳过。 */
    private static void fx(World world, EnumParticleTypes type, double x, double y, double z,
                           int n, double spread, double speed) {
        // The listed particle types return before spawning, and so does any world that is not a
        // WorldServer. The vertical spread is half the horizontal.
        if (type == EnumParticleTypes.PORTAL || type == EnumParticleTypes.REDSTONE
                || type == EnumParticleTypes.FLAME || type == EnumParticleTypes.SWEEP_ATTACK
                || type == EnumParticleTypes.EXPLOSION_LARGE) return;
        if (!(world instanceof WorldServer)) return;
        ((WorldServer) world).func_175739_a(type, x, y, z, n, spread, spread * 0.5, spread, speed);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Offhand use and use during cooldown both PASS with nothing charged and no cooldown
        // restarted.
        if (hand != EnumHand.MAIN_HAND || player.func_184811_cZ().func_185141_a(this))
            return new ActionResult<>(EnumActionResult.PASS, stack);
        // The damage, effects and durability cost run on the server only. The cooldown and arm
        // swing below run on both sides, so the client's cooldown also starts.
        if (!world.field_72995_K) {
            Vec3d at = null;
            // at is only the position sent with the effect. power() runs its own 24-block ray for
            // the actual strike, so the two match only because both rays use the same eye and
            // look.
            if (kind == Legendary.Kind.THUNDER_SPEAR) { // 指定落点
                Vec3d eye = player.func_174824_e(1f);
                RayTraceResult hit = world.func_147447_a(eye,
                        eye.func_178787_e(player.func_70040_Z().func_186678_a(24)), false, true, false);
                at = hit != null ? hit.field_72307_f : eye.func_178787_e(player.func_70040_Z().func_186678_a(24));
            }
            // STAR_AT must be written before power() runs, because the STARFALL_RUIN case reads it
            // instead of aiming again.
            if (kind == Legendary.Kind.STARFALL_RUIN) { at = STAR_AT = starAim(world, player); }
            // The reset must come before power(), or the count sent below would include hits from
            // earlier uses by anyone.
            LAST_HITS = 0;
            power(world, player);
            // 夜燎潜行时用暗特效；其余按种类。
            // 三象之击在 power 内自发 WeaponFx，此处不再发送
            String fxKey = kind == Legendary.Kind.NIGHT_FLAME && player.func_70093_af()
                    ? "night_flame_night" : kind.id;
            if (kind != Legendary.Kind.GHANORK_TRIAD) WeaponFx.send(player, fxKey, at, LAST_HITS);
            // Four durability per ultimate, charged after the ability has already run.
            stack.func_77972_a(4, player);
        }
        // kind.cooldown is in seconds. Example: 12 becomes 240 ticks.
        player.func_184811_cZ().func_185145_a(this, kind.cooldown * 20);
        player.func_184609_a(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    private static Vec3d starAim(World world, EntityPlayer player) {
        // Casts 18 blocks along the look. A miss keeps the ray's end point in the air.
        Vec3d eye = player.func_174824_e(1f);
        Vec3d end = eye.func_178787_e(player.func_70040_Z().func_186678_a(18));
        RayTraceResult hit = world.func_147447_a(eye, end, false, true, false);
        Vec3d at = hit != null ? hit.field_72307_f : end;
        // A second ray from 0.5 above that point down to 12 below snaps the star to the ground. If
        // nothing lies within those 12 blocks, the unsnapped point is used.
        RayTraceResult down = world.func_147447_a(
                at.func_72441_c(0, 0.5, 0), at.func_72441_c(0, -12, 0), false, true, false);
        return down != null ? down.field_72307_f : at;
    }

    /** 落星：先发预警特效，8 tick 后在落点造成伤害、点燃并击飞。 */
    static void starDrop(World world, EntityPlayer player, Vec3d at, float dmg, double rad) {
        // The warning effect goes out at once, while the damage waits 8 ticks; every caller
        // therefore has its damage land 8 ticks after this call.
        WeaponFx.send(player, "starfall_ruin_star", at, 0);
        UniqueTasks.later(world, 8, () -> {
            // The box spans rad horizontally and from 1.5 below to 2.5 above the point. Example:
            // rad 2.5 gives a 5 by 4 by 5 region.
            for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                    new AxisAlignedBB(at.field_72450_a - rad, at.field_72448_b - 1.5, at.field_72449_c - rad,
                            at.field_72450_a + rad, at.field_72448_b + 2.5, at.field_72449_c + rad),
                    e -> e != player && e.func_70089_S() && Pvp.hostile(player, e))) {
                e.field_70172_ad = 0;
                e.func_70097_a(DamageSource.func_76365_a(player), dmg);
                e.func_70015_d(3);
                // The upward push adds to the current velocity. Setting field_70133_I marks the
                // velocity as changed, as every launch in this file does.
                e.field_70181_x += 0.35;
                e.field_70133_I = true;
            }
            world.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c, SoundEvents.field_187539_bB,
                    SoundCategory.PLAYERS, 0.7f, 1.4f);
        });
    }

    private void power(World world, EntityPlayer player) {
        // Runs only from the server branch of the use handler. Each case either strikes at once or
        // schedules closures that capture player, world and positions taken at cast time.
        switch (kind) {
            case NIGHT_FLAME: { // 奥义·燎野拔刀重斩/裂空劫烈斩
                // eye and look are read once, so the sneak line is fixed at the moment of the
                // cast.
                Vec3d eye = player.func_174824_e(1f), look = player.func_70040_Z();
                if (player.func_70093_af()) { // 裂空烈斩：20 格直线贯穿
                    // A cheap coarse filter: the player's box stretched 20 along the look and
                    // grown by 1.5. The loop below does the exact line test.
                    for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                            player.func_174813_aQ().func_72321_a(look.field_72450_a * 20, look.field_72448_b * 20,
                                    look.field_72449_c * 20).func_186662_g(1.5),
                            e -> e != player && e.func_70089_S() && Pvp.hostile(player, e))) {
                        // c runs from the eye to the entity's mid-height; along is its projection
                        // on the unit look vector.
                        Vec3d c = e.func_174791_d().func_72441_c(0, e.field_70131_O / 2, 0).func_178788_d(eye);
                        double along = c.func_72430_b(look);
                        if (along < 0 || along > 20) continue;
                        // The perpendicular distance from the line must not exceed 1.3 plus half
                        // the entity's width. Example: width 0.6 allows 1.6, so an entity 10 along
                        // and 1.5 off the line is hit for 12.
                        if (c.func_178788_d(look.func_186678_a(along)).func_72433_c() > 1.3 + e.field_70130_N / 2) continue;
                        e.field_70172_ad = 0;
                        e.func_70097_a(DamageSource.func_76354_b(player, player), 12f);
                        e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                        LAST_HITS++;
                    }
                    world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_193784_dd, SoundCategory.PLAYERS, 1f, 0.7f);
                } else { // 拔刀重斩：前方扇形横扫
                    // Only the horizontal part of the look is used, so pitch does not tilt the
                    // sweep.
                    Vec3d flat = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                    for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                            player.func_174813_aQ().func_72314_b(6.5, 2, 6.5),
                            e -> e != player && e.func_70089_S() && Pvp.hostile(player, e))) {
                        Vec3d d = new Vec3d(e.field_70165_t - player.field_70165_t, 0, e.field_70161_v - player.field_70161_v);
                        double l = d.func_72433_c();
                        if (l > 6.5) continue;
                        // A dot product of at least 0.5 keeps entities within 60 degrees of either
                        // side of the facing. Anything within 0.5 blocks is hit whatever its
                        // direction, because its direction is unreliable that close.
                        if (l > 0.5 && d.func_186678_a(1 / l).func_72430_b(flat) < 0.5) continue; // ~120°
                        // This sweep does not reset field_70172_ad, unlike the other strikes, so a
                        // target still in its hurt window may take less or nothing.
                        e.func_70097_a(DamageSource.func_76365_a(player), 10f);
                        e.func_70015_d(6);
                        LAST_HITS++;
                    }
                    world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187616_bj, SoundCategory.PLAYERS, 1f, 0.8f);
                }
                break;
            }

            case PALE_MOON: { // 奥义·月魄嵬威劈：前方直线斩，减速
                Vec3d look = player.func_70040_Z();
                Vec3d flat = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                // The coarse box reaches 13 along the flattened facing and is grown 3 sideways;
                // the exact test follows.
                for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                        player.func_174813_aQ().func_72321_a(flat.field_72450_a * 13, 2, flat.field_72449_c * 13).func_72314_b(3, 1, 3),
                        e -> e != player && e.func_70089_S() && Pvp.hostile(player, e))) {
                    Vec3d d = new Vec3d(e.field_70165_t - player.field_70165_t, 0, e.field_70161_v - player.field_70161_v);
                    double along = d.func_72430_b(flat);
                    // side is the absolute 2D cross product with the unit facing, which is the
                    // perpendicular distance from the slash line.
                    double side = Math.abs(d.field_72450_a * -flat.field_72449_c + d.field_72449_c * flat.field_72450_a);
                    // The band widens with range: 2.2 wide at the player and 2.2 + 13 * 0.15 =
                    // 4.15 at the far end.
                    if (along < 0 || along > 13 || side > 2.2 + along * 0.15) continue;
                    e.field_70172_ad = 0;
                    e.func_70097_a(DamageSource.func_76354_b(player, player), 13f);
                    e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 100, 2));
                    LAST_HITS++;
                }
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_193790_di, SoundCategory.PLAYERS, 1f, 0.8f);
                break;
            }

            case THUNDER_SPEAR: { // 奥义·衝天雷落：瞄准点落雷
                Vec3d eye = player.func_174824_e(1f), end = eye.func_178787_e(player.func_70040_Z().func_186678_a(24));
                // The ray is cast and resolved now, so the strike point stays fixed even if the
                // player turns during the 6-tick delay.
                RayTraceResult hit = world.func_147447_a(eye, end, false, true, false);
                Vec3d at = hit != null ? hit.field_72307_f : end;
                // 6 tick 后落雷，无视护甲
                UniqueTasks.later(world, 6, () -> {
                    // The box spans 3.5 on each side horizontally and 3 up and down around the
                    // point.
                    for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                            new AxisAlignedBB(at.field_72450_a-3.5, at.field_72448_b-3, at.field_72449_c-3.5, at.field_72450_a+3.5, at.field_72448_b+3, at.field_72449_c+3.5),
                            e -> e != player && e.func_70089_S() && Pvp.hostile(player, e))) {
                        e.field_70172_ad = 0;
                        // func_76348_h is called on the player damage source; the case comment
                        // says this strike ignores armour.
                        e.func_70097_a(DamageSource.func_76365_a(player).func_76348_h(), 12f);
                        e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40, 3));
                    }
                    world.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c, SoundEvents.field_187754_de, SoundCategory.PLAYERS, 1.2f, 1.1f);
                });
                break;
            }

            case TWIN_SUNMOON: { // 奥义·双耀乱舞：四连乱刀
                for (int k = 0; k < 4; k++) {
                    final int step = k;
                    // Four strikes at ticks 1, 6, 11 and 16. Each one re-queries around the
                    // player's current box, so the area follows the player's movement.
                    UniqueTasks.later(world, 1 + k * 5, () -> {
                        if (!player.func_70089_S()) return;
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                player.func_174813_aQ().func_72314_b(4.5, 1.5, 4.5),
                                e -> e != player && e.func_70089_S() && Pvp.hostile(player, e))) {
                            e.field_70172_ad = 0;
                            // Steps 0, 2 and 3 ignite and steps 1 and 3 slow, so only the final
                            // step does both, and it also deals 6 instead of 4.
                            e.func_70097_a(DamageSource.func_76365_a(player), step == 3 ? 6f : 4f);
                            if (step % 2 == 0 || step == 3) e.func_70015_d(4);
                            if (step % 2 == 1 || step == 3)
                                e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 2));
                        }
                        // The pitch rises by 0.15 each step: 0.8, 0.95, 1.1, 1.25.
                        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 1f, 0.8f + step * 0.15f);
                    });
                }
                break;
            }

            case STARFALL_RUIN: { // 奥义·星陨倒悬：聚群 → 主星坠落 → 灼地 + 三颗小星
                // Falls back to the player's position if STAR_AT is still null.
                Vec3d at = STAR_AT != null ? STAR_AT : player.func_174791_d();
                Predicate<EntityLivingBase> foe = e -> e != player && e.func_70089_S() && Pvp.hostile(player, e);
                // 聚：每 2 tick 向落点牵引，共 7 次
                for (int k = 0; k < 7; k++) {
                    // Pulls at ticks 0, 2, …, 12. Horizontal velocity is replaced, not added, with
                    // 0.45 toward the point. Entities nearer than 0.8 or farther than 9 are left
                    // alone, so those already at the centre do not jitter.
                    UniqueTasks.later(world, k * 2, () -> {
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                new AxisAlignedBB(at.field_72450_a-9, at.field_72448_b-3, at.field_72449_c-9, at.field_72450_a+9, at.field_72448_b+4, at.field_72449_c+9), foe::test)) {
                            double dx = at.field_72450_a - e.field_70165_t, dz = at.field_72449_c - e.field_70161_v;
                            double l = Math.sqrt(dx * dx + dz * dz);
                            if (l < 0.8 || l > 9) continue;
                            e.field_70159_w = dx / l * 0.45;
                            e.field_70179_y = dz / l * 0.45;
                            e.field_70133_I = true;
                        }
                    });
                }
                // 陨：18 tick 后主星坠落
                UniqueTasks.later(world, 18, () -> {
                    for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                            new AxisAlignedBB(at.field_72450_a-5, at.field_72448_b-2, at.field_72449_c-5, at.field_72450_a+5, at.field_72448_b+4, at.field_72449_c+5), foe::test)) {
                        e.field_70172_ad = 0;
                        e.func_70097_a(DamageSource.func_76365_a(player), 16f);
                        e.func_70015_d(6);
                        e.field_70181_x += 0.7;
                        e.field_70133_I = true;
                    }
                    world.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c, SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.6f, 0.5f);
                });
                // 灼地：落点每 10 tick 灼烧一次，共 8 次
                for (int k = 0; k < 8; k++) {
                    // Burns at ticks 28, 38, …, 98. It uses a fixed DamageSource constant, not one
                    // built from the player, so these ticks are not credited to the player.
                    UniqueTasks.later(world, 28 + k * 10, () -> {
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                new AxisAlignedBB(at.field_72450_a-4, at.field_72448_b-1, at.field_72449_c-4, at.field_72450_a+4, at.field_72448_b+2, at.field_72449_c+4), foe::test)) {
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.field_76372_a, 2f);
                            e.func_70015_d(2);
                        }
                    });
                }
                // 三颗小星随机落在落点周围
                for (int k = 0; k < 3; k++) {
                    // The angle and radius are drawn now, at cast time. k * 2.1 spreads the three
                    // stars roughly a third of a turn apart, and the radius falls between 3 and
                    // 4.5.
                    double an = world.field_73012_v.nextDouble() * Math.PI * 2 + k * 2.1;
                    double rr = 3 + world.field_73012_v.nextDouble() * 1.5;
                    // Queued at ticks 20, 25 and 30. starDrop adds its own 8-tick delay, so the 6
                    // damage lands at ticks 28, 33 and 38.
                    UniqueTasks.later(world, 20 + k * 5, () -> starDrop(world, player,
                            at.func_72441_c(Math.cos(an) * rr, 0, Math.sin(an) * rr), 6, 2.5));
                }
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.6f, 1.6f);
                break;
            }

            case SCARLET_FANG: { // 奥义·赤蝠滑翔：起跳+连斩
                // Launches the player upward first; the strikes below then keep them aloft.
                player.field_70181_x = 0.75;
                player.field_70133_I = true;
                Predicate<EntityLivingBase> foe = e -> e != player && e.func_70089_S() && Pvp.hostile(player, e);
                for (int k = 0; k < 3; k++) for (int c = 0; c < 3; c++) { // 滑翔中三组三连斩
                    // Nine strikes at ticks 5, 7, 9, 11, 13, 15, 17, 19 and 21: three groups 6
                    // ticks apart, each with three cuts 2 ticks apart.
                    int tick = 5 + k * 6 + c * 2;
                    UniqueTasks.later(world, tick, () -> {
                        if (!player.func_70089_S()) return;
                        // Limits the fall speed to -0.02 and clears fall distance on every strike,
                        // so the player glides and lands without fall damage.
                        player.field_70181_x = Math.max(player.field_70181_x, -0.02); // 滞空
                        player.field_70143_R = 0;
                        player.field_70133_I = true;
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                player.func_174813_aQ().func_72314_b(4.5, 3.5, 4.5), foe::test)) {
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.func_76365_a(player), 2.5f);
                            // The heal is per enemy struck. Example: three enemies in range heal
                            // 1.5 in that strike.
                            player.func_70691_i(0.5f);
                        }
                        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 0.8f, 1.3f + world.field_73012_v.nextFloat() * 0.4f);
                    });
                }
                // 终斩：周身爆发，中毒与凋零
                UniqueTasks.later(world, 26, () -> {
                    player.field_70143_R = 0;
                    for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                            player.func_174813_aQ().func_72314_b(5, 3, 5), foe::test)) {
                        e.field_70172_ad = 0;
                        e.func_70097_a(DamageSource.func_76354_b(player, player), 6f);
                        e.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 120, 2));
                        e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 80, 1));
                    }
                    world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_193784_dd, SoundCategory.PLAYERS, 1.2f, 0.6f);
                });
                break;
            }

            case GHANORK_TRIAD: { // 奥义·三象：三圈扩散元素环 → 视线方向六段突刺
                // The centre is captured at cast time, so the rings stay where the player stood
                // even if the player moves.
                double cx = player.field_70165_t, cy = player.field_70163_u, cz = player.field_70161_v;
                Predicate<EntityLivingBase> foe = e -> e != player && e.func_70089_S() && Pvp.hostile(player, e);
                // 三圈元素环，逐圈扩大，每圈一种元素
                double[] RAD = {3.5, 6.0, 8.5};
                for (int k = 0; k < 3; k++) {
                    final double rr = RAD[k];
                    final int el = k;
                    UniqueTasks.later(world, k * 5, () -> {
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                new AxisAlignedBB(cx - rr - 1, cy - 2, cz - rr - 1,
                                        cx + rr + 1, cy + 3, cz + rr + 1), foe::test)) {
                            double dx = e.field_70165_t - cx, dz = e.field_70161_v - cz;
                            double l = Math.sqrt(dx * dx + dz * dz);
                            // Each ring hits a band from rr - 3 to rr + 0.8. Example: radius 6
                            // covers 3 to 6.8, so an entity at distance 4 is hit by both the first
                            // and second rings.
                            if (l > rr + 0.8 || l < rr - 3) continue;
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.func_76365_a(player), 8f);
                            Fx.element(e, el, 1);
                            // This runs inside a delayed task, after the use handler has already
                            // read LAST_HITS.
                            LAST_HITS++;
                        }
                        // The element index chooses the sound for each ring: 0, 1, 2 at ticks 0,
                        // 5, 10.
                        world.func_184148_a(null, cx, cy, cz, el == 0 ? SoundEvents.field_187616_bj
                                : el == 1 ? SoundEvents.field_187561_bM : SoundEvents.field_187886_fs,
                                SoundCategory.PLAYERS, 1f, 0.6f);
                    });
                }
                // 沿视线六段突刺，推进约 13 格，元素轮转并挑飞
                Vec3d look = player.func_70040_Z();
                Vec3d flat = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                for (int i = 1; i <= 6; i++) {
                    // Thrusts sit at 2.2, 4.4, …, 13.2 blocks along the flattened facing and fire
                    // at ticks 4, 6, …, 14. Each hits a 3.6-wide box, and the element cycles 0, 1,
                    // 2, 0, 1, 2.
                    final double x = cx + flat.field_72450_a * i * 2.2, z = cz + flat.field_72449_c * i * 2.2;
                    final int el = (i - 1) % 3;
                    UniqueTasks.later(world, 2 + i * 2, () -> {
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                new AxisAlignedBB(x - 1.8, cy - 1, z - 1.8, x + 1.8, cy + 3, z + 1.8), foe::test)) {
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.func_76365_a(player), 6f);
                            Fx.element(e, el, 0);
                            e.field_70181_x += 0.4;
                            e.field_70133_I = true;
                        }
                    });
                }
                // 整体特效：从自身沿视线 13 格
                WeaponFx.at(world, player, "ghanork_triad", cx, cy, cz,
                        cx + flat.field_72450_a * 13, cy, cz + flat.field_72449_c * 13, player.field_70177_z, 0);
                world.func_184148_a(null, cx, cy, cz, ModSounds.TRIAD_QUAKE, SoundCategory.PLAYERS, 1.5f, 1f);
                break;
            }

            case BLOOD_TRIDENT: { // 奥义·血叉：三圈扩散标记 → 尖刺追击
                double cx = player.field_70165_t, cy = player.field_70163_u, cz = player.field_70161_v;
                Predicate<EntityLivingBase> foe = e -> e != player && e.func_70089_S() && Pvp.hostile(player, e);
                // The closures share this set. Insertion order decides spike order, and an entity
                // caught by more than one wave appears only once.
                Set<EntityLivingBase> marked = new LinkedHashSet<>();
                double[] RAD = {3.0, 5.5, 8.0};
                for (int k = 0; k < 3; k++) { // 三波扩圈，命中者标记流血
                    final double rr = RAD[k];
                    // Waves at ticks 4, 10 and 16 with radii 3, 5.5 and 8, each hitting a band
                    // from rr - 2.6 to rr + 0.8.
                    UniqueTasks.later(world, 4 + k * 6, () -> {
                        int hits = 0;
                        for (EntityLivingBase e : world.func_175647_a(EntityLivingBase.class,
                                new AxisAlignedBB(cx - rr - 1, cy - 2, cz - rr - 1,
                                        cx + rr + 1, cy + 3, cz + rr + 1), foe::test)) {
                            double dx = e.field_70165_t - cx, dz = e.field_70161_v - cz;
                            double l = Math.sqrt(dx * dx + dz * dz);
                            if (l > rr + 0.8 || l < rr - 2.6) continue;
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.func_76365_a(player), 6f);
                            e.func_70015_d(4);
                            // 流血标记
                            e.getEntityData().func_74768_a("elrenorBleed", 160);
                            marked.add(e);
                            hits++;
                        }
                        // The heal is capped at 4 per wave. Example: 6 hits heal 4, while 2 hits
                        // heal 2.
                        if (hits > 0) player.func_70691_i(Math.min(4f, hits));
                        world.func_184148_a(null, cx, cy, cz, SoundEvents.field_187616_bj, SoundCategory.PLAYERS, 1f, (float) (0.6f + rr * 0.05f));
                    });
                }
                // 20 tick 后对至多 5 个存活的被标记目标发出尖刺
                UniqueTasks.later(world, 20, () -> {
                    // Runs at tick 20, after all three waves, so marked is complete by then.
                    int n = 0;
                    for (EntityLivingBase e : marked) {
                        // The alive check comes first, so dead entries are skipped without using a
                        // slot, and up to five live marked targets get spikes.
                        if (!e.func_70089_S() || n++ >= 5) continue;
                        final EntityLivingBase t = e;
                        Vec3d at = new Vec3d(t.field_70165_t, t.field_70163_u, t.field_70161_v);
                        WeaponFx.send(player, "blood_trident_spike", at, 0);
                        // The warning goes out at tick 20 and the hit lands 5 ticks later. It
                        // rechecks life because the target may have died in between.
                        UniqueTasks.later(world, 5, () -> {
                            if (!t.func_70089_S()) return;
                            t.field_70172_ad = 0;
                            t.func_70097_a(DamageSource.func_76365_a(player), 7f);
                            t.field_70181_x += 0.8;
                            t.field_70133_I = true;
                            player.func_70691_i(1f);
                        });
                    }
                });
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187853_gC, SoundCategory.PLAYERS, 1f, 0.6f);
                break;
            }
        }
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        // 冷月：手持时解除减速
        if (!world.field_72995_K && selected && kind == Legendary.Kind.PALE_MOON
                && entity instanceof EntityLivingBase
                && ((EntityLivingBase) entity).func_70644_a(MobEffects.field_76421_d))
            ((EntityLivingBase) entity).func_184589_d(MobEffects.field_76421_d);
        // 赤牙：手持时解除中毒
        if (!world.field_72995_K && selected && kind == Legendary.Kind.SCARLET_FANG
                && entity instanceof EntityLivingBase && ((EntityLivingBase) entity).func_70644_a(MobEffects.field_76436_u))
            ((EntityLivingBase) entity).func_184589_d(MobEffects.field_76436_u);
        // 三象：手持时解除中毒、减速并灭火
        if (!world.field_72995_K && selected && kind == Legendary.Kind.GHANORK_TRIAD
                && entity instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) entity;
            living.func_184589_d(MobEffects.field_76436_u);
            living.func_184589_d(MobEffects.field_76421_d);
            // Checks the burning state before extinguishing.
            if (living.func_70027_ad()) living.func_70066_B();
        }
        // Past here the code is client-side, for the selected item, on about one tick in three.
        if (!world.field_72995_K || !selected || world.field_73012_v.nextInt(3) != 0) return;
        // 客户端手持粒子：下列种类在此不生成
        if (kind == Legendary.Kind.NIGHT_FLAME || kind == Legendary.Kind.PALE_MOON
                || kind == Legendary.Kind.THUNDER_SPEAR || kind == Legendary.Kind.TWIN_SUNMOON
                || kind == Legendary.Kind.STARFALL_RUIN || kind == Legendary.Kind.SCARLET_FANG
                || kind == Legendary.Kind.BLOOD_TRIDENT) return;
        // Offsets are within 0.4 horizontally and 0.8 to 1.6 above the holder's position.
        double x = entity.field_70165_t + (world.field_73012_v.nextDouble() - 0.5) * 0.8;
        double y = entity.field_70163_u + 0.8 + world.field_73012_v.nextDouble() * 0.8;
        double z = entity.field_70161_v + (world.field_73012_v.nextDouble() - 0.5) * 0.8;
        switch (kind) {
            case NIGHT_FLAME:
                world.func_175688_a(world.field_73012_v.nextBoolean() ? EnumParticleTypes.FLAME : EnumParticleTypes.PORTAL, x, y, z, 0, 0.02, 0); break;
            case PALE_MOON:
                world.func_175688_a(world.field_73012_v.nextBoolean() ? EnumParticleTypes.END_ROD : EnumParticleTypes.SNOWBALL, x, y, z, 0, 0.01, 0); break;
            case THUNDER_SPEAR:
                world.func_175688_a(EnumParticleTypes.CRIT_MAGIC, x, y, z, 0, 0.02, 0); break;
            case STARFALL_RUIN:
                world.func_175688_a(world.field_73012_v.nextBoolean() ? EnumParticleTypes.PORTAL : EnumParticleTypes.DRIP_LAVA, x, y, z, 0, 0.02, 0); break;
            case SCARLET_FANG:
                world.func_175688_a(EnumParticleTypes.REDSTONE, x, y, z, 0.9, 0.2, 0.2); break;
            case BLOOD_TRIDENT:
                world.func_175688_a(world.field_73012_v.nextBoolean() ? EnumParticleTypes.FLAME : EnumParticleTypes.REDSTONE, x, y, z, 0, 0.01, 0); break;
            default: // 三象
                world.func_175688_a(world.field_73012_v.nextBoolean() ? EnumParticleTypes.FLAME : EnumParticleTypes.END_ROD, x, y, z, 0, 0.01, 0);
        }
    }
}
