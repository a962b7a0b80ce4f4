/*
 * Places small walled outposts in four dimensions, at most one per 20×20-chunk region of each
 * dimension. generate maps the dimension to a theme and derives a region-seeded random that picks
 * one candidate chunk and applies a 60% chance. It then asks ground for a base position and hands
 * it to build. build draws every block from the theme's palette and places an armed altar bound to
 * the matching weakened guardian. It also seeds a loot chest from the same region random, so a
 * given world seed always yields the same outposts and the same chest rolls.
 */
package com.elrenor.citadel;

import com.elrenor.MTConfig;
import com.elrenor.dim.Dims;

import java.util.Random;

import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockColored;
import net.minecraft.block.BlockEndRod;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

/** Scatters small fortified altar outposts — a single guardian-tier foe and an altar. */
public class OutpostGen implements IWorldGenerator
{
    /**
     * Region edge length in chunks; outposts are chosen per REGION×REGION block of chunks, not per
     * chunk.
     */
    static final int REGION = 20;

    /**
     * Maps a dimension id to a palette theme: the Nether gives 0 and the three mod dimensions give
     * 1 to 3. Any other dimension gives -1, which generate treats as having no outposts.
     */
    static int theme(int dim)
    {
        if (dim == -1) return 0;
        if (dim == Dims.FROZEN_ID) return 1;
        if (dim == Dims.ECLIPSE_ID) return 2;
        if (dim == Dims.STARFALL_ID) return 3;
        return -1;
    }

    @Override
    public void generate(Random r, int cx, int cz, World w, IChunkGenerator g, IChunkProvider p)
    {
        if (!MTConfig.citadel.outposts) return;
        int th = theme(w.field_73011_w.getDimension());
        if (th < 0) return;
        // floorDiv keeps negative chunks in the right region: chunk -5 gives region -1, where
        // plain division would give 0, and its offset inside that region is -5 + 20 = 15.
        int rx = Math.floorDiv(cx, REGION), rz = Math.floorDiv(cz, REGION);
        // The seed depends only on world seed, region and theme, never on the chunk. Every chunk
        // of a region therefore draws the same target offsets, and only one chunk matches them.
        Random reg = new Random(w.func_72905_C() + rx * 341873128712L + rz * 132897987541L + 4441L * (th + 1));
        // Targets fall in 2 to 17 out of the 0 to 19 offsets, keeping the chosen chunk two chunks
        // in from each region edge. The short-circuit skips the second draw only for chunks that
        // are already rejected, so the matching chunk always sees both draws.
        if (cx - rx * REGION != 2 + reg.nextInt(16) || cz - rz * REGION != 2 + reg.nextInt(16)) return;
        // Only the matching chunk reaches this draw, so about 40% of regions get no outpost at
        // all.
        if (reg.nextFloat() > 0.6f) return;
        // The centre is the first block past the chunk's +x/+z corner, so the roughly
        // 15-block-wide footprint spreads into neighbouring chunks.
        BlockPos c = ground(w, cx * 16 + 16, cz * 16 + 16, th);
        if (c != null) build(w, c, th, reg);
    }

    static BlockPos ground(World w, int x, int z, int th)
    {
        // Theme 0 scans down from y 100 to 35 for an opaque block with air 1, 4 and 8 blocks above
        // it, and returns the position just over that block. With no such spot it falls back to y
        // 40, so this branch never returns null.
        if (th == 0)
        {
            for (int y = 100; y > 34; y--)
            {
                BlockPos p = new BlockPos(x, y, z);
                if (w.func_180495_p(p).func_185914_p() && w.func_175623_d(p.func_177984_a())
                        && w.func_175623_d(p.func_177981_b(4)) && w.func_175623_d(p.func_177981_b(8))) return p.func_177984_a();
            }
            return new BlockPos(x, 40, z);
        }
        // Other themes use the top solid-or-liquid lookup; a result below y 8 returns null, and
        // generate then builds nothing.
        BlockPos p = w.func_175672_r(new BlockPos(x, 0, z));
        return p.func_177956_o() < 8 ? null : p;
    }

