/*
 * Registers two key bindings and turns each press into a MessageSoulAction sent to the server,
 * without opening the Soul Book. init must be called for the bindings to be registered with the
 * client. The event handler itself is picked up through the class annotation.
 */
package com.elrenor.client.necro;

import com.elrenor.ElreNor;
import com.elrenor.necro.SoulBook;
import com.elrenor.network.MessageSoulAction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.EnumHand;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Global summon / recall-all hotkeys, usable without opening the Soul Book.
 * They only fire while no screen is open.
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class NecroKeys {
    private NecroKeys() {}

    /**
     * The numeric defaults are key codes passed to KeyBinding; players can rebind them in the
     * controls menu.
     */
    public static final KeyBinding SUMMON_ALL =
            new KeyBinding("key.elrenor.soul_summon_all", 22, "key.categories.elrenor");
    public static final KeyBinding RECALL_ALL =
            new KeyBinding("key.elrenor.soul_recall_all", 21, "key.categories.elrenor");

    public static void init() {
        ClientRegistry.registerKeyBinding(SUMMON_ALL);
        ClientRegistry.registerKeyBinding(RECALL_ALL);
    }

    @SubscribeEvent
    public static void key(InputEvent.KeyInputEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        // Skips the event when there is no player or when any screen is open, so typing in chat or
        // another GUI never triggers an action.
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;
        // Each check consumes one queued press, so each key press sends its action once, and both
        // actions can go out from one event.
        if (SUMMON_ALL.func_151468_f()) send(11);
        if (RECALL_ALL.func_151468_f()) send(2);
    }

    private static void send(int action) {
        Minecraft mc = Minecraft.func_71410_x();
        // The off hand is chosen only when it holds the book; otherwise the main hand is sent
        // whether or not it holds one.
        EnumHand h = mc.field_71439_g.func_184592_cb().func_77973_b() == SoulBook.BOOK ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND;
        // These actions target no node, so the id is empty and the number is 0.
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(action, "", 0, h));
    }
}
