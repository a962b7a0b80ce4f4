// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntitySmallFireball extends EntityFireball {
    public EntitySmallFireball(World worldIn) {
        super(worldIn);
        func_70105_a(0.3125F, 0.3125F);
    }

    public EntitySmallFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(worldIn, shooter, accelX, accelY, accelZ);
        func_70105_a(0.3125F, 0.3125F);
    }

    public EntitySmallFireball(World worldIn, double x, double y, double z, double accelX, double accelY, double accelZ) {
        super(worldIn, x, y, z, accelX, accelY, accelZ);
        func_70105_a(0.3125F, 0.3125F);
    }

    /** Sets what it hits on fire; on a block it lights the air beside it when mob griefing is on. */
    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (field_70170_p.field_72995_K) return;
        if (result.field_72308_g != null) {
            if (!result.field_72308_g.func_70045_F()) {
                boolean flag = result.field_72308_g.func_70097_a(DamageSource.func_76362_a(this, field_70235_a), 5.0F);
                if (flag) {
                    if (field_70235_a != null) func_174815_a(field_70235_a, result.field_72308_g);
                    result.field_72308_g.func_70015_d(5);
                }
            }
        } else if (field_70235_a == null || field_70170_p.func_82736_K().func_82766_b("mobGriefing")) {
            // The check above reads mobGriefing for any shooter, while Minecraft asks Forge's
            // mob-griefing event only when the shooter is a mob (EntityLiving), so a player's
            // fireball always lights fire there.
            BlockPos pos = result.func_178782_a().func_177972_a(result.field_178784_b);
            if (field_70170_p.func_175623_d(pos)) field_70170_p.func_175656_a(pos, Blocks.field_150480_ab.func_176223_P());
        }
        func_70106_y();
    }

    @Override public boolean func_70067_L() { return false; }
    @Override public boolean func_70097_a(DamageSource source, float amount) { return false; }
}
