/*
 * Boots one client-side launcher with a running server and checks client behaviour end to end:
 * client registrations, a key press reaching the server, a block opening matching windows on both
 * sides, a boss leap rebuilt on a late client copy, and key routing between the recipe search bar
 * and the inventory screen. All tests share the launcher, its player and its worlds, so held
 * items, placed blocks and open screens carry from one test to the next.
 */
package com.elrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.bard.ItemInstrument;
import com.elrenor.bard.Song;
import com.elrenor.citadel.EntityGhanork;
import com.elrenor.citadel.GuardianArmor;
import com.elrenor.client.gear.GuiCharacter;
import com.elrenor.client.gear.GuiInventoryMT;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearType;
import com.elrenor.gui.GuiArcane;
import com.elrenor.gui.GuiPartTable;
import com.elrenor.inventory.ContainerArcane;
import com.elrenor.inventory.ContainerPartTable;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.recipebook.GuiRecipeBook;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.item.ItemStack;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;

/** On the client side the launcher runs the client branch (key bindings, renderers, models) and plays the client's part. */
class ClientLauncherTest {

    private static Launcher l;

    @BeforeAll
    static void boot() throws Exception {
        // The client side is chosen here so the client branch registers the key bindings,
        // renderers and models that the first test inspects.
        l = Launcher.boot(Side.CLIENT);
        l.startServer(0L);
    }

    /**
     * Checks only that registration happened: some key binding, a renderer factory for a class
     * under com.elrenor., and custom models for the pickaxe tool item and GuardianArmor.HEAD.
     */
    @Test
    void clientBootRegistersTheClientParts() {
        assertFalse(ClientRegistry.getKeyBindings().isEmpty());
        assertTrue(RenderingRegistry.getFactories().keySet().stream()
            .anyMatch(c -> c.getName().startsWith("com.elrenor.")));
        assertTrue(ModelLoader.getCustomModels().containsKey(ModItems.tool(ToolType.PICKAXE)));
        assertTrue(ModelLoader.getCustomModels().containsKey(GuardianArmor.HEAD));
    }

    /**
     * R pressed and released with the lute held, then one tick, must leave Song.TRAVELER on the
     * lute; a part table placed two blocks from the player must then reach the client and, when
     * activated, open its container and screen.
     */
    @Test
    void theSongKeyReachesTheServerAndATableOpensOnBothSides() throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        ItemStack lute = new ItemStack(Gear.item(GearType.LUTE));
        l.player.func_184611_a(EnumHand.MAIN_HAND, lute);
        mc.keyInput(Keyboard.KEY_R, 'r', true);
        mc.keyInput(Keyboard.KEY_R, 'r', false);
        l.tick();
        assertSame(Song.TRAVELER, ((ItemInstrument) lute.func_77973_b()).song(lute));

