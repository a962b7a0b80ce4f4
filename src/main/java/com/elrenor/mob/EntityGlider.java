/*
 * Base class for a flying hostile that moves by setting its motion directly each server tick, not
 * through movement goals. Each tick, the living update picks a goal point in one of three modes.
 * With no target it drifts in a slow loop. With a target it orbits above it while counting down
 * diveCd. During a dive it flies straight at the target until the boxes touch or 40 ticks pass.
 * Motion then eases toward a fixed-speed vector aimed at that point, and yaw follows the
 * horizontal motion. The protected hooks let subclasses tune orbit radius, height, dive interval
 * and speed.
 */
package com.elrenor.mob;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Flying hostile that circles above its target and periodically dives down.
 */
public abstract class EntityGlider extends EntityMob {
    /**
     * Starts at 80 rather than diveInterval(), so the first dive comes a little later than later
     * ones; it counts down only on orbit ticks.
     */
    private int diveCd = 80;
    /**
     * Ticks left in the current dive: set to 40 when a dive starts and cleared early on contact;
     * zero means orbiting.
     */
    private int dive;
    /**
     * Advances 0.02 per idle tick and 0.05 per orbit tick; the two modes share it, so an orbit
     * resumes at whatever phase the idle loop reached.
     */
    private double angle;

    public EntityGlider(World w) {
        super(w);
        this.func_189654_d(true);
    }

    /** Orbit radius around the target. */
    protected double circleRadius() { return 8; }
    /** Height above target while circling. */
    protected double circleHeight() { return 6; }
    /** Ticks between dives. */
    protected int diveInterval() { return 70; }
    /** Normal cruise speed toward the orbit point. */
    protected double cruiseSpeed() { return 0.3; }

    @Override
    protected void func_184651_r() {
        // Movement is driven directly by motion in the living update; only
        // target selection goals are registered.
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, false));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
    }

    public boolean isDiving() { return dive > 0; }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Only the server steers; the client just gets super's update.
        if (field_70170_p.field_72995_K) return;

        EntityLivingBase target = func_70638_az();
        double tx, ty, tz;
        double speed;
        // The wander point sits 4 blocks off on a rotating circle around the mob's own position,
        // so the mob keeps chasing a moving offset and traces a loose loop while ty bobs by up to
        // 0.5.
        if (target == null) {
            angle += 0.02;
            tx = field_70165_t + Math.cos(angle) * 4;
            ty = field_70163_u + Math.sin(angle * 0.5) * 0.5;
            tz = field_70161_v + Math.sin(angle) * 4;
            speed = 0.12;
            // Below height 20 the goal is raised 2 above the mob, so an idle glider climbs instead
            // of bobbing near the ground.
            if (field_70163_u < 20) ty = field_70163_u + 2;
        } else if (dive > 0) {
            dive--;
            tx = target.field_70165_t;
            ty = target.field_70163_u + 1.0;
            tz = target.field_70161_v;
            // With the default cruise speed this is 0.3 × 1.8 = 0.54.
            speed = cruiseSpeed() * 1.8;
            // Contact uses the mob's box grown by 0.4 on each side. A hit ends the dive and
            // restarts the full interval, and a dive that runs out keeps the interval set when it
            // began.
            if (func_174813_aQ().func_186662_g(0.4).func_72326_a(target.func_174813_aQ())) {
                func_70652_k(target);
                dive = 0;
                diveCd = diveInterval();
            }
        } else {
            angle += 0.05;
            double r = circleRadius();
            tx = target.field_70165_t + Math.cos(angle) * r;
            ty = target.field_70163_u + circleHeight();
            tz = target.field_70161_v + Math.sin(angle) * r;
            speed = cruiseSpeed();
            // Pre-decrement: after a reset to 70, the dive starts on the 70th orbit tick.
            if (--diveCd <= 0) {
                dive = 40;
                diveCd = diveInterval();
            }
        }

        double dx = tx - field_70165_t, dy = ty - field_70163_u, dz = tz - field_70161_v;
        // The 0.01 floor keeps the division finite when the mob sits exactly on its goal point.
        double len = Math.max(0.01, Math.sqrt(dx * dx + dy * dy + dz * dz));
        // Each axis closes 15% of the gap to the desired velocity per tick. From rest toward 0.3
        // it goes 0.045, then about 0.083.
        field_70159_w += (dx / len * speed - field_70159_w) * 0.15;
        field_70181_x += (dy / len * speed - field_70181_x) * 0.15;
        field_70179_y += (dz / len * speed - field_70179_y) * 0.15;

        // Yaw comes from the horizontal motion: motion only along positive field_70179_y gives
        // atan2 = 90°, so yaw 0.
        float yaw = (float) (Math.atan2(field_70179_y, field_70159_w) * 180.0 / Math.PI) - 90f;
        this.field_70177_z = this.field_70761_aq = yaw;
    }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // It's flying.
    }
}
