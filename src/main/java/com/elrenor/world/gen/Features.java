/*
 * Static helpers that build small decorative structures (rocks, plants, ponds, ruins, Nether and
 * End pieces) into a World, with no fields and no shared state. Most overworld features pick an
 * anchor with surface, which spreads x and z through in, then test the spot with ground or a
 * material check and give up early if it fails. Nether and End features take chunk coordinates
 * instead and find their footing with netherFloor or a height call. Block writes made in this
 * class go through set, and every random choice comes from the Random the caller passes in, so the
 * same seed and world state give the same layout.
 */
package com.elrenor.world.gen;

import com.elrenor.world.block.WorldBlocks;

import java.util.Random;

import net.minecraft.block.BlockChorusFlower;
import net.minecraft.block.BlockColored;
import net.minecraft.block.BlockDirt;
import net.minecraft.block.BlockFlower;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockNewLeaf;
import net.minecraft.block.BlockNewLog;
import net.minecraft.block.BlockOldLeaf;
import net.minecraft.block.BlockOldLog;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockStoneBrick;
import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenBigMushroom;

/**
 * Terrain feature shapes.
 *
 * Every write goes through {@link #set}, which skips positions outside the build
 * height and positions in chunks that are not loaded.
 */
public final class Features {

    /**
     * No instances; every member is static.
     */
    private Features() {
    }

    /** A random coordinate inside the chunk-aligned square at {@code base}, offset by 8 and kept {@code margin} from its edges. */
    static int in(int base, Random rand, int margin) {
        // Worked example with margin 3: 16 - 6 = 10, so the result is base + 11 plus 0..9, giving
        // base+11..base+20. With margin 8 the span would be 0, so Math.max keeps the nextInt bound
        // at 1 (nextInt throws on a non-positive bound) and the result is always base + 16.
        return base + 8 + margin + rand.nextInt(Math.max(1, 16 - margin * 2));
    }

    /**
     * Picks a column with in for both x and z using the same margin, and returns the world's
     * answer for that column at y 0. The features below call it with margins from 2 to 7; some
     * take the block under the result as their floor, others build on the result itself.
     */
    public static BlockPos surface(World world, BlockPos origin, Random rand, int margin) {
        return world.func_175672_r(new BlockPos(in(origin.func_177958_n(), rand, margin), 0, in(origin.func_177952_p(), rand, margin)));
    }

    static void set(World world, BlockPos pos, IBlockState state) {
        // Both bounds are strict, so y 0 and y 255 are never written; flag 2 is passed unchanged
        // on every write.
        if (pos.func_177956_o() > 0 && pos.func_177956_o() < 255 && world.func_175667_e(pos)) {
            world.func_180501_a(pos, state, 2);
        }
    }

    /**
     * True when the block's own check at pos passes or its material is one of the four listed;
     * bush and fallenLog use it so that they only overwrite such cells.
     */
    static boolean replaceable(World world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c().func_176200_f(world, pos)
                || state.func_185904_a() == Material.field_151585_k
                || state.func_185904_a() == Material.field_151584_j
                || state.func_185904_a() == Material.field_151582_l
                || state.func_185904_a() == Material.field_151597_y;
    }

    /**
     * Footing test shared by most features: true only for the five listed materials, so a spot on
     * any other material makes the caller skip it or return.
     */
    static boolean ground(World world, BlockPos pos) {
        Material material = world.func_180495_p(pos).func_185904_a();
        return material == Material.field_151577_b || material == Material.field_151578_c || material == Material.field_151595_p
                || material == Material.field_151576_e || material == Material.field_151571_B;
    }

    /**
     * Short alias for WorldBlocks.state, used for the Nether blocks below; it is looked up again
     * on every call.
     */
    static IBlockState wb(String id) {
        return WorldBlocks.state(id);
    }

    static IBlockState log(BlockPlanks.EnumType type) {
        // Planks types with a value below 4 get their variant set on BlockOldLog's property; all
        // others use BlockNewLog's, so each type lands on the block whose variant list holds it.
        return type.func_176839_a() < 4
                ? Blocks.field_150364_r.func_176223_P().func_177226_a(BlockOldLog.field_176301_b, type)
                : Blocks.field_150363_s.func_176223_P().func_177226_a(BlockNewLog.field_176300_b, type);
    }

    static IBlockState leaf(BlockPlanks.EnumType type) {
        // Same split as log, and the BlockLeaves boolean property is also forced to false on both
        // branches.
        return type.func_176839_a() < 4
                ? Blocks.field_150362_t.func_176223_P().func_177226_a(BlockOldLeaf.field_176239_P, type).func_177226_a(BlockLeaves.field_176236_b, false)
                : Blocks.field_150361_u.func_176223_P().func_177226_a(BlockNewLeaf.field_176240_P, type).func_177226_a(BlockLeaves.field_176236_b, false);
    }

    /** A log block whose grain runs the requested axis, whatever variant it is. Non-logs skip it. */
    static IBlockState axis(IBlockState log, BlockLog.EnumAxis axis) {
        // States whose block is not a BlockLog come back unchanged, so fallenLog can take any
        // state.
        return log.func_177230_c() instanceof BlockLog ? log.func_177226_a(BlockLog.field_176299_a, axis) : log;
    }

    /** The classic low boulder: a dome of stone a couple of blocks wide, with the odd accent fleck. */
    public static void boulder(World world, Random rand, BlockPos origin, IBlockState main, IBlockState accent) {
        // The dome is built around the block under the surface result, and the feature is dropped
        // at once if that block fails ground.
        BlockPos center = surface(world, origin, rand, 3).func_177977_b();
        if (!ground(world, center)) return;
        int rad = 1 + rand.nextInt(2);
        for (int dx = -rad; dx <= rad; dx++) {
            for (int dy = 0; dy <= rad + 1; dy++) {
                for (int dz = -rad; dz <= rad; dz++) {
                    // An ellipsoid test with y weighted by 1.3 so the dome is squat. With rad 2
                    // the limit is 5: at dy 0 offsets like (2,1) pass (4+1=5), but at dy 1 only
                    // cells with dx²+dz² ≤ 3.7 pass. With rad 1 the limit is 2, and at dy 1 only
                    // the centre passes (1.3 ≤ 2).
                    if (dx * dx + dy * dy * 1.3 + dz * dz > rad * rad + 1) continue;
                    // Each cell that passes is still skipped one time in six, which gives the
                    // rough edge; when accent is given it is used for a third of the placed cells.
                    if (rand.nextInt(6) > 0) {
                        set(world, center.func_177982_a(dx, dy, dz), accent != null && rand.nextInt(3) == 0 ? accent : main);
                    }
                }
            }
        }
    }

