// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.color;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

// Keeps the colour handler of each item.
public class ItemColors {
    private final Map<Item, IItemColor> itemColorMap = new IdentityHashMap<>();

    public static ItemColors func_186729_a(BlockColors colors) {   // init: Forge fires ColorHandlerEvent.Item
        ItemColors itemColors = new ItemColors();
        net.minecraftforge.client.ForgeHooksClient.onItemColorsInit(itemColors, colors);
        return itemColors;
    }

    public int func_186728_a(ItemStack stack, int tintIndex) {   // colorMultiplier
        IItemColor c = itemColorMap.get(stack.func_77973_b());
        return c == null ? -1 : c.func_186726_a(stack, tintIndex);
    }

    public void func_186731_a(IItemColor itemColor, Block... blocksIn) {   // registerItemColorHandler (blocks)
        for (Block b : blocksIn) {
            if (b == null) throw new IllegalArgumentException("Block registered to item color handler cannot be null!");
            itemColorMap.put(Item.func_150898_a(b), itemColor);
        }
    }

    public void func_186730_a(IItemColor itemColor, Item... itemsIn) {   // registerItemColorHandler
        for (Item i : itemsIn) {
            if (i == null) throw new IllegalArgumentException("Item registered to item color handler cannot be null!");
            itemColorMap.put(i, itemColor);
        }
    }

    public IItemColor getHandler(Item item) { return itemColorMap.get(item); }
}
