/*
 * Lets players socket up to two runes into each armor piece at an anvil, then turns the runes worn
 * across all armor into passive bonuses. The runes are stored as an int array of ordinals under
 * KEY in the stack's tag. runes() reads that array, worn() counts each rune type over the whole
 * armor inventory, and every handler works from that count map. Once a second on the server, the
 * tick handler sets attribute modifiers under fixed UUIDs and refreshes short potion effects. The
 * hurt handler heals attackers who wear vampire runes, then reduces, dodges or answers hits on the
 * wearer, and the client tooltip lists the socketed runes.
 */
package com.elrenor.crafts;

import com.elrenor.citadel.Fx;
import com.elrenor.citadel.TriElement;
import com.elrenor.magic.Rune;
import com.elrenor.registry.ModItems;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Rune puse pe armura la nicovala. 2 sloturi pe piesa.
 * Totul pasiv cat porti armura: stat bonuri prin UUID modifiers, efecte periodice,
 * reactii la lovituri. Thorns/flame/frost/venom reactioneaza doar la atacul melee.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class ArmorRunes {

    /**
     * Tag name shared by the anvil writer, runes() and the tooltip; renaming it makes runes
     * already on items unreadable.
     */
    public static final String KEY = "MTArmorRunes"; // int[] of Rune ordinals
    /**
     * anvil() checks this against the current array length, so a full piece simply gets no anvil
     * output.
     */
    public static final int PER_PIECE = 2;
    /**
     * Anvil level cost for each single rune added.
     */
    public static final int COST = 6;

    private ArmorRunes() { }

    /**
     * Whitelist checked by allowed(); rune items of any other type give no anvil result on armor.
     */
    static final Rune[] ALLOWED = {
            Rune.WARD, Rune.BULWARK, Rune.THORNS, Rune.VIGOR, Rune.REGEN,
            Rune.DODGE, Rune.SWIFT, Rune.DIG, Rune.LIGHT, Rune.FLAME,
            Rune.FROST, Rune.VENOM, Rune.VAMPIRE, Rune.STEADY };

    /**
     * Linear scan over the fourteen ALLOWED entries.
     */
    public static boolean allowed(Rune r) {
        for (Rune a : ALLOWED) if (a == r) return true;
        return false;
    }

    /**
     * A stack without a tag gives an empty array, and a tagged stack without KEY also gives an
     * empty array from the tag lookup.
     */
    public static int[] runes(ItemStack s) {
        return s.func_77942_o() ? s.func_77978_p().func_74759_k(KEY) : new int[0];
    }

    /** Rune effective aggregate over worn armor. */
    static Map<Rune, Integer> worn(EntityLivingBase e) {
        Map<Rune, Integer> m = new EnumMap<>(Rune.class);
        // merge adds 1 per socket, so two VIGOR runes on the helmet and one on the boots give
        // VIGOR=3; types that are not worn get no entry.
        for (ItemStack s : e.func_184193_aE())
            for (int r : runes(s)) m.merge(Rune.byMeta(r), 1, Integer::sum);
        return m;
    }

    /**
     * A missing key means the rune is not worn, so it counts as 0.
     */
    static int countOf(Map<Rune, Integer> m, Rune r) {
        Integer v = m.get(r);
        return v == null ? 0 : v;
    }

    @SubscribeEvent
    public static void anvil(AnvilUpdateEvent e) {
        ItemStack left = e.getLeft();
        ItemStack right = e.getRight();
        // Only armor on the left and a rune item on the right give an output; returning without
        // setOutput leaves the anvil to its normal behavior.
        if (!TriElement.isArmor(left) || right.func_77973_b() != ModItems.RUNE) return;
        Rune rune = Rune.byMeta(right.func_77960_j());
        int[] current = runes(left);
        if (!allowed(rune) || current.length >= PER_PIECE) return;
        // Works on a copy so the input armor stays as it is until the player takes the result.
        ItemStack out = left.func_77946_l();
        // Appends one ordinal: a piece holding [WARD] becomes [WARD, rune], and the length check
        // above caps this at PER_PIECE.
        int[] grown = Arrays.copyOf(current, current.length + 1);
        grown[current.length] = rune.ordinal();
        // A stack may have no tag yet, and writing KEY needs one.
        if (!out.func_77942_o()) out.func_77982_d(new NBTTagCompound());
        out.func_77978_p().func_74782_a(KEY, new NBTTagIntArray(grown));
        e.setOutput(out);
        e.setCost(COST);
        e.setMaterialCost(1); // consumam 1 sa punem
    }

    // === PASSIVE EFFECTS =========================================================

    static final UUID HP = UUID.fromString("6e1b4c2a-8d3f-4b71-9a52-1c7d3e9f2a01");
    /**
     * Fixed ids let mod() find and replace this class's own modifiers on later ticks instead of
     * adding new ones.
     */
    static final UUID SPD = UUID.fromString("6e1b4c2a-8d3f-4b71-9a52-1c7d3e9f2a02");
    static final UUID KB = UUID.fromString("6e1b4c2a-8d3f-4b71-9a52-1c7d3e9f2a03");

    /** Idempotent modifier set (clears our id first so repeated gear swaps don't stack). */
    static void mod(EntityLivingBase e, IAttribute a, UUID id, double v, int op) {
        // Entities without this attribute are skipped.
        IAttributeInstance i = e.func_110148_a(a);
        if (i == null) return;
        AttributeModifier old = i.func_111127_a(id);
        // An unchanged amount needs no work, which keeps the once-a-second call cheap.
        if (old != null && old.func_111164_d() == v) return;
        if (old != null) i.func_188479_b(id);
        // A zero amount leaves the modifier removed, so taking off the last rune of a kind clears
        // its bonus.
        if (v != 0) i.func_111121_a(new AttributeModifier(id, "Runa de armadura", v, op));
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase ent = e.getEntityLiving();
        // Server side only, players only, and only when the tick counter modulo 20 is 3, so this
        // work runs once every 20 ticks.
        if (ent.field_70170_p.field_72995_K || !(ent instanceof EntityPlayer)
                || ent.field_70173_aa % 20 != 3) return;
        Map<Rune, Integer> m = worn(ent);
        // Operation 0 adds a flat amount: two VIGOR runes give +4.0 max health.
        mod(ent, SharedMonsterAttributes.field_111267_a, HP, 2.0 * countOf(m, Rune.VIGOR), 0);
        // Operation 1 scales the base value: two SWIFT runes give +10% movement speed.
        mod(ent, SharedMonsterAttributes.field_111263_d, SPD, 0.05 * countOf(m, Rune.SWIFT), 1);
        // Adds 0.15 knockback resistance per STEADY rune.
        mod(ent, SharedMonsterAttributes.field_111266_c, KB, 0.15 * countOf(m, Rune.STEADY), 0);
        // Clamps health so it never stays above a max that just dropped because VIGOR runes came
        // off.
        if (ent.func_110143_aJ() > ent.func_110138_aP()) ent.func_70606_j(ent.func_110138_aP());

        // periodic auras (2 runes of a kind = effect on you, light needs 1)
        if (countOf(m, Rune.REGEN) >= 2)
            ent.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 60, 0, true, false));
        // Each aura lasts 60 ticks and is reapplied every 20, so it stays on while the runes are
        // worn and fades within about three seconds after they come off.
        if (countOf(m, Rune.DIG) >= 2)
            ent.func_70690_d(new PotionEffect(MobEffects.field_76422_e, 60, 0, true, false));
        if (countOf(m, Rune.BULWARK) >= 2)
            ent.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 60, 0, true, false));
        // 260 ticks is far longer than the 20-tick refresh, so this effect lingers about 13
        // seconds after the rune comes off.
        if (countOf(m, Rune.LIGHT) >= 1)
            ent.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 260, 0, true, false));
    }

    // === REACTIONS ===============================================================

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        EntityLivingBase victim = e.getEntityLiving();
        // Rune reactions are decided on the server only.
        if (victim.field_70170_p.field_72995_K) return;
        DamageSource src = e.getSource();

        // vampire - I heal when I hit
        if (src.func_76346_g() instanceof EntityLivingBase && src.func_76364_f() == src.func_76346_g()) {
            // This runs before the victim check below, so an attacker with VAMPIRE runes heals
            // even when the victim wears none. It needs a direct hit, with the immediate and true
            // source being the same. Example: 10 damage with two VAMPIRE runes heals 10 * 0.04 * 2
            // = 0.8.
            int vamp = countOf(worn((EntityLivingBase) src.func_76346_g()), Rune.VAMPIRE);
            if (vamp > 0)
                ((EntityLivingBase) src.func_76346_g())
                        .func_70691_i(e.getAmount() * 0.04F * vamp);
        }

        Map<Rune, Integer> m = worn(victim);
        // With no runes worn there is no ward, dodge or retaliation. Ward below scales magic
        // damage by 1 - 0.08 per rune, with a floor of 0.2: three WARD runes leave 76% of the
        // damage.
        if (m.isEmpty()) return;

        // ward - magic damage takes less
        if (src.func_82725_o())
            e.setAmount(e.getAmount() * Math.max(0.2F, 1F - 0.08F * countOf(m, Rune.WARD)));

        // Melee means the attacker hit directly; thorns-type damage is left out so that thorns
        // runes on two fighters cannot set each other off back and forth.
        boolean melee = src.func_76364_f() instanceof EntityLivingBase
                && src.func_76364_f() == src.func_76346_g()
                && !"thorns".equals(src.func_76355_l());

        // dodge - small chance to cancel a melee hit
        if (melee && victim.func_70681_au().nextFloat() < 0.03F * countOf(m, Rune.DODGE)) {
            // The chance is 3% per DODGE rune, so two runes cancel 6% of melee hits; a cancelled
            // hit also skips the reactions below.
            e.setCanceled(true);
            Fx.fx(victim.field_70170_p, EnumParticleTypes.CLOUD, victim.field_70165_t,
                    victim.field_70163_u + 1, victim.field_70161_v, 8, 0.3, 0.4, 0.3, 0.02);
            return;
        }

        if (melee) {
            // Each reaction scales with its rune count: two THORNS deal 2 damage back, two FLAME
            // set the attacker on fire for 4 seconds, and two FROST or VENOM give 80-tick effects.
            EntityLivingBase attacker = (EntityLivingBase) src.func_76364_f();
            if (countOf(m, Rune.THORNS) > 0)
                attacker.func_70097_a(DamageSource.func_92087_a(victim),
                        countOf(m, Rune.THORNS));
            if (countOf(m, Rune.FLAME) > 0)
                attacker.func_70015_d(2 * countOf(m, Rune.FLAME));
            if (countOf(m, Rune.FROST) > 0)
                attacker.func_70690_d(new PotionEffect(MobEffects.field_76421_d,
                        40 * countOf(m, Rune.FROST), 1));
            if (countOf(m, Rune.VENOM) > 0)
                attacker.func_70690_d(new PotionEffect(MobEffects.field_76436_u,
                        40 * countOf(m, Rune.VENOM), 0));
        }
    }

    // === TOOLTIP =================================================================

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void tooltip(ItemTooltipEvent e) {
        // Any item with runes under KEY gets these lines, not only armor.
        int[] ids = runes(e.getItemStack());
        if (ids.length == 0) return;
        List<String> t = e.getToolTip();
        // Inserts right after the first line, or at 0 if the list is empty; at++ keeps the header
        // and rune lines in order above the later lines.
        int at = Math.min(1, t.size());
        t.add(at++, TextFormatting.DARK_AQUA + I18n.func_74837_a("tip.elrenor.armor_runes",
                ids.length, PER_PIECE));
        for (int m : ids) {
            Rune rune = Rune.byMeta(m);
            // Each line shows the rune's name and an armor-specific description key built from
            // rune.id.
            t.add(at++, TextFormatting.AQUA + " " + I18n.func_74838_a(rune.nameKey())
                    + TextFormatting.GRAY + ": " + I18n.func_74838_a("armorrune.elrenor." + rune.id));
        }
    }
}
