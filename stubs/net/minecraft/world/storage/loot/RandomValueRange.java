// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.util.Random;

/** A number range for loot counts and rolls. */
public class RandomValueRange {
    private final float min;
    private final float max;

    public RandomValueRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public RandomValueRange(float value) {
        this(value, value);
    }

    public float func_186509_a() { return min; } // getMin

    public float func_186512_b() { return max; } // getMax

    public int func_186511_a(Random rand) { // generateInt
        int lo = (int) Math.floor(min), hi = (int) Math.floor(max);
        return lo >= hi ? lo : lo + rand.nextInt(hi - lo + 1);
    }

    public float func_186507_b(Random rand) { // generateFloat
        return min >= max ? min : min + rand.nextFloat() * (max - min);
    }

    public boolean func_186510_a(int value) { return value <= max && value >= min; } // isInRange
}
