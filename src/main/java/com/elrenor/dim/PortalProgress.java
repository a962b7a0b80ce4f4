package com.elrenor.dim;

import com.elrenor.progress.Progress;
import com.elrenor.world.block.WorldBlocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.DimensionManager;

/**
 * Boss-gated dimension portals built into the Overworld. Defeating the first
 * of a gate's two bosses builds the gate and hands out a compass pointing at
 * it; once either boss has fallen the gate can be activated on site.
 */
public final class PortalProgress {

    /**
     * Gate types index the two-slot arrays in GateData and UNLOCKERS, and they are also the
     * compass metadata.
     */
    public static final int CELESTIAL = 0;
    public static final int ECLIPSE = 1;

    /** Boss ids that unlock each gate. */
    private static final int[][] UNLOCKERS = {
        {0, 1},   /* Celestial */
        {2, 3},   /* Eclipse */
    };

    private PortalProgress() {}

    /** Stored on the Overworld, shared by all dimensions. */
    public static class GateData extends WorldSavedData {
        public static final String NAME = "elrenor_gates";
        /**
         * Each array index is a gate type.
         */
        final int[] x = new int[2], y = new int[2], z = new int[2];
        final boolean[] placed = new boolean[2], built = new boolean[2], active = new boolean[2];

        public GateData() { super(NAME); }
        public GateData(String name) { super(name); }

        @Override
        public void func_76184_a(NBTTagCompound tag) {
            for (int i = 0; i < 2; i++) {
                x[i] = tag.func_74762_e("X" + i);
                y[i] = tag.func_74762_e("Y" + i);
                z[i] = tag.func_74762_e("Z" + i);
                placed[i] = tag.func_74767_n("P" + i);
                built[i] = tag.func_74767_n("B" + i);
                active[i] = tag.func_74767_n("A" + i);
            }
        }

        @Override
        public NBTTagCompound func_189551_b(NBTTagCompound tag) {
            for (int i = 0; i < 2; i++) {
                tag.func_74768_a("X" + i, x[i]);
                tag.func_74768_a("Y" + i, y[i]);
                tag.func_74768_a("Z" + i, z[i]);
                tag.func_74757_a("P" + i, placed[i]);
                tag.func_74757_a("B" + i, built[i]);
                tag.func_74757_a("A" + i, active[i]);
            }
            return tag;
        }
    }

    /**
     * All gate state lives on the Overworld's per-world storage, so callers in any dimension read
     * and write the same record.
     */
    static GateData data(World world) {
        World overworld = world.field_73011_w.getDimension() == 0
            ? world : DimensionManager.getWorld(0);
        GateData data = (GateData) overworld.getPerWorldStorage()
            .func_75742_a(GateData.class, GateData.NAME);
        if (data == null) {
            data = new GateData();
            overworld.getPerWorldStorage().func_75745_a(GateData.NAME, data);
        }
        // Placement runs once. Both placed flags are set together below, so a world never keeps
        // one gate placed and the other not.
        if (!data.placed[0] || !data.placed[1]) {
            /* far, distinct, deterministic-per-world locations, chunk-aligned */
            Random r = new Random(overworld.func_72905_C() ^ 0x5EEDCAFEL);
            BlockPos sp = overworld.func_175694_M();
            double a = r.nextDouble() * Math.PI * 2;
            // Eclipse's bearing is 108° to 252° away from Celestial's, so the two gates never
            // share a direction from spawn.
            double b = a + Math.PI * (0.6 + r.nextDouble() * 0.8);
            // Celestial lies 900..1699 blocks from spawn, Eclipse 1500..2599 before snapping.
            double da = 900 + r.nextInt(800);
            double db = 1500 + r.nextInt(1100);
            data.x[0] = sp.func_177958_n() + (int) (Math.cos(a) * da);
            data.z[0] = sp.func_177952_p() + (int) (Math.sin(a) * da);
            data.x[1] = sp.func_177958_n() + (int) (Math.cos(b) * db);
            data.z[1] = sp.func_177952_p() + (int) (Math.sin(b) * db);
            for (int i = 0; i < 2; i++) {
                /* snap to the start of the next chunk */
                data.x[i] = (data.x[i] >> 4 << 4) + 16;
                data.z[i] = (data.z[i] >> 4 << 4) + 16;
            }
            data.placed[0] = data.placed[1] = true;
            data.func_76185_a();
        }
        return data;
    }

