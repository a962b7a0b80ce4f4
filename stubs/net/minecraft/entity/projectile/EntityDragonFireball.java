// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Leaves a lingering cloud of harming dragon's breath where it lands. */
public class EntityDragonFireball extends EntityFireball {
    public EntityDragonFireball(World worldIn) {
        super(worldIn);
        func_70105_a(1.0F, 1.0F);
    }

    public EntityDragonFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(worldIn, shooter, accelX, accelY, accelZ);
        func_70105_a(1.0F, 1.0F);
    }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (result.field_72308_g != null && result.field_72308_g.func_184223_x(field_70235_a)) return;
        if (!field_70170_p.field_72995_K) {
            EntityAreaEffectCloud cloud = new EntityAreaEffectCloud(field_70170_p, field_70165_t, field_70163_u, field_70161_v);
            cloud.func_184481_a(field_70235_a);
            cloud.func_184491_a(EnumParticleTypes.DRAGON_BREATH);
            cloud.func_184483_a(3.0F);
            cloud.func_184486_b(600);
            cloud.func_184487_c((7.0F - cloud.func_184490_j()) / (float) cloud.func_184489_o());
            cloud.func_184496_a(new PotionEffect(MobEffects.field_76433_i, 1, 1));
            // The real fireball first moves the cloud onto a living entity within 4 blocks of the
            // impact; this stub always leaves it at the fireball's position.
            field_70170_p.func_72838_d(cloud);
            func_70106_y();
        }
    }

    @Override public boolean func_70067_L() { return false; }
    @Override public boolean func_70097_a(DamageSource source, float amount) { return false; }
    @Override protected boolean func_184564_k() { return false; }
}
