/*
 * Shows a brief, centered, fading overlay with the biome name and danger stars after the client
 * player settles in a different biome. The tick handler detects and confirms the change and fills
 * name, level and timer; the draw handler reads them each frame.
 */
package com.elrenor.client.world;

import com.elrenor.MTConfig;
import com.elrenor.world.BiomeLevels;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * 生物群系等级提示：玩家进入新群系时在屏幕上方居中短暂显示群系名与危险星级。
 * 仅在配置 {@code world.biomeLevelHud} 开启；首次进入不弹。
 */
@SideOnly(Side.CLIENT)
public final class BiomeLevelHud {

    public static final BiomeLevelHud INSTANCE = new BiomeLevelHud();

    private Biome last;
    /** 防抖：连续 N 次检测到同一新群系才真正切换（过滤边界抖动）。 */
    private int shown;
    private String name = "";
    private int level;
    private int timer; // >0 显示，90 倒数

    private BiomeLevelHud() {}

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (e.phase != TickEvent.Phase.END || mc.field_71439_g == null || mc.field_71441_e == null || mc.func_147113_T()) return;
        // The timer counts down on every client tick, before the sampling gate, so 90 ticks make
        // about 4.5 seconds at 20 ticks per second.
        if (timer > 0) timer--;
        if (mc.field_71439_g.field_70173_aa % 10 != 0) return;
        Biome b = mc.field_71441_e.func_180494_b(new BlockPos(mc.field_71439_g));
        // Any sample equal to the current biome resets the count, so three consecutive differing
        // samples, taken ten ticks apart, are needed to switch.
        if (b == last) { shown = 0; return; }
        if (++shown < 3) return;        // ~1.5s 稳定才算切入，防边界抖动刷屏
        shown = 0;
        // The first confirmed biome after start only sets last and shows nothing; with the config
        // off, last still updates, so turning it on later causes no stale popup.
        boolean first = (last == null);
        last = b;
        if (first || !MTConfig.world.biomeLevelHud) return;
        name = b.func_185359_l();
        level = BiomeLevels.level(b);
        timer = 90;
    }

    @SubscribeEvent
    public void draw(RenderGameOverlayEvent.Post e) {
        if (e.getType() != RenderGameOverlayEvent.ElementType.ALL || timer <= 0) return;
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution sr = e.getResolution();
        // 淡入淡出
        float a = timer > 75 ? (90 - timer) / 15f : (timer < 25 ? timer / 25f : 1f);
        // At timer 83, a is 7/15 and alpha is 119; the floor of 5 keeps alpha out of the near-zero
        // range the font renderer draws as fully opaque.
        int alpha = (Math.max(5, (int) (a * 255)) << 24);
        StringBuilder stars = new StringBuilder();
        // Level 3 gives three filled and two hollow stars; a level above 5 fills all five.
        for (int i = 1; i <= 5; i++) stars.append(i <= level ? "★" : "☆");
        String line2 = BiomeLevels.color(level) + I18n.func_135052_a("hud.elrenor.biome_level", level) + "  " + stars;

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        int cx = sr.func_78326_a() / 2;
        int y = 18;
        // 群系名（放大）
        GlStateManager.func_179109_b(cx, y, 0);
        // The scale also applies to the negative half-width offset, so the name stays centered on
        // cx.
        GlStateManager.func_179152_a(1.6F, 1.6F, 1F);
        mc.field_71466_p.func_175063_a(name, -mc.field_71466_p.func_78256_a(name) / 2f, 0, alpha | 0xFFFFFF);
        // Popping restores the unscaled, untranslated matrix, so the level line uses screen
        // coordinates directly.
        GlStateManager.func_179121_F();
        // 等级行
        mc.field_71466_p.func_175063_a(line2, cx - mc.field_71466_p.func_78256_a(line2) / 2f, y + 17, alpha | 0xFFFFFF);
        GlStateManager.func_179084_k();
    }
}
