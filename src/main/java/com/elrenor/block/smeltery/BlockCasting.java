/*
 * Block for either a casting table or a casting basin, chosen by the constructor flag, that owns a
 * TileCasting with an item inventory. Main-hand clicks follow a fixed order of steps. A finished
 * result is taken out first. While fluid is present, nothing else happens. Otherwise the placed
 * cast is taken back, or, on a table only, one cast from the held stack is placed. Breaking the
 * block spills every inventory slot before the parent handling runs.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;
import com.elrenor.smeltery.SmelteryRecipes;
import com.elrenor.tile.TileCasting;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemHandlerHelper;

public class BlockCasting extends Block {
    /**
     * Set once. It selects the registry name, is passed to the tile, and decides whether casts may
     * be placed.
     */
    public final boolean basin;

    public BlockCasting(boolean basin) {
        super(Material.field_151576_e);
        this.basin = basin;
        String name = basin ? "casting_basin" : "casting_table";
        setRegistryName(new ResourceLocation("elrenor", name));
        func_149663_c("elrenor." + name);
        func_149711_c(2.5f);
        func_149752_b(10f);
        func_149672_a(SoundType.field_185851_d);
        setHarvestLevel("pickaxe", 0);
        func_149647_a(ElreNor.TAB_BLOCKS);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        if (hand != EnumHand.MAIN_HAND) return false;
        TileEntity tile = world.func_175625_s(pos);
        // Without a TileCasting there is nothing to act on, so the click returns false and is not
        // consumed.
        if (!(tile instanceof TileCasting)) return false;
        // When field_72995_K is set, the click is reported as handled but the inventory is left
        // alone. Only the other branch changes slots and calls sync.
        if (world.field_72995_K) return true;

        TileCasting casting = (TileCasting) tile;
        ItemStack held = player.func_184586_b(hand);
        // slot 1 holds the cast result, slot 0 the cast placed on the table
        if (!casting.inventory.getStackInSlot(1).func_190926_b()) {
            // Output has priority: a finished result is handed over even while a cast still sits
            // in slot 0, and all of slot 1 goes to the player in one call.
            ItemHandlerHelper.giveItemToPlayer(player,
                    casting.inventory.extractItem(1, 64, false));
            // Each branch that changes the inventory calls sync before returning.
            casting.sync();
            return true;
        }
        // While fluid is present, the cast can be neither removed nor placed, yet the click is
        // still consumed.
        if (casting.hasFluid()) return true;
        if (!casting.inventory.getStackInSlot(0).func_190926_b()) {
            ItemHandlerHelper.giveItemToPlayer(player,
                    casting.inventory.extractItem(0, 64, false));
            casting.sync();
            return true;
        }
        // Only a table accepts a cast, and only from a non-empty held stack that SmelteryRecipes
        // accepts as a table base. A basin, or any other item, falls through to false.
        if (!basin && !held.func_190926_b() && SmelteryRecipes.isTableBase(held)) {
            ItemStack one = held.func_77979_a(1);
            // setStackInSlot replaces slot 0 outright. Slot 0 is empty here, because the branch
            // above returns whenever it is not.
            casting.inventory.setStackInSlot(0, one);
            casting.sync();
            return true;
        }
        return false;
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity tile = world.func_175625_s(pos);
        if (tile instanceof TileCasting) {
            TileCasting casting = (TileCasting) tile;
            for (int i = 0; i < casting.inventory.getSlots(); i++) {
                // Each slot that getSlots reports is dropped at the block's coordinates.
                InventoryHelper.func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(),
                        casting.inventory.getStackInSlot(i));
            }
        }
        // The parent call comes last, so the tile can still be read while its items are dropped.
        super.func_180663_b(world, pos, state);
    }

    @Override
    public boolean hasTileEntity(IBlockState state) { return true; }

    /**
     * The basin flag is passed to the tile so it matches this block's variant.
     */
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) { return new TileCasting(basin); }

    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    @Override
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
        // The bottom face is the only face reported as SOLID.
        return face == EnumFacing.DOWN ? BlockFaceShape.SOLID : BlockFaceShape.UNDEFINED;
    }
}
