package com.elrenor.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.world.block.WoodSets;
import com.elrenor.world.block.WorldBlocks;
import com.elrenor.world.gen.Features;
import com.elrenor.world.structure.Structures;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLadder;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The overworld, Nether and End generate through the server's chunk providers with the mod's generators on. */
class WorldGenTest {
    /**
     * Scans are cached per dimension. A later call's radius is ignored once that dimension has
     * been scanned.
     */
    private static final Map<Integer, Map<String, Integer>> SCANS = new HashMap<>();

    /** Generates (and populates) the chunks within r of the origin, and counts the mod's blocks by "id:meta". */
    private static synchronized Map<String, Integer> scan(int dim, int r) {
        return SCANS.computeIfAbsent(dim, d -> {
            WorldServer w = ModBoot.server().server.func_71218_a(d);
            // Generates one ring more than it counts, so every counted chunk has all its
            // neighbours and has been populated. For r 12, 25x25 chunks are generated and the
            // inner 23x23 counted.
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) w.func_72863_F().func_186025_d(x, z);
            Map<String, Integer> counts = new HashMap<>();
            for (int x = -r + 1; x < r; x++) for (int z = -r + 1; z < r; z++) {
                Chunk c = w.func_72863_F().func_186025_d(x, z);
                // Chunk-local coordinates: every column of the chunk, from 0 to 255 in height.
                for (BlockPos p : BlockPos.func_177980_a(new BlockPos(0, 0, 0), new BlockPos(15, 255, 15))) {
                    Block b = c.func_177435_g(p).func_177230_c();
                    // Counts only the mod's blocks, keyed as "path:meta", for example "ore:2".
                    if ("elrenor".equals(b.getRegistryName().func_110624_b()))
                        counts.merge(b.getRegistryName().func_110623_a() + ":" + b.func_176201_c(c.func_177435_g(p)), 1, Integer::sum);
                }
            }
            return counts;
        });
    }

    @Test
    void overworldChunksGetOresStructuresBiomeBlocksAndFlora() {
        Map<String, Integer> c = scan(0, 12);
        // OreGenerator: copper/tin/silver of the metal ore block and the expanded ores
        assertTrue(c.getOrDefault("ore:0", 0) > 0 && c.getOrDefault("ore:1", 0) > 0 && c.getOrDefault("ore:2", 0) > 0, c.toString());
        assertTrue(c.getOrDefault("ore_lead:0", 0) > 0 && c.getOrDefault("ore_black_diamond:0", 0) > 0, c.toString());
        // the mod's biome (putrid swamp) puts its surface and plants down; VanillaFloraGen its flowers in vanilla biomes
        assertTrue(c.getOrDefault("rot_mud:0", 0) > 0 && c.getOrDefault("rot_reed:0", 0) > 0, c.toString());
        assertTrue(c.getOrDefault("edelweiss:0", 0) > 0, c.toString());
        // StructureGen built a structure: its chests have the mod's loot table and it fills them
        WorldServer w = ModBoot.server().server.func_71218_a(0);
        List<TileEntityChest> chests = new ArrayList<>();
        // Keeps only the chests whose loot table is in the mod's namespace.
        for (TileEntity te : w.field_147482_g)
            if (te instanceof TileEntityChest && ((TileEntityChest) te).func_184276_b() != null
                    && "elrenor".equals(((TileEntityChest) te).func_184276_b().func_110624_b())) chests.add((TileEntityChest) te);
        assertFalse(chests.isEmpty(), "no structure chest");
        for (TileEntityChest chest : chests) {
            String table = chest.func_184276_b().toString();
            int stacks = 0;
            // A chest counts as filled when at least one slot holds something.
            for (int i = 0; i < chest.func_70302_i_(); i++) if (!chest.func_70301_a(i).func_190926_b()) stacks++;
            assertTrue(stacks > 0, "empty chest of " + table);
        }
    }

    @Test
    void oresKeepToTheirDimensionAndBiomes() {
        // The Nether and End scans use radius 4, unless an earlier call cached another radius for
        // them.
        Map<String, Integer> over = scan(0, 12), nether = scan(-1, 4), end = scan(1, 4);
        // biome-bound gems: the scanned overworld has ocean but no sandy/mesa/savanna biome
        assertTrue(over.getOrDefault("ore_aquamarine:0", 0) > 0, over.toString());
        assertEquals(0, over.getOrDefault("ore_ruby:0", 0) + over.getOrDefault("ore_topaz:0", 0));
        // cobalt and the nether ores only in the Nether, the End ores only in the End
        assertTrue(nether.getOrDefault("ore:3", 0) > 0 && nether.getOrDefault("ore_sulfur:0", 0) > 0, nether.toString());
        assertEquals(0, over.getOrDefault("ore:3", 0) + over.getOrDefault("ore_sulfur:0", 0) + over.getOrDefault("ore_voidite:0", 0));
        assertTrue(end.getOrDefault("ore_voidite:0", 0) > 0, end.toString());
        assertEquals(0, end.getOrDefault("ore:0", 0) + end.getOrDefault("ore_lead:0", 0) + end.getOrDefault("ore_sulfur:0", 0));
        assertEquals(0, nether.getOrDefault("ore:0", 0) + nether.getOrDefault("ore_voidite:0", 0));
    }

    @Test
    void worldBlocksFollowTheirPlacingRules() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        BlockPos base = new BlockPos(300, 100, 300);
        // Loads the 3x3 chunks around base so neighbour updates near base stay in loaded chunks.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) w.func_175726_f(base.func_177982_a(16 * x, 0, 16 * z));
        // a plant stays on grass, not on glass or in mid-air
        Block sage = WorldBlocks.get("wild_sage");
        w.func_175656_a(base, Blocks.field_150349_c.func_176223_P());
        assertTrue(sage.func_176196_c(w, base.func_177984_a()));
        w.func_175656_a(base, Blocks.field_150359_w.func_176223_P());
        assertFalse(sage.func_176196_c(w, base.func_177984_a()));
        // the petal carpet needs a block under it and drops when that block goes
        Block carpet = WorldBlocks.get("petal_carpet");
        // Five blocks up there is nothing beneath, so the carpet can't be placed there.
        assertFalse(carpet.func_176196_c(w, base.func_177981_b(5)));
        w.func_175656_a(base.func_177984_a(), carpet.func_176223_P());
        // Removing the block under the carpet must drop the carpet in the same call.
        w.func_175698_g(base);
        assertTrue(w.func_175623_d(base.func_177984_a()), "carpet left floating");
        // the mod's planks catch fire (WoodSets.fire at init)
        WoodSets.Wood wood = WoodSets.get("arcane");
        w.func_175656_a(base, wood.planks());
        assertTrue(w.func_180495_p(base).func_177230_c().getFlammability(w, base, EnumFacing.UP) > 0);
        assertTrue(wood.fence.getFlammability(w, base, EnumFacing.UP) > 0);
        // leaves grown with a tree fall without a log within reach; near a log, or placed by a player, they stay
        Block leaves = WorldBlocks.get("arcane_leaves");
        BlockPos lp = base.func_177981_b(20), log = lp.func_177965_g(4);
        w.func_175656_a(lp, leaves.func_176223_P());
        // A random tick with a fixed seed. With no log within reach, grown leaves must decay.
        leaves.func_180650_b(w, lp, w.func_180495_p(lp), new Random(0));
        assertTrue(w.func_175623_d(lp), "lone leaves stayed");
        // A log 4 blocks east counts as within reach.
        w.func_175656_a(log, WorldBlocks.state(wood.log));
        w.func_175656_a(lp, leaves.func_176223_P());
        leaves.func_180650_b(w, lp, w.func_180495_p(lp), new Random(0));
        assertSame(leaves, w.func_180495_p(lp).func_177230_c());
        w.func_175698_g(log);
        // The state chosen for a player's placement keeps the leaves with no log near.
        w.func_175656_a(lp, leaves.func_180642_a(w, lp, EnumFacing.UP, 0, 0, 0, 0, l.player));
        leaves.func_180650_b(w, lp, w.func_180495_p(lp), new Random(0));
        assertSame(leaves, w.func_180495_p(lp).func_177230_c());
    }

    @Test
    void aPondGetsAReefAnIsletAndTheSwampsLilyPads() {
        WorldServer w = ModBoot.server().server.func_71218_a(0);
        BlockPos pos = new BlockPos(-608, 0, 608); // a chunk corner: features and decoration land 8 to 23 blocks off it
        for (int x = 0; x <= 1; x++) for (int z = 0; z <= 1; z++) w.func_175726_f(pos.func_177982_a(16 * x, 0, 16 * z));
        // a pond high in the air: stone floor at 200, water 3 deep, open sky above
        for (BlockPos p : BlockPos.func_177980_a(pos.func_177982_a(8, 200, 8), pos.func_177982_a(23, 200, 23))) {
            // Flag 2 sets the blocks without neighbour updates, so the water stays put and doesn't
            // flow.
            w.func_180501_a(p, Blocks.field_150348_b.func_176223_P(), 2);
            for (int y = 1; y <= 3; y++) w.func_180501_a(p.func_177981_b(y), Blocks.field_150355_j.func_176223_P(), 2);
        }
        // All three use the same corner and seed. The islet is placed before the swamp's lily
        // pads.
        Features.reef(w, new Random(1), pos);
        Features.islet(w, new Random(1), pos, Blocks.field_150322_A.func_176223_P(), null, false); // sandstone: the swamp's mud patches would turn sand to mud
        ForgeRegistries.BIOMES.getValue(new ResourceLocation("elrenor", "putrid_swamp")).func_180624_a(w, new Random(1), pos);
        Map<Block, Integer> floor = new HashMap<>(), surface = new HashMap<>();
        for (BlockPos p : BlockPos.func_177980_a(pos.func_177982_a(8, 200, 8), pos.func_177982_a(23, 200, 23))) {
            floor.merge(w.func_180495_p(p).func_177230_c(), 1, Integer::sum);
            // y + 4 is the layer just above the water, whose top is at 203.
            surface.merge(w.func_180495_p(p.func_177981_b(4)).func_177230_c(), 1, Integer::sum);
        }
        // the reef on the floor, the islet out of the water, the swamp's lily pads on the water
        assertTrue(floor.size() > 1 && surface.containsKey(Blocks.field_150322_A)
                && surface.containsKey(Blocks.field_150392_bi), floor + " / " + surface);
    }

    @Test
    void theFortressKeepsLadderHangsOnItsWall() {
        WorldServer w = ModBoot.server().server.func_71218_a(0);
        BlockPos o = new BlockPos(-700, 150, 700);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) w.func_175726_f(o.func_177982_a(16 * x, 0, 16 * z));
        // in a level 3 biome (the putrid swamp) the ruined fortress has a keep, 5x5 round o + (2, 0, -3), with a ladder inside
        Biome swamp = ForgeRegistries.BIOMES.getValue(new ResourceLocation("elrenor", "putrid_swamp"));
        // The .get() throws if no structure has the id "ruined_fortress". build must report
        // success.
        assertTrue(Structures.ALL.stream().filter(d -> d.id.equals("ruined_fortress")).findFirst().get().builder.build(w, new Random(1), o, swamp));
        int ladders = 0;
        // A 5x5 keep centred at o + (2, 0, -3) spans x 0 to 4 and z -5 to -1 from o.
        for (BlockPos p : BlockPos.func_177980_a(o.func_177982_a(0, 0, -5), o.func_177982_a(4, 12, -1))) {
            IBlockState s = w.func_180495_p(p);
            if (s.func_177230_c() != Blocks.field_150468_ap) continue;
            ladders++;
            // a ladder hangs on the block opposite its facing
            assertFalse(w.func_175623_d(p.func_177972_a(s.func_177229_b(BlockLadder.field_176382_a).func_176734_d())), "ladder at " + p + " backed by air");
        }
        // Exactly ten ladders. A keep built differently changes the count.
        assertEquals(10, ladders);
    }

    @Test
    void thornsHurtAndMudSlowsWhatMovesThroughThem() {
        WorldServer w = ModBoot.server().server.func_71218_a(0);
        BlockPos base = new BlockPos(-300, 100, -300);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) w.func_175726_f(base.func_177982_a(16 * x, 0, 16 * z));
        w.func_175656_a(base, Blocks.field_150349_c.func_176223_P());
        w.func_175656_a(base.func_177984_a(), WorldBlocks.state("shadow_thorn"));
        EntityVillager v = new EntityVillager(w);
        v.func_70012_b(base.func_177958_n() + 0.5D, base.func_177956_o() + 1, base.func_177952_p() + 0.5D, 0, 0);
        w.func_72838_d(v);
        float health = v.func_110143_aJ();
        // Moving 0.1 down brings the villager into the thorn's space.
        v.func_70091_d(MoverType.SELF, 0, -0.1D, 0);
        assertTrue(v.func_110143_aJ() < health, "the thorn did not hurt");
        // a harmless plant does nothing; mud halves the horizontal motion
        w.func_175656_a(base.func_177984_a(), WorldBlocks.state("wild_sage"));
        // Reset so that, if the sage did hurt, the hit would register. Without it, the
        // equal-health check would prove nothing.
        v.field_70172_ad = 0;
        health = v.func_110143_aJ();
        v.func_70091_d(MoverType.SELF, 0, -0.1D, 0);
        assertEquals(health, v.func_110143_aJ());
        w.func_175656_a(base.func_177984_a(), WorldBlocks.state("rot_mud"));
        // At 1.2 up, the villager is inside the mud block.
        v.func_70012_b(base.func_177958_n() + 0.5D, base.func_177956_o() + 1.2D, base.func_177952_p() + 0.5D, 0, 0);
        v.field_70159_w = 0.2D;
        v.func_70091_d(MoverType.SELF, 0, 0, 0);
        // 0.2 halved by the mud is 0.1.
        assertEquals(0.1D, v.field_70159_w, 1e-9);
    }

    @Test
    void aWoodsLogCraftsIntoItsOwnPlanksInThePlayersGrid() {
        Launcher l = ModBoot.server();
        net.minecraft.inventory.ContainerPlayer grid = (net.minecraft.inventory.ContainerPlayer) l.player.field_71069_bz;
        WoodSets.Wood arcane = WoodSets.get("arcane");
        // Crafting slot 0 takes the log; container slot 0 holds the result. One log gives four
        // planks.
        grid.field_75181_e.func_70299_a(0, new ItemStack(WorldBlocks.get(arcane.log)));
        ItemStack out = grid.func_75139_a(0).func_75211_c();
        assertSame(net.minecraft.item.Item.func_150898_a(arcane.planks), out.func_77973_b());
        assertEquals(4, out.func_190916_E());
        // another wood's log gives that wood's planks, never the arcane ones
        grid.field_75181_e.func_70299_a(0, new ItemStack(WorldBlocks.get(WoodSets.get("frost").log)));
        assertSame(net.minecraft.item.Item.func_150898_a(WoodSets.get("frost").planks), grid.func_75139_a(0).func_75211_c().func_77973_b());
        // Clears the grid so the log doesn't stay in the player's crafting slots.
        grid.field_75181_e.func_174888_l();
    }
}
