// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Unlike Forge's shears, this stub overrides no entity interaction or block-break start, so
 * IShearable mobs and blocks are never sheared with it.
 */
public class ItemShears extends Item {
    public ItemShears() {
        func_77625_d(1);
        func_77656_e(238);
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78040_i);
    }

    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) {
        if (!world.field_72995_K) stack.func_77972_a(1, entity);
        net.minecraft.block.Block b = state.func_177230_c();
        return state.func_185904_a() == net.minecraft.block.material.Material.field_151584_j || b == Blocks.field_150321_G || b == Blocks.field_150329_H || b == Blocks.field_150395_bd || b == Blocks.field_150325_L || super.func_179218_a(stack, world, state, pos, entity);
    }
    public boolean func_150897_b(IBlockState state) {
        net.minecraft.block.Block b = state.func_177230_c();
        return b == Blocks.field_150321_G || b == Blocks.field_150395_bd;
    }
    public float func_150893_a(ItemStack stack, IBlockState state) {
        net.minecraft.block.Block b = state.func_177230_c();
        if (b == Blocks.field_150321_G || state.func_185904_a() == net.minecraft.block.material.Material.field_151584_j) return 15.0F;
        return b == Blocks.field_150325_L ? 5.0F : super.func_150893_a(stack, state);
    }
}
