/*
 * Builds procedural structures: a static initialiser appends one Def per structure to ALL, each
 * pairing an id, a rarity, an underground flag and a biome predicate with a Builder lambda that
 * places blocks around an origin. Every builder writes through the shared helpers set, fill, box,
 * foundation, chest and spawner, so every placement passes set's loaded-position check.
 * Element-tied builders look up the biome's SpellGroup and turn it into block states with stone
 * and crystal. Chests point at loot tables under chests/, the same path registerLoot builds for
 * each LOOT name.
 */
package com.elrenor.world.structure;

import com.elrenor.magic.SpellGroup;
import com.elrenor.registry.ModBlocks;
import com.elrenor.world.biome.ModBiomes;
import com.elrenor.world.block.WorldBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.block.BlockColored;
import net.minecraft.block.BlockLadder;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockStoneBrick;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.common.BiomeDictionary;

/**
 * Procedural structures, built block by block. Element-tied variants pick their
 * palette from the biome's element. Placements in unloaded positions are skipped.
 */
public final class Structures
{
    /**
     * Places one structure with o as its origin; every builder below returns true once its blocks
     * are placed.
     */
    public interface Builder { boolean build(World world, Random r, BlockPos o, Biome biome); }

    /**
     * Holds one structure's settings. Rarity and underground are only stored here; what they mean
     * depends on whatever reads ALL.
     */
    public static final class Def
    {
        public final String id;
        public final int rarity;
        public final boolean underground;
        public final Builder builder;
        final Predicate<Biome> biomes;
        /**
         * Package-private, so entries can only be created from within this package.
         */
        Def(String id, int rarity, boolean underground, Predicate<Biome> biomes, Builder builder)
        {
            this.id = id; this.rarity = rarity; this.underground = underground;
            this.biomes = biomes; this.builder = builder;
        }
    }

    /**
     * Filled in declaration order by the static block below, then passed to Dungeons.register; the
     * list itself stays modifiable.
     */
    public static final List<Def> ALL = new ArrayList<>();
    /** Names of the chest loot tables under "chests/". */
    public static final String[] LOOT = {
            "wizard_tower", "wizard_tower_top", "ruins", "crypt", "forge", "stone_circle",
            "bandit_camp", "well", "obelisk", "library", "mine", "ancient_tree",
            "eclipse_altar", "blood_temple", "observatory", "golden_garden", "primal_den", "graveyard",
            "arcane_portal",
            "shrine_fire", "shrine_water", "shrine_ice", "shrine_lightning", "shrine_nature",
            "shrine_earth", "shrine_air", "shrine_light", "shrine_shadow", "shrine_arcane",
            // dungeon tiers
            "dungeon_t0", "dungeon_t1", "dungeon_t2", "dungeon_t3", "dungeon_t4"
    };

    private Structures() {}

    /** Registers every chest loot table listed in LOOT. */
    public static void registerLoot()
    {
        // Each name becomes elrenor:chests/<name>, the same location chest() gives a chest, so a
        // table name used by chest() but absent from LOOT is never registered here.
        for (String l : LOOT) LootTableList.func_186375_a(new ResourceLocation("elrenor", "chests/" + l));
    }

    // --- block palette ---
    static final IBlockState AIR = Blocks.field_150350_a.func_176223_P();
    static final IBlockState BRICK = Blocks.field_150417_aV.func_176223_P();
    /**
     * Same block as BRICK with only its variant switched, so old() can mix three looks of one
     * block.
     */
    static final IBlockState MOSSY = Blocks.field_150417_aV.func_176223_P()
            .func_177226_a(BlockStoneBrick.field_176249_a, BlockStoneBrick.EnumType.MOSSY);
    static final IBlockState CRACKED = Blocks.field_150417_aV.func_176223_P()
            .func_177226_a(BlockStoneBrick.field_176249_a, BlockStoneBrick.EnumType.CRACKED);
    static final IBlockState COBBLE = Blocks.field_150347_e.func_176223_P();
    static final IBlockState MOSSY_COBBLE = Blocks.field_150341_Y.func_176223_P();
    static final IBlockState PLANKS = Blocks.field_150344_f.func_176223_P();
    static final IBlockState LOG = Blocks.field_150364_r.func_176223_P();
    static final IBlockState GLOW = Blocks.field_150426_aN.func_176223_P();
    static final IBlockState SHELF = Blocks.field_150342_X.func_176223_P(); // bookshelf

