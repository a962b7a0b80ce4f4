/*
 * Binds item models and colour tints on the client through two Forge events. Model registration
 * maps each item, or each metadata value of a shared item, to an inventory model location. The
 * colour handler tints layers 0 to 2 of each gear item with the colour of the material that
 * slotOfLayer picks from the stack, and uses white when no material is present.
 */
package com.elrenor.client.gear;

import com.elrenor.familiar.Familiars;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.gear.ItemGear;
import com.elrenor.guide.Guide;
import com.elrenor.legend.ItemLegendary;
import com.elrenor.legend.Legendary;
import com.elrenor.material.MaterialDef;
import com.elrenor.unique.ItemBossDrop;
import com.elrenor.unique.ItemBossWeapon;
import com.elrenor.unique.Unique;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Model registration for the mod's items (inventory variants, boss drops by
 * their variant name, guide book variants) and material tinting of gear layers.
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class GearModels {

	private GearModels() {}

	/** Material slot that tints the given model layer. Shields, instruments and
	 *  class gear map layers to slots one to one. */
	static int slotOfLayer(GearType t, int layer) {
		if (t.shield || t.instrument() || t.classGear()) return layer;
		// For all other gear, layer 0 takes a material slot and every other layer maps to slot 0.
		// Rings and the default case use slot 1, and amulets use slot 2. For example, an amulet's
		// layer 0 → slot 2 and its layer 1 → slot 0.
		switch (t) {
			case RING: return layer == 0 ? 1 : 0;
			case AMULET: return layer == 0 ? 2 : 0;
			default: return layer == 0 ? 1 : 0;
		}
	}

	@SubscribeEvent
	public static void models(ModelRegistryEvent e) {
		for (ItemGear i : Gear.ITEMS.values())
			ModelLoader.setCustomModelResourceLocation(i, 0,
					new ModelResourceLocation(i.getRegistryName(), "inventory"));
		// Boss drops share one item told apart by metadata. Metadata i shows elrenor:boss_drop_
		// followed by NAMES[i], so the order of NAMES decides which model each metadata value
		// gets.
		for (int i = 0; i < ItemBossDrop.NAMES.length; i++)
			ModelLoader.setCustomModelResourceLocation(Unique.DROP, i,
					new ModelResourceLocation("elrenor:boss_drop_" + ItemBossDrop.NAMES[i], "inventory"));
		for (ItemBossWeapon w : Unique.WEAPONS.values())
			ModelLoader.setCustomModelResourceLocation(w, 0,
					new ModelResourceLocation(w.getRegistryName(), "inventory"));
		for (ItemLegendary w : Legendary.ITEMS.values())
			ModelLoader.setCustomModelResourceLocation(w, 0,
					new ModelResourceLocation(w.getRegistryName(), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Legendary.SCEPTER, 0,
				new ModelResourceLocation(Legendary.SCEPTER.getRegistryName(), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Familiars.TOME, 0,
				new ModelResourceLocation(Familiars.TOME.getRegistryName(), "inventory"));
		ModelLoader.setCustomModelResourceLocation(Guide.BOOK, 0,
				new ModelResourceLocation(Guide.BOOK.getRegistryName(), "inventory"));
		// Metadata 0 keeps the registry-name model set above, and metadata 1 to 4 use
		// elrenor:guide_book_1 to elrenor:guide_book_4.
		for (int i = 1; i < 5; i++) // extra guide book variants
			ModelLoader.setCustomModelResourceLocation(Guide.BOOK, i,
					new ModelResourceLocation("elrenor:guide_book_" + i, "inventory"));
	}

	@SubscribeEvent
	public static void colors(ColorHandlerEvent.Item e) {
		for (ItemGear i : Gear.ITEMS.values())
			e.getItemColors().func_186730_a((stack, layer) -> {
				// Any layer outside 0–2 returns white (0xFFFFFF), which leaves that layer's
				// texture untinted.
				if (layer >= 0 && layer <= 2) {
					// The stack's materials are read again on every tint call through
					// GearStats.from with this item's type. A null entry in the chosen slot falls
					// back to white.
					MaterialDef m = GearStats.from(stack, i.getType()).materials[
							GearModels.slotOfLayer(i.getType(), layer)];
					return m == null ? 0xFFFFFF : m.color;
				}
				return 0xFFFFFF;
			}, i);
	}
}
