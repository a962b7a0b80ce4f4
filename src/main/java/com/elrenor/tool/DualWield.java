/*
 * Implements dual wielding as static Forge event handlers whose state lives in each player's
 * entity data, plus one key on struck targets. The tick handler enforces the two-handed rules and
 * keeps a speed modifier and the meter in step with whether both hands hold one-handed weapons.
 * attack() and hurt() add scaled off-hand damage to each direct player hit and raise the meter. A
 * right click with a full meter picks a combo from the two hands' families and runs it on a target
 * found along the look direction. COUNTER and THRUST leave expiry times that attacked() and hurt()
 * consume later.
 */
package com.elrenor.tool;

import com.elrenor.ElreNor;
import com.elrenor.gear.ItemGear;
import com.elrenor.item.ItemTinkerRanged;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.network.MessageDualCharge;
import com.elrenor.unique.ItemBossWeapon;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemSpade;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Holding two one-handed weapons enables dual wielding: each hit adds the
 * off-hand's damage and charge, the player gets a speed bonus and a crit
 * chance, and a full meter lets a right click unleash a family-specific combo.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class DualWield {
    /**
     * Upper clamp for the meter in setCharge; hurt() adds 12 per hit, so nine qualifying hits fill
     * it (108 clamps to 100), while eight reach only 96.
     */
    public static final int MAX = 100;

    public enum Combo { DANCE, CROSS, COUNTER, CRUSH, FRENZY, PUNCHES, THRUST, TWIN }

    /**
     * Fixed id so tick() can find, test for and remove the same speed modifier it added earlier.
     */
    private static final UUID SPEED = UUID.fromString("a17c3e20-5d4b-4f8a-9c21-7e6f5d4c3b21");
    /**
     * Key of the sub-compound in the player's entity data that holds "C", "AtkStr", "Busy" and
     * "Counter".
     */
    private static final String TAG = "MTDual";
    /**
     * Stored on the target rather than the player, so a THRUST mark is consumed by the next
     * qualifying hit from any player.
     */
    private static final String MARK = "MTDualMark";
    public static final float OFF_RATIO = 0.8F;

    private DualWield() {}

    /** Whether the stack is a unique boss weapon. */
    public static boolean unique(ItemStack s) { return s.func_77973_b() instanceof ItemBossWeapon; }
    /**
     * Because oneHanded rejects every TWO_HANDED type except CESTUS, this is true for any
     * non-ranged tinker tool whose type has TWO_HANDED, other than CESTUS.
     */
    public static boolean twoHanded(ItemStack s) { return s.func_77973_b() instanceof ItemTinkerTool && !(s.func_77973_b() instanceof ItemTinkerRanged)
            && ((ItemTinkerTool) s.func_77973_b()).getType().has(WeaponSpecial.TWO_HANDED) && !oneHanded(s); }

    // whether the stack can be held in one hand for dual wielding
    public static boolean oneHanded(ItemStack s) {
        // The checks run in order, so a boss weapon counts even if it is also a ranged item, and
        // CESTUS counts even if its type has TWO_HANDED.
        if (s.func_190926_b()) return false;
        if (unique(s)) return true;
        if (s.func_77973_b() instanceof ItemTinkerRanged) return false;
        if (s.func_77973_b() instanceof ItemTinkerTool) {
            ToolType t = ((ItemTinkerTool) s.func_77973_b()).getType();
            if (t == ToolType.CESTUS) return true;
            if (t.has(WeaponSpecial.TWO_HANDED)) return false;
            switch (t) {
                // mining tools need both hands
                case PICKAXE: case SHOVEL: case HAMMER:
                case EXCAVATOR: case LUMBER_AXE:
                    return false;
                default:
                    return true;
            }
        }
        if (s.func_77973_b() instanceof ItemSword || s.func_77973_b() instanceof ItemAxe) return true;
        if (s.func_77973_b() instanceof ItemBow || s.func_77973_b() instanceof ItemShield || s.func_77973_b() instanceof ItemGear) return false;
        // vanilla pickaxes and shovels never count as one-handed
        if (s.func_77973_b() instanceof ItemPickaxe || s.func_77973_b() instanceof ItemSpade) return false;
        // any other item counts if it hits hard enough
        return offDamage(s) >= 3.0F;
    }

    /**
     * Coarse weapon groups used only by combo(); vanilla items fall back to BLADE for swords,
     * HEAVY for axes and OTHER for the rest.
     */
    private enum Fam { LIGHT, BLADE, PIERCE, HEAVY, CLAWS, CESTUS, WHIP, OTHER }
    private static Fam fam(ItemStack s) {
        ToolType t = t(s);
        if (t == null) return s.func_77973_b() instanceof ItemSword ? Fam.BLADE
                : s.func_77973_b() instanceof ItemAxe ? Fam.HEAVY : Fam.OTHER;
        switch (t) {
            case DAGGER:                                   return Fam.LIGHT;
            case SWORD: case CURVED: case KATANA: case LONGSWORD: return Fam.BLADE;
            case RAPIER: case LONG_RAPIER: case SPEAR:     return Fam.PIERCE;
            case WAR_AXE: case WAR_HAMMER: case FLAIL: case AXE: return Fam.HEAVY;
            case CLAWS:                                    return Fam.CLAWS;
            case CESTUS:                                   return Fam.CESTUS;
            case WHIP:                                     return Fam.WHIP;
            default:                                       return Fam.OTHER;
        }
    }

    /** a real dual wield: any two one-handed weapons held together (no family match needed). */
    public static boolean isDual(EntityPlayer p) {
        // Both hands must pass oneHanded, so an empty hand, a shield or a two-handed tool in
        // either slot ends the dual state.
        ItemStack a = p.func_184614_ca(), b = p.func_184592_cb();
        return oneHanded(a) && oneHanded(b);
    }

    private static ToolType t(ItemStack s) { return s.func_77973_b() instanceof ItemTinkerTool ? ((ItemTinkerTool) s.func_77973_b()).getType() : null; }

    /** picks the combo from the weapon families held in both hands. */
    public static Combo combo(EntityPlayer p) {
        // Rules are tried in order and the first match wins. For example, HEAVY with PIERCE gives
        // CRUSH, CLAWS with LIGHT falls through to TWIN, and LIGHT with BLADE in either hand gives
        // COUNTER.
        Fam a = fam(p.func_184614_ca()), b = fam(p.func_184592_cb());
        if (a == Fam.LIGHT && b == Fam.LIGHT) return Combo.DANCE;
        if (a == Fam.BLADE && b == Fam.BLADE) return Combo.CROSS;
        if (pairF(a, b, Fam.BLADE, Fam.LIGHT)) return Combo.COUNTER;
        if (a == Fam.HEAVY || b == Fam.HEAVY) return Combo.CRUSH;
        if (a == Fam.CLAWS && b == Fam.CLAWS) return Combo.FRENZY;
        if (a == Fam.CESTUS && b == Fam.CESTUS) return Combo.PUNCHES;
        if (a == Fam.PIERCE || b == Fam.PIERCE) return Combo.THRUST;
        return Combo.TWIN;
    }
    private static boolean pairF(Fam a, Fam b, Fam x, Fam y) { return (a == x && b == y) || (a == y && b == x); }
    private static boolean pair(ToolType a, ToolType b, ToolType x, ToolType y) { return (a == x && b == y) || (a == y && b == x); }

    /**
     * Creates the sub-compound on first use, so readers such as charge() get 0 or false for keys
     * that were never written.
     */
    private static NBTTagCompound data(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        if (!d.func_74764_b(TAG)) d.func_74782_a(TAG, new NBTTagCompound());
        return d.func_74775_l(TAG);
    }
    public static int charge(EntityPlayer p) { return data(p).func_74762_e("C"); }
    /** persists the meter and pushes it to the owning client for the HUD. */
    private static void setCharge(EntityPlayer p, int v) {
        // Clamps to 0..MAX before storing, so callers can add freely; only server-side players are
        // sent the new value.
        v = Math.max(0, Math.min(MAX, v));
        data(p).func_74768_a("C", v);
        if (p instanceof EntityPlayerMP) ElreNor.NETWORK.sendTo(new MessageDualCharge(v), (EntityPlayerMP) p);
    }

    /** keeps two-handed weapons out of the off-hand, and empties the off-hand
     *  while a two-handed weapon is held in the main hand. */
    private static void lockOffhand(EntityPlayer p) {
        ItemStack main = p.func_184614_ca(), off = p.func_184592_cb();
        if (off.func_190926_b()) return;
        boolean moved = false;
        // The first branch applies only when the main hand is not two-handed; when both hands are,
        // the second branch stows the off-hand item.
        if (twoHanded(off) && !twoHanded(main)) {
            // a two-handed weapon in the off-hand moves to a free main hand,
            // otherwise into the inventory (or is dropped if that is full)
            if (main.func_190926_b()) {
                // Copies are handed out before the off-hand is cleared, so the item ends up in
                // exactly one place.
                p.func_184611_a(EnumHand.MAIN_HAND, off.func_77946_l());
            } else if (!p.field_71071_by.func_70441_a(off.func_77946_l())) {
                p.func_71019_a(off.func_77946_l(), false);
            }
            p.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
            moved = true;
        } else if (twoHanded(main)) {
            // main is a two-handed tool: stow or drop whatever sits in the off-hand
            ItemStack stow = off.func_77946_l();
            // The off-hand is emptied before the copy is offered to the inventory, so the stow can
            // take that slot.
            p.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
            if (!p.field_71071_by.func_70441_a(stow)) p.func_71019_a(stow, false);
            moved = true;
        }
        if (moved) p.func_146105_b(new TextComponentTranslation("msg.elrenor.two_handed"), true);
    }

    // while a two-handed weapon is in the main hand, off-hand interactions are cancelled
    @SubscribeEvent public static void blockOffhandItem(PlayerInteractEvent.RightClickItem e) {
        if (e.getHand() == EnumHand.OFF_HAND && twoHanded(e.getEntityPlayer().func_184614_ca())) e.setCanceled(true);
    }
    @SubscribeEvent public static void blockOffhandBlock(PlayerInteractEvent.RightClickBlock e) {
        if (e.getHand() == EnumHand.OFF_HAND && twoHanded(e.getEntityPlayer().func_184614_ca())) e.setCanceled(true);
    }
    @SubscribeEvent public static void blockOffhandEntity(PlayerInteractEvent.EntityInteract e) {
        if (e.getHand() == EnumHand.OFF_HAND && twoHanded(e.getEntityPlayer().func_184614_ca())) e.setCanceled(true);
    }

    @SubscribeEvent public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer p = e.player;
        // lockOffhand runs on every server END phase, but the speed and meter checks below run
        // only when field_70173_aa is a multiple of 5.
        if (e.phase == TickEvent.Phase.END && !p.field_70170_p.field_72995_K) lockOffhand(p);
        if (e.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_70173_aa % 5 != 0) return;
        // movement speed bonus while dual-wielding
        IAttributeInstance inst = p.func_110148_a(SharedMonsterAttributes.field_188790_f);
        boolean dual = isDual(p);
        boolean has = inst.func_111127_a(SPEED) != null;
        // Operation 1 adds the amount times the base value, so a base of 0.1 gains 0.015.
        if (dual && !has) inst.func_111121_a(new AttributeModifier(SPEED, "Dual wield", 0.15, 1));
        if (!dual && has) inst.func_188479_b(SPEED);
        // Leaving dual wield at any moment drops a partly built meter to zero.
        if (!dual && charge(p) > 0) setCharge(p, 0);   // the meter only runs while both hands are armed
    }

    /** dual wielding gives a 10% chance of a bonus critical hit. */
    @SubscribeEvent public static void crit(CriticalHitEvent e) {
        if (!isDual(e.getEntityPlayer())) return;
        // Acts only when no other handler has decided and vanilla did not already crit, so earlier
        // decisions are never overridden.
        if (e.getResult() == Event.Result.DEFAULT && !e.isVanillaCritical()
                && e.getEntityPlayer().func_70681_au().nextFloat() < 0.10F) {
            e.setResult(Event.Result.ALLOW);
            e.setDamageModifier(1.5F);
        }
    }

    /** remembers the attack strength so the off-hand bonus can scale with it. */
    @SubscribeEvent public static void attack(AttackEntityEvent e) {
        EntityPlayer p = e.getEntityPlayer();
        if (!p.field_70170_p.field_72995_K && isDual(p))
            data(p).func_74776_a("AtkStr", p.func_184825_o(0.5F));
    }

    // sum of the item's flat main-hand attack damage modifiers, never negative
    private static float offDamage(ItemStack off) {
        // Only operation-0 modifiers are summed. For example, +6 and -1 give 5, and a sum below
        // zero counts as 0.
        float sum = 0.0F;
        for (AttributeModifier m : off.func_111283_C(EntityEquipmentSlot.MAINHAND)
                .get(SharedMonsterAttributes.field_111264_e.func_111108_a())) {
            if (m.func_111169_c() == 0) sum += (float) m.func_111164_d();
        }
        return Math.max(0.0F, sum);
    }
    @SubscribeEvent public static void hurt(LivingHurtEvent e) {
        Entity src = e.getSource().func_76346_g();
        // a Thrust mark makes the next player hit deal 50% more
        EntityLivingBase target = e.getEntityLiving();
        // A missing MARK reads as 0, which is not greater than the current time value, so unmarked
        // targets are skipped; the mark is removed once used.
        if (target.getEntityData().func_74763_f(MARK) > target.field_70170_p.func_82737_E()
                && src instanceof EntityPlayer) {
            e.setAmount(e.getAmount() * 1.5F);
            target.getEntityData().func_82580_o(MARK);
        }
        // Only hits where both entity lookups on the source return the same player get the bonus;
        // this check and the client check come after the mark step, so the mark also applies to
        // those other hits.
        if (!(src instanceof EntityPlayer) || src != e.getSource().func_76364_f()
                || e.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer p = (EntityPlayer) src;
        // "Busy" is set around combo and counter hits, so damage dealt by hit() adds no off-hand
        // bonus, wears no off-hand item and adds no charge.
        if (!isDual(p) || data(p).func_74767_n("Busy")) return;
        ItemStack off = p.func_184592_cb();
        float str = data(p).func_74764_b("AtkStr") ? data(p).func_74760_g("AtkStr") : 1.0F;
        // Worked case: offDamage 5, strength 0.5 gives 0.2 + 0.25 × 0.8 = 0.4, so 5 × 0.8 × 0.4 =
        // 1.6 extra; at full strength it is 4.0.
        e.setAmount(e.getAmount() + offDamage(off) * OFF_RATIO * (0.2F + str * str * 0.8F));
        // Each bonus hit wears the off-hand item: boss weapons through func_77972_a with 1, others
        // through their own func_77644_a against the target.
        if (unique(off)) off.func_77972_a(1, p); else off.func_77973_b().func_77644_a(off, e.getEntityLiving(), p);
        setCharge(p, charge(p) + 12);
    }

    /** Counterstrike: while the window is active, the next attack on the player by a living attacker is negated,
     *  hitting the attacker back for twice the player's attack damage (see dmg()). */
    @SubscribeEvent public static void attacked(LivingAttackEvent e) {
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer p = (EntityPlayer) e.getEntityLiving();
        // "Counter" holds an expiry time; it reads 0 when unset, so the counter applies only until
        // 60 after COUNTER was triggered.
        if (data(p).func_74763_f("Counter") < p.field_70170_p.func_82737_E()) return;
        Entity a = e.getSource().func_76346_g();
        if (!(a instanceof EntityLivingBase)) return;
        // Cleared before the counterattack so a single window negates only one attack.
        data(p).func_74772_a("Counter", 0L);
        e.setCanceled(true);
        data(p).func_74757_a("Busy", true);
        // try/finally clears "Busy" even if the hit throws, otherwise hurt() would refuse the
        // off-hand bonus from then on.
        try { hit(p, (EntityLivingBase) a, dmg(p) * 2.0F, false); } finally { data(p).func_74757_a("Busy", false); }
        sound(p, SoundEvents.field_187767_eL, 1.5F);
        fx(p, (EntityLivingBase) a, EnumParticleTypes.CRIT_MAGIC, 25);
    }

    @SubscribeEvent public static void use(PlayerInteractEvent.RightClickItem e) {
        EntityPlayer p = e.getEntityPlayer();
        if (!isDual(p)) return;
        if (unique(p.func_184614_ca()) && e.getHand() == EnumHand.MAIN_HAND) return;   // boss weapons keep their own main-hand use
        // The client cannot read the server's data, so it judges fullness from the synced
        // clientCharge; both sides cancel the same clicks and stay in agreement.
        boolean full = p.field_70170_p.field_72995_K ? MessageDualCharge.clientCharge >= MAX : charge(p) >= MAX;
        if (!full && e.getHand() == EnumHand.MAIN_HAND) return;   // weapon abilities win a sub-full click
        e.setCanceled(true);   // off-hand clicks and full-meter clicks are taken over
        // Only the server's main-hand click runs a combo, and it rechecks the stored meter rather
        // than the synced copy.
        if (e.getHand() == EnumHand.OFF_HAND || p.field_70170_p.field_72995_K || charge(p) < MAX) return;
        Combo c = combo(p);
        EntityLivingBase t = target(p, c == Combo.CROSS ? 5.0 : 4.0);
        // COUNTER and FRENZY can fire with no target; the others need one. Because the meter is
        // reset only after this check, a miss keeps the full charge.
        if (t == null && c != Combo.COUNTER && c != Combo.FRENZY) return;
        setCharge(p, 0);
        float d = dmg(p);
        data(p).func_74757_a("Busy", true);
        try { switch (c) {
            case DANCE:
                for (int i = 0; i < 5; i++) hit(p, t, d * 0.6F, false);
                fx(p, t, EnumParticleTypes.SPELL_WITCH, 40); sound(p, SoundEvents.field_187730_dW, 1.4F); break;
            case CROSS:
                // Hits every living entity within 2 of the target's box except the player, the
                // target included, all with the piercing flag.
                for (EntityLivingBase o : p.field_70170_p.func_72872_a(EntityLivingBase.class, t.func_174813_aQ().func_186662_g(2.0)))
                    if (o != p) hit(p, o, d * 2.0F, true);
                fx(p, t, EnumParticleTypes.SWEEP_ATTACK, 6); sound(p, SoundEvents.field_187730_dW, 0.8F); break;
            case COUNTER:
                // the next attack on the player is countered by attacked() above
                data(p).func_74772_a("Counter", p.field_70170_p.func_82737_E() + 60L);
                fx(p, p, EnumParticleTypes.END_ROD, 20); sound(p, SoundEvents.field_187725_r, 1.6F); break;
            case CRUSH:
                hit(p, t, d * 1.5F, false); t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 4));
                t.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 60, 1));
                if (t instanceof EntityPlayer) ((EntityPlayer) t).func_190777_m(true);
                fx(p, t, EnumParticleTypes.EXPLOSION_NORMAL, 10); sound(p, SoundEvents.field_187928_hb, 0.8F); break;
            case FRENZY:
                p.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 120, 0));
                p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 120, 1));
                if (t != null) { hit(p, t, d, false); t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 100, 1)); }
                fx(p, p, EnumParticleTypes.DAMAGE_INDICATOR, 20); sound(p, SoundEvents.field_187861_gG, 1.2F); break;
            case PUNCHES:
                for (int i = 0; i < 4; i++) hit(p, t, d * 0.5F, false);
                Vec3d l = p.func_70040_Z(); t.func_70653_a(p, 2.0F, -l.field_72450_a, -l.field_72449_c);
                fx(p, t, EnumParticleTypes.CRIT, 30); sound(p, SoundEvents.field_187721_dT, 1.0F); break;
            case THRUST:
                hit(p, t, d * 1.5F, true);   // armor-pierce
                // The mark lasts 200 past the current time value and is consumed by hurt() on the
                // next player hit.
                t.getEntityData().func_74772_a(MARK, p.field_70170_p.func_82737_E() + 200L);   // next strike +50%
                fx(p, t, EnumParticleTypes.VILLAGER_HAPPY, 15); sound(p, SoundEvents.field_187734_u, 1.3F); break;
            default:   // TWIN
                hit(p, t, d, false); hit(p, t, d, false);
                fx(p, t, EnumParticleTypes.CRIT, 15); sound(p, SoundEvents.field_187727_dV, 1.0F); break;
        } } finally { data(p).func_74757_a("Busy", false); }
        p.func_184609_a(EnumHand.MAIN_HAND); p.func_184609_a(EnumHand.OFF_HAND);
    }

    // the player's current attack damage attribute
    private static float dmg(EntityPlayer p) {
        // Combos and the counter scale from this value, so a weaker main hand means weaker combos.
        return (float) p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
    }
    private static void hit(EntityPlayer p, EntityLivingBase t, float amount, boolean pierce) {
        // Zeroed before each hit so the loops in DANCE and PUNCHES and the double hit in TWIN can
        // each strike the same target back to back.
        t.field_70172_ad = 0;
        DamageSource s = DamageSource.func_76365_a(p);
        if (pierce) s.func_76348_h();
        t.func_70097_a(s, amount);
    }
    // the living entity in range closest to the player's line of sight
    private static EntityLivingBase target(EntityPlayer p, double range) {
        Vec3d eye = p.func_174824_e(1.0F), look = p.func_70040_Z();
        // Starting at 0.85 means only entities whose direction is within about 32 degrees of the
        // look vector qualify; the most aligned one wins, not the nearest.
        EntityLivingBase best = null; double bestScore = 0.85;
        for (EntityLivingBase o : p.field_70170_p.func_72872_a(EntityLivingBase.class, p.func_174813_aQ().func_186662_g(range))) {
            if (o == p || !o.func_70089_S()) continue;
            Vec3d to = o.func_174791_d().func_72441_c(0.0, o.field_70131_O / 2.0F, 0.0).func_178788_d(eye);
            // The box is only a prefilter; the distance to the target's mid-height is checked
            // against range plus the target's width.
            if (to.func_72433_c() > range + o.field_70130_N) continue;
            double dot = to.func_72432_b().func_72430_b(look);
            if (dot > bestScore) { bestScore = dot; best = o; }
        }
        return best;
    }
    private static void fx(EntityPlayer p, EntityLivingBase t, EnumParticleTypes type, int n) {
        ((WorldServer) p.field_70170_p).func_175739_a(type, t.field_70165_t, t.field_70163_u + t.field_70131_O * 0.6, t.field_70161_v, n, 0.4, 0.4, 0.4, 0.15);
    }
    private static void sound(EntityPlayer p, SoundEvent s, float pitch) {
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, s, SoundCategory.PLAYERS, 1.0F, pitch);
    }
}
