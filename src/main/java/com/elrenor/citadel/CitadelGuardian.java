package com.elrenor.citadel;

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
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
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

/** Base for the citadel guardians. The current attack id and its start tick live in DataParameters so they sync to
 *  clients. Subclasses supply the attack durations, a choose() that calls start(), and the per-tick act(). */
public abstract class CitadelGuardian extends DimBoss {

    /**
     * Both keys are registered against CitadelGuardian.class, so every subclass shares the same
     * two data slots. ATK is the current attack id, with 0 meaning idle.
     */
    private static final DataParameter<Integer> ATK = EntityDataManager.func_187226_a(CitadelGuardian.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> ATK_T = EntityDataManager.func_187226_a(CitadelGuardian.class, DataSerializers.field_187192_b);

    /**
     * Counts down only while idle with a live target, so the first attack comes about 30 ticks
     * after the chase begins.
     */
    protected int cd = 30;
    protected int lastAtk;
    public BlockPos origin;   // citadel origin — credited when this guardian dies
    public BlockPos altar;    // the guardian's own altar — recall anchor, far leash
    public final int index;

    public CitadelGuardian(World w, String name, BossInfo.Color color, int index) {
        super(w, name, color);
        this.index = index;
        this.field_70728_aV = 600;
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(ATK, 0);
        this.field_70180_af.func_187214_a(ATK_T, 0);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 14.0F));
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    /** duration in ticks per attack id — id 0 is idle and has no duration. */
    protected abstract int[] dur();

    /** picks the next attack once the cooldown has run out; calls start() to begin it. */
    protected abstract void choose(EntityLivingBase t, double dist);

    /** runs every tick of attack `atk`; `k` is the ticks since it started. */
    protected abstract void act(int atk, int k, EntityLivingBase t);

    /** true for attacks that move the guardian; all others damp motion and lock the yaw to the target. */
    protected boolean moving(int atk) { return false; }

    public int attack() { return this.field_70180_af.func_187225_a(ATK); }
    /**
     * Fraction of the current attack elapsed, clamped to 0..1, including the partial tick. For
     * example, 30.5 ticks into a 61-tick attack gives 0.5. Returns 0 when idle or when the id has
     * no entry in dur().
     */
    public float attackProgress(float pt) {
        int a = attack();
        int[] d = dur();
        return (a > 0 && a < d.length) ? MathHelper.func_76131_a((this.field_70173_aa + pt - attackStart(this.field_70180_af.func_187225_a(ATK_T))) / d[a], 0F, 1F) : 0F;
    }
    @Override
    public void func_184206_a(DataParameter<?> key) { super.func_184206_a(key); if (ATK_T.equals(key)) clockChanged(attack(), this.field_70180_af.func_187225_a(ATK_T)); }
    protected int tick() { return this.field_70173_aa - this.field_70180_af.func_187225_a(ATK_T); }
    /**
     * Stopping the navigator here keeps the chase path from dragging the guardian into the attack.
     */
    protected void start(int a) { this.field_70180_af.func_187227_b(ATK, a); this.field_70180_af.func_187227_b(ATK_T, this.field_70173_aa); this.lastAtk = a; this.func_70661_as().func_75499_g(); }
    /**
     * Moving the start tick forward by one each tick keeps tick() constant. It must be called
     * every tick for the freeze to last.
     */
    protected void hold() { this.field_70180_af.func_187227_b(ATK_T, this.field_70180_af.func_187225_a(ATK_T) + 1); } // freeze the attack clock

    protected float yawTo(Entity t) {
        // atan2 measures from +x, while yaw 0 faces +z, hence the -90. A target straight along +z
        // gives 90 - 90 = 0.
        return (float) (MathHelper.func_181159_b(t.field_70161_v - this.field_70161_v, t.field_70165_t - this.field_70165_t) * 57.29577951308232D) - 90F;
    }

    /** world-space point {@code dist} ahead of the guardian along its current yaw. */
    protected Vec3d ahead(double dist) {
        double r = Math.toRadians(this.field_70177_z);
        // Yaw 0 points along +z and yaw 90 along -x, matching the convention of yawTo().
        return new Vec3d(this.field_70165_t - Math.sin(r) * dist, this.field_70163_u, this.field_70161_v + Math.cos(r) * dist);
    }

    /**
     * Phase 2 adds 20% before the other multipliers, so a base of 10 becomes 12.
     */
    protected float dmg(float base) { return (this.phase2 ? base * 1.2F : base) * Ascension.dmgMult(this) * (float) MTConfig.citadel.bossDamage; }

    @Override
    public boolean func_70652_k(Entity e) { return false; } // attacking is bespoke; never the vanilla swing path

