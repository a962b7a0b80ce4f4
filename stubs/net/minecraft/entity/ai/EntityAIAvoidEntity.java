// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.List;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class EntityAIAvoidEntity<T extends Entity> extends EntityAIBase {
    protected EntityCreature field_75380_a;        // entity
    private final double farSpeed, nearSpeed;
    protected T field_75376_d;                     // closestLivingEntity
    private final float avoidDistance;
    private Vec3d target;
    private final Class<T> classToAvoid;
    private final Predicate<? super T> avoidTargetSelector;

    public EntityAIAvoidEntity(EntityCreature entityIn, Class<T> classToAvoidIn, float avoidDistanceIn, double farSpeedIn, double nearSpeedIn) {
        this(entityIn, classToAvoidIn, Predicates.alwaysTrue(), avoidDistanceIn, farSpeedIn, nearSpeedIn);
    }

    public EntityAIAvoidEntity(EntityCreature entityIn, Class<T> classToAvoidIn, Predicate<? super T> avoidTargetSelectorIn, float avoidDistanceIn, double farSpeedIn, double nearSpeedIn) {
        this.field_75380_a = entityIn;
        this.classToAvoid = classToAvoidIn;
        this.avoidTargetSelector = avoidTargetSelectorIn;
        this.avoidDistance = avoidDistanceIn;
        this.farSpeed = farSpeedIn;
        this.nearSpeed = nearSpeedIn;
        func_75248_a(1);
    }

    public boolean func_75250_a() {
        List<T> list = field_75380_a.field_70170_p.func_175647_a(classToAvoid,
                field_75380_a.func_174813_aQ().func_72314_b((double) avoidDistance, 3.0D, (double) avoidDistance),
                e -> e != null && e.func_70089_S() && field_75380_a.func_70635_at().func_75522_a(e) && avoidTargetSelector.apply(e)
                        && !(e instanceof EntityPlayer && (((EntityPlayer) e).func_175149_v() || ((EntityPlayer) e).func_184812_l_())));
        if (list.isEmpty()) return false;
        // Vanilla Minecraft flees from the first entity in the list, not the nearest; this stub
        // scans for the nearest by squared distance.
        T closest = list.get(0);
        for (T e : list) if (field_75380_a.func_70068_e(e) < field_75380_a.func_70068_e(closest)) closest = e;
        field_75376_d = closest;
        Vec3d v = RandomPositionGenerator.func_75461_b(field_75380_a, 16, 7, new Vec3d(closest.field_70165_t, closest.field_70163_u, closest.field_70161_v));
        if (v == null) return false;
        if (closest.func_70092_e(v.field_72450_a, v.field_72448_b, v.field_72449_c) < closest.func_70068_e(field_75380_a)) return false;
        // Vanilla also builds a path to the flee point here and fails when none exists; this stub
        // accepts the point and leaves the move to func_75249_e.
        target = v;
        return true;
    }

    public boolean func_75253_b() { return !field_75380_a.func_70661_as().func_75500_f(); }
    public void func_75249_e() { field_75380_a.func_70661_as().func_75492_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, farSpeed); }
    public void func_75251_c() { field_75376_d = null; }

    public void func_75246_d() {
        double speed = field_75380_a.func_70068_e(field_75376_d) < 49.0D ? nearSpeed : farSpeed;
        field_75380_a.func_70661_as().func_75489_a(speed);
    }
}
