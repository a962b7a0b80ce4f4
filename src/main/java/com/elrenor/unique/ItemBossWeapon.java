/*
 * Implements every boss weapon as one item whose behaviour branches on the BossWeapon kind it was
 * built with. A melee hit goes through func_77644_a. That method costs durability, applies the
 * plain per-kind effect in onHit, then on the server and for player attackers runs a kind-specific
 * payoff before sending the chosen FX key to WeaponFx. Most payoffs are gated by a per-stack combo
 * counter kept in the stack's NBT, which also holds the Lich Scythe's soul count. Right-click goes
 * through func_77659_a, which checks the cooldown tracker, runs ability on the server and then
 * starts the cooldown. Delayed effects are queued with UniqueTasks.later, and area effects pick
 * their victims through around, which filters by Pvp.hostile.
 */
package com.elrenor.unique;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.fx.WeaponFx;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * One class covers all boss weapons: each entry in {@link BossWeapon} defines
 * its mechanics. Normal attacks apply the weapon's on-hit effect; the
 * right-click ability is selected by {@link #ability}.
 */
public class ItemBossWeapon extends Item {

    /**
     * Fixed at construction; every stat, on-hit effect, passive and ability below switches on it.
     * Its id, durability, damage, speed, cooldown and drops feed the registry name, stats, tooltip
     * and repair check.
     */
    public final BossWeapon kind;

    /** Max stored souls for the Lich Scythe. */
    public static final int MAX_SOULS = 5;

    /**
     * Registers as elrenor:unique_<id> with the matching translation key. It limits the stack size
     * to 1, which keeps the combo and soul NBT per weapon, takes max damage from the kind's
     * durability, renders held like a tool and sits on the mod's creative tab.
     */
    public ItemBossWeapon(BossWeapon kind) {
        this.kind = kind;
        setRegistryName("elrenor", "unique_" + kind.id);
        func_77655_b("elrenor.unique_" + kind.id);
        func_77625_d(1);
        func_77656_e(kind.durability);
        func_77664_n();
        func_77637_a(ElreNor.TAB);
    }

    // ============ Stats ============

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        // Builds a fresh map per call and fills it only for the main hand, so the weapon grants
        // nothing from any other slot. Both base modifiers reuse the item's vanilla UUIDs with
        // operation 0, a flat add. Damage subtracts 1 because a player's base attack damage is
        // 1.0, so a kind.damage of 9 gives a modifier of 8 and a total of 9. Speed adds to the
        // base of 4.0, so a kind.speed of -2.4 would give 1.6 attacks per second.
        Multimap<String, AttributeModifier> m = HashMultimap.create();
        if (slot == EntityEquipmentSlot.MAINHAND) {
            m.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                    new AttributeModifier(field_111210_e, "Weapon modifier", kind.damage - 1.0F, 0));
            m.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                    new AttributeModifier(field_185050_h, "Weapon modifier", kind.speed, 0));
            // Only the Dragon Greatsword adds knockback resistance (+0.6) and armor (+4). Each
            // uses its own fixed UUID so the same modifier is matched when it is applied and later
            // removed as the weapon leaves the hand.
            if (kind == BossWeapon.DRAGON_GREATSWORD) {
                m.put(SharedMonsterAttributes.field_111266_c.func_111108_a(),
                        new AttributeModifier(UUID.fromString("5d2b8c1e-3f4a-4b6c-9d8e-7a1b2c3d4e5f"), "Dragon scales", 0.6, 0));
            }
            if (kind == BossWeapon.DRAGON_GREATSWORD) {
                m.put(SharedMonsterAttributes.field_188791_g.func_111108_a(),
                        new AttributeModifier(UUID.fromString("6e3c9d2f-4a5b-4c7d-8e9f-8b2c3d4e5f60"), "Dragon scales", 4.0, 0));
            }
        }
        return m;
    }

    // ============ Attacks (on-hit effects) ============

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        // Runs after a melee hit lands: one durability, then the kind's plain effect in onHit,
        // then the payoffs below. Because onHit runs first, anything it applies to the target is
        // already present when the payoffs check the target.
        stack.func_77972_a(1, attacker);
        onHit(target, attacker);
        // Payoffs run only on the server and only for player attackers; every cast to EntityPlayer
        // below relies on this check.
        if (!attacker.field_70170_p.field_72995_K && attacker instanceof EntityPlayer) {
            // which on-hit payoff fired, for the client FX
            String fxKey = kind.id + "_hit";
            // Lich Scythe: spends one stored soul for bonus necrotic damage
            if (kind == BossWeapon.LICH_SCYTHE && souls(stack) > 0) {
                // A soul is spent only when at least one is stored, so the count never drops below
                // 0. The bonus 5 is indirect magic damage with the wielder as both source and
                // cause.
                setSouls(stack, souls(stack) - 1);
                target.field_70172_ad = 0; // let the bonus through the i-frames
                target.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 5.0F);
                fxKey = "lich_scythe_soul";
            }
            // Guardian Trident: every 3rd hit deals thorns damage around the target
            if (kind == BossWeapon.GUARDIAN_TRIDENT && combo(stack, attacker.field_70170_p.func_82737_E()) >= 3) {
                // Resets the count and stamps the time. With hits at world ticks 1000, 1020 and
                // 1040 the counter reads 1, 2, 3 and the payoff fires on the third. A hit at 1050
                // is within 60 ticks of the stamp, so it counts 0 + 1 = 1 and the cycle starts
                // over.
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                // around also returns the struck target itself when Pvp.hostile accepts it, so the
                // target takes the thorns damage along with any other foe within 2.5 blocks of its
                // position.
                for (EntityLivingBase e : around((EntityPlayer) attacker, target.func_174791_d(), 2.5)) {
                    e.field_70172_ad = 0;
                    e.func_70097_a(DamageSource.func_92087_a(attacker), 4.0F);
                }
                fxKey = "guardian_trident_thorns";
            }
            // Wither Flail: every 3rd hit detonates a wither burst around the
            // impact
            if (kind == BossWeapon.WITHER_FLAIL && combo(stack, attacker.field_70170_p.func_82737_E()) >= 3) {
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                // Each foe near the impact takes 5 indirect magic damage and wither II for 100
                // ticks on top of the flail's normal on-hit wither.
                for (EntityLivingBase e : around((EntityPlayer) attacker, target.func_174791_d(), 2.5)) {
                    e.field_70172_ad = 0;
                    e.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 5.0F);
                    e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 100, 1));
                }
                attacker.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v, SoundEvents.field_187926_gz, SoundCategory.PLAYERS, 0.6F, 1.4F);
                fxKey = "wither_flail_burst";
            }
            // Dragon Greatsword: every 3rd hit blasts dragon breath in front of the wielder
            if (kind == BossWeapon.DRAGON_GREATSWORD && combo(stack, attacker.field_70170_p.func_82737_E()) >= 3) {
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                // The breath centre is 2.5 blocks ahead of the attacker along the full look
                // vector, pitch included, so aiming down moves it toward the ground. Foes within 3
                // blocks of that point take 4 magic damage.
                Vec3d look = attacker.func_70040_Z();
                for (EntityLivingBase e : around((EntityPlayer) attacker,
                        attacker.func_174791_d().func_178787_e(look.func_186678_a(2.5)), 3.0)) {
                    e.field_70172_ad = 0;
                    e.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 4.0F);
                }
                fxKey = "dragon_greatsword_breath";
            }
            // Blacksun Blade: every hit deals bonus damage equal to 4% of the
            // target's max hp (clamped 2..10)
            if (kind == BossWeapon.BLACKSUN_BLADE) {
                // Worked clamp: max health 20 gives 0.8, raised to 2; 100 gives 4; 300 gives 12,
                // capped at 10. The bonus bypasses armor, and the payoff leaves fxKey at its
                // default.
                float extra = Math.max(2.0F, Math.min(10.0F, target.func_110138_aP() * 0.04F));
                target.field_70172_ad = 0;
                target.func_70097_a(DamageSource.func_76354_b(attacker, attacker).func_76348_h(), extra);
            }
            // Matriarch Claws: lifesteal — hits on already-poisoned targets
            // restore a little hp; every 4th hit blooms around the target
            if (kind == BossWeapon.MATRIARCH_CLAWS) {
                // onHit has already applied poison II on this same hit, so any target that accepts
                // poison passes this check and heals the wielder 1 point.
                if (target.func_70644_a(MobEffects.field_76436_u)) {
                    attacker.func_70691_i(1.0F);
                }
                // Unlike the other counters, this one advances on every Matriarch hit inside the
                // kind block and pays off on the 4th. Each nearby foe takes 4 and gets slowness II
                // for 60 ticks.
                if (combo(stack, attacker.field_70170_p.func_82737_E()) >= 4) {
                    setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                    for (EntityLivingBase e : around((EntityPlayer) attacker, target.func_174791_d(), 2.5)) {
                        e.field_70172_ad = 0;
                        e.func_70097_a(DamageSource.func_76354_b(attacker, attacker), 4.0F);
                        e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                    }
                    fxKey = "matriarch_claws_bloom";
                }
            }
            // Seraph Spear
            if (kind == BossWeapon.SERAPH_SPEAR && combo(stack, attacker.field_70170_p.func_82737_E()) >= 3) {
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                // every 3rd hit: a lance of light drops onto the target a beat later
                EntityLivingBase tg = target;
                EntityPlayer pl = (EntityPlayer) attacker;
                // The strike lands 6 ticks later and is dropped if the target has died by then.
                // Undead take 10, anything else 5, as indirect magic damage from the wielder.
                UniqueTasks.later(attacker.field_70170_p, 6, () -> {
                    if (!tg.func_70089_S()) return;
                    tg.field_70172_ad = 0;
                    tg.func_70097_a(DamageSource.func_76354_b(pl, pl),
                            tg.func_70668_bt() == EnumCreatureAttribute.UNDEAD ? 10.0F : 5.0F);
                });
                fxKey = "seraph_spear_lance";
            }
            // Archmage Scepter: every 3rd hit sends a line of fangs from the
            // caster toward the target
            if (kind == BossWeapon.ARCHMAGE_SCEPTER && combo(stack, attacker.field_70170_p.func_82737_E()) >= 3) {
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                // Only the horizontal direction is used, and the added 0.001 keeps the division
                // finite when attacker and target share x and z. The six fangs sit 1.2, 2.1, 3.0,
                // 3.9, 4.8 and 5.7 blocks out at the target's height. Warmups of 0 to 5 ticks make
                // them snap outward in sequence, and the yaw from atan2 is in radians.
                double dx = target.field_70165_t - attacker.field_70165_t;
                double dz = target.field_70161_v - attacker.field_70161_v;
                double l = Math.sqrt(dx * dx + dz * dz) + 0.001;
                float yawF = (float) Math.atan2(dz, dx);
                for (int i = 0; i < 6; i++) {
                    double d = 1.2 + i * 0.9;
                    attacker.field_70170_p.func_72838_d(new net.minecraft.entity.projectile.EntityEvokerFangs(
                            attacker.field_70170_p, attacker.field_70165_t + dx / l * d, target.field_70163_u,
                            attacker.field_70161_v + dz / l * d, yawF, i, attacker));
                }
                fxKey = "archmage_scepter_echo";
            }
            // Herald Blade: every 4th hit tears open a blast of void a beat later
            if (kind == BossWeapon.HERALD_BLADE && combo(stack, attacker.field_70170_p.func_82737_E()) >= 4) {
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                EntityLivingBase tg = target;
                EntityPlayer pl = (EntityPlayer) attacker;
                // The void blast lands 8 ticks later, skipped if the target has died, for 6
                // armor-bypassing magic damage.
                UniqueTasks.later(attacker.field_70170_p, 8, () -> {
                    if (!tg.func_70089_S()) return;
                    tg.field_70172_ad = 0;
                    tg.func_70097_a(DamageSource.func_76354_b(pl, pl).func_76348_h(), 6.0F);
                });
                fxKey = "herald_blade_rift";
            }
            // Colossus Hammer: every 3rd hit quakes the ground around the
            // target, setting nearby foes alight
            if (kind == BossWeapon.COLOSSUS_HAMMER && combo(stack, attacker.field_70170_p.func_82737_E()) >= 3) {
                setCombo(stack, 0, attacker.field_70170_p.func_82737_E());
                // The loop skips the target so it is struck once, below, after its hurt-resistance
                // timer is cleared. The others take 5 player damage and burn for 4 seconds, with
                // no timer reset.
                for (EntityLivingBase e : around((EntityPlayer) attacker, target.func_174791_d(), 2.5)) {
                    if (e == target) continue;
                    e.func_70097_a(dmg((EntityPlayer) attacker), 5.0F);
                    e.func_70015_d(4);
                }
                target.field_70172_ad = 0;
                target.func_70097_a(dmg((EntityPlayer) attacker), 5.0F);
                attacker.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u,
                        target.field_70161_v, net.minecraft.init.SoundEvents.field_187539_bB,
                        SoundCategory.PLAYERS, 0.7F, 1.2F);
                fxKey = "colossus_hammer_quake";
            }
            // Sends one FX message per hit with whichever key was assigned last. The default
            // kind.id + "_hit" is used when no payoff fired.
            WeaponFx.send((EntityPlayer) attacker, fxKey, target, 0.0F);
        }
        return true;
    }

    /**
     * Called every tick for each inventory slot holding the weapon. The early return limits the
     * passives to the server and to the selected hotbar slot, so a weapon stored elsewhere in the
     * inventory does nothing. Non-living holders are ignored.
     */
    @Override
    public void func_77663_a(ItemStack stack, World w, Entity e, int slot, boolean selected) {
        if (w.field_72995_K || !selected || !(e instanceof EntityLivingBase)) return;
        EntityLivingBase l = (EntityLivingBase) e;
        // Lich Scythe: holding it cures the wielder's wither
        if (kind == BossWeapon.LICH_SCYTHE && l.func_70644_a(MobEffects.field_82731_v)) {
            l.func_184589_d(MobEffects.field_82731_v);
        }
        // Guardian Trident: holding it keeps water breathing up
        if (kind == BossWeapon.GUARDIAN_TRIDENT) {
            net.minecraft.potion.PotionEffect wb = l.func_70660_b(MobEffects.field_76427_o);
            // Re-applies only when water breathing is missing or has under 30 ticks left, topping
            // it to 60 ambient ticks with hidden particles. The effect never runs out while held,
            // yet it is not replaced every tick.
            if (wb == null || wb.func_76459_b() < 30) {
                l.func_70690_d(new net.minecraft.potion.PotionEffect(MobEffects.field_76427_o, 60, 0, true, false));
            }
        }
        // Wither Flail: holding it cures the wielder's wither
        if (kind == BossWeapon.WITHER_FLAIL && l.func_70644_a(MobEffects.field_82731_v)) {
            l.func_184589_d(MobEffects.field_82731_v);
        }
        // Matriarch Claws: holding it cures the wielder's poison
        if (kind == BossWeapon.MATRIARCH_CLAWS && l.func_70644_a(MobEffects.field_76436_u)) {
            l.func_184589_d(MobEffects.field_76436_u);
        }
        // Seraph Spear: caps the carrier's fall distance and slowly heals them
        if (kind == BossWeapon.SERAPH_SPEAR) {
            // Capping fall distance at 2.5 keeps it under the 3 blocks after which fall damage
            // starts, so the carrier takes none. The heal fires when the holder's tick count is a
            // multiple of 100, about every 5 seconds, and only below max health.
            l.field_70143_R = Math.min(l.field_70143_R, 2.5F);
            if (l.field_70173_aa % 100 == 0 && l.func_110143_aJ() < l.func_110138_aP()) l.func_70691_i(1.0F);
        }
        // Colossus Hammer: holding it keeps fire resistance up
        if (kind == BossWeapon.COLOSSUS_HAMMER) {
            net.minecraft.potion.PotionEffect fr = l.func_70660_b(MobEffects.field_76426_n);
            // Same refresh rule as the water breathing above: re-applied only when missing or
            // under 30 ticks, for 60 ambient ticks without particles.
            if (fr == null || fr.func_76459_b() < 30) {
                l.func_70690_d(new net.minecraft.potion.PotionEffect(MobEffects.field_76426_n, 60, 0, true, false));
            }
        }
    }

    /** Combo counter for the every-Nth-hit payoffs (resets after a 60-tick gap). */
    static int combo(ItemStack s, long now) {
        // Creates the tag on first use, so setCombo can rely on it afterwards. If more than 60
        // ticks have passed since lastHit the count restarts at 1; otherwise it is the stored
        // count plus 1. Both values are written back, so every call counts as a hit.
        if (!s.func_77942_o()) s.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
        net.minecraft.nbt.NBTTagCompound t = s.func_77978_p();
        int c = now - t.func_74763_f("lastHit") > 60 ? 1 : t.func_74762_e("combo") + 1;
        t.func_74768_a("combo", c);
        t.func_74772_a("lastHit", now);
        return c;
    }

    /**
     * Expects the tag to exist; every call here follows a combo call on the same stack in the same
     * condition. Stamping lastHit with now keeps the 60-tick window running from the payoff hit.
     */
    static void setCombo(ItemStack s, int c, long now) {
        s.func_77978_p().func_74768_a("combo", c);
        s.func_77978_p().func_74772_a("lastHit", now);
    }

    // ============ Lich Scythe souls ============

    public static int souls(ItemStack s) {
        // A stack without a tag reads 0 souls, and so does a tag without the souls key.
        return s.func_77942_o() ? s.func_77978_p().func_74762_e("souls") : 0;
    }

    public static void setSouls(ItemStack s, int n) {
        if (!s.func_77942_o()) s.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
        // Clamped to 0..MAX_SOULS: 4 stored plus 3 gained stores 5, and setting -1 stores 0.
        s.func_77978_p().func_74768_a("souls", Math.max(0, Math.min(MAX_SOULS, n)));
    }

    /**
     * Mining costs 2 durability, but blocks with zero hardness, which break instantly, cost none.
     */
    @Override
    public boolean func_179218_a(ItemStack stack, World w, IBlockState s, BlockPos pos, EntityLivingBase e) {
        if (s.func_185887_b(w, pos) != 0.0F) stack.func_77972_a(2, e);
        return true;
    }

    // ============ Material & misc ============

    @Override
    public boolean func_82789_a(ItemStack tool, ItemStack mat) {
        // The repair material must be an ItemBossDrop whose metadata is one of the kind's drop
        // values. Any other item is refused, and so is a boss drop of a different value.
        if (!(mat.func_77973_b() instanceof ItemBossDrop)) return false;
        for (int d : kind.drops()) {
            if (mat.func_77960_j() == d) return true;
        }
        return false;
    }

    @Override
    public int func_77619_b() {
        return 18;
    }

    /**
     * Weapon, breakable and catch-all enchantment types are accepted at the table; digger, armor,
     * bow and the other types are refused.
     */
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment ench) {
        return ench.field_77351_y == EnumEnchantmentType.WEAPON
                || ench.field_77351_y == EnumEnchantmentType.BREAKABLE
                || ench.field_77351_y == EnumEnchantmentType.ALL;
    }

    @Override
    public EnumRarity func_77613_e(ItemStack s) {
        return EnumRarity.EPIC;
    }

    /**
     * No held use animation; right-click fires the ability at once instead of being held.
     */
    @Override
    public EnumAction func_77661_b(ItemStack s) {
        return EnumAction.NONE;
    }

    /**
     * Player-facing usage notes (client-only): a flavour line, the ability with
     * its cooldown, the on-hit effect, and any passive. The Lich Scythe also
     * shows its stored souls.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack s, @Nullable World w, java.util.List<String> tip, ITooltipFlag flag) {
        // Every key is the item's translation key plus a suffix, such as ".lore", ".ability",
        // ".ability.desc" and ".hit". The cooldown is shown in seconds, as kind.cooldown stores
        // it.
        String k = func_77658_a() + ".";
        wrap(tip, TextFormatting.DARK_PURPLE + "" + TextFormatting.ITALIC, net.minecraft.util.text.translation.I18n.func_74838_a(k + "lore"));
        tip.add(TextFormatting.GOLD + net.minecraft.util.text.translation.I18n.func_74838_a(k + "ability")
                + TextFormatting.DARK_GRAY + " (" + kind.cooldown + "s)");
        wrap(tip, TextFormatting.GRAY + " ", net.minecraft.util.text.translation.I18n.func_74838_a(k + "ability.desc"));
        tip.add(TextFormatting.AQUA + net.minecraft.util.text.translation.I18n.func_74838_a("tip.elrenor.unique_on_hit"));
        wrap(tip, TextFormatting.GRAY + " ", net.minecraft.util.text.translation.I18n.func_74838_a(k + "hit"));
        // The passive section appears only when a ".passive" translation exists, so a kind without
        // one shows none.
        if (net.minecraft.util.text.translation.I18n.func_94522_b(k + "passive")) {
            tip.add(TextFormatting.LIGHT_PURPLE + net.minecraft.util.text.translation.I18n.func_74838_a("tip.elrenor.unique_passive")
                    + " " + net.minecraft.util.text.translation.I18n.func_74838_a(k + "passive"));
            wrap(tip, TextFormatting.GRAY + " ", net.minecraft.util.text.translation.I18n.func_74838_a(k + "passive.desc"));
        }
        // Shows the stored soul count against MAX_SOULS, for example 3 of 5.
        if (kind == BossWeapon.LICH_SCYTHE) {
            tip.add(TextFormatting.DARK_AQUA + net.minecraft.util.text.translation.I18n.func_74837_a(
                    "tip.elrenor.lich_souls", souls(s), MAX_SOULS));
        }
    }

    /** Wraps text into 200px-wide tooltip lines, each with the given prefix. */
    @SideOnly(Side.CLIENT)
    private static void wrap(java.util.List<String> tip, String prefix, String text) {
        // Splits by the client font's pixel width, not by character count. The prefix is added
        // after splitting, so its width is not counted toward the 200.
        for (String l : net.minecraft.client.Minecraft.func_71410_x().field_71466_p.func_78271_c(text, 200)) {
            tip.add(prefix + l);
        }
    }

    // ============ Per-hit weapon effects ============

    private void onHit(EntityLivingBase t, EntityLivingBase a) {
        // Potion amplifiers count from 0, so amplifier 1 means level II. setFire takes seconds and
        // potion durations are in ticks. A kind with no case here gets no plain on-hit effect.
        World w = t.field_70170_p;
        switch (kind) {
            case LICH_SCYTHE:
                t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, 0));
                a.func_70691_i(1.0F);
                break;
            case COLOSSUS_HAMMER:
                t.func_70015_d(4);
                break;
            case BEHEMOTH_AXE:
                t.func_70015_d(3);
                // The attacker-minus-target offset makes knockback of 0.8 push the target away
                // from the attacker.
                t.func_70653_a(a, 0.8F, a.field_70165_t - t.field_70165_t, a.field_70161_v - t.field_70161_v);
                break;
            case HERALD_BLADE:
                // Blindness on about one hit in four, drawn from the world's random.
                if (w.field_73012_v.nextFloat() < 0.25F) {
                    t.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60, 0));
                }
                break;
            case ARCHMAGE_SCEPTER:
                // The normal hit has just started the target's hurt-resistance timer, so it is
                // cleared before the bonus 3 magic damage.
                t.field_70172_ad = 0;
                t.func_70097_a(DamageSource.func_76354_b(a, a), 3.0F);
                break;
            case SERAPH_SPEAR:
                // Only undead take the bonus 6; other targets get nothing from this case.
                if (t.func_70668_bt() == EnumCreatureAttribute.UNDEAD) {
                    t.field_70172_ad = 0;
                    t.func_70097_a(DamageSource.func_76354_b(a, a), 6.0F);
                }
                break;
            case MATRIARCH_CLAWS:
                t.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 80, 1));
                break;
            case BLACKSUN_BLADE:
                t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 80, 1));
                t.func_70015_d(3);
                break;
            case DRAGON_GREATSWORD:
                // The bonus 8 applies only against endermen and the ender dragon.
                if (t instanceof EntityEnderman || t instanceof EntityDragon) {
                    t.field_70172_ad = 0;
                    t.func_70097_a(DamageSource.func_76354_b(a, a), 8.0F);
                }
                break;
            case WITHER_FLAIL:
                t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 100, 1));
                break;
            case GUARDIAN_TRIDENT:
                // mining fatigue + slowness
                t.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 100, 2));
                t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 0));
                break;
        }
    }

    // ============ Abilities (right-click) ============

    @Override
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand hand) {
        ItemStack s = p.func_184586_b(hand);
        // Off-hand use and clicks during the cooldown pass, so the game can try other handlers.
        // The cooldown tracker is consulted on both sides.
        if (hand != EnumHand.MAIN_HAND || p.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.PASS, s);
        }
        if (!w.field_72995_K) {
            // FX anchor: the aimed spot for the aimed abilities, none otherwise
            Vec3d aim = kind == BossWeapon.SERAPH_SPEAR || kind == BossWeapon.GUARDIAN_TRIDENT
                    ? aimTarget(p, kind == BossWeapon.SERAPH_SPEAR ? 24.0 : 20.0)
                    : kind == BossWeapon.MATRIARCH_CLAWS ? aimPoint(p, 10.0) : null;
            // The aim anchor is computed before ability runs, so it reflects the view before any
            // movement the ability causes. A false result returns FAIL before the cooldown and
            // durability lines, so a refused ability costs neither.
            if (!ability(w, p)) return new ActionResult<>(EnumActionResult.FAIL, s);
            // The Herald Blade sends its own FX from ability with the resolved landing spot, so it
            // is skipped here.
            if (kind != BossWeapon.HERALD_BLADE) WeaponFx.send(p, kind.id, aim, 0.0F);
            s.func_77972_a(5, p);
        }
        // kind.cooldown is in seconds; times 20 gives ticks, so 12 seconds becomes 240 ticks. This
        // also runs on the client, so the client's tracker shows the cooldown too.
        p.func_184811_cZ().func_185145_a(this, kind.cooldown * 20);
        p.func_184609_a(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, s);
    }

    /**
     * Dragon Greatsword landing: checks every tick until the player is on the
     * ground (after at least 4 ticks) or 50 ticks have passed, then slams the
     * area around them.
     */
    private static void landing(World w, EntityPlayer p, int waited) {
        // Re-queues itself one tick at a time with waited + 1 and stops if the player dies. It
        // keeps waiting while the player is airborne or fewer than 4 ticks have passed, which
        // stops a leap that starts on the ground from slamming at once. It fires at the latest
        // when waited reaches 50.
        UniqueTasks.later(w, 1, () -> {
            if (!p.func_70089_S()) return;
            if (!(p.field_70122_E && waited >= 4) && waited < 50) {
                landing(w, p, waited + 1);
                return;
            }
            Vec3d c = p.func_174791_d();
            // Foes within 4.5 blocks of the landing spot take 8 player damage, are pushed outward
            // at 0.9 with 0.5 lift, and the player's fall distance is cleared.
            for (EntityLivingBase e : around(p, c, 4.5)) {
                e.field_70172_ad = 0;
                e.func_70097_a(dmg(p), 8.0F);
                // The horizontal outward direction from the landing centre; the added 0.001 avoids
                // dividing by zero for a foe standing exactly on it.
                double dx = e.field_70165_t - c.field_72450_a, dz = e.field_70161_v - c.field_72449_c;
                double l = Math.sqrt(dx * dx + dz * dz) + 0.001;
                e.func_70024_g(dx / l * 0.9, 0.5, dz / l * 0.9);
                e.field_70133_I = true;
            }
            p.field_70143_R = 0.0F;
            WeaponFx.send(p, "dragon_greatsword_land", c, 0.0F);
            w.func_184148_a(null, c.field_72450_a, c.field_72448_b, c.field_72449_c,
                    SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.8F, 1.2F);
        });
    }

    /**
     * A plain player-attributed damage source that armor reduces like a normal attack. Bonus hits
     * elsewhere use the indirect magic source instead.
     */
    private static DamageSource dmg(EntityPlayer p) {
        return DamageSource.func_76365_a(p);
    }

    /**
     * Two steps. The world query takes a cube of half-width r around c with the predicate, then
     * removeIf trims it to a sphere of radius r by squared distance to each entity's feet. With r
     * = 2.5, a foe 2 blocks off along each of x, y and z lies in the cube but is about 3.46 away,
     * so it is dropped.
     */
    private static java.util.List<EntityLivingBase> around(EntityPlayer p, Vec3d c, double r) {
        java.util.List<EntityLivingBase> l = p.field_70170_p.func_175647_a(EntityLivingBase.class,
                new AxisAlignedBB(c.field_72450_a - r, c.field_72448_b - r, c.field_72449_c - r,
                        c.field_72450_a + r, c.field_72448_b + r, c.field_72449_c + r),
                // living foes other than the player, as judged by the PvP rules
                e -> e != p && e.func_70089_S() && Pvp.hostile(p, e));
        l.removeIf(e -> e.func_70092_e(c.field_72450_a, c.field_72448_b, c.field_72449_c) > r * r);
        return l;
    }

    /**
     * Sends particle packets to nearby clients only from a server world; on a client world it does
     * nothing. The vertical spread is half the horizontal spread.
     */
    private static void fx(World w, EnumParticleTypes t, double x, double y, double z, int n, double spread, double speed) {
        // only witch-spell and dragon-breath particles are spawned here; other types are skipped
        if (t != EnumParticleTypes.SPELL_WITCH && t != EnumParticleTypes.DRAGON_BREATH) return;
        if (w instanceof WorldServer) {
            ((WorldServer) w).func_175739_a(t, x, y, z, n, spread, spread * 0.5, spread, speed, new int[0]);
        }
    }

    /**
     * A null player argument makes the sound go to every nearby player, the wielder included.
     */
    private static void sound(EntityPlayer p, net.minecraft.util.SoundEvent s, float vol, float pitch) {
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, s, SoundCategory.PLAYERS, vol, pitch);
    }

    /** The living entity under the crosshair within range, if any. */
    @Nullable
    static EntityLivingBase aimed(EntityPlayer p, double range) {
        // Traces blocks first, so entities behind a wall are ignored: the best distance starts at
        // the block hit, or at range. Candidates come from the player's box stretched along the
        // look and grown by 1. Each candidate's box, grown by 0.4, must cross the ray nearer than
        // the current best, and the nearest wins. Unlike around, there is no PvP or hostility
        // filter, only the self and alive checks.
        net.minecraft.util.math.Vec3d eye = p.func_174824_e(1.0F);
        net.minecraft.util.math.Vec3d look = p.func_70676_i(1.0F);
        net.minecraft.util.math.Vec3d end = eye.func_178787_e(look.func_186678_a(range));
        net.minecraft.util.math.RayTraceResult block = p.field_70170_p.func_147447_a(eye, end, false, true, false);
        double max = block != null ? block.field_72307_f.func_72438_d(eye) : range;
        EntityLivingBase best = null;
        double bd = max;
        for (EntityLivingBase e : p.field_70170_p.func_72872_a(EntityLivingBase.class,
                p.func_174813_aQ().func_72321_a(look.field_72450_a * range, look.field_72448_b * range, look.field_72449_c * range).func_186662_g(1.0))) {
            if (e == p || !e.func_70089_S()) continue;
            net.minecraft.util.math.RayTraceResult hit = e.func_174813_aQ().func_186662_g(0.4).func_72327_a(eye, end);
            if (hit == null) continue;
            double d = hit.field_72307_f.func_72438_d(eye);
            if (d < bd) {
                bd = d;
                best = e;
            }
        }
        return best;
    }

    /** Centre of the aimed entity, or the aimed point when there is none. */
    static net.minecraft.util.math.Vec3d aimTarget(EntityPlayer p, double range) {
        EntityLivingBase t = aimed(p, range);
        // Aims at the entity's mid-height, its feet plus half its height, so effects centre on the
        // body.
        return t != null ? t.func_174791_d().func_72441_c(0, t.field_70131_O / 2.0F, 0) : aimPoint(p, range);
    }

    /** The look ray's end point: first block hit or range. */
    static net.minecraft.util.math.Vec3d aimPoint(EntityPlayer p, double range) {
        net.minecraft.util.math.Vec3d eye = p.func_174824_e(1.0F);
        net.minecraft.util.math.Vec3d end = eye.func_178787_e(p.func_70676_i(1.0F).func_186678_a(range));
        net.minecraft.util.math.RayTraceResult r = p.field_70170_p.func_147447_a(eye, end, false, true, false);
        return r != null ? r.field_72307_f : end;
    }

    /** @return false if the ability must not consume the cooldown. */
    private boolean ability(World w, EntityPlayer p) {
        // Runs only on the server, from func_77659_a; pos is the player's feet before any movement
        // the ability applies. Only the Herald Blade case can return false. The final return
        // covers a kind with no case, which then gets no cooldown either.
        Vec3d pos = p.func_174791_d();
        switch (kind) {
            case LICH_SCYTHE: {
                // necrotic nova: damage + wither, heals 2.5hp per foe hit
                // (capped at 10) and stores a soul for each
                float healed = 0;
                int got = 0;
                // Only foes whose damage call succeeds add healing and a soul, but every foe in
                // range is withered and pulled regardless. With five foes hit, healed reaches
                // 12.5, so the heal is capped at 10 and souls rise by 5, subject to the MAX_SOULS
                // clamp.
                for (EntityLivingBase e : around(p, pos, 4.5)) {
                    if (e.func_70097_a(dmg(p), 10.0F)) {
                        healed += 2.5F;
                        got++;
                    }
                    e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 80, 1));
                    // pull them in toward the wielder
                    double dx = p.field_70165_t - e.field_70165_t, dz = p.field_70161_v - e.field_70161_v;
                    double l = Math.sqrt(dx * dx + dz * dz) + 0.001;
                    e.func_70024_g(dx / l * 0.55, 0.15, dz / l * 0.55);
                    e.field_70133_I = true;
                    fx(w, EnumParticleTypes.SPELL_WITCH, e.field_70165_t, e.field_70163_u + 1.0, e.field_70161_v, 12, 0.3, 0.05);
                }
                p.func_70691_i(Math.min(10.0F, healed));
                // Souls go to whatever is in the main hand, and only when it is still this item.
                ItemStack held = p.func_184614_ca();
                if (got > 0 && held.func_77973_b() == this) setSouls(held, souls(held) + got);
                // 24 points at 15 degree steps trace a ring of radius 3.5 at chest height.
                for (int i = 0; i < 24; i++) {
                    double a = i * Math.PI / 12;
                    fx(w, EnumParticleTypes.SPELL_WITCH, p.field_70165_t + Math.cos(a) * 3.5, p.field_70163_u + 1.0, p.field_70161_v + Math.sin(a) * 3.5, 2, 0.1, 0.02);
                }
                sound(p, net.minecraft.init.SoundEvents.field_187853_gC, 0.8F, 1.4F);
                return true;
            }
            case COLOSSUS_HAMMER: {
                // ground slam: huge aoe, knockback up, sets alight, quake shards
                for (EntityLivingBase e : around(p, pos, 5.5)) {
                    e.func_70097_a(dmg(p), 12.0F);
                    e.func_70015_d(6);
                    e.func_70024_g(0, 0.8, 0);
                    e.field_70133_I = true;
                }
                // Seismic cascade: six delayed eruptions in a ring around a
                // point just ahead of the wielder
                double yawR = Math.toRadians(p.field_70177_z);
                // A yaw's forward vector is (-sin, cos), so (hx, hz) is 1.4 blocks ahead of the
                // player. The six eruption spots lie 3.85 blocks (5.5 x 0.7) from it, 60 degrees
                // apart and offset by 0.5 radians. They fire at ticks 7, 9, 11, 13, 15 and 17.
                double hx = p.field_70165_t - Math.sin(yawR) * 1.4;
                double hz = p.field_70161_v + Math.cos(yawR) * 1.4;
                double hy = p.field_70163_u;
                for (int i = 0; i < 6; i++) {
                    double an = yawR + i * Math.PI / 3 + 0.5;
                    double gx = hx + Math.cos(an) * 5.5 * 0.7, gz = hz + Math.sin(an) * 5.5 * 0.7;
                    // gx and gz are new locals each iteration, so each queued eruption keeps its
                    // own spot; hy stays at the player's height when cast.
                    UniqueTasks.later(w, 7 + i * 2, () -> {
                        for (EntityLivingBase e : around(p, new Vec3d(gx, hy, gz), 1.8)) {
                            e.field_70172_ad = 0;
                            e.func_70097_a(dmg(p), 5.0F);
                            e.func_70015_d(4);
                            e.func_70024_g(0, 0.6, 0);
                            e.field_70133_I = true;
                        }
                        w.func_184148_a(null, gx, hy, gz, net.minecraft.init.SoundEvents.field_187662_cZ, SoundCategory.PLAYERS, 1.2F, 0.6F);
                    });
                }
                fx(w, EnumParticleTypes.LAVA, p.field_70165_t, p.field_70163_u + 0.2, p.field_70161_v, 40, 2.5, 0.2);
                fx(w, EnumParticleTypes.FLAME, p.field_70165_t, p.field_70163_u + 0.2, p.field_70161_v, 60, 3.0, 0.15);
                fx(w, EnumParticleTypes.EXPLOSION_LARGE, p.field_70165_t, p.field_70163_u + 0.5, p.field_70161_v, 3, 1.5, 0);
                sound(p, net.minecraft.init.SoundEvents.field_187539_bB, 1.2F, 0.7F);
                return true;
            }
            case BEHEMOTH_AXE: {
                // berserk charge: lunge forward knocking aside, a fire corridor
                // ticks damage along the path, then a delayed fire burst at the end
                net.minecraft.util.math.Vec3d look = p.func_70676_i(1.0F);
                // Only the horizontal look is used, normalized, so aiming up or down neither
                // shortens nor tilts the dash. Speed is set to 2.6 horizontally with 0.25 lift.
                // velocityChanged sends the new motion to the client, and fall distance is
                // cleared.
                net.minecraft.util.math.Vec3d dir = new net.minecraft.util.math.Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                p.field_70159_w = dir.field_72450_a * 2.6;
                p.field_70179_y = dir.field_72449_c * 2.6;
                p.field_70181_x = 0.25;
                p.field_70133_I = true;
                p.field_70143_R = 0;
                // The path is sampled 1 to 8 blocks from the starting position, not the moving
                // player. A foe still under hurt-resistance is skipped, so one struck at an
                // earlier sample is not struck again by an overlapping later one. Knockback with
                // the negated direction pushes foes along the dash.
                for (int i = 1; i <= 8; i++) {
                    net.minecraft.util.math.Vec3d c = pos.func_178787_e(dir.func_186678_a(i));
                    for (EntityLivingBase e : around(p, c, 1.8)) {
                        if (e.field_70172_ad > 0) continue;
                        e.func_70097_a(dmg(p), 10.0F);
                        e.func_70015_d(5);
                        e.func_70653_a(p, 1.4F, -dir.field_72450_a, -dir.field_72449_c);
                    }
                    fx(w, EnumParticleTypes.FLAME, c.field_72450_a, c.field_72448_b + 0.5, c.field_72449_c, 8, 0.4, 0.05);
                }
                sound(p, net.minecraft.init.SoundEvents.field_187525_aO, 0.6F, 1.5F);
                // a beat later, a fire burst where the berserker ends up
                UniqueTasks.later(w, 6, () -> {
                    net.minecraft.util.math.Vec3d end = p.func_174791_d();
                    for (EntityLivingBase e : around(p, end, 3.2)) {
                        e.field_70172_ad = 0;
                        e.func_70097_a(dmg(p), 7.0F);
                        e.func_70015_d(6);
                        e.func_70024_g(0, 0.7, 0);
                        e.field_70133_I = true;
                    }
                    w.func_184148_a(null, end.field_72450_a, end.field_72448_b, end.field_72449_c, net.minecraft.init.SoundEvents.field_187539_bB, SoundCategory.PLAYERS, 1.0F, 0.8F);
                });
                // the fire corridor burns every 10 ticks, six times
                net.minecraft.util.math.Vec3d start = pos;
                // Every burn reuses start and dir from cast time, so the corridor stays where the
                // dash began. The burns run at ticks 10 to 60, set fire for 3 seconds and deal 1.5
                // fire damage only while a foe's hurt-resistance timer is at 10 or below.
                for (int k = 1; k <= 6; k++) {
                    UniqueTasks.later(w, k * 10, () -> {
                        for (int i = 1; i <= 8; i++) {
                            for (EntityLivingBase e : around(p, start.func_178787_e(dir.func_186678_a(i)), 1.2)) {
                                e.func_70015_d(3);
                                if (e.field_70172_ad <= 10) e.func_70097_a(net.minecraft.util.DamageSource.field_76372_a, 1.5F);
                            }
                        }
                    });
                }
                return true;
            }
            case HERALD_BLADE: {
                // void step: teleport to just short of the aimed point; a second
                // later the rift closes at the vacated spot, pulling in and
                // hurting foes there
                net.minecraft.util.math.Vec3d t = aimPoint(p, 16.0);
                // The arrival spot is one block back from the aimed point along the look, short of
                // the block that was hit.
                net.minecraft.util.math.Vec3d back = t.func_178788_d(p.func_70676_i(1.0F).func_186678_a(1.0));
                BlockPos bp = new BlockPos(back);
                // blocked spot: fall back to the surface there, unless it is too
                // far up or down
                if (!w.func_175623_d(bp) || !w.func_175623_d(bp.func_177984_a())) {
                    // Takes the column's top solid-or-liquid block. If it is more than 6 blocks
                    // from the intended height the ability fails before the player moves: an
                    // intended y of 40 with a surface at 50 is 10 off and is refused.
                    bp = w.func_175672_r(bp);
                    if (Math.abs(bp.func_177956_o() - back.field_72448_b) > 6) return false;
                }
                WeaponFx.send(p, kind.id, new net.minecraft.util.math.Vec3d(bp.func_177958_n() + 0.5, bp.func_177956_o() + 1, bp.func_177952_p() + 0.5), 0);
                // from is taken before the teleport. The rift 20 ticks later pulls foes within 4.5
                // blocks of it inward at 0.7 with 0.2 lift and deals 6 magic damage after clearing
                // their timers.
                final Vec3d from = p.func_174791_d();
                p.func_70634_a(bp.func_177958_n() + 0.5, bp.func_177956_o(), bp.func_177952_p() + 0.5);
                UniqueTasks.later(w, 20, () -> {
                    for (EntityLivingBase e : around(p, from, 4.5)) {
                        double dx = from.field_72450_a - e.field_70165_t, dz = from.field_72449_c - e.field_70161_v;
                        double l = Math.sqrt(dx * dx + dz * dz) + 0.001;
                        e.func_70024_g(dx / l * 0.7, 0.2, dz / l * 0.7);
                        e.field_70133_I = true;
                        e.field_70172_ad = 0;
                        e.func_70097_a(DamageSource.func_76354_b(p, p), 6.0F);
                    }
                    w.func_184148_a(null, from.field_72450_a, from.field_72448_b, from.field_72449_c, net.minecraft.init.SoundEvents.field_187534_aX, SoundCategory.PLAYERS, 1.0F, 0.5F);
                });
                // Cleared after the teleport, so fall distance built up before it causes no
                // damage.
                p.field_70143_R = 0;
                // shockwave on arrival: damage + blindness
                for (EntityLivingBase e : around(p, p.func_174791_d(), 3.5)) {
                    // The shockwave centres on the position after the teleport.
                    e.func_70097_a(dmg(p), 8.0F);
                    e.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60, 0));
                }
                fx(w, EnumParticleTypes.DRAGON_BREATH, p.field_70165_t, p.field_70163_u + 1.0, p.field_70161_v, 40, 1.2, 0.02);
                sound(p, net.minecraft.init.SoundEvents.field_187534_aX, 1.0F, 0.8F);
                return true;
            }
            case ARCHMAGE_SCEPTER: {
                // arcane seal: two rings of fangs around the wielder; foes
                // nearby are slowed
                for (int ring = 0; ring < 2; ring++) {
                    // The inner ring has 8 fangs at 2.2 blocks and the outer ring 14 at 4.0,
                    // evenly spaced. Warmup is ring * 6 + i % 3, so the inner ring snaps within
                    // ticks 0 to 2 and the outer within 6 to 8.
                    int n = ring == 0 ? 8 : 14;
                    double r = ring == 0 ? 2.2 : 4.0;
                    for (int i = 0; i < n; i++) {
                        double a = i * Math.PI * 2 / n;
                        double x = p.field_70165_t + Math.cos(a) * r, z = p.field_70161_v + Math.sin(a) * r;
                        // Starts one block above the feet and steps down while the block below is
                        // air, at most 4 times. On flat ground it settles at foot level after one
                        // step, and it can follow ground up to 3 blocks lower.
                        BlockPos g = new BlockPos(x, p.field_70163_u + 1, z);
                        int k = 0;
                        while (k++ < 4 && w.func_175623_d(g.func_177977_b())) g = g.func_177977_b();
                        w.func_72838_d(new net.minecraft.entity.projectile.EntityEvokerFangs(w, x, g.func_177956_o(), z, (float) a, ring * 6 + i % 3, p));
                    }
                }
                // Every foe within 5 gets slowness IV for 40 ticks. Each still alive 20 ticks
                // later is caged by three fangs 0.6 blocks around it, with warmups of 0, 2 and 4.
                for (EntityLivingBase e : around(p, pos, 5.0)) {
                    e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40, 3));
                    // a second later, three more fangs cage each slowed foe
                    EntityLivingBase tg = e;
                    UniqueTasks.later(w, 20, () -> {
                        if (!tg.func_70089_S()) return;
                        for (int i = 0; i < 3; i++) {
                            double a = i * Math.PI * 2 / 3;
                            w.func_72838_d(new net.minecraft.entity.projectile.EntityEvokerFangs(w,
                                    tg.field_70165_t + Math.cos(a) * 0.6, tg.field_70163_u, tg.field_70161_v + Math.sin(a) * 0.6,
                                    (float) a, i * 2, p));
                        }
                        WeaponFx.send(p, "archmage_scepter_jail", tg, 0);
                    });
                }
                sound(p, net.minecraft.init.SoundEvents.field_191244_bn, 1.0F, 1.0F);
                return true;
            }
            case SERAPH_SPEAR: {
                // heavenly lance: an armor-piercing strike on the aimed foe (or
                // the point at range) with splash around it; the undead take double
                EntityLivingBase t = aimed(p, 24.0);
                // The aimed foe takes armor-bypassing 14, or 28 if undead; with nothing aimed,
                // only the splash at the aimed point happens. The splash skips t so it is not hit
                // twice, dealing 6, or 12 to undead.
                Vec3d c = t != null ? t.func_174791_d() : aimPoint(p, 24.0);
                if (t != null) t.func_70097_a(dmg(p).func_76348_h(),
                        t.func_70668_bt() == EnumCreatureAttribute.UNDEAD ? 28.0F : 14.0F);
                for (EntityLivingBase e : around(p, c, 3.5)) {
                    if (e == t) continue;
                    e.func_70097_a(dmg(p), e.func_70668_bt() == EnumCreatureAttribute.UNDEAD ? 12.0F : 6.0F);
                }
                for (int y = 0; y < 12; y++) fx(w, EnumParticleTypes.END_ROD, c.field_72450_a, c.field_72448_b + y * 0.8, c.field_72449_c, 4, 0.2, 0.02);
                // chorus: three staggered smites across the landing ring
                for (int i = 0; i < 3; i++) {
                    // Three smites 120 degrees apart, turned by the player's yaw converted to
                    // radians, sit 2.2 blocks from the impact. They land at ticks 10, 13 and 16
                    // for 4, or 8 to undead.
                    double a = i * Math.PI * 2 / 3 + p.field_70177_z * 0.0174533;
                    Vec3d sp = c.func_72441_c(Math.cos(a) * 2.2, 0, Math.sin(a) * 2.2);
                    UniqueTasks.later(w, 10 + i * 3, () -> {
                        for (EntityLivingBase e : around(p, sp, 1.8)) {
                            e.field_70172_ad = 0;
                            e.func_70097_a(DamageSource.func_76354_b(p, p),
                                    e.func_70668_bt() == EnumCreatureAttribute.UNDEAD ? 8.0F : 4.0F);
                        }
                    });
                }
                // The wielder heals 4 whether or not anything was hit.
                p.func_70691_i(4.0F);
                sound(p, net.minecraft.init.SoundEvents.field_187754_de, 0.6F, 1.6F);
                return true;
            }
            case MATRIARCH_CLAWS: {
                // web storm: a lingering cloud of poison and slowness at the
                // aimed point, ticking damage; the wielder heals while near it
                Vec3d c = aimPoint(p, 10.0);
                // The cloud applies its own potions: radius 4 that does not shrink on use, a
                // 5-tick wait, a 120-tick life, and poison II and slowness II for 100 ticks each,
                // owned by the wielder.
                net.minecraft.entity.EntityAreaEffectCloud cloud = new net.minecraft.entity.EntityAreaEffectCloud(w, c.field_72450_a, c.field_72448_b, c.field_72449_c);
                cloud.func_184481_a(p);
                cloud.func_184483_a(4.0F);
                cloud.func_184495_b(0.0F);
                cloud.func_184485_d(5);
                cloud.func_184486_b(120);
                cloud.func_184491_a(EnumParticleTypes.SPELL_MOB);
                cloud.func_184482_a(0x60F0D0);
                cloud.func_184484_a(net.minecraft.potion.PotionType.func_185168_a("empty"));
                cloud.func_184496_a(new PotionEffect(MobEffects.field_76436_u, 100, 1));
                cloud.func_184496_a(new PotionEffect(MobEffects.field_76421_d, 100, 1));
                w.func_72838_d(cloud);
                p.func_70691_i(4.0F);
                p.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 0));
                // ticks once a second for six seconds
                for (int k = 1; k <= 6; k++) UniqueTasks.later(w, k * 20, () -> {
                    // These ticks do not depend on the cloud entity; they use its centre and
                    // radius directly. Hurt-resistance is cleared so each 2-damage tick lands.
                    for (EntityLivingBase e : around(p, c, 4.0)) {
                        e.field_70172_ad = 0;
                        e.func_70097_a(net.minecraft.util.DamageSource.func_76354_b(p, p), 2.0F);
                    }
                    // the wielder heals while within 5 blocks of the web
                    if (p.func_70092_e(c.field_72450_a, c.field_72448_b, c.field_72449_c) < 25) p.func_70691_i(1.0F);
                });
                sound(p, net.minecraft.init.SoundEvents.field_187542_ac, 1.2F, 0.8F);
                return true;
            }
            case BLACKSUN_BLADE: {
                // void cloak: blinds, withers and weakens foes around and makes
                // mobs drop their target; the wielder gains strength, night
                // vision and speed
                for (EntityLivingBase e : around(p, pos, 10.0)) {
                    e.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 120, 0));
                    e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 120, 1));
                    e.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 120, 0));
                    if (e instanceof net.minecraft.entity.EntityLiving) ((net.minecraft.entity.EntityLiving) e).func_70624_b(null);
                }
                // Strength II and speed for 140 ticks, and night vision for 240.
                p.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 140, 1));
                p.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 240, 0));
                p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 140, 0));
                // half a second later, a burst burns everything around the wielder
                UniqueTasks.later(w, 10, () -> {
                    // The burst centres on the player's position 10 ticks later, not at cast time.
                    for (EntityLivingBase e : around(p, p.func_174791_d(), 10.0)) {
                        e.field_70172_ad = 0;
                        e.func_70097_a(net.minecraft.util.DamageSource.func_76354_b(p, p), 6.0F);
                        e.func_70015_d(6);
                    }
                });
                fx(w, EnumParticleTypes.SMOKE_LARGE, p.field_70165_t, p.field_70163_u + 1.0, p.field_70161_v, 80, 4.0, 0.02);
                fx(w, EnumParticleTypes.FLAME, p.field_70165_t, p.field_70163_u + 2.5, p.field_70161_v, 30, 0.6, 0.02);
                sound(p, net.minecraft.init.SoundEvents.field_187855_gD, 0.5F, 1.6F);
                return true;
            }
            case DRAGON_GREATSWORD: {
                // wyrm leap: soar in the aim direction, leaving breath behind,
                // and the landing shatters the ground around the point of impact.
                Vec3d look = p.func_70676_i(1.0F);
                p.field_70159_w = look.field_72450_a * 2.2;
                // Lift is at least 0.5: level aim (look y of 0) gives 0.5, looking up at 0.8 gives
                // 1.36, and looking down still lifts by 0.5.
                p.field_70181_x = Math.max(0.5, look.field_72448_b * 1.2 + 0.4);
                p.field_70179_y = look.field_72449_c * 2.2;
                p.field_70133_I = true;
                // negative fall distance so the leap itself doesn't cause fall damage
                p.field_70143_R = -20.0F;
                // three dragon-breath clouds along the launch line
                for (int i = 0; i < 3; i++) {
                    // Clouds sit at the starting feet and 3 and 6 look-lengths along the
                    // horizontal look, which is not normalized, so a steeper aim puts them closer.
                    // Each has radius 2.5, a 100-tick life and an instant damage II effect.
                    Vec3d c = pos.func_72441_c(look.field_72450_a * i * 3.0, 0, look.field_72449_c * i * 3.0);
                    net.minecraft.entity.EntityAreaEffectCloud cloud = new net.minecraft.entity.EntityAreaEffectCloud(w, c.field_72450_a, c.field_72448_b, c.field_72449_c);
                    cloud.func_184481_a(p);
                    cloud.func_184483_a(2.5F);
                    cloud.func_184486_b(100);
                    cloud.func_184491_a(EnumParticleTypes.DRAGON_BREATH);
                    cloud.func_184484_a(net.minecraft.potion.PotionType.func_185168_a("empty"));
                    cloud.func_184496_a(new PotionEffect(MobEffects.field_76433_i, 1, 1));
                    w.func_72838_d(cloud);
                }
                sound(p, net.minecraft.init.SoundEvents.field_187524_aN, 1.5F, 0.9F);
                // the landing slam
                landing(w, p, 0);
                return true;
            }
            case WITHER_FLAIL: {
                // skull barrage: three skulls now (the centre one charged), two
                // more half a second later
                UniqueTasks.later(w, 10, () -> {
                    if (!p.func_70089_S()) return;
                    Vec3d lk = p.func_70676_i(1.0F);
                    for (int i = -1; i <= 1; i += 2) {
                        double yaw = Math.toRadians(p.field_70177_z + i * 7);
                        double dx = -net.minecraft.util.math.MathHelper.func_76126_a((float) yaw) * net.minecraft.util.math.MathHelper.func_76134_b((float) Math.toRadians(p.field_70125_A));
                        double dz = net.minecraft.util.math.MathHelper.func_76134_b((float) yaw) * net.minecraft.util.math.MathHelper.func_76134_b((float) Math.toRadians(p.field_70125_A));
                        net.minecraft.entity.projectile.EntityWitherSkull sk = new SafeSkull(w, p, dx, lk.field_72448_b, dz);
                        sk.func_70107_b(p.field_70165_t + dx, p.field_70163_u + p.func_70047_e() - 0.1, p.field_70161_v + dz);
                        w.func_72838_d(sk);
                    }
                    w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, net.minecraft.init.SoundEvents.field_187853_gC, SoundCategory.PLAYERS, 0.8F, 1.3F);
                });
                Vec3d look = p.func_70676_i(1.0F);
                for (int i = -1; i <= 1; i++) {
                    // 14 degree steps: the three skulls fan out
                    double yaw = Math.toRadians(p.field_70177_z + i * 14);
                    // The horizontal direction is scaled by cos(pitch), with the look's y as the
                    // vertical part, so the skull's acceleration follows the aim. It spawns one
                    // such step from the player, 0.1 below eye height.
                    double dx = -net.minecraft.util.math.MathHelper.func_76126_a((float) yaw) * net.minecraft.util.math.MathHelper.func_76134_b((float) Math.toRadians(p.field_70125_A));
                    double dz = net.minecraft.util.math.MathHelper.func_76134_b((float) yaw) * net.minecraft.util.math.MathHelper.func_76134_b((float) Math.toRadians(p.field_70125_A));
                    net.minecraft.entity.projectile.EntityWitherSkull sk = new SafeSkull(w, p, dx, look.field_72448_b, dz);
                    // the centre skull is a charged one
                    sk.func_70107_b(p.field_70165_t + dx, p.field_70163_u + p.func_70047_e() - 0.1, p.field_70161_v + dz);
                    // Marking the skull invulnerable makes it charged; SafeSkull reads the flag to
                    // deal 14 instead of 9.
                    if (i == 0) sk.func_82343_e(true);
                    w.func_72838_d(sk);
                }
                sound(p, net.minecraft.init.SoundEvents.field_187853_gC, 1.0F, 1.0F);
                return true;
            }
            case GUARDIAN_TRIDENT: {
                // trident lance: a beam at the aimed foe (or the aimed point),
                // then follow-up pulses and a wave; mining fatigue on foes around
                EntityLivingBase t = aimed(p, 20.0);
                Vec3d eye = p.func_174824_e(1.0F);
                Vec3d end = t != null ? t.func_174824_e(1.0F) : aimPoint(p, 20.0);
                Vec3d d = end.func_178788_d(eye);
                double len = d.func_72433_c();
                for (double s = 0.5; s < len; s += 0.5) {
                    Vec3d c = eye.func_178787_e(d.func_186678_a(s / len));
                    fx(w, EnumParticleTypes.WATER_BUBBLE, c.field_72450_a, c.field_72448_b, c.field_72449_c, 2, 0.05, 0);
                    fx(w, EnumParticleTypes.CRIT_MAGIC, c.field_72450_a, c.field_72448_b, c.field_72449_c, 1, 0.05, 0);
                }
                if (t != null) {
                    // The beam deals 12 magic damage. The pulses at ticks 10 and 20 are skipped
                    // once the target has died or has moved beyond a squared distance of 676.
                    t.func_70097_a(DamageSource.func_76354_b(p, p), 12.0F);
                    // two follow-up pulses while the target stays within 26 blocks
                    EntityLivingBase tg = t;
                    for (int k = 1; k <= 2; k++) UniqueTasks.later(w, k * 10, () -> {
                        if (!tg.func_70089_S() || tg.func_70068_e(p) > 26 * 26) return;
                        tg.field_70172_ad = 0;
                        tg.func_70097_a(DamageSource.func_76354_b(p, p), 4.0F);
                        WeaponFx.send(p, "guardian_trident_pulse", tg, 0);
                    });
                    // then a wave pushes foes away from the target and slows them
                    UniqueTasks.later(w, 22, () -> {
                        if (!tg.func_70089_S()) return;
                        for (EntityLivingBase e : around(p, tg.func_174791_d(), 4.0)) {
                            double dx = e.field_70165_t - tg.field_70165_t, dz = e.field_70161_v - tg.field_70161_v;
                            double l = Math.sqrt(dx * dx + dz * dz) + 0.001;
                            e.func_70024_g(dx / l * 0.8, 0.3, dz / l * 0.8);
                            e.field_70133_I = true;
                            e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                        }
                    });
                }
                // mining fatigue on all foes around the wielder
                for (EntityLivingBase e : around(p, pos, 10.0)) {
                    // Mining fatigue III for 200 ticks, applied whether or not the beam hit
                    // anything.
                    e.func_70690_d(new net.minecraft.potion.PotionEffect(MobEffects.field_76419_f, 200, 2));
                }
                sound(p, net.minecraft.init.SoundEvents.field_187514_aD, 0.8F, 1.2F);
                return true;
            }
        }
        return false;
    }

    /**
     * Wither skull whose direct hit never strikes its shooter; it explodes
     * without fire or block damage, and charged ones hit harder.
     */
    static class SafeSkull extends net.minecraft.entity.projectile.EntityWitherSkull {
        SafeSkull(World w, EntityLivingBase shooter, double ax, double ay, double az) {
            super(w, shooter, ax, ay, az);
        }

        @Override
        protected void func_70227_a(net.minecraft.util.math.RayTraceResult r) {
            // Runs only on the server. A hit on the shooter gets no direct damage, but the
            // explosion still goes off: strength 1.2, no fire, no block damage. The skull is then
            // removed whether it struck an entity or a block.
            if (this.field_70170_p.field_72995_K) return;
            if (r.field_72308_g != null && r.field_72308_g != this.field_70235_a) {
                // Indirect magic damage from the skull with the shooter as cause, 14 if charged
                // and 9 otherwise; living victims also get wither II for 200 ticks.
                r.field_72308_g.func_70097_a(DamageSource.func_76354_b(this, this.field_70235_a),
                        this.func_82342_d() ? 14.0F : 9.0F);
                if (r.field_72308_g instanceof EntityLivingBase) {
                    ((EntityLivingBase) r.field_72308_g).func_70690_d(new PotionEffect(MobEffects.field_82731_v, 200, 1));
                }
            }
            this.field_70170_p.func_72885_a(this, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                    1.2F, false, false);
            this.func_70106_y();
        }
    }

    // ============ Helpers ============

    public static ItemStack make(BossWeapon w) {
        // Wraps the item registered for the kind, as returned by Unique.weapon, in a stack of one.
        return new ItemStack(com.elrenor.unique.Unique.weapon(w));
    }

    /**
     * Any living entity counts, except that players count only while Pvp.enabled is true for their
     * world.
     */
    static boolean isEnemy(Entity e) {
        return e instanceof EntityLivingBase
                && (!(e instanceof EntityPlayer) || Pvp.enabled(e.field_70170_p));
    }
}
