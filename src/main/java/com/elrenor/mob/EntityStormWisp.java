/*
 * A hovering ranged mob built on EntityHoverMob, with its ranged behaviour set up by
 * MobsEnd.rangedAI using 50 and 16.0F. Each ranged attack creates a lightning bolt with the true
 * flag at the target's coordinates. It then deals a fixed 5.0 damage of
 * DamageSource.field_180137_b straight to the target. The damage therefore does not depend on the
 * dist argument or on the mob's own attack attribute, which is 0.0.
 */
package com.elrenor.mob;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;

/** Floating storm spirit that calls a bolt down on its target from range. */
public class EntityStormWisp extends EntityHoverMob implements IRangedAttackMob {

    public EntityStormWisp(World w) {
        super(w);
        func_70105_a(0.7F, 1.0F);
        field_70728_aV = 8;
    }

    @Override
    protected void func_184651_r() {
        MobsEnd.rangedAI(this, 50, 16.0F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // The second value, 0.0, is the melee attack figure handed to MobsOW.attrs; all of this
        // mob's damage comes from the fixed 5.0 in func_82196_d.
        MobsOW.attrs(this, 20.0D, 0.0D, 0.28D, 3.0D);
    }

    @Override
    protected double hoverAbove() {
        // Supplies 2.0 through the hoverAbove hook of EntityHoverMob.
        return 2.0;
    }

    /** A harmless flash of lightning on the target; the damage is dealt directly. */
    @Override
    public void func_82196_d(EntityLivingBase t, float dist) {
        field_70170_p.func_72942_c(new EntityLightningBolt(field_70170_p, t.field_70165_t, t.field_70163_u, t.field_70161_v, true));
        t.func_70097_a(DamageSource.field_180137_b, 5.0F);
    }

    /**
     * Left empty, so a change in the swinging state does nothing for this mob.
     */
    @Override
    public void func_184724_a(boolean swinging) {
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // nextInt(2) == 0 means one chance in two per call, twice the rate of
        // EntityShadowStalker's smoke. The particles are spread over the same body-sized box.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(2) == 0) {
            field_70170_p.func_175688_a(EnumParticleTypes.FIREWORKS_SPARK,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                    field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.0, 0.0);
        }
    }
}
