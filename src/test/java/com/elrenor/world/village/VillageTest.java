/*
 * Runs the mod on a booted server and checks its village content: a found village's villagers and
 * their trades, a jeweler piece rebuilt from a saved tag, the depth and village type of houses
 * made through the handlers, and the biome block swaps. Each test boots through ModBoot.server(),
 * takes dimension 0's world, loads or fills the ground it needs, then scans blocks or the world's
 * entity list. The trades helper is shared by all three trade checks, and each of those passes it
 * a villager found in such a scan.
 */
package com.elrenor.world.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.village.VillageHouses;
import com.elrenor.village.Villages;
import com.elrenor.world.block.WoodSets;
import com.elrenor.world.block.WorldBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.BiomeEvent;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/** Villages: the mod's pieces in generated villages, their villagers' trades, and the biome themes. */
class VillageTest {

    /**
     * Opens trading as the launcher's player and returns a copy of the offers; the interaction
     * must succeed and leave the player as the villager's customer, or the assertions fail before
     * any offer is read.
     */
    private static List<MerchantRecipe> trades(Launcher l, EntityVillager v) {
        assertTrue(v.func_184645_a(l.player, EnumHand.MAIN_HAND));
        assertSame(l.player, v.func_70931_l_(), "trading did not start");
        // The offers go into a new ArrayList before null is passed back to the villager, so the
        // returned list is a snapshot the caller can index freely.
        List<MerchantRecipe> list = new ArrayList<>(v.func_70934_b(l.player));
        v.func_70932_a_(null);
        return list;
    }

