// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.creativetab;

import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import java.util.Arrays;

public abstract class CreativeTabs {
    public static CreativeTabs[] field_78032_a = new CreativeTabs[12];
    public static final CreativeTabs field_78030_b = simple(0, "buildingBlocks", () -> new ItemStack(Blocks.field_150336_V));
    public static final CreativeTabs field_78031_c = simple(1, "decorations", () -> new ItemStack(Blocks.field_150398_cm, 1, 5));
    public static final CreativeTabs field_78028_d = simple(2, "redstone", () -> new ItemStack(Items.field_151137_ax));
    public static final CreativeTabs field_78029_e = simple(3, "transportation", () -> new ItemStack(Items.field_151141_av));
    public static final CreativeTabs field_78026_f = simple(6, "misc", () -> new ItemStack(Items.field_151129_at));
    /**
     * None of these tabs sets a background, scrollbar, title or enchantment types; vanilla gives
     * search and inventory their own backgrounds, hides inventory's scrollbar and title, and gives
     * tools and combat enchantment types.
     */
    public static final CreativeTabs field_78027_g = simple(5, "search", () -> new ItemStack(Items.field_151111_aL));
    public static final CreativeTabs field_78039_h = simple(7, "food", () -> new ItemStack(Items.field_151034_e));
    public static final CreativeTabs field_78040_i = simple(8, "tools", () -> new ItemStack(Items.field_151036_c));
    public static final CreativeTabs field_78037_j = simple(9, "combat", () -> new ItemStack(Items.field_151043_k));
    public static final CreativeTabs field_78038_k = simple(10, "brewing", () -> new ItemStack(Items.field_151069_bo));
    public static final CreativeTabs field_78035_l = field_78026_f;
    public static final CreativeTabs field_192395_m = simple(4, "hotbar", () -> new ItemStack(Blocks.field_150342_X));
    public static final CreativeTabs field_78036_m = simple(11, "inventory", () -> new ItemStack(Blocks.field_150486_ae));

    private final int field_78033_n;
    private final String field_78034_o;
    private String field_78043_p = "items.png";
    private boolean field_78042_q = true;
    private boolean field_78041_r = true;
    private EnumEnchantmentType[] field_111230_s = new EnumEnchantmentType[0];
    private ItemStack field_151245_t = ItemStack.field_190927_a;

    public CreativeTabs(String label) { this(getNextID(), label); }

    public CreativeTabs(int index, String label) {
        if (index >= field_78032_a.length) field_78032_a = Arrays.copyOf(field_78032_a, index + 1);
        this.field_78033_n = index;
        this.field_78034_o = label;
        field_78032_a[index] = this;
    }

    public static int getNextID() {
        // Reuses the first empty slot; Forge always returns the array length, so each new tab
        // extends the array.
        for (int i = 0; i < field_78032_a.length; i++) if (field_78032_a[i] == null) return i;
        return field_78032_a.length;
    }

    private static CreativeTabs simple(int index, String label, java.util.function.Supplier<ItemStack> icon) {
        return new CreativeTabs(index, label) {
            @Override public ItemStack func_78016_d() { return icon.get(); }
        };
    }

    public int func_78021_a() { return field_78033_n; }
    public String func_78013_b() { return field_78034_o; }
    public String func_78024_c() { return "itemGroup." + func_78013_b(); }
    public ItemStack func_151244_d() {
        if (field_151245_t.func_190926_b()) field_151245_t = func_78016_d();
        return field_151245_t;
    }
    public abstract ItemStack func_78016_d();
    public String func_78015_f() { return field_78043_p; }
    public CreativeTabs func_78025_a(String texture) { field_78043_p = texture; return this; }
    public boolean func_78019_g() { return field_78041_r; }
    public CreativeTabs func_78014_h() { field_78041_r = false; return this; }
    public boolean func_78017_i() { return field_78042_q; }
    public CreativeTabs func_78022_j() { field_78042_q = false; return this; }
    public EnumEnchantmentType[] func_111225_m() { return field_111230_s; }
    public CreativeTabs func_111229_a(EnumEnchantmentType... types) { field_111230_s = types; return this; }
    public boolean func_111226_a(EnumEnchantmentType type) {
        for (EnumEnchantmentType t : field_111230_s) if (t == type) return true;
        return false;
    }

    /** Every registered item's entries for this tab, as vanilla's displayAllRelevantItems. */
    public void func_78018_a(NonNullList<ItemStack> items) {
        for (Item item : ForgeRegistries.ITEMS) item.func_150895_a(this, items);
    }

    public boolean hasSearchBar() { return field_78033_n == field_78027_g.field_78033_n; }
    public int getLabelColor() { return 4210752; }
}
