/*
 * Lays out a shrine within a square of half-width R by clearing the area and then issuing fill,
 * cylinder, set and chest calls on a Build, with kind choosing the ground block, the four accent
 * blocks and the seal stone. Later calls overwrite earlier ones, so their order matters, most
 * visibly in the kind 1 pool that the last step patches back under the central platform.
 */
package com.elrenor.lair;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;

/** 圣殿：阵圈广场、门柱与祭坛。封印石在阵圈中央台基 (0,2,0)。 */
final class ShrinePlan {
    private ShrinePlan() {}
    static final int R = 14;
    /**
     * Sits one block above the central 3×3 platform laid at y 1, so the stone rests on that
     * platform.
     */
    static final int[] STONE_POS = {0, 2, 0};
    static final int[] ALTAR = {0, 1, 11};

    /**
     * kind must be a valid index into LairReg.SEAL_STONES; accents accepts any value through its
     * default branch, but the seal stone lookup does not.
     */
    static void build(Build b, int kind) {
        IBlockState A = Blocks.field_150350_a.func_176223_P(), SB = Blocks.field_150417_aV.func_176223_P();
        IBlockState CH = Blocks.field_150417_aV.func_176203_a(3), BARS = Blocks.field_150411_aY.func_176223_P();
        IBlockState SLAB = Blocks.field_150333_U.func_176203_a(5);
        IBlockState[] acc = accents(kind);
        IBlockState A0 = acc[0], A1 = acc[1], LIGHT = acc[2], TOP = acc[3];
        java.util.Random r = b.r;
        b.clear(-R, 1, -R, R, 18, R);
        b.foundation(-R, -R, R, R, -1, (x, y, z) -> SB);                  // 全层基垫
        b.fill(-R, 0, -R, R, 0, R, (x, y, z) ->
            kind <= 1 ? Blocks.field_150354_m.func_176223_P() : kind == 3 ? Blocks.field_150433_aE.func_176223_P() : Blocks.field_150349_c.func_176223_P());
        // 广场：阵圈同心圈 + 16 块台阶
        b.cyl(0, 0, 11.5, 0, 0, (x, y, z) -> SB, false);
        b.cyl(0, 0, 8.5, 1, 1, (x, y, z) -> {
            double a = Math.atan2(z, x); double dd = Math.sqrt(x * x + z * z);
            // atan2 gives an angle in -π..π, so a*2/π counts quarter turns, and dd*0.45 adds one
            // more step about every 2.2 blocks outward; the parity of the floored sum picks A0 or
            // A1, giving a twisting checker. At (1,0) the sum is 0.45, which floors to 0, so A0;
            // at (4,0) it is 1.8, which floors to 1, so A1.
            return (((int) Math.floor(a * 2 / Math.PI + dd * 0.45)) & 1) == 0 ? A0 : A1;
        }, false);
        for (int i = 0; i < 16; i++) {
            double a = i * Math.PI / 8.0;
            // Sixteen slabs at 22.5° steps on radius 9.2, just outside the 8.5 ring: i=0 lands at
            // (9,0), and i=2 at (7,7) because 9.2·cos45° ≈ 6.5 rounds up.
            b.set((int) Math.round(Math.cos(a) * 9.2), 1, (int) Math.round(Math.sin(a) * 9.2), SLAB);
        }
        // 6 根门柱：柱顶置灯，铁栏斜梁向中轴倾斜
        for (int i = 0; i < 6; i++) {
            double a = i * Math.PI / 3.0 + Math.PI / 6.0;
            int gx = (int) Math.round(Math.cos(a) * 10), gz = (int) Math.round(Math.sin(a) * 10);
            b.fill(gx, 1, gz, gx, 7, gz, SB);
            b.set(gx, 1, gz, CH); b.set(gx, 7, gz, CH);
            b.set(gx, 8, gz, LIGHT);
            for (int s = 1; s < 9; s++) {                                 // 斜梁：上端接柱顶，向中心下斜
                double f = s / 9.0;
                // The beam runs from the pillar toward the origin while y drops by about 4. For
                // the pillar at (0,10), s=1 gives (0,7,9) and s=7 gives (0,4,2); s=8 reaches z 1
                // and breaks before entering the platform.
                int sx = (int) Math.round(gx * (1 - f)), sz = (int) Math.round(gz * (1 - f));
                int sy = (int) Math.round(7 - f * 4);
                if (Math.abs(sx) <= 1 && Math.abs(sz) <= 1) break;        // 抵达中央地台
                b.set(sx, sy, sz, BARS);
            }
        }
        // 中央 3×3 地台
        b.fill(-1, 1, -1, 1, 1, 1, TOP);
        // 封印石
        b.set(STONE_POS[0], STONE_POS[1], STONE_POS[2], LairReg.SEAL_STONES[kind].func_176223_P());
        // 祭坛 + 战利品箱
        b.fill(-2, 0, 10, 2, 0, 13, SB);
        b.set(ALTAR[0], ALTAR[1], ALTAR[2], LairReg.BEAST_ALTAR.func_176223_P());
        b.set(-2, 1, 11, LIGHT); b.set(2, 1, 11, LIGHT);
        b.chest(-3, 1, 12, EnumFacing.EAST, "chests/lair_shrine");
        b.chest(3, 1, 12, EnumFacing.WEST, "chests/lair_shrine");
        // 装饰：广场外围随机残柱（避开祭坛区）
        for (int i = 0; i < 10; i++) {
            double a = r.nextDouble() * Math.PI * 2;
            double d = 12.0 + r.nextDouble() * 1.5;
            int x = (int) Math.round(Math.cos(a) * d), z = (int) Math.round(Math.sin(a) * d);
            // A skipped try is not retried, so fewer than 10 stubs can appear.
            if (z > 9 && Math.abs(x) < 4) continue;
            // The top y is 1 plus nextInt(2), so each stub is 1 or 2 blocks tall.
            b.fill(x, 1, z, x, 1 + r.nextInt(2), z, A1);
        }
        if (kind == 1) b.cyl(0, 0, 3.5, 0, 0, (x, y, z) -> Blocks.field_150355_j.func_176223_P(), false);
        // Runs after the pool, so these nine blocks end up as stone rather than water.
        if (kind == 1) b.fill(-1, 0, -1, 1, 0, 1, SB);        // 中央石台：水池中的孤岛
    }

