/*
 * Creates the mod's items as static constants when the class loads. These are the shared ingot,
 * nugget, cast, gem and smeltery materials, the magic items, and one item per tool part, tool and
 * armor type, kept in EnumMaps. Two static blocks fill the maps after the field initializers above
 * them. The part, tool and armor methods are typed lookups into those maps.
 */
package com.elrenor.registry;

import com.elrenor.ElreNor;
import com.elrenor.armor.ArmorType;
import com.elrenor.item.ItemCast;
import com.elrenor.item.ItemGem;
import com.elrenor.item.ItemMetal;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemSimple;
import com.elrenor.item.ItemTinkerRanged;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.item.ItemToolPart;
import com.elrenor.magic.CatalystType;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.ItemEssence;
import com.elrenor.magic.ItemFocus;
import com.elrenor.magic.ItemRune;
import com.elrenor.magic.ItemSpellScroll;
import com.elrenor.necro.SoulBook;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolType;

import java.util.EnumMap;
import java.util.Map;

public final class ModItems {
    /** One tool-part item per part type. */
    public static final Map<PartType, ItemToolPart> PARTS = new EnumMap<>(PartType.class);

    /** One tool item per tool type. */
    public static final Map<ToolType, ItemTinkerTool> TOOLS = new EnumMap<>(ToolType.class);

    /** One modular armor piece per armor type. */
    public static final Map<ArmorType, ItemModularArmor> ARMORS = new EnumMap<>(ArmorType.class);

    /** All metals share one ingot item and one nugget item. */
    public static final ItemMetal INGOT = new ItemMetal("ingot");
    public static final ItemMetal NUGGET = new ItemMetal("nugget");

    public static final ItemCast CAST = new ItemCast();
    public static final ItemGem GEM = new ItemGem();

    /** Smeltery crafting materials. */
    public static final ItemSimple GROUT = new ItemSimple("grout");
    public static final ItemSimple SMELTERY_BRICK = new ItemSimple("smeltery_brick");

    // magic items
    public static final Map<CatalystType, ItemCatalyst> CATALYSTS =
            new EnumMap<>(CatalystType.class);
    public static final ItemFocus FOCUS = new ItemFocus();
    public static final ItemSpellScroll SCROLL = new ItemSpellScroll();
    public static final ItemRune RUNE = new ItemRune();
    public static final ItemEssence ESSENCE = new ItemEssence();
    /**
     * func_77637_a is called with ElreNor.TAB_MAGIC and its result is cast back to ItemSimple. The
     * cast holds only if that call returns the same item.
     */
    public static final ItemSimple FOCUS_CAST = (ItemSimple) new ItemSimple("focus_cast")
            .func_77637_a(ElreNor.TAB_MAGIC);

    static {
        // LUNAR_SCEPTER gets no catalyst item; the necro tome is the SoulBook item.
        for (CatalystType c : CatalystType.values()) {
            // Because LUNAR_SCEPTER is skipped it has no key, so CATALYSTS.get returns null for
            // it.
            if (c != CatalystType.LUNAR_SCEPTER) {
                // The map's value type means SoulBook.BOOK must be an ItemCatalyst. Every other
                // type gets its own new ItemCatalyst.
                CATALYSTS.put(c, c == CatalystType.TOME_NECRO ? SoulBook.BOOK : new ItemCatalyst(c));
            }
        }
    }

    static {
        // Every PartType, ToolType and ArmorType gets an entry, so the lookups below return null
        // only for a null key.
        for (PartType type : PartType.values()) {
            PARTS.put(type, new ItemToolPart(type));
        }
        for (ToolType type : ToolType.values()) {
            // Ranged types get ItemTinkerRanged, stored under the ItemTinkerTool value type, so
            // tool() hands it back with that static type.
            TOOLS.put(type, type.isRanged() ? new ItemTinkerRanged(type) : new ItemTinkerTool(type));
        }
        for (ArmorType type : ArmorType.values()) {
            ARMORS.put(type, new ItemModularArmor(type));
        }
    }

    public static ItemToolPart part(PartType type) {
        return PARTS.get(type);
    }

    public static ItemModularArmor armor(ArmorType type) {
        return ARMORS.get(type);
    }

    public static ItemTinkerTool tool(ToolType type) {
        return TOOLS.get(type);
    }

    private ModItems() {}
}
