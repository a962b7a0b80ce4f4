/*
 * Stores an element index and a level in an item's NBT tag, then turns those tags into combat
 * effects through Forge event handlers. The hurt handler first applies the attacker's held weapon
 * element to the victim, then lets the victim's worn pieces strike back or, for void, cancel the
 * hit. The attack and tick handlers grant immunities once the worn levels of one element add up to
 * at least 4, and the tooltip handler adds the element lines on the client. The handlers share the
 * two NBT keys and the index order used by NAMES, COLORS and strike.
 */
package com.elrenor.citadel;

import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.legend.ItemLegendary;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Elemental weapon &amp; armor forging (fire / frost / venom / void), levels I–III.
 * <p>
 * Weapons: melee or bow hits apply the element: fire sets the target ablaze, frost slows, venom poisons.
 * Void weapons have a per-level chance on hit of an armor-bypassing portal strike that also blinds.
 * <p>
 * Armor: worn pieces retaliate against direct attackers; void armor may negate the hit instead.
 * A total level of 4+ in one element grants immunity —
 * Fire = fire damage and burning, Frost = slowness, Venom = poison, Void = blindness.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class TriElement
{
    private TriElement() {}

    /**
     * The stored index also selects entries in NAMES, COLORS and the strike switch, so all of them
     * must keep the same order.
     */
    public static final String KEY = "MTTriElem";   // 0 fire · 1 frost · 2 venom · 3 void
    public static final String LVL = "MTTriLvl";    // 1..3
    /**
     * Caps the level that armor retaliation uses, because summed worn levels can exceed 3.
     */
    public static final int MAX = 3;

    public static final String[] NAMES = {"fire", "frost", "venom", "void"};
    public static final TextFormatting[] COLORS = {
            TextFormatting.GOLD, TextFormatting.AQUA, TextFormatting.GREEN, TextFormatting.LIGHT_PURPLE};

    // ── detection ─────────────────────────────────────────────────────────────

    public static boolean accepts(ItemStack s)
    {
        // Rejects empty stacks and any stack whose count is not exactly 1, so stacked items cannot
        // be forged.
        if (s.func_190926_b() || s.func_190916_E() != 1) return false;
        Item it = s.func_77973_b();
        return it instanceof ItemTinkerTool || it instanceof ItemModularArmor
                || it instanceof ItemArmor || it instanceof ItemSword
                || it instanceof ItemTool || it instanceof ItemBow
                || it instanceof ItemLegendary || it instanceof ItemShield;
    }

    public static boolean isArmor(ItemStack s)
    {
        // Covers both vanilla and modular armor; hurt uses this to stop held armor acting as a
        // weapon, and tooltip uses it to choose the armor or weapon description.
        return s.func_77973_b() instanceof ItemArmor || s.func_77973_b() instanceof ItemModularArmor;
    }

    public static int element(ItemStack s)
    {
        // Returns -1 when the stack has no tag or no element key; 0 is a real element (fire), so
        // callers must test for a negative value, not for zero.
        return s.func_77942_o() && s.func_77978_p().func_74764_b(KEY) ? s.func_77978_p().func_74762_e(KEY) : -1;
    }

    public static int level(ItemStack s)
    {
        // An unforged stack reports level 0, which keeps it from adding to armor totals.
        return element(s) < 0 ? 0 : s.func_77978_p().func_74762_e(LVL);
    }

    public static void set(ItemStack s, int element, int level)
    {
        // Creates the tag first so the two writes never run against a stack without one; neither
        // value is range-checked here.
        if (!s.func_77942_o()) s.func_77982_d(new NBTTagCompound());
        s.func_77978_p().func_74768_a(KEY, element);
        s.func_77978_p().func_74768_a(LVL, level);
    }

    public static int armor(EntityLivingBase e, int element)
    {
        int n = 0;
        // Adds the levels of matching worn pieces, not their count; for example, frost II boots
        // plus frost II leggings give 4, which reaches the immunity threshold. Unforged pieces
        // return -1 and never match.
        for (ItemStack a : e.func_184193_aE()) if (element(a) == element) n += level(a);
        return n;
    }

    // ── on-hit effects ────────────────────────────────────────────────────────

    static void strike(EntityLivingBase attacker, EntityLivingBase target, int element, int level)
    {
        switch (element)
        {
            // Burn time grows by two seconds per level: level 3 gives 2 + 6 = 8 seconds.
            case 0: target.func_70015_d(2 + 2 * level); break;                                                   // fire
            // Level 2 gives 40 + 40 = 80 ticks at amplifier 1; the same formulas apply to poison
            // with a 60-tick base.
            case 1: target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40 + 20 * level, level - 1)); break; // slowness
            case 2: target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 60 + 20 * level, level - 1)); break; // poison
            default:                                                                                               // void: proc, else nothing
                // Any element other than 0 to 2 lands here; the proc chance is 10% per level, so
                // level 3 procs on 30% of hits.
                if (attacker.func_70681_au().nextFloat() < 0.10f * level)
                {
                    // Zeroed so the extra damage call is not absorbed by the invulnerability
                    // window left by the hit being processed.
                    target.field_70172_ad = 0;
                    // Armor-bypassing magic damage with the attacker as both sources, dealing 3
                    // per level, so 9 at level 3.
                    target.func_70097_a(DamageSource.func_76354_b(attacker, attacker)
                                    .func_76348_h(), 3f * level);                                   // portal rip
                    target.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, 0));         // blindness
                    Fx.fx(target.field_70170_p, EnumParticleTypes.PORTAL,
                            target.field_70165_t, target.field_70163_u + target.field_70131_O / 2, target.field_70161_v,
                            20, 0.3, 0.5, 0.3, 0.5);
                }
                break;
        }
        // Void shows its own portal burst only when it procs, so the generic particles are skipped
        // for it.
        if (element != 3)
            Fx.fx(target.field_70170_p, Fx.particle(element),
                    target.field_70165_t, target.field_70163_u + target.field_70131_O / 2, target.field_70161_v,
                    4 + 2 * level, 0.3, 0.4, 0.3, 0.02);
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e)
    {
        EntityLivingBase victim = e.getEntityLiving();
        // All effects run on the server side only.
        if (victim.field_70170_p.field_72995_K) return;

        // weapon hits (direct melee or arrow)
        if (e.getSource().func_76346_g() instanceof EntityLivingBase && !"thorns".equals(e.getSource().func_76355_l()))
        {
            EntityLivingBase attacker = (EntityLivingBase) e.getSource().func_76346_g();
            ItemStack held = attacker.func_184614_ca();
            // The hit counts as melee when the attacker itself is the immediate source. A bow hit
            // also requires the attacker to be holding a bow when the arrow lands, not when it was
            // fired.
            boolean melee = e.getSource().func_76364_f() == attacker;
            boolean bow = e.getSource().func_76364_f() instanceof EntityArrow
                    && held.func_77973_b() instanceof ItemBow;
            int el = element(held);
            if (el >= 0 && (melee || bow) && !isArmor(held)) strike(attacker, victim, el, level(held));
        }

        // victim's own worn elemental armor retaliates
        if (e.getSource().func_76364_f() instanceof EntityLivingBase
                && e.getSource().func_76364_f() == e.getSource().func_76346_g()
                && !"thorns".equals(e.getSource().func_76355_l()))
        {
            // Retaliation needs the immediate source to be the attacker itself, so arrows and
            // other projectiles never trigger it.
            EntityLivingBase attacker = (EntityLivingBase) e.getSource().func_76364_f();
            for (int el = 0; el < 4; el++)
            {
                // This is a summed level; for example, void pieces at levels 2 and 3 give 5, and
                // strike later caps that value at MAX.
                int pieces = armor(victim, el);
                if (pieces <= 0) continue;
                if (el == 3)
                {
                    // The chance of negating the hit is 4% per summed level, so a total of 5 gives
                    // 20%. Cancelling then returns, so no further retaliation runs for this hit.
                    if (victim.func_70681_au().nextFloat() < 0.04f * pieces)
                    {
                        e.setCanceled(true);                                                   // void: hit negated
                        Fx.fx(victim.field_70170_p, EnumParticleTypes.PORTAL, victim.field_70165_t,
                                victim.field_70163_u + 1, victim.field_70161_v, 30, 0.4, 0.6, 0.4, 0.6);
                        return;
                    }
                }
                else strike(victim, attacker, el, Math.min(MAX, pieces));
            }
        }
    }

    @SubscribeEvent
    public static void attack(LivingAttackEvent e)
    {
        EntityLivingBase victim = e.getEntityLiving();
        if (victim.field_70170_p.field_72995_K) return;
        // Cancels fire-type attacks before any damage is applied once worn fire levels total 4 or
        // more.
        if (e.getSource().func_76347_k() && armor(victim, 0) >= 4) e.setCanceled(true);        // fire immunity
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingUpdateEvent e)
    {
        EntityLivingBase p = e.getEntityLiving();
        if (p.field_70170_p.field_72995_K || !(p instanceof EntityPlayer)
                || p.field_70173_aa % 10 != 0) return;
        if (armor(p, 0) >= 4 && p.func_70027_ad()) p.func_70066_B();                          // extinguish
        if (armor(p, 1) >= 4) p.func_184589_d(MobEffects.field_76421_d);                       // slowness guard
        if (armor(p, 2) >= 4) p.func_184589_d(MobEffects.field_76436_u);                       // poison guard
        if (armor(p, 3) >= 4) p.func_184589_d(MobEffects.field_82731_v);                       // blindness immunity
    }

    // ── tooltips ──────────────────────────────────────────────────────────────

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void tooltip(ItemTooltipEvent e)
    {
        int el = element(e.getItemStack());
        if (el < 0) return;
        List<String> tip = e.getToolTip();
        String elem = I18n.func_74838_a("triforge.elrenor.elem." + NAMES[el]);
        // Inserts at index 1, just below the item name, or at index 0 when the tooltip is empty.
        tip.add(Math.min(1, tip.size()), COLORS[el] + I18n.func_74837_a("triforge.elrenor.forged",
                elem, Ascension.roman(level(e.getItemStack()))));
        // element description, word-wrapped below the forged line
        String lore = I18n.func_74838_a("triforge.elrenor." + (isArmor(e.getItemStack()) ? "armor." : "weapon.") + NAMES[el]);
        // Places the wrapped description directly under the forged line; the font renderer splits
        // it at a width of 200 pixels.
        int pos = Math.min(2, tip.size());
        for (String line : Minecraft.func_71410_x().field_71466_p.func_78271_c(lore, 200))
            tip.add(pos++, TextFormatting.GRAY + " " + line);
    }

    static EntityEquipmentSlot[] ARMOR = {
            EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
            EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};
}
