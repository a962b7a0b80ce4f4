// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/** What a projectile moving by its motion this tick hits first: a block, or the nearest collidable entity on the way. */
public final class ProjectileHelper {
    public static RayTraceResult func_188802_a(Entity projectile, boolean includeEntities, boolean ignoreExcludedEntity, @Nullable Entity excludedEntity) { // forwardsRaycast
        World world = projectile.field_70170_p;
        Vec3d start = new Vec3d(projectile.field_70165_t, projectile.field_70163_u, projectile.field_70161_v);
        Vec3d end = new Vec3d(projectile.field_70165_t + projectile.field_70159_w, projectile.field_70163_u + projectile.field_70181_x, projectile.field_70161_v + projectile.field_70179_y);
        RayTraceResult result = world.func_147447_a(start, end, false, true, false);
        if (includeEntities) {
            if (result != null) end = new Vec3d(result.field_72307_f.field_72450_a, result.field_72307_f.field_72448_b, result.field_72307_f.field_72449_c);
            Entity hit = func_188801_a(projectile, start, end, excludedEntity, ignoreExcludedEntity);
            if (hit != null) result = new RayTraceResult(hit);
        }
        return result;
    }

    @Nullable
    static Entity func_188801_a(Entity projectile, Vec3d start, Vec3d end, @Nullable Entity excluded, boolean ignoreExcluded) {
        Entity found = null;
        double best = 0.0D;
        AxisAlignedBB area = projectile.func_174813_aQ().func_72321_a(projectile.field_70159_w, projectile.field_70181_x, projectile.field_70179_y).func_186662_g(1.0D);
        List<Entity> list = projectile.field_70170_p.func_72839_b(projectile, area);
        for (Entity e : list) {
            // Vanilla skips excludedEntity when ignoreExcludedEntity is false; this stub skips it
            // when ignoreExcluded is true.
            if (!e.func_70067_L() || (ignoreExcluded && e == excluded) || e.field_70145_X) continue;
            AxisAlignedBB bb = e.func_174813_aQ().func_186662_g(0.30000001192092896D);
            RayTraceResult r = bb.func_72327_a(start, end);
            if (r != null || bb.func_72318_a(start)) {
                double d = r == null ? 0.0D : start.func_72438_d(r.field_72307_f);
                if (found == null || d < best) {
                    found = e;
                    best = d;
                }
            }
        }
        return found;
    }

    /**
     * Vanilla eases yaw and pitch from their previous values by rotationSpeed; this stub ignores
     * rotationSpeed and sets them outright.
     */
    public static void func_188803_a(Entity projectile, float rotationSpeed) { // rotateTowardsMovement
        double mx = projectile.field_70159_w, my = projectile.field_70181_x, mz = projectile.field_70179_y;
        float h = (float) Math.sqrt(mx * mx + mz * mz);
        projectile.field_70177_z = (float) (Math.atan2(mz, mx) * (180D / Math.PI)) + 90.0F;
        projectile.field_70125_A = (float) (Math.atan2((double) h, my) * (180D / Math.PI)) - 90.0F;
    }
}
