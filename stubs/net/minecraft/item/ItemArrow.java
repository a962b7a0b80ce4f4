// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.world.World;

public class ItemArrow extends Item {
    public ItemArrow() { func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78037_j); }

    public EntityArrow func_185052_a(World world, ItemStack stack, EntityLivingBase shooter) {
        EntityTippedArrow arrow = new EntityTippedArrow(world, shooter);
        arrow.func_184555_a(stack);
        return arrow;
    }

    public boolean isInfinite(ItemStack stack, ItemStack bow, EntityPlayer player) {
        int enchant = net.minecraft.enchantment.EnchantmentHelper.func_77506_a(net.minecraft.init.Enchantments.field_185312_x, bow);
        return enchant > 0 && this.getClass() == ItemArrow.class;
    }
}
