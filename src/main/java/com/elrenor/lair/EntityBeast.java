/*
 * Runs a family of five element-themed boss beasts that share one attack set and differ mainly
 * through kind(). choose() picks an attack id from the target distance, and the base class is then
 * expected to call act() with that id and a tick counter; each attack fires its effects on fixed
 * ticks. element() adds each beast's status effect to every hit, and fx() gives the visual effect
 * calls a per-kind code. make() and CLASSES list the concrete subclasses in the same 0..4 order.
 */
package com.elrenor.lair;

import com.elrenor.citadel.Fx;
import com.elrenor.forms.BeastKind;
import com.elrenor.registry.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

/**
 * The five elemental beasts, one subclass per element. Each drops a seal as its relic.
 * <p>
 * Attacks: 1 Claw, 2 Pounce, 3 Tail Sweep (all), 4 Breath (line),
 * 5 Elemental Nova, 6 Roar (phase 2).
 */
public abstract class EntityBeast extends LairBoss {

    public static final int CLAW = 1, POUNCE = 2, TAILS = 3, BLAST = 4, NOVA = 5, ROAR = 6;
    /**
     * Lengths are indexed by attack id, so slot 0 is filler and ROAR (6) is the last entry. Every
     * trigger tick used in act() falls below its entry: claw fires at 8 of 22, pounce lands at 26
     * of 34, and breath fires at 24 of 44.
     */
    static final int[] DUR = { 0, 22, 34, 30, 44, 36, 40 };

    /**
     * Uses the parameter k rather than kind() here. The vanilla living-entity constructor applies
     * attributes before this body runs, so overrides of kind() must return a constant and not read
     * instance fields.
     */
    public EntityBeast(World w, com.elrenor.forms.BeastKind k) {
        super(w, "beast_" + k.id, BossInfo.Color.YELLOW);
        func_70105_a(1.8F, 2.2F);
        // Experience reward grows by 60 per tail. For example, 4 tails gives 800 + 240 = 1040.
        this.field_70728_aV = 800 + k.tails * 60;
        this.field_70138_W = 1.5F;
        // Only the IGNIVAR beast is immune to fire.
        this.field_70178_ae = (k == com.elrenor.forms.BeastKind.IGNIVAR);
    }

