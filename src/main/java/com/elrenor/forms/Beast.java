/*
 * Implements the beast form: a player steps through up to three escalating modes that grant
 * effects and bonus health while draining an energy pool, and can spend energy on a beam blast.
 * State lives in the player's form tag under short keys: kind B, energy X, mastery M, mode S, pyre
 * end time Until, pyre cooldown Cd and blast cooldown Cd2, with energy written through
 * Forms.setExtra. Mastery, earned by hits, predicted kills and blasts, decides the highest mode
 * press can reach. setMode applies every mode change with its health, cooldown and sound side
 * effects, tick runs upkeep and drain, and attack and defend adjust damage through each
 * BeastKind's element.
 */
package com.elrenor.forms;

import com.elrenor.Pvp;
import com.elrenor.fx.WeaponFx;
import com.elrenor.registry.ModSounds;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.BlockLiquid;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

final class Beast implements Forms.Handler
{
    static final Beast INSTANCE = new Beast();

    /**
     * Mode numbers, with 0 meaning untransformed; several effect amplifiers are computed from
     * them, such as m - 1 in tick.
     */
    static final int CLOAK = 1, AURORA = 2, PYRE = 3;
    /**
     * Mastery thresholds; addMastery caps mastery at 1000, so PYRE is unlocked only at the cap
     * itself.
     */
    static final int AURORA_AT = 400, PYRE_AT = 1000;
    /**
     * Values in ticks: the blast cooldown of 400 is 20 seconds, the pyre cooldown of 6000 is 5
     * minutes, and pyre lasts at most 600 ticks, or 30 seconds.
     */
    static final int BLAST_COST = 25, BLAST_CD = 400, PYRE_CD = 6000, PYRE_MAX = 600;
    /**
     * Fixed modifier id, so health() can find and remove the previous bonus before adding a new
     * one.
     */
    static final UUID HP = UUID.fromString("8c3e4f62-9b5a-4d3c-be77-e2df1a349d01");

    private Beast() {}

    /**
     * byIndex clamps the stored number, so any value maps to some kind.
     */
    static BeastKind kind(EntityPlayer p) { return BeastKind.byIndex(Forms.tag(p).func_74762_e("B")); }

    static int energy(EntityPlayer p) { return Forms.tag(p).func_74762_e("X"); }

    static void addEnergy(EntityPlayer p, int n)
    {
        // Clamps to 0..100 and writes only on change, e.g. 98 + 5 stores 100, while 100 + 1 writes
        // nothing.
        int c = Math.max(0, Math.min(100, energy(p) + n));

        if (c != energy(p))
            Forms.setExtra(p, c);
    }

    static int mastery(EntityPlayer p) { return Forms.tag(p).func_74762_e("M"); }

    static void addMastery(EntityPlayer p, int n)
    {
        // Each unlock message fires only on the call that crosses its threshold, e.g. 395 + 10
        // gives 405 and announces aurora once.
        int before = mastery(p), after = Math.min(1000, before + n);
        Forms.tag(p).func_74768_a("M", after);

        if (before < AURORA_AT && after >= AURORA_AT)
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.form.beast.aurora_unlocked"));

        if (before < PYRE_AT && after >= PYRE_AT)
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.form.beast.pyre_unlocked"));
    }

    static int mode(EntityPlayer p) { return Forms.tag(p).func_74762_e("S"); }

    static int maxMode(EntityPlayer p)
    {
        int m = mastery(p);
        // Mastery 420 gives AURORA, 1000 gives PYRE, and anything below 400 gives CLOAK.
        return m >= PYRE_AT ? PYRE : m >= AURORA_AT ? AURORA : CLOAK;
    }

    /**
     * The old HP modifier is removed first so bonuses never stack, a v of 0 leaves none, and
     * current health is then lowered to the new maximum if it exceeds it.
     */
    private static void health(EntityPlayer p, double v)
    {
        IAttributeInstance attr = p.func_110148_a(SharedMonsterAttributes.field_111267_a);
        AttributeModifier m = attr.func_111127_a(HP);

        if (m != null)
            attr.func_111124_b(m);

        if (v != 0)
            attr.func_111121_a(new AttributeModifier(HP, "Besta", v, 0));

        if (p.func_110143_aJ() > p.func_110138_aP())
            p.func_70606_j(p.func_110138_aP());
    }

