/*
 * Builds and registers the client-side renderer for EntitySpinelMerchant: a villager model with
 * two extra boxes, drawn with one fixed texture and scaled down before each draw. register() has
 * to run on the client before the entity is drawn, and the registry then builds the renderer by
 * calling the constructor with its RenderManager.
 */
package com.elrenor.client.merchant;

import com.elrenor.merchant.EntitySpinelMerchant;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderSpinelMerchant extends RenderLiving<EntitySpinelMerchant> {

    public static void register() {
        // The constructor reference is the factory the registry calls with a RenderManager.
        RenderingRegistry.registerEntityRenderingHandler(EntitySpinelMerchant.class,
                        RenderSpinelMerchant::new);
    }

    static final ResourceLocation TEX = new ResourceLocation("elrenor",
                    "textures/entity/spinel_merchant.png");

    /** Villager model with a back pack + hooded top. */
    static class Model extends ModelVillager {
        Model() {
            super(0.0F);
            // hood over the head
            ModelRenderer hood = new ModelRenderer(this, 28, 46);
            // The 9 by 4 by 9 box starts at -4.5 on x and z, so it is centred on the parent part's
            // origin; its texture is read from offset 28,46 of the sheet.
            hood.func_78790_a(-4.5F, -10.5F, -4.5F, 9, 4, 9, 0.0F);
            // As a child of field_78191_a the hood turns with that part.
            this.field_78191_a.func_78792_a(hood);
            // pack on the back of the body
            ModelRenderer pack = new ModelRenderer(this, 32, 0);
            pack.func_78790_a(-3.0F, 1.0F, 3.0F, 6, 7, 3, 0.0F);
            // As a child of field_78189_b the pack moves with that part, sitting from z 3 to z 6.
            this.field_78189_b.func_78792_a(pack);
        }
    }

    /**
     * The 0.5F is the shadow size handed to RenderLiving.
     */
    public RenderSpinelMerchant(RenderManager m) { super(m, new Model(), 0.5F); }

    @Override protected ResourceLocation func_110775_a(EntitySpinelMerchant e) { return TEX; }

    // slightly smaller than a villager
    @Override protected void func_77041_b(EntitySpinelMerchant e, float pt) {
        // 0.9375 is 15/16, applied equally on all three axes.
        GlStateManager.func_179152_a(0.9375F, 0.9375F, 0.9375F);
    }
}
