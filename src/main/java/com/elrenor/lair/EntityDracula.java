/*
 * Runs a vampire boss that stays leashed to a stored home position and cycles through timed
 * attacks. Each server update first handles the leash, then either advances the running attack
 * through act or chases the target while cd counts down before choose starts a new one. The attack
 * id and its start tick live in synced data, so tick() and attackProgress compute elapsed time
 * from the same values on both sides. act fires each effect on exact elapsed ticks, the damage
 * override scales incoming hits by the current attack and sunlight, and home survives saves
 * through the tag methods.
 */
package com.elrenor.lair;

import com.elrenor.MTConfig;
import com.elrenor.citadel.Fx;
import com.elrenor.mob.DimBoss;
import com.elrenor.mob.MobsEclipse;
import com.elrenor.registry.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

/**
 * Count Dracula boss. Seven attacks across two phases, never straying far from
 * his home. Mends slowly while idle; sunlight doubles the damage he takes and
 * sets him alight. Attack state is synced so clients can animate it.
 */
public class EntityDracula extends DimBoss implements BlockLairSummon.Homed {

    /**
     * Attack ids double as indexes into DUR; 0 means no attack is running.
     */
    public static final int CLAW = 1, WAVE = 2, BATS = 3, MIST = 4, DRAIN = 5, LAUGH = 6, RAIN = 7;
    /**
     * Length in ticks of each attack, indexed by id: for example DUR[DRAIN] is 60, so drain pulses
     * stop before tick 56 and the attack ends at 60.
     */
    static final int[] DUR = {0, 24, 30, 30, 34, 60, 40, 40};

    /**
     * The running attack id, synced so attackProgress and wings-based hover read the same value.
     */
    private static final DataParameter<Integer> ATK = EntityDataManager.func_187226_a(EntityDracula.class, DataSerializers.field_187192_b);
    /**
     * The value of field_70173_aa when the current attack began; tick() subtracts it to get
     * elapsed ticks.
     */
    private static final DataParameter<Integer> ATK_T = EntityDataManager.func_187226_a(EntityDracula.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> WINGS = EntityDataManager.func_187226_a(EntityDracula.class, DataSerializers.field_187198_h);

    /**
     * cd counts down idle chase updates before the next pick. lastAtk lets choose discourage an
     * immediate repeat.
     */
    private int cd = 40, lastAtk;
    public BlockPos home;
    /**
     * Six [x, y, z] spike points, filled when RAIN marks them and read again 22 ticks later;
     * entries stay null until the first RAIN.
     */
    private final double[][] rain = new double[6][];

    public EntityDracula(World world) {
        super(world, "dracula", BossInfo.Color.RED);
        func_70105_a(0.8F, 2.3F);
        this.field_70728_aV = 1000;
    }

    @Override public void home(BlockPos pos) { this.home = pos; }

    @Override protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(ATK, 0);
        this.field_70180_af.func_187214_a(ATK_T, 0);
        this.field_70180_af.func_187214_a(WINGS, false);
    }

