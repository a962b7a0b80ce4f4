/*
 * Builds a fixed voxel layout of a citadel on a floating island, placed relative to the origin
 * (ox, oy, oz). Block ids go into per-chunk 16×16×256 byte arrays, and special positions are
 * listed as Mark records kept per chunk. The constructor runs build(), which calls the part
 * builders in a fixed order. Each part writes only through set, so a later part overwrites an
 * earlier one wherever they overlap. Terrain shapes and scattered details come from a seeded hash,
 * so the same seed always yields the same chunks and marks.
 */
package com.elrenor.citadel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An end-themed citadel on a floating island: a walled courtyard with eight towers, four themed
 * halls, a central keep and a bridge out to a forge plaza. Terrain is value-noise fbm; geometry is
 * hand-laid. Every block is stored here per chunk, together with marks for the special blocks.
 */
public final class CitadelPlan {
    /**
     * World origin of the plan. Every builder works in coordinates relative to it, and set, get
     * and mark add it before indexing. Relative y 0 is the paving level of the courtyard, plaza
     * and bridge ends.
     */
    public final int ox, oy, oz;
    /**
     * Used only by hash. A different seed moves the coast, the speckles, the groves, the
     * stalactites and some hall decorations, but none of the fixed geometry.
     */
    final long seed;
    /**
     * Keyed by key(chunkX, chunkZ) in world chunk units. Each array holds 65536 ids at index y*256
     * + (z&15)*16 + (x&15). A 0 means this plan never wrote the cell, which differs from AIR (1),
     * an explicit clear.
     */
    public final Map<Long, byte[]> chunks = new HashMap<Long, byte[]>();
    /**
     * Marks are filed under the same chunk key as the cell they describe, so one key gives a
     * chunk's block ids and its special positions.
     */
    public final Map<Long, List<Mark>> marks = new HashMap<Long, List<Mark>>();

    /**
     * x, y, z are absolute world coordinates. kind is the marker block id also written at that
     * cell. data is the pedestal index, the hall index, or 0/1 for chests. facing is a direction
     * code that is passed through unchanged.
     */
    public static final class Mark {
        public final int x, y, z, kind, data, facing;
        Mark(int x, int y, int z, int kind, int data, int facing) {
            this.x = x; this.y = y; this.z = z; this.kind = kind; this.data = data; this.facing = facing;
        }
    }

    // ===== block ids =====
    public static final byte AIR = 1, END_STONE = 2, END_BRICKS = 3, PURPUR = 4, PURPUR_PILLAR = 5;
    /**
     * Every id is a positive byte starting at 1, which leaves 0 free to mean "not set" in a chunk
     * array.
     */
    public static final byte PURPUR_SLAB = 6, OBSIDIAN = 7, END_ROD = 8, GLASS_MAGENTA = 9;
    public static final byte GLASS_PURPLE = 10, CONCRETE_BLACK = 11, CONCRETE_PURPLE = 12;
    public static final byte SEA_LANTERN = 13, GLOWSTONE = 14, CHORUS = 15, CHORUS_FLOWER = 16;
    public static final byte IRON_BARS = 17, MAGMA = 18, PACKED_ICE = 19, NETHER_BRICK = 20;
    public static final byte LAVA = 21, SNOW = 22, GLASS_LIGHT_BLUE = 23, QUARTZ = 24;
    public static final byte CONCRETE_LIME = 25, GLASS_LIME = 26, MOSSY_COBBLE = 27, SLIME = 28;
    public static final byte COBWEB = 29, GLASS_BLACK = 30, CARPET_PURPLE = 31, CARPET_BLACK = 32;
    public static final byte NETHERRACK = 33, FIRE = 34, NB_FENCE = 35, CONCRETE_GREEN = 36;
    public static final byte RED_NETHER_BRICK = 37, ICE = 38, WATER = 39;
    public static final byte STAIRS_N = 40, STAIRS_S = 41, STAIRS_E = 42, STAIRS_W = 43;
    public static final byte PURPUR_SLAB_TOP = 44, END_ROD_DOWN = 45, GOLD = 46, QUARTZ_PILLAR = 47;
    public static final byte DARK_PRISMARINE = 48, CONCRETE_CYAN = 49, SEAL_GATE = 50, SEAL_KEEP = 51;
    public static final byte TERRACOTTA_PURPLE = 52, CONCRETE_MAGENTA = 53;
    // marker blocks for the special features
    public static final byte PEDESTAL = 60, ALTAR = 61, CHEST = 62, TRI_FORGE = 63;
    // citadel building blocks
    public static final byte CB_BRICKS = 70, CB_RUNE = 71, CB_PILLAR = 72, CB_TILES = 73;
    /**
     * One more than the largest id, CB_TILES = 73, so every id declared here is below it.
     */
    public static final int MAX_ID = 74;

    /**
     * R_WALL equals the radius the towers stand on and the middle of the 54.5 to 57.5 rampart
     * shell.
     */
    public static final int R_ISLAND = 74, R_WALL = 56, FLOOR_Y = 96;

    /** eight pedestal cells (relative x,z) around the forge plaza */
    public static final int[][] PEDESTALS = new int[8][];
    /** the four hall centres (relative x,z) */
    public static final int[][] HALLS = {{30, 27}, {-30, 27}, {-30, -27}, {30, -27}};
    /** the sealed gate block box (relative): x0,y0,z0,x1,y1,z1 */
    public static final int[] GATE_BOX = {-4, 1, 58, 4, 11, 60};
    /** the sealed keep door box; GATE_OUT and KEEP_OUT are the points just outside each seal */
    public static final int[] KEEP_BOX = {-3, 1, 15, 3, 9, 16};
    /**
     * GATE_OUT is on the plaza centreline, past the gate's outer face at z 61. KEEP_OUT is in
     * front of the keep door's outer layer at z 16. Both are relative, like the boxes.
     */
    public static final int[] GATE_OUT = {0, 1, 66};
    public static final int[] KEEP_OUT = {0, 1, 20};

    public static final int EXTENT = 112; // bridge runs out to ~z 108

    static {
        // Fills the pedestals as mirrored pairs at 20, 40, 60 and 80 degrees on an ellipse with
        // half-axes 11 in x and 9 in z around (0, 62). For i=0: cos20·11 = 10.34 rounds to 10, and
        // 62 + sin20·9 = 65.08 rounds to 65, giving (10, 65); PEDESTALS[7] is (-10, 65). For i=3
        // the pair is (2, 71) and (-2, 71).
        for (int i = 0; i < 4; i++) {
            double a = Math.toRadians(20 + i * 20);
            int x = (int) Math.round(Math.cos(a) * 11);
            int z = (int) Math.round(62 + Math.sin(a) * 9);
            PEDESTALS[i] = new int[]{x, z};
            PEDESTALS[7 - i] = new int[]{-x, z};
        }
    }

    /**
     * Puts the chunk x in the high 32 bits and the chunk z in the low 32 bits. Masking cz stops a
     * negative z from sign-extending over cx. Example: key(-1, 2) = 0xFFFFFFFF00000002, while
     * key(2, -1) = 0x00000002FFFFFFFF.
     */
    public static long key(int cx, int cz) { return (((long) cx) << 32) ^ (cz & 0xFFFFFFFFL); }

