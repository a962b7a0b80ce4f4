// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

// renderEntities: every loaded entity (but the viewer in first person) and tile entity goes through its renderer.
public class RenderGlobal {
    private final Minecraft field_72777_q;   // mc

    public RenderGlobal(Minecraft mcIn) { this.field_72777_q = mcIn; }

    public void renderEntities(Entity renderViewEntity, float partialTicks) {
        if (field_72777_q.field_71441_e == null) return;
        net.minecraft.client.renderer.entity.RenderManager rm = field_72777_q.func_175598_ae();
        for (Entity e : new ArrayList<>(field_72777_q.field_71441_e.field_72996_f)) {
            if (e == renderViewEntity && field_72777_q.field_71474_y.field_74320_O == 0) continue;
            rm.func_188388_a(e, partialTicks, false);
        }
        TileEntityRendererDispatcher ted = TileEntityRendererDispatcher.field_147556_a;
        for (TileEntity te : new ArrayList<>(field_72777_q.field_71441_e.field_147482_g)) ted.func_180546_a(te, partialTicks, -1);
    }
}
