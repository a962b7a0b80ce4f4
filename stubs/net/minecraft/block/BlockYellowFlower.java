// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

public class BlockYellowFlower extends BlockFlower {
    public BlockFlower.EnumFlowerColor func_176495_j() { return BlockFlower.EnumFlowerColor.YELLOW; }
}
