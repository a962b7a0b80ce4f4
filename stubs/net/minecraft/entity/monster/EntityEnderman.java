// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityEnderman extends EntityMob {
    public EntityEnderman(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 2.9F);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(4, new EntityAIAttackMelee(this, 1.0D, false));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        // Vanilla 1.12.2 endermen turn only on a player who stares at them and also hunt
        // endermites, while this stub targets the nearest player outright.
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(7.0D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
    }

    /** Dodges projectiles and flees water by teleporting. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        if (source.func_76364_f() instanceof EntityArrow || source.func_76352_a()) {
            for (int i = 0; i < 64; ++i) if (teleportRandomly()) return false;
            return false;
        }
        boolean flag = super.func_70097_a(source, amount);
        if (source.func_76363_c() && field_70146_Z.nextInt(10) != 0) teleportRandomly();
        return flag;
    }

    /**
     * Vanilla 1.12.2 also makes an enderman teleport away in bright daylight under open sky and
     * lets it pick up and place blocks, and neither happens in this stub.
     */
    @Override
    protected void func_70619_bc() {
        if (func_70026_G()) func_70097_a(DamageSource.field_76369_e, 1.0F);
        super.func_70619_bc();
    }

    protected boolean teleportRandomly() {
        double x = field_70165_t + (field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        double y = field_70163_u + (double) (field_70146_Z.nextInt(64) - 32);
        double z = field_70161_v + (field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        return func_184595_k(x, y, z);
    }

    @Override public float func_70047_e() { return 2.55F; }
}
