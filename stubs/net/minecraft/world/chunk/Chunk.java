// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.chunk;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.common.registry.GameRegistry;

/** A 16x256x16 column: block states in 16 sections, height map, biome ids and tile entities. */
public class Chunk implements ICapabilityProvider {
    public enum EnumCreateEntityType { IMMEDIATE, QUEUED, CHECK }

    private final World world;
    public final int field_76635_g; // x
    public final int field_76647_h; // z
    private final IBlockState[][] sections = new IBlockState[16][];
    private final int[] heightMap = new int[256];
    private final byte[] blockBiomeArray = new byte[256];
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private boolean loaded;
    private boolean terrainPopulated;
    private boolean dirty;
    private long inhabitedTime;
    private CapabilityDispatcher capabilities;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
        Arrays.fill(blockBiomeArray, (byte) -1);
        this.capabilities = ForgeEventFactory.gatherCapabilities(Chunk.class, this, null);
    }

    public Chunk(World world, ChunkPrimer primer, int x, int z) {
        this(world, x, z);
        for (int bx = 0; bx < 16; bx++) {
            for (int bz = 0; bz < 16; bz++) {
                for (int y = 0; y < 256; y++) {
                    IBlockState s = primer.func_177856_a(bx, y, bz);
                    if (s.func_185904_a() != Material.field_151579_a) set(bx, y, bz, s);
                }
            }
        }
        func_76590_a();
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | z << 4 | x;
    }

    private void set(int x, int y, int z, IBlockState state) {
        IBlockState[] sec = sections[y >> 4];
        if (sec == null) sec = sections[y >> 4] = new IBlockState[4096];
        sec[index(x, y, z)] = state;
    }

    public IBlockState func_186032_a(int x, int y, int z) { // getBlockState(x, y, z)
        if (y >= 0 && y < 256) {
            IBlockState[] sec = sections[y >> 4];
            if (sec != null) {
                IBlockState s = sec[index(x & 15, y, z & 15)];
                if (s != null) return s;
            }
        }
        return Blocks.field_150350_a.func_176223_P();
    }

    public IBlockState func_177435_g(BlockPos pos) { // getBlockState
        return func_186032_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /** setBlockState: returns the old state, or null when nothing changed; keeps the tile entity in step. */
    @Nullable
    public IBlockState func_177436_a(BlockPos pos, IBlockState state) {
        int x = pos.func_177958_n() & 15, y = pos.func_177956_o(), z = pos.func_177952_p() & 15;
        IBlockState old = func_177435_g(pos);
        if (old == state) return null;
        Block block = state.func_177230_c(), oldBlock = old.func_177230_c();
        if (sections[y >> 4] == null && block == Blocks.field_150350_a) return null;
        set(x, y, z, state);
        if (!world.field_72995_K) {
            if (oldBlock != block) oldBlock.func_180663_b(world, pos, old);
            TileEntity te = func_177424_a(pos, EnumCreateEntityType.CHECK);
            if (te != null && te.shouldRefresh(world, pos, old, state)) world.func_175713_t(pos);
        } else if (oldBlock.hasTileEntity(old)) {
            TileEntity te = func_177424_a(pos, EnumCreateEntityType.CHECK);
            if (te != null && te.shouldRefresh(world, pos, old, state)) world.func_175713_t(pos);
        }
        if (func_177435_g(pos).func_177230_c() != block) return null;
        // Only the height column is recomputed. No sky or block light is kept or propagated,
        // unlike vanilla, which relights after a change.
        updateHeight(x, z);
        if (block.hasTileEntity(state)) {
            TileEntity te = func_177424_a(pos, EnumCreateEntityType.CHECK);
            if (te == null) {
                te = block.createTileEntity(world, state);
                world.func_175690_a(pos, te);
            }
            if (te != null) te.func_145836_u();
        }
        dirty = true;
        return old;
    }

    // ---------------------------------------------------------------- heights

    private void updateHeight(int x, int z) {
        int y = 255;
        while (y >= 0 && func_186032_a(x, y, z).func_185904_a() == Material.field_151579_a) y--;
        heightMap[z << 4 | x] = y + 1;
    }

    /** generateHeightMap */
    public void func_76590_a() {
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                updateHeight(x, z);
        dirty = true;
    }

    /** generateSkylightMap: the height map (no light map is kept). */
    public void func_76603_b() {
        func_76590_a();
    }

    public int func_76611_b(int x, int z) { return heightMap[z << 4 | x]; } // getHeightValue

    public int func_177433_f(BlockPos pos) { return func_76611_b(pos.func_177958_n() & 15, pos.func_177952_p() & 15); } // getHeight

    public int[] func_177445_q() { return heightMap; } // getHeightMap

    /** getTopFilledSegment: base y of the highest non-empty section. */
    public int func_76625_h() {
        for (int i = 15; i >= 0; i--) {
            IBlockState[] sec = sections[i];
            if (sec == null) continue;
            for (IBlockState s : sec) if (s != null && s.func_185904_a() != Material.field_151579_a) return i << 4;
        }
        return 0;
    }

    public boolean func_76606_c(int startY, int endY) { // isEmptyBetween
        for (int y = Math.max(0, startY); y <= Math.min(255, endY); y += 16) {
            // Once created, a section stays non-empty even if all its blocks are later set to air,
            // whereas vanilla checks the section's block count.
            if (sections[y >> 4] != null) return false;
        }
        return true;
    }

    public boolean func_177444_d(BlockPos pos) { // canSeeSky
        return pos.func_177956_o() >= func_177433_f(pos);
    }

    // ---------------------------------------------------------------- biomes

    public byte[] func_76605_m() { return blockBiomeArray; } // getBiomeArray

    /**
     * An array shorter than 256 throws here, whereas vanilla only logs a warning when the length
     * differs and keeps the old ids.
     */
    public void func_76616_a(byte[] biomes) { System.arraycopy(biomes, 0, blockBiomeArray, 0, 256); }

    /** getBiome: the stored id, or the provider's biome (stored) when the column has none yet. */
    public Biome func_177411_a(BlockPos pos, BiomeProvider provider) {
        int i = pos.func_177958_n() & 15, j = pos.func_177952_p() & 15;
        int k = blockBiomeArray[j << 4 | i] & 255;
        Biome known = k == 255 ? null : Biome.func_150568_d(k);
        // A stored id with no registered biome falls back to the provider here, whereas vanilla
        // returns plains for it.
        if (known == null) {
            Biome biome = provider.func_180300_a(pos, Biomes.field_76772_c);
            int id = Biome.func_185362_a(biome);
            if (id >= 0 && id < 255) blockBiomeArray[j << 4 | i] = (byte) id;
            return biome;
        }
        return known;
    }

    // ---------------------------------------------------------------- tile entities

    @Nullable
    private TileEntity createNewTileEntity(BlockPos pos) {
        IBlockState state = func_177435_g(pos);
        Block block = state.func_177230_c();
        return !block.hasTileEntity(state) ? null : block.createTileEntity(world, state);
    }

    @Nullable
    public TileEntity func_177424_a(BlockPos pos, EnumCreateEntityType type) { // getTileEntity
        TileEntity te = tileEntities.get(pos);
        if (te != null && te.func_145837_r()) {
            tileEntities.remove(pos);
            te = null;
        }
        // QUEUED returns null and queues nothing here, unlike vanilla, which queues the position
        // for later creation.
        if (te == null && type == EnumCreateEntityType.IMMEDIATE) {
            te = createNewTileEntity(pos);
            if (te != null) world.func_175690_a(pos, te);
        }
        return te;
    }

    public void func_150813_a(TileEntity te) { // addTileEntity
        func_177426_a(te.func_174877_v(), te);
        if (loaded) world.func_175700_a(te);
    }

    public void func_177426_a(BlockPos pos, TileEntity te) { // addTileEntity(pos, te)
        if (te.func_145831_w() != world) te.func_145834_a(world);
        te.func_174878_a(pos);
        IBlockState state = func_177435_g(pos);
        if (state.func_177230_c().hasTileEntity(state)) {
            TileEntity old = tileEntities.get(pos);
            if (old != null && old != te) old.func_145843_s();
            te.func_145829_t();
            tileEntities.put(pos.func_185334_h(), te);
        }
    }

    public void func_177425_e(BlockPos pos) { // removeTileEntity
        if (loaded) {
            TileEntity te = tileEntities.remove(pos);
            if (te != null) te.func_145843_s();
        }
    }

    public Map<BlockPos, TileEntity> func_177434_r() { return tileEntities; } // getTileEntityMap

    // ---------------------------------------------------------------- load and population

    /** onLoad: the chunk's tile entities join the world. */
    public void func_76631_c() {
        // No entities are kept and no Forge ChunkEvent.Load is posted here, unlike Forge's chunk.
        loaded = true;
        for (TileEntity te : tileEntities.values().toArray(new TileEntity[0])) world.func_175700_a(te);
    }

    /** onUnload */
    public void func_76623_d() {
        loaded = false;
        for (TileEntity te : tileEntities.values()) world.func_147457_a(te);
    }

    public boolean func_177410_o() { return loaded; } // isLoaded

    public void func_177417_c(boolean b) { loaded = b; } // markLoaded

    /** populate: decorates this chunk and the neighbours whose three other neighbours now exist (as vanilla). */
    public void func_186030_a(IChunkProvider provider, IChunkGenerator generator) {
        int x = field_76635_g, z = field_76647_h;
        Chunk north = provider.func_186026_b(x, z - 1);
        Chunk east = provider.func_186026_b(x + 1, z);
        Chunk south = provider.func_186026_b(x, z + 1);
        Chunk west = provider.func_186026_b(x - 1, z);
        if (east != null && south != null && provider.func_186026_b(x + 1, z + 1) != null) populate(generator);
        if (west != null && south != null && provider.func_186026_b(x - 1, z + 1) != null) west.populate(generator);
        if (north != null && east != null && provider.func_186026_b(x + 1, z - 1) != null) north.populate(generator);
        if (north != null) {
            Chunk nw = provider.func_186026_b(x - 1, z - 1);
            if (nw != null && west != null) nw.populate(generator);
        }
    }

    protected void populate(IChunkGenerator generator) {
        if (terrainPopulated) {
            if (generator.func_185933_a(this, field_76635_g, field_76647_h)) dirty = true;
        } else {
            terrainPopulated = true;
            generator.func_185931_b(field_76635_g, field_76647_h);
            GameRegistry.generateWorld(field_76635_g, field_76647_h, world, generator, world.func_72863_F());
            dirty = true;
        }
    }

    public boolean func_177419_t() { return terrainPopulated; } // isPopulated

    public void func_177446_d(boolean populated) { terrainPopulated = populated; } // setTerrainPopulated

    // ---------------------------------------------------------------- misc

    public World func_177412_p() { return world; } // getWorld

    public void func_76630_e() { dirty = true; } // markDirty

    /**
     * The argument is ignored and only the dirty flag counts, since no entities or last save time
     * are tracked, unlike vanilla.
     */
    public boolean func_76601_a(boolean b) { return dirty; } // needsSaving

    public void func_177427_f(boolean b) { dirty = b; } // setModified

    public long func_177416_w() { return inhabitedTime; } // getInhabitedTime

    public void func_177415_c(long t) { inhabitedTime = t; } // setInhabitedTime

    public Random func_76617_a(long seed) { // getRandomWithSeed
        return new Random(world.func_72905_C() + (long) (field_76635_g * field_76635_g * 4987142) + (long) (field_76635_g * 5947611)
                + (long) (field_76647_h * field_76647_h) * 4392871L + (long) (field_76647_h * 389711) ^ seed);
    }

    public boolean func_76600_a(int x, int z) { return x == field_76635_g && z == field_76647_h; } // isAtLocation

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capabilities == null ? null : capabilities.getCapability(capability, facing);
    }
}
