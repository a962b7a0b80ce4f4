/*
 * Builds a werewolf lair centred on x = 0. On top is a rocky knoll. Far below, an ellipsoidal
 * chamber is carved out of a thicker rock shell, and a stepped tunnel joins the two. All
 * randomness comes from the builder's Random, so details vary between builds while the constants
 * fix the layout. Each step places blocks over what earlier steps left, in this order: knoll,
 * carve, floor, stalactites and pillars, dens, spawner and webs, altar, tunnel, howling stone,
 * then the mouth and torches.
 */
package com.elrenor.lair;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;

/** The Werewolf cave: rocky hillside + hollowed grotto + entrance tunnel. */
final class CavePlan {
    /**
     * Never instantiated; the class only holds the layout constants and the static build step.
     */
    private CavePlan() {}

    // Chamber centre y and z, and its radii.
    static final int CY = -15, RX = 15, RY = 7, RZ = 13;
    /**
     * With CZ = -4 the chamber spans x -15..15, y -22..-8 and z -17..9 (centre plus or minus each
     * radius).
     */
    static final int CZ = -4;
    /**
     * Carving only clears above this level, so y -18 stays solid for the floor pass to dress.
     */
    static final int FLOOR = CY - 3; // -18
    // Howling stone rests on the floor; altar inside the column ring.
    static final int[] STONE_POS = {0, FLOOR + 1, CZ + 2};
    /**
     * Works out to {0, -16, -12}: two blocks above the floor, leaving room for the quartz dais at
     * -18 and the SB layer at -17 beneath it.
     */
    static final int[] ALTAR = {0, CY - 1, CZ - 8};

