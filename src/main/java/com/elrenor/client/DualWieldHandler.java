package com.elrenor.client;

import com.elrenor.client.render.CestusRender;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.network.MessageDualCharge;
import com.elrenor.tool.DualWield;
import com.elrenor.tool.WeaponSpecial;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Client side of the dual-wield system.
 * - First-person rendering of gloves and of dual tools in the off-hand.
 * - The dual charge meter on the HUD.
 * - Off-hand swings for dual tools held with an empty off-hand.
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public class DualWieldHandler {

    /**
     * Counts client attacks made with a dual tool and an empty off-hand. Only its parity matters,
     * and the alternation survives int overflow.
     */
    private static int punches;

    private static boolean isDual(ItemStack s) {
        return s.func_77973_b() instanceof ItemTinkerTool
                && ((ItemTinkerTool) s.func_77973_b()).getType().has(WeaponSpecial.DUAL);
    }

    /** Off-hand first-person rendering. */
    @SubscribeEvent
    public static void onRenderHand(RenderSpecificHandEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP p = mc.field_71439_g;
        if (p == null) return;
        ItemStack held = e.getItemStack();
        ItemStack main = ((AbstractClientPlayer) p).func_184614_ca();
        boolean offArm = DualWield.isDual(p);

        // The off-hand is drawn on the side opposite the player's primary hand.
        EnumHandSide arm = e.getHand() == EnumHand.MAIN_HAND
                ? ((AbstractClientPlayer) p).func_184591_cq()
                : ((AbstractClientPlayer) p).func_184591_cq().func_188468_a();

        // Gloves use their own first-person rendering.
        if (CestusRender.isGlove(held)) {
            // Cancelling stops the vanilla hand rendering for this hand. The same applies to every
            // setCanceled below.
            e.setCanceled(true);
            // While dual wielding, the off-hand glove uses the player's own swing progress.
            float swing = (e.getHand() == EnumHand.OFF_HAND && offArm)
                    ? ((AbstractClientPlayer) p).func_70678_g(e.getPartialTicks())
                    : e.getSwingProgress();
            CestusRender.renderFirstPerson((AbstractClientPlayer) p, held, arm,
                    e.getEquipProgress(), swing);
            return;
        }

        // Past this point only the off-hand is handled.
        if (e.getHand() != EnumHand.OFF_HAND) return; // main hand = vanilla single-hand

        if (!held.func_190926_b()) {
            // While dual wielding, render the off-hand item with the player's swing progress.
            if (offArm) {
                e.setCanceled(true);
                mc.func_175597_ag().func_187457_a((AbstractClientPlayer) p, e.getPartialTicks(),
                        e.getInterpolatedPitch(), EnumHand.OFF_HAND,
                        ((AbstractClientPlayer) p).func_70678_g(e.getPartialTicks()),
                        held, e.getEquipProgress());
            }
            return;
        }
        // Off-hand empty and the player carries a dual tool in the main hand?
        if (!isDual(main)) return;
        e.setCanceled(true);
        if (CestusRender.isCestus(main)) {
            CestusRender.renderFirstPerson((AbstractClientPlayer) p, main, arm,
                    e.getEquipProgress(), e.getSwingProgress());
            return;
        }
        // Render the main-hand dual tool in the off-hand too.
        mc.func_175597_ag().func_187457_a((AbstractClientPlayer) p, e.getPartialTicks(),
                e.getInterpolatedPitch(), EnumHand.OFF_HAND, e.getSwingProgress(), main, e.getEquipProgress());
    }

    /** Charge meter while dual wielding, with a blinking cue when fully charged. */
    @SubscribeEvent
    public static void onOverlay(RenderGameOverlayEvent.Post e) {
        if (e.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || !DualWield.isDual(mc.field_71439_g)) return;
        int w = e.getResolution().func_78326_a();
        int h = e.getResolution().func_78328_b();
        int c = MessageDualCharge.clientCharge;
        // The bar is 100 px wide and centred. The charge is drawn directly as a pixel width, so 50
        // fills half.
        int x = w / 2 - 50;
        int y = h - 52;
        boolean full = c >= 100;
        // orange while charging, pulsing gold when ready
        int col = full ? (((mc.field_71439_g.field_70173_aa / 4) % 2 == 0) ? 0xFFFFD040 : 0xFFFFF0A0)
                : 0xFFE06030;
        Gui.func_73734_a(x - 1, y - 1, x + 100 + 1, y + 3 + 1, 0xC0000000);
        Gui.func_73734_a(x, y, x + c, y + 3, col);
        if (full) {
            String s = I18n.func_135052_a("gui.elrenor.dual_ready");
            mc.field_71466_p.func_175063_a(s, w / 2 - mc.field_71466_p.func_78256_a(s) / 2, y - 10, 0xFFD040);
        }
    }

    /** Attacking with a dual tool and an empty off-hand swings the off-hand on every second hit. */
    @SubscribeEvent
    public static void onAttack(AttackEntityEvent e) {
        EntityPlayer p = e.getEntityPlayer();
        // Nothing to do on the client while already dual wielding.
        if (p.field_70170_p.field_72995_K && DualWield.isDual(p)) return;
        if (p.field_70170_p.field_72995_K && isDual(p.func_184614_ca()) && p.func_184592_cb().func_190926_b()) {
            // Swings on the 2nd, 4th, 6th… counted attack.
            if ((++punches % 2) == 0) p.func_184609_a(EnumHand.OFF_HAND);
        }
    }
}
