package com.elrenor.lair;

import java.util.Random;

import net.minecraft.block.BlockLadder;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;

/**
 * The wooden house lair: a two-storey spruce plank house with log corners and posts, a pitched
 * dark-oak roof, a fenced yard, a stone lab tower holding the Galvanic Altar, and a cellar with
 * the Doctor's Table.
 */
final class HousePlan {
    private HousePlan() {}

    /**
     * Half-width of the plot. The site is cleared and grassed over x and z from -23 to 23, and the
     * yard fence stands at ±20.
     */
    static final int R = 23;
    // Doctor's Table position in the cellar.
    static final int[] TABLE = {0, -6, -2};

    /**
     * Order matters: later calls overwrite earlier ones, and the door, stair hole, tower passage
     * and floor redstone all cut into blocks laid before them.
     */
    static void build(Build b) {
        final IBlockState AIR = Blocks.field_150350_a.func_176223_P();
        IBlockState SPRUCE = Blocks.field_150344_f.func_176203_a(1);
        IBlockState DARK = Blocks.field_150344_f.func_176203_a(5);
        IBlockState LOG = Blocks.field_150363_s.func_176203_a(1);
        IBlockState COB = Blocks.field_150347_e.func_176223_P();
        IBlockState MOSSY = Blocks.field_150341_Y.func_176223_P();
        IBlockState SB = Blocks.field_150417_aV.func_176223_P();
        IBlockState PANE = Blocks.field_150410_aZ.func_176223_P();
        IBlockState DFENCE = Blocks.field_180406_aS.func_176223_P();
        IBlockState ROOF = Blocks.field_150401_cl.func_176223_P();
        IBlockState RSLAB = Blocks.field_150376_bx.func_176203_a(5);
        IBlockState SHELF = Blocks.field_150342_X.func_176223_P();
        IBlockState GRASS = Blocks.field_150349_c.func_176223_P();
        IBlockState COARSE = Blocks.field_150346_d.func_176203_a(1);
        IBlockState PATH = Blocks.field_185774_da.func_176223_P();
        IBlockState BARS = Blocks.field_150411_aY.func_176223_P();
        IBlockState GLOW = Blocks.field_150426_aN.func_176223_P();
        IBlockState CARPET = Blocks.field_150404_cg.func_176203_a(13);
        IBlockState WEB = Blocks.field_150321_G.func_176223_P();
        IBlockState IRON = Blocks.field_150339_S.func_176223_P();
        IBlockState ROD = Blocks.field_185764_cQ.func_176223_P();
        IBlockState SLAB = Blocks.field_150333_U.func_176203_a(5);
        IBlockState STAIRS = Blocks.field_150390_bg.func_176223_P();
        IBlockState SEA = Blocks.field_180398_cJ.func_176223_P();
        IBlockState PLATE = Blocks.field_150452_aw.func_176223_P();
        IBlockState WTOP = Blocks.field_150376_bx.func_176203_a(5).func_177226_a(BlockSlab.field_176554_a, BlockSlab.EnumBlockHalf.TOP);

        // All randomness comes from b.r in call order, so adding, removing or reordering any
        // random draw changes every later random choice for the same Random.
        Random r = b.r;
        // Each block gets its own draw. MOSSY comes up 1 in 5, and COB 1 in 3 of the rest, giving
        // about 20% mossy, 27% cobble and 53% stone brick.
        Build.Pick stone = (x, y, z) -> r.nextInt(5) == 0 ? MOSSY : r.nextInt(3) == 0 ? COB : SB;
        // The clear runs to y=40, which covers the tallest part, the tower's end rods at y=28.
        b.clear(-R, 1, -R, R, 40, R);
        b.foundation(-R, -R, R, R, -1, (x, y, z) -> Blocks.field_150346_d.func_176223_P());
        // One surface block in 6 becomes coarse dirt.
        b.fill(-R, 0, -R, R, 0, R, (x, y, z) -> r.nextInt(6) == 0 ? COARSE : GRASS);
        // The porch later repaves z 7..9 with stone brick, so the path shows from z=10 outward.
        b.fill(-1, 0, 7, 1, 0, R, PATH);                        //path south from the door
        // fenced yard
        for (int i = -R + 3; i <= R - 3; i++)
            for (int[] c : new int[][]{{i, R - 3}, {i, -(R - 3)}, {R - 3, i}, {-(R - 3), i}}) {
                // i+R-3 runs 0..40, so cobble posts fall every 5 blocks, corners included, and
                // torches fall every 10. Each corner is visited by two sides and gets the same
                // block twice.
                b.set(c[0], 1, c[1], (i + R - 3) % 5 == 0 ? COB : DFENCE);
                if ((i + R - 3) % 10 == 0) b.set(c[0], 2, c[1], Blocks.field_150478_aa.func_176223_P());
            }
        // This also removes the cobble post and torch that the ring puts at x=0 on the south side,
        // where i=0 gives i+20=20.
        b.fill(-1, 1, R - 3, 1, 2, R - 3, AIR);                 //yard gate
        // rows of wall-and-slab markers on coarse-dirt plots
        for (int i = 0; i < 8; i++) {
            // x takes -17, -14, -11 and -8, in two rows at z 9 and 14.
            int x = -17 + (i % 4) * 3, z = 9 + (i / 4) * 5;
            b.set(x, 1, z, Blocks.field_150463_bK.func_176203_a(1));
            b.set(x, 2, z, SLAB);
            b.fill(x, 0, z + 1, x, 0, z + 2, COARSE);
            if (r.nextBoolean()) b.set(x + 1, 1, z + 2, Blocks.field_150330_I.func_176223_P());
        }
        // a few scrub trees around the yard
        for (int[] t : new int[][]{{10, 13}, {16, 8}, {-15, -14}, {15, -16}}) {
            // Trunks are 4 to 6 high, and the three fence stubs sit at or just below the top.
            int h = 4 + r.nextInt(3);
            b.fill(t[0], 1, t[1], t[0], h, t[1], LOG);
            b.set(t[0] - 1, h, t[1], DFENCE);
            b.set(t[0] + 1, h - 1, t[1], DFENCE);
            b.set(t[0], h + 1, t[1] + 1, DFENCE);
        }

        final int X0 = -9, X1 = 9, Z0 = -8, Z1 = 6;   //wall lines (interiors x -8..8, z -7..5)
        b.fill(X0, 0, Z0, X1, 0, Z1, stone);                  //main floor
        // walls for both floors: spruce planks, log corners and posts, windows
        for (int fl = 0; fl < 2; fl++) {
            // f copies fl because the lambda can only capture an effectively final local. y0 is 0
            // or 6, so the two rooms share the y=6 layer.
            final int y0 = fl * 6, f = fl;
            b.room(X0, y0, Z0, X1, y0 + 6, Z1, (x, y, z) -> {
                boolean corner = (x == X0 || x == X1) && (z == Z0 || z == Z1);
                // && binds tighter than ||. Posts fall at z -8, -1 and 6 on the east and west
                // walls, and at x -9, -3, 3 and 9 on the north and south walls.
                boolean post = (x == X0 || x == X1) && (z - Z0) % 7 == 0 || (z == Z0 || z == Z1) && (x - X0) % 6 == 0;
                // This is checked before corner/post, so the ground floor's first course is stone
                // all round, corners included.
                if (y == 1 && f == 0) return stone.at(x, y, z);
                if (corner || post) return LOG;
                // y 0, 6 and 12 are the dark-plank band courses.
                return y % 6 == 0 ? DARK : SPRUCE;
            });
            // x takes -7, -4, -1, 2 and 5.
            for (int x = X0 + 2; x <= X1 - 2; x += 3)            // south/north windows
                for (int z : new int[]{Z0, Z1}) {
                    // Without this skip, a pane would stay at y=4 above the three-high door cut at
                    // y 1..3.
                    if (Math.abs(x) <= 1 && z == Z1 && fl == 0) continue; // door gap
                    b.fill(x, y0 + 2, z, x, y0 + 4, z, PANE);
                }
            // z takes -6, -3, 0 and 3.
            for (int z = Z0 + 2; z <= Z1 - 2; z += 3)            // east/west windows
                for (int x : new int[]{X0, X1})
                    b.fill(x, y0 + 2, z, x, y0 + 4, z, PANE);
        }
        b.fill(X0 + 1, 6, Z0 + 1, X1 - 1, 6, Z1 - 1, DARK);      // ground-floor ceiling / upstairs floor

        //entry
        b.fill(-1, 1, Z1, 1, 3, Z1, AIR);                       // door
        // This overwrites the path blocks at z 7..9.
        b.fill(-3, 0, Z1 + 1, 3, 0, Z1 + 3, SB);                   // porch
        for (int x : new int[]{-3, 3}) b.fill(x, 1, Z1 + 3, x, 4, Z1 + 3, DFENCE);  // porch posts
        b.fill(-3, 5, Z1 + 1, 3, 5, Z1 + 3, RSLAB);              // porch roof

        // pitched dark-oak stair roof with plank gables at both ends
        int halfW = (Z1 - Z0 + 2) / 2; // 8
        // Each row steps one up and one in, over y 13..21. The slopes start at z=-9 and z=7, so
        // the eaves overhang the walls by one block in x and z.
        for (int i = 0; i <= halfW; i++) {
            int y = 7 + 6 + i;
            for (int x = X0 - 1; x <= X1 + 1; x++) {
                b.set(x, y, Z0 - 1 + i, Build.stairs(ROOF, EnumFacing.SOUTH, false));
                b.set(x, y, Z1 + 1 - i, Build.stairs(ROOF, EnumFacing.NORTH, false));
            }
            // At i=8 both slopes reach z=-1, and the north-facing stair overwrites the
            // south-facing one. The break skips gable infill for that last row.
            if (Z0 - 1 + i >= Z1 + 1 - i) break;
            // Gable rows narrow by one each side per step, from z -8..6 at y=13 to z=-1 at y=20.
            for (int z = Z0 + i; z <= Z1 - i; z++) {
                b.set(X0, y, z, SPRUCE);
                b.set(X1, y, z, SPRUCE);                 // gable walls
            }
        }
        // ridge cap
        b.fill(-10, 13 + halfW, Z0 + 7, 10, 13 + halfW, Z0 + 7, RSLAB);
        // chimneys
        for (int x : new int[]{-6, 5}) {
            // Chimneys are built after the roof, so each one replaces the stairs it passes
            // through. They cover x -6..-5 and 5..6, z -5..-4.
            b.fill(x, 12, Z0 + 3, x + 1, 23, Z0 + 4, COB);
            b.set(x, 24, Z0 + 3, Blocks.field_150463_bK.func_176223_P());  // chimney cap
        }

        // === downstairs interior ===
        b.fill(X0 + 1, 1, Z0 + 1, X0 + 1, 4, Z1 - 1, SHELF);         // bookshelf wall
        b.fill(X0 + 2, 1, Z0 + 1, X0 + 6, 4, Z0 + 1, SHELF);         // shelves along the north wall
        b.fill(X0 + 3, 1, Z0 + 6, X0 + 4, 1, Z0 + 7, DFENCE);
        b.fill(X0 + 3, 2, Z0 + 6, X0 + 4, 2, Z0 + 7, PLATE);     // dining table
        b.fill(X1 - 5, 1, Z0 + 8, X1 - 2, 1, Z0 + 8, DFENCE);
        b.fill(X1 - 5, 2, Z0 + 8, X1 - 2, 2, Z0 + 8, PLATE);     // east table
        b.set(X1 - 2, 1, Z0 + 1, Blocks.field_150460_al.func_176223_P());       // furnace
        b.set(X1 - 3, 1, Z0 + 1, Blocks.field_150383_bp.func_176223_P());
        b.fill(-1, 1, 1, 1, 1, Z1 - 2, CARPET);     // rug by the door
        // Step i sits at y=1+i, z=-2-i, rising north to y=5 at z=-6, so the top step leads onto
        // the upstairs floor at y=6.
        for (int i = 0; i < 5; i++) {                          // stairs up, x=3 column, gap above
            b.set(3, 1 + i, -2 - i, Build.stairs(Blocks.field_150485_bF.func_176223_P(), EnumFacing.NORTH, false));
            // Only the cells over the three highest steps, z -4..-6, are opened. The two lower
            // ones keep the ceiling.
            b.fill(3, 6, -2 - i, 3, 6, -2 - i, i >= 2 ? AIR : DARK);  // punch ceiling above the climb
        }
        // ceiling lights
        for (int[] l : new int[][]{{0, 5, 0}, {X0 + 3, 5, Z0 + 4}, {X1 - 3, 5, Z1 - 3}})
            b.set(l[0], l[1], l[2], GLOW);
        // The trapdoor sits over the cellar ladder column at x=0, z=-7.
        b.set(0, 0, Z0 + 1, Blocks.field_150415_aT.func_176223_P()); // trapdoor to the cellar

        // === upstairs: bedroom ===
        b.fill(X0 + 1, 7, Z0 + 1, X0 + 1, 9, Z0 + 4, SHELF);        // bookshelves
        b.fill(X0 + 4, 7, Z0 + 2, X0 + 6, 7, Z0 + 2, DFENCE);
        b.fill(X0 + 4, 8, Z0 + 2, X0 + 6, 8, Z0 + 2, WTOP);     // writing desk
        b.chest(X0 + 5, 7, Z0 + 1, EnumFacing.SOUTH, "chests/lair_house");
        b.chest(X1 - 2, 7, Z1 - 2, EnumFacing.WEST, "chests/lair_house");
        b.fill(X1 - 4, 7, Z0 + 2, X1 - 2, 7, Z0 + 4, Blocks.field_150325_L.func_176203_a(14));     // red wool bed
        // nextInt(17) and nextInt(13) span exactly the upstairs interior, x -8..8 and z -7..5,
        // with y 7..10.
        for (int i = 0; i < 10; i++) b.set(X0 + 1 + r.nextInt(17), 7 + r.nextInt(4), Z0 + 1 + r.nextInt(13), WEB);
        b.set(0, 11, 0, GLOW);
        // lab tower east of the house
        int TX = 14, TZ = -2;
        // The radius-4 shell runs y 0..22. The single-layer calls give the floor at y=0, a loft at
        // y=16 and the top floor at y=22.
        b.cyl(TX, TZ, 4.0, 0, 22, stone, true);
        b.cyl(TX, TZ, 4.0, 0, 0, stone, false);
        b.cyl(TX, TZ, 3.1, 16, 16, (x, y, z) -> DARK, false);
        // TX-5 is 9, the house's east wall line, so this three-wide opening cuts both the house
        // wall and the tower ring. The threshold, lintel and jambs close the gap at x 10..11.
        b.fill(TX - 5, 1, TZ - 1, TX - 3, 3, TZ + 1, AIR);     // doorway
        b.fill(TX - 4, 0, TZ - 1, TX - 3, 0, TZ + 1, SB);      // threshold
        b.fill(TX - 4, 4, TZ - 1, TX - 3, 4, TZ + 1, SB); //lintel
        b.fill(TX - 4, 1, TZ - 2, TX - 3, 3, TZ - 2, stone);   // jamb walls
        b.fill(TX - 4, 1, TZ + 2, TX - 3, 3, TZ + 2, stone);               // jamb walls

        b.fill(TX + 3, 1, TZ, TX + 3, 16, TZ, stone); // stone column backing the ladder
        // The ladder is placed after the loft disc, so at y=16 it replaces that cell and leaves
        // the climbing hole.
        for (int y = 1; y <= 16; y++)                          // ladder on the column's west face
            b.set(TX + 2, y, TZ,
                Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.WEST));
        for (int y : new int[]{6, 11, 19}) {
            b.set(TX, y, TZ - 4, PANE); b.set(TX, y, TZ + 4, PANE);   // side windows, 3 floors
        }
        for (int k = 0; k < 8; k++) {                          // stone-brick ring around the top
            double a = k * Math.PI / 4;
            // Rounding 3.8·cos/sin puts blocks 4 out on the axes and (3,3) out on the diagonals;
            // k=1 gives (17,23,1).
            b.set((int) (TX + Math.round(Math.cos(a) * 3.8)), 23, (int) (TZ + Math.round(Math.sin(a) * 3.8)), SB);
        }
        // The upper ladder, placed later, cuts its hole through this floor at (16,22,-2).
        b.cyl(TX, TZ, 3.1, 22, 22, (x, y, z) -> SB, false);     // top floor
        b.fill(TX - 1, 23, TZ - 1, TX + 1, 23, TZ + 1, IRON);
        b.set(TX, 24, TZ, LairReg.GALVANIC_ALTAR.func_176223_P());
        // four iron-bar masts topped with end rods
        for (int[] c : new int[][]{{-2, -2}, {2, -2}, {-2, 2}, {2, 2}}) {
            // Masts stand at (±2,±2), just outside the 3x3 iron pad, with bars over y 23..27.
            b.fill(TX + c[0], 23, TZ + c[1], TX + c[0], 27, TZ + c[1], BARS);
            b.set(TX + c[0], 28, TZ + c[1], ROD);
        }
        b.fill(TX + 2, 17, TZ, TX + 2, 22, TZ,
            Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.WEST));
        b.set(TX + 2, 22, TZ,
            Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.WEST)); // ladder to the top
        // This extends the ladder's backing column up to y=23.
        b.fill(TX + 3, 17, TZ, TX + 3, 23, TZ, stone);
        b.chest(TX - 2, 17, TZ, EnumFacing.EAST, "chests/lair_lab");   // workshop loot
        b.set(TX, 17, TZ + 2, Blocks.field_150382_bo.func_176223_P());
        b.set(TX - 1, 21, TZ + 1, GLOW);

        // === cellar: built inside the footprint ===
        b.room(X0, -8, Z0, X1, -1, Z1, stone);                   // cellar shell
        // & 1 instead of % 2 keeps the checkerboard regular for negative sums: -3 % 2 is -1, but
        // -3 & 1 is 1.
        b.fill(X0 + 1, -8, Z0 + 1, X1 - 1, -8, Z1 - 1, (x, y, z) -> {
            return ((x + z) & 1) == 0 ? Blocks.field_150348_b.func_176203_a(6) : SB; // polished andesite/stonebrick tile floor
        });
        for (int y = -7; y <= -1; y++)                           // ladder up the north wall
            b.set(0, y, Z0 + 1, Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.SOUTH));
        // The ladder stops at y=-1, the top of the cellar box, so the shaft opens to this
        // trapdoor, which repeats the ground-floor one.
        b.set(0, 0, Z0 + 1, Blocks.field_150415_aT.func_176223_P());
        // The plate covers x -2..2, z -4..0, which takes in the table's spot at (0,-2).
        b.fill(-2, -8, Z0 + 4, 2, -8, 0, IRON);             // 5x5 central metal floor plate
        // === the Doctor's Table on an iron block ===
        b.set(TABLE[0], TABLE[1] - 1, TABLE[2], IRON);
        // Lair.HOUSE.boss() returns TABLE, so the table block and the reported boss position move
        // together.
        b.set(TABLE[0], TABLE[1], TABLE[2], LairReg.DOCTOR_TABLE.func_176223_P());
        // bar pillars topped with end rods and sea lanterns
        for (int[] c : new int[][]{{-3, -5}, {3, -5}, {-3, 1}, {3, 1}}) {
            // Each pillar has bars over y -7..-4, a rod at -3 and a lantern at -2, just under the
            // cellar top at -1.
            b.fill(c[0], -7, c[1], c[0], -4, c[1], BARS);
            b.set(c[0], -3, c[1], ROD);
            b.set(c[0], -2, c[1], SEA);
        }
        //cages
        for (int x = X0+1; x <= -5; x++) b.fill(x, -7, 2, x, -5, 2, BARS);
        // With the z=2 bars, this closes a cell x -8..-6, z 3..5 against the west and south walls,
        // and the spawner at (-7,-7,4) sits inside it.
        b.fill(X0+4, -7, 3, X0+4, -5, 5, BARS);
        for (int x = 5; x <= X1-1; x++) b.fill(x, -7, 2, x, -5, 2, BARS);
        // This mirrors the west cage: cell x 6..8, spawner at (7,-7,4).
        b.fill(X1-4, -7, 3, X1-4, -5, 5, BARS);
        b.spawner(X0+2, -7, 4, "minecraft:zombie");
        b.spawner(X1-2, -7, 4, Build.known("elrenor:bog_hag") ? "elrenor:bog_hag" : "minecraft:skeleton");

        b.fill(X0+1, -7, Z0+1, -6, -7, Z0+1, Blocks.field_150383_bp.func_176223_P());                    // cauldrons
        b.set(X0+1, -7, Z0+4, Blocks.field_150382_bo.func_176223_P());                    // brewing stand
        b.fill(X0+1, -7, Z0+5, X0+1, -6, Z0+8, SHELF);               // bookshelves

        b.chest(X1-1, -7, Z0+2, EnumFacing.WEST, "chests/lair_lab");
        b.chest(X1-1, -7, Z0+5, EnumFacing.WEST, "chests/lair_lab");
        b.fill(X1-3, -7, Z0+1, X1-1, -7, Z0+1, Blocks.field_150462_ai.func_176223_P());
        for (int[] g : new int[][]{{-6, -2, -3}, {6, -2, -3}, {0, -2, 3}})
            b.set(g[0], g[1], g[2], GLOW);
        b.set(-4, -7, Z0+2, Blocks.field_150478_aa.func_176223_P().func_177226_a(BlockTorch.field_176596_a, EnumFacing.UP));
        // Webs use the same x/z spread as the upstairs webs, all at y=-2.
        for (int i = 0; i < 8; i++) b.set(X0 + 1 + r.nextInt(17), -2, Z0 + 1 + r.nextInt(13), WEB);
        // redstone blocks set into the floor
        b.set(-1, -8, Z0 + 7, Blocks.field_150451_bX.func_176223_P());
        b.set(1, -8, Z0 + 5, Blocks.field_150451_bX.func_176223_P());
        // row of stone-brick stairs along the south wall
        b.fill(-2, -7, Z1 - 1, 2, -7, Z1 - 1, STAIRS.func_177226_a(BlockStairs.field_176309_a, EnumFacing.NORTH));
    }
}