    /**
     * build runs to completion here, so chunks and marks are fully filled when the constructor
     * returns.
     */
    public CitadelPlan(int ox, int oy, int oz, long seed) {
        this.ox = ox; this.oy = oy; this.oz = oz; this.seed = seed;
        build();
    }

    /**
     * Converts to world coordinates and drops writes outside world y 1..254. It creates a chunk's
     * array on the first write into that chunk. The >> 4 and & 15 floor negative coordinates: ax =
     * -3 lands in chunk -1 at column 13. The last write to a cell wins, and build depends on that.
     */
    void set(int x, int y, int z, byte id) {
        int ax = ox + x, ay = oy + y, az = oz + z;
        if (ay < 1 || ay > 254) return;
        long k = key(ax >> 4, az >> 4);
        byte[] c = chunks.get(k);
        if (c == null) chunks.put(k, c = new byte[16 * 16 * 256]);
        c[(ay << 8) | ((az & 15) << 4) | (ax & 15)] = id;
    }

    /**
     * Reads back with the same index as set. It returns 0 when the chunk was never touched or y is
     * outside 0..255, so an unset cell never compares equal to AIR.
     */
    byte get(int x, int y, int z) {
        int ax = ox + x, ay = oy + y, az = oz + z;
        byte[] c = chunks.get(key(ax >> 4, az >> 4));
        return (c == null || ay < 0 || ay > 255) ? 0 : c[(ay << 8) | ((az & 15) << 4) | (ax & 15)];
    }

    /**
     * Writes the marker id as the cell's block and records a Mark with absolute coordinates under
     * that cell's chunk key. Marking the same cell twice adds two entries.
     */
    void mark(int x, int y, int z, int kind, int data, int facing) {
        set(x, y, z, (byte) kind);
        int ax = ox + x, az = oz + z;
        long k = key(ax >> 4, az >> 4);
        List<Mark> l = marks.get(k);
        if (l == null) marks.put(k, l = new ArrayList<Mark>());
        l.add(new Mark(ox + x, oy + y, oz + z, kind, data, facing));
    }

