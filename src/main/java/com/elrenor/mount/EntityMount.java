/*
 * Provides an abstract horse-based mount whose interaction method runs one ordered chain: wild
 * mounts can only be fed to tame them, while tamed ones check in turn for sneaking, healing food,
 * a saddle, armor, a missing saddle, and finally riding. Subclasses supply the food test, taming
 * chance, rider offset and kind id. Armor lives in inventory slot 1. Each slot refresh on the
 * server swaps a fixed-UUID additive armor modifier and writes the ARMORED data parameter, which
 * the client reads for rendering. Breeding is disabled, and only untamed mounts can despawn.
 */
package com.elrenor.mount;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

/**
 * 坐骑基类——食性、驯服几率与骑乘高度由子类给出.
 * 野生时喂食按几率驯服;驯服后可上鞍、穿铠甲(铠甲槽物品提供护甲值)并骑乘。
 */
public abstract class EntityMount extends AbstractHorse {

    public EntityMount(World world) {
        super(world);
    }

    /** 每类的食物(野生时用来驯服,驯服后喂食回血). */
    protected abstract boolean food(ItemStack stack);
    /** 每次喂食的驯服几率. */
    protected abstract float tameChance();
    /** 骑乘者的 Y 偏移. */
    protected abstract double riderOffset();
    /**
     * The rider's Y offset comes entirely from the subclass.
     */
    @Override public double func_70042_X() { return riderOffset(); }

    @Override public boolean func_190677_dK() { return true; } // 可穿铠甲
    /**
     * Only mount armor items count as valid armor, so vanilla horse armor is refused by the slot
     * and by the interaction path.
     */
    @Override public boolean func_190682_f(ItemStack stack) {
        return stack.func_77973_b() instanceof ItemMountArmor;
    }

    /** 铠甲槽(第 1 格)中的物品. */
    public ItemStack armorStack() {
        // Returns the empty stack while the inventory is not yet created, so callers need no null
        // check. Slot 0 holds the saddle.
        return field_110296_bG == null ? ItemStack.field_190927_a : field_110296_bG.func_70301_a(1);
    }

    // ► 铠甲护甲加成的属性修饰 UUID(每次刷新前先移除旧修饰)
    static final UUID ARMOR_ID = UUID.fromString("3c1a5e7d-9b2f-4a61-8d0e-5f7a2c9b1e43");

    /**
     * Called again after every saddle or armor insertion, so the armor attribute and the synced
     * flag follow the slot contents.
     */
    @Override protected void func_110232_cE() {
        super.func_110232_cE();
        if (field_70170_p.field_72995_K) return;
        IAttributeInstance arm = func_110148_a(SharedMonsterAttributes.field_188791_g);
        // Removing first keeps exactly one modifier, since adding a second one with the same UUID
        // is not allowed.
        if (arm.func_111127_a(ARMOR_ID) != null) arm.func_188479_b(ARMOR_ID);
        // Operation 0 is additive, so diamond armor with protection 11 raises the mount's armor
        // value by 11. An empty slot leaves no modifier at all.
        ItemStack a = armorStack();
        if (a.func_77973_b() instanceof ItemMountArmor ma)
            arm.func_111121_a(new AttributeModifier(ARMOR_ID, "Barda", ma.protection, 0));
        // 铠甲状态同步到客户端
        field_70180_af.func_187227_b(ARMORED, a.func_77973_b() instanceof ItemMountArmor);
    }

    /** 客户端读:是否披铠甲. */
    static final DataParameter<Boolean> ARMORED =
            EntityDataManager.func_187226_a(EntityMount.class, DataSerializers.field_187198_h);

    /**
     * Registers ARMORED with a false default, so the client reads false until the server first
     * refreshes the slots.
     */
    @Override protected void func_70088_a() { super.func_70088_a(); field_70180_af.func_187214_a(ARMORED, false); }
    /** 渲染读:铠甲穿戴是否已同步到客户端. */
    public boolean armored() { return (Boolean) field_70180_af.func_187225_a(ARMORED); }