    /**
     * A rock hanging a few blocks above the surface: a flat disc on top that tapers
     * to a point below, with an optional crystal on top.
     */
    public static void floatingRock(World world, Random rand, BlockPos origin, IBlockState stone, IBlockState top, IBlockState crystal) {
        BlockPos surfacePos = surface(world, origin, rand, 4);
        // Only anchors with surface y from 60 to 200 inclusive are used.
        if (surfacePos.func_177956_o() < 60 || surfacePos.func_177956_o() > 200) return;
        // The disc floats 7 to 14 blocks above the surface result.
        BlockPos center = surfacePos.func_177981_b(7 + rand.nextInt(8));
        int rad = 2 + rand.nextInt(2);
        for (int dy = 0; dy >= -rad - 1; dy--) {
            // The radius shrinks by one per layer going down. With rad 2, layers dy 0, -1 and -2
            // have radius 2, 1 and 0, and the radius-0 layer is just the centre block, which forms
            // the point.
            int layerRad = rad + dy;
            for (int dx = -layerRad; dx <= layerRad; dx++) {
                for (int dz = -layerRad; dz <= layerRad; dz++) {
                    if (dx * dx + dz * dz > layerRad * layerRad + 1) continue;
                    // Only cells that pass the world check are written, so anything already
                    // standing there is kept.
                    if (world.func_175623_d(center.func_177982_a(dx, dy, dz))) {
                        set(world, center.func_177982_a(dx, dy, dz), dy == 0 && top != null ? top : stone);
                    }
                }
            }
        }
        // The crystal goes one above the centre of the top layer.
        if (crystal != null) set(world, center.func_177984_a(), crystal);
    }

    /** A cluster of vertical pillars of random height up to {@code maxH}. */
    public static void columns(World world, Random rand, BlockPos origin, IBlockState state, int maxH) {
        BlockPos center = surface(world, origin, rand, 4);
        // Three to seven pillars, each one placed in a column within two blocks of the centre and
        // resolved again through the world's height query.
        int n = 3 + rand.nextInt(5);
        for (int i = 0; i < n; i++) {
            BlockPos pos = world.func_175672_r(center.func_177982_a(rand.nextInt(5) - 2, 0, rand.nextInt(5) - 2));
            if (!ground(world, pos.func_177977_b())) continue;
            // maxH must be at least 1, because Random.nextInt throws on a non-positive bound;
            // heights run from 1 to maxH.
            int h = 1 + rand.nextInt(maxH);
            for (int y = 0; y < h; y++) set(world, pos.func_177981_b(y), state);
        }
    }

    /** A ring of standing stones with an optional block at its centre. */
    public static void standingStones(World world, Random rand, BlockPos origin, IBlockState state, IBlockState lintel) {
        // Margin 6 keeps the radius-4 ring inside the range that in can reach around the chunk
        // square.
        BlockPos center = surface(world, origin, rand, 6);
        if (!ground(world, center.func_177977_b())) return;
        int n = 5 + rand.nextInt(3);
        for (int i = 0; i < n; i++) {
            // The n stones are spaced evenly round a circle of radius 4. With n 5, angle 0 gives
            // (4,0), and 72° gives round(1.24)=1 and round(3.80)=4, so (1,4).
            double angle = i * Math.PI * 2 / n;
            int x = (int) Math.round(Math.cos(angle) * 4);
            int z = (int) Math.round(Math.sin(angle) * 4);
            // Each stone finds its own ground height, so on slopes the ring follows the terrain;
            // its height is 2 to 4.
            BlockPos pos = world.func_175672_r(center.func_177982_a(x, 0, z));
            int h = 2 + rand.nextInt(3);
            for (int y = 0; y < h; y++) set(world, pos.func_177981_b(y), state);
        }
        // The centre block is written at the surface result itself, not on top of a stone.
        if (lintel != null) set(world, center, lintel);
    }

    /** A natural stone arch: two legs and a rounded span, running along either the X or the Z axis. */
    public static void arch(World world, Random rand, BlockPos origin, IBlockState state, IBlockState accent) {
        // Margin 7 leaves room for a half-span of up to 4 on either side of the base.
        BlockPos base = surface(world, origin, rand, 7);
        if (!ground(world, base.func_177977_b())) return;
        boolean alongX = rand.nextBoolean();
        int half = 3 + rand.nextInt(2);
        int h = 5 + rand.nextInt(4);
        for (int k = -half; k <= half; k++) {
            double t = (double) k / half;
            // The span is a half-ellipse over k. With half 3 and h 6: k 0 gives 6, k 1 gives
            // round(6·0.943)=6, k 2 gives round(6·0.745)=4, and k 3 gives 0.
            int top = (int) Math.round(h * Math.sqrt(1 - t * t));
            // The two outer steps on each side act as legs.
            int legs = (Math.abs(k) >= half - 1) ? top : top - 1;
            // Leg columns start at y -2, so they reach two blocks into the ground and run up to
            // the curve. Inner columns are only the two top cells, top-1 and top.
            for (int y = (Math.abs(k) >= half - 1) ? -2 : legs; y <= top; y++) {
                // Two blocks thick, at offsets -1 and 0 across the span's axis.
                for (int thick = -1; thick <= 0; thick++) {
                    BlockPos pos = alongX ? base.func_177982_a(k, y, thick) : base.func_177982_a(thick, y, k);
                    set(world, pos, rand.nextInt(3) == 0 ? accent : state);
                }
            }
        }
    }