    /** [0] floor [1] walls [2] accent [3] crown [4] window [5] trim — per theme. */
    static IBlockState[] palette(int th)
    {
        // Every theme returns six states in the slot order documented above; the default branch
        // covers theme 3 and any other value.
        switch (th)
        {
            case 0: return new IBlockState[] { Blocks.field_150385_bj.func_176223_P(), Blocks.field_189879_dh.func_176223_P(),
                    Blocks.field_189877_df.func_176223_P(), Blocks.field_150426_aN.func_176223_P(),
                    glass(EnumDyeColor.ORANGE), Blocks.field_150385_bj.func_176223_P() };
            case 1: return new IBlockState[] { Blocks.field_150403_cj.func_176223_P(), Blocks.field_150371_ca.func_176223_P(),
                    Blocks.field_150432_aD.func_176223_P(), Blocks.field_180398_cJ.func_176223_P(),
                    glass(EnumDyeColor.LIGHT_BLUE), Blocks.field_150433_aE.func_176223_P() };
            case 2: return new IBlockState[] { Blocks.field_150341_Y.func_176223_P(), concrete(EnumDyeColor.GREEN),
                    concrete(EnumDyeColor.LIME), Blocks.field_150426_aN.func_176223_P(),
                    glass(EnumDyeColor.LIME), concrete(EnumDyeColor.GREEN) };
            default: return new IBlockState[] { Blocks.field_150343_Z.func_176223_P(), Blocks.field_185767_cT.func_176223_P(),
                    concrete(EnumDyeColor.PURPLE), Blocks.field_185764_cQ.func_176223_P()
                    .func_177226_a(BlockEndRod.field_176387_N, EnumFacing.UP),
                    glass(EnumDyeColor.PURPLE), concrete(EnumDyeColor.BLACK) };
        }
    }

    /**
     * Sets the colour property on the stained glass default state to pick the dyed variant;
     * concrete below does the same for its block.
     */
    private static IBlockState glass(EnumDyeColor c)
    {
        return Blocks.field_150399_cn.func_176223_P().func_177226_a(BlockColored.field_176581_a, c);
    }

    private static IBlockState concrete(EnumDyeColor c)
    {
        return Blocks.field_192443_dR.func_176223_P().func_177226_a(BlockColored.field_176581_a, c);
    }

    /**
     * Writes only into loaded positions, so parts of the footprint in unloaded chunks are skipped
     * rather than loaded. Flag 2 sends the change to clients without notifying neighbouring
     * blocks.
     */
    static void set(World w, BlockPos p, IBlockState s) { if (w.func_175667_e(p)) w.func_180501_a(p, s, 2); }

