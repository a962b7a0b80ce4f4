package com.elrenor.client.gear;

import com.elrenor.client.magic.MagicClient;

import java.io.IOException;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiButtonImage;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The replacement player inventory: armour slots down the left edge, the
 * player's model in the middle, 2×2 crafting top right, the accessory slots
 * with ghost icons when empty, and a "Sheet" button that opens the character
 * screen.
 */
@SideOnly(Side.CLIENT)
public class GuiInventoryMT extends GuiInventory {

	private static final int SHEET_ID = 7732;
	private static final int RECIPE_ID = 10;

	private final EntityPlayer player;
	private GuiButton sheet;

	public GuiInventoryMT(EntityPlayer player) {
		super(player);
		this.player = player;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		sheet = new GuiButton(SHEET_ID, 0, 0, 40, 14,
				I18n.func_135052_a("gui.elrenor.sheet_button")) {
			@Override
			public void func_191745_a(Minecraft mc, int mx, int my, float pt) {
				if (!this.field_146125_m) return;
				this.field_146123_n = mx >= this.field_146128_h && my >= this.field_146129_i
						&& mx < this.field_146128_h + this.field_146120_f
						&& my < this.field_146129_i + this.field_146121_g;
				func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f,
						this.field_146129_i + this.field_146121_g,
						this.field_146123_n ? 0xFF3A3458 : 0xFF24223A);
				func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f,
						this.field_146129_i + 1, 0xFF8070C0);
				func_73732_a(mc.field_71466_p, this.field_146126_j, this.field_146128_h + this.field_146120_f / 2,
						this.field_146129_i + 3, this.field_146123_n ? 0xFFFFFF : 0xD0C0F0);
			}
		};
		field_146292_n.add(sheet);
		layout();
	}

	/** Places the recipe-book button and the sheet button; rerun whenever the
	 *  recipe book is toggled, since that moves the GUI. */
	private void layout() {
		for (GuiButton b : field_146292_n)
			if (b.field_146127_k == RECIPE_ID && b instanceof GuiButtonImage)
				((GuiButtonImage) b).func_191746_c(field_147003_i + 104, field_147009_r + 61);
		sheet.field_146128_h = field_147003_i + 126;
		sheet.field_146129_i = field_147009_r + 62;
	}

	@Override
	protected void func_146284_a(GuiButton b) throws IOException {
		if (b.field_146127_k == SHEET_ID) {
			GuiCharacter.open();
			return;
		}
		super.func_146284_a(b);
		if (b.field_146127_k == RECIPE_ID) layout();
	}

	@Override
	protected void func_73869_a(char c, int key) throws IOException {
		if (key == MagicClient.BOOK.func_151463_i()) {
			// the recipe book's search bar takes the key first, as the inventory hands it every key
			if (!func_194310_f().func_191859_a(c, key)) GuiCharacter.open();
			return;
		}
		super.func_73869_a(c, key);
	}

	@Override
	protected void func_146979_b(int mouseX, int mouseY) {
		field_146289_q.func_78276_b(I18n.func_135052_a("container.crafting"), 116, 6, 0xB4B4D0);
	}

	@Override
	protected void func_146976_a(float pt, int mouseX, int mouseY) {
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		int x = this.field_147003_i, y = this.field_147009_r;
		panel(x, y, this.field_146999_f, this.field_147000_g);
		// four armour slots
		for (int i = 0; i < 4; i++)
			slot(x + 7, y + 7 + i * 18);
		// offhand slot
		slot(x + 76, y + 61);
		// the accessory slots
		for (int i = 0; i < 5; i++) {
			Slot s = (Slot) this.field_147002_h.field_75151_b.get(46 + i);
			slot(x + s.field_75223_e - 1, y + s.field_75221_f - 1);
			if (!s.func_75216_d()) // a ghost icon for what the slot takes
				ghost(x + s.field_75223_e, y + s.field_75221_f, i);
		}
		// the 2×2 crafting grid
		for (int i = 1; i <= 4; i++) {
			Slot s = (Slot) this.field_147002_h.field_75151_b.get(i);
			slot(x + s.field_75223_e - 1, y + s.field_75221_f - 1);
		}
		// the crafting result, with a small marker before it
		Slot res = (Slot) this.field_147002_h.field_75151_b.get(0);
		func_73734_a(x + 151, y + 31, x + 153, y + 33, 0xFF4A4A62);
		slot(x + res.field_75223_e - 1, y + res.field_75221_f - 1);
		// inventory + hotbar
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 9; c++)
				slot(x + 7 + c * 18, y + 83 + r * 18);
		for (int c = 0; c < 9; c++)
			slot(x + 7 + c * 18, y + 141);
		// the character window
		func_73734_a(x + 25, y + 7, x + 76, y + 79, 0xFF3A3458);
		func_73734_a(x + 26, y + 8, x + 75, y + 78, 0xFF0C0C14);
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		GuiInventory.func_147046_a(x + 51, y + 75, 30, x + 51 - mouseX, y + 25 - mouseY,
				this.field_146297_k.field_71439_g);
	}

	/** Hovering an empty accessory slot names what belongs in it. */
	@Override
	public void func_73863_a(int mx, int my, float pt) {
		super.func_73863_a(mx, my, pt);
		Slot s = this.getSlotUnderMouse();
		if (s != null && !s.func_75216_d() && s.field_75222_d >= 46
				&& this.field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) {
			int i = s.field_75222_d - 46;
			func_146283_a(Arrays.asList(
					I18n.func_135052_a(i < 2 ? "gui.elrenor.acc_slot.ring"
							: i == 2 ? "gui.elrenor.acc_slot.amulet"
							: i == 3 ? "gui.elrenor.acc_slot.belt"
							: "gui.elrenor.acc_slot.class"),
					TextFormatting.GRAY + I18n.func_135052_a("gui.elrenor.accessories_short")),
					mx, my);
		}
	}

	public static void panel(int x, int y, int w, int h) {
		func_73734_a(x, y, x + w, y + h, 0xF0181820);
		func_73734_a(x, y, x + w, y + 1, 0xFF8070C0);
		func_73734_a(x, y + h - 1, x + w, y + h, 0xFF3A3458);
		func_73734_a(x, y, x + 1, y + h, 0xFF3A3458);
		func_73734_a(x + w - 1, y, x + w, y + h, 0xFF3A3458);
	}

	public static void slot(int x, int y) {
		func_73734_a(x, y, x + 18, y + 18, 0xFF3A3A4E);
		func_73734_a(x + 1, y + 1, x + 17, y + 17, 0xFF12121C);
	}

	/** Ghost icon for an empty accessory slot. */
	private void ghost(int x, int y, int i) {
		int c = 0xFF4A4A66;
		if (i < 2) { // ring: band + setting
			func_73734_a(x + 5, y + 6, x + 11, y + 7, c);
			func_73734_a(x + 4, y + 7, x + 5, y + 12, c);
			func_73734_a(x + 11, y + 7, x + 12, y + 12, c);
			func_73734_a(x + 5, y + 12, x + 11, y + 13, c);
			func_73734_a(x + 7, y + 3, x + 9, y + 6, c);
		} else if (i == 2) { // amulet
			for (int k = 0; k < 5; k++) {
				func_73734_a(x + 3 + k, y + 2 + k, x + 4 + k, y + 3 + k, c);
				func_73734_a(x + 12 - k, y + 2 + k, x + 13 - k, y + 3 + k, c);
			}
			func_73734_a(x + 6, y + 8, x + 10, y + 13, c);
		} else if (i == 3) { // belt
			func_73734_a(x + 1, y + 6, x + 15, y + 10, c);
			func_73734_a(x + 6, y + 5, x + 10, y + 11, 0xFF3A3A52);
		} else { // class
			classGhost(x, y, c);
		}
	}

	/** Ghost icon for the class slot, drawn in colour c. */
	public static void classGhost(int x, int y, int c) {
		func_73734_a(x + 3, y + 2, x + 5, y + 15, c);
		func_73734_a(x + 5, y + 3, x + 13, y + 10, c);
		func_73734_a(x + 5, y + 10, x + 8, y + 12, c);
		func_73734_a(x + 10, y + 10, x + 13, y + 12, c);
		func_73734_a(x + 8, y + 5, x + 10, y + 8, 0xFF2A2A40);
	}
}