    static void setMode(EntityPlayer p, int m)
    {
        int old = mode(p);
        Forms.tag(p).func_74768_a("S", m);

        // The end time is checked every tick by tick(), which switches the form off once world
        // time reaches it.
        if (m == PYRE)
            Forms.tag(p).func_74772_a("Until", p.field_70170_p.func_82737_E() + PYRE_MAX);

        // Bonus health is +8 in aurora, +4 in cloak and none in pyre or off.
        health(p, m == AURORA ? 8 : m == CLOAK ? 4 : 0);

        // Every exit from pyre (timeout, empty energy, press or stop) starts the 5-minute pyre
        // cooldown and applies three timed effects lasting 60, 60 and 30 seconds.
        if (old == PYRE && m != PYRE)
        {
            Forms.tag(p).func_74772_a("Cd", p.field_70170_p.func_82737_E() + PYRE_CD);
            p.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 1200, 1));
            p.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 1200, 1));
            p.func_70690_d(new PotionEffect(MobEffects.field_76438_s, 600, 2));
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.beast.pyre_end"), true);
        }

        Forms.sync(p);
        BeastKind k = kind(p);
        // Switching off plays the off sound; pyre lowers the pitch to 0.7 and aurora raises it to
        // 1.2.
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, m == 0 ? ModSounds.BEAST_OFF : ModSounds.BEAST_MODE, SoundCategory.PLAYERS, 1.2F, m == PYRE ? 0.7F : (m == AURORA ? 1.2F : 1.0F));

        // The variant packs kind and mode as kind index × 10 + mode, e.g. VOLTHAR (index 2) in
        // aurora sends 22.
        if (m > 0)
            WeaponFx.at(p.field_70170_p, p, "form_beast_mode", p.field_70165_t, p.field_70163_u, p.field_70161_v, 0, 0, 0, p.field_70177_z, k.ordinal() * 10 + m);
    }

    @Override public void tick(EntityPlayer p, long t)
    {
        int m = mode(p);
        BeastKind k = kind(p);

        if (m > 0 && t % 3L == 0)
            WeaponFx.at(p.field_70170_p, p, "form_beast_aura", p.field_70165_t, p.field_70163_u, p.field_70161_v, 0, 0, 0, p.field_70177_z, k.ordinal() * 10 + m);

        // Checked on every tick rather than inside the 20-tick gate, so pyre ends exactly at its
        // recorded time.
        if (m == PYRE && t >= Forms.tag(p).func_74763_f("Until"))
            setMode(p, 0);

        if (t % 20 != 0)
            return;

        // Kind passives run even when untransformed; their durations are longer than the 20-tick
        // interval, so they stay active while refreshed.
        switch (k)
        {
            case IGNIVAR: p.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 60, 0, true, false)); break;
            case THALASSA:
                p.func_70690_d(new PotionEffect(MobEffects.field_76427_o, 60, 0, true, false));

                if (p.func_70090_H())
                    p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, 2, true, false));

                break;
            case VOLTHAR: p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, 0, true, false)); break;
            case GELVORN:
                freeze(p);
                p.func_184589_d(MobEffects.field_76421_d);
                break;
            case NYXARA: p.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 300, 0, true, false)); break;
            default: break;
        }

        if (m == 0)
        {
            // Both gates must pass, so untransformed energy regenerates 1 point per 40 ticks.
            if (t % 40L == 0)
                addEnergy(p, 1);

            return;
        }

        // Amplifiers scale with mode: 0 in cloak, 1 in aurora, 3 in pyre.
        int strength = m == PYRE ? 3 : (m == AURORA ? 1 : 0);
        p.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 40, strength, true, false));
        p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, m == PYRE ? 2 : (m == AURORA ? 1 : 0), true, false));
        p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 40, m - 1, true, false));

        if (m >= AURORA)
        {
            p.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 40, 1, true, false));
            p.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 40, 0, true, false));
        }

        // Drain is 1, 2 or 4 per second; without hits, entering pyre with the minimum 60 energy
        // lasts about 15 seconds, shorter than PYRE_MAX.
        addEnergy(p, m == PYRE ? -4 : (m == AURORA ? -2 : -1));

        // Pyre also costs 1 health per second, but only while health is above 4.
        if (m == PYRE && p.func_110143_aJ() > 4.0F)
            p.func_70097_a(DamageSource.field_76380_i.func_76348_h(), 1.0F);

        // Runs after the drain, so an empty pool ends the form in the same pass.
        if (energy(p) <= 0)
            setMode(p, 0);
    }

    // Turns still water sources around the player's feet into frosted ice
    private static void freeze(EntityPlayer p)
    {
        // Only acts while the player is on the ground.
        if (!p.field_70122_E)
            return;

        BlockPos b = p.func_180425_c().func_177977_b();

        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
            {
                BlockPos q = b.func_177982_a(dx, 0, dz);
                IBlockState s = p.field_70170_p.func_180495_p(q);

                if (s.func_177230_c() == Blocks.field_150355_j && s.func_177229_b(BlockLiquid.field_176367_b) == 0 && p.field_70170_p.func_175623_d(q.func_177984_a()))
                    p.field_70170_p.func_175656_a(q, Blocks.field_185778_de.func_176223_P());
            }
    }

    @Override public void press(EntityPlayer p, boolean shift)
    {
        int m = mode(p);

        // Shift-press fires the blast instead of changing mode, and needs an active mode.
        if (shift)
        {
            if (m == 0)
            {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.beast.need_mode"), true);
                return;
            }

            long left = Forms.tag(p).func_74763_f("Cd2") - p.field_70170_p.func_82737_E();

            if (left > 0)
            {
                // Remaining ticks are rounded up to whole seconds, e.g. 21 ticks display as 2.
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.cooldown", (left + 19) / 20), true);
                return;
            }

            // When func_184812_l_ is true, both the energy check and the cost are skipped.
            if (energy(p) < BLAST_COST && !p.func_184812_l_())
            {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.beast.energy", BLAST_COST), true);
                return;
            }

            if (!p.func_184812_l_())
                addEnergy(p, -BLAST_COST);

            // The cooldown is stamped before the blast runs.
            Forms.tag(p).func_74772_a("Cd2", p.field_70170_p.func_82737_E() + BLAST_CD);
            blast(p, m);
            return;
        }

        // At the highest unlocked mode a press switches the form off, so presses cycle 0, 1, up to
        // maxMode, then back to 0.
        if (m >= maxMode(p))
        {
            setMode(p, 0);
            return;
        }

        int next = m + 1;

        if (next == PYRE)
        {
            // While pyre is cooling down the press is refused and the form drops to off, even from
            // aurora.
            long left = Forms.tag(p).func_74763_f("Cd") - p.field_70170_p.func_82737_E();

            if (left > 0)
            {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.cooldown", (left + 19) / 20), true);
                setMode(p, 0);
                return;
            }
        }

        // Energy needed to step up is 15, 30 or 60; it is only checked here, and the cost comes
        // from the drain in tick.
        int need = next == PYRE ? 60 : (next == AURORA ? 30 : 15);

        if (energy(p) < need && !p.func_184812_l_())
        {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.beast.energy", need), true);
            return;
        }

        setMode(p, next);
    }

    private void blast(EntityPlayer p, int m)
    {
        BeastKind k = kind(p);
        // The beam reaches 24 blocks or stops at the first block hit; damage is 14, 21 or 35 by
        // mode.
        int range = 24;
        float dmg = 14.0F * (m == PYRE ? 2.5F : (m == AURORA ? 1.5F : 1.0F));
        Vec3d eye = p.func_174824_e(1.0F);
        Vec3d look = p.func_70040_Z();
        Vec3d end = eye.func_178787_e(look.func_186678_a(range));
        RayTraceResult rt = p.field_70170_p.func_147447_a(eye, end, false, true, false);

        if (rt != null)
            end = rt.field_72307_f;

        double len = end.func_72438_d(eye);
        // A set, so an entity inside several overlapping boxes is damaged once.
        Set<EntityLivingBase> hit = new HashSet<>();

        // Sweep a 3-block box along the beam, collecting every hostile living entity it touches
        for (double d = 1; d <= len; d += 1.0)
        {
            Vec3d c = eye.func_178787_e(look.func_186678_a(d));
            AxisAlignedBB box = new AxisAlignedBB(c.field_72450_a - 1.5, c.field_72448_b - 1.5, c.field_72449_c - 1.5, c.field_72450_a + 1.5, c.field_72448_b + 1.5, c.field_72449_c + 1.5);
            hit.addAll(p.field_70170_p.func_175647_a(EntityLivingBase.class, box, x -> x != p && x.func_70089_S() && Pvp.hostile(p, x)));
        }

        for (EntityLivingBase e : hit)
        {
            e.func_70097_a(new EntityDamageSource("player", p).func_82726_p(), dmg);
            // Beam hits apply the element at level 2, the same level as a pyre melee hit.
            element(p, e, k, 2);
        }

        // The explosion at the beam end has strength 3 in pyre and 2 otherwise.
        p.field_70170_p.func_72885_a(p, end.field_72450_a, end.field_72448_b, end.field_72449_c, m == PYRE ? 3.0F : 2.0F, false, false);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, ModSounds.BEAST_BLAST, SoundCategory.PLAYERS, 2.0F, 1.0F);
        WeaponFx.at(p.field_70170_p, p, "form_beast_blast", eye.field_72450_a, eye.field_72448_b - 0.2, eye.field_72449_c, end.field_72450_a, end.field_72448_b, end.field_72449_c, p.field_70177_z, k.ordinal() * 10 + m);
        // Each blast adds 5 mastery whether or not anything was hit.
        addMastery(p, 5);
    }

    /**
     * Melee passes lvl = m - 1 (0 to 2) and the blast passes 2. IGNIVAR's fire lasts 3 + 2·lvl (3
     * to 7), and VOLTHAR adds extra damage only from level 1, e.g. 6 at level 2.
     */
    static void element(EntityPlayer p, EntityLivingBase e, BeastKind k, int lvl)
    {
        switch (k)
        {
            case IGNIVAR: e.func_70015_d(3 + lvl * 2); break;
            case THALASSA: e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, lvl)); e.func_70653_a(p, 0.6F + lvl * 0.3F, p.field_70165_t - e.field_70165_t, p.field_70161_v - e.field_70161_v); break;
            case VOLTHAR: if (lvl > 0) e.func_70097_a(DamageSource.field_180137_b, 2.0F + lvl * 2); e.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 60, lvl)); break;
            case GELVORN: e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 1 + lvl)); break;
            case NYXARA: e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, lvl)); e.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 40, 0)); break;
            default: break;
        }
    }

    @Override public void stop(EntityPlayer p)
    {
        // Leaving through setMode runs the pyre exit handling; the health bonus is then cleared
        // even when the mode was already 0.
        if (mode(p) != 0)
            setMode(p, 0);

        health(p, 0);
    }

    @Override public float attack(EntityPlayer p, LivingHurtEvent e, float dmg)
    {
        int m = mode(p);

        // Damage for which func_82725_o is true passes unchanged and earns no energy.
        if (e.getSource().func_82725_o())
            return dmg;

        // Every other hit earns 1 energy, even when untransformed.
        addEnergy(p, 1);

        if (m == 0)
            return dmg;

        BeastKind k = kind(p);
        element(p, e.getEntityLiving(), k, m - 1);

        if (k == BeastKind.NYXARA)
            p.func_70691_i(dmg * 0.1F);

        if (m == AURORA)
            dmg += 4.0F;

        // E.g. a 6-damage pyre hit on a target with 40 max health becomes 6 + 8 + 2 = 16, giving
        // round(16 / 4) = 4 mastery; small hits still give at least 1.
        if (m == PYRE)
            dmg += 8.0F + e.getEntityLiving().func_110138_aP() * 0.05F;

        addMastery(p, Math.max(1, Math.round(dmg / 4.0F)));

        // The kill bonus is estimated from the target's current health minus the returned damage,
        // before the damage lands.
        if (e.getEntityLiving().func_110143_aJ() - dmg <= 0)
            addMastery(p, 20);

        return dmg;
    }

    @Override public float defend(EntityPlayer p, LivingHurtEvent e, float dmg)
    {
        BeastKind k = kind(p);

        // VOLTHAR is immune to the same damage source its element bonus deals, and IGNIVAR ignores
        // sources for which func_76347_k is true.
        if (k == BeastKind.VOLTHAR && e.getSource() == DamageSource.field_180137_b)
            return 0;

        if (k == BeastKind.IGNIVAR && e.getSource().func_76347_k())
            return 0;

        return dmg;
    }
}
