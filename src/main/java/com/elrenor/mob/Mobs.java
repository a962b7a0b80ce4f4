/*
 * Registers the mod's entities, its boss-summon and relic items, the summon and dimension-key
 * recipes, and its natural spawn entries with Forge. The three annotated handlers run when Forge
 * fires the matching registry event, while spawns() is a plain static method that must be called
 * from elsewhere. Numeric entity ids come from the shared counter nextId, which entry() advances;
 * the helper registrars are handed Mobs::entry so they can draw from the same counter, which makes
 * registration order decide every id. Each spawn weight is scaled by MTConfig.mobs.spawnWeight,
 * and any entry that rounds to zero or below is skipped.
 */
package com.elrenor.mob;

import com.elrenor.MTConfig;
import com.elrenor.citadel.CitadelReg;
import com.elrenor.dim.Dims;
import com.elrenor.familiar.EntityFamiliar;
import com.elrenor.home.HomeReg;
import com.elrenor.lair.LairReg;
import com.elrenor.mob.neutral.Critters;
import com.elrenor.mob.neutral.Critters2;
import com.elrenor.mount.MountReg;
import com.elrenor.world.biome.BiomeMT;
import com.elrenor.world.biome.ModBiomes;
import com.elrenor.world.block.WorldBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.oredict.ShapedOreRecipe;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class Mobs {
    /** Boss summon items (one item, multiple metas). */
    public static final ItemBossSummon SUMMON = new ItemBossSummon();

    /**
     * Everything here is static, so instances are never needed.
     */
    private Mobs() {}

    /**
     * Next numeric entity id to hand out, starting at 10 and shared by every registration path
     * below; inserting or reordering an entry renumbers every entity registered after it.
     */
    private static int nextId = 10;

    /**
     * Builds an entry named elrenor:id with translation key "elrenor."+id, tracked within `range`
     * blocks, synced every 3 ticks with velocity updates, and given a spawn egg coloured egg1
     * (primary) over egg2 (secondary). The numeric id is read and then incremented, so the first
     * call gets 10 and the next gets 11.
     */
    private static EntityEntry entry(Class<? extends Entity> c, String id, int egg1, int egg2, int range) {
        return EntityEntryBuilder.create().entity(c).id(new ResourceLocation("elrenor", id), nextId++)
                .name("elrenor." + id).tracker(range, 3, true).egg(egg1, egg2).build();
    }

    @SubscribeEvent
    public static void entities(RegistryEvent.Register<EntityEntry> e) {
        // Varargs arguments are evaluated left to right, so ids follow list order: ember_husk 10,
        // frost_wraith 11, and so on up to black_sun_avatar 43. The familiar is built inline with
        // id 44, a 64-block range, 2-tick updates and no spawn egg.
        e.getRegistry().registerAll(
                entry(EntityEmberHusk.class, "ember_husk", 0x2A2420, 0xFF6A1A, 80),
                entry(EntityFrostWraith.class, "frost_wraith", 0xC8E4F0, 0x3A88C8, 80),
                entry(EntityShadowStalker.class, "shadow_stalker", 0x1A1424, 0x9A40FF, 80),
                entry(EntityBogSlime.class, "bog_slime", 0x4A5A20, 0xA8C040, 80),
                entry(EntityStormWisp.class, "storm_wisp", 0x4A5070, 0xF8E060, 80),
                entry(EntityLich.class, "lich", 0x2A2038, 0xC080FF, 96),
                entry(EntityMagmaColossus.class, "magma_colossus", 0x2A2020, 0xFF5010, 96),
                entry(MobsOW.ArcaneGuardian.class, "arcane_guardian", 0x5A5470, 0xD070FF, 80),
                entry(MobsOW.SpiritStag.class, "spirit_stag", 0xF4ECF4, 0xB0F0FF, 80),
                entry(MobsOW.AmberBeetle.class, "amber_beetle", 0xE89020, 0x3A2414, 80),
                entry(MobsNether.InfernalImp.class, "infernal_imp", 0xB02818, 0xFFD040, 80),
                entry(MobsNether.AshWyrm.class, "ash_wyrm", 0x5A5450, 0xFF6A1A, 80),
                entry(MobsNether.CharredKnight.class, "charred_knight", 0x24201E, 0xFF6A1A, 80),
                entry(MobsNether.LavaJelly.class, "lava_jelly", 0xF06020, 0xFFE070, 80),
                entry(MobsNether.InfernalBehemoth.class, "infernal_behemoth", 0x4A1A18, 0xFF5010, 96),
                entry(MobsEnd.VoidWatcher.class, "void_watcher", 0x2C2048, 0xC060FF, 80),
                entry(MobsEnd.AstralWalker.class, "astral_walker", 0x161028, 0x80E0FF, 80),
                entry(MobsEnd.CrystalCrab.class, "crystal_crab", 0xE8E4B0, 0xB070F0, 80),
                entry(MobsEnd.VoidManta.class, "void_manta", 0x1A1430, 0x70E0FF, 80),
                entry(MobsEnd.VoidHerald.class, "void_herald", 0x140E24, 0xC060FF, 96),
                entry(MobsCelestial.EtherealMage.class, "ethereal_mage", 0x5A3A9A, 0x70E8FF, 80),
                entry(MobsCelestial.CloudSerpent.class, "cloud_serpent", 0xF4F8FF, 0xF0C850, 96),
                entry(MobsCelestial.MarbleSentinel.class, "marble_sentinel", 0xEEEAE0, 0xF0C030, 80),
                entry(MobsCelestial.ManaSprite.class, "mana_sprite", 0xB0F4FF, 0xD080FF, 64),
                entry(MobsCelestial.CelestialGriffin.class, "celestial_griffin", 0xE8D8A8, 0xF8F4EC, 80),
                entry(MobsCelestial.ForgottenArchmage.class, "forgotten_archmage", 0x2A1A5A, 0xC060FF, 96),
                entry(MobsCelestial.GoldenSeraph.class, "golden_seraph", 0xFAF6EC, 0xF0C030, 96),
                entry(MobsEclipse.FungalCrawler.class, "fungal_crawler", 0x2A80E0, 0xD8D0C0, 80),
                entry(MobsEclipse.GlowSalamander.class, "glow_salamander", 0x1E2A3A, 0x40E0FF, 64),
                entry(MobsEclipse.EclipseCultist.class, "eclipse_cultist", 0x2A0E14, 0xFF4020, 80),
                entry(MobsEclipse.ObsidianScorpion.class, "obsidian_scorpion", 0x1E1828, 0xFF3040, 80),
                entry(MobsEclipse.BloodBat.class, "blood_bat", 0x3A1018, 0xFF2030, 80),
                entry(MobsEclipse.MycelialMatriarch.class, "mycelial_matriarch", 0x2A80E0, 0x80FFE8, 96),
                entry(MobsEclipse.BlackSunAvatar.class, "black_sun_avatar", 0x140C14, 0xFF5020, 96),
                EntityEntryBuilder.create().entity(EntityFamiliar.class)
                        .id(new ResourceLocation("elrenor", "familiar"), nextId++).name("elrenor.familiar")
                        .tracker(64, 2, true).build());
        // Critters gets the registry plus the entry factory, so any ids it takes start at 45 and
        // push every later entry further along.
        Critters.register(e.getRegistry(), Mobs::entry);
        // This batch continues the counter from wherever Critters left it. The registry name is
        // the string argument, not the class name, so Starscourge is registered as star_titan and
        // BladeOfMiquella as scarlet_valkyrie.
        e.getRegistry().registerAll(
                entry(MobsWild.Bandit.class, "bandit", 0x5A3A22, 0x2E4A2A, 80),
                entry(MobsWild.DuneScorpion.class, "dune_scorpion", 0xC8A060, 0x40E040, 80),
                entry(MobsWild.Mummy.class, "mummy", 0xD8CCA8, 0x40E0FF, 80),
                entry(MobsWild.CrystalSpider.class, "crystal_spider", 0x2A3A4A, 0x9AF0FF, 80),
                entry(MobsWild.BlightedTreant.class, "blighted_treant", 0x4A3A2A, 0xC0FF40, 80),
                entry(MobsWild.Harpy.class, "harpy", 0x8A5A3A, 0xFFD040, 80),
                entry(MobsWild.SporeBomber.class, "spore_bomber", 0x8A2A5A, 0xFFE040, 80),
                entry(MobsWild.SpectralWolf.class, "spectral_wolf", 0xC8E0F0, 0x80F0FF, 80),
                entry(MobsWild.GiantCrab.class, "giant_crab", 0xB04A2A, 0xD86A3A, 80),
                entry(MobsWild.BogHag.class, "bog_hag", 0x3A3A2A, 0xD0FF40, 80),
                entry(MobsElden.FullMoonQueen.class, "full_moon_queen", 0x2A3A8A, 0xC8E0FF, 96),
                entry(MobsElden.Starscourge.class, "star_titan", 0x8A2A1A, 0xD84A1A, 96),
                entry(MobsElden.BladeOfMiquella.class, "scarlet_valkyrie", 0xC8A050, 0xC83A1A, 96),
                entry(MobsElden.BloodLord.class, "blood_lord", 0x1A1416, 0xA01A1A, 96));
        // Each Critters2.ALL row is read as {entity class, id, primary egg colour, secondary egg
        // colour}, with the tracking range fixed at 64. A row with other types throws
        // ClassCastException, and a null colour throws NullPointerException when it is unboxed.
        for (Object[] o : Critters2.ALL)
            e.getRegistry().register(entry((Class) o[0], (String) o[1], (Integer) o[2], (Integer) o[3], 64));
        // CitadelReg, MountReg and LairReg get the same factory and counter, so their ids follow
        // in this call order.
        CitadelReg.entities(e.getRegistry(), Mobs::entry);
        MountReg.entities(e.getRegistry(), Mobs::entry);
        // The seat entry is given the next id directly rather than going through entry(), but it
        // still advances the shared counter, so LairReg's ids start after it.
        e.getRegistry().register(HomeReg.seatEntry(nextId++));
        LairReg.entities(e.getRegistry(), Mobs::entry);
    }

    /**
     * Adds the summon item, whose metadata selects the boss, and the Elden relic item; the recipes
     * below build stacks of both.
     */
    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().registerAll(SUMMON, ItemEldenRelic.INSTANCE);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // Every recipe in this method shares this group, so the recipe book files the summons and
        // keys together.
        ResourceLocation g = new ResourceLocation("elrenor", "bosses");
        // Meta 0 of the summon item. Spaces in a pattern row are empty grid slots, and each letter
        // maps to the ingredient that follows it. Plain strings such as "gemDiamond" are
        // ore-dictionary names, so any item registered under that name fits the slot.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 0), " N ", "BEB", " O ",
                'N', WorldBlocks.get("nightshade"), 'B',
                Blocks.field_189880_di, 'E',
                Items.field_151061_bv, 'O',
                Blocks.field_150343_Z).setRegistryName("elrenor", "summon_lich"));
        // Meta 1 of the summon item; WorldBlocks.get looks up mod blocks by id string.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 1), " P ", "MDM", " M ",
                'P', Items.field_151065_br, 'M',
                WorldBlocks.get("magma_rock"), 'D',
                "gemDiamond").setRegistryName("elrenor", "summon_colossus"));
        // Meta 2 of the summon item uses the "blockGold" ore-dictionary entry rather than a
        // specific block.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 2), " R ", "MGM", " R ",
                'R', Items.field_151072_bj, 'M',
                Items.field_151064_bs, 'G',
                "blockGold").setRegistryName("elrenor", "summon_behemoth"));
        // Meta 3 has only two pattern rows, so it forms a 3×2 shape that fits in either the top or
        // bottom two rows of the grid.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 3), "SPS", "EDE", 'S',
                Items.field_190930_cZ, 'P',
                Items.field_185162_cT, 'E',
                Items.field_151061_bv, 'D',
                "blockDiamond").setRegistryName("elrenor", "summon_herald"));
        // Metas 4 to 7 fill the whole 3×3 grid and mix mod blocks, vanilla items and
        // ore-dictionary names.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 4), "CLC", "MBM", "CLC",
                'C', WorldBlocks.get("mana_crystal"), 'L',
                "gemLapis", 'M', WorldBlocks.get("arcane_rock"), 'B',
                Items.field_151122_aG).setRegistryName("elrenor", "summon_archmage"));
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 5), "FGF", "GSG", "FGF",
                'F', Items.field_151008_G, 'G',
                "blockGold", 'S', WorldBlocks.get("sky_marble")).setRegistryName("elrenor", "summon_seraph"));
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 6), "SAS", "AEA", "SAS",
                'S', WorldBlocks.get("abyss_spore"), 'A',
                WorldBlocks.get("abyss_stone"), 'E',
                "gemEmerald").setRegistryName("elrenor", "summon_matriarch"));
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 7), "OCO", "CNC", "OCO",
                'O', Blocks.field_150343_Z, 'C',
                WorldBlocks.get("eclipse_crystal"), 'N',
                Items.field_151156_bN).setRegistryName("elrenor", "summon_avatar"));
        // The recipes below all take an Elden rune.
        Object rune = ItemEldenRelic.rune(1);
        // The single rune object is reused as the 'R' ingredient in all six recipes that follow.
        // ShapedOreRecipe accepts it as long as it is an ItemStack, Item, Block, ore name or
        // Ingredient. Metas 8 to 11 continue the summon numbering.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 8), "RCR", "CBC", "RCR",
                'R', rune, 'C', WorldBlocks.get("crystal_ice"), 'B',
                Items.field_151061_bv).setRegistryName("elrenor", "summon_selene"));
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 9), "RSR", "SNS", "RSR",
                'R', rune, 'S', "gemRuby",
                'N', Items.field_151059_bz)
                        .setRegistryName("elrenor", "summon_star_titan"));
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 10), "RFR", "FGF", "RFR",
                'R', rune, 'F', WorldBlocks.get("rot_bloom"), 'G',
                Items.field_151153_ao)
                        .setRegistryName("elrenor", "summon_scarlet_valkyrie"));
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SUMMON, 1, 11), "RBR", "BCB", "RBR",
                'R', rune, 'B', WorldBlocks.get("blood_brick"), 'C',
                Items.field_151073_bk)
                        .setRegistryName("elrenor", "summon_blood_lord"));
        // The two dimension keys produce a single meta-0 stack of the key item but still fall in
        // the "bosses" group.
        e.getRegistry().register(new ShapedOreRecipe(g,
                new ItemStack(Dims.FROZEN_KEY), " R ", "IDI", " I ",
                'R', rune, 'I', Blocks.field_150403_cj, 'D',
                "gemDiamond").setRegistryName("elrenor", "frozen_key"));
        e.getRegistry().register(new ShapedOreRecipe(g,
                new ItemStack(Dims.STARFALL_KEY), " R ", "MDM", " M ",
                'R', rune, 'M', WorldBlocks.get("magma_rock"), 'D',
                "gemDiamond").setRegistryName("elrenor", "starfall_key"));
    }

    /**
     * Returns the ModBiomes.ALL entries whose id matches any of the given ids, in ModBiomes.ALL
     * order, not argument order. Unknown ids are dropped without notice, and if nothing matches
     * the array is empty. For example, ("volcanic_wastes", "typo") yields only the volcanic_wastes
     * biome.
     */
    private static Biome[] biomes(String... ids) {
        List<Biome> out = new ArrayList<>();
        for (BiomeMT b : ModBiomes.ALL)
            for (String id : ids)
                if (b.id.equals(id))
                    out.add(b);
        return out.toArray(new Biome[0]);
    }

    /**
     * Registers natural spawns in vanilla and mod biomes; weights are scaled by the configured spawn weight.
     */
    public static void spawns() {
        // Critters and MountReg add their own spawn entries before the ones below.
        Critters.spawns();
        MountReg.spawns();
        // Each add() call registers a MONSTER-type spawn of min to max mobs per group; at
        // spawnWeight 0.5, ember_husk's base weight of 90 becomes 45.
        add(EntityEmberHusk.class, 90, 1, 3, "volcanic_wastes", "bone_desert");
        add(EntityFrostWraith.class, 70, 1, 2, "crystal_tundra", "sky_peaks");
        add(EntityShadowStalker.class, 90, 1, 2, "shadow_lands", "crimson_forest");
        add(EntityBogSlime.class, 70, 1, 2, "putrid_swamp", "fungal_grove");
        add(EntityStormWisp.class, 40, 1, 2, "storm_plateau");
        add(MobsOW.ArcaneGuardian.class, 40, 1, 1, "arcane_forest");
        add(MobsOW.AmberBeetle.class, 60, 1, 2, "amber_savanna", "stone_canyons");
        // The stag is added inline because add() and addB() always use the MONSTER list, while the
        // stag needs CREATURE. At spawnWeight 0.04, 12 × 0.04 = 0.48 rounds to 0 and the spawn is
        // skipped; at 0.05, 0.6 rounds to 1.
        int stag = (int) Math.round(12 * MTConfig.mobs.spawnWeight);
        if (stag > 0)
            EntityRegistry.addSpawn(MobsOW.SpiritStag.class, stag, 2, 3, EnumCreatureType.CREATURE,
                    biomes("spirit_blossoms", "golden_fields"));
        // Nether and End mobs go straight into vanilla biome objects through addB().
        addB(MobsNether.InfernalImp.class, 30, 2, 4, Biomes.field_76778_j);
        addB(MobsNether.AshWyrm.class, 15, 1, 1, Biomes.field_76778_j);
        addB(MobsNether.CharredKnight.class, 20, 1, 2, Biomes.field_76778_j);
        addB(MobsNether.LavaJelly.class, 15, 1, 2, Biomes.field_76778_j);
        addB(MobsEnd.VoidWatcher.class, 15, 1, 2, Biomes.field_76779_k);
        addB(MobsEnd.AstralWalker.class, 15, 1, 1, Biomes.field_76779_k);
        addB(MobsEnd.CrystalCrab.class, 12, 1, 2, Biomes.field_76779_k);
        addB(MobsEnd.VoidManta.class, 8, 1, 2, Biomes.field_76779_k);
        Critters2.spawns();
        // Mobs that appear in both vanilla and mod biomes get two separate entries, each with its
        // own weight and group size; Mummy, for instance, has weight 50 (groups of 1 to 3) in
        // vanilla biomes and 40 (groups of 1 to 2) in bone_desert.
        addB(MobsWild.Bandit.class, 40, 1, 3, Biomes.field_76772_c, Biomes.field_76767_f, Biomes.field_150583_P,
                Biomes.field_150588_X);
        add(MobsWild.Bandit.class, 40, 1, 3, "golden_fields");
        addB(MobsWild.DuneScorpion.class, 50, 1, 2, Biomes.field_76769_d, Biomes.field_76786_s, Biomes.field_150589_Z);
        add(MobsWild.DuneScorpion.class, 50, 1, 2, "bone_desert");
        addB(MobsWild.Mummy.class, 50, 1, 3, Biomes.field_76769_d, Biomes.field_76786_s);
        add(MobsWild.Mummy.class, 40, 1, 2, "bone_desert");
        addB(MobsWild.CrystalSpider.class, 40, 1, 2, Biomes.field_76774_n, Biomes.field_76775_o, Biomes.field_76770_e);
        add(MobsWild.CrystalSpider.class, 50, 1, 2, "crystal_tundra", "sky_peaks");
        addB(MobsWild.BlightedTreant.class, 12, 1, 1, Biomes.field_150585_R, Biomes.field_76767_f);
        add(MobsWild.BlightedTreant.class, 20, 1, 1, "arcane_forest", "emerald_jungle");
        addB(MobsWild.Harpy.class, 20, 1, 2, Biomes.field_76770_e, Biomes.field_150580_W);
        add(MobsWild.Harpy.class, 30, 1, 2, "sky_peaks", "storm_plateau", "stone_canyons");
        addB(MobsWild.SporeBomber.class, 30, 1, 2, Biomes.field_150585_R, Biomes.field_76780_h, Biomes.field_76789_p);
        add(MobsWild.SporeBomber.class, 60, 1, 3, "fungal_grove");
        addB(MobsWild.SpectralWolf.class, 40, 2, 4, Biomes.field_76774_n, Biomes.field_150584_S, Biomes.field_76768_g);
        add(MobsWild.SpectralWolf.class, 40, 2, 4, "crystal_tundra");
        addB(MobsWild.GiantCrab.class, 30, 1, 2, Biomes.field_76787_r, Biomes.field_150576_N);
        add(MobsWild.GiantCrab.class, 30, 1, 2, "sapphire_lakes");
        addB(MobsWild.BogHag.class, 25, 1, 1, Biomes.field_76780_h);
        add(MobsWild.BogHag.class, 40, 1, 1, "putrid_swamp");
    }

    /**
     * Scales the base weight by the configured multiplier and rounds to the nearest integer, so 15
     * × 0.1 = 1.5 becomes 2 and 15 × 0.03 = 0.45 becomes 0 and registers nothing. A zero or
     * negative multiplier disables the spawn, and a product beyond int range wraps when
     * Math.round's long result is narrowed.
     */
    private static void addB(Class<? extends EntityLiving> c, int weight, int min, int max,
            Biome... b) {
        int w = (int) Math.round(weight * MTConfig.mobs.spawnWeight);
        if (w > 0)
            EntityRegistry.addSpawn(c, w, min, max, EnumCreatureType.MONSTER, b);
    }

    /**
     * Same scaling and skip rule as addB(), but biome ids are resolved through biomes(); if none
     * resolve, addSpawn receives an empty array and no biome gets the entry.
     */
    private static void add(Class<? extends EntityLiving> c, int weight, int min, int max,
            String... ids) {
        int w = (int) Math.round(weight * MTConfig.mobs.spawnWeight);
        if (w > 0)
            EntityRegistry.addSpawn(c, w, min, max, EnumCreatureType.MONSTER, biomes(ids));
    }
}