    /** World location of a gate; y is 64 until the gate is built. */
    public static BlockPos gate(World world, int type) {
        GateData data = data(world);
        // Before building, only x and z are final.
        return new BlockPos(data.x[type], data.built[type] ? data.y[type] : 64, data.z[type]);
    }

    public static boolean active(World world, int type) {
        // The active flag is per world, not per player.
        return data(world).active[type];
    }

    /** Call when any boss dies: the first kill of a gate's boss pair builds that gate and hands out its compass. */
    public static void onBossKill(EntityPlayer player, int pintId) {
        for (int i = 0; i < 2; i++) {
            boolean isUnlocker = pintId == UNLOCKERS[i][0] || pintId == UNLOCKERS[i][1];
            if (!isUnlocker) continue;
            // mate is the other boss of the same pair.
            int mate = pintId == UNLOCKERS[i][0] ? UNLOCKERS[i][1] : UNLOCKERS[i][0];
            // A compass is handed out only while the mate is still undefeated, so each kill of one
            // boss of a pair before the other falls gives a compass.
            if (Progress.defeated(player, mate)) continue;   /* compass was handed out for the first kill */

            World overworld = DimensionManager.getWorld(0);
            // With no loaded Overworld, neither gate is built and no compass is given.
            if (overworld == null) return;
            GateData data = data(overworld);
            // The build runs first so the compass gets the real y, not 64.
            if (!data.built[i]) {
                build(overworld, i);
            }
            ItemStack compass = ItemGateCompass.make(i, data.x[i], data.y[i], data.z[i]);
            // When the inventory is full, the compass is dropped at the player.
            if (!player.field_71071_by.func_70441_a(compass)) {
                player.func_71019_a(compass, false);
            }
            player.func_145747_a(new TextComponentTranslation(
                i == CELESTIAL ? "msg.elrenor.gate_celestial" : "msg.elrenor.gate_eclipse",
                direction(player.func_180425_c(), new BlockPos(data.x[i], 0, data.z[i])),
                (int) Math.sqrt(player.func_180425_c()
                    .func_177954_c(data.x[i], player.field_70163_u, data.z[i]))));
        }
    }

