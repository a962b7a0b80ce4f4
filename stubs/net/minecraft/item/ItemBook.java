// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

public class ItemBook extends Item {
    public boolean func_77616_k(ItemStack stack) { return stack.func_190916_E() == 1; }
    public int func_77619_b() { return 1; }
}
