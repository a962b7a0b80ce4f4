/*
 * Exercises the furniture blocks in a running server world. A shared place helper loads the chunks
 * around a target, finds the ground there, moves the player beside it and uses the held item on
 * the ground's top face. click then activates whatever block stands at a position. Chairs and
 * stools mount the player on an EntitySeat that dies once he gets off, display cases swap one item
 * with the hand, and pedestals take only the trophies that bosses drop and give them back when
 * broken.
 */
package com.elrenor.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.lair.EntityDracula;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Home: furniture placed from its item; chairs seat the player; displays and the trophy pedestal hold what the player puts in. */
class HomeTest {

    /** The player places the held block item on top of the ground below {@code at}; returns where it stands. */
    static BlockPos place(EntityPlayerMP p, WorldServer w, ItemStack stack, BlockPos at) {
        p.func_184611_a(EnumHand.MAIN_HAND, stack);
        // Shifting a block coordinate right by 4 gives its 16-block chunk, flooring for negatives:
        // x 20 gives chunk 1 and x -24 gives chunk -2. The loop loads that chunk and its eight
        // neighbours.
        for (int dx = -1; dx <= 1; dx++) // the chunks around are generated and populated first, as around a player
            for (int dz = -1; dz <= 1; dz++) w.func_72964_e((at.func_177958_n() >> 4) + dx, (at.func_177952_p() >> 4) + dz);
        // One block below the column position the world returns for at is the block the item is
        // used on.
        BlockPos ground = w.func_175672_r(at).func_177977_b();
        // The player stands half a block in on x, level with the top of the ground and two blocks
        // further along z, so he is near the target but outside the cell above the ground.
        p.func_70107_b(ground.func_177958_n() + 0.5, ground.func_177956_o() + 1, ground.func_177952_p() + 2.5);
        stack.func_77973_b().func_180614_a(p, w, ground, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
        // The block lands in the cell above the ground, which callers then click and read.
        return ground.func_177984_a();
    }

    static boolean click(EntityPlayerMP p, WorldServer w, BlockPos pos, EnumHand hand) {
        // The block is read from the world, so click works for any placed block. It returns the
        // block's own activation result, which is true when the block acted and false when it
        // refused.
        IBlockState s = w.func_180495_p(pos);
        return s.func_177230_c().func_180639_a(w, pos, s, p, hand, EnumFacing.UP, 0.5F, 0.5F, 0.5F);
    }

    /** The player gets up; the host lets him ride again after 60 ticks. */
    static void stand(Launcher l, EntityPlayerMP p) {
        p.func_184210_p();
        // Runs 61 ticks, one more than the 60-tick wait, so the wait has fully passed before the
        // next check.
        for (int i = 0; i < 61; i++) l.tick();
    }

    @Test
    void chairPlacedFromItsItemSeatsThePlayerAndTheSeatGoesWhenHeStands() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        // Item metadata 2 becomes the placed block's WOOD value 2.
        BlockPos chair = place(p, w, new ItemStack(HomeReg.CHAIR, 1, 2), new BlockPos(20, 0, 20));
        IBlockState s = w.func_180495_p(chair);
        assertSame(HomeReg.CHAIR, s.func_177230_c());
        assertEquals(2, (int) s.func_177229_b(HomeBlocks.WOOD), "birch, from the item's meta");

        assertTrue(click(p, w, chair, EnumHand.MAIN_HAND));
        assertTrue(p.func_184187_bx() instanceof EntitySeat, "the player sits");
        EntitySeat seat = (EntitySeat) p.func_184187_bx();
        stand(l, p);
        // The seat was saved before standing because after dismounting it can no longer be reached
        // through the player.
        assertTrue(seat.field_70128_L, "the empty seat is gone");
    }

