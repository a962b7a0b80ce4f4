/*
 * Registers two custom potion effects, Mana Flow and Arcane Power, that take their icons from one
 * 36 by 18 sheet with two 18-pixel icons side by side. Only Mana Flow has a periodic action: on
 * the server, once per second, it adds mana to a player and syncs it. Arcane Power carries only
 * its color and icon here.
 */
package com.elrenor.alchemy;

import com.elrenor.magic.MagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The mod's own alchemy effects: Mana Flow (regenerates mana) and Arcane
 * Power.
 */
public class PotionMT extends Potion {
	public static final PotionMT MANA = new PotionMT("mana_flow", 0x4A8CFF, 0);
	public static final PotionMT ARCANE = new PotionMT("arcane_power", 0xB060FF, 1);

	private static final ResourceLocation ICONS = new ResourceLocation("elrenor", "textures/gui/potion_icons.png");

	/**
	 * Horizontal slot in the icon sheet: 0 reads from u 0, 1 from u 18.
	 */
	private final int icon;

	private PotionMT(String id, int color, int icon) {
		super(false, color);
		this.icon = icon;
		setRegistryName("elrenor", id);
		func_76390_b("effect.elrenor." + id);
		func_188413_j();
	}

	@Override
	public boolean func_76397_a(int duration, int amplifier) {
		return this == MANA && duration % 20 == 0; // once a second
	}

	@Override
	public void func_76394_a(EntityLivingBase entity, int amplifier) {
		// Players on the server only; amplifier 1 adds 4 * 2 = 8 mana per second, then sync pushes
		// the new value to the client.
		if (this == MANA && entity instanceof EntityPlayer && !entity.field_70170_p.field_72995_K) {
			EntityPlayer player = (EntityPlayer) entity;
			MagicData.setMana(player, MagicData.mana(player) + 4.0F * (amplifier + 1));
			MagicData.sync(player);
		}
	}

	/**
	 * Returning false skips the default status icon, leaving the two render hooks below to draw
	 * from ICONS.
	 */
	@Override
	public boolean func_76400_d() {
		return false;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void renderInventoryEffect(int x, int y, PotionEffect effect, Minecraft mc) {
		draw(mc, x + 6, y + 7, 1.0F);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void renderHUDEffect(int x, int y, PotionEffect effect, Minecraft mc, float alpha) {
		draw(mc, x + 3, y + 3, alpha);
	}

	@SideOnly(Side.CLIENT)
	private void draw(Minecraft mc, int x, int y, float alpha) {
		mc.func_110434_K().func_110577_a(ICONS);
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, alpha);
		// The alpha lets the HUD icon fade with the effect.
		Gui.func_146110_a(x, y, icon * 18, 0, 18, 18, 36.0F, 18.0F);
	}
}
