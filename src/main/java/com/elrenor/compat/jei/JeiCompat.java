/*
 * Tells JEI how the mod's recipes and items are shown. The first method registers six recipe
 * categories: three table layouts built from MTCategory and three from FluidRecipes. The second
 * method runs after the first. It adds recipes under the same uid strings, ties catalyst blocks to
 * those uids and attaches info pages to many items. The table recipes are built by walking every
 * material for each part, tool, armor, gear and boss-weapon type. Each material adds one entry to
 * parallel lists, so entry k of every slot list and of the result list belongs to the same
 * material.
 */
package com.elrenor.compat.jei;

import com.elrenor.alchemy.Alchemy;
import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorType;
import com.elrenor.citadel.CitadelReg;
import com.elrenor.citadel.GuardianArmor;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.home.HomeReg;
import com.elrenor.legend.ItemLegendary;
import com.elrenor.legend.Legendary;
import com.elrenor.magic.ItemArcaneUpgrade;
import com.elrenor.magic.RecipeCatalyst;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.mob.ItemBossSummon;
import com.elrenor.mob.ItemEldenRelic;
import com.elrenor.mob.Mobs;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.relic.Relics;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;
import com.elrenor.unique.BossWeapon;
import com.elrenor.unique.ItemBossDrop;
import com.elrenor.unique.ItemBossWeapon;
import com.elrenor.unique.Unique;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

/** JEI integration: recipe categories for the mod's tables, smeltery and cauldron, plus info pages. */
@JEIPlugin
public class JeiCompat implements IModPlugin {

    /**
     * These uids link each category to the recipes and catalysts added under it, so the same
     * constant is used in both methods. MTCategory also derives its title key from the uid, so
     * PARTS gives "jei.elrenor.part_table".
     */
    static final String PARTS = "elrenor.part_table";
    static final String ASSEMBLY = "elrenor.assembly_table";
    static final String CASTING = "elrenor.casting";

    @Override
    public void registerCategories(IRecipeCategoryRegistration reg) {
        // The int given to each MTCategory is its slot count: 1 for the part table, 3 for assembly
        // and 2 for casting (cast plus material). It must cover the inputs of the recipes built
        // for that uid.
        IGuiHelper gui = reg.getJeiHelpers().getGuiHelper();
        reg.addRecipeCategories(
                new MTCategory(gui, PARTS, 1, new ItemStack(ModBlocks.PART_TABLE)),
                new MTCategory(gui, ASSEMBLY, 3, new ItemStack(ModBlocks.ASSEMBLY_TABLE)),
                new MTCategory(gui, CASTING, 2, new ItemStack(ModBlocks.CASTING_TABLE)),
                new FluidRecipes.AlloyCategory(gui, new ItemStack(ModBlocks.SMELTERY_CONTROLLER)),
                new FluidRecipes.MeltCategory(gui, new ItemStack(ModBlocks.SMELTERY_CONTROLLER)),
                new FluidRecipes.AlchCategory(gui, new ItemStack(Alchemy.CAULDRON_ITEM)));
    }