    /** Stamp an outpost centered at {@code c}. */
    public static void build(World w, BlockPos c, int th, Random r)
    {
        IBlockState[] P = palette(th);
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        for (int x = -7; x <= 7; x++) for (int z = -7; z <= 7; z++)
        {
            // d is the horizontal distance from the centre. Columns beyond 7.3 fall outside the
            // disc, so a corner like (7,7) at 9.9 is skipped while (7,1) at 7.07 is kept.
            double d = Math.sqrt(x * x + z * z);
            if (d > 7.3) continue;
            for (int y = -1; y >= -12; y--) // solid pad down to the ground
            {
                BlockPos p = c.func_177982_a(x, y, z);
                IBlockState s = w.func_180495_p(p);
                // Below the floor layer, the first opaque block ends the column, so the pad only
                // fills gaps down to the ground and reaches at most 11 blocks under the floor.
                if (s.func_185914_p() && y < -1) break;
                // Below the floor, only the rim (d over 6.5) and a grid of columns where x and z
                // are both multiples of 4 are filled. This gives supports rather than a solid
                // block.
                if (y == -1 || d > 6.5 || (Math.abs(x) % 4 == 0 && Math.abs(z) % 4 == 0))
                    set(w, p, y == -1 ? P[0] : P[1]);
            }
            set(w, c.func_177982_a(x, -1, z), d < 2.2 ? P[2] : ((x + z) & 1) == 0 ? P[0] : P[5]);
            for (int y = 0; y <= 9; y++) set(w, c.func_177982_a(x, y, z), air); // air out the interior
            if (d > 6.2) // walls with a 3-tall doorway, crenellations on top
            {
                // Only ring columns reach here, so this marks three-wide openings on the four
                // cardinal sides, where |x| or |z| is at most 1.
                boolean door = Math.abs(x) <= 1 || Math.abs(z) <= 1;
                for (int y = 0; y <= 3; y++)
                {
                    // Doorway columns skip y 0 to 2, leaving a 3-tall opening under a wall-block
                    // lintel at y 3. Other ring columns get an accent band at y 2.
                    if (door && y < 3) continue;
                    set(w, c.func_177982_a(x, y, z), y == 2 ? P[2] : P[1]);
                }
                if (((x + z) & 1) == 0 && !door) set(w, c.func_177982_a(x, 4, z), P[1]);
            }
        }
        for (int sx = -1; sx <= 1; sx += 2) for (int sz = -1; sz <= 1; sz += 2) // four corner posts
        {
            BlockPos t = c.func_177982_a(sx * 5, 0, sz * 5);
            for (int y = 0; y <= 7; y++) for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
            {
                // Each post is a hollow 3×3 shell with a solid trim cap at y 7. At y 5 the middle
                // block of each side, where x or z is 0 (for example (0,5,1)), becomes a window,
                // while the shell corners stay wall blocks.
                boolean edge = Math.abs(x) == 1 || Math.abs(z) == 1;
                if (edge || y >= 7) set(w, t.func_177982_a(x, y, z), y == 5 && (x == 0 || z == 0) ? P[4] : y == 7 ? P[5] : P[1]);
            }
            set(w, t.func_177981_b(8), P[3]);
        }
        set(w, c.func_177982_a(0, -1, 0), CitadelReg.RUNE.func_176223_P());
        set(w, c, CitadelReg.ALTAR.func_176223_P());
        // Reads back the tile entity made by the altar block. Theme 0 gives boss 5, the outpost
        // Forger, up to theme 3, which gives the outpost Echo. markDirty flags the chunk so these
        // settings are saved.
        TileEntity te = w.func_175625_s(c);
        if (te instanceof TileCitadelAltar)
        {
            // boss mapping: 0..3 tier bosses, 5..8 weakened outpost foes
            ((TileCitadelAltar) te).boss = 5 + th;
            ((TileCitadelAltar) te).armed = true;
            te.func_70296_d();
        }
        // Indices 0 to 3 give the four horizontal facings, so each pillar stands three blocks out
        // from the altar on one side.
        for (int k = 0; k < 4; k++)
        {
            EnumFacing f = EnumFacing.func_176731_b(k);
            BlockPos b = c.func_177967_a(f, 3);
            set(w, b, P[1]); set(w, b.func_177984_a(), P[2]); set(w, b.func_177981_b(2), P[3]); // pillars around the altar
        }
        BlockPos ch = c.func_177982_a(0, 0, -5); // loot chest facing the altar
        set(w, ch, Blocks.field_150486_ae.func_176223_P().func_177226_a(BlockChest.field_176459_a, EnumFacing.SOUTH));
        // The loot table is applied only if the placed block produced a chest tile entity. When
        // called from generate, the seed comes from the region random, so the contents follow from
        // the world seed.
        TileEntity t = w.func_175625_s(ch);
        if (t instanceof TileEntityChest)
            ((TileEntityChest) t).func_189404_a(
                    new ResourceLocation("elrenor", "chests/citadel_outpost"), r.nextLong());
    }
}
