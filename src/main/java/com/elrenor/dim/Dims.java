/*
 * Builds and registers the content of four dimensions: their biomes, portal blocks, portal frames
 * and floors, two keys, two boss altars and the item forms. The static fields are created when the
 * class loads, and the four dimension ids are read from MTConfig at that moment, so the config
 * must already be loaded. init() registers the dimension types, and the Forge registry events call
 * biomes, blocks and items to hand the same static instances to the game registries. biomes also
 * fills the spawn lists that biome() leaves empty, and tick sends players who drop too low in the
 * Celestial dimension to dimension 0.
 */
package com.elrenor.dim;

import com.elrenor.MTConfig;
import com.elrenor.world.biome.BiomeMT;
import com.elrenor.world.block.WorldBlocks;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * The Celestial, Eclipse, Frozen and Starfall dimensions: their biomes, portals, keys,
 * boss altars and registration.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Dims {
    private Dims() {}

    /**
     * These ids are copied once, when the class initializes; later changes to MTConfig are not
     * seen here, and the portals below capture the same values.
     */
    public static final int CELESTIAL_ID = MTConfig.dimensions.celestialId;
    public static final int ECLIPSE_ID   = MTConfig.dimensions.eclipseId;
    /**
     * These four types stay null until init() runs, so nothing may read them before that call.
     */
    public static DimensionType CELESTIAL_TYPE;
    public static DimensionType ECLIPSE_TYPE;

    public static DimensionType FROZEN_TYPE;
    public static DimensionType STARFALL_TYPE;
    public static final int FROZEN_ID   = MTConfig.dimensions.frozenId;
    public static final int STARFALL_ID = MTConfig.dimensions.starfallId;

    // ---------------- Biomes ----------------
    public static final BiomeMT CELESTIAL_ARCANE = biome("celestial_arcane", "Ilhas Arcanas", 0.7F,  0x9A70D8, 0x8A4CE0);
    public static final BiomeMT CELESTIAL_GOLD   = biome("celestial_gold",   "Ilhas Celestiais", 0.8F,  0xF0D070, 0xF0C830);
    public static final BiomeMT PRIMAL_ABYSS     = biome("primal_abyss",     "Abismo Primordial", 0.6F, 0x44547A, 0x3A4A6A);
    public static final BiomeMT ECLIPSE_LANDS    = biome("eclipse_lands",    "Terras do Eclipse", 1.6F, 0x3A2A30, 0x2A1A20);

    public static final BiomeMT MOON_FIELDS  = biome("moon_fields",  "Campos Consagrados", 0.0F, 0x9AB8D8, 0x7A9AC8);
    public static final BiomeMT MOON_LAKE    = biome("moon_lake",    "Lago da Lua",        0.0F, 0xB8D0F0, 0x8AB0E0);

    public static final BiomeMT STARFALL_WASTES = biome("starfall_wastes", "Ermos Estelares", 1.8F, 0x8A5A30, 0x6A3A20);

    public static final BiomeMT SCARLET_MARSH = biome("scarlet_marsh", "P\u00e2ntano Escarlate", 1.2F, 0xA03A2A, 0x8A2A20);

    // ---------------- Blocks ----------------
    public static final BlockDimPortal CELESTIAL_PORTAL = new BlockDimPortal("celestial_portal", CELESTIAL_ID);
    public static final BlockDimPortal ECLIPSE_PORTAL   = new BlockDimPortal("eclipse_portal", ECLIPSE_ID);

    /**
     * Each portal is built with the id of the dimension it leads to; portalFor maps an id back to
     * one of these instances.
     */
    public static final BlockDimPortal FROZEN_PORTAL    = new BlockDimPortal("frozen_portal", FROZEN_ID);
    public static final BlockDimPortal STARFALL_PORTAL  = new BlockDimPortal("starfall_portal", STARFALL_ID);

    // ---------------- Keys ----------------
    public static final ItemDimKey FROZEN_KEY   = new ItemDimKey("frozen_key", 0);
    /**
     * The number selects the portal in ItemDimKey.portal(): 0 gives FROZEN_PORTAL and any other
     * value gives STARFALL_PORTAL.
     */
    public static final ItemDimKey STARFALL_KEY = new ItemDimKey("starfall_key", 1);

    /** The portal block that leads to the given dimension. */
    public static net.minecraft.block.Block portalFor(int dim) {
        // The ids are tested in a fixed order, and any id that matches none of the first three
        // falls through to STARFALL_PORTAL, including ids of unrelated dimensions. If two
        // configured ids were equal, the earlier test would win; for example, with CELESTIAL_ID
        // equal to FROZEN_ID, CELESTIAL_PORTAL is returned.
        return dim == CELESTIAL_ID ? CELESTIAL_PORTAL
                : dim == ECLIPSE_ID ? ECLIPSE_PORTAL
                : dim == FROZEN_ID ? FROZEN_PORTAL : STARFALL_PORTAL;
    }

    /** The frame block state built around the given portal. */
    public static net.minecraft.block.state.IBlockState frameFor(net.minecraft.block.Block portal) {
        // The match is by identity against the static portal instances. Any other block, including
        // one that is not a portal, gets the same state as STARFALL_PORTAL. The Frozen frame is
        // the packed ice state that MOON_LAKE also uses.
        if (portal == CELESTIAL_PORTAL) {
            return WorldBlocks.state("celestial_frame");
        }
        if (portal == ECLIPSE_PORTAL) {
            return WorldBlocks.state("eclipse_frame");
        }
        if (portal == FROZEN_PORTAL) {
            return net.minecraft.init.Blocks.field_150403_cj.func_176223_P();
        }
        return net.minecraft.init.Blocks.field_189879_dh.func_176223_P();
    }

    /**
     * Returns the floor state for a dimension id, chosen the same way as in portalFor: Celestial,
     * then Eclipse, then Frozen, and every other id shares the last state. The Frozen floor is
     * packed ice, the same block as its frame.
     */
    public static net.minecraft.block.state.IBlockState floorFor(int dim) {
        if (dim == CELESTIAL_ID) {
            return WorldBlocks.state("sky_marble_bricks");
        }
        if (dim == ECLIPSE_ID) {
            return WorldBlocks.state("blood_brick");
        }
        if (dim == FROZEN_ID) {
            return net.minecraft.init.Blocks.field_150403_cj.func_176223_P();
        }
        return net.minecraft.init.Blocks.field_189879_dh.func_176223_P();
    }
    /**
     * This field is declared after CELESTIAL_PORTAL because static fields initialize in textual
     * order; declared earlier, it would read a null portal. The item takes the portal's registry
     * name, so the block and its item share one id.
     */
    public static final net.minecraft.item.ItemBlock CELESTIAL_PORTAL_ITEM =
            (net.minecraft.item.ItemBlock) new net.minecraft.item.ItemBlock(CELESTIAL_PORTAL).setRegistryName(CELESTIAL_PORTAL.getRegistryName());

    /** Boss altars and their items. */
    public static final BlockBossAltar BOSS_ALTAR = new BlockBossAltar();
    /**
     * Each altar item is built from the altar above it and relies on the same declaration order.
     */
    public static final net.minecraft.item.Item BOSS_ALTAR_ITEM = BlockBossAltar.item(BOSS_ALTAR);
    public static final BlockBossAltar BOSS_ALTAR2 = new BlockBossAltar("boss_altar2", 8, BlockBossAltar.NAMES2);
    public static final net.minecraft.item.Item BOSS_ALTAR2_ITEM = BlockBossAltar.item(BOSS_ALTAR2);

    /**
     * This item follows the same pattern as CELESTIAL_PORTAL_ITEM, reusing ECLIPSE_PORTAL's
     * registry name.
     */
    public static final net.minecraft.item.ItemBlock ECLIPSE_PORTAL_ITEM =
            (net.minecraft.item.ItemBlock) new net.minecraft.item.ItemBlock(ECLIPSE_PORTAL).setRegistryName(ECLIPSE_PORTAL.getRegistryName());

    /**
     * Every biome comes from this factory, so all eight differ only in id, display name, the first
     * property value (temp) and the two colours. The other property calls take the same fixed
     * arguments for every biome.
     */
    private static BiomeMT biome(String id, String name, float temp, int grass, int foliage) {
        Biome.BiomeProperties props = new Biome.BiomeProperties(name)
                .func_185410_a(temp).func_185395_b(0.0F).func_185396_a().func_185398_c(0.1F).func_185400_d(0.1F);
        BiomeMT b = new BiomeMT(id, props);
        b.colors(grass, foliage, -1);
        // The registry id becomes "elrenor:" plus the id argument, for example elrenor:moon_lake.
        b.setRegistryName("elrenor", id);
        // Start with empty spawn lists; the spawns are added on biome registration.
        for (EnumCreatureType t : EnumCreatureType.values()) {
            b.func_76747_a(t).clear();
        }
        return b;
    }

    /** Registers the four dimension types with the dimension manager. */
    public static void init() {
        // Each type is registered before it is passed to DimensionManager, because
        // registerDimension needs the type object that register returns.
        CELESTIAL_TYPE = DimensionType.register("elrenor_celestial", "_elrenor_celestial", CELESTIAL_ID, WorldProviderDim.Celestial.class, false);
        ECLIPSE_TYPE   = DimensionType.register("elrenor_eclipse", "_elrenor_eclipse", ECLIPSE_ID, WorldProviderDim.Eclipse.class, false);
        DimensionManager.registerDimension(CELESTIAL_ID, CELESTIAL_TYPE);
        DimensionManager.registerDimension(ECLIPSE_ID, ECLIPSE_TYPE);
        FROZEN_TYPE   = DimensionType.register("elrenor_frozen", "_elrenor_frozen", FROZEN_ID, WorldProviderDim.Frozen.class, false);
        STARFALL_TYPE = DimensionType.register("elrenor_starfall", "_elrenor_starfall", STARFALL_ID, WorldProviderDim.Starfall.class, false);
        DimensionManager.registerDimension(FROZEN_ID, FROZEN_TYPE);
        DimensionManager.registerDimension(STARFALL_ID, STARFALL_TYPE);
    }

    // ---------------- Registration ----------------

    @SubscribeEvent
    public static void biomes(RegistryEvent.Register<Biome> event) {
        // All eight static biomes are registered together. The dictionary types and spawn entries
        // below are then added to these same instances.
        event.getRegistry().registerAll(CELESTIAL_ARCANE, CELESTIAL_GOLD, PRIMAL_ABYSS, ECLIPSE_LANDS,
                MOON_FIELDS, MOON_LAKE, STARFALL_WASTES, SCARLET_MARSH);
        // M and V are short local aliases for the two types used across several biomes; every
        // biome here gets MAGICAL.
        net.minecraftforge.common.BiomeDictionary.Type M = net.minecraftforge.common.BiomeDictionary.Type.MAGICAL;
        net.minecraftforge.common.BiomeDictionary.Type V = net.minecraftforge.common.BiomeDictionary.Type.VOID;
        net.minecraftforge.common.BiomeDictionary.addTypes(CELESTIAL_ARCANE, M, net.minecraftforge.common.BiomeDictionary.Type.PLAINS);
        net.minecraftforge.common.BiomeDictionary.addTypes(CELESTIAL_GOLD, M, net.minecraftforge.common.BiomeDictionary.Type.PLAINS);
        net.minecraftforge.common.BiomeDictionary.addTypes(PRIMAL_ABYSS, M, V, net.minecraftforge.common.BiomeDictionary.Type.SPOOKY);
        net.minecraftforge.common.BiomeDictionary.addTypes(ECLIPSE_LANDS, M, net.minecraftforge.common.BiomeDictionary.Type.HOT,
                net.minecraftforge.common.BiomeDictionary.Type.DEAD, net.minecraftforge.common.BiomeDictionary.Type.SPOOKY);
        net.minecraftforge.common.BiomeDictionary.addTypes(MOON_FIELDS, M, net.minecraftforge.common.BiomeDictionary.Type.COLD, net.minecraftforge.common.BiomeDictionary.Type.SNOWY);
        net.minecraftforge.common.BiomeDictionary.addTypes(MOON_LAKE, M, net.minecraftforge.common.BiomeDictionary.Type.COLD, net.minecraftforge.common.BiomeDictionary.Type.WATER);
        net.minecraftforge.common.BiomeDictionary.addTypes(STARFALL_WASTES, M, net.minecraftforge.common.BiomeDictionary.Type.HOT, net.minecraftforge.common.BiomeDictionary.Type.WASTELAND);
        net.minecraftforge.common.BiomeDictionary.addTypes(SCARLET_MARSH, M, net.minecraftforge.common.BiomeDictionary.Type.WET, net.minecraftforge.common.BiomeDictionary.Type.SWAMP);
        // Surface blocks: snow for Moon Fields, packed ice for Moon Lake.
        MOON_FIELDS.field_76752_A = net.minecraft.init.Blocks.field_150433_aE.func_176223_P();
        MOON_LAKE.field_76752_A = net.minecraft.init.Blocks.field_150403_cj.func_176223_P();
        // Fixed-weight spawns, not scaled by the spawn weight config.
        CELESTIAL_ARCANE.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(com.elrenor.mob.EntityStormWisp.class, 20, 1, 2));
        CELESTIAL_ARCANE.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(net.minecraft.entity.monster.EntityEnderman.class, 5, 1, 1));
        CELESTIAL_GOLD.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(com.elrenor.mob.EntityStormWisp.class, 20, 1, 2));
        // Entries in this block bypass spawn(), so they stay even when spawnWeight is 0. With a
        // weight of 0, only CELESTIAL_ARCANE, CELESTIAL_GOLD, PRIMAL_ABYSS and ECLIPSE_LANDS keep
        // any monster entries.
        PRIMAL_ABYSS.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(com.elrenor.mob.EntityShadowStalker.class, 60, 1, 3));
        PRIMAL_ABYSS.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(com.elrenor.mob.EntityBogSlime.class, 40, 1, 2));
        ECLIPSE_LANDS.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(com.elrenor.mob.EntityEmberHusk.class, 60, 1, 3));
        ECLIPSE_LANDS.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(com.elrenor.mob.EntityShadowStalker.class, 30, 1, 2));
        ECLIPSE_LANDS.func_76747_a(EnumCreatureType.MONSTER).add(new Biome.SpawnListEntry(net.minecraft.entity.monster.EntityWitherSkeleton.class, 10, 1, 2));
        // Config-scaled spawns.
        spawn(CELESTIAL_ARCANE, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.EtherealMage.class, 40, 1, 2);
        spawn(CELESTIAL_ARCANE, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.ManaSprite.class, 50, 2, 3);
        spawn(CELESTIAL_ARCANE, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.CloudSerpent.class, 12, 1, 1);
        spawn(CELESTIAL_GOLD, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.MarbleSentinel.class, 35, 1, 2);
        spawn(CELESTIAL_GOLD, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.CloudSerpent.class, 20, 1, 1);
        spawn(CELESTIAL_GOLD, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.ManaSprite.class, 15, 1, 2);
        spawn(CELESTIAL_GOLD, EnumCreatureType.CREATURE, com.elrenor.mob.MobsCelestial.CelestialGriffin.class, 12, 1, 2);
        spawn(CELESTIAL_ARCANE, EnumCreatureType.CREATURE, com.elrenor.mob.MobsCelestial.CelestialGriffin.class, 4, 1, 1);
        spawn(PRIMAL_ABYSS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.FungalCrawler.class, 50, 1, 3);
        spawn(PRIMAL_ABYSS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.GlowSalamander.class, 40, 2, 3);
        spawn(PRIMAL_ABYSS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.BloodBat.class, 30, 2, 4);
        spawn(ECLIPSE_LANDS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.EclipseCultist.class, 40, 1, 2);
        spawn(ECLIPSE_LANDS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.ObsidianScorpion.class, 40, 1, 2);
        spawn(ECLIPSE_LANDS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.BloodBat.class, 25, 2, 4);
        spawn(MOON_FIELDS, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.SpectralWolf.class, 50, 2, 4);
        spawn(MOON_FIELDS, EnumCreatureType.MONSTER, com.elrenor.mob.EntityFrostWraith.class, 30, 1, 2);
        spawn(MOON_FIELDS, EnumCreatureType.MONSTER, net.minecraft.entity.monster.EntityStray.class, 30, 1, 3);
        spawn(MOON_LAKE, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.CrystalSpider.class, 40, 1, 2);
        spawn(MOON_LAKE, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.ManaSprite.class, 30, 1, 3);
        spawn(MOON_LAKE, EnumCreatureType.MONSTER, com.elrenor.mob.MobsCelestial.EtherealMage.class, 20, 1, 1);
        spawn(MOON_FIELDS, EnumCreatureType.CREATURE, com.elrenor.mob.neutral.Critters.CrystalHare.class, 12, 2, 3);
        spawn(STARFALL_WASTES, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.DuneScorpion.class, 40, 1, 2);
        spawn(STARFALL_WASTES, EnumCreatureType.MONSTER, com.elrenor.mob.EntityEmberHusk.class, 40, 1, 3);
        spawn(STARFALL_WASTES, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.Harpy.class, 15, 1, 2);
        spawn(STARFALL_WASTES, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.ObsidianScorpion.class, 20, 1, 1);
        spawn(SCARLET_MARSH, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.SporeBomber.class, 40, 1, 3);
        spawn(SCARLET_MARSH, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.BlightedTreant.class, 15, 1, 1);
        spawn(SCARLET_MARSH, EnumCreatureType.MONSTER, com.elrenor.mob.MobsWild.BogHag.class, 15, 1, 1);
        spawn(SCARLET_MARSH, EnumCreatureType.MONSTER, com.elrenor.mob.MobsEclipse.FungalCrawler.class, 30, 1, 2);
    }

    /** Adds a spawn entry scaled by the config-wide {@code spawnWeight}; a weight that rounds to 0 is skipped. */
    private static void spawn(Biome b, EnumCreatureType type, Class<? extends net.minecraft.entity.EntityLiving> cls,
                              int weight, int min, int max) {
        // The base weight is multiplied by the global factor and rounded to the nearest whole
        // number. For example, 40 × 0.5 gives 20, and 12 × 0.03 = 0.36 rounds to 0.
        int w = (int) Math.round(weight * com.elrenor.MTConfig.mobs.spawnWeight);
        // A weight of zero or less adds nothing, so a low factor removes rare mobs first:
        // CelestialGriffin at 4 in CELESTIAL_ARCANE drops out at any factor below 0.125.
        if (w > 0) {
            b.func_76747_a(type).add(new Biome.SpawnListEntry(cls, w, min, max));
        }
    }

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<net.minecraft.block.Block> event) {
        // These are the six static blocks: four portals and two altars. The altar tile entity
        // class is registered alongside them under elrenor:boss_altar.
        event.getRegistry().registerAll(CELESTIAL_PORTAL, ECLIPSE_PORTAL, BOSS_ALTAR,
                FROZEN_PORTAL, STARFALL_PORTAL, BOSS_ALTAR2);
        GameRegistry.registerTileEntity(com.elrenor.dim.TileBossAltar.class,
                new ResourceLocation("elrenor", "boss_altar"));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<net.minecraft.item.Item> event) {
        // ItemGateCompass is created here and kept in no field, so this registry holds the only
        // reference. The altars' items come from BlockBossAltar.item, and only the Celestial and
        // Eclipse portals get ItemBlocks in this list.
        event.getRegistry().registerAll(CELESTIAL_PORTAL_ITEM, ECLIPSE_PORTAL_ITEM, BOSS_ALTAR_ITEM,
                new ItemGateCompass(),
                FROZEN_KEY, STARFALL_KEY, BOSS_ALTAR2_ITEM);
    }

    /**
     * A player who falls below y -24 in the Celestial dimension is sent back to the overworld.
     */
    @SubscribeEvent
    public static void tick(net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent event) {
        net.minecraft.entity.player.EntityPlayer p = event.player;
        // Only the end phase of a player's tick, on the server side of the world, while the player
        // is in CELESTIAL_ID, goes further; every other tick returns at once.
        if (event.phase != net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_71093_bK != CELESTIAL_ID) {
            return;
        }
        // Because the test is "> -24", a height of exactly -24.0 already triggers the transfer, as
        // does -30.
        if (p.field_70163_u > -24) {
            return;
        }
        p.field_70143_R = 0.0F;
        // Only an EntityPlayerMP is moved. For any other player instance, only the fall distance
        // reset above takes effect.
        if (p instanceof net.minecraft.entity.player.EntityPlayerMP) {
            // Fall distance is cleared before and after the transfer.
            p.field_71088_bW = 80;
            ((net.minecraft.entity.player.EntityPlayerMP) p).changeDimension(0, new DimTeleporter(0));
            p.field_70143_R = 0.0F;
        }
    }

    /**
     * This package-private helper passes the id straight to WorldBlocks.get.
     */
    static net.minecraft.block.Block block(String id) {
        return WorldBlocks.get(id);
    }

}
