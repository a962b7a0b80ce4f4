package com.elrenor.progress;

import com.elrenor.dim.PortalProgress;

import net.minecraft.entity.player.EntityPlayer;

/** Side effects of a player's first kill of a boss. */
public final class ProgressHooks {
    private ProgressHooks() {}

    /**
     * Called at most once per player and boss, after the boss's bit is set.
     */
    static void onFirstKill(EntityPlayer p, int boss) {
        PortalProgress.onBossKill(p, boss);
    }
}
