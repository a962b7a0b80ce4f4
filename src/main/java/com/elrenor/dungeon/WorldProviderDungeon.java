/*
 * Describes an empty dimension with a single biome everywhere, chunks from the void generator, a
 * fixed night sky colour and no weather. The game queries these overrides, and none of them keeps
 * any state beyond what is set up in the init method.
 */
package com.elrenor.dungeon;

import net.minecraft.init.Biomes;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Dimensão void: vazia, noite escura fixa, sem clima. */
public class WorldProviderDungeon extends WorldProvider
{
    @Override
    protected void func_76572_b()
    {
        this.field_191067_f = false;
        // A single-biome provider makes every column report the same biome, whatever its position.
        this.field_76578_c = new BiomeProviderSingle(Biomes.field_185440_P);
    }

    @Override
    public DimensionType func_186058_p()
    {
        return DungeonReg.TYPE;
    }

    @Override
    public IChunkGenerator func_186060_c()
    {
        return new ChunkGenVoid(field_76579_a);
    }

    @Override
    public boolean func_76567_e()
    {
        return false;
    }

    @Override
    public boolean func_76569_d()
    {
        return false;
    }

    @Override
    public boolean canDoRainSnowIce(Chunk chunk)
    {
        // Always false, so no chunk in this dimension receives rain, snow or ice.
        return false;
    }


    @Override
    public float func_76563_a(long worldTime, float partialTicks)
    {
        // Ignoring worldTime and partialTicks keeps the sky at the same angle on every tick.
        return 0.5f; // meia-noite permanente
    }

    @SideOnly(Side.CLIENT)
    @Override
    public Vec3d func_76562_b(float angle, float partialTicks)
    {
        // A constant, almost black colour with a faint blue tint; the angle and the time are
        // ignored.
        return new Vec3d(0.04, 0.03, 0.06);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_76561_g()
    {
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_76568_b(int x, int z)
    {
        return true;
    }
}
