package com.elrenor.gear;

import com.elrenor.inventory.ContainerPlayerMT;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Replaces the player's inventory container with a {@link ContainerPlayerMT}
 * whenever the player joins a world. Priority HIGHEST so the swap happens
 * before other handlers of this event run.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class InventorySwap {

    private InventorySwap() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void join(EntityJoinWorldEvent e) {
        if (!(e.getEntity() instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.getEntity();
        // Returns early once swapped, so later join events don't build another container.
        if (p.field_71069_bz instanceof ContainerPlayerMT) return;
        // Checked before the swap, because afterwards the comparison could never be true.
        boolean wasOpen = p.field_71070_bA == p.field_71069_bz;
        p.field_71069_bz = new ContainerPlayerMT(p.field_71071_by, !p.field_70170_p.field_72995_K, p);
        // Repoints field_71070_bA to the new container when it referred to the old one.
        if (wasOpen) p.field_71070_bA = p.field_71069_bz;
    }
}
