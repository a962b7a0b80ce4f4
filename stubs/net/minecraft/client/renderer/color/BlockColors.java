// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.color;

import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

// Keeps the colour handler of each block (vanilla's own grass/foliage handlers are not reproduced).
public class BlockColors {
    private final Map<Block, IBlockColor> blockColorMap = new IdentityHashMap<>();

    public static BlockColors func_186723_a() {   // init: Forge fires ColorHandlerEvent.Block
        BlockColors colors = new BlockColors();
        net.minecraftforge.client.ForgeHooksClient.onBlockColorsInit(colors);
        return colors;
    }

    public void func_186722_a(IBlockColor blockColor, Block... blocksIn) {   // registerBlockColorHandler
        for (Block b : blocksIn) {
            if (b == null) throw new IllegalArgumentException("Block registered to block color handler cannot be null!");
            blockColorMap.put(b, blockColor);
        }
    }

    public int func_186724_a(IBlockState state, @Nullable IBlockAccess blockAccess, @Nullable BlockPos pos, int renderPass) {   // colorMultiplier
        IBlockColor c = blockColorMap.get(state.func_177230_c());
        return c == null ? -1 : c.func_186720_a(state, blockAccess, pos, renderPass);
    }

    public IBlockColor getHandler(Block block) { return blockColorMap.get(block); }
}