    /**
     * Runs once when the class loads; list order follows the order of the adds below.
     */
    static
    {
        // A round brick tower of radius R=3 and height H=20, with floors every five layers, one
        // full-height ladder and a top study.
        ALL.add(new Def("wizard_tower", 110, false, Structures::land, (w, r, o, b) ->
        {
            int R = 3, H = 20;
            foundation(w, o, -R, -R, R, R, BRICK);
            // hollow-ish brick rotunda with a wood floor + ladders per story
            for (int y = 0; y < H; y++)
            {
                for (int x = -R; x <= R; x++) for (int z = -R; z <= R; z++)
                {
                    // Distance from the axis sorts each cell: skipped above 3.4, wall above 2.4,
                    // otherwise interior. E.g. (3,2) gives 3.61 and is skipped, (2,2) gives 2.83
                    // and is wall, (1,1) gives 1.41 and is interior.
                    double d = Math.sqrt(x * x + z * z);
                    if (d > R + 0.4) continue;
                    boolean wall = d > R - 0.6;
                    // Floors fall on y = 0, 5, 10 and 15, which makes four stories.
                    boolean floor = y % 5 == 0;
                    BlockPos p = o.func_177982_a(x, y, z);
                    // Wall cells at y%5==2 on an axis become windows, except the cell at z==R
                    // behind the ladder. Other wall cells come from old(): no holes behind the
                    // ladder, a 25% hole chance for y 17 to 19, and 3% elsewhere.
                    if (wall)
                        set(w, p, y % 5 == 2 && (x == 0 || z == 0) && z != R
                                ? Blocks.field_150410_aZ.func_176223_P() // windows
                                : old(r, x == 0 && z == R ? 0 : y > H - 4 ? 0.25f : 0.03f)); // the ladder's backing: no window, no hole
                    else set(w, p, floor ? PLANKS : AIR);
                }
            }
            // The ladder at (0, R-1) runs from y=1 to 18 and replaces the plank cells at y=5, 10
            // and 15, so it passes through every floor. It faces north, against the z=R wall cell,
            // which never gets a hole or a window.
            for (int y = 1; y < H - 1; y++)      // one ladder the full height
                set(w, o.func_177982_a(0, y, R - 1), Blocks.field_150468_ap.func_176223_P()
                        .func_177226_a(BlockLadder.field_176382_a, net.minecraft.util.EnumFacing.NORTH));
            for (int y = 5; y < H; y += 5)       // landing holes to each floor
                set(w, o.func_177982_a(0, y, R - 1), Blocks.field_150468_ap.func_176223_P()
                        .func_177226_a(BlockLadder.field_176382_a, net.minecraft.util.EnumFacing.NORTH));
            set(w, o.func_177982_a(0, 1, -R), AIR); set(w, o.func_177982_a(0, 2, -R), AIR);
            // book collections + a chest and a lantern per story
            for (int f = 0; f < 3; f++)
            {
                // Stories start at y = 1, 6 and 11, each on a floor; the light at y+3 hangs one
                // layer below the next floor.
                int y = f * 5 + 1;
                set(w, o.func_177982_a(-R+1, y, 0), SHELF); set(w, o.func_177982_a(-R+1, y+1, 0), SHELF);
                set(w, o.func_177982_a(R-1, y, 0), SHELF); set(w, o.func_177982_a(R-1, y+1, -1), SHELF);
                set(w, o.func_177982_a(0, y + 3, 0), GLOW);
                chest(w, o.func_177982_a(1, y, -1), "wizard_tower", r);
            }
            // top room: the magic table + a rune altar
            int top = H - 5;
            set(w, o.func_177982_a(-1, top + 1, -1), ModBlocks.MAGIC_TABLE.func_176223_P());
            set(w, o.func_177982_a(1, top + 1, -1), ModBlocks.RUNE_ALTAR.func_176223_P());
            // top = 15 is the highest floor, so the table, the altar and this chest stand on it at
            // y=16.
            chest(w, o.func_177982_a(0, top + 1, -2), "wizard_tower_top", r);
            // celestial frame around a mana crystal in the top story
            for (int y = top + 1; y <= top + 4; y++)
            {
                set(w, o.func_177982_a(-1, y, 1), WorldBlocks.state("celestial_frame"));
                set(w, o.func_177982_a(1, y, 1), WorldBlocks.state("celestial_frame"));
            }
            set(w, o.func_177982_a(0, top + 4, 1), WorldBlocks.state("celestial_frame"));
            // The frame covers x = ±1 and its top at y=19. This column is cleared at y 16 and 18,
            // so the crystal at y=17 stands free inside the frame.
            for (int y = top + 1; y <= top + 3; y++)
                set(w, o.func_177982_a(0, y, 1), y == top + 2 ? WorldBlocks.state("mana_crystal") : AIR);
            // cap
            for (int x = -R; x <= R; x++) for (int z = -R; z <= R; z++)
                if (Math.sqrt(x * x + z * z) <= R + 0.4 && r.nextFloat() > 0.2f)
                    set(w, o.func_177982_a(x, H, z), Blocks.field_185767_cT.func_176223_P());
            return true;
        }));

        // Accepted only where ModBiomes.element reports an element; stone() and crystal() below
        // switch on that element.
        ALL.add(new Def("shrine", 60, false, b -> ModBiomes.element(b) != null, (w, r, o, b) ->
        {
            SpellGroup g = ModBiomes.element(b);
            IBlockState st = stone(g);
            foundation(w, o, -4, -4, 4, 4, st);
            fill(w, o, -4, 0, -4, 4, 0, 4, st);
            // Clearing y 1 to 6 removes terrain in the 9x9 footprint, so the corner pillars and
            // the dais stand free on the element floor.
            fill(w, o, -4, 1, -4, 4, 6, 4, AIR);
            for (int[] c : new int[][] {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}})
            {
                fill(w, o, c[0], 1, c[1], c[0], 4, c[1], st);
                set(w, o.func_177982_a(c[0], 5, c[1]), crystal(g));
            }
            // The dais covers -1..1 at y=1. The focal crystal sits on its centre, and the chest at
            // z=-2 stands just off its north edge.
            fill(w, o, -1, 1, -1, 1, 1, 1, st);
            set(w, o.func_177982_a(0, 2, 0), crystal(g));     // focal crystal
            // The loot name is "shrine_" plus the element's id; it names a registered table only
            // when it matches one of the shrine_ entries in LOOT.
            chest(w, o.func_177982_a(0, 1, -2), "shrine_" + g.id, r);
            return true;
        }));

        ALL.add(new Def("ruins", 120, false, Structures::land, (w, r, o, b) ->
        {
            // box() never puts holes in the bottom layer, so the whole 9x9 floor is solid before
            // the inner 7x7 is repaved. Walls and roof lose each block with a 45% chance.
            box(w, o, -4, 0, -4, 4, 4, 4, r, 0.45f, null);
            fill(w, o, -3, 0, -3, 3, 0, 3, MOSSY_COBBLE);
            // an amethyst cluster in the middle
            set(w, o.func_177982_a(0, 1, 0), WorldBlocks.state("amethyst_cluster"));
            chest(w, o.func_177982_a(2, 1, 2), "ruins", r);
            return true;
        }));

