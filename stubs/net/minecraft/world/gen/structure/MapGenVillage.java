// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

/** Villages: one may start in each 32x32-chunk region (vanilla spacing) when its biome allows villages. */
public class MapGenVillage extends MapGenStructure {
    public static List<Biome> field_75055_e = new ArrayList<>(Arrays.asList(Biomes.field_76772_c, Biomes.field_76769_d,
            Biomes.field_150588_X, Biomes.field_76768_g)); // VILLAGE_SPAWN_BIOMES
    private int field_75054_f; // size
    private int field_82665_g = 32; // distance

    public MapGenVillage() {
    }

    public MapGenVillage(Map<String, String> options) {
        this();
        for (Map.Entry<String, String> e : options.entrySet()) {
            if (e.getKey().equals("size")) field_75054_f = parse(e.getValue(), field_75054_f, 0);
            else if (e.getKey().equals("distance")) field_82665_g = parse(e.getValue(), field_82665_g, 9);
        }
    }

    private static int parse(String s, int def, int min) {
        try {
            return Math.max(min, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String func_143025_a() { return "Village"; }

    private Random regionRandom(int rx, int rz) {
        Random r = new Random();
        r.setSeed((long) rx * 341873128712L + (long) rz * 132897987541L + field_75039_c.func_72905_C() + 10387312L);
        return r;
    }

    @Override
    protected boolean func_75047_a(int chunkX, int chunkZ) {
        int i = chunkX, j = chunkZ;
        if (chunkX < 0) chunkX -= field_82665_g - 1;
        if (chunkZ < 0) chunkZ -= field_82665_g - 1;
        int k = chunkX / field_82665_g, l = chunkZ / field_82665_g;
        Random random = regionRandom(k, l);
        k = k * field_82665_g + random.nextInt(field_82665_g - 8);
        l = l * field_82665_g + random.nextInt(field_82665_g - 8);
        return i == k && j == l && field_75039_c.func_72959_q().func_76940_a(i * 16 + 8, j * 16 + 8, 0, field_75055_e);
    }

    /**
     * findUnexplored is ignored here: the first matching site in the ring search is returned even
     * if its chunk is already generated. Vanilla skips generated chunks when that flag is true.
     */
    @Override
    @Nullable
    public BlockPos func_180706_b(World world, BlockPos pos, boolean findUnexplored) {
        this.field_75039_c = world;
        int cx = pos.func_177958_n() >> 4, cz = pos.func_177952_p() >> 4;
        for (int ring = 0; ring <= 100; ++ring) {
            for (int rx = -ring; rx <= ring; ++rx) {
                for (int rz = -ring; rz <= ring; ++rz) {
                    if (Math.abs(rx) != ring && Math.abs(rz) != ring) continue;
                    int x = cx + field_82665_g * rx, z = cz + field_82665_g * rz;
                    int kx = (x < 0 ? x - field_82665_g + 1 : x) / field_82665_g, kz = (z < 0 ? z - field_82665_g + 1 : z) / field_82665_g;
                    Random random = regionRandom(kx, kz);
                    int sx = kx * field_82665_g + random.nextInt(field_82665_g - 8), sz = kz * field_82665_g + random.nextInt(field_82665_g - 8);
                    if (func_75047_a(sx, sz)) return new BlockPos((sx << 4) + 8, 64, (sz << 4) + 8);
                }
            }
        }
        return null;
    }

    @Override
    protected StructureStart func_75049_b(int chunkX, int chunkZ) {
        return new Start(field_75039_c, field_75038_b, chunkX, chunkZ, field_75054_f);
    }

    public static class Start extends StructureStart {
        private boolean hasMoreThanTwoComponents;

        public Start() {
        }

        public Start(World world, Random rand, int x, int z, int size) {
            super(x, z);
            List<StructureVillagePieces.PieceWeight> weights = StructureVillagePieces.func_75084_a(rand, size);
            StructureVillagePieces.Start start = new StructureVillagePieces.Start(world.func_72959_q(), 0, rand, (x << 4) + 2, (z << 4) + 2, weights, size);
            field_75075_a.add(start);
            start.func_74861_a(start, field_75075_a, rand);
            List<StructureComponent> roads = start.field_74930_j, houses = start.field_74932_i;
            while (!roads.isEmpty() || !houses.isEmpty()) {
                StructureComponent next = roads.isEmpty() ? houses.remove(rand.nextInt(houses.size())) : roads.remove(rand.nextInt(roads.size()));
                next.func_74861_a(start, field_75075_a, rand);
            }
            func_75072_c();
            int count = 0;
            for (StructureComponent c : field_75075_a) if (!(c instanceof StructureVillagePieces.Path)) ++count;
            hasMoreThanTwoComponents = count > 2;
        }

        @Override
        public boolean func_75069_d() { return hasMoreThanTwoComponents; }
    }
}
