// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.util.ResourceLocation;

public class RenderTippedArrow extends RenderArrow<EntityTippedArrow> {
    public static final ResourceLocation field_176019_a = new ResourceLocation("textures/entity/projectiles/arrow.png");        // RES_ARROW
    public static final ResourceLocation field_185014_f = new ResourceLocation("textures/entity/projectiles/tipped_arrow.png"); // RES_TIPPED_ARROW

    public RenderTippedArrow(RenderManager manager) { super(manager); }

    protected ResourceLocation func_110775_a(EntityTippedArrow entity) {
        return entity.func_184557_n() > 0 ? field_185014_f : field_176019_a;
    }
}