        ALL.add(new Def("crypt", 130, true, Structures::land, (w, r, o, b) ->
        {
            // An 11x6x9 crypt. Hole chance 0 keeps every shell block, so the chamber has no
            // opening.
            box(w, o, -5, 0, -4, 5, 5, 4, r, 0.0f, null);
            // Lights at x = -4, -2, 0, 2, 4 hang at y=4, just under the roof at y=5.
            for (int x = -4; x <= 4; x += 2) set(w, o.func_177982_a(x, 4, 0), GLOW);
            // coffins down the sides
            for (int x = -3; x <= 3; x += 3)
                fill(w, o, x, 1, 2, x, 1, 3, Blocks.field_150333_U.func_176223_P());
            // Zombie or skeleton with even odds; this draw from r comes before the chests take
            // their seeds.
            spawner(w, o.func_177982_a(0, 1, 0), r.nextBoolean() ? "minecraft:zombie" : "minecraft:skeleton");
            chest(w, o.func_177982_a(-4, 1, -3), "crypt", r);
            chest(w, o.func_177982_a(4, 1, -3), "crypt", r);
            return true;
        }));

        // A 9x7 smithy on a cobble floor, with walls three high and no roof.
        ALL.add(new Def("forge", 220, false, Structures::land, (w, r, o, b) ->
        {
            IBlockState sb = ModBlocks.SMELTERY_BRICKS.func_176223_P();
            foundation(w, o, -4, -3, 4, 3, COBBLE);
            fill(w, o, -4, 0, -3, 4, 0, 3, COBBLE);
            for (int x = -4; x <= 4; x++) for (int y = 1; y <= 3; y++) for (int z = -3; z <= 3; z++)
            {
                // Only the outer ring is wall, and 30% of those blocks are left out. Every
                // interior cell and every left-out wall cell becomes AIR, which clears terrain
                // inside.
                boolean wall = x == -4 || x == 4 || z == -3 || z == 3;
                set(w, o.func_177982_a(x, y, z), (wall && r.nextFloat() > 0.3f) ? sb : AIR);
            }
            // smithy interior: casting table, basin, anvil, furnace
            set(w, o.func_177982_a(-2, 1, 0), ModBlocks.CASTING_TABLE.func_176223_P());
            set(w, o.func_177982_a(-2, 1, 2), ModBlocks.CASTING_BASIN.func_176223_P());
            set(w, o.func_177982_a(2, 1, 0), Blocks.field_150467_bQ.func_176223_P());
            set(w, o.func_177982_a(2, 1, -1), Blocks.field_150460_al.func_176223_P());
            chest(w, o.func_177982_a(0, 1, -2), "forge", r);
            return true;
        }));

        ALL.add(new Def("stone_circle", 180, false, Structures::land, (w, r, o, b) ->
        {
            // Eight standing stones on a ring of radius 5 around a rune altar.
            for (int i = 0; i < 8; i++)
            {
                // The angle steps by 45 degrees, and rounding gives points such as i=0 (5,0), i=1
                // (4,4) from 3.54, and i=2 (0,5).
                double a = Math.PI * i / 4;
                int x = (int) Math.round(Math.cos(a) * 5), z = (int) Math.round(Math.sin(a) * 5);
                // h is 2, 3 or 4. The fill runs from y=0 to h inclusive, so each stone is three to
                // five blocks tall, and even-numbered stones get a cluster at h+1.
                int h = 2 + r.nextInt(3);
                fill(w, o, x, 0, z, x, h, z, r.nextBoolean() ? MOSSY_COBBLE : COBBLE);
                if (i % 2 == 0) set(w, o.func_177982_a(x, h + 1, z), WorldBlocks.state("amethyst_cluster"));
            }
            set(w, o.func_177982_a(0, 0, 0), ModBlocks.RUNE_ALTAR.func_176223_P());
            // Offsetting y by -1 and then moving one more down puts the chest at y=-2, two blocks
            // under the altar.
            chest(w, o.func_177982_a(0, -1, 0).func_177977_b(), "stone_circle", r);
            return true;
        }));

        // Needs a land biome that is also plains, forest or savanna.
        ALL.add(new Def("bandit_camp", 200, false,
                b -> land(b) && (is(b, BiomeDictionary.Type.PLAINS) || is(b, BiomeDictionary.Type.FOREST)
                        || is(b, BiomeDictionary.Type.SAVANNA)),
                (w, r, o, b) ->
        {
            // Two wool A-frame tents: red with its ridge at x=-4, brown at x=3.
            for (int t = 0; t < 2; t++)
            {
                int ox = t == 0 ? -4 : 3;
                IBlockState wool = Blocks.field_150325_L.func_176223_P()
                        .func_177226_a(BlockColored.field_176581_a, t == 0 ? EnumDyeColor.RED : EnumDyeColor.BROWN);
                // Each layer sets two rows that move one column inward per layer: ox-2 and ox+2 at
                // y=0, ox±1 at y=1, and both on ox at y=2. Each row runs from z=-2 to 2. The red
                // tent therefore spans x = -6 to -2.
                for (int y = 0; y < 3; y++) for (int z = -2; z <= 2; z++)
                {
                    set(w, o.func_177982_a(ox - 2 + y, y, z), wool);
                    set(w, o.func_177982_a(ox + 2 - y, y, z), wool);
                }
            }
            set(w, o.func_177982_a(0, -1, 0), Blocks.field_150424_aL.func_176223_P());
            set(w, o.func_177982_a(0, 0, 0), Blocks.field_150480_ab.func_176223_P());
            set(w, o.func_177982_a(1, 0, 3), Blocks.field_150462_ai.func_176223_P());
            // The chest stands on the red tent's ridge column, under its peak.
            chest(w, o.func_177982_a(-4, 0, 0), "bandit_camp", r);
            // Three vindicators stand in front of the tents, at z+2.5 with a random yaw.
            for (int i = 0; i < 3; i++)
            {
                net.minecraft.entity.monster.EntityVindicator v = new net.minecraft.entity.monster.EntityVindicator(w);
                // r.nextInt(5) - 2 gives -2 to 2, and the extra 0.5 centres the mob on that block
                // column.
                v.func_70012_b(o.func_177958_n() + 0.5 + r.nextInt(5) - 2, o.func_177956_o(),
                        o.func_177952_p() + 2.5, r.nextFloat() * 360f, 0);
                v.func_110163_bv();
                // Spawn set-up uses the difficulty the world gives for o; the mob is added to the
                // world only after that.
                v.func_180482_a(w.func_175649_E(o), null);
                w.func_72838_d(v);
            }
            return true;
        }));

