/*
 * Client-only event handlers, registered automatically by the class annotation, that share no
 * state with each other beyond the static fields each one touches. The model hook binds the
 * inventory variant of each listed item at metadata 0 to that item's registry name. The tick hook
 * recomputes the drake climb flag once at the end of every client tick. The fog hook keeps an
 * eased tint strength in a static field from one frame to the next.
 */
package com.elrenor.client.events;

import com.elrenor.crafts.Cooking;
import com.elrenor.events.MessageWorldEvent;
import com.elrenor.events.WorldEvents;
import com.elrenor.familiar.Evolution;
import com.elrenor.mount.MountReg;
import com.elrenor.mount.Mounts;
import com.elrenor.quest.ItemJournal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/** Client-side event hooks: item models, drake climbing input and the
 * world-event fog tint. */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class EventClient {

    private EventClient() {}

    @SubscribeEvent
    public static void models(ModelRegistryEvent e) {
        // METEOR is first converted to its item; the loop and the journal below pass items
        // directly.
        ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(WorldEvents.METEOR), 0,
                new ModelResourceLocation(WorldEvents.METEOR.getRegistryName(), "inventory"));
        // Only metadata 0 is bound for each entry, so any other metadata on these items gets no
        // model here.
        for (Item i : new Item[]{ Cooking.STEW, Cooking.FROST_SOUP, Cooking.MINER_BREAD,
                Cooking.BOAR_ROAST, Cooking.STAR_PIE, Cooking.MAGMA_BROTH, Cooking.BARD_TEA,
                Cooking.TRIAD_FEAST, Evolution.CRYSTAL, MountReg.IRON, MountReg.GOLD,
                MountReg.DIAMOND, MountReg.EGG }) {
            ModelLoader.setCustomModelResourceLocation(i, 0,
                    new ModelResourceLocation(i.getRegistryName(), "inventory"));
        }
        ModelLoader.setCustomModelResourceLocation(ItemJournal.INSTANCE, 0,
                new ModelResourceLocation(ItemJournal.INSTANCE.getRegistryName(), "inventory"));
    }

    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent e) {
        // ClientTickEvent fires in both START and END phases, so filtering to END makes the flag
        // update once per tick.
        if (e.phase != TickEvent.Phase.END) return;
        // The flag is overwritten every tick, so it falls back to false as soon as the key is
        // released, the player is not riding a Drake, or no player exists.
        Minecraft mc = Minecraft.func_71410_x();
        // Holding the jump key while riding a drake makes it climb.
        Mounts.ascend = mc.field_71439_g != null && mc.field_71439_g.func_184187_bx() instanceof Mounts.Drake
                && mc.field_71474_y.field_74314_A.func_151470_d();
    }

    /**
     * Tint strength, starting at 0 and only ever eased toward 0 or 1, so it stays within that
     * range; it persists across calls so each fog event moves it a little.
     */
    private static float blood;

    // While world event type 1 is active in the overworld, the fog colour
    // is blended towards red. Eased so the tint fades in and out instead
    // of popping.
    @SubscribeEvent
    public static void fog(EntityViewRenderEvent.FogColors e) {
        Minecraft mc = Minecraft.func_71410_x();
        // The dimension 0 check limits the tint to the overworld, and the null check covers frames
        // with no world loaded.
        boolean on = MessageWorldEvent.clientType == 1
                && mc.field_71441_e != null && mc.field_71441_e.field_73011_w.getDimension() == 0;
        // Each call moves blood 2% of the remaining distance toward its target. With the event on,
        // it goes 0.02, then 0.0396, and about 0.64 after 50 calls. The pace follows fog colour
        // events, not ticks.
        blood += ((on ? 1f : 0f) - blood) * 0.02f;
        // Below 0.01 the fog is left untouched, so while fading out, the tint stops applying
        // before blood reaches zero.
        if (blood < 0.01f) return;
        // The 0.65 cap keeps at least 35% of the original colour; at full strength a red of 0.8
        // becomes 0.8*0.35 + 0.55*0.65 = 0.6375.
        float k = blood * 0.65f;
        e.setRed(e.getRed() * (1 - k) + 0.55f * k);
        e.setGreen(e.getGreen() * (1 - k) + 0.04f * k);
        e.setBlue(e.getBlue() * (1 - k) + 0.05f * k);
    }
}
