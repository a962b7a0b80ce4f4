/*
 * A zombie variant that is immune to fire, never spawns as a child and is not burned by daylight.
 * It sets alight whatever it hits and shows flame or smoke particles on clients.
 */
package com.elrenor.mob;

import net.minecraft.entity.Entity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;

/** Fire-immune zombie whose hits set targets alight. */
public class EntityEmberHusk extends EntityZombie {

    public EntityEmberHusk(World w) {
        super(w);
        // Makes it immune to fire, so lava and its own burning targets' flames do not hurt it.
        field_70178_ae = true;
        // The hitbox is wider than a normal zombie's.
        func_70105_a(1.0F, 1.8F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // It has 28 health and 4 attack damage.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(28.0D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
    }

    @Override
    public void func_82227_f(boolean child) {
        // Never spawns as a child.
    }

    @Override
    protected boolean func_190730_o() {
        // Returning false stops it burning in daylight.
        return false;
    }

    @Override
    public boolean func_70652_k(Entity e) {
        boolean hit = super.func_70652_k(e);
        // Sets a target alight for 4 seconds only after a hit that landed.
        if (hit) e.func_70015_d(4);
        return hit;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Particles appear on about one client tick in three, split evenly between flame and
        // smoke.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
            field_70170_p.func_175688_a(field_70146_Z.nextBoolean() ? net.minecraft.util.EnumParticleTypes.FLAME
                            : net.minecraft.util.EnumParticleTypes.SMOKE_NORMAL,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                    field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.02, 0.0);
        }
    }
}
