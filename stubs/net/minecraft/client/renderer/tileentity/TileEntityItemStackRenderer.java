// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.item.ItemStack;

// Built-in item renderers (vanilla chests, banners, shields...) draw nothing here; mods override it.
public class TileEntityItemStackRenderer {
    public static TileEntityItemStackRenderer instance = new TileEntityItemStackRenderer();

    public void func_179022_a(ItemStack itemStackIn) { func_192838_a(itemStackIn, 1.0F); }   // renderByItem

    public void func_192838_a(ItemStack p_192838_1_, float partialTicks) {}   // renderByItem
}
