// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import net.minecraft.util.math.MathHelper;

/** The regional difficulty, computed as vanilla does from the difficulty, world time, chunk inhabited time and moon. */
public class DifficultyInstance {
    private final EnumDifficulty difficulty;
    private final float additionalDifficulty;

    public DifficultyInstance(EnumDifficulty difficulty, long worldTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.difficulty = difficulty;
        this.additionalDifficulty = calculate(difficulty, worldTime, chunkInhabitedTime, moonPhaseFactor);
    }

    public float func_180168_b() { return additionalDifficulty; } // getAdditionalDifficulty

    public boolean func_193845_a(float f) { return additionalDifficulty > f; }

    public float func_180170_c() { // getClampedAdditionalDifficulty
        if (additionalDifficulty < 2.0F) return 0.0F;
        return additionalDifficulty > 4.0F ? 1.0F : (additionalDifficulty - 2.0F) / 2.0F;
    }

    public EnumDifficulty func_193846_a() { return difficulty; }

    private static float calculate(EnumDifficulty difficulty, long worldTime, long inhabited, float moon) {
        if (difficulty == EnumDifficulty.PEACEFUL) return 0.0F;
        boolean hard = difficulty == EnumDifficulty.HARD;
        float f = 0.75F;
        float f1 = MathHelper.func_76131_a(((float) worldTime + -72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        f = f + f1;
        float f2 = 0.0F;
        f2 = f2 + MathHelper.func_76131_a((float) inhabited / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        f2 = f2 + MathHelper.func_76131_a(moon * 0.25F, 0.0F, f1);
        if (difficulty == EnumDifficulty.EASY) f2 *= 0.5F;
        f = f + f2;
        return (float) difficulty.func_151525_a() * f;
    }
}
