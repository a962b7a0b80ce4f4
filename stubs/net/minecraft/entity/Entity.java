// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.ICommandSender;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class Entity implements ICommandSender, ICapabilitySerializable<NBTTagCompound> {
    private static final AxisAlignedBB ZERO_AABB = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
    private static int nextEntityID;
    protected static final DataParameter<Byte> field_184240_ax = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187191_a);
    private static final DataParameter<Integer> AIR = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187192_b);
    private static final DataParameter<String> CUSTOM_NAME = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187194_d);
    private static final DataParameter<Boolean> CUSTOM_NAME_VISIBLE = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> SILENT = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187198_h);
    private static final DataParameter<Boolean> NO_GRAVITY = EntityDataManager.func_187226_a(Entity.class, DataSerializers.field_187198_h);

    private int entityId;
    public boolean field_70156_m;                       // preventEntitySpawning
    private final List<Entity> riddenByEntities = new ArrayList<>();
    protected int field_184245_j;                       // rideCooldown
    private Entity ridingEntity;
    public boolean field_98038_p;                       // forceSpawn
    public World field_70170_p;
    public double field_70169_q, field_70167_r, field_70166_s; // prevPos
    public double field_70165_t, field_70163_u, field_70161_v; // pos
    public double field_70159_w, field_70181_x, field_70179_y; // motion
    public float field_70177_z, field_70125_A;          // rotationYaw, rotationPitch
    public float field_70126_B, field_70127_C;          // prevRotationYaw, prevRotationPitch
    private AxisAlignedBB boundingBox = ZERO_AABB;
    public boolean field_70122_E;                       // onGround
    public boolean field_70123_F, field_70124_G, field_70132_H; // collidedHorizontally, collidedVertically, collided
    public boolean field_70133_I;                       // velocityChanged
    protected boolean field_70134_J;                    // isInWeb
    public boolean field_70128_L;                       // isDead
    public float field_70130_N = 0.6F, field_70131_O = 1.8F; // width, height
    public float field_70141_P, field_70140_Q, field_82151_R; // prevDistanceWalkedModified, distanceWalkedModified, distanceWalkedOnStepModified
    public float field_70143_R;                         // fallDistance
    public double field_70142_S, field_70137_T, field_70136_U; // lastTickPos
    public float field_70138_W;                         // stepHeight
    public boolean field_70145_X;                       // noClip
    protected Random field_70146_Z = new Random();
    public int field_70173_aa;                          // ticksExisted
    private int fire = -1;
    protected boolean field_70171_ac;                   // inWater
    public int field_70172_ad;                          // hurtResistantTime
    protected boolean field_70148_d = true;             // firstUpdate
    protected boolean field_70178_ae;                   // isImmuneToFire
    protected EntityDataManager field_70180_af;
    public boolean field_70175_ag;                      // addedToChunk
    public boolean field_70158_ak;                      // ignoreFrustumCheck
    public boolean field_70160_al;                      // isAirBorne
    public int field_71088_bW;                          // timeUntilPortal
    protected boolean field_71087_bX;                   // inPortal
    public int field_71093_bK;                          // dimension
    protected UUID field_96093_i = UUID.randomUUID();
    private boolean invulnerable;
    private boolean glowing;
    private final Set<String> tags = new HashSet<>();
    private NBTTagCompound customEntityData;
    public boolean captureDrops = false;
    public ArrayList<EntityItem> capturedDrops = new ArrayList<>();
    private CapabilityDispatcher capabilities;

    public Entity(World worldIn) {
        this.entityId = nextEntityID++;
        this.field_70170_p = worldIn;
        this.func_70107_b(0.0D, 0.0D, 0.0D);
        if (worldIn != null && worldIn.field_73011_w != null) this.field_71093_bK = worldIn.field_73011_w.getDimension();
        this.field_70180_af = new EntityDataManager(this);
        this.field_70180_af.func_187214_a(field_184240_ax, (byte) 0);
        this.field_70180_af.func_187214_a(AIR, 300);
        this.field_70180_af.func_187214_a(CUSTOM_NAME_VISIBLE, false);
        this.field_70180_af.func_187214_a(CUSTOM_NAME, "");
        this.field_70180_af.func_187214_a(SILENT, false);
        this.field_70180_af.func_187214_a(NO_GRAVITY, false);
        this.func_70088_a();
        // Forge posts its EntityConstructing event just before gathering capabilities; this stub
        // posts none, so handlers of that event never see the entity.
        this.capabilities = ForgeEventFactory.gatherCapabilities(Entity.class, this, null);
    }

    protected abstract void func_70088_a();                         // entityInit
    protected abstract void func_70037_a(NBTTagCompound compound);  // readEntityFromNBT
    protected abstract void func_70014_b(NBTTagCompound compound);  // writeEntityToNBT

    public int func_145782_y() { return entityId; }
    public void func_145769_d(int id) { entityId = id; }
    public EntityDataManager func_184212_Q() { return field_70180_af; }
    public void func_184206_a(DataParameter<?> key) {}             // notifyDataManagerChange
    public UUID func_110124_au() { return field_96093_i; }
    public UUID getPersistentID() { return field_96093_i; }
    public void func_184221_a(UUID uuid) { field_96093_i = uuid; }
    public String func_189512_bd() { return field_96093_i.toString(); }

    public void func_70106_y() { field_70128_L = true; }            // setDead
    public boolean func_70089_S() { return !field_70128_L; }        // isEntityAlive
    public void func_70103_a(byte id) {}                            // handleStatusUpdate (a client copy's answer to setEntityState)

    protected void func_70105_a(float width, float height) {          // setSize
        // The box always grows or shrinks from its min corner here; vanilla re-centres a narrowed
        // box on the position and, on the server after the first tick, moves a widened entity back
        // by the growth.
        if (width != field_70130_N || height != field_70131_O) {
            field_70130_N = width;
            field_70131_O = height;
            AxisAlignedBB bb = func_174813_aQ();
            func_174826_a(new AxisAlignedBB(bb.field_72340_a, bb.field_72338_b, bb.field_72339_c,
                    bb.field_72340_a + width, bb.field_72338_b + height, bb.field_72339_c + width));
        }
    }

    protected void func_70101_b(float yaw, float pitch) {            // setRotation
        field_70177_z = yaw % 360.0F;
        field_70125_A = pitch % 360.0F;
    }

    public void func_70107_b(double x, double y, double z) {         // setPosition
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float f = field_70130_N / 2.0F;
        func_174826_a(new AxisAlignedBB(x - f, y, z - f, x + f, y + field_70131_O, z + f));
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) { // setLocationAndAngles
        field_70165_t = x; field_70169_q = x; field_70142_S = x;
        field_70163_u = y; field_70167_r = y; field_70137_T = y;
        field_70161_v = z; field_70166_s = z; field_70136_U = z;
        field_70177_z = yaw; field_70125_A = pitch;
        func_70107_b(x, y, z);
    }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch) { // setPositionAndRotation
        field_70165_t = Math.max(-3.0E7D, Math.min(3.0E7D, x));
        field_70163_u = y;
        field_70161_v = Math.max(-3.0E7D, Math.min(3.0E7D, z));
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        pitch = MathHelper.func_76131_a(pitch, -90.0F, 90.0F);
        field_70177_z = yaw; field_70125_A = pitch;
        field_70126_B = yaw; field_70127_C = pitch;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public void func_174828_a(BlockPos pos, float yaw, float pitch) { // moveToBlockPosAndAngles
        func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, yaw, pitch);
    }

    public void func_70634_a(double x, double y, double z) {          // setPositionAndUpdate
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public void func_70071_h_() {                                     // onUpdate
        if (!field_70170_p.field_72995_K) func_70052_a(6, func_184202_aL());
        func_70030_z();
    }

    public void func_70030_z() {                                      // onEntityUpdate (the world counts ticksExisted)
        field_70142_S = field_70165_t; field_70137_T = field_70163_u; field_70136_U = field_70161_v;
        if (isRidingDead()) func_184210_p();
        if (field_184245_j > 0) --field_184245_j;
        field_70141_P = field_70140_Q;
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        field_70127_C = field_70125_A; field_70126_B = field_70177_z;
        // Vanilla handles nether-portal travel and sprint particles at this point of the tick;
        // neither happens here, so field_71087_bX never leads to a dimension change.
        if (field_71088_bW > 0) --field_71088_bW;
        func_70072_I();
        if (field_70170_p.field_72995_K) {
            fire = 0;
        } else if (fire > 0) {
            if (field_70178_ae) {
                fire -= 4;
                if (fire < 0) fire = 0;
            } else {
                if (fire % 20 == 0) func_70097_a(DamageSource.field_76370_b, 1.0F);
                --fire;
            }
        }
        if (func_180799_ab()) {
            func_70044_A();
            field_70143_R *= 0.5F;
        }
        if (field_70163_u < -64.0D) func_70076_C();
        if (!field_70170_p.field_72995_K) func_70052_a(0, fire > 0);
        field_70148_d = false;
    }

    private boolean isRidingDead() { return ridingEntity != null && ridingEntity.field_70128_L; }

    protected void func_70044_A() {                                    // setOnFireFromLava
        if (!field_70178_ae) {
            func_70097_a(DamageSource.field_76371_c, 4.0F);
            func_70015_d(15);
        }
    }

    public void func_70015_d(int seconds) {                           // setFire
        int i = seconds * 20; // fire protection does not shorten it here
        if (fire < i) fire = i;
    }

    public void func_70066_B() { fire = 0; }                            // extinguish
    protected void func_70076_C() { func_70106_y(); }                  // outOfWorld

    // ---- movement: straight moves clipped against the world's collision boxes (no step-assist subtleties) ----

    public void func_70091_d(MoverType type, double x, double y, double z) { // move
        if (field_70145_X) {
            func_174826_a(func_174813_aQ().func_72317_d(x, y, z));
            resetPositionToBB();
            return;
        }
        if (field_70134_J) {
            field_70134_J = false;
            x *= 0.25D; y *= 0.05000000074505806D; z *= 0.25D;
            field_70159_w = 0.0D; field_70181_x = 0.0D; field_70179_y = 0.0D;
        }
        // The mover type is ignored and no sneak check runs; vanilla treats piston moves apart and
        // keeps a sneaking player on the ground from walking off an edge before this clipping.
        double ox = x, oy = y, oz = z;
        AxisAlignedBB bb = func_174813_aQ();
        List<AxisAlignedBB> boxes = field_70170_p.func_184144_a(this, bb.func_72321_a(x, y, z));
        for (AxisAlignedBB b : boxes) y = offsetY(b, bb, y);
        bb = bb.func_72317_d(0.0D, y, 0.0D);
        for (AxisAlignedBB b : boxes) x = offsetX(b, bb, x);
        bb = bb.func_72317_d(x, 0.0D, 0.0D);
        for (AxisAlignedBB b : boxes) z = offsetZ(b, bb, z);
        bb = bb.func_72317_d(0.0D, 0.0D, z);
        boolean grounded = field_70122_E || oy != y && oy < 0.0D;
        if (field_70138_W > 0.0F && grounded && (ox != x || oz != z)) {
            // step up: retry the horizontal move from stepHeight higher and keep it when it gets further
            AxisAlignedBB sb = func_174813_aQ();
            double sy = field_70138_W, sx = ox, sz = oz;
            List<AxisAlignedBB> sboxes = field_70170_p.func_184144_a(this, sb.func_72321_a(ox, sy, oz));
            for (AxisAlignedBB b : sboxes) sy = offsetY(b, sb, sy);
            sb = sb.func_72317_d(0.0D, sy, 0.0D);
            for (AxisAlignedBB b : sboxes) sx = offsetX(b, sb, sx);
            sb = sb.func_72317_d(sx, 0.0D, 0.0D);
            for (AxisAlignedBB b : sboxes) sz = offsetZ(b, sb, sz);
            sb = sb.func_72317_d(0.0D, 0.0D, sz);
            double down = -sy;
            for (AxisAlignedBB b : sboxes) down = offsetY(b, sb, down);
            sb = sb.func_72317_d(0.0D, down, 0.0D);
            if (sx * sx + sz * sz > x * x + z * z) {
                x = sx; y = sy + down; z = sz; bb = sb;
            }
        }
        func_174826_a(bb);
        resetPositionToBB();
        field_70123_F = ox != x || oz != z;
        field_70124_G = oy != y;
        field_70122_E = field_70124_G && oy < 0.0D;
        field_70132_H = field_70123_F || field_70124_G;
        BlockPos below = new BlockPos(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u - 0.20000000298023224D), MathHelper.func_76128_c(field_70161_v));
        IBlockState state = field_70170_p.func_180495_p(below);
        func_184231_a(y, field_70122_E, state, below);
        if (ox != x) field_70159_w = 0.0D;
        if (oz != z) field_70179_y = 0.0D;
        // Vertical motion is zeroed directly; vanilla hands this to the landed-on block's
        // onLanded, whose default does the same but which slime blocks override to bounce the
        // entity.
        if (oy != y) field_70181_x = 0.0D;
        // Only the walked distance grows here; vanilla skips this for a sneaking player on the
        // ground, and also plays step sounds and calls the block's onEntityWalk.
        if (func_70041_e_() && ridingEntity == null) {
            double dx = field_70165_t - field_70169_q, dz = field_70161_v - field_70166_s;
            field_70140_Q = (float) ((double) field_70140_Q + (double) MathHelper.func_76133_a(dx * dx + dz * dz) * 0.6D);
        }
        // Vanilla follows this with fire handling, where fire or lava blocks in the box deal fire
        // damage and ignite a dry entity and a wet burning one is put out; none of that runs here.
        func_145775_I();
    }

    /** doBlockCollisions: every block inside the entity's box hears of it (onEntityCollidedWithBlock). */
    protected void func_145775_I() {
        AxisAlignedBB bb = func_174813_aQ();
        BlockPos from = new BlockPos(bb.field_72340_a + 0.001D, bb.field_72338_b + 0.001D, bb.field_72339_c + 0.001D);
        BlockPos to = new BlockPos(bb.field_72336_d - 0.001D, bb.field_72337_e - 0.001D, bb.field_72334_f - 0.001D);
        if (!field_70170_p.func_175707_a(from, to)) return;
        for (BlockPos pos : BlockPos.func_177980_a(from, to)) {
            IBlockState state = field_70170_p.func_180495_p(pos);
            state.func_177230_c().func_180634_a(field_70170_p, pos, state, this);
        }
    }

    private static double offsetY(AxisAlignedBB b, AxisAlignedBB e, double dy) {
        if (e.field_72336_d > b.field_72340_a && e.field_72340_a < b.field_72336_d && e.field_72334_f > b.field_72339_c && e.field_72339_c < b.field_72334_f) {
            if (dy > 0.0D && e.field_72337_e <= b.field_72338_b) dy = Math.min(dy, b.field_72338_b - e.field_72337_e);
            else if (dy < 0.0D && e.field_72338_b >= b.field_72337_e) dy = Math.max(dy, b.field_72337_e - e.field_72338_b);
        }
        return dy;
    }

    private static double offsetX(AxisAlignedBB b, AxisAlignedBB e, double dx) {
        if (e.field_72337_e > b.field_72338_b && e.field_72338_b < b.field_72337_e && e.field_72334_f > b.field_72339_c && e.field_72339_c < b.field_72334_f) {
            if (dx > 0.0D && e.field_72336_d <= b.field_72340_a) dx = Math.min(dx, b.field_72340_a - e.field_72336_d);
            else if (dx < 0.0D && e.field_72340_a >= b.field_72336_d) dx = Math.max(dx, b.field_72336_d - e.field_72340_a);
        }
        return dx;
    }

    private static double offsetZ(AxisAlignedBB b, AxisAlignedBB e, double dz) {
        if (e.field_72336_d > b.field_72340_a && e.field_72340_a < b.field_72336_d && e.field_72337_e > b.field_72338_b && e.field_72338_b < b.field_72337_e) {
            if (dz > 0.0D && e.field_72334_f <= b.field_72339_c) dz = Math.min(dz, b.field_72339_c - e.field_72334_f);
            else if (dz < 0.0D && e.field_72339_c >= b.field_72334_f) dz = Math.max(dz, b.field_72334_f - e.field_72339_c);
        }
        return dz;
    }

    public void resetPositionToBB() {
        AxisAlignedBB bb = func_174813_aQ();
        field_70165_t = (bb.field_72340_a + bb.field_72336_d) / 2.0D;
        field_70163_u = bb.field_72338_b;
        field_70161_v = (bb.field_72339_c + bb.field_72334_f) / 2.0D;
    }

    protected boolean func_70041_e_() { return true; }                // canTriggerWalking
    public boolean func_145773_az() { return false; }                  // doesEntityNotTriggerPressurePlate
    public void func_70110_aj() { field_70134_J = true; field_70143_R = 0.0F; } // setInWeb

    /** Landing hands the fall to fall(); the block's own onFallenUpon is not consulted. */
    protected void func_184231_a(double y, boolean onGroundIn, IBlockState state, BlockPos pos) { // updateFallState
        if (onGroundIn) {
            if (field_70143_R > 0.0F) func_180430_e(field_70143_R, 1.0F);
            field_70143_R = 0.0F;
        } else if (y < 0.0D) {
            field_70143_R = (float) ((double) field_70143_R - y);
        }
    }

    public void func_180430_e(float distance, float damageMultiplier) { // fall
        if (func_184207_aI()) for (Entity e : func_184188_bt()) e.func_180430_e(distance, damageMultiplier);
    }

    public void func_191958_b(float strafe, float up, float forward, float friction) { // moveRelative
        float f = strafe * strafe + up * up + forward * forward;
        if (f >= 1.0E-4F) {
            f = MathHelper.func_76129_c(f);
            if (f < 1.0F) f = 1.0F;
            f = friction / f;
            strafe *= f; up *= f; forward *= f;
            float s = MathHelper.func_76126_a(field_70177_z * 0.017453292F);
            float c = MathHelper.func_76134_b(field_70177_z * 0.017453292F);
            field_70159_w += strafe * c - forward * s;
            field_70181_x += up;
            field_70179_y += forward * c + strafe * s;
        }
    }

    public void func_70024_g(double x, double y, double z) {          // addVelocity
        field_70159_w += x; field_70181_x += y; field_70179_y += z;
        field_70160_al = true;
    }

    protected void func_70018_K() { field_70133_I = true; }            // markVelocityChanged

    public void func_70108_f(Entity entityIn) {                       // applyEntityCollision
        if (!func_184223_x(entityIn) && !entityIn.field_70145_X && !field_70145_X) {
            double dx = entityIn.field_70165_t - field_70165_t, dz = entityIn.field_70161_v - field_70161_v;
            double d = Math.max(Math.abs(dx), Math.abs(dz));
            if (d >= 0.009999999776482582D) {
                d = Math.sqrt(d);
                dx /= d; dz /= d;
                double m = Math.min(1.0D, 1.0D / d);
                dx *= m * 0.05000000074505806D; dz *= m * 0.05000000074505806D;
                if (!func_184207_aI()) func_70024_g(-dx, 0.0D, -dz);
                if (!entityIn.func_184207_aI()) entityIn.func_70024_g(dx, 0.0D, dz);
            }
        }
    }

    // ---- water, lava, fire ----

    public boolean func_70072_I() {                                   // handleWaterMovement
        // Water is only detected; vanilla's handleMaterialAcceleration also pushes the entity
        // along the flow, and vanilla counts a boat rider as dry and plays a splash on entering
        // water.
        field_70171_ac = isMaterialInBB(func_174813_aQ().func_72314_b(0.0D, -0.4000000059604645D, 0.0D).func_186662_g(-0.001D), Material.field_151586_h);
        if (field_70171_ac) {
            field_70143_R = 0.0F;
            fire = 0;
        }
        return field_70171_ac;
    }

    private boolean isMaterialInBB(AxisAlignedBB bb, Material material) {
        int x0 = MathHelper.func_76128_c(bb.field_72340_a), x1 = MathHelper.func_76143_f(bb.field_72336_d);
        int y0 = MathHelper.func_76128_c(bb.field_72338_b), y1 = MathHelper.func_76143_f(bb.field_72337_e);
        int z0 = MathHelper.func_76128_c(bb.field_72339_c), z1 = MathHelper.func_76143_f(bb.field_72334_f);
        for (int x = x0; x < x1; ++x)
            for (int y = y0; y < y1; ++y)
                for (int z = z0; z < z1; ++z)
                    if (field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_185904_a() == material) return true;
        return false;
    }

    public boolean func_70090_H() { return field_70171_ac; }             // isInWater
    public boolean func_70026_G() { return field_70171_ac || isRainingAt(); } // isWet

    private boolean isRainingAt() {
        BlockPos pos = new BlockPos(field_70165_t, field_70163_u, field_70161_v);
        return field_70170_p.func_175727_C(pos) || field_70170_p.func_175727_C(new BlockPos(field_70165_t, field_70163_u + (double) field_70131_O, field_70161_v));
    }

    public boolean func_180799_ab() {                                  // isInLava
        return isMaterialInBB(func_174813_aQ().func_72314_b(-0.10000000149011612D, -0.4000000059604645D, -0.10000000149011612D), Material.field_151587_i);
    }

    public boolean func_70055_a(Material materialIn) {               // isInsideOfMaterial
        double d = field_70163_u + (double) func_70047_e();
        BlockPos pos = new BlockPos(field_70165_t, d, field_70161_v);
        // Any block of the material at eye height counts here; vanilla and Forge also compare the
        // eye height with the liquid's surface, so an eye above a shallow flow is not inside.
        return field_70170_p.func_180495_p(pos).func_185904_a() == materialIn;
    }

    public boolean func_70045_F() { return field_70178_ae; }            // isImmuneToFire
    public boolean func_70027_ad() {                                    // isBurning
        boolean flag = field_70170_p != null && field_70170_p.field_72995_K;
        return !field_70178_ae && (fire > 0 || flag && func_70083_f(0));
    }
    public int getFireTicks() { return fire; }

    public boolean func_96092_aw() { return true; }                     // isPushedByWater

    // ---- flags ----

    protected boolean func_70083_f(int flag) { return (field_70180_af.func_187225_a(field_184240_ax) & 1 << flag) != 0; }

    protected void func_70052_a(int flag, boolean set) {
        byte b = field_70180_af.func_187225_a(field_184240_ax);
        field_70180_af.func_187227_b(field_184240_ax, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean func_70093_af() { return func_70083_f(1); }            // isSneaking
    public void func_70095_a(boolean sneaking) { func_70052_a(1, sneaking); }
    public boolean func_70051_ag() { return func_70083_f(3); }            // isSprinting
    public void func_70031_b(boolean sprinting) { func_70052_a(3, sprinting); }
    public boolean func_82150_aj() { return func_70083_f(5); }            // isInvisible
    public void func_82142_c(boolean invisible) { func_70052_a(5, invisible); }
    public boolean func_184202_aL() { return glowing || field_70170_p.field_72995_K && func_70083_f(6); } // isGlowing
    public void func_184195_f(boolean glowingIn) { glowing = glowingIn; if (!field_70170_p.field_72995_K) func_70052_a(6, glowing); }
    public boolean func_174814_R() { return field_70180_af.func_187225_a(SILENT); }  // isSilent
    public void func_174810_b(boolean silent) { field_70180_af.func_187227_b(SILENT, silent); }
    public boolean func_189652_ae() { return field_70180_af.func_187225_a(NO_GRAVITY); } // hasNoGravity
    public void func_189654_d(boolean noGravity) { field_70180_af.func_187227_b(NO_GRAVITY, noGravity); }
    public int func_70086_ai() { return field_70180_af.func_187225_a(AIR); }          // getAir
    public void func_70050_g(int air) { field_70180_af.func_187227_b(AIR, air); }    // setAir
    public boolean func_190530_aW() { return invulnerable; }                          // getIsInvulnerable
    public void func_184224_h(boolean isInvulnerable) { invulnerable = isInvulnerable; }

    public boolean func_180431_b(DamageSource source) {                 // isEntityInvulnerable
        return invulnerable && source != DamageSource.field_76380_i && !source.func_180136_u();
    }

    // ---- names ----

    public String func_70005_c_() {                                    // getName
        if (func_145818_k_()) return func_95999_t();
        // The registry string is returned as is; vanilla returns the translation of the
        // entity.<name>.name key built from it.
        String s = EntityList.func_75621_b(this);
        return s == null ? "generic" : s;
    }

    /**
     * A plain text component; vanilla formats the name with the entity's team and adds a
     * show-entity hover event and the UUID as insertion text.
     */
    public ITextComponent func_145748_c_() { return new TextComponentString(func_70005_c_()); } // getDisplayName
    public void func_96094_a(String name) { field_70180_af.func_187227_b(CUSTOM_NAME, name); } // setCustomNameTag
    public String func_95999_t() { return field_70180_af.func_187225_a(CUSTOM_NAME); }      // getCustomNameTag
    public boolean func_145818_k_() { return !field_70180_af.func_187225_a(CUSTOM_NAME).isEmpty(); } // hasCustomName
    public void func_174805_g(boolean alwaysRenderNameTag) { field_70180_af.func_187227_b(CUSTOM_NAME_VISIBLE, alwaysRenderNameTag); }
    public boolean func_174833_aM() { return field_70180_af.func_187225_a(CUSTOM_NAME_VISIBLE); } // getAlwaysRenderNameTag

    @Override public String toString() {
        // The l= part shows the dimension number here, or an empty string when the world has no
        // provider; vanilla shows the world's name.
        return String.format("%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), func_70005_c_(), entityId,
                field_70170_p == null ? "~NULL~" : String.valueOf(field_70170_p.field_73011_w == null ? "" : field_70170_p.field_73011_w.getDimension()),
                field_70165_t, field_70163_u, field_70161_v);
    }

    // ---- geometry ----

    public AxisAlignedBB func_174813_aQ() { return boundingBox; }     // getEntityBoundingBox
    public void func_174826_a(AxisAlignedBB bb) { boundingBox = bb; } // setEntityBoundingBox
    @Nullable public AxisAlignedBB func_70046_E() { return null; }     // getCollisionBoundingBox: entities are not solid
    /**
     * Gives the other entity's box whenever that entity can be pushed; vanilla's base method
     * always gives null, and only boats and minecarts answer this way.
     */
    @Nullable public AxisAlignedBB func_70114_g(Entity entityIn) { return entityIn.func_70104_M() ? entityIn.func_174813_aQ() : null; }
    public AxisAlignedBB func_184177_bl() { return func_174813_aQ(); }  // getRenderBoundingBox
    public float func_70111_Y() { return 0.0F; }                        // getCollisionBorderSize
    public float func_70047_e() { return field_70131_O * 0.85F; }       // getEyeHeight
    public double func_70042_X() { return (double) field_70131_O * 0.75D; } // getMountedYOffset
    public double func_70033_W() { return 0.0D; }                        // getYOffset
    public boolean func_70067_L() { return false; }                      // canBeCollidedWith
    public boolean func_70104_M() { return false; }                      // canBePushed
    public boolean func_70112_a(double distance) {                       // isInRangeToRenderDist
        AxisAlignedBB bb = func_174813_aQ();
        double d = (bb.field_72336_d - bb.field_72340_a + bb.field_72337_e - bb.field_72338_b + bb.field_72334_f - bb.field_72339_c) / 3.0D;
        if (Double.isNaN(d)) d = 1.0D;
        d = d * 64.0D;
        return distance < d * d;
    }

    public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v); } // getPosition
    public Vec3d func_174791_d() { return new Vec3d(field_70165_t, field_70163_u, field_70161_v); }             // getPositionVector

    public Vec3d func_174824_e(float partialTicks) {                    // getPositionEyes
        if (partialTicks == 1.0F) return new Vec3d(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v);
        double x = field_70169_q + (field_70165_t - field_70169_q) * partialTicks;
        double y = field_70167_r + (field_70163_u - field_70167_r) * partialTicks + (double) func_70047_e();
        double z = field_70166_s + (field_70161_v - field_70166_s) * partialTicks;
        return new Vec3d(x, y, z);
    }

    public Vec3d func_70040_Z() { return func_70676_i(1.0F); }           // getLookVec

    public Vec3d func_70676_i(float partialTicks) {                     // getLook
        if (partialTicks == 1.0F) return func_174806_f(field_70125_A, field_70177_z);
        float pitch = field_70127_C + (field_70125_A - field_70127_C) * partialTicks;
        float yaw = field_70126_B + (field_70177_z - field_70126_B) * partialTicks;
        return func_174806_f(pitch, yaw);
    }

    protected final Vec3d func_174806_f(float pitch, float yaw) {        // getVectorForRotation
        float f = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI);
        float f1 = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
        float f2 = -MathHelper.func_76134_b(-pitch * 0.017453292F);
        float f3 = MathHelper.func_76126_a(-pitch * 0.017453292F);
        return new Vec3d((double) (f1 * f2), (double) f3, (double) (f * f2));
    }

    public EnumFacing func_174811_aO() {                                 // getHorizontalFacing
        return EnumFacing.func_176731_b(MathHelper.func_76128_c((double) (field_70177_z * 4.0F / 360.0F) + 0.5D) & 3);
    }

    public float func_70032_d(Entity e) {                              // getDistance(Entity)
        float x = (float) (field_70165_t - e.field_70165_t), y = (float) (field_70163_u - e.field_70163_u), z = (float) (field_70161_v - e.field_70161_v);
        return MathHelper.func_76129_c(x * x + y * y + z * z);
    }

    public double func_70092_e(double x, double y, double z) {          // getDistanceSq
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_174818_b(BlockPos pos) { return func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); } // getDistanceSq(BlockPos)
    public double func_70011_f(double x, double y, double z) { return Math.sqrt(func_70092_e(x, y, z)); }            // getDistance
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }  // getDistanceSq(Entity)

    public World func_130014_f_() { return field_70170_p; }               // getEntityWorld
    public void func_70029_a(World worldIn) { field_70170_p = worldIn; }  // setWorld

    /** Packed sky/block light at the entity's eyes. */
    public int func_70070_b() {
        BlockPos pos = new BlockPos(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v);
        return field_70170_p.func_175667_e(pos) ? field_70170_p.func_175626_b(pos, 0) : 0;
    }

    // ---- damage ----

    public boolean func_70097_a(DamageSource source, float amount) {     // attackEntityFrom
        if (func_180431_b(source)) return false;
        func_70018_K();
        return false;
    }

    public void func_70077_a(net.minecraft.entity.effect.EntityLightningBolt lightningBolt) { // onStruckByLightning
        func_70097_a(DamageSource.field_180137_b, 5.0F);
        ++fire;
        if (fire == 0) func_70015_d(8);
    }

    public void func_70100_b_(EntityPlayer entityIn) {}                 // onCollideWithPlayer
    public boolean func_70075_an() { return true; }                      // canBeAttackedWithItem
    public boolean func_85031_j(Entity entityIn) { return false; }       // hitByEntity
    public void func_70074_a(EntityLivingBase entityLivingIn) {}        // onKillEntity

    /** Thorns and arthropod bonuses via the enchantment helper, as vanilla. */
    protected void func_174815_a(EntityLivingBase entityLivingBaseIn, Entity entityIn) { // applyEnchantments
        if (entityIn instanceof EntityLivingBase) EnchantmentHelper.func_151384_a((EntityLivingBase) entityIn, entityLivingBaseIn);
        EnchantmentHelper.func_151385_b(entityLivingBaseIn, entityIn);
    }

    public boolean func_184222_aU() { return true; }                      // isNonBoss
    public void func_184178_b(EntityPlayerMP player) {}                   // addTrackingPlayer
    public void func_184203_c(EntityPlayerMP player) {}                   // removeTrackingPlayer

    // ---- items ----

    @Nullable public EntityItem func_145779_a(Item itemIn, int size) { return func_145778_a(itemIn, size, 0.0F); } // dropItem
    @Nullable public EntityItem func_145778_a(Item itemIn, int size, float offsetY) { return func_70099_a(new ItemStack(itemIn, size, 0), offsetY); }

    @Nullable
    public EntityItem func_70099_a(ItemStack stack, float offsetY) {    // entityDropItem
        if (stack.func_190926_b()) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + (double) offsetY, field_70161_v, stack);
        item.func_174869_p();
        if (captureDrops) capturedDrops.add(item);
        else field_70170_p.func_72838_d(item);
        return item;
    }

    public Iterable<ItemStack> func_184214_aD() { return Collections.emptyList(); } // getHeldEquipment
    public Iterable<ItemStack> func_184193_aE() { return Collections.emptyList(); } // getArmorInventoryList
    public Iterable<ItemStack> func_184209_aF() { return com.google.common.collect.Iterables.concat(func_184214_aD(), func_184193_aE()); } // getEquipmentAndArmor
    public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack) {}        // setItemStackToSlot: no equipment on plain entities
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) { return false; } // processInitialInteract
    public boolean func_174825_a(EntityPlayer player, ItemStack stack) { return false; }
    public void func_184174_b(boolean dropWhenDead) {}                  // setDropItemsWhenDead (minecarts only)

    // ---- riding ----

    public boolean func_184220_m(Entity entityIn) { return func_184205_a(entityIn, false); } // startRiding

    public boolean func_184205_a(Entity entityIn, boolean force) {
        for (Entity e = entityIn; e.ridingEntity != null; e = e.ridingEntity) if (e.ridingEntity == this) return false;
        // Forge checks its mount event here and refuses the ride when that event is cancelled; no
        // event is fired in this stub.
        if (force || func_184228_n(entityIn) && entityIn.func_184219_q(this)) {
            if (func_184218_aH()) func_184210_p();
            ridingEntity = entityIn;
            ridingEntity.func_184200_o(this);
            return true;
        }
        return false;
    }

    protected boolean func_184228_n(Entity entityIn) { return field_184245_j <= 0; } // canBeRidden
    public boolean shouldDismountInWater(Entity rider) { return true; }
    protected boolean func_184219_q(Entity passenger) { return func_184188_bt().size() < 1; } // canFitPassenger

    public void func_184226_ay() {                                       // removePassengers
        for (int i = riddenByEntities.size() - 1; i >= 0; --i) riddenByEntities.get(i).func_184210_p();
    }

    public void func_184210_p() {                                        // dismountRidingEntity
        if (ridingEntity != null) {
            Entity e = ridingEntity;
            ridingEntity = null;
            e.func_184225_p(this);
        }
    }

    protected void func_184200_o(Entity passenger) {                    // addPassenger
        if (passenger.func_184187_bx() != this) throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        // Passengers are always appended; vanilla puts a server-side player first when no player
        // already controls, so that player becomes the first passenger.
        riddenByEntities.add(passenger);
    }

    protected void func_184225_p(Entity passenger) {                    // removePassenger
        if (passenger.func_184187_bx() == this) throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        riddenByEntities.remove(passenger);
        passenger.field_184245_j = 60;
    }

    /** Called by the world instead of onUpdate while riding. */
    public void func_70098_U() {                                         // updateRidden
        Entity e = func_184187_bx();
        if (func_184218_aH() && e.field_70128_L) {
            func_184210_p();
        } else {
            field_70159_w = 0.0D; field_70181_x = 0.0D; field_70179_y = 0.0D;
            func_70071_h_();
            if (func_184218_aH()) e.func_184232_k(this);
        }
    }

    public void func_184232_k(Entity passenger) {                       // updatePassenger
        if (func_184196_w(passenger)) passenger.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + passenger.func_70033_W(), field_70161_v);
    }

    public List<Entity> func_184188_bt() {                               // getPassengers
        return riddenByEntities.isEmpty() ? Collections.emptyList() : new ArrayList<>(riddenByEntities);
    }

    public boolean func_184196_w(Entity entityIn) {                      // isPassenger
        for (Entity e : riddenByEntities) if (e.equals(entityIn)) return true;
        return false;
    }

    @Nullable public Entity func_184179_bs() { return null; }             // getControllingPassenger (vehicles override)
    public boolean func_184207_aI() { return !riddenByEntities.isEmpty(); } // isBeingRidden
    public boolean func_184218_aH() { return ridingEntity != null; }        // isRiding
    @Nullable public Entity func_184187_bx() { return ridingEntity; }      // getRidingEntity

    public Entity func_184208_bv() {                                     // getLowestRidingEntity
        Entity e = this;
        while (e.func_184218_aH()) e = e.func_184187_bx();
        return e;
    }

    public boolean func_184223_x(Entity entityIn) { return func_184208_bv() == entityIn.func_184208_bv(); } // isRidingSameEntity

    public boolean func_184186_bw() {                                    // canPassengerSteer
        Entity e = func_184179_bs();
        return e instanceof EntityPlayer ? ((EntityPlayer) e).func_175144_cb() : !field_70170_p.field_72995_K;
    }

    // ---- teams / commands ----

    /** There is no scoreboard here: entities have no team, so no two share one (tamed animals and their owners override). */
    @Nullable public Team func_96124_cp() { return null; }               // getTeam
    public boolean func_184191_r(Entity entityIn) { return func_96124_cp() != null && func_96124_cp().func_142054_a(entityIn.func_96124_cp()); } // isOnSameTeam

    public void func_145747_a(ITextComponent component) {}              // sendMessage: only players listen
    public boolean func_70003_b(int permLevel, String commandName) { return true; }
    @Nullable public MinecraftServer func_184102_h() { return field_70170_p.func_73046_m(); }
    public Entity func_174793_f() { return this; }

    // ---- sound ----

    public void func_184185_a(SoundEvent soundIn, float volume, float pitch) { // playSound
        if (!func_174814_R()) field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, soundIn, func_184176_by(), volume, pitch);
    }

    public SoundCategory func_184176_by() { return SoundCategory.NEUTRAL; }
    protected void func_180429_a(BlockPos pos, Block blockIn) {}        // playStepSound: nothing plays here

    // ---- NBT ----

    @Nullable protected final String func_70022_Q() {                   // getEntityString
        net.minecraft.util.ResourceLocation rl = EntityList.func_191301_a(this);
        return rl == null ? null : rl.toString();
    }

    public boolean func_70039_c(NBTTagCompound compound) {               // writeToNBTOptional
        String s = func_70022_Q();
        if (!field_70128_L && s != null && !func_184218_aH()) {
            compound.func_74778_a("id", s);
            func_189511_e(compound);
            return true;
        }
        return false;
    }

    public boolean func_184198_c(NBTTagCompound compound) {              // writeToNBTAtomically
        String s = func_70022_Q();
        if (!field_70128_L && s != null) {
            compound.func_74778_a("id", s);
            func_189511_e(compound);
            return true;
        }
        return false;
    }

    public NBTTagCompound func_189511_e(NBTTagCompound compound) {      // writeToNBT
        // Position, motion and angles go under separate keys here (PosX, MotionX, Yaw and so on);
        // vanilla writes them as the Pos, Motion and Rotation lists, so data in vanilla's layout
        // does not load back through func_70020_e.
        compound.func_74780_a("PosX", field_70165_t);
        compound.func_74780_a("PosY", field_70163_u);
        compound.func_74780_a("PosZ", field_70161_v);
        compound.func_74780_a("MotionX", field_70159_w);
        compound.func_74780_a("MotionY", field_70181_x);
        compound.func_74780_a("MotionZ", field_70179_y);
        compound.func_74776_a("Yaw", field_70177_z);
        compound.func_74776_a("Pitch", field_70125_A);
        compound.func_74776_a("FallDistance", field_70143_R);
        compound.func_74777_a("Fire", (short) fire);
        compound.func_74777_a("Air", (short) func_70086_ai());
        compound.func_74757_a("OnGround", field_70122_E);
        compound.func_74768_a("Dimension", field_71093_bK);
        compound.func_74757_a("Invulnerable", invulnerable);
        compound.func_74768_a("PortalCooldown", field_71088_bW);
        compound.func_186854_a("UUID", func_110124_au());
        if (func_145818_k_()) compound.func_74778_a("CustomName", func_95999_t());
        if (func_174833_aM()) compound.func_74757_a("CustomNameVisible", true);
        if (func_174814_R()) compound.func_74757_a("Silent", true);
        if (func_189652_ae()) compound.func_74757_a("NoGravity", true);
        if (glowing) compound.func_74757_a("Glowing", true);
        if (!tags.isEmpty()) {
            NBTTagList list = new NBTTagList();
            for (String s : tags) list.func_74742_a(new NBTTagString(s));
            compound.func_74782_a("Tags", list);
        }
        if (customEntityData != null) compound.func_74782_a("ForgeData", customEntityData);
        if (capabilities != null) compound.func_74782_a("ForgeCaps", capabilities.serializeNBT());
        func_70014_b(compound);
        if (func_184207_aI()) {
            NBTTagList list = new NBTTagList();
            for (Entity e : func_184188_bt()) {
                NBTTagCompound c = new NBTTagCompound();
                if (e.func_184198_c(c)) list.func_74742_a(c);
            }
            if (list.func_74745_c() > 0) compound.func_74782_a("Passengers", list);
        }
        return compound;
    }

    public void func_70020_e(NBTTagCompound compound) {                  // readFromNBT
        field_70165_t = compound.func_74769_h("PosX");
        field_70163_u = compound.func_74769_h("PosY");
        field_70161_v = compound.func_74769_h("PosZ");
        field_70142_S = field_70169_q = field_70165_t;
        field_70137_T = field_70167_r = field_70163_u;
        field_70136_U = field_70166_s = field_70161_v;
        // Motion is taken as stored; vanilla zeroes any component whose size exceeds 10.
        field_70159_w = compound.func_74769_h("MotionX");
        field_70181_x = compound.func_74769_h("MotionY");
        field_70179_y = compound.func_74769_h("MotionZ");
        field_70177_z = compound.func_74760_g("Yaw");
        field_70125_A = compound.func_74760_g("Pitch");
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        field_70143_R = compound.func_74760_g("FallDistance");
        fire = compound.func_74765_d("Fire");
        // A missing Air key gives 300 here; vanilla reads it with getShort, which gives 0 for a
        // missing key.
        func_70050_g(compound.func_74764_b("Air") ? compound.func_74765_d("Air") : 300);
        field_70122_E = compound.func_74767_n("OnGround");
        if (compound.func_74764_b("Dimension")) field_71093_bK = compound.func_74762_e("Dimension");
        invulnerable = compound.func_74767_n("Invulnerable");
        field_71088_bW = compound.func_74762_e("PortalCooldown");
        if (compound.func_186855_b("UUID")) field_96093_i = compound.func_186857_a("UUID");
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_70101_b(field_70177_z, field_70125_A);
        if (compound.func_150297_b("CustomName", 8)) func_96094_a(compound.func_74779_i("CustomName"));
        func_174805_g(compound.func_74767_n("CustomNameVisible"));
        func_174810_b(compound.func_74767_n("Silent"));
        func_189654_d(compound.func_74767_n("NoGravity"));
        glowing = compound.func_74767_n("Glowing");
        tags.clear();
        if (compound.func_150297_b("Tags", 9)) {
            NBTTagList list = compound.func_150295_c("Tags", 8);
            for (int i = 0; i < Math.min(list.func_74745_c(), 1024); ++i) tags.add(list.func_150307_f(i));
        }
        if (compound.func_150297_b("ForgeData", 10)) customEntityData = compound.func_74775_l("ForgeData");
        if (capabilities != null && compound.func_150297_b("ForgeCaps", 10)) capabilities.deserializeNBT(compound.func_74775_l("ForgeCaps"));
        func_70037_a(compound);
    }

    /** Forge's per-entity persistent data (saved as "ForgeData"). */
    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    public Set<String> func_184216_O() { return tags; }                 // getTags
    /**
     * A tag that is already present gives false here; vanilla returns true for it as long as fewer
     * than 1024 tags are held.
     */
    public boolean func_184211_a(String tag) { return tags.size() < 1024 && tags.add(tag); } // addTag
    public boolean func_184197_b(String tag) { return tags.remove(tag); } // removeTag

    // ---- capabilities (Forge) ----

    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capabilities == null ? null : capabilities.getCapability(capability, facing);
    }

    public NBTTagCompound serializeNBT() {
        NBTTagCompound ret = new NBTTagCompound();
        String id = func_70022_Q();
        if (id != null) ret.func_74778_a("id", id);
        return func_189511_e(ret);
    }

    public void deserializeNBT(NBTTagCompound nbt) { func_70020_e(nbt); }

    // ---- dimensions ----

    /** Forge's dimension change: the entity itself moves into the target world (no copy is made), the teleporter places it. */
    @Nullable
    public Entity changeDimension(int dimensionIn) { return changeDimension(dimensionIn, (world, entity, yaw) -> {}); }

    @Nullable
    public Entity changeDimension(int dimensionIn, ITeleporter teleporter) {
        // Forge fires its travel-to-dimension event first and returns null when a handler cancels
        // it; no such event is fired here.
        if (field_70170_p.field_72995_K || field_70128_L) return null;
        MinecraftServer server = func_184102_h();
        if (server == null) return null;
        WorldServer target = server.func_71218_a(dimensionIn);
        if (target == null) return null;
        field_70170_p.func_72973_f(this);
        field_70128_L = false;
        field_71093_bK = dimensionIn;
        field_70170_p = target;
        teleporter.placeEntity(target, this, field_70177_z);
        target.func_72838_d(this);
        return this;
    }

    @Override public boolean equals(Object o) { return o instanceof Entity && ((Entity) o).entityId == entityId; }
    @Override public int hashCode() { return entityId; }
}
