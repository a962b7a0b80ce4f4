// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityZombie extends EntityMob {
    public EntityZombie(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(4, new EntityAIAttackMelee(this, 1.0D, false));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        // Unlike the game, which also targets villagers and iron golems and calls for help when
        // hurt, only players are targeted here.
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(35.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23000000417232513D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
        func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(2.0D);
    }

    @Override public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEAD; }

    private static final DataParameter<Boolean> IS_CHILD = EntityDataManager.func_187226_a(EntityZombie.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> ARMS_RAISED = EntityDataManager.func_187226_a(EntityZombie.class, DataSerializers.field_187198_h);

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(IS_CHILD, false);
        field_70180_af.func_187214_a(ARMS_RAISED, false);
    }

    @Override public boolean func_70631_g_() { return field_70180_af.func_187225_a(IS_CHILD); }

    public void func_82227_f(boolean childZombie) {                     // setChild
        field_70180_af.func_187227_b(IS_CHILD, childZombie);
        func_70105_a(childZombie ? 0.3F : 0.6F, childZombie ? 0.975F : 1.95F);
    }

    public void func_184724_a(boolean armsRaised) { field_70180_af.func_187227_b(ARMS_RAISED, armsRaised); }
    public boolean func_184734_db() { return field_70180_af.func_187225_a(ARMS_RAISED); }

    protected boolean func_190730_o() { return true; }                 // shouldBurnInDay

    /** Burns in daylight under open sky unless a helmet is worn. */
    @Override
    public void func_70636_d() {
        if (field_70170_p.func_72935_r() && !field_70170_p.field_72995_K && !func_70631_g_() && func_190730_o()) {
            float f = func_70013_c();
            // Unlike the game, where a worn helmet takes durability damage while shielding, the
            // helmet here only blocks the burning.
            if (f > 0.5F && field_70146_Z.nextFloat() * 30.0F < (f - 0.4F) * 2.0F && field_70170_p.func_175678_i(new BlockPos(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v))
                    && func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b()) func_70015_d(8);
        }
        super.func_70636_d();
    }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        boolean flag = super.func_70652_k(entityIn);
        // Unlike the game, the chance and burn time here are fixed at 0.3 and 2 seconds rather
        // than scaled by regional difficulty.
        if (flag && func_184614_ca().func_190926_b() && func_70027_ad() && field_70146_Z.nextFloat() < 0.3F) entityIn.func_70015_d(2);
        return flag;
    }

    @Override public float func_70047_e() { return func_70631_g_() ? 0.93F : 1.74F; }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        if (func_70631_g_()) compound.func_74757_a("IsBaby", true);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74767_n("IsBaby")) func_82227_f(true);
    }
}