        // A mossy 5x5 rim over a 3x3 shaft.
        ALL.add(new Def("well", 160, false, Structures::land, (w, r, o, b) ->
        {
            for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++)
            {
                boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;
                set(w, o.func_177982_a(x, 0, z), edge ? MOSSY_COBBLE : AIR);
                // From y=-1 to -11 the ring stays COBBLE. The centre is AIR down to y=-8 and
                // COBBLE from -9 to -11, which gives the shaft a floor three layers thick.
                for (int y = -1; y > -12; y--)
                    set(w, o.func_177982_a(x, y, z), edge ? COBBLE : (y > -9 ? AIR : COBBLE));
            }
            // well head: fence posts + slab roof
            for (int[] c : new int[][] {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}})
                fill(w, o, c[0], 1, c[1], c[0], 3, c[1], Blocks.field_180407_aO.func_176223_P());
            // The roof at y=4 rests on the corner posts, which stand from y=1 to 3.
            fill(w, o, -2, 4, -2, 2, 4, 2, Blocks.field_150376_bx.func_176223_P());
            // The chest replaces the centre block of the shaft floor at y=-9.
            chest(w, o.func_177982_a(0, -9, 0), "well", r);
            // Water fills the shaft from y=-8 to -3, above the chest, and leaves y=-2 and -1 open
            // below the rim.
            for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
                for (int y = -8; y <= -3; y++) set(w, o.func_177982_a(x, y, z), Blocks.field_150355_j.func_176223_P());
            return true;
        }));

        // A 3x3 plinth two layers high, a needle from y=2 to 11, a light at 12 and the element's
        // crystal at 13. Like the shrine, it needs a biome with an element.
        ALL.add(new Def("obelisk", 120, false, b -> ModBiomes.element(b) != null, (w, r, o, b) ->
        {
            SpellGroup g = ModBiomes.element(b);
            IBlockState st = stone(g);
            foundation(w, o, -1, -1, 1, 1, st);
            fill(w, o, -1, 0, -1, 1, 1, 1, st);
            fill(w, o, 0, 2, 0, 0, 11, 0, st);            // the needle
            set(w, o.func_177982_a(0, 12, 0), GLOW);
            set(w, o.func_177982_a(0, 13, 0), crystal(g));
            // The chest stands one block beyond the plinth's north face.
            chest(w, o.func_177982_a(0, 0, -2), "obelisk", r);
            return true;
        }));

        ALL.add(new Def("library", 260, true, Structures::land, (w, r, o, b) ->
        {
            // A sealed 11x7x11 underground chamber with walls from the weathered palette.
            box(w, o, -5, 0, -5, 5, 6, 5, r, 0.0f, null);
            // x%2==0 selects x = -4, -2, 0, 2, 4; those shelf columns stand four high against the
            // inside of the north and south walls.
            for (int x = -4; x <= 4; x++) for (int y = 1; y <= 4; y++) if (x % 2 == 0)
            {
                set(w, o.func_177982_a(x, y, -4), SHELF);
                set(w, o.func_177982_a(x, y, 4), SHELF);
            }
            for (int x = -3; x <= 3; x += 3) set(w, o.func_177982_a(x, 5, 0), GLOW);
            set(w, o.func_177982_a(0, 1, 0), ModBlocks.MAGIC_TABLE.func_176223_P());
            // Two chests stand against the west and east inner walls, and a third stands north of
            // the table.
            chest(w, o.func_177982_a(-4, 1, 0), "library", r);
            chest(w, o.func_177982_a(4, 1, 0), "library", r);
            chest(w, o.func_177982_a(0, 1, -3), "library", r);
            return true;
        }));

        ALL.add(new Def("mine", 180, true, Structures::land, (w, r, o, b) ->
        {
            // Two crossing drifts, each fifteen long, three wide and three high.
            for (int d = 0; d < 2; d++)            // two crossing drifts
            for (int i = -7; i <= 7; i++)
            {
                // d=0 runs along x at z=0 and d=1 along z at x=0. The s offset always goes across
                // the drift, so each step clears a slice three wide.
                int x = d == 0 ? i : 0, z = d == 0 ? 0 : i;
                for (int y = 0; y <= 2; y++) for (int s = -1; s <= 1; s++)
                    set(w, o.func_177982_a(x + (d == 1 ? s : 0), y, z + (d == 0 ? s : 0)), AIR);
                set(w, o.func_177982_a(x, -1, z), PLANKS);
                // r.nextInt(3) > 0 holds two times in three, so about two thirds of the
                // centre-line cells get this block.
                if (r.nextInt(3) > 0) set(w, o.func_177982_a(x, 0, z), Blocks.field_150448_aq.func_176223_P());
                // |i| % 4 == 0 selects i = -4, 0 and 4. Each gets posts on both sides at y=0 and a
                // plank beam three wide at y=2.
                if (Math.abs(i) % 4 == 0)
                {
                    // support beams
                    set(w, o.func_177982_a(x + (d == 1 ? -1 : 0), 0, z + (d == 0 ? -1 : 0)), Blocks.field_180407_aO.func_176223_P());
                    set(w, o.func_177982_a(x + (d == 1 ? 1 : 0), 0, z + (d == 0 ? 1 : 0)), Blocks.field_180407_aO.func_176223_P());
                    for (int s = -1; s <= 1; s++) set(w, o.func_177982_a(x + (d == 1 ? s : 0), 2, z + (d == 0 ? s : 0)), PLANKS);
                }
            }
            // Both chests stand in a side column inside a drift: (6,0,1) in the x drift and
            // (-1,0,-6) in the z drift.
            chest(w, o.func_177982_a(6, 0, 1), "mine", r);
            chest(w, o.func_177982_a(-1, 0, -6), "mine", r);
            set(w, o.func_177982_a(1, 1, 0), Blocks.field_150478_aa.func_176223_P()); // on the crossing's fence post
            return true;
        }));

        // Any forest, jungle or magical biome; no land() check here.
        ALL.add(new Def("ancient_tree", 200, false,
                b -> is(b, BiomeDictionary.Type.FOREST) || is(b, BiomeDictionary.Type.JUNGLE)
                        || is(b, BiomeDictionary.Type.MAGICAL),
                (w, r, o, b) ->
        {
            IBlockState leaves = Blocks.field_150362_t.func_176223_P().func_177226_a(BlockLeaves.field_176236_b, false);
            int H = 16;
            // A 3x3 trunk of LOG from y=0 to 15. The crown is centred on y=16.
            for (int y = 0; y < H; y++)            // 3x3 trunk
                fill(w, o, -1, y, -1, 1, y, 1, LOG);
            // hollow trunk interior below a door, with a chest at the bottom
            fill(w, o, 0, 0, 0, 0, 2, 0, AIR);
            set(w, o.func_177982_a(0, 0, -1), AIR); set(w, o.func_177982_a(0, 1, -1), AIR);
            // The chest sits at the bottom of the hollowed centre column, behind the doorway
            // cleared at z=-1.
            chest(w, o.func_177982_a(0, 0, 0), "ancient_tree", r);
            for (int x = -6; x <= 6; x++) for (int y = -3; y <= 4; y++) for (int z = -6; z <= 6; z++)
            {
                // Inside the ellipsoid when d <= 1. Half-widths are 6 in x and z and sqrt(12),
                // about 3.46, in y. E.g. (6,0,0) gives exactly 1, and (0,4,0) gives 1.33, so it is
                // left out.
                double d = x * x / 36.0 + y * y / 12.0 + z * z / 36.0;   // squashed crown
                BlockPos p = o.func_177982_a(x, H + y, z);
                // The leaf chance falls from 100% at the centre to 60% at the rim. Cells the crown
                // shares with the trunk (y 13 to 15) are taken only if the world reports them as
                // air, so those logs stay.
                if (d <= 1.0 && r.nextFloat() > d * 0.4 && w.func_175623_d(p)) set(w, p, leaves);
            }
            // four roots, one per horizontal direction
            for (int i = 0; i < 4; i++)
            {
                net.minecraft.util.EnumFacing f = net.minecraft.util.EnumFacing.field_176754_o[i];
                // Roots are placed 2 and 3 blocks out at y=0, just past the trunk's edge at 1.
                for (int j = 2; j <= 3; j++) set(w, o.func_177967_a(f, j), LOG);
            }
            return true;
        }));

        // Only for the mod's shadow_lands, volcanic_wastes and bone_desert biomes, matched by id
        // through mod().
        ALL.add(new Def("eclipse_altar", 90, false,
                b -> mod(b, "shadow_lands") || mod(b, "volcanic_wastes") || mod(b, "bone_desert"),
                (w, r, o, b) ->
        {
            IBlockState obs = Blocks.field_150343_Z.func_176223_P();
            foundation(w, o, -3, -3, 3, 3, obs);
            fill(w, o, -3, 0, -3, 3, 0, 3, obs);
            // Shadow-log corner pillars three high, each topped by two more blocks at y=4 and 5.
            for (int[] c : new int[][] {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}})
            {
                fill(w, o, c[0], 1, c[1], c[0], 3, c[1], WorldBlocks.state("shadow_log"));
                set(w, o.func_177982_a(c[0], 4, c[1]), Blocks.field_150424_aL.func_176223_P());
                set(w, o.func_177982_a(c[0], 5, c[1]), Blocks.field_150480_ab.func_176223_P());
            }
            set(w, o.func_177982_a(0, 1, 0), WorldBlocks.state("onyx_cluster"));
            chest(w, o.func_177982_a(0, 1, 2), "eclipse_altar", r);
            // eclipse frame around a crystal on the north side
            for (int y = 1; y <= 4; y++)
            {
                set(w, o.func_177982_a(-1, y, -2), WorldBlocks.state("eclipse_frame"));
                set(w, o.func_177982_a(1, y, -2), WorldBlocks.state("eclipse_frame"));
            }
            set(w, o.func_177982_a(0, 4, -2), WorldBlocks.state("eclipse_frame"));
            // The frame covers x = ±1 up to y=4, plus (0,4,-2). This column is cleared at y 1 and
            // 3, so the crystal at y=2 stands alone inside it.
            for (int y = 1; y <= 3; y++)
                set(w, o.func_177982_a(0, y, -2), y == 2 ? WorldBlocks.state("eclipse_crystal") : AIR);
            return true;
        }));

        // Only for the mod's crimson_forest biome.
        ALL.add(new Def("blood_temple", 70, false, b -> mod(b, "crimson_forest"), (w, r, o, b) ->
        {
            IBlockState red = Blocks.field_189879_dh.func_176223_P();
            foundation(w, o, -4, -4, 4, 4, red);
            for (int y = 0; y <= 5; y++)            // stepped pyramid interior
            {
                // s shrinks every two layers: 4 for y 0-1, 3 for y 2-3 and 2 for y 4-5, so the
                // walls step inward as they rise.
                int s = 4 - (y / 2);
                for (int x = -s; x <= s; x++) for (int z = -s; z <= s; z++)
                {
                    // y=0 is a full 9x9 floor. Above it only the ring at |x|==s or |z|==s is solid
                    // and the rest is cleared. Nothing is placed above y=5, so the top stays open.
                    boolean edge = Math.abs(x) == s || Math.abs(z) == s;
                    set(w, o.func_177982_a(x, y, z), (y == 0 || edge) ? red : AIR);
                }
            }
            set(w, o.func_177982_a(0, 1, -4), AIR); set(w, o.func_177982_a(0, 2, -4), AIR);
            set(w, o.func_177982_a(0, 1, 0), WorldBlocks.state("blood_rose"));
            set(w, o.func_177982_a(0, 4, 0), Blocks.field_150451_bX.func_176223_P());
            // The entrance is cleared at (0, 1-2, -4) in the north wall, and the chest faces it
            // from z=2.
            chest(w, o.func_177982_a(0, 1, 2), "blood_temple", r);
            return true;
        }));

        // Only for the mod's sky_peaks and storm_plateau biomes.
        ALL.add(new Def("observatory", 70, false, b -> mod(b, "sky_peaks") || mod(b, "storm_plateau"),
                (w, r, o, b) ->
        {
            IBlockState st = WorldBlocks.state("sky_stone_bricks");
            foundation(w, o, -4, -4, 4, 4, st);
            for (int y = 0; y <= 8; y++)            // drum below, dome above
            for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++)
            {
                double d = Math.sqrt(x * x + z * z);
                // The disk has radius 4: cells with d > 4.4 are skipped, and for y 1 to 4 only
                // cells beyond 3.4 are wall.
                if (d > 4.4) continue;
                BlockPos p = o.func_177982_a(x, y, z);
                if (y == 0) set(w, p, st);
                else if (y < 5)
                    set(w, p, d > 3.4 ? st : AIR);
                else
                {
                    // Height above y=4 counts 1.6 times, and the shell lies where 3.6 < dome <
                    // 4.6. E.g. at y=5, x=4 gives sqrt(17.6) = 4.20, which is shell, and x=3 gives
                    // 3.26, which is air. At y=8 even the centre gives 5.06, so that whole layer
                    // is air.
                    double dome = Math.sqrt(x * x + (y - 4) * (y - 4) * 1.6 + z * z);
                    set(w, p, dome > 3.6 && dome < 4.6 ? Blocks.field_150359_w.func_176223_P() : AIR);
                }
            }
            set(w, o.func_177982_a(0, 1, -4), AIR); set(w, o.func_177982_a(0, 2, -4), AIR);
            set(w, o.func_177982_a(0, 1, 0), Blocks.field_150381_bn.func_176223_P());   // observation desk
            set(w, o.func_177982_a(2, 1, 2), GLOW);
            chest(w, o.func_177982_a(-2, 1, 2), "observatory", r);
            return true;
        }));

        // Only for the mod's golden_fields and spirit_blossoms biomes.
        ALL.add(new Def("golden_garden", 70, false, b -> mod(b, "golden_fields") || mod(b, "spirit_blossoms"),
                (w, r, o, b) ->
        {
            for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++)
            {
                // Edge cells at y=0 get golden_leaves, except at x=0, which leaves gaps to the
                // north and south. Inside, cells outside the central 3x3 get a light_lily with a 1
                // in 3 chance.
                boolean edge = Math.abs(x) == 5 || Math.abs(z) == 5;
                set(w, o.func_177982_a(x, -1, z), Blocks.field_150371_ca.func_176223_P());
                // a leafy rim with a gap at x == 0, lilies scattered inside
                if (edge && x != 0) set(w, o.func_177982_a(x, 0, z), WorldBlocks.state("golden_leaves"));
                else if (!edge && r.nextInt(3) == 0 && (Math.abs(x) > 1 || Math.abs(z) > 1))
                    set(w, o.func_177982_a(x, 0, z), WorldBlocks.state("light_lily"));
            }
            // a small fountain at the heart
            fill(w, o, -1, -2, -1, 1, -2, 1, Blocks.field_150371_ca.func_176223_P());
            // Three 3x3 layers stack from y=-2 to 0. The next lines replace the centre column:
            // another block at the bottom, water at y=-1 and air at y=0. That leaves a pool one
            // block deep inside the top ring.
            fill(w, o, -1, -1, -1, 1, -1, 1, Blocks.field_150371_ca.func_176223_P());
            fill(w, o, -1, 0, -1, 1, 0, 1, Blocks.field_150371_ca.func_176223_P());
            set(w, o.func_177982_a(0, -2, 0), Blocks.field_150340_R.func_176223_P());
            set(w, o.func_177982_a(0, 0, 0), AIR);
            set(w, o.func_177982_a(0, -1, 0), Blocks.field_150355_j.func_176223_P());
            chest(w, o.func_177982_a(3, 0, 3), "golden_garden", r);
            return true;
        }));

        ALL.add(new Def("primal_den", 70, false,
                b -> mod(b, "bone_desert") || mod(b, "putrid_swamp") || mod(b, "amber_savanna"),
                (w, r, o, b) ->
        {
            IBlockState bone = Blocks.field_189880_di.func_176223_P();
            // A squashed sphere in which height counts 1.4 times.
            for (int x = -5; x <= 5; x++) for (int y = -1; y <= 5; y++) for (int z = -5; z <= 5; z++)
            {
                // Below 4.2 is the hollow and from 4.2 up to 5.2 the shell. E.g. y=-1, x=4, z=0
                // gives sqrt(17.4) = 4.17, so that cell is still floor.
                double d = Math.sqrt(x * x + y * y * 1.4 + z * z);
                BlockPos p = o.func_177982_a(x, y, z);
                // Hollow cells become AIR, except at y=-1, which become fossil_stone floor. Each
                // shell cell is left out with a 1 in 6 chance; otherwise it is bone 1 time in 3
                // and fossil_stone 2 times in 3.
                if (d < 4.2) set(w, p, y == -1 ? WorldBlocks.state("fossil_stone") : AIR);
                else if (d < 5.2 && r.nextInt(6) > 0) set(w, p, r.nextInt(3) == 0 ? bone : WorldBlocks.state("fossil_stone"));
            }
            // a low mouth facing -z
            fill(w, o, -1, 0, -5, 1, 2, -4, AIR);
            // The spawner and the chest share the row z=2, on opposite sides, away from the mouth
            // at -z.
            spawner(w, o.func_177982_a(2, 0, 2), "minecraft:spider");
            chest(w, o.func_177982_a(-2, 0, 2), "primal_den", r);
            return true;
        }));

        // Land biomes that are neither sandy nor snowy.
        ALL.add(new Def("graveyard", 200, false,
                b -> land(b) && !is(b, BiomeDictionary.Type.SANDY) && !is(b, BiomeDictionary.Type.SNOWY),
                (w, r, o, b) ->
        {
            // fenced yard with an open gateway
            for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++)
                if ((Math.abs(x) == 6 || Math.abs(z) == 6) && !(x == 0 && z == -6))
                    set(w, o.func_177982_a(x, 0, z), Blocks.field_180406_aS.func_176223_P());
            // headstones in rows, graves behind them
            for (int i = 0; i < 8; i++)
            {
                // i 0-3 give x = -4, -2, 0, 2 in row z=-3, and i 4-7 give the same x in row z=-1.
                // Each grave block sits one lower and one further south, at (x, -1, z+1).
                int x = -4 + (i % 4) * 2, z = i < 4 ? -3 : -1;
                set(w, o.func_177982_a(x, 0, z), MOSSY_COBBLE);
                set(w, o.func_177982_a(x, -1, z + 1), Blocks.field_150425_aM.func_176223_P());
            }
            // The tomb is 5x5x4 with a 5% hole chance; its north wall gets a two-high opening
            // next.
            box(w, o, -2, 0, 2, 2, 4, 5, r, 0.05f, null);   // a small tomb
            set(w, o.func_177982_a(0, 1, 2), AIR); set(w, o.func_177982_a(0, 2, 2), AIR);
            // The spawner and the chest share the tomb's inner row at z=4.
            spawner(w, o.func_177982_a(0, 1, 4), "minecraft:zombie");
            chest(w, o.func_177982_a(1, 1, 4), "graveyard", r);
            return true;
        }));

        ALL.add(new Def("arcane_portal", 280, false, Structures::land, (w, r, o, b) ->
        {
            IBlockState obs = Blocks.field_150343_Z.func_176223_P();
            // A 7x7 pad at y=-1 under the arch.
            fill(w, o, -3, -1, -3, 3, -1, 3, Blocks.field_185767_cT.func_176223_P());
            // tall arch, some posts broken, framing a faint purple glow
            for (int y = 0; y <= 5; y++)
            {
                // Each post block has a 4 in 5 chance, so the posts from y=0 to 5 can have gaps.
                // The lintel at y=6 keeps each block with a 3 in 4 chance.
                if (r.nextInt(5) > 0) set(w, o.func_177982_a(-2, y, 0), obs);
                if (r.nextInt(5) > 0) set(w, o.func_177982_a(2, y, 0), obs);
            }
            for (int x = -2; x <= 2; x++)
                if (r.nextInt(4) > 0) set(w, o.func_177982_a(x, 6, 0), obs);
            // Inside the opening (x -1..1, y 0..5), each cell gets a purple coloured block with a
            // 1 in 3 chance.
            for (int x = -1; x <= 1; x++) for (int y = 0; y <= 5; y++)
                if (r.nextInt(3) == 0)
                    set(w, o.func_177982_a(x, y, 0), Blocks.field_150399_cn.func_176223_P()
                            .func_177226_a(BlockColored.field_176581_a, EnumDyeColor.PURPLE));
            set(w, o.func_177982_a(-3, 0, -3), WorldBlocks.state("amethyst_cluster"));
            set(w, o.func_177982_a(3, 0, 3), WorldBlocks.state("amethyst_cluster"));
            chest(w, o.func_177982_a(0, 0, 2), "arcane_portal", r);
            return true;
        }));

        // Runs last, so every structure above is already in ALL when the list is passed on.
        Dungeons.register(ALL);
    }

    // --- helpers ---
    static void set(World w, BlockPos p, IBlockState s)
    {
        // A write to a position that fails this check is dropped with no error. A structure at the
        // edge of loaded terrain is therefore only partly placed.
        if (!w.func_175667_e(p)) return;
        w.func_180501_a(p, s, 2);   // flag 2: send to clients without neighbour updates
    }

    static void fill(World w, BlockPos o, int x0, int y0, int z0, int x1, int y1, int z1, IBlockState s)
    {
        // Bounds are inclusive and relative to o. If any lower bound exceeds its upper bound,
        // nothing is placed.
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            set(w, o.func_177982_a(x, y, z), s);
    }

    /**
     * holes is the chance of AIR. Above it come 25% MOSSY, 15% CRACKED and then BRICK. With holes
     * 0.03: f < 0.03 gives air, < 0.28 mossy, < 0.43 cracked, and anything else brick. With holes
     * above 0.6, plain BRICK never appears.
     */
    static IBlockState old(Random r, float holes)
    {
        float f = r.nextFloat();
        return f < holes ? AIR : (f < holes + 0.25f ? MOSSY : (f < holes + 0.4f ? CRACKED : BRICK));
    }

    static void box(World w, BlockPos o, int x0, int y0, int z0, int x1, int y1, int z1, Random r, float holes, IBlockState wall)
    {
        // Any cell on one of the six faces is shell and every other cell is AIR. The bottom face
        // always uses hole chance 0. A non-null wall replaces the random palette; every call here
        // passes null.
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
        {
            boolean edge = x == x0 || x == x1 || z == z0 || z == z1 || y == y0 || y == y1;
            set(w, o.func_177982_a(x, y, z), edge ? (wall != null ? wall : old(r, y == y0 ? 0 : holes)) : AIR);
        }
    }

    private static final Object facing = BlockStairs.field_176309_a;
    static void chest(World w, BlockPos p, String loot, Random r)
    {
        set(w, p, Blocks.field_150486_ae.func_176223_P());
        // The loot table and a seed from r are set only when the block entity at p is a chest, so
        // the contents vary with r.
        TileEntity te = w.func_175625_s(p);
        if (te instanceof TileEntityChest) ((TileEntityChest) te).func_189404_a(
                new ResourceLocation("elrenor", "chests/" + loot), r.nextLong());
    }

    static void spawner(World w, BlockPos p, String mob)
    {
        set(w, p, Blocks.field_150474_ac.func_176223_P());
        TileEntity te = w.func_175625_s(p);
        // The spawner's entity id is set only when the block entity at p is a mob spawner; mob
        // must be a full id such as "minecraft:zombie".
        if (te instanceof TileEntityMobSpawner) ((TileEntityMobSpawner) te).func_145881_a().func_190894_a(new ResourceLocation(mob));
    }

    /** Push piers down (up to 7 blocks) until they meet ground. */
    static void foundation(World w, BlockPos o, int x0, int z0, int x1, int z1, IBlockState s)
    {
        // Each column is handled on its own, so piers can end at different depths.
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++)
        {
            // Runs from one below o down to y=-7, seven layers at most; an unloaded position ends
            // the column.
            for (int y = -1; y > -8; y--)
            {
                BlockPos p = o.func_177982_a(x, y, z);
                if (!w.func_175667_e(p)) break;
                // The column goes on while the existing block passes any of these three tests. It
                // stops at the first block that passes none, and the pier rests there.
                if (w.func_175623_d(p) || w.func_180495_p(p).func_185904_a().func_76224_d()
                        || w.func_180495_p(p).func_177230_c().func_176200_f(w, p))
                    set(w, p, s);
                else break;
            }
        }
    }

    // --- biome / element predicates & palettes ---
    static boolean is(Biome b, BiomeDictionary.Type t) { return BiomeDictionary.hasType(b, t); }
    static boolean land(Biome b)
    {
        return !is(b, BiomeDictionary.Type.OCEAN) && !is(b, BiomeDictionary.Type.RIVER)
                && !is(b, BiomeDictionary.Type.BEACH);
    }
    /**
     * True only for the mod's BiomeMT with that id; other biome classes never match.
     */
    static boolean mod(Biome b, String id) { return b instanceof com.elrenor.world.biome.BiomeMT && ((com.elrenor.world.biome.BiomeMT) b).id.equals(id); }

    /**
     * ICE and AIR share one cluster and EARTH and LIGHT another; any group not listed falls back
     * to amethyst_cluster.
     */
    static IBlockState crystal(SpellGroup g)
    {
        switch (g)
        {
            case FIRE: return WorldBlocks.state("ruby_cluster");
            case WATER: return WorldBlocks.state("sapphire_cluster");
            case ICE: case AIR: return WorldBlocks.state("celestite_cluster");
            case LIGHTNING: return WorldBlocks.state("topaz_cluster");
            case NATURE: return WorldBlocks.state("emerald_cluster");
            case EARTH: return WorldBlocks.state("citrine_cluster");
            case LIGHT: return WorldBlocks.state("citrine_cluster");
            case SHADOW: return WorldBlocks.state("onyx_cluster");
            default: return WorldBlocks.state("amethyst_cluster");
        }
    }

    /**
     * Each listed group has its own stone; every other group uses the default state.
     */
    static IBlockState stone(SpellGroup g)
    {
        switch (g)
        {
            case FIRE: return WorldBlocks.state("basalt");
            case WATER: return Blocks.field_180397_cI.func_176223_P();
            case ICE: return WorldBlocks.state("crystal_ice");
            case AIR: return WorldBlocks.state("sky_stone_bricks");
            case LIGHTNING: return WorldBlocks.state("storm_stone_bricks");
            case NATURE: return WorldBlocks.state("emerald_moss_stone");
            case EARTH: return WorldBlocks.state("canyon_stone");
            case LIGHT: return Blocks.field_150371_ca.func_176223_P();
            case SHADOW: return Blocks.field_150343_Z.func_176223_P();
            default: return Blocks.field_185767_cT.func_176223_P();
        }
    }
}
