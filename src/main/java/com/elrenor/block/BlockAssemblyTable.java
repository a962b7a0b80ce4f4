/*
 * Work-table block named "assembly_table" that reports GUI id 1 and creates a TileAssemblyTable.
 */
package com.elrenor.block;

import com.elrenor.tile.TileAssemblyTable;
import com.elrenor.tile.TileWorkTable;

public class BlockAssemblyTable extends BlockWorkTable {

    public BlockAssemblyTable() {
        super("assembly_table");
    }

    @Override
    protected int getGuiId() {
        // This differs from the part table, which returns 0.
        return 1;
    }

    @Override
    protected TileWorkTable createTable() {
        return new TileAssemblyTable();
    }
}
