// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntityLargeFireball extends EntityFireball {
    public int field_92057_e = 1;                      // explosionPower

    public EntityLargeFireball(World worldIn) { super(worldIn); }
    public EntityLargeFireball(World worldIn, double x, double y, double z, double accelX, double accelY, double accelZ) { super(worldIn, x, y, z, accelX, accelY, accelZ); }
    public EntityLargeFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) { super(worldIn, shooter, accelX, accelY, accelZ); }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (!field_70170_p.field_72995_K) {
            if (result.field_72308_g != null) {
                result.field_72308_g.func_70097_a(DamageSource.func_76362_a(this, field_70235_a), 6.0F);
                if (field_70235_a != null) func_174815_a(field_70235_a, result.field_72308_g);
            }
            // Under Forge, Minecraft asks the mob-griefing event about the shooter; this stub
            // reads the mobGriefing game rule directly, so Forge handlers have no say.
            boolean grief = field_70170_p.func_82736_K().func_82766_b("mobGriefing");
            field_70170_p.func_72885_a(null, field_70165_t, field_70163_u, field_70161_v, (float) field_92057_e, grief, grief);
            func_70106_y();
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("ExplosionPower", field_92057_e);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_150297_b("ExplosionPower", 99)) field_92057_e = compound.func_74762_e("ExplosionPower");
    }
}
