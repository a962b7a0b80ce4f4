// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class GameRegistry {
    private static final List<IWorldGenerator> worldGenerators = new ArrayList<>();
    private static final List<Integer> worldGeneratorWeights = new ArrayList<>();
    private static List<IWorldGenerator> sortedGeneratorList;

    /** Keeps the generator; generators run by weight, lightest first. */
    public static void registerWorldGenerator(IWorldGenerator generator, int modGenerationWeight) {
        // Registering the same generator again is ignored here, so its first weight stays; Forge
        // keeps generators in a set but writes the weight into a map, so the latest weight wins.
        if (worldGenerators.contains(generator)) return;
        worldGenerators.add(generator);
        worldGeneratorWeights.add(modGenerationWeight);
        sortedGeneratorList = null;
    }

    /** Runs every registered generator on the chunk, each with a Random seeded from the world seed and the chunk, as FML does. */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        if (sortedGeneratorList == null) computeSortedGeneratorList();
        long worldSeed = world.func_72905_C();
        Random fmlRandom = new Random(worldSeed);
        long xSeed = fmlRandom.nextLong() >> 2 + 1L;
        long zSeed = fmlRandom.nextLong() >> 2 + 1L;
        long chunkSeed = (xSeed * chunkX + zSeed * chunkZ) ^ worldSeed;
        for (IWorldGenerator generator : sortedGeneratorList) {
            fmlRandom.setSeed(chunkSeed);
            generator.generate(fmlRandom, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }

    private static void computeSortedGeneratorList() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < worldGenerators.size(); i++) order.add(i);
        // List.sort is stable, so equal weights run in registration order; Forge sorts its hash
        // set of generators, so ties follow that set's iteration order.
        order.sort((a, b) -> Integer.compare(worldGeneratorWeights.get(a), worldGeneratorWeights.get(b)));
        List<IWorldGenerator> sorted = new ArrayList<>();
        for (int i : order) sorted.add(worldGenerators.get(i));
        sortedGeneratorList = sorted;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, ResourceLocation key) {
        TileEntity.func_190560_a(key.toString(), tileEntityClass);
    }

    @Deprecated
    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String key) {
        registerTileEntity(tileEntityClass, new ResourceLocation(key));
    }

    public static void addSmelting(Block input, ItemStack output, float xp) { addSmelting(Item.func_150898_a(input), output, xp); }

    public static void addSmelting(Item input, ItemStack output, float xp) { addSmelting(new ItemStack(input, 1, 32767), output, xp); }

    public static void addSmelting(ItemStack input, ItemStack output, float xp) { FurnaceRecipes.func_77602_a().func_151394_a(input, output, xp); }

    public static <K extends IForgeRegistryEntry<K>> IForgeRegistry<K> findRegistry(Class<K> registryType) {
        ForgeRegistries.BLOCKS.getClass();   // creates the vanilla registries
        return ForgeRegistry.byType(registryType);
    }

    /** Fields with it get the registry object of that name (filled by the launcher if at all). */
    @Retention(RetentionPolicy.RUNTIME) @Target({ElementType.TYPE, ElementType.FIELD})
    public @interface ObjectHolder {
        String value();
    }
}
