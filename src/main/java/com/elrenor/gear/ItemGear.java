/*
 * Abstract base item for gear that carries up to three part materials in its stack data, read back
 * through GearStats by the item's GearType. The display name is built from the first material, and
 * the tooltip lists each present part, then the subclass hook, then traits with roman levels.
 * Trait descriptions show only while shift is held. The creative tab offers one stack per
 * registered material in the first part, with fixed defaults for the other parts.
 */
package com.elrenor.gear;

import com.elrenor.ElreNor;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public abstract class ItemGear extends Item {

    protected final GearType type;

    public ItemGear(GearType type) {
        this.type = type;
        // Registry and translation names both come from the type name, so each GearType must map
        // to one item.
        setRegistryName(new ResourceLocation("elrenor", "gear_" + type.name));
        func_77655_b("elrenor.gear_" + type.name);
        func_77625_d(1);
        func_77637_a(ElreNor.TAB_ARMOR);
    }

    public GearType getType() {
        return type;
    }

    public GearStats stats(ItemStack stack) {
        return GearStats.from(stack, type);
    }

    // ---------------- presentation ----------------

    @Override
    public String func_77653_i(ItemStack stack) {
        GearStats s = stats(stack);
        String handle = I18n.func_74838_a(s.materials[0].translationKey());
        // The first material's localized name fills the name pattern, and trim removes spaces left
        // when the pattern puts it at an edge.
        return I18n.func_74837_a(func_77658_a() + ".name", handle).trim();
    }

    /** Hook for subclasses. */
    protected void extraInfo(ItemStack stack, GearStats stats, List<String> tip) {
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tip, ITooltipFlag flagIn) {
        GearStats s = stats(stack);

        for (int i = 0; i < 3; i++) {
            // Parts the type lacks are null and skipped, so materials at those indexes are never
            // read.
            if (type.parts[i] == null) continue;
            MaterialDef m = s.materials[i];
            tip.add(TextFormatting.GRAY + I18n.func_74838_a("partname.elrenor." + type.parts[i].name)
                    + ": " + m.textColor + I18n.func_74838_a(m.translationKey()));
        }

        extraInfo(stack, s, tip);

        boolean shift = GuiScreen.func_146272_n();
        for (Map.Entry<ArmorTrait, Integer> e : s.traits.entrySet()) {
            // Trait colour comes from the first material whose trait matches, falling back to part
            // 0.
            MaterialDef src = s.materials[0];
            for (MaterialDef m : s.materials)
                if (m != null && ArmorTrait.of(m) == e.getKey()) {
                    src = m;
                    break;
                }
            String name = I18n.func_74838_a(e.getKey().nameKey());
            tip.add(src.textColor + "- " + name + " " + roman(e.getValue()));
            if (shift)
                tip.add(TextFormatting.DARK_GRAY + "   " + I18n.func_74838_a(e.getKey().descKey()));
        }

        tip.add(TextFormatting.DARK_AQUA + I18n.func_74838_a(
                type.shield ? "tooltip.elrenor.gear_shield"
                        : type.instrument() ? "tooltip.elrenor.gear_instrument"
                        : type.classGear() ? "tooltip.elrenor.gear_class" : "tooltip.elrenor.gear_accessory"));
        if (!shift)
            tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.shift"));
    }

    /**
     * Levels 0 to 6 map to "" through "VI"; anything else, negative included, prints as digits.
     */
    static String roman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI"};
        return n >= 0 && n < r.length ? r[n] : String.valueOf(n);
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        for (MaterialDef m : Materials.all()) {
            ItemStack s = new ItemStack(this);
            MaterialDef[] mats = new MaterialDef[3];
            for (int i = 0; i < 3; i++) {
                if (type.parts[i] == null) continue;
                // Part 0 takes the listed material. Instruments use wood then gold, belts use
                // leather in every other part, amulets use gold in part 2, and all else uses iron.
                mats[i] = (i == 0) ? m
                        : type.instrument()
                        ? (i == 1 ? Materials.WOOD : Materials.GOLD)
                        : type == GearType.BELT ? Materials.byId("leather")
                        : (i == 2 && type == GearType.AMULET) ? Materials.GOLD : Materials.IRON;
            }
            GearStats.write(s, mats);
            items.add(s);
        }
    }
}
