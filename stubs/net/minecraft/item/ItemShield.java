// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemShield extends Item {
    public ItemShield() {
        this.field_77777_bU = 1;
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78037_j);
        func_77656_e(336);
        // The real constructor also registers a dispenser behaviour for shields. This stub does
        // not.
        func_185043_a(new ResourceLocation("blocking"), (stack, world, entity) -> entity != null && entity.func_184587_cr() && entity.func_184607_cu() == stack ? 1.0F : 0.0F);
    }

    public String func_77653_i(ItemStack stack) {
        if (stack.func_179543_a("BlockEntityTag") != null) {
            EnumDyeColor c = EnumDyeColor.func_176766_a(stack.func_179543_a("BlockEntityTag").func_74762_e("Base"));
            return I18n.func_74838_a("item.shield." + c.func_176762_d() + ".name");
        }
        return I18n.func_74838_a("item.shield.name");
    }
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.BLOCK; }
    public int func_77626_a(ItemStack stack) { return 72000; }
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return repair.func_77973_b() == Item.func_150898_a(net.minecraft.init.Blocks.field_150344_f) || super.func_82789_a(toRepair, repair);
    }
    public boolean isShield(ItemStack stack, EntityLivingBase entity) { return true; }
}
