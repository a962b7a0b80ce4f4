// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ArrowNockEvent;

public class ItemBow extends Item {
    public ItemBow() {
        this.field_77777_bU = 1;
        func_77656_e(384);
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78037_j);
        func_185043_a(new ResourceLocation("pull"), (stack, world, entity) ->
                entity == null || entity.func_184607_cu().func_77973_b() != Items.field_151031_f ? 0.0F : (stack.func_77988_m() - entity.func_184605_cv()) / 20.0F);
        func_185043_a(new ResourceLocation("pulling"), (stack, world, entity) ->
                entity != null && entity.func_184587_cr() && entity.func_184607_cu() == stack ? 1.0F : 0.0F);
    }

    private ItemStack func_185060_a(EntityPlayer player) {
        if (func_185058_h_(player.func_184586_b(EnumHand.OFF_HAND))) return player.func_184586_b(EnumHand.OFF_HAND);
        if (func_185058_h_(player.func_184586_b(EnumHand.MAIN_HAND))) return player.func_184586_b(EnumHand.MAIN_HAND);
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); ++i) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (func_185058_h_(s)) return s;
        }
        return ItemStack.field_190927_a;
    }

    protected boolean func_185058_h_(ItemStack stack) { return stack.func_77973_b() instanceof ItemArrow; }

    public void func_77615_a(ItemStack stack, World world, EntityLivingBase entity, int timeLeft) {
        if (!(entity instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) entity;
        boolean infinite = player.field_71075_bZ.field_75098_d || EnchantmentHelper.func_77506_a(Enchantments.field_185312_x, stack) > 0;
        ItemStack ammo = func_185060_a(player);
        ArrowLooseEvent event = new ArrowLooseEvent(player, stack, world, func_77626_a(stack) - timeLeft, !ammo.func_190926_b() || infinite);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        int charge = event.getCharge();
        if (charge < 0) return;
        if (ammo.func_190926_b() && !infinite) return;
        if (ammo.func_190926_b()) ammo = new ItemStack(Items.field_151032_g);
        float velocity = func_185059_b(charge);
        if (velocity < 0.1D) return;
        boolean keepAmmo = player.field_71075_bZ.field_75098_d || (ammo.func_77973_b() instanceof ItemArrow && ((ItemArrow) ammo.func_77973_b()).isInfinite(ammo, stack, player));
        if (!world.field_72995_K) {
            ItemArrow itemArrow = (ItemArrow) (ammo.func_77973_b() instanceof ItemArrow ? ammo.func_77973_b() : Items.field_151032_g);
            EntityArrow arrow = itemArrow.func_185052_a(world, ammo, player);
            arrow.func_184547_a(player, player.field_70125_A, player.field_70177_z, 0.0F, velocity * 3.0F, 1.0F);
            if (velocity == 1.0F) arrow.func_70243_d(true);
            int power = EnchantmentHelper.func_77506_a(Enchantments.field_185309_u, stack);
            if (power > 0) arrow.func_70239_b(arrow.func_70242_d() + power * 0.5D + 0.5D);
            int punch = EnchantmentHelper.func_77506_a(Enchantments.field_185310_v, stack);
            if (punch > 0) arrow.func_70240_a(punch);
            if (EnchantmentHelper.func_77506_a(Enchantments.field_185311_w, stack) > 0) arrow.func_70015_d(100);
            stack.func_77972_a(1, player);
            if (keepAmmo || player.field_71075_bZ.field_75098_d && (ammo.func_77973_b() == Items.field_185166_h || ammo.func_77973_b() == Items.field_185167_i))
                arrow.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
            world.func_72838_d(arrow);
        }
        // The real method plays the arrow-shoot sound at this point on both sides. This stub plays
        // no sound.
        if (!keepAmmo && !player.field_71075_bZ.field_75098_d) {
            ammo.func_190918_g(1);
            if (ammo.func_190926_b()) player.field_71071_by.func_184437_d(ammo);
        }
        player.func_71029_a(net.minecraft.stats.StatList.func_188057_b(this));
    }

    public static float func_185059_b(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return f > 1.0F ? 1.0F : f;
    }

    public int func_77626_a(ItemStack stack) { return 72000; }
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.BOW; }

    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        boolean hasAmmo = !func_185060_a(player).func_190926_b();
        ArrowNockEvent event = new ArrowNockEvent(player, stack, hand, world, hasAmmo);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getAction() != null) return event.getAction();
        if (!player.field_71075_bZ.field_75098_d && !hasAmmo) return new ActionResult<>(hasAmmo ? EnumActionResult.PASS : EnumActionResult.FAIL, stack);
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    public int func_77619_b() { return 1; }
}