    /**
     * Recipes are added under string uids, and each must equal the getUid of a category registered
     * above. The literal "elrenor.alloy", "elrenor.melting" and "elrenor.alchemy" strings
     * therefore have to match the uids of the FluidRecipes categories.
     */
    @Override
    public void register(IModRegistry reg) {
        // Catalyst recipes show in the crafting category through their own wrapper
        reg.handleRecipes(RecipeCatalyst.class, CatalystRecipeWrapper::new,
                "minecraft.crafting");
        reg.addRecipes(partRecipes(), PARTS);
        reg.addRecipes(assemblyRecipes(), ASSEMBLY);
        reg.addRecipes(castingRecipes(), CASTING);
        reg.addRecipeCatalyst(new ItemStack(ModBlocks.PART_TABLE), PARTS);
        reg.addRecipeCatalyst(new ItemStack(ModBlocks.ASSEMBLY_TABLE), ASSEMBLY);
        reg.addRecipeCatalyst(new ItemStack(ModBlocks.CASTING_TABLE), CASTING);
        // The smeltery controller is also a catalyst for casting, so casting recipes appear from
        // the controller as well as from the casting table.
        reg.addRecipeCatalyst(new ItemStack(ModBlocks.SMELTERY_CONTROLLER), CASTING);

        // Recipes for the three fluid categories come from FluidRecipes, and the smeltery
        // controller and cauldron are set as their catalysts below.
        reg.addRecipes(FluidRecipes.alloys(), "elrenor.alloy");
        reg.addRecipes(FluidRecipes.melting(), "elrenor.melting");
        reg.addRecipes(FluidRecipes.alchemy(), "elrenor.alchemy");
        reg.addRecipeCatalyst(new ItemStack(ModBlocks.SMELTERY_CONTROLLER),
                "elrenor.alloy", "elrenor.melting");
        reg.addRecipeCatalyst(new ItemStack(Alchemy.CAULDRON_ITEM), "elrenor.alchemy");

        // Info pages
        info(reg, new ItemStack(com.elrenor.guide.Guide.BOOK), "jei.elrenor.info.guide");
        info(reg, new ItemStack(ModBlocks.SMELTERY_CONTROLLER), "jei.elrenor.info.smeltery");
        info(reg, new ItemStack(ModBlocks.MAGIC_TABLE), "jei.elrenor.info.magic_table");
        info(reg, new ItemStack(ModBlocks.RUNE_ALTAR), "jei.elrenor.info.rune_altar");
        info(reg, new ItemStack(com.elrenor.seal.ProfaneSeal.ALTAR), "jei.elrenor.info.profane_altar");
        // One page per trophy metadata value, 0 up to TROPHY_MOBS.length - 1, all sharing the
        // boss_trophy text.
        for (int m = 0; m < HomeReg.TROPHY_MOBS.length; m++)
            info(reg, new ItemStack(HomeReg.TROPHY, 1, m), "jei.elrenor.info.boss_trophy");
        info(reg, new ItemStack(HomeReg.WARDROBE), "jei.elrenor.info.wardrobe");
        info(reg, new ItemStack(HomeReg.MIRROR), "jei.elrenor.info.wardrobe");
        // furniture info per wood variant, except the table
        for (Block b : HomeReg.WOODEN) for (int m = 0; m < 4; m++) {
            if (b != HomeReg.TABLE) info(reg, new ItemStack(b, 1, m), "jei.elrenor.info.furniture");
        }
        info(reg, new ItemStack(HomeReg.RACK), "jei.elrenor.info.display");
        info(reg, new ItemStack(HomeReg.CASE), "jei.elrenor.info.display");
        info(reg, new ItemStack(HomeReg.PEDESTAL), "jei.elrenor.info.boss_trophy");
        // Citadel
        info(reg, new ItemStack(CitadelReg.COMPASS), "jei.elrenor.info.citadel_compass");
        info(reg, new ItemStack(CitadelReg.FRAGMENT), "jei.elrenor.info.tri_fragment");
        info(reg, new ItemStack(com.elrenor.events.WorldEvents.METEOR), "jei.elrenor.info.meteor_rock");
        for (net.minecraft.item.Item a : com.elrenor.mount.MountReg.ARMORS)
            info(reg, new ItemStack(a), "jei.elrenor.info.mount_armor");
        info(reg, new ItemStack(com.elrenor.mount.MountReg.EGG), "jei.elrenor.info.drake_egg");
        info(reg, new ItemStack(CitadelReg.TRI_FORGE), "jei.elrenor.info.tri_forge");
        for (net.minecraft.item.Item a : GuardianArmor.ALL)
            info(reg, new ItemStack(a), "jei.elrenor.info.guardian_armor");
        info(reg, new ItemStack(CitadelReg.PEDESTAL), "jei.elrenor.info.relic_pedestal");
        info(reg, new ItemStack(CitadelReg.ALTAR), "jei.elrenor.info.citadel_altar");
        // Sigil pages use metadata 0 to 3 with one shared key.
        for (int m = 0; m < 4; m++)
            info(reg, new ItemStack(CitadelReg.SIGIL, 1, m), "jei.elrenor.info.guardian_sigil");
        info(reg, new ItemStack(Legendary.ITEMS.get(Legendary.Kind.GHANORK_TRIAD)),
                "jei.elrenor.info.legend_ghanork_triad");
        // Six citadel building blocks share a single info key.
        for (net.minecraft.block.Block b : new net.minecraft.block.Block[]{CitadelReg.BRICKS,
                CitadelReg.RUNE, CitadelReg.PILLAR, CitadelReg.TILES, CitadelReg.SEAL_GATE,
                CitadelReg.SEAL_KEEP})
            info(reg, new ItemStack(b), "jei.elrenor.info.citadel_blocks");
        info(reg, new ItemStack(com.elrenor.seal.ProfaneSeal.CHALICE),
                "jei.elrenor.info.profane_chalice");
        info(reg, new ItemStack(ItemArcaneUpgrade.ITEM, 1, 0), "jei.elrenor.info.arcane_page");
        info(reg, new ItemStack(ItemArcaneUpgrade.ITEM, 1, 1), "jei.elrenor.info.arcane_socket");
        info(reg, new ItemStack(com.elrenor.alchemy.Alchemy.CAULDRON_ITEM),
                "jei.elrenor.info.cauldron");
        info(reg, new ItemStack(com.elrenor.dim.Dims.CELESTIAL_PORTAL_ITEM),
                "jei.elrenor.info.celestial_portal");
        info(reg, new ItemStack(com.elrenor.dim.Dims.ECLIPSE_PORTAL_ITEM),
                "jei.elrenor.info.eclipse_portal");
        // Both boss altar items get pages for metadata 0 to 3, each item under its own key.
        for (int m = 0; m < 4; m++)
            info(reg, new ItemStack(com.elrenor.dim.Dims.BOSS_ALTAR_ITEM, 1, m),
                    "jei.elrenor.info.boss_altar");
        for (int m = 0; m < 4; m++)
            info(reg, new ItemStack(com.elrenor.dim.Dims.BOSS_ALTAR2_ITEM, 1, m),
                    "jei.elrenor.info.boss_altar2");
        info(reg, new ItemStack(com.elrenor.dim.Dims.FROZEN_KEY), "jei.elrenor.info.frozen_key");
        info(reg, new ItemStack(com.elrenor.dim.Dims.STARFALL_KEY), "jei.elrenor.info.starfall_key");
        // Each echo gets its own key built from its index, so m = 2 gives soul(2) with
        // "jei.elrenor.info.echo_2".
        for (int m = 0; m < 4; m++) info(reg, ItemEldenRelic.soul(m), "jei.elrenor.info.echo_" + m);
        info(reg, ItemEldenRelic.rune(1), "jei.elrenor.info.ancient_rune");
        info(reg, new ItemStack(Legendary.SCEPTER), "jei.elrenor.info.lunar_scepter");
        // Summon items reuse their own tooltip key, so for NAMES[m] = "x" the page text is
        // "item.elrenor.x.tip".
        for (int m = 0; m < ItemBossSummon.NAMES.length; m++)
            info(reg, new ItemStack(Mobs.SUMMON, 1, m),
                    "item.elrenor." + ItemBossSummon.NAMES[m] + ".tip");

        // gear, unique weapons, boss drops and relics
        for (GearType t : GearType.values())
            info(reg, GearStats.sample(new ItemStack(Gear.item(t)), t),
                    t.shield ? "jei.elrenor.info.shield"
                            : t.instrument() ? "jei.elrenor.info.instrument"
                            : t.classGear() ? "jei.elrenor.info.class_" + t.name
                            : "jei.elrenor.info.accessory");
        // Each boss weapon gets the shared unique page, using the stack ItemBossWeapon.make builds
        // for it.
        for (BossWeapon w : BossWeapon.values())
            info(reg, ItemBossWeapon.make(w), "jei.elrenor.info.unique");
        for (int m = 0; m < ItemBossDrop.NAMES.length; m++)
            info(reg, Unique.drop(m), "jei.elrenor.info.boss_drop");
        for (net.minecraft.item.Item relic : Relics.ITEMS.values())
            info(reg, new ItemStack(relic), "jei.elrenor.info.relic");
        // mob drops: generic text plus the drop's own use text
        for (int m = 0; m < com.elrenor.mob.MobDrops.NAMES.length; m++)
            reg.addIngredientInfo(new ItemStack(com.elrenor.mob.MobDrops.DROP, 1, m), VanillaTypes.ITEM,
                    "jei.elrenor.info.mob_drop", "item.elrenor.mob_drop." + com.elrenor.mob.MobDrops.NAMES[m] + ".use");
        // Critter drops get the same page for metadata 0 to 16.
        for (int m = 0; m < 17; m++)
            info(reg, new ItemStack(com.elrenor.mob.neutral.Critters.DROP, 1, m), "jei.elrenor.info.critter_drop");
        info(reg, new ItemStack(com.elrenor.necro.SoulBook.BOOK), "jei.elrenor.info.soul_book");
        // legendaries: generic text plus ability and hit descriptions
        for (ItemLegendary l : Legendary.ITEMS.values())
            reg.addIngredientInfo(new ItemStack(l), VanillaTypes.ITEM,
                    "jei.elrenor.info.legendary", l.func_77658_a() + ".ability.desc", l.func_77658_a() + ".hit");
        // The remaining entries are single items with one key each.
        info(reg, new ItemStack(com.elrenor.lair.LairReg.ELIXIR), "jei.elrenor.info.purification_elixir");
        info(reg, new ItemStack(com.elrenor.lair.LairReg.DRACULA_HEART), "jei.elrenor.info.dracula_heart");
        info(reg, new ItemStack(com.elrenor.lair.LairReg.BLOOD_ALTAR), "jei.elrenor.info.blood_altar");
        info(reg, new ItemStack(com.elrenor.lair.LairReg.COFFIN), "jei.elrenor.info.dracula_coffin");
        // These items are looked up by registry name rather than by a field. n = "alpha_fang"
        // looks up "elrenor:alpha_fang" and uses key "jei.elrenor.info.alpha_fang", so the name
        // must match both the registered id and the lang key.
        for (String n : new String[]{"galvanic_heart", "alpha_fang"})
            info(reg, new ItemStack(net.minecraft.item.Item.func_111206_d("elrenor:" + n)), "jei.elrenor.info." + n);
        for (String n : new String[]{"beast_seal_ignivar", "beast_seal_thalassa", "beast_seal_volthar",
                "beast_seal_gelvorn", "beast_seal_nyxara", "beast_altar", "dungeon_key"})
            info(reg, new ItemStack(net.minecraft.item.Item.func_111206_d("elrenor:" + n)), "jei.elrenor.info." + n);
        for (String n : new String[]{"galvanic_altar", "moon_altar", "doctor_table", "howling_stone"})
            info(reg, new ItemStack(net.minecraft.item.Item.func_111206_d("elrenor:" + n)), "jei.elrenor.info." + n);
    }

