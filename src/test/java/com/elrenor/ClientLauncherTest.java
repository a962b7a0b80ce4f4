package com.elrenor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;

import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;

/** On the client side the launcher runs the client branch: key bindings, renderers and models reach the stand-in. */
class ClientLauncherTest {

    @org.junit.jupiter.api.Test
    void clientBootRegistersTheClientParts() throws Exception {
        Launcher.boot(Side.CLIENT);
        assertFalse(ClientRegistry.getKeyBindings().isEmpty());
        assertTrue(RenderingRegistry.getFactories().keySet().stream()
            .anyMatch(c -> c.getName().startsWith("com.elrenor.")));
        assertTrue(ModelLoader.getCustomModels().containsKey(ModItems.tool(ToolType.PICKAXE)));
    }
}
