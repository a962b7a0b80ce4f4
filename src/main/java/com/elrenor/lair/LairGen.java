package com.elrenor.lair;

import com.elrenor.ElreNor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * World generation for lairs. Runs inside the FML population phase — it finds
 * the origin per region and registers it; the building itself is placed later
 * from the world tick, one pending lair every 20 ticks, so construction is
 * never interleaved with chunk generation.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public class LairGen implements IWorldGenerator {

    @Override
    public void generate(Random random, int cx, int cz, World world, IChunkGenerator gen, IChunkProvider prov) {
        // Only the overworld, and only when structure generation is enabled.
        if (world.field_73011_w.getDimension() != 0 || !world.func_72912_H().func_76089_r())
            return;
        for (Lair lair : Lair.values()) {
            if (!lair.enabled())
                continue;
            int region = lair.region();
            // The chunk centre picks the region, and floorDiv keeps negative coordinates in the
            // right region. With region 512 and cx -1, -8 maps to region -1.
            int rx = Math.floorDiv(cx * 16 + 8, region);
            int rz = Math.floorDiv(cz * 16 + 8, region);
            BlockPos origin = lair.origin(world, rx, rz);
            // Every chunk in a region computes the same origin, but only the chunk containing it
            // registers, so each region registers once.
            if (origin == null || (origin.func_177958_n() >> 4) != cx || (origin.func_177952_p() >> 4) != cz)
                continue;
            // At worldgen only register the lair; the blocks are placed later by place() from the tick handler.
            LairData.get(world).pending(lair, origin);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent event) {
        // Server side, overworld, end phase, and only when world time mod 20 is 7.
        if (event.phase != TickEvent.Phase.END || event.world.field_72995_K
                || event.world.field_73011_w.getDimension() != 0 || event.world.func_82737_E() % 20 != 7)
            return;
        LairData data = LairData.get(event.world);
        List<Object[]> pending = data.pendingList();
        if (pending.isEmpty())
            return;
        // Only one lair is built per call. The rest wait for later calls.
        Object[] first = pending.get(0);
        place((WorldServer) event.world, (Lair) first[0], (BlockPos) first[1]);
    }

    /**
     * Build a single lair unless it is already built, settling its height on the
     * median ground level around the origin; returns the settled origin.
     */
    public static BlockPos place(WorldServer world, Lair lair, BlockPos origin) {
        LairData data = LairData.get(world);
        int have = data.height(lair, origin);
        // Already built: it returns the stored height and places nothing.
        if (have >= 0)
            return new BlockPos(origin.func_177958_n(), have, origin.func_177952_p());
        List<Integer> heights = new ArrayList<Integer>();
        // A 5x5 grid spaced 9 blocks, covering 18 blocks each way from the origin.
        for (int i = -2; i <= 2; i++)
            for (int j = -2; j <= 2; j++)
                heights.add(ground(world, origin.func_177958_n() + i * 9, origin.func_177952_p() + j * 9));
        Collections.sort(heights);
        // Median of the 25 samples (index 12), clamped to between sea level + 1 and 150. A median
        // of 40 with sea level 63 gives 64.
        int y = Math.max(world.func_181545_F() + 1,
                Math.min(150, heights.get(heights.size() / 2)));
        // Recorded as built before any block is placed, so later calls never build this origin
        // again.
        data.built(lair, origin, y);
        Build b = new Build(world, origin.func_177958_n(), y, origin.func_177952_p(),
                world.func_72905_C() ^ origin.func_177986_g() ^ lair.salt);
        lair.build(b);
        b.finish();
        ElreNor.LOG.info("Overload: covil {} construido em {} {} {}", lair.id,
                origin.func_177958_n(), y, origin.func_177952_p());
        return new BlockPos(origin.func_177958_n(), y, origin.func_177952_p());
    }

    /** Height of the topmost solid non-leaf, non-wood, non-plant block or liquid at {@code (x, z)}. */
    static int ground(World world, int x, int z) {
        // Starts at the height-map top and walks down. If nothing matches above y 1, it returns 1.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, world.func_189649_b(x, z), z);
        while (p.func_177956_o() > 1) {
            IBlockState s = world.func_180495_p(p);
            // Liquids count as ground, and leaves, logs and plants are skipped.
            if ((s.func_185904_a().func_76220_a() && !s.func_177230_c().isLeaves(s, world, p)
                    && !s.func_177230_c().isWood(world, p) && s.func_185904_a() != Material.field_151585_k)
                    || s.func_185904_a().func_76224_d())
                break;
            p.func_185336_p(p.func_177956_o() - 1);
        }
        return p.func_177956_o();
    }

}