    /**
     * Shorthand for a page with a single text key. Pages with several keys call addIngredientInfo
     * directly with all of them.
     */
    private static void info(IModRegistry reg, ItemStack s, String key) {
        reg.addIngredientInfo(s, VanillaTypes.ITEM, key);
    }

    /** Resolve a material's source ingredient: item:<id> or an ore-dictionary name. */
    static ItemStack source(MaterialDef m) {
        // The five characters stripped are the "item:" prefix. "item:minecraft:iron_ingot" looks
        // up "minecraft:iron_ingot", and a null lookup returns field_190927_a.
        if (m.source.startsWith("item:")) {
            net.minecraft.item.Item it = net.minecraft.item.Item.func_111206_d(m.source.substring(5));
            return it == null ? ItemStack.field_190927_a : new ItemStack(it);
        }
        // Any source without the prefix is read as an ore dictionary name, and a name with no
        // entries returns field_190927_a.
        List<ItemStack> ores = net.minecraftforge.oredict.OreDictionary.getOres(m.source);
        if (ores.isEmpty()) return ItemStack.field_190927_a;
        // Only the first ore dictionary entry is used. The stack from func_77946_l is the one
        // whose damage and, later, count are changed.
        ItemStack s = ores.get(0).func_77946_l();
        // A damage value of exactly 32767 is replaced by 0 before display. Any other value is
        // kept.
        if (s.func_77960_j() == 32767) s.func_77964_b(0);
        return s;
    }

