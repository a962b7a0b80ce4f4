// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

public class TileEntityDispenser extends TileEntityLockableLoot {
    public TileEntityDispenser() { super(9, "container.dispenser"); }
}
