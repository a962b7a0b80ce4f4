// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

public abstract class EntityViewRenderEvent extends Event {
    private final EntityRenderer renderer;
    private final Entity entity;
    private final IBlockState state;
    private final double renderPartialTicks;

    public EntityViewRenderEvent(EntityRenderer renderer, Entity entity, IBlockState state, double renderPartialTicks) {
        this.renderer = renderer; this.entity = entity; this.state = state; this.renderPartialTicks = renderPartialTicks;
    }

    public EntityRenderer getRenderer() { return renderer; }
    public Entity getEntity() { return entity; }
    public IBlockState getState() { return state; }
    public double getRenderPartialTicks() { return renderPartialTicks; }

    @Cancelable
    public static class FogDensity extends EntityViewRenderEvent {
        private float density;
        public FogDensity(EntityRenderer renderer, Entity entity, IBlockState state, double renderPartialTicks, float density) {
            super(renderer, entity, state, renderPartialTicks); this.density = density;
        }
        public float getDensity() { return density; }
        public void setDensity(float density) { this.density = density; }
    }

    public static class RenderFogEvent extends EntityViewRenderEvent {
        private final int fogMode;
        private final float farPlaneDistance;
        public RenderFogEvent(EntityRenderer renderer, Entity entity, IBlockState state, double renderPartialTicks, int fogMode, float farPlaneDistance) {
            super(renderer, entity, state, renderPartialTicks); this.fogMode = fogMode; this.farPlaneDistance = farPlaneDistance;
        }
        public int getFogMode() { return fogMode; }
        public float getFarPlaneDistance() { return farPlaneDistance; }
    }

    public static class FogColors extends EntityViewRenderEvent {
        private float red, green, blue;
        public FogColors(EntityRenderer renderer, Entity entity, IBlockState state, double renderPartialTicks, float red, float green, float blue) {
            super(renderer, entity, state, renderPartialTicks); this.red = red; this.green = green; this.blue = blue;
        }
        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float red) { this.red = red; }
        public void setGreen(float green) { this.green = green; }
        public void setBlue(float blue) { this.blue = blue; }
    }

    public static class CameraSetup extends EntityViewRenderEvent {
        private float yaw, pitch, roll;
        public CameraSetup(EntityRenderer renderer, Entity entity, IBlockState state, double renderPartialTicks, float yaw, float pitch, float roll) {
            super(renderer, entity, state, renderPartialTicks); this.yaw = yaw; this.pitch = pitch; this.roll = roll;
        }
        public float getYaw() { return yaw; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }

    public static class FOVModifier extends EntityViewRenderEvent {
        private float fov;
        public FOVModifier(EntityRenderer renderer, Entity entity, IBlockState state, double renderPartialTicks, float fov) {
            super(renderer, entity, state, renderPartialTicks); this.fov = fov;
        }
        public float getFOV() { return fov; }
        public void setFOV(float fov) { this.fov = fov; }
    }
}
