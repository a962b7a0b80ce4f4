/*
 * Single-variant storage block registered as "block_" plus its id. Its material and sound follow
 * the gem flag, and it counts as a beacon base.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockStorageSingle extends Block {
    public final String id;
    public final int color;

    public BlockStorageSingle(String id, int color, boolean gem) {
        // When gem is set, the material is field_151576_e, and otherwise field_151573_f. The sound
        // choice below follows the same flag.
        super(gem ? Material.field_151576_e : Material.field_151573_f);
        this.id = id;
        this.color = color;
        String name = "block_" + id;
        setRegistryName(new ResourceLocation("elrenor", name));
        func_149663_c("elrenor." + name);
        func_149711_c(5f);
        func_149752_b(10f);
        func_149672_a(gem ? SoundType.field_185851_d : SoundType.field_185852_e);
        setHarvestLevel("pickaxe", 1);
        func_149647_a(ElreNor.TAB_MATERIALS);
    }

    @Override
    public boolean isBeaconBase(IBlockAccess world, BlockPos pos, BlockPos beacon) { return true; }
}
