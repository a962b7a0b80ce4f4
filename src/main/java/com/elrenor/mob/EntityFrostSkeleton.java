/*
 * A skeleton with 26 health. Its tipped arrows carry slowness II and mining fatigue for 100 ticks
 * each, on top of any effect they already had. Clients show falling snow particles around it.
 */
package com.elrenor.mob;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;

/** Skeleton that adds extra potion effects to its tipped arrows. */
public class EntityFrostSkeleton extends EntitySkeleton {

    public EntityFrostSkeleton(World w) {
        super(w);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(26.0D);
    }

    @Override
    protected EntityArrow func_190726_a(float dist) {
        // Only tipped arrows get the extra effects; any other arrow type the parent returns is
        // left unchanged.
        EntityArrow a = super.func_190726_a(dist);
        if (a instanceof EntityTippedArrow) {
            ((EntityTippedArrow) a).func_184558_a(new PotionEffect(MobEffects.field_76421_d, 100, 1));
            ((EntityTippedArrow) a).func_184558_a(new PotionEffect(MobEffects.field_76419_f, 100, 0));
        }
        return a;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Particles appear on about one client tick in four, spread across the hitbox width and
        // height.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(4) == 0) {
            field_70170_p.func_175688_a(net.minecraft.util.EnumParticleTypes.SNOW_SHOVEL,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                    field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.0, 0.0);
        }
    }
}
