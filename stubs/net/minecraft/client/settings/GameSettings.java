// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.settings;

import org.apache.commons.lang3.ArrayUtils;
import org.lwjgl.input.Keyboard;

// Vanilla defaults; nothing is read from or written to options.txt.
public class GameSettings {
    public KeyBinding field_74351_w = new KeyBinding("key.forward", 17, "key.categories.movement");        // keyBindForward
    public KeyBinding field_74370_x = new KeyBinding("key.left", 30, "key.categories.movement");           // keyBindLeft
    public KeyBinding field_74368_y = new KeyBinding("key.back", 31, "key.categories.movement");           // keyBindBack
    public KeyBinding field_74366_z = new KeyBinding("key.right", 32, "key.categories.movement");          // keyBindRight
    public KeyBinding field_74314_A = new KeyBinding("key.jump", 57, "key.categories.movement");           // keyBindJump
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", 42, "key.categories.movement");          // keyBindSneak
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", 29, "key.categories.movement");        // keyBindSprint
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");    // keyBindInventory
    public KeyBinding field_74316_C = new KeyBinding("key.drop", 16, "key.categories.inventory");          // keyBindDrop
    public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");           // keyBindUseItem
    public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");       // keyBindAttack
    public KeyBinding field_74322_I = new KeyBinding("key.pickItem", -98, "key.categories.gameplay");      // keyBindPickBlock
    public KeyBinding field_74310_D = new KeyBinding("key.chat", 20, "key.categories.multiplayer");        // keyBindChat
    /**
     * Starts with these thirteen bindings only; vanilla's list also has others, such as the nine
     * hotbar slots.
     */
    public KeyBinding[] field_74324_K = {field_74312_F, field_74313_G, field_74351_w, field_74370_x, field_74368_y, field_74366_z,
            field_74314_A, field_74311_E, field_151444_V, field_74316_C, field_151445_Q, field_74310_D, field_74322_I};   // keyBindings
    public int field_74320_O;             // thirdPersonView: 0 first person, 1 behind, 2 front
    public int field_74362_aa;            // particleSetting: 0 all, 1 decreased, 2 minimal
    public String field_74363_ab = "en_us";   // language
    public float field_74334_X = 70.0F;   // fovSetting
    public float field_74333_Y = 1.0F;    // gammaSetting
    public int field_74339_e = 12;        // renderDistanceChunks
    public int field_74335_Z;             // guiScale (0 = auto)
    public boolean field_74319_N;         // hideGUI
    public boolean field_82882_x;         // advancedItemTooltips
    public boolean field_74330_P;         // showDebugInfo
    public net.minecraft.util.EnumHandSide field_186715_A = net.minecraft.util.EnumHandSide.RIGHT;   // mainHand

    public static String func_74298_c(int key) {   // getKeyDisplayString
        if (key < 0) {
            switch (key) {
                // Mouse buttons get fixed English labels here, where vanilla returns translated
                // names.
                case -100: return "LMB";
                case -99: return "RMB";
                case -98: return "MMB";
                default: return "Button " + (key + 101);
            }
        }
        String name = key < 256 ? Keyboard.getKeyName(key) : null;
        // Falls back to the character form when LWJGL has no name for the key; vanilla returns
        // that null for codes under 256.
        return name != null ? name : String.format("%c", (char) (key - 256)).toUpperCase();
    }

    public static boolean func_100015_a(KeyBinding key) { return key.func_151470_d(); }   // isKeyDown

    public void addKeyBinding(KeyBinding key) { field_74324_K = ArrayUtils.add(field_74324_K, key); }
}