    static void build(Build b) {
        IBlockState AIR = Blocks.field_150350_a.func_176223_P();
        IBlockState STONE = Blocks.field_150348_b.func_176223_P();
        IBlockState AND = Blocks.field_150348_b.func_176203_a(5);
        IBlockState COB = Blocks.field_150347_e.func_176223_P();
        IBlockState MOSSY = Blocks.field_150341_Y.func_176223_P();
        IBlockState GRAVEL = Blocks.field_150351_n.func_176223_P();
        IBlockState COARSE = Blocks.field_150346_d.func_176203_a(1);
        IBlockState PODZOL = Blocks.field_150346_d.func_176203_a(2);
        IBlockState BONE = Blocks.field_189880_di.func_176223_P();
        IBlockState HAY = Blocks.field_150407_cf.func_176223_P();
        IBlockState WALL = Blocks.field_150463_bK.func_176223_P();
        IBlockState MWALL = Blocks.field_150463_bK.func_176203_a(1);
        IBlockState SB = Blocks.field_150417_aV.func_176203_a(1); // mossy stone bricks
        IBlockState CHIS = Blocks.field_150417_aV.func_176203_a(3);
        IBlockState QUARTZ = Blocks.field_150371_ca.func_176223_P();
        IBlockState STAIRS = Blocks.field_150446_ar.func_176223_P();
        IBlockState WEB = Blocks.field_150321_G.func_176223_P();
        Random r = b.r;
        // Draws a fresh state on every call and ignores its coordinates. nextInt(10) gives STONE
        // for 0-4, AND for 5-6, COB for 7-8 and MOSSY for 9, so the rock is half STONE.
        Build.Pick rock = (px, py, pz) -> {
            int v = r.nextInt(10);
            return v < 5 ? STONE : (v < 7 ? AND : (v < 9 ? COB : MOSSY));
        };

        // --- Hills from the surface: a ragged knoll above the entrance ---
        for (int x = -10; x <= 10; x++)
            for (int z = CZ + 10; z <= CZ + 26; z++) {
                // Height falls off with distance from x = 0, z = 14 (CZ + 18); the z term is
                // scaled by 0.8, which stretches the knoll along z, and up to one block of noise
                // is added. At the peak h lies in [9, 10). At x = 5, z = 14, h is 4.5 plus noise,
                // which always rounds to 5.
                double h = 9 - Math.sqrt((double) x * x * 1.0 + (double) (z - CZ - 18) * (z - CZ - 18) * 0.8) * 0.9 + r.nextDouble();
                int top = (int) Math.round(h);
                // Columns roughly ten or more blocks from the peak round to zero or below and get
                // nothing.
                if (top <= 0) continue;
                b.foundation(x, z, x, z, 0, rock);
                b.fill(x, 0, z, x, top, z, rock);
                // About one column in three gets a single plant on top, picked 50/50 between two
                // variants.
                if (r.nextInt(3) == 0)
                    b.set(x, top + 1, z, r.nextBoolean()
                            ? Blocks.field_150329_H.func_176203_a(1)
                            : Blocks.field_150398_cm.func_176203_a(3));
            }

        // --- Carve the main dome inside a rock shell ---
        for (int x = -17; x <= 17; x++)
            for (int y = CY - 9; y <= CY + 9; y++)
                for (int z = CZ - 15; z <= CZ + 15; z++) {
                    // e measures the chamber ellipsoid (radii 15, 7, 13) and shell a larger one
                    // (17, 9, 15). Any point with e < 1 also has shell < 1. So the part of the
                    // chamber at or below y -18 becomes rock, and the floor layer is always solid.
                    double e = sq(x / (double) RX) + sq((y - CY) / (double) RY) + sq((z - CZ) / (double) RZ);
                    double shell = sq(x / 17.0) + sq((y - CY) / 9.0) + sq((z - CZ) / 15.0);
                    if (e < 1.0 && y > FLOOR) b.set(x, y, z, AIR);
                    else if (shell < 1.0) b.set(x, y, z, rock.at(x, y, z));
                }
        // cave floor with scattered bones and dead bushes
        for (int x = -RX; x <= RX; x++)
            for (int z = CZ - 17; z <= CZ + 9; z++) {
                // The 0.92 cutoff keeps the dressed floor short of the wall. The z loop starts at
                // CZ - 17, beyond the ellipse, and those rows are skipped here.
                double e = sq(x / (double) RX) + sq((z - CZ) / (double) RZ);
                if (e >= 0.92) continue; // outside the floor ellipse
                int d = r.nextInt(20);
                // nextInt(20) gives COARSE for 0-7, PODZOL for 8-12, GRAVEL for 13-16, MOSSY for
                // 17-18 and BONE for 19, i.e. 8, 5, 4, 2 and 1 chances in 20.
                b.set(x, FLOOR, z, d < 8 ? COARSE : (d < 13 ? PODZOL : (d < 17 ? GRAVEL : (d < 19 ? MOSSY : BONE))));
                // The bone and bush rolls are independent; when both hit, the bush is placed after
                // the bone at the same spot.
                if (r.nextInt(30) == 0) b.set(x, FLOOR + 1, z, BONE);
                if (r.nextInt(26) == 0) b.set(x, FLOOR + 1, z, Blocks.field_150330_I.func_176223_P());
            }

        // --- Stalactites & pillars ---
        for (int i = 0; i < 28; i++) {
            // x spans -12..12 and z spans CZ-10..CZ+10, which is -14..6.
            int x = r.nextInt(25) - RX + 3, z = CZ + r.nextInt(21) - RZ + 3;
            // Rejected draws are not retried, so fewer than 28 features may appear. The kept-open
            // box is |x| ≤ 3 with z from -15 to 1.
            if (Math.abs(x) < 4 && z > CZ - 12 && z < CZ + 6) continue; // keep the middle open
            double e = sq(x / (double) RX) + sq((z - CZ) / (double) RZ);
            // Gives the roof height of the ellipsoid over this column, minus one. Corner columns
            // with e > 1 clamp to CY - 1 = -16. Example: x = 6, z = CZ gives e = 0.16;
            // 7*sqrt(0.84) = 6.4 truncates to 6, so top = -10.
            int top = CY + (int) (RY * Math.sqrt(Math.max(0, 1 - e))) - 1;
            // Length is 1 to 4 blocks. The block furthest from the anchor is the wall piece: the
            // bottom tip of a stalactite, or the top of a pillar.
            int len = 1 + r.nextInt(4);
            if (i % 2 == 0) { // stalactite hanging from roof
                for (int y = 0; y < len; y++) b.set(x, top - y, z, y == len - 1 ? WALL : STONE);
            } else { // pillar up from floor
                for (int y = 0; y < len; y++) b.set(x, FLOOR + 1 + y, z, y == len - 1 ? MWALL : COB);
            }
        }

        // --- Dens with hay nests and bones ---
        int[][] dens = {{-11, CZ}, {11, CZ}, {-8, CZ + 8}, {8, CZ + 8}};
        for (int i = 0; i < dens.length; i++) {
            int x = dens[i][0], z = dens[i][1];
            // Lays a 3x3 hay pad on the floor with one hay block sunk under its centre. Only the
            // first three dens get a chest, set two blocks further from x = 0 and facing back
            // toward it. For example, den (-11, -4) gets a chest at (-13, -17, -4) facing EAST.
            b.fill(x - 1, FLOOR + 1, z - 1, x + 1, FLOOR + 1, z + 1, HAY);
            b.set(x, FLOOR + 1, z, Blocks.field_150404_cg.func_176203_a(12)); // brown carpet
            b.set(x, FLOOR, z, HAY);
            if (i < 3) b.chest(x + (x < 0 ? -2 : 2), FLOOR + 1, z, x < 0 ? EnumFacing.EAST : EnumFacing.WEST, "chests/lair_cave");
            b.set(x, FLOOR + 2, z - 1, BONE);
        }

        // --- Spectral wolf spawner + cobwebs ---
        b.spawner(0, FLOOR + 1, CZ + 11,
                Build.known("elrenor:spectral_wolf") ? "elrenor:spectral_wolf" : "minecraft:wolf");
        // The spawner above sits at (0, -17, 7); it falls back to the vanilla wolf id when the
        // mod's id is not known. Webs land in x -12..12, y -13..-11 and z -13..5.
        for (int i = 0; i < 8; i++) b.set(-RX + 3 + r.nextInt(25), CY + 2 + r.nextInt(3), CZ - 9 + r.nextInt(19), WEB);

        // --- The Moon Altar: dais + column ring ---
        int az = ALTAR[2];
        // az = -12. The rock pass of radius 3.6 comes between two air passes of radius 2.6, so the
        // second air pass clears its middle again.
        b.cyl(0, az, 2.6, FLOOR + 1, 3, (x, y, z) -> AIR, false);
        b.cyl(0, az, 3.6, FLOOR + 8, 0, rock, true);
        b.cyl(0, az, 2.6, FLOOR + 8, 3, (x, y, z) -> AIR, false);
        for (int k = 0; k < 10; k++) {                                      // stone columns
            double a = k * Math.PI / 5;
            // Ten columns sit 36 degrees apart on radius 4, rounded to whole blocks: k = 0 lands
            // at (4, az) and k = 1 at (3, az + 2).
            int x = (int) Math.round(Math.cos(a) * 4.0), z = az + (int) Math.round(Math.sin(a) * 4.0);
            b.foundation(x, z, x, z, 0, rock);
            // k = 0, 3, 6 and 9 give two-block columns and the rest one; even k use MOSSY, odd k
            // COB.
            b.fill(x, 1, z, x, 1 + (k % 3 == 0 ? 1 : 0), z, k % 2 == 0 ? MOSSY : COB);
        }
        b.fill(-2, FLOOR, az - 2, 2, FLOOR, az + 2, QUARTZ);      // dais top
        // A 3x3 SB step on the quartz, so the altar at FLOOR + 2 rests on its centre.
        b.fill(-1, FLOOR + 1, az - 1, 1, FLOOR + 1, az + 1, SB);
        b.set(ALTAR[0], ALTAR[1], ALTAR[2], LairReg.MOON_ALTAR.func_176223_P());

        // --- Entrance tunnel descending from the surface into the cave ---
        for (int i = 0; i <= 19; i++) {
            // Each slice steps one block toward -z and one down: i = 0 is z = 18, y = 1, and i = 7
            // is z = 11, y = -6. y reaches -17 at i = 18, so the last slice built is i = 17 at z =
            // 1, y = -16.
            int z = 18 - i, y = Math.max(FLOOR + 1, 1 - i);
            if (y == FLOOR + 1) break; // the path has reached the cave floor
            // Each slice is a 5-wide, 4-high air slot with a rock floor, a rock ceiling at y + 4
            // and rock walls at x = ±3.
            b.fill(-2, y, z, 2, y + 3, z, AIR);
            b.fill(-3, y - 1, z, 3, y - 1, z, rock);
            b.fill(-3, y + 4, z, 3, y + 4, z, rock);
            b.fill(-3, y, z, -3, y + 3, z, rock);
            b.fill(3, y, z, 3, y + 3, z, rock);
            // Slices that reach here always have y above FLOOR + 1, so each one gets a row of
            // SOUTH-facing stairs on its lowest level.
            if (y > FLOOR + 1) b.fill(-2, y, z, 2, y, z, Build.stairs(STAIRS, EnumFacing.SOUTH, false));
            // Torches go at i = 2, 7, 12 and 17, on the x = -2 side two blocks up.
            if (i % 5 == 2) b.set(-2, y + 2, z, Blocks.field_150478_aa.func_176223_P().func_177226_a(net.minecraft.block.BlockTorch.field_176596_a, EnumFacing.EAST));
        }
        // --- The Howling Stone + ring of pillars ---
        b.cyl(STONE_POS[0], STONE_POS[2], 3.2, FLOOR, FLOOR, (x, y, z) -> SB, false);
        for (int k = 0; k < 8; k++) { // alternating chiseled and mossy pillars
            double a = k * Math.PI / 4;
            // Pillars sit 45 degrees apart on radius 3.6 around (0, -2): k = 0 lands at (4, -2)
            // and k = 1 at (3, 1). Even k rise three blocks, odd k two.
            int x = (int) Math.round(Math.cos(a) * 3.6), z = STONE_POS[2] + (int) Math.round(Math.sin(a) * 3.6);
            b.fill(x, FLOOR + 1, z, x, FLOOR + (k % 2 == 0 ? 3 : 2), z, k % 2 == 0 ? CHIS : MOSSY);
        }
        b.set(STONE_POS[0], STONE_POS[1], STONE_POS[2], LairReg.HOWLING_STONE.func_176223_P());

        // clear the tunnel mouth and decorate it
        b.fill(-2, 1, 19, 2, 4, 23, AIR);
        // Makes a zigzag: x = -2 at y = 1 and 3, x = -3 at y = 2 and 4.
        for (int y = 1; y <= 4; y++) b.set(-3 + (y % 2), y, 19, MOSSY);
        b.set(-4, 1, 20, Blocks.field_150428_aP.func_176223_P()); // jack o'lantern
        b.set(4, 1, 20, BONE);
        b.set(3, 2, 19, WEB);

        // --- Floor torches ---
        for (int[] t : new int[][]{{-12, CZ + 6}, {12, CZ + 6},
                {-6, CZ - 10}, {6, CZ - 10}}) {
            // All four floor torches lie inside the 0.92 floor ellipse; for example (-12, 2) gives
            // 0.64 + 0.21 = 0.85.
            b.set(t[0], FLOOR + 1, t[1], Blocks.field_150478_aa.func_176223_P());
        }
    }

    private static double sq(double v) { return v * v; }
}
