// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntitySnowball extends EntityThrowable {
    public EntitySnowball(World worldIn) { super(worldIn); }
    public EntitySnowball(World worldIn, EntityLivingBase throwerIn) { super(worldIn, throwerIn); }
    public EntitySnowball(World worldIn, double x, double y, double z) { super(worldIn, x, y, z); }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        if (result.field_72308_g != null) {
            int i = result.field_72308_g instanceof EntityBlaze ? 3 : 0;
            result.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), (float) i);
        }
        // Vanilla Minecraft sends entity state 3 to the world here first, which clients use for
        // break particles; this stub only calls setDead.
        if (!field_70170_p.field_72995_K) func_70106_y();
    }
}
