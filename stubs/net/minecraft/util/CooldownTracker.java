// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.item.Item;

/** Per-item use cooldowns of a player, counted in its own ticks. */
public class CooldownTracker {
    private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {createTicks, expireTicks}
    private int ticks;

    public boolean func_185141_a(Item itemIn) { return func_185143_a(itemIn, 0.0F) > 0.0F; } // hasCooldown

    public float func_185143_a(Item itemIn, float partialTicks) {       // getCooldown
        int[] c = cooldowns.get(itemIn);
        if (c == null) return 0.0F;
        float total = (float) (c[1] - c[0]);
        float left = (float) c[1] - ((float) ticks + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void func_185144_a() {                                       // tick
        ++ticks;
        for (Iterator<int[]> it = cooldowns.values().iterator(); it.hasNext(); ) if (it.next()[1] <= ticks) it.remove();
    }

    public void func_185145_a(Item itemIn, int ticksIn) {              // setCooldown
        if (ticksIn <= 0) { cooldowns.remove(itemIn); return; }
        cooldowns.put(itemIn, new int[] {ticks, ticks + ticksIn});
    }

    public void func_185142_b(Item itemIn) { cooldowns.remove(itemIn); } // removeCooldown
}
