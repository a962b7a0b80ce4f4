/*
 * Runs the infinite dungeon on a booted server. Covered are entry with a crafted key, moves
 * between floors through stairs and exit blocks, the /mtmasmorra rank and its "andar" jump, the
 * floor layout and chests, and leveled monsters. Each floor is located by
 * DungeonFloor.origin(slot, floor), using the slot DungeonData keeps for the player's UUID. The
 * tests search the single block layer at that origin's height. home() runs before every test and
 * takes the player out of the dungeon, so each test starts outside it.
 */
package com.elrenor.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.Launcher;

/** The infinite dungeon: the key takes the player to floor 1, stairs go down, the exit leads home, /mtmasmorra ranks. */
class DungeonTest {

    @org.junit.jupiter.api.BeforeEach
    void home() {
        EntityPlayerMP p = ModBoot.server().player;
        // Dungeon.leave is called only when the player is in the dungeon dimension; elsewhere the
        // player is left alone.
        if (p.field_71093_bK == Dungeon.id()) Dungeon.leave(p);
    }

    static void use(EntityPlayerMP p, WorldServer w, BlockPos pos) {
        // Activates the block at pos as the player, on its top face at the centre, just as the
        // stairs and exit blocks are used in play.
        w.func_180495_p(pos).func_177230_c().func_180639_a(w, pos, w.func_180495_p(pos), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5f, 0.5f, 0.5f);
    }

    static BlockPos find(WorldServer w, net.minecraft.block.Block b, BlockPos o) {
        // Scans one layer, from o to o + 64 in x and z (65 by 65 positions), and returns the first
        // match, or null if there is none.
        for (BlockPos q : BlockPos.func_177980_a(o.func_177982_a(0, 0, 0), o.func_177982_a(64, 0, 64)))
            if (w.func_180495_p(q).func_177230_c() == b) return q.func_185334_h();
        return null;
    }

    @Test
    void keyEntersFloorOneStairsDescendExitReturnsAndRankCounts() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        // The player stands on the surface at (10, 10); that block is recorded as home for the
        // distance check after the exit.
        p.func_70107_b(10.5, ow.func_175672_r(new BlockPos(10, 0, 10)).func_177956_o(), 10.5);
        BlockPos home = p.func_180425_c();
        // The key from the crafting grid: eye of ender over gold, diamond, gold, on obsidian.
        net.minecraft.inventory.InventoryCrafting grid = new net.minecraft.inventory.InventoryCrafting(p.field_71069_bz, 3, 3);
        // Grid slots run row by row from 0 to 8. Slot 1 is the top middle, slots 3 to 5 are the
        // middle row, and slot 7 is the bottom middle, matching the shape described above.
        grid.func_70299_a(1, new ItemStack(net.minecraft.init.Items.field_151061_bv));
        grid.func_70299_a(3, new ItemStack(net.minecraft.init.Items.field_151043_k));
        grid.func_70299_a(4, new ItemStack(net.minecraft.init.Items.field_151045_i));
        grid.func_70299_a(5, new ItemStack(net.minecraft.init.Items.field_151043_k));
        grid.func_70299_a(7, new ItemStack(net.minecraft.init.Blocks.field_150343_Z));
        ItemStack key = net.minecraft.item.crafting.CraftingManager.func_82787_a(grid, ow);
        assertSame(DungeonReg.KEY, key.func_77973_b());
        p.func_184611_a(EnumHand.MAIN_HAND, key);
        // This same Entry object is read again after the exit, so the runs and best checks rely on
        // it being updated in place.
        DungeonData.Entry mine = DungeonData.get(ow).of(p.func_110124_au(), null);
        int runs = mine.runs;

