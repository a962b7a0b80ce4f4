package com.elrenor.lair;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityList;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Writes lair structures at an origin offset through a {@link Sink}, deferring tile-entity
 * setup until {@link #finish()}.
 */
public final class Build {

    public final World w;
    public final int ox, oy, oz;
    public final Random r;
    private final List<Runnable> after = new ArrayList<>();   // containers/spawners: set the tile, then fill it
    /**
     * set reuses this one position object for every write. A Sink must not keep the BlockPos it is
     * handed, because the next set changes it.
     */
    private final BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();


    public Build(World w, int ox, int oy, int oz, long seed) {
        this.w = w;
        // A real world writes with flags 18 so clients see it; a test has none,
        // only an in-memory grid it can assert against. Same calls, different sink.
        if (w != null)
            sink = new Sink() {
                public void set(BlockPos p, IBlockState s) { w.func_180501_a(p, s, 18); }
                public IBlockState get(BlockPos p) { return w.func_180495_p(p); }
            };
        this.ox = ox; this.oy = oy; this.oz = oz;
        // The same seed replays the same sequence of random draws.
        this.r = new Random(seed);
    }

    Sink sink;

    /** Where block writes go: a world in play, or a grid in a test. */
    public interface Sink { void set(BlockPos p, IBlockState s); IBlockState get(BlockPos p); }

    /** Absolute position of a generation-local coordinate. */
    public BlockPos abs(int x, int y, int z) {
        // This returns a fresh BlockPos, so deferred tasks can hold it while mutablePos keeps
        // changing.
        return new BlockPos(ox + x, oy + y, oz + z);
    }

    public void set(int x, int y, int z, IBlockState s) {
        // With the test origin oy = 64, only local y from -63 to 190 is written. Anything outside
        // is dropped silently.
        if (oy + y < 1 || oy + y > 254) return;   // never paint the bottom layer or the top layer
        mutablePos.func_181079_c(ox + x, oy + y, oz + z);
        sink.set(mutablePos, s);
    }

    /** Reads the block currently at a local coordinate. */
    public IBlockState get(int x, int y, int z) {
        // Unlike set, reads are not limited to the writable layers.
        return sink.get(new BlockPos(ox + x, oy + y, oz + z));
    }

    /** A single-block chisel. */
    public interface Pick {
        IBlockState at(int x, int y, int z);
    }

    /**
     * Corners may come in any order and both ends are included: x from 3 to 1 writes x = 1, 2, 3.
     */
    public void fill(int x0, int y0, int z0, int x1, int y1, int z1, IBlockState s) {
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
            for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++)
                    set(x, y, z, s);
    }

    public void fill(int x0, int y0, int z0, int x1, int y1, int z1, Pick p) {
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
            for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++)
                    set(x, y, z, p.at(x, y, z));
    }

    /** Hollow box: walls on the rim, air inside. */
    public void room(int x0, int y0, int z0, int x1, int y1, int z1, Pick wall) {
        // Unlike fill, corners must be ordered low to high, or the loops write nothing. A 3×3×3
        // room leaves a single air cell in the middle.
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    boolean edge = x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
                    set(x, y, z, edge ? wall.at(x, y, z) : Blocks.field_150350_a.func_176223_P());
                }
    }

    /** Vertical cylinder around (cx,cz) from y0 to y1; when hollow, only the rim is filled and the inside is air. */
    public void cyl(int cx, int cz, double rad, int y0, int y1, Pick p, boolean hollow) {
        // R bounds the square that is scanned: rad 2.5 gives R 3, a 7×7 square.
        int R = (int) Math.ceil(rad);
        for (int x = -R; x <= R; x++)
            for (int z = -R; z <= R; z++) {
                double d = Math.sqrt(x * x + z * z);
                // Cells up to 0.01 past the radius are kept. With rad 2, (2,0) at distance 2 stays
                // and (2,1) at about 2.24 is dropped.
                if (d > rad + 0.01) continue;
                // The rim band is just over one block thick. With rad 3, (2,0) at distance 2 is
                // rim and (1,1) at about 1.41 is inside.
                boolean edge = d > rad - 1.05;
                for (int y = y0; y <= y1; y++) {
                    // Hollow writes air through the whole height, so top and bottom are open,
                    // unlike room.
                    if (hollow && !edge) set(cx + x, y, cz + z, Blocks.field_150350_a.func_176223_P());
                    else set(cx + x, y, cz + z, p.at(cx + x, y, cz + z));
                }
            }
    }

    /** Tapered conical mass from (cx,cz): radius r0 at y0, 0 at y0+h. */
    public void cone(int cx, int cz, double r0, int y0, int h, Pick p) {
        for (int i = 0; i < h; i++) {
            // The radius shrinks linearly and the top layer is y0+h-1: r0 4, h 4 gives radii 4, 3,
            // 2, 1.
            double rad = r0 * (1.0 - (double) i / h);
            // Below half a block, only the center column is set.
            if (rad < .5) set(cx, y0 + i, cz, p.at(cx, y0 + i, cz));
            else cyl(cx, cz, rad, y0 + i, y0 + i, p, false);
        }
    }

    /** Fills downward from {@code y}, at most 40 blocks, until it reaches solid ground
     *  that is not leaves or logs. */
    public void foundation(int x0, int z0, int x1, int z1, int y, Pick p) {
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++)
                for (int yy = y; yy > y - 40 && oy + yy > 1; yy--) {
                    IBlockState s = get(x, yy, z);
                    // Solid, non-replaceable blocks stop the fill. Blocks of the excluded material
                    // or either excluded block are filled over instead of stopping it.
                    if (s.func_185904_a().func_76220_a() && !s.func_185904_a().func_76222_j()
                            && s.func_185904_a() != Material.field_151584_j
                            && s.func_177230_c() != Blocks.field_150364_r && s.func_177230_c() != Blocks.field_150363_s) break;
                    set(x, yy, z, p.at(x, yy, z));
                }
    }

    public void clear(int x0, int y0, int z0, int x1, int y1, int z1) {
        fill(x0, y0, z0, x1, y1, z1, Blocks.field_150350_a.func_176223_P());
    }

    // ---- structural helpers ----

    /** Stair block facing an EnumFacing, upper half if {@code top}. */
    public static IBlockState stairs(IBlockState base, EnumFacing f, boolean top) {
        return base.func_177226_a(BlockStairs.field_176309_a, f)
                .func_177226_a(BlockStairs.field_176308_b, top ? BlockStairs.EnumHalf.TOP : BlockStairs.EnumHalf.BOTTOM);
    }

    /** Chest at local pos with loot from a elrenor loot table. */
    public void chest(int x, int y, int z, EnumFacing f, String table) {
        set(x, y, z, Blocks.field_150486_ae.func_176223_P()
                .func_177226_a(BlockChest.field_176459_a, f));
        // loot attached after placement
        BlockPos p = abs(x, y, z);
        // The loot seed is drawn from r when finish runs, after all structure draws. Reordering
        // deferred tasks changes which chest gets which seed.
        after.add(() -> {
            // If the write was dropped or another block replaced the chest, no loot table is
            // attached.
            TileEntity te = w.func_175625_s(p);
            if (te instanceof TileEntityChest)
                ((TileEntityChest) te).func_189404_a(new ResourceLocation("elrenor", table), r.nextLong());
        });
    }

    /** Spawner with a forced mob entity id. */
    public void spawner(int x, int y, int z, String mob) {
        set(x, y, z, Blocks.field_150474_ac.func_176223_P());
        BlockPos p = abs(x, y, z);
        after.add(() -> {
            TileEntity te = w.func_175625_s(p);
            if (te instanceof TileEntityMobSpawner)
                ((TileEntityMobSpawner) te).func_145881_a()
                        .func_190894_a(new ResourceLocation(mob));
        });
    }

    /** Tile setup that must run after blocks exist (loot, spawn entities). */
    public void later(Runnable r) { after.add(r); }

    /**
     * A {@code Build} with no world, writing into the given sink; deferred tile setup is
     * skipped.
     */
    public static Build test(Sink sink, long seed) {
        Build b = new Build(null, 0, 64, 0, seed);
        // With a null world the constructor leaves sink unset, so a world-less Build has to get
        // its sink here before set or get.
        b.sink = sink;
        return b;
    }

    /** Runs deferred tile setup; does nothing without a world. */
    public void finish() {
        // In a test Build the queued tasks stay queued and never run.
        if (w == null) return;
        for (Runnable r : after) r.run();
        // Clearing the queue keeps a second finish from attaching loot or spawner mobs twice.
        after.clear();
    }

    /** Whether an entity id is registered; false if the lookup fails. */
    static boolean known(String id) {
        // Any failure, including a malformed id string, counts as unregistered.
        try { return EntityList.func_180125_b(new ResourceLocation(id)); }
        catch (Throwable t) { return false; }
    }

}
