package com.elrenor.mob;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;

/**
 * Hostile that slows its fall and rises toward a target that is above it.
 */
public abstract class EntityHoverMob extends EntityMob {
    public EntityHoverMob(World w) {
        super(w);
    }

    @Override
    public void func_70636_d() {
        // Dampen downward motion, and rise while the target is well above.
        if (!this.field_70122_E && this.field_70181_x < 0) {
            // While airborne, falling speed is cut to 60% every tick. Upward motion is left alone.
            this.field_70181_x *= 0.6;
        }
        EntityLivingBase t = this.func_70638_az();
        // Only on the server, and only when the target's eyes are more than hoverAbove() above its
        // own.
        if (!this.field_70170_p.field_72995_K && t != null && t.field_70163_u + t.func_70047_e() > this.field_70163_u + this.func_70047_e() + hoverAbove()) {
            // Moves vertical speed 30% of the way toward 0.3 each tick.
            this.field_70181_x += (0.3 - this.field_70181_x) * 0.3;
            this.field_70160_al = true;
        }
        // Runs after the adjustments, so they apply to this tick's movement.
        super.func_70636_d();
    }

    /** How far the target's eyes must be above this mob's eyes before it rises. */
    protected double hoverAbove() { return 1.0; }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // Never takes fall damage.
    }
}
