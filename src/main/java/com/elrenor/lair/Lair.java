/*
 * Enumerates the lair kinds; each constant supplies a biome accept test, a builder that hands a
 * Build to its plan class, a local boss position and an entrance value. Placement keeps no stored
 * state: candidate derives a jittered position from the world seed, region coordinates, the kind's
 * salt and an attempt index. origin takes the first of up to twelve candidates that passes the
 * distance and biome checks. nearest scans the surrounding regions for the closest origin, so the
 * same seed and config always give the same lair positions.
 */
package com.elrenor.lair;

import com.elrenor.MTConfig;

import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.BiomeDictionary.Type;

/**
 * A kind of generated lair. Each kind owns a builder, a biome accept test, a boss position and
 * an entrance value; placement is a deterministic seeded hash per configurable region.
 */
public enum Lair {
    /**
     * The salt is mixed into every candidate seed, so kinds probing the same region get different
     * positions.
     */
    CASTLE("castle", 12679767L) {
        boolean biome(Biome b) {
            return has(b, Type.CONIFEROUS) || has(b, Type.MOUNTAIN)
                || has(b, Type.SPOOKY) || (has(b, Type.FOREST) && has(b, Type.DENSE));
        }
        void build(Build b) { CastlePlan.build(b); }
        int[] boss() { return CastlePlan.COFFIN; }
        double entrance() { return 27.5; }
    },
    HOUSE("house", 218919077L) {
        boolean biome(Biome b) {
            return has(b, Type.PLAINS) || has(b, Type.SWAMP)
                || (has(b, Type.FOREST) && !has(b, Type.DENSE));
        }
        void build(Build b) { HousePlan.build(b); }
        int[] boss() { return HousePlan.TABLE; }
        double entrance() { return 24.5; }
    },
    SHRINE_IGNIVAR("shrine_ignivar", 5905921L) {
        boolean biome(Biome b) {
            return has(b, Type.SANDY) || has(b, Type.MESA) || has(b, Type.SAVANNA);
        }
        void build(Build b) { ShrinePlan.build(b, 0); }
        int[] boss() { return ShrinePlan.STONE_POS; }
        double entrance() { return 15.5; }
    },
    SHRINE_THALASSA("shrine_thalassa", 5905922L) {
        boolean biome(Biome b) {
            return has(b, Type.BEACH) || has(b, Type.SWAMP) || has(b, Type.WET);
        }
        // Beach is in this kind's accept list but also in bad(), so without this override every
        // beach candidate would be rejected.
        boolean beachOk() { return true; }
        void build(Build b) { ShrinePlan.build(b, 1); }
        int[] boss() { return ShrinePlan.STONE_POS; }
        double entrance() { return 15.5; }
    },
    SHRINE_VOLTHAR("shrine_volthar", 5905923L) {
        boolean biome(Biome b) {
            return has(b, Type.MOUNTAIN) || has(b, Type.HILLS) || has(b, Type.PLAINS);
        }
        void build(Build b) { ShrinePlan.build(b, 2); }
        int[] boss() { return ShrinePlan.STONE_POS; }
        double entrance() { return 15.5; }
    },
    SHRINE_GELVORN("shrine_gelvorn", 5905924L) {
        boolean biome(Biome b) {
            return has(b, Type.SNOWY) || has(b, Type.COLD);
        }
        void build(Build b) { ShrinePlan.build(b, 3); }
        int[] boss() { return ShrinePlan.STONE_POS; }
        double entrance() { return 15.5; }
    },
    SHRINE_NYXARA("shrine_nyxara", 5905925L) {
        boolean biome(Biome b) {
            return has(b, Type.SPOOKY) || has(b, Type.DENSE)
                || has(b, Type.SWAMP) || has(b, Type.JUNGLE);
        }
        void build(Build b) { ShrinePlan.build(b, 4); }
        int[] boss() { return ShrinePlan.STONE_POS; }
        double entrance() { return 15.5; }
    },
    CAVE("cave", 1838970L) {
        boolean biome(Biome b) {
            return has(b, Type.FOREST) || has(b, Type.CONIFEROUS) || has(b, Type.HILLS)
                || has(b, Type.MOUNTAIN) || has(b, Type.SNOWY);
        }
        void build(Build b) { CavePlan.build(b); }
        int[] boss() { return CavePlan.STONE_POS; }
        double entrance() { return 24.5; }
    };

