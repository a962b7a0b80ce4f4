package com.elrenor.dim;

import com.elrenor.world.block.WorldBlocks;

import java.util.Random;

import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Landmark ruins and boss arenas for the dimensions. Every builder places its
 * blocks through the chunk generator, at offsets from the given centre.
 */
final class DimStructures {
    /**
     * Holds only static builders, so it is never instantiated.
     */
    private DimStructures() {
    }

    private static IBlockState WB(String path) {
        return WorldBlocks.state(path);
    }

    /** Place a chest carrying a seeded loot table. */
    private static void chest(ChunkGenDim g, World w, BlockPos p, String loot, Random rand) {
        // The chest block goes in first so that its tile entity exists when it is looked up below.
        g.set(p, Blocks.field_150486_ae.func_176223_P());
        TileEntity te = w.func_175625_s(p);
        // If the lookup does not yield a chest, the chest stays empty rather than failing
        // generation.
        if (te instanceof TileEntityChest) {
            ((TileEntityChest) te).func_189404_a(new ResourceLocation("elrenor", "chests/" + loot), rand.nextLong());
        }
    }

    // ----------------------------------------------------------- The Arcane Expanse

    /** A ruin: a broken marble floor, arcane rock stumps, a mana crystal. */
    static void arcaneRuin(ChunkGenDim g, World w, Random r, BlockPos c) {
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                int d2 = x * x + z * z;
                // A radius of about 5.1: (5,1) passes with 25+1=26, but (5,2) fails with 29. About
                // one block in four is skipped for the broken look.
                if (d2 <= 26 && r.nextFloat() > 0.25f) {
                    g.set(c.func_177982_a(x, -1, z), WB("sky_marble_bricks")); // weathered floor
                }
            }
        }
        for (int k = 0; k < 8; k++) { // broken pillar stumps
            double ang = k * Math.PI / 4.0;
            // The diagonal stumps round 5*cos(45°)=3.54 to 4, so they stand at (±4,±4). That is
            // d2=32, just outside the floor disc.
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 5), 0, (int) Math.round(Math.sin(ang) * 5));
            // Stumps are 2 to 6 blocks tall.
            int h = 2 + r.nextInt(5);
            for (int y = 0; y < h; y++) {
                // Only the top block can be a crystal, with even odds.
                g.set(p.func_177981_b(y), y == h - 1 && r.nextBoolean() ? WB("mana_crystal") : WB("arcane_rock"));
            }
        }
        g.set(c, WB("sky_marble_bricks")); // altar pedestal
        g.set(c.func_177984_a(), WB("mana_crystal"));
        chest(g, w, c.func_177982_a(1, 0, 0), "arcane_portal", r);
    }

    // ----------------------------------------------------------- Celestial Spire

    /** A temple you can walk into: four corner pillars, a roof, gold trim, a beacon. */
    static void celestialTemple(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState marble = WB("sky_marble");
        IBlockState bricks = WB("sky_marble_bricks");
        IBlockState gold = Blocks.field_150340_R.func_176223_P();
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                g.set(c.func_177982_a(x, -1, z), bricks); // marble floor
                // Clearing comes first so the pillars, roof and tier placed afterwards are not
                // erased. The roof (y=5) and tier (y=6) overwrite the top of this space.
                for (int y = 0; y < 7; y++) { // clear a 11x11x7 hall
                    g.set(c.func_177982_a(x, y, z), air);
                }
            }
        }
        // A step of 5 gives x,z in {-5,0,5}. Skipping the centre leaves four corners and four edge
        // midpoints, each 5 tall with a gold cap at y=4.
        for (int x = -5; x <= 5; x += 5) { // corner and edge pillars
            for (int z = -5; z <= 5; z += 5) {
                if (x != 0 || z != 0) {
                    for (int y = 0; y < 5; y++) {
                        g.set(c.func_177982_a(x, y, z), y == 4 ? gold : marble);
                    }
                }
            }
        }
        for (int x = -5; x <= 5; x++) { // roof slab with a gold border
            for (int z = -5; z <= 5; z++) {
                boolean edge = Math.abs(x) == 5 || Math.abs(z) == 5;
                g.set(c.func_177982_a(x, 5, z), edge ? gold : bricks);
            }
        }
        for (int x = -3; x <= 3; x++) { // upper tier
            for (int z = -3; z <= 3; z++) {
                g.set(c.func_177982_a(x, 6, z), marble);
            }
        }
        g.set(c.func_177982_a(0, 7, 0), Blocks.field_180398_cJ.func_176223_P());
        // Set after the clearing pass, which would otherwise replace it with air.
        g.set(c, Blocks.field_150461_bJ.func_176223_P()); // the beacon
        chest(g, w, c.func_177982_a(2, 0, 0), "golden_garden", r);
        chest(g, w, c.func_177982_a(-2, 0, 0), "observatory", r);
    }

    // ----------------------------------------------------------- Scarlet Wastes

    /** A blood ziggurat with a hollow chamber inside and a crystal at the crown. */
    static void ziggurat(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState brick = WB("blood_brick");
        // s runs 6,5,4,3, giving square tiers 13,11,9 and 7 wide at y 0-1, 2-3, 4-5 and 6-7. Each
        // block has a 1 in 12 chance of being a blood pool.
        for (int k = 0; k < 4; k++) { // four-tier pyramid, two high per step
            int s = 6 - k;
            for (int x = -s; x <= s; x++) {
                for (int z = -s; z <= s; z++) {
                    for (int y = 0; y < 2; y++) {
                        g.set(c.func_177982_a(x, k * 2 + y, z), r.nextInt(12) == 0 ? WB("blood_pool") : brick);
                    }
                }
            }
        }
        for (int y = 0; y < 3; y++) {
            // The spire sits on the top tier at y 8-10, with the crystal at y=10.
            g.set(c.func_177982_a(0, 8 + y, 0), y == 2 ? WB("eclipse_crystal") : brick);
        }
        // These corners lie on the bottom tier's footprint (s=6), so they replace its corner
        // blocks and rise to a crystal at y=4.
        for (int[] p : new int[][] { { -6, -6 }, { 6, -6 }, { -6, 6 }, { 6, 6 } }) {
            for (int y = 0; y < 5; y++) {
                g.set(c.func_177982_a(p[0], y, p[1]), y == 4 ? WB("eclipse_crystal") : Blocks.field_150343_Z.func_176223_P());
            }
        }
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        // Carved after all tiers are laid, or the tier loops would refill it. The 5x5 room spans y
        // 1-3, so brick at y=0 remains as its floor.
        for (int x = -2; x <= 2; x++) { // a walkable chamber inside
            for (int z = -2; z <= 2; z++) {
                for (int y = 1; y <= 3; y++) {
                    g.set(c.func_177982_a(x, y, z), air);
                }
            }
        }
        // The four passes below open a 2-high tunnel from the outer face (z=6) in to z=3, where it
        // meets the chamber edge at z=2.
        for (int y = 1; y <= 2; y++) { // the way in
            g.set(c.func_177982_a(0, y, 6), air);
        }
        for (int y = 1; y <= 2; y++) {
            g.set(c.func_177982_a(0, y, 5), air);
        }
        for (int y = 1; y <= 2; y++) {
            g.set(c.func_177982_a(0, y, 4), air);
        }
        for (int y = 1; y <= 2; y++) {
            g.set(c.func_177982_a(0, y, 3), air);
        }
        // Both chests sit inside the chamber on its y=0 floor.
        chest(g, w, c.func_177982_a(0, 1, -1), "blood_temple", r);
        chest(g, w, c.func_177982_a(1, 1, -1), "eclipse_altar", r);
    }

    // ----------------------------------------------------------- Arena plumbing

    /** Active boss-altar block state for the given boss. */
    private static IBlockState altar(int boss) {
        // The ACTIVE flag is set to true on every altar placed here. BOSS is the index each arena
        // passes in.
        return Dims.BOSS_ALTAR.func_176223_P().func_177226_a((IProperty) BlockBossAltar.BOSS, boss)
                .func_177226_a((IProperty) BlockBossAltar.ACTIVE, true);
    }

    /** A disc arena: a `floor` with a `rim` at the edge, an optional `under`
     *  layer thickening toward the centre, and `clear` layers of air above. */
    private static void disc(ChunkGenDim g, BlockPos c, IBlockState floor, IBlockState rim,
                             IBlockState under, int clear) {
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                int d2 = x * x + z * z;
                // sqrt(52)≈7.2, so x=7 admits z up to 1 (49+1=50); 49+4=53 is out. Columns with d2
                // from 41 to 52 form the rim band.
                if (d2 <= 52) { // ~7 block radius
                    boolean edge = d2 > 40;
                    g.set(c.func_177982_a(x, -1, z), edge ? rim : floor);
                    if (under != null) { // underside, deeper toward the centre
                        // Depth grows toward the centre by integer division. At d2=0 it is
                        // 3+52/14=6, so y runs -2 to -6; at d2=40 it is 3+0, so y runs -2 to -3.
                        // It starts at -2 because -1 is the floor.
                        for (int y = 2; y <= 3 + (52 - d2) / 14; y++) {
                            g.set(c.func_177982_a(x, -y, z), under);
                        }
                    }
                    // Air starts at y=0, so it never touches this column's floor at y=-1.
                    for (int y = 0; y < clear; y++) { // open fight space
                        g.set(c.func_177982_a(x, y, z), air);
                    }
                }
            }
        }
    }

    /** A ring of `n` blocks around `c` at radius `r`. */
    private static void ringOf(ChunkGenDim g, BlockPos c, double r, int n, IBlockState s) {
        for (int k = 0; k < n; k++) {
            // Points are evenly spaced by angle, but rounding can map neighbours to the same
            // block, which is simply set twice.
            double ang = k * Math.PI * 2 / n;
            g.set(c.func_177982_a((int) Math.round(Math.cos(ang) * r), 0,
                    (int) Math.round(Math.sin(ang) * r)), s);
        }
    }

    // ----------------------------------------------------------- The Archmage's Arena

    /** An arcane sanctum: rune rings, eight crystal-capped arcane rock pillars,
     *  the altar in its heart. */
    static void archmageArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState rock = WB("arcane_rock");
        IBlockState bricks = WB("sky_marble_bricks");
        // Callers run disc first. The rings, pillars, altar and chest that follow overwrite its
        // floor and air.
        disc(g, c, bricks, rock, rock, 9);
        // Rings are laid one below the centre, into the floor layer.
        ringOf(g, c.func_177977_b(), 5, 28, rock); // the rune ring
        ringOf(g, c.func_177977_b(), 3, 18, WB("celestial_frame"));
        for (int k = 0; k < 8; k++) { // monolith pillars, crystal-capped
            double ang = k * Math.PI / 4.0;
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 6), 0,
                    (int) Math.round(Math.sin(ang) * 6));
            // Even k (cardinals, at (±6,0)) gives 4 high and odd k (diagonals, rounding to
            // (±4,±4)) gives 6. The crystal sits at y=h.
            int h = 4 + (k % 2) * 2;
            for (int y = 0; y < h; y++) {
                g.set(p.func_177981_b(y), rock);
            }
            g.set(p.func_177981_b(h), WB("mana_crystal"));
        }
        g.set(c, altar(0));
        chest(g, w, c.func_177982_a(0, 0, 3), "arcane_portal", r);
    }

    /** An open golden dais: marble pillars topped with lanterns, gold trim. */
    static void seraphArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState marble = WB("sky_marble");
        IBlockState bricks = WB("sky_marble_bricks");
        IBlockState gold = Blocks.field_150340_R.func_176223_P();
        disc(g, c, bricks, gold, marble, 10);
        ringOf(g, c.func_177977_b(), 4, 24, marble);
        // (±5,±5) gives d2=50, so these pillars stand on the gold rim band.
        for (int[] p : new int[][] { { 5, 5 }, { -5, 5 }, { 5, -5 }, { -5, -5 } }) {
            for (int y = 0; y < 7; y++) { // lantern pillars
                g.set(c.func_177982_a(p[0], y, p[1]), y == 6 ? gold : marble);
            }
            g.set(c.func_177982_a(p[0], 7, p[1]), Blocks.field_180398_cJ.func_176223_P());
        }
        for (int[] p : new int[][] { { 7, 0 }, { -7, 0 }, { 0, 7 }, { 0, -7 } }) {
            // (±7,0) gives d2=49, so these replace rim blocks in the floor layer.
            g.set(c.func_177982_a(p[0], -1, p[1]), Blocks.field_180398_cJ.func_176223_P());
        }
        g.set(c, altar(1));
        chest(g, w, c.func_177982_a(0, 0, 3), "golden_garden", r);
    }

    /** A fungal grove: mycelium rim, giant mushrooms, glowshrooms scattered
     *  away from the centre. */
    static void matriarchArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState turf = WB("fungal_turf");
        IBlockState stone = WB("abyss_stone");
        disc(g, c, turf, Blocks.field_150391_bh.func_176223_P(), stone, 10);
        ringOf(g, c.func_177977_b(), 6, 30, WB("mushroom_cap_glow"));
        for (int k = 0; k < 6; k++) { // giant mushrooms
            // The 0.3 rad offset keeps the six mushrooms off the axes at radius 5.
            double ang = k * Math.PI / 3.0 + 0.3;
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 5), 0,
                    (int) Math.round(Math.sin(ang) * 5));
            int h = 2 + r.nextInt(3);
            for (int y = 0; y < h; y++) {
                g.set(p.func_177981_b(y), WB("mushroom_stem"));
            }
            g.set(p.func_177981_b(h), WB(k % 2 == 0 ? "mushroom_cap_glow" : "mushroom_cap_violet"));
        }
        // Some of the 12 tries may be skipped. A squared distance above 4 keeps blooms more than
        // two blocks from the centre.
        for (int i = 0; i < 12; i++) { // glowshrooms, kept off the altar
            BlockPos p = c.func_177982_a(r.nextInt(11) - 5, 0, r.nextInt(11) - 5);
            if (p.func_177951_i(c) > 4 && w.func_175623_d(p) && WB("glowshroom").func_177230_c().func_176196_c(w, p)) {
                g.set(p, WB("glowshroom"));
            }
        }
        // The altar and chest are placed after the scatter, so they win any overlap with a
        // glowshroom.
        g.set(c, altar(2));
        chest(g, w, c.func_177982_a(0, 0, 3), "eclipse_altar", r);
    }

    /** An obsidian duelling circle with an inner ring of blood pools and four
     *  crystal-capped pillars on the diagonals. */
    static void avatarArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState brick = WB("blood_brick");
        IBlockState obs = Blocks.field_150343_Z.func_176223_P();
        disc(g, c, brick, obs, WB("abyss_stone"), 10);
        ringOf(g, c.func_177977_b(), 4, 24, obs);
        ringOf(g, c.func_177977_b(), 2, 12, WB("blood_pool"));
        for (int k = 0; k < 4; k++) { // four pillars
            // Diagonals only: 6*cos(45°)=4.24 rounds to 4, so (±4,±4).
            double ang = k * Math.PI / 2.0 + Math.PI / 4;
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 6), 0,
                    (int) Math.round(Math.sin(ang) * 6));
            for (int y = 0; y < 7; y++) {
                // y%3==2 puts silver sand bands at y=2 and y=5, with the crystal at y=7.
                g.set(p.func_177981_b(y), y % 3 == 2 ? WB("silver_sand") : obs);
            }
            g.set(p.func_177981_b(7), WB("eclipse_crystal"));
        }
        g.set(c, altar(3));
        chest(g, w, c.func_177982_a(0, 0, 3), "blood_temple", r);
    }

    /** Active boss-altar block state of the second altar family. */
    private static IBlockState altar2(int boss) {
        return Dims.BOSS_ALTAR2.func_176223_P().func_177226_a((IProperty) BlockBossAltar.BOSS, boss)
                .func_177226_a((IProperty) BlockBossAltar.ACTIVE, true);
    }

    // ----------------------------------------------------------- Second wave arenas

    /** A quartz disc rimmed with packed ice, a crystal ice ring and ten
     *  cluster-capped standing stones. */
    static void moonArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState ice = Blocks.field_150403_cj.func_176223_P();
        IBlockState brick = Blocks.field_150371_ca.func_176223_P();
        disc(g, c, brick, ice, Blocks.field_150348_b.func_176223_P(), 12);
        ringOf(g, c.func_177977_b(), 4, 24, WB("crystal_ice")); // the inner ring
        for (int k = 0; k < 10; k++) { // standing stones
            double ang = k * Math.PI / 5.0;
            // Math.round rounds halves up, so k=0 lands at (7,0) while k=5 (-6.5) lands at (-6,0).
            // The ring is not mirror-symmetric.
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 6.5), 0, (int) Math.round(Math.sin(ang) * 6.5));
            for (int y = 0; y < 4; y++) {
                g.set(p.func_177981_b(y), y == 3 ? WB("celestite_cluster") : Blocks.field_150342_X.func_176223_P());
            }
        }
        g.set(c, altar2(0));
        chest(g, w, c.func_177982_a(0, 0, 3), "arcane_portal", r);
    }

    /** A basalt crater with a red brick rim, a magma rock ring and six capped
     *  pillars. */
    static void starArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState basalt = WB("basalt");
        IBlockState red = Blocks.field_189879_dh.func_176223_P();
        disc(g, c, basalt, red, WB("canyon_stone_red"), 12);
        ringOf(g, c.func_177977_b(), 5, 30, WB("magma_rock")); // the crater ring
        for (int k = 0; k < 6; k++) { // pillars
            double ang = k * Math.PI / 3.0;
            // For example, k=1 gives 6*cos60°=3 and 6*sin60°=5.2→5, so (3,5).
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 6), 0, (int) Math.round(Math.sin(ang) * 6));
            for (int y = 0; y < 5; y++) {
                g.set(p.func_177981_b(y), y == 4 ? Blocks.field_150451_bX.func_176223_P() : Blocks.field_150386_bk.func_176223_P());
            }
        }
        g.set(c, altar2(1));
        chest(g, w, c.func_177982_a(0, 0, 3), "blood_temple", r);
    }

    /** A bog: rot-moss floor over mud, a ring of blood pools, scattered blooms. */
    static void rotArena(ChunkGenDim g, World w, Random r, BlockPos c) {
        disc(g, c, WB("rot_moss"), WB("rot_mud"), WB("rot_mud"), 12);
        ringOf(g, c.func_177977_b(), 3, 18, WB("blood_pool")); // the pit
        for (int i = 0; i < 20; i++) { // blooms outside the pit
            BlockPos p = c.func_177982_a(r.nextInt(13) - 6, 0, r.nextInt(13) - 6);
            // The placement test always uses rot_bloom's block, even when fire_tulip is picked. A
            // squared distance above 6 keeps blooms off the centre.
            if (p.func_177951_i(c) > 6 && WB("rot_bloom").func_177230_c().func_176196_c(w, p)) {
                g.set(p, WB(r.nextBoolean() ? "rot_bloom" : "fire_tulip"));
            }
        }
        g.set(c, altar2(2));
        chest(g, w, c.func_177982_a(0, 0, 3), "eclipse_altar", r);
    }

    /** A blood-brick circle rimmed with obsidian, two rings of blood pools and
     *  eight glowstone-topped pillars. */
    static void bloodPalace(ChunkGenDim g, World w, Random r, BlockPos c) {
        IBlockState brick = WB("blood_brick");
        IBlockState obs = Blocks.field_150343_Z.func_176223_P();
        disc(g, c, brick, obs, WB("abyss_stone"), 12);
        ringOf(g, c.func_177977_b(), 5, 30, WB("blood_pool")); // the blood ring
        ringOf(g, c.func_177977_b(), 3, 18, WB("blood_pool"));
        for (int k = 0; k < 8; k++) { // pillars, offset from the cardinals
            double ang = k * Math.PI / 4.0 + Math.PI / 8;
            // The π/8 offset puts k=0 at (6.005→6, 2.49→2). That is d2=40, the last floor value
            // before the rim.
            BlockPos p = c.func_177982_a((int) Math.round(Math.cos(ang) * 6.5), 0, (int) Math.round(Math.sin(ang) * 6.5));
            for (int y = 0; y < 6; y++) {
                g.set(p.func_177981_b(y), y == 5 ? Blocks.field_150426_aN.func_176223_P() : brick);
            }
        }
        g.set(c, altar2(3));
        chest(g, w, c.func_177982_a(0, 0, 3), "blood_temple", r);
        chest(g, w, c.func_177982_a(0, 0, -3), "eclipse_altar", r);
    }
}
