// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** The vanilla registries (id ranges as Forge 1.12.2). */
public class ForgeRegistries {
    /**
     * Each registry is built here as the class loads, with ids 0 to the given maximum; Forge's
     * fields instead look up, through GameRegistry.findRegistry, registries its game data already
     * made.
     */
    public static final IForgeRegistry<Block> BLOCKS = make("blocks", Block.class, 4095);
    public static final IForgeRegistry<Item> ITEMS = make("items", Item.class, 31999);
    public static final IForgeRegistry<Potion> POTIONS = make("potions", Potion.class, 255);
    public static final IForgeRegistry<Biome> BIOMES = make("biomes", Biome.class, 255);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("soundevents", SoundEvent.class, Integer.MAX_VALUE >> 5);
    public static final IForgeRegistry<PotionType> POTION_TYPES = make("potiontypes", PotionType.class, Integer.MAX_VALUE >> 5);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = make("enchantments", Enchantment.class, Short.MAX_VALUE - 1);
    public static final IForgeRegistry<VillagerRegistry.VillagerProfession> VILLAGER_PROFESSIONS = make("villagerprofessions", VillagerRegistry.VillagerProfession.class, 1023);
    public static final IForgeRegistry<EntityEntry> ENTITIES = make("entities", EntityEntry.class, Integer.MAX_VALUE >> 5);
    public static final IForgeRegistry<IRecipe> RECIPES = make("recipes", IRecipe.class, Integer.MAX_VALUE >> 5);

    private static <T extends IForgeRegistryEntry<T>> IForgeRegistry<T> make(String name, Class<T> type, int maxId) {
        return new ForgeRegistry<>(new ResourceLocation("minecraft", name), type, 0, maxId, true);
    }
}