    /** A small scatter of flowers of one type. */
    public static void flowerPatch(World world, Random rand, BlockPos origin, IBlockState flower, int count) {
        // The flower count is a number of attempts, not a guarantee: each try picks an offset from
        // -3 to 3 on x and z.
        BlockPos center = surface(world, origin, rand, 4);
        for (int i = 0; i < count; i++) {
            BlockPos pos = world.func_175672_r(center.func_177982_a(rand.nextInt(7) - 3, 0, rand.nextInt(7) - 3));
            // A flower is written only where the world check at the spot passes and the flower's
            // own block accepts the position.
            if (world.func_175623_d(pos) && flower.func_177230_c().func_176196_c(world, pos)) {
                set(world, pos, flower);
            }
        }
    }

    /**
     * Types whose colour is YELLOW use a separate block's default state, and the type property is
     * not set. All other types set it on the second block through that block's own property
     * getter.
     */
    public static IBlockState flower(BlockFlower.EnumFlowerType type) {
        return type.func_176964_a() == BlockFlower.EnumFlowerColor.YELLOW
                ? Blocks.field_150327_N.func_176223_P()
                : Blocks.field_150328_O.func_176223_P().func_177226_a(Blocks.field_150328_O.func_176494_l(), type);
    }

    /** A shrub: a single log with a small, patchy dome of leaves around it. */
    public static void bush(World world, Random rand, BlockPos origin, IBlockState log, IBlockState leaves) {
        // Margin 2 leaves room for the leaves one block out on each side.
        BlockPos pos = surface(world, origin, rand, 2);
        // The bush is dropped when the footing fails ground or the anchor cell fails the world
        // check.
        if (!ground(world, pos.func_177977_b()) || !world.func_175623_d(pos)) return;
        set(world, pos, log);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dz == 0 && dy == 0) continue;
                    // Keeps a small dome shape: at dy 0 all 8 neighbours pass (corners sum to 2),
                    // and at dy 1 the centre and the four edges pass but the corners (sum 3) do
                    // not. That gives 13 candidate cells.
                    if (Math.abs(dx) + Math.abs(dz) + dy > 2) continue;
                    // Each candidate is dropped one time in five, and the rest are written only
                    // where replaceable holds, so leaves never replace solid blocks.
                    if (rand.nextInt(5) == 0) continue;
                    if (replaceable(world, pos.func_177982_a(dx, dy, dz))) set(world, pos.func_177982_a(dx, dy, dz), leaves);
                }
            }
        }
    }

    /**
     * A tree trunk on its side: a run of logs following the ground, with the odd
     * mushroom growing on top.
     */
    public static void fallenLog(World world, Random rand, BlockPos origin, IBlockState log) {
        BlockPos pos = surface(world, origin, rand, 5);
        boolean alongX = rand.nextBoolean();
        IBlockState axisState = axis(log, alongX ? BlockLog.EnumAxis.X : BlockLog.EnumAxis.Z);
        // Lengths run from 3 to 6. The run starts two cells before the anchor, so with len 5 the
        // values of k are -2..2.
        int len = 3 + rand.nextInt(4);
        int o = -2;
        for (int k = o; k < o + len; k++) {
            BlockPos cell = alongX ? pos.func_177982_a(k, 0, 0) : pos.func_177982_a(0, 0, k);
            // Each cell is moved to its own column's height, so the log follows the ground.
            cell = world.func_175672_r(cell);
            // A cell whose height differs from the anchor's by more than one is left out. Where
            // the ground steps too far the log breaks into pieces instead of floating or burying.
            if (Math.abs(cell.func_177956_o() - pos.func_177956_o()) > 1) continue;
            if (!ground(world, cell.func_177977_b()) || !replaceable(world, cell)) continue;
            set(world, cell, axisState);
            // One cell in three gets a mushroom on top, each of the two kinds with equal chance,
            // but only where the cell above passes the world check.
            if (rand.nextInt(3) == 0 && world.func_175623_d(cell.func_177984_a())) {
                set(world, cell.func_177984_a(), (rand.nextBoolean() ? Blocks.field_150338_P : Blocks.field_150337_Q).func_176223_P());
            }
        }
    }

    /** A giant mushroom, using vanilla's generator. */
    public static void hugeMushroom(World world, Random rand, BlockPos origin, boolean red) {
        BlockPos pos = surface(world, origin, rand, 6);
        // No ground check is made here; placement rules are left to WorldGenBigMushroom, and the
        // red flag only picks which block it is given.
        new WorldGenBigMushroom(red ? Blocks.field_150419_aX : Blocks.field_150420_aW).func_180709_b(world, rand, pos);
    }

    /** A giant sunflower: a leafy stem topped by a yellow wool head with a brown centre. */
    public static void giantSunflower(World world, Random rand, BlockPos origin) {
        BlockPos pos = surface(world, origin, rand, 4);
        if (!ground(world, pos.func_177977_b())) return;
        // The stem is 5 to 7 blocks: a jungle log at y 0 and jungle leaves above, with the head
        // sitting on top at pos.up(h).
        int h = 5 + rand.nextInt(3);
        IBlockState stem = leaf(BlockPlanks.EnumType.JUNGLE);
        for (int y = 0; y < h; y++) {
            set(world, pos.func_177981_b(y), y == 0 ? log(BlockPlanks.EnumType.JUNGLE) : stem);
        }
        BlockPos top = pos.func_177981_b(h);
        IBlockState petal = Blocks.field_150325_L.func_176223_P().func_177226_a(BlockColored.field_176581_a, EnumDyeColor.YELLOW);
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // A 5×5 head with its four corners cut, which is 21 cells. The inner 3×3 (9 cells)
                // gets the brown centre and the other 12 get yellow.
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                boolean core = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                set(world, top.func_177982_a(dx, 0, dz), core ? Blocks.field_150325_L.func_176223_P().func_177226_a(BlockColored.field_176581_a, EnumDyeColor.BROWN) : petal);
            }
        }
        set(world, top.func_177982_a(1, -2, 0), leaf(BlockPlanks.EnumType.JUNGLE));
        set(world, top.func_177982_a(-1, -3, 0), leaf(BlockPlanks.EnumType.JUNGLE));
    }

    /** A palm: a trunk that shifts one block sideways halfway up, a drooping crown and a cocoa pod. */
    public static void palm(World world, Random rand, BlockPos pos) {
        // Uses pos as given, with no surface lookup. Callers pass the cell the trunk should start
        // in, and nothing is built if the cell below fails ground or pos fails the world check.
        if (!ground(world, pos.func_177977_b()) || !world.func_175623_d(pos)) return;
        int h = 5 + rand.nextInt(3);
        int dir = rand.nextBoolean() ? 1 : -1;
        boolean alongX = rand.nextBoolean();
        BlockPos trunk = pos;
        IBlockState logState = log(BlockPlanks.EnumType.JUNGLE);
        for (int y = 0; y < h; y++) {
            // The trunk moves one step sideways when y reaches h/2. With h 6 the shift happens at
            // y 3, so y 0..2 stand in the original column and y 3..5 stand in the shifted one.
            if (y == h / 2) trunk = alongX ? trunk.func_177982_a(dir, 0, 0) : trunk.func_177982_a(0, 0, dir);
            set(world, trunk.func_177981_b(y), logState);
        }
        // The crown sits one above the last log, in the shifted column.
        BlockPos top = trunk.func_177981_b(h);
        IBlockState leafState = leaf(BlockPlanks.EnumType.JUNGLE);
        set(world, top, leafState);
        for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            // Four straight arms of three leaves each. The third leaf drops one block, so the arms
            // droop.
            for (int s = 1; s <= 3; s++) {
                set(world, top.func_177982_a(d[0] * s, s == 3 ? -1 : 0, d[1] * s), leafState);
            }
        }
        // The four diagonal leaves fill out the crown around the top leaf.
        for (int[] d : new int[][]{{1, 1}, {-1, 1}, {1, -1}, {-1, -1}}) {
            set(world, top.func_177982_a(d[0], 0, d[1]), leafState);
        }
        set(world, top.func_177982_a(1, -1, 0), Blocks.field_150375_by.func_176223_P().func_177226_a(BlockHorizontal.field_185512_D, EnumFacing.WEST));
    }

    /** Giant roots: a few arching log runs crossing through one base point at random angles. */
    public static void giantRoots(World world, Random rand, BlockPos origin, IBlockState log) {
        // Margin 6 keeps most of each root near the chunk square; a root can reach up to 4.5
        // blocks out from the base.
        BlockPos base = surface(world, origin, rand, 6);
        int n = 2 + rand.nextInt(2);
        for (int i = 0; i < n; i++) {
            double angle = rand.nextDouble() * Math.PI * 2;
            int len = 6 + rand.nextInt(4);
            int h = 3 + rand.nextInt(3);
            for (int s = 0; s <= len; s++) {
                double t = (double) s / len;
                // Each root rises and falls as a half sine wave, 0 at both ends and h in the
                // middle. With len 6 and h 4: s 3 gives 4, and s 1 gives round(0.5·4)=2.
                int y = (int) Math.round(Math.sin(t * Math.PI) * h);
                // s - len/2 runs from -len/2 to +len/2, so every root is centred on base and all
                // of them cross there at random angles.
                BlockPos pos = base.func_177982_a(
                        (int) Math.round(Math.cos(angle) * (s - len / 2.0)),
                        y,
                        (int) Math.round(Math.sin(angle) * (s - len / 2.0)));
                set(world, pos, log);
                // Raised parts get a log under them one time in three, which thickens the arch
                // without filling it.
                if (y > 0 && rand.nextInt(3) == 0) set(world, pos.func_177977_b(), log);
            }
        }
    }

    /** A termite mound: a short stack of coarse dirt and hardened clay with a few dirt blocks around its foot. */
    public static void termiteMound(World world, Random rand, BlockPos origin) {
        // Unlike the boulder, the mound is built from the surface result upward, and the block
        // below it must pass ground.
        BlockPos pos = surface(world, origin, rand, 3);
        if (!ground(world, pos.func_177977_b())) return;
        IBlockState dirt = Blocks.field_150346_d.func_176223_P().func_177226_a(BlockDirt.field_176386_a, BlockDirt.DirtType.COARSE_DIRT);
        IBlockState clay = Blocks.field_150405_ch.func_176223_P();
        // Each of the 2 to 4 layers is picked by coin flip between coarse dirt and the second
        // block.
        int h = 2 + rand.nextInt(3);
        for (int y = 0; y < h; y++) {
            set(world, pos.func_177981_b(y), rand.nextBoolean() ? dirt : clay);
            // The foot ring is written only once, at y 0, with each of the four side cells placed
            // with even odds.
            if (y == 0) {
                for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                    if (rand.nextBoolean()) set(world, pos.func_177982_a(d[0], 0, d[1]), dirt);
                }
            }
        }
    }

    /**
     * A frozen pond: a disc of surface ground turned into ice over water, with packed
     * ice in the middle. Snow and plants above the disc are cleared.
     */
    public static void frozenPond(World world, Random rand, BlockPos origin) {
        // The pond replaces the ground layer under the surface result, not the blocks above it.
        BlockPos center = surface(world, origin, rand, 6).func_177977_b();
        if (!ground(world, center)) return;
        int rad = 3 + rand.nextInt(2);
        for (int dx = -rad; dx <= rad; dx++) {
            for (int dz = -rad; dz <= rad; dz++) {
                // A disc of radius 3 or 4, edge included.
                if (dx * dx + dz * dz > rad * rad) continue;
                BlockPos pos = center.func_177982_a(dx, 0, dz);
                // Each cell is tested again, so the disc only covers ground of the same kinds and
                // leaves other blocks in place.
                if (!ground(world, pos)) continue;
                // A cell is changed only when the block above it passes the world check or has one
                // of the two listed materials. Then three writes follow in order: the cell above
                // is cleared, the cell below is filled, and the cell itself gets the inner block
                // where dx²+dz² < 3 (the 3×3 centre) or the outer block elsewhere.
                if (world.func_175623_d(pos.func_177984_a()) || world.func_180495_p(pos.func_177984_a()).func_185904_a() == Material.field_151597_y || world.func_180495_p(pos.func_177984_a()).func_185904_a() == Material.field_151585_k) {
                    set(world, pos.func_177984_a(), Blocks.field_150350_a.func_176223_P());
                    set(world, pos.func_177977_b(), Blocks.field_150355_j.func_176223_P());
                    set(world, pos, (dx * dx + dz * dz < 3) ? Blocks.field_150403_cj.func_176223_P() : Blocks.field_150432_aD.func_176223_P());
                }
            }
        }
    }

    /** A spike: a narrow column with a wider base in its lower third. */
    public static void iceSpike(World world, Random rand, BlockPos origin, IBlockState state) {
        BlockPos pos = surface(world, origin, rand, 2);
        // Heights run from 3 to 8.
        int h = 3 + rand.nextInt(6);
        for (int y = 0; y < h; y++) {
            // Only the lower third is wide. With h 6, y 0 and 1 get a plus shape of five cells.
            // With h 3 to 5, h/3 is 1, so only y 0 is wide.
            int rad = (y < h / 3) ? 1 : 0;
            for (int dx = -rad; dx <= rad; dx++) {
                for (int dz = -rad; dz <= rad; dz++) {
                    // The Manhattan test makes the wide layer a plus shape, not a 3×3 square.
                    if (Math.abs(dx) + Math.abs(dz) <= rad) set(world, pos.func_177982_a(dx, y, dz), state);
                }
            }
        }
    }

    /**
     * A desert oasis: a small water pond on sand, a grass rim with tall grass and
     * sugar cane, and one or two palms at the edge.
     */
    public static void oasis(World world, Random rand, BlockPos origin) {
        // The block under the surface result must have one specific material, or nothing is built.
        BlockPos center = surface(world, origin, rand, 7).func_177977_b();
        if (world.func_180495_p(center).func_185904_a() != Material.field_151595_p) return;
        int rad = 3 + rand.nextInt(2);
        // The loop covers a square one wider than the pond, so it reaches the rim ring.
        for (int dx = -rad - 1; dx <= rad + 1; dx++) {
            for (int dz = -rad - 1; dz <= rad + 1; dz++) {
                int d2 = dx * dx + dz * dz;
                BlockPos pos = center.func_177982_a(dx, 0, dz);
                // Worked example with rad 3: cells with d2 ≤ 9 are pond, and cells with 9 < d2 ≤
                // 16 are rim; corner cells beyond 16 are skipped.
                if (d2 <= rad * rad) {
                    // Three blocks are cleared above every pond cell before it is filled.
                    for (int y = 1; y <= 3; y++) set(world, pos.func_177981_b(y), Blocks.field_150350_a.func_176223_P());
                    set(world, pos, Blocks.field_150355_j.func_176223_P());
                    // The inner pond, d2 < (rad-1)², is two deep, with its floor two below. The
                    // outer pond cells are one deep, with their floor one below.
                    if (d2 < (rad - 1) * (rad - 1)) set(world, pos.func_177977_b(), Blocks.field_150355_j.func_176223_P());
                    set(world, pos.func_177979_c(d2 < (rad - 1) * (rad - 1) ? 2 : 1), Blocks.field_150354_m.func_176223_P());
                } else if (d2 <= (rad + 1) * (rad + 1)) {
                    set(world, pos, Blocks.field_150349_c.func_176223_P());
                    // Each rim cell gets tall grass one time in three; otherwise it gets the
                    // second plant with chance 1/6.
                    if (rand.nextInt(3) == 0) set(world, pos.func_177984_a(), Blocks.field_150329_H.func_176223_P().func_177226_a(BlockTallGrass.field_176497_a, BlockTallGrass.EnumType.GRASS));
                    else if (rand.nextInt(6) == 0) set(world, pos.func_177984_a(), Blocks.field_150436_aH.func_176223_P());
                }
            }
        }
        // The first palm stands one above the rim cell at (rad+1, 0), where d2 is exactly
        // (rad+1)². It still has to pass palm's own footing checks.
        palm(world, rand, center.func_177982_a(rad + 1, 1, 0));
        // The second palm is offset one on z. That puts its column at d2 = (rad+1)²+1, just
        // outside the rim ring, so its footing is whatever was there before.
        if (rand.nextBoolean()) palm(world, rand, center.func_177982_a(-rad - 1, 1, 1));
    }

    /**
     * A waterfall: a water source set into high ground next to a drop of at least four
     * blocks and ticked at once so it starts flowing. Tries a few spots before giving up.
     */
    public static void waterfall(World world, Random rand, BlockPos origin) {
        // Up to six random spots are tried. The first one that passes every check gets the water
        // and ends the method; if none pass, nothing happens.
        for (int t = 0; t < 6; t++) {
            BlockPos pos = surface(world, origin, rand, 2).func_177977_b();
            // Only spots at y 72 or higher are used.
            if (pos.func_177956_o() < 72) continue;
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                BlockPos side = pos.func_177982_a(d[0], 0, d[1]);
                if (!world.func_175623_d(side)) continue;
                // The neighbouring column's height must be at least four below the spot, and the
                // side cell must pass the world check. Together these are the drop.
                if (world.func_189649_b(side.func_177958_n(), side.func_177952_p()) > pos.func_177956_o() - 4) continue;
                // The source goes one below the chosen block, so it sits inside the high ground
                // with solid footing under it.
                BlockPos src = pos.func_177977_b();
                if (!ground(world, src) || !ground(world, src.func_177977_b())) continue;
                set(world, src, Blocks.field_150355_j.func_176223_P());
                // Called right after the write, so the new source acts on that state straight
                // away.
                world.func_189507_a(src, Blocks.field_150355_j.func_176223_P(), rand);
                return;
            }
        }
    }

    /**
     * A small reef: prismarine, sea lanterns and coloured clay on the floor of shallow
     * water, some of it stacked into short columns. Only placed where the water is
     * 2 to 9 blocks deep.
     */
    public static void reef(World world, Random rand, BlockPos origin) {
        // Uses a different height query from surface, and margin 3, so the anchor lands at
        // base+11..base+20 on each axis.
        BlockPos top = world.func_175645_m(new BlockPos(in(origin.func_177958_n(), rand, 3), 0, in(origin.func_177952_p(), rand, 3)));
        // The spot is dropped unless the block at the anchor or the one below has the liquid
        // material that is tested throughout this method.
        if (world.func_180495_p(top.func_177977_b()).func_185904_a() != Material.field_151586_h
                && world.func_180495_p(top).func_185904_a() != Material.field_151586_h) return;
        BlockPos bottom = top;
        int depth = 0;
        // Walks down while the next block has that material, counting at most 12 steps, so bottom
        // ends on the lowest matching cell.
        while (depth < 12 && world.func_180495_p(bottom.func_177977_b()).func_185904_a() == Material.field_151586_h) {
            bottom = bottom.func_177977_b();
            depth++;
        }
        // Water depths of 2 to 9 are used. A depth of 12 means the walk hit its cap, and it is
        // rejected too.
        if (depth < 2 || depth > 9) return;
        EnumDyeColor[] colors = new EnumDyeColor[]{EnumDyeColor.PINK, EnumDyeColor.ORANGE, EnumDyeColor.YELLOW, EnumDyeColor.MAGENTA, EnumDyeColor.LIGHT_BLUE, EnumDyeColor.RED};
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                // A disc of radius 3 (29 cells), and a quarter of them are skipped.
                if (dx * dx + dz * dz > 9) continue;
                if (rand.nextInt(4) == 0) continue;
                // Each reef block replaces the block under the lowest liquid cell, and only where
                // the cell above still has the liquid material.
                BlockPos pos = bottom.func_177982_a(dx, -1, dz);
                if (world.func_180495_p(pos.func_177984_a()).func_185904_a() != Material.field_151586_h) continue;
                // Rolls 0..2 (30%) pick the first block, roll 3 (10%) picks the second, and rolls
                // 4..9 (60%) pick coloured clay in one of the six colours.
                int roll = rand.nextInt(10);
                IBlockState state = roll < 3 ? Blocks.field_180397_cI.func_176223_P()
                        : roll < 4 ? Blocks.field_180398_cJ.func_176223_P()
                        : Blocks.field_150406_ce.func_176223_P().func_177226_a(BlockColored.field_176581_a, colors[rand.nextInt(colors.length)]);
                set(world, pos, state);
                if (rand.nextInt(3) == 0 && depth > 2) {
                    // Columns stay below the surface. With depth 3, min(3, 2) is 2, so h is 1 or
                    // 2; any depth of 4 or more allows up to 3. Each column uses one colour
                    // throughout.
                    int h = 1 + rand.nextInt(Math.min(3, depth - 1));
                    IBlockState coral = Blocks.field_150406_ce.func_176223_P().func_177226_a(BlockColored.field_176581_a, colors[rand.nextInt(colors.length)]);
                    for (int y = 1; y <= h; y++) set(world, pos.func_177981_b(y), coral);
                }
            }
        }
    }

    /**
     * A tiny island in shallow water: sand built up from the floor to just above the
     * water, topped by a palm or an optional decoration.
     */
    public static void islet(World world, Random rand, BlockPos origin, IBlockState sand, IBlockState deco, boolean palm) {
        // Margin 5 keeps the islet's radius of up to 3 inside the range that in can reach.
        BlockPos top = world.func_175645_m(new BlockPos(in(origin.func_177958_n(), rand, 5), 0, in(origin.func_177952_p(), rand, 5)));
        if (world.func_180495_p(top.func_177977_b()).func_185904_a() != Material.field_151586_h) return;
        // The level of the top liquid block. Sand is raised one above it in the middle.
        int water = top.func_177956_o() - 1;
        BlockPos bottom = top.func_177977_b();
        int depth = 0;
        while (depth < 8 && world.func_180495_p(bottom.func_177977_b()).func_185904_a() == Material.field_151586_h) {
            bottom = bottom.func_177977_b();
            depth++;
        }
        // The walk is capped at 8, and any depth over 6 is rejected.
        if (depth > 6) return;
        int rad = 2 + rand.nextInt(2);
        for (int dx = -rad; dx <= rad; dx++) {
            for (int dz = -rad; dz <= rad; dz++) {
                int d2 = dx * dx + dz * dz;
                if (d2 > rad * rad) continue;
                // With rad 3, cells with d2 ≤ 4 rise to water+1 and the rest of the disc stops at
                // water. This gives a low mound that breaks the surface only at its centre.
                int h = d2 <= (rad - 1) * (rad - 1) ? water + 1 : water;
                // Every column is filled from one below the lowest liquid cell, measured at the
                // anchor column, up to h.
                for (int y = bottom.func_177956_o() - 1; y <= h; y++) {
                    set(world, new BlockPos(top.func_177958_n() + dx, y, top.func_177952_p() + dz), sand);
                }
            }
        }
        // The centre column, with d2 0, always rises to water+1, so up is the first cell above the
        // sand.
        BlockPos up = new BlockPos(top.func_177958_n(), water + 2, top.func_177952_p());
        // When palm is true the palm is built and deco is not used.
        if (palm) palm(world, rand, up);
        else if (deco != null) set(world, up, deco);
    }

    /**
     * Ground ruins: broken walls of mixed stone brick and mossy cobblestone around a
     * square, with a few scattered floor blocks and the odd vine on top.
     */
    public static void ruin(World world, Random rand, BlockPos origin) {
        BlockPos center = surface(world, origin, rand, 6);
        if (!ground(world, center.func_177977_b())) return;
        IBlockState[] mix = new IBlockState[]{
                Blocks.field_150417_aV.func_176223_P(),
                Blocks.field_150417_aV.func_176223_P().func_177226_a(BlockStoneBrick.field_176249_a, BlockStoneBrick.EnumType.MOSSY),
                Blocks.field_150417_aV.func_176223_P().func_177226_a(BlockStoneBrick.field_176249_a, BlockStoneBrick.EnumType.CRACKED),
                Blocks.field_150341_Y.func_176223_P()
        };
        // Walls run on the square ring at distance 2 or 3 from the centre.
        int size = 2 + rand.nextInt(2);
        for (int dx = -size; dx <= size; dx++) {
            for (int dz = -size; dz <= size; dz++) {
                // Interior cells are not walls. One time in four, one of the four mix blocks
                // replaces the block under that cell's surface, which makes a patchy floor.
                if (Math.abs(dx) != size && Math.abs(dz) != size) {
                    if (rand.nextInt(4) == 0) {
                        BlockPos pos = world.func_175672_r(center.func_177982_a(dx, 0, dz));
                        set(world, pos.func_177977_b(), mix[rand.nextInt(mix.length)]);
                    }
                    continue;
                }
                BlockPos pos = world.func_175672_r(center.func_177982_a(dx, 0, dz));
                // Wall heights run from 0 to 3. A height of 0 leaves a gap, which gives the broken
                // look.
                int h = rand.nextInt(4);
                for (int y = 0; y < h; y++) set(world, pos.func_177981_b(y), mix[rand.nextInt(mix.length)]);
                // The block placed above a wall goes on top of the highest piece.
                if (h > 0 && rand.nextInt(3) == 0) set(world, pos.func_177981_b(h), Blocks.field_150395_bd.func_176223_P());
            }
        }
    }

    /** A light on a two-block post. */
    public static void lantern(World world, Random rand, BlockPos origin, IBlockState post, IBlockState light) {
        BlockPos pos = surface(world, origin, rand, 3);
        // The post is two blocks tall and the light sits at y+2. Nothing is built if the footing
        // fails ground or the anchor cell fails the world check.
        if (!ground(world, pos.func_177977_b()) || !world.func_175623_d(pos)) return;
        set(world, pos, post);
        set(world, pos.func_177984_a(), post);
        set(world, pos.func_177981_b(2), light);
    }

    /**
     * Windmill: a hollow tower of cobblestone and planks with log corners, a doorway,
     * a roof, a torch inside and sails on the front.
     */
    public static void windmill(World world, Random rand, BlockPos origin) {
        BlockPos center = surface(world, origin, rand, 7);
        if (!ground(world, center.func_177977_b())) return;
        IBlockState cob = Blocks.field_150347_e.func_176223_P();
        IBlockState plank = Blocks.field_150344_f.func_176223_P();
        IBlockState log = log(BlockPlanks.EnumType.SPRUCE);
        IBlockState wool = Blocks.field_150325_L.func_176223_P();
        // An 8-high 3×3 shell: the centre is cleared on every layer, the four corners are spruce
        // logs, and the edge cells are the first block below y 3 and planks above.
        for (int y = 0; y < 8; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    boolean edge = Math.abs(dx) == 1 || Math.abs(dz) == 1;
                    BlockPos pos = center.func_177982_a(dx, y, dz);
                    if (!edge) {
                        set(world, pos, Blocks.field_150350_a.func_176223_P());
                    } else if (Math.abs(dx) == 1 && Math.abs(dz) == 1) {
                        set(world, pos, log);
                    } else {
                        set(world, pos, y < 3 ? cob : plank);
                    }
                }
            }
        }
        set(world, center.func_177982_a(0, 0, -1), Blocks.field_150350_a.func_176223_P());
        set(world, center.func_177982_a(0, 1, -1), Blocks.field_150350_a.func_176223_P());
        // The roof is a 3×3 layer at y 8 with one plank on top at y 9.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) set(world, center.func_177982_a(dx, 8, dz), Blocks.field_150485_bF.func_176223_P());
        }
        set(world, center.func_177982_a(0, 9, 0), plank);
        // The sail hub is one block outside the -z wall, at height 6, which is the same side as
        // the doorway cleared at (0,0,-1) and (0,1,-1).
        BlockPos hub = center.func_177982_a(0, 6, -2);
        set(world, hub, log);
        // For k 1..4 the sails run up, down, east and west from the hub, alternating plank (odd k)
        // and the default wool state (even k). The downward arm stops at k 3, and at k 4 the cell
        // at hub y-4 (y 2) is cleared instead.
        for (int k = 1; k <= 4; k++) {
            set(world, hub.func_177981_b(k), k % 2 == 0 ? wool : plank);
            set(world, hub.func_177979_c(Math.min(k, 4)).func_177982_a(0, 0, 0), k < 4 ? (k % 2 == 0 ? wool : plank) : Blocks.field_150350_a.func_176223_P());
            set(world, hub.func_177965_g(k), k % 2 == 0 ? wool : plank);
            set(world, hub.func_177985_f(k), k % 2 == 0 ? wool : plank);
        }
        set(world, center, Blocks.field_150478_aa.func_176223_P());
    }

    /**
     * A cluster of basalt pillars on the Nether floor, each growing up until it hits
     * something. Tries up to three starting points.
     */
    public static void netherColumns(World world, Random rand, int cx, int cz) {
        for (int t = 0; t < 3; t++) {
            // cx and cz are chunk coordinates; the range is the chunk's x*16+8 up to x*16+23, and
            // z is spread the same way.
            int x = cx * 16 + 8 + rand.nextInt(16);
            int z = cz * 16 + 8 + rand.nextInt(16);
            // The search starts between y 32 and 101 and walks down with netherFloor; a null
            // result moves on to the next of the three tries.
            BlockPos pos = netherFloor(world, new BlockPos(x, 32 + rand.nextInt(70), z));
            if (pos == null) continue;
            int n = 3 + rand.nextInt(5);
            for (int i = 0; i < n; i++) {
                // Each pillar searches from three above the first floor spot, offset up to two on
                // x and z, so neighbours on slightly higher ground are still found.
                BlockPos cell = netherFloor(world, pos.func_177982_a(rand.nextInt(5) - 2, 3, rand.nextInt(5) - 2));
                if (cell == null) continue;
                int h = 2 + rand.nextInt(7);
                for (int y = 0; y < h; y++) {
                    // A pillar stops growing at the first cell that fails the world check, so it
                    // never replaces what is already there.
                    if (!world.func_175623_d(cell.func_177981_b(y))) break;
                    set(world, cell.func_177981_b(y), wb("basalt"));
                }
            }
            // The method returns after the first try that finds a floor, even if no pillar was
            // placed.
            return;
        }
    }

    /**
     * A crimson fungus on netherrack: a stalk and a wide nether wart cap with the odd
     * glowstone block, built by hand.
     */
    public static void netherFungus(World world, Random rand, int cx, int cz) {
        // x and z run from 10 to 21 into the chunk.
        int x = cx * 16 + 10 + rand.nextInt(12);
        int z = cz * 16 + 10 + rand.nextInt(12);
        BlockPos pos = netherFloor(world, new BlockPos(x, 32 + rand.nextInt(60), z));
        // A floor is needed, and the block under it must be one specific block.
        if (pos == null || world.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150424_aL) return;
        int h = 4 + rand.nextInt(4);
        // The whole stalk height is checked before anything is written, so a blocked spot leaves
        // no partial fungus.
        for (int y = 0; y < h; y++) {
            if (!world.func_175623_d(pos.func_177981_b(y))) return;
        }
        IBlockState stem = wb("crimson_log");
        IBlockState cap = Blocks.field_189878_dg.func_176223_P();
        for (int y = 0; y < h; y++) set(world, pos.func_177981_b(y), stem);
        BlockPos top = pos.func_177981_b(h);
        // The cap is a 5×5 with its corners cut, which is 21 cells, and each one is a glow block
        // one time in nine.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                set(world, top.func_177982_a(dx, 0, dz), rand.nextInt(9) == 0 ? Blocks.field_150426_aN.func_176223_P() : cap);
                // The 12 outer-ring cells each have an even chance of a drooping block one below,
                // and the 3×3 layer above the cap domes it.
                if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                    if (rand.nextInt(2) == 0) set(world, top.func_177982_a(dx, -1, dz), cap);
                }
            }
        }
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) set(world, top.func_177982_a(dx, 1, dz), cap);
    }

    /**
     * Walk down from a y-level in the Nether until there is a full block with three
     * blocks of air above it. Returns null if none is found above y 10.
     */
    static BlockPos netherFloor(World world, BlockPos pos) {
        // Scans from the given y down to 11 inclusive; y 10 and below are never tested.
        for (int y = pos.func_177956_o(); y > 10; y--) {
            BlockPos candidate = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            // A candidate needs itself and the two cells above to pass the world check, and the
            // block under it to pass the state check. The first match from the top wins.
            if (world.func_175623_d(candidate) && world.func_175623_d(candidate.func_177984_a()) && world.func_175623_d(candidate.func_177981_b(2))
                    && world.func_180495_p(candidate.func_177977_b()).func_185913_b()) return candidate;
        }
        return null;
    }

    // --- End ---

    /**
     * End garden on End stone: sometimes a chorus plant, a scatter of crystal clusters,
     * and sometimes a purpur pillar capped with an end rod.
     */
    public static void endGarden(World world, Random rand, int cx, int cz) {
        // x and z run from 10 to 21 into the chunk.
        int x = cx * 16 + 10 + rand.nextInt(12);
        int z = cz * 16 + 10 + rand.nextInt(12);
        BlockPos pos = world.func_175645_m(new BlockPos(x, 0, z));
        // A height result below y 20 is treated as no island and rejected.
        if (pos.func_177956_o() < 20) return;
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150377_bs) return;
        // One time in three the static BlockChorusFlower generator is run at the spot, with 6 as
        // its last argument.
        if (rand.nextInt(3) == 0) BlockChorusFlower.func_185603_a(world, pos, rand, 6);
        IBlockState[] crystals = new IBlockState[]{WorldBlocks.state("amethyst_cluster"), WorldBlocks.state("celestite_cluster")};
        // The bound is rolled again on each pass, so the loop always runs 4 times, then keeps
        // going with chance 3/4 at i 4, 2/4 at i 5 and 1/4 at i 6, and stops by i 7.
        for (int i = 0; i < 4 + rand.nextInt(4); i++) {
            BlockPos cell = world.func_175645_m(pos.func_177982_a(rand.nextInt(7) - 3, 0, rand.nextInt(7) - 3));
            // A crystal is placed only on the same base block checked at the anchor, and only
            // where the cell passes the world check.
            if (world.func_180495_p(cell.func_177977_b()).func_177230_c() != Blocks.field_150377_bs) continue;
            if (!world.func_175623_d(cell)) continue;
            set(world, cell, crystals[rand.nextInt(crystals.length)]);
        }
        if (rand.nextInt(4) == 0) {
            // One time in four a pillar 2 to 4 blocks high goes at (+2, +2) from the anchor, at
            // that column's own height, with a different block on top. This spot gets no
            // base-block check.
            BlockPos cell = world.func_175645_m(pos.func_177982_a(2, 0, 2));
            int h = 2 + rand.nextInt(3);
            for (int y = 0; y < h; y++) set(world, cell.func_177981_b(y), Blocks.field_185768_cU.func_176223_P());
            set(world, cell.func_177981_b(h), Blocks.field_185764_cQ.func_176223_P());
        }
    }
}
