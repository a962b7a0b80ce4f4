// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.block.Block;

/** An ItemBlock whose damage is the block's metadata (wool, planks, stone variants...). */
public class ItemColored extends ItemBlock {
    public ItemColored(Block block, boolean hasSubtypes) {
        super(block);
        if (hasSubtypes) {
            func_77656_e(0);
            func_77627_a(true);
        }
    }

    public int func_77647_b(int damage) { return damage; }
}
