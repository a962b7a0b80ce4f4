// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.settings;

import net.minecraft.client.settings.KeyBinding;

// Modifier keys, read from the key state the client was given (KeyBinding.func_74510_a), not from a keyboard device.
public enum KeyModifier {
    CONTROL(29, 157), SHIFT(42, 54), ALT(56, 184), NONE;

    private final int[] keys;

    KeyModifier(int... keys) { this.keys = keys; }

    public static final KeyModifier[] MODIFIER_VALUES = {SHIFT, CONTROL, ALT};

    public boolean matches(int keyCode) {
        for (int k : keys) if (k == keyCode) return true;
        return false;
    }

    public boolean isActive(IKeyConflictContext conflictContext) {
        if (this == NONE) {
            for (KeyModifier m : MODIFIER_VALUES) if (m.isActive(conflictContext)) return false;
            return true;
        }
        for (int k : keys) if (KeyBinding.isKeyCodeDown(k)) return true;
        return false;
    }

    public String getLocalizedComboName(int keyCode, String keyName) {
        if (this == NONE) return keyName;
        String mod = this == CONTROL ? "CTRL" : this == SHIFT ? "SHIFT" : "ALT";
        return mod + " + " + keyName;
    }

    public static KeyModifier getActiveModifier() {
        for (KeyModifier m : MODIFIER_VALUES) if (m.isActive(null)) return m;
        return NONE;
    }

    public static boolean isKeyCodeModifier(int keyCode) {
        for (KeyModifier m : MODIFIER_VALUES) if (m.matches(keyCode)) return true;
        return false;
    }
}
