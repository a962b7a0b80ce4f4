/*
 * Tests necromancy on a running server. A crafted soul book gains a soul when its holder kills a
 * mob, spends souls to summon servants and takes them back on recall, and also carries a soul tree
 * and per-kind fusion progress. Some steps send network messages to the server, as the book's
 * screen does, while others call SoulBook, SoulTree and SoulFusion directly. Each test crafts a
 * fresh book and works on the stack read back from the player's main hand.
 */
package com.elrenor.necro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.elrenor.ElreNor;
import com.elrenor.MTConfig;
import com.elrenor.ModBoot;
import com.elrenor.network.MessageSoulAction;
import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

/** Necromancy: the soul book harvests souls from kills, summons them as servants, takes them back; the soul tree and fusion rules. */
class NecromancyTest {

    /**
     * Registry id of the vanilla zombie, the soul kind used throughout these tests.
     */
    static final String ZOMBIE = "minecraft:zombie";

    /**
     * The anonymous container accepts any player; five slots across the first two rows are filled,
     * the rest left empty, and the recipe result for that grid is returned.
     */
    static ItemStack craftBook(WorldServer w) {
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            @Override public boolean func_75145_c(EntityPlayer p) { return true; }
        }, 3, 3);
        grid.func_70299_a(0, new ItemStack(Items.field_151122_aG));
        grid.func_70299_a(1, new ItemStack(Items.field_151103_aS));
        grid.func_70299_a(2, new ItemStack(Blocks.field_150425_aM));
        grid.func_70299_a(3, new ItemStack(Items.field_151078_bh));
        grid.func_70299_a(4, new ItemStack(Items.field_151166_bC));
        return CraftingManager.func_82787_a(grid, w);
    }

    /**
     * Spawns a zombie offset dx along x and 2 along z from the player, so callers can use
     * different dx values to keep their zombies apart.
     */
    static EntityZombie zombie(WorldServer w, EntityPlayer p, double dx) {
        EntityZombie z = new EntityZombie(w);
        z.func_70012_b(p.field_70165_t + dx, p.field_70163_u, p.field_70161_v + 2, 0, 0);
        w.func_72838_d(z);
        return z;
    }

    static ItemStack bookInHand(EntityPlayerMP p, WorldServer w) {
        // the world runs past its first tick (at total time 0 every entity reads as inside a bard's dodge window)
        ModBoot.server().tick();
        ItemStack book = craftBook(w);
        assertSame(SoulBook.BOOK, book.func_77973_b(), "the soul book recipe crafts the book");
        p.func_184611_a(EnumHand.MAIN_HAND, book);
        // Returns the stack read back from the hand rather than the crafted one, so later SoulBook
        // calls and reads work on the stack the player holds.
        return p.func_184586_b(EnumHand.MAIN_HAND);
    }

    @Test
    void killHarvestsASoulThatIsSummonedAsAServantAndRecalled() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        ItemStack book = bookInHand(p, w);

        EntityZombie victim = zombie(w, p, 2);
        // 100 damage credited to the player kills the zombie, and that player credit is what puts
        // the soul in the book.
        victim.func_70097_a(DamageSource.func_76365_a(p), 100F);
        assertFalse(victim.func_70089_S());
        assertEquals(1, SoulBook.count(book, ZOMBIE), "the kill left its soul in the book");
        assertEquals(ZOMBIE, SoulBook.selected(book), "the first kind harvested is selected");

        // the book's screen asks the server to summon one of the selected kind
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(MessageSoulAction.SUMMON, ZOMBIE, 1, EnumHand.MAIN_HAND));
        // One tick after the send lets the server act on the message before the servant list is
        // read.
        l.tick();
        List<EntityLiving> servants = SoulBook.servants(p);
        assertEquals(1, servants.size(), "one servant stands in the world");
        EntityLiving servant = servants.get(0);
        assertTrue(servant instanceof EntityZombie);
        assertEquals(0, SoulBook.count(book, ZOMBIE), "the summon spent the soul");
        assertTrue(servant.field_70715_bh.field_75782_a.stream()
                .anyMatch(t -> t.field_75733_a instanceof ServantAI.Target), "the servant took its owner's targeting");
        // the next-spell key cycles the book's spells (the summon inscribed the first); the chosen soul stays
        ElreNor.NETWORK.sendToServer(new com.elrenor.network.MessageSelectSpell(1));
        l.tick();
        assertEquals(ZOMBIE, SoulBook.selected(book), "cycling the book's spells keeps the chosen soul");

        // sneaking with the book in hand, the player clicks the servant: it goes back into the book
        p.func_70095_a(true);
        // Sneaking with the book in hand turns the click into a recall: the servant is gone and
        // its soul returns, taking the count from 0 back to 1.
        p.func_190775_a(servant, EnumHand.MAIN_HAND);
        p.func_70095_a(false);
        assertFalse(servant.func_70089_S());
        assertEquals(1, SoulBook.count(book, ZOMBIE));
        assertTrue(SoulBook.servants(p).isEmpty());
    }

    @Test
    void onlyKillsByTheOwnerOrItsServantsYieldSouls() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        ItemStack book = bookInHand(p, w);
        SoulBook.add(book, ZOMBIE, 2);

        // a mob dying of something else gives nothing
        zombie(w, p, 3).func_70097_a(DamageSource.field_76380_i, 100F);
        // Two souls were added first, so a death from a non-player source must leave the count at
        // 2.
        assertEquals(2, SoulBook.count(book, ZOMBIE));

        // a servant killed gives no soul; its owner can't hurt it and it can't hurt its owner
        assertEquals(1, SoulBook.summon(p, book, ZOMBIE, 1));
        // summon returned 1, so one soul was spent and the count is now 1.
        EntityLiving servant = SoulBook.servants(p).get(0);
        float hp = servant.func_110143_aJ();
        // The owner's hit is refused and leaves the servant's health unchanged; the servant's hit
        // on the owner must also leave the owner's health as it was.
        assertFalse(servant.func_70097_a(DamageSource.func_76365_a(p), 4F));
        assertEquals(hp, servant.func_110143_aJ());
        float php = p.func_110143_aJ();
        p.func_70097_a(DamageSource.func_76358_a(servant), 4F);
        assertEquals(php, p.func_110143_aJ());

        // another player's servant hurts him at MTConfig.pvp.minionDamage
        for (int i = 0; i < 60; i++) l.tick(); // past the join invulnerability
        // Sixty ticks ran first, so the owner can take damage again; without them the expected
        // loss below would read as zero. The rival is a second player with a random UUID, built
        // directly and given its own book with one soul and one servant.
        EntityPlayerMP rival = new EntityPlayerMP(l.server, w, new GameProfile(UUID.randomUUID(), "Rival"), new PlayerInteractionManager(w));
        rival.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v + 4);
        w.func_72838_d(rival);
        ItemStack rivalBook = new ItemStack(SoulBook.BOOK);
        SoulBook.add(rivalBook, ZOMBIE, 1);
        SoulBook.summon(rival, rivalBook, ZOMBIE, 1);
        php = p.func_110143_aJ();
        p.func_70097_a(DamageSource.func_76358_a(SoulBook.servants(rival).get(0)), 4F);
        // The expected loss is 4 scaled by MTConfig.pvp.minionDamage; for example, a factor of 0.5
        // takes 2 health off. The 1e-4 tolerance covers float rounding.
        assertEquals(php - 4F * (float) MTConfig.pvp.minionDamage, p.func_110143_aJ(), 1e-4);
        // The rival's servants are recalled and the rival removed, so only the owner's servant
        // takes part in the steps after.
        SoulBook.recallAll(rival, rivalBook);
        w.func_72900_e(rival);

        // a kill by the servant credits its owner
        EntityZombie prey = zombie(w, p, -3);
        // The servant's kill adds a soul for its owner, taking the count from 1, after the summon,
        // back to 2.
        prey.func_70097_a(DamageSource.func_76358_a(servant), 100F);
        assertEquals(2, SoulBook.count(book, ZOMBIE));
        servant.func_70097_a(DamageSource.field_76380_i, 1000F);
        assertEquals(2, SoulBook.count(book, ZOMBIE), "the servant's own death yields nothing");

        // asking for more servants than souls summons only what the book holds
        assertEquals(2, SoulBook.summon(p, book, ZOMBIE, 5));
        // Asking for 5 with 2 souls makes only 2 and leaves 0. The earlier servant has died, so
        // recallAll returns just these 2.
        assertEquals(0, SoulBook.count(book, ZOMBIE));
        assertEquals(2, SoulBook.recallAll(p, book));
    }

    @Test
    void soulTreeLevelsAndTalentsFollowTheirRules() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        ItemStack book = bookInHand(p, w);
        // Harvesting need(1) - 1 leaves level 0; one more reaches the threshold, giving level 1
        // and one talent point.
        SoulTree.harvest(book, SoulTree.need(1) - 1);
        assertEquals(0, SoulTree.level(book));
        SoulTree.harvest(book, 1);
        assertEquals(1, SoulTree.level(book));
        assertEquals(1, SoulTree.points(book));

        // bulwark needs vigor first; vigor takes the only point; nothing more to spend
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(MessageSoulAction.UPGRADE, "bulwark", 0, EnumHand.MAIN_HAND));
        // These checks follow each send with no tick between. Bulwark is refused while vigor is at
        // rank 0; vigor then takes the single point, and a second vigor request stays at rank 1
        // because no point is left.
        assertEquals(0, SoulTree.rank(book, SoulTree.Node.BULWARK));
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(MessageSoulAction.UPGRADE, "vigor", 0, EnumHand.MAIN_HAND));
        assertEquals(1, SoulTree.rank(book, SoulTree.Node.VIGOR));
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(MessageSoulAction.UPGRADE, "vigor", 0, EnumHand.MAIN_HAND));
        assertEquals(1, SoulTree.rank(book, SoulTree.Node.VIGOR));
        assertEquals(0, SoulTree.points(book));

        // a servant summoned now carries the vigor bonus on its max health
        SoulBook.add(book, ZOMBIE, 1);
        SoulBook.summon(p, book, ZOMBIE, 1);
        EntityLiving servant = SoulBook.servants(p).get(0);
        // Expected max health is 20 * (1 + VIGOR.per); for example, a per of 0.1 gives 22.
        assertEquals(20F * (1 + SoulTree.Node.VIGOR.per), servant.func_110138_aP(), 1e-3);
        // Recalling here leaves the player with no servant.
        SoulBook.recallAll(p, book);
    }

    @Test
    void fusionSpendsOtherSoulsAndStopsAtTheCap() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = l.player;
        ItemStack book = bookInHand(p, w);
        // The three zombie souls are the fusion target and the 1000 skeleton souls are the fuel.
        SoulBook.add(book, ZOMBIE, 3);
        SoulBook.add(book, "minecraft:skeleton", 1000);
        SoulBook.select(book, ZOMBIE);

        // Feeding a kind to itself must fuse nothing and return 0.
        assertEquals(0, SoulFusion.feed(w, book, ZOMBIE, ZOMBIE, 3), "a kind can't feed itself");
        // gain is the VALUE entry for the skeleton's tier, so feeding 2 souls gives 2 * gain
        // points and takes the skeleton count from 1000 to 998.
        int gain = SoulFusion.VALUE[SoulFusion.tier(w, "minecraft:skeleton")];
        ElreNor.NETWORK.sendToServer(new MessageSoulAction(MessageSoulAction.FEED, "minecraft:skeleton", 2, EnumHand.MAIN_HAND));
        assertEquals(2 * gain, SoulFusion.points(book, ZOMBIE));
        assertEquals(998, SoulBook.count(book, "minecraft:skeleton"));

        // Offering 1000 more reaches level MAX with 0 left to the next level, yet some skeleton
        // souls remain, so feeding stops at the cap instead of spending the full amount asked.
        SoulFusion.feed(w, book, ZOMBIE, "minecraft:skeleton", 1000);
        assertEquals(SoulFusion.MAX, SoulFusion.level(book, ZOMBIE));
        assertEquals(0, SoulFusion.toNext(book, ZOMBIE));
        assertTrue(SoulBook.count(book, "minecraft:skeleton") > 0, "feeding stops once the cap is reached");
    }
}
