// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.ai.EntitySenses;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class EntityLiving extends EntityLivingBase {
    private static final DataParameter<Byte> AI_FLAGS = EntityDataManager.func_187226_a(EntityLiving.class, DataSerializers.field_187191_a);
    public int field_70757_a;                          // livingSoundTime
    protected int field_70728_aV;                      // experienceValue
    protected EntityLookHelper field_70749_g;
    protected EntityMoveHelper field_70765_h;
    protected EntityJumpHelper field_70767_i;
    protected PathNavigate field_70699_by;             // navigator
    public final EntityAITasks field_70714_bg;         // tasks
    public final EntityAITasks field_70715_bh;         // targetTasks
    private EntityLivingBase attackTarget;
    private final EntitySenses senses;
    protected float[] field_82174_bp = new float[2];   // inventoryHandsDropChances
    protected float[] field_184655_bs = new float[4];  // inventoryArmorDropChances
    private boolean canPickUpLoot;
    private boolean persistenceRequired;
    private Entity leashHolder;
    private ResourceLocation deathLootTable;

    public EntityLiving(World worldIn) {
        super(worldIn);
        this.field_70714_bg = new EntityAITasks();
        this.field_70715_bh = new EntityAITasks();
        this.field_70749_g = new EntityLookHelper(this);
        this.field_70765_h = new EntityMoveHelper(this);
        this.field_70767_i = new EntityJumpHelper(this);
        this.field_70699_by = this.func_175447_b(worldIn);
        this.senses = new EntitySenses(this);
        Arrays.fill(field_184655_bs, 0.085F);
        Arrays.fill(field_82174_bp, 0.085F);
        if (worldIn != null && !worldIn.field_72995_K) this.func_184651_r();
    }

    protected void func_184651_r() {}                                   // initEntityAI

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(AI_FLAGS, (byte) 0);
    }

    protected PathNavigate func_175447_b(World worldIn) { return new PathNavigateGround(this, worldIn); } // createNavigator

    public EntityLookHelper func_70671_ap() { return field_70749_g; }
    public EntityMoveHelper func_70605_aq() { return field_70765_h; }
    public EntityJumpHelper func_70683_ar() { return field_70767_i; }
    public PathNavigate func_70661_as() { return field_70699_by; }
    public EntitySenses func_70635_at() { return senses; }

    @Nullable public EntityLivingBase func_70638_az() { return attackTarget; } // getAttackTarget

    public void func_70624_b(@Nullable EntityLivingBase entitylivingbaseIn) { // setAttackTarget
        attackTarget = entitylivingbaseIn;
        MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, entitylivingbaseIn));
    }

    public boolean func_70686_a(Class<? extends EntityLivingBase> cls) { return cls != EntityGhast.class; } // canAttackClass
    public void func_70615_aA() {}                                       // eatGrassBonus

    public int func_70627_aG() { return 80; }                           // getTalkInterval

    public void func_70642_aH() {                                        // playLivingSound
        SoundEvent s = func_184639_G();
        if (s != null) func_184185_a(s, func_70599_aP(), func_70647_i());
    }

    @Override
    public void func_70030_z() {
        super.func_70030_z();
        if (func_70089_S() && field_70146_Z.nextInt(1000) < field_70757_a++) {
            field_70757_a = -func_70627_aG();
            func_70642_aH();
        }
    }

    @Override
    protected int func_70693_a(EntityPlayer player) {                   // getExperiencePoints
        if (field_70728_aV > 0) {
            int i = field_70728_aV;
            for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
                float chance = slot.func_188453_a() == EntityEquipmentSlot.Type.HAND ? field_82174_bp[slot.func_188454_b()] : field_184655_bs[slot.func_188454_b()];
                if (!func_184582_a(slot).func_190926_b() && chance <= 1.0F) i += 1 + field_70146_Z.nextInt(3);
            }
            return i;
        }
        return field_70728_aV;
    }

    public void func_70656_aK() {}                                       // spawnExplosionParticle: nothing renders

    @Nullable protected SoundEvent func_184639_G() { return null; }      // getAmbientSound: plain living things are silent
    @Nullable protected Item func_146068_u() { return null; }            // getDropItem
    @Nullable protected ResourceLocation func_184647_J() { return null; } // getLootTable

    @Override
    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) { // dropFewItems
        Item item = func_146068_u();
        if (item != null) {
            int i = field_70146_Z.nextInt(3);
            if (lootingModifier > 0) i += field_70146_Z.nextInt(lootingModifier + 1);
            for (int j = 0; j < i; ++j) func_145779_a(item, 1);
        }
    }

    /** Loot tables are not evaluated here: the entity's own dropFewItems and equipment drops run instead. */
    @Override
    protected void func_184610_a(boolean wasRecentlyHit, int lootingModifier, DamageSource source) {
        super.func_184610_a(wasRecentlyHit, lootingModifier, source);
    }

    @Override
    protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) { // dropEquipment
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack stack = func_184582_a(slot);
            float chance = slot.func_188453_a() == EntityEquipmentSlot.Type.HAND ? field_82174_bp[slot.func_188454_b()] : field_184655_bs[slot.func_188454_b()];
            boolean guaranteed = chance > 1.0F;
            // Items carrying the Curse of Vanishing are dropped here too; Minecraft never drops
            // them as equipment.
            if (!stack.func_190926_b() && (wasRecentlyHit || guaranteed) && field_70146_Z.nextFloat() - (float) lootingModifier * 0.01F < chance) {
                if (!guaranteed && stack.func_77984_f()) {
                    stack.func_77964_b(stack.func_77958_k() - field_70146_Z.nextInt(1 + field_70146_Z.nextInt(Math.max(stack.func_77958_k() - 3, 1))));
                }
                func_70099_a(stack, 0.0F);
            }
        }
    }

    public void func_184642_a(EntityEquipmentSlot slotIn, float chance) { // setDropChance
        if (slotIn.func_188453_a() == EntityEquipmentSlot.Type.HAND) field_82174_bp[slotIn.func_188454_b()] = chance;
        else field_184655_bs[slotIn.func_188454_b()] = chance;
    }

    public static EntityEquipmentSlot func_184640_d(ItemStack stack) {   // getSlotForItemStack
        // Forge first asks the item for its own equipment slot, and Minecraft sends pumpkins and
        // skulls to the head and elytra to the chest. This stub skips those cases, so such items
        // land in the main hand.
        Item item = stack.func_77973_b();
        if (item instanceof ItemArmor) return ((ItemArmor) item).field_77881_a;
        if (item instanceof ItemShield) return EntityEquipmentSlot.OFFHAND;
        return EntityEquipmentSlot.MAINHAND;
    }

    /** No random armor is handed out here. */
    protected void func_180481_a(DifficultyInstance difficulty) {}        // setEquipmentBasedOnDifficulty

    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) { // onInitialSpawn
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111121_a(new AttributeModifier("Random spawn bonus", field_70146_Z.nextGaussian() * 0.05D, 1));
        func_184641_n(field_70146_Z.nextFloat() < 0.05F);
        return livingdata;
    }

    public boolean func_70601_bi() {                                     // getCanSpawnHere
        return field_70170_p.func_180495_p(new BlockPos(this).func_177977_b()).func_185904_a().func_76230_c();
    }

    public boolean func_70058_J() {                                      // isNotColliding
        // Minecraft also requires that no other entity blocks the box; this stub checks only
        // liquids and block collisions.
        return !field_70170_p.func_72953_d(func_174813_aQ()) && field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty();
    }

    public int func_70641_bl() { return 4; }                            // getMaxSpawnedInChunk
    protected boolean func_70692_ba() { return true; }                  // canDespawn
    public void func_110163_bv() { persistenceRequired = true; }        // enablePersistence
    public boolean func_104002_bU() { return persistenceRequired; }     // isNoDespawnRequired
    public boolean func_98052_bS() { return canPickUpLoot; }
    public void func_98053_h(boolean canPickup) { canPickUpLoot = canPickup; }
    public int func_70654_ax() { return field_70708_bq; }               // getIdleTime

    protected void func_70623_bb() {                                     // despawnEntity
        // Forge's despawn event is not posted here. Minecraft with Forge asks it every 32 ticks of
        // idle time and keeps or removes the entity according to the answer.
        if (persistenceRequired) {
            field_70708_bq = 0;
            return;
        }
        Entity player = field_70170_p.func_72890_a(this, -1.0D);
        if (player != null) {
            double d = player.func_70068_e(this);
            if (func_70692_ba() && d > 16384.0D) func_70106_y();
            if (field_70708_bq > 600 && field_70146_Z.nextInt(800) == 0 && d > 1024.0D && func_70692_ba()) func_70106_y();
            else if (d < 1024.0D) field_70708_bq = 0;
        }
    }

    @Override
    protected final void func_70626_be() {                               // updateEntityActionState
        ++field_70708_bq;
        func_70623_bb();
        senses.func_75523_a();
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        field_70699_by.func_75501_e();
        // Minecraft also hands the path and move helper on to a ridden living entity at this
        // point; this stub does not.
        func_70619_bc();
        field_70765_h.func_75641_c();
        field_70749_g.func_75649_a();
        field_70767_i.func_75661_b();
    }

    protected void func_70619_bc() {}                                    // updateAITasks

    @Override public boolean func_70613_aW() { return super.func_70613_aW() && !func_175446_cd(); }

    public int func_70646_bf() { return 40; }                            // getVerticalFaceSpeed
    public int func_184649_cE() { return 10; }                           // getHorizontalFaceSpeed

    public void func_70625_a(Entity entityIn, float maxYawIncrease, float maxPitchIncrease) { // faceEntity
        double dx = entityIn.field_70165_t - field_70165_t, dz = entityIn.field_70161_v - field_70161_v;
        double dy = entityIn instanceof EntityLivingBase ? entityIn.field_70163_u + (double) entityIn.func_70047_e() - (field_70163_u + (double) func_70047_e())
                : (entityIn.func_174813_aQ().field_72338_b + entityIn.func_174813_aQ().field_72337_e) / 2.0D - (field_70163_u + (double) func_70047_e());
        double h = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
        float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
        float pitch = (float) (-(MathHelper.func_181159_b(dy, h) * (180D / Math.PI)));
        field_70125_A = updateRotation(field_70125_A, pitch, maxPitchIncrease);
        field_70177_z = updateRotation(field_70177_z, yaw, maxYawIncrease);
    }

    private float updateRotation(float angle, float target, float maxIncrease) {
        float f = MathHelper.func_76142_g(target - angle);
        if (f > maxIncrease) f = maxIncrease;
        if (f < -maxIncrease) f = -maxIncrease;
        return angle + f;
    }

    @Override
    public void func_70659_e(float speedIn) {                           // setAIMoveSpeed
        super.func_70659_e(speedIn);
        func_191989_p(speedIn);
    }

    public void func_191989_p(float amount) { field_191988_bg = amount; } // setMoveForward
    public void func_70657_f(float amount) { field_70701_bs = amount; }   // setMoveVertical
    public void func_184646_p(float amount) { field_70702_br = amount; }  // setMoveStrafing

    // ---- interaction, leash ----

    @Override
    public final boolean func_184230_a(EntityPlayer player, EnumHand stack) { // processInitialInteract
        // Holding a lead does nothing here. Minecraft attaches a lead held by the player to a
        // leashable mob and uses up one lead before processInteract is tried.
        if (func_110167_bD() && func_110166_bE() == player) {
            func_110160_i(true, !player.field_71075_bZ.field_75098_d);
            return true;
        }
        return func_184645_a(player, stack) || super.func_184230_a(player, stack);
    }

    protected boolean func_184645_a(EntityPlayer player, EnumHand hand) { return false; } // processInteract

    public boolean func_110167_bD() { return leashHolder != null; }      // getLeashed
    @Nullable public Entity func_110166_bE() { return leashHolder; }     // getLeashHolder
    public void func_110162_b(Entity entityIn, boolean sendAttachNotification) { leashHolder = entityIn; } // setLeashHolder
    /**
     * The sendPacket and dropLead flags are ignored here; Minecraft drops a lead item on the
     * server when dropLead is true.
     */
    public void func_110160_i(boolean sendPacket, boolean dropLead) { leashHolder = null; } // clearLeashed
    public boolean func_184652_a(EntityPlayer player) { return !func_110167_bD() && !(this instanceof IMob); } // canBeLeashedTo
    public boolean func_82171_bF() { return false; }                    // canBeSteered

    @Override
    public boolean func_184186_bw() { return super.func_184186_bw() && !func_175446_cd(); } // canPassengerSteer

    @Override
    public boolean func_184205_a(Entity entityIn, boolean force) {
        boolean flag = super.func_184205_a(entityIn, force);
        if (flag && func_110167_bD()) func_110160_i(true, true);
        return flag;
    }

    // ---- AI flags ----

    public void func_94061_f(boolean disable) {                          // setNoAI
        byte b = field_70180_af.func_187225_a(AI_FLAGS);
        field_70180_af.func_187227_b(AI_FLAGS, disable ? (byte) (b | 1) : (byte) (b & -2));
    }

    public boolean func_175446_cd() { return (field_70180_af.func_187225_a(AI_FLAGS) & 1) != 0; } // isAIDisabled

    public void func_184641_n(boolean leftHanded) {                      // setLeftHanded
        byte b = field_70180_af.func_187225_a(AI_FLAGS);
        field_70180_af.func_187227_b(AI_FLAGS, leftHanded ? (byte) (b | 2) : (byte) (b & -3));
    }

    public boolean func_184638_cS() { return (field_70180_af.func_187225_a(AI_FLAGS) & 2) != 0; } // isLeftHanded

    @Override public EnumHandSide func_184591_cq() { return func_184638_cS() ? EnumHandSide.LEFT : EnumHandSide.RIGHT; }

    public static enum SpawnPlacementType { ON_GROUND, IN_AIR, IN_WATER }

    // ---- NBT ----

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Drop chances are stored here as numbered float keys, unlike Minecraft's HandDropChances
        // and ArmorDropChances lists, so chances saved by Minecraft are not read back. This method
        // also writes no leash and no held or worn items, which Minecraft stores under Leash,
        // HandItems and ArmorItems.
        compound.func_74757_a("CanPickUpLoot", canPickUpLoot);
        compound.func_74757_a("PersistenceRequired", persistenceRequired);
        for (int i = 0; i < field_82174_bp.length; ++i) compound.func_74776_a("HandDropChance" + i, field_82174_bp[i]);
        for (int i = 0; i < field_184655_bs.length; ++i) compound.func_74776_a("ArmorDropChance" + i, field_184655_bs[i]);
        compound.func_74757_a("LeftHanded", func_184638_cS());
        if (deathLootTable != null) compound.func_74778_a("DeathLootTable", deathLootTable.toString());
        if (func_175446_cd()) compound.func_74757_a("NoAI", true);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_150297_b("CanPickUpLoot", 1)) canPickUpLoot = compound.func_74767_n("CanPickUpLoot");
        persistenceRequired = compound.func_74767_n("PersistenceRequired");
        for (int i = 0; i < field_82174_bp.length; ++i) if (compound.func_74764_b("HandDropChance" + i)) field_82174_bp[i] = compound.func_74760_g("HandDropChance" + i);
        for (int i = 0; i < field_184655_bs.length; ++i) if (compound.func_74764_b("ArmorDropChance" + i)) field_184655_bs[i] = compound.func_74760_g("ArmorDropChance" + i);
        func_184641_n(compound.func_74767_n("LeftHanded"));
        if (compound.func_150297_b("DeathLootTable", 8)) deathLootTable = new ResourceLocation(compound.func_74779_i("DeathLootTable"));
        func_94061_f(compound.func_74767_n("NoAI"));
    }
}
