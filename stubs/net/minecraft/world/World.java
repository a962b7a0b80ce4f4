// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.village.VillageCollection;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;
import net.minecraft.world.storage.loot.LootTableManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.world.ExplosionEvent;

/**
 * A world: chunks of block states and tile entities (generated on first access through the provider's
 * chunk generator), the loaded entities and players, time, weather and saved data. No lighting engine:
 * light is derived from the sky exposure and the emitting block at a position.
 */
public abstract class World implements IBlockAccess, ICapabilityProvider {
    public final boolean field_72995_K; // isRemote
    public final List<Entity> field_72996_f = new ArrayList<>(); // loadedEntityList
    public final List<TileEntity> field_147482_g = new ArrayList<>(); // loadedTileEntityList
    public final List<TileEntity> field_175730_i = new ArrayList<>(); // tickableTileEntities
    public final List<EntityPlayer> field_73010_i = new ArrayList<>(); // playerEntities
    public final List<Entity> field_73007_j = new ArrayList<>(); // weatherEffects
    public final WorldProvider field_73011_w; // provider
    public Random field_73012_v = new Random(); // rand
    protected WorldInfo field_72986_A; // worldInfo
    protected IChunkProvider field_73020_y; // chunkProvider
    protected MapStorage field_72988_C; // mapStorage (shared between dimensions)
    protected MapStorage perWorldStorage;
    protected VillageCollection field_72982_D; // villageCollection
    protected int field_73008_k; // skylightSubtracted
    public float field_73003_n, field_73004_o; // prevRainingStrength, rainingStrength
    public float field_73018_p, field_73017_q; // prevThunderingStrength, thunderingStrength
    protected int field_181546_a = 63; // seaLevel
    protected boolean field_147481_N; // processingLoadedTiles
    private final List<TileEntity> addedTileEntities = new ArrayList<>();
    private final Map<Integer, Entity> entitiesById = new HashMap<>();
    protected CapabilityDispatcher capabilities;
    protected LootTableManager field_184151_B; // lootTable

    protected World(WorldInfo info, WorldProvider providerIn, boolean client) {
        this.field_72986_A = info;
        this.field_73011_w = providerIn;
        this.field_72995_K = client;
        this.field_72988_C = new MapStorage();
        this.perWorldStorage = new MapStorage();
    }

    /** The chunk provider; the default one generates through the provider's chunk generator. */
    protected IChunkProvider func_72970_h() {
        return new ChunkProviderServer(this, this.field_73011_w.func_186060_c());
    }

    /** Forge: gathers the world's capabilities (AttachCapabilitiesEvent<World>). */
    protected void initCapabilities() {
        this.capabilities = ForgeEventFactory.gatherCapabilities(World.class, this, null);
    }

    public World func_175643_b() { // init
        return this;
    }

    // ---------------------------------------------------------------- chunks

    /** getChunkProvider (made on first use when a subclass did not set one). */
    public IChunkProvider func_72863_F() {
        if (field_73020_y == null) field_73020_y = func_72970_h();
        return field_73020_y;
    }

    public Chunk func_72964_e(int chunkX, int chunkZ) { // getChunkFromChunkCoords
        return func_72863_F().func_186025_d(chunkX, chunkZ);
    }

    public Chunk func_175726_f(BlockPos pos) { // getChunkFromBlockCoords
        return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    /** isChunkLoaded */
    protected boolean func_175680_a(int x, int z, boolean allowEmpty) {
        // The allowEmpty flag is ignored, so any chunk the provider has loaded counts; vanilla
        // with allowEmpty false also rejects empty chunks.
        return func_72863_F().func_186026_b(x, z) != null;
    }

    public boolean func_175667_e(BlockPos pos) { // isBlockLoaded
        return func_175668_a(pos, true);
    }

    public boolean func_175668_a(BlockPos pos, boolean allowEmpty) {
        return func_189509_E(pos) ? false : func_175680_a(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4, allowEmpty);
    }

    public boolean func_175707_a(BlockPos from, BlockPos to) { // isAreaLoaded
        if (to.func_177956_o() < 0 || from.func_177956_o() >= 256) return false;
        for (int x = from.func_177958_n() >> 4; x <= to.func_177958_n() >> 4; x++)
            for (int z = from.func_177952_p() >> 4; z <= to.func_177952_p() >> 4; z++)
                if (!func_175680_a(x, z, true)) return false;
        return true;
    }

    public boolean func_175697_a(BlockPos center, int radius) { // isAreaLoaded(center, radius)
        return func_175707_a(center.func_177982_a(-radius, -radius, -radius), center.func_177982_a(radius, radius, radius));
    }

    public boolean func_189509_E(BlockPos pos) { // isOutsideBuildHeight
        return pos.func_177956_o() < 0 || pos.func_177956_o() >= 256;
    }

    private static boolean isValid(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256 && Math.abs(pos.func_177958_n()) < 30000000
                && Math.abs(pos.func_177952_p()) < 30000000;
    }

    // ---------------------------------------------------------------- blocks

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        if (!isValid(pos)) return Blocks.field_150350_a.func_176223_P();
        return func_175726_f(pos).func_177435_g(pos);
    }

