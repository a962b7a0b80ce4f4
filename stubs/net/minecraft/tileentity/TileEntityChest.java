// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;

public class TileEntityChest extends TileEntityLockableLoot {
    public int field_145987_o;

    public TileEntityChest() { super(27, "container.chest"); }

    public void func_174889_b(EntityPlayer player) { if (!player.func_175149_v()) ++field_145987_o; }
    public void func_174886_c(EntityPlayer player) { if (!player.func_175149_v()) --field_145987_o; }
}