    /**
     * A part stack is the item for the part type, with the material's meta as its metadata.
     */
    private static ItemStack part(PartType p, MaterialDef m) {
        return new ItemStack(ModItems.part(p), 1, m.meta);
    }

    /**
     * Builds one single-slot recipe per part type. The slot lists the source stack of every
     * hand-made material that can form the part, and the result list holds the matching parts in
     * the same order.
     */
    private static List<MTRecipe> partRecipes() {
        List<MTRecipe> out = new ArrayList<>();
        for (PartType p : PartType.values()) {
            List<ItemStack> in = new ArrayList<>();
            List<ItemStack> res = new ArrayList<>();
            for (MaterialDef m : Materials.all()) {
                // Cast-only materials are left to castingRecipes. The two conditions are opposite,
                // so for each part a material appears in at most one of the two categories.
                if (!m.canMake(p) || m.isCastOnly()) continue;
                ItemStack s = source(m);
                // A material whose source can't be resolved is skipped before anything is added,
                // so the input and result lists stay the same length.
                if (s.func_190926_b()) continue;
                // The shown count is the part's cost, so a part with cost 3 shows a stack of three
                // source items.
                s.func_190920_e(p.cost);
                in.add(s);
                res.add(part(p, m));
            }
            // A part type with no usable material adds no recipe.
            if (!in.isEmpty()) out.add(new MTRecipe(Collections.singletonList(in), Collections.singletonList(res)));
        }
        return out;
    }

