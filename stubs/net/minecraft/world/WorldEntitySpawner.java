// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;

/**
 * Natural spawning (vanilla's rules, simplified): around the players, each creature type below its cap
 * spawns weighted groups from the biome's lists where getCanSpawnHere and isNotColliding agree.
 */
public final class WorldEntitySpawner {
    private static final int MOB_COUNT_DIV = 289; // (8*2+1)^2 chunks

    /** The vanilla cap of a creature type, its creature class and whether it is peaceful / an animal. */
    private static int cap(EnumCreatureType type) {
        // Any type other than the three named here gets a cap of 5 and counts squids, unlike
        // Forge, which reads each type's own cap and creature class, so a custom type keeps its
        // own values there but not in this stub.
        switch (type.name()) {
            case "MONSTER": return 70;
            case "CREATURE": return 10;
            case "AMBIENT": return 15;
            default: return 5;
        }
    }

    private static Class<?> creatureClass(EnumCreatureType type) {
        switch (type.name()) {
            case "MONSTER": return net.minecraft.entity.monster.IMob.class;
            case "CREATURE": return net.minecraft.entity.passive.EntityAnimal.class;
            case "AMBIENT": return net.minecraft.entity.passive.EntityBat.class;
            default: return net.minecraft.entity.passive.EntitySquid.class;
        }
    }

    private static boolean peaceful(EnumCreatureType type) { return !"MONSTER".equals(type.name()); }

    private static boolean animal(EnumCreatureType type) { return "CREATURE".equals(type.name()); }

    /** findChunksForSpawning: returns how many entities were spawned. */
    public int func_77192_a(WorldServer world, boolean spawnHostile, boolean spawnPeaceful, boolean spawnOnSetTickRate) {
        if (!spawnHostile && !spawnPeaceful) return 0;
        Set<Long> eligible = new HashSet<>();
        List<int[]> chunks = new ArrayList<>();
        for (EntityPlayer player : world.field_73010_i) {
            if (player.func_175149_v()) continue;
            int px = MathHelper.func_76128_c(player.field_70165_t / 16.0D), pz = MathHelper.func_76128_c(player.field_70161_v / 16.0D);
            for (int dx = -8; dx <= 8; ++dx) {
                for (int dz = -8; dz <= 8; ++dz) {
                    long key = (long) (px + dx) & 4294967295L | ((long) (pz + dz) & 4294967295L) << 32;
                    // A chunk counts here whenever it is loaded, unlike vanilla, which takes only
                    // chunks inside the world border whose player-chunk entry has been sent to
                    // players.
                    if (eligible.add(key) && Math.abs(dx) < 8 && Math.abs(dz) < 8 && world.func_72863_F().func_186026_b(px + dx, pz + dz) != null) {
                        chunks.add(new int[] {px + dx, pz + dz});
                    }
                }
            }
        }
        int spawned = 0;
        BlockPos spawn = world.func_175694_M();
        for (EnumCreatureType type : EnumCreatureType.values()) {
            if ((peaceful(type) || !spawnHostile) && (!peaceful(type) || !spawnPeaceful) || animal(type) && !spawnOnSetTickRate) continue;
            int count = 0;
            Class<?> cls = creatureClass(type);
            for (Entity e : world.field_72996_f) if (cls.isInstance(e)) count++;
            int max = cap(type) * eligible.size() / MOB_COUNT_DIV;
            if (count > max) continue;
            for (int[] c : chunks) {
                BlockPos start = randomPos(world, c[0], c[1]);
                if (start == null || world.func_180495_p(start).func_185904_a().func_76230_c()) continue;
                spawned += spawnGroup(world, type, start, spawn);
            }
        }
        return spawned;
    }

    @Nullable
    private static BlockPos randomPos(World world, int cx, int cz) {
        Chunk chunk = world.func_72964_e(cx, cz);
        int x = cx * 16 + world.field_73012_v.nextInt(16), z = cz * 16 + world.field_73012_v.nextInt(16);
        int h = chunk.func_177433_f(new BlockPos(x, 0, z)) + 1;
        int top = (h + 15) / 16 * 16;
        int y = world.field_73012_v.nextInt(top > 0 ? top : chunk.func_76625_h() + 16 - 1);
        return new BlockPos(x, y, z);
    }

    private static int spawnGroup(WorldServer world, EnumCreatureType type, BlockPos start, BlockPos worldSpawn) {
        int spawned = 0;
        int x = start.func_177958_n(), y = start.func_177956_o(), z = start.func_177952_p();
        Random rand = world.field_73012_v;
        Biome.SpawnListEntry entry = null;
        // Unlike vanilla, each try keeps drifting from where the last one ended instead of
        // restarting at the start position, always takes four steps where vanilla takes one to
        // four, and reuses one list entry for the whole group. There is also no limit on how many
        // spawn in one chunk, and the group data passed on spawn is null, so members of a group
        // share none.
        for (int tries = 0; tries < 3; ++tries) {
            for (int j = 0; j < 4; ++j) {
                x += rand.nextInt(6) - rand.nextInt(6);
                z += rand.nextInt(6) - rand.nextInt(6);
                BlockPos pos = new BlockPos(x, y, z);
                float fx = x + 0.5F, fz = z + 0.5F;
                if (world.func_175636_b(fx, y, fz, 24.0D) || sq(pos, worldSpawn) < 576.0D) {
                    continue;
                }
                if (entry == null) {
                    entry = pick(world.func_72863_F().func_177458_a(type, pos), rand);
                    if (entry == null) break;
                }
                if (!canSpawnAt(type, world, pos)) continue;
                EntityLiving living;
                try {
                    living = entry.newInstance(world);
                } catch (Exception e) {
                    return spawned;
                }
                living.func_70012_b(fx, y, fz, rand.nextFloat() * 360.0F, 0.0F);
                if (living.func_70601_bi() && living.func_70058_J()) {
                    living.func_180482_a(world.func_175649_E(new BlockPos(living.field_70165_t, living.field_70163_u, living.field_70161_v)), null);
                    if (world.func_72838_d(living)) spawned++;
                } else {
                    living.func_70106_y();
                }
            }
        }
        return spawned;
    }