    public final String id;
    final long salt;

    Lair(String id, long salt) { this.id = id; this.salt = salt; }

    abstract boolean biome(Biome b);
    abstract void build(Build b);
    /** local position of the boss. */
    abstract int[] boss();
    abstract double entrance();
    /** lets beach biomes pass the bad-biome check. */
    boolean beachOk() { return false; }

    /**
     * Reads one global config flag, so all kinds are enabled or disabled together.
     */
    boolean enabled() { return MTConfig.lairs.lairs; }

    static boolean has(Biome b, Type t) {
        return BiomeDictionary.hasType(b, t);
    }

    static boolean bad(Biome b) {
        return has(b, Type.OCEAN) || has(b, Type.RIVER)
            || has(b, Type.BEACH) || has(b, Type.WATER);
    }

    /**
     * The 256 floor keeps R - 128 in candidate positive; nextInt throws for a bound of zero or
     * less, which any region of 128 or below would give.
     */
    public int region() { return Math.max(256, MTConfig.lairs.region); }

    /** one deterministic hash probe inside a region: jittered cell, seed-stable. */
    BlockPos candidate(long seed, int rx, int rz, int attempt) {
        int R = region();
        // The multiplications bind before the XORs and run in long, so each factor is mixed as a
        // full 64-bit product.
        Random r = new Random(seed ^ rx * 341873128712L ^ rz * 132897987541L ^ salt ^ attempt * 0x9E3779B97F4A7C15L);
        // Each axis lands from rx*R+64 to rx*R+R-65, leaving a 64-block margin inside the region;
        // with R=256 and rx=2, x falls in 576..703.
        return new BlockPos(rx * R + 64 + r.nextInt(R - 128), 0, rz * R + 64 + r.nextInt(R - 128));
    }

    /** the lair's origin in one region, or null if no accepted attempt. */
    public BlockPos origin(World w, int rx, int rz) {
        // Attempts run in fixed order and the first accepted one wins, so a region's origin is
        // stable across calls.
        for (int i = 0; i < 12; i++) {
            BlockPos c = candidate(w.func_72905_C(), rx, rz, i);
            // Squared distance from the world origin in long, so large coordinates cannot overflow
            // int; it is compared against minDistance squared to skip a square root.
            long d2 = (long) c.func_177958_n() * c.func_177958_n() + (long) c.func_177952_p() * c.func_177952_p();
            if (d2 < (long) MTConfig.lairs.minDistance * MTConfig.lairs.minDistance) continue;
            Biome b = w.func_72959_q().func_180300_a(c, null);
            if (b == null || !biome(b)) continue;
            // Rejects ocean, river, beach and water biomes unless this kind allows beaches and the
            // biome is tagged beach.
            if (bad(b) && !(beachOk() && has(b, Type.BEACH))) continue;
            return c;
        }
        return null;
    }

    /** nearest accepted lair of this kind across the 7x7 region neighborhood, or null. */
    public BlockPos nearest(World w, int x, int z) {
        int R = region();
        // floorDiv rounds toward negative infinity, so x = -1 with R = 256 maps to region -1
        // rather than 0.
        int rx = Math.floorDiv(x, R), rz = Math.floorDiv(z, R);
        BlockPos best = null;
        long bd = Long.MAX_VALUE;
        // Checks 49 regions, each taking up to twelve probes; the strict comparison below keeps
        // the first origin found on a tie.
        for (int i = -3; i <= 3; i++)
            for (int j = -3; j <= 3; j++) {
                BlockPos o = origin(w, rx + i, rz + j);
                if (o == null) continue;
                long d = (long) (o.func_177958_n() - x) * (o.func_177958_n() - x)
                    + (long) (o.func_177952_p() - z) * (o.func_177952_p() - z);
                if (d < bd) { bd = d; best = o; }
            }
        return best;
    }

    /**
     * Linear scan over the ids; returns null when no kind matches, including for a null string.
     */
    public static Lair byId(String s) {
        for (Lair l : values()) if (l.id.equals(s)) return l;
        return null;
    }
}
