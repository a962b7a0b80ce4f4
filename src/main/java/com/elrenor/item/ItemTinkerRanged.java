/*
 * Implements bow-like and crossbow-like tool items whose draw time, shot speed and damage come
 * from ToolType and ToolStats. A BOW is drawn while held and shoots from func_77615_a, with power
 * scaled by how long it was held. A CROSSBOW loads in onUsingTick once held for drawTicks, keeps
 * one ammo item in the stack's NBT, and shoots on the next func_77659_a. Both paths find ammo with
 * findAmmo and launch through fire, which applies pierce, trait and enchantment modifiers and
 * wears the weapon by 1.
 */
package com.elrenor.item;

import com.elrenor.entity.EntityPiercingArrow;
import com.elrenor.material.Trait;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;
import com.elrenor.tool.WeaponSpecial;

import javax.annotation.Nullable;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.ItemArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.stats.StatList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Ranged tools. Mechanics by {@link ToolType.Kind}:
 * BOW = hold to draw, fires on release;
 * CROSSBOW = hold until drawn to load ammo, use again to fire.
 */
public class ItemTinkerRanged extends ItemTinkerTool {

    /**
     * NBT keys on the weapon stack: Loaded marks a crossbow holding a shot, and Ammo holds that
     * shot's stack as a compound. Both are cleared when the shot fires.
     */
    private static final String TAG_LOADED = "Loaded";
    private static final String TAG_AMMO = "Ammo";
    /**
     * Returned by func_77626_a. Elapsed hold time is this minus the remaining count, so a
     * remaining count of 71997 means 3 ticks held.
     */
    private static final int USE_DURATION = 72_000;

    public ItemTinkerRanged(ToolType type) {
        super(type);
        // Each getter carries Forge's SideOnly(Side.CLIENT).
        func_185043_a(new ResourceLocation("pull"), new IItemPropertyGetter() {
            @Override
            @SideOnly(Side.CLIENT)
            public float func_185085_a(ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
                // The reference comparison makes the ratio 0 for any stack other than this exact
                // instance.
                if (entity == null || entity.func_184607_cu() != stack) {
                    return 0.0F;
                }
                int held = stack.func_77988_m() - entity.func_184605_cv();
                // With drawTicks 20 and 10 ticks held, the ratio is 0.5. It is capped at 1 once
                // held time reaches drawTicks.
                return Math.min(1.0F, (float) held / drawTicks(getType(), stats(stack)));
            }
        });
        func_185043_a(new ResourceLocation("pulling"), new IItemPropertyGetter() {
            @Override
            @SideOnly(Side.CLIENT)
            public float func_185085_a(ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
                return entity != null && entity.func_184587_cr() && entity.func_184607_cu() == stack ? 1.0F : 0.0F;
            }
        });
        func_185043_a(new ResourceLocation("loaded"), new IItemPropertyGetter() {
            @Override
            @SideOnly(Side.CLIENT)
            public float func_185085_a(ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
                return isLoaded(stack) ? 1.0F : 0.0F;
            }
        });
    }

    /** Draw time shrinks with the first material's head speed (0.5x to 1.4x of base), at least 4 ticks. */
    public static int drawTicks(ToolType type, ToolStats stats) {
        // For headSpeed 4 the factor is 8/8 = 1.0. For headSpeed 0 it is 2.0, clamped to 1.4, and
        // for headSpeed 12 it is 0.5.
        float mult = Math.max(0.5F, Math.min(1.4F, 8.0F / (stats.materials[0].headSpeed + 4.0F)));
        // With drawTime 20 and drawMult 1, headSpeed 0 gives round(28) = 28 and headSpeed 12 gives
        // 10. Results never drop below 4 ticks.
        return Math.max(4, Math.round(type.drawTime * mult * stats.drawMult));
    }

    /** Arrow damage multiplier from the tool type and the first material's head damage. */
    public static float damageMultiplier(ToolType type, ToolStats stats) {
        // With arrowDamage 1.0 and headDamage 2, this gives 1.0 * (1 + 0.5) = 1.5.
        return type.arrowDamage * (1.0F + 0.25F * stats.materials[0].headDamage);
    }

