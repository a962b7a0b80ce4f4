// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.MultiPartEntityPart;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.stats.StatBase;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.FoodStats;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);   // inventory
    public Container field_71069_bz;                   // inventoryContainer
    public Container field_71070_bA;                   // openContainer
    protected FoodStats field_71100_bB = new FoodStats();
    protected int field_71101_bC;                      // flyToggleTimer
    public float field_71107_bF, field_71109_bG;       // prevCameraYaw, cameraYaw
    public int field_71090_bL;                         // xpCooldown
    public double field_71091_bM, field_71096_bN, field_71097_bO; // prevChasingPosX/Y/Z
    public double field_71094_bP, field_71095_bQ, field_71085_bR; // chasingPosX/Y/Z
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities(); // capabilities
    public int field_71068_ca;                         // experienceLevel
    public int field_71067_cb;                         // experienceTotal
    public float field_71106_cc;                       // experience
    protected int field_175152_f;                      // xpSeed
    protected float field_71102_ce = 0.02F;            // speedInAir
    private final GameProfile gameProfile;
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    private final Map<StatBase, Integer> stats = new HashMap<>();
    private String displayname;
    private int score;

    public EntityPlayer(World worldIn, GameProfile gameProfileIn) {
        super(worldIn);
        func_184221_a(func_146094_a(gameProfileIn));
        this.gameProfile = gameProfileIn;
        this.field_71069_bz = new ContainerPlayer(field_71071_by, !worldIn.field_72995_K, this);
        this.field_71070_bA = field_71069_bz;
        BlockPos spawn = worldIn.func_175694_M();
        func_70012_b((double) spawn.func_177958_n() + 0.5D, (double) (spawn.func_177956_o() + 1), (double) spawn.func_177952_p() + 0.5D, 0.0F, 0.0F);
    }

    public static UUID func_146094_a(GameProfile profile) {           // getUUID
        UUID id = profile.getId();
        return id == null ? UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8)) : id;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.10000000149011612D);
        // Forge also registers the reach distance attribute here; this stub does not.
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188790_f);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188792_h);
    }

    public GameProfile func_146103_bH() { return gameProfile; }          // getGameProfile
    @Override public String func_70005_c_() { return gameProfile.getName(); }

    public abstract boolean func_175149_v();                             // isSpectator
    public abstract boolean func_184812_l_();                            // isCreative
    public boolean func_175144_cb() { return false; }                    // isUser: only the client's own player

    // ---- ticking ----

    @Override
    public void func_70071_h_() {
        // Unlike vanilla, this tick has no sleeping, item-use, statistics or coordinate clamping;
        // the tick events are posted directly around the update.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        field_70145_X = func_175149_v();
        if (func_175149_v()) field_70122_E = false;
        if (field_71090_bL > 0) --field_71090_bL;
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && field_71070_bA != null && !field_71070_bA.func_75145_c(this)) {
            func_71053_j();
            field_71070_bA = field_71069_bz;
        }
        if (func_70027_ad() && field_71075_bZ.field_75102_a) func_70066_B();
        updateCape();
        if (!field_70170_p.field_72995_K) field_71100_bB.func_75118_a(this);
        cooldownTracker.func_185144_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private void updateCape() {
        field_71091_bM = field_71094_bP;
        field_71096_bN = field_71095_bQ;
        field_71097_bO = field_71085_bR;
        double dx = field_70165_t - field_71094_bP, dy = field_70163_u - field_71095_bQ, dz = field_70161_v - field_71085_bR;
        if (dx > 10.0D || dx < -10.0D) field_71091_bM = field_71094_bP = field_70165_t;
        if (dz > 10.0D || dz < -10.0D) field_71097_bO = field_71085_bR = field_70161_v;
        if (dy > 10.0D || dy < -10.0D) field_71096_bN = field_71095_bQ = field_70163_u;
        field_71094_bP += (field_70165_t - field_71094_bP) * 0.25D;
        field_71085_bR += (field_70161_v - field_71085_bR) * 0.25D;
        field_71095_bQ += (field_70163_u - field_71095_bQ) * 0.25D;
    }

    @Override
    public void func_70636_d() {
        if (field_71101_bC > 0) --field_71101_bC;
        if (field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL && field_70170_p.func_82736_K().func_82766_b("naturalRegeneration")) {
            if (func_110143_aJ() < func_110138_aP() && field_70173_aa % 20 == 0) func_70691_i(1.0F);
            if (field_71100_bB.func_75121_c() && field_70173_aa % 10 == 0) field_71100_bB.func_75114_a(field_71100_bB.func_75116_a() + 1);
        }
        field_71071_by.func_70429_k();
        // Vanilla recomputes cameraYaw from horizontal motion each tick; here it is never updated,
        // so this only copies the old value over.
        field_71107_bF = field_71109_bG;
        super.func_70636_d();
        field_70747_aH = field_71102_ce;
        if (func_70051_ag()) field_70747_aH = (float) ((double) field_70747_aH + (double) field_71102_ce * 0.3D);
        func_70659_e((float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
        if (func_110143_aJ() > 0.0F && !func_175149_v()) {
            AxisAlignedBB bb = func_184218_aH() && !func_184187_bx().field_70128_L
                    ? func_174813_aQ().func_111270_a(func_184187_bx().func_174813_aQ()).func_72314_b(1.0D, 0.0D, 1.0D)
                    : func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D);
            List<Entity> list = field_70170_p.func_72839_b(this, bb);
            for (Entity e : list) if (!e.field_70128_L) e.func_70100_b_(this);
        }
        ++field_184617_aD;
    }

    /** The player does not steer by AI; travel uses its own moveForward/moveStrafing (set by input or the launcher). */
    @Override protected void func_70626_be() {}

    public boolean func_71043_e(boolean ignoreHunger) { return (ignoreHunger || field_71100_bB.func_75121_c()) && !field_71075_bZ.field_75102_a; } // canEat

    /** Adventure-style edit checks are not modelled: a player may edit when its abilities allow it. */
    public boolean func_175151_a(BlockPos pos, net.minecraft.util.EnumFacing facing, ItemStack stack) { return field_71075_bZ.field_75099_e; } // canPlayerEdit

    public boolean func_70996_bM() { return func_110143_aJ() > 0.0F && func_110143_aJ() < func_110138_aP(); } // shouldHeal
    public FoodStats func_71024_bL() { return field_71100_bB; }       // getFoodStats
    public CooldownTracker func_184811_cZ() { return cooldownTracker; } // getCooldownTracker

    public void func_71020_j(float exhaustion) {                       // addExhaustion
        if (!field_71075_bZ.field_75102_a && !field_70170_p.field_72995_K) field_71100_bB.func_75113_a(exhaustion);
    }

    // ---- attack cooldown ----

    public float func_184818_cX() {                                    // getCooldownPeriod
        return (float) (1.0D / func_110148_a(SharedMonsterAttributes.field_188790_f).func_111126_e() * 20.0D);
    }

    public float func_184825_o(float adjustTicks) {                    // getCooledAttackStrength
        return MathHelper.func_76131_a(((float) field_184617_aD + adjustTicks) / func_184818_cX(), 0.0F, 1.0F);
    }

    public void func_184821_cY() { field_184617_aD = 0; }              // resetCooldown

    @Override public void func_184609_a(EnumHand hand) { super.func_184609_a(hand); func_184821_cY(); }

    // ---- damage ----

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Vanilla also wakes a sleeping player and releases shoulder-riding entities when hit;
        // this stub does neither.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (func_180431_b(source)) return false;
        if (field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
        field_70708_bq = 0;
        if (func_110143_aJ() <= 0.0F) return false;
        if (source.func_76350_n()) {
            EnumDifficulty d = field_70170_p.func_175659_aa();
            if (d == EnumDifficulty.PEACEFUL) amount = 0.0F;
            if (d == EnumDifficulty.EASY) amount = Math.min(amount / 2.0F + 1.0F, amount);
            if (d == EnumDifficulty.HARD) amount = amount * 3.0F / 2.0F;
        }
        return amount != 0.0F && super.func_70097_a(source, amount);
    }

    @Override
    protected void func_70665_d(DamageSource source, float amount) {
        if (func_180431_b(source)) return;
        // Forge also posts LivingDamageEvent after absorption, and vanilla records the hit in the
        // combat tracker and damage stats; here neither happens.
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(ev) ? 0.0F : ev.getAmount();
        if (amount <= 0.0F) return;
        amount = func_70655_b(source, amount);
        if (amount <= 0.0F) return;
        amount = func_70672_c(source, amount);
        float f = amount;
        amount = Math.max(amount - func_110139_bj(), 0.0F);
        func_110149_m(func_110139_bj() - (f - amount));
        if (amount != 0.0F) {
            func_71020_j(source.func_76345_d());
            func_70606_j(func_110143_aJ() - amount);
        }
    }

    @Override protected void func_70675_k(float damage) { field_71071_by.func_70449_g(damage); } // damageArmor

    @Override
    protected void func_184590_k(float damage) {                       // damageShield
        if (damage >= 3.0F && func_184585_cz()) {
            int i = 1 + MathHelper.func_76141_d(damage);
            field_184627_bm.func_77972_a(i, this);
            // Vanilla also posts PlayerDestroyItemEvent and plays a break sound when the shield
            // breaks; here the hand is just emptied.
            if (field_184627_bm.func_190926_b()) {
                EnumHand hand = func_184600_cs();
                func_184611_a(hand, ItemStack.field_190927_a);
                field_184627_bm = ItemStack.field_190927_a;
            }
        }
    }

    /** Shields go on cooldown (axes do this when they hit a blocking player). */
    public void func_190777_m(boolean forced) {                        // disableShield
        float f = 0.25F + (float) EnchantmentHelper.func_185293_e(this) * 0.05F;
        if (forced) f += 0.75F;
        if (field_70146_Z.nextFloat() < f) {
            func_184811_cZ().func_185145_a(func_184607_cu().func_77973_b(), 100);
            func_184602_cy();
        }
    }

    public boolean func_96122_a(EntityPlayer other) { return true; }   // canAttackPlayer: no teams here
    @Override protected boolean func_70684_aJ() { return true; }       // isPlayer
    @Override public SoundCategory func_184176_by() { return SoundCategory.PLAYERS; }

    @Override
    protected int func_70693_a(EntityPlayer player) {
        if (!field_70170_p.func_82736_K().func_82766_b("keepInventory") && !func_175149_v()) return Math.min(field_71068_ca * 7, 100);
        return 0;
    }

    /** Attacks with the held item, as vanilla: cooldown scaling, criticals (CriticalHitEvent), knockback, sweeps, fire aspect, item damage. */
    public void func_71059_n(Entity targetEntity) {                    // attackTargetEntityWithCurrentItem
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, targetEntity))) return;
        if (!targetEntity.func_70075_an() || targetEntity.func_85031_j(this)) return;
        float f = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        float f1 = targetEntity instanceof EntityLivingBase
                ? EnchantmentHelper.func_152377_a(func_184614_ca(), ((EntityLivingBase) targetEntity).func_70668_bt())
                : EnchantmentHelper.func_152377_a(func_184614_ca(), net.minecraft.entity.EnumCreatureAttribute.UNDEFINED);
        float f2 = func_184825_o(0.5F);
        f = f * (0.2F + f2 * f2 * 0.8F);
        f1 = f1 * f2;
        func_184821_cY();
        if (f <= 0.0F && f1 <= 0.0F) return;
        boolean strong = f2 > 0.9F;
        boolean sprintHit = false;
        int knockback = EnchantmentHelper.func_77501_a(this);
        if (func_70051_ag() && strong) {
            ++knockback;
            sprintHit = true;
        }
        boolean crit = strong && field_70143_R > 0.0F && !field_70122_E && !func_70617_f_() && !func_70090_H() && !func_70644_a(MobEffects.field_76440_q)
                && !func_184218_aH() && targetEntity instanceof EntityLivingBase && !func_70051_ag();
        CriticalHitEvent hit = new CriticalHitEvent(this, targetEntity, crit ? 1.5F : 1.0F, crit);
        MinecraftForge.EVENT_BUS.post(hit);
        crit = hit.getResult() == Event.Result.ALLOW || crit && hit.getResult() == Event.Result.DEFAULT;
        if (crit) f *= hit.getDamageModifier();
        f = f + f1;
        boolean sweep = false;
        double walked = (double) (field_70140_Q - field_70141_P);
        if (strong && !crit && !sprintHit && field_70122_E && walked < (double) func_70689_ay() && func_184586_b(EnumHand.MAIN_HAND).func_77973_b() instanceof ItemSword) sweep = true;
        float healthBefore = 0.0F;
        boolean litFire = false;
        int fireAspect = EnchantmentHelper.func_90036_a(this);
        if (targetEntity instanceof EntityLivingBase) {
            healthBefore = ((EntityLivingBase) targetEntity).func_110143_aJ();
            if (fireAspect > 0 && !targetEntity.func_70027_ad()) {
                litFire = true;
                targetEntity.func_70015_d(1);
            }
        }
        double mx = targetEntity.field_70159_w, my = targetEntity.field_70181_x, mz = targetEntity.field_70179_y;
        boolean hurt = targetEntity.func_70097_a(DamageSource.func_76365_a(this), f);
        if (!hurt) {
            if (litFire) targetEntity.func_70066_B();
            return;
        }
        if (knockback > 0) {
            float s = MathHelper.func_76126_a(field_70177_z * 0.017453292F), c = MathHelper.func_76134_b(field_70177_z * 0.017453292F);
            if (targetEntity instanceof EntityLivingBase) ((EntityLivingBase) targetEntity).func_70653_a(this, (float) knockback * 0.5F, (double) s, (double) -c);
            else targetEntity.func_70024_g((double) (-s * (float) knockback * 0.5F), 0.1D, (double) (c * (float) knockback * 0.5F));
            field_70159_w *= 0.6D;
            field_70179_y *= 0.6D;
            func_70031_b(false);
        }
        if (sweep) {
            float f3 = 1.0F + EnchantmentHelper.func_191527_a(this) * f;
            for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, targetEntity.func_174813_aQ().func_72314_b(1.0D, 0.25D, 1.0D))) {
                if (e != this && e != targetEntity && !func_184191_r(e) && func_70068_e(e) < 9.0D) {
                    e.func_70653_a(this, 0.4F, (double) MathHelper.func_76126_a(field_70177_z * 0.017453292F), (double) (-MathHelper.func_76134_b(field_70177_z * 0.017453292F)));
                    e.func_70097_a(DamageSource.func_76365_a(this), f3);
                }
            }
        }
        // Vanilla sends the hit player a velocity packet before restoring its motion; here the
        // motion is only restored, so knockback given to a server player is undone without being
        // sent.
        if (targetEntity instanceof EntityPlayerMP && targetEntity.field_70133_I) {
            targetEntity.field_70133_I = false;
            targetEntity.field_70159_w = mx;
            targetEntity.field_70181_x = my;
            targetEntity.field_70179_y = mz;
        }
        func_130011_c(targetEntity);
        if (targetEntity instanceof EntityLivingBase) EnchantmentHelper.func_151384_a((EntityLivingBase) targetEntity, this);
        EnchantmentHelper.func_151385_b(this, targetEntity);
        ItemStack held = func_184614_ca();
        Entity victim = targetEntity;
        if (targetEntity instanceof MultiPartEntityPart && ((MultiPartEntityPart) targetEntity).field_70259_a instanceof EntityLivingBase)
            victim = (EntityLivingBase) ((MultiPartEntityPart) targetEntity).field_70259_a;
        if (!held.func_190926_b() && victim instanceof EntityLivingBase) {
            held.func_77973_b().func_77644_a(held, (EntityLivingBase) victim, this);
            // Vanilla posts PlayerDestroyItemEvent when the held item breaks; here the hand is
            // only emptied.
            if (held.func_190926_b()) func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        }
        if (targetEntity instanceof EntityLivingBase && fireAspect > 0) targetEntity.func_70015_d(fireAspect * 4);
        func_71020_j(0.1F);
    }

    /** Right-click on an entity: PlayerInteractEvent.EntityInteract first, then the entity's own handling, then the held item's. */
    public EnumActionResult func_190775_a(Entity entity, EnumHand hand) { // interactOn
        // Vanilla lets a spectator open the inventory of an entity that is itself an inventory
        // before passing; here it only passes.
        if (func_175149_v()) return EnumActionResult.PASS;
        PlayerInteractEvent.EntityInteract ev = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(ev)) return ev.getCancellationResult();
        ItemStack stack = func_184586_b(hand);
        ItemStack copy = stack.func_190926_b() ? ItemStack.field_190927_a : stack.func_77946_l();
        if (entity.func_184230_a(this, hand)) {
            if (field_71075_bZ.field_75098_d && stack == func_184586_b(hand) && stack.func_190916_E() < copy.func_190916_E()) stack.func_190920_e(copy.func_190916_E());
            return EnumActionResult.SUCCESS;
        }
        if (!stack.func_190926_b() && entity instanceof EntityLivingBase) {
            if (field_71075_bZ.field_75098_d) stack = copy;
            if (stack.func_111282_a(this, (EntityLivingBase) entity, hand)) {
                if (stack.func_190926_b() && !field_71075_bZ.field_75098_d) func_184611_a(hand, ItemStack.field_190927_a);
                return EnumActionResult.SUCCESS;
            }
        }
        return EnumActionResult.PASS;
    }

    // ---- death & drops ----

    @Override
    public void func_70645_a(DamageSource cause) {
        // Vanilla pushes the body away from the attack direction when a cause is given, puts out
        // fire and counts the death; here horizontal motion is always zeroed.
        super.func_70645_a(cause);
        func_70105_a(0.2F, 0.2F);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70181_x = 0.10000000149011612D;
        field_70159_w = 0.0D;
        field_70179_y = 0.0D;
        dropInventory(cause);
    }

    /** Drops the whole inventory (unless keepInventory), handed to PlayerDropsEvent first. */
    protected void dropInventory(DamageSource cause) {
        captureDrops = true;
        capturedDrops.clear();
        // Vanilla destroys curse-of-vanishing items before dropping; here nothing is removed
        // before the inventory drops.
        if (!field_70170_p.func_82736_K().func_82766_b("keepInventory") && !func_175149_v()) field_71071_by.func_70436_m();
        captureDrops = false;
        if (!field_70170_p.field_72995_K && !MinecraftForge.EVENT_BUS.post(new PlayerDropsEvent(this, cause, capturedDrops, field_70718_bc > 0))) {
            for (EntityItem item : capturedDrops) field_70170_p.func_72838_d(item);
        }
    }

    @Override protected void func_184610_a(boolean wasRecentlyHit, int lootingModifier, DamageSource source) {} // players drop their inventory instead

    @Nullable
    public EntityItem func_71019_a(ItemStack itemStackIn, boolean unused) { return func_146097_a(itemStackIn, false, unused); } // dropItem

    /** Throws the stack from the eyes along the look (or scatters it when dropAround, as on death). */
    @Nullable
    public EntityItem func_146097_a(ItemStack droppedItem, boolean dropAround, boolean traceItem) {
        if (droppedItem.func_190926_b()) return null;
        double y = field_70163_u - 0.30000001192092896D + (double) func_70047_e();
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, y, field_70161_v, droppedItem);
        item.func_174867_a(40);
        if (traceItem) item.func_145799_b(func_70005_c_());
        if (dropAround) {
            float f = field_70146_Z.nextFloat() * 0.5F, f1 = field_70146_Z.nextFloat() * ((float) Math.PI * 2F);
            item.field_70159_w = (double) (-MathHelper.func_76126_a(f1) * f);
            item.field_70179_y = (double) (MathHelper.func_76134_b(f1) * f);
            item.field_70181_x = 0.20000000298023224D;
        } else {
            float f2 = 0.3F;
            item.field_70159_w = (double) (-MathHelper.func_76126_a(field_70177_z * 0.017453292F) * MathHelper.func_76134_b(field_70125_A * 0.017453292F) * f2);
            item.field_70179_y = (double) (MathHelper.func_76134_b(field_70177_z * 0.017453292F) * MathHelper.func_76134_b(field_70125_A * 0.017453292F) * f2);
            item.field_70181_x = (double) (-MathHelper.func_76126_a(field_70125_A * 0.017453292F) * f2 + 0.1F);
            float f3 = field_70146_Z.nextFloat() * ((float) Math.PI * 2F);
            float f4 = 0.02F * field_70146_Z.nextFloat();
            item.field_70159_w += Math.cos((double) f3) * (double) f4;
            item.field_70181_x += (double) ((field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.1F);
            item.field_70179_y += Math.sin((double) f3) * (double) f4;
        }
        if (captureDrops) capturedDrops.add(item);
        else field_70170_p.func_72838_d(item);
        return item;
    }

    // ---- experience & stats ----

    public void func_71023_q(int amount) {                             // addExperience
        score += amount;
        int i = Integer.MAX_VALUE - field_71067_cb;
        if (amount > i) amount = i;
        field_71106_cc += (float) amount / (float) func_71050_bK();
        for (field_71067_cb += amount; field_71106_cc >= 1.0F; field_71106_cc /= (float) func_71050_bK()) {
            field_71106_cc = (field_71106_cc - 1.0F) * (float) func_71050_bK();
            func_82242_a(1);
        }
    }

    public void func_82242_a(int levels) {                             // addExperienceLevel
        field_71068_ca += levels;
        if (field_71068_ca < 0) {
            field_71068_ca = 0;
            field_71106_cc = 0.0F;
            field_71067_cb = 0;
        }
    }

    public int func_71050_bK() {                                        // xpBarCap
        if (field_71068_ca >= 30) return 112 + (field_71068_ca - 30) * 9;
        return field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2;
    }

    public int func_71037_bA() { return score; }                        // getScore
    public void func_85040_s(int scoreIn) { score = scoreIn; }          // setScore
    public float func_184817_da() { return (float) func_110148_a(SharedMonsterAttributes.field_188792_h).func_111126_e(); } // getLuck

    public void func_71029_a(StatBase stat) { func_71064_a(stat, 1); }  // addStat
    /**
     * The vanilla base player ignores this call and only the server player records stats; here
     * counts accumulate in a private map.
     */
    public void func_71064_a(StatBase stat, int amount) { stats.merge(stat, amount, Integer::sum); }

    // ---- equipment ----

    @Override
    public ItemStack func_184582_a(EntityEquipmentSlot slotIn) {
        if (slotIn == EntityEquipmentSlot.MAINHAND) return field_71071_by.func_70448_g();
        if (slotIn == EntityEquipmentSlot.OFFHAND) return field_71071_by.field_184439_c.get(0);
        return slotIn.func_188453_a() == EntityEquipmentSlot.Type.ARMOR ? field_71071_by.field_70460_b.get(slotIn.func_188454_b()) : ItemStack.field_190927_a;
    }

    @Override
    public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack) {
        if (slotIn == EntityEquipmentSlot.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slotIn == EntityEquipmentSlot.OFFHAND) field_71071_by.field_184439_c.set(0, stack);
        else if (slotIn.func_188453_a() == EntityEquipmentSlot.Type.ARMOR) field_71071_by.field_70460_b.set(slotIn.func_188454_b(), stack);
    }

    @Override public Iterable<ItemStack> func_184214_aD() { return java.util.Arrays.asList(func_184614_ca(), func_184592_cb()); }
    @Override public Iterable<ItemStack> func_184193_aE() { return field_71071_by.field_70460_b; }

    /**
     * Vanilla reads the main hand from the player's synced option, so it can be left; here it is
     * always right.
     */
    @Override public EnumHandSide func_184591_cq() { return EnumHandSide.RIGHT; }

    /** Can the held item (or the bare hand) harvest this block. */
    public boolean func_184823_b(IBlockState state) {                  // canHarvestBlock
        if (state.func_185904_a().func_76229_l()) return true;
        ItemStack s = func_184614_ca();
        // Forge passes this result through PlayerEvent.HarvestCheck; here no event is posted.
        return !s.func_190926_b() && s.func_77973_b().canHarvestBlock(state, s);
    }

    public float func_184813_a(IBlockState state) { return getDigSpeed(state, null); } // getDigSpeed (vanilla form)

    /** Mining speed with the held item and effects; PlayerEvent.BreakSpeed may change it. */
    public float getDigSpeed(IBlockState state, @Nullable BlockPos pos) {
        float f = field_71071_by.func_184438_a(state);
        if (f > 1.0F) {
            int i = EnchantmentHelper.func_185293_e(this);
            if (i > 0 && !func_184614_ca().func_190926_b()) f += (float) (i * i + 1);
        }
        if (func_70644_a(MobEffects.field_76422_e)) f *= 1.0F + (float) (func_70660_b(MobEffects.field_76422_e).func_76458_c() + 1) * 0.2F;
        if (func_70644_a(MobEffects.field_76419_f)) {
            int amp = func_70660_b(MobEffects.field_76419_f).func_76458_c();
            f *= amp == 0 ? 0.3F : amp == 1 ? 0.09F : amp == 2 ? 0.0027F : 8.1E-4F;
        }
        if (func_70055_a(net.minecraft.block.material.Material.field_151586_h) && !EnchantmentHelper.func_185287_i(this)) f /= 5.0F;
        if (!field_70122_E) f /= 5.0F;
        PlayerEvent.BreakSpeed ev = new PlayerEvent.BreakSpeed(this, state, f, pos);
        // Forge clamps a negative speed to 0; here a cancelled event returns -1 and a negative new
        // speed passes through.
        return MinecraftForge.EVENT_BUS.post(ev) ? -1.0F : ev.getNewSpeed();
    }

    // ---- names (Forge) ----

    public String getDisplayNameString() {
        if (displayname == null) refreshDisplayName();
        return displayname;
    }

    /** Asks PlayerEvent.NameFormat for the shown name. */
    public void refreshDisplayName() {
        PlayerEvent.NameFormat ev = new PlayerEvent.NameFormat(this, func_70005_c_());
        MinecraftForge.EVENT_BUS.post(ev);
        displayname = ev.getDisplayname();
    }

    /**
     * Vanilla also applies team formatting and adds click, hover and insertion data; here it is
     * the plain display name.
     */
    @Override public ITextComponent func_145748_c_() { return new TextComponentString(getDisplayNameString()); }

    // ---- screens ----

    /** Forge: opens a mod GUI through its IGuiHandler: here the client's screen (the server player opens the container). */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        if (!world.field_72995_K) return;
        Object gui = NetworkRegistry.INSTANCE.getGuiElement(false, mod, modGuiId, this, world, x, y, z);
        Minecraft.func_71410_x().func_147108_a((GuiScreen) gui);
    }

    public void func_71053_j() { field_71070_bA = field_71069_bz; }    // closeScreen
    public void func_71007_a(IInventory chestInventory) {}             // displayGUIChest: there is no chest container here
    public void func_180472_a(IMerchant villager) {}                   // displayVillagerTradeGui: the server player opens it
    public void func_184826_a(AbstractHorse horse, IInventory inventoryIn) {} // openGuiHorseInventory: the server player opens it
    public void func_146105_b(ITextComponent chatComponent, boolean actionBar) {} // sendStatusMessage: the server player shows it
    public void func_71016_p() {}                                      // sendPlayerAbilities: nothing to sync in-process

    // ---- misc ----

    @Override public float func_70047_e() { return func_70093_af() ? 1.62F - 0.08F : 1.62F; }
    @Override public double func_70033_W() { return -0.35D; }
    @Override public boolean func_96092_aw() { return !field_71075_bZ.field_75100_b; }

    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // Forge posts PlayerFlyableFallEvent when flight is allowed; here such a fall is ignored
        // silently, and vanilla's fall-distance stat is not counted.
        if (!field_71075_bZ.field_75101_c) super.func_180430_e(distance, damageMultiplier);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        // Vanilla also saves ender chest items, sleep state, spawn point and shoulder entities;
        // none of these exist here.
        super.func_70014_b(compound);
        compound.func_74782_a("Inventory", field_71071_by.func_70442_a(new NBTTagList()));
        compound.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        compound.func_74776_a("XpP", field_71106_cc);
        compound.func_74768_a("XpLevel", field_71068_ca);
        compound.func_74768_a("XpTotal", field_71067_cb);
        compound.func_74768_a("XpSeed", field_175152_f);
        compound.func_74768_a("Score", score);
        field_71100_bB.func_75117_b(compound);
        field_71075_bZ.func_75091_a(compound);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_184221_a(func_146094_a(gameProfile));
        field_71071_by.func_70443_b(compound.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = compound.func_74762_e("SelectedItemSlot");
        field_71106_cc = compound.func_74760_g("XpP");
        field_71068_ca = compound.func_74762_e("XpLevel");
        field_71067_cb = compound.func_74762_e("XpTotal");
        field_175152_f = compound.func_74762_e("XpSeed");
        score = compound.func_74762_e("Score");
        field_71100_bB.func_75112_a(compound);
        field_71075_bZ.func_75095_b(compound);
    }
}
