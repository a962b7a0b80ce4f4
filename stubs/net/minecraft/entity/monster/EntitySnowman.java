// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntitySnowball;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntitySnowman extends EntityGolem implements IRangedAttackMob {
    public EntitySnowman(World worldIn) {
        super(worldIn);
        func_70105_a(0.7F, 1.9F);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(1, new EntityAIAttackRanged(this, 1.25D, 20, 10.0F));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(1, new EntityAINearestAttackableTarget<EntityLiving>(this, EntityLiving.class, 10, true, false, e -> e instanceof IMob));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(4.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.20000000298023224D);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!field_70170_p.field_72995_K) {
            if (func_70026_G()) func_70097_a(DamageSource.field_76369_e, 1.0F);
            // Unlike the game, this stub leaves no trail of snow layers under the golem; only the
            // wet and hot-biome damage of its tick is kept.
            if (field_70170_p.func_180494_b(new BlockPos(this)).func_180626_a(new BlockPos(this)) > 1.0F) func_70097_a(DamageSource.field_76370_b, 1.0F);
        }
    }

    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        EntitySnowball ball = new EntitySnowball(field_70170_p, this);
        double dy = target.field_70163_u + (double) target.func_70047_e() - 1.100000023841858D;
        double dx = target.field_70165_t - field_70165_t;
        double dyy = dy - ball.field_70163_u;
        double dz = target.field_70161_v - field_70161_v;
        float f = MathHelper.func_76133_a(dx * dx + dz * dz) * 0.2F;
        ball.func_70186_c(dx, dyy + (double) f, dz, 1.6F, 12.0F);
        field_70170_p.func_72838_d(ball);
    }

    public void func_184724_a(boolean swingingArms) {}
    @Override public float func_70047_e() { return 1.7F; }
}
