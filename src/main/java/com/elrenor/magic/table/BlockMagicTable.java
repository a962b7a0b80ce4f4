/*
 * Stone-material block that holds a TileMagicTable; using it opens the GUI whose id the
 * constructor received, and breaking it drops the tile's focus before the tile is removed.
 */
package com.elrenor.magic.table;

import com.elrenor.ElreNor;
import com.elrenor.gui.GuiHandler;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * 魔导台方块。
 *
 * 右键打开奥术界面；焦点存在 {@link TileMagicTable} 里，拆掉方块时掉落。
 */
public class BlockMagicTable extends Block {

    private final int gui;

    public BlockMagicTable() {
        this("magic_table", GuiHandler.ARCANE);
    }

    /**
     * Subclasses pick the registry name, which also forms the translation key, and the GUI id to
     * open.
     */
    protected BlockMagicTable(String name, int gui) {
        super(Material.field_151576_e);
        this.gui = gui;
        setRegistryName(new ResourceLocation("elrenor", name));
        func_149663_c("elrenor." + name);
        func_149711_c(5f);
        func_149752_b(30f);
        func_149672_a(SoundType.field_185851_d);
        setHarvestLevel("pickaxe", 0);
        func_149647_a(ElreNor.TAB_MAGIC);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return new TileMagicTable(); }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // The GUI is opened from the server side only, and Forge brings it to the client;
        // returning true on both sides marks the click as handled.
        if (!world.field_72995_K) {
            player.openGui(ElreNor.instance, gui, world,
                    pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    // 拆掉时把台上的焦点掉出来
    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.func_175625_s(pos);
        // The focus is dropped before calling super, which removes the tile entity of a block that
        // has one, so the tile must still be read here.
        if (tile instanceof TileMagicTable) {
            InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                    ((TileMagicTable) tile).getFocus());
        }
        super.func_180663_b(world, pos, state);
    }
}
