/*
 * Binds item models for the dimension portal, compass, altar and key items when models are
 * registered, mapping each metadata value to one model variant.
 */
package com.elrenor.client.dim;

import com.elrenor.dim.Dims;
import com.elrenor.dim.ItemGateCompass;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/** Client item models for dimension blocks and items, including multi-meta variants. */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class DimClient {
    private DimClient() {}

    @SubscribeEvent
    public static void models(ModelRegistryEvent e) {
        // Single-variant items use meta 0 and the inventory variant of the registry name given
        // here.
        ModelLoader.setCustomModelResourceLocation(Dims.CELESTIAL_PORTAL_ITEM, 0,
                new ModelResourceLocation(Dims.CELESTIAL_PORTAL.getRegistryName(), "inventory"));
        // Compass meta 0 maps to gate_compass_celestial and meta 1 to gate_compass_eclipse; no
        // other meta is bound here.
        for (int m = 0; m < 2; m++)
            ModelLoader.setCustomModelResourceLocation(ItemGateCompass.INSTANCE, m,
                    new ModelResourceLocation("elrenor:gate_compass_" + (m == 0 ? "celestial" : "eclipse"), "inventory"));
        ModelLoader.setCustomModelResourceLocation(Dims.ECLIPSE_PORTAL_ITEM, 0,
                new ModelResourceLocation(Dims.ECLIPSE_PORTAL.getRegistryName(), "inventory"));
        // Each altar meta 0 to 3 picks the block state with that boss value, so meta 2 renders as
        // active=true,boss=2; the variant string must match the block's property names and values
        // exactly.
        for (int b = 0; b < 4; b++)
            ModelLoader.setCustomModelResourceLocation(Dims.BOSS_ALTAR_ITEM, b,
                    new ModelResourceLocation(Dims.BOSS_ALTAR.getRegistryName(), "active=true,boss=" + b));   // 物品形态用点亮(active=true)的方块状态模型
        for (int b = 0; b < 4; b++)
            ModelLoader.setCustomModelResourceLocation(Dims.BOSS_ALTAR2_ITEM, b,
                    new ModelResourceLocation(Dims.BOSS_ALTAR2.getRegistryName(), "active=true,boss=" + b));  // 二阶祭坛同上
        ModelLoader.setCustomModelResourceLocation(Dims.FROZEN_KEY, 0,
                new ModelResourceLocation(Dims.FROZEN_KEY.getRegistryName(), "inventory"));
        ModelLoader.setCustomModelResourceLocation(Dims.STARFALL_KEY, 0,
                new ModelResourceLocation(Dims.STARFALL_KEY.getRegistryName(), "inventory"));
    }
}
