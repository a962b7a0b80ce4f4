// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.Random;

public class InventoryHelper {
    private static final Random RANDOM = new Random();

    public static void func_180175_a(World world, BlockPos pos, IInventory inventory) { func_180174_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), inventory); }
    public static void func_180176_a(World world, Entity entity, IInventory inventory) { func_180174_a(world, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, inventory); }
    private static void func_180174_a(World world, double x, double y, double z, IInventory inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); ++i) {
            ItemStack s = inventory.func_70301_a(i);
            if (!s.func_190926_b()) func_180173_a(world, x, y, z, s);
        }
    }
    public static void func_191302_a(World world, BlockPos pos, NonNullList<ItemStack> stacks) {
        for (ItemStack s : stacks) func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), s);
    }
    /** Spawns the stack as item entities in random portions, as vanilla. */
    public static void func_180173_a(World world, double x, double y, double z, ItemStack stack) {
        float fx = RANDOM.nextFloat() * 0.8F + 0.1F;
        float fy = RANDOM.nextFloat() * 0.8F + 0.1F;
        float fz = RANDOM.nextFloat() * 0.8F + 0.1F;
        while (!stack.func_190926_b()) {
            EntityItem item = new EntityItem(world, x + fx, y + fy, z + fz, stack.func_77979_a(RANDOM.nextInt(21) + 10));
            item.field_70159_w = RANDOM.nextGaussian() * 0.05D;
            item.field_70181_x = RANDOM.nextGaussian() * 0.05D + 0.2D;
            item.field_70179_y = RANDOM.nextGaussian() * 0.05D;
            world.func_72838_d(item);
        }
    }
}