    @Override
    public boolean func_175623_d(BlockPos pos) { // isAirBlock
        return func_180495_p(pos).func_185904_a() == Material.field_151579_a;
    }

    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) { // setBlockState
        if (!isValid(pos)) return false;
        Chunk chunk = func_175726_f(pos);
        IBlockState old = chunk.func_177436_a(pos, state);
        if (old == null) return false;
        func_175639_b(pos, chunk, old, func_180495_p(pos), flags);
        return true;
    }

    /** Forge: markAndNotifyBlock. With flag 1 the neighbours are told of the change (their neighborChanged). */
    public void func_175639_b(BlockPos pos, @Nullable Chunk chunk, IBlockState old, IBlockState now, int flags) {
        if ((flags & 2) != 0 && (!field_72995_K || (flags & 4) == 0)) func_184138_a(pos, old, now, flags);
        // Only the neighbours are told. Vanilla here also updates comparators when the new state
        // has a comparator override. Without flag 1, and with flag 16 clear, vanilla also updates
        // observers.
        if (!field_72995_K && (flags & 1) != 0) func_175685_c(pos, old.func_177230_c(), true);
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) { // setBlockState, flags 3
        return func_180501_a(pos, state, 3);
    }

    public boolean func_175698_g(BlockPos pos) { // setBlockToAir
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** destroyBlock: the block's drops (its dropBlockAsItem fires HarvestDropsEvent), then air. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        if (state.func_185904_a() == Material.field_151579_a) return false;
        func_175718_b(2001, pos, Block.func_176210_f(state));
        if (dropBlock) state.func_177230_c().func_176226_b(this, pos, state, 0);
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** notifyBlockUpdate: tells the renderers and clients; nothing listens here. */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    /** markBlockRangeForRenderUpdate: nothing renders. */
    public void func_175704_b(BlockPos from, BlockPos to) {
    }

    /** notifyNeighborsOfStateChange: each loaded neighbour's neighborChanged (observers are not simulated). */
    public void func_175685_c(BlockPos pos, Block block, boolean updateObservers) {
        // Neighbours are visited in EnumFacing order (down, up, north, south, west, east); vanilla
        // visits west, east, down, up, north, south. Forge first posts a cancellable
        // NeighborNotifyEvent, which is not posted here.
        for (EnumFacing facing : EnumFacing.values()) func_190524_a(pos.func_177972_a(facing), block, pos);
    }

    /** neighborChanged: the block at pos hears that fromPos changed. */
    public void func_190524_a(BlockPos pos, Block block, BlockPos fromPos) {
        if (!field_72995_K && isValid(pos) && func_175667_e(pos)) func_180495_p(pos).func_189546_a(this, pos, block, fromPos);
    }

    /** updateComparatorOutputLevel: comparators are not simulated. */
    public void func_175666_e(BlockPos pos, Block block) {
    }

    /** scheduleUpdate: only the server keeps scheduled block ticks. */
    public void func_175684_a(BlockPos pos, Block block, int delay) {
    }

    /** updateBlockTick (scheduleUpdate with a priority) */
    public void func_175654_b(BlockPos pos, Block block, int delay, int priority) {
    }

    /** isBlockTickPending */
    public boolean func_184145_b(BlockPos pos, Block block) {
        return false;
    }

    /** addBlockEvent: the block's event (chest lid, note, piston) is delivered at once. */
    public void func_175641_c(BlockPos pos, Block block, int eventId, int eventParam) {
        IBlockState state = func_180495_p(pos);
        if (state.func_177230_c() == block) block.func_189539_a(state, this, pos, eventId, eventParam);
    }

    /** mayPlace: no entity in the way, the target replaceable and the block placeable on that side. */
    public boolean func_190527_a(Block block, BlockPos pos, boolean skipCollisionCheck, EnumFacing side, @Nullable Entity placer) {
        IBlockState here = func_180495_p(pos);
        AxisAlignedBB box = skipCollisionCheck ? null : block.func_180646_a(block.func_176223_P(), this, pos);
        if (box != null && !func_72917_a(box.func_186670_a(pos), placer)) return false;
        // Vanilla also lets an anvil be placed over a circuits-material block before the
        // replaceable check; that case is not handled here.
        return here.func_177230_c().func_176200_f(this, pos) && block.func_176198_a(this, pos, side);
    }

    /** checkNoEntityCollision (vanilla's rule: with a placer given, only entities riding with it count). */
    public boolean func_72917_a(AxisAlignedBB bb, @Nullable Entity except) {
        for (Entity e : func_72839_b(null, bb)) {
            if (!e.field_70128_L && e.field_70156_m && e != except && (except == null || e.func_184223_x(except))) return false;
        }
        return true;
    }

    /** immediateBlockTick */
    public void func_189507_a(BlockPos pos, IBlockState state, Random random) {
        state.func_177230_c().func_180650_b(this, pos, state, random);
    }

    @Override
    public boolean isSideSolid(BlockPos pos, EnumFacing side, boolean _default) {
        if (!isValid(pos) || !func_175667_e(pos)) return _default;
        return func_180495_p(pos).isSideSolid(this, pos, side);
    }

    // ---------------------------------------------------------------- heights, light, sky

    public BlockPos func_175645_m(BlockPos pos) { // getHeight
        return new BlockPos(pos.func_177958_n(), func_189649_b(pos.func_177958_n(), pos.func_177952_p()), pos.func_177952_p());
    }

    public int func_189649_b(int x, int z) { // getHeight(x, z)
        if (x < -30000000 || z < -30000000 || x >= 30000000 || z >= 30000000) return func_181545_F() + 1;
        // The chunk is fetched, and so generated if absent, where vanilla returns 0 for a column
        // whose chunk is not loaded.
        return func_72964_e(x >> 4, z >> 4).func_76611_b(x & 15, z & 15);
    }

    public BlockPos func_175672_r(BlockPos pos) { // getTopSolidOrLiquidBlock
        Chunk chunk = func_175726_f(pos);
        BlockPos p = new BlockPos(pos.func_177958_n(), chunk.func_76625_h() + 16, pos.func_177952_p());
        while (p.func_177956_o() >= 0) {
            BlockPos below = p.func_177977_b();
            IBlockState state = chunk.func_177435_g(below);
            // Forge's loop also passes over foliage (isFoliage); here only leaves are skipped.
            if (state.func_185904_a().func_76230_c() && !state.func_177230_c().isLeaves(state, this, below)) break; // liquids do not stop it (as vanilla)
            p = below;
        }
        return p;
    }

    public BlockPos func_175725_q(BlockPos pos) { // getPrecipitationHeight
        Chunk chunk = func_175726_f(pos);
        int y = chunk.func_76625_h() + 16;
        for (; y > 0; y--) {
            Material m = chunk.func_177435_g(new BlockPos(pos.func_177958_n(), y - 1, pos.func_177952_p())).func_185904_a();
            if (m.func_76230_c() || m.func_76224_d()) break;
        }
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }

    public int func_181545_F() { return field_181546_a; } // getSeaLevel

    public void func_181544_b(int level) { field_181546_a = level; }

    public boolean func_175678_i(BlockPos pos) { // canSeeSky
        return pos.func_177956_o() >= func_189649_b(pos.func_177958_n(), pos.func_177952_p());
    }

    public boolean func_175710_j(BlockPos pos) { // canBlockSeeSky
        // Below sea level vanilla differs: it checks the sky at sea level, then lets liquids and
        // zero-opacity blocks between there and pos through. Here any block under the height map
        // blocks it.
        return func_175678_i(pos);
    }

    /** Block light: the emission of the block at pos and of its neighbours (minus one). */
    private int blockLight(BlockPos pos) {
        // Emission reaches only one block beyond its source, where vanilla spreads light block by
        // block, losing 1 per step. For example, a torch (14) beside pos gives 13, but one two
        // blocks away gives nothing.
        int light = lightOf(pos);
        for (EnumFacing f : EnumFacing.values()) {
            BlockPos n = pos.func_177972_a(f);
            if (isValid(n)) light = Math.max(light, lightOf(n) - 1);
        }
        return light;
    }

    private int lightOf(BlockPos pos) {
        IBlockState state = func_180495_p(pos);
        return state.func_177230_c().getLightValue(state, this, pos);
    }

    private int skyLight(BlockPos pos) {
        if (!field_73011_w.func_191066_m()) return 0;
        if (func_175678_i(pos)) return 15;
        // Light falls off with the depth under the column's top block.
        int depth = func_189649_b(pos.func_177958_n(), pos.func_177952_p()) - pos.func_177956_o();
        // Depth 1, the top block's own position, gives 11, depth 2 gives 7, and depth 4 or more
        // gives 0. Vanilla sky light depends on the opacity of the blocks above and also spreads
        // sideways.
        return Math.max(0, 15 - depth * 4);
    }

    /** getLightFromNeighbors (sky light minus the time-of-day dimming, or block light). */
    public int func_175671_l(BlockPos pos) {
        return func_175721_c(pos, true);
    }

    public int func_175721_c(BlockPos pos, boolean checkNeighbors) { // getLight(pos, checkNeighbors)
        // The checkNeighbors flag is ignored, so this and getLight(pos) agree; vanilla with it set
        // takes the brightest neighbour for slabs, stairs and farmland.
        if (pos.func_177956_o() < 0) return 0;
        BlockPos p = pos.func_177956_o() >= 256 ? new BlockPos(pos.func_177958_n(), 255, pos.func_177952_p()) : pos;
        return Math.max(skyLight(p) - field_73008_k, blockLight(p));
    }

    public int func_175699_k(BlockPos pos) { // getLight
        // Vanilla's getLight(pos) reads the chunk's light without the time-of-day dimming; here
        // skylightSubtracted is subtracted.
        return func_175721_c(pos, false);
    }

    /** getLightFor(EnumSkyBlock, pos) with 0 = sky, 1 = block. */
    public int getLightFor(boolean sky, BlockPos pos) {
        return sky ? skyLight(pos) : blockLight(pos);
    }

    @Override
    public int func_175626_b(BlockPos pos, int lightValue) { // getCombinedLight
        int sky = skyLight(pos), block = Math.max(blockLight(pos), lightValue);
        return sky << 20 | block << 4;
    }

    public float func_175724_o(BlockPos pos) { // getLightBrightness
        return field_73011_w.func_177497_p()[func_175671_l(pos)];
    }

    /** checkLight: there is no light map to recompute, light is derived when asked. */
    public boolean func_175664_x(BlockPos pos) {
        return true;
    }

    /** calculateSkylightSubtracted */
    public int func_72967_a(float partialTicks) {
        float f = func_72826_c(partialTicks);
        float f1 = 1.0F - (MathHelper.func_76134_b(f * ((float) Math.PI * 2F)) * 2.0F + 0.5F);
        f1 = MathHelper.func_76131_a(f1, 0.0F, 1.0F);
        f1 = 1.0F - f1;
        f1 = (float) ((double) f1 * (1.0D - (double) (func_72867_j(partialTicks) * 5.0F) / 16.0D));
        f1 = (float) ((double) f1 * (1.0D - (double) (func_72819_i(partialTicks) * 5.0F) / 16.0D));
        f1 = 1.0F - f1;
        return (int) (f1 * 11.0F);
    }

    public float func_72826_c(float partialTicks) { // getCelestialAngle
        return field_73011_w.func_76563_a(func_72820_D(), partialTicks);
    }

    public int func_72853_d() { // getMoonPhase
        return field_73011_w.func_76559_b(func_72820_D());
    }

    public float func_130001_d() { // getCurrentMoonPhaseFactor
        return WorldProvider.field_111203_a[func_72853_d()];
    }

    public boolean func_72935_r() { // isDaytime
        return field_73011_w.isDaytime();
    }

    public int func_175657_ab() { return field_73008_k; } // getSkylightSubtracted

    public void func_175692_b(int v) { field_73008_k = v; }

    // ---------------------------------------------------------------- biome, time, weather, info

    @Override
    public Biome func_180494_b(BlockPos pos) { // getBiome
        return field_73011_w.getBiomeForCoords(pos);
    }

    /** getBiomeForCoordsBody (Forge) */
    public Biome getBiomeForCoordsBody(BlockPos pos) {
        if (func_175667_e(pos)) return func_175726_f(pos).func_177411_a(pos, field_73011_w.func_177499_m());
        return field_73011_w.func_177499_m().func_180300_a(pos, net.minecraft.init.Biomes.field_76772_c);
    }

    public BiomeProvider func_72959_q() { return field_73011_w.func_177499_m(); } // getBiomeProvider

    public WorldInfo func_72912_H() { return field_72986_A; }

    public GameRules func_82736_K() { return field_72986_A.func_82574_x(); }

    public long func_72905_C() { return field_72986_A.func_76063_b(); } // getSeed

    public long func_82737_E() { return field_72986_A.func_82573_f(); } // getTotalWorldTime

    public long func_72820_D() { return field_73011_w.getWorldTime(); } // getWorldTime

    public void func_72877_b(long time) { field_73011_w.setWorldTime(time); } // setWorldTime

    public BlockPos func_175694_M() { // getSpawnPoint
        return field_73011_w.getSpawnPoint();
    }

    public void func_175652_B(BlockPos pos) { field_73011_w.setSpawnPoint(pos); } // setSpawnPoint

    public EnumDifficulty func_175659_aa() { return field_72986_A.func_176130_y(); }

    public DifficultyInstance func_175649_E(BlockPos pos) { // getDifficultyForLocation
        long inhabited = 0L;
        float moon = 0.0F;
        if (func_175667_e(pos)) {
            moon = func_130001_d();
            inhabited = func_175726_f(pos).func_177416_w();
        }
        return new DifficultyInstance(func_175659_aa(), func_72820_D(), inhabited, moon);
    }

    public float func_72867_j(float partialTicks) { // getRainStrength
        return field_73003_n + (field_73004_o - field_73003_n) * partialTicks;
    }

    public void func_72894_k(float strength) { field_73003_n = strength; field_73004_o = strength; }

    public float func_72819_i(float partialTicks) { // getThunderStrength
        return (field_73018_p + (field_73017_q - field_73018_p) * partialTicks) * func_72867_j(partialTicks);
    }

    public boolean func_72896_J() { return func_72867_j(1.0F) > 0.2D; } // isRaining

    public boolean func_72911_I() { return func_72819_i(1.0F) > 0.9D; } // isThundering

    public boolean func_175727_C(BlockPos pos) { // isRainingAt
        if (!func_72896_J() || !func_175678_i(pos) || func_175725_q(pos).func_177956_o() > pos.func_177956_o()) return false;
        Biome biome = func_180494_b(pos);
        return !biome.func_76746_c() && !func_175708_f(pos, false) && biome.func_76738_d();
    }

    /** canSnowAt */
    public boolean func_175708_f(BlockPos pos, boolean checkLight) {
        // The checkLight flag is ignored; only temperature and build height count. Vanilla with
        // checkLight true also needs block light under 10 and an air block where snow can be
        // placed.
        return func_180494_b(pos).func_180626_a(pos) < 0.15F && pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
    }

    public boolean func_180502_D(BlockPos pos) { // isBlockinHighHumidity
        return func_180494_b(pos).func_76736_e();
    }

    public MapStorage func_175693_T() { return field_72988_C; } // getMapStorage

    public MapStorage getPerWorldStorage() { return perWorldStorage; }

    public VillageCollection func_175714_ae() { return field_72982_D; }

    public LootTableManager func_184146_ak() { // getLootTableManager
        if (field_184151_B == null) field_184151_B = new LootTableManager(null);
        return field_184151_B;
    }

    @Nullable
    public MinecraftServer func_73046_m() { return null; } // getMinecraftServer

    public int func_72940_L() { return 256; } // getHeight

    /**
     * Fixed at 256; vanilla gives 128 in the Nether.
     */
    public int func_72800_K() { return 256; } // getActualHeight

    // ---------------------------------------------------------------- tile entities

    @Override
    @Nullable
    public TileEntity func_175625_s(BlockPos pos) {
        if (!isValid(pos)) return null;
        if (field_147481_N) {
            for (TileEntity te : addedTileEntities) {
                if (!te.func_145837_r() && te.func_174877_v().equals(pos)) return te;
            }
        }
        return func_175726_f(pos).func_177424_a(pos, Chunk.EnumCreateEntityType.IMMEDIATE);
    }

    public void func_175690_a(BlockPos pos, @Nullable TileEntity te) { // setTileEntity
        if (te == null || te.func_145837_r() || !isValid(pos)) return;
        pos = pos.func_185334_h();
        if (field_147481_N) {
            te.func_174878_a(pos);
            te.func_145834_a(this);
            addedTileEntities.removeIf(t -> t.func_174877_v().equals(te.func_174877_v()));
            addedTileEntities.add(te);
        } else {
            Chunk chunk = func_175726_f(pos);
            chunk.func_177426_a(pos, te);
            func_175700_a(te);
        }
    }

    public boolean func_175700_a(TileEntity te) { // addTileEntity
        if (te.func_145831_w() != this) te.func_145834_a(this); // Forge sets the world early
        if (field_147481_N) return addedTileEntities.add(te);
        if (field_147482_g.contains(te)) return false;
        field_147482_g.add(te);
        if (te instanceof ITickable) field_175730_i.add(te);
        te.onLoad();
        return true;
    }

    public void func_175713_t(BlockPos pos) { // removeTileEntity
        TileEntity te = func_175625_s(pos);
        if (te != null && field_147481_N) {
            te.func_145843_s();
            addedTileEntities.remove(te);
        } else {
            if (te != null) {
                addedTileEntities.remove(te);
                field_147482_g.remove(te);
                field_175730_i.remove(te);
            }
            func_175726_f(pos).func_177425_e(pos);
        }
    }

    /** markTileEntityForRemoval */
    public void func_147457_a(TileEntity te) {
        // Removed at once; vanilla only queues the tile entity and drops it from the lists during
        // the next updateEntities.
        field_147482_g.remove(te);
        field_175730_i.remove(te);
        addedTileEntities.remove(te);
    }

    /** markChunkDirty */
    public void func_175646_b(BlockPos pos, TileEntity te) {
        if (func_175667_e(pos)) func_175726_f(pos).func_76630_e();
    }

    // ---------------------------------------------------------------- entities

    /** spawnEntity: posts EntityJoinWorldEvent; a cancelled event keeps the entity out. */
    public boolean func_72838_d(Entity entity) {
        boolean player = entity instanceof EntityPlayer;
        // The entity's chunk is generated when missing (vanilla refuses the spawn instead).
        func_72964_e(MathHelper.func_76128_c(entity.field_70165_t / 16.0D), MathHelper.func_76128_c(entity.field_70161_v / 16.0D));
        if (player && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)) && !player) return false;
        // The entity is not added to its chunk's entity lists, as vanilla does; the lookups here
        // scan field_72996_f instead.
        func_72923_a(entity);
        return true;
    }

    /** onEntityAdded */
    public void func_72923_a(Entity entity) {
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        entitiesById.put(entity.func_145782_y(), entity);
        entity.field_70170_p = this;
        entity.field_70175_ag = true;
    }

    /** onEntityRemoved */
    public void func_72847_b(Entity entity) {
        entitiesById.remove(entity.func_145782_y());
        entity.field_70175_ag = false;
    }

    /** removeEntity: marks it dead; the tick removes it. */
    public void func_72900_e(Entity entity) {
        // Vanilla first removes the passengers and dismounts the entity from its mount; here only
        // the dead flag is set and players leave the list.
        entity.func_70106_y();
        if (entity instanceof EntityPlayer) {
            field_73010_i.remove(entity);
        }
    }

    /** removeEntityDangerously: removes it at once. */
    public void func_72973_f(Entity entity) {
        entity.func_70106_y();
        if (entity instanceof EntityPlayer) field_73010_i.remove(entity);
        field_72996_f.remove(entity);
        func_72847_b(entity);
    }

    /** addWeatherEffect (lightning) */
    public boolean func_72942_c(Entity entity) {
        field_73007_j.add(entity);
        return true;
    }

    @Nullable
    public Entity func_73045_a(int id) { return entitiesById.get(id); } // getEntityByID

    /** setEntityState: the status byte goes to the clients' copies; the local client's copy is the entity itself. */
    public void func_72960_a(Entity entity, byte state) {
        if (net.minecraftforge.fml.common.FMLCommonHandler.instance().getSide() == net.minecraftforge.fml.relauncher.Side.CLIENT) entity.func_70103_a(state);
    }

    @Nullable
    public EntityPlayer func_152378_a(UUID uuid) { // getPlayerEntityByUUID
        for (EntityPlayer p : field_73010_i) if (uuid.equals(p.func_110124_au())) return p;
        return null;
    }

    @Nullable
    public EntityPlayer func_72924_a(String name) { // getPlayerEntityByName
        for (EntityPlayer p : field_73010_i) if (name.equals(p.func_70005_c_())) return p;
        return null;
    }

    @Nullable
    public EntityPlayer func_184137_a(double x, double y, double z, double distance, boolean spectator) { // getClosestPlayer
        return func_190525_a(x, y, z, distance, spectator ? Predicates.alwaysTrue() : (Predicate<Entity>) e -> !((EntityPlayer) e).func_175149_v());
    }

    @Nullable
    public EntityPlayer func_190525_a(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        double best = -1.0D;
        EntityPlayer found = null;
        for (EntityPlayer p : field_73010_i) {
            if (!predicate.apply(p)) continue;
            double d = p.func_70092_e(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (best == -1.0D || d < best)) {
                best = d;
                found = p;
            }
        }
        return found;
    }

    @Nullable
    public EntityPlayer func_72890_a(Entity entity, double distance) { // getClosestPlayerToEntity
        return func_184137_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance, false);
    }

    public boolean func_175636_b(double x, double y, double z, double range) { // isAnyPlayerWithinRangeAt
        for (EntityPlayer p : field_73010_i) {
            // Vanilla treats a negative range as unbounded; here a negative range acts like its
            // absolute value.
            if (!p.func_175149_v() && p.func_70092_e(x, y, z) < range * range) return true;
        }
        return false;
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> cls, AxisAlignedBB bb) { // getEntitiesWithinAABB
        // With the null filter spectators are included; vanilla's two-argument form filters with
        // NOT_SPECTATING.
        return func_175647_a(cls, bb, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> cls, AxisAlignedBB bb, @Nullable Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(field_72996_f)) {
            // Dead entities are left out; vanilla's chunk lookup returns them until they are
            // removed.
            if (cls.isInstance(e) && !e.field_70128_L && e.func_174813_aQ().func_72326_a(bb)
                    && (filter == null || filter.apply((T) e))) {
                out.add((T) e);
            }
        }
        return out;
    }

    public List<Entity> func_72839_b(@Nullable Entity except, AxisAlignedBB bb) { // getEntitiesWithinAABBExcludingEntity
        return func_175674_a(except, bb, null);
    }

    public List<Entity> func_175674_a(@Nullable Entity except, AxisAlignedBB bb, @Nullable Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(field_72996_f)) {
            // Dead entities are skipped and multipart entities' parts are not added, unlike
            // vanilla's chunk lookup, which includes both.
            if (e != except && !e.field_70128_L && e.func_174813_aQ().func_72326_a(bb) && (filter == null || filter.apply(e))) {
                out.add(e);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175644_a(Class<? extends T> cls, Predicate<? super T> filter) { // getEntities
        List<T> out = new ArrayList<>();
        for (Entity e : field_72996_f) {
            if (cls.isInstance(e) && filter.apply((T) e)) out.add((T) e);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175661_b(Class<? extends T> cls, Predicate<? super T> filter) { // getPlayers
        List<T> out = new ArrayList<>();
        for (EntityPlayer e : field_73010_i) {
            if (cls.isInstance(e) && filter.apply((T) e)) out.add((T) e);
        }
        return out;
    }

    @Nullable
    public <T extends Entity> T func_72857_a(Class<? extends T> cls, AxisAlignedBB bb, T closestTo) { // findNearestEntityWithinAABB
        T best = null;
        double d = Double.MAX_VALUE;
        for (T e : func_72872_a(cls, bb)) {
            if (e == closestTo) continue;
            double dd = closestTo.func_70068_e(e);
            if (dd <= d) {
                best = e;
                d = dd;
            }
        }
        return best;
    }

    /** getCollisionBoxes: the collision boxes of the blocks inside bb (entities do not collide here). */
    public List<AxisAlignedBB> func_184144_a(@Nullable Entity entity, AxisAlignedBB bb) {
        List<AxisAlignedBB> out = new ArrayList<>();
        int x0 = MathHelper.func_76128_c(bb.field_72340_a) - 1, x1 = MathHelper.func_76143_f(bb.field_72336_d) + 1;
        int y0 = MathHelper.func_76128_c(bb.field_72338_b) - 1, y1 = MathHelper.func_76143_f(bb.field_72337_e) + 1;
        int z0 = MathHelper.func_76128_c(bb.field_72339_c) - 1, z1 = MathHelper.func_76143_f(bb.field_72334_f) + 1;
        for (int x = x0; x < x1; x++) {
            for (int z = z0; z < z1; z++) {
                if (!func_175680_a(x >> 4, z >> 4, false)) continue;
                for (int y = Math.max(0, y0); y < Math.min(256, y1); y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    IBlockState state = func_180495_p(p);
                    // One box per block comes from getCollisionBoundingBox. Vanilla asks
                    // addCollisionBoxToList, which gives several boxes for stairs and similar
                    // shapes, and also posts Forge's GetCollisionBoxesEvent.
                    AxisAlignedBB box = state.func_177230_c().func_180646_a(state, this, p);
                    if (box != null) {
                        AxisAlignedBB at = box.func_186670_a(p);
                        if (at.func_72326_a(bb)) out.add(at);
                    }
                }
            }
        }
        return out;
    }

    /** collidesWithAnyBlock */
    public boolean func_184143_b(AxisAlignedBB bb) {
        return !func_184144_a(null, bb).isEmpty();
    }

    public boolean func_72953_d(AxisAlignedBB bb) { // containsAnyLiquid
        int x0 = MathHelper.func_76128_c(bb.field_72340_a), x1 = MathHelper.func_76143_f(bb.field_72336_d);
        int y0 = MathHelper.func_76128_c(bb.field_72338_b), y1 = MathHelper.func_76143_f(bb.field_72337_e);
        int z0 = MathHelper.func_76128_c(bb.field_72339_c), z1 = MathHelper.func_76143_f(bb.field_72334_f);
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                for (int z = z0; z < z1; z++)
                    if (func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76224_d()) return true;
        return false;
    }

    /** isMaterialInBB */
    public boolean func_72875_a(AxisAlignedBB bb, Material material) {
        int x0 = MathHelper.func_76128_c(bb.field_72340_a), x1 = MathHelper.func_76143_f(bb.field_72336_d);
        int y0 = MathHelper.func_76128_c(bb.field_72338_b), y1 = MathHelper.func_76143_f(bb.field_72337_e);
        int z0 = MathHelper.func_76128_c(bb.field_72339_c), z1 = MathHelper.func_76143_f(bb.field_72334_f);
        for (int x = x0; x < x1; x++)
            for (int y = y0; y < y1; y++)
                for (int z = z0; z < z1; z++)
                    if (func_180495_p(new BlockPos(x, y, z)).func_185904_a() == material) return true;
        return false;
    }

    // ---------------------------------------------------------------- ray tracing

    @Nullable
    public RayTraceResult func_72933_a(Vec3d start, Vec3d end) { // rayTraceBlocks
        return func_147447_a(start, end, false, false, false);
    }

    @Nullable
    public RayTraceResult func_72901_a(Vec3d start, Vec3d end, boolean stopOnLiquid) {
        return func_147447_a(start, end, stopOnLiquid, false, false);
    }

    /** rayTraceBlocks: walks the blocks on the segment and intersects their bounding boxes. */
    @Nullable
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        if (Double.isNaN(start.field_72450_a) || Double.isNaN(start.field_72448_b) || Double.isNaN(start.field_72449_c)
                || Double.isNaN(end.field_72450_a) || Double.isNaN(end.field_72448_b) || Double.isNaN(end.field_72449_c)) {
            return null;
        }
        double dx = end.field_72450_a - start.field_72450_a, dy = end.field_72448_b - start.field_72448_b, dz = end.field_72449_c - start.field_72449_c;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // The segment is sampled every quarter block, not walked block by block as in vanilla. A
        // 2.5-block segment gives 10 steps and 11 points, so a block clipped only near an edge can
        // be missed.
        int steps = Math.max(1, (int) Math.ceil(len * 4.0D));
        BlockPos last = null;
        RayTraceResult lastMiss = null;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos p = new BlockPos(start.field_72450_a + dx * t, start.field_72448_b + dy * t, start.field_72449_c + dz * t);
            if (p.equals(last)) continue;
            last = p;
            if (!isValid(p)) continue;
            IBlockState state = func_180495_p(p);
            Block block = state.func_177230_c();
            if (state.func_185904_a() == Material.field_151579_a) continue;
            // Vanilla stops only at liquid source blocks (level 0) when stopOnLiquid is set; here
            // any liquid stops the ray.
            if (state.func_185904_a().func_76224_d() && !stopOnLiquid) continue;
            if (ignoreNoBox && block.func_180646_a(state, this, p) == null) continue;
            AxisAlignedBB box = block.func_185496_a(state, this, p);
            if (box == null) continue;
            RayTraceResult hit = box.func_186670_a(p).func_72327_a(start, end);
            if (hit != null) {
                return new RayTraceResult(hit.field_72307_f, hit.field_178784_b, p);
            }
            lastMiss = new RayTraceResult(RayTraceResult.Type.MISS, new Vec3d(start.field_72450_a + dx * t,
                    start.field_72448_b + dy * t, start.field_72449_c + dz * t), EnumFacing.UP, p);
        }
        return returnLastUncollidable ? lastMiss : null;
    }

    // ---------------------------------------------------------------- explosions

    public Explosion func_72876_a(@Nullable Entity entity, double x, double y, double z, float strength, boolean damagesTerrain) {
        return func_72885_a(entity, x, y, z, strength, false, damagesTerrain);
    }

    /** newExplosion: fires ExplosionEvent.Start, then breaks the blocks and hurts the entities. */
    public Explosion func_72885_a(@Nullable Entity entity, double x, double y, double z, float strength, boolean flaming, boolean damagesTerrain) {
        Explosion explosion = new Explosion(this, entity, x, y, z, strength, flaming, damagesTerrain);
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion))) return explosion;
        explosion.func_77278_a();
        explosion.func_77279_a(true);
        return explosion;
    }

    // ---------------------------------------------------------------- sound and particles (nothing plays)

    public void func_184133_a(@Nullable EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
    }

    public void func_175688_a(EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
    }

    public void func_190523_a(EnumParticleTypes type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
    }

    public void func_175682_a(EnumParticleTypes type, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... params) {
    }

    /** playEvent (sounds/particles of block events): nothing plays. */
    public void func_175718_b(int type, BlockPos pos, int data) {
    }

    public void func_180498_a(@Nullable EntityPlayer player, int type, BlockPos pos, int data) {
    }

    /** sendBlockBreakProgress: shown on clients only. */
    public void func_175715_c(int breakerId, BlockPos pos, int progress) {
    }

    // ---------------------------------------------------------------- ticking

    /** tick: time, weather and the sky dimming. */
    public void func_72835_b() {
        func_72979_l();
        field_73008_k = func_72967_a(1.0F);
    }

    /** updateWeather: rain and thunder come and go on timers, as vanilla does. */
    protected void func_72979_l() {
        // The doWeatherCycle game rule is not read; vanilla freezes the weather timers when it is
        // false.
        if (!field_73011_w.func_191066_m() || field_72995_K) return;
        WorldInfo info = field_72986_A;
        int clear = info.func_176133_A();
        if (clear > 0) {
            info.func_176142_i(clear - 1);
            info.func_76090_f(info.func_76061_m() ? 1 : 2);
            info.func_76080_g(info.func_76059_o() ? 1 : 2);
        }
        int thunderTime = info.func_76071_n();
        if (thunderTime <= 0) {
            info.func_76090_f(info.func_76061_m() ? field_73012_v.nextInt(12000) + 3600 : field_73012_v.nextInt(168000) + 12000);
        } else {
            info.func_76090_f(--thunderTime);
            if (thunderTime <= 0) info.func_76069_a(!info.func_76061_m());
        }
        field_73018_p = field_73017_q;
        field_73017_q = MathHelper.func_76131_a(field_73017_q + (info.func_76061_m() ? 0.01F : -0.01F), 0.0F, 1.0F);
        int rainTime = info.func_76083_p();
        if (rainTime <= 0) {
            info.func_76080_g(info.func_76059_o() ? field_73012_v.nextInt(12000) + 12000 : field_73012_v.nextInt(168000) + 12000);
        } else {
            info.func_76080_g(--rainTime);
            if (rainTime <= 0) info.func_76084_b(!info.func_76059_o());
        }
        field_73003_n = field_73004_o;
        field_73004_o = MathHelper.func_76131_a(field_73004_o + (info.func_76059_o() ? 0.01F : -0.01F), 0.0F, 1.0F);
    }

    /** updateEntities: ticks weather effects, entities (removing the dead) and tickable tile entities. */
    public void func_72939_s() {
        for (Iterator<Entity> it = field_73007_j.iterator(); it.hasNext(); ) {
            Entity e = it.next();
            e.field_70173_aa++;
            e.func_70071_h_();
            if (e.field_70128_L) it.remove();
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (e.field_70128_L) continue;
            // Vanilla dismounts a rider whose mount is dead or no longer carries it, then ticks it
            // alone; here every riding entity is skipped.
            if (e.func_184218_aH()) continue; // riders are ticked by their mount
            func_72870_g(e);
        }
        for (Iterator<Entity> it = field_72996_f.iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (e.field_70128_L) {
                it.remove();
                if (e instanceof EntityPlayer) field_73010_i.remove(e);
                func_72847_b(e);
            }
        }
        field_147481_N = true;
        for (TileEntity te : new ArrayList<>(field_175730_i)) {
            if (!te.func_145837_r() && te.func_145830_o() && func_175667_e(te.func_174877_v())) {
                ((ITickable) te).func_73660_a();
            }
        }
        field_147481_N = false;
        field_147482_g.removeIf(TileEntity::func_145837_r);
        field_175730_i.removeIf(TileEntity::func_145837_r);
        if (!addedTileEntities.isEmpty()) {
            List<TileEntity> added = new ArrayList<>(addedTileEntities);
            addedTileEntities.clear();
            for (TileEntity te : added) {
                if (te.func_145837_r()) continue;
                Chunk chunk = func_175726_f(te.func_174877_v());
                chunk.func_177426_a(te.func_174877_v(), te);
                func_175700_a(te);
            }
        }
    }

    /** updateEntity */
    public void func_72870_g(Entity entity) {
        // Vanilla stores lastTickPos and the previous rotation before the update and ticks only
        // entities added to a chunk; neither happens here.
        entity.field_70173_aa++;
        entity.func_70071_h_();
        // Only direct riders are ticked; vanilla ticks passengers through updateEntity, so riders
        // of riders are reached too.
        for (Entity rider : entity.func_184188_bt()) {
            if (!rider.field_70128_L && rider.func_184187_bx() == entity) {
                rider.field_70173_aa++;
                rider.func_70098_U();
            }
        }
    }

    // ---------------------------------------------------------------- capabilities

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capabilities != null && capabilities.hasCapability(capability, facing);
    }

    @Override
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capabilities == null ? null : capabilities.getCapability(capability, facing);
    }

    public CapabilityDispatcher getCapabilities() { return capabilities; }
}