    public static boolean isLoaded(ItemStack stack) {
        // A stack with no tag reads as unloaded, so a fresh crossbow needs a full draw first.
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n(TAG_LOADED);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return USE_DURATION;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        // Ballista shows no draw animation.
        return getType() == ToolType.BALLISTA ? EnumAction.NONE : EnumAction.BOW;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack stack = playerIn.func_184586_b(handIn);
        if (isBroken(stack)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        // A loaded crossbow fires on this use instead of starting a new draw. SUCCESS is returned
        // even when the field_72995_K flag skips the shot.
        if (getType().kind == ToolType.Kind.CROSSBOW && isLoaded(stack)) {
            if (!worldIn.field_72995_K) {
                // If the stored compound yields an empty stack, a field_151032_g arrow is shot
                // instead. Power is fixed at 1.0, so crossbow shots always take fire's power >= 1
                // branch.
                ItemStack ammo = new ItemStack(stack.func_77978_p().func_74775_l(TAG_AMMO));
                fire(worldIn, playerIn, stack, ammo.func_190926_b() ? new ItemStack(Items.field_151032_g) : ammo, 1.0F);
                // Clearing both keys lets the next use begin a fresh load.
                stack.func_77978_p().func_74757_a(TAG_LOADED, false);
                stack.func_77978_p().func_82580_o(TAG_AMMO);
            }
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }
        // Use is refused when no ammo is found and field_75098_d is unset. This check also applies
        // to an unloaded crossbow.
        if (findAmmo(playerIn).func_190926_b() && !playerIn.field_71075_bZ.field_75098_d) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        playerIn.func_184598_c(handIn);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {
        if (getType().kind != ToolType.Kind.CROSSBOW || player.field_70170_p.field_72995_K
                || !(player instanceof EntityPlayer)) {
            return;
        }
        int held = func_77626_a(stack) - count;
        // Loading happens only on the first tick that held reaches drawTicks. The isLoaded check
        // stops later ticks of the same hold from loading again or taking more ammo.
        if (held < drawTicks(getType(), stats(stack)) || isLoaded(stack)) {
            return;
        }
        EntityPlayer ep = (EntityPlayer) player;
        ItemStack ammo = findAmmo(ep);
        if (ammo.func_190926_b() && !ep.field_71075_bZ.field_75098_d) {
            return;
        }
        // Exactly one item is stored. A field_151032_g arrow is used when no ammo was found under
        // field_75098_d.
        ItemStack loaded = ammo.func_190926_b() ? new ItemStack(Items.field_151032_g) : ammo.func_77946_l();
        loaded.func_190920_e(1);
        // Ammo is consumed only when field_75098_d is unset and real ammo exists. An emptied stack
        // is then removed from the inventory.
        if (!ep.field_71075_bZ.field_75098_d && !ammo.func_190926_b()) {
            ammo.func_190918_g(1);
            if (ammo.func_190926_b()) {
                ep.field_71071_by.func_184437_d(ammo);
            }
        }
        // Reusing the existing compound keeps any other data already on the weapon.
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        tag.func_74757_a(TAG_LOADED, true);
        tag.func_74782_a(TAG_AMMO, loaded.func_77955_b(new NBTTagCompound()));
        stack.func_77982_d(tag);
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
            SoundEvents.field_187712_dQ, SoundCategory.PLAYERS, 0.6F, 1.6F);
        // Firing takes a separate later use, handled in func_77659_a.
        player.func_184597_cx();
    }

    @Override
    public void func_77615_a(ItemStack stack, World worldIn, EntityLivingBase entityLiving, int timeLeft) {
        // Only BOW kind fires on release, so a crossbow release changes nothing.
        if (getType().kind != ToolType.Kind.BOW || !(entityLiving instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer player = (EntityPlayer) entityLiving;
        int held = func_77626_a(stack) - timeLeft;
        float power = Math.min(1.0F, (float) held / drawTicks(getType(), stats(stack)));
        // Eases the linear ratio: 0.5 becomes (0.25 + 1.0) / 3 ≈ 0.417, and 1.0 stays 1.0.
        power = (power * power + power * 2.0F) / 3.0F;
        // With drawTicks 20, holding 2 ticks gives a ratio of 0.1, which becomes 0.07, so nothing
        // fires. Holding 3 ticks gives 0.15, which becomes 0.1075, so it fires.
        if (power < 0.1F) {
            return;
        }
        ItemStack ammo = findAmmo(player);
        boolean infinite = player.field_71075_bZ.field_75098_d;
        if (ammo.func_190926_b() && !infinite) {
            return;
        }
        if (!worldIn.field_72995_K) {
            // The shot also counts as infinite when the weapon has enchantment field_185312_x and
            // the ammo is either absent or a field_151032_g item. Other ammo items are still
            // spent.
            infinite = infinite || (EnchantmentHelper.func_77506_a(Enchantments.field_185312_x, stack) > 0
                && (ammo.func_190926_b() || ammo.func_77973_b() == Items.field_151032_g));
            ItemStack shot = ammo.func_190926_b() ? new ItemStack(Items.field_151032_g) : ammo;
            EntityArrow arrow = fire(worldIn, player, stack, shot, power);
            if (infinite && arrow != null) {
                arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
            }
            // Infinite shots keep their ammo. Their arrows get CREATIVE_ONLY pickup instead, so
            // they cannot be collected again.
            if (!infinite && !ammo.func_190926_b()) {
                ammo.func_190918_g(1);
                if (ammo.func_190926_b()) {
                    player.field_71071_by.func_184437_d(ammo);
                }
            }
        }
        // Counted on either value of field_72995_K, because it sits outside the branch that fires.
        player.func_71029_a(StatList.func_188057_b(this));
    }

    /** Shared launch for bow and crossbow shots. */
    @Nullable
    private EntityArrow fire(World world, EntityPlayer player, ItemStack weapon, ItemStack ammo, float power) {
        ToolType type = getType();
        ToolStats stats = stats(weapon);
        EntityArrow arrow;
        // Piercing arrows copy ammo data only from a field_185167_i stack. Any other ammo gives a
        // plain piercing arrow.
        if (type.pierce > 0) {
            EntityPiercingArrow pa = new EntityPiercingArrow(world, player, type.pierce);
            if (ammo.func_77973_b() == Items.field_185167_i) {
                pa.func_184555_a(ammo);
            }
            arrow = pa;
        } else {
            // Ammo whose item is not an ItemArrow falls back to field_151032_g to build the
            // entity.
            ItemArrow item = ammo.func_77973_b() instanceof ItemArrow
                ? (ItemArrow) ammo.func_77973_b() : (ItemArrow) Items.field_151032_g;
            arrow = item.func_185052_a(world, ammo, player);
        }
        // Two-handed weapons shoot slower with something else in the offhand.
        float speed = type.arrowSpeed * power;
        if (type.has(WeaponSpecial.TWO_HANDED)
                && !player.func_184592_cb().func_190926_b() && player.func_184592_cb() != ammo) {
            speed *= 0.6F;
        }
        // Traits that speed up the shot.
        if (stats.has(Trait.AERODYNAMIC)) {
            speed *= 1.25F;
        }
        if (stats.has(Trait.TAUT)) {
            speed *= 1.1F;
        }
        // For example, with arrowSpeed 3, full power, a shield in the offhand, a two-handed weapon
        // and AERODYNAMIC, speed is 3 * 0.6 * 1.25 = 2.25.
        arrow.func_184547_a(player, player.field_70125_A, player.field_70177_z, 0.0F, speed, 1.0F);
        // The type/material multiplier, and 1.2 for CHROMED, scale the arrow's existing base
        // value.
        arrow.func_70239_b(arrow.func_70242_d() * damageMultiplier(type, stats)
            * (stats.has(Trait.CHROMED) ? 1.2 : 1.0));
        if (power >= 1.0F) {
            arrow.func_70243_d(true);
        }
        int power2 = EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, weapon);
        if (power2 > 0) {
            // This bonus is added after the multiplication, so it is not scaled. Level 2 adds 2 *
            // 0.5 + 0.5 = 1.5.
            arrow.func_70239_b(arrow.func_70242_d() + power2 * 0.5 + 0.5);
        }
        int punch = EnchantmentHelper.func_77506_a(Enchantments.field_185310_v, weapon);
        if (punch > 0) {
            arrow.func_70240_a(punch);
        }
        // Either the enchantment or the FLAMING trait passes 100 to func_70015_d.
        if (EnchantmentHelper.func_77506_a(Enchantments.field_185311_w, weapon) > 0 || stats.has(Trait.FLAMING)) {
            arrow.func_70015_d(100);
        }
        if (player.field_71075_bZ.field_75098_d) {
            arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
        }
        world.func_72838_d(arrow);
        // The pitch falls between 1/1.6 and 1/1.2, plus power * 0.5. At full power that is about
        // 1.125 to 1.333.
        world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
            SoundEvents.field_187737_v, SoundCategory.PLAYERS, 1.0F,
            1.0F / (field_77697_d.nextFloat() * 0.4F + 1.2F) + power * 0.5F);
        // Every launched shot, bow or crossbow, costs the weapon 1 durability.
        damageTool(weapon, 1, player, false);
        return arrow;
    }

    public static ItemStack findAmmo(EntityPlayer player) {
        // Ammo is searched in this order: offhand first, then main hand, then inventory slots from
        // index 0. Callers shrink the returned stack directly.
        if (player.func_184586_b(EnumHand.OFF_HAND).func_77973_b() instanceof ItemArrow) {
            return player.func_184586_b(EnumHand.OFF_HAND);
        }
        if (player.func_184586_b(EnumHand.MAIN_HAND).func_77973_b() instanceof ItemArrow) {
            return player.func_184586_b(EnumHand.MAIN_HAND);
        }
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (stack.func_77973_b() instanceof ItemArrow) {
                return stack;
            }
        }
        // The fallback returned when no ItemArrow is found. Callers test it with func_190926_b.
        return ItemStack.field_190927_a;
    }
}
