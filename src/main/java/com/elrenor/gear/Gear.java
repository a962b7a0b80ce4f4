/*
 * Builds one gear item per GearType at class load and registers them all when Forge fires the item
 * registry event. The item class is chosen by the type's flags, tested in the order shield,
 * instrument, class gear, and otherwise accessory. item looks an item up by its type.
 */
package com.elrenor.gear;

import com.elrenor.bard.ItemInstrument;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** One item per {@link GearType}: shield / instrument / class gear / accessory. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Gear {

    /**
     * An EnumMap iterates in GearType declaration order, so items register in that order.
     */
    public static final Map<GearType, ItemGear> ITEMS =
            new EnumMap<>(GearType.class);
    static {
        for (GearType t : GearType.values())
            ITEMS.put(t, t.shield ? new ItemModularShield(t)
                    : t.instrument() ? new ItemInstrument(t)
                    : t.classGear() ? new ItemClassGear(t)
                    : new ItemAccessory(t));
    }

    private Gear() {}

    public static ItemGear item(GearType t) { return ITEMS.get(t); }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> ev) {
        for (ItemGear i : ITEMS.values())
            ev.getRegistry().register(i);
    }
}
