/*
 * Implements a configurable tameable animal whose AI tasks, attributes, size, flight, interaction,
 * breeding, spawning and drops all follow the Spec a subclass returns from spec(). The constructor
 * sizes the entity from the spec field, while AI and attribute setup each call spec() afresh. On
 * the server, each living update runs the optional flight steering, the special cooldown countdown
 * and serverTick(); on the client it runs only clientTick(). Right-clicks go through special(),
 * then taming, mounting and sit toggling, before falling back to the superclass.
 */
package com.elrenor.mob.neutral;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAIFollowParent;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMate;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAITempt;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Shared neutral-passive critter base, configured by each subclass's
 * {@link #spec()}. Behaviour branches on that spec — flight, rideability,
 * fleeing, taming, night-only spawning, custom drops, special clicks.
 */
public abstract class EntityCritter extends EntityTameable {

    // ===== configuration ===============================================

    public static final class Spec {
        /**
         * These defaults apply unless a setter overrides them: 10 hp, speed 0.25 and a 0.8 by 0.9
         * box.
         */
        float hp = 10F, speed = 0.25F, w = 0.8F, h = 0.9F;
        /**
         * A null food disables tempting, feeding to tame, and breeding items alike.
         */
        Item food;
        boolean flying, flees, tameable, rideable, fireImmune, night, noBreed;
        /** {dropMetaOr(-1 - vanillaItemId), minCount, maxCount}. */
        int[][] drops = new int[0][];
        SoundEvent ambient;

        /**
         * Each setter mutates this Spec and returns it, so the calls chain.
         */
        Spec hp(float v) {hp = v; return this;}

        Spec speed(float v) {speed = v; return this;}

        Spec size(float width, float height) {w = width; h = height; return this;}

        Spec food(Item i) {food = i; return this;}

        Spec fly() {flying = true; return this;}

        Spec flee() {flees = true; return this;}

        Spec tame() {tameable = true; return this;}

        Spec ride() {rideable = true; return this;}

        Spec fire() {fireImmune = true; return this;}

        Spec night() {night = true; return this;}

        Spec noBreed() {noBreed = true; return this;}

        Spec drops(int[]... d) {drops = d; return this;}

        Spec sound(SoundEvent s) {ambient = s; return this;}
    }

    /**
     * Java runs field initialisers only after the superclass constructor returns, so this field is
     * null until then. That is why code which may run from inside that constructor calls spec()
     * directly.
     */
    protected final Spec spec = spec();
    /**
     * The current flight target persists between ticks, and fly() replaces it once it is reached.
     */
    private double wx, wy, wz;
    private int wanderCd;
    /**
     * This is counted down once per server tick in func_70636_d and written to NBT, so a pending
     * cooldown survives saving.
     */
    private int specialCd;

    /**
     * This is called several times per entity, so each call must yield equivalent configuration.
     */
    protected abstract Spec spec();

    public EntityCritter(World w) {
        super(w);
        func_70105_a(spec.w, spec.h);
        if (spec.flying) func_189654_d(true);
        if (spec.fireImmune) field_70178_ae = true;
        field_70728_aV = 2;
    }

    // ===== AI ==========================================================

    protected void func_184651_r() {
        // This uses a local spec() rather than the field, which is still null if this runs from
        // the superclass constructor.
        Spec p = spec();
        // The sit task is created for every spec so later references never find it null, but only
        // tameable specs register it as a task.
        field_70911_d = new EntityAISit(this);
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        if (p.tameable) field_70714_bg.func_75776_a(1, field_70911_d);
        // flyers steer themselves in fly(), so they get no ground movement AI
        if (!p.flying) {
            field_70714_bg.func_75776_a(2, new EntityAIPanic(this, 1.4));
            if (p.flees)
                field_70714_bg.func_75776_a(3, new EntityAIAvoidEntity<EntityPlayer>(this, EntityPlayer.class, 8F, 1D, 1.5D) {
                    @Override
                    public boolean func_75250_a() {
                        // This adds a "not tamed" condition to the normal trigger, so tamed fleers
                        // stop avoiding players.
                        return !EntityCritter.this.func_70909_n() && super.func_75250_a();
                    }
                });
            if (!p.noBreed) field_70714_bg.func_75776_a(4, new EntityAIMate(this, 1D));
            if (p.food != null)
                field_70714_bg.func_75776_a(5, new EntityAITempt(this, 1.1D, p.food, false));
            if (p.tameable)
                field_70714_bg.func_75776_a(6, new EntityAIFollowOwner(this, 1.1D, 8F, 2F));
            field_70714_bg.func_75776_a(7, new EntityAIFollowParent(this, 1.1D));
            field_70714_bg.func_75776_a(8, new EntityAIWanderAvoidWater(this, 0.9D));
        }
        field_70714_bg.func_75776_a(9, new EntityAIWatchClosest(this, EntityPlayer.class, 6F));
        field_70714_bg.func_75776_a(10, new EntityAILookIdle(this));
    }

    // ===== stats =======================================================

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        Spec p = spec();
        // This sets the base values of two SharedMonsterAttributes from p.hp and p.speed.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(p.hp);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(p.speed);
    }

    // ===== tick ========================================================

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // The world's field_72995_K flag picks the branch: server work runs in the first branch
        // and clientTick() in the other.
        if (!field_70170_p.field_72995_K) {
            // Steering is skipped while func_70906_o() or func_184218_aH() holds.
            if (spec.flying && !func_70906_o() && !func_184218_aH()) fly();
            // The countdown stops at 0, so specialCooldown(40) makes specialReady() true again 40
            // server ticks later.
            if (specialCd > 0) specialCd--;
            serverTick();
        } else {
            clientTick();
        }
    }

    /** Steers toward the owner when far away, otherwise toward a random wander point. */
    private void fly() {
        EntityLivingBase owner = func_70909_n() ? func_70902_q() : null;
        // The owner is used only when tamed and func_70068_e(owner) exceeds 36; in that case the
        // target sits 2.5 above the owner.
        if (owner != null && func_70068_e(owner) > 36D) {
            wx = owner.field_70165_t;
            wy = owner.field_70163_u + 2.5D;
            wz = owner.field_70161_v;
        } else if (--wanderCd <= 0 || func_70092_e(wx, wy, wz) < 1.5D) {
            // The next forced pick comes in 60 to 139 ticks.
            wanderCd = 60 + field_70146_Z.nextInt(80);
            // Horizontal offsets fall in [-7, 7) on each axis.
            double nx = field_70165_t + (field_70146_Z.nextFloat() - 0.5D) * 14D;
            double nz = field_70161_v + (field_70146_Z.nextFloat() - 0.5D) * 14D;
            int gy = field_70170_p.func_189649_b(MathHelper.func_76128_c(nx), MathHelper.func_76128_c(nz));
            // If the column lookup returns 0 or less, the ground height falls back to 4 below the
            // current height.
            if (gy <= 0) gy = (int) field_70163_u - 4;
            wx = nx;
            // The target height is the ground value plus 2 plus up to flyHeight(), capped at 4
            // above the current height. For example, ground 64, flyHeight 4 and current height 60
            // give a range of 66 to 70, capped to 64.
            wy = Math.min(gy + 2 + field_70146_Z.nextFloat() * flyHeight(), field_70163_u + 4D);
            wz = nz;
        }

        double dx = wx - field_70165_t, dy = wy - field_70163_u, dz = wz - field_70161_v;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Steering is skipped within 0.1 of the target, which also avoids dividing by a near-zero
        // length.
        if (dist > 0.1D) {
            // Each motion component eases 10% of the way toward a vector of length speed * 0.5;
            // speed 0.25 gives a goal of 0.125.
            double s = spec.speed * 0.5D;
            field_70159_w += (dx / dist * s - field_70159_w) * .1D;
            field_70181_x += (dy / dist * s - field_70181_x) * .1D;
            field_70179_y += (dz / dist * s - field_70179_y) * .1D;
            float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90F;
            // Yaw turns 20% of the wrapped angle difference per tick, and body yaw follows it.
            field_70177_z += MathHelper.func_76142_g(yaw - field_70177_z) * .2F;
            field_70761_aq = field_70177_z;
        }
        // Push back up after touching down
        if (field_70124_G && field_70181_x <= 0D) field_70181_x = 0.15D;
    }

    /**
     * Subclasses can raise this, but fly() still caps each pick at 4 above the current height.
     */
    protected float flyHeight() {return 4F;}

    // ===== landing =====================================================

    @Override
    public void func_180430_e(float fallDistance, float mult) {
        // Flyers return before super, so none of the superclass handling runs for them.
        if (spec.flying) return;
        super.func_180430_e(fallDistance, mult);
    }

    @Override
    protected void func_184231_a(double y, boolean onGround, IBlockState block, BlockPos pos) {
        if (spec.flying) return;
        super.func_184231_a(y, onGround, block, pos);
    }

    // ===== hooks for subclasses ========================================

    /** Called first on right-click. Return true if consumed. */
    protected boolean special(EntityPlayer player, ItemStack stack) {return false;}

    /**
     * Subclasses check this inside special(), then call specialCooldown() to start a new wait.
     */
    protected boolean specialReady() {return specialCd <= 0;}

    protected void specialCooldown(int ticks) {specialCd = ticks;}

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // special() runs before every other branch, so a subclass can claim any item, including
        // the food.
        if (special(player, stack)) return true;

        // Taming / feeding
        if (spec.tameable && !func_70909_n() && spec.food != null && stack.func_77973_b() == spec.food) {
            // One item is used on every attempt, success or not, unless the player's field_75098_d
            // flag is set.
            if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
            if (!field_70170_p.field_72995_K) {
                // One attempt in three tames, and only on the server; both sides still return
                // true, so the click counts as consumed.
                if (field_70146_Z.nextInt(3) == 0) {
                    func_193101_c(player);
                    field_70699_by.func_75499_g();
                    func_70624_b(null);
                    field_70911_d.func_75270_a(true);
                    func_70606_j(func_110138_aP());
                    func_70908_e(true);
                    // The status byte is 7 on success and 6 on failure.
                    field_70170_p.func_72960_a(this, (byte) 7);
                } else {
                    func_70908_e(false);
                    field_70170_p.func_72960_a(this, (byte) 6);
                }
            }
            return true;
        }

        // Mount with an empty hand (not sneaking)
        if (spec.rideable && stack.func_190926_b() && !func_70631_g_()
                && !player.func_70093_af() && !func_184207_aI() && (!spec.tameable || func_70909_n())) {
            // The player is seated only on the server, while both sides return true.
            if (!field_70170_p.field_72995_K) player.func_184220_m(this);
            return true;
        }

        // Sit toggle
        if (func_70909_n() && func_152114_e(player) && stack.func_190926_b() && !spec.rideable
                && !field_70170_p.field_72995_K) {
            // Rideable specs are excluded here, since an empty hand means mounting for them. On
            // the client this branch is skipped and the click falls to super.
            field_70911_d.func_75270_a(!func_70906_o());
            field_70703_bu = false;
            field_70699_by.func_75499_g();
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    // ===== breeding ====================================================

    @Override
    public boolean func_70877_b(ItemStack stack) {
        // Only spec.food counts, matching the tempt and tame item; noBreed or a null food rejects
        // every stack.
        return !spec.noBreed && spec.food != null && stack.func_77973_b() == spec.food;
    }

    // ===== mounting ====================================================

    @Nullable @Override
    public Entity func_184179_bs() {
        // The first passenger acts as controller, or null when there is none.
        return func_184188_bt().isEmpty() ? null : func_184188_bt().get(0);
    }

    @Override
    public boolean func_82171_bF() {
        return spec.rideable && func_184179_bs() instanceof EntityLivingBase;
    }

    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        Entity rider = func_184179_bs();
        // When ridden, the critter copies the rider's yaw, halves its pitch and raises the step
        // height to 1.5. The unridden path resets the step height to 0.6.
        if (spec.rideable && func_184207_aI() && rider instanceof EntityLivingBase) {
            EntityLivingBase lr = (EntityLivingBase) rider;
            field_70177_z = lr.field_70177_z;
            field_70126_B = field_70177_z;
            field_70125_A = lr.field_70125_A * 0.5F;
            func_70101_b(field_70177_z, field_70125_A);
            field_70761_aq = field_70177_z;
            field_70759_as = field_70177_z;
            field_70138_W = 1.5F;
            field_70747_aH = func_70689_ay() * 0.1F;
            // When func_184186_bw() is true, the critter moves at rideSpeed() with half the
            // rider's strafe and full forward input; otherwise all motion is zeroed.
            if (func_184186_bw()) {
                func_70659_e(rideSpeed());
                super.func_191986_a(lr.field_70702_br * 0.5F, vertical, lr.field_191988_bg);
            } else {
                field_70179_y = 0D;
                field_70181_x = 0D;
                field_70159_w = 0D;
            }
            return;
        }
        field_70138_W = 0.6F;
        super.func_191986_a(strafe, vertical, forward);
    }

    protected float rideSpeed() {return 0.30F;}

    /**
     * This hook and clientTick() are empty, and func_70636_d calls them on the server and client
     * respectively.
     */
    protected void serverTick() {}

    protected void clientTick() {}

    // ===== spawning ====================================================

    @Override
    public boolean func_70601_bi() {
        // This samples the block half a unit below the bottom of the bounding box.
        BlockPos p = new BlockPos(field_70165_t, func_174813_aQ().field_72338_b - 0.5D, field_70161_v);
        IBlockState ground = field_70170_p.func_180495_p(p);
        // Night-flagged specs are refused in dimension 0 whenever func_72935_r() is true; other
        // dimensions skip this check.
        if (spec.night && field_70170_p.func_72935_r() && field_70170_p.field_73011_w.getDimension() == 0) return false;
        // Spawning also needs a solid ground material other than Material.field_151584_j, no
        // colliding boxes, and func_72953_d false.
        return ground.func_185904_a().func_76220_a() && ground.func_185904_a() != Material.field_151584_j
                && field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty()
                && !field_70170_p.func_72953_d(func_174813_aQ());
    }

    @Override
    public int func_70641_bl() {return 3;}

    @Override
    protected boolean func_70692_ba() {
        // Only night-flagged critters can return true here, and only when not tamed,
        // func_145818_k_() is false and the counter has passed 2400.
        return !func_70909_n() && !func_145818_k_() && field_70173_aa > 2400 && spec.night;
    }

    // ===== drops / sounds ==============================================

    @Nullable @Override
    protected SoundEvent func_184639_G() {return spec.ambient;}

    @Override
    protected void func_70628_a(boolean byPlayer, int looting) {
        for (int[] row : spec.drops) {
            // The count is min plus a roll over max - min + 1 + looting values, and rows whose max
            // is not above min always give min. For example, {code, 1, 3} with looting 2 gives 1 +
            // nextInt(5), so 1 to 5.
            int n = row[1] + (row[2] > row[1] ? field_70146_Z.nextInt(row[2] - row[1] + 1 + looting) : 0);
            if (n > 0) {
                // Non-negative codes are metadata values for Critters.DROP, while negative ones
                // decode back to an item id as encoded by Critters2.item().
                ItemStack st = row[0] >= 0
                        ? new ItemStack(Critters.DROP, n, row[0])
                        // negative codes wrap vanilla items: -1 - item id
                        : new ItemStack(Item.func_150899_d(-1 - row[0]), n);
                if (!st.func_190926_b()) func_70099_a(st, 0.3F);
            }
        }
    }

    @Nullable @Override
    public EntityAgeable func_90011_a(EntityAgeable mate) {
        try {
            // Reflection needs a public (World) constructor on the runtime class. A noBreed spec,
            // or any exception, yields no child.
            return spec.noBreed ? null : getClass().getConstructor(World.class).newInstance(field_70170_p);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean func_70878_b(EntityAnimal other) {
        // This pairs only two distinct entities of exactly the same class, both with
        // func_70880_s() true, so different subclasses never mate.
        return other != this && other.getClass() == getClass() && func_70880_s() && other.func_70880_s();
    }

    /** Spawns server-side particles around the body. */
    protected void puff(EnumParticleTypes type, int count) {
        // Nothing happens on a world that is not a WorldServer. Particles appear at 60% of the
        // height, spread 0.4 of the width and 0.3 of the height, with speed 0.02.
        if (field_70170_p instanceof WorldServer) {
            ((WorldServer) field_70170_p).func_175739_a(type, field_70165_t,
                    field_70163_u + field_70131_O * 0.6D, field_70161_v,
                    count, field_70130_N * 0.4D, field_70131_O * 0.3D, field_70130_N * 0.4D, 0.02D);
        }
    }

    // ===== nbt =========================================================

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // The cooldown is saved under the key MTSpecialCd, which func_70037_a reads back.
        compound.func_74768_a("MTSpecialCd", specialCd);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        specialCd = compound.func_74762_e("MTSpecialCd");
    }
}
