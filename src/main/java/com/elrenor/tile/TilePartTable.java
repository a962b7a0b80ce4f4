/*
 * A TileWorkTable subclass that only passes 1 to its superclass constructor.
 */
package com.elrenor.tile;

public class TilePartTable extends TileWorkTable {
    public TilePartTable() { super(1); }
}
