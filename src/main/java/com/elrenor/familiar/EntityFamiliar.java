/*
 * Defines a tameable companion whose behaviour runs almost entirely in its per-tick update. On the
 * client its own logic only spawns ambient particles. On the server it checks the owner, counts
 * down cooldowns, tramples while ridden, and otherwise recalls, picks a target, then fights or
 * follows or parks, with a kind-specific passive every 20 ticks. Kind, level, evolution stage, the
 * stay flag and a short action pulse live in synced data parameters, and the first three are saved
 * as Kind, Level and Evo tags. Callers steer it through order, toggleStay, setLevel, setEvo and
 * useAbility, while foes() and the ally check decide which entities any effect may touch.
 */
package com.elrenor.familiar;

import com.elrenor.Pvp;
import com.elrenor.magic.MagicData;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityEvokerFangs;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Living companion with hand-written AI covering flight, abilities, ownership rules
 * and stay mode in one place. */
public class EntityFamiliar extends EntityTameable {

    /**
     * Synced parameters, so the client sees the same kind and action values it uses for particles.
     * KIND holds the ordinal of the FamiliarKind, which kind() maps back with byIndex.
     */
    private static final DataParameter<Integer> KIND = EntityDataManager.func_187226_a(EntityFamiliar.class, DataSerializers.field_187192_b);
    private static final DataParameter<Integer> LEVEL = EntityDataManager.func_187226_a(EntityFamiliar.class, DataSerializers.field_187192_b);
    /**
     * STAY is read through staying() and flipped only by toggleStay, which also records or clears
     * stayPos.
     */
    private static final DataParameter<Boolean> STAY = EntityDataManager.func_187226_a(EntityFamiliar.class, DataSerializers.field_187198_h);
    /** Non-zero briefly after an attack (1) or an ability (2); exposed through action(). */
    private static final DataParameter<Integer> ACTION = EntityDataManager.func_187226_a(EntityFamiliar.class, DataSerializers.field_187192_b);
    /**
     * EVO starts at 1 from the defaults below and feeds the Evolution multipliers for health,
     * damage and ability cooldown.
     */
    private static final DataParameter<Integer> EVO = EntityDataManager.func_187226_a(EntityFamiliar.class, DataSerializers.field_187192_b);

    /**
     * Explicit target given by order(); while it is non-null, pickTarget skips automatic selection
     * until the target is dropped for being dead, too far or an ally.
     */
    private EntityLivingBase ordered;
    /**
     * Server-only tick counters: attack and ability cooldowns count down to 0, passiveTick paces
     * passive() to once per 20 ticks, and rideTicks ends a ride when it reaches 0.
     */
    private int attackCd, abilityCd, passiveTick, rideTicks;
    /**
     * Anchor for stay mode; it is not written to NBT, and idle() re-captures the current position
     * when it is null.
     */
    private Vec3d stayPos;

    /**
     * Base construction used by the owner constructor and by preview(); it fixes the 0.6 by 0.7
     * dimensions whose width later sets melee reach.
     */
    public EntityFamiliar(World world) {
        super(world);
        func_70105_a(0.6F, 0.7F);
        this.field_70728_aV = 0;
    }

    /**
     * Kind and level must be in the data manager before applyStats reads them, and health is then
     * filled to the new maximum. Flying kinds get gravity switched off here and again on NBT load.
     */
    public EntityFamiliar(World world, EntityPlayer owner, FamiliarKind kind, int level) {
        this(world);
        func_193101_c(owner);
        this.field_70180_af.func_187227_b(KIND, kind.ordinal());
        this.field_70180_af.func_187227_b(LEVEL, level);
        func_189654_d(kind.flying);
        applyStats();
        func_70606_j(func_110138_aP());
    }

    /** Unowned copy with only the kind set, used for previews. */
    public static EntityFamiliar preview(World world, FamiliarKind kind) {
        // Level stays 0, no owner is set and applyStats is not called. A preview that ever ticks
        // on the server is removed at once by the owner check in the update.
        EntityFamiliar f = new EntityFamiliar(world);
        f.field_70180_af.func_187227_b(KIND, kind.ordinal());
        return f;
    }

    @Override
    protected void func_70088_a() {
        // Registers defaults for every synced parameter; EVO defaults to 1, which is what survives
        // loading a tag without an Evo entry.
        super.func_70088_a();
        this.field_70180_af.func_187214_a(KIND, 0);
        this.field_70180_af.func_187214_a(LEVEL, 0);
        this.field_70180_af.func_187214_a(STAY, false);
        this.field_70180_af.func_187214_a(ACTION, 0);
        this.field_70180_af.func_187214_a(EVO, 1);
    }

