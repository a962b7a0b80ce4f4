/*
 * Adds class-affinity lines to item tooltips on the client. The material is taken from the stack's
 * main material, or failing that a loose one. A header naming the material is followed by one line
 * per class. When only the player's own class is shown, each line also gets a description, and a
 * closing line gives the SHIFT hint.
 */
package com.elrenor.client.gear;

import com.elrenor.classes.ClassAffinity;
import com.elrenor.classes.ClassClientData;
import com.elrenor.classes.Classes;
import com.elrenor.material.MaterialDef;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The class-property tooltip: without SHIFT only the player's own class is
 * shown, with its description line; holding SHIFT (or having no class) lists
 * the effect for every class.
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class AffinityTooltip {

	private AffinityTooltip() {}

	@SubscribeEvent
	public static void tip(ItemTooltipEvent e) {
		// Does nothing while there is no client player, such as before a world is joined.
		if (Minecraft.func_71410_x().field_71439_g == null) return;
		MaterialDef m = ClassAffinity.mainMaterial(e.getItemStack());
		if (m == null) m = ClassAffinity.looseMaterial(e.getItemStack());
		// The WARRIOR lookup acts as a probe. A material with no effect for that class counts as
		// having no class properties, and the loop below then uses each class's effect directly.
		if (m == null || ClassAffinity.effect(m, Classes.Clazz.WARRIOR) == null) return;

		Classes.Clazz mine = ClassClientData.clazz;
		// all is true while SHIFT is held or when no class is known. For example, if mine is null,
		// every class is listed and the description lines and shift hint are left out.
		boolean all = GuiScreen.func_146272_n() || mine == null;
		e.getToolTip().add(TextFormatting.DARK_PURPLE + I18n.func_135052_a("tooltip.elrenor.class_props",
				I18n.func_135052_a(m.translationKey())));
		for (Classes.Clazz c : Classes.Clazz.values()) {
			if (!all && c != mine) continue;
			ClassAffinity.Effect ef = ClassAffinity.effect(m, c);
			String v = ef.format(ClassAffinity.value(m, c));
			e.getToolTip().add(TextFormatting.GRAY + " " + I18n.func_135052_a(c.nameKey()) + ": "
					+ TextFormatting.LIGHT_PURPLE + I18n.func_135052_a(ef.key()) + " " + v);
			// The description key is the effect key plus ".desc", formatted with the same value
			// string so the text can repeat the number.
			if (!all) e.getToolTip().add(TextFormatting.DARK_GRAY + "  "
					+ I18n.func_135052_a(ef.key() + ".desc", v));
		}
		if (!all) e.getToolTip().add(TextFormatting.DARK_GRAY
				+ I18n.func_135052_a("tooltip.elrenor.class_props_shift"));
	}
}