    public static TextComponentTranslation direction(BlockPos from, BlockPos to) {
        double dx = to.func_177958_n() - from.func_177958_n(), dz = to.func_177952_p() - from.func_177952_p();
        // The -dz makes 0 point north (-z) and 90 east (+x). Example: dx 10, dz 0 gives 90, "e";
        // dx 0, dz 10 gives 180, "s".
        double ang = Math.toDegrees(Math.atan2(dx, -dz));   /* 0 = north */
        String[] dirs = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};
        // As on the compass dial, % 8 folds a rounded 360 back to "n".
        int i = (int) Math.round(((ang + 360) % 360) / 45.0) % 8;
        return new TextComponentTranslation("dir.elrenor." + dirs[i]);
    }

    /** Carve + raise the portal structure (idempotent). */
    public static void build(World world, int type) {
        GateData data = data(world);
        if (data.built[type]) return;
        // The gate is raised at the surface height of its column.
        BlockPos top = world.func_175672_r(new BlockPos(data.x[type], 0, data.z[type]));
        /* never below sea level */
        int y = Math.max(world.func_181545_F() + 1, top.func_177956_o());
        BlockPos o = new BlockPos(data.x[type], y, data.z[type]);
        if (type == CELESTIAL) {
            // Seeding from the world seed keeps pillar heights, crags and loot the same for a
            // given seed.
            celestialGate(world, o, new Random(world.func_72905_C() + 11));
        } else {
            eclipseGate(world, o, new Random(world.func_72905_C() + 23));
        }
        // y and built are recorded only after the structure is placed.
        data.y[type] = y;
        data.built[type] = true;
        data.func_76185_a();
    }

    /** Build a pending gate when its chunk comes in. */
    public static void onChunk(World world, int cx, int cz) {
        if (world.field_73011_w.getDimension() != 0) return;
        GateData data = data(world);
        for (int i = 0; i < 2; i++) {
            // These are the snapped values from data(): chunk (cx, cz) matches when the gate sits
            // at x = cx*16+16, z = cz*16+16.
            if (!data.built[i] && data.x[i] == cx * 16 + 16 && data.z[i] == cz * 16 + 16) {
                build(world, i);
            }
        }
    }

    private static void set(World w, BlockPos p, IBlockState s) {
        // Flag 2 sends the change to clients and skips neighbour block updates.
        w.func_180501_a(p, s, 2);
    }

    private static IBlockState wb(String path) {
        return WorldBlocks.state(path);
    }

    /** Celestial gate: a round marble plateau on stilts, a ring of six pillars,
     *  a brick arch around the portal frame and a loot chest. */
    private static void celestialGate(World w, BlockPos o, Random r) {
        IBlockState carved = wb("sky_marble_bricks");
        IBlockState dark = wb("sky_marble");
        IBlockState arch = wb("celestial_frame");
        IBlockState crystal = wb("mana_crystal");

        /* plateau: cleared round disc with a checkered floor and a marble rim */
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                double d = Math.sqrt(x * x + z * z);
                // The disc radius is 6.4, and cells beyond 5.4 form the plain rim.
                if (d > 6.4) continue;
                // This clears nine layers, offsets 0..8, above the floor.
                for (int y = 1; y <= 9; y++) {
                    set(w, o.func_177982_a(x, y - 1, z), Blocks.field_150350_a.func_176223_P());
                }
                set(w, o.func_177982_a(x, -1, z), d > 5.4 ? dark : (x + z) % 2 == 0 ? carved : dark);
                /* stilts down to wherever the ground really is */
                for (int y = -2; y > -10; y--) {
                    BlockPos p = o.func_177982_a(x, y, z);
                    // The stilts fill air or liquid from offset -2 down to -9 at most, and stop at
                    // the first solid block.
                    if (w.func_175623_d(p) || w.func_180495_p(p).func_185904_a().func_76224_d()) {
                        set(w, p, dark);
                    } else break;
                }
            }
        }

        /* ring of six pillars topped with a lantern, some crowned by a crystal */
        for (int k = 0; k < 6; k++) {
            // The pillars sit at 30°, 90°, 150° ... on a radius of 5, rounded to whole blocks.
            double a = k * Math.PI / 3 + Math.PI / 6;
            BlockPos c = o.func_177982_a((int) Math.round(Math.cos(a) * 5), 0, (int) Math.round(Math.sin(a) * 5));
            // Pillars are 3..5 blocks tall, and the lantern is their top block.
            int h = 3 + r.nextInt(3);
            for (int y2 = 0; y2 < h; y2++) {
                set(w, c.func_177981_b(y2), y2 == h - 1
                    ? Blocks.field_180398_cJ.func_176223_P() : dark);
            }
            if (r.nextBoolean()) {
                set(w, c.func_177981_b(h), crystal);
            }
        }

        /* brick arch around the frame with a crystal on top */
        int gd = 2;   /* open half-width */
        // The arch posts at x ±2 rise to y 5, one column outside the frame posts at ±1 and above
        // its lintel at y 3.
        for (int y3 = 0; y3 <= gd + 3; y3++) {
            set(w, o.func_177982_a(-gd, y3, 0), carved);
            set(w, o.func_177982_a(gd, y3, 0), carved);
        }
        for (int x3 = -gd; x3 <= gd; x3++) {
            set(w, o.func_177982_a(x3, gd + 3, 0), carved);
        }
        set(w, o.func_177982_a(0, gd + 4, 0), crystal);
        // The frame is placed unlit; tryActivate rebuilds it with portal blocks.
        frame(w, o, arch, false, Dims.CELESTIAL_PORTAL);
        // The chest goes in after the clearing and pillars so nothing overwrites it.
        loot(w, o.func_177982_a(3, 0, 2), r);
    }

    /** Eclipse gate: a square obsidian and blood-brick floor on stilts, fire
     *  pillars at the corners, obsidian crags, an arch around the portal frame
     *  and a loot chest. */
    private static void eclipseGate(World w, BlockPos o, Random r) {
        IBlockState blood = wb("blood_brick");
        IBlockState obsidian = Blocks.field_150343_Z.func_176223_P();
        IBlockState arch = wb("eclipse_frame");
        IBlockState crystal = wb("eclipse_crystal");

        /* floor: cleared square with an obsidian edge and obsidian flecks */
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                for (int y = 1; y <= 9; y++) {
                    set(w, o.func_177982_a(x, y - 1, z), Blocks.field_150350_a.func_176223_P());
                }
                // Edge cells form the outer square ring at distance 6.
                boolean edge = Math.abs(x) == 6 || Math.abs(z) == 6;
                set(w, o.func_177982_a(x, -1, z), edge
                    ? (obsidian) : ((Math.abs(x) + Math.abs(z)) % 3 == 0
                        ? (obsidian) : (blood)));
                /* stilts down to wherever the ground really is */
                for (int y = -2; y > -10; y--) {
                    BlockPos p = o.func_177982_a(x, y, z);
                    if (w.func_175623_d(p) || w.func_180495_p(p).func_185904_a().func_76224_d()) {
                        set(w, p, obsidian);
                    } else break;
                }
            }
        }

        /* corner pillars with burning netherrack */
        for (int[] c : new int[][]{{-5, -5}, {5, -5}, {-5, 5}, {5, 5}}) {
            BlockPos p = o.func_177982_a(c[0], 0, c[1]);
            set(w, p, blood);
            set(w, p.func_177984_a(), Blocks.field_150424_aL.func_176223_P());
            set(w, p.func_177981_b(2), Blocks.field_150480_ab.func_176223_P());
        }

        /* a few jagged obsidian crags over the floor */
        for (int i = 0; i < 6; i++) {
            // Crags fall in x -4..4, z 2..6, clear of the frame at z 0. Because loot() runs last,
            // a crag on (-3, 0, 2) is replaced by the chest.
            BlockPos p = o.func_177982_a(r.nextInt(9) - 4, 0, r.nextInt(5) + 2);
            int ch = 1 + r.nextInt(3);
            for (int y = 0; y < ch; y++) {
                set(w, p.func_177981_b(y), obsidian);
            }
            set(w, p.func_177981_b(ch), crystal);
        }

        /* banded arch around the frame with a crystal on top */
        int gd = 2;
        // The posts rise to y 6 and alternate obsidian on even rows and blood brick on odd rows.
        for (int y3 = 0; y3 <= gd + 4; y3++) {
            set(w, o.func_177982_a(-gd, y3, 0), y3 % 2 == 0
                ? obsidian : (blood));
            set(w, o.func_177982_a(gd, y3, 0), y3 % 2 == 0
                ? obsidian : (blood));
        }
        for (int x3 = -gd; x3 <= gd; x3++) {
            set(w, o.func_177982_a(x3, gd + 4, 0), obsidian);
        }
        set(w, o.func_177982_a(0, gd + 5, 0), crystal);
        frame(w, o, arch, false, Dims.ECLIPSE_PORTAL);
        loot(w, o.func_177982_a(-3, 0, 2), r);
    }

    /** Portal frame: 3-wide sill and lintel, two 3-tall posts, portal (if lit) or air between. */
    private static void frame(World w, BlockPos o, IBlockState frame, boolean lit, Block portal) {
        // The sill sits at y -1, the lintel at y 3, the posts at x ±1; the opening is x 0, y 0..2.
        for (int x = -1; x <= 1; x++) {
            set(w, o.func_177982_a(x, -1, 0), frame);   /* sill */
            set(w, o.func_177982_a(x, 3, 0), frame);   /* lintel */
        }
        for (int y = 0; y < 3; y++) {
            set(w, o.func_177982_a(-1, y, 0), frame);
            set(w, o.func_177982_a(1, y, 0), frame);
            set(w, o.func_177982_a(0, y, 0), lit
                ? (portal).func_176223_P()
                : Blocks.field_150350_a.func_176223_P());
        }
    }

    private static void loot(World w, BlockPos at, Random r) {
        set(w, at, Blocks.field_150486_ae.func_176223_P());
        TileEntity te = w.func_175625_s(at);
        // The loot table is attached only if a chest tile entity is present. r's next long seeds
        // it, so the contents follow the world seed.
        if (te instanceof TileEntityChest) {
            ((TileEntityChest) te).func_189404_a(
                new ResourceLocation("elrenor", "chests/arcane_portal"), r.nextLong());
        }
    }

    /** Activates the gate the player stands at (within 10 blocks) once either of
     *  its bosses has fallen; otherwise tells the player it is sealed. Returns
     *  false when the player is not at a built Overworld gate. */
    public static boolean tryActivate(EntityPlayer player, int type) {
        World w = player.field_70170_p;
        if (w.field_73011_w.getDimension() != 0) return false;
        GateData data = data(w);
        if (!data.built[type]) return false;
        BlockPos center = new BlockPos(data.x[type], data.y[type], data.z[type]);
        // A squared distance over 100 means more than 10 blocks away.
        if (player.func_174818_b(center) > 100) return false;
        // One defeated boss of the pair is enough. Returning true makes the compass show this
        // message instead of distance and direction.
        if (!Progress.defeated(player, UNLOCKERS[type][0])
            && !Progress.defeated(player, UNLOCKERS[type][1])) {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.gate_sealed"), true);
            return true;
        }
        // An already active gate is not rebuilt.
        if (data.active[type]) {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.gate_awake"), true);
            return true;
        }
        // The frame is rebuilt lit at the stored centre, replacing whatever now stands at those
        // positions.
        frame(w, center, wb(type == CELESTIAL
            ? "celestial_frame" : "eclipse_frame"), true,
            type == CELESTIAL ? Dims.CELESTIAL_PORTAL : Dims.ECLIPSE_PORTAL);
        data.active[type] = true;
        data.func_76185_a();
        w.func_184133_a(null, center, SoundEvents.field_193782_bq,
            SoundCategory.BLOCKS, 1f, type == CELESTIAL ? 1.3f : 0.7f);
        if (w instanceof WorldServer) {
            ((WorldServer) w).func_175739_a(
                type == CELESTIAL
                    ? EnumParticleTypes.END_ROD
                    : EnumParticleTypes.SPELL_WITCH,
                center.func_177958_n() + 0.5, center.func_177956_o() + 1.5, center.func_177952_p() + 0.5,
                120, 1.2, 1.5, 1.2, 0.05);
        }
        // Everyone within 32 blocks of the gate centre is told.
        for (EntityPlayer p2 : w.func_72872_a(EntityPlayer.class,
            new AxisAlignedBB(center).func_186662_g(32))) {
            p2.func_145747_a(new TextComponentTranslation(type == CELESTIAL
                ? "msg.elrenor.gate_open_celestial" : "msg.elrenor.gate_open_eclipse"));
        }
        return true;
    }
}
