// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import net.minecraft.entity.Entity;

// Camera rotation factors, computed from the viewing entity's yaw/pitch as vanilla's updateRenderInfo does.
public class ActiveRenderInfo {
    /**
     * Before any update, X and XZ are 1 here; vanilla's start at 0.
     */
    private static float rotationX = 1F, rotationZ, rotationYZ, rotationXY, rotationXZ = 1F;

    public static void func_74583_a(Entity view, boolean thirdPersonFront) {  // updateRenderInfo (simplified: angles only)
        float pitch = view.field_70125_A, yaw = view.field_70177_z;
        if (thirdPersonFront) pitch = -pitch;
        rotationX = (float) Math.cos(yaw * Math.PI / 180.0) * (thirdPersonFront ? -1 : 1);
        rotationZ = (float) Math.sin(yaw * Math.PI / 180.0) * (thirdPersonFront ? -1 : 1);
        rotationYZ = -rotationZ * (float) Math.sin(pitch * Math.PI / 180.0);
        rotationXY = rotationX * (float) Math.sin(pitch * Math.PI / 180.0);
        rotationXZ = (float) Math.cos(pitch * Math.PI / 180.0);
    }

    public static float func_178808_b() { return rotationX; }
    public static float func_178809_c() { return rotationXZ; }
    public static float func_178803_d() { return rotationZ; }
    public static float func_178805_e() { return rotationYZ; }
    public static float func_178807_f() { return rotationXY; }
}
