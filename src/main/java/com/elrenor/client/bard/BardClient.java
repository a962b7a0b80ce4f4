package com.elrenor.client.bard;

import com.elrenor.bard.Bard;
import com.elrenor.bard.ItemInstrument;
import com.elrenor.bard.Song;
import com.elrenor.magic.ItemCatalyst;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Client side of the Bard: the held instrument, its selected song and the song/breath readout beside the hotbar. */
@SideOnly(Side.CLIENT)
public final class BardClient {

    /** One-shot guard: the HUD registers exactly once. */
    private static boolean started;

    private BardClient() {}

    public static void init() {
        if (started) return;
        started = true;
        MinecraftForge.EVENT_BUS.register(new BardClient());
    }

    /** The instrument in either hand (main hand first), or null. */
    public static ItemStack held(EntityPlayer p) {
        for (EnumHand h : EnumHand.values()) {
            ItemStack s = p.func_184586_b(h);
            if (s.func_77973_b() instanceof ItemInstrument) return s;
        }
        return null;
    }

    /** The translated name of the held instrument's selected song, or null without an instrument. */
    public static String currentSongName(EntityPlayer p) {
        ItemStack s = held(p);
        return s == null ? null : I18n.func_135052_a(((ItemInstrument) s.func_77973_b()).song(s).nameKey());
    }

    /** Song name (in its color) and the breath bar, red while too short to start the song. */
    @SubscribeEvent
    public void overlay(RenderGameOverlayEvent.Post e) {
        if (e.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer p = mc.field_71439_g;
        ItemStack s = p == null ? null : held(p);
        if (s == null) return;
        Song song = ((ItemInstrument) s.func_77973_b()).song(s);
        ScaledResolution res = e.getResolution();
        // beside the hotbar like the spell readout; one row higher when a catalyst is held too
        boolean catalyst = p.func_184614_ca().func_77973_b() instanceof ItemCatalyst || p.func_184592_cb().func_77973_b() instanceof ItemCatalyst;
        int x = res.func_78326_a() / 2 + 98, y = res.func_78328_b() - 20 - (catalyst ? 22 : 0);
        mc.field_71466_p.func_175063_a("\u266B " + I18n.func_135052_a(song.nameKey()), x, y + 1, song.color);
        float f = Bard.clientBreath / (float) Bard.MAX_BREATH;
        Gui.func_73734_a(x, y + 12, x + 60, y + 15, 0xFF202030);
        Gui.func_73734_a(x, y + 12, x + (int) (60 * f), y + 15, Bard.clientBreath >= song.cost ? 0xFF58D0B0 : 0xFFD05050);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }
}
