package com.elrenor.client.gear;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Client entry point for the gear feature. Replaces the vanilla inventory with
 * the custom inventory screen when the player opens it.
 */
@SideOnly(Side.CLIENT)
public final class GearClient {

	private static boolean started;

	private GearClient() {}

	/** Registers the client event handler once. */
	public static void init() {
		// A second registration would run the swap twice on every screen open.
		if (started) return;
		started = true;
		MinecraftForge.EVENT_BUS.register(new Events());
	}

	/** Swap GuiInventory for the custom screen, and leave crafting/chests/etc alone. */
	public static class Events {
		@SubscribeEvent
		public void open(GuiOpenEvent e) {
			// The exact class match leaves subclasses alone, including GuiInventoryMT itself, so
			// the replacement is never replaced again.
			if (e.getGui() == null || e.getGui().getClass() != GuiInventory.class) return;
			Minecraft mc = Minecraft.func_71410_x();
			// With no player, the vanilla screen stays.
			if (mc.field_71439_g == null) return;
			e.setGui(new GuiInventoryMT(mc.field_71439_g));
		}
	}
}