    /** [主色, 副色, 灯火色, 顶砖]。 */
    static IBlockState[] accents(int k) {
        // Returns a new four-element array each call; kinds 0 to 3 have their own sets, and every
        // other value falls to the default set.
        switch (k) {
            case 0:
                return new IBlockState[]{Blocks.field_189879_dh.func_176223_P(),
                    Blocks.field_189877_df.func_176223_P(), Blocks.field_150426_aN.func_176223_P(),
                    Blocks.field_150385_bj.func_176223_P()};
            case 1:
                return new IBlockState[]{Blocks.field_180397_cI.func_176223_P(),
                    Blocks.field_180397_cI.func_176203_a(2), Blocks.field_180398_cJ.func_176223_P(),
                    Blocks.field_180397_cI.func_176203_a(1)};
            case 2:
                return new IBlockState[]{Blocks.field_150371_ca.func_176223_P(),
                    Blocks.field_150340_R.func_176223_P(), Blocks.field_150426_aN.func_176223_P(),
                    Blocks.field_150371_ca.func_176203_a(1)};
            case 3:
                return new IBlockState[]{Blocks.field_150403_cj.func_176223_P(),
                    Blocks.field_150433_aE.func_176223_P(), Blocks.field_180398_cJ.func_176223_P(),
                    Blocks.field_150403_cj.func_176223_P()};
            default:
                return new IBlockState[]{Blocks.field_150343_Z.func_176223_P(),
                    Blocks.field_192443_dR.func_176203_a(10), Blocks.field_185764_cQ.func_176223_P(),
                    Blocks.field_192443_dR.func_176203_a(15)};
        }
    }
}
