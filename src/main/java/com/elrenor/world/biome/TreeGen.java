/*
 * Grows one tree of the chosen Shape at a position. The entry method accepts the block below only
 * if its material is one of those accepted by ground, or rock-like for DEAD trees. It then rolls a
 * height between minH and maxH, checks a clear column above, and draws the trunk and crown for the
 * shape. Every block goes through setLog or setLeaf, which only overwrite cells passing their
 * material checks, so existing solid blocks are kept rather than cut by the tree. Most crowns are
 * built from blob, whose random holes thin out toward the rim.
 */
package com.elrenor.world.biome;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;

/** Procedural tree shapes. */
public class TreeGen extends WorldGenAbstractTree {

    /**
     * Selects which branch of the switch in the generation method draws the tree; default places
     * nothing beyond the ground fix-up.
     */
    public enum Shape { ROUND, TALL, TWISTED, DEAD, BLOSSOM, ACACIA, MUSHROOM, WILLOW,
        PINE, GIANT, BUSH, SPIRAL }

    private final Shape shape;
    private final IBlockState log, leaves, extra; // extra: optional accent block, may be null
    /**
     * Inclusive trunk height range; maxH must not be below minH, or the nextInt call in generation
     * throws.
     */
    private final int minH, maxH;

    public TreeGen(Shape shape, IBlockState log, IBlockState leaves, IBlockState extra,
                   int minH, int maxH) {
        super(false);
        this.shape = shape;
        this.log = log;
        this.leaves = leaves;
        this.extra = extra;
        this.minH = minH;
        this.maxH = maxH;
    }

    /**
     * True only for the four materials listed; the entry method uses it on the block under the
     * trunk.
     */
    private boolean ground(World w, BlockPos p) {
        Material m = w.func_180495_p(p).func_185904_a();
        return m == Material.field_151577_b || m == Material.field_151578_c || m == Material.field_151595_p || m == Material.field_151596_z;
    }

    /**
     * Positions failing the world's first check are skipped, so generation never writes there.
     * Otherwise the log goes only over a block whose own check passes or whose material is one of
     * two listed ones.
     */
    private void setLog(World w, BlockPos p) {
        if (!w.func_175667_e(p)) return;
        if (w.func_180495_p(p).func_177230_c().func_176200_f(w, p)
                || w.func_180495_p(p).func_185904_a() == Material.field_151584_j
                || w.func_180495_p(p).func_185904_a() == Material.field_151585_k)
            func_175903_a(w, p, log);
    }

    /**
     * Leaves take a cell only when it is empty or holds one of two materials, so logs already
     * placed are never replaced by leaves.
     */
    private void setLeaf(World w, BlockPos p, IBlockState s) {
        if (!w.func_175667_e(p)) return;
        if (w.func_175623_d(p) || w.func_180495_p(p).func_185904_a() == Material.field_151585_k
                || w.func_180495_p(p).func_185904_a() == Material.field_151582_l)
            func_175903_a(w, p, s);
    }

    /** Roughly ellipsoid leaf blob centred at c; holes grow more likely towards the edge. */
    private void blob(World w, BlockPos c, double rx, double ry, double rz, Random r, float holes) {
        // Bounds reach one block past each radius. For example, rx 2.8 gives x from -3 to 3.
        for (int x = (int) -rx - 1; x <= rx + 1; x++)
            for (int y = (int) -ry - 1; y <= ry + 1; y++)
                for (int z = (int) -rz - 1; z <= rz + 1; z++) {
                    // Normalised ellipsoid distance: 0 at the centre and 1 on the surface.
                    double d = (x * x) / (rx * rx) + (y * y) / (ry * ry) + (z * z) / (rz * rz);
                    // A cell survives when nextFloat exceeds holes times d. With holes 0.35, a
                    // cell at d 0.5 is kept about 82.5% of the time and one on the surface about
                    // 65%.
                    if (d <= 1.0 && r.nextFloat() > holes * d)
                        setLeaf(w, c.func_177982_a(x, y, z), leaves);
                }
    }

