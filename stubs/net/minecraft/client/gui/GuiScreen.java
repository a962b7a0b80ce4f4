// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;

// Input reaches a screen through the stand-in feed (mouseInput/keyInput), which goes the vanilla way:
// handleMouseInput/handleKeyboardInput -> mouseClicked/mouseReleased/keyTyped -> buttons -> actionPerformed.
public abstract class GuiScreen extends Gui {
    public Minecraft field_146297_k;          // mc
    protected RenderItem field_146296_j;      // itemRender
    public int field_146294_l;                // width
    public int field_146295_m;                // height
    protected List<GuiButton> field_146292_n = new ArrayList<>();   // buttonList
    public boolean field_146291_p;            // allowUserInput
    protected FontRenderer field_146289_q;    // fontRenderer
    protected GuiButton field_146290_a;       // selectedButton
    private int field_146287_f = -1;          // eventButton
    private long field_146288_g;              // lastMouseEvent
    private int[] pendingMouse;               // x, y, button, pressed
    private int pendingKeyCode, pendingChar = -1;

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {   // drawScreen
        for (GuiButton b : new ArrayList<>(field_146292_n)) b.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {   // keyTyped
        // Escape only closes the screen here; vanilla also gives focus back to the game when no
        // screen is open afterwards.
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_146285_a(ItemStack stack, int x, int y) { func_146283_a(func_191927_a(stack), x, y); }   // renderToolTip

    /**
     * The first line gets no colour here; vanilla prefixes it with the colour of the stack's
     * rarity.
     */
    public List<String> func_191927_a(ItemStack stack) {   // getItemToolTip
        List<String> list = stack.func_82840_a(field_146297_k.field_71439_g, field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL);
        for (int i = 1; i < list.size(); ++i) list.set(i, net.minecraft.util.text.TextFormatting.GRAY + list.get(i));
        return list;
    }

    public void func_146279_a(String text, int x, int y) {}                          // drawHoveringText
    public void func_146283_a(List<String> textLines, int x, int y) {}               // drawHoveringText
    protected void drawHoveringText(List<String> textLines, int x, int y, FontRenderer font) {}

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {   // mouseClicked
        // No Forge action events are posted around the action, and the loop stops once the screen
        // changes; vanilla keeps going through the buttons.
        if (mouseButton == 0) {
            for (GuiButton b : new ArrayList<>(field_146292_n)) {
                if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                    field_146290_a = b;
                    b.func_146113_a(field_146297_k.func_147118_V());
                    func_146284_a(b);
                    if (field_146297_k.field_71462_r != this) return;   // the action changed screens
                }
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {   // mouseReleased
        if (field_146290_a != null && state == 0) {
            field_146290_a.func_146118_a(mouseX, mouseY);
            field_146290_a = null;
        }
    }

    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {}   // mouseClickMove

    protected void func_146284_a(GuiButton button) throws IOException {}   // actionPerformed

    public void func_146280_a(Minecraft mc, int width, int height) {   // setWorldAndResolution
        this.field_146297_k = mc;
        this.field_146296_j = mc.func_175599_af();
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_175273_b(Minecraft mcIn, int w, int h) { func_146280_a(mcIn, w, h); }   // onResize

    public void func_73866_w_() {}   // initGui

    public void func_146269_k() throws IOException {   // handleInput
        if (pendingMouse != null) func_146274_d();
        if (pendingChar >= 0) func_146282_l();
    }

    public void func_146274_d() throws IOException {   // handleMouseInput
        int[] e = pendingMouse;
        pendingMouse = null;
        if (e == null) return;
        if (e[3] != 0) {
            field_146287_f = e[2];
            field_146288_g = Minecraft.func_71386_F();
            func_73864_a(e[0], e[1], e[2]);
        } else if (e[2] != -1) {
            field_146287_f = -1;
            func_146286_b(e[0], e[1], e[2]);
        } else if (field_146287_f != -1 && field_146288_g > 0L) {
            func_146273_a(e[0], e[1], field_146287_f, Minecraft.func_71386_F() - field_146288_g);
        }
    }

    public void func_146282_l() throws IOException {   // handleKeyboardInput
        int c = pendingChar;
        pendingChar = -1;
        if (c < 0) return;
        func_73869_a((char) c, pendingKeyCode);
    }

    // ---- stand-in input feed (GUI coordinates; LWJGL key codes) ----
    public void mouseInput(int mouseX, int mouseY, int button, boolean pressed) throws IOException {
        pendingMouse = new int[] {mouseX, mouseY, button, pressed ? 1 : 0};
        func_146274_d();
    }

    public void click(int mouseX, int mouseY, int button) throws IOException {
        mouseInput(mouseX, mouseY, button, true);
        if (field_146297_k.field_71462_r == this) mouseInput(mouseX, mouseY, button, false);
    }

    public void keyInput(char typedChar, int keyCode) throws IOException {
        pendingChar = typedChar;
        pendingKeyCode = keyCode;
        func_146282_l();
    }

    public void func_73876_c() {}    // updateScreen
    public void func_146281_b() {}   // onGuiClosed
    public void func_146276_q_() {}  // drawDefaultBackground
    public void func_146270_b(int tint) {}   // drawWorldBackground
    public void func_146278_c(int tint) {}   // drawBackground
    public boolean func_73868_f() { return true; }   // doesGuiPauseGame

    /**
     * Only the Control key codes count here; on macOS vanilla checks the Command keys (219, 220)
     * instead.
     */
    public static boolean func_146271_m() { return KeyBinding.isKeyCodeDown(29) || KeyBinding.isKeyCodeDown(157); }   // isCtrlKeyDown
    public static boolean func_146272_n() { return KeyBinding.isKeyCodeDown(42) || KeyBinding.isKeyCodeDown(54); }    // isShiftKeyDown
    public static boolean func_175283_s() { return KeyBinding.isKeyCodeDown(56) || KeyBinding.isKeyCodeDown(184); }   // isAltKeyDown

    /**
     * The clipboard is a static string shared by all screens. Vanilla uses the system clipboard,
     * gives "" when it holds no text, and ignores an empty string on set.
     */
    public static String func_146277_j() { return clipboard; }                 // getClipboardString
    public static void func_146275_d(String copyText) { clipboard = copyText == null ? "" : copyText; }   // setClipboardString
    private static String clipboard = "";

    public List<GuiButton> getButtonList() { return field_146292_n; }
}
