package com.elrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.bard.ItemInstrument;
import com.elrenor.bard.Song;
import com.elrenor.citadel.GuardianArmor;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearType;
import com.elrenor.gui.GuiPartTable;
import com.elrenor.inventory.ContainerPartTable;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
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
        l = Launcher.boot(Side.CLIENT);
        l.startServer(0L);
    }

    @Test
    void clientBootRegistersTheClientParts() {
        assertFalse(ClientRegistry.getKeyBindings().isEmpty());
        assertTrue(RenderingRegistry.getFactories().keySet().stream()
            .anyMatch(c -> c.getName().startsWith("com.elrenor.")));
        assertTrue(ModelLoader.getCustomModels().containsKey(ModItems.tool(ToolType.PICKAXE)));
        assertTrue(ModelLoader.getCustomModels().containsKey(GuardianArmor.HEAD));
    }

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
        int id = l.player.field_71070_bA.field_75152_c;
        assertTrue(id > 0);
        assertEquals(id, mc.field_71439_g.field_71070_bA.field_75152_c);
    }
}
