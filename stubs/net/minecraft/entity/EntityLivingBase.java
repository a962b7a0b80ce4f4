// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.collect.Maps;

import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.CombatRules;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;

/**
 * Keeps a living entity's state (health in the data manager, attributes, potion effects, hand and
 * armor stacks, swing and item-use counters) and runs a reduced tick in which onUpdate posts
 * LivingUpdateEvent, advances arm swing and item use, moves equipment modifiers on the server,
 * then runs onLivingUpdate and travel. Damage flows from attackEntityFrom to damageEntity, armor
 * and potion reductions, absorption, then setHealth, and onDeath with captured drops at zero
 * health. Forge events are posted for attack, hurt, knockback, fall, jump, death, looting, drops
 * and experience.
 */
public abstract class EntityLivingBase extends Entity {
    private static final UUID SPRINTING_SPEED_BOOST_ID = UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6097278D");
    private static final AttributeModifier SPRINTING_SPEED_BOOST = new AttributeModifier(SPRINTING_SPEED_BOOST_ID, "Sprinting speed boost", 0.30000001192092896D, 2).func_111168_a(false);
    protected static final DataParameter<Byte> field_184621_as = EntityDataManager.func_187226_a(EntityLivingBase.class, DataSerializers.field_187191_a); // HAND_STATES
    private static final DataParameter<Float> HEALTH = EntityDataManager.func_187226_a(EntityLivingBase.class, DataSerializers.field_187193_c);
    private static final DataParameter<Integer> ARROW_COUNT_IN_ENTITY = EntityDataManager.func_187226_a(EntityLivingBase.class, DataSerializers.field_187192_b);

