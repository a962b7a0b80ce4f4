/*
 * Client-side spell support: it registers key bindings and event handlers once and turns key
 * presses into network messages to the server. Each client tick it drains the key queues and
 * spawns charge particles around players charging a catalyst. Each frame it draws a spinning
 * school decal under tome users and, after the hotbar, a row of mana orbs and the current spell
 * readout. Charge progress is computed the same way in three places: ticks used divided by the
 * catalyst's charge ticks, capped at 1. Mana comes from the client-side cache in MagicClientData,
 * and spell lists come from the held catalyst.
 */
package com.elrenor.client.magic;

import com.elrenor.ElreNor;
import com.elrenor.bard.MessageBardSong;
import com.elrenor.classes.MessageClassAction;
import com.elrenor.client.bard.BardClient;
import com.elrenor.client.gear.GuiCharacter;
import com.elrenor.client.render.BookRender;
import com.elrenor.client.render.InstrumentPose;
import com.elrenor.client.render.InstrumentRender;
import com.elrenor.client.render.StaffRender;
import com.elrenor.client.render.TwinRender;
import com.elrenor.client.vfx.VfxManager;
import com.elrenor.client.vfx.VfxScripts;
import com.elrenor.client.vfx.VfxWeapons;
import com.elrenor.client.world.BiomeAmbience;
import com.elrenor.client.world.BiomeLevelHud;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.MagicClientData;
import com.elrenor.magic.MagicFx;
import com.elrenor.magic.SpellDef;
import com.elrenor.network.MessageDebug;
import com.elrenor.network.MessageSelectSpell;
import com.elrenor.tool.EntityAbilityProjectile;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/** Client plumbing for the spell system: keybinds, the hotbar mana/spell HUD and the charge effects. */
public final class MagicClient {
    /**
     * Spell cycling key. Like the others, it does nothing until init registers it with the client.
     */
    public static final KeyBinding NEXT = new KeyBinding("key.elrenor.next_spell", Keyboard.KEY_R, "key.categories.elrenor");
    public static final KeyBinding PREV = new KeyBinding("key.elrenor.prev_spell", Keyboard.KEY_NONE, "key.categories.elrenor");
    public static final KeyBinding BOOK = new KeyBinding("key.elrenor.affinity", Keyboard.KEY_K, "key.categories.elrenor");
    public static final KeyBinding DEBUG = new KeyBinding("key.elrenor.debug", Keyboard.KEY_J, "key.categories.elrenor");
    /** Synced class ability. */
    public static final KeyBinding CLASS_ABILITY = new KeyBinding("key.elrenor.class_ability", Keyboard.KEY_N, "key.categories.elrenor");

    /**
     * A 27x9 sheet holding three 9x9 orb frames (full, half, empty) that the overlay picks between
     * by u offset.
     */
    private static final ResourceLocation MANA = new ResourceLocation("elrenor", "textures/gui/mana.png");

    /** One-shot guard: handlers and renderers register exactly once. */
    private static boolean started;

    private MagicClient() {}

    /**
     * Every registration sits behind the started flag, so a second call returns at once rather
     * than adding duplicate handlers that would each react to the same event.
     */
    public static void init() {
        if (started) return;
        started = true;
        ClientRegistry.registerKeyBinding(NEXT);
        ClientRegistry.registerKeyBinding(PREV);
        ClientRegistry.registerKeyBinding(BOOK);
        ClientRegistry.registerKeyBinding(DEBUG);
        ClientRegistry.registerKeyBinding(CLASS_ABILITY);
        MinecraftForge.EVENT_BUS.register(new Events());
        // Client-only renderers and effects.
        MinecraftForge.EVENT_BUS.register(VfxManager.INSTANCE);
        MinecraftForge.EVENT_BUS.register(BookRender.INSTANCE);
        MinecraftForge.EVENT_BUS.register(StaffRender.INSTANCE);
        MinecraftForge.EVENT_BUS.register(InstrumentRender.INSTANCE);
        MinecraftForge.EVENT_BUS.register(InstrumentPose.INSTANCE);
        MinecraftForge.EVENT_BUS.register(TwinRender.INSTANCE);
        MinecraftForge.EVENT_BUS.register(BiomeLevelHud.INSTANCE);
        MinecraftForge.EVENT_BUS.register(BiomeAmbience.INSTANCE);
        // Client FX hooks; set only here in client init, so they stay unset on a dedicated server.
        MagicFx.Holder.hook = VfxScripts.INSTANCE;
        EntityAbilityProjectile.CLIENT_FX = VfxWeapons::projTick;
    }

    /**
     * Both paths are built from the spell key: a key of "bolt" gives textures/spells/icon/bolt.png
     * here and textures/spells/fx/bolt.png below.
     */
    public static ResourceLocation icon(SpellDef s) { return new ResourceLocation("elrenor", "textures/spells/icon/" + s.key() + ".png"); }
    public static ResourceLocation fx(SpellDef s) { return new ResourceLocation("elrenor", "textures/spells/fx/" + s.key() + ".png"); }

