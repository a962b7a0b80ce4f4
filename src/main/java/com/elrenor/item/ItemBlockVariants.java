package com.elrenor.item;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.translation.I18n;

/** Block item with one variant per metadata, named after its material. */
public class ItemBlockVariants extends ItemBlock {

    private final String[] variants;     // variant names; only the count is used here
    private final String[] materialKeys; // lang keys of the material names

    public ItemBlockVariants(Block block, String[] variants, String[] materialKeys) {
        super(block);
        this.variants = variants;
        this.materialKeys = materialKeys;
        func_77627_a(true);
        func_77656_e(0);
        setRegistryName(block.getRegistryName());
    }

    /**
     * The placed block metadata equals the item damage.
     */
    @Override
    public int func_77647_b(int damage) { return damage; }

    @Override
    public String func_77653_i(ItemStack stack) {
        // Clamps meta into range. With 4 variants, meta 7 reads as 3 and -1 reads as 0.
        // materialKeys needs at least variants.length entries.
        int meta = Math.max(0, Math.min(variants.length - 1, stack.func_77960_j()));
        String material = I18n.func_74838_a(materialKeys[meta]);
        // The block's name key takes the material name as its argument.
        return I18n.func_74837_a(field_150939_a.func_149739_a() + ".name", material).trim();
    }
}