    @Override protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
    }

    @Override protected void func_110147_ax() {
        super.func_110147_ax();
        bossAttrs(900.0, 14.0, 0.31, 14.0);
    }

    @Override public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEAD; }

    public int attack() { return this.field_70180_af.func_187225_a(ATK); }
    public boolean wings() { return this.field_70180_af.func_187225_a(WINGS); }

    /**
     * Returns 0 when no valid attack runs; otherwise elapsed time, including the partial tick pt,
     * divided by that attack's DUR and clamped to 0..1.
     */
    public float attackProgress(float pt) {
        int a = attack();
        if (a <= 0 || a >= DUR.length) return 0;
        return MathHelper.func_76131_a((this.field_70173_aa + pt - attackStart(this.field_70180_af.func_187225_a(ATK_T))) / DUR[a], 0, 1);
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        super.func_184206_a(key);
        // Only a change to the start clock is forwarded to clockChanged, together with the attack
        // that is current at that moment.
        if (ATK_T.equals(key)) clockChanged(attack(), this.field_70180_af.func_187225_a(ATK_T));
    }

    /**
     * Example: an attack started at age 200 and the age is now 214, so this returns 14, the tick
     * on which WAVE releases.
     */
    private int tick() { return this.field_70173_aa - this.field_70180_af.func_187225_a(ATK_T); }

    private void start(int a) {
        // Id and start clock are written together, so act sees tick 0 on the starting update.
        // lastAtk records LAUGH too when phase 2 forces it.
        this.field_70180_af.func_187227_b(ATK, a);
        this.field_70180_af.func_187227_b(ATK_T, this.field_70173_aa);
        this.lastAtk = a;
        this.func_70661_as().func_75499_g();
    }

    /** Hovers once the wings are out, except while clawing. */
    @Override protected double hover() { return wings() && attack() != CLAW ? 2.5 : 0; }
    @Override protected SoundEvent phaseSound() { return ModSounds.DRACULA_LAUGH; }
    @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.REDSTONE; }
    /**
     * Entering phase 2 interrupts whatever runs and plays LAUGH, which also raises the wings.
     */
    @Override protected void onPhase2() { start(LAUGH); }

    /** Daytime, no rain, and open sky above his head. */
    private boolean sunlit() {
        return this.field_70170_p.func_72935_r() && !this.field_70170_p.func_72896_J()
                && this.field_70170_p.func_175678_i(new BlockPos(this.field_70165_t, this.field_70163_u + this.field_70131_O, this.field_70161_v));
    }

    @Override
    public boolean func_70097_a(DamageSource src, float amount) {
        // These four damage sources are refused outright before any scaling.
        if (src == DamageSource.field_76368_d || src == DamageSource.field_76369_e
                || src == DamageSource.field_76367_g || src == DamageSource.field_76379_h) return false;
        // MIST makes him untouchable on elapsed ticks 5 to 21, which covers the teleport at tick
        // 12.
        if (attack() == MIST && tick() > 4 && tick() < 22) return false;
        // The factors multiply, for example 20 damage during LAUGH in sunlight gives 20 × 0.25 × 2
        // = 10, and 13 when src.func_76347_k() also holds.
        if (attack() == LAUGH) amount *= 0.25f;
        if (sunlit()) amount *= 2f;
        if (src.func_76347_k()) amount *= 1.3f;
        return super.func_70097_a(src, amount);
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        EntityLivingBase target = func_70638_az();
        if (this.home != null) {
            // Squared distances avoid a square root: 28 * 28 = 784 means a target more than 28
            // blocks from home is dropped.
            if (target != null && target.func_174818_b(this.home) > 28 * 28) { target = null; func_70624_b(null); }
            double home = this.func_174818_b(this.home);
            // Beyond 18 blocks he walks home, retrying every 10 ticks, but only between attacks so
            // no attack is cut short.
            if (home > 18 * 18 && attack() == 0 && this.field_70173_aa % 10 == 0)
                this.func_70661_as().func_75492_a(this.home.func_177958_n() + 0.5, this.home.func_177956_o(), this.home.func_177952_p() + 0.5, 1.2);
            // Past 36 blocks he is moved straight to the home block's centre, whether or not an
            // attack is running.
            if (home > 36 * 36) this.func_70634_a(this.home.func_177958_n() + 0.5, this.home.func_177956_o() + 0.5, this.home.func_177952_p() + 0.5);
            // Every 20 ticks with no target he regains 1% of max health.
            if (target == null && this.field_70173_aa % 20 == 0) this.func_70691_i(this.func_110138_aP() * 0.01f); // slow mending while idle
        }

        int a = attack();
        if (a != 0) {
            if (target != null) this.func_70671_ap().func_75651_a(target, 30, 30);
            // Horizontal motion is cut to 40% on each attacking tick, so he nearly stands still
            // while an attack plays.
            this.field_70159_w *= 0.4; this.field_70179_y *= 0.4;
            // MIST is left out because it sets its own facing after the teleport.
            if (target != null && a != MIST) { float fy = yawTo(target); this.field_70759_as = this.field_70761_aq = this.field_70177_z = fy; }
            act(a, tick(), target);
            // Once elapsed ticks reach DUR the attack clears, and the idle wait shortens from 24
            // to 14 updates in phase 2.
            if (tick() >= DUR[a]) { this.field_70180_af.func_187227_b(ATK, 0); this.cd = this.phase2 ? 14 : 24; }
            // Returning here keeps chasing and choose from running during an attack.
            return;
        }

        if (target == null || !target.func_70089_S()) return;
        double d = this.func_70032_d(target);
        if (this.field_70173_aa % 10 == 0) this.func_70661_as().func_75497_a(target, this.phase2 ? 1.25 : 1.05);
        // cd drops only on idle updates with a living target; from 24 the 24th drop reaches 0 and
        // a new attack is chosen.
        if (--this.cd > 0) return;
        choose(target, d);
    }

    private float yawTo(Entity t) {
        // Converts atan2 of the offset to the same yaw that ahead uses: a target straight along +z
        // gives atan2(1, 0) = 90°, minus 90 gives yaw 0, and ahead at yaw 0 points along +z.
        return (float) (MathHelper.func_181159_b(t.field_70161_v - this.field_70161_v, t.field_70165_t - this.field_70165_t) * (180 / Math.PI)) - 90f;
    }

    private void choose(EntityLivingBase target, double d) {
        int[] options;
        // Range bands pick the pool, and duplicates weight it: within 3.5 blocks CLAW fills two of
        // four or five slots, and RAIN appears twice in the phase 2 mid-range pool.
        if (d < 3.5) options = this.phase2 ? new int[]{CLAW, CLAW, MIST, DRAIN, RAIN} : new int[]{CLAW, CLAW, MIST, DRAIN};
        else if (d < 12) options = this.phase2 ? new int[]{WAVE, BATS, MIST, DRAIN, RAIN, RAIN} : new int[]{WAVE, BATS, MIST, DRAIN};
        else options = this.phase2 ? new int[]{MIST, WAVE, RAIN} : new int[]{MIST, WAVE};
        int pick;
        // A draw equal to lastAtk is kept only when nextInt(3) gives 0, so a repeat survives each
        // draw with a chance of 1 in 3.
        do { pick = options[this.field_70146_Z.nextInt(options.length)]; } while (pick == this.lastAtk && this.field_70146_Z.nextInt(3) != 0);
        // Six or more BloodBats inside his box grown by 20 turn a BATS pick into WAVE, capping the
        // swarm.
        if (pick == BATS && this.field_70170_p.func_72872_a(MobsEclipse.BloodBat.class, func_174813_aQ().func_186662_g(20)).size() >= 6) pick = WAVE;
        start(pick);
    }

    private Vec3d ahead(double dist) {
        double r = Math.toRadians(this.field_70177_z);
        // Yaw in degrees gives a point dist blocks in front at his feet height: yaw 0 moves +z,
        // yaw 90 moves −x.
        return new Vec3d(this.field_70165_t - Math.sin(r) * dist, this.field_70163_u, this.field_70161_v + Math.cos(r) * dist);
    }

    /**
     * Example: a base of 15 in phase 2 with bossDamage at 1.0 gives 15 × 1.2 × 1.0 = 18.
     */
    private float dmg(float base) { return base * (this.phase2 ? 1.2f : 1f) * (float) MTConfig.lairs.bossDamage; }

    private void bleed(EntityLivingBase t, int amp) {
        // Effect lasts 60 ticks at the given amplifier; each call also heals him 2, so several
        // victims heal him several times.
        t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, amp));
        this.func_70691_i(2f); // draw strength back from the wound
    }

    private void act(int a, int tick, EntityLivingBase target) {
        switch (a) {
            case CLAW: {
                // Two swipes on ticks 6 and 15: the second has the higher pitch, the other effect
                // variant and 15 base damage against 12.
                if (tick == 6 || tick == 15) {
                    this.func_184185_a(ModSounds.DRACULA_SLASH, 1.6f, tick == 6 ? 1f : 1.2f);
                    Vec3d c = ahead(1.6);
                    Fx.vfx(this, "dracula_claw", c.field_72450_a, this.field_70163_u + 1.2, c.field_72449_c, tick == 6 ? 0 : 1);
                    for (EntityLivingBase t : Fx.aoe(this, c.field_72450_a, this.field_70163_u, c.field_72449_c, 2.2, dmg(tick == 6 ? 12f : 15f), false)) {
                        bleed(t, 0);
                        t.func_70653_a(this, 0.5f, this.field_70165_t - t.field_70165_t, this.field_70161_v - t.field_70161_v);
                    }
                }
                break;
            }
            // WAVE winds up with a sound at tick 4 and releases at tick 14.
            case WAVE: {
                if (tick == 4) this.func_184185_a(ModSounds.DRACULA_SLASH, 1.8f, 0.7f);
                if (tick == 14) {
                    this.func_184185_a(ModSounds.DRACULA_WAVE, 2.2f, 1f);
                    // Subtracting his position from ahead(1) leaves a unit direction along his
                    // facing.
                    Vec3d dir = ahead(1).func_178786_a(this.field_70165_t, this.field_70163_u, this.field_70161_v);
                    Fx.vfx(this, "dracula_wave", this.field_70165_t, this.field_70163_u + 1, this.field_70161_v,
                            this.field_70165_t + dir.field_72450_a * 14, this.field_70163_u + 1, this.field_70161_v + dir.field_72449_c * 14, this.field_70177_z);
                    Set<EntityLivingBase> hit = new HashSet<>();
                    // Twelve circles of radius 1.8 spaced one block apart overlap, so hits are
                    // gathered in a set; each entity is then damaged and bled once, not once per
                    // circle.
                    for (int s = 1; s <= 12; s++) {
                        double x = this.field_70165_t + dir.field_72450_a * s, z = this.field_70161_v + dir.field_72449_c * s;
                        hit.addAll(Fx.aoe(this, x, this.field_70163_u, z, 1.8, 0, true));
                    }
                    for (EntityLivingBase t : hit) { t.func_70097_a(DamageSource.func_76358_a(this).func_82726_p(), dmg(16f)); bleed(t, 1); }
                }
                break;
            }
            case BATS: {
                if (tick == 8) {
                    this.func_184185_a(ModSounds.DRACULA_BATS, 2.0f, 1f);
                    Fx.vfx(this, "dracula_bats", this.field_70165_t, this.field_70163_u + 1.5, this.field_70161_v, 0);
                    // Spawns 3 bats, or 4 in phase 2; the swarm cap is checked in choose before
                    // BATS starts.
                    summon(MobsEclipse.BloodBat.class, MobsEclipse.BloodBat::new, this.phase2 ? 4 : 3, 6, target);
                }
                break;
            }
            case MIST: {
                if (tick == 2) {
                    this.func_184185_a(ModSounds.DRACULA_TELEPORT, 1.8f, 1f);
                    Fx.vfx(this, "dracula_mist", this.field_70165_t, this.field_70163_u, this.field_70161_v, 0);
                }
                if (tick == 12 && target != null) {
                    double r = Math.toRadians(target.field_70177_z);
                    // The point lies 2.2 blocks opposite the target's facing: facing is (−sin,
                    // cos), so +sin and −cos land behind it.
                    double x = target.field_70165_t + Math.sin(r) * 2.2, z = target.field_70161_v - Math.cos(r) * 2.2;
                    BlockPos p = new BlockPos(x, target.field_70163_u, z);
                    // Both the feet block and the one above must be air; otherwise he lands on the
                    // target's own position.
                    if (this.field_70170_p.func_175623_d(p) && this.field_70170_p.func_175623_d(p.func_177984_a()))
                        this.func_70634_a(x, target.field_70163_u, z);
                    else this.func_70634_a(target.field_70165_t, target.field_70163_u, target.field_70161_v);
                    float fy = yawTo(target); this.field_70759_as = this.field_70761_aq = this.field_70177_z = fy;
                    Fx.vfx(this, "dracula_mist", this.field_70165_t, this.field_70163_u, this.field_70161_v, 1);
                }
                // The strike comes 12 ticks after the teleport, with a larger radius and more base
                // damage than either CLAW swipe.
                if (tick == 24) {
                    this.func_184185_a(ModSounds.DRACULA_SLASH, 1.8f, 0.9f);
                    Vec3d c = ahead(1.5);
                    Fx.vfx(this, "dracula_claw", c.field_72450_a, this.field_70163_u + 1.2, c.field_72449_c, 2);
                    for (EntityLivingBase t : Fx.aoe(this, c.field_72450_a, this.field_70163_u, c.field_72449_c, 2.4, dmg(18f), false)) bleed(t, 1);
                }
                break;
            }
            case DRAIN: {
                if (tick == 6) this.func_184185_a(ModSounds.VAMPIRE_DRAIN, 2.0f, 0.7f);
                // Pulses fall on ticks 16, 24, 32, 40 and 48, at most five, each needing the
                // target within 13 blocks and passing the func_70685_l check.
                if (target != null && tick > 8 && tick < 56 && tick % 8 == 0 && this.func_70032_d(target) < 13 && this.func_70685_l(target)) {
                    // He heals 6 only when the damage call returns true.
                    if (target.func_70097_a(DamageSource.func_76358_a(this).func_82726_p(), dmg(4f))) this.func_70691_i(6f);
                    Fx.vfx(this, "dracula_drain", target.field_70165_t, target.field_70163_u + target.field_70131_O / 2, target.field_70161_v, this.field_70165_t, this.field_70163_u + 1.6, this.field_70161_v, 0);
                }
                break;
            }
            case LAUGH: {
                if (tick == 4) {
                    this.func_184185_a(ModSounds.DRACULA_LAUGH, 3.0f, 0.9f);
                    // WINGS stays set from here on and is saved, so hover applies for the rest of
                    // the fight and after a reload.
                    this.field_70180_af.func_187227_b(WINGS, true);
                    Fx.vfx(this, "dracula_wings", this.field_70165_t, this.field_70163_u, this.field_70161_v, 0);
                    for (EntityPlayer p : this.field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_186662_g(16)))
                        if (!p.func_184812_l_() && !p.func_175149_v()) {
                            p.func_70653_a(this, 1.6f, this.field_70165_t - p.field_70165_t, this.field_70161_v - p.field_70161_v);
                            p.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 40));
                            p.func_146105_b(new TextComponentTranslation("msg.elrenor.dracula.phase2").func_150255_a(new Style().func_150238_a(TextFormatting.DARK_RED).func_150227_a(true)), true);
                        }
                    // The laugh restores 4% of max health, and hits taken during it are cut to a
                    // quarter.
                    this.func_70691_i(this.func_110138_aP() * 0.04f);
                }
                break;
            }
            case RAIN: { // crimson spikes erupt at marked spots
                if (tick == 4 && target != null) {
                    this.func_184185_a(ModSounds.DRACULA_WAVE, 1.6f, 1.4f);
                    for (int i = 0; i < this.rain.length; i++) {
                        // Mark 0 sits exactly on the target; the other five scatter with a
                        // Gaussian spread of 3.5 blocks on each axis.
                        double x = target.field_70165_t + (i == 0 ? 0 : this.field_70146_Z.nextGaussian() * 3.5);
                        double z = target.field_70161_v + (i == 0 ? 0 : this.field_70146_Z.nextGaussian() * 3.5);
                        this.rain[i] = new double[]{x, ground(x, target.field_70163_u, z), z};
                        Fx.vfx(this, "dracula_mark", x, this.rain[i][1], z, 0);
                    }
                }
                // Spikes erupt 22 ticks after marking, giving time to step off the marks.
                if (tick == 26) {
                    for (double[] r : this.rain) {
                        // Skips slots never filled; on a later RAIN with no target at tick 4, the
                        // earlier marks are struck again.
                        if (r == null) continue;
                        Fx.vfx(this, "dracula_spike", r[0], r[1], r[2], 0);
                        for (EntityLivingBase t : Fx.aoe(this, r[0], r[1], r[2], 1.6, dmg(14f), true)) bleed(t, 1);
                        this.field_70170_p.func_184148_a(null, r[0], r[1], r[2], ModSounds.DRACULA_SLASH, SoundCategory.HOSTILE, 1f, 1.5f);
                    }
                }
                break;
            }
        }
    }

    /** First solid surface under an impact point, so spikes plant on the ground. */
    private double ground(double x, double y, double z) {
        // Scans from 3 blocks above down to 5 below and returns the first air block sitting on a
        // non-air block; if none matches, the target's height is used.
        for (int dy = 3; dy > -6; dy--) {
            BlockPos p = new BlockPos(x, y + dy, z);
            if (!this.field_70170_p.func_175623_d(p.func_177977_b()) && this.field_70170_p.func_175623_d(p)) return y + dy;
        }
        return y;
    }

    /**
     * Reports false for every entity; his damage comes from the scripted hits in act.
     */
    @Override public boolean func_70652_k(Entity e) { return false; }

    @Override protected SoundEvent func_184601_bQ(DamageSource s) { return ModSounds.DRACULA_HURT; }
    @Override protected SoundEvent func_184615_bR() { return ModSounds.DRACULA_DEATH; }
    @Override protected float func_70599_aP() { return 2.0f; }

    @Override public void func_70636_d() {
        super.func_70636_d();
        // Client-side particles spawn every tick during MIST, otherwise on about one tick in four.
        if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(attack() == MIST ? 1 : 4) == 0)
            this.field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE, this.field_70165_t + this.field_70146_Z.nextGaussian() * 0.4,
                    this.field_70163_u + this.field_70146_Z.nextDouble() * 0.4, this.field_70161_v + this.field_70146_Z.nextGaussian() * 0.4, 0.5, 0, 0);
        // Only the server applies this, refreshing it every 40 ticks while sunlit holds.
        if (!this.field_70170_p.field_72995_K && sunlit() && this.field_70173_aa % 40 == 0) this.func_70015_d(2);
    }

    @Override public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74757_a("Wings", wings());
        tag.func_74757_a("P2", this.phase2);
        // Home is stored as one packed long; with no home the key is left out and the leash stays
        // off after loading.
        if (this.home != null) tag.func_74772_a("Home", this.home.func_177986_g());
    }
    @Override public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // The attack id, its clock and cd are not saved, so a reloaded boss starts with no attack
        // and cd back at 40.
        this.field_70180_af.func_187227_b(WINGS, tag.func_74767_n("Wings"));
        this.phase2 = tag.func_74767_n("P2");
        if (tag.func_74764_b("Home")) this.home = BlockPos.func_177969_a(tag.func_74763_f("Home"));
    }

    @Override protected Item relic() { return LairReg.DRACULA_HEART; }

    @Override
    protected void loot(int looting) {
        // Looting widens only the first two ranges: this stack holds 4 to 6 + looting items, the
        // next 6 to 10 + looting, and the third 8 to 13 regardless.
        this.func_70099_a(new ItemStack(Items.field_151045_i, 4 + this.field_70146_Z.nextInt(3 + looting)), 1f);
        this.func_70099_a(new ItemStack(Items.field_151166_bC, 6 + this.field_70146_Z.nextInt(5 + looting)), 1f);
        this.func_70099_a(new ItemStack(Items.field_151043_k, 8 + this.field_70146_Z.nextInt(6)), 1f);
        this.func_70099_a(new ItemStack(Items.field_151156_bN), 1f);
        this.func_70099_a(new ItemStack(LairReg.ELIXIR, 1), 1f);
    }
}
