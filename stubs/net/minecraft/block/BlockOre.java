// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import java.util.Random;

public class BlockOre extends Block {
    public BlockOre() { this(Material.field_151576_e.func_151565_r()); }
    public BlockOre(MapColor color) { super(Material.field_151576_e, color); }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        // Only coal, diamond and emerald ore are mapped; any other ore, such as lapis or nether
        // quartz, drops itself here, where vanilla gives lapis dye or quartz.
        if (this == Blocks.field_150365_q) return Items.field_151044_h;
        if (this == Blocks.field_150482_ag) return Items.field_151045_i;
        if (this == Blocks.field_150412_bA) return Items.field_151166_bC;
        return Item.func_150898_a(this);
    }
    public int func_149745_a(Random random) { return 1; }
    public int func_149679_a(int fortune, Random random) {
        if (fortune > 0 && Item.func_150898_a(this) != func_180660_a(func_176223_P(), random, fortune)) {
            int i = random.nextInt(fortune + 2) - 1;
            if (i < 0) i = 0;
            return func_149745_a(random) * (i + 1);
        }
        return func_149745_a(random);
    }
    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune) {
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();
        if (func_180660_a(state, rand, fortune) == Item.func_150898_a(this)) return 0;
        if (this == Blocks.field_150365_q) return MathHelper.func_76136_a(rand, 0, 2);
        return MathHelper.func_76136_a(rand, 3, 7);
    }
    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(this); }
}