    @Test
    void generatedVillageHasTheModsBuildingsAndTheirTraders() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        BlockPos village = w.func_72863_F().func_180513_a(w, "Village", new BlockPos(0, 64, 0), false);
        assertNotNull(village);
        // A shift by 4 turns block coordinates into chunk coordinates and rounds down for
        // negatives, e.g. x = -20 gives chunk -2.
        int cx = village.func_177958_n() >> 4, cz = village.func_177952_p() >> 4;
        // Asks the chunk provider for the 15 by 15 chunks around the village's chunk, so the
        // pieces are built and their villagers are in the entity list scanned below.
        for (int x = -7; x <= 7; x++) for (int z = -7; z <= 7; z++) w.func_72863_F().func_186025_d(cx + x, cz + z);
        Set<String> jobs = new HashSet<>();
        EntityVillager mage = null, smith = null;
        for (Entity e : w.field_72996_f) {
            // Villagers without a Forge profession are skipped before getRegistryName is read; if
            // several share a job, mage and smith keep the last one met.
            if (!(e instanceof EntityVillager) || ((EntityVillager) e).getProfessionForge() == null) continue;
            jobs.add(((EntityVillager) e).getProfessionForge().getRegistryName().toString());
            if (((EntityVillager) e).getProfessionForge() == VillagerJobs.MAGE) mage = (EntityVillager) e;
            if (((EntityVillager) e).getProfessionForge() == Villages.SMITH) smith = (EntityVillager) e;
        }
        // the mage tower (world/village) and the houses of village/ came up, each with its villager
        assertTrue(jobs.contains("elrenor:mage") && jobs.contains("elrenor:partsmith"), jobs.toString());
        // the mage's first trades: herbs for an emerald, an emerald for the blank rune
        List<MerchantRecipe> offers = trades(l, mage);
        // Exactly two offers at the mage's first level; the next two checks only need some offer
        // of each kind, so their order is free.
        assertEquals(2, offers.size());
        // Matches the rune by both item and metadata 30, so a rune with another metadata does not
        // satisfy it.
        assertTrue(offers.stream().anyMatch(r -> r.func_77397_d().func_77973_b() == ModItems.RUNE && r.func_77397_d().func_77960_j() == 30));
        assertTrue(offers.stream().anyMatch(r -> r.func_77394_a().func_77973_b() instanceof net.minecraft.item.ItemBlock
                && r.func_77397_d().func_77973_b() == Items.field_151166_bC));
        // the part smith's: coal for an emerald, the mod's ingots and grout for emeralds
        offers = trades(l, smith);
        // Unlike the mage's, the smith's offers are checked by index: coal as the first input,
        // then ingot, then grout as results, in that order.
        assertEquals(3, offers.size());
        assertSame(Items.field_151044_h, offers.get(0).func_77394_a().func_77973_b());
        assertSame(ModItems.INGOT, offers.get(1).func_77397_d().func_77973_b());
        assertSame(ModItems.GROUT, offers.get(2).func_77397_d().func_77973_b());
    }

    @Test
    void jewelerPieceLoadsByItsNameBuildsAndItsJewelerTradesGems() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        BlockPos o = new BlockPos(2000, 150, 2000);
        // The chunk at o is loaded before any block is set there.
        w.func_175726_f(o);
        // Lays a 13 by 13 stone floor at y 150, from -2 to +10 on x and z, wide enough to hold the
        // piece's 7 by 6 footprint.
        for (BlockPos p : BlockPos.func_177980_a(o.func_177982_a(-2, 0, -2), o.func_177982_a(10, 0, 10)))
            w.func_175656_a(p, Blocks.field_150348_b.func_176223_P());
        // a village piece as a saved village holds it, not yet built (Ground -1)
        NBTTagCompound tag = new NBTTagCompound();
        // The id is the name the piece is saved under, so loading by tag alone must map it back to
        // VillagePieces.Jeweler.
        tag.func_74778_a("id", "MTVJeweler");
        // Box as min x, y, z then max x, y, z: 7 wide, 6 tall from 64 to 69, 6 deep; the y values
        // are placeholders the piece must move off.
        tag.func_74783_a("BB", new int[] {o.func_177958_n(), 64, o.func_177952_p(), o.func_177958_n() + 6, 69, o.func_177952_p() + 5});
        tag.func_74768_a("O", 0);
        tag.func_74768_a("Ground", -1);
        StructureComponent piece = MapGenStructureIO.func_143032_b(tag, w);
        assertTrue(piece instanceof VillagePieces.Jeweler, String.valueOf(piece));
        // Builds inside a 33 by 33 window, full height, centred on o, so the whole piece and its
        // ground lie within it.
        piece.func_74875_a(w, new Random(1), new StructureBoundingBox(o.func_177958_n() - 16, 0, o.func_177952_p() - 16,
                o.func_177958_n() + 16, 255, o.func_177952_p() + 16));
        StructureBoundingBox box = piece.func_74874_b();
        // Settling lifts the box from 64 to 151, the block above the stone at 150.
        assertEquals(151, box.field_78895_b, "the piece did not settle on the ground"); // its floor on the stone at 150
        int gemBlocks = 0, crystals = 0;
        Block amethyst = WorldBlocks.get("amethyst_cluster");
        // Walks every block of the settled box, counting gem blocks and amethyst clusters; exactly
        // one and two must be placed.
        for (BlockPos p : BlockPos.func_177980_a(new BlockPos(box.field_78897_a, box.field_78895_b, box.field_78896_c),
                new BlockPos(box.field_78893_d, box.field_78894_e, box.field_78892_f))) {
            Block b = w.func_180495_p(p).func_177230_c();
            if (ModBlocks.GEM_BLOCKS.containsValue(b)) gemBlocks++;
            if (b == amethyst) crystals++;
        }
        assertEquals(1, gemBlocks);
        assertEquals(2, crystals);
        EntityVillager jeweler = null;
        for (Entity e : w.field_72996_f)
            if (e instanceof EntityVillager && ((EntityVillager) e).getProfessionForge() == VillagerJobs.JEWELER
                    && e.func_180425_c().func_177951_i(o) < 100) jeweler = (EntityVillager) e;
        assertNotNull(jeweler, "no jeweler lives in the shop");
        // level 1: overworld gems for an emerald, and a gem for emeralds
        List<MerchantRecipe> offers = trades(l, jeweler);
        assertEquals(2, offers.size());
        MerchantRecipe buy = offers.get(0), sell = offers.get(1);
        assertSame(ModItems.GEM, buy.func_77394_a().func_77973_b());
        // The gem count in the buy offer is checked as a range, 3 to 5 inclusive, not as a fixed
        // number.
        assertTrue(buy.func_77394_a().func_190916_E() >= 3 && buy.func_77394_a().func_190916_E() <= 5);
        assertSame(Items.field_151166_bC, buy.func_77397_d().func_77973_b());
        assertSame(ModItems.GEM, sell.func_77397_d().func_77973_b());
        assertSame(Items.field_151166_bC, sell.func_77394_a().func_77973_b());
    }

    @Test
    void housesFromTheHandlersKeepTheirDepthAndTheVillageTypeAndTheSmithyHasItsWalls() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        BlockPos o = new BlockPos(2100, 150, 2100);
        w.func_175726_f(o);
        for (BlockPos p : BlockPos.func_177980_a(o.func_177982_a(-2, 0, -2), o.func_177982_a(10, 0, 10)))
            w.func_175656_a(p, Blocks.field_150348_b.func_176223_P());
        // a plains village; the handlers' last argument is the piece's depth, 1 for a house on the well's roads
        StructureVillagePieces.Start start = new StructureVillagePieces.Start(new BiomeProviderSingle(Biomes.field_76772_c), 0,
                new Random(1), o.func_177958_n(), o.func_177952_p(), new ArrayList<>(), 0);
        StructureVillagePieces.Village smithy = null;
        // Both house classes go through the same registry call; after the loop smithy holds the
        // VillageHouses.Smithy one, which is built below.
        for (Class<? extends StructureVillagePieces.Village> c : List.of(VillagePieces.Forge.class, VillageHouses.Smithy.class)) {
            smithy = VillagerRegistry.getVillageComponent(new StructureVillagePieces.PieceWeight(c, 1, 1), start,
                    new ArrayList<>(), new Random(1), o.func_177958_n(), 64, o.func_177952_p(), EnumFacing.SOUTH, 1);
            assertEquals(1, smithy.func_74877_c(), c.getSimpleName());
            // The Type byte read back from the house's saved tag must be 0, the value the message
            // names as plains.
            assertEquals(0, smithy.func_143010_b().func_74771_c("Type"), c.getSimpleName() + " is not of a plains village");
        }
        // the last, the smithy, built on the stone
        smithy.func_74875_a(w, new Random(1), new StructureBoundingBox(o.func_177958_n() - 16, 0, o.func_177952_p() - 16,
                o.func_177958_n() + 16, 255, o.func_177952_p() + 16));
        StructureBoundingBox box = smithy.func_74874_b();
        Map<Block, Integer> count = new HashMap<>();
        for (BlockPos p : BlockPos.func_177980_a(new BlockPos(box.field_78897_a, box.field_78895_b, box.field_78896_c),
                new BlockPos(box.field_78893_d, box.field_78894_e, box.field_78892_f)))
            count.merge(w.func_180495_p(p).func_177230_c(), 1, Integer::sum);
        // stone brick walls on a plains village's cobblestone foundation (a desert one's would be sandstone)
        assertTrue(count.getOrDefault(Blocks.field_150417_aV, 0) > 50 && count.getOrDefault(Blocks.field_150347_e, 0) == 24, count.toString());
    }

    @Test
    void villageBlocksTakeTheThemeOfTheModsBiomesOnly() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        // villages spawn in the mod's biomes too, built of the biome's wood
        BlockPos village = w.func_72863_F().func_180513_a(w, "Village", new BlockPos(-6000, 64, -6000), false);
        assertEquals("elrenor:golden_fields", String.valueOf(w.func_180494_b(village).getRegistryName()));
        int cx = village.func_177958_n() >> 4, cz = village.func_177952_p() >> 4;
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) w.func_72863_F().func_186025_d(cx + x, cz + z);
        WoodSets.Wood golden = WoodSets.get("golden");
        int planks = 0, doors = 0;
        // Scans 161 by 61 by 161 blocks around the village, about 1.58 million states; planks
        // match by exact state, doors by block only.
        for (BlockPos p : BlockPos.func_177980_a(village.func_177982_a(-80, -20, -80), village.func_177982_a(80, 40, 80))) {
            IBlockState s = w.func_180495_p(p);
            if (s == golden.planks()) planks++;
            if (s.func_177230_c() == golden.door) doors++;
        }
        assertTrue(planks > 0 && doors > 0, planks + " planks, " + doors + " doors");
        Biome arcane = ForgeRegistries.BIOMES.getValue(new ResourceLocation("elrenor", "arcane_forest"));
        Biome plains = ForgeRegistries.BIOMES.getValue(new ResourceLocation("minecraft", "plains"));
        BiomeEvent.GetVillageBlockID e = new BiomeEvent.GetVillageBlockID(arcane, Blocks.field_150347_e.func_176223_P());
        MinecraftForge.TERRAIN_GEN_BUS.post(e);
        // DENY together with a replacement marks a swapped block; the vanilla case below keeps
        // DEFAULT and no replacement.
        assertEquals(Event.Result.DENY, e.getResult());
        assertEquals(WorldBlocks.state("arcane_rock"), e.getReplacement());
        // a log keeps its axis in the biome's wood
        IBlockState log = Blocks.field_150364_r.func_176223_P().func_177226_a(BlockLog.field_176299_a, BlockLog.EnumAxis.X);
        e = new BiomeEvent.GetVillageBlockID(arcane, log);
        MinecraftForge.TERRAIN_GEN_BUS.post(e);
        assertSame(WorldBlocks.get(WoodSets.get("arcane").log), e.getReplacement().func_177230_c());
        assertEquals(BlockLog.EnumAxis.X, e.getReplacement().func_177229_b(BlockLog.field_176299_a));
        // a block outside the theme, and every block in a vanilla biome, stay as they are
        e = new BiomeEvent.GetVillageBlockID(arcane, Blocks.field_150351_n.func_176223_P());
        MinecraftForge.TERRAIN_GEN_BUS.post(e);
        assertNull(e.getReplacement());
        e = new BiomeEvent.GetVillageBlockID(plains, Blocks.field_150347_e.func_176223_P());
        MinecraftForge.TERRAIN_GEN_BUS.post(e);
        assertNull(e.getReplacement());
        assertEquals(Event.Result.DEFAULT, e.getResult());
        // The arcane forest must also be in MapGenVillage's spawn biome list, not only have its
        // blocks themed.
        assertTrue(net.minecraft.world.gen.structure.MapGenVillage.field_75055_e.contains(arcane));
    }
}