    /**
     * Every branch returns true, so the interaction is always claimed and never falls through to
     * the base horse behaviour.
     */
    @Override public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack held = player.func_184586_b(hand);
        if (!func_110248_bS()) {
            // 野生:食物驯服
            if (food(held)) {
                // The food is consumed on both sides before the roll, so every feeding costs an
                // item whether or not it tames the mount.
                if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
                if (!field_70170_p.field_72995_K) {
                    // The roll happens on the server only. With a tameChance of 0.25, about one
                    // feeding in four tames the mount.
                    if (field_70146_Z.nextFloat() < tameChance()) {
                        func_110263_g(player); // 设 owner + 驯服态
                        // Status byte 7 is broadcast on success and 6 on failure, for the
                        // client-side reaction effects.
                        field_70170_p.func_72960_a(this, (byte) 7);
                        player.func_146105_b(new TextComponentTranslation("msg.elrenor.mount.tamed", func_145748_c_()), true);
                    } else field_70170_p.func_72960_a(this, (byte) 6);
                }
                return true;
            }
            // 非食物:提示这是野生坐骑
            if (!field_70170_p.field_72995_K && hand == EnumHand.MAIN_HAND)
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.mount.wild." + kindId()), true);
            return true;
        }
        // 驯服后
        if (player.func_70093_af()) { func_110199_f(player); return true; } // 潜行打开物品栏
        // Food heals 6 health only when the mount is hurt. At full health the same food falls
        // through to the later branches.
        if (food(held) && func_110143_aJ() < func_110138_aP()) { // 喂食回血
            if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
            func_70691_i(6F); func_184185_a(SoundEvents.field_187711_cp, 1F, 0.8F);
            return true;
        }
        if (held.func_77973_b() == Items.field_151141_av && !func_110257_ck()) { // 上鞍
            // The saddle goes into slot 0 on the server, taking one item from the held stack, and
            // the slots are then refreshed.
            if (!field_70170_p.field_72995_K) { field_110296_bG.func_70299_a(0, held.func_77979_a(1)); func_110232_cE(); }
            return true;
        }
        // Armor is only placed into an empty slot. Swapping armor needs the inventory.
        if (func_190682_f(held) && armorStack().func_190926_b()) { // 穿甲:放进铠甲槽
            if (!field_70170_p.field_72995_K) { field_110296_bG.func_70299_a(1, held.func_77979_a(1)); func_110232_cE(); }
            return true;
        }
        // A tamed mount without a saddle cannot be ridden and only shows a hint.
        if (!func_110257_ck()) { // 无鞍:提示需要鞍
            if (!field_70170_p.field_72995_K && hand == EnumHand.MAIN_HAND)
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.mount.need_saddle"), true);
            return true;
        }
        // Mounts only when nobody is riding yet.
        if (!func_184207_aI()) func_110237_h(player); // 骑乘
        return true;
    }

    /** 野生提示用的种类键(语言键 msg.elrenor.mount.wild.<k>). */
    protected abstract String kindId();

    // 不繁殖
    @Override public boolean func_70878_b(EntityAnimal other) { return false; }
    /**
     * Returning no child, together with the false above and below, disables breeding entirely.
     */
    @Override public EntityAgeable func_90011_a(EntityAgeable mate) { return null; }
    /**
     * Tamed mounts never despawn.
     */
    @Override protected boolean func_70692_ba() { return !func_110248_bS(); } // 未驯服时可消失
    @Override public boolean func_70877_b(ItemStack stack) { return false; }

    @Override protected SoundEvent func_184639_G() { return null; } // 无环境音
    @Override protected SoundEvent func_184601_bQ(DamageSource src) { return SoundEvents.field_187703_dN; }
    @Override protected SoundEvent func_184615_bR() { return SoundEvents.field_187700_dM; }

    /** 野生提示粒子(客户端,偶现). */
    protected void wildFx() {
        // Runs on the client for untamed mounts with a 1-in-60 chance per tick, so a particle
        // shows about every 3 seconds, 0.3 above the head.
        if (field_70170_p.field_72995_K && !func_110248_bS() && field_70146_Z.nextInt(60) == 0)
            field_70170_p.func_175688_a(EnumParticleTypes.VILLAGER_ANGRY, field_70165_t, field_70163_u + field_70131_O + 0.3, field_70161_v, 0, 0, 0);
    }

    /**
     * Calls the wild effect once per living update tick.
     */
    @Override public void func_70636_d() { super.func_70636_d(); wildFx(); }

    /** 取实体的控制乘客. */
    public static Entity rider(Entity e) { return e.func_184179_bs(); }
    /**
     * True only when the controlling passenger is a living entity.
     */
    static boolean isLivingRider(EntityMount m) { return m.func_184179_bs() instanceof EntityLivingBase; }
    /**
     * Returns its argument unchanged.
     */
    static Item item(Item i) { return i; }
}
