/*
 * Work-table block named "part_table" that reports GUI id 0 and creates a TilePartTable.
 */
package com.elrenor.block;

import com.elrenor.tile.TilePartTable;
import com.elrenor.tile.TileWorkTable;

public class BlockPartTable extends BlockWorkTable {

    public BlockPartTable() {
        super("part_table");
    }

    @Override
    protected int getGuiId() {
        // The assembly table returns 1 instead.
        return 0;
    }

    @Override
    protected TileWorkTable createTable() {
        return new TilePartTable();
    }
}
