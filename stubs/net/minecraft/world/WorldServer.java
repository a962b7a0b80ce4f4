// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityTracker;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.village.VillageCollection;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/** The server world of one dimension: generates its chunks, ticks time, weather, blocks, entities and spawns. */
public class WorldServer extends World {
    private final MinecraftServer server;
    private final EntityTracker entityTracker;
    private final List<PendingTick> pendingTicks = new ArrayList<>();
    private final WorldEntitySpawner entitySpawner = new WorldEntitySpawner();
    public boolean field_73058_d; // disableLevelSaving
    /** The chunk radius kept loaded around players (vanilla's view distance, smaller). */
    private static final int LOAD_RADIUS = 4;

    private static final class PendingTick {
        final BlockPos pos;
        final Block block;
        final long time;
        final int priority;

        PendingTick(BlockPos pos, Block block, long time, int priority) {
            this.pos = pos;
            this.block = block;
            this.time = time;
            this.priority = priority;
        }
    }

    public WorldServer(@Nullable MinecraftServer server, WorldInfo info, int dimensionId) {
        super(info, DimensionManager.createProviderFor(dimensionId), false);
        this.server = server;
        this.field_73011_w.func_76558_a(this);
        this.field_73020_y = this.func_72970_h();
        DimensionManager.setWorld(dimensionId, this, server);
        this.entityTracker = new EntityTracker(this);
        this.field_73008_k = this.func_72967_a(1.0F);
    }

