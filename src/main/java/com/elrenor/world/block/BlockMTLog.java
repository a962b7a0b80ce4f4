/*
 * A log block whose axis property field_176299_a is kept in bits 2 and 3 of metadata, with bits 0
 * and 1 unused. The constructor sets the default axis to Y, which is also what metadata with both
 * of those bits clear decodes to.
 */
package com.elrenor.world.block;

import net.minecraft.block.BlockLog;
import net.minecraft.block.SoundType;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;

public class BlockMTLog extends BlockLog {

    public BlockMTLog() {
        this.func_149672_a(SoundType.field_185848_a);
        this.func_149711_c(2.0F);
        this.setHarvestLevel("axe", 0);
        this.func_180632_j(field_176227_L.func_177621_b().func_177226_a(
            field_176299_a, BlockLog.EnumAxis.Y));
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        // The container declares only the axis property, so no other value needs room in metadata.
        return new BlockStateContainer(this, new IProperty[] { field_176299_a });
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Masking with 12 drops bits 0 and 1: meta 5 (0101b) becomes 4 and decodes to X, and meta
        // 14 (1110b) becomes 12 and decodes to NONE.
        switch(meta & 12) { // 1100b
        case 4:
            return func_176223_P().func_177226_a(field_176299_a, BlockLog.EnumAxis.X);
        case 8:
            return func_176223_P().func_177226_a(field_176299_a, BlockLog.EnumAxis.Z);
        case 12:
            return func_176223_P().func_177226_a(field_176299_a, BlockLog.EnumAxis.NONE);
        default:
            return func_176223_P().func_177226_a(field_176299_a, BlockLog.EnumAxis.Y);
        }
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // This is the inverse of func_176203_a: X gives 4, Z gives 8, NONE gives 12, and Y falls
        // to the default 0, so every axis reads back unchanged.
        switch((BlockLog.EnumAxis)state.func_177229_b(field_176299_a)) {
        case X:
            return 4;
        case Z:
            return 8;
        case NONE:
            return 12;
        default:
            return 0;
        }
    }
}
