/*
 * Defines the mod's custom overworld biomes and hands them to Forge. init builds each BiomeMT
 * through a chain of builder calls. add then records the biome in ALL, plus a META row holding its
 * BiomeManager type, base weight, spell element and dictionary types. When Forge fires the biome
 * registry event, register calls init, which does nothing after its first run, then walks META in
 * insertion order to register, tag, weight and spawn-enable every biome. element answers which
 * SpellGroup a biome belongs to by scanning those same META rows.
 */
package com.elrenor.world.biome;

import com.elrenor.magic.SpellGroup;
import com.elrenor.smeltery.OreDef;
import com.elrenor.world.block.WorldBlocks;
import com.elrenor.world.gen.Features;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockSand;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.init.Blocks;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.BiomeDictionary.Type;
import net.minecraftforge.common.BiomeManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Registry + weighting + spawn hooks for all MT overworld biomes. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class ModBiomes {
  /**
   * Filled only by add, in the order init calls it. Besides listing the biomes, its emptiness is
   * the marker init uses to tell whether construction has already happened.
   */
  public static final List<BiomeMT> ALL = new ArrayList<>();
  /**
   * One row per biome, in the same order as ALL. register and element cast the slots by position,
   * so the slot order written in add must not change.
   */
  private static final List<Object[]> META = new ArrayList<>(); // biome, type, weight, element, dictypes

  private ModBiomes() {}

  /**
   * Properties depend only on these four numbers. The dictionary types passed later to add never
   * influence the rain or snow flags set here.
   */
  private static Biome.BiomeProperties props(String name, float temp, float rain, float base, float var) {
    // The no-rain branch below fires only for a rain value of at most 0.01f. volcanic_wastes,
    // stone_canyons and bone_desert (all 0.0f) take it. amber_savanna (0.1f) does not, even though
    // it is tagged Type.DRY.
    Biome.BiomeProperties p = new Biome.BiomeProperties(name).func_185410_a(temp).func_185395_b(rain)
        .func_185398_c(base).func_185400_d(var);
    // dry biomes get no rain, cold ones get snow
    if (rain <= 0.01f) p.func_185396_a();
    // With the current table, only crystal_tundra (temp 0.0f) falls under 0.15f. sky_peaks at 0.3f
    // keeps the default behaviour despite its COLD dictionary tag.
    if (temp < 0.15f) p.func_185411_b();
    return p;
  }

  /**
   * Sets the registry name, then appends to both lists and returns the same object so init can
   * keep chaining feature calls or assign extra fields. Calling it twice for one biome would
   * register and weight it twice, which is why init guards against re-entry.
   */
  private static BiomeMT add(BiomeMT b, BiomeManager.BiomeType type, int weight, SpellGroup element,
      BiomeDictionary.Type... types) {
    // The path is the biome's own id field under the "elrenor" domain, so each id used in init
    // must be unique.
    b.setRegistryName("elrenor", b.id);
    ALL.add(b);
    // The varargs types array is stored as is. register later casts slot 4 back to
    // BiomeDictionary.Type[].
    META.add(new Object[] { b, type, weight, element, types });
    return b;
  }

  /**
   * Short form for trees with no third block: passes null straight to TreeGen as the fourth
   * argument.
   */
  private static TreeGen tree(TreeGen.Shape s, String log, String leaves, int min, int max) {
    return new TreeGen(s, WorldBlocks.state(log), WorldBlocks.state(leaves), null, min, max);
  }

  /** Spell element of the biome, or null if it is not one of these biomes. */
  public static SpellGroup element(Biome b) {
    // Linear scan with identity comparison over the same objects add stored. It returns null for
    // any biome not built here, and for every biome if init has not run yet. Several biomes share
    // an element: ARCANE covers arcane_forest and fungal_grove, and FIRE covers volcanic_wastes
    // and crimson_forest.
    for (Object[] m : META) {
      if (m[0] == b) return (SpellGroup) m[3];
    }
    return null;
  }

  /**
   * Overload taking an optional extra block name. A null name is turned into a null state here
   * instead of being looked up, which the third fungal_grove mushroom relies on.
   */
  private static TreeGen tree(TreeGen.Shape s, String log, String leaves, String extra, int min, int max) {
    return new TreeGen(s, WorldBlocks.state(log), WorldBlocks.state(leaves),
        extra == null ? null : WorldBlocks.state(extra), min, max);
  }

  /**
   * Builds the default state of Blocks.field_150364_r with its BlockOldLog variant set to the
   * given planks type. It lets the tundra, lakes and jungle trees reuse vanilla wood beside the
   * mod's blocks.
   */
  private static net.minecraft.block.state.IBlockState vLog(BlockPlanks.EnumType t) {
    return Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, t);
  }

  /**
   * Same idea for leaves: variant set to the planks type, and the BlockLeaves boolean property
   * field_176236_b forced to false on top of that.
   */
  private static net.minecraft.block.state.IBlockState vLeaf(BlockPlanks.EnumType t) {
    return Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, t)
        .func_177226_a(BlockLeaves.field_176236_b, false);
  }

  /**
   * Appends to the MONSTER spawn list of the biome, so entries add to whatever the list already
   * holds. w is the relative weight against the other entries; min and max bound the group size.
   */
  private static void mob(Biome b, Class<? extends EntityLiving> c, int w, int min, int max) {
    b.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(c, w, min, max));
  }

  /**
   * Builds every biome exactly once. The order of add calls fixes the order of ALL, META and
   * registration. Extra fields and feature calls after an add act on the same object, so they take
   * effect as long as they run before worlds generate.
   */
  public static void init() {
    // register calls init unconditionally, so without this early return a second call would append
    // duplicate biomes to both lists.
    if (!ALL.isEmpty()) return;

    // This biome needs no local variable: every setting is a builder call, and feature is chained
    // directly on the value add returns.
    add(new BiomeMT("arcane_forest", props("Floresta Arcana", 0.7f, 0.8f, 0.15f, 0.3f).func_185402_a(0x9A60E0))
        .top(WorldBlocks.state("arcane_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0x9A70D8, 0x8A4CE0, 0xB0A0FF)
        .trees(7f, tree(TreeGen.Shape.ROUND, "arcane_log", "arcane_leaves", 5, 8),
            tree(TreeGen.Shape.TALL, "arcane_log", "arcane_leaves", 8, 12),
            tree(TreeGen.Shape.ROUND, "arcane_log", "arcane_leaves_blue", 5, 7),
            tree(TreeGen.Shape.SPIRAL, "arcane_log", "arcane_leaves_blue", 8, 12))
        .giant(tree(TreeGen.Shape.GIANT, "arcane_log", "arcane_leaves", "arcane_leaves_blue", 12, 16), 0.07f)
        .fallen(WorldBlocks.state("arcane_log"), 0.15f)
        .grass(10).ferns(3)
        .flowers(WorldBlocks.state("glowshroom"), 0.6f, 4)
        .flowers(WorldBlocks.state("mana_bloom"), 0.5f, 4)
        .flowers(WorldBlocks.state("starpetal"), 0.35f, 3)
        .plant(WorldBlocks.state("amethyst_cluster"), 2)
        .ore(OreDef.AMETHYST, 6, 4, 10, 60).ore(OreDef.OPAL, 4, 2, 5, 40).ore(OreDef.BISMUTH, 6, 2, 15, 55),
        BiomeManager.BiomeType.WARM, 6, SpellGroup.ARCANE, Type.FOREST, Type.MAGICAL, Type.DENSE)
        .feature(0.25f, (w, r, o) -> Features.floatingRock(w, r, o,
            WorldBlocks.state("arcane_rock"), WorldBlocks.state("arcane_grass"), WorldBlocks.state("amethyst_cluster")));

    // Kept in a local because spire, spireTop and fires are plain fields, not builder methods, and
    // must be set after add returns.
    BiomeMT volc = add(new BiomeMT("volcanic_wastes", props("Ermos Vulcânicos", 2.0f, 0.0f, 0.35f, 0.4f).func_185402_a(0xC05020))
        .top(WorldBlocks.state("basalt"), WorldBlocks.state("basalt")).terrain(BiomeMT.Terrain.VOLCANIC)
        .colors(0x6A5A40, 0x5A4A30, 0xC07050)
        .lakes(Blocks.field_150353_l.func_176223_P(), 0.25f)
        .trees(0.5f, tree(TreeGen.Shape.DEAD, "charred_log", "charred_log", 4, 7))
        .patch(Blocks.field_150343_Z.func_176223_P(), 0.2f, 2)
        .patch(WorldBlocks.state("magma_rock"), 0.35f, 2)
        .flowers(WorldBlocks.state("cinder_bloom"), 0.4f, 3)
        .flowers(WorldBlocks.state("ember_lotus"), 0.3f, 3)
        .flowers(WorldBlocks.state("ash_fern"), 0.5f, 4)
        .plant(WorldBlocks.state("ruby_cluster"), 2)
        .ore(OreDef.RUBY, 6, 5, 10, 70).ore(OreDef.GARNET, 6, 3, 10, 60),
        BiomeManager.BiomeType.DESERT, 5, SpellGroup.FIRE, Type.HOT, Type.DRY, Type.WASTELAND, Type.MOUNTAIN);
    // Assigned after add but before register runs. Since META holds the same reference, these
    // values are seen wherever the biome is later used.
    volc.spire = WorldBlocks.state("basalt");
    volc.spireTop = WorldBlocks.state("magma_rock");
    volc.fires = 1;
    // feature calls chain on the biome itself, so two features can follow one field assignment
    // block.
    volc.feature(0.5f, (w, r, o) -> Features.columns(w, r, o, WorldBlocks.state("basalt"), 6))
        .feature(0.15f, (w, r, o) -> Features.boulder(w, r, o, WorldBlocks.state("magma_rock"), WorldBlocks.state("basalt")));

    // Mixes vanilla spruce states from vLog and vLeaf with the mod's frost blocks. Temp 0.0f sends
    // it through the snow branch of props.
    BiomeMT tundra = add(new BiomeMT("crystal_tundra", props("Tundra de Cristal", 0.0f, 0.5f, 0.15f, 0.25f).func_185402_a(0x80C8F0))
        .top(WorldBlocks.state("frost_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0xC8E4F0, 0x80B0C0, 0xD0E8FF)
        .trees(2f, new TreeGen(TreeGen.Shape.PINE, vLog(BlockPlanks.EnumType.SPRUCE), vLeaf(BlockPlanks.EnumType.SPRUCE), null, 7, 11),
            tree(TreeGen.Shape.PINE, "frost_log", "frost_leaves", 6, 10),
            tree(TreeGen.Shape.TALL, "frost_log", "frost_leaves", 6, 9))
        .patch(Blocks.field_150403_cj.func_176223_P(), 0.3f, 3)
        .patch(Blocks.field_150433_aE.func_176223_P(), 0.3f, 2)
        .grass(3)
        .flowers(WorldBlocks.state("frost_flower"), 0.5f, 4)
        .flowers(WorldBlocks.state("snow_bell"), 0.4f, 3)
        .flowers(WorldBlocks.state("frost_mint"), 0.3f, 3)
        .flowers(WorldBlocks.state("frostberry"), 0.25f, 3)
        .plant(WorldBlocks.state("celestite_cluster"), 3)
        .ore(Blocks.field_150482_ag.func_176223_P(), 6, 2, 5, 20)
        .ore(OreDef.PLATINUM, 5, 2, 5, 30).ore(OreDef.AQUAMARINE, 5, 3, 10, 50),
        BiomeManager.BiomeType.ICY, 5, SpellGroup.ICE, Type.COLD, Type.SNOWY, Type.MAGICAL);
    // iceSpikes is a flag field with no builder method, so it is set on the local after
    // construction.
    tundra.iceSpikes = true;
    tundra.feature(0.12f, (w, r, o) -> Features.frozenPond(w, r, o))
        .feature(0.20f, (w, r, o) -> Features.iceSpike(w, r, o, WorldBlocks.state("crystal_ice")));

    // Kept in a local for the webs count, the two features and the two extra monster spawns below.
    BiomeMT shadow = add(new BiomeMT("shadow_lands", props("Terras Sombrias", 0.5f, 0.4f, 0.1f, 0.15f).func_185402_a(0x302040))
        .top(WorldBlocks.state("shadow_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0x3A2A50, 0x2A1A3A, 0x302040)
        .trees(6f, tree(TreeGen.Shape.TWISTED, "shadow_log", "shadow_leaves", 6, 10),
            tree(TreeGen.Shape.TWISTED, "shadow_log", "shadow_leaves_glow", 6, 10),
            tree(TreeGen.Shape.DEAD, "shadow_log", "shadow_leaves", 5, 8))
        .patch(Blocks.field_150425_aM.func_176223_P(), 0.2f, 2)
        .fallen(WorldBlocks.state("shadow_log"), 0.2f)
        .grass(4).plant(WorldBlocks.state("shadow_thorn"), 4)
        .flowers(WorldBlocks.state("nightshade"), 0.4f, 3)
        .flowers(WorldBlocks.state("wraith_orchid"), 0.3f, 3)
        .plant(WorldBlocks.state("onyx_cluster"), 2)
        .ore(OreDef.ONYX, 6, 5, 10, 60).ore(OreDef.BLACK_DIAMOND, 3, 1, 2, 14),
        BiomeManager.BiomeType.COOL, 4, SpellGroup.SHADOW, Type.SPOOKY, Type.DEAD, Type.MAGICAL);
    // webs is an int field, not a flag. shadow_lands uses 3 and crimson_forest uses 1.
    shadow.webs = 3;
    shadow.feature(0.12f, (w, r, o) -> Features.hugeMushroom(w, r, o, false))
        .feature(0.20f, (w, r, o) -> Features.fallenLog(w, r, o, WorldBlocks.state("shadow_log")));
    // Adds to the monster list with weights 20 and 60, one witch per group and two to four
    // skeletons.
    mob(shadow, EntityWitch.class, 20, 1, 1);
    mob(shadow, EntitySkeleton.class, 60, 2, 4);

    // Built and finished in one chain; its three features are chained straight onto the value add
    // returns.
    add(new BiomeMT("golden_fields", props("Campos Dourados", 0.9f, 0.5f, 0.125f, 0.1f).func_185402_a(0xFFE070))
        .top(WorldBlocks.state("golden_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0xE8C850, 0xF0C830, 0xA8D8FF)
        .trees(0.8f, tree(TreeGen.Shape.ROUND, "golden_log", "golden_leaves", 5, 7),
            tree(TreeGen.Shape.ROUND, "golden_log", "golden_leaves_pale", 5, 7),
            tree(TreeGen.Shape.BLOSSOM, "golden_log", "golden_leaves", 4, 6))
        .grass(14)
        .doublePlant(BlockDoublePlant.EnumPlantType.SUNFLOWER, 3)
        .doublePlant(BlockDoublePlant.EnumPlantType.GRASS, 2)
        .flowers(WorldBlocks.state("light_lily"), 0.5f, 5)
        .flowers(WorldBlocks.state("sun_daisy"), 0.6f, 5)
        .flowers(WorldBlocks.state("goldenrod"), 0.5f, 4)
        .plant(WorldBlocks.state("citrine_cluster"), 1)
        .ore(OreDef.CITRINE, 6, 4, 10, 60).ore(Blocks.field_150352_o.func_176223_P(), 8, 3, 5, 40),
        BiomeManager.BiomeType.WARM, 6, SpellGroup.LIGHT, Type.PLAINS, Type.MAGICAL)
        .feature(0.30f, (w, r, o) -> Features.giantSunflower(w, r, o))
        .feature(0.03f, (w, r, o) -> Features.windmill(w, r, o))
        .feature(0.06f, (w, r, o) -> Features.standingStones(w, r, o,
            Blocks.field_150417_aV.func_176223_P(), WorldBlocks.state("citrine_cluster")));

    // Base height -0.2f is the lowest in the table, below sapphire_lakes at -0.1f. The dead tree
    // passes a vanilla block as its extra state through the full TreeGen constructor instead of
    // the name-based helper.
    BiomeMT swamp = add(new BiomeMT("putrid_swamp", props("Pântano Pútrido", 0.8f, 0.9f, -0.2f, 0.1f).func_185402_a(0x4A5A20))
        .top(WorldBlocks.state("rot_moss"), WorldBlocks.state("rot_mud")).terrain(BiomeMT.Terrain.SWAMP)
        .colors(0x5A6A28, 0x4A5A20, 0x8A9A70)
        .trees(3f, new TreeGen(TreeGen.Shape.DEAD, WorldBlocks.state("dead_log"), WorldBlocks.state("rot_moss"),
                Blocks.field_150395_bd.func_176223_P(), 5, 8),
            tree(TreeGen.Shape.WILLOW, "dead_log", "rot_moss", 5, 7))
        .fallen(WorldBlocks.state("dead_log"), 0.3f)
        .patch(WorldBlocks.state("rot_mud"), 0.4f, 3)
        .grass(6).ferns(3).plant(WorldBlocks.state("rot_reed"), 8)
        .flowers(WorldBlocks.state("rot_bloom"), 0.3f, 3)
        .flowers(WorldBlocks.state("bog_pitcher"), 0.5f, 3)
        .flowers(WorldBlocks.state("marsh_mallow"), 0.4f, 4)
        .ore(OreDef.TOURMALINE, 6, 3, 10, 50).ore(OreDef.JADE, 5, 2, 10, 50),
        BiomeManager.BiomeType.WARM, 5, SpellGroup.NATURE, Type.SWAMP, Type.WET, Type.SPOOKY);
    // lilyPads is an int field. putrid_swamp uses 6, sapphire_lakes 8 and spirit_blossoms 2.
    swamp.lilyPads = 6;
    swamp.feature(0.35f, (w, r, o) -> Features.giantRoots(w, r, o, WorldBlocks.state("dead_log")));
    // Zombies at weight 60 (groups of two to four) and slimes at 30 (one or two) are appended to
    // the MONSTER list.
    mob(swamp, EntityZombie.class, 60, 2, 4);
    mob(swamp, EntitySlime.class, 30, 1, 2);

    // Base 1.0f with variation 0.3f, the second highest base after sky_peaks at 1.8f.
    BiomeMT storm = add(new BiomeMT("storm_plateau", props("Planalto Tempestuoso", 0.4f, 0.9f, 1.0f, 0.3f).func_185402_a(0x5A7090))
        .top(WorldBlocks.state("storm_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0x5A7A68, 0x4A6A5A, 0x8090A8)
        .trees(1.2f, tree(TreeGen.Shape.PINE, "storm_log", "storm_leaves", 7, 11),
            tree(TreeGen.Shape.TWISTED, "storm_log", "storm_leaves", 5, 8))
        .boulder(WorldBlocks.state("storm_stone"), 0.5f)
        .patch(Blocks.field_150351_n.func_176223_P(), 0.4f, 3)
        .grass(8).flowers(WorldBlocks.state("thunder_thistle"), 0.4f, 3)
        .flowers(WorldBlocks.state("storm_sage"), 0.5f, 4)
        .plant(WorldBlocks.state("topaz_cluster"), 3)
        .ore(OreDef.TOPAZ, 6, 5, 10, 70).ore(OreDef.LITHIUM, 6, 3, 15, 55).ore(OreDef.CHROME, 6, 2, 15, 50),
        BiomeManager.BiomeType.COOL, 5, SpellGroup.LIGHTNING, Type.MOUNTAIN, Type.HILLS);
    // Unlike volcanic_wastes, the spire top here is a vanilla block state rather than a named mod
    // block.
    storm.spire = WorldBlocks.state("storm_stone");
    storm.spireTop = Blocks.field_150411_aY.func_176223_P();
    storm.feature(0.10f, (w, r, o) -> Features.standingStones(w, r, o,
        WorldBlocks.state("storm_stone_bricks"), WorldBlocks.state("topaz_cluster")));

    // Rain 0.0f takes the no-rain branch of props. The red-sand patch sets the BlockSand variant
    // property on the vanilla block's default state.
    add(new BiomeMT("stone_canyons", props("Cânions de Pedra", 1.2f, 0.0f, 0.9f, 0.7f).func_185402_a(0xB06030))
        .top(WorldBlocks.state("canyon_stone_pale"), WorldBlocks.state("canyon_stone")).terrain(BiomeMT.Terrain.CANYON)
        .colors(0xA08050, 0x907040, 0xE8C8A0)
        .patch(Blocks.field_150354_m.func_176223_P().func_177226_a(BlockSand.field_176504_a, BlockSand.EnumType.RED_SAND), 0.5f, 3)
        .plant(WorldBlocks.state("dry_bush"), 3)
        .plant(Blocks.field_150330_I.func_176223_P(), 3)
        .plant(Blocks.field_150434_aF.func_176223_P(), 2)
        .flowers(WorldBlocks.state("desert_rose"), 0.35f, 3)
        .flowers(WorldBlocks.state("aloe"), 0.3f, 3)
        .flowers(WorldBlocks.state("fire_tulip"), 0.25f, 3)
        .ore(Blocks.field_150366_p.func_176223_P(), 8, 6, 40, 100)
        .ore(Blocks.field_150352_o.func_176223_P(), 8, 3, 40, 90)
        .ore(OreDef.TUNGSTEN, 5, 2, 10, 40).ore(OreDef.OSMIUM, 6, 3, 10, 50)
        .ore(OreDef.PERIDOT, 5, 3, 30, 80),
        BiomeManager.BiomeType.DESERT, 5, SpellGroup.EARTH, Type.MESA, Type.DRY, Type.HOT)
        .feature(0.06f, (w, r, o) -> Features.arch(w, r, o, WorldBlocks.state("canyon_stone_red"), WorldBlocks.state("canyon_stone")));

    // Kept in a local for lilyPads and the two features. The second willow uses vanilla birch
    // states from vLog and vLeaf.
    BiomeMT lakes = add(new BiomeMT("sapphire_lakes", props("Lagos de Safira", 0.7f, 0.8f, -0.1f, 0.1f).func_185402_a(0x2AA0FF))
        .top(WorldBlocks.state("sapphire_grass"), WorldBlocks.state("sapphire_sand"))
        .colors(0x4AAA98, 0x3A9A88, 0x90C8FF)
        .lakes(Blocks.field_150355_j.func_176223_P(), 0.8f)
        .trees(1.2f, tree(TreeGen.Shape.WILLOW, "azure_log", "azure_leaves", 5, 7),
            new TreeGen(TreeGen.Shape.WILLOW, vLog(BlockPlanks.EnumType.BIRCH), vLeaf(BlockPlanks.EnumType.BIRCH), null, 5, 7))
        .patch(WorldBlocks.state("sapphire_sand"), 0.4f, 3)
        .patch(Blocks.field_150435_aG.func_176223_P(), 0.2f, 2)
        .grass(8)
        .flowers(WorldBlocks.state("water_lily"), 0.5f, 4)
        .flowers(WorldBlocks.state("tide_lotus"), 0.5f, 4)
        .plant(WorldBlocks.state("sapphire_cluster"), 3)
        .ore(OreDef.SAPPHIRE, 6, 5, 10, 60).ore(OreDef.AQUAMARINE, 6, 4, 10, 60),
        BiomeManager.BiomeType.WARM, 5, SpellGroup.WATER, Type.WET, Type.PLAINS, Type.MAGICAL);
    // Set after add and before the feature chain; order among these steps does not matter since
    // all act on the same object.
    lakes.lilyPads = 8;
    lakes.feature(0.30f, (w, r, o) -> Features.islet(w, r, o,
            WorldBlocks.state("sapphire_sand"), WorldBlocks.state("sapphire_cluster"), false))
        .feature(0.40f, (w, r, o) -> Features.reef(w, r, o));

    // Highest base height in the table (1.8f). spire is set below but spireTop is not, unlike
    // volcanic_wastes and storm_plateau.
    BiomeMT sky = add(new BiomeMT("sky_peaks", props("Picos Celestes", 0.3f, 0.4f, 1.8f, 0.7f).func_185402_a(0xA0D0FF))
        .top(WorldBlocks.state("wind_grass"), WorldBlocks.state("sky_stone"))
        .colors(0xA8E0CC, 0x9AD8C0, 0xC0E8FF)
        .trees(0.8f, tree(TreeGen.Shape.TALL, "frost_log", "cloud_leaves", 6, 9),
            tree(TreeGen.Shape.ROUND, "frost_log", "cloud_leaves", 4, 6))
        .boulder(WorldBlocks.state("sky_stone"), 0.3f)
        .grass(6)
        .flowers(WorldBlocks.state("sky_bloom"), 0.5f, 4)
        .flowers(WorldBlocks.state("cloud_puff"), 0.5f, 4)
        .flowers(WorldBlocks.state("edelweiss"), 0.3f, 3)
        .ore(OreDef.PLATINUM, 5, 3, 30, 90).ore(OreDef.MITHRIL, 4, 2, 20, 70)
        .ore(OreDef.ORICHALCUM, 4, 2, 20, 70),
        BiomeManager.BiomeType.COOL, 4, SpellGroup.AIR, Type.MOUNTAIN, Type.COLD, Type.MAGICAL);
    sky.spire = WorldBlocks.state("sky_stone");
    sky.feature(0.15f, (w, r, o) -> Features.floatingRock(w, r, o,
        WorldBlocks.state("sky_stone"), WorldBlocks.state("wind_grass"), WorldBlocks.state("cloud_puff")));

    // Third mushroom tree passes a null extra name, which the six-argument tree helper maps to a
    // null state. The feature lambda picks its boolean from the world-gen Random on every call.
    add(new BiomeMT("fungal_grove", props("Bosque Fúngico", 0.8f, 0.9f, 0.1f, 0.15f).func_185402_a(0x3A6AA0))
        .top(WorldBlocks.state("fungal_turf"), Blocks.field_150346_d.func_176223_P())
        .colors(0x44547A, 0x3A4A6A, 0x8090C8)
        .trees(4f, tree(TreeGen.Shape.MUSHROOM, "mushroom_stem", "mushroom_cap", "mushroom_cap_glow", 5, 9),
            tree(TreeGen.Shape.MUSHROOM, "mushroom_stem", "mushroom_cap_violet", "mushroom_cap_glow", 4, 8),
            tree(TreeGen.Shape.MUSHROOM, "mushroom_stem", "mushroom_cap_red", null, 3, 6))
        .patch(Blocks.field_150391_bh.func_176223_P(), 0.4f, 3)
        .plant(WorldBlocks.state("tiny_shroom"), 6)
        .plant(Blocks.field_150337_Q.func_176223_P(), 2)
        .plant(Blocks.field_150338_P.func_176223_P(), 2)
        .flowers(WorldBlocks.state("glowshroom"), 0.4f, 4)
        .flowers(WorldBlocks.state("spore_lantern"), 0.5f, 4)
        .flowers(WorldBlocks.state("mandrake"), 0.15f, 2)
        .ore(OreDef.OPAL, 5, 3, 5, 40).ore(OreDef.AMETHYST, 5, 2, 10, 50),
        BiomeManager.BiomeType.WARM, 4, SpellGroup.ARCANE, Type.MUSHROOM, Type.MAGICAL, Type.WET)
        .feature(0.2f, (w, r, o) -> Features.hugeMushroom(w, r, o, r.nextBoolean()));

    // The dead tree uses one vanilla block for both log and leaves. Rain 0.0f takes the no-rain
    // branch of props.
    BiomeMT bones = add(new BiomeMT("bone_desert", props("Deserto dos Ossos", 1.5f, 0.0f, 0.125f, 0.08f).func_185402_a(0xC8C0A0))
        .top(WorldBlocks.state("bone_sand"), WorldBlocks.state("bone_sand")).terrain(BiomeMT.Terrain.BONES)
        .colors(0xC8C0A0, 0xA8A080, 0xE8E0D0)
        .trees(0.3f, new TreeGen(TreeGen.Shape.DEAD, Blocks.field_189880_di.func_176223_P(), Blocks.field_189880_di.func_176223_P(), null, 4, 7))
        .plant(WorldBlocks.state("bone_shrub"), 3)
        .plant(Blocks.field_150330_I.func_176223_P(), 4)
        .flowers(WorldBlocks.state("bone_lily"), 0.4f, 3)
        .flowers(WorldBlocks.state("aloe"), 0.2f, 2)
        .ore(OreDef.ONYX, 5, 3, 10, 50).ore(Blocks.field_150365_q.func_176223_P(), 12, 8, 20, 80),
        BiomeManager.BiomeType.DESERT, 4, SpellGroup.SHADOW, Type.SANDY, Type.DRY, Type.DEAD, Type.HOT);
    // fossils is a flag field set outside the builder chain, like iceSpikes on the tundra.
    bones.fossils = true;
    bones.feature(0.08f, (w, r, o) -> Features.arch(w, r, o,
        WorldBlocks.state("fossil_stone"), Blocks.field_189880_di.func_176223_P()));
    // Weight 80 is the largest mob entry added anywhere in init.
    mob(bones, EntitySkeleton.class, 80, 2, 4);

    // Every tree here is built with the full TreeGen constructor because the log is a vanilla
    // jungle state from vLog, which the name-based helpers cannot express. The bush pairs jungle
    // log with oak leaves.
    add(new BiomeMT("emerald_jungle", props("Selva Esmeralda", 1.0f, 0.95f, 0.25f, 0.4f).func_185402_a(0x2A8A5A))
        .top(WorldBlocks.state("jungle_turf"), Blocks.field_150346_d.func_176223_P())
        .colors(0x2A9A3A, 0x1A8A2A, 0x80D0A0)
        .trees(8f, new TreeGen(TreeGen.Shape.ROUND, vLog(BlockPlanks.EnumType.JUNGLE), vLeaf(BlockPlanks.EnumType.JUNGLE), null, 6, 12),
            new TreeGen(TreeGen.Shape.ROUND, vLog(BlockPlanks.EnumType.JUNGLE), WorldBlocks.state("emerald_leaves"), null, 6, 10),
            new TreeGen(TreeGen.Shape.TALL, vLog(BlockPlanks.EnumType.JUNGLE), vLeaf(BlockPlanks.EnumType.JUNGLE), null, 9, 14))
        .giant(new TreeGen(TreeGen.Shape.GIANT, vLog(BlockPlanks.EnumType.JUNGLE), vLeaf(BlockPlanks.EnumType.JUNGLE),
            Blocks.field_150395_bd.func_176223_P(), 14, 20), 0.25f)
        .bushes(new TreeGen(TreeGen.Shape.BUSH, vLog(BlockPlanks.EnumType.JUNGLE), vLeaf(BlockPlanks.EnumType.OAK), null, 1, 1), 3)
        .grass(10).ferns(6)
        .doublePlant(BlockDoublePlant.EnumPlantType.FERN, 2)
        .boulder(WorldBlocks.state("emerald_moss_stone"), 0.4f)
        .plant(WorldBlocks.state("emerald_cluster"), 2)
        .flowers(WorldBlocks.state("jungle_bloom"), 0.6f, 4)
        .flowers(WorldBlocks.state("venom_orchid"), 0.4f, 3)
        .flowers(WorldBlocks.state("mandrake"), 0.2f, 2)
        .plant(Blocks.field_150440_ba.func_176223_P(), 1)
        .ore(Blocks.field_150412_bA.func_176223_P(), 3, 6, 10, 60).ore(OreDef.JADE, 6, 3, 10, 60)
        .ore(OreDef.PERIDOT, 5, 2, 10, 60),
        BiomeManager.BiomeType.WARM, 5, SpellGroup.NATURE, Type.JUNGLE, Type.DENSE, Type.WET, Type.HOT)
        .feature(0.40f, (w, r, o) -> Features.waterfall(w, r, o))
        .feature(0.06f, (w, r, o) -> Features.ruin(w, r, o));

    // Rain 0.1f is above the 0.01f cutoff, so props leaves rain enabled even though the dictionary
    // types include DRY.
    add(new BiomeMT("amber_savanna", props("Savana de Âmbar", 1.4f, 0.1f, 0.15f, 0.08f).func_185402_a(0xD8883A))
        .top(WorldBlocks.state("amber_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0xE8984A, 0xE87A20, 0xFFD8A0)
        .trees(1.2f, tree(TreeGen.Shape.ACACIA, "amber_log", "amber_leaves", 5, 7),
            tree(TreeGen.Shape.ACACIA, "amber_log", "amber_leaves_yellow", 5, 7))
        .bushes(tree(TreeGen.Shape.BUSH, "amber_log", "amber_leaves_yellow", 1, 1), 1)
        .boulder(WorldBlocks.state("amber_resin"), 0.15f)
        .grass(10).doublePlant(BlockDoublePlant.EnumPlantType.GRASS, 4)
        .flowers(WorldBlocks.state("amber_thistle"), 0.4f, 3)
        .flowers(WorldBlocks.state("aloe"), 0.25f, 3)
        .flowers(WorldBlocks.state("fire_tulip"), 0.2f, 2)
        .ore(OreDef.AMBER, 6, 5, 20, 70).ore(OreDef.TOPAZ, 5, 2, 10, 50),
        BiomeManager.BiomeType.WARM, 5, SpellGroup.EARTH, Type.SAVANNA, Type.HOT, Type.DRY)
        .feature(0.25f, (w, r, o) -> Features.termiteMound(w, r, o));

    // The only biome whose top and filler are both vanilla block states rather than named mod
    // blocks.
    BiomeMT spirit = add(new BiomeMT("spirit_blossoms", props("Cerejeiras Espirituais", 0.6f, 0.7f, 0.25f, 0.35f).func_185402_a(0xF0A0C8))
        .top(Blocks.field_150349_c.func_176223_P(), Blocks.field_150346_d.func_176223_P())
        .colors(0x9AD07A, 0xF8A8C8, 0xFFD0E8)
        .trees(5f, tree(TreeGen.Shape.BLOSSOM, "blossom_log", "blossom_leaves", 5, 7),
            tree(TreeGen.Shape.BLOSSOM, "blossom_log", "blossom_leaves_white", 5, 7),
            tree(TreeGen.Shape.BLOSSOM, "blossom_log", "blossom_leaves_lilac", 4, 6))
        .giant(tree(TreeGen.Shape.GIANT, "blossom_log", "blossom_leaves", "blossom_leaves_white", 10, 13), 0.05f)
        .lakes(Blocks.field_150355_j.func_176223_P(), 0.25f)
        .grass(6).plant(WorldBlocks.state("petal_carpet"), 10)
        .flowers(WorldBlocks.state("spirit_flower"), 0.5f, 4)
        .flowers(WorldBlocks.state("moonpetal"), 0.4f, 3)
        .flowers(WorldBlocks.state("lavender"), 0.3f, 4)
        .ore(OreDef.SPINEL, 6, 4, 10, 50).ore(OreDef.CITRINE, 5, 2, 10, 50),
        BiomeManager.BiomeType.COOL, 5, SpellGroup.LIGHT, Type.FOREST, Type.MAGICAL);
    // Only two lily pads, against 6 and 8 in the wetter biomes.
    spirit.lilyPads = 2;
    spirit.feature(0.30f, (w, r, o) -> Features.lantern(w, r, o,
        Blocks.field_180408_aP.func_176223_P(), Blocks.field_180398_cJ.func_176223_P()));

    // The last biome added, so it is last in ALL, META and registration order.
    BiomeMT crimson = add(new BiomeMT("crimson_forest", props("Floresta Carmesim", 0.8f, 0.6f, 0.1f, 0.2f).func_185402_a(0x8A1A24))
        .top(WorldBlocks.state("crimson_grass"), Blocks.field_150346_d.func_176223_P())
        .colors(0x9A2430, 0xB01828, 0xC08090)
        .trees(7f, tree(TreeGen.Shape.WILLOW, "crimson_log", "crimson_leaves", 5, 8),
            tree(TreeGen.Shape.WILLOW, "crimson_log", "crimson_leaves_orange", 5, 8),
            tree(TreeGen.Shape.ROUND, "crimson_log", "crimson_leaves_orange", 5, 7))
        .fallen(WorldBlocks.state("crimson_log"), 0.2f)
        .grass(6)
        .flowers(WorldBlocks.state("blood_rose"), 0.5f, 4)
        .flowers(WorldBlocks.state("heartbloom"), 0.4f, 3)
        .flowers(WorldBlocks.state("fire_tulip"), 0.2f, 3)
        .ore(OreDef.GARNET, 6, 4, 10, 60).ore(OreDef.RUBY, 5, 2, 10, 50)
        .ore(OreDef.SPINEL, 5, 2, 10, 50),
        BiomeManager.BiomeType.WARM, 5, SpellGroup.FIRE, Type.FOREST, Type.SPOOKY, Type.MAGICAL);
    crimson.webs = 1;
    crimson.feature(0.20f, (w, r, o) -> Features.fallenLog(w, r, o, WorldBlocks.state("crimson_log")));
    // Spiders at weight 60 in groups of two or three, appended after the biome's existing MONSTER
    // entries.
    mob(crimson, EntitySpider.class, 60, 2, 3);
  }

  /**
   * Static handler picked up through the class-level EventBusSubscriber. It calls init itself, so
   * registration works whether or not anything else ran init first.
   */
  @SubscribeEvent
  public static void register(RegistryEvent.Register<Biome> e) {
    init();
    for (Object[] m : META) {
      // The casts depend on the slot order written by add: 0 biome, 1 BiomeType, 2 weight, 3
      // element, 4 dictionary types.
      BiomeMT b = (BiomeMT) m[0];
      e.getRegistry().register(b);
      // Applies the types given to add, which are independent of the rain and snow flags computed
      // in props.
      BiomeDictionary.addTypes(b, (BiomeDictionary.Type[]) m[4]);
      // The base weight is multiplied by the configured factor and rounded to the nearest integer.
      // For example, 6 × 0.5 gives 3, 5 × 0.1 = 0.5 rounds up to 1, and 4 × 0.1 = 0.4 rounds down
      // to 0.
      int wgt = (int) Math.round(((Integer) m[2]) * com.elrenor.MTConfig.world.biomeWeight);
      // A weight of zero or below skips the generation entry, but the biome stays registered,
      // tagged and listed as a spawn biome by the next line.
      if (wgt > 0) BiomeManager.addBiome((BiomeManager.BiomeType) m[1], new BiomeManager.BiomeEntry(b, wgt));
      // Runs for every biome regardless of its computed weight.
      BiomeManager.addSpawnBiome(b);
    }
  }
}
