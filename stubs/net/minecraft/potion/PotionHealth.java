// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.potion;

/** Instant health / instant damage. */
public class PotionHealth extends Potion {
    public PotionHealth(boolean isBadEffectIn, int liquidColorIn) { super(isBadEffectIn, liquidColorIn); }

    @Override public boolean func_76403_b() { return true; }
    @Override public boolean func_76397_a(int duration, int amplifier) { return duration >= 1; }
}
