// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

// One frame (func_181560_a) goes the vanilla way without drawing: camera (CameraSetup), fog colour (FogColors) and fog
// (RenderFogEvent), the world's entities and tile entities through their renderers, RenderWorldLastEvent, the hands
// (RenderSpecificHandEvent), the HUD (RenderGameOverlayEvent Pre/Post) and the open screen's drawScreen.
public class EntityRenderer {
    private final Minecraft field_78531_r;   // mc
    public float fogColorRed, fogColorGreen, fogColorBlue;
    public float cameraYaw, cameraPitch, cameraRoll;
    private static final RenderGameOverlayEvent.ElementType[] HUD = {
            RenderGameOverlayEvent.ElementType.HELMET, RenderGameOverlayEvent.ElementType.PORTAL, RenderGameOverlayEvent.ElementType.HOTBAR,
            RenderGameOverlayEvent.ElementType.CROSSHAIRS, RenderGameOverlayEvent.ElementType.BOSSINFO, RenderGameOverlayEvent.ElementType.ARMOR,
            RenderGameOverlayEvent.ElementType.HEALTH, RenderGameOverlayEvent.ElementType.FOOD, RenderGameOverlayEvent.ElementType.AIR,
            RenderGameOverlayEvent.ElementType.EXPERIENCE, RenderGameOverlayEvent.ElementType.TEXT, RenderGameOverlayEvent.ElementType.CHAT};

    public EntityRenderer(Minecraft mcIn, IResourceManager resourceManagerIn) { this.field_78531_r = mcIn; }

    public void func_181560_a(float partialTicks, long nanoTime) {   // updateCameraAndRender
        Minecraft mc = field_78531_r;
        Entity view = mc.func_175606_aa();
        if (mc.field_71441_e != null && view != null) {
            boolean front = mc.field_71474_y.field_74320_O == 2;
            ActiveRenderInfo.func_74583_a(view, front);
            // These events get the block at the entity's feet here, while Minecraft passes the
            // block at its eye viewpoint.
            IBlockState state = mc.field_71441_e.func_180495_p(view.func_180425_c());
            EntityViewRenderEvent.CameraSetup cam = new EntityViewRenderEvent.CameraSetup(this, view, state, partialTicks,
                    view.field_70126_B + (view.field_70177_z - view.field_70126_B) * partialTicks + 180.0F,
                    view.field_70127_C + (view.field_70125_A - view.field_70127_C) * partialTicks, 0.0F);
            MinecraftForge.EVENT_BUS.post(cam);
            cameraYaw = cam.getYaw(); cameraPitch = cam.getPitch(); cameraRoll = cam.getRoll();
            // This uses a fixed overworld formula here, while Minecraft asks the world's provider,
            // which a dimension may override.
            float angle = celestialAngle(mc.field_71441_e.func_72820_D(), partialTicks);
            // The provider's raw fog colour is used here, while Minecraft first blends it with the
            // sky colour and adjusts it for water, lava and blindness.
            Vec3d fog = mc.field_71441_e.field_73011_w.func_76562_b(angle, partialTicks);
            EntityViewRenderEvent.FogColors colors = new EntityViewRenderEvent.FogColors(this, view, state, partialTicks,
                    (float) fog.field_72450_a, (float) fog.field_72448_b, (float) fog.field_72449_c);
            MinecraftForge.EVENT_BUS.post(colors);
            fogColorRed = colors.getRed(); fogColorGreen = colors.getGreen(); fogColorBlue = colors.getBlue();
            float far = mc.field_71474_y.field_74339_e * 16;
            MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.RenderFogEvent(this, view, state, partialTicks, -1, far));
            MinecraftForge.EVENT_BUS.post(new EntityViewRenderEvent.RenderFogEvent(this, view, state, partialTicks, 0, far));
            mc.func_175598_ae().func_180597_a(mc.field_71441_e, mc.field_71466_p, view, null, mc.field_71474_y, partialTicks);
            mc.field_71438_f.renderEntities(view, partialTicks);
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(mc.field_71438_f, partialTicks));
            // Only the camera mode is checked here, while Minecraft also skips the hands when the
            // GUI is hidden, when the entity sleeps or when the player spectates.
            if (mc.field_71474_y.field_74320_O == 0) mc.func_175597_ag().func_78440_a(partialTicks);
            if (!mc.field_71474_y.field_74319_N) renderGameOverlay(partialTicks);
        }
        if (mc.field_71462_r != null) {
            // The mouse position is always 0,0 here, unlike Minecraft, which passes the scaled
            // cursor position.
            mc.field_71462_r.func_73863_a(0, 0, partialTicks);
        }
    }

    private void renderGameOverlay(float partialTicks) {   // GuiIngameForge.renderGameOverlay
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(partialTicks, new ScaledResolution(field_78531_r));
        if (MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, RenderGameOverlayEvent.ElementType.ALL))) return;
        for (RenderGameOverlayEvent.ElementType t : HUD) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(parent, t)))
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, t));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
    }

    private static float celestialAngle(long worldTime, float partialTicks) {   // as WorldProvider.calculateCelestialAngle
        int i = (int) (worldTime % 24000L);
        float f = ((float) i + partialTicks) / 24000.0F - 0.25F;
        if (f < 0.0F) ++f;
        if (f > 1.0F) --f;
        float f1 = 1.0F - (float) ((Math.cos(f * Math.PI) + 1.0D) / 2.0D);
        return f + (f1 - f) / 3.0F;
    }
}
