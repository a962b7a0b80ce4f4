// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILeapAtTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMate;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityWolf extends EntityTameable {
    public EntityWolf(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 0.85F);
        func_70903_f(false);
    }

    /**
     * Vanilla wolves also beg, avoid llamas and target their owner's foes, untamed prey and
     * skeletons; here retaliation is the only target task.
     */
    @Override
    protected void func_184651_r() {
        field_70911_d = new EntityAISit(this);
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(2, field_70911_d);
        field_70714_bg.func_75776_a(4, new EntityAILeapAtTarget(this, 0.4F));
        field_70714_bg.func_75776_a(5, new EntityAIAttackMelee(this, 1.0D, true));
        field_70714_bg.func_75776_a(6, new EntityAIFollowOwner(this, 1.0D, 10.0F, 2.0F));
        field_70714_bg.func_75776_a(7, new EntityAIMate(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(10, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(10, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(3, new EntityAIHurtByTarget(this, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(func_70909_n() ? 20.0D : 8.0D);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(2.0D);
    }

    @Override
    public void func_70903_f(boolean tamed) {
        super.func_70903_f(tamed);
        if (func_110148_a(SharedMonsterAttributes.field_111267_a) == null) return;
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(tamed ? 20.0D : 8.0D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0D);
    }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        boolean flag = entityIn.func_70097_a(DamageSource.func_76358_a(this), (float) ((int) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e()));
        if (flag) func_174815_a(this, entityIn);
        return flag;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        Entity e = source.func_76346_g();
        if (field_70911_d != null) field_70911_d.func_75270_a(false);
        // Unlike vanilla, which exempts an arrow as attacker, any non-player attacker's damage is
        // halved here.
        if (e != null && !(e instanceof EntityPlayer)) amount = (amount + 1.0F) / 2.0F;
        return super.func_70097_a(source, amount);
    }

    @Override public EntityWolf func_90011_a(EntityAgeable ageable) {
        EntityWolf w = new EntityWolf(field_70170_p);
        if (func_184753_b() != null) {
            w.func_184754_b(func_184753_b());
            w.func_70903_f(true);
        }
        return w;
    }

    @Override
    public boolean func_142018_a(EntityLivingBase target, EntityLivingBase owner) {
        // Vanilla refuses creepers, ghasts and tamed horses as targets and exempts only tamed
        // wolves of the same owner; here any tamed tameable of that owner is exempt and those
        // three are allowed.
        if (target instanceof EntityTameable && ((EntityTameable) target).func_70909_n() && ((EntityTameable) target).func_70902_q() == owner) return false;
        return !(target instanceof EntityPlayer && owner instanceof EntityPlayer && !((EntityPlayer) owner).func_96122_a((EntityPlayer) target));
    }

    @Override public int func_70641_bl() { return 8; }
    @Override public float func_70047_e() { return field_70131_O * 0.8F; }
    @Override public int func_70646_bf() { return func_70906_o() ? 20 : super.func_70646_bf(); }
}
