package com.elrenor.forms;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Public API for integration with other mods. */
public final class FormsApi {

    private FormsApi() {}

    /** Whether an item counts as silver. */
    public static boolean silver(ItemStack s) { return Werewolf.silver(s); }

    /** Whether the world satisfies a Form Altar condition. */
    public static boolean condition(World w, int cond) { return BlockFormAltar.ok(w, cond); }
}
