// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class ItemSplashPotion extends ItemPotion {
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        ItemStack thrown = player.field_71075_bZ.field_75098_d ? stack.func_77946_l() : stack.func_77979_a(1);
        // The real method plays the splash-potion throw sound before this point. This stub plays
        // no sound.
        if (!world.field_72995_K) {
            EntityPotion potion = new EntityPotion(world, player, thrown);
            potion.func_184538_a(player, player.field_70125_A, player.field_70177_z, -20.0F, 0.5F, 1.0F);
            world.func_72838_d(potion);
        }
        player.func_71029_a(net.minecraft.stats.StatList.func_188057_b(this));
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }
}
