/*
 * Routes GUI ids to a container on the server and a matching screen on the client. Both methods
 * follow the same branch order, so each id yields a container/screen pair built from the same
 * inventory and tile. Ids 3 and 6 need no tile entity. Every other id looks up the tile at (x, y,
 * z) and succeeds only when the id and tile type agree. Otherwise it returns null.
 */
package com.elrenor.gui;

import com.elrenor.citadel.ContainerTriForge;
import com.elrenor.client.citadel.GuiTriForge;
import com.elrenor.client.gear.GuiAccessories;
import com.elrenor.inventory.ContainerAccessories;
import com.elrenor.inventory.ContainerArcane;
import com.elrenor.inventory.ContainerAssemblyTable;
import com.elrenor.inventory.ContainerPartTable;
import com.elrenor.inventory.ContainerSmeltery;
import com.elrenor.magic.table.TileMagicTable;
import com.elrenor.tile.TileAssemblyTable;
import com.elrenor.tile.TilePartTable;
import com.elrenor.tile.TileSmeltery;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/** Opens GUIs by id for blocks and the player. */
public class GuiHandler implements IGuiHandler {

    /**
     * The numeric ids used to open each screen. The tri-forge uses the literal 6 rather than a
     * constant.
     */
    public static final int PART_TABLE = 0;
    public static final int ASSEMBLY_TABLE = 1;
    public static final int SMELTERY = 2;
    public static final int ACCESSORIES = 3;
    public static final int ARCANE = 4;
    public static final int RUNE_ALTAR = 5;

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // Accessories belong to the player, so the coordinates are ignored.
        if (id == ACCESSORIES) return new ContainerAccessories(player.field_71071_by, player);
        // The tri-forge container takes the world and position directly, without checking which
        // tile is there.
        if (id == 6) // tri-forge
            return new ContainerTriForge(player.field_71071_by, world, new BlockPos(x, y, z));
        BlockPos pos = new BlockPos(x, y, z);
        TileEntity tile = world.func_175625_s(pos);
        // Each id requires its matching tile type before casting. A wrong or missing tile falls
        // through to null.
        if (id == PART_TABLE && tile instanceof TilePartTable) {
            return new ContainerPartTable(player.field_71071_by, (TilePartTable) tile);
        }
        if (id == ASSEMBLY_TABLE && tile instanceof TileAssemblyTable) {
            return new ContainerAssemblyTable(player.field_71071_by, (TileAssemblyTable) tile);
        }
        if (id == SMELTERY && tile instanceof TileSmeltery) {
            return new ContainerSmeltery(player.field_71071_by, (TileSmeltery) tile);
        }
        // Both ids share one container class, and the boolean is true only for RUNE_ALTAR.
        if ((id == ARCANE || id == RUNE_ALTAR) && tile instanceof TileMagicTable) {
            return new ContainerArcane(player.field_71071_by,
                    (TileMagicTable) tile, id == RUNE_ALTAR);
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // Each client branch wraps a freshly built container of the same type and arguments as the
        // server branch, so the slot layouts line up across sides.
        if (id == ACCESSORIES) return new GuiAccessories(player);
        if (id == 6) // tri-forge
            return new GuiTriForge(new ContainerTriForge(
                    player.field_71071_by, world, new BlockPos(x, y, z)));
        BlockPos pos = new BlockPos(x, y, z);
        TileEntity tile = world.func_175625_s(pos);
        if (id == PART_TABLE && tile instanceof TilePartTable) {
            return new GuiPartTable(new ContainerPartTable(player.field_71071_by, (TilePartTable) tile), player.field_71071_by);
        }
        if (id == ASSEMBLY_TABLE && tile instanceof TileAssemblyTable) {
            return new GuiAssemblyTable(new ContainerAssemblyTable(
                    player.field_71071_by, (TileAssemblyTable) tile), player.field_71071_by);
        }
        if (id == SMELTERY && tile instanceof TileSmeltery) {
            return new GuiSmeltery(new ContainerSmeltery(
                    player.field_71071_by, (TileSmeltery) tile), player.field_71071_by);
        }
        // Mirrors the server's shared arcane branch, passing the same rune-altar flag.
        if ((id == ARCANE || id == RUNE_ALTAR) && tile instanceof TileMagicTable) {
            return new GuiArcane(new ContainerArcane(player.field_71071_by,
                    (TileMagicTable) tile, id == RUNE_ALTAR));
        }
        return null;
    }
}
