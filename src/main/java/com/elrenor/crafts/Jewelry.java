/*
 * Lets accessories carry a gem index in their NBT and turns worn gems into player bonuses. anvil
 * writes the index under KEY when a gem is combined with an unsocketed accessory, and gem reads it
 * back. worn tallies those indices across the Accessories handler's slots, and every server
 * handler works from that tally. tick re-applies attribute modifiers through ArmorRunes.mod and
 * short potion effects once a second. The hurt, fall and xp handlers adjust damage, the fall
 * multiplier and orb value from the same counts, and the client tooltip names the socketed gem.
 */
package com.elrenor.crafts;

import com.elrenor.gear.Accessories;
import com.elrenor.gear.ItemAccessory;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerPickupXpEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Gems socketed into accessories. A gem anvilled onto an accessory turns it into a jewel; jewels
 * worn in the Accessories slots grant stat bonuses and passives that scale with the worn count,
 * re-applied on a timer.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Jewelry {

    /**
     * NBT integer key holding the gem ordinal; anvil writes it, and gem and the tooltip read it.
     */
    public static final String KEY = "MTGem";

    private Jewelry() {}

    /** Gem ordinal socketed in this accessory, or -1. */
    public static int gem(ItemStack a) {
        // Returns -1 when the stack has no tag or the tag lacks KEY; otherwise it returns the
        // stored integer as is, so callers range-check it themselves.
        return a.func_77942_o() && a.func_77978_p().func_74764_b(KEY) ? a.func_77978_p().func_74762_e(KEY) : -1;
    }

    /** Worn-trinket gem counts for a player. */
    static int[] worn(EntityPlayer p) {
        // One counter per Gem ordinal, all zero; returned unchanged when the player has no
        // accessory handler, so callers can always index it.
        int[] c = new int[Gem.values().length];
        IItemHandlerModifiable inv = Accessories.of(p);
        if (inv == null) return c;
        // Each slot adds at most one count, e.g. two ruby jewels and one topaz give c[RUBY]=2 and
        // c[TOPAZ]=1; stored values outside the Gem range are skipped.
        for (int i = 0; i < inv.getSlots(); i++) {
            int g = gem(inv.getStackInSlot(i));
            if (g >= 0 && g < c.length) c[g]++;
        }
        return c;
    }

    /**
     * Rescans every accessory slot on each call.
     */
    static int countWorn(EntityPlayer p, Gem g) { return worn(p)[g.ordinal()]; }

    /** Gem + unsocketed accessory at the anvil → that gem's jewel. */
    @SubscribeEvent
    public static void anvil(AnvilUpdateEvent e) {
        ItemStack left = e.getLeft(), right = e.getRight();
        if (left.func_77973_b() instanceof ItemAccessory && right.func_77973_b() == ModItems.GEM) {
            // Returning without an output leaves the anvil result empty, so a jewel cannot be
            // re-socketed or have its gem replaced.
            if (gem(left) >= 0) return; // already socketed
            // Works on a copy so the accessory in the input slot is not altered before the player
            // takes the result.
            ItemStack out = left.func_77946_l();
            if (!out.func_77942_o()) out.func_77982_d(new NBTTagCompound());
            // The gem's metadata becomes the ordinal, capped at the last Gem so a too-high damage
            // value stores the final gem.
            out.func_77978_p().func_74768_a(KEY, Math.min(Gem.values().length - 1, right.func_77960_j()));
            e.setOutput(out);
            // Costs 8 levels and consumes one gem from the right slot.
            e.setCost(8);
            e.setMaterialCost(1);
        }
    }

    // ---------------- worn-count passives, re-applied on a timer ----------------
    static final UUID HP = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d01");
    /**
     * Fixed UUIDs, one per boosted attribute, passed to ArmorRunes.mod on every refresh so each
     * attribute's jewel bonus is always keyed by the same id.
     */
    static final UUID SPD = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d02");
    static final UUID ARM = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d03");
    static final UUID TGH = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d04");
    static final UUID DMG = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d05");
    static final UUID LCK = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d06");
    static final UUID KB = UUID.fromString("9a2c1e7b-3d4f-4a61-8b52-2e6f1a9c3d07");

    @SubscribeEvent
    public static void tick(LivingEvent.LivingUpdateEvent e) {
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K) return;
        // Runs once per 20 ticks, at ticks 11, 31, 51 and so on, server-side players only.
        if (e.getEntityLiving().field_70173_aa % 20 != 11) return;
        EntityPlayer p = (EntityPlayer) e.getEntityLiving();
        // Counts are scanned once and reused for every bonus below.
        int[] n = worn(p);
        // Bonuses scale linearly with count, e.g. 3 rubies give 12 max health; ArmorRunes.mod is
        // still called with amount 0 when none are worn.
        ArmorRunes.mod(p, SharedMonsterAttributes.field_111267_a, HP, 4.0 * n[Gem.RUBY.ordinal()], 0);                 // +hearts (HP)
        ArmorRunes.mod(p, SharedMonsterAttributes.field_111263_d, SPD, 0.08 * n[Gem.TOPAZ.ordinal()], 1);             // +speed
        ArmorRunes.mod(p, SharedMonsterAttributes.field_188791_g, ARM, 2.0 * n[Gem.BLACK_DIAMOND.ordinal()], 0);      // +armor
        ArmorRunes.mod(p, SharedMonsterAttributes.field_189429_h, TGH, 2.0 * n[Gem.ONYX.ordinal()], 0);               // +toughness
        ArmorRunes.mod(p, SharedMonsterAttributes.field_111264_e, DMG, 1.0 * n[Gem.TOURMALINE.ordinal()], 0);        // +damage
        ArmorRunes.mod(p, SharedMonsterAttributes.field_188792_h, LCK, 1.0 * n[Gem.JADE.ordinal()], 0);              // +luck
        ArmorRunes.mod(p, SharedMonsterAttributes.field_111266_c, KB, 0.25 * n[Gem.AQUAMARINE.ordinal()], 0);         // +knockback resist
        // Removing a ruby lowers max health, so current health is pulled down to the new maximum.
        if (p.func_110143_aJ() > p.func_110138_aP()) p.func_70606_j(p.func_110138_aP());                        // clamp health to max
        // gem passives (brief short effects, refreshed while worn)
        if (n[Gem.SAPPHIRE.ordinal()] > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76427_o, 60, 0, true, false)); // Water Breathing
        if (n[Gem.OPAL.ordinal()] > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 260, 0, true, false)); // Night Vision (Opal)
        if (n[Gem.AMBER.ordinal()] > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76422_e, 60, n[Gem.AMBER.ordinal()] - 1, true, false)); // Haste
        if (n[Gem.ASTRALITE.ordinal()] > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 60, n[Gem.ASTRALITE.ordinal()] - 1, true, false)); // Jump Boost (Astralite)
        if (n[Gem.SPINEL.ordinal()] > 0) p.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 60, 0, true, false)); // Fire Resist (Spinel)
        // Ticks with a remainder of 11 modulo 100 are also 11 modulo 20, so this heals count
        // health every 5 seconds, e.g. 2 peridots heal one heart.
        if (n[Gem.PERIDOT.ordinal()] > 0 && p.field_70173_aa % 100 == 11) p.func_70691_i(n[Gem.PERIDOT.ordinal()]); // slow regen (Peridot)
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        EntityLivingBase t = e.getEntityLiving();
        if (t.field_70170_p.field_72995_K) return;
        DamageSource s = e.getSource();
        // Only direct hits where the attacking player is also the immediate source, so a player's
        // arrows and other projectiles are excluded.
        if (s.func_76346_g() instanceof EntityPlayer && s.func_76364_f() == s.func_76346_g()) {
            EntityPlayer a = (EntityPlayer) s.func_76346_g();
            int[] n = worn(a);
            // Heals 5% of the hit per sanguinite, taken before the Garnet bonus, e.g. 8 damage
            // with 2 worn heals 0.8.
            if (n[Gem.SANGUINITE.ordinal()] > 0) a.func_70691_i(e.getAmount() * 0.05f * n[Gem.SANGUINITE.ordinal()]); // lifesteal
            // Below half max health, adds 1.5 damage per garnet, e.g. 2 garnets add 3.
            if (n[Gem.GARNET.ordinal()] > 0 && a.func_110143_aJ() < a.func_110138_aP() * 0.5f)
                e.setAmount(e.getAmount() + 1.5f * n[Gem.GARNET.ordinal()]); // berserk at low HP
        }
        if (t instanceof EntityPlayer) {
            int[] n = worn((EntityPlayer) t);
            // Each amethyst cuts projectile damage by 12%, floored at 30%: 3 give a 0.64
            // multiplier, 5 give 0.4, and 6 or more hit the 0.3 floor.
            if (s.func_76352_a()) // projectile damage reduction per worn Amethyst, down to 30%
                e.setAmount(e.getAmount() * Math.max(0.3f, 1f - 0.12f * n[Gem.AMETHYST.ordinal()]));
            // Reflects 1.5 per sulfur onto a living direct attacker; the reflected hit is thorns
            // damage, and skipping incoming thorns stops two wearers bouncing damage back and
            // forth.
            if (n[Gem.SULFUR.ordinal()] > 0 && s.func_76364_f() instanceof EntityLivingBase && s.func_76364_f() == s.func_76346_g() // thorns
                    && !"thorns".equals(s.func_76355_l()))
                s.func_76364_f().func_70097_a(DamageSource.func_92087_a(t), 1.5f * n[Gem.SULFUR.ordinal()]);
        }
    }

    /** Celestite — fall damage halved per worn gem; two or more negate it. */
    @SubscribeEvent
    public static void fall(LivingFallEvent e) {
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K) return;
        int n = countWorn((EntityPlayer) e.getEntityLiving(), Gem.CELESTITE);
        // Multiplier factor is 1-0.5n clamped at 0, so one gem halves fall damage and two or more
        // cancel it.
        if (n > 0) e.setDamageMultiplier(e.getDamageMultiplier() * Math.max(0f, 1f - 0.5f * n));
    }

    /** Citrine — more XP. */
    @SubscribeEvent
    public static void xp(PlayerPickupXpEvent e) {
        int n = countWorn(e.getEntityPlayer(), Gem.CITRINE);
        // Zero-value orbs are left alone; ceil rounds up, so a 7-point orb with one citrine
        // becomes ceil(8.05)=9.
        if (n > 0 && e.getOrb().field_70530_e > 0)
            e.getOrb().field_70530_e = (int) Math.ceil(e.getOrb().field_70530_e * (1.0 + 0.15 * n));
    }

    @SubscribeEvent @SideOnly(Side.CLIENT)
    public static void tooltip(ItemTooltipEvent e) {
        int g = gem(e.getItemStack());
        if (g < 0) return;
        List<String> tip = e.getToolTip();
        // Inserts just below the item name line, or at the top when the tooltip is empty.
        int at = Math.min(1, tip.size());
        // Display name of the gem item whose metadata equals the stored ordinal.
        String gem = new ItemStack(ModItems.GEM, 1, g).func_82833_r();
        tip.add(at++, TextFormatting.LIGHT_PURPLE + I18n.func_74837_a("tip.elrenor.jewel", new Object[] { gem }));
        // Lowercased enum name forms the lang key, e.g. RUBY reads jewel.elrenor.ruby.
        tip.add(at, TextFormatting.GRAY + " " + I18n.func_74838_a("jewel.elrenor." + Gem.values()[g].name().toLowerCase(Locale.ROOT)));
    }
}
