package com.elrenor.quest;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * One quest. Progress is computed live from the player and clamped to the goal; rewards are handed out when the
 * quest is claimed, while completion also grants the matching advancement.
 */
public final class Quest {
    public final String id;
    final Supplier<ItemStack> icon;
    /**
     * Raw value may fall outside 0..goal; Quests.progress clamps it.
     */
    final Function<EntityPlayer, Integer> progress;
    public final int goal, xp;
    final Supplier<ItemStack[]> reward;
    /**
     * Id of the quest whose completion unlocks this one; null means available from the start.
     */
    public final String parent;

    Quest(String id, String parent, Supplier<ItemStack> icon, int goal,
          Function<EntityPlayer, Integer> progress, int xp, Supplier<ItemStack[]> reward) {
        this.id = id; this.parent = parent; this.icon = icon; this.goal = goal;
        this.progress = progress; this.xp = xp; this.reward = reward;
    }

    /**
     * Icon and rewards come from suppliers, so every call builds new stacks.
     */
    public ItemStack icon() { return icon.get(); }
    public ItemStack[] rewards() { return reward.get(); }
    /**
     * Translation keys, not display text.
     */
    public String title() { return "quest.elrenor." + id; }
    public String desc() { return "quest.elrenor." + id + ".desc"; }
}