        // Hold the key: use starts, and when it finishes the player is on floor 1.
        assertEquals(EnumActionResult.SUCCESS, p.func_184586_b(EnumHand.MAIN_HAND).func_77957_a(ow, p, EnumHand.MAIN_HAND).func_188397_a());
        // The use only starts here, with the key as the active item. The finishing call on the
        // next line is what moves the player to floor 1.
        assertSame(DungeonReg.KEY, p.func_184607_cu().func_77973_b());
        p.func_184586_b(EnumHand.MAIN_HAND).func_77950_b(ow, p);
        assertEquals(Dungeon.id(), p.field_71093_bK);
        WorldServer dw = DimensionManager.getWorld(Dungeon.id());
        assertSame(dw, p.field_70170_p);
        assertEquals(1, Dungeon.floor(p));
        int slot = mine.slot;
        // The player arrives exactly at DungeonFloor.start for their slot and floor 1.
        assertEquals(DungeonFloor.start(slot, 1), p.func_180425_c());
        BlockPos o = DungeonFloor.origin(slot, 1);
        BlockPos stairs = find(dw, DungeonReg.STAIRS, o);
        BlockPos exit = find(dw, DungeonReg.EXIT, o);
        assertTrue(stairs != null && exit != null, "stairs and exit on floor 1");
        // Its monsters carry the dungeon level, which the level system reads as they join.
        EntityLiving mob = dw.func_72872_a(EntityLiving.class, new AxisAlignedBB(o, o.func_177982_a(64, 8, 64))).get(0);
        assertTrue(mob.getEntityData().func_74767_n("MTDunDone"));

        // Stairs: floor 2.
        use(p, dw, stairs);
        assertEquals(2, Dungeon.floor(p));
        assertEquals(DungeonFloor.start(slot, 2), p.func_180425_c());

