// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class GameData {
    /** Posts RegistryEvent.NewRegistry, then RegistryEvent.Register for blocks, items, then the other registries by name (as Forge). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fireRegistryEvents() {
        List<IForgeRegistry<?>> regs = new ArrayList<>();
        regs.add(ForgeRegistries.BLOCKS);
        regs.add(ForgeRegistries.ITEMS);
        List<IForgeRegistry<?>> rest = new ArrayList<>();
        rest.add(ForgeRegistries.POTIONS); rest.add(ForgeRegistries.BIOMES); rest.add(ForgeRegistries.SOUND_EVENTS);
        rest.add(ForgeRegistries.POTION_TYPES); rest.add(ForgeRegistries.ENCHANTMENTS); rest.add(ForgeRegistries.VILLAGER_PROFESSIONS);
        rest.add(ForgeRegistries.ENTITIES); rest.add(ForgeRegistries.RECIPES);
        rest.sort((a, b) -> a.getRegistryName().toString().compareToIgnoreCase(b.getRegistryName().toString()));
        regs.addAll(rest);
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.NewRegistry());
        for (IForgeRegistry reg : regs) {
            ResourceLocation name = reg.getRegistryName();
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register(name, reg));
        }
    }
}
