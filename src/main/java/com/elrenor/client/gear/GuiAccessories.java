/*
 * Draws the accessories screen around ContainerAccessories, which supplies the slot positions.
 * Each frame stores the mouse position before the background pass, so the player preview can turn
 * toward the cursor. The background also paints a framed class slot with a ghost icon while
 * container slot 45 is empty, and the same empty slot shows a hint tooltip on hover.
 */
package com.elrenor.client.gear;

import com.elrenor.inventory.ContainerAccessories;

import java.io.IOException;
import java.util.Arrays;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The Accessories screen: ring / ring / amulet / belt, the class slot, and a
 * preview of the player. The inventory key closes it.
 */
@SideOnly(Side.CLIENT)
public class GuiAccessories extends GuiContainer {

	private static final ResourceLocation BG = new ResourceLocation("elrenor",
			"textures/gui/accessories.png");
	private static final String[] LABELS = {"ring", "ring", "amulet", "belt"};
	/** Last mouse position, used to turn the player preview. */
	private float mx, my;

	public GuiAccessories(EntityPlayer p) {
		super(new ContainerAccessories(p.field_71071_by, p));
		// 176×166 is the area drawn in one piece from accessories.png in the background pass.
		field_146999_f = 176;
		field_147000_g = 166;
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float pt) {
		func_146276_q_();
		// These are stored before super draws because the background pass runs inside
		// super.func_73863_a and reads them for the preview rotation.
		mx = mouseX;
		my = mouseY;
		super.func_73863_a(mouseX, mouseY, pt);
		func_191948_b(mouseX, mouseY);
		Slot s = getSlotUnderMouse();
		// Slot 45 is the class slot. The hint appears only when it is empty and the cursor holds
		// no stack, so it never covers a stack being carried.
		if (s != null && s.field_75222_d == 45 && !s.func_75216_d()
				&& field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b())
			func_146283_a(Arrays.asList(
					I18n.func_135052_a("gui.elrenor.acc_slot.class"),
					TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.class_slot_hint")),
					mouseX, mouseY);
	}

	@Override
	protected void func_146976_a(float pt, int mouseX, int mouseY) {
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		field_146297_k.func_110434_K().func_110577_a(BG);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

		// The frame starts one pixel up and left of CLASS_POS so the 18×18 bevel surrounds the
		// 16×16 item area. Painting dark, then white offset by one, then a 16×16 grey leaves dark
		// top and left edges and white right and bottom edges.
		int sx = field_147003_i + ContainerAccessories.CLASS_POS[0] - 1;
		int sy = field_147009_r + ContainerAccessories.CLASS_POS[1] - 1;
		func_73734_a(sx, sy, sx + 18, sy + 18, 0xFF373737);
		func_73734_a(sx + 1, sy + 1, sx + 18, sy + 18, 0xFFFFFFFF);
		func_73734_a(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF8B8B8B);
		if (!((Slot) field_147002_h.field_75151_b.get(45)).func_75216_d())
			GuiInventoryMT.classGhost(sx + 1, sy + 1, 0xFF6E6E6E);

		// The preview stands at (49, 75) from the GUI corner at scale 30. The look offsets are the
		// point (49, 25) minus the stored mouse position, so the model faces the cursor.
		GuiInventory.func_147046_a(field_147003_i + 49, field_147009_r + 75, 30,
				field_147003_i + 49 - this.mx, field_147009_r + 25 - this.my, field_146297_k.field_71439_g);
	}

	@Override
	protected void func_146979_b(int mouseX, int mouseY) {
		// right-aligned labels beside the accessory slots
		for (int i = 0; i < 4; i++) {
			String s = I18n.func_135052_a("gui.elrenor.gear." + LABELS[i]);
			// Each label is right-aligned at x 148 by subtracting its text width, and sits 4
			// pixels below its slot's y in ACC_POS.
			field_146289_q.func_78276_b(s,
					148 - field_146289_q.func_78256_a(s), ContainerAccessories.ACC_POS[i][1] + 4,
					0x505050);
		}
	}

	@Override
	protected void func_73869_a(char c, int key) throws IOException {
		// On a match the player's open container is closed directly. Any other key goes to the
		// default container handling.
		if (field_146297_k.field_71474_y.field_151445_Q.isActiveAndMatches(key)) {
			field_146297_k.field_71439_g.func_71053_j();
		} else {
			super.func_73869_a(c, key);
		}
	}
}
