// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

public class BlockDoubleWoodSlab extends BlockWoodSlab {
    public boolean func_176552_j() { return true; }
}
