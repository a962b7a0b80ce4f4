// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityWitherSkull;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** The wither: an undead boss that fires wither skulls at its target; the invulnerable spawn phase is left out. */
public class EntityWither extends EntityMob implements IRangedAttackMob {
    public EntityWither(World worldIn) {
        super(worldIn);
        func_70606_j(func_110138_aP());
        func_70105_a(0.9F, 3.5F);
        this.field_70178_ae = true;
        this.field_70728_aV = 50;
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(2, new EntityAIAttackRanged(this, 1.0D, 40, 20.0F));
        field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        // Only players are targeted here; Minecraft's wither targets any living entity that is not
        // undead.
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(300.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.6000000238418579D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
        func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(4.0D);
    }

    @Override
    protected void func_70619_bc() {
        // Minecraft's wither also breaks nearby blocks after being hurt and aims its side heads at
        // further targets; this stub only heals.
        if (field_70173_aa % 20 == 0) func_70691_i(1.0F);
        super.func_70619_bc();
    }

    public void func_82196_d(EntityLivingBase target, float distanceFactor) {
        double x = field_70165_t, y = field_70163_u + 3.0D, z = field_70161_v;
        double dx = target.field_70165_t - x, dy = target.field_70163_u + (double) target.func_70047_e() * 0.5D - y, dz = target.field_70161_v - z;
        EntityWitherSkull skull = new EntityWitherSkull(field_70170_p, this, dx, dy, dz);
        skull.field_70163_u = y;
        skull.field_70165_t = x;
        skull.field_70161_v = z;
        if (field_70146_Z.nextFloat() < 0.001F) skull.func_82343_e(true);
        field_70170_p.func_72838_d(skull);
    }

    public void func_184724_a(boolean swingingArms) {}

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Minecraft also ignores damage whose true source is a wither and, at half health or
        // below, arrow damage; both get through here.
        if (func_180431_b(source) || source == DamageSource.field_76369_e) return false;
        return super.func_70097_a(source, amount);
    }

    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override public void func_70690_d(PotionEffect potioneffectIn) {}
    @Override public boolean func_184222_aU() { return false; }
    @Override public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEAD; }
    @Override protected boolean func_70692_ba() { return false; }
    @Override public boolean func_70027_ad() { return false; }
}