    /**
     * Returns false without placing anything when the ground, height bounds or headroom check
     * fails. Only the single column above pos is checked, so wide crowns rely on setLeaf skipping
     * occupied cells.
     */
    @Override
    public boolean func_180709_b(World w, Random r, BlockPos pos) {
        // DEAD trees may also stand on one extra material besides the ground materials.
        boolean rockOk = shape == Shape.DEAD
                && w.func_180495_p(pos.func_177977_b()).func_185904_a() == Material.field_151576_e;
        if ((!ground(w, pos.func_177977_b()) && !rockOk) || pos.func_177956_o() < 2 || pos.func_177956_o() > 230) return false;
        // With minH 4 and maxH 7, nextInt(4) yields 0 to 3, so h is 4 to 7.
        int h = minH + r.nextInt(maxH - minH + 1);
        // headroom check
        for (int y = 1; y < h + 3; y++)
            if (!w.func_175623_d(pos.func_177981_b(y))
                    && w.func_180495_p(pos.func_177981_b(y)).func_185904_a() != Material.field_151584_j)
                return false;

        switch (shape) {
            case ROUND:
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                blob(w, pos.func_177981_b(h), 2.8, 2.2, 2.8, r, 0.35f);
                break;

            case TALL:   // tapers upward, layered clouds
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                for (int y = 3; y <= h + 1; y++) {
                    // Radius shrinks toward the top and every odd layer is narrowed. For h 6 at y
                    // 3, (7 - 3) × 0.45 = 1.8, times 0.7 gives 1.26, and the blob radius becomes
                    // 1.66.
                    double rad = Math.max(0.6, (h + 1 - y) * 0.45) * (y % 2 == 0 ? 1.0 : 0.7);
                    blob(w, pos.func_177981_b(y), rad + 0.4, 0.6, rad + 0.4, r, 0.1f);
                }
                break;

            case TWISTED: { // crooked trunk, scattered small canopy pockets
                BlockPos p = pos;
                // Each of dx and dz is -1, 0 or 1. When both are 0, a shift writes the same cell
                // again and the trunk stays straight.
                int dx = r.nextInt(3) - 1, dz = r.nextInt(3) - 1;
                for (int y = 0; y < h; y++) {
                    setLog(w, p);
                    // Shifts start only above the third log, keeping the base upright.
                    if (y > 2 && r.nextInt(3) == 0) { p = p.func_177982_a(dx, 0, dz); setLog(w, p); }
                    p = p.func_177984_a();
                }
                // p now sits one above the last log. Pockets are scattered up to two blocks
                // sideways and up to two blocks down from there.
                for (int k = 0; k < 3; k++)
                    blob(w, p.func_177982_a(r.nextInt(5) - 2, -r.nextInt(3), r.nextInt(5) - 2), 1.8, 1.3, 1.8, r, 0.5f);
                break;
            }

            case DEAD:   // bare branches, optional sparse accents
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                for (int k = 0; k < 3; k++) {
                    int bx = r.nextInt(3) - 1, bz = r.nextInt(3) - 1;
                    // Each branch starts one to three blocks below the top log.
                    BlockPos b = pos.func_177981_b(h - 1 - r.nextInt(3));
                    // Integer division lifts the second segment by one. i 1 gives (bx, 0, bz) and
                    // i 2 gives (2bx, 1, 2bz).
                    for (int i = 1; i <= 2; i++) setLog(w, b.func_177982_a(bx * i, i / 2, bz * i));
                }
                if (extra != null) for (int y = 1; y < h; y++)
                    if (r.nextInt(3) == 0) setLeaf(w, pos.func_177981_b(y).func_177974_f(), extra); // on the trunk's east side
                break;

            case BLOSSOM: { // short wide dome
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                BlockPos top = pos.func_177981_b(h);
                blob(w, top, 3.6, 1.6, 3.6, r, 0.3f);
                blob(w, top.func_177981_b(1), 2.2, 1.2, 2.2, r, 0.2f);
                // branch stubs in the four directions
                for (int k = 0; k < 4; k++) {
                    // k 0 to 3 maps to (1,0), (-1,0), (0,1) and (0,-1).
                    int bx = k < 2 ? (k == 0 ? 1 : -1) : 0, bz = k >= 2 ? (k == 2 ? 1 : -1) : 0;
                    setLog(w, top.func_177979_c(1).func_177982_a(bx, 0, bz));
                    setLog(w, top.func_177982_a(bx * 2, 0, bz * 2));
                }
                break;
            }

            case ACACIA: { // trunk shifts sideways once, flat wide top
                BlockPos p = pos;
                int dx = r.nextBoolean() ? 1 : -1;
                for (int y = 0; y < h; y++) {
                    setLog(w, p);
                    // The trunk shifts once, after the log at y = h/2. For h 5, logs 0 to 2 stand
                    // at the start column and logs 3 to 4 are offset by dx.
                    if (y == h / 2) p = p.func_177982_a(dx, 0, 0);
                    p = p.func_177984_a();
                }
                // p ends h above pos, offset by dx; the second canopy is pushed to the opposite
                // side.
                blob(w, p, 3.5, 0.8, 3.5, r, 0.15f);
                blob(w, p.func_177982_a(-dx * 3, -1, 1), 2.0, 0.6, 2.0, r, 0.2f); // second, lower canopy
                break;
            }

            case MUSHROOM: { // stem with a dome cap
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                BlockPos top = pos.func_177981_b(h);
                // Cap radius is 3 or 4.
                int rad = 3 + r.nextInt(2);
                for (int x = -rad; x <= rad; x++)
                    for (int z = -rad; z <= rad; z++) {
                        double d = Math.sqrt(x * x + z * z);
                        if (d <= rad + 0.3) {
                            // Cells near the rim drop one block to curve the cap down. With rad 3,
                            // (3,0) has d 3 > 2 and sits at -1.
                            int yy = d > rad - 1 ? -1 : 0;
                            IBlockState s = (extra != null && r.nextInt(5) == 0) ? extra : leaves;
                            setLeaf(w, top.func_177982_a(x, yy, z), s);
                            // Only the inner disc gets a second layer above. With rad 3, (1,1) at
                            // d ≈ 1.41 < 1.5 qualifies.
                            if (d < rad - 1.5) setLeaf(w, top.func_177982_a(x, 1, z), s);
                        }
                    }
                break;
            }

            case PINE: { // conifer — layered cones of leaves on a spire trunk
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                // For h 8 there are 3 layers at y 7, 5 and 3 with radii 0.8, 1.35 and 1.9,
                // widening downward. h below 4 gives no layers.
                int layers = (h - 2) / 2;
                for (int k = 0; k < layers; k++) {
                    int y = h - 1 - k * 2;
                    double rad = 0.8 + k * 0.55;
                    blob(w, pos.func_177981_b(y), rad, 0.5, rad, r, 0.05f);
                    blob(w, pos.func_177981_b(y - 1), rad * 0.6, 0.5, rad * 0.6, r, 0.2f);
                }
                setLeaf(w, pos.func_177981_b(h), leaves); // spire tip
                setLeaf(w, pos.func_177981_b(h + 1), leaves);
                break;
            }

            case GIANT:   // 2×2 trunk, huge canopy
            {
                for (int y = 0; y < h; y++) {
                    setLog(w, pos.func_177981_b(y));
                    setLog(w, pos.func_177981_b(y).func_177974_f());
                    setLog(w, pos.func_177981_b(y).func_177968_d());
                    setLog(w, pos.func_177981_b(y).func_177968_d().func_177974_f());
                }
                // buttress roots
                for (int k = 0; k < 4; k++) {
                    // Roots sit just outside the 0..1 square on x and z: at x -1 or 2, or at z -1
                    // or 2.
                    int bx = k == 0 ? -1 : k == 1 ? 2 : 0, bz = k == 2 ? -1 : k == 3 ? 2 : 0;
                    // The coordinate not fixed above is randomised to 0 or 1, so the root lines up
                    // with one of the two trunk columns.
                    if (k < 2) bz = r.nextInt(2); else bx = r.nextInt(2);
                    setLog(w, pos.func_177982_a(bx, 0, bz));
                    if (r.nextBoolean()) setLog(w, pos.func_177982_a(bx, 1, bz));
                }
                BlockPos top = pos.func_177981_b(h).func_177982_a(1, 0, 1);
                blob(w, top, 5.2, 3.0, 5.2, r, 0.3f);
                // a few big limbs
                for (int k = 0; k < 4; k++) {
                    // Limbs point ±3 along x or z; the +1 on positive sides starts them past the
                    // second trunk column.
                    int bx = k < 2 ? (k == 0 ? 3 : -3) : 0, bz = k >= 2 ? (k == 2 ? 3 : -3) : 0;
                    BlockPos b = pos.func_177981_b(h - 3 - r.nextInt(3));
                    for (int i = 1; i <= 3; i++)
                        setLog(w, b.func_177982_a(bx * i / 3 + (bx > 0 ? 1 : 0), i / 2, bz * i / 3 + (bz > 0 ? 1 : 0)));
                    blob(w, b.func_177982_a(bx + (bx > 0 ? 1 : 0), 2, bz + (bz > 0 ? 1 : 0)), 2.2, 1.6, 2.2, r, 0.3f);
                }
                // hanging strands of the extra block under the canopy
                if (extra != null)
                    for (int k = 0; k < 10; k++) {
                    // Offsets run from -3 to 5 relative to top.
                    int x = r.nextInt(9) - 3, z = r.nextInt(9) - 3;
                    // The bound is redrawn on each pass, so a strand always has at least 2 blocks
                    // and never more than 5.
                    for (int y = 0; y < 2 + r.nextInt(4); y++)
                        setLeaf(w, top.func_177982_a(x, -2 - y, z), extra);
                }
                break;
            }

            case BUSH:   // single log, no tall trunk
                setLog(w, pos);
                // crown
                blob(w, pos.func_177984_a(), 1.8, 1.2, 1.8, r, 0.25f);
                break;

            case SPIRAL: { // corkscrewing trunk + small side blobs
                BlockPos p = pos;
                // Offsets applied in turn, cycling through four sideways steps.
                int[][] dir = {{1,0},{0,1},{-1,0},{0,-1}};
                for (int y = 0; y < h; y++) {
                    setLog(w, p);
                    // Steps happen at y 3, 6, 9 and so on. y 3 uses index 1, y 6 index 2, y 9
                    // index 3, and y 12 wraps to index 0.
                    if (y > 1 && y % 3 == 0) {
                        int[] d = dir[(y / 3) % 4];
                        p = p.func_177982_a(d[0], 0, d[1]); setLog(w, p);
                        blob(w, p.func_177982_a(d[0], 0, d[1]), 1.3, 0.9, 1.3, r, 0.3f);
                    }
                    p = p.func_177984_a();
                }
                blob(w, p, 2.4, 1.8, 2.4, r, 0.25f);
                break;
            }

            case WILLOW: { // wide drooping canopy with hanging leaf strands
                for (int y = 0; y < h; y++) setLog(w, pos.func_177981_b(y));
                BlockPos top = pos.func_177981_b(h);
                blob(w, top, 3.2, 1.8, 3.2, r, 0.25f);
                for (int k = 0; k < 14; k++) {
                    int x = r.nextInt(7) - 3, z = r.nextInt(7) - 3;
                    // Keeps only outer columns. (2,1) gives 5 and is skipped, while (2,2) gives 8
                    // and is used.
                    if (x * x + z * z >= 6)
                        for (int y = 0; y < 2 + r.nextInt(3); y++)
                            setLeaf(w, top.func_177982_a(x, -1 - y, z), leaves); // hanging strand
                }
                break;
            }

            default:
                break;
        }
        // If the block under the trunk has the first material accepted by ground, it is replaced
        // with the default state of a fixed block.
        if (w.func_180495_p(pos.func_177977_b()).func_185904_a() == Material.field_151577_b)
            func_175903_a(w, pos.func_177977_b(), Blocks.field_150346_d.func_176223_P());
        // Reports success even when setLog or setLeaf skipped cells.
        return true;
    }
}
