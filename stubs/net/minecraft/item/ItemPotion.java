// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/** Drinkable potion: applies the effects PotionUtils reads from the stack. */
public class ItemPotion extends Item {
    public ItemPotion() {
        func_77625_d(1);
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78038_k);
    }

    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
        EntityPlayer player = entity instanceof EntityPlayer ? (EntityPlayer) entity : null;
        if (player == null || !player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        // The real method triggers instant effects through the potion's instant handler instead of
        // adding them as timed effects. This stub adds every effect through the entity's
        // add-effect call.
        if (!world.field_72995_K) for (PotionEffect e : PotionUtils.func_185189_a(stack)) entity.func_70690_d(new PotionEffect(e));
        if (player != null) player.func_71029_a(net.minecraft.stats.StatList.func_188057_b(this));
        if (player == null || !player.field_71075_bZ.field_75098_d) {
            if (stack.func_190926_b()) return new ItemStack(Items.field_151069_bo);
            if (player != null) player.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo));
        }
        return stack;
    }
    public int func_77626_a(ItemStack stack) { return 32; }
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.DRINK; }
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        player.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }
    public boolean func_77636_d(ItemStack stack) { return super.func_77636_d(stack) || !PotionUtils.func_185189_a(stack).isEmpty(); }
}
