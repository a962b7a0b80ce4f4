// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public abstract class AbstractSkeleton extends EntityMob implements IRangedAttackMob {
    public AbstractSkeleton(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.99F);
        func_85036_m();
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    @Override public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEAD; }

    private static final DataParameter<Boolean> SWINGING_ARMS = EntityDataManager.func_187226_a(AbstractSkeleton.class, DataSerializers.field_187198_h);
    private final EntityAIAttackRanged aiArrowAttack = new EntityAIAttackRanged(this, 1.0D, 20, 60, 15.0F);
    private final EntityAIAttackMelee aiAttackOnCollide = new EntityAIAttackMelee(this, 1.2D, false);

    @Override
    protected void func_184651_r() {
        // Unlike vanilla 1.12.2, these tasks include no seeking shelter from the sun, no fleeing
        // wolves and no targeting of iron golems, so these skeletons never hide from daylight or
        // attack golems.
        field_70714_bg.func_75776_a(1, new net.minecraft.entity.ai.EntityAISwimming(this));
        field_70714_bg.func_75776_a(5, new net.minecraft.entity.ai.EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(6, new net.minecraft.entity.ai.EntityAIWatchClosest(this, net.minecraft.entity.player.EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(6, new net.minecraft.entity.ai.EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new net.minecraft.entity.ai.EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new net.minecraft.entity.ai.EntityAINearestAttackableTarget<>(this, net.minecraft.entity.player.EntityPlayer.class, true));
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(SWINGING_ARMS, false);
    }

    /** Burns in daylight under open sky unless a helmet is worn. */
    @Override
    public void func_70636_d() {
        if (field_70170_p.func_72935_r() && !field_70170_p.field_72995_K) {
            float f = func_70013_c();
            // A worn helmet simply blocks the fire here, while in vanilla 1.12.2 a damageable
            // helmet also loses 0 or 1 durability on each such check and breaks when used up.
            if (f > 0.5F && field_70146_Z.nextFloat() * 30.0F < (f - 0.4F) * 2.0F && field_70170_p.func_175678_i(new BlockPos(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v))
                    && func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b()) func_70015_d(8);
        }
        super.func_70636_d();
    }

    /** A bow in the main hand: shoot; otherwise: fight in melee. */
    public void func_85036_m() {                                         // setCombatTask
        if (field_70170_p != null && !field_70170_p.field_72995_K) {
            field_70714_bg.func_85156_a(aiAttackOnCollide);
            field_70714_bg.func_85156_a(aiArrowAttack);
            if (func_184614_ca().func_77973_b() instanceof ItemBow) field_70714_bg.func_75776_a(4, aiArrowAttack);
            else field_70714_bg.func_75776_a(4, aiAttackOnCollide);
        }
    }

    @Override
    protected void func_180481_a(DifficultyInstance difficulty) {
        super.func_180481_a(difficulty);
        func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151031_f));
    }

    /**
     * Spawning here only equips the bow and picks the combat task, while vanilla 1.12.2 also
     * enchants the gear by difficulty and may let the skeleton pick up loot.
     */
    @Override @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        livingdata = super.func_180482_a(difficulty, livingdata);
        func_180481_a(difficulty);
        func_85036_m();
        return livingdata;
    }

    public void func_82196_d(EntityLivingBase target, float distanceFactor) { // attackEntityWithRangedAttack
        EntityArrow arrow = func_190726_a(distanceFactor);
        double dx = target.field_70165_t - field_70165_t;
        double dy = target.func_174813_aQ().field_72338_b + (double) (target.field_70131_O / 3.0F) - arrow.field_70163_u;
        double dz = target.field_70161_v - field_70161_v;
        double h = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
        arrow.func_70186_c(dx, dy + h * 0.20000000298023224D, dz, 1.6F, (float) (14 - field_70170_p.func_175659_aa().func_151525_a() * 4));
        field_70170_p.func_72838_d(arrow);
    }

    protected EntityArrow func_190726_a(float distanceFactor) {           // getArrow
        EntityTippedArrow arrow = new EntityTippedArrow(field_70170_p, this);
        arrow.func_190547_a(this, distanceFactor);
        return arrow;
    }

    public void func_184724_a(boolean swingingArms) { field_70180_af.func_187227_b(SWINGING_ARMS, swingingArms); } // setSwingingArms
    public boolean func_184725_db() { return field_70180_af.func_187225_a(SWINGING_ARMS); }                    // isSwingingArms

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_85036_m();
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack) {
        super.func_184201_a(slotIn, stack);
        if (field_70170_p != null && !field_70170_p.field_72995_K && slotIn == EntityEquipmentSlot.MAINHAND) func_85036_m();
    }

    @Override public float func_70047_e() { return 1.74F; }
    @Override public double func_70033_W() { return -0.6D; }
}
