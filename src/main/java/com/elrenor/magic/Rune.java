/*
 * Defines the rune types, each with a lowercase id used in recipe and translation keys and a color
 * int. Static helpers keep a stack's runes as an int array of ordinals under the "Runes" tag. add
 * appends, removeLast pops the newest entry, and has and count scan the array, so the array is in
 * insertion order and one rune may appear twice.
 */
package com.elrenor.magic;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Runes that can be socketed into an item; up to {@link #SLOTS} per stack,
 * stored as ordinals in the "Runes" tag.
 */
public enum Rune {
    MANA("mana", 0x4A8CFF),
    EFFICIENCY("efficiency", 0x5AD07A),
    ECHO("echo", 0xB070F0),
    POWER("power", 0xF04A3A),
    HASTE("haste", 0xF2D040),
    REACH("reach", 0x5FD8F0),
    SIPHON("siphon", 0xA01838),
    WARD("ward", 0xF0F0FF),
    FLOW("flow", 0x3AA0E0),
    FOCUS("focus", 0xC080FF),
    FURY("fury", 0xE03020),
    CRITICAL("critical", 0xFF9030),
    VAMPIRE("vampire", 0xB01040),
    FLAME("flame", 0xFF6A1A),
    FROST("frost", 0x9AD8FF),
    THUNDER("thunder", 0xE8E060),
    VENOM("venom", 0x7CD040),
    REAPER("reaper", 0x8A8A9A),
    BULWARK("bulwark", 0xA8A8B8),
    THORNS("thorns", 0x4A9A3A),
    VIGOR("vigor", 0xFF5A7A),
    REGEN("regen", 0x3DBE7A),
    STEADY("steady", 0x7C93B8),
    DODGE("dodge", 0xD0F0E0),
    SWIFT("swift", 0x40E0C0),
    DIG("dig", 0xC89060),
    FORTUNE("fortune", 0x30D070),
    WISDOM("wisdom", 0x2848B8),
    REPAIR("repair", 0xD8D29A),
    LIGHT("light", 0xFFE070);

    /**
     * With 2 slots, a third add on a stack already holding two runes returns false and leaves the
     * tag unchanged.
     */
    public static final int SLOTS = 2;

    public final String id;
    public final int color;

    Rune(String id, int color) { this.id = id; this.color = color; }

    public String nameKey() { return "rune.elrenor." + id + ".name"; }
    public String descKey() { return "rune.elrenor." + id + ".desc"; }

    /**
     * Out-of-range values are clamped: -3 yields MANA, and 45 yields LIGHT, the last of the thirty
     * constants.
     */
    public static Rune byMeta(int meta) {
        Rune[] v = values();
        return v[Math.max(0, Math.min(v.length - 1, meta))];
    }

    /* --- helpers for the rune list stored on a stack --- */

    public static int[] of(ItemStack stack) {
        // A stack without a tag gets a new empty array, and no tag is created; only add and
        // removeLast write one.
        return stack.func_77942_o() ? stack.func_77978_p().func_74759_k("Runes") : new int[0];
    }

    public static boolean has(ItemStack stack, Rune r) {
        for (int i : of(stack)) if (i == r.ordinal()) return true;
        return false;
    }

    public static int count(ItemStack stack, Rune r) {
        int n = 0;
        for (int i : of(stack)) if (i == r.ordinal()) n++;
        return n;
    }

    /** @return false when all {@link #SLOTS} rune slots are filled */
    public static boolean add(ItemStack stack, Rune r) {
        int[] a = of(stack);
        // For example, {} becomes {r} and {MANA} becomes {MANA, r}; at two entries the add is
        // refused.
        if (a.length >= SLOTS) return false;
        int[] b = new int[a.length + 1];
        System.arraycopy(a, 0, b, 0, a.length);
        b[a.length] = r.ordinal();
        // tag() first creates a compound if the stack has none, and the whole array is then
        // replaced.
        tag(stack).func_74783_a("Runes", b);
        return true;
    }

    /** @return the removed rune or null when empty */
    public static Rune removeLast(ItemStack stack) {
        int[] a = of(stack);
        if (a.length == 0) return null;
        // Copies all but the last entry: {FLAME, FROST} becomes {FLAME} and FROST is returned. The
        // returned value goes through byMeta, so an out-of-range stored ordinal comes back
        // clamped.
        int[] b = new int[a.length - 1];
        System.arraycopy(a, 0, b, 0, b.length);
        tag(stack).func_74783_a("Runes", b);
        return byMeta(a[a.length - 1]);
    }

    private static NBTTagCompound tag(ItemStack s) {
        if (!s.func_77942_o()) s.func_77982_d(new NBTTagCompound());
        return s.func_77978_p();
    }
}
