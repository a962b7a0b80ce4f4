/*
 * Draws an ability projectile entity as the item stack it carries, turned to its interpolated yaw
 * and pitch, and either spun flat or tilted at a fixed angle depending on its mode; register()
 * hands the constructor to Forge as the render factory for that entity class.
 */
package com.elrenor.client.render;

import com.elrenor.tool.EntityAbilityProjectile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class RenderAbilityProjectile extends Render<EntityAbilityProjectile> {
  public RenderAbilityProjectile(final RenderManager manager) {
    super(manager);
    // Zero shadow size, so no ground shadow is drawn under the projectile.
    field_76989_e = 0;
  }

  public static void register() {
    RenderingRegistry.registerEntityRenderingHandler(EntityAbilityProjectile.class, RenderAbilityProjectile::new);
  }

  @Override
  public void func_76986_a(
      final EntityAbilityProjectile entity,
      final double x,
      final double y,
      final double z,
      final float yaw,
      final float partialTicks) {
    final ItemStack stack = entity.stack();
    if (stack.func_190926_b() || entity.mode() == 2) // mode 2 is not drawn here
      return;
    GlStateManager.func_179094_E();
    GlStateManager.func_179137_b(x, y + 0.15, z);
    // Yaw and pitch are interpolated between the previous and current tick; e.g. previous yaw 10,
    // current 20 and partialTicks 0.5 give 15.
    final float ry = entity.field_70126_B + (entity.field_70177_z - entity.field_70126_B) * partialTicks;
    final float rp = entity.field_70127_C + (entity.field_70125_A - entity.field_70127_C) * partialTicks;
    GlStateManager.func_179114_b(ry - 90, 0, 1, 0); // align with travel
    GlStateManager.func_179114_b(rp, 0, 0, 1);
    if (entity.mode() == 1) {
      // lay the item flat and spin it while it flies
      GlStateManager.func_179114_b(90, 1, 0, 0);
      // The spin angle grows 40 degrees per tick, so one full turn takes 9 ticks.
      GlStateManager.func_179114_b((entity.field_70173_aa + partialTicks) * 40, 0, 0, 1);
    } else {
      GlStateManager.func_179114_b(-45, 0, 0, 1);
    }
    GlStateManager.func_179152_a(1.1F, 1.1F, 1.1F);
    // Binds the texture from func_110775_a, the item sheet, before the item is drawn.
    func_180548_c(entity);
    Minecraft.func_71410_x()
        .func_175599_af()
        .func_181564_a(stack, ItemCameraTransforms.TransformType.NONE);
    GlStateManager.func_179121_F();
    // Called after the pop, so the base renderer works from the untransformed entity position.
    super.func_76986_a(entity, x, y, z, yaw, partialTicks);
  }

  @Override
  protected ResourceLocation func_110775_a(final EntityAbilityProjectile entity) {
    return TextureMap.field_110575_b; // item sheet
  }
}