    /** notifyBlockUpdate: as the player chunk map sends the change (and the tile's update packet) to the clients that watch
     *  the chunk, the local client's world of this dimension takes it within the player's view. */
    @Override
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
        EntityPlayerMP p = NetworkRegistry.INSTANCE.getLocalPlayer();
        if (FMLCommonHandler.instance().getSide() != Side.CLIENT || p == null || p.field_70170_p != this
                || Math.abs((pos.func_177958_n() >> 4) - (MathHelper.func_76128_c(p.field_70165_t) >> 4)) > LOAD_RADIUS
                || Math.abs((pos.func_177952_p() >> 4) - (MathHelper.func_76128_c(p.field_70161_v) >> 4)) > LOAD_RADIUS) return;
        TileEntity tile = func_175625_s(pos);
        SPacketUpdateTileEntity sent = tile == null ? null : tile.func_189518_D_();
        SPacketUpdateTileEntity packet = sent == null ? null
            : new SPacketUpdateTileEntity(sent.func_179823_a(), sent.func_148853_f(), sent.func_148857_g().func_74737_b());
        Minecraft mc = Minecraft.func_71410_x();
        mc.fromServer(() -> {
            World client = mc.field_71441_e;
            if (client == null || client.field_73011_w.getDimension() != field_73011_w.getDimension()) return;
            client.func_180501_a(pos, newState, flags);
            TileEntity mine = client.func_175625_s(pos);
            if (packet != null && mine != null) mine.onDataPacket(null, packet);
        });
    }

    @Override
    protected ChunkProviderServer func_72970_h() {
        return new ChunkProviderServer(this, this.field_73011_w.func_186060_c());
    }

    /** init: shares the overworld's map storage, loads the village data, gathers capabilities, places the first spawn. */
    @Override
    public World func_175643_b() {
        if (field_73011_w.getDimension() != 0) {
            WorldServer overworld = DimensionManager.getWorld(0);
            if (overworld != null && overworld != this) this.field_72988_C = overworld.func_175693_T();
        }
        String villages = VillageCollection.func_176062_a(field_73011_w);
        VillageCollection vc = (VillageCollection) this.perWorldStorage.func_75742_a(VillageCollection.class, villages);
        if (vc == null) {
            vc = new VillageCollection(this);
            this.perWorldStorage.func_75745_a(villages, vc);
        } else {
            vc.func_82566_a(this);
        }
        this.field_72982_D = vc;
        this.initCapabilities();
        if (!field_72986_A.func_76070_v()) {
            field_72986_A.func_76091_d(true);
            this.func_175652_B(findSpawn());
        }
        // Vanilla's init also sets up the scoreboard and the loot table manager; this stub sets up
        // neither.
        return this;
    }

    /** createSpawnPosition: a spawn biome near the origin, then a column whose ground is grass (as vanilla). */
    private BlockPos findSpawn() {
        if (!field_73011_w.func_76567_e()) return new BlockPos(0, field_73011_w.getAverageGroundLevel(), 0);
        Random r = new Random(func_72905_C());
        BlockPos found = func_72959_q().func_180630_a(0, 0, 256, func_72959_q().func_76932_a(), r);
        int x = found == null ? 8 : found.func_177958_n(), z = found == null ? 8 : found.func_177952_p();
        for (int tries = 0; tries < 1000 && !field_73011_w.func_76568_b(x, z); ++tries) {
            x += r.nextInt(64) - r.nextInt(64);
            z += r.nextInt(64) - r.nextInt(64);
        }
        // Vanilla keeps the spawn Y at the provider's average ground level; this stub takes it
        // from the surface height of the chosen column.
        return new BlockPos(x, func_175672_r(new BlockPos(x, 0, z)).func_177956_o(), z);
    }

    @Override
    public ChunkProviderServer func_72863_F() {
        return (ChunkProviderServer) super.func_72863_F();
    }

    @Override
    @Nullable
    public MinecraftServer func_73046_m() { return server; }

    public EntityTracker func_73039_n() { return entityTracker; }

    /** addScheduledTask: runs the task at once (everything runs on one thread here). */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        // Vanilla queues the task for the server thread unless the caller is already on it, so its
        // future can complete later; the future returned here is already done and holds null.
        task.run();
        return Futures.immediateFuture(null);
    }

    /**
     * Always true here, whatever thread calls; vanilla asks the server whether the caller is its
     * main thread.
     */
    public boolean func_152345_ab() { return true; } // isCallingFromMinecraftThread

    /** spawnParticle sent to the clients: nothing renders. */
    public void func_175739_a(EnumParticleTypes type, double x, double y, double z, int count, double xOffset, double yOffset,
                              double zOffset, double speed, int... params) {
    }

    public void func_180505_a(EnumParticleTypes type, boolean longDistance, double x, double y, double z, int count,
                              double xOffset, double yOffset, double zOffset, double speed, int... params) {
    }

    // ---------------------------------------------------------------- scheduled block ticks

    @Override
    public void func_175684_a(BlockPos pos, Block block, int delay) { // scheduleUpdate
        func_175654_b(pos, block, delay, 0);
    }

    @Override
    public void func_175654_b(BlockPos pos, Block block, int delay, int priority) { // updateBlockTick
        pos = pos.func_185334_h();
        for (PendingTick t : pendingTicks) if (t.pos.equals(pos) && t.block == block) return;
        // Vanilla drops the request when the position's chunk is not loaded, and for an air block
        // leaves the time at zero so it is due at once; this stub queues every request at the
        // current time plus delay.
        pendingTicks.add(new PendingTick(pos, block, func_82737_E() + delay, priority));
    }

    @Override
    public boolean func_184145_b(BlockPos pos, Block block) { // isBlockTickPending
        for (PendingTick t : pendingTicks) if (t.pos.equals(pos) && t.block == block) return true;
        return false;
    }

    private void tickPending() {
        if (pendingTicks.isEmpty()) return;
        long now = func_82737_E();
        List<PendingTick> due = new ArrayList<>();
        for (Iterator<PendingTick> it = pendingTicks.iterator(); it.hasNext() && due.size() < 65536; ) {
            PendingTick t = it.next();
            if (t.time <= now) {
                due.add(t);
                it.remove();
            }
        }
        due.sort((a, b) -> a.time != b.time ? Long.compare(a.time, b.time) : Integer.compare(a.priority, b.priority));
        for (PendingTick t : due) {
            if (!func_175667_e(t.pos)) continue;
            IBlockState state = func_180495_p(t.pos);
            if (state.func_177230_c() == t.block) t.block.func_180650_b(this, t.pos, state, field_73012_v);
        }
    }

    /** Loads (generating when new) the chunks within LOAD_RADIUS of every player, as vanilla's player chunk map does with the view distance. */
    private void loadAroundPlayers() {
        for (net.minecraft.entity.player.EntityPlayer p : new ArrayList<>(field_73010_i)) {
            int px = net.minecraft.util.math.MathHelper.func_76128_c(p.field_70165_t / 16.0D), pz = net.minecraft.util.math.MathHelper.func_76128_c(p.field_70161_v / 16.0D);
            for (int dx = -LOAD_RADIUS; dx <= LOAD_RADIUS; ++dx)
                for (int dz = -LOAD_RADIUS; dz <= LOAD_RADIUS; ++dz)
                    func_72964_e(px + dx, pz + dz);
        }
    }

    /** The loaded chunks within 8 chunks of a player: they get random block ticks and inhabited time (vanilla's player chunk map). */
    private List<Chunk> activeChunks() {
        java.util.Set<Chunk> set = new java.util.LinkedHashSet<>();
        for (net.minecraft.entity.player.EntityPlayer p : field_73010_i) {
            int px = net.minecraft.util.math.MathHelper.func_76128_c(p.field_70165_t / 16.0D), pz = net.minecraft.util.math.MathHelper.func_76128_c(p.field_70161_v / 16.0D);
            for (int dx = -8; dx <= 8; ++dx) {
                for (int dz = -8; dz <= 8; ++dz) {
                    Chunk c = func_72863_F().func_186026_b(px + dx, pz + dz);
                    if (c != null) set.add(c);
                }
            }
        }
        return new ArrayList<>(set);
    }

    /** Random block ticks: randomTickSpeed random positions per 16-high section of the active chunks. */
    private void tickRandomBlocks() {
        // Vanilla's block update pass also strikes lightning in thunderstorms and freezes water or
        // lays snow while it rains in each active chunk; this stub runs only the random ticks
        // here.
        int speed = func_82736_K().func_180263_c("randomTickSpeed");
        for (Chunk chunk : activeChunks()) {
            chunk.func_177415_c(chunk.func_177416_w() + 1L);
            int bx = chunk.field_76635_g * 16, bz = chunk.field_76647_h * 16;
            int top = chunk.func_76625_h();
            // Every 16-high band up to the top filled section is sampled, empty ones too; vanilla
            // skips sections that are empty or hold no randomly ticking block.
            for (int sy = 0; sy <= top; sy += 16) {
                for (int i = 0; i < speed; i++) {
                    BlockPos p = new BlockPos(bx + field_73012_v.nextInt(16), sy + field_73012_v.nextInt(16), bz + field_73012_v.nextInt(16));
                    IBlockState state = chunk.func_177435_g(p);
                    Block block = state.func_177230_c();
                    if (block.func_149653_t()) block.func_180645_a(this, p, state, field_73012_v);
                }
            }
        }
    }

    // ---------------------------------------------------------------- ticking

    /** tick: the world tick (WorldTickEvent START/END around it): weather, time, spawning, block ticks. */
    @Override
    public void func_72835_b() {
        super.func_72835_b();
        loadAroundPlayers();
        if (field_72986_A.func_76093_s() && func_175659_aa() != EnumDifficulty.HARD) field_72986_A.func_176144_a(EnumDifficulty.HARD);
        if (func_82736_K().func_82766_b("doMobSpawning")) {
            // The peaceful-mob flag is always true here; vanilla passes the server's setting for
            // spawning animals.
            entitySpawner.func_77192_a(this, func_175659_aa() != EnumDifficulty.PEACEFUL, true, func_82737_E() % 400L == 0L);
        }
        field_72986_A.func_82572_b(field_72986_A.func_82573_f() + 1L);
        if (func_82736_K().func_82766_b("doDaylightCycle")) func_72877_b(func_72820_D() + 1L);
        tickPending();
        tickRandomBlocks();
        if (field_72982_D != null) field_72982_D.func_75544_a();
    }

    /** One full tick of this world as the server runs it, with the Forge world tick events. */
    public void tickWorld() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, this));
        func_72835_b();
        func_72939_s();
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, this));
    }

    /** flush / saveAllChunks: nothing is written to disk. */
    public void func_73044_a(boolean all, @Nullable Object progress) {
    }
}
