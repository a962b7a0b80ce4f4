// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/** Straight-line navigation: no path search, the entity heads for the target (or the followed entity) and the move helper steers. */
public abstract class PathNavigate {
    protected EntityLiving field_75515_a;
    protected World field_75513_b;
    protected double field_75511_d;            // speed
    private boolean active;
    private double tx, ty, tz;
    private Entity followed;
    private int ticks, lastProgressTick;
    private double lastDist = Double.MAX_VALUE;

    public PathNavigate(EntityLiving entityIn, World worldIn) {
        this.field_75515_a = entityIn;
        this.field_75513_b = worldIn;
    }

    public void func_75489_a(double speedIn) { field_75511_d = speedIn; } // setSpeed

    public float func_111269_d() {                                      // getPathSearchRange
        return (float) field_75515_a.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
    }

    public boolean func_75492_a(double x, double y, double z, double speedIn) { // tryMoveToXYZ
        // Only distance is checked, so any point within the search range plus 8 blocks is accepted
        // and gives true; vanilla gives false when its pathfinder finds no path.
        if (!withinRange(x, y, z)) return false;
        followed = null;
        start(x, y, z, speedIn);
        return true;
    }

    public boolean func_75497_a(Entity entityIn, double speedIn) {     // tryMoveToEntityLiving
        if (!withinRange(entityIn.field_70165_t, entityIn.field_70163_u, entityIn.field_70161_v)) return false;
        followed = entityIn;
        start(entityIn.field_70165_t, entityIn.field_70163_u, entityIn.field_70161_v, speedIn);
        return true;
    }

    private boolean withinRange(double x, double y, double z) {
        double r = func_111269_d() + 8.0D;
        return field_75515_a.func_70092_e(x, y, z) <= r * r;
    }

    private void start(double x, double y, double z, double speedIn) {
        tx = x; ty = y; tz = z;
        field_75511_d = speedIn;
        active = true;
        lastDist = Double.MAX_VALUE;
        lastProgressTick = ticks;
    }

    public void func_75501_e() {                                        // onUpdateNavigation
        ++ticks;
        if (!active) return;
        if (followed != null) {
            if (followed.field_70128_L) { func_75499_g(); return; }
            // The target follows the entity's position each tick, whereas a vanilla path stays as
            // computed when the move began.
            tx = followed.field_70165_t; ty = followed.field_70163_u; tz = followed.field_70161_v;
        }
        double dx = tx - field_75515_a.field_70165_t, dz = tz - field_75515_a.field_70161_v;
        double dist = dx * dx + dz * dz;
        double reach = Math.max(0.5D, field_75515_a.field_70130_N / 2.0D + (followed != null ? followed.field_70130_N / 2.0D : 0.0D));
        if (dist < reach * reach && Math.abs(ty - field_75515_a.field_70163_u) < 1.5D) { func_75499_g(); return; }
        if (dist < lastDist - 0.01D) { lastDist = dist; lastProgressTick = ticks; }
        else if (ticks - lastProgressTick > 100) { func_75499_g(); return; } // stuck
        field_75515_a.func_70605_aq().func_75642_a(tx, ty, tz, field_75511_d);
    }

    public boolean func_75500_f() { return !active; }                  // noPath
    public void func_75499_g() { active = false; followed = null; }    // clearPath
}