    @Test
    void seatsRefuseSneakersAndFarPlayersAndTablesAreNoSeats() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        // Table and stool go in different columns 4 blocks apart on x, so the second placement
        // does not build on the first.
        BlockPos table = place(p, w, new ItemStack(HomeReg.TABLE), new BlockPos(-24, 0, 20));
        BlockPos stool = place(p, w, new ItemStack(HomeReg.STOOL), new BlockPos(-20, 0, 20));
        // The stool refuses while the sneaking flag is on. The flag is cleared before the table is
        // tried, so only the block's kind decides that case.
        p.func_70095_a(true);
        assertFalse(click(p, w, stool, EnumHand.MAIN_HAND));
        p.func_70095_a(false);
        assertFalse(click(p, w, table, EnumHand.MAIN_HAND));
        assertNull(p.func_184187_bx());
        // The position is saved so the player can be moved 10 blocks along x, out of reach, and
        // then put back exactly.
        double x = p.field_70165_t, y = p.field_70163_u, z = p.field_70161_v;
        p.func_70107_b(x + 10, y, z);
        assertFalse(click(p, w, stool, EnumHand.MAIN_HAND), "too far to sit");
        p.func_70107_b(x, y, z);
        assertTrue(click(p, w, stool, EnumHand.MAIN_HAND));
        assertTrue(p.func_184187_bx() instanceof EntitySeat);
        // Getting up at the end leaves this player on no seat.
        stand(l, p);
    }

    @Test
    void displayCaseHoldsOneItemAndGivesItBack() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        BlockPos pos = place(p, w, new ItemStack(HomeReg.CASE), new BlockPos(20, 0, -20));
        TileDisplay tile = (TileDisplay) w.func_175625_s(pos);

        // an empty hand on an empty case, or the off hand, does nothing
        p.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        click(p, w, pos, EnumHand.MAIN_HAND);
        p.func_184611_a(EnumHand.OFF_HAND, new ItemStack(Items.field_151048_u));
        click(p, w, pos, EnumHand.OFF_HAND);
        assertTrue(tile.item.func_190926_b());

        // From a stack of 3, the case takes one and the hand keeps 2. The second click with the
        // same hand gives the item back, and the stack returns to 3.
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151045_i, 3));
        click(p, w, pos, EnumHand.MAIN_HAND);
        assertEquals(1, tile.item.func_190916_E(), "one diamond goes in the case");
        assertEquals(2, p.func_184614_ca().func_190916_E());
        click(p, w, pos, EnumHand.MAIN_HAND);
        assertTrue(tile.item.func_190926_b());
        assertEquals(3, p.func_184614_ca().func_190916_E(), "it comes back to the player");
        // Empties the off hand that the earlier click filled.
        p.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
    }

    static ItemStack trophyOf(WorldServer w, EntityLivingBase boss) {
        // 100000 damage kills the boss in one hit, so its drops exist at once. The search grows
        // the boss's box by 4 blocks each way and returns the first trophy it finds, or the empty
        // stack when none dropped.
        boss.func_70097_a(DamageSource.field_76380_i, 100000F);
        for (EntityItem e : w.func_72872_a(EntityItem.class, boss.func_174813_aQ().func_186662_g(4)))
            if (e.func_92059_d().func_77973_b() == HomeReg.TROPHY) return e.func_92059_d();
        return ItemStack.field_190927_a;
    }

    @Test
    void trophiesOfLaterBossesSkipTheGuardiansPlaces() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        EntityDracula dracula = new EntityDracula(w);
        // Dracula spawns 30 blocks from the player on both x and z.
        dracula.func_70012_b(p.field_70165_t + 30, p.field_70163_u, p.field_70161_v + 30, 0, 0);
        w.func_72838_d(dracula);
        ItemStack trophy = trophyOf(w, dracula);
        assertFalse(trophy.func_190926_b());
        // The trophy's metadata indexes TROPHY_MOBS, and trophyName turns the same index into the
        // translation key.
        assertEquals("elrenor:dracula", HomeReg.TROPHY_MOBS[trophy.func_77960_j()], "Dracula's trophy, not a guardian's");
        assertEquals("entity.elrenor.dracula.name", HomeReg.trophyName(trophy.func_77960_j()));
    }

    @Test
    void bossDropsItsTrophyWhichThePedestalShowsAndDropsWhenBroken() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        EntityWither boss = new EntityWither(w);
        boss.func_70012_b(p.field_70165_t + 4, p.field_70163_u, p.field_70161_v + 4, 0, 0);
        w.func_72838_d(boss);
        boss.func_70097_a(DamageSource.field_76380_i, 10000F);
        ItemStack trophy = ItemStack.field_190927_a;
        for (EntityItem e : w.func_72872_a(EntityItem.class, boss.func_174813_aQ().func_186662_g(4)))
            if (e.func_92059_d().func_77973_b() == HomeReg.TROPHY) trophy = e.func_92059_d().func_77946_l();
        assertEquals(9, trophy.func_77960_j(), "the wither's trophy");

        BlockPos pos = place(p, w, new ItemStack(HomeReg.PEDESTAL), new BlockPos(-20, 0, -20));
        TileTrophy tile = (TileTrophy) w.func_175625_s(pos);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151045_i));
        click(p, w, pos, EnumHand.MAIN_HAND);
        // A boss value of -1 means the pedestal holds nothing, and the diamond click leaves it
        // that way.
        assertEquals(-1, tile.boss, "only trophies go on the pedestal");
        p.func_184611_a(EnumHand.MAIN_HAND, trophy);
        click(p, w, pos, EnumHand.MAIN_HAND);
        // Putting the trophy in copies its metadata 9 into the boss field and empties the hand.
        assertEquals(9, tile.boss);
        assertTrue(p.func_184614_ca().func_190926_b());

        // The block is read before removal, since afterwards the position no longer holds the
        // pedestal.
        Block b = w.func_180495_p(pos).func_177230_c();
        w.func_175698_g(pos);
        assertSame(HomeReg.PEDESTAL, b);
        // Drops are searched within 2 blocks of the removed block's cell, and one of them must be
        // a trophy with metadata 9.
        List<EntityItem> drops = w.func_72872_a(EntityItem.class, new AxisAlignedBB(pos).func_186662_g(2));
        assertTrue(drops.stream().anyMatch(e -> e.func_92059_d().func_77973_b() == HomeReg.TROPHY && e.func_92059_d().func_77960_j() == 9),
                "breaking the pedestal drops its trophy");
    }
}
