// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

// Keeps the renderer of each entity class (the mods' through RenderingRegistry) and the two player renderers.
public class RenderManager {
    private final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();   // entityRenderMap
    private final Map<String, RenderPlayer> field_178636_l = new HashMap<>();   // skinMap
    private final RenderPlayer field_178637_m;   // playerRenderer
    public FontRenderer field_78736_p;           // textRenderer
    public final TextureManager field_78724_e;   // renderEngine
    public World field_78722_g;                  // world
    public Entity field_78734_h;                 // renderViewEntity
    public Entity field_147941_i;                // pointedEntity
    public float field_78735_i;                  // playerViewY
    public float field_78732_j;                  // playerViewX
    public GameSettings field_78733_k;           // options
    public double field_78725_b, field_78726_c, field_78723_d;   // viewerPosX/Y/Z
    private final RenderItem renderItem;
    private boolean loaded;

    public RenderManager(TextureManager renderEngineIn, RenderItem itemRendererIn) {
        this.field_78724_e = renderEngineIn;
        this.renderItem = itemRendererIn;
        field_178637_m = new RenderPlayer(this);
        field_178636_l.put("default", field_178637_m);
        field_178636_l.put("slim", new RenderPlayer(this, true));
    }

    // Forge: the mods' factories make their renderers when the client starts.
    public void loadEntityRenderers() {
        loaded = true;
        RenderingRegistry.loadEntityRenderers(this, field_78729_o);
    }

    public Map<String, RenderPlayer> getSkinMap() { return java.util.Collections.unmodifiableMap(field_178636_l); }
    public Map<Class<? extends Entity>, Render<? extends Entity>> getEntityRenderMap() { return field_78729_o; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78715_a(Class<? extends Entity> entityClass) {   // getEntityClassRenderObject
        // Lookup loads the mods' renderers itself when loadEntityRenderers has not run yet, which
        // vanilla does not do here. A class with no renderer up its superclasses is not cached in
        // this stub, whereas vanilla stores the null too.
        if (!loaded) loadEntityRenderers();
        Render<? extends Entity> r = field_78729_o.get(entityClass);
        if (r == null && entityClass != Entity.class) {
            Class<?> sup = entityClass.getSuperclass();
            if (sup != null && Entity.class.isAssignableFrom(sup)) {
                r = func_78715_a((Class<? extends Entity>) sup);
                if (r != null) field_78729_o.put(entityClass, r);
            }
        }
        return (Render<T>) r;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> func_78713_a(Entity entityIn) {   // getEntityRenderObject
        if (entityIn instanceof AbstractClientPlayer) {
            RenderPlayer r = field_178636_l.get(((AbstractClientPlayer) entityIn).func_175154_l());
            return (Render<T>) (r != null ? r : field_178637_m);
        }
        return func_78715_a(entityIn.getClass());
    }

    // cacheActiveRenderInfo: the viewer and its view angles
    public void func_180597_a(World worldIn, FontRenderer textRendererIn, Entity livingPlayerIn, Entity pointedEntityIn, GameSettings optionsIn, float partialTicks) {
        field_78722_g = worldIn;
        field_78733_k = optionsIn;
        field_78734_h = livingPlayerIn;
        field_147941_i = pointedEntityIn;
        field_78736_p = textRendererIn;
        // This stub has no case for a sleeping player, whose view yaw vanilla takes from the bed's
        // facing.
        field_78735_i = livingPlayerIn.field_70126_B + (livingPlayerIn.field_70177_z - livingPlayerIn.field_70126_B) * partialTicks;
        field_78732_j = livingPlayerIn.field_70127_C + (livingPlayerIn.field_70125_A - livingPlayerIn.field_70127_C) * partialTicks;
        if (optionsIn.field_74320_O == 2) field_78735_i += 180.0F;
        field_78725_b = livingPlayerIn.field_70142_S + (livingPlayerIn.field_70165_t - livingPlayerIn.field_70142_S) * partialTicks;
        field_78726_c = livingPlayerIn.field_70137_T + (livingPlayerIn.field_70163_u - livingPlayerIn.field_70137_T) * partialTicks;
        field_78723_d = livingPlayerIn.field_70136_U + (livingPlayerIn.field_70161_v - livingPlayerIn.field_70136_U) * partialTicks;
    }

    // renderEntityStatic: the entity at its interpolated place, relative to the viewer
    public void func_188388_a(Entity entityIn, float partialTicks, boolean debug) {
        // Vanilla first copies the position into the last-tick fields on an entity's first tick;
        // this stub interpolates from whatever those fields hold.
        double x = entityIn.field_70142_S + (entityIn.field_70165_t - entityIn.field_70142_S) * partialTicks;
        double y = entityIn.field_70137_T + (entityIn.field_70163_u - entityIn.field_70137_T) * partialTicks;
        double z = entityIn.field_70136_U + (entityIn.field_70161_v - entityIn.field_70136_U) * partialTicks;
        float yaw = entityIn.field_70126_B + (entityIn.field_70177_z - entityIn.field_70126_B) * partialTicks;
        func_188391_a(entityIn, x - field_78725_b, y - field_78726_c, z - field_78723_d, yaw, partialTicks, debug);
    }

    public void func_188391_a(Entity entityIn, double x, double y, double z, float yaw, float partialTicks, boolean debug) {   // renderEntity
        Render<Entity> render = func_78713_a(entityIn);
        // Only doRender runs here: the debug flag is ignored, no shadow or fire is drawn, and
        // failures are not wrapped in a crash report as in vanilla.
        if (render != null && field_78724_e != null) render.func_76986_a(entityIn, x, y, z, yaw, partialTicks);
    }

    public void func_78717_a(World worldIn) { field_78722_g = worldIn; }   // setWorld
    public FontRenderer func_78716_a() { return field_78736_p; }         // getFontRenderer
    public RenderItem getRenderItem() { return renderItem; }
}
