// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

/** A boss bar: name, fill, colour, notches and the sky/music/fog flags. */
public abstract class BossInfo {
    private final UUID field_186749_a; // uniqueId
    protected ITextComponent field_186750_b; // name
    protected float field_186751_c; // percent
    protected Color field_186752_d; // color
    protected Overlay field_186753_e; // overlay
    protected boolean field_186754_f; // darkenSky
    protected boolean field_186755_g; // playEndBossMusic
    protected boolean field_186756_h; // createFog

    public BossInfo(UUID id, ITextComponent name, Color color, Overlay overlay) {
        this.field_186749_a = id;
        this.field_186750_b = name;
        this.field_186752_d = color;
        this.field_186753_e = overlay;
        this.field_186751_c = 1.0F;
    }

    public UUID func_186737_d() { return field_186749_a; }
    public ITextComponent func_186744_e() { return field_186750_b; }
    public void func_186739_a(ITextComponent name) { field_186750_b = name; }
    public float func_186738_f() { return field_186751_c; }
    public void func_186735_a(float percent) { field_186751_c = percent; }
    public Color func_186736_g() { return field_186752_d; }
    public void func_186745_a(Color color) { field_186752_d = color; }
    public Overlay func_186740_h() { return field_186753_e; }
    public void func_186746_a(Overlay overlay) { field_186753_e = overlay; }
    public boolean func_186734_i() { return field_186754_f; }
    public BossInfo func_186741_a(boolean b) { field_186754_f = b; return this; }
    public boolean func_186748_j() { return field_186755_g; }
    public BossInfo func_186742_b(boolean b) { field_186755_g = b; return this; }
    public BossInfo func_186743_c(boolean b) { field_186756_h = b; return this; }
    public boolean func_186747_k() { return field_186756_h; }

    public enum Color { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum Overlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
