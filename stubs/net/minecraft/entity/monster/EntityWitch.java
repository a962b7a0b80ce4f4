// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import java.util.Collections;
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
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class EntityWitch extends EntityMob implements IRangedAttackMob {
    public EntityWitch(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(2, new EntityAIAttackRanged(this, 1.0D, 60, 10.0F));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(26.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    /** Throws a splash potion: harming, or slowness / poison / weakness depending on distance and state. */
    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        // Unlike the game, this stub never skips the throw while drinking, has no healing throw at
        // another witch, and the witch never drinks potions itself.
        double dx = target.field_70165_t + target.field_70159_w - field_70165_t;
        double dy = target.field_70163_u + (double) target.func_70047_e() - 1.100000023841858D - field_70163_u;
        double dz = target.field_70161_v + target.field_70179_y - field_70161_v;
        float f = MathHelper.func_76133_a(dx * dx + dz * dz);
        PotionEffect effect = new PotionEffect(MobEffects.field_76433_i, 1);
        if (f >= 8.0F && !target.func_70644_a(MobEffects.field_76421_d)) effect = new PotionEffect(MobEffects.field_76421_d, 1800);
        else if (target.func_110143_aJ() >= 8.0F && !target.func_70644_a(MobEffects.field_76436_u)) effect = new PotionEffect(MobEffects.field_76436_u, 900);
        else if (f <= 3.0F && !target.func_70644_a(MobEffects.field_76437_t) && field_70146_Z.nextFloat() < 0.25F) effect = new PotionEffect(MobEffects.field_76437_t, 1800);
        ItemStack stack = PotionUtils.func_185184_a(new ItemStack(Items.field_185155_bH), Collections.singletonList(effect));
        EntityPotion potion = new EntityPotion(field_70170_p, this, stack);
        potion.field_70125_A -= -20.0F;
        potion.func_70186_c(dx, dy + (double) (f * 0.2F), dz, 0.75F, 8.0F);
        field_70170_p.func_72838_d(potion);
    }

    public void func_184724_a(boolean swingingArms) {}

    @Override
    protected float func_70672_c(net.minecraft.util.DamageSource source, float damage) {
        damage = super.func_70672_c(source, damage);
        if (source.func_76346_g() == this) damage = 0.0F;
        if (source.func_82725_o()) damage = (float) ((double) damage * 0.15D);
        return damage;
    }

    @Override public float func_70047_e() { return 1.62F; }
}
