// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.RenderGlobal;

public class RenderWorldLastEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final RenderGlobal context;
    private final float partialTicks;

    public RenderWorldLastEvent(RenderGlobal context, float partialTicks) { this.context = context; this.partialTicks = partialTicks; }

    public RenderGlobal getContext() { return context; }
    public float getPartialTicks() { return partialTicks; }
}