    /** The catalyst occupying either hand, if any (mainhand preferred). */
    static ItemStack heldCatalyst(EntityPlayer p) {
        // The main hand is checked first, so a catalyst in each hand resolves to the main-hand
        // stack. The empty stack is returned instead of null, so callers test it with the empty
        // check.
        if (p.func_184614_ca().func_77973_b() instanceof ItemCatalyst) return p.func_184614_ca();
        if (p.func_184592_cb().func_77973_b() instanceof ItemCatalyst) return p.func_184592_cb();
        return ItemStack.field_190927_a;
    }

    public static class Events {
        @SubscribeEvent
        public void tick(TickEvent.ClientTickEvent e) {
            // Runs once per tick, at the END phase, so presses are not read twice.
            if (e.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.func_71410_x();
            // Skips input while any screen is open, and when there is no player, which the
            // handlers below dereference.
            if (mc.field_71439_g == null || mc.field_71462_r != null) return;
            // Holding a bard instrument cycles songs, otherwise a held catalyst cycles spells (Shift reverses).
            while (NEXT.func_151468_f()) {
                // Each loop drains one queued press per pass, so three quick presses send three
                // messages. Holding Shift makes the step -1, going backwards.
                if (BardClient.held(mc.field_71439_g) != null) ElreNor.NETWORK.sendToServer(new MessageBardSong(GuiScreen.func_146272_n() ? -1 : 1));
                else if (!heldCatalyst(mc.field_71439_g).func_190926_b()) ElreNor.NETWORK.sendToServer(new MessageSelectSpell(GuiScreen.func_146272_n() ? -1 : 1));
            }
            while (PREV.func_151468_f()) if (!heldCatalyst(mc.field_71439_g).func_190926_b()) ElreNor.NETWORK.sendToServer(new MessageSelectSpell(-1));
            // Class ability (N), handled on the server.
            while (CLASS_ABILITY.func_151468_f()) {
                // The arguments are passed as given; the server decides what they select.
                ElreNor.NETWORK.sendToServer(new MessageClassAction(2, 0));
            }
            while (BOOK.func_151468_f()) {
                GuiCharacter.open();
            }
            while (DEBUG.func_151468_f()) {
                // The local flag is flipped before it is sent, so client and server get the same
                // new value. The confirmation shows on the action bar.
                VfxManager.DEBUG = !VfxManager.DEBUG;
                ElreNor.NETWORK.sendToServer(new MessageDebug(VfxManager.DEBUG));
                mc.field_71439_g.func_146105_b(new TextComponentTranslation(
                        VfxManager.DEBUG ? "msg.elrenor.debug_on" : "msg.elrenor.debug_off"), true);
            }
        }

        /** Charge motes around every player charging a catalyst. */
        @SubscribeEvent
        public void chargeParticles(TickEvent.ClientTickEvent e) {
            Minecraft mc = Minecraft.func_71410_x();
            // Unlike the input handler, this one also runs while a screen is open, but not while
            // the game is paused.
            if (e.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.func_147113_T()) return;
            for (EntityPlayer pl : mc.field_71441_e.field_73010_i) {
                if (!pl.func_184587_cr() || !(pl.func_184607_cu().func_77973_b() instanceof ItemCatalyst)) continue;
                ItemCatalyst cat = (ItemCatalyst) pl.func_184607_cu().func_77973_b();
                // Ticks held so far: the use duration minus the ticks left. With a charge of 20
                // ticks, 10 ticks in gives c = 0.5.
                int used = pl.func_184607_cu().func_77988_m() - pl.func_184605_cv();
                float c = Math.min(1f, used / (float) cat.chargeTicks(pl.func_184607_cu()));
                Random r = mc.field_71441_e.field_73012_v;
                // A catalyst with no school falls back to a default violet.
                int col = cat.type.school != null ? cat.type.school.color : 0xC080FF;
                // Two motes at no charge, up to six at full. At c = 0.5 that is 2 + 2 = 4.
                for (int i = 0; i < 2 + (int) (c * 4); i++) {   // more motes as the charge grows
                    double a = r.nextDouble() * Math.PI * 2, d = 1.2 + r.nextDouble() * 0.8;
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.ENCHANTMENT_TABLE, pl.field_70165_t, pl.field_70163_u + 1.3, pl.field_70161_v,
                            Math.cos(a) * d, -0.2 + r.nextDouble() * 0.6, Math.sin(a) * d);
                }
                if (r.nextFloat() < 0.6f) {   // a faint ring of school-colored motes at the feet
                    double a = r.nextDouble() * Math.PI * 2;
                    // Redstone particles read their velocity arguments as an RGB colour. Vanilla
                    // replaces a red of exactly 0 with full red, so red is held at 0.001 or more
                    // to keep colours with no red channel from turning red.
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.REDSTONE, pl.field_70165_t + Math.cos(a) * 0.9,
                            pl.field_70163_u + 0.1 + r.nextDouble() * 0.3, pl.field_70161_v + Math.sin(a) * 0.9,
                            Math.max(0.001, ((col >> 16) & 0xFF) / 255.0), ((col >> 8) & 0xFF) / 255.0, (col & 0xFF) / 255.0);
                }
                // Full charge: an occasional end-rod twinkle.
                if (c >= 1f && r.nextFloat() < 0.3f)
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.END_ROD, pl.field_70165_t, pl.field_70163_u + 1.2, pl.field_70161_v,
                            (r.nextDouble() - 0.5) * 0.1, 0.05, (r.nextDouble() - 0.5) * 0.1);
            }
        }

        /** The charge decal: the school's magic circle under each charging tome user's feet,
         *  spinning and scaling with charge (dim at the start, bright on full). A flat quad
         *  pinned to the player like a shadow. */
        @SubscribeEvent
        public void chargeCircle(RenderWorldLastEvent e) {
            Minecraft mc = Minecraft.func_71410_x();
            // The camera position is interpolated the same way as each player's position below.
            // Subtracting it gives coordinates relative to the render origin.
            if (mc.field_71441_e == null) return;
            Entity view = mc.func_175606_aa();
            float pt = e.getPartialTicks();
            double cx = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * pt;
            double cy = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * pt;
            double cz = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * pt;
            for (EntityPlayer pl : mc.field_71441_e.field_73010_i) {
                if (!pl.func_184587_cr() || !(pl.func_184607_cu().func_77973_b() instanceof ItemCatalyst)) continue;
                ItemCatalyst cat = (ItemCatalyst) pl.func_184607_cu().func_77973_b();
                // Only tome catalysts get a decal; other catalysts only get the particles.
                if (!cat.type.isTome()) continue;
                int used = pl.func_184607_cu().func_77988_m() - pl.func_184605_cv();
                // Partial ticks are added so the growth is smooth between ticks, not stepped.
                float c = Math.min(1f, (used + pt) / cat.chargeTicks(pl.func_184607_cu()));
                double x = pl.field_70142_S + (pl.field_70165_t - pl.field_70142_S) * pt - cx;
                // The small lift keeps the quad from z-fighting with the block top.
                double y = pl.field_70137_T + (pl.field_70163_u - pl.field_70137_T) * pt - cy + 0.04;
                double z = pl.field_70136_U + (pl.field_70161_v - pl.field_70136_U) * pt - cz;
                float time = pl.field_70173_aa + pt;
                // Half-width of the quad, so it grows from 1.2 to 3 blocks across as c goes from 0
                // to 1.
                float size = 0.6f + 0.9f * c;

                ResourceLocation rl = new ResourceLocation("elrenor", "textures/spells/decal/" + cat.type.school.id + ".png");
                mc.func_110434_K().func_110577_a(rl);
                GlStateManager.func_179094_E();
                GlStateManager.func_179140_f();
                GlStateManager.func_179129_p();
                GlStateManager.func_179147_l();
                // Additive blend + fullbright so the circle glows.
                GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
                // Depth writes are off so the translucent decal does not hide things drawn after
                // it. They are turned back on after drawing.
                GlStateManager.func_179132_a(false);
                // Full lightmap coordinates, so the decal ignores world light.
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
                GlStateManager.func_179137_b(x, y, z);
                // 3 degrees per tick, so one turn every 120 ticks.
                GlStateManager.func_179114_b(time * 3f, 0f, 1f, 0f); // slow grounded spin (no tilt)
                // Opacity goes from 0.5 at the start of the charge to 1 at full.
                GlStateManager.func_179131_c(1f, 1f, 1f, 0.5f + 0.5f * c);
                Tessellator t = Tessellator.func_178181_a();
                BufferBuilder b = t.func_178180_c();
                b.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
                // The quad lies flat in the XZ plane, with UVs covering the whole texture once.
                b.func_181662_b(-size, 0, -size).func_187315_a(0, 0).func_181675_d();
                b.func_181662_b(-size, 0, size).func_187315_a(0, 1).func_181675_d();
                b.func_181662_b(size, 0, size).func_187315_a(1, 1).func_181675_d();
                b.func_181662_b(size, 0, -size).func_187315_a(1, 0).func_181675_d();
                t.func_78381_a();
                // The depth, blend, cull, lighting and colour changes are undone in order before
                // the matrix pop, so later world rendering is unaffected.
                GlStateManager.func_179132_a(true);
                GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                GlStateManager.func_179084_k();
                GlStateManager.func_179089_o();
                GlStateManager.func_179145_e();
                GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
                GlStateManager.func_179121_F();
            }
        }

        @SubscribeEvent
        public void overlay(RenderGameOverlayEvent.Post e) {
            // Drawn after the hotbar so it sits on top of the vanilla HUD.
            if (e.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
            Minecraft mc = Minecraft.func_71410_x();
            EntityPlayer p = mc.field_71439_g;
            // Shown only when the game would draw the survival HUD, or in creative.
            if (p == null || !(mc.field_71442_b.func_78755_b() || p.field_71075_bZ.field_75098_d)) return;
            ItemStack held = heldCatalyst(p);
            float mana = MagicClientData.mana;
            // Hide the orbs when there's no catalyst AND the tank is full — but keep them whenever
            // a catalyst is held so an EMPTY wand still reads as empty.
            if (held.func_190926_b() && mana >= 100f) return;
            ScaledResolution res = e.getResolution();
            int w = res.func_78326_a(), h = res.func_78328_b();
            GlStateManager.func_179147_l();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            mc.func_110434_K().func_110577_a(MANA);
            // The row moves up 10 pixels when air is below 300, so it clears the air bubbles. It
            // moves down 10 in creative, where those bars are not drawn.
            int x0 = w / 2 + 10, y0 = h - 49 - (p.func_70086_ai() < 300 ? 10 : 0) - (p.field_71075_bZ.field_75098_d ? -10 : 0);
            // Orb i covers mana from 10*i to 10*i+10, drawn right to left from x0+81. With 47
            // mana, orbs 0 to 3 are full, orb 4 (v = 7) is half, and the rest are empty.
            for (int i = 0; i < 10; i++) {
                float v = mana - i * 10;
                int u = v >= 10f ? 0 : v >= 5f ? 9 : 18;
                Gui.func_146110_a(x0 + 81 - i * 9 - 9 + 9, y0, u, 0, 9, 9, 27, 9);
            }
            if (held.func_190926_b()) return; // empty HAND: mana drawn, no catalyst readout

            ItemCatalyst cat = (ItemCatalyst) held.func_77973_b();
            List<SpellDef> list = cat.available(p, held);
            // The readout starts just past the right end of the 182-pixel hotbar.
            int ix = w / 2 + 98, iy = h - 20;
            if (list.isEmpty()) {
                mc.field_71466_p.func_175063_a(I18n.func_135052_a(cat.type.isTome() ? "msg.elrenor.no_spell_tome" : "msg.elrenor.no_focus"), ix, iy + 5, 0xFF7070);
                return;
            }
            // This point is reached only with a non-empty list, so current() is not asked to
            // choose from nothing.
            SpellDef s = cat.current(p, held);
            // Spell icon + name (group-colored) + cost and cycle count.
            mc.func_110434_K().func_110577_a(icon(s));
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            Gui.func_146110_a(ix, iy, 0, 0, 16, 16, 16, 16);
            String name = I18n.func_135052_a(s.nameKey());
            // Fit the name to the space left towards the screen edge.
            int room = Math.max(40, (w - (ix + 20)) - 3);
            // Leaves 4 pixels for the trailing "." that marks a cut name.
            if (mc.field_71466_p.func_78256_a(name) > room) name = mc.field_71466_p.func_78269_a(name, room - 4) + ".";
            mc.field_71466_p.func_175063_a(name, ix + 20, iy + 1, s.group.color);
            // Cost is rounded up after the multiplier: 12 mana at 0.9 gives 10.8, shown as 11.
            // Health is added only when the spell costs some. The counter is the 1-based position
            // in the available list.
            String sub = (int) Math.ceil(s.mana * cat.costMult(held, s)) + " mana"
                    + (s.health > 0 ? "  " + (int) s.health + " ❤" : "") + "  [" + (list.indexOf(s) + 1) + "/" + list.size() + "]";
            if (mc.field_71466_p.func_78256_a(sub) > room) sub = mc.field_71466_p.func_78269_a(sub, room);
            mc.field_71466_p.func_175063_a(sub, ix + 20, iy + 10, 0xA0A0B0);
            // Cast-charge bar (tomes only) — fills while right-click is held.
            if (cat.type.isTome() && p.func_184587_cr() && p.func_184607_cu() == held) {
                int used = held.func_77988_m() - p.func_184605_cv();
                float c = Math.min(1f, used / (float) cat.chargeTicks(held));
                Gui.func_73734_a(ix, iy + 18, ix + 16, iy + 20, 0xFF202030);
                // The bar turns gold once fully charged, and is blue while filling.
                Gui.func_73734_a(ix, iy + 18, ix + (int) (16 * c), iy + 20, c >= 1f ? 0xFFFFE070 : 0xFF70A0FF);
            }
            // Resets the tint so HUD elements drawn later are not coloured.
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        }
    }
}
