// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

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
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityIllusionIllager extends EntitySpellcasterIllager implements IRangedAttackMob {
    public EntityIllusionIllager(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        // A generic ranged goal is used and no spell-casting goals are added. So this Illusioner
        // never makes mirror copies or blinds players, as Minecraft's Illusioner does.
        field_70714_bg.func_75776_a(4, new EntityAIAttackRanged(this, 0.5D, 20, 15.0F));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(18.0D);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(32.0D);
    }

    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        EntityArrow arrow = new EntityTippedArrow(field_70170_p, this);
        arrow.func_190547_a(this, distanceFactor);
        double dx = target.field_70165_t - field_70165_t;
        double dy = target.func_174813_aQ().field_72338_b + (double) (target.field_70131_O / 3.0F) - arrow.field_70163_u;
        double dz = target.field_70161_v - field_70161_v;
        double h = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
        arrow.func_70186_c(dx, dy + h * 0.20000000298023224D, dz, 1.6F, (float) (14 - field_70170_p.func_175659_aa().func_151525_a() * 4));
        field_70170_p.func_72838_d(arrow);
    }

    /**
     * The body is empty, so no aiming pose is recorded. In Minecraft this sets a synced flag.
     */
    public void func_184724_a(boolean swingingArms) {}
}
