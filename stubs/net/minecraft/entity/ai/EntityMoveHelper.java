// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.math.MathHelper;

/** Turns toward the wanted position and sets the forward speed, jumping when the target is above and the way is blocked. */
public class EntityMoveHelper {
    protected final EntityLiving field_75648_a;
    protected double field_75646_b, field_75647_c, field_75644_d; // posX, posY, posZ
    protected double field_75645_e;                                // speed
    protected float field_188489_f, field_188490_g;                // moveForward, moveStrafe
    public EntityMoveHelper.Action field_188491_h = EntityMoveHelper.Action.WAIT;

    public EntityMoveHelper(EntityLiving entitylivingIn) { this.field_75648_a = entitylivingIn; }

    public boolean func_75640_a() { return field_188491_h == EntityMoveHelper.Action.MOVE_TO; } // isUpdating
    public double func_75638_b() { return field_75645_e; }

    public void func_75642_a(double x, double y, double z, double speedIn) {             // setMoveTo
        field_75646_b = x; field_75647_c = y; field_75644_d = z;
        field_75645_e = speedIn;
        field_188491_h = EntityMoveHelper.Action.MOVE_TO;
    }

    public void func_188488_a(float forward, float strafe) {                              // strafe
        field_188491_h = EntityMoveHelper.Action.STRAFE;
        field_188489_f = forward;
        field_188490_g = strafe;
        field_75645_e = 0.25D;
    }

    public void func_75641_c() {                                                          // onUpdateMoveHelper
        EntityLiving e = field_75648_a;
        // Minecraft first checks that the sideways spot is walkable and, if it is not, moves
        // straight forward at the base speed instead; this stub applies the strafe values as
        // given.
        if (field_188491_h == EntityMoveHelper.Action.STRAFE) {
            float speed = (float) (field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
            e.func_70659_e(speed);
            e.func_191989_p(field_188489_f);
            e.func_184646_p(field_188490_g);
            field_188491_h = EntityMoveHelper.Action.WAIT;
        } else if (field_188491_h == EntityMoveHelper.Action.MOVE_TO) {
            field_188491_h = EntityMoveHelper.Action.WAIT;
            double dx = field_75646_b - e.field_70165_t, dz = field_75644_d - e.field_70161_v, dy = field_75647_c - e.field_70163_u;
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.500000277905201E-7D) { e.func_191989_p(0.0F); return; }
            float yaw = (float) (MathHelper.func_181159_b(dz, dx) * (180D / Math.PI)) - 90.0F;
            e.field_70177_z = func_75639_a(e.field_70177_z, yaw, 90.0F);
            e.func_70659_e((float) (field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e()));
            // Minecraft also switches to a JUMPING action here, which keeps setting the move speed
            // until the mob lands; this stub never enters that action.
            if (dy > (double) e.field_70138_W && dx * dx + dz * dz < (double) Math.max(1.0F, e.field_70130_N)) e.func_70683_ar().func_75660_a();
            else if (e.field_70123_F && e.field_70122_E) e.func_70683_ar().func_75660_a();
        } else {
            e.func_191989_p(0.0F);
        }
    }

    protected float func_75639_a(float angle, float target, float maxIncrease) {        // limitAngle
        float f = MathHelper.func_76142_g(target - angle);
        if (f > maxIncrease) f = maxIncrease;
        if (f < -maxIncrease) f = -maxIncrease;
        float g = angle + f;
        if (g < 0.0F) g += 360.0F;
        else if (g > 360.0F) g -= 360.0F;
        return g;
    }

    public double func_179917_d() { return field_75646_b; }
    public double func_179919_e() { return field_75647_c; }
    public double func_179918_f() { return field_75644_d; }

    public static enum Action { WAIT, MOVE_TO, STRAFE, JUMPING }
}
