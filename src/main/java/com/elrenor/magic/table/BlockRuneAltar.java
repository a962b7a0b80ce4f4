/*
 * Magic table block variant registered as rune_altar, opening the rune altar GUI instead.
 */
package com.elrenor.magic.table;

import com.elrenor.gui.GuiHandler;

/**
 * 符文祭坛：与魔导台共用 {@link TileMagicTable}，右键打开符文镶嵌界面。
 */
public class BlockRuneAltar extends BlockMagicTable {

    public BlockRuneAltar() {
        super("rune_altar", GuiHandler.RUNE_ALTAR);
    }
}
