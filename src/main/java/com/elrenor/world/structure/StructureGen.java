/*
 * Decides, as overworld chunks generate, where region structures from `Structures` go. `chosen`
 * picks one chunk per square region from the world seed, using separate salts for the surface grid
 * and the underground grid. `pick` then filters structure definitions by biome and layer, rolls a
 * spawn chance and makes a weighted choice. A surface site must pass the flatness and fluid checks
 * before the chosen builder runs.
 */
package com.elrenor.world.structure;

import com.elrenor.MTConfig;
import com.elrenor.dim.PortalProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Places the region structures of {@link Structures} when overworld chunks generate.
 *
 * The world is split into square regions of chunks and one chunk per region,
 * hashed from the seed, may hold a surface structure; a separate region grid
 * does the same for underground structures.
 */
public class StructureGen implements IWorldGenerator {
    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator gen, IChunkProvider provider) {
        // Runs only in dimension 0 and only when this world-info setting allows it.
        if (world.field_73011_w.getDimension() != 0 || !world.func_72912_H().func_76089_r()) return;
        PortalProgress.onChunk(world, chunkX, chunkZ);
        // The structure origin is offset 16 blocks in x and z from the chunk's corner.
        int x = chunkX * 16 + 16, z = chunkZ * 16 + 16;

        if (chosen(world, chunkX, chunkZ, MTConfig.world.structureRegion, 7)) {
            pick(world, random, x, z, false);
        }
        if (chosen(world, chunkX, chunkZ, MTConfig.world.undergroundRegion, 13)) {
            pick(world, random, x, z, true);
        }
    }

    /** The single chunk of its region that may hold the structure. */
    private static boolean chosen(World world, int chunkX, int chunkZ, int size, int salt) {
        // `floorDiv` keeps negative chunks in the right region; with size 8, chunk -1 falls in
        // region -1 at local offset 7.
        int rx = Math.floorDiv(chunkX, size), rz = Math.floorDiv(chunkZ, size);
        // The generator is seeded only from the world seed, region coordinates and salt, so every
        // chunk in a region computes the same target. The local target is between 1 and size-2,
        // which needs a size of at least 3.
        Random h = new Random(world.func_72905_C() + rx * 341873128712L + rz * 132897987541L + salt * 9871L);
        int margin = 1;
        return chunkX - rx * size == margin + h.nextInt(size - 2 * margin)
            && chunkZ - rz * size == margin + h.nextInt(size - 2 * margin);
    }

    private void pick(World world, Random random, int x, int z, boolean underground) {
        BlockPos top = world.func_175672_r(new BlockPos(x, 0, z));
        Biome biome = world.func_180494_b(top);
        List<Structures.Def> ok = new ArrayList<>();
        double total = 0;
        for (Structures.Def d : Structures.ALL) {
            if (d.underground == underground && d.biomes.test(biome)) {
                ok.add(d);
                // Weights are 1000/rarity, so rarity 2 weighs 500 and rarity 5 weighs 200.
                total += 1000.0 / d.rarity;
            }
        }
        // Nothing is placed if no definition fits, or if a random roll exceeds the chance: 0.6
        // underground or the configured chance on the surface.
        if (ok.isEmpty() || random.nextFloat() > (underground ? 0.6f : (float) MTConfig.world.structureChance)) return;

        double r = random.nextDouble() * total;
        // The last candidate is the default in case rounding leaves r slightly above zero after
        // the loop.
        Structures.Def pick = ok.get(ok.size() - 1);
        for (Structures.Def d : ok) {
            r -= 1000.0 / d.rarity;
            if (r <= 0) { pick = d; break; }
        }
        BlockPos origin;
        if (underground) {
            // below the surface
            int y = 12 + random.nextInt(Math.max(1, Math.min(30, top.func_177956_o() - 20)));
            origin = new BlockPos(x, y, z);
        } else {
            // flat enough and not over fluid
            if (!flat(world, top)) return;
            if (world.func_180495_p(top).func_185904_a().func_76224_d()) return; // partly on water
            origin = top;
        }
        pick.builder.build(world, random, origin, biome);
    }

    private static boolean flat(World world, BlockPos o) {
        // Samples nine surface points in a 3×3 grid spaced 4 blocks apart. The site fails on any
        // liquid or on a height spread above 3.
        int min = 999, max = -1;
        for (int dx = -4; dx <= 4; dx += 4) {
            for (int dz = -4; dz <= 4; dz += 4) {
                BlockPos t = world.func_175672_r(o.func_177982_a(dx, 0, dz));
                if (world.func_180495_p(t).func_185904_a().func_76224_d()) return false;
                min = Math.min(min, t.func_177956_o());
                max = Math.max(max, t.func_177956_o());
            }
        }
        return max - min <= 3;
    }

}
