/*
 * A TileWorkTable subclass that only passes 3 to its superclass constructor.
 */
package com.elrenor.tile;

public class TileAssemblyTable extends TileWorkTable {
    public TileAssemblyTable() { super(3); }
}
