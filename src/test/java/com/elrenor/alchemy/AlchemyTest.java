/*
 * Tests the alchemy cauldron on the shared server player. arena rebuilds a fixed patch of world
 * around CENTER, resets the player, drops the MTAlchemy entry from the persisted tag and places
 * the cauldron over its heat block, so each brewing test starts alike whatever ran before. use
 * activates the cauldron with a given stack in hand, and said and ticks capture what is printed
 * meanwhile. The tests read the cauldron's tile fields (ingredients, brew, done, failed, water,
 * splash, result) to follow a brew, then bottle it and drink or throw the dose.
 */
package com.elrenor.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.elrenor.ModBoot;
import com.elrenor.magic.MagicData;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;

import org.junit.jupiter.api.Test;

/** Alchemy: the cauldron over heat, ingredients that resonate, brewing, bottling and drinking, and what a brew reveals. */
class AlchemyTest {

    /**
     * A fixed spot shared by every alchemy test; POT lies two blocks along z from it, inside the
     * area that arena rebuilds.
     */
    static final BlockPos CENTER = new BlockPos(-300, 120, -300);
    static final BlockPos POT = CENTER.func_177982_a(0, 0, 2);

    static EntityPlayerMP arena(Launcher l) {
        WorldServer w = l.server.func_71218_a(0);
        // A 9 by 9 by 6 box around CENTER: layers y-2 and y-1 get one block and layers y to y+3
        // another, so the player stands on the top floor layer.
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++)
                for (int y = -2; y <= 3; y++)
                    w.func_175656_a(CENTER.func_177982_a(x, y, z), (y < 0 ? Blocks.field_150348_b : Blocks.field_150350_a).func_176223_P());
        EntityPlayerMP p = l.player;
        // Moved onto the middle of the CENTER block (+0.5 on x and z) with both angles 0.
        p.func_70080_a(CENTER.func_177958_n() + 0.5, CENTER.func_177956_o(), CENTER.func_177952_p() + 0.5, 0F, 0F);
        p.field_71071_by.func_174888_l();
        p.func_70674_bp();
        // Drops the MTAlchemy entry so no alchemy data stored by an earlier test is still on the
        // player.
        p.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG).func_82580_o("MTAlchemy");
        // Calls func_70106_y on every entity except the player.
        for (Entity e : w.field_72996_f) if (e != p) e.func_70106_y();
        // The heat block goes under the pot before the cauldron is placed; one test later swaps it
        // for the floor block to cut the heat.
        w.func_175656_a(POT.func_177977_b(), Blocks.field_189877_df.func_176223_P());
        w.func_175656_a(POT, Alchemy.CAULDRON.func_176223_P());
        return p;
    }

    /** Right-clicks the cauldron with the stack in the main hand; returns what the player was told. */
    static String use(WorldServer w, EntityPlayerMP p, ItemStack held) {
        p.func_184611_a(EnumHand.MAIN_HAND, held);
        return said(() -> Alchemy.CAULDRON.func_180639_a(w, POT, w.func_180495_p(POT), p, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
    }

    /**
     * System.out is swapped for a buffer during the run and restored in finally even if r throws;
     * both sides use UTF-8.
     */
    static String said(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try { r.run(); } finally { System.setOut(old); }
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs n server ticks with output captured, so messages sent while brewing, such as a
     * discovery or a failure, can be checked.
     */
    static String ticks(Launcher l, int n) {
        return said(() -> { for (int i = 0; i < n; i++) l.tick(); });
    }

    /**
     * One flower item with the given metadata; tests use 1, 2 and 8 as different flowers, known by
     * keys such as minecraft:red_flower@1.
     */
    static ItemStack flower(int meta) {
        return new ItemStack(Item.func_150898_a(Blocks.field_150328_O), 1, meta);
    }

    /**
     * The cast holds only while arena's cauldron stands at POT.
     */
    static TileAlchemyCauldron pot(WorldServer w) {
        return (TileAlchemyCauldron) w.func_175625_s(POT);
    }

    /**
     * Puts two items into the first two grid slots and expects the result slot (slot 0) to show
     * the cauldron item; the grid is reset afterwards.
     */
    @Test
    void theCauldronIsCraftedInThePlayersGridFromACauldronAndABrewingStand() {
        Launcher l = ModBoot.server();
        net.minecraft.inventory.ContainerPlayer grid = (net.minecraft.inventory.ContainerPlayer) l.player.field_71069_bz;
        grid.field_75181_e.func_70299_a(0, new ItemStack(Items.field_151066_bu));
        grid.field_75181_e.func_70299_a(1, new ItemStack(Items.field_151067_bt));
        assertEquals(Alchemy.CAULDRON_ITEM, grid.func_75139_a(0).func_75211_c().func_77973_b());
        grid.field_75181_e.func_174888_l();
    }

    /**
     * The full path: water, two flowers sharing night vision plus redstone, a brew over heat, one
     * bottled dose, and drinking it.
     */
    @Test
    void twoFlowersSharingNightVisionBrewOverMagmaIntoAPotionThePlayerDrinks() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);

        ItemStack bucket = new ItemStack(Items.field_151131_as);
        use(w, p, bucket);
        assertEquals(Items.field_151133_ar, p.func_184614_ca().func_77973_b(), "the bucket is emptied");
        ItemStack orchid = flower(1), daisy = flower(8), redstone = new ItemStack(Items.field_151137_ax);
        use(w, p, orchid);
        use(w, p, daisy);
        use(w, p, redstone);
        assertTrue(orchid.func_190926_b() && daisy.func_190926_b() && redstone.func_190926_b(), "what goes in is used up");
        TileAlchemyCauldron t = pot(w);
        // Redstone is used up but not counted among the ingredients, so only the two flowers make
        // the size 2.
        assertEquals(2, t.ingredients.size());

        // Two ticks beyond BREW_TIME give the tile room to finish and report.
        String told = ticks(l, TileAlchemyCauldron.BREW_TIME + 2);
        assertTrue(t.done && !t.failed);
        assertTrue(told.contains("alchemy.elrenor.discovered"), told);
        // Knowledge is keyed by item id and metadata; a non-zero value for the orchid's key
        // records what the brew revealed.
        assertTrue(AlchemyKnowledge.data(p).func_74762_e("minecraft:red_flower@1") != 0, "the orchid's night vision is known now");

        ItemStack bottles = new ItemStack(Items.field_151069_bo, 2);
        // Two bottles go in and one is used: one dose of three is taken and water drops from 3 to
        // 2.
        use(w, p, bottles);
        assertEquals(1, bottles.func_190916_E());
        assertEquals(2, t.water, "one of three doses taken");
        // The potion goes to slot 1 because slot 0, the hand, still holds the remaining bottle.
        ItemStack potion = p.field_71071_by.func_70301_a(1);
        assertEquals(Alchemy.POTION, potion.func_77973_b());
        List<ItemAlchemyPotion.Fx> fx = ItemAlchemyPotion.effects(potion);
        assertEquals(1, fx.size());
        assertEquals(AlchemyEffect.NIGHT_VISION, fx.get(0).effect);
        // 120 s at 20 ticks per second is 2400 ticks, and redstone's 1.6 gives 3840, the same
        // duration the drunk effect is checked against.
        assertEquals((int) (120 * 20 * 1.6F), fx.get(0).ticks, "redstone lengthens by 60 %");

        // Drinking returns what is left in hand, which must be an empty bottle.
        ItemStack empty = potion.func_77973_b().func_77654_b(potion, w, p);
        PotionEffect nv = p.func_70660_b(MobEffects.field_76439_r);
        assertNotNull(nv, "drinking gives night vision");
        assertEquals(3840, nv.func_76459_b());
        assertEquals(Items.field_151069_bo, empty.func_77973_b());
    }

    /**
     * Takes one cauldron through its refusals and a failure. Ingredients stay in hand without
     * water, a duplicate is refused and a single ingredient never brews. Progress falls back off
     * the heat, and two ingredients with nothing shared finish as a failed brew.
     */
    @Test
    void brewingNeedsHeatTwoIngredientsAndSharedEffectsOrItFails() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);
        TileAlchemyCauldron t = pot(w);

        // No water: ingredients are not taken.
        ItemStack orchid = flower(1);
        // No water yet, so the orchid stays in hand with count 1.
        use(w, p, orchid);
        assertEquals(1, orchid.func_190916_E());
        use(w, p, new ItemStack(Items.field_151131_as));
        // With water in, the same orchid stack is now taken.
        use(w, p, orchid);
        ItemStack again = flower(1);
        use(w, p, again);
        assertEquals(1, again.func_190916_E(), "the same ingredient twice is refused");
        // 150 ticks on a single ingredient leave brew at 0.
        ticks(l, 150);
        assertEquals(0, t.brew, "one ingredient never brews");

        // Cold: no progress, and what was made cools back off.
        ItemStack mushroom = new ItemStack(Item.func_150898_a(Blocks.field_150337_Q));
        use(w, p, mushroom);
        ticks(l, 40);
        int hot = t.brew;
        // 40 ticks over heat must add at least 39, about one per tick with one tick of slack.
        assertTrue(hot >= 39, "brewing over magma: " + hot);
        // Putting the floor block back under the pot cuts the heat; 10 ticks later brew must be
        // lower, so progress runs back rather than pausing.
        w.func_175656_a(POT.func_177977_b(), Blocks.field_150348_b.func_176223_P());
        ticks(l, 10);
        assertTrue(t.brew < hot && !t.done, "off the heat it cools: " + t.brew);
        // Heat is restored so the failing brew can finish.
        w.func_175656_a(POT.func_177977_b(), Blocks.field_189877_df.func_176223_P());

        // Orchid and red mushroom share nothing: the brew fails into nausea.
        String told = ticks(l, TileAlchemyCauldron.BREW_TIME + 20);
        assertTrue(t.done && t.failed);
        assertTrue(told.contains("alchemy.elrenor.failed_msg"), told);
        use(w, p, new ItemStack(Items.field_151069_bo));
        // The held bottle was used up, so this first failed dose lands in slot 0.
        ItemStack bad = p.field_71071_by.func_70301_a(0);
        assertTrue(ItemAlchemyPotion.failed(bad));
        assertEquals(AlchemyEffect.NAUSEA, ItemAlchemyPotion.effects(bad).get(0).effect);

        // Three doses, then the cauldron is empty again.
        use(w, p, new ItemStack(Items.field_151069_bo));
        use(w, p, new ItemStack(Items.field_151069_bo));
        assertEquals(0, t.water);
        assertFalse(t.done);
        assertTrue(t.ingredients.isEmpty());
    }

    /**
     * Three sources of mana plus glowstone raise the mana effect's amplifier, four ingredients are
     * the cap, and the drunk brew adds mana over time.
     */
    @Test
    void threeSourcesStrengthenAnEffectAndTheManaBrewRefillsMana() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);
        TileAlchemyCauldron t = pot(w);

        use(w, p, new ItemStack(Items.field_151131_as));
        // Mana in all three, arcane in the first two.
        for (String key : new String[]{"elrenor:mob_drop@5", "elrenor:mob_drop@15", "elrenor:water_lily@0"}) {
            // Each key must give a non-empty stack, or the assertion names the missing key.
            Ingredients.Ingredient ing = Ingredients.byKey(key);
            ItemStack s = ing.stack();
            assertFalse(s.func_190926_b(), key);
            use(w, p, s);
        }
        // This is the glowstone named in the amplifier check; like redstone, it does not count
        // among the ingredients.
        use(w, p, new ItemStack(Items.field_151114_aO));
        ItemStack fifth = flower(1), sixth = flower(2);
        use(w, p, fifth);
        use(w, p, sixth);
        // Three keyed ingredients plus the fifth stack make four; the sixth is refused and keeps
        // its count.
        assertEquals(4, t.ingredients.size());
        assertEquals(1, sixth.func_190916_E(), "no more than four ingredients");
        ticks(l, TileAlchemyCauldron.BREW_TIME + 2);
        assertTrue(t.done && !t.failed);
        ItemAlchemyPotion.Fx mana = null;
        for (ItemAlchemyPotion.Fx f : t.result) if (f.effect == AlchemyEffect.MANA) mana = f;
        assertNotNull(mana);
        // amp is 2 and counts from zero, so the mana check below uses amp + 1, which is 3 levels.
        assertEquals(2, mana.amp, "glowstone +1, a third source +1");

        use(w, p, new ItemStack(Items.field_151069_bo));
        ItemStack potion = p.field_71071_by.func_70301_a(0);
        potion.func_77973_b().func_77654_b(potion, w, p);
        assertNotNull(p.func_70660_b(PotionMT.MANA));
        MagicData.setMana(p, 10F);
        ticks(l, 20);
        // Mana starts at 10 and must reach at least 10 + 4 * 3 = 22 after 20 ticks.
        assertTrue(MagicData.mana(p) >= 10F + 4F * (mana.amp + 1), "mana flow: " + MagicData.mana(p));
    }

    /**
     * Gunpowder sets the splash flag, the bottled dose comes out as the splash item, and throwing
     * it straight down reaches the thrower.
     */
    @Test
    void gunpowderMakesASplashBrewThatLandsOnWhoIsNear() {
        Launcher l = ModBoot.server();
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = arena(l);
        TileAlchemyCauldron t = pot(w);

        use(w, p, new ItemStack(Items.field_151131_as));
        use(w, p, flower(1));
        use(w, p, flower(8));
        use(w, p, new ItemStack(Items.field_151016_H));
        assertTrue(t.splash);
        ticks(l, TileAlchemyCauldron.BREW_TIME + 2);
        use(w, p, new ItemStack(Items.field_151069_bo));
        ItemStack splash = p.field_71071_by.func_70301_a(0);
        assertEquals(Alchemy.POTION_SPLASH, splash.func_77973_b());

        // Thrown at the feet: it shatters on the floor and the thrower gets the night vision.
        p.func_70080_a(p.field_70165_t, p.field_70163_u, p.field_70161_v, 0F, 90F);
        p.func_184611_a(EnumHand.MAIN_HAND, splash);
        splash.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
        assertTrue(splash.func_190926_b(), "the splash potion is thrown");
        // 40 ticks for the thrown potion to fall, break and apply its effect.
        ticks(l, 40);
        assertNotNull(p.func_70660_b(MobEffects.field_76439_r), "the splash reached the thrower");
    }
}