        WorldServer w = l.server.func_71218_a(0);
        BlockPos pos = l.player.func_180425_c().func_177982_a(2, 0, 0);
        w.func_175656_a(pos, ModBlocks.PART_TABLE.func_176223_P());
        l.tick();
        assertSame(ModBlocks.PART_TABLE, mc.field_71441_e.func_180495_p(pos).func_177230_c(), "the block change reached the client");
        assertTrue(ModBlocks.PART_TABLE.func_180639_a(w, pos, w.func_180495_p(pos), l.player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        assertTrue(l.player.field_71070_bA instanceof ContainerPartTable);
        assertTrue(mc.field_71462_r instanceof GuiPartTable);
        // Vanilla keeps window id 0 for the player's own inventory container, so a positive id
        // means a new window, and equal ids let the two sides address the same one.
        int id = l.player.field_71070_bA.field_75152_c;
        assertTrue(id > 0);
        assertEquals(id, mc.field_71439_g.field_71070_bA.field_75152_c);
    }

    /**
     * The client copy is added only after 100 server ticks, so it never saw the leap begin; its
     * progress, fed only by copied data entries, must still match the server's on every one of the
     * next 120 ticks.
     */
    @Test
    void aGhanorkMetLateStillPlaysItsLeap() {
        WorldClient cw = Minecraft.func_71410_x().field_71441_e;
        WorldServer w = l.server.func_71218_a(0);
        BlockPos at = w.func_175645_m(l.player.func_180425_c().func_177982_a(70, 0, 0));
        BlockPos to = w.func_175645_m(at.func_177982_a(20, 0, 0));
        EntityGhanork boss = new EntityGhanork(w), seen = new EntityGhanork(cw);
        boss.func_70107_b(at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5);
        boss.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0); // it stays 20 blocks off its mark, so it leaps
        w.func_72838_d(boss);
        for (int i = 0; i < 100; i++) l.tick();                                      // it lives a while before the client meets it
        EntityArmorStand mark = new EntityArmorStand(w, to.func_177958_n() + 0.5, to.func_177956_o(), to.func_177952_p() + 0.5);
        w.func_72838_d(mark);
        boss.func_70624_b(mark);
        seen.func_70107_b(boss.field_70165_t, boss.field_70163_u, boss.field_70161_v);
        cw.func_72838_d(seen);
        int held = 0;
        float last = 0, top = 0;
        for (int i = 0; i < 120; i++) {
            l.tick();
            cw.func_72870_g(seen);                                                  // the client ticks its copy, then the tracker's update comes
            for (EntityDataManager.DataEntry e : boss.func_184212_Q().func_187221_b())
                seen.func_184212_Q().func_187227_b(e.func_187205_a(), e.func_187206_b());
            float p = seen.attackProgress(0F);
            assertEquals(boss.attackProgress(0F), p, 1e-4F, "tick " + i);
            if (p > 0 && p == last) held++;                                         // the server holds the clock while it is airborne
            top = Math.max(top, last = p);
        }
        // held counts ticks whose progress was positive and unchanged from the last; more than 5
        // means the clock froze mid-air, and a peak above 0.9 means the leap ran nearly to its
        // end.
        assertTrue(held > 5, "the leap stood still in the air");
        assertTrue(top > 0.9F, "and played to its landing");
    }

    @Test
    void theBookKeyTypedIntoTheRecipeSearchStaysThereAndOtherwiseOpensTheSheet() throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        GuiInventoryMT g = new GuiInventoryMT(mc.field_71439_g);
        mc.func_147108_a(g);
        g.click(g.getGuiLeft() + 105, g.getGuiTop() + 62, 0);                          // the recipe-book button
        GuiRecipeBook book = g.func_194310_f();
        assertTrue(book.func_191878_b());
        // Matches GuiRecipeBook.layout on a screen at least 379 wide; with the search bar 80x14 at
        // (25, 14), the point left+30, top+18 lies inside it and focuses it.
        int left = (g.field_146294_l - 147) / 2 - 86, top = (g.field_146295_m - 166) / 2;
        g.click(left + 30, top + 18, 0);                                               // into the search bar
        g.keyInput('k', Keyboard.KEY_K);
        assertSame(g, mc.field_71462_r);
        assertEquals("k", book.getSearch());
        // y = top+60 is below the bar's rows top+14 to top+27, so the book drops its focus and
        // returns false, and the next key falls through to the screen.
        g.click(left + 30, top + 60, 0);                                               // out of the bar: the key opens the sheet
        g.keyInput('k', Keyboard.KEY_K);
        assertTrue(mc.field_71462_r instanceof GuiCharacter);
        mc.field_71439_g.func_71053_j();
    }

    /**
     * The anonymous subclass records each list of lines passed to func_146283_a instead of drawing
     * it, so the test can read what would be shown.
     */
    @Test
    void hoveringAnEmptySlotOfTheArcaneTableDrawsItsHelp() {
        Minecraft mc = Minecraft.func_71410_x();
        List<List<String>> drawn = new ArrayList<>();
        GuiArcane g = new GuiArcane(new ContainerArcane(mc.field_71439_g.field_71071_by, null, false)) {
            @Override public void func_146283_a(List<String> lines, int x, int y) { drawn.add(lines); }
        };
        mc.func_147108_a(g);
        // Adding 8 puts the mouse in the middle of the 16-pixel slot whose corner is at (110, 30).
        g.func_73863_a(g.getGuiLeft() + 110 + 8, g.getGuiTop() + 30 + 8, 0F);   // over the wand's empty shaft slot
        mc.field_71439_g.func_71053_j();
        assertEquals(1, drawn.size(), "the slot's help is drawn");
        assertTrue(drawn.get(0).get(0).endsWith(I18n.func_135052_a("gui.elrenor.arcane.shaft")), drawn.toString());
    }
}
