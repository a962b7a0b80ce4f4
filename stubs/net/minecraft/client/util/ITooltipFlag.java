// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.util;

public interface ITooltipFlag {
    boolean func_194127_a();   // isAdvanced

    enum TooltipFlags implements ITooltipFlag {
        NORMAL(false), ADVANCED(true);
        private final boolean isAdvanced;
        TooltipFlags(boolean advanced) { this.isAdvanced = advanced; }
        public boolean func_194127_a() { return isAdvanced; }
    }
}