    private AbstractAttributeMap attributeMap;
    private final Map<Potion, PotionEffect> activePotionsMap = Maps.newHashMap();
    private final ItemStack[] handInventory = new ItemStack[2];
    private final ItemStack[] armorArray = new ItemStack[4];
    public boolean field_82175_bq;                 // isSwingInProgress
    public EnumHand field_184622_au;               // swingingHand
    public int field_110158_av;                    // swingProgressInt
    public int field_70720_be;                     // arrowHitTimer
    public int field_70737_aN;                     // hurtTime
    public int field_70738_aO;                     // maxHurtTime
    public float field_70739_aP;                   // attackedAtYaw
    public int field_70725_aQ;                     // deathTime
    public float field_70732_aI, field_70733_aJ;   // prevSwingProgress, swingProgress
    protected int field_184617_aD;                 // ticksSinceLastSwing
    public float field_184618_aE;                  // prevLimbSwingAmount
    public float field_70721_aZ;                   // limbSwingAmount
    public float field_184619_aG;                  // limbSwing
    public int field_70771_an = 20;                // maxHurtResistantTime
    public float field_70760_ar, field_70761_aq;   // prevRenderYawOffset, renderYawOffset
    public float field_70758_at, field_70759_as;   // prevRotationYawHead, rotationYawHead
    public float field_70747_aH = 0.02F;           // jumpMovementFactor
    protected EntityPlayer field_70717_bb;         // attackingPlayer
    protected int field_70718_bc;                  // recentlyHit
    protected boolean field_70729_aU;              // dead
    protected int field_70708_bq;                  // idleTime
    protected float field_110153_bc;               // lastDamage
    protected boolean field_70703_bu;              // isJumping
    public float field_70702_br, field_70701_bs, field_191988_bg; // moveStrafing, moveVertical, moveForward
    private EntityLivingBase revengeTarget;
    private int revengeTimer;
    private EntityLivingBase lastAttackedEntity;
    private int lastAttackedEntityTime;
    private float landMovementFactor;
    private int jumpTicks;
    private float absorptionAmount;
    protected ItemStack field_184627_bm = ItemStack.field_190927_a; // activeItemStack
    protected int field_184628_bn;                 // activeItemStackUseCount
    private EnumHand activeHand = EnumHand.MAIN_HAND;
    private DamageSource lastDamageSource;
    private long lastDamageStamp;
    protected int field_70744_aE;                  // scoreValue

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        for (int i = 0; i < 2; ++i) handInventory[i] = ItemStack.field_190927_a;
        for (int i = 0; i < 4; ++i) armorArray[i] = ItemStack.field_190927_a;
        this.func_110147_ax();
        this.func_70606_j(this.func_110138_aP());
        this.field_70156_m = true;
        this.field_70177_z = (float) (Math.random() * (Math.PI * 2D));
        this.field_70759_as = this.field_70177_z;
        this.field_70138_W = 0.6F;
    }

    @Override
    protected void func_70088_a() {
        // Only three data parameters are registered here; the real class also registers the potion
        // particle colour and hide-particles entries.
        field_70180_af.func_187214_a(field_184621_as, (byte) 0);
        field_70180_af.func_187214_a(ARROW_COUNT_IN_ENTITY, 0);
        field_70180_af.func_187214_a(HEALTH, 1.0F);
    }

    protected void func_110147_ax() {                                  // applyEntityAttributes
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111267_a);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111266_c);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111263_d);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188791_g);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_189429_h);
    }

    public AbstractAttributeMap func_110140_aT() {                     // getAttributeMap
        if (attributeMap == null) attributeMap = new AttributeMap();
        return attributeMap;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) { return func_110140_aT().func_111151_a(attribute); } // getEntityAttribute

    public Random func_70681_au() { return field_70146_Z; }          // getRNG

    // ---- ticking ----

    @Override
    public void func_70030_z() {                                      // onEntityUpdate
        field_70732_aI = field_70733_aJ;
        super.func_70030_z();
        boolean isPlayer = this instanceof EntityPlayer;
        // Unlike the real class, nothing here deals suffocation damage inside opaque blocks or
        // damage outside the world border.
        if (func_70089_S()) {
            if (func_70055_a(Material.field_151586_h)) {
                if (!func_70648_aU() && !func_70644_a(MobEffects.field_76427_o) && !(isPlayer && ((EntityPlayer) this).field_71075_bZ.field_75102_a)) {
                    func_70050_g(func_70682_h(func_70086_ai()));
                    if (func_70086_ai() == -20) {
                        func_70050_g(0);
                        func_70097_a(DamageSource.field_76369_e, 2.0F);
                    }
                }
                if (!field_70170_p.field_72995_K && func_184218_aH() && func_184187_bx() != null && func_184187_bx().shouldDismountInWater(this)) func_184210_p();
            } else {
                func_70050_g(300);
            }
        }
        if (func_70089_S() && func_70026_G()) func_70066_B();
        if (field_70737_aN > 0) --field_70737_aN;
        if (field_70172_ad > 0 && !(this instanceof net.minecraft.entity.player.EntityPlayerMP)) --field_70172_ad;
        if (func_110143_aJ() <= 0.0F) func_70609_aI();
        if (field_70718_bc > 0) --field_70718_bc;
        else field_70717_bb = null;
        if (lastAttackedEntity != null && !lastAttackedEntity.func_70089_S()) lastAttackedEntity = null;
        if (revengeTarget != null) {
            if (!revengeTarget.func_70089_S()) func_70604_c(null);
            else if (field_70173_aa - revengeTimer > 100) func_70604_c(null);
        }
        func_70679_bo();
        field_70760_ar = field_70761_aq;
        field_70758_at = field_70759_as;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
    }

    protected int func_70682_h(int air) {                             // decreaseAirSupply
        int i = EnchantmentHelper.func_185292_c(this);
        return i > 0 && field_70146_Z.nextInt(i + 1) > 0 ? air : air - 1;
    }

    protected void func_70609_aI() {                                  // onDeathUpdate
        ++field_70725_aQ;
        if (field_70725_aQ == 20) {
            if (!field_70170_p.field_72995_K && (func_70684_aJ() || field_70718_bc > 0 && func_146066_aG() && field_70170_p.func_82736_K().func_82766_b("doMobLoot"))) {
                int i = func_70693_a(field_70717_bb);
                LivingExperienceDropEvent ev = new LivingExperienceDropEvent(this, field_70717_bb, i);
                i = MinecraftForge.EVENT_BUS.post(ev) ? 0 : ev.getDroppedExperience();
                while (i > 0) {
                    int j = EntityXPOrb.func_70527_a(i);
                    i -= j;
                    field_70170_p.func_72838_d(new EntityXPOrb(field_70170_p, field_70165_t, field_70163_u, field_70161_v, j));
                }
            }
            func_70106_y();
        }
    }

    protected boolean func_146066_aG() { return !func_70631_g_(); }   // canDropLoot
    protected int func_70693_a(EntityPlayer player) { return 0; }     // getExperiencePoints
    protected boolean func_70684_aJ() { return false; }               // isPlayer

    @Override
    public void func_70071_h_() {                                     // onUpdate
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        updateActiveHand();
        if (!field_70170_p.field_72995_K) updateEquipmentModifiers();
        func_70636_d();
        double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
        float moved = (float) (dx * dx + dz * dz);
        float yawOffset = field_70761_aq;
        if (moved > 0.0025000002F) yawOffset = (float) MathHelper.func_181159_b(dz, dx) * (180F / (float) Math.PI) - 90.0F;
        if (field_70733_aJ > 0.0F) yawOffset = field_70177_z;
        field_70761_aq += MathHelper.func_76142_g(yawOffset - field_70761_aq) * 0.3F;
        float f = MathHelper.func_76142_g(field_70177_z - field_70761_aq);
        if (f < -75.0F) field_70761_aq = field_70177_z + 75.0F;
        if (f >= 75.0F) field_70761_aq = field_70177_z - 75.0F;
    }

    /** Moves the attribute modifiers of changed hand/armor items onto the entity, as vanilla does each tick. */
    private final Map<EntityEquipmentSlot, ItemStack> lastEquipment = new HashMap<>();

    private void updateEquipmentModifiers() {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.field_190927_a);
            ItemStack cur = func_184582_a(slot);
            if (!ItemStack.func_77989_b(cur, old)) {
                if (!old.func_190926_b()) func_110140_aT().func_111148_a(old.func_111283_C(slot));
                if (!cur.func_190926_b()) func_110140_aT().func_111147_b(cur.func_111283_C(slot));
                lastEquipment.put(slot, cur.func_190926_b() ? ItemStack.field_190927_a : cur.func_77946_l());
            }
        }
    }

    public void func_70636_d() {                                      // onLivingUpdate
        if (jumpTicks > 0) --jumpTicks;
        if (Math.abs(field_70159_w) < 0.003D) field_70159_w = 0.0D;
        if (Math.abs(field_70181_x) < 0.003D) field_70181_x = 0.0D;
        if (Math.abs(field_70179_y) < 0.003D) field_70179_y = 0.0D;
        if (func_70610_aX()) {
            field_70703_bu = false;
            field_70702_br = 0.0F;
            field_191988_bg = 0.0F;
        } else if (func_70613_aW()) {
            func_70626_be();
        }
        if (field_70703_bu) {
            if (func_70090_H() || func_180799_ab()) {
                field_70181_x += 0.03999999910593033D;
            } else if (field_70122_E && jumpTicks == 0) {
                func_70664_aZ();
                jumpTicks = 10;
            }
        } else {
            jumpTicks = 0;
        }
        field_70702_br *= 0.98F;
        field_191988_bg *= 0.98F;
        func_191986_a(field_70702_br, field_70701_bs, field_191988_bg);
        func_85033_bc();
    }

    protected boolean func_70610_aX() { return func_110143_aJ() <= 0.0F; } // isMovementBlocked
    public boolean func_70613_aW() { return !field_70170_p.field_72995_K; } // isServerWorld
    protected void func_70626_be() {}                                   // updateEntityActionState

    /**
     * Pushes every pushable entity in the box; the real class also filters by the team collision
     * rule and applies maxEntityCramming damage, neither of which happens here.
     */
    protected void func_85033_bc() {                                    // collideWithNearbyEntities
        List<Entity> list = field_70170_p.func_175674_a(this, func_174813_aQ(), e -> e != null && e.func_70104_M());
        for (Entity e : list) func_82167_n(e);
    }

    protected void func_82167_n(Entity entityIn) { entityIn.func_70108_f(this); } // collideWithEntity

    public void func_191986_a(float strafe, float vertical, float forward) { // travel
        if (func_70613_aW() || func_184186_bw()) {
            // Water drag is fixed at 0.8 and 0.02 here, whereas the real class raises both with
            // Depth Strider.
            if (func_70090_H() && !(this instanceof EntityPlayer && ((EntityPlayer) this).field_71075_bZ.field_75100_b)) {
                double y0 = field_70163_u;
                func_191958_b(strafe, vertical, forward, 0.02F);
                func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
                field_70159_w *= 0.800000011920929D;
                field_70181_x *= 0.800000011920929D;
                field_70179_y *= 0.800000011920929D;
                if (!func_189652_ae()) field_70181_x -= 0.02D;
                if (field_70123_F && isOffsetFree(field_70159_w, field_70181_x + 0.6000000238418579D - field_70163_u + y0, field_70179_y)) field_70181_x = 0.30000001192092896D;
            } else if (func_180799_ab()) {
                double y0 = field_70163_u;
                func_191958_b(strafe, vertical, forward, 0.02F);
                func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
                field_70159_w *= 0.5D;
                field_70181_x *= 0.5D;
                field_70179_y *= 0.5D;
                if (!func_189652_ae()) field_70181_x -= 0.02D;
                if (field_70123_F && isOffsetFree(field_70159_w, field_70181_x + 0.6000000238418579D - field_70163_u + y0, field_70179_y)) field_70181_x = 0.30000001192092896D;
            } else {
                float slip = field_70122_E ? 0.6F * 0.91F : 0.91F; // every block counts as slipperiness 0.6
                float friction = field_70122_E ? func_70689_ay() * (0.16277136F / (slip * slip * slip)) : field_70747_aH;
                func_191958_b(strafe, vertical, forward, friction);
                func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
                if (func_70644_a(MobEffects.field_188424_y)) {
                    field_70181_x += (0.05D * (double) (func_70660_b(MobEffects.field_188424_y).func_76458_c() + 1) - field_70181_x) * 0.2D;
                } else if (!func_189652_ae()) {
                    field_70181_x -= 0.08D;
                }
                field_70181_x *= 0.9800000190734863D;
                field_70159_w *= (double) slip;
                field_70179_y *= (double) slip;
            }
        }
        field_184618_aE = field_70721_aZ;
        double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
        float f = MathHelper.func_76133_a(dx * dx + dz * dz) * 4.0F;
        if (f > 1.0F) f = 1.0F;
        field_70721_aZ += (f - field_70721_aZ) * 0.4F;
        field_184619_aG += field_70721_aZ;
    }

    private boolean isOffsetFree(double x, double y, double z) {
        AxisAlignedBB bb = func_174813_aQ().func_72317_d(x, y, z);
        return field_70170_p.func_184144_a(this, bb).isEmpty() && !field_70170_p.func_72953_d(bb);
    }

    public float func_70689_ay() { return landMovementFactor; }       // getAIMoveSpeed
    public void func_70659_e(float speedIn) { landMovementFactor = speedIn; } // setAIMoveSpeed
    public void func_70637_d(boolean jumping) { field_70703_bu = jumping; }   // setJumping

    protected float func_175134_bD() { return 0.42F; }                 // getJumpUpwardsMotion

    protected void func_70664_aZ() {                                   // jump
        field_70181_x = (double) func_175134_bD();
        if (func_70644_a(MobEffects.field_76430_j)) field_70181_x += (double) ((float) (func_70660_b(MobEffects.field_76430_j).func_76458_c() + 1) * 0.1F);
        if (func_70051_ag()) {
            float f = field_70177_z * 0.017453292F;
            field_70159_w -= (double) (MathHelper.func_76126_a(f) * 0.2F);
            field_70179_y += (double) (MathHelper.func_76134_b(f) * 0.2F);
        }
        field_70160_al = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    @Override
    public void func_70031_b(boolean sprinting) {                     // setSprinting
        super.func_70031_b(sprinting);
        IAttributeInstance speed = func_110148_a(SharedMonsterAttributes.field_111263_d);
        if (speed.func_111127_a(SPRINTING_SPEED_BOOST_ID) != null) speed.func_111124_b(SPRINTING_SPEED_BOOST);
        if (sprinting) speed.func_111121_a(SPRINTING_SPEED_BOOST);
    }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) { // fall
        LivingFallEvent ev = new LivingFallEvent(this, distance, damageMultiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        distance = ev.getDistance();
        damageMultiplier = ev.getDamageMultiplier();
        super.func_180430_e(distance, damageMultiplier);
        PotionEffect jump = func_70660_b(MobEffects.field_76430_j);
        float f = jump == null ? 0.0F : (float) (jump.func_76458_c() + 1);
        int i = MathHelper.func_76123_f((distance - 3.0F - f) * damageMultiplier);
        if (i > 0) func_70097_a(DamageSource.field_76379_h, (float) i);
    }

    // ---- health ----

    public final float func_110143_aJ() { return field_70180_af.func_187225_a(HEALTH); }       // getHealth
    public void func_70606_j(float health) { field_70180_af.func_187227_b(HEALTH, MathHelper.func_76131_a(health, 0.0F, func_110138_aP())); } // setHealth
    public final float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); } // getMaxHealth
    public float func_110139_bj() { return absorptionAmount; }        // getAbsorptionAmount
    public void func_110149_m(float amount) { absorptionAmount = Math.max(amount, 0.0F); } // setAbsorptionAmount

    /**
     * No LivingHealEvent is posted, so listeners cannot change or cancel the heal as they can with
     * Forge.
     */
    public void func_70691_i(float healAmount) {                      // heal
        float f = func_110143_aJ();
        if (f > 0.0F) func_70606_j(f + healAmount);
    }

    @Override
    public boolean func_70089_S() { return !field_70128_L && func_110143_aJ() > 0.0F; }

    // ---- damage ----

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {  // attackEntityFrom
        if (!(this instanceof EntityPlayer) && MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false; // players post it themselves
        if (func_180431_b(source)) return false;
        if (field_70170_p.field_72995_K) return false;
        field_70708_bq = 0;
        if (func_110143_aJ() <= 0.0F) return false;
        if (source.func_76347_k() && func_70644_a(MobEffects.field_76426_n)) return false;
        // The real class first cuts anvil and falling-block damage to 75% when a helmet is worn
        // and damages that helmet; this stub has no such step.
        boolean blocked = false;
        if (amount > 0.0F && func_184583_d(source)) {
            func_184590_k(amount);
            amount = 0.0F;
            if (!source.func_76352_a()) {
                Entity e = source.func_76364_f();
                if (e instanceof EntityLivingBase) func_190629_c((EntityLivingBase) e);
            }
            blocked = true;
        }
        field_70721_aZ = 1.5F;
        boolean fresh = true;
        if ((float) field_70172_ad > (float) field_70771_an / 2.0F) {
            if (amount <= field_110153_bc) return false;
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
            fresh = false;
        } else {
            field_110153_bc = amount;
            field_70172_ad = field_70771_an;
            func_70665_d(source, amount);
            field_70738_aO = 10;
            field_70737_aN = field_70738_aO;
        }
        field_70739_aP = 0.0F;
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            if (attacker instanceof EntityLivingBase) func_70604_c((EntityLivingBase) attacker);
            if (attacker instanceof EntityPlayer) {
                field_70718_bc = 100;
                field_70717_bb = (EntityPlayer) attacker;
            } else if (attacker instanceof EntityTameable && ((EntityTameable) attacker).func_70909_n()) {
                field_70718_bc = 100;
                EntityLivingBase owner = ((EntityTameable) attacker).func_70902_q();
                field_70717_bb = owner instanceof EntityPlayer ? (EntityPlayer) owner : null;
            }
        }
        if (fresh) {
            if (source != DamageSource.field_76369_e && (!blocked || amount > 0.0F)) func_70018_K();
            if (attacker != null) {
                double dx = attacker.field_70165_t - field_70165_t, dz;
                for (dz = attacker.field_70161_v - field_70161_v; dx * dx + dz * dz < 1.0E-4D; dz = (Math.random() - Math.random()) * 0.01D)
                    dx = (Math.random() - Math.random()) * 0.01D;
                field_70739_aP = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI) - (double) field_70177_z);
                func_70653_a(attacker, 0.4F, dx, dz);
            } else {
                field_70739_aP = (float) ((int) (Math.random() * 2.0D) * 180);
            }
        }
        // Death follows directly at zero health here; the real class first lets a held totem of
        // undying cancel it.
        if (func_110143_aJ() <= 0.0F) {
            func_70645_a(source);
        } else if (fresh) {
            SoundEvent s = func_184601_bQ(source);
            if (s != null) func_184185_a(s, func_70599_aP(), func_70647_i());
        }
        boolean hurt = !blocked || amount > 0.0F;
        if (hurt) {
            lastDamageSource = source;
            lastDamageStamp = field_70170_p.func_82737_E();
        }
        return hurt;
    }

    protected void func_190629_c(EntityLivingBase entityIn) { entityIn.func_70653_a(this, 0.5F, entityIn.field_70165_t - field_70165_t, entityIn.field_70161_v - field_70161_v); } // blockUsingShield
    protected void func_184590_k(float damage) {}                      // damageShield (players wear the shield down)

    /** Blocking with a raised shield against damage from the front. */
    private boolean func_184583_d(DamageSource source) {              // canBlockDamageSource
        if (!source.func_76363_c() && func_184585_cz()) {
            Vec3d loc = source.func_188404_v();
            if (loc != null) {
                Vec3d look = func_70676_i(1.0F);
                Vec3d to = new Vec3d(field_70165_t, field_70163_u, field_70161_v).func_178788_d(loc).func_72432_b();
                to = new Vec3d(to.field_72450_a, 0.0D, to.field_72449_c);
                return to.func_72430_b(look) < 0.0D;
            }
        }
        return false;
    }

    public boolean func_184585_cz() {                                  // isActiveItemStackBlocking
        if (func_184587_cr() && !field_184627_bm.func_190926_b()) {
            return field_184627_bm.func_77973_b().func_77661_b(field_184627_bm) == net.minecraft.item.EnumAction.BLOCK
                    && field_184627_bm.func_77973_b().func_77626_a(field_184627_bm) - field_184628_bn >= 5;
        }
        return false;
    }

    protected void func_70665_d(DamageSource source, float amount) {   // damageEntity
        if (!func_180431_b(source)) {
            LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
            amount = MinecraftForge.EVENT_BUS.post(ev) ? 0.0F : ev.getAmount();
            if (amount <= 0.0F) return;
            amount = func_70655_b(source, amount);
            amount = func_70672_c(source, amount);
            float f = amount;
            amount = Math.max(amount - func_110139_bj(), 0.0F);
            func_110149_m(func_110139_bj() - (f - amount));
            // Unlike Forge's class, no LivingDamageEvent is posted and no combat tracker entry is
            // made before health drops.
            if (amount != 0.0F) {
                func_70606_j(func_110143_aJ() - amount);
                func_110149_m(func_110139_bj() - amount);
            }
        }
    }

    protected float func_70655_b(DamageSource source, float damage) { // applyArmorCalculations
        if (!source.func_76363_c()) {
            func_70675_k(damage);
            damage = CombatRules.func_189427_a(damage, (float) func_70658_aO(), (float) func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e());
        }
        return damage;
    }

    protected void func_70675_k(float damage) {}                       // damageArmor (players wear their armor)

    protected float func_70672_c(DamageSource source, float damage) { // applyPotionDamageCalculations
        if (source.func_151517_h()) return damage;
        if (func_70644_a(MobEffects.field_76429_m) && source != DamageSource.field_76380_i) {
            int i = (func_70660_b(MobEffects.field_76429_m).func_76458_c() + 1) * 5;
            damage = damage * (float) (25 - i) / 25.0F;
        }
        if (damage <= 0.0F) return 0.0F;
        int k = EnchantmentHelper.func_77508_a(func_184193_aE(), source);
        if (k > 0) damage = CombatRules.func_188401_b(damage, (float) k);
        return damage;
    }

    public int func_70658_aO() {                                       // getTotalArmorValue
        return MathHelper.func_76128_c(func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e());
    }

    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) { // knockBack
        LivingKnockBackEvent ev = new LivingKnockBackEvent(this, attacker, strength, xRatio, zRatio);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        strength = ev.getStrength();
        xRatio = ev.getRatioX();
        zRatio = ev.getRatioZ();
        if (field_70146_Z.nextDouble() >= func_110148_a(SharedMonsterAttributes.field_111266_c).func_111126_e()) {
            field_70160_al = true;
            float f = MathHelper.func_76133_a(xRatio * xRatio + zRatio * zRatio);
            field_70159_w /= 2.0D;
            field_70179_y /= 2.0D;
            field_70159_w -= xRatio / (double) f * (double) strength;
            field_70179_y -= zRatio / (double) f * (double) strength;
            if (field_70122_E) {
                field_70181_x /= 2.0D;
                field_70181_x += (double) strength;
                if (field_70181_x > 0.4000000059604645D) field_70181_x = 0.4000000059604645D;
            }
        }
    }

    public void func_70645_a(DamageSource cause) {                    // onDeath
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (!field_70729_aU) {
            Entity entity = cause.func_76346_g();
            EntityLivingBase killer = func_94060_bK();
            if (field_70744_aE >= 0 && killer != null) killer.func_191956_a(this, field_70744_aE, cause);
            if (entity != null) entity.func_70074_a(this);
            field_70729_aU = true;
            if (!field_70170_p.field_72995_K) {
                LootingLevelEvent le = new LootingLevelEvent(this, cause, entity instanceof EntityLivingBase ? EnchantmentHelper.func_185283_h((EntityLivingBase) entity) : 0);
                MinecraftForge.EVENT_BUS.post(le);
                int looting = le.getLootingLevel();
                captureDrops = true;
                capturedDrops.clear();
                if (func_146066_aG() && field_70170_p.func_82736_K().func_82766_b("doMobLoot")) func_184610_a(field_70718_bc > 0, looting, cause);
                captureDrops = false;
                if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, cause, capturedDrops, looting, field_70718_bc > 0))) {
                    for (EntityItem item : capturedDrops) field_70170_p.func_72838_d(item);
                }
            }
        }
    }

    public void func_191956_a(Entity killed, int score, DamageSource source) {} // awardKillScore

    protected void func_184610_a(boolean wasRecentlyHit, int lootingModifier, DamageSource source) { // dropLoot
        func_70628_a(wasRecentlyHit, lootingModifier);
        func_82160_b(wasRecentlyHit, lootingModifier);
    }

    protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {} // dropEquipment
    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {}  // dropFewItems

    @Nullable public DamageSource func_189748_bU() {                  // getLastDamageSource
        if (field_70170_p.func_82737_E() - lastDamageStamp > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    /**
     * With no combat tracker this goes straight to the attacking player, then the revenge target;
     * the real class asks its tracker for the best attacker first.
     */
    @Nullable public EntityLivingBase func_94060_bK() {               // getAttackingEntity
        if (field_70717_bb != null) return field_70717_bb;
        return revengeTarget;
    }

    @Nullable public EntityLivingBase func_70643_av() { return revengeTarget; } // getRevengeTarget
    public int func_142015_aE() { return revengeTimer; }             // getRevengeTimer

    /**
     * Forge posts LivingSetAttackTargetEvent here; this stub only records the target and the tick.
     */
    public void func_70604_c(@Nullable EntityLivingBase livingBase) { // setRevengeTarget
        revengeTarget = livingBase;
        revengeTimer = field_70173_aa;
    }

    @Nullable public EntityLivingBase func_110144_aD() { return lastAttackedEntity; } // getLastAttackedEntity
    public int func_142013_aG() { return lastAttackedEntityTime; }

    public void func_130011_c(Entity entityIn) {                      // setLastAttackedEntity
        lastAttackedEntity = entityIn instanceof EntityLivingBase ? (EntityLivingBase) entityIn : null;
        lastAttackedEntityTime = field_70173_aa;
    }

    public boolean func_70652_k(Entity entityIn) {                    // attackEntityAsMob
        func_130011_c(entityIn);
        return false;
    }

    // ---- sounds (nothing plays; the events are still chosen) ----

    @Nullable protected SoundEvent func_184601_bQ(DamageSource source) { return sound("entity.generic.hurt"); } // getHurtSound
    @Nullable protected SoundEvent func_184615_bR() { return sound("entity.generic.death"); }                  // getDeathSound

    @Nullable private static SoundEvent sound(String name) { return ForgeRegistries.SOUND_EVENTS.getValue(new net.minecraft.util.ResourceLocation(name)); }
    protected float func_70599_aP() { return 1.0F; }                  // getSoundVolume
    protected float func_70647_i() {                                  // getSoundPitch
        return func_70631_g_() ? (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.5F : (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F;
    }

    // ---- potions ----

    protected void func_70679_bo() {                                  // updatePotionEffects
        Iterator<Potion> it = activePotionsMap.keySet().iterator();
        while (it.hasNext()) {
            Potion potion = it.next();
            PotionEffect effect = activePotionsMap.get(potion);
            if (!effect.func_76455_a(this)) {
                if (!field_70170_p.field_72995_K) {
                    it.remove();
                    func_70688_c(effect);
                }
            } else if (effect.func_76459_b() % 600 == 0) {
                func_70695_b(effect, false);
            }
        }
        if (potionsNeedUpdate) {
            if (!field_70170_p.field_72995_K) func_82142_c(func_70644_a(MobEffects.field_76441_p));
            potionsNeedUpdate = false;
        }
    }

    private boolean potionsNeedUpdate = true;

    public Collection<PotionEffect> func_70651_bq() { return activePotionsMap.values(); } // getActivePotionEffects
    public Map<Potion, PotionEffect> func_193076_bZ() { return activePotionsMap; }
    public boolean func_70644_a(Potion potionIn) { return activePotionsMap.containsKey(potionIn); } // isPotionActive
    @Nullable public PotionEffect func_70660_b(Potion potionIn) { return activePotionsMap.get(potionIn); } // getActivePotionEffect

    public void func_70674_bp() {                                      // clearActivePotions
        if (!field_70170_p.field_72995_K) {
            Iterator<PotionEffect> it = activePotionsMap.values().iterator();
            while (it.hasNext()) {
                PotionEffect e = it.next();
                it.remove();
                func_70688_c(e);
            }
        }
    }

    /** Forge: removes the effects the given item cures (milk). */
    public void curePotionEffects(ItemStack curativeItem) {
        if (field_70170_p.field_72995_K) return;
        Iterator<PotionEffect> it = activePotionsMap.values().iterator();
        while (it.hasNext()) {
            PotionEffect e = it.next();
            if (e.isCurativeItem(curativeItem)) {
                it.remove();
                func_70688_c(e);
            }
        }
    }

    public void func_70690_d(PotionEffect effect) {                   // addPotionEffect
        if (func_70687_e(effect)) {
            PotionEffect old = activePotionsMap.get(effect.func_188419_a());
            if (old == null) {
                activePotionsMap.put(effect.func_188419_a(), effect);
                func_70670_a(effect);
            } else {
                old.func_76452_a(effect);
                func_70695_b(old, true);
            }
        }
    }

    public boolean func_70687_e(PotionEffect effect) {                // isPotionApplicable
        if (func_70668_bt() == EnumCreatureAttribute.UNDEAD) {
            Potion p = effect.func_188419_a();
            if (p == MobEffects.field_76428_l || p == MobEffects.field_76436_u) return false;
        }
        return true;
    }

    public boolean func_70662_br() { return func_70668_bt() == EnumCreatureAttribute.UNDEAD; } // isEntityUndead

    @Nullable public PotionEffect func_184596_c(@Nullable Potion potioneffectin) { return activePotionsMap.remove(potioneffectin); } // removeActivePotionEffect

    public void func_184589_d(Potion potionIn) {                       // removePotionEffect
        PotionEffect e = func_184596_c(potionIn);
        if (e != null) func_70688_c(e);
    }

    protected void func_70670_a(PotionEffect effect) {                // onNewPotionEffect
        potionsNeedUpdate = true;
        if (!field_70170_p.field_72995_K) effect.func_188419_a().func_111185_a(this, func_110140_aT(), effect.func_76458_c());
    }

    protected void func_70695_b(PotionEffect effect, boolean reapply) { // onChangedPotionEffect
        potionsNeedUpdate = true;
        if (reapply && !field_70170_p.field_72995_K) {
            Potion p = effect.func_188419_a();
            p.func_111187_a(this, func_110140_aT(), effect.func_76458_c());
            p.func_111185_a(this, func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70688_c(PotionEffect effect) {                // onFinishedPotionEffect
        potionsNeedUpdate = true;
        if (!field_70170_p.field_72995_K) effect.func_188419_a().func_111187_a(this, func_110140_aT(), effect.func_76458_c());
    }

    public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.UNDEFINED; } // getCreatureAttribute
    public boolean func_70648_aU() { return false; }                  // canBreatheUnderwater
    public boolean func_70631_g_() { return false; }                  // isChild
    /**
     * Always false here; the real class checks the block the entity stands in for something
     * climbable, so ladder handling and the ladder test in canBePushed never take effect.
     */
    public boolean func_70617_f_() { return false; }                  // isOnLadder
    public boolean func_184613_cA() { return func_70083_f(7); }       // isElytraFlying

    // ---- equipment & hands ----

    public ItemStack func_184582_a(EntityEquipmentSlot slotIn) {      // getItemStackFromSlot
        // The stub keeps hand and armor arrays in this class, while in the real class these slot
        // getters and setters are abstract and subclasses hold the stacks.
        ItemStack[] arr = slotIn.func_188453_a() == EntityEquipmentSlot.Type.HAND ? handInventory : armorArray;
        ItemStack s = arr[slotIn.func_188454_b()];
        return s == null ? ItemStack.field_190927_a : s;
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack) { // setItemStackToSlot
        ItemStack[] arr = slotIn.func_188453_a() == EntityEquipmentSlot.Type.HAND ? handInventory : armorArray;
        arr[slotIn.func_188454_b()] = stack == null ? ItemStack.field_190927_a : stack;
    }

    @Override public Iterable<ItemStack> func_184214_aD() { return java.util.Arrays.asList(func_184614_ca(), func_184592_cb()); } // getHeldEquipment

    @Override
    public Iterable<ItemStack> func_184193_aE() {                     // getArmorInventoryList
        List<ItemStack> l = new ArrayList<>();
        for (EntityEquipmentSlot s : new EntityEquipmentSlot[] {EntityEquipmentSlot.FEET, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.HEAD})
            l.add(func_184582_a(s));
        return l;
    }

    public ItemStack func_184614_ca() { return func_184582_a(EntityEquipmentSlot.MAINHAND); } // getHeldItemMainhand
    public ItemStack func_184592_cb() { return func_184582_a(EntityEquipmentSlot.OFFHAND); }  // getHeldItemOffhand

    public ItemStack func_184586_b(EnumHand hand) {                   // getHeldItem
        if (hand == EnumHand.MAIN_HAND) return func_184582_a(EntityEquipmentSlot.MAINHAND);
        if (hand == EnumHand.OFF_HAND) return func_184582_a(EntityEquipmentSlot.OFFHAND);
        throw new IllegalArgumentException("Invalid hand " + hand);
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {       // setHeldItem
        if (hand == EnumHand.MAIN_HAND) func_184201_a(EntityEquipmentSlot.MAINHAND, stack);
        else if (hand == EnumHand.OFF_HAND) func_184201_a(EntityEquipmentSlot.OFFHAND, stack);
        else throw new IllegalArgumentException("Invalid hand " + hand);
    }

    /**
     * Fixed to right here; the real class leaves this abstract, and its subclasses may report
     * left.
     */
    public EnumHandSide func_184591_cq() { return EnumHandSide.RIGHT; } // getPrimaryHand

    // ---- swinging ----

    public void func_184609_a(EnumHand hand) {                        // swingArm
        ItemStack stack = func_184586_b(hand);
        if (!stack.func_190926_b() && stack.func_77973_b().onEntitySwing(this, stack)) return;
        if (!field_82175_bq || field_110158_av >= getArmSwingAnimationEnd() / 2 || field_110158_av < 0) {
            field_110158_av = -1;
            field_82175_bq = true;
            field_184622_au = hand;
        }
    }

    private int getArmSwingAnimationEnd() {
        if (func_70644_a(MobEffects.field_76422_e)) return 6 - (1 + func_70660_b(MobEffects.field_76422_e).func_76458_c());
        return func_70644_a(MobEffects.field_76419_f) ? 6 + (1 + func_70660_b(MobEffects.field_76419_f).func_76458_c()) * 2 : 6;
    }

    protected void func_82168_bl() {                                  // updateArmSwingProgress
        int i = getArmSwingAnimationEnd();
        if (field_82175_bq) {
            ++field_110158_av;
            if (field_110158_av >= i) {
                field_110158_av = 0;
                field_82175_bq = false;
            }
        } else {
            field_110158_av = 0;
        }
        field_70733_aJ = (float) field_110158_av / (float) i;
    }

    public float func_70678_g(float partialTickTime) {                // getSwingProgress
        float f = field_70733_aJ - field_70732_aI;
        if (f < 0.0F) ++f;
        return field_70732_aI + f * partialTickTime;
    }

    // ---- item use ----

    private void updateActiveHand() {
        func_82168_bl();
        if (func_184587_cr()) {
            ItemStack held = func_184586_b(func_184600_cs());
            if (held == field_184627_bm) {
                // The real class posts the Forge use-item tick event, which can change the
                // remaining count, before onUsingTick; here onUsingTick is called directly.
                if (!field_184627_bm.func_190926_b()) field_184627_bm.func_77973_b().onUsingTick(field_184627_bm, this, field_184628_bn);
                if (--field_184628_bn <= 0 && !field_70170_p.field_72995_K) func_71036_o();
            } else {
                func_184602_cy();
            }
        }
    }

    public void func_184598_c(EnumHand hand) {                        // setActiveHand
        ItemStack stack = func_184586_b(hand);
        // No use-item start event is posted, so the count is always the stack's full use duration;
        // with Forge a listener can change it or cancel the use.
        if (!stack.func_190926_b() && !func_184587_cr()) {
            field_184627_bm = stack;
            field_184628_bn = stack.func_77988_m();
            activeHand = hand;
            if (!field_70170_p.field_72995_K) setHandStates(1 | (hand == EnumHand.OFF_HAND ? 2 : 0));
        }
    }

    private void setHandStates(int v) { field_70180_af.func_187227_b(field_184621_as, (byte) v); }

    public boolean func_184587_cr() { return !field_184627_bm.func_190926_b() && field_184628_bn > 0; } // isHandActive
    public EnumHand func_184600_cs() { return activeHand; }             // getActiveHand
    public ItemStack func_184607_cu() { return field_184627_bm; }      // getActiveItemStack
    public int func_184605_cv() { return field_184628_bn; }            // getItemInUseCount
    public int func_184612_cw() { return func_184587_cr() ? field_184627_bm.func_77988_m() - func_184605_cv() : 0; } // getItemInUseMaxCount

    protected void func_71036_o() {                                    // onItemUseFinish
        // The hand-states flag, as the host reads it: the use count is already spent when this runs.
        if (!field_184627_bm.func_190926_b() && (field_70180_af.func_187225_a(field_184621_as) & 1) != 0) {
            // The result goes to the hand without the Forge use-item finish event, through which
            // listeners can replace it.
            ItemStack result = field_184627_bm.func_77973_b().func_77654_b(field_184627_bm, field_70170_p, this);
            func_184611_a(func_184600_cs(), result);
            func_184602_cy();
        }
    }

    public void func_184597_cx() {                                     // stopActiveHand
        // The stop event that Forge posts first, which lets listeners skip onPlayerStoppedUsing,
        // is not posted here.
        if (!field_184627_bm.func_190926_b()) field_184627_bm.func_77973_b().func_77615_a(field_184627_bm, field_70170_p, this, func_184605_cv());
        func_184602_cy();
    }

    public void func_184602_cy() {                                     // resetActiveHand
        if (!field_70170_p.field_72995_K) setHandStates(0);
        field_184627_bm = ItemStack.field_190927_a;
        field_184628_bn = 0;
    }

    // ---- sight & teleport ----

    public boolean func_70685_l(Entity entityIn) {                    // canEntityBeSeen
        return field_70170_p.func_147447_a(new Vec3d(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v),
                new Vec3d(entityIn.field_70165_t, entityIn.field_70163_u + (double) entityIn.func_70047_e(), entityIn.field_70161_v), false, true, false) == null;
    }

    @Override public Vec3d func_70676_i(float partialTicks) {
        if (partialTicks == 1.0F) return func_174806_f(field_70125_A, field_70759_as);
        float pitch = field_70127_C + (field_70125_A - field_70127_C) * partialTicks;
        float yaw = field_70758_at + (field_70759_as - field_70758_at) * partialTicks;
        return func_174806_f(pitch, yaw);
    }

    public float func_70079_am() { return field_70759_as; }           // getRotationYawHead
    public void func_70034_d(float rotation) { field_70759_as = rotation; } // setRotationYawHead
    public void func_181013_g(float offset) { field_70761_aq = offset; }    // setRenderYawOffset

    /** Finds ground below the target (within the world's height) and moves there when the spot is free. */
    public boolean func_184595_k(double x, double y, double z) {      // attemptTeleport
        double ox = field_70165_t, oy = field_70163_u, oz = field_70161_v;
        field_70165_t = x; field_70163_u = y; field_70161_v = z;
        boolean ok = false;
        BlockPos pos = new BlockPos(this);
        if (field_70170_p.func_175667_e(pos)) {
            boolean ground = false;
            while (!ground && pos.func_177956_o() > 0) {
                BlockPos down = pos.func_177977_b();
                if (field_70170_p.func_180495_p(down).func_185904_a().func_76230_c()) {
                    ground = true;
                } else {
                    --field_70163_u;
                    pos = down;
                }
            }
            if (ground) {
                func_70634_a(field_70165_t, field_70163_u, field_70161_v);
                if (field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty() && !field_70170_p.func_72953_d(func_174813_aQ())) ok = true;
            }
        }
        if (!ok) {
            func_70634_a(ox, oy, oz);
            return false;
        }
        if (this instanceof EntityCreature) ((EntityCreature) this).func_70661_as().func_75499_g();
        return true;
    }

    @Override public boolean func_70067_L() { return !field_70128_L; }                // canBeCollidedWith
    @Override public boolean func_70104_M() { return func_70089_S() && !func_70617_f_(); } // canBePushed
    public boolean func_190631_cK() { return true; }                   // attackable
    public boolean func_184603_cC() { return true; }                   // canBeHitWithPotion
    public void func_71001_a(Entity entityIn, int quantity) {}         // onItemPickup: only animates on clients
    public void func_70669_a(ItemStack stack) {}                       // renderBrokenItemStack: sound and particles only

    // ---- NBT ----

    @Override
    public void func_70014_b(NBTTagCompound compound) {               // writeEntityToNBT
        compound.func_74776_a("Health", func_110143_aJ());
        compound.func_74777_a("HurtTime", (short) field_70737_aN);
        compound.func_74768_a("HurtByTimestamp", revengeTimer);
        compound.func_74777_a("DeathTime", (short) field_70725_aQ);
        compound.func_74776_a("AbsorptionAmount", func_110139_bj());
        // Every modifier with the saved flag is written, including any that come from held or worn
        // items; the real class takes the equipment's modifiers off before writing attributes and
        // puts them back after.
        NBTTagList attrs = new NBTTagList();
        for (IAttributeInstance i : func_110140_aT().func_111146_a()) {
            NBTTagCompound a = new NBTTagCompound();
            a.func_74778_a("Name", i.func_111123_a().func_111108_a());
            a.func_74780_a("Base", i.func_111125_b());
            NBTTagList mods = new NBTTagList();
            for (AttributeModifier m : i.func_111122_c()) {
                if (!m.func_111165_e()) continue;
                NBTTagCompound mc = new NBTTagCompound();
                mc.func_74778_a("Name", m.func_111166_b());
                mc.func_74780_a("Amount", m.func_111164_d());
                mc.func_74768_a("Operation", m.func_111169_c());
                mc.func_186854_a("UUID", m.func_111167_a());
                mods.func_74742_a(mc);
            }
            if (mods.func_74745_c() > 0) a.func_74782_a("Modifiers", mods);
            attrs.func_74742_a(a);
        }
        compound.func_74782_a("Attributes", attrs);
        if (!activePotionsMap.isEmpty()) {
            NBTTagList l = new NBTTagList();
            for (PotionEffect e : activePotionsMap.values()) l.func_74742_a(e.func_82719_a(new NBTTagCompound()));
            compound.func_74782_a("ActiveEffects", l);
        }
        // Hand and armor lists are written by this base class here, whereas in the real one
        // subclasses write them; the FallFlying flag the real class saves is not written.
        NBTTagList hands = new NBTTagList();
        for (ItemStack s : handInventory) hands.func_74742_a(s.func_77955_b(new NBTTagCompound()));
        compound.func_74782_a("HandItems", hands);
        NBTTagList armor = new NBTTagList();
        for (ItemStack s : armorArray) armor.func_74742_a(s.func_77955_b(new NBTTagCompound()));
        compound.func_74782_a("ArmorItems", armor);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {               // readEntityFromNBT
        func_110149_m(compound.func_74760_g("AbsorptionAmount"));
        if (compound.func_150297_b("Attributes", 9) && field_70170_p != null && !field_70170_p.field_72995_K) {
            NBTTagList attrs = compound.func_150295_c("Attributes", 10);
            for (int k = 0; k < attrs.func_74745_c(); ++k) {
                NBTTagCompound a = attrs.func_150305_b(k);
                IAttributeInstance i = func_110140_aT().func_111152_a(a.func_74779_i("Name"));
                if (i == null) continue;
                i.func_111128_a(a.func_74769_h("Base"));
                if (a.func_150297_b("Modifiers", 9)) {
                    NBTTagList mods = a.func_150295_c("Modifiers", 10);
                    for (int j = 0; j < mods.func_74745_c(); ++j) {
                        NBTTagCompound mc = mods.func_150305_b(j);
                        AttributeModifier m = new AttributeModifier(mc.func_186857_a("UUID"), mc.func_74779_i("Name"), mc.func_74769_h("Amount"), mc.func_74762_e("Operation"));
                        i.func_188479_b(m.func_111167_a());
                        i.func_111121_a(m);
                    }
                }
            }
        }
        if (compound.func_150297_b("ActiveEffects", 9)) {
            NBTTagList l = compound.func_150295_c("ActiveEffects", 10);
            for (int k = 0; k < l.func_74745_c(); ++k) {
                PotionEffect e = PotionEffect.func_82722_b(l.func_150305_b(k));
                if (e != null) activePotionsMap.put(e.func_188419_a(), e);
            }
        }
        if (compound.func_150297_b("Health", 99)) func_70606_j(compound.func_74760_g("Health"));
        field_70737_aN = compound.func_74765_d("HurtTime");
        field_70725_aQ = compound.func_74765_d("DeathTime");
        revengeTimer = compound.func_74762_e("HurtByTimestamp");
        if (compound.func_150297_b("HandItems", 9)) {
            NBTTagList l = compound.func_150295_c("HandItems", 10);
            for (int k = 0; k < Math.min(2, l.func_74745_c()); ++k) handInventory[k] = new ItemStack(l.func_150305_b(k));
        }
        if (compound.func_150297_b("ArmorItems", 9)) {
            NBTTagList l = compound.func_150295_c("ArmorItems", 10);
            for (int k = 0; k < Math.min(4, l.func_74745_c()); ++k) armorArray[k] = new ItemStack(l.func_150305_b(k));
        }
    }
}
