/*
 * Gives the legendary triad a flat inventory icon and a separate 3D hand model. registerVariants
 * must run before baking so legend_ghanork_triad_3d gets loaded. bake then replaces the item's
 * inventory model with a CestusRender.Split of the icon and that model.
 */
package com.elrenor.client.render;

import com.elrenor.legend.Legendary;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/*
 * Triad: flat icon in the inventory, 3D model in hand.
 */
@SideOnly(Side.CLIENT)
public final class TriadRender {

    private TriadRender() {}

    static Item item() { return Legendary.ITEMS.get(Legendary.Kind.GHANORK_TRIAD); }

    public static void registerVariants() {
        Item i = item();
        ModelLoader.registerItemVariants(i,
                i.getRegistryName(), new ResourceLocation("elrenor", "legend_ghanork_triad_3d"));
    }

    public static void bake(ModelBakeEvent e) {
        ModelResourceLocation mrl = new ModelResourceLocation(item().getRegistryName(), "inventory");
        IBakedModel icon = e.getModelRegistry().func_82594_a(mrl);
        IBakedModel hand = e.getModelRegistry().func_82594_a(new ModelResourceLocation("elrenor:legend_ghanork_triad_3d", "inventory"));
        // If either model is absent, the registry is left unchanged and the item keeps its plain
        // inventory model.
        if (icon == null || hand == null) return;
        e.getModelRegistry().func_82595_a(mrl, new CestusRender.Split(icon, hand));
    }
}