    @Override
    public boolean func_70097_a(DamageSource src, float amt) {
        // These three sources are refused outright, whatever the amount.
        if (src == DamageSource.field_76368_d || src == DamageSource.field_76367_g || src == DamageSource.field_76369_e) return false;
        return super.func_70097_a(src, amt);
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        EntityLivingBase t = this.func_70638_az();

        // leash to the altar
        if (this.altar != null) {
            // All leash distances are squared: 484 = 22², 144 = 12², 900 = 30².
            double home = this.func_174818_b(this.altar);
            // Clearing t here also lets the out-of-combat regen below run on this same tick.
            if (t != null && t.func_174818_b(this.altar) > 484D) { this.func_70624_b(null); t = null; } // target past 22 blocks from the altar: drop it
            if (home > 144D && attack() == 0) { // 12+ blocks out while idle: walk home. Attacks are never interrupted.
                if (this.field_70173_aa % 10 == 0) this.func_70661_as().func_75492_a(this.altar.func_177958_n() + 0.5D, this.altar.func_177956_o(), this.altar.func_177952_p() + 0.5D, 1.2D);
                if (home > 900D) this.func_70634_a(this.altar.func_177958_n() + 0.5D, this.altar.func_177956_o() + 0.5D, this.altar.func_177952_p() + 0.5D); // 30+ blocks out: teleport home
            }
            // 2% of max health every 20 ticks, for example 8 per second at 400 max. It only
            // applies while an altar is set.
            if (t == null && this.field_70173_aa % 20 == 0) this.func_70691_i(this.func_110138_aP() * 0.02F); // regen out of combat
        }

        int a = attack();
        if (a == 0) {
            if (t != null && t.func_70089_S()) {
                if (this.field_70173_aa % 10 == 0) this.func_70661_as().func_75497_a(t, this.phase2 ? 1.2D : 1.0D); // refresh the chase path every 10 ticks
                // The cooldown pauses whenever there is no live target.
                if (--this.cd > 0) return;
                // If choose() does not call start(), cd stays at or below 0 and choose() is
                // retried on every idle tick.
                this.choose(t, this.func_70032_d(t));
            }
            return;
        }

        if (t != null) this.func_70671_ap().func_75651_a(t, 30F, 30F);
        if (!this.moving(a)) {
            // HOLD: damp motion and lock head and body yaw to the target
            this.field_70159_w *= 0.3D;
            this.field_70179_y *= 0.3D;
            if (t != null) {
                float y = this.yawTo(t);
                this.field_70759_as = y;
                this.field_70761_aq = y;
                this.field_70177_z = y;
            }
        }
        // The end check below reads tick() after act(), so a hold() inside act() pushes the end
        // back.
        this.act(a, this.tick(), t);

        // Every non-zero id passed to start() must index into dur(), otherwise this throws.
        if (this.tick() >= this.dur()[a]) {
            this.field_70180_af.func_187227_b(ATK, 0);
            // The cooldown before the next choose() is 24 ticks, or 14 in phase 2.
            this.cd = this.phase2 ? 14 : 24;
        }
    }

    @Override
    public void func_70645_a(DamageSource src) {
        super.func_70645_a(src);
        // Server side only. Credit needs a known origin and counts().
        if (!this.field_70170_p.field_72995_K && this.origin != null && this.counts()) CitadelData.get(this.field_70170_p).guardianDied(this.field_70170_p, this.origin, this.index);
    }

    /** false for guardians that neither credit the citadel state nor drop the guardian loot. */
    protected boolean counts() { return true; }

    @Override
    public void func_70014_b(NBTTagCompound t) {
        super.func_70014_b(t);
        // Positions are stored as packed longs. A missing key leaves the field null on load, which
        // disables the leash or the credit.
        if (this.origin != null) t.func_74772_a("Origin", this.origin.func_177986_g());
        if (this.altar != null) t.func_74772_a("Altar", this.altar.func_177986_g());
    }

    @Override
    public void func_70037_a(NBTTagCompound t) {
        super.func_70037_a(t);
        if (t.func_74764_b("Origin")) this.origin = BlockPos.func_177969_a(t.func_74763_f("Origin"));
        if (t.func_74764_b("Altar")) this.altar = BlockPos.func_177969_a(t.func_74763_f("Altar"));
    }

    @Override
    protected Item relic() { return CitadelReg.SIGIL; }

    @Override
    protected void func_70628_a(boolean byPlayer, int looting) {
        if (!this.counts()) return; // no guardian drops
        this.loot(looting);
        // Integer division: ascension 7 gives 2 extra rolls, and below 3 gives none.
        for (int i = 0; i < this.ascension / 3; i++) this.loot(looting); // an extra roll per 3 ascension levels
        // The sigil's metadata is this guardian's index.
        this.func_70099_a(new ItemStack(CitadelReg.SIGIL, 1, this.index), 1.0F);
        Ascension.dropFragments(this);
    }
}