    private static double sq(BlockPos a, BlockPos b) {
        double dx = a.func_177958_n() - b.func_177958_n(), dy = a.func_177956_o() - b.func_177956_o(), dz = a.func_177952_p() - b.func_177952_p();
        return dx * dx + dy * dy + dz * dz;
    }

    @Nullable
    private static Biome.SpawnListEntry pick(List<Biome.SpawnListEntry> list, Random rand) {
        if (list == null || list.isEmpty()) return null;
        int total = 0;
        for (Biome.SpawnListEntry e : list) total += e.field_76292_a;
        if (total <= 0) return null;
        int w = rand.nextInt(total);
        for (Biome.SpawnListEntry e : list) {
            w -= e.field_76292_a;
            if (w < 0) return e;
        }
        return null;
    }

    /** canCreatureTypeSpawnAtLocation: water creatures in water, the others in open air on a solid top the block lets creatures spawn on. */
    public static boolean canSpawnAt(EnumCreatureType type, World world, BlockPos pos) {
        if (pos.func_177956_o() < 1 || pos.func_177956_o() >= 255 || !world.func_175667_e(pos)) return false;
        IBlockState state = world.func_180495_p(pos);
        if ("WATER_CREATURE".equals(type.name())) {
            return state.func_185904_a() == Material.field_151586_h && world.func_180495_p(pos.func_177977_b()).func_185904_a() == Material.field_151586_h
                    && !world.func_180495_p(pos.func_177984_a()).func_185904_a().func_76230_c();
        }
        IBlockState below = world.func_180495_p(pos.func_177977_b());
        // The block below is not tested against bedrock and barrier, which vanilla refuses as
        // ground for spawning.
        if (!below.isSideSolid(world, pos.func_177977_b(), net.minecraft.util.EnumFacing.UP)
                || !below.func_177230_c().canCreatureSpawn(below, world, pos.func_177977_b(), EntityLiving.SpawnPlacementType.ON_GROUND)) {
            return false;
        }
        IBlockState above = world.func_180495_p(pos.func_177984_a());
        return !state.func_185904_a().func_76230_c() && !state.func_185904_a().func_76224_d() && !above.func_185904_a().func_76230_c()
                && !above.func_185904_a().func_76224_d();
    }

    /** performWorldGenSpawning: the creatures placed when a chunk is populated. */
    public static void func_77191_a(World world, Biome biome, int centerX, int centerZ, int diameterX, int diameterZ, Random rand) {
        List<Biome.SpawnListEntry> list = biome.func_76747_a(EnumCreatureType.CREATURE);
        if (list.isEmpty()) return;
        while (rand.nextFloat() < biome.func_76741_f()) {
            Biome.SpawnListEntry entry = pick(list, rand);
            if (entry == null) return;
            int n = entry.field_76301_c + rand.nextInt(1 + entry.field_76299_d - entry.field_76301_c);
            int x = centerX + rand.nextInt(diameterX), z = centerZ + rand.nextInt(diameterZ);
            int x0 = x, z0 = z;
            for (int i = 0; i < n; ++i) {
                boolean placed = false;
                for (int t = 0; !placed && t < 4; ++t) {
                    BlockPos pos = world.func_175672_r(new BlockPos(x, 0, z));
                    if (canSpawnAt(EnumCreatureType.CREATURE, world, pos)) {
                        EntityLiving living;
                        try {
                            living = entry.newInstance(world);
                        } catch (Exception e) {
                            continue;
                        }
                        living.func_70012_b(x + 0.5F, pos.func_177956_o(), z + 0.5F, rand.nextFloat() * 360.0F, 0.0F);
                        world.func_72838_d(living);
                        // The group data is null here as well, where vanilla hands each member's
                        // result to the next one it places.
                        living.func_180482_a(world.func_175649_E(new BlockPos(living.field_70165_t, living.field_70163_u, living.field_70161_v)), null);
                        placed = true;
                    }
                    x += rand.nextInt(5) - rand.nextInt(5);
                    for (z += rand.nextInt(5) - rand.nextInt(5); x < centerX || x >= centerX + diameterX || z < centerZ
                            || z >= centerZ + diameterX; z = z0 + rand.nextInt(5) - rand.nextInt(5)) {
                        x = x0 + rand.nextInt(5) - rand.nextInt(5);
                    }
                }
            }
        }
    }
}