    /**
     * Works like partRecipes but only for cast-only materials, and it shows two input slots.
     */
    private static List<MTRecipe> castingRecipes() {
        List<MTRecipe> out = new ArrayList<>();
        for (PartType p : PartType.values()) {
            List<ItemStack> in = new ArrayList<>();
            List<ItemStack> res = new ArrayList<>();
            List<ItemStack> cast = new ArrayList<>();
            for (MaterialDef m : Materials.all()) {
                if (!m.canMake(p) || !m.isCastOnly()) continue;
                ItemStack s = source(m);
                if (s.func_190926_b()) continue;
                s.func_190920_e(p.cost);
                in.add(s);
                res.add(part(p, m));
                // The cast for part p is added once per material even though it is always the
                // same. This keeps the cast list the same length as the material and result lists.
                cast.add(com.elrenor.item.ItemCast.of(p));
            }
            if (!in.isEmpty()) {
                // The cast slot comes first, then the material. This fills the CASTING category's
                // two input slots.
                List<List<ItemStack>> inputs = new ArrayList<>();
                inputs.add(cast);
                inputs.add(in);
                out.add(new MTRecipe(inputs, Collections.singletonList(res)));
            }
        }
        return out;
    }

    /**
     * Each tool type takes only materials that can make all of its parts. Part i of that material
     * goes into slot i, and the tool's stats are written with the same material in every position,
     * so each shown variant is made from one material.
     */
    private static List<MTRecipe> assemblyRecipes() {
        List<MTRecipe> out = new ArrayList<>();
        for (ToolType t : ToolType.values()) {
            List<List<ItemStack>> slots = slots(t.parts.length);
            List<ItemStack> res = new ArrayList<>();
            for (MaterialDef m : Materials.all()) {
                if (!all(m, t.parts)) continue;
                MaterialDef[] mats = new MaterialDef[t.parts.length];
                for (int i = 0; i < mats.length; i++) { mats[i] = m; slots.get(i).add(part(t.parts[i], m)); }
                ItemStack s = new ItemStack(ModItems.tool(t));
                ToolStats.write(s, mats);
                res.add(s);
            }
            // A tool type that no material can fully make is left out.
            if (res.isEmpty()) continue;
            out.add(new MTRecipe(slots, Collections.singletonList(res)));
        }
        // Armor always uses three slots from a.parts. Each material in Materials.all() adds one
        // entry, with stats written from that material in all three positions.
        for (ArmorType a : ArmorType.values()) {
            List<List<ItemStack>> slots = slots(3);
            List<ItemStack> res = new ArrayList<>();
            for (MaterialDef m : Materials.all()) {
                for (int i = 0; i < 3; i++) slots.get(i).add(part(a.parts[i], m));
                ItemStack s = new ItemStack(ModItems.armor(a));
                ArmorStats.write(s, m, m, m);
                res.add(s);
            }
            out.add(new MTRecipe(slots, Collections.singletonList(res)));
        }
        // gear: only slots that take a part are shown
        for (GearType g : GearType.values()) {
            // A null entry in g.parts leaves that slot list empty and the matching entry in mats
            // null, and GearStats.write receives those nulls.
            List<List<ItemStack>> slots = slots(3);
            List<ItemStack> res = new ArrayList<>();
            for (MaterialDef m : Materials.all()) {
                MaterialDef[] mats = new MaterialDef[3];
                for (int i = 0; i < 3; i++) if (g.parts[i] != null) { mats[i] = m; slots.get(i).add(part(g.parts[i], m)); }
                ItemStack s = new ItemStack(Gear.item(g));
                GearStats.write(s, mats);
                res.add(s);
            }
            List<List<ItemStack>> used = new ArrayList<>();
            // Empty slot lists are dropped, so gear with parts {X, null, Y} shows two input slots.
            for (List<ItemStack> l : slots) if (!l.isEmpty()) used.add(l);
            out.add(new MTRecipe(used, Collections.singletonList(res)));
        }
        // unique weapons from boss drops
        for (BossWeapon w : BossWeapon.values()) {
            // Each boss weapon is shown as fixed inputs, one slot per drop index from w.drops(),
            // with the weapon as the only result.
            List<List<ItemStack>> in = new ArrayList<>();
            for (int d : w.drops()) in.add(Collections.singletonList(Unique.drop(d)));
            out.add(new MTRecipe(in, Collections.singletonList(Collections.singletonList(ItemBossWeapon.make(w)))));
        }
        return out;
    }

    /**
     * Returns n separate, empty, mutable lists. They must be distinct objects, because each slot
     * is filled on its own.
     */
    private static List<List<ItemStack>> slots(int n) {
        List<List<ItemStack>> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(new ArrayList<ItemStack>());
        return l;
    }

    /**
     * Returns true only if m can make every part. An empty array gives true.
     */
    private static boolean all(MaterialDef m, PartType[] parts) {
        for (PartType p : parts) if (!m.canMake(p)) return false;
        return true;
    }
}
