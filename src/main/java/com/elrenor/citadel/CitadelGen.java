/*
 * Places citadels in the End. Every region of the configured size gets one candidate origin,
 * derived from the world seed alone, and regions within minDistance of the centre have none. For
 * each new chunk, generate finds the nearest origin, fetches or builds that citadel's plan, copies
 * the chunk's block ids into the world, and then places pedestals, altars and chests with their
 * tiles bound to the origin. A CitadelData entry is created with the first chunk built. The two
 * most recently used plans are cached, and the id-to-state table is built once on first use.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;
import com.elrenor.MTConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.BlockCarpet;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockColored;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.BlockPrismarine;
import net.minecraft.block.BlockQuartz;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.BlockStairs;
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

/**
 * Where the citadels stand and how they are built. One citadel per region of
 * {@code MTConfig.citadel.region} blocks in the End, at least {@code minDistance} from its centre;
 * each new chunk a citadel's plan reaches gets that chunk's blocks and special blocks placed.
 */
public class CitadelGen implements IWorldGenerator {

    /** The last plans built, by origin (a plan is costly and is reused for every chunk it covers). */
    private static final Map<Long, CitadelPlan> PLANS = new LinkedHashMap<Long, CitadelPlan>(4, 0.75F, true) {
        // With access order turned on, removing the eldest entry past two makes this a cache of
        // the two most recently used plans.
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, CitadelPlan> e) { return size() > 2; }
    };
    /**
     * Filled lazily by states() and then reused.
     */
    private static IBlockState[] STATES;

    /** The origin of the region's citadel, or null when the region is too close to the centre. */
    static BlockPos origin(long seed, int rx, int rz) {
        // The margin m keeps the whole plan, plus 16 blocks, inside its region. The region must be
        // larger than 2m or nextInt gets a non-positive bound.
        int region = MTConfig.citadel.region, m = CitadelPlan.EXTENT + 16;
        // The seed mixes the world seed with the region coordinates, so a given region always
        // gives the same origin and nothing needs to be stored.
        Random r = new Random(seed + rx * 341873128712L + rz * 132897987541L + 0x5C17ADE1L);
        // For example, with region 1000 and m 100, rx = 2 gives x = 2000 + 100 + nextInt(800), a
        // value from 2100 to 2899.
        int x = rx * region + m + r.nextInt(region - 2 * m);
        int z = rz * region + m + r.nextInt(region - 2 * m);
        double min = MTConfig.citadel.minDistance;
        // The distance check uses squared doubles, so large coordinates cannot overflow an int.
        return (double) x * x + (double) z * z < min * min ? null : new BlockPos(x, CitadelPlan.FLOOR_Y, z);
    }

    /** The citadel origin nearest to (x, z), searching outward ring by ring of regions. */
    public static BlockPos nearest(long seed, int x, int z) {
        int region = MTConfig.citadel.region;
        // floorDiv puts negative coordinates in the right region: x = -1 with region 1000 gives rx
        // = -1, not 0.
        int rx = Math.floorDiv(x, region), rz = Math.floorDiv(z, region);
        // Enough rings to cross the empty centre, where origin returns null, plus two more.
        int reach = MTConfig.citadel.minDistance / region + 2;
        BlockPos best = null;
        double bd = 0;
        for (int k = 0; k <= reach; k++) {
            for (int i = -k; i <= k; i++)
                for (int j = -k; j <= k; j++) {
                    // Only cells on the edge of square ring k are visited, because the inner rings
                    // were already checked.
                    if (Math.max(Math.abs(i), Math.abs(j)) != k) continue;
                    BlockPos c = origin(seed, rx + i, rz + j);
                    if (c == null) continue;
                    double dx = c.func_177958_n() - x, dz = c.func_177952_p() - z, d = dx * dx + dz * dz;
                    if (best == null || d < bd) { best = c; bd = d; }
                }
            // Any cell in ring k+1 or beyond lies at least k regions away on one axis, so once the
            // best is within k*region the search stops. If no ring up to reach holds a citadel,
            // the result is null.
            if (best != null && Math.sqrt(bd) <= (double) k * region) break; // farther rings can't be closer
        }
        return best;
    }

    /**
     * Synchronized because the cache is shared static state. A plan is keyed by the packed origin
     * and seeded with the world seed XOR that key.
     */
    static synchronized CitadelPlan plan(BlockPos o, long seed) {
        CitadelPlan p = PLANS.get(o.func_177986_g());
        if (p == null) PLANS.put(o.func_177986_g(), p = new CitadelPlan(o.func_177958_n(), o.func_177956_o(), o.func_177952_p(), seed ^ o.func_177986_g()));
        return p;
    }

    @Override
    public void generate(Random random, int cx, int cz, World w, IChunkGenerator gen, IChunkProvider prov) {
        // Runs only when citadels are enabled and only in dimension 1, the End.
        if (!MTConfig.citadel.citadels || w.field_73011_w.getDimension() != 1) return;
        BlockPos o = nearest(w.func_72905_C(), cx * 16 + 8, cz * 16 + 8);
        // Chunks whose centre lies more than EXTENT + 8 from the origin on either axis are skipped
        // before the plan is built.
        if (o == null || Math.abs(cx * 16 + 8 - o.func_177958_n()) > CitadelPlan.EXTENT + 8
                || Math.abs(cz * 16 + 8 - o.func_177952_p()) > CitadelPlan.EXTENT + 8) return;
        CitadelPlan plan = plan(o, w.func_72905_C());
        long k = CitadelPlan.key(cx, cz);
        // A plan keeps a byte array only for the chunks it touches, so a null means there is
        // nothing to build here.
        byte[] c = plan.chunks.get(k);
        if (c == null) return;
        CitadelData d = CitadelData.get(w);
        // The first chunk built for a citadel records its sealed state and logs its position.
        if (!d.has(o)) {
            d.state(o);
            ElreNor.LOG.info("Overload: cidadela em {} {} {}", o.func_177958_n(), o.func_177956_o(), o.func_177952_p());
        }
        IBlockState[] states = states();
        // Index layout: x = i & 15, z = (i >> 4) & 15, y = i >> 8. For example, i = 4660 gives x
        // 4, z 3, y 18.
        for (int i = 0; i < c.length; i++) {
            // Id 0 leaves the existing block in place. Air has its own id to clear blocks. Flag 2
            // sends the change to clients without neighbour updates.
            IBlockState s = c[i] == 0 ? null : states[c[i]];
            if (s != null) w.func_180501_a(new BlockPos(cx * 16 + (i & 15), i >> 8, cz * 16 + ((i >> 4) & 15)), s, 2);
        }
        // Marks are placed after the chunk's blocks so their tiles are not overwritten.
        List<CitadelPlan.Mark> marks = plan.marks.get(k);
        if (marks != null) for (CitadelPlan.Mark m : marks) special(w, o, m);
    }

    /** Pedestals, altars and chests, with their tile entities bound to the citadel. */
    private static void special(World w, BlockPos o, CitadelPlan.Mark m) {
        // Mark coordinates are absolute world positions, not offsets from the origin.
        BlockPos p = new BlockPos(m.x, m.y, m.z);
        switch (m.kind) {
            case CitadelPlan.PEDESTAL: {
                w.func_180501_a(p, CitadelReg.PEDESTAL.func_176223_P(), 2);
                TileEntity te = w.func_175625_s(p);
                if (te instanceof TileRelicPedestal) {
                    ((TileRelicPedestal) te).kind = m.data;
                    ((TileRelicPedestal) te).origin = o.func_177986_g();
                    te.func_70296_d();
                }
                break;
            }
            case CitadelPlan.ALTAR: {
                w.func_180501_a(p, CitadelReg.ALTAR.func_176223_P(), 2);
                TileEntity te = w.func_175625_s(p);
                if (te instanceof TileCitadelAltar) {
                    // hall altars (0..3) wake their guardian when a player nears; Ghanork's (4) waits for the sigils
                    ((TileCitadelAltar) te).boss = m.data;
                    ((TileCitadelAltar) te).origin = o.func_177986_g();
                    ((TileCitadelAltar) te).armed = m.data != 4;
                    te.func_70296_d();
                }
                break;
            }
            case CitadelPlan.CHEST: {
                // The chest's facing is read as an index into EnumFacing.values().
                w.func_180501_a(p, Blocks.field_150486_ae.func_176223_P().func_177226_a(BlockChest.field_176459_a,
                        EnumFacing.values()[m.facing]), 2);
                TileEntity te = w.func_175625_s(p);
                if (te instanceof TileEntityChest)
                    ((TileEntityChest) te).func_189404_a(new ResourceLocation("elrenor",
                            m.data == 1 ? "chests/citadel_treasure" : "chests/citadel_hall"), w.field_73012_v.nextLong());
                break;
            }
            // Kinds with no special handling place nothing.
            default:
                break;
        }
    }

    /** Block state per plan id; marks (pedestal, altar, chest) are placed by {@link #special}. */
    private static IBlockState[] states() {
        if (STATES != null) return STATES;
        // Indexed directly by plan id, so the array needs MAX_ID entries. Ids with no state stay
        // null and are skipped when building.
        IBlockState[] s = new IBlockState[CitadelPlan.MAX_ID];
        s[CitadelPlan.AIR] = Blocks.field_150350_a.func_176223_P();
        s[CitadelPlan.END_STONE] = Blocks.field_150377_bs.func_176223_P();
        s[CitadelPlan.END_BRICKS] = Blocks.field_185772_cY.func_176223_P();
        s[CitadelPlan.PURPUR] = Blocks.field_185767_cT.func_176223_P();
        s[CitadelPlan.PURPUR_PILLAR] = Blocks.field_185768_cU.func_176223_P();
        s[CitadelPlan.PURPUR_SLAB] = Blocks.field_185771_cX.func_176223_P();
        // The top-half slab, for ceilings and raised floors.
        s[CitadelPlan.PURPUR_SLAB_TOP] = Blocks.field_185771_cX.func_176223_P().func_177226_a(BlockSlab.field_176554_a, BlockSlab.EnumBlockHalf.TOP);
        s[CitadelPlan.OBSIDIAN] = Blocks.field_150343_Z.func_176223_P();
        s[CitadelPlan.END_ROD] = Blocks.field_185764_cQ.func_176223_P().func_177226_a(BlockDirectional.field_176387_N, EnumFacing.UP);
        s[CitadelPlan.END_ROD_DOWN] = Blocks.field_185764_cQ.func_176223_P().func_177226_a(BlockDirectional.field_176387_N, EnumFacing.DOWN);
        s[CitadelPlan.GLASS_MAGENTA] = colored(Blocks.field_150399_cn.func_176223_P(), EnumDyeColor.MAGENTA);
        s[CitadelPlan.GLASS_PURPLE] = colored(Blocks.field_150399_cn.func_176223_P(), EnumDyeColor.PURPLE);
        s[CitadelPlan.GLASS_LIGHT_BLUE] = colored(Blocks.field_150399_cn.func_176223_P(), EnumDyeColor.LIGHT_BLUE);
        s[CitadelPlan.GLASS_LIME] = colored(Blocks.field_150399_cn.func_176223_P(), EnumDyeColor.LIME);
        s[CitadelPlan.GLASS_BLACK] = colored(Blocks.field_150399_cn.func_176223_P(), EnumDyeColor.BLACK);
        s[CitadelPlan.CONCRETE_BLACK] = colored(Blocks.field_192443_dR.func_176223_P(), EnumDyeColor.BLACK);
        s[CitadelPlan.CONCRETE_PURPLE] = colored(Blocks.field_192443_dR.func_176223_P(), EnumDyeColor.PURPLE);
        s[CitadelPlan.CONCRETE_LIME] = colored(Blocks.field_192443_dR.func_176223_P(), EnumDyeColor.LIME);
        s[CitadelPlan.CONCRETE_GREEN] = colored(Blocks.field_192443_dR.func_176223_P(), EnumDyeColor.GREEN);
        s[CitadelPlan.CONCRETE_CYAN] = colored(Blocks.field_192443_dR.func_176223_P(), EnumDyeColor.CYAN);
        s[CitadelPlan.CONCRETE_MAGENTA] = colored(Blocks.field_192443_dR.func_176223_P(), EnumDyeColor.MAGENTA);
        s[CitadelPlan.TERRACOTTA_PURPLE] = colored(Blocks.field_150406_ce.func_176223_P(), EnumDyeColor.PURPLE);
        s[CitadelPlan.CARPET_PURPLE] = Blocks.field_150404_cg.func_176223_P().func_177226_a(BlockCarpet.field_176330_a, EnumDyeColor.PURPLE);
        s[CitadelPlan.CARPET_BLACK] = Blocks.field_150404_cg.func_176223_P().func_177226_a(BlockCarpet.field_176330_a, EnumDyeColor.BLACK);
        s[CitadelPlan.SEA_LANTERN] = Blocks.field_180398_cJ.func_176223_P();
        s[CitadelPlan.GLOWSTONE] = Blocks.field_150426_aN.func_176223_P();
        s[CitadelPlan.CHORUS] = Blocks.field_185765_cR.func_176223_P();
        s[CitadelPlan.CHORUS_FLOWER] = Blocks.field_185766_cS.func_176223_P();
        s[CitadelPlan.IRON_BARS] = Blocks.field_150411_aY.func_176223_P();
        s[CitadelPlan.MAGMA] = Blocks.field_189877_df.func_176223_P();
        s[CitadelPlan.PACKED_ICE] = Blocks.field_150403_cj.func_176223_P();
        s[CitadelPlan.NETHER_BRICK] = Blocks.field_150385_bj.func_176223_P();
        s[CitadelPlan.LAVA] = Blocks.field_150353_l.func_176223_P();
        s[CitadelPlan.SNOW] = Blocks.field_150433_aE.func_176223_P();
        s[CitadelPlan.QUARTZ] = Blocks.field_150371_ca.func_176223_P();
        s[CitadelPlan.QUARTZ_PILLAR] = Blocks.field_150371_ca.func_176223_P().func_177226_a(BlockQuartz.field_176335_a, BlockQuartz.EnumType.LINES_Y);
        s[CitadelPlan.MOSSY_COBBLE] = Blocks.field_150341_Y.func_176223_P();
        s[CitadelPlan.SLIME] = Blocks.field_180399_cE.func_176223_P();
        s[CitadelPlan.COBWEB] = Blocks.field_150321_G.func_176223_P();
        s[CitadelPlan.NETHERRACK] = Blocks.field_150424_aL.func_176223_P();
        s[CitadelPlan.FIRE] = Blocks.field_150480_ab.func_176223_P();
        s[CitadelPlan.NB_FENCE] = Blocks.field_150386_bk.func_176223_P();
        s[CitadelPlan.RED_NETHER_BRICK] = Blocks.field_189879_dh.func_176223_P();
        s[CitadelPlan.ICE] = Blocks.field_150432_aD.func_176223_P();
        s[CitadelPlan.WATER] = Blocks.field_150355_j.func_176223_P();
        s[CitadelPlan.GOLD] = Blocks.field_150340_R.func_176223_P();
        s[CitadelPlan.DARK_PRISMARINE] = Blocks.field_180397_cI.func_176223_P().func_177226_a(BlockPrismarine.field_176332_a, BlockPrismarine.EnumType.DARK);
        // Stairs come in four horizontal facings, one plan id each.
        s[CitadelPlan.STAIRS_N] = stairs(EnumFacing.NORTH);
        s[CitadelPlan.STAIRS_S] = stairs(EnumFacing.SOUTH);
        s[CitadelPlan.STAIRS_E] = stairs(EnumFacing.EAST);
        s[CitadelPlan.STAIRS_W] = stairs(EnumFacing.WEST);
        s[CitadelPlan.SEAL_GATE] = CitadelReg.SEAL_GATE.func_176223_P();
        s[CitadelPlan.SEAL_KEEP] = CitadelReg.SEAL_KEEP.func_176223_P();
        s[CitadelPlan.TRI_FORGE] = CitadelReg.TRI_FORGE.func_176223_P();
        s[CitadelPlan.CB_BRICKS] = CitadelReg.BRICKS.func_176223_P();
        s[CitadelPlan.CB_RUNE] = CitadelReg.RUNE.func_176223_P();
        s[CitadelPlan.CB_PILLAR] = CitadelReg.PILLAR.func_176223_P();
        s[CitadelPlan.CB_TILES] = CitadelReg.TILES.func_176223_P();
        // Cached, so later calls return the same array.
        return STATES = s;
    }

    /**
     * Only for blocks with the dyed COLOR property: stained glass, concrete and stained
     * terracotta.
     */
    private static IBlockState colored(IBlockState s, EnumDyeColor c) {
        return s.func_177226_a(BlockColored.field_176581_a, c);
    }

    /**
     * Purpur stairs facing the given direction, with the default half and shape.
     */
    private static IBlockState stairs(EnumFacing f) {
        return Blocks.field_185769_cV.func_176223_P().func_177226_a(BlockStairs.field_176309_a, f);
    }
}
