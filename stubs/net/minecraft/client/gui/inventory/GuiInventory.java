// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui.inventory;

import java.io.IOException;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiButtonImage;
import net.minecraft.client.gui.recipebook.GuiRecipeBook;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

// The recipe book is its toggle and its search bar: showing it moves the GUI to the right as vanilla's does, and it
// takes clicks and keys before the container does.
public class GuiInventory extends net.minecraft.client.renderer.InventoryEffectRenderer {
    private float field_147048_u, field_147047_v;   // oldMouseX, oldMouseY
    private GuiButtonImage field_192048_z;          // recipeButton
    private final GuiRecipeBook field_192045_A = new GuiRecipeBook();   // recipeBookGui
    private boolean field_192046_y;                 // widthTooNarrow

    public GuiInventory(EntityPlayer player) {
        super(player.field_71069_bz);
        this.field_146291_p = true;
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        super.func_73866_w_();
        field_192046_y = field_146294_l < 379;
        field_192045_A.layout(field_146294_l, field_146295_m, field_192046_y);
        field_147003_i = guiLeftFor(field_192045_A.func_191878_b());
        field_192048_z = new GuiButtonImage(10, field_147003_i + 104, field_146295_m / 2 - 22, 20, 18, 178, 0, 19, field_147001_a);
        field_146292_n.add(field_192048_z);
    }

    private int guiLeftFor(boolean shown) {
        return shown && !field_192046_y ? 177 + (field_146294_l - field_146999_f - 200) / 2 : (field_146294_l - field_146999_f) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        field_147048_u = mouseX;
        field_147047_v = mouseY;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        field_146289_q.func_78276_b(net.minecraft.client.resources.I18n.func_135052_a("container.crafting"), 97, 8, 4210752);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.func_110434_K().func_110577_a(field_147001_a);
        func_147046_a(field_147003_i + 51, field_147009_r + 75, 30, field_147003_i + 51 - field_147048_u, field_147009_r + 75 - 50 - field_147047_v, field_146297_k.field_71439_g);
    }

    // drawEntityOnScreen: vanilla turns the entity toward the mouse, draws it and restores its angles; nothing draws here.
    public static void func_147046_a(int posX, int posY, int scale, float mouseX, float mouseY, EntityLivingBase ent) {}

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 10) {
            field_192045_A.func_191866_a();
            field_147003_i = guiLeftFor(field_192045_A.func_191878_b());
            field_192048_z.func_191746_c(field_147003_i + 104, field_146295_m / 2 - 22);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (!field_192045_A.func_191862_a(mouseX, mouseY, mouseButton) && (!field_192046_y || !field_192045_A.func_191878_b()))
            super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (!field_192045_A.func_191859_a(typedChar, keyCode)) super.func_73869_a(typedChar, keyCode);
    }

    public GuiRecipeBook func_194310_f() { return field_192045_A; }   // getRecipeGui
}
