package com.elrenor.lair;

import java.util.Random;

import net.minecraft.block.BlockLadder;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockTorch;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;

/**
 * The castle lair: a curtain wall with corner towers and a gate flanked by twin
 * spires, a great hall with a central spire, and beneath it the crypt where the
 * blood altar waits.
 */
final class CastlePlan {

    /**
     * Half-width of the site: clearing, foundation and terrace all span -R..R in x and z (51
     * blocks), leaving a margin outside the wall rings at 20 and 21.
     */
    static final int R = 25;

    private CastlePlan() {}

    /** x, y, z of the coffin block. */
    static final int[] COFFIN = {0, 1, -10};
    /** x, y, z of the blood altar block. */
    static final int[] ALTAR = {0, -6, -13};

    /**
     * Meta 0, 1 and 2 are the variants the brick picker mixes; the hall pillars also use meta 3.
     */
    static IBlockState stoneBrick(int meta) {
        return Blocks.field_150417_aV.func_176203_a(meta); // stone_brick, plain/mossy/cracked
    }

    static void build(final Build b) {
        final IBlockState AIR = Blocks.field_150350_a.func_176223_P();
        final IBlockState DARK = Blocks.field_150344_f.func_176203_a(5); // dark oak planks
        final IBlockState LOG = Blocks.field_150363_s.func_176203_a(1);  // dark oak log
        final IBlockState ROOF = Blocks.field_150406_ce.func_176203_a(15);  // black terracotta
        final IBlockState ROOF2 = Blocks.field_150406_ce.func_176203_a(7);  // grey terracotta
        final IBlockState RED = Blocks.field_189879_dh.func_176223_P(); // red nether brick
        final IBlockState WOOL = Blocks.field_150325_L.func_176203_a(14); // red
        final IBlockState CARPET = Blocks.field_150404_cg.func_176203_a(14);
        final IBlockState BLACK = Blocks.field_192443_dR.func_176203_a(15);
        final IBlockState AND = Blocks.field_150348_b.func_176203_a(6); // polished andesite
        final IBlockState PANE = Blocks.field_150397_co.func_176203_a(14); // red stained glass pane
        final IBlockState FENCE = Blocks.field_150386_bk.func_176223_P();
        final IBlockState BARS = Blocks.field_150411_aY.func_176223_P();
        final IBlockState COBWEB = Blocks.field_150321_G.func_176223_P();
        final IBlockState SLAB = Blocks.field_150333_U.func_176203_a(5); // stone brick slab
        final IBlockState SLAB_T = Blocks.field_150333_U.func_176203_a(5)
                .func_177226_a(BlockSlab.field_176554_a, BlockSlab.EnumBlockHalf.TOP);
        final IBlockState GLOW = Blocks.field_150426_aN.func_176223_P();
        final IBlockState COARSE = Blocks.field_150346_d.func_176203_a(1);
        final IBlockState GRAVEL = Blocks.field_150351_n.func_176223_P();
        final IBlockState PODZOL = Blocks.field_150346_d.func_176203_a(2);
        final IBlockState STAIRS = Blocks.field_150390_bg.func_176223_P(); // stone brick stairs
        final IBlockState NBS = Blocks.field_150387_bl.func_176223_P(); // nether brick stairs

        // Every random pick shares this one generator, so adding, removing or reordering any draw
        // changes every choice after it.
        final Random r = b.r;
        final Build.Pick brick = (x, y, z) -> {
            // roll is 0..99: 0-69 plain (70%), 70-84 mossy (15%), 85-99 cracked (15%).
            int roll = r.nextInt(100);
            return roll < 70 ? stoneBrick(0) : (roll < 85 ? stoneBrick(1) : stoneBrick(2));
        };
        final Build.Pick roof = (x, y, z) -> r.nextInt(5) == 0 ? ROOF2 : ROOF;

        // --- shell: clear, foundation, forecourt and curtain wall ------------
        b.clear(-R, 1, -R, R, 52, R);
        b.foundation(-R, -R, R, R, -1, brick);

        // Flagstone terrace with the gate opening towards +z.
        b.fill(-R, 0, -R, R, 0, R, brick);
        // Courtyard up to 19, just inside the wall rings; roll 0..9 gives coarse dirt 50%, podzol
        // 30%, gravel 20%. It must follow the terrace fill, which it replaces.
        b.fill(-19, 0, -19, 19, 0, 19, (x, y, z) -> {
            int roll = r.nextInt(10);
            return roll < 5 ? COARSE : (roll < 8 ? PODZOL : GRAVEL);
        });
        // The processional way from the gate to the hall.
        b.fill(-2, 0, 2, 2, 0, R, (x, y, z) -> r.nextInt(4) == 0 ? stoneBrick(2) : GRAVEL);

        // Curtain wall, two blocks thick, and battlements on top.
        for (int s = -21; s <= 21; s++) {
            // t = 20 and 21 are the two wall rings; s runs to ±21 so the corners close, and corner
            // columns are written twice.
            for (int t = 20; t <= 21; t++) {
                b.fill(s, 0, t, s, 9, t, brick);
                b.fill(s, 0, -t, s, 9, -t, brick);
                b.fill(t, 0, s, t, 9, s, brick);
                b.fill(-t, 0, s, -t, 9, s, brick);
            }
        }
        // Step 2 from -21 puts merlons on odd coordinates, corners included.
        for (int s = -21; s <= 21; s += 2) {
            b.set(s, 10, 21, stoneBrick(0));
            b.set(s, 10, -21, stoneBrick(0));
            b.set(21, 10, s, stoneBrick(0));
            b.set(-21, 10, s, stoneBrick(0));
        }
        b.fill(-19, 9, -19, 19, 9, -19, brick); // close the rear of the rampart

        // The gate: a portal cut through the wall.
        b.fill(-2, 1, 19, 2, 5, 22, AIR);
        // The gate gap spans x -2..2 through both rings (z 19..22); these upside-down stairs fill
        // its top edge columns to round the arch.
        b.set(-2, 5, 20, Build.stairs(STAIRS, EnumFacing.EAST, true));
        b.set(2, 5, 20, Build.stairs(STAIRS, EnumFacing.WEST, true));
        b.set(-2, 5, 21, Build.stairs(STAIRS, EnumFacing.EAST, true));
        b.set(2, 5, 21, Build.stairs(STAIRS, EnumFacing.WEST, true));
        b.fill(-1, 5, 21, 1, 5, 21, BARS); // portcullis

        // Twin gate spires.
        for (int s = -1; s <= 1; s += 2) {
            b.cyl(s * 5, 21, 2.6, 0, 13, brick, false);
            b.cone(s * 5, 21, 3.4, 14, 6, roof);
            b.set(s * 5, 20, 21, FENCE);
            b.set(s * 5, 21, 21, RED);
        }

        // --- corner towers ----------------------------------------------------
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                final int cx = sx * 20, cz = sz * 20;
                b.cyl(cx, cz, 4.5, 0, 18, brick, true);  // shell
                b.cyl(cx, cz, 4.5, 0, 0, brick, false);  // shell: floor
                b.cyl(cx, cz, 3.6, 9, 9, (x, y, z) -> DARK, false);   // timber loft
                b.cyl(cx, cz, 3.6, 18, 18, (x, y, z) -> DARK, false); // timber crow's nest
                for (int k = 0; k < 8; k++) { // crenellations
                    double a = k * Math.PI / 4.0;
                    // Radius 4.2 rounded: k = 1 gives 4.2 * cos 45° = 2.97 -> 3, so (cx+3, cz+3);
                    // k = 0 gives (cx+4, cz).
                    b.set(cx + (int) Math.round(Math.cos(a) * 4.2), 19,
                            cz + (int) Math.round(Math.sin(a) * 4.2), stoneBrick(0));
                }
                b.cone(cx, cz, 5.6, 20, 10, roof);
                b.set(cx, 30, cz, FENCE);
                b.set(cx, 31, cz, RED);
                // Doorways on the courtyard side.
                int dx = -sx, dz = -sz; // interior side
                // dx, dz point from the tower centre toward the courtyard; the cuts open the shell
                // at ground level (y 1-2) and at the loft (y 10-11, over its floor at 9).
                b.fill(cx + dx * 4, 1, cz + dz * 3, cx + dx * 4, 2, cz + dz * 3, AIR);
                b.fill(cx + dx * 4, 1, cz + dz * 4, cx + dx * 4, 2, cz + dz * 4, AIR);
                b.fill(cx + dx * 3, 10, cz + dz * 4, cx + dx * 3, 11, cz + dz * 4, AIR);
                b.fill(cx + dx * 4, 10, cz + dz * 3, cx + dx * 4, 11, cz + dz * 3, AIR);
                // Ladder up the inside of the tower, against a brick column.
                EnumFacing lf = sx < 0 ? EnumFacing.EAST : EnumFacing.WEST;
                // The ladder sits 3 out in x and its brick column one further. lf must face away
                // from the column: EAST hangs on the block to the west (sx < 0), WEST on the block
                // to the east (sx > 0).
                int lx = cx + (sx < 0 ? -3 : 3);
                b.fill(lx - (sx < 0 ? 1 : -1), 1, cz, lx - (sx < 0 ? 1 : -1), 18, cz, brick);
                // Runs after the loft and crow's-nest floors, so the ladder takes their cells at y
                // 9 and 18 and leaves a hatch.
                for (int y = 1; y <= 18; y++)
                    b.set(lx, y, cz, Blocks.field_150468_ap.func_176223_P()
                            .func_177226_a(BlockLadder.field_176382_a, lf));
                for (int y : new int[] {5, 13}) {
                    b.set(cx + sx * 4, y, cz + sz, PANE); // beside the ladder's brick column
                    b.set(cx, y, cz + sz * 4, PANE);
                }
                b.set(cx, 16, cz + sz * 3, Blocks.field_150478_aa.func_176223_P() // on the shell's wall
                        .func_177226_a(BlockTorch.field_176596_a, sz < 0 ? EnumFacing.SOUTH : EnumFacing.NORTH));
                b.set(cx + (sx < 0 ? 2 : -2), 10, cz + (sz < 0 ? 2 : -2),
                        Blocks.field_150478_aa.func_176223_P());
            }
        }

        // Loot chest in the north-east tower.
        b.chest(19, 10, -18, EnumFacing.SOUTH, "chests/lair_castle"); // on the loft: the roof cone lies right over the crow's nest

        // --- the forecourt: a worn chapel garden -------------------------------
        for (int i = 0; i < 9; i++) {
            // Graves on a 3 x 3 grid: x 8, 11, 14 and z 6, 10, 14.
            int x = 8 + (i % 3) * 3, z = 6 + (i / 3) * 4;
            b.set(x, 1, z, Blocks.field_150463_bK.func_176203_a(r.nextBoolean() ? 1 : 0));
            if (r.nextBoolean()) b.set(x, 2, z, SLAB); // a fallen stone
            b.set(x, 0, z + 1, PODZOL);
            if (r.nextInt(3) == 0) b.set(x + 1, 1, z + 1, Blocks.field_150330_I.func_176223_P());
        }
        for (int[] d : new int[][] {{-12, 10}, {-8, 15}, {-15, 4}, {14, 16}}) {
            int h = 4 + r.nextInt(3);
            b.fill(d[0], 1, d[1], d[0], h, d[1], LOG);
            b.set(d[0] + 1, h - 1, d[1], FENCE);
            b.set(d[0] + 2, h, d[1], FENCE);
            b.set(d[0], h, d[1] - 1, FENCE);
            b.set(d[0] - 1, h + 1, d[1] - 1, FENCE);
        }
        for (int[] l : new int[][] {{-3, 19}, {3, 19}, {-19, 0}, {19, 0}, {-10, 19}, {10, 19}})
            b.set(l[0], 1, l[1], Blocks.field_150428_aP.func_176223_P());
        b.fill(-16, 1, -2, -16, 1, 14, Blocks.field_150463_bK.func_176223_P());

        // == the great hall ====================================================
        // Checkered floor, a red carpet down the middle and coloured glass down
        // both sides.
        final int X0 = -11, X1 = 11, Z0 = -17, Z1 = 1, H = 15;
        b.room(X0, 0, Z0, X1, H, Z1, brick);
        // Checker inside the walls only; & 1 gives parity for negatives too, e.g. x = -1, z = 0:
        // -1 & 1 = 1, black.
        b.fill(X0 + 1, 0, Z0 + 1, X1 - 1, 0, Z1 - 1, (x, y, z) -> ((x + z) & 1) == 0 ? AND : BLACK);
        // Crenellations along the top of the hall's walls.
        for (int x = X0; x <= X1; x += 2) {
            b.set(x, H + 1, Z1, stoneBrick(0));
            b.set(x, H + 1, Z0, stoneBrick(0));
        }
        for (int z = Z0; z <= Z1; z += 2) {
            b.set(X0, H + 1, z, stoneBrick(0));
            b.set(X1, H + 1, z, stoneBrick(0));
        }
        // Doorway in the south wall.
        b.fill(-2, 1, 1, 2, 5, 1, AIR);
        b.set(-2, 5, 1, Build.stairs(STAIRS, EnumFacing.EAST, true));
        b.set(2, 5, 1, Build.stairs(STAIRS, EnumFacing.WEST, true));
        // The hall door at x -2..2 lines up with the gate and the processional way; the threshold
        // replaces its first rows at z 2..3.
        b.fill(-3, 0, 2, 3, 0, 3, stoneBrick(0)); // paved threshold
        // Red carpet down the aisle.
        b.fill(-1, 1, -13, 1, 1, 0, CARPET);
        // Stone pillars down both sides, each with a torch facing the aisle.
        for (int z = -2; z >= -14; z -= 4) {
            for (int s = -1; s <= 1; s += 2) {
                b.fill(s * 6, 1, z, s * 6, H - 1, z, stoneBrick(0));
                b.set(s * 6, 1, z, stoneBrick(3));
                b.set(s * 6, H - 1, z, stoneBrick(3));
                b.set(s * 6, H / 2, z, stoneBrick(3));
                // The torch stands one block toward the aisle (x ±5), facing away from the pillar
                // that holds it.
                b.set(s * 6 - s, H / 2, z, Blocks.field_150478_aa.func_176223_P()
                        .func_177226_a(BlockTorch.field_176596_a,
                                s < 0 ? EnumFacing.EAST : EnumFacing.WEST));
            }
        }

        // -- stained-glass windows down both side walls ----------------------
        for (int z = -3; z >= -15; z -= 4) {
            for (int y = 4; y <= H - 5; y++) {
                b.set(X0, y, z, PANE);
                b.set(X1, y, z, PANE);
                // z > Z0 + 2 keeps x -11, z -16 brick at every height: the roof ladder at x -10, z
                // -16 faces EAST and hangs on that block. The east wall has no ladder, so it is
                // glazed there.
                b.set(X0, y, z - 1, y > 5 && y < 9 && z > Z0 + 2 ? PANE : stoneBrick(0));
                b.set(X1, y, z - 1, y > 5 && y < 9 ? PANE : stoneBrick(0));
            }
        }

        // -- glowstone lamps hanging from the ceiling --------------------------
        for (int z : new int[] {-4, -12}) {
            b.fill(0, 12, z, 0, 14, z, FENCE); // chains
            b.set(0, 11, z, GLOW);
            for (EnumFacing f : EnumFacing.field_176754_o)
                b.set(f.func_82601_c(), 11, z + f.func_82599_e(), FENCE);
        }

        // -- the throne on its dais at the head of the hall ------------------
        b.fill(-4, 1, -16, 4, 1, -13, stoneBrick(0));
        b.fill(-3, 2, -16, 3, 2, -15, SLAB);
        // The seat and arm stairs must follow the slab row, which covers the same cells at y 2.
        b.set(0, 2, -15, Build.stairs(NBS, EnumFacing.NORTH, false));
        b.fill(0, 2, -16, 0, 5, -16, RED);   // the throne's back
        b.set(-1, 3, -16, RED);
        b.set(1, 3, -16, RED);
        b.set(0, 6, -16, Blocks.field_150340_R.func_176223_P());
        b.set(-1, 2, -15, Build.stairs(NBS, EnumFacing.EAST, false));
        b.set(1, 2, -15, Build.stairs(NBS, EnumFacing.WEST, false));

        // -- red banners and torches either side of the throne ----------------
        for (int s = -1; s <= 1; s += 2) {
            b.fill(s * 4, 4, -16, s * 4, 12, -16, WOOL);
            b.set(s * 4, 3, -16, FENCE);
            b.set(s * 3, 2, -14, Blocks.field_150478_aa.func_176223_P());
        }

        // The coffin, with a carpet at its foot.
        b.set(COFFIN[0], COFFIN[1], COFFIN[2], LairReg.COFFIN.func_176223_P());
        b.set(COFFIN[0], COFFIN[1], COFFIN[2] + 1, CARPET);
        // a ladder up to the roof
        b.fill(-10, 1, -16, -10, 15, -16, AIR);
        // The ladder climbs through y 15 to give a way out onto the hall roof.
        for (int y = 1; y <= 15; y++)
            b.set(-10, y, -16, Blocks.field_150468_ap.func_176223_P()
                    .func_177226_a(BlockLadder.field_176382_a, EnumFacing.EAST));
        b.set(-10, 15, -16, Blocks.field_150468_ap.func_176223_P()
                .func_177226_a(BlockLadder.field_176382_a, EnumFacing.EAST));
        b.set(-9, 16, -16, AIR);

        // -- the spire: a brick shaft rising from the hall roof ---------------
        b.cyl(0, -12, 5.0, 15, 32, brick, true);
        b.cyl(0, -12, 4.0, 32, 32, (x, y, z) -> DARK, false);
        b.cyl(0, -12, 4.0, 15, 15, (x, y, z) -> DARK, false);
        // Doorway on the spire's south edge (z -12 + 5 = -7), opening onto the hall roof.
        b.fill(-1, 16, -7, 1, 18, -7, AIR);
        // Runs after the floor at y 32, so the ladder takes that cell as a hatch; facing SOUTH, it
        // hangs on the backing at z -16.
        for (int y = 16; y <= 32; y++)
            b.set(0, y, -15, Blocks.field_150468_ap.func_176223_P() // ladder inside the spire
                    .func_177226_a(BlockLadder.field_176382_a, EnumFacing.SOUTH));
        b.fill(-1, 16, -16, 1, 32, -16, brick); // backing for the ladder
        // Spire windows.
        for (int y : new int[] {21, 27}) {
            b.set(5, y, -12, PANE);
            b.set(-5, y, -12, PANE);
            b.set(0, y, -7, PANE);
        }
        for (int k = 0; k < 10; k++) {
            double a = k * Math.PI / 5.0;
            // k = 1: 4.7 * cos 36° = 3.80 -> 4 and 4.7 * sin 36° = 2.76 -> 3, giving (4, 33, -9).
            b.set((int) Math.round(Math.cos(a) * 4.7), 33,
                    -12 + (int) Math.round(Math.sin(a) * 4.7), stoneBrick(0));
        }
        // The cone from 34 and the finial up to 49 stay under the cleared height of 52.
        b.cone(0, -12, 6.2, 34, 13, roof);
        b.fill(0, 47, -12, 0, 48, -12, FENCE);
        b.set(0, 49, -12, RED);

        // -- the spire chest and the flanking turrets -------------------------
        b.chest(2, 16, -12, EnumFacing.WEST, "chests/lair_castle"); // on the spire's lower floor: the roof cone lies right over the top one
        b.set(-2, 33, -12, Blocks.field_150478_aa.func_176223_P());
        for (int sx = -1; sx <= 1; sx += 2) {
            // Turrets on the hall's south corners, x ±11, z 1.
            b.cyl(sx * 11, 1, 2.5, 0, 19, brick, false);
            b.cone(sx * 11, 1, 3.3, 20, 7, roof); // turrets
        }

        // == the crypt ============================================================
        b.room(-9, -8, -16, 9, -1, -1, brick);
        b.fill(-8, -8, -15, 8, -8, -2, (x, y, z) -> r.nextInt(4) == 0 ? stoneBrick(1) : stoneBrick(0));
        // Stairway down into the crypt.
        for (int i = 0; i < 7; i++) {
            // Step i is at y -1-i, z -1-i. i = 0 clears y 0..3 and so opens the hall floor; i = 6
            // puts the last step at y -7, on the crypt floor at -8. Each step keeps four blocks of
            // headroom.
            b.fill(8, -i, -1 - i, 9, 0 - i + 3, -1 - i, AIR);
            b.set(8, -1 - i, -1 - i, Build.stairs(STAIRS, EnumFacing.SOUTH, false));
            b.set(9, -1 - i, -1 - i, Build.stairs(STAIRS, EnumFacing.SOUTH, false));
        }
        b.fill(7, 1, -1, 7, 2, -7, FENCE);
        b.fill(8, 1, -1, 9, 1, -1, AIR);
        // Funeral niches in both side aisles.
        for (int z = -3; z >= -14; z -= 3) {
            for (int s = -1; s <= 1; s += 2) {
                // The east aisle keeps only z -9 and -12: niches at x 7..8 for z -3 and -6 would
                // run into the stairway at x 8..9, z -1..-7.
                if (s > 0 && z > -9) continue;
                int x = s * 7;
                b.fill(x, -7, z, x + s, -7, z + 0, DARK);
                b.fill(x, -6, z, x + s, -6, z, Blocks.field_150376_bx.func_176203_a(5));
                if (r.nextBoolean()) b.set(x - s, -5, z, COBWEB);
            }
        }
        for (int i = 0; i < 14; i++)
            b.set(-8 + r.nextInt(17), -2 - r.nextInt(2), -15 + r.nextInt(14), COBWEB);
        b.spawner(-4, -7, -8, "minecraft:skeleton");
        // Falls back to a zombie spawner when Build.known is false for elrenor:blood_bat.
        b.spawner(4, -7, -4, Build.known("elrenor:blood_bat")
                ? "elrenor:blood_bat" : "minecraft:zombie");
        b.chest(-8, -7, -2, EnumFacing.EAST, "chests/lair_crypt");
        b.chest(-6, -7, -15, EnumFacing.SOUTH, "chests/lair_crypt");
        b.chest(6, -7, -15, EnumFacing.SOUTH, "chests/lair_castle");

        // -- the catafalque and the blood altar ----------------------------------
        b.fill(-3, -8, -15, 3, -7, -12, RED);   // red dais
        // Must follow the dais fill, whose top layer it replaces; the altar at y -6 sits on it.
        b.fill(-2, -7, -14, 2, -7, -13, Blocks.field_150451_bX.func_176223_P());
        b.set(ALTAR[0], ALTAR[1], ALTAR[2], LairReg.BLOOD_ALTAR.func_176223_P());
        for (int sx = -1; sx <= 1; sx += 2) {
            b.fill(sx * 3, -6, -15, sx * 3, -2, -15, Blocks.field_150343_Z.func_176223_P());
            b.set(sx * 2, -6, -12, Blocks.field_150478_aa.func_176223_P());
            // x ±4 lies just outside the dais (x -3..3), so the bars stand on the crypt floor.
            b.fill(sx * 4, -7, -12, sx * 4, -5, -12, BARS);
        }
        b.fill(-1, -2, -15, 1, -2, -15, GLOW);
        // A top-half slab has a full-height upper face, so the torch at y -6 has something to
        // stand on.
        b.set(0, -7, -6, SLAB_T); // torch on a slab
        b.set(0, -6, -6, Blocks.field_150478_aa.func_176223_P());
    }
}
