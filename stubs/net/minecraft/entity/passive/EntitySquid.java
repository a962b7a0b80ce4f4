// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.entity.MoverType;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/** Swims in a random direction, changing it now and then. */
public class EntitySquid extends EntityWaterMob {
    private float randomMotionVecX, randomMotionVecY, randomMotionVecZ;

    public EntitySquid(World worldIn) {
        super(worldIn);
        func_70105_a(0.8F, 0.8F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(10.0D);
    }

    @Override public float func_70047_e() { return field_70131_O * 0.5F; }
    @Override protected float func_70599_aP() { return 0.4F; }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!field_70170_p.field_72995_K && field_70146_Z.nextInt(50) == 0) {
            float f = field_70146_Z.nextFloat() * ((float) Math.PI * 2F);
            randomMotionVecX = (float) Math.cos(f) * 0.2F;
            randomMotionVecY = -0.1F + field_70146_Z.nextFloat() * 0.2F;
            randomMotionVecZ = (float) Math.sin(f) * 0.2F;
        }
    }

    /**
     * Vanilla scales the vector by a swelling and fading stroke speed; here the whole vector is
     * applied every tick in water.
     */
    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        if (func_70090_H()) {
            field_70159_w = randomMotionVecX;
            field_70181_x = randomMotionVecY;
            field_70179_y = randomMotionVecZ;
            func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        } else {
            super.func_191986_a(strafe, vertical, forward);
        }
    }
}