    /**
     * Fills an inclusive box. The corners may be given in any order because each axis is
     * normalised with min and max; equal corners give a single cell.
     */
    void box(int x0, int y0, int z0, int x1, int y1, int z1, byte id) {
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
            for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++) set(x, y, z, id);
    }

    /**
     * Fills only the four vertical faces on the x and z bounds, with no floor or roof. The corner
     * columns are written twice.
     */
    void walls(int x0, int y0, int z0, int x1, int y1, int z1, byte id) {
        box(x0, y0, z0, x1, y1, z0, id); box(x0, y0, z1, x1, y1, z1, id);
        box(x0, y0, z0, x0, y1, z1, id); box(x1, y0, z0, x1, y1, z1, id);
    }

    /**
     * Fills the cells within r of the centre, with 0.5 added to r² so the edge rounds outward. For
     * r = 6, (6, 0) is included (36 ≤ 36.5) but (6, 1) is not (37).
     */
    void disc(int cx, int y, int cz, double r, byte id) {
        int ri = (int) Math.ceil(r);
        for (int x = -ri; x <= ri; x++)
            for (int z = -ri; z <= ri; z++)
                if (x * x + z * z <= r * r + 0.5) set(cx + x, y, cz + z, id);
    }

    /**
     * Scans the square of half-width ceil(r1) and keeps the cells whose true distance lies between
     * r0 and r1 inclusive. ring(…, 21, 21.6) leaves only a one-block band.
     */
    void ring(int cx, int y, int cz, double r0, double r1, byte id) {
        int ri = (int) Math.ceil(r1);
        for (int x = -ri; x <= ri; x++)
            for (int z = -ri; z <= ri; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d >= r0 && d <= r1) set(cx + x, y, cz + z, id);
            }
    }

    // ===== noise =====
    double hash(int x, int z) {
        // Mixes the seed, x and z with large odd multipliers, then applies xor-shift and multiply
        // rounds. The low 24 bits divided by 2^24 give a value in [0, 1). Callers compare it with
        // thresholds such as 0.08 to scatter a feature in roughly that share of cells, and the
        // result is the same for the same seed and cell.
        long h = seed * 0x9E3779B97F4A7C15L + x * 7146057691288625177L + z * 2232777461L;
        h ^= (h >>> 29); h *= 0xBF58476D1CE4E5B9L; h ^= (h >>> 32);
        return (h & 0xFFFFFF) / 16777216.0;
    }

    /**
     * Value noise. It hashes the four integer corners around (x, z) and blends them bilinearly
     * with smoothstep weights 3t² − 2t³. The output is continuous, stays in [0, 1), and equals the
     * corner hash at integer points. Example: a fraction of 0.25 gives the weight 0.15625.
     */
    double noise(double x, double z) {
        int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
        double fx = x - ix, fz = z - iz;
        fx = fx * fx * (3 - 2 * fx); fz = fz * fz * (3 - 2 * fz);
        double a = hash(ix, iz), b = hash(ix + 1, iz), c = hash(ix, iz + 1), d = hash(ix + 1, iz + 1);
        return a + (b - a) * fx + (c - a) * fz + (a - b - c + d) * fx * fz;
    }

    /**
     * Three octaves at scales of 16, 7 and 3 blocks, weighted 0.6, 0.3 and 0.1. The weights sum to
     * 1, so the result stays in [0, 1). The +40 and +80 offsets move the finer octaves onto
     * unrelated hash cells.
     */
    double fbm(double x, double z) {
        return noise(x / 16, z / 16) * 0.6 + noise(x / 7 + 40, z / 7) * 0.3
            + noise(x / 3, z / 3 + 80) * 0.1;
    }

    // materials
    private static final byte[][] THEME = {
        {NETHER_BRICK, MAGMA, RED_NETHER_BRICK, GLASS_MAGENTA, GLOWSTONE, RED_NETHER_BRICK},
        {PACKED_ICE, SNOW, QUARTZ, GLASS_LIGHT_BLUE, SEA_LANTERN, QUARTZ},
        {MOSSY_COBBLE, CONCRETE_LIME, CONCRETE_GREEN, GLASS_LIME, GLOWSTONE, CONCRETE_GREEN},
        {OBSIDIAN, CONCRETE_MAGENTA, CONCRETE_PURPLE, GLASS_BLACK, SEA_LANTERN, CONCRETE_BLACK}
    };

    // ===== build =====
    private void build() {
        // The order matters because the last write wins. clearSky empties what island raised
        // within radius 59. Paving and the rampart go onto that cleared space. The towers and the
        // gatehouse then cut through the wall ring, the halls overwrite the courtyard where they
        // stand, and the keep goes last over the courtyard centre.
        island();
        clearSky();
        bridge();
        plaza();
        courtyard();
        wall();
        for (int i = 0; i < 8; i++) tower(i);
        gatehouse();
        for (int i = 0; i < 4; i++) hall(i);
        keep();
    }

    /** floating island + scattered chorus groves */
    private void island() {
        // Works column by column over a 157×157 square. Each column gets a coast radius from fbm,
        // so the coast wanders between 68 and 78. Columns beyond it stay empty.
        for (int x = -78; x <= 78; x++) {
            for (int z = -78; z <= 78; z++) {
                double r = Math.sqrt(x * x + z * z);
                double n = fbm(x, z);
                double edge = 68 + n * 10; // chunky, lumpy coast
                if (r > edge) continue;
                double k = 1 - r / edge;          // 1 at centre, 0 at coast
                // Inside radius 62 the surface is exactly y 0. Beyond that it moves by up to about
                // ±1.5 with fbm and drops 0.7 per block over the last four blocks before the
                // coast.
                int top = (r < 62) ? 0 : (int) Math.round((n - 0.5) * 3 - (r > edge - 4 ? (r - edge + 4) * 0.7 : 0));
                // Underside depth. At the centre k is 1, so with n = 0.5 the depth is 3 + 64 + up
                // to 6, about 67 to 73 blocks. Toward the coast k falls toward 0, leaving about 3
                // plus the noise, so the underside tapers.
                int depth = (int) (3 + 64 * Math.pow(k, 1.45) * (0.75 + n * 0.5) + noise(x / 4.0, z / 4.0) * 6);
                for (int y = -depth; y <= top; y++) {
                    // About 8% of the top two layers become END_BRICKS. y is mixed into the hash
                    // so the two layers differ.
                    byte b = (y >= top - 1 && hash(x * 3 + y, z) < 0.08) ? END_BRICKS : END_STONE;
                    set(x, y, z, b);
                }
                // brick layer under the walled area
                if (r < 58) set(x, -1, z, CB_BRICKS);
                // chorus groves on the rim
                if (r > 60 && r < edge - 2 && hash(x, z * 7) < 0.012) {
                    // Groves grow only between radius 60 and the coast minus 2, outside the radius
                    // 59 that clearSky empties, so they are kept. Each stalk is 3 to 7 blocks tall
                    // with a flower on top.
                    chorus(x, top + 1, z, 3 + (int) (hash(z, x) * 5));
                }
                // stalactites hanging under the island
                if (hash(x * 13, z * 5) < 0.006 && k > 0.2) {
                    // In about 0.6% of columns away from the coast (k > 0.2), a spike of 4 to 13
                    // blocks hangs below the underside. It is end stone, then one obsidian block
                    // at y = len − 1, then a rune block at the tip.
                    int len = 4 + (int) (hash(x, z + 9) * 10);
                    for (int y = 1; y <= len; y++) {
                        set(x, -depth - y, z, y == len ? CB_RUNE : (y > len - 2 ? OBSIDIAN : END_STONE));
                    }
                }
            }
        }
    }

    /**
     * Places h stalk blocks upward from y and a flower at y + h.
     */
    private void chorus(int x, int y, int z, int h) {
        for (int i = 0; i < h; i++) set(x, y + i, z, CHORUS);
        set(x, y + h, z, CHORUS_FLOWER);
    }

    /** clear the air above the inner island */
    private void clearSky() {
        // Sets y 1..56 to AIR in every column within radius 59, removing the lumpy rim and any
        // groves inside. Radius 59 covers the rampart's outer face at 57.5.
        for (int x = -74; x <= 74; x++)
            for (int z = -74; z <= 74; z++) {
                if (x * x + z * z > 59 * 59) continue;
                for (int y = 1; y <= 56; y++) set(x, y, z, AIR);
            }
    }

    /** sagging bridge running out from the plaza */
    private void bridge() {
        // The deck spans z 70..108 and is seven blocks wide. sin goes 0 → 1 → 0 over the span, so
        // sag is round(−1.2·sin). At z = 89 that is −1.2, giving −1. Near the ends it is 0,
        // because Java rounds −0.5 up to 0.
        for (int z = 70; z <= 108; z++) {
            int sag = (int) Math.round(Math.sin((z - 70) / 38.0 * Math.PI) * -1.2);
            for (int x = -3; x <= 3; x++) {
                set(x, sag, z, Math.abs(x) == 3 ? PURPUR : (z % 4 == 0 ? CB_RUNE : CB_TILES));
                set(x, sag - 1, z, Math.abs(x) >= 2 ? PURPUR_SLAB_TOP : CB_BRICKS);
                // Clears five blocks above the deck, so any island rim where the bridge starts
                // inside the coast does not block it.
                for (int y = 1; y <= 5; y++) set(x, sag + y, z, AIR);
            }
            set(-3, sag + 1, z, z % 6 == 0 ? PURPUR_PILLAR : AIR);
            set(3, sag + 1, z, z % 6 == 0 ? PURPUR_PILLAR : AIR);
            // At every sixth z (72, 78, … 108) both railings get a pillar and an end rod above,
            // plus an obsidian rib and a downward rod below.
            if (z % 6 == 0) {
                for (int s = -1; s <= 1; s += 2) {
                    set(3 * s, sag + 2, z, PURPUR_PILLAR);
                    set(3 * s, sag + 3, z, END_ROD);
                    // obsidian ribs stabbing down
                    set(3 * s, sag - 2, z, OBSIDIAN);
                    set(3 * s, sag - 3, z, END_ROD_DOWN);
                }
            }
            // At z 74, 86 and 98 a keel hangs under the centreline: obsidian from sag − 2 to sag −
            // 7 and a rune block at sag − 8.
            if (z % 12 == 2) {
                for (int y = 2; y <= 8; y++) set(0, sag - y, z, y == 8 ? CB_RUNE : OBSIDIAN);
            }
        }
    }

    /** the forge plaza: paved disc, central rune strip, eight pedestals */
    private void plaza() {
        // Paves a disc of radius 15 around (0, 62), skipping z below 60. The rim past 13.5 is
        // purpur and the inside is a checkerboard by the parity of x + z. It clears y 1..8 above
        // and puts a slab kerb on the outer band past 14.2.
        for (int x = -16; x <= 16; x++)
            for (int z = 56; z <= 76; z++) {
                double d = Math.sqrt(x * x + (z - 62) * (z - 62));
                if (z < 60 || d > 15) continue;
                set(x, 0, z, d > 13.5 ? PURPUR : ((x + z) & 1) == 0 ? CB_TILES : END_BRICKS);
                set(x, -1, z, END_STONE);
                for (int y = 1; y <= 8; y++) set(x, y, z, AIR);
                if (d > 14.2) set(x, 1, z, PURPUR_SLAB);
            }
        // central rune strip
        for (int z = 60; z <= 76; z++)
            for (int x = -1; x <= 1; x++)
                set(x, 0, z, x == 0 ? CB_RUNE : CB_PILLAR);
        // eight pedestals
        for (int i = 0; i < 8; i++) {
            // Each pedestal is a 3×3 obsidian pad with a rune centre, and its mark one block above
            // carries data i. The pads are drawn after the rune strip, so the pads at x ±2 replace
            // the strip's outer columns.
            int px = PEDESTALS[i][0], pz = PEDESTALS[i][1];
            for (int x = -1; x <= 1; x++)
                for (int z = -1; z <= 1; z++) set(px + x, 0, pz + z, (x == 0 && z == 0) ? CB_RUNE : OBSIDIAN);
            mark(px, 1, pz, PEDESTAL, i, 0);
            // a lamp post just outward of each pedestal
            double ang = Math.atan2(pz - 62, px);
            // The lamp goes two blocks beyond the pedestal, on the line out from the plaza centre
            // (0, 62). For (10, 65): the angle is atan2(3, 10) ≈ 16.7°, giving round(11.92) = 12
            // and round(65.57) = 66, so (12, 66).
            int bx = (int) Math.round(px + Math.cos(ang) * 2), bz = (int) Math.round(pz + Math.sin(ang) * 2);
            for (int y = 1; y <= 3; y++) set(bx, y, bz, y == 3 ? CB_RUNE : PURPUR_PILLAR);
            set(bx, 4, bz, END_ROD);
        }
    }

    /** courtyard paving, runes, roads to the halls, gardens, fountains */
    private void courtyard() {
        // Paves a disc of radius 54, just inside the wall's inner face at 54.5. About 15% of it is
        // end stone among the bricks.
        int rw = 54;
        for (int x = -rw; x <= rw; x++)
            for (int z = -rw; z <= rw; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d > rw) continue;
                byte f = hash(x, z) < 0.15 ? END_STONE : END_BRICKS;
                set(x, 0, z, f);
            }
        // concentric rune rings
        ring(0, 0, 0, 18, 21, CB_TILES);
        // Drawn after the paving: tiles from radius 18 to 21, then a purpur band up to 21.6.
        ring(0, 0, 0, 21, 21.6, PURPUR);
        // the great central road to the gate
        for (int z = 16; z <= 57; z++)
            for (int x = -4; x <= 4; x++)
                set(x, 0, z, Math.abs(x) == 4 ? PURPUR : (x == 0 ? CB_RUNE : CB_TILES));
        // lamp posts: purpur and end rods
        for (int z = 24; z <= 54; z += 6) for (int s = -1; s <= 1; s += 2) lamp(6 * s, z);
        // road arms to the four halls
        for (int[] h : HALLS) {
            // For each hall, the arm runs along the hall's z ±2, with purpur edges at ±2, from x
            // 14 to the hall wall. For the hall at (30, 27) the two loops cover x 20..22 and
            // 14..20, reaching the door face at x 22. sx mirrors the arms for the halls on the −x
            // side.
            int sx = Integer.signum(h[0]);
            for (int x = 20; x <= Math.abs(h[0]) - 8; x++)
                for (int dz = -2; dz <= 2; dz++) set(x * sx, 0, h[1] + dz, Math.abs(dz) == 2 ? PURPUR : CB_TILES);
            for (int z = Math.min(0, h[1]); z <= Math.max(0, h[1]); z++);
            for (int x = 14; x <= 20; x++)
                for (int dz = -2; dz <= 2; dz++) set(x * sx, 0, h[1] + dz, Math.abs(dz) == 2 ? PURPUR : CB_TILES);
        }
        // chorus gardens in the spaces between the roads
        int[][] gardens = {{0, -38}, {40, 0}, {-40, 0}, {18, 42}, {-18, 42}};
        // Places five chorus gardens in the spaces between the roads.
        for (int[] g : gardens) garden(g[0], g[1]);
        // fountain / reflecting basin on the main road
        fountain(0, 34);
    }

    /**
     * Replaces the paving under the lamp with bricks. Above it: bricks at y 1, pillars at y 2..4,
     * a rune block at y 5 and a rod at y 6.
     */
    private void lamp(int x, int z) {
        for (int y = 1; y <= 4; y++) set(x, y, z, y == 1 ? CB_BRICKS : PURPUR_PILLAR);
        set(x, 5, z, CB_RUNE);
        set(x, 6, z, END_ROD);
        set(x, 0, z, CB_BRICKS);
    }

    /**
     * An ellipse with half-axes 6 in x and 5 in z: (6, 0) gives e = 1 and becomes the kerb, (5, 0)
     * gives 0.69 and is inside. Above e = 0.8 there is a purpur edge with a slab. Inside, about 9%
     * of cells grow chorus 2 to 5 blocks tall.
     */
    private void garden(int cx, int cz) {
        for (int x = -6; x <= 6; x++)
            for (int z = -5; z <= 5; z++) {
                double e = (x * x) / 36.0 + (z * z) / 25.0;
                if (e > 1) continue;
                set(cx + x, 0, cz + z, e > 0.8 ? PURPUR : END_STONE);
                if (e > 0.8) set(cx + x, 1, cz + z, PURPUR_SLAB);
                else if (hash(cx + x, cz + z) < 0.09) chorus(cx + x, 1, cz + z, 2 + (int) (hash(cz + z, cx + x) * 4));
            }
        // obsidian mast with an end rod
        for (int y = 1; y <= 5; y++) set(cx, y, cz, y == 5 ? CB_RUNE : OBSIDIAN);
        set(cx, 6, cz, END_ROD);
    }

    /**
     * Order: a tile disc of radius 6, a purpur lip ring at y 1, then a purpur floor of radius 4.4
     * over the middle tiles and water of radius 4.1. The water test stops at r² + 0.5 = 17.31,
     * while the lip starts at 4.2² = 17.64, so the water never replaces the lip.
     */
    private void fountain(int cx, int cz) {
        disc(cx, 0, cz, 6, CB_TILES);
        ring(cx, 1, cz, 4.2, 5.5, PURPUR);
        disc(cx, 0, cz, 4.4, PURPUR);
        disc(cx, 1, cz, 4.1, WATER);
        for (int y = 1; y <= 6; y++) set(cx, y, cz, y >= 5 ? CB_RUNE : CB_PILLAR);
        set(cx, 7, cz, SEA_LANTERN);
        set(cx, 8, cz, END_ROD);
        // Puts slabs on the four side neighbours of the column at y 5. For s = 0..3 the offsets
        // are +x, −x, +z and −z.
        for (int s = 0; s < 4; s++) {
            int dx = s == 0 ? 1 : s == 1 ? -1 : 0, dz = s == 2 ? 1 : s == 3 ? -1 : 0;
            set(cx + dx, 5, cz + dz, PURPUR_SLAB);
        }
    }

    /** the enclosing rampart: ring at r56, crenellated, with inner buttresses */
    private void wall() {
        // A wall shell three blocks thick (distance 54.5 to 57.5), y 1..13. It has a pillar base
        // at y 1–2 and a rune band at y 11. y 14 is the walk, with bricks on the outer edge.
        for (int x = -58; x <= 58; x++)
            for (int z = -58; z <= 58; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d < 54.5 || d > 57.5) continue;
                for (int y = 1; y <= 13; y++) {
                    byte b = y == 11 ? CB_RUNE : (y <= 2 ? CB_PILLAR : CB_BRICKS);
                    set(x, y, z, b);
                }
                set(x, 14, z, d > 56.6 ? CB_BRICKS : CB_TILES);
                // atan2·56 is the arc length at radius 56. Halving it and flooring gives two-block
                // segments, and the even ones get a merlon. Because -2 % 2 is 0 and -1 % 2 is -1,
                // the alternation also holds at negative angles.
                if (d > 56.6 && ((int) Math.floor(Math.atan2(z, x) * 56 / 2.0) % 2 == 0))
                    set(x, 15, z, CB_BRICKS);
                // gaps along the inner edge of the walk
                if (d < 55.4 && ((int) Math.floor(Math.atan2(z, x) * 56 / 9.0) % 2 == 0) && hash(x, z) < 0.5)
                    set(x, 15, z, AIR);
            }
        // buttresses along the inner face
        for (int k = 0; k < 48; k++) {
            // Places 48 buttresses, one every 7.5° at radius 53.5, rising y 1..10 with a rune cap.
            // At 90° round(53.5) gives (0, 54). The test skips only k 11 to 13, for example (7,
            // 53) at 82.5°.
            double a = k * Math.PI * 2 / 48;
            int x = (int) Math.round(Math.cos(a) * 53.5), z = (int) Math.round(Math.sin(a) * 53.5);
            if (Math.abs(x) > 10 || z <= 40) { // leave the gate front clear
                for (int y = 1; y <= 10; y++) set(x, y, z, y == 10 ? CB_RUNE : CB_PILLAR);
            }
        }
    }

    /** eight great towers at the octagon corners */
    private void tower(int i) {
        // Tower centres sit on radius 56 at 22.5° + 45°·i, between the axes. For i = 0: (51.74,
        // 21.43) rounds to (52, 21).
        double a = Math.toRadians(22.5 + i * 45);
        int cx = (int) Math.round(Math.cos(a) * 56), cz = (int) Math.round(Math.sin(a) * 56);
        // A cylinder over y −2..25 with a 1.2-thick shell. Its radius is 5.6 up to y 3 and 5.0
        // above. Inside, y ≤ 0 and y 14 are tiled floors, the latter level with the wall walk, and
        // everything else is air.
        for (int y = -2; y <= 25; y++) {
            for (int x = -6; x <= 6; x++)
                for (int z = -6; z <= 6; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    double r = y <= 3 ? 5.6 : 5.0; // splayed plinth
                    if (d > r) continue;
                    if (d > r - 1.2) {
                        byte b = (y == 16 || y == 22) ? CB_RUNE : (y <= 3 ? CB_PILLAR : CB_BRICKS);
                        // windows on the four axes
                        boolean slit = (y == 18 || y == 19) && (Math.abs(x) <= 0 || Math.abs(z) <= 0);
                        set(cx + x, y, cz + z, slit ? GLASS_MAGENTA : b);
                    } else {
                        set(cx + x, y, cz + z, (y != 14 && y > 0) ? AIR : CB_TILES);
                    }
                }
        }
        // crenellation ring at y=26
        for (int k = 0; k < 16; k++) {
            // Odd k are skipped, so 8 merlons sit at 45° steps on radius 5.6.
            double b = k * Math.PI / 8;
            if (k % 2 != 0) continue;
            set(cx + (int) Math.round(Math.cos(b) * 5.6), 26, cz + (int) Math.round(Math.sin(b) * 5.6), CB_BRICKS);
        }
        // roofing cone of concentric tiers to a point
        for (int y = 0; y <= 11; y++) {
            // Each roof tier is a ring 1.3 thick whose radius shrinks from 6.2 at y 27 to 0.52 at
            // y 38. At that top tier only the centre cell passes, and the mast then replaces it.
            // Tiers with y % 3 == 2 are concrete.
            double r = 6.2 * (1 - y / 12.0);
            for (int x = -7; x <= 7; x++)
                for (int z = -7; z <= 7; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    if (d > r || d <= r - 1.3) continue;
                    set(cx + x, 27 + y, cz + z, (y % 3 == 2) ? CONCRETE_PURPLE : PURPUR);
                }
        }
        // the signal: obsidian mast topped by an end rod
        for (int y = 38; y <= 41; y++) set(cx, y, cz, y == 41 ? END_ROD : (y == 40 ? CB_RUNE : OBSIDIAN));
        set(cx, 26, cz, SEA_LANTERN);
        // openings onto the wall walk
        for (int y = 15; y <= 17; y++) {
            // Cuts three openings 4.6 blocks from the centre at y 15..17: one toward the citadel
            // centre and two along the tangent, where the wall walk meets the tower. For i = 0
            // they land at (48, 19), (50, 25) and (54, 17).
            int dx = (int) Math.round(-Math.cos(a) * 4.6), dz = (int) Math.round(-Math.sin(a) * 4.6);
            set(cx + dx, y, cz + dz, AIR);
            set(cx + (int) Math.round(-Math.sin(a) * 4.6), y, cz + (int) Math.round(Math.cos(a) * 4.6), AIR);
            set(cx + (int) Math.round(Math.sin(a) * 4.6), y, cz + (int) Math.round(-Math.cos(a) * 4.6), AIR);
        }
    }

    /** sealed south gate with a rose window above */
    private void gatehouse() {
        // The box x −10..10, z 51..61 overlaps the wall ring and replaces it there. It has shell
        // faces, a roof at y 21 and a mid floor at y 14; every other cell becomes AIR.
        int z0 = 51, z1 = 61;
        for (int x = -10; x <= 10; x++)
            for (int z = z0; z <= z1; z++) {
                for (int y = 1; y <= 21; y++) {
                    boolean shell = Math.abs(x) == 10 || z == z0 || z == z1 || y == 21 || y == 14;
                    if (!shell) { set(x, y, z, AIR); continue; }
                    set(x, y, z, (y == 18 || y == 8) ? CB_RUNE : (y <= 2 ? CB_PILLAR : CB_BRICKS));
                }
            }
        // battlements
        for (int x = -10; x <= 10; x += 2) { set(x, 22, z0, CB_BRICKS); set(x, 22, z1, CB_BRICKS); }
        // corner posts (low, blunt)
        for (int sx = -1; sx <= 1; sx += 2)
            for (int sz = 0; sz <= 1; sz++) {
                // Posts stand on all four corners, y 22..27, with a rune block at 26 and a rod at
                // 27.
                int x = 10 * sx, z = (sz == 0) ? z0 : z1;
                for (int y = 22; y <= 27; y++) set(x, y, z, y == 27 ? END_ROD : (y == 26 ? CB_RUNE : CB_PILLAR));
            }
        // open passage below the seal (SEAL_GATE replaces it)
        for (int z = z0; z <= z1; z++)
            for (int x = -4; x <= 4; x++)
                for (int y = 1; y <= 11; y++) {
                    double ax = Math.abs(x);
                    // The arch is 9 wide up to y 8, then 7, 5 and 3 wide at y 9, 10 and 11. It is
                    // carved through every z of the house.
                    boolean inside = (y <= 8) || (y == 9 && ax <= 3) || (y == 10 && ax <= 2) || (y == 11 && ax <= 1);
                    if (inside) set(x, y, z, AIR);
                }
        // passage floor
        for (int z = z0; z <= z1; z++)
            for (int x = -4; x <= 4; x++) set(x, 0, z, x == 0 ? CB_RUNE : CB_TILES);
        // rune frame around both arches
        for (int z : new int[]{z0, z1})
            for (int x = -5; x <= 5; x++)
                for (int y = 1; y <= 12; y++) {
                    double ax = Math.abs(x);
                    boolean inside = (y <= 8 && ax <= 4) || (y == 9 && ax <= 3) || (y == 10 && ax <= 2) || (y == 11 && ax <= 1);
                    // The rim hugs the arch from outside: columns at |x| = 5 up to y 8, stepping
                    // inward to a three-block cap at y 12, on both the inner and outer faces.
                    boolean rim = !inside && ((ax == 5 && y <= 8) || (y == 9 && ax == 4) || (y == 10 && ax == 3) || (y == 11 && ax == 2) || (y == 12 && ax <= 1));
                    if (rim) set(x, y, z, CB_RUNE);
                }
        // the seal: 9 wide x 11 tall at the recess face
        for (int z = GATE_BOX[2]; z <= GATE_BOX[5]; z++)
            for (int x = -4; x <= 4; x++)
                for (int y = 1; y <= 11; y++) {
                    // The range is z 58..60 (GATE_BOX), x −4..4, y 1..11. None of these cells lies
                    // on a face, the roof or the mid floor, so the shell and passage steps left
                    // all of them AIR, and the seal fills a solid 9×11×3 block. The get test would
                    // leave any non-air cell in place.
                    if (get(x, y, z) == AIR) set(x, y, z, SEAL_GATE);
                }
        // a great lit window above the gate
        for (int x = -3; x <= 3; x++) for (int y = 15; y <= 19; y++) {
            // On the outer face z 61, an ellipse with half-axes 3 in x and 2 in y around y 17. e <
            // 0.3 is magenta glass, e < 0.6 is black concrete, and the rest up to e = 1 is rune.
            // (0, 17) is glass and (3, 17) with e = 1 is rune.
            double e = x * x / 9.0 + (y - 17) * (y - 17) / 4.0;
            if (e <= 1) set(x, y, z1, e < 0.3 ? GLASS_MAGENTA : (e < 0.6 ? CONCRETE_BLACK : CB_RUNE));
        }
        // Purple glass columns at x ±7 flank the window.
        for (int sx = -1; sx <= 1; sx += 2) for (int y = 15; y <= 19; y++) set(7 * sx, y, z1, GLASS_PURPLE);
        // lamp posts flanking the gate front
        for (int sx = -1; sx <= 1; sx += 2) {
            set(7 * sx, 1, z1 + 1, CB_PILLAR); set(7 * sx, 2, z1 + 1, CB_PILLAR);
            set(7 * sx, 3, z1 + 1, CB_RUNE); set(7 * sx, 4, z1 + 1, END_ROD);
        }
    }

    /** one themed hall with an altar and a chest */
    private void hall(int i) {
        int cx = HALLS[i][0], cz = HALLS[i][1];
        int sx = Integer.signum(cx);
        // Theme slots: t[0] floor base, t[1] floor accent, t[2] bands, t[3] windows and top roof
        // tiers, t[4] lights, t[5] lower roof tiers. The row index matches the HALLS order.
        byte[] t = THEME[i];
        int h = 12;
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) {
                for (int y = 0; y <= h; y++) {
                    // The outer ring of the 17×17 plan is wall; its corners become pillars with
                    // rune bands at y 6 and 11. Wall faces get t[3] windows at y 4–5 where |x| or
                    // |z| is 4, and a t[2] band at y 8. Inside, only y = h, the brick ceiling, is
                    // solid.
                    boolean edge = Math.abs(x) == 8 || Math.abs(z) == 8;
                    boolean corner = Math.abs(x) == 8 && Math.abs(z) == 8;
                    byte b;
                    // The floor accent goes where x + z is a multiple of 4 (& 3 works for
                    // negatives too) or on a diagonal.
                    if (y == 0) b = ((x + z) & 3) == 0 || Math.abs(x) == Math.abs(z) ? t[1] : t[0];
                    else if (corner) b = (y == 6 || y == 11) ? CB_RUNE : CB_PILLAR;
                    else if (edge) b = (y == 4 || y == 5) && (Math.abs(x) == 4 || Math.abs(z) == 4) ? t[3] : (y == 8 ? t[2] : CB_BRICKS);
                    else b = y == h ? CB_BRICKS : AIR;
                    set(cx + x, y, cz + z, b);
                }
            }
        // Roof tier k sits at h + k as a square ring of half-width 9 − k: 8 at k = 1, over the
        // walls, down to 2 at k = 7. Tiers with k ≥ 5 use t[3]; the centre is capped with a rune
        // block and a rod.
        for (int k = 1; k <= 7; k++) // stepped pyramid roof
            for (int x = -8 + k - 1; x <= 8 - k + 1; x++)
                for (int z = -8 + k - 1; z <= 8 - k + 1; z++) {
                    boolean rim = Math.abs(x) == 9 - k || Math.abs(z) == 9 - k;
                    if (rim) set(cx + x, h + k, cz + z, k >= 5 ? t[3] : t[5]);
                }
        set(cx, h + 8, cz, CB_RUNE);
        set(cx, h + 9, cz, END_ROD);
        // four inner pillars defining the centre
        for (int px = -5; px <= 5; px += 10)
            for (int pz = -5; pz <= 5; pz += 10) {
                // Pillars at (±5, ±5) run y 1..11, with t[2] bands at y 4 and 8 and a t[4] light
                // at y 11.
                for (int y = 1; y < h; y++) set(cx + px, y, cz + pz, y == h - 1 ? t[4] : (y % 4 == 0 ? t[2] : CB_PILLAR));
            }
        // ceiling light at the centre
        set(cx, h - 1, cz, t[4]);
        // arched door facing the courtyard centre (posts + lintel)
        int dx = -sx * 8;
        // The door is on the wall facing the citadel axis: dx = −8·sx puts it at x 22 for the hall
        // at cx = 30. The opening is 3 wide and 4 high. A rune lintel spans dz −2..2 at y 5, and
        // rune posts stand at dz ±2.
        for (int dz = -1; dz <= 1; dz++)
            for (int y = 1; y <= 4; y++) set(cx + dx, y, cz + dz, AIR);
        for (int dz = -2; dz <= 2; dz++) set(cx + dx, 5, cz + dz, CB_RUNE);
        for (int dz = -2; dz <= 2; dz += 4) for (int y = 1; y <= 4; y++) set(cx + dx, y, cz + dz, CB_RUNE);
        // signature decoration per hall
        switch (i) {
            case 0: // lava canal and fire braziers
                // The canal lies along the inside of the far wall at x = cx + 7·sx: lava at floor
                // level, nether brick below and iron bars above.
                for (int z = -6; z <= 6; z++) { set(cx + 7 * sx, 0, cz + z, LAVA); set(cx + 7 * sx, -1, cz + z, NETHER_BRICK); set(cx + 7 * sx, 1, cz + z, IRON_BARS); }
                for (int s = -1; s <= 1; s += 2) {
                    set(cx + 3 * s, 1, cz + 6, NETHER_BRICK); set(cx + 3 * s, 2, cz + 6, NETHERRACK); set(cx + 3 * s, 3, cz + 6, FIRE);
                    set(cx + 3 * s, 1, cz - 6, NETHER_BRICK); set(cx + 3 * s, 2, cz - 6, NETHERRACK); set(cx + 3 * s, 3, cz - 6, FIRE);
                }
                // Fences hang at y 11 along z = cz at x −6, −3, 0, 3, 6. The one at x 0 replaces
                // the centre ceiling light set just before.
                for (int x = -6; x <= 6; x += 3) set(cx + x, h - 1, cz, NB_FENCE);
                break;
            case 1: // ice shards and icicles
                for (int k = 0; k < 14; k++) {
                    // hash·13 truncated gives 0..12, so x and z fall in −6..6. Spots within 2 of
                    // the centre are skipped, so none lands in the 5×5 around the altar. Each
                    // shard is 1 to 4 tall, with ice on top.
                    int x = (int) (hash(k, 17) * 13) - 6, z = (int) (hash(17, k) * 13) - 6;
                    if (Math.abs(x) <= 2 && Math.abs(z) <= 2) continue;
                    int hh = 1 + (int) (hash(k, k) * 4);
                    for (int y = 1; y <= hh; y++) set(cx + x, y, cz + z, y == hh ? ICE : PACKED_ICE);
                    // Each icicle uses its shard's offsets with x and z swapped and hangs hh
                    // blocks down from y 11.
                    for (int y = h - 1; y >= h - hh; y--) set(cx + z, y, cz + x, ICE);
                }
                break;
            case 2: // webbed corners
                // Fills the top three layers of each inner corner (±7, ±7) with webs, plus one
                // cell inward along x and one along z.
                for (int x = -7; x <= 7; x += 14)
                    for (int z = -7; z <= 7; z += 14)
                        for (int y = h - 3; y < h; y++) { set(cx + x, y, cz + z, COBWEB); set(cx + x - Integer.signum(x), y, cz + z, COBWEB); set(cx + x, y, cz + z - Integer.signum(z), COBWEB); }
                for (int k = 0; k < 6; k++) {
                    // Six tries at −5..5. Tries inside the centre 5×5 are dropped, so fewer than
                    // six pads can appear.
                    int x = (int) (hash(k, 3) * 11) - 5, z = (int) (hash(3, k) * 11) - 5;
                    if (Math.abs(x) <= 2 && Math.abs(z) <= 2) continue;
                    set(cx + x, 0, cz + z, SLIME); // slime pads to bounce on
                }
                // A web line at y 11. x at a multiple of 3 goes to cz + 3, the others to cz − 3;
                // Java's % gives 0 for −3 and −6 as well.
                for (int x = -6; x <= 6; x++) set(cx + x, h - 1, cz + (x % 3 == 0 ? 3 : -3), COBWEB);
                break;
            default: // rod lights hanging from the ceiling
                // The grid is x, z ∈ {−6, −3, 0, 3, 6}. The test drops only (0, 0), leaving 24
                // rods and the centre ceiling light.
                for (int x = -6; x <= 6; x += 3)
                    for (int z = -6; z <= 6; z += 3)
                        if (Math.abs(x) > 2 || Math.abs(z) > 2) {
                            set(cx + x, h - 1, cz + z, END_ROD_DOWN);
                        }
                // obsidian posts in the corners
                for (int s = 0; s < 4; s++) {
                    // Posts at the four cells (±6, ±6), y 3..5, with a rune block in the middle.
                    int x = s < 2 ? -6 : 6, z = s % 2 == 0 ? -6 : 6;
                    for (int y = 3; y <= 5; y++) set(cx + x, y, cz + z, y == 4 ? CB_RUNE : OBSIDIAN);
                }
                break;
        }
        // altar at the centre, chest against the far wall
        set(cx, 0, cz, CB_RUNE);
        // The altar's data is the hall index 0..3. The chest stands six blocks toward the far wall
        // with data 0; its facing is 4 for the +x halls and 5 for the −x halls.
        mark(cx, 1, cz, ALTAR, i, 0);
        int fx = cx + 6 * sx;
        mark(fx, 1, cz, CHEST, 0, sx > 0 ? 4 : 5);
    }

    /** the central keep with corner turrets and a glass dome */
    private void keep() {
        // A 31×31 shell, y 0..26. The floor has a rune aisle |x| ≤ 2 from z −11 forward, with a
        // checkerboard elsewhere. The roof at y = H stays open within |x|, |z| ≤ 10 for the dome.
        int H = 26;
        for (int x = -15; x <= 15; x++)
            for (int z = -15; z <= 15; z++) {
                for (int y = 0; y <= H; y++) {
                    boolean edge = Math.abs(x) == 15 || Math.abs(z) == 15;
                    byte b;
                    if (y == 0) b = (Math.abs(x) <= 2 && z > -12) ? CB_RUNE : ((x + z) & 1) == 0 ? CB_TILES : CONCRETE_BLACK;
                    else if (edge) {
                        // window slits along each face
                        boolean slit = y >= 6 && y <= 14 && (Math.abs(x) == 15 ? (z % 6 == 0 && z != 0) : (x % 6 == 0 && x != 0));
                        // Slits sit at ±6 and ±12 along each face (multiples of 6 except 0), y
                        // 6..14. Rune bands run at y 5, 15 and 22.
                        b = slit ? GLASS_MAGENTA : (y == 5 || y == 15 || y == 22 ? CB_RUNE : (y <= 2 ? CB_PILLAR : CB_BRICKS));
                    } else if (y == H) b = (Math.abs(x) <= 10 && Math.abs(z) <= 10) ? AIR : CB_BRICKS;
                    else b = AIR;
                    set(x, y, z, b);
                }
            }
        // battlements around the roof
        for (int x = -15; x <= 15; x++)
            for (int z = -15; z <= 15; z++) {
                // Merlons alternate along the rim where x + z is even; all four corners are even
                // and get one.
                if ((Math.abs(x) == 15 || Math.abs(z) == 15) && ((x + z) & 1) == 0) set(x, H + 1, z, CB_BRICKS);
            }
        // corner drum turrets rising above the keep walls
        for (int s = -1; s <= 1; s += 2)
            for (int sz = -1; sz <= 1; sz += 2) {
                // Turrets are centred on the keep corners, with a shell at 2.2 < d ≤ 3.3, y 1..34,
                // and rune rings at y 5, 13, 21 and 29. Above the roof their core is cleared;
                // below it, the core keeps what the keep loop wrote.
                int cx = 15 * s, cz = 15 * sz;
                for (int y = 1; y <= 34; y++)
                    for (int x = -3; x <= 3; x++)
                        for (int z = -3; z <= 3; z++) {
                            double d = Math.sqrt(x * x + z * z);
                            if (d > 3.3) continue;
                            if (d > 2.2) set(cx + x, y, cz + z, (y % 8 == 5) ? CB_RUNE : CB_BRICKS);
                            else if (y > H) set(cx + x, y, cz + z, AIR);
                        }
                // corner crowns
                for (int y = 0; y <= 8; y++) {
                    // The crown is a cone over y 35..43 whose radius shrinks from 4 by 4/9 per
                    // layer, in shells 1.3 thick. Tiers with y % 3 == 1 are concrete, and a rod
                    // stands at 44.
                    double r = 4.0 * (1 - y / 9.0);
                    for (int x = -4; x <= 4; x++)
                        for (int z = -4; z <= 4; z++) {
                            double d = Math.sqrt(x * x + z * z);
                            if (d <= r && d > r - 1.3) set(cx + x, 35 + y, cz + z, y % 3 == 1 ? CONCRETE_PURPLE : PURPUR);
                        }
                }
                set(cx, 44, cz, END_ROD);
            }
        // the glass dome on top of the keep
        for (int x = -11; x <= 11; x++)
            for (int z = -11; z <= 11; z++)
                for (int y = 0; y <= 11; y++) {
                    // A shell between distances 10.1 and 11.2 from (0, H, 0), over y 0..11 above
                    // the roof. Cells on the axes and diagonals form rune ribs. Other cells are
                    // magenta glass above y 7 and purple below.
                    double d = Math.sqrt(x * x + z * z + y * y);
                    if (d > 11.2 || d < 10.1) continue;
                    boolean rib = x == 0 || z == 0 || Math.abs(x) == Math.abs(z);
                    set(x, H + y, z, rib ? CB_RUNE : (y > 7 ? GLASS_MAGENTA : GLASS_PURPLE));
                }
        // the flag mast
        for (int y = H + 11; y <= H + 22; y++) set(0, y, 0, y == H + 22 ? END_ROD : (y >= H + 18 ? CB_RUNE : OBSIDIAN));
        // The crossarm puts obsidian on the mast's four side neighbours at H + 13..H + 15.
        for (int y = H + 13; y <= H + 15; y++) { set(1, y, 0, OBSIDIAN); set(-1, y, 0, OBSIDIAN); set(0, y, 1, OBSIDIAN); set(0, y, -1, OBSIDIAN); }
        // the sealed main door: 7 wide x 9 tall with a rune rim
        for (int x = -3; x <= 3; x++)
            for (int y = 1; y <= 9; y++) {
                double ax = Math.abs(x);
                // The door shape is 7 wide up to y 6, then 5, 3 and 1 wide at y 7, 8 and 9. It is
                // written into the wall at z 15 and one layer outside at z 16, filling the
                // KEEP_BOX bounds.
                boolean in = y <= 6 || (y == 7 && ax <= 2) || (y == 8 && ax <= 1) || (y == 9 && ax == 0);
                if (in) { set(x, y, 15, SEAL_KEEP); set(x, y, 16, SEAL_KEEP); }
            }
        for (int x = -4; x <= 4; x++) for (int y = 1; y <= 10; y++) {
            double ax = Math.abs(x);
            // The rim at z 16 runs one block outside the door: columns at |x| = 4 up to y 6,
            // stepping in to a single cap at y 10. It shares no cell with the door.
            boolean rim = (ax == 4 && y <= 6) || (y == 7 && ax == 3) || (y == 8 && ax == 2) || (y == 9 && ax == 1) || (y == 10 && ax == 0);
            if (rim) set(x, y, 16, CB_RUNE);
        }
        // recess threshold so the door reads as deliberate
        for (int x = -5; x <= 5; x++) for (int z = 16; z <= 18; z++) set(x, 0, z, CB_TILES);
        // lamp posts flanking the door
        for (int s = -1; s <= 1; s += 2)
            for (int y = 1; y <= 11; y++) set(5 * s, y, 17, y == 11 ? END_ROD : (y == 10 ? CB_RUNE : CB_PILLAR));
        // ===== the throne room behind the door =====
        throneRoom(H);
    }

    /** the throne hall inside the keep: carpet aisle, pillars, dais with a throne and two chests */
    private void throneRoom(int H) {
        // a carpet aisle from the door to the dais
        for (int z = -9; z <= 14; z++)
            for (int x = -1; x <= 1; x++) set(x, 1, z, x == 0 ? CARPET_PURPLE : CARPET_BLACK);
        // mirrored pillars down the hall, with sea-lantern chains above
        for (int sx = -1; sx <= 1; sx += 2)
            for (int z = -8; z <= 10; z += 6) {
                // Pillars stand at x ±8 and z −8, −2, 4, 10, from a brick base up to H − 1, with
                // rune blocks at 12 and H − 1. Chains at x ±4 hang four iron bars from H − 2 with
                // a lantern at H − 6.
                for (int y = 1; y < H; y++) set(8 * sx, y, z, (y == H - 1 || y == 12) ? CB_RUNE : CB_PILLAR);
                set(8 * sx, 1, z, CB_BRICKS);
                for (int y = H - 2; y >= H - 6; y--) set(4 * sx, y, z, y == H - 6 ? SEA_LANTERN : IRON_BARS);
            }
        // the dais: three steps, obsidian topped with tiles
        for (int x = -6; x <= 6; x++)
            for (int z = -14; z <= -10; z++) {
                set(x, 1, z, OBSIDIAN);
                // The dais has three steps going back: obsidian at y 1 for |x| ≤ 6, obsidian at y
                // 2 from z −11 for |x| ≤ 5, and tiles at y 3 from z −12 for |x| ≤ 4. The seat at y
                // 4 rests on the top step.
                if (z <= -11 && Math.abs(x) <= 5) set(x, 2, z, OBSIDIAN);
                if (z <= -12 && Math.abs(x) <= 4) set(x, 3, z, CB_TILES);
            }
        // slab lip in front of the dais
        for (int x = -6; x <= 6; x++) { set(x, 1, -9, PURPUR_SLAB); }
        // the throne: gold seat with an obsidian back
        set(0, 4, -13, GOLD);
        set(0, 5, -14, OBSIDIAN); set(0, 6, -14, OBSIDIAN); set(0, 7, -14, CB_RUNE); set(0, 8, -14, GOLD);
        // For each side s: obsidian armrests, a slab on the front one, back blocks with a rune
        // top, and an end rod on an obsidian post two blocks out.
        for (int s = -1; s <= 1; s += 2) { // armrests and side lights
            set(s, 4, -13, OBSIDIAN); set(s, 5, -13, PURPUR_SLAB);
            set(s, 4, -14, OBSIDIAN); set(s, 5, -14, OBSIDIAN); set(s, 6, -14, CB_RUNE);
            set(2*s, 4, -14, OBSIDIAN); set(2*s, 5, -14, END_ROD);
        }
        // coloured glass strips on the back wall
        byte[] g = {GLASS_MAGENTA, GLASS_LIGHT_BLUE, GLASS_LIME};
        // k −1..1 maps through g[k + 1] to strips at x −5, 0 and 5 on the keep's back wall z −15,
        // y 6..16.
        for (int k = -1; k <= 1; k++)
            for (int y = 6; y <= 16; y++) set(k * 5, y, -15, g[k + 1]);
        // fire braziers in the four corners of the hall
        for (int sx = -1; sx <= 1; sx += 2)
            for (int sz = -1; sz <= 1; sz += 2) {
                // Braziers stand in the four corners (±12, ±12).
                int x = 12 * sx, z = 12 * sz;
                set(x, 1, z, NETHER_BRICK); set(x, 2, z, NETHERRACK); set(x, 3, z, FIRE);
            }
        // altar on the aisle in front of the dais
        set(0, 0, -6, CB_RUNE);
        // The throne altar uses data 4, after the hall altars 0..3. Its chests carry data 1 and
        // facing 3, where the hall chests have data 0. The forge block after them is written with
        // set alone, so it gets no Mark entry.
        mark(0, 1, -6, ALTAR, 4, 0);
        mark(-4, 4, -13, CHEST, 1, 3);
        mark(4, 4, -13, CHEST, 1, 3);
        set(11, 1, -6, TRI_FORGE);
    }
}