        // Exit: back home, the rank keeps the best floor and the run.
        use(p, dw, find(dw, DungeonReg.EXIT, DungeonFloor.origin(slot, 2)));
        assertEquals(0, p.field_71093_bK);
        assertEquals(0, Dungeon.floor(p));
        // The player returns within a squared distance of 2 of the recorded home block.
        assertTrue(p.func_180425_c().func_177951_i(home) < 2, p.func_180425_c() + " vs " + home);
        assertEquals(runs + 1, mine.runs);
        assertTrue(mine.best >= 2);
        String rank = ModBoot.command("mtmasmorra");
        // The rank text must list this player first and show best floor and run count from the
        // same entry.
        assertTrue(rank.contains("1. Player") && rank.contains("Your best: floor " + mine.best + " (" + mine.runs + " runs)"), rank);
    }

    @Test
    void guardianHoldsTheStairsKeyRefusedInsideBlocksUnbreakableFloorJump() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        ModBoot.command("mtmasmorra andar 5");
        WorldServer dw = DimensionManager.getWorld(Dungeon.id());
        int slot = DungeonData.get(dw).of(p.func_110124_au(), null).slot;
        BlockPos stairs = find(dw, DungeonReg.STAIRS, DungeonFloor.origin(slot, 5));
        // The guardian is the entity within 4 blocks of the stairs that carries GUARDIAN_TAG;
        // get() throws if none does.
        EntityLiving guardian = dw.func_72872_a(EntityLiving.class, new AxisAlignedBB(stairs).func_186662_g(4)).stream()
                .filter(e -> e.getEntityData().func_74767_n(Dungeon.GUARDIAN_TAG)).findFirst().get();
        // Floor 5 is a boss floor: tier 2 + 2, so the level system adds +100% life on top of the guardian's x6.
        assertEquals(1.0, guardian.func_110148_a(SharedMonsterAttributes.field_111267_a)
                .func_111127_a(java.util.UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c11")).func_111164_d(), 1e-9);
        // An amount of 5.0 under GUARDIAN_HP, which the comment's x6 reads as 1 + 5.
        assertEquals(5.0, guardian.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111127_a(Dungeon.GUARDIAN_HP).func_111164_d());
        // While the guardian lives, the stairs are refused and the floor stays at 5; once it is
        // removed, the same use reaches 6.
        use(p, dw, stairs);
        assertEquals(5, Dungeon.floor(p));
        guardian.func_70106_y();
        use(p, dw, stairs);
        assertEquals(6, Dungeon.floor(p));

        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(DungeonReg.KEY));
        // Inside the dungeon, the key's use fails.
        assertEquals(EnumActionResult.FAIL, p.func_184586_b(EnumHand.MAIN_HAND).func_77957_a(dw, p, EnumHand.MAIN_HAND).func_188397_a());

        BlockPos wall = DungeonFloor.origin(slot, 6).func_177982_a(2, 1, 2);
        BlockEvent.BreakEvent br = new BlockEvent.BreakEvent(dw, wall, dw.func_180495_p(wall), p);
        // Posting the break event for a wall block two blocks in from floor 6's corner lets the
        // mod's handler cancel it.
        MinecraftForge.EVENT_BUS.post(br);
        assertTrue(br.isCanceled());

        String out = ModBoot.command("mtmasmorra andar 9");
        assertEquals(9, Dungeon.floor(p), out);
        // Floor 0 is refused, so the player stays on floor 9.
        ModBoot.command("mtmasmorra andar 0"); // floors start at 1
        assertEquals(9, Dungeon.floor(p));
    }

    @Test
    void stairsAreReachableOnFootFromTheStart() {
        EntityPlayerMP p = ModBoot.server().player;
        ModBoot.command("mtmasmorra andar 1");
        WorldServer dw = DimensionManager.getWorld(Dungeon.id());
        int slot = DungeonData.get(dw).of(p.func_110124_au(), null).slot;
        BlockPos stairs = find(dw, DungeonReg.STAIRS, DungeonFloor.origin(slot, 1));
        // walk the floor level from the spawn through anything that is not a full block:
        // rooms are walled all round, so the corridors are the only way from one room to the next
        java.util.Set<BlockPos> seen = new java.util.HashSet<>();
        // The flood fill stays at the start's height and spreads in the four horizontal
        // directions. It skips full blocks and positions already seen. It stops when the stairs
        // are reached, when nothing is left to visit, or once 64 * 64 = 4096 positions have been
        // walked.
        java.util.Deque<BlockPos> todo = new java.util.ArrayDeque<>(java.util.List.of(DungeonFloor.start(slot, 1)));
        while (!todo.isEmpty() && !seen.contains(stairs) && seen.size() < 64 * 64) {
            BlockPos q = todo.poll();
            if (dw.func_180495_p(q).func_185915_l() || !seen.add(q)) continue;
            for (EnumFacing f : EnumFacing.field_176754_o) todo.add(q.func_177972_a(f));
        }
        assertTrue(seen.contains(stairs), "stairs at " + stairs + " out of reach, " + seen.size() + " blocks walked");
    }

    @Test
    void bossFloorRewardChestCanBeOpened() {
        EntityPlayerMP p = ModBoot.server().player;
        ModBoot.command("mtmasmorra andar 5");
        WorldServer dw = DimensionManager.getWorld(Dungeon.id());
        BlockPos o = DungeonFloor.origin(DungeonData.get(dw).of(p.func_110124_au(), null).slot, 5);
        BlockPos stairs = find(dw, DungeonReg.STAIRS, o);
        int near = 0;
        // Each chest on the floor's layer needs a non-full block above it. Only chests within a
        // squared distance of 25 (5 blocks) of the stairs count as the reward chest, and there
        // must be exactly one.
        for (BlockPos q : BlockPos.func_177980_a(o, o.func_177982_a(64, 0, 64))) {
            if (dw.func_180495_p(q).func_177230_c() != net.minecraft.init.Blocks.field_150486_ae) continue;
            // a chest does not open with a full block on top of it
            assertTrue(!dw.func_180495_p(q.func_177984_a()).func_185915_l(), q + " blocked by " + dw.func_180495_p(q.func_177984_a()));
            if (q.func_177951_i(stairs) < 25) near++;
        }
        assertEquals(1, near, "the guardian's reward chest in the stairs room");
    }

    @Test
    void deepFloorChestsHoldLeveledLoot() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        ModBoot.command("mtmasmorra andar 20");
        WorldServer dw = DimensionManager.getWorld(Dungeon.id());
        BlockPos o = DungeonFloor.origin(DungeonData.get(dw).of(p.func_110124_au(), null).slot, 20);
        int chests = 0, stacks = 0;
        for (BlockPos q : BlockPos.func_177980_a(o, o.func_177982_a(64, 0, 64))) {
            net.minecraft.tileentity.TileEntity te = dw.func_175625_s(q);
            if (!(te instanceof net.minecraft.tileentity.TileEntityChest)) continue;
            net.minecraft.tileentity.TileEntityChest chest = (net.minecraft.tileentity.TileEntityChest) te;
            // The table is read before the chest is opened, because opening is what fills the
            // slots counted next.
            assertEquals(new net.minecraft.util.ResourceLocation("elrenor", "chests/dungeon_t4"), chest.func_184276_b());
            chest.func_184281_d(p); // the player opens it
            chests++;
            for (int i = 0; i < chest.func_70302_i_(); i++) if (!chest.func_70301_a(i).func_190926_b()) stacks++;
        }
        // Floor 20 must have at least one chest, and opening its chests must produce at least one
        // non-empty slot.
        assertTrue(chests > 0 && stacks > 0, chests + " chests, " + stacks + " stacks");
    }

    @Test
    void levelSpawnerRaisesLeveledMobs() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        WorldServer ow = l.server.func_71218_a(0);
        ow.func_72912_H().func_176144_a(net.minecraft.world.EnumDifficulty.NORMAL);
        // an underground dungeon room, dark, with the level spawner in the middle
        BlockPos at = new BlockPos(-300, 20, 300);
        // Clears an 11 by 4 by 11 room at y 20 and lays a solid floor one block below it, deep
        // enough to be dark.
        for (BlockPos q : BlockPos.func_177980_a(at.func_177982_a(-5, 0, -5), at.func_177982_a(5, 3, 5))) ow.func_175698_g(q);
        for (BlockPos q : BlockPos.func_177980_a(at.func_177982_a(-5, -1, -5), at.func_177982_a(5, -1, 5)))
            ow.func_175656_a(q, net.minecraft.init.Blocks.field_150341_Y.func_176223_P());
        // The player stands four blocks east of the spawner, inside the box searched for zombies.
        p.func_70107_b(at.func_177958_n() + 4.5, at.func_177956_o(), at.func_177952_p() + 0.5);
        com.elrenor.world.structure.DungeonLevels.spawner(ow, at, "minecraft:zombie", 3);
        AxisAlignedBB box = new AxisAlignedBB(at).func_186662_g(8);
        // Ticks up to 400 times, stopping as soon as a zombie stands within 8 blocks. If none
        // appears, the get(0) call after the loop throws.
        for (int i = 0; i < 400 && ow.func_72872_a(net.minecraft.entity.monster.EntityZombie.class, box).isEmpty(); i++) l.tick();
        net.minecraft.entity.monster.EntityZombie z = ow.func_72872_a(net.minecraft.entity.monster.EntityZombie.class, box).get(0);
        assertEquals(3, z.getEntityData().func_74762_e(com.elrenor.world.structure.DungeonLevels.TIER));
        // +25% life per level, applied once as it joins the world
        assertEquals(0.75, z.func_110148_a(SharedMonsterAttributes.field_111267_a)
                .func_111127_a(java.util.UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c11")).func_111164_d(), 1e-9);
        // A second attribute carries 4.5 under another modifier id, which works out to 1.5 per
        // level at level 3.
        assertEquals(4.5, z.func_110148_a(SharedMonsterAttributes.field_188791_g)
                .func_111127_a(java.util.UUID.fromString("3e1d2c4b-5a69-4f8e-9d7c-6b5a4e3d2c13")).func_111164_d(), 1e-9);
    }
}
