// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

/**
 * Vanilla's wither skull also overrides the explosion-resistance hook, capping at 0.8 the
 * resistance of blocks a wither may destroy when the skull is invulnerable (blue); this stub
 * leaves that hook as inherited.
 */
public class EntityWitherSkull extends EntityFireball {
    private static final DataParameter<Boolean> INVULNERABLE = EntityDataManager.func_187226_a(EntityWitherSkull.class, DataSerializers.field_187198_h);

    public EntityWitherSkull(World worldIn) {
        super(worldIn);
        func_70105_a(0.3125F, 0.3125F);
    }

    public EntityWitherSkull(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        super(worldIn, shooter, accelX, accelY, accelZ);
        func_70105_a(0.3125F, 0.3125F);
    }

    @Override protected float func_82341_c() { return func_82342_d() ? 0.73F : super.func_82341_c(); }
    @Override public boolean func_70027_ad() { return false; }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (field_70170_p.field_72995_K) return;
        if (result.field_72308_g != null) {
            if (field_70235_a != null) {
                if (result.field_72308_g.func_70097_a(DamageSource.func_76358_a(field_70235_a), 8.0F)) {
                    if (result.field_72308_g.func_70089_S()) func_174815_a(field_70235_a, result.field_72308_g);
                    else field_70235_a.func_70691_i(5.0F);
                }
            } else {
                result.field_72308_g.func_70097_a(DamageSource.field_76376_m, 5.0F);
            }
            if (result.field_72308_g instanceof EntityLivingBase) {
                EnumDifficulty d = field_70170_p.func_175659_aa();
                int i = d == EnumDifficulty.NORMAL ? 10 : d == EnumDifficulty.HARD ? 40 : 0;
                if (i > 0) ((EntityLivingBase) result.field_72308_g).func_70690_d(new PotionEffect(MobEffects.field_82731_v, 20 * i, 1));
            }
        }
        field_70170_p.func_72885_a(this, field_70165_t, field_70163_u, field_70161_v, 1.0F, false, field_70170_p.func_82736_K().func_82766_b("mobGriefing"));
        func_70106_y();
    }

    @Override public boolean func_70067_L() { return false; }
    @Override public boolean func_70097_a(DamageSource source, float amount) { return false; }

    @Override
    protected void func_70088_a() { field_70180_af.func_187214_a(INVULNERABLE, false); }

    public boolean func_82342_d() { return field_70180_af.func_187225_a(INVULNERABLE); }        // isSkullInvulnerable
    public void func_82343_e(boolean invulnerable) { field_70180_af.func_187227_b(INVULNERABLE, invulnerable); }
    @Override protected boolean func_184564_k() { return false; }
}
