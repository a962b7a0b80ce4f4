// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui.inventory;

import java.io.IOException;
import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

// Slot clicks go through the player controller to the container's slotClick, as vanilla does.
public abstract class GuiContainer extends GuiScreen {
    public static final ResourceLocation field_147001_a = new ResourceLocation("textures/gui/container/inventory.png");   // INVENTORY_BACKGROUND
    protected int field_146999_f = 176;   // xSize
    protected int field_147000_g = 166;   // ySize
    public Container field_147002_h;      // inventorySlots
    protected int field_147003_i;         // guiLeft
    protected int field_147009_r;         // guiTop
    protected Slot field_147006_u;        // hoveredSlot

    public GuiContainer(Container inventorySlotsIn) { this.field_147002_h = inventorySlotsIn; }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        if (field_146297_k.field_71439_g != null) field_146297_k.field_71439_g.field_71070_bA = field_147002_h;
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        field_147006_u = null;
        for (Slot slot : field_147002_h.field_75151_b) {
            if (slot.func_111238_b() && func_146981_a(slot, mouseX, mouseY)) field_147006_u = slot;
        }
        func_146979_b(mouseX, mouseY);
    }

    protected void func_191948_b(int mouseX, int mouseY) {   // renderHoveredToolTip
        if (field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b() && field_147006_u != null && field_147006_u.func_75216_d()) {
            func_146285_a(field_147006_u.func_75211_c(), mouseX, mouseY);
        }
    }

    protected void func_146979_b(int mouseX, int mouseY) {}   // drawGuiContainerForegroundLayer
    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);   // drawGuiContainerBackgroundLayer

    @Nullable
    private Slot func_146975_c(int x, int y) {   // getSlotAtPosition
        for (Slot slot : field_147002_h.field_75151_b) if (func_146981_a(slot, x, y) && slot.func_111238_b()) return slot;
        return null;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (field_146297_k.field_71462_r != this) return;
        Slot slot = func_146975_c(mouseX, mouseY);
        boolean outside = mouseX < field_147003_i || mouseY < field_147009_r || mouseX >= field_147003_i + field_146999_f || mouseY >= field_147009_r + field_147000_g;
        int slotId = slot != null ? slot.field_75222_d : outside ? -999 : -1;
        // Each left or right press acts at once: PICKUP, QUICK_MOVE with shift, or THROW outside
        // the GUI. Vanilla acts on press only with an empty cursor, and otherwise drags across
        // slots and clicks on release. Vanilla also handles double-click collecting and the
        // pick-block button.
        if (slotId != -1 && (mouseButton == 0 || mouseButton == 1)) {
            if (slotId == -999) func_184098_a(null, slotId, mouseButton, ClickType.THROW);
            else func_184098_a(slot, slotId, mouseButton, func_146272_n() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        }
    }

    protected void func_184098_a(Slot slotIn, int slotId, int mouseButton, ClickType type) {   // handleMouseClick
        if (slotIn != null) slotId = slotIn.field_75222_d;
        field_146297_k.field_71442_b.func_187098_a(field_147002_h.field_75152_c, slotId, mouseButton, type, field_146297_k.field_71439_g);
    }

    private boolean func_146981_a(Slot slotIn, int mouseX, int mouseY) {   // isMouseOverSlot
        return func_146978_c(slotIn.field_75223_e, slotIn.field_75221_f, 16, 16, mouseX, mouseY);
    }

    protected boolean func_146978_c(int rectX, int rectY, int rectWidth, int rectHeight, int pointX, int pointY) {   // isPointInRegion
        pointX -= field_147003_i;
        pointY -= field_147009_r;
        return pointX >= rectX - 1 && pointX < rectX + rectWidth + 1 && pointY >= rectY - 1 && pointY < rectY + rectHeight + 1;
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1 || field_146297_k.field_71474_y.field_151445_Q.isActiveAndMatches(keyCode)) {
            field_146297_k.field_71439_g.func_71053_j();
            return;
        }
        // Keys 1 to 9 are fixed codes here. Vanilla matches the rebindable hotbar bindings and
        // does this only while the cursor is empty. Vanilla also throws the hovered stack on the
        // drop key, which this stub does not do.
        if (field_147006_u != null && keyCode >= 2 && keyCode <= 10) {   // number keys swap the hovered slot with a hotbar slot
            func_184098_a(field_147006_u, field_147006_u.field_75222_d, keyCode - 2, ClickType.SWAP);
        }
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) field_147002_h.func_75134_a(field_146297_k.field_71439_g);
    }

    @Override
    public boolean func_73868_f() { return false; }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (!field_146297_k.field_71439_g.func_70089_S() || field_146297_k.field_71439_g.field_70128_L) field_146297_k.field_71439_g.func_71053_j();
    }

    @Nullable
    public Slot getSlotUnderMouse() { return field_147006_u; }
    public int getGuiLeft() { return field_147003_i; }
    public int getGuiTop() { return field_147009_r; }
    public int getXSize() { return field_146999_f; }
    public int getYSize() { return field_147000_g; }
}