    public abstract com.elrenor.forms.BeastKind kind();

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        int t = kind().tails;
        // All four stats scale with the tail count. With 3 tails this passes 700, 11, 0.32 and 13.
        bossAttrs(400 + t * 100, 8 + t, 0.32, 10 + t);
    }

    @Override protected int[] durations() { return DUR; }

    /**
     * Pounce is the only attack for which this returns true.
     */
    @Override protected boolean moving(int a) { return a == POUNCE; }

    @Override protected SoundEvent phaseSound() { return ModSounds.BEAST_ROAR; }

    @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.FLAME; }

    @Override protected void onPhase2() {
        super.onPhase2();
        // Entering phase 2 forces the roar at once, whatever attack was running.
        start(ROAR);
    }

    @Override public boolean func_70097_a(DamageSource s, float amount) {
        // Damage is cut to a quarter while the roar runs, before the checks below.
        if (attack() == ROAR) amount *= 0.25F;  // bracing during the roar
        // Returning false reports that no damage was taken, so each of these two beasts ignores
        // one fixed damage source entirely.
        if (kind() == com.elrenor.forms.BeastKind.VOLTHAR && s == DamageSource.field_180137_b) return false;
        if (kind() == com.elrenor.forms.BeastKind.THALASSA  && s == DamageSource.field_76369_e) return false;
        return super.func_70097_a(s, amount);
    }

    @Override protected void choose(EntityLivingBase t, double d) {
        // Past 12 blocks only the ranged breath or the gap-closing pounce can be chosen. Between 5
        // and 12 blocks, enrage adds the nova. At close range CLAW is listed twice in both lists,
        // so it takes half the entries.
        if (d > 12) start(pick(BLAST, POUNCE));
        else if (d > 5) start(enraged() ? pick(BLAST, POUNCE, NOVA, TAILS) : pick(BLAST, POUNCE, TAILS));
        else start(enraged() ? pick(CLAW, TAILS, NOVA, CLAW) : pick(CLAW, CLAW, TAILS, NOVA));
    }

    /** Apply this beast's element effect to a hit. */
    private void element(EntityLivingBase e, int lvl) {
        // lvl is 0 for claw and tail hits, 1 for pounce and nova, and 2 for breath. Fire lasts 3 +
        // 2·lvl seconds, so a breath hit burns for 7. Potion effects last 60 ticks at amplifier
        // lvl, except GELVORN, which uses 80 ticks at amplifier lvl + 1.
        switch (kind()) {
            case IGNIVAR:  e.func_70015_d(3 + lvl * 2); break;
            case THALASSA: e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, lvl)); break;
            case VOLTHAR:  e.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 60, lvl)); break;
            case GELVORN:  e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 80, 1 + lvl)); break;
            case NYXARA:   e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, lvl)); break;
            default: break;
        }
    }

    /**
     * Per-kind visual code: the kind ordinal times ten plus one. Ordinal 2 gives 21, and the nova
     * and roar variants add 100 to give 121.
     */
    private int fx() { return kind().ordinal() * 10 + 1; }

    @Override protected void act(int a, int k, EntityLivingBase t) {
        // --- Claw : a single swipe just ahead ---
        if (a == CLAW) {
            if (k == 8) {
                func_184185_a(ModSounds.ALPHA_SLASH, 1.8F, 0.8F);
                Vec3d p = ahead(2.2);
                Fx.vfx(this, "beast_claw", p.field_72450_a, field_70163_u + 1.0, p.field_72449_c, fx());
                // The swipe hits around a point 2.2 blocks in front of the beast, using a radius
                // of 2.6.
                for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, field_70163_u, p.field_72449_c, 2.6, dmg(14), false)) element(e, 0);
            }
        // --- Pounce : leap on the target ---
        } else if (a == POUNCE) {
            if (k == 8 && t != null) {
                double dx = t.field_70165_t - field_70165_t, dz = t.field_70161_v - field_70161_v;
                // The horizontal distance is clamped to at least 1 so that dividing by it cannot
                // blow up when the target stands on top of the beast.
                double l = Math.max(1, Math.sqrt(dx * dx + dz * dz));
                // Leap speed scales with distance and is capped. At 14 blocks the speed is 2.0; at
                // 21 blocks or more it stays at 2.2.
                double sp = Math.min(2.2, l / 7.0);
                field_70159_w = dx / l * sp; field_70179_y = dz / l * sp; field_70181_x = 0.7; field_70160_al = true;
                float yawTo = yawTo(t);
                // Head, body and facing yaw are all set so the beast faces the target for the
                // whole leap.
                field_70759_as = yawTo; field_70761_aq = yawTo; field_70177_z = yawTo;
                func_184185_a(ModSounds.BEAST_ROAR, 1.5F, 1.3F);
            }
            // Only while the beast is still airborne in ticks 13 to 25.
            if (k > 12 && k < 26 && !field_70122_E) hold();
            // Landing damage comes on tick 26, whether or not the leap has actually touched down.
            if (k == 26) {
                Fx.vfx(this, "beast_nova", field_70165_t, field_70163_u, field_70161_v, fx());
                for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.6, dmg(16), false)) {
                    element(e, 1);
                    // The knockback ratios are the offset from the victim to the beast, which
                    // pushes the victim away from the beast.
                    e.func_70653_a(this, 1.2F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                }
            }
        // --- Tail Sweep : wide knockback ring ---
        } else if (a == TAILS) {
            if (k == 12) {
                func_184185_a(ModSounds.BEAST_BLAST, 1.6F, 1.5F);
                Fx.vfx(this, "beast_tails", field_70165_t, field_70163_u + 1.0, field_70161_v, fx());
                // The ring has a radius of 5 blocks, and its damage grows by one per tail.
                for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 5.0, dmg(12 + kind().tails), false)) {
                    element(e, 0);
                    e.func_70653_a(this, 2.0F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    // Added on top of the knockback so victims are thrown upward as well as
                    // outward.
                    e.field_70181_x += 0.4;
                }
            }
        // --- Breath : a long charged line ---
        } else if (a == BLAST) {
            if (k == 4) { func_184185_a(ModSounds.BEAST_CHARGE, 2.0F, 1.0F);
                Fx.vfx(this, "beast_charge", field_70165_t, field_70163_u + 1.6, field_70161_v, fx()); }
            if (k == 24 && t != null) {
                Vec3d from = new Vec3d(field_70165_t, field_70163_u + 1.6, field_70161_v);
                // Aims from 1.6 above the beast's feet toward a point 1 block above the target's
                // feet. The vector is normalized so distances along it are in blocks.
                Vec3d dir = new Vec3d(t.field_70165_t - field_70165_t, t.field_70163_u + 1.0 - from.field_72448_b, t.field_70161_v - field_70161_v).func_72432_b();
                Vec3d end = from.func_178787_e(dir.func_186678_a(22));
                RayTraceResult rt = field_70170_p.func_147447_a(from, end, false, true, false);
                // The 22-block line is cut short at the first block the ray trace hits.
                if (rt != null) end = rt.field_72307_f;
                // A set, because the sample spheres overlap and one entity can fall in several of
                // them. Collecting first means each victim takes damage only once.
                Set<EntityLivingBase> hit = new HashSet<>();
                // Samples every block from 1 up to the clipped length. A wall at 5 blocks gives
                // samples at 1 through 5; a wall closer than 1 block gives none.
                for (double d = 1; d <= end.func_72438_d(from); d += 1.0) {
                    Vec3d c = from.func_178787_e(dir.func_186678_a(d));
                    // Zero damage here, because these calls only gather victims. Each sphere is
                    // lowered by 1 block to cover bodies below the beam height.
                    hit.addAll(Fx.aoe(this, c.field_72450_a, c.field_72448_b - 1, c.field_72449_c, 1.8, 0F, true));
                }
                for (EntityLivingBase e : hit) {
                    e.func_70097_a(DamageSource.func_76358_a(this).func_82726_p(), dmg(20));
                    element(e, 2);
                }
                // A strength-2 explosion at the end point with both flags off.
                field_70170_p.func_72885_a(this, end.field_72450_a, end.field_72448_b, end.field_72449_c, 2.0F, false, false);
                func_184185_a(ModSounds.BEAST_BLAST, 2.5F, 0.8F);
                Fx.vfx(this, "beast_blast", from.field_72450_a, from.field_72448_b, from.field_72449_c,
                        end.field_72450_a, end.field_72448_b, end.field_72449_c, fx());
            }
        // --- Elemental Nova : AoE around itself ---
        } else if (a == NOVA) {
            // The charge visual on tick 6 warns of the burst that comes 14 ticks later.
            if (k == 6) Fx.vfx(this, "beast_charge", field_70165_t, field_70163_u + 1.0, field_70161_v, fx());
            if (k == 20) {
                func_184185_a(ModSounds.BEAST_BLAST, 2.5F, 1.1F);
                Fx.vfx(this, "beast_nova", field_70165_t, field_70163_u, field_70161_v, fx() + 100);
                // The nova has the widest reach at 7 blocks and uses true for the last flag, as
                // the breath's sampling does.
                for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 7.0, dmg(15), true)) {
                    element(e, 1);
                    e.func_70653_a(this, 1.4F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                }
            }
        // --- Roar (phase 2) ---
        } else if (a == ROAR) {
            if (k == 4) {
                func_184185_a(ModSounds.BEAST_ROAR, 4.0F, 0.8F);
                Fx.vfx(this, "beast_nova", field_70165_t, field_70163_u, field_70161_v, fx() + 100);
                // Targets are players within 16 blocks of the beast's bounding box on every side.
                for (EntityPlayer p : field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_186662_g(16.0))) {
                    // Creative and spectator players get neither the knockback nor the message.
                    if (!p.func_184812_l_() && !p.func_175149_v()) {
                        p.func_70653_a(this, 2.0F, field_70165_t - p.field_70165_t, field_70161_v - p.field_70161_v);
                        // The final true sends the message to the action bar instead of chat.
                        p.func_146105_b(new TextComponentTranslation("msg.elrenor.beast.phase2",
                                new TextComponentTranslation(kind().nameKey())).func_150255_a(new Style()
                                .func_150238_a(TextFormatting.GOLD).func_150227_a(true)), true);
                    }
                }
                // Heals 5% of maximum health, once per roar.
                func_70691_i(func_110138_aP() * 0.05F);
                // The 999999-tick duration makes the effect last in practice for the rest of the
                // fight. Both false arguments hide its particles.
                func_70690_d(new PotionEffect(MobEffects.field_76424_c, 999999, 0, false, false));
            }
        }
    }

    @Override public void func_70636_d() {
        super.func_70636_d();
        // Runs only on the client. Each tick has a 1-in-2 chance of a particle when enraged and
        // 1-in-5 otherwise.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(enraged() ? 2 : 5) == 0) {
            EnumParticleTypes p = kind() == com.elrenor.forms.BeastKind.IGNIVAR ? EnumParticleTypes.FLAME
                    : kind() == com.elrenor.forms.BeastKind.THALASSA ? EnumParticleTypes.WATER_SPLASH
                    : kind() == com.elrenor.forms.BeastKind.VOLTHAR ? EnumParticleTypes.FIREWORKS_SPARK
                    : kind() == com.elrenor.forms.BeastKind.GELVORN ? EnumParticleTypes.SNOW_SHOVEL
                    : EnumParticleTypes.SPELL_WITCH;
            // A Gaussian spread of 0.8 horizontally and a height between 1.0 and 2.2 above the
            // feet place the particle around the body, drifting slowly upward.
            field_70170_p.func_175688_a(p, field_70165_t + field_70146_Z.nextGaussian() * 0.8, field_70163_u + 1.0 + field_70146_Z.nextDouble() * 1.2,
                    field_70161_v + field_70146_Z.nextGaussian() * 0.8, 0, 0.02, 0);
        }
    }

    protected SoundEvent func_184639_G() { return ModSounds.BEAST_ROAR; }
    protected SoundEvent func_184601_bQ(DamageSource s) { return ModSounds.ALPHA_HURT; }
    protected SoundEvent func_184615_bR() { return ModSounds.BEAST_ROAR; }

    @Override protected float func_70599_aP() { return 2.0F; }

    /**
     * Indexed by kind ordinal, so the seal array order must match the kind enum's order.
     */
    @Override protected Item relic() { return LairReg.BEAST_SEALS[kind().ordinal()]; }

    @Override protected void loot(int looting) {
        // The count is 3 + nextInt(3 + looting). With looting 2 that gives 3 to 7, and with
        // looting 0 it gives 3 to 5.
        func_70099_a(new ItemStack(Items.field_151045_i, 3 + field_70146_Z.nextInt(3 + looting)), 1.0F);
        // The count is 4 + nextInt(4 + looting), so 4 to 7 without looting.
        func_70099_a(new ItemStack(Items.field_151166_bC, 4 + field_70146_Z.nextInt(4 + looting)), 1.0F);
        func_70099_a(new ItemStack(Items.field_151156_bN), 1.0F);
        func_70099_a(new ItemStack(LairReg.ELIXIR), 1.0F);
    }

    // ---- the five beasts ----
    public static class Ignivar extends EntityBeast { public Ignivar(World w) { super(w, com.elrenor.forms.BeastKind.IGNIVAR); } @Override public com.elrenor.forms.BeastKind kind() { return com.elrenor.forms.BeastKind.IGNIVAR; } }
    /**
     * This override returns true only for this beast, setting it apart from the other four.
     */
    public static class Thalassa extends EntityBeast { public Thalassa(World w) { super(w, com.elrenor.forms.BeastKind.THALASSA); } @Override public com.elrenor.forms.BeastKind kind() { return com.elrenor.forms.BeastKind.THALASSA; } public boolean func_70648_aU() { return true; } }
    public static class Volthar extends EntityBeast { public Volthar(World w) { super(w, com.elrenor.forms.BeastKind.VOLTHAR); } @Override public com.elrenor.forms.BeastKind kind() { return com.elrenor.forms.BeastKind.VOLTHAR; } }
    public static class Gelvorn extends EntityBeast { public Gelvorn(World w) { super(w, com.elrenor.forms.BeastKind.GELVORN); } @Override public com.elrenor.forms.BeastKind kind() { return com.elrenor.forms.BeastKind.GELVORN; } }
    public static class Nyxara extends EntityBeast { public Nyxara(World w) { super(w, com.elrenor.forms.BeastKind.NYXARA); } @Override public com.elrenor.forms.BeastKind kind() { return com.elrenor.forms.BeastKind.NYXARA; } }

    /**
     * Same order as the cases in make(), so index k here matches make(k).
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends EntityBeast>[] CLASSES = new Class[] {
        Ignivar.class, Thalassa.class, Volthar.class, Gelvorn.class, Nyxara.class };

    /**
     * Any value outside 0 to 3, including negative numbers, falls through to Nyxara.
     */
    public static EntityBeast make(int k, World w) {
        switch (k) {
            case 0: return new Ignivar(w);
            case 1: return new Thalassa(w);
            case 2: return new Volthar(w);
            case 3: return new Gelvorn(w);
            default: return new Nyxara(w);
        }
    }
}
