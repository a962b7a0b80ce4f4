// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityIronGolem extends EntityGolem {
    public EntityIronGolem(World worldIn) {
        super(worldIn);
        func_70105_a(1.4F, 2.7F);
    }

    @Override
    protected void func_184651_r() {
        // Minecraft's Iron Golem has village-defence, move-through-village and look-at-villager
        // goals that are not here. Its targets come only from being hurt and from the mob filter
        // below.
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(4, new EntityAIAttackMelee(this, 1.0D, true));
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<EntityLiving>(this, EntityLiving.class, 10, false, true, e -> e instanceof IMob && !(e instanceof EntityCreeper)));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
    }

    protected static final DataParameter<Byte> field_184750_a = EntityDataManager.func_187226_a(EntityIronGolem.class, DataSerializers.field_187191_a); // PLAYER_CREATED
    private int attackTimer;
    private int holdRoseTick;

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(field_184750_a, (byte) 0);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (attackTimer > 0) --attackTimer;
        if (holdRoseTick > 0) --holdRoseTick;
    }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        // Unlike Minecraft, no entity status 4 is sent to the world and no attack sound plays.
        // Watchers see the swing only if something calls func_70103_a directly.
        attackTimer = 10;
        boolean flag = entityIn.func_70097_a(DamageSource.func_76358_a(this), (float) (7 + field_70146_Z.nextInt(15)));
        if (flag) {
            entityIn.field_70181_x += 0.4000000059604645D;
            func_174815_a(this, entityIn);
        }
        func_130011_c(entityIn);
        return flag;
    }

    @Override
    public void func_70103_a(byte id) {                                 // handleStatusUpdate: 4 is the attack swing
        if (id == 4) attackTimer = 10;
        else super.func_70103_a(id);
    }

    public int func_70854_o() { return attackTimer; }                   // getAttackTimer
    /**
     * Sets the counter locally only. Minecraft also broadcasts statuses 11 and 34, which
     * func_70103_a here does not handle.
     */
    public void func_70851_e(boolean holding) { holdRoseTick = holding ? 400 : 0; }
    public int func_70853_p() { return holdRoseTick; }                  // getHoldRoseTick

    public boolean func_70850_q() { return (field_70180_af.func_187225_a(field_184750_a) & 1) != 0; } // isPlayerCreated

    public void func_70849_f(boolean playerCreated) {                   // setPlayerCreated
        byte b = field_70180_af.func_187225_a(field_184750_a);
        field_70180_af.func_187227_b(field_184750_a, playerCreated ? (byte) (b | 1) : (byte) (b & -2));
    }

    @Override
    public boolean func_70686_a(Class<? extends net.minecraft.entity.EntityLivingBase> cls) {
        if (func_70850_q() && EntityPlayer.class.isAssignableFrom(cls)) return false;
        return cls != EntityCreeper.class && super.func_70686_a(cls);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("PlayerCreated", func_70850_q());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_70849_f(compound.func_74767_n("PlayerCreated"));
    }
}
