/*
 * Runs a boss fight as a small state machine. The synced ATK value holds the running attack id,
 * with 0 meaning idle, and ATK_T holds the tick counter value at which that attack began. P2 marks
 * the enraged phase. Each AI update first leashes the boss to home. It then either advances the
 * running attack through act() until its durations() entry has elapsed, or chases the target while
 * cd counts down and calls choose() once cd reaches zero. Subclasses begin attacks with start(),
 * usually after pick(), and may stretch one with hold() or end it early with finish(). Home and
 * the phase flag are saved in NBT.
 */
package com.elrenor.lair;

import com.elrenor.MTConfig;
import com.elrenor.mob.DimBoss;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

/**
 * Skeleton for lair bosses: a cooldown/attack state machine driven by data
 * parameters and leashing to a home position. Subclasses supply their own
 * attack set.
 */
public abstract class LairBoss extends DimBoss implements BlockLairSummon.Homed {

    /**
     * Kept in the data manager so attack(), enraged() and attackProgress() read on clients the
     * same state the server sets.
     */
    private static final DataParameter<Integer> ATK = EntityDataManager
            .<Integer>func_187226_a(LairBoss.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> ATK_T = EntityDataManager
            .<Integer>func_187226_a(LairBoss.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> P2 = EntityDataManager
            .<Boolean>func_187226_a(LairBoss.class, DataSerializers.field_187198_h);

    /**
     * Ticks of idle chasing left before choose() is called. It starts at 40, so a fresh boss waits
     * before its first attack, and it is reset to 30, 22 or 12 whenever an attack ends.
     */
    protected int cd = 40;
    /**
     * The last id passed to start(). pick() uses it to make back-to-back repeats less likely.
     */
    protected int lastAtk;
    public BlockPos home;

    @Override
    public void home(BlockPos pos) {
        home = pos;
    }

    public LairBoss(World world, String name, BossInfo.Color color) {
        super(world, name, color);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // The defaults are attack 0 (idle), clock 0 and not enraged.
        field_70180_af.func_187214_a(ATK, 0);
        field_70180_af.func_187214_a(ATK_T, 0);
        field_70180_af.func_187214_a(P2, false);
    }

    @Override
    protected void func_184651_r() {
        // Only movement and look tasks are added and no melee task. Attacks come solely from the
        // cooldown state machine in the AI update. Among the targeting tasks, retaliation has
        // priority over the nearest player.
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 16f));
        field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false, new Class[0]));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
    }

    /** Duration (in ticks) of each attack id; index 0 is the idle slot. */
    protected abstract int[] durations();

    /** Per-tick behaviour for the running attack. */
    protected abstract void act(int atk, int tick, EntityLivingBase target);

    /** Pick the next attack, typically via {@link #start(int)}. */
    protected abstract void choose(EntityLivingBase target, double dist);

    /** Whether the boss may reposition during this attack. */
    protected boolean moving(int atk) {
        return false;
    }

    public int attack() {
        return this.field_70180_af.func_187225_a(ATK);
    }

    public boolean enraged() {
        return this.field_70180_af.func_187225_a(P2);
    }

    public float attackProgress(float pt) {
        int atk = attack();
        int[] dur = durations();
        if (atk <= 0 || atk >= dur.length)
            return 0.0F;
        // Elapsed ticks plus the partial tick are divided by the attack's duration and clamped to
        // 0..1. For example, 15 ticks into a 30-tick attack gives 0.5. Ids outside durations()
        // return 0 before this step.
        float t = field_70173_aa + pt - attackStart(field_70180_af.func_187225_a(ATK_T));
        return MathHelper.func_76131_a(t / dur[atk], 0.0F, 1.0F);
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        super.func_184206_a(key);
        // Only a change of the clock triggers clockChanged, so restarting the same attack id still
        // notifies through the new ATK_T value.
        if (ATK_T.equals(key))
            clockChanged(attack(), field_70180_af.func_187225_a(ATK_T));
    }

    protected int tick() {
        // Ticks since the running attack began. For example, a start at 100 and a current count of
        // 112 give 12.
        return field_70173_aa - field_70180_af.func_187225_a(ATK_T);
    }

    /** Freeze the current attack tick (channel/charge). */
    protected void hold() {
        // Moving the start forward by one tick cancels the tick that just passed. Calling this
        // once every tick therefore keeps tick() at the same value.
        field_70180_af.func_187227_b(ATK_T, field_70180_af.func_187225_a(ATK_T) + 1);
    }

    protected void start(int atk) {
        field_70180_af.func_187227_b(ATK, atk);
        field_70180_af.func_187227_b(ATK_T, field_70173_aa);
        lastAtk = atk;
        // Clears the current path so the boss stops walking when an attack begins.
        func_70661_as().func_75499_g();
    }

    protected void finish() {
        field_70180_af.func_187227_b(ATK, 0);
        // Ending early this way gives a 30-tick cooldown, which is longer than the 22 or 12 set
        // when an attack runs its full duration.
        cd = 30;
    }

    protected int pick(int... options) {
        int p;
        do {
            p = options[field_70146_Z.nextInt(options.length)];
        } while (p == lastAtk && options.length > 1 && field_70146_Z.nextInt(3) != 0);
        return p;
    }

    @Override
    protected void onPhase2() {
        // Setting the synced flag makes enraged() true on clients as well. Enraged bosses deal
        // more damage, chase faster and have shorter cooldowns.
        field_70180_af.func_187227_b(P2, true);
    }

    /** Immune to suffocation, drowning, cactus and fall damage. */
    @Override
    public boolean func_70097_a(DamageSource src, float amt) {
        if (src == DamageSource.field_76368_d || src == DamageSource.field_76369_e
                || src == DamageSource.field_76367_g || src == DamageSource.field_76379_h)
            return false;
        return super.func_70097_a(src, amt);
    }

    protected float yawTo(Entity target) {
        // Converts atan2(dz, dx) from radians to degrees and subtracts 90 to match the yaw used by
        // ahead(). A target lying along +z gives 90° from atan2, so the yaw is 0.
        return (float) (MathHelper.func_181159_b(target.field_70161_v - field_70161_v,
                target.field_70165_t - field_70165_t) * 57.29577951308232D) - 90.0F;
    }

    /** Point {@code dist} blocks ahead along the current facing. */
    protected Vec3d ahead(double dist) {
        double r = Math.toRadians(field_70177_z);
        // Yaw 0 points along +z and yaw 90 along -x. For example, yaw 90 with dist 2 gives x-2
        // with the same y and z.
        return new Vec3d(field_70165_t - Math.sin(r) * dist, field_70163_u, field_70161_v + Math.cos(r) * dist);
    }

    protected float dmg(float base) {
        // For example, base 10 while enraged with a config value of 1.5 gives 10 × 1.2 × 1.5 = 18.
        return base * (enraged() ? 1.2F : 1.0F) * (float) MTConfig.lairs.bossDamage;
    }

    /** Nearest floor level around y (air above a non-air block), or y if none is found. */
    protected double ground(double x, double y, double z) {
        // Scans from 3 above to 5 below y, top down, so the highest matching floor in that range
        // wins. The returned value keeps y's fractional part.
        for (int dy = 3; dy > -6; dy--) {
            BlockPos p = new BlockPos(x, y + dy, z);
            if (!field_70170_p.func_175623_d(p.func_177977_b()) && field_70170_p.func_175623_d(p))
                return y + dy;
        }
        return y;
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        EntityLivingBase target = func_70638_az();
        if (home != null) {
            // These are squared distances. A target more than 28 blocks (784) from home is
            // dropped. An idle boss beyond 18 blocks (324) walks back, and beyond 36 blocks (1296)
            // it is teleported to one block above home.
            if (target != null && target.func_174818_b(home) > 784D) {
                target = null;
                func_70624_b(null);
            }
            double d = func_174818_b(home);
            if (d > 324D && attack() == 0 && field_70173_aa % 10 == 0)
                func_70661_as().func_75492_a(home.func_177958_n() + 0.5D, home.func_177956_o(),
                        home.func_177952_p() + 0.5D, 1.2D);
            if (d > 1296D)
                func_70634_a(home.func_177958_n() + 0.5D, home.func_177956_o() + 1, home.func_177952_p() + 0.5D);
            // With no target, the boss heals 1% of its max health every 20 ticks, but only while a
            // home is set.
            if (target == null && field_70173_aa % 20 == 0)
                func_70691_i(func_110138_aP() * 0.01F);
        }
        int atk = attack();
        int[] dur = durations();
        if (atk != 0) {
            if (target != null)
                func_70671_ap().func_75651_a(target, 30f, 30f);
            // Attacks that do not move damp horizontal motion to 40% each tick and snap body, head
            // and facing yaw toward the target.
            if (!moving(atk)) {
                field_70159_w *= 0.4D;
                field_70179_y *= 0.4D;
                if (target != null)
                    field_70761_aq = field_70759_as = field_70177_z = yawTo(target);
            }
            act(atk, tick(), target);
            // Ids past the end of durations() never end here and need finish(). Because the check
            // runs after act(), act() is called with ticks from 0 up to the duration.
            if (atk < dur.length && tick() >= dur[atk]) {
                field_70180_af.func_187227_b(ATK, 0);
                cd = enraged() ? 12 : 22;
            }
            // Returning here keeps an attack from both running and counting down the cooldown in
            // the same tick.
            return;
        }
        if (target == null || !target.func_70089_S())
            return;
        double d = func_70032_d(target);
        if (field_70173_aa % 10 == 0)
            func_70661_as().func_75497_a(target, enraged() ? 1.25D : 1.05D);
        // cd only falls while the boss is idle and has a live target. If choose() starts nothing,
        // cd stays at or below zero and choose() runs again on the next tick.
        if (--cd > 0)
            return;
        choose(target, d);
    }

    @Override
    public boolean func_70652_k(Entity entity) {
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("P2", this.phase2);
        if (home != null)
            compound.func_74772_a("Home", home.func_177986_g());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.phase2 = compound.func_74767_n("P2");
        // phase2 is inherited. Copying it into P2 after loading makes enraged() hold again after a
        // reload.
        field_70180_af.func_187227_b(P2, this.phase2);
        if (compound.func_74764_b("Home"))
            home = BlockPos.func_177969_a(compound.func_74763_f("Home"));
    }

}
