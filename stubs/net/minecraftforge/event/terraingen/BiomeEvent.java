// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.event.terraingen;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Biome events (fired on MinecraftForge.TERRAIN_GEN_BUS). */
public class BiomeEvent extends Event {
    private final Biome biome;

    public BiomeEvent(@Nullable Biome biome) {
        this.biome = biome;
    }

    @Nullable
    public Biome getBiome() { return biome; }

    /** Asks for a village block replacement; a DENY result makes the village use getReplacement(). */
    @HasResult
    public static class GetVillageBlockID extends BiomeEvent {
        private final IBlockState original;
        private IBlockState replacement;

        public GetVillageBlockID(@Nullable Biome biome, IBlockState original) {
            super(biome);
            this.original = original;
        }

        public IBlockState getOriginal() { return original; }

        public IBlockState getReplacement() { return replacement; }

        public void setReplacement(IBlockState replacement) { this.replacement = replacement; }
    }
}
