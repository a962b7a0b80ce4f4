package com.elrenor.item;

import com.elrenor.ElreNor;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/** Plain item with no behaviour of its own, listed in the materials tab. */
public class ItemSimple extends Item {

    public ItemSimple(String name) {
        // Registry id and key both come from name: "ingot" gives elrenor:ingot and elrenor.ingot.
        setRegistryName(new ResourceLocation("elrenor", name));
        func_77655_b("elrenor." + name);
        func_77637_a(ElreNor.TAB_MATERIALS);
    }
}