    @Override
    protected void func_110147_ax() {
        // Base values only: applyStats later overwrites max health and attack damage for owned
        // familiars. Attack damage has to be registered here before it can be set.
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.32);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(2.0);
    }

    /** Pushes kind + level + evolution stage into the entity's own stats. */
    void applyStats() {
        // Sets max health and attack damage from kind and level scaled by the evolution stage,
        // plus kind-only extras. It leaves current health alone, so setEvo and setLevel rescale it
        // afterwards.
        FamiliarKind kind = kind();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(kind.health(level()) * Evolution.hpMult(evo()));
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(kind.damage(level()) * Evolution.dmgMult(evo()));
        if (kind == FamiliarKind.EMBERLING) func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(6.0 + level() * 0.5);
        if (kind == FamiliarKind.BEHEMOLING) func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.8);
    }

    public FamiliarKind kind() { return FamiliarKind.byIndex(this.field_70180_af.func_187225_a(KIND)); }
    public int level() { return this.field_70180_af.func_187225_a(LEVEL); }
    public int evo() { return this.field_70180_af.func_187225_a(EVO); }

    void setEvo(int e) {
        this.field_70180_af.func_187227_b(EVO, e);
        // Keeps the health fraction but never below half. Example: 4 of 20 gives 0.2, raised to
        // 0.5, so with a new maximum of 30 health becomes 15.
        float frac = func_110143_aJ() / func_110138_aP();
        applyStats();
        func_70606_j(func_110138_aP() * Math.max(frac, 0.5F));
    }

    /**
     * Changes only the synced stage, without touching attributes or health, unlike setEvo.
     */
    public void previewEvo(int e) { this.field_70180_af.func_187227_b(EVO, e); }
    void setLevel(int l) {
        this.field_70180_af.func_187227_b(LEVEL, l);
        // Same rescaling as setEvo: 10 of 20 keeps 0.5, so a new maximum of 24 gives 12.
        float frac = func_110143_aJ() / func_110138_aP();
        applyStats();
        func_70606_j(func_110138_aP() * Math.max(frac, 0.5F));
    }
    public boolean staying() { return this.field_70180_af.func_187225_a(STAY); }
    void toggleStay() {
        // Entering stay records the current position as the anchor; leaving clears it. Both
        // directions drop any order and target so the familiar re-evaluates from scratch.
        boolean s = !staying();
        this.field_70180_af.func_187227_b(STAY, s);
        this.stayPos = s ? func_174791_d() : null;
        this.ordered = null;
        func_70624_b(null);
    }
    public int action() { return this.field_70180_af.func_187225_a(ACTION); }
    /**
     * Written on attacks and abilities; the update resets it to 0 on the next tick that is a
     * multiple of 10, so a pulse is visible for at most 10 ticks.
     */
    private void pulse(int kind) { this.field_70180_af.func_187227_b(ACTION, kind); }
    /**
     * Sets both the order and the live target; pickTarget still clears them if the target dies,
     * goes beyond 32 blocks or counts as an ally.
     */
    void order(EntityLivingBase target) { this.ordered = target; func_70624_b(target); }
    public int abilityCooldown() { return abilityCd; }

    // ----- vanilla plumbing -----

    @Override protected boolean func_70692_ba() { return false; }
    /**
     * These hooks return fixed false or null, switching off the inherited behaviour; the
     * familiar's lifetime is bounded instead by the owner checks in the update.
     */
    @Override public boolean func_70039_c(NBTTagCompound tag) { return false; }
    @Override public EntityAgeable func_90011_a(EntityAgeable mate) { return null; }
    @Override public boolean func_70877_b(ItemStack stack) { return false; }
    // Vanilla right-click interaction is disabled.
    @Override public boolean func_184645_a(EntityPlayer player, EnumHand hand) { return false; }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // Flyers ignore falls entirely; ground kinds take falls as if the distance were 30
        // percent, so a 10-block drop counts as 3.
        if (kind().flying) return;
        super.func_180430_e(distance * 0.3F, damageMultiplier);
    }

    @Override
    protected SoundEvent func_184639_G() { return null; }
    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        // Picks a hurt sound by kind; the plain ambient sound above returns null.
        return kind() == FamiliarKind.WITHERLING || kind() == FamiliarKind.LICHLING
                ? SoundEvents.field_187864_fh
                : SoundEvents.field_191267_hf;
    }
    /**
     * Fixed volume for this entity's sounds.
     */
    @Override
    protected float func_70599_aP() { return 0.6F; }

    /**
     * Reaction rules: ignore the owner, players and fellow familiars; ignore suffocation;
     * wardenlings don't drown; ember/solar kinds ignore fire.
     */
    @Override
    public boolean func_70097_a(DamageSource src, float amount) {
        Entity attacker = src.func_76346_g();
        // Any player is ignored, not only the owner, and so is every familiar regardless of owner.
        // A source with no attacker entity gives null here and falls through to the later checks.
        if (attacker == this.func_70902_q() || attacker instanceof EntityPlayer || attacker instanceof EntityFamiliar) return false;
        if (src == DamageSource.field_76368_d
                || (src == DamageSource.field_76369_e && kind() == FamiliarKind.WARDENLING)) return false;
        // Besides the two kinds named above, BEHEMOLING is also fire-immune.
        if (src.func_76347_k() && (kind() == FamiliarKind.EMBERLING || kind() == FamiliarKind.ECLIPSE_SPARK
                || kind() == FamiliarKind.BEHEMOLING)) return false;
        return super.func_70097_a(src, amount);
    }

    /** Server side: lets the owner's familiar records react to the death. */
    @Override
    public void func_70645_a(DamageSource cause) {
        // Runs the inherited death handling first; the owner callback fires only on the server and
        // only for a player owner.
        super.func_70645_a(cause);
        if (!field_70170_p.field_72995_K && func_70902_q() instanceof EntityPlayer)
            Familiars.onFamiliarDeath((EntityPlayer) func_70902_q(), this);
    }

    @Override
    public boolean func_184652_a(EntityPlayer player) {
        return false; // familiars can't be leashed
    }

    /** The owner and fellow familiars of the same owner count as allies. */
    @Override
    public boolean func_184191_r(Entity entity) {
        // This check feeds pickTarget and foes(), so allies are never targeted or hit by area
        // effects.
        if (entity == func_70902_q()) return true;
        if (entity instanceof EntityFamiliar && ((EntityFamiliar) entity).func_70902_q() == func_70902_q()) return true;
        return super.func_184191_r(entity);
    }

    // ----- riding (Behemoth) -----

    @Override @Nullable
    public Entity func_184179_bs() {
        // The first passenger controls the mount; with no passengers there is none.
        return func_184188_bt().isEmpty() ? null : func_184188_bt().get(0);
    }
    public boolean func_82171_bF() { return func_184179_bs() instanceof EntityLivingBase; }
    /**
     * Riders sit at 90 percent of the entity's height.
     */
    @Override public double func_70042_X() { return field_70131_O * 0.9; }

    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        // While ridden by a living entity, the mount copies the rider's yaw and half its pitch,
        // then moves on the rider's input with strafe halved. Otherwise step height goes back to
        // 0.6, so the full-block step only applies while ridden.
        Entity rider = func_184179_bs();
        if (func_184207_aI() && rider instanceof EntityLivingBase) {
            EntityLivingBase livingRider = (EntityLivingBase) rider;
            this.field_70177_z = livingRider.field_70177_z;
            this.field_70126_B = this.field_70177_z;
            this.field_70125_A = livingRider.field_70125_A * 0.5F;
            this.func_70101_b(this.field_70177_z, this.field_70125_A);
            this.field_70761_aq = this.field_70177_z;
            this.field_70759_as = this.field_70177_z;
            this.field_70138_W = 1.0F; // lets the mount step up full blocks
            this.field_70747_aH = this.func_70689_ay() * 0.1F;
            // Only this branch moves the mount at speed 0.36; in the other branch motion is zeroed
            // so the mount does not drift on its own.
            if (func_184186_bw()) {
                this.func_70659_e(0.36F);
                super.func_191986_a(livingRider.field_70702_br * 0.5F, vertical, livingRider.field_191988_bg);
            } else {
                this.field_70159_w = this.field_70179_y = this.field_70181_x = 0.0;
            }
        } else {
            this.field_70138_W = 0.6F;
            super.func_191986_a(strafe, vertical, forward);
        }
    }

    // ----- brain -----
    @Override
    public void func_70636_d() {
        // Inherited movement and physics run first; the client then returns after particles, so
        // everything below is server-only.
        super.func_70636_d();

        if (field_70170_p.field_72995_K) { clientFx(); return; }
        EntityLivingBase owner = func_70902_q();
        // Checked every tick before any logic, which also removes unowned instances such as
        // previews if one ever ticks on the server.
        if (!(owner instanceof EntityPlayer) || !owner.func_70089_S() || owner.field_70170_p != field_70170_p) {
            // Owner gone, dead or in another world: remove the familiar.
            func_70106_y();
            return;
        }
        EntityPlayer player = (EntityPlayer) owner;

        if (attackCd > 0) attackCd--;
        if (abilityCd > 0) abilityCd--;
        // Only on tick counts divisible by 10 does the pulse reset, which bounds how long action()
        // stays non-zero.
        if (this.field_70180_af.func_187225_a(ACTION) > 0 && this.field_70173_aa % 10 == 0) pulse(0);
        // The pre-decrement makes the countdown fire exactly once: 200 set by the ability reaches
        // 0 after 200 ticks, and that call ends the ride.
        if (rideTicks > 0 && --rideTicks == 0) func_184226_ay();

        // While ridden, only trampling runs: recall, targeting, movement and passives are all
        // skipped, and passiveTick does not advance.
        if (func_184207_aI()) { trample(); return; }

        // 900 is 30 squared. Staying familiars are never recalled, however far the owner goes.
        if (func_70068_e(player) > 900.0 && !staying()) { // 30 blocks: recall near the player
            // Lands near the owner with a random Gaussian offset on x and z, and 1.5 above for
            // flyers; fall distance is cleared so the jump causes no fall damage.
            func_70634_a(player.field_70165_t + field_70146_Z.nextGaussian(), player.field_70163_u + (kind().flying ? 1.5 : 0.2), player.field_70161_v + field_70146_Z.nextGaussian());
            field_70143_R = 0.0F;
        }

        pickTarget(player);
        EntityLivingBase target = func_70638_az();
        // Fight and idle are exclusive each tick, so a familiar with a target neither follows nor
        // holds its stay position.
        if (target != null) fight(target); else idle(player);

        // With calls 20 ticks apart, passive() windows such as tick % 60 < 20 are hit by one call
        // in three.
        if (++passiveTick >= 20) {
            passiveTick = 0;
            passive(player);
        }
    }

    private void pickTarget(EntityPlayer player) {
        EntityLivingBase target = func_70638_az();
        // Drops the target if it is dead, beyond 32 blocks (1024 squared), the owner, or an ally.
        // The order is cleared too, which returns the familiar to automatic picking.
        if (target != null && (!target.func_70089_S() || target.func_70068_e(this) > 1024.0
                || target == player || func_184191_r(target))) {
            func_70624_b(null);
            ordered = null;
            target = null;
        }
        if (ordered != null) return; // an explicit order takes priority
        // Candidates in priority order: whatever last hurt the owner within 200 ticks, else
        // whatever the owner last hit within 200 ticks, else whatever last hurt the familiar
        // within 200 ticks.
        EntityLivingBase candidate = player.func_70643_av();
        if (candidate == null || player.field_70173_aa - player.func_142015_aE() > 200)
            candidate = null;
        if (candidate == null && player.func_110144_aD() != null && player.field_70173_aa - player.func_142013_aG() < 200)
            candidate = player.func_110144_aD();
        if (candidate == null && field_70173_aa - this.func_142015_aE() < 200 && func_70643_av() != null)
            candidate = func_70643_av();
        // The candidate must be alive, not this entity and not an ally. With a player owner,
        // Pvp.hostile decides; otherwise players are excluded. A staying familiar only takes
        // candidates within 12 blocks (144 squared).
        if (candidate != null && candidate != this && candidate.func_70089_S() && !func_184191_r(candidate)
                && (func_70902_q() instanceof EntityPlayer ? Pvp.hostile(func_70902_q(), candidate) : !(candidate instanceof EntityPlayer))
                && (!staying() || candidate.func_70068_e(this) < 144.0)) {
            func_70624_b(candidate);
        }
    }

    /** Unified movement: ground kinds use the navigator, flying kinds steer their
     * motion toward the point directly. */
    private void moveTo(double x, double y, double z, double speed) {
        // Flyers steer velocity toward the point: the wanted speed is min(speed times 0.55,
        // distance times 0.15), and each tick velocity closes 25 percent of the gap. Example:
        // speed 1.4 at 10 blocks wants 0.77, at 2 blocks only 0.3.
        if (kind().flying) {
            double dx = x - field_70165_t, dy = y - field_70163_u, dz = z - field_70161_v;
            double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Within 0.3 blocks the flyer just damps its motion by 40 percent per tick instead of
            // steering, so it settles instead of orbiting the point.
            if (d < 0.3) { field_70159_w *= 0.6; field_70181_x *= 0.6; field_70179_y *= 0.6; return; }
            double s = Math.min(speed * 0.55, d * 0.15);
            field_70159_w += (dx / d * s - field_70159_w) * 0.25;
            field_70181_x += (dy / d * s - field_70181_x) * 0.25;
            field_70179_y += (dz / d * s - field_70179_y) * 0.25;
            // Faces the flyer along its horizontal heading by setting body and head yaw to the
            // same angle.
            float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180 / Math.PI)) - 90.0F;
            field_70177_z = field_70761_aq = yaw;
            field_70759_as = yaw;
        } else if (field_70173_aa % 8 == 0 || func_70661_as().func_75500_f()) {
            func_70661_as().func_75492_a(x, y, z, speed);
        }
    }

    private void idle(EntityPlayer player) {
        // Parked familiars return to the anchor when more than 1.5 away (that figure is compared
        // as a squared distance); flyers within it bob by up to 0.2 blocks.
        if (staying()) {
            if (stayPos == null) stayPos = func_174791_d();
            if (func_70092_e(stayPos.field_72450_a, stayPos.field_72448_b, stayPos.field_72449_c) > 1.5) {
                moveTo(stayPos.field_72450_a, stayPos.field_72448_b, stayPos.field_72449_c, 1.0);
            } else if (kind().flying) {
                // Gentle hover bob so a parked flyer reads as alive, not stuck.
                moveTo(stayPos.field_72450_a, stayPos.field_72448_b + MathHelper.func_76126_a(field_70173_aa * 0.08F) * 0.2, stayPos.field_72449_c, 0.5);
            }
            return;
        }
        // Trail the owner slightly behind, on a side chosen by kind.
        float yaw = (float) Math.toRadians(player.field_70761_aq);
        // Even kind ordinals sit 0.9 to one side of the owner and odd ones to the other, so two
        // familiars of different parity do not stack.
        double side = kind().ordinal() % 2 == 0 ? 0.9 : -0.9;
        // The offset combines 0.6 along the owner's body yaw with 0.9 sideways, using sine and
        // cosine of that yaw in radians.
        double tx = player.field_70165_t - MathHelper.func_76126_a(yaw) * -0.6 + MathHelper.func_76134_b(yaw) * side;
        double tz = player.field_70161_v + MathHelper.func_76134_b(yaw) * -0.6 + MathHelper.func_76126_a(yaw) * side;
        if (kind().flying) {
            // Flyers hover about 1.7 above the owner's feet with a 0.15 bob and follow at speed
            // 1.4.
            moveTo(tx, player.field_70163_u + 1.7 + MathHelper.func_76126_a(field_70173_aa * 0.1F) * 0.15, tz, 1.4);
        } else {
            // Ground kinds stand still within 3.5 blocks (12.25 squared), path at 1.15 beyond that
            // and at 1.5 beyond 10 blocks (100 squared).
            double d = func_70068_e(player);
            if (d > 12.25) // outside ~3.5 blocks: path to the player
                moveTo(player.field_70165_t, player.field_70163_u, player.field_70161_v, d > 100.0 ? 1.5 : 1.15);
            else func_70661_as().func_75499_g();
            func_70671_ap().func_75651_a(player, 10.0f, 40.0f);
        }
    }

    private void fight(EntityLivingBase target) {
        double d = func_70068_e(target);
        func_70671_ap().func_75651_a(target, 30.0f, 30.0f);
        // Ranged kinds hold position once within 9 blocks (81 squared) with line of sight, and
        // otherwise close in. Flyers hold 2.5 above the target, jittering around their own x and
        // z.
        if (kind().ranged) {
            if (!(d > 81.0) && func_70685_l(target)) {
                if (kind().flying) moveTo(field_70165_t + (field_70146_Z.nextFloat() - 0.5) * 0.4,
                        target.field_70163_u + 2.5, field_70161_v + (field_70146_Z.nextFloat() - 0.5) * 0.4, 0.6);
                else func_70661_as().func_75499_g(); // frozen in place at standoff range
            } else {
                moveTo(target.field_70165_t, target.field_70163_u + (kind().flying ? 2.5 : 0.0), target.field_70161_v, 1.3);
            }
            // Firing needs the cooldown at 0, range under 12 blocks and line of sight, then waits
            // 30 ticks; melee waits 20.
            if (attackCd <= 0 && d < 144.0 && func_70685_l(target)) {
                rangedAttack(target);
                attackCd = 30;
            }
        } else {
            moveTo(target.field_70165_t, target.field_70163_u + (kind().flying ? 0.5 : 0.0), target.field_70161_v, 1.35);
            // Reach is twice this width plus the target's. Example: 0.6 and 0.6 give 1.8, so hits
            // land under 3.24 + 1 = 4.24 squared, about 2.06 blocks.
            double reach = field_70130_N * 2.0F + target.field_70130_N;
            if (attackCd <= 0 && d < reach * reach + 1.0) {
                meleeAttack(target);
                attackCd = 20;
            }
        }
    }

    DamageSource src() {
        EntityLivingBase o = func_70902_q();
        // Names the owner as the indirect attacker when there is one, otherwise this entity alone.
        return o != null ? DamageSource.func_188403_a(this, o) : DamageSource.func_76358_a(this);
    }

    private float dmg() {
        // Current attack damage, already scaled by applyStats for level and evolution.
        return (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
    }

    private void meleeAttack(EntityLivingBase target) {
        func_184609_a(EnumHand.MAIN_HAND);
        pulse(1);
        // The swing and the pulse happen even when the hit is rejected; on-hit effects and the
        // sound only follow a hit that applied.
        if (!target.func_70097_a(src(), dmg())) return;
        switch (kind()) {
            case EMBERLING: target.func_70015_d(3); break;
            case BEHEMOLING: target.func_70653_a(this, 1.0F, field_70165_t - target.field_70165_t, field_70161_v - target.field_70161_v);
                target.func_70015_d(2); break;
            case HERALDLING:
                if (field_70146_Z.nextFloat() < 0.3F) target.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 40, 0));
                break;
            case SPROUT: target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 60, 0)); break;
            default: break;
        }
        func_184185_a(SoundEvents.field_187727_dV, 0.5F, 1.4F);
    }

    private void rangedAttack(EntityLivingBase target) {
        pulse(1);
        // Unique trail per familiar.
        EnumParticleTypes trail;
        switch (kind()) {
            case LICHLING: trail = EnumParticleTypes.SPELL_WITCH; break;
            case APPRENTICE: trail = EnumParticleTypes.ENCHANTMENT_TABLE; break;
            case CHERUB: trail = EnumParticleTypes.END_ROD; break;
            case ECLIPSE_SPARK: trail = EnumParticleTypes.FLAME; break;
            case DRAGONLING: trail = EnumParticleTypes.DRAGON_BREATH; break;
            case WITHERLING: trail = EnumParticleTypes.SMOKE_LARGE; break;
            case WARDENLING: trail = EnumParticleTypes.WATER_BUBBLE; break;
            default: trail = EnumParticleTypes.FIREWORKS_SPARK; break;
        }
        // The tracer and the invulnerability reset happen before the damage check, so they show
        // even if the hit is then refused.
        line(func_174824_e(1.0F), target.func_174824_e(1.0F), trail);
        // Bypass invulnerability frames so the shot always lands.
        target.field_70172_ad = 0;
        DamageSource s = DamageSource.func_76354_b(this, func_70902_q() != null ? func_70902_q() : this);
        if (!target.func_70097_a(s, dmg())) return;
        switch (kind()) {
            case LICHLING: target.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 40, 0)); break;
            case APPRENTICE:
                if (func_70902_q() instanceof EntityPlayer) { // a faint returning breath
                    EntityPlayer refund = (EntityPlayer) func_70902_q();
                    // Each landed Apprentice shot returns 3 mana to a player owner and syncs it.
                    MagicData.setMana(refund, MagicData.mana(refund) + 3.0F);
                    MagicData.sync(refund);
                }
                break;
            // Resetting the timer again lets the second hit land straight after the first.
            case CHERUB: if (target.func_70662_br()) { target.field_70172_ad = 0; target.func_70097_a(s, dmg()); } break; // undead are hit twice
            case ECLIPSE_SPARK: target.func_70015_d(3); break;
            case WITHERLING: target.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 60, 1)); break;
            case WARDENLING: target.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 80, 1)); break;
            default: break;
        }
        func_184185_a(kind() == FamiliarKind.WITHERLING ? SoundEvents.field_187853_gC
                : SoundEvents.field_193784_dd, 0.5F, 1.6F);
    }

    /** Sampled particle line between two points: the visible tracer/beam effects. */
    void line(Vec3d start, Vec3d end, EnumParticleTypes type) {
        // Particles are spawned only when the world is a WorldServer, which sends them to clients.
        if (!(field_70170_p instanceof WorldServer)) return;
        Vec3d delta = end.func_178788_d(start);
        double len = delta.func_72433_c();
        // Samples every 0.4 blocks from the start, without the end point: a 2-block line gets
        // points at 0, 0.4, 0.8, 1.2 and 1.6. A zero-length line draws nothing.
        for (double t = 0; t < len; t += 0.4) {
            Vec3d p = start.func_178787_e(delta.func_186678_a(t / len));
            ((WorldServer) field_70170_p).func_175739_a(type, p.field_72450_a, p.field_72448_b, p.field_72449_c, 1, 0.02, 0.02, 0.02, 0.0);
        }
    }

    /** Burst particles at an entity's middle. */
    void fx(EnumParticleTypes type, Entity e, int count, double spread) {
        // Centred at 60 percent of the entity's height, with vertical spread at 60 percent of
        // horizontal.
        if (!(field_70170_p instanceof WorldServer)) return;
        ((WorldServer) field_70170_p).func_175739_a(type, e.field_70165_t, e.field_70163_u + e.field_70131_O * 0.6, e.field_70161_v,
                count, spread, spread * 0.6, spread, 0.04);
    }

    List<EntityLivingBase> foes(double radius) {
        // Searches the box grown by the radius, not a sphere. Beyond the ally and Pvp filters an
        // entity must be a monster, the current target, or a mob targeting the owner, so neutral
        // passers-by are left alone.
        return field_70170_p.<EntityLivingBase>func_175647_a(EntityLivingBase.class,
                func_174813_aQ().func_186662_g(radius),
                e -> e != this && e.func_70089_S() && !func_184191_r(e)
                        && (func_70902_q() instanceof EntityPlayer ? Pvp.hostile(func_70902_q(), e)
                                : !(e instanceof EntityPlayer))
                        && (e instanceof IMob || e == func_70638_az()
                        || (e instanceof EntityLiving && ((EntityLiving) e).func_70638_az() == func_70902_q())));
    }

    private void passive(EntityPlayer player) {
        // Gentle trickle regen so familiars recover between fights.
        if (func_70638_az() == null && func_110143_aJ() < func_110138_aP()) func_70691_i(0.5F + level() * 0.05F);
        switch (kind()) {
            case EMBERLING:
                player.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 60, 0, true, false));
                // Draw mobs targeting the owner onto the familiar for a short window:
                if (this.field_70173_aa % 60 < 20) for (EntityLivingBase e : foes(10.0))
                    if (e instanceof EntityLiving && ((EntityLiving) e).func_70638_az() == player) ((EntityLiving) e).func_70624_b(this);
                break;
            case HERALDLING:
                // Items within 8 of the owner are pushed toward the owner at 0.35 per tick with a
                // small lift; items the first check flags are skipped.
                for (EntityItem it : field_70170_p.func_72872_a(
                        EntityItem.class, player.func_174813_aQ().func_186662_g(8.0))) {
                    if (it.func_174874_s()) continue;
                    Vec3d v = player.func_174791_d().func_178788_d(
                            it.func_174791_d()).func_72432_b().func_186678_a(0.35);
                    it.field_70159_w = v.field_72450_a; it.field_70181_x = v.field_72448_b + 0.05; it.field_70179_y = v.field_72449_c;
                }
                break;
            case CHERUB:
                // Checked once every 400 ticks; the buff is applied only when the owner's
                // extra-health value is at or below 0, and level 10 and up raises the amplifier to
                // 1.
                if (this.field_70173_aa % 400 < 20 && player.func_110139_bj() <= 0.0F)
                    player.func_70690_d(new PotionEffect(MobEffects.field_76444_x, 300, level() >= 10 ? 1 : 0, true, true));
                break;
            case ECLIPSE_SPARK:
                // Every other passive call, foes within 3.5 of the familiar and also within 3.5 of
                // the owner are set alight and take 1 plus 0.1 per level.
                if (this.field_70173_aa % 40 < 20) for (EntityLivingBase e : foes(3.5))
                    if (e.func_70068_e(player) < 12.25) { e.func_70015_d(2); e.func_70097_a(DamageSource.field_76372_a, 1.0F + level() * 0.1F); }
                break;
            case WITHERLING:
                // The owner is kept free of wither.
                player.func_184589_d(MobEffects.field_82731_v);
                break;
            case WARDENLING:
                if (player.func_70090_H()) {
                    player.func_70690_d(new PotionEffect(MobEffects.field_76427_o, 60, 0, true, false));
                    player.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 260, 0, true, false));
                }
                break;
            case SPARK:
                // Once every 100 ticks, heals an injured owner by 1 plus 0.1 per level and draws a
                // line to them.
                if (this.field_70173_aa % 100 < 20 && player.func_110143_aJ() < player.func_110138_aP()) {
                    player.func_70691_i(1.0F + level() * 0.1F);
                    line(func_174791_d(), player.func_174824_e(1.0F), EnumParticleTypes.VILLAGER_HAPPY);
                }
                // A light level below 7 at the owner's position grants the 260-tick effect.
                if (field_70170_p.func_175699_k(player.func_180425_c()) < 7)
                    player.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 260, 0, true, false));
                break;
            default: break;
        }
    }

    /** Signature move on the per-kind cooldown; false when still cooling down or nothing happened. */
    boolean useAbility(EntityPlayer player) {
        // The pulse is set before the kind switch, so a kind that then returns false for lack of a
        // target still shows the ability pulse, but its cooldown is not started.
        if (abilityCd > 0) return false;
        EntityLivingBase target = func_70638_az();
        pulse(2);
        switch (kind()) {
            case EMBERLING:
                for (EntityLivingBase e : foes(4.5)) {
                    e.func_70097_a(src(), dmg() * 1.5F);
                    e.func_70015_d(5);
                    e.func_70024_g(0.0, 0.5, 0.0); // brief lift
                    e.field_70133_I = true;
                }
                fx(EnumParticleTypes.LAVA, this, 30, 2.0);
                fx(EnumParticleTypes.FLAME, this, 40, 2.5);
                func_184185_a(SoundEvents.field_187539_bB, 0.6F, 1.4F);
                break;
            case BEHEMOLING:
                // The player is mounted only when not already riding, and rideTicks starts a
                // 200-tick ride; the cooldown starts either way.
                if (!kind().flying && !player.func_184218_aH()) {
                    player.func_184205_a(this, true);
                    rideTicks = 200;
                    func_184185_a(SoundEvents.field_187699_cl, 1.0F, 0.6F);
                }
                break;
            case HERALDLING:
                if (target == null) return false;
                fx(EnumParticleTypes.PORTAL, this, 30, 0.4);
                // Teleports to one look-vector length opposite the target's facing, lifted one
                // block for flyers.
                func_70634_a(target.field_70165_t - target.func_70040_Z().field_72450_a, target.field_70163_u + (kind().flying ? 1 : 0),
                        target.field_70161_v - target.func_70040_Z().field_72449_c);
                target.func_70097_a(src(), dmg() * 2.0F);
                target.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 80, 0));
                func_184185_a(SoundEvents.field_187534_aX, 0.8F, 1.4F);
                break;
            case SPROUT:
                // A healing cloud always spawns on the owner; a poison cloud is added on the
                // target only when there is one.
                EntityAreaEffectCloud heal = new EntityAreaEffectCloud(field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v);
                heal.func_184481_a(player);
                heal.func_184483_a(3.0F);
                heal.func_184486_b(160);
                heal.func_184482_a(0x80FFE8);
                heal.func_184484_a(PotionType.func_185168_a("empty"));
                heal.func_184496_a(new PotionEffect(MobEffects.field_76428_l, 60, 1));
                field_70170_p.func_72838_d(heal);
                if (target != null) {
                    EntityAreaEffectCloud poison = new EntityAreaEffectCloud(field_70170_p, target.field_70165_t, target.field_70163_u, target.field_70161_v);
                    poison.func_184481_a(player);
                    poison.func_184483_a(2.5F);
                    poison.func_184486_b(100);
                    poison.func_184482_a(0x4A8A30);
                    poison.func_184484_a(PotionType.func_185168_a("empty"));
                    poison.func_184496_a(new PotionEffect(MobEffects.field_76436_u, 80, 1));
                    field_70170_p.func_72838_d(poison);
                }
                break;
            case LICHLING: // raise a skeleton minion
                Familiars.summonMinion(this, player, new EntitySkeleton(field_70170_p), 400);
                fx(EnumParticleTypes.SPELL_WITCH, this, 30, 0.8);
                break;
            case APPRENTICE: { // line of fangs toward the target
                if (target == null) return false;
                Vec3d a = func_174791_d();
                Vec3d dir = target.func_174791_d().func_178788_d(a);
                // One fang per whole block toward the target, capped at 12, each delayed by its
                // index. Example: a target 5.7 blocks away gets 5 fangs. A zero distance spawns
                // none.
                double len = Math.min(12.0, dir.func_72433_c());
                Vec3d n = dir.func_72432_b();
                for (int i = 1; i <= (int) len; i++)
                    field_70170_p.func_72838_d(new EntityEvokerFangs(field_70170_p,
                            a.field_72450_a + n.field_72450_a * i, Math.floor(target.field_70163_u), a.field_72449_c + n.field_72449_c * i,
                            (float) Math.atan2(n.field_72449_c, n.field_72450_a), i, player));
                break;
            }
            case CHERUB: // burst of light: heal the owner, grant resistance, smite nearby undead
                player.func_70691_i(8.0F);
                player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 120, 1));
                for (EntityLivingBase e : foes(6.0)) if (e.func_70662_br()) e.func_70097_a(src(), dmg() * 3.0F);
                fx(EnumParticleTypes.END_ROD, player, 30, 1.0);
                break;
            case ECLIPSE_SPARK: // solar flare: AoE fire + blindness
                for (EntityLivingBase e : foes(8.0)) {
                    e.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 100, 0));
                    e.func_70097_a(src(), dmg());
                    e.func_70015_d(4);
                }
                fx(EnumParticleTypes.FLAME, this, 60, 3.0);
                func_184185_a(SoundEvents.field_187606_E, 1.0F, 0.6F);
                break;
            case DRAGONLING: { // lingering breath cloud on the target or ahead of the owner
                // Falls back to a point 5 blocks along the owner's look when there is no target.
                Vec3d spot = target != null ? target.func_174791_d()
                        : player.func_174791_d().func_178787_e(player.func_70040_Z().func_186678_a(5.0));
                EntityAreaEffectCloud breath = new EntityAreaEffectCloud(field_70170_p, spot.field_72450_a, spot.field_72448_b, spot.field_72449_c);
                breath.func_184481_a(player);
                breath.func_184483_a(3.5F);
                breath.func_184486_b(120);
                breath.func_184491_a(EnumParticleTypes.DRAGON_BREATH);
                breath.func_184484_a(PotionType.func_185168_a("empty"));
                breath.func_184496_a(new PotionEffect(MobEffects.field_76433_i, 1, 0));
                field_70170_p.func_72838_d(breath);
                line(func_174824_e(1.0F), spot, EnumParticleTypes.DRAGON_BREATH);
                func_184185_a(SoundEvents.field_187527_aQ, 1.0F, 1.4F);
                break;
            }
            case WITHERLING: // three wither bolts: scatter across foes when present
                if (target == null) return false;
                for (int i = 0; i < 3; i++) {
                    // Each of the three bolts picks a random foe within 12, or the target if none
                    // are found; resetting invulnerability before each hit lets repeated bolts on
                    // the same entity all land.
                    EntityLivingBase e = foes(12.0).isEmpty() ? target
                            : foes(12.0).get(field_70146_Z.nextInt(foes(12.0).size()));
                    line(func_174824_e(1.0F), e.func_174824_e(1.0F), EnumParticleTypes.SMOKE_LARGE);
                    e.field_70172_ad = 0;
                    e.func_70097_a(src(), dmg() * 1.2F);
                    e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 100, 1));
                }
                func_184185_a(SoundEvents.field_187853_gC, 1.0F, 1.2F);
                break;
            case WARDENLING: { // gaze beam on the target, then fatigue and slow nearby foes
                if (target == null) return false;
                line(func_174824_e(1.0F), target.func_174824_e(1.0F), EnumParticleTypes.CRIT_MAGIC);
                target.field_70172_ad = 0;
                // The beam uses the owner as the indirect source and resets invulnerability first;
                // nearby foes are then slowed and fatigued whether or not the beam's damage
                // applied.
                target.func_70097_a(DamageSource.func_76354_b(this, player), dmg() * 2.5F);
                for (EntityLivingBase e : foes(8.0)) {
                    e.func_70690_d(new PotionEffect(MobEffects.field_76419_f, 160, 2));
                    e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 100, 1));
                }
                func_184185_a(SoundEvents.field_187514_aD, 0.6F, 1.6F);
                break;
            }
            case SPARK: // nature's kiss
                player.func_70691_i(6.0F + level() * 0.3F);
                player.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 0));
                fx(EnumParticleTypes.HEART, player, 8, 0.6);
                break;
            default: return false;
        }
        // Evolution stage scales the cooldown.
        abilityCd = (int) (kind().abilityCooldown * 20 * Evolution.cdMult(evo()));
        return true;
    }

    private void trample() {
        // Runs every 5th tick, and only while ridden, hitting each foe within 1.2 of the box with
        // full damage and knockback away from the mount.
        if (field_70173_aa % 5 != 0) return;
        for (EntityLivingBase e : foes(1.2)) {
            e.func_70097_a(src(), dmg());
            e.func_70653_a(this, 1.2F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
        }
    }

    private void clientFx() {
        FamiliarKind kind = kind();
        // Flyers spawn a particle on about one tick in three, ground kinds one in six, at a random
        // point inside the entity's box.
        if (field_70146_Z.nextInt(kind.flying ? 3 : 6) != 0) return;
        double x = field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N,
               y = field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
               z = field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N;
        switch (kind) {
            case EMBERLING: case BEHEMOLING: case ECLIPSE_SPARK:
                field_70170_p.func_175688_a(EnumParticleTypes.FLAME, x, y, z, 0, 0.02, 0); break;
            case HERALDLING: case LICHLING: case APPRENTICE:
                field_70170_p.func_175688_a(EnumParticleTypes.SPELL_WITCH, x, y, z, 0, 0, 0); break;
            case SPROUT:
                field_70170_p.func_175688_a(EnumParticleTypes.VILLAGER_HAPPY, x, y, z, 0, 0, 0); break;
            case CHERUB: case SPARK:
                field_70170_p.func_175688_a(EnumParticleTypes.END_ROD, x, y, z, 0, 0.01, 0); break;
            case DRAGONLING:
                field_70170_p.func_175688_a(EnumParticleTypes.PORTAL, x, y, z, 0, 0, 0); break;
            case WITHERLING:
                field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_NORMAL, x, y, z, 0, 0.01, 0); break;
            case WARDENLING:
                field_70170_p.func_175688_a(EnumParticleTypes.WATER_BUBBLE, x, y, z, 0, 0.02, 0); break;
            default: break;
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // Missing Kind or Level tags read as 0; a missing Evo tag keeps the default stage 1.
        // Gravity is re-derived from the loaded kind.
        this.field_70180_af.func_187227_b(KIND, tag.func_74762_e("Kind"));
        this.field_70180_af.func_187227_b(LEVEL, tag.func_74762_e("Level"));
        if (tag.func_74764_b("Evo")) this.field_70180_af.func_187227_b(EVO, tag.func_74762_e("Evo"));
        func_189654_d(kind().flying);
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Writes the three synced values under the same tag names the loader reads.
        tag.func_74768_a("Kind", this.field_70180_af.func_187225_a(KIND));
        tag.func_74768_a("Level", this.field_70180_af.func_187225_a(LEVEL));
        tag.func_74768_a("Evo", this.field_70180_af.func_187225_a(EVO));
    }
}
