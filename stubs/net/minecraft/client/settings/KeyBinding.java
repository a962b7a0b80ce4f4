// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

// Key state comes from func_74510_a (setKeyBindState) / func_74507_a (onTick), which the client's input feed calls with
// LWJGL key codes; a binding is down while its key is, and counts its presses for func_151468_f (isPressed).
public class KeyBinding implements Comparable<KeyBinding> {
    private static final Map<String, KeyBinding> field_74516_a = new HashMap<>();   // KEYBIND_ARRAY (by description)
    private static final Set<String> field_151473_c = new HashSet<>();             // KEYBIND_SET (categories)
    private static final Set<Integer> KEYS_DOWN = new HashSet<>();

    private final String keyDescription;
    private final int keyCodeDefault;
    private final String keyCategory;
    private int keyCode;
    private boolean pressed;
    private int pressTime;
    private KeyModifier keyModifier = KeyModifier.NONE;
    private KeyModifier keyModifierDefault = KeyModifier.NONE;
    private IKeyConflictContext keyConflictContext = KeyConflictContext.UNIVERSAL;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description; this.keyCode = keyCode; this.keyCodeDefault = keyCode; this.keyCategory = category;
        field_74516_a.put(description, this);
        field_151473_c.add(category);
    }

    public KeyBinding(String description, IKeyConflictContext keyConflictContext, int keyCode, String category) {
        this(description, keyConflictContext, KeyModifier.NONE, keyCode, category);
    }

    public KeyBinding(String description, IKeyConflictContext keyConflictContext, KeyModifier keyModifier, int keyCode, String category) {
        this(description, keyCode, category);
        this.keyConflictContext = keyConflictContext;
        this.keyModifier = keyModifier; this.keyModifierDefault = keyModifier;
    }

    private static List<KeyBinding> bindingsFor(int keyCode) {
        List<KeyBinding> out = new ArrayList<>();
        if (keyCode == 0) return out;
        for (KeyBinding k : field_74516_a.values()) if (k.keyCode == keyCode) out.add(k);
        return out;
    }

    public static void func_74507_a(int keyCode) {   // onTick: one press of the key
        // Every binding on this code whose modifier is active gains a press, and its conflict
        // context is not checked; Forge gives the press to one binding whose context and modifier
        // are both active.
        for (KeyBinding k : bindingsFor(keyCode)) if (k.keyModifier.isActive(k.keyConflictContext)) ++k.pressTime;
    }

    public static void func_74510_a(int keyCode, boolean pressed) {   // setKeyBindState
        if (pressed) KEYS_DOWN.add(keyCode); else KEYS_DOWN.remove(keyCode);
        for (KeyBinding k : bindingsFor(keyCode)) k.pressed = pressed;
    }

    public static boolean isKeyCodeDown(int keyCode) { return KEYS_DOWN.contains(keyCode); }

    public static void func_74506_a() {   // unPressAllKeys
        KEYS_DOWN.clear();
        for (KeyBinding k : field_74516_a.values()) k.pressed = false;
    }

    public static Set<String> func_151467_c() { return field_151473_c; }   // getKeybinds (categories)

    public boolean func_151470_d() {   // isKeyDown
        return pressed && keyConflictContext.isActive() && keyModifier.isActive(keyConflictContext);
    }

    public boolean func_151468_f() {   // isPressed: consumes one press
        if (pressTime == 0) return false;
        --pressTime;
        return true;
    }

    public String func_151466_e() { return keyCategory; }       // getKeyCategory
    public String func_151464_g() { return keyDescription; }    // getKeyDescription
    public int func_151469_h() { return keyCodeDefault; }       // getKeyCodeDefault
    public int func_151463_i() { return keyCode; }              // getKeyCode
    public void func_151462_b(int keyCode) { this.keyCode = keyCode; }   // setKeyCode

    public boolean isActiveAndMatches(int keyCode) {
        return keyCode != 0 && keyCode == this.keyCode && keyConflictContext.isActive() && keyModifier.isActive(keyConflictContext);
    }

    public void setKeyConflictContext(IKeyConflictContext keyConflictContext) { this.keyConflictContext = keyConflictContext; }
    public IKeyConflictContext getKeyConflictContext() { return keyConflictContext; }
    public KeyModifier getKeyModifierDefault() { return keyModifierDefault; }
    public KeyModifier getKeyModifier() { return keyModifier; }

    public void setKeyModifierAndCode(KeyModifier keyModifier, int keyCode) {
        this.keyCode = keyCode;
        this.keyModifier = KeyModifier.isKeyCodeModifier(keyCode) ? KeyModifier.NONE : keyModifier;
    }

    public String getDisplayName() { return keyModifier.getLocalizedComboName(keyCode, GameSettings.func_74298_c(keyCode)); }

    public int compareTo(KeyBinding p) {
        int c = keyCategory.compareTo(p.keyCategory);
        return c != 0 ? c : keyDescription.compareTo(p.keyDescription);
    }
}
