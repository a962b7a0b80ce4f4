// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.List;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAITarget {
    protected final Class<T> field_75307_b;        // targetClass
    private final int targetChance;
    protected final Predicate<? super T> field_82643_g; // targetEntitySelector
    protected T field_75309_a;                     // targetEntity

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight) { this(creature, classTarget, checkSight, false); }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, boolean checkSight, boolean onlyNearby) {
        this(creature, classTarget, 10, checkSight, onlyNearby, null);
    }

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> classTarget, int chance, boolean checkSight, boolean onlyNearby, @Nullable Predicate<? super T> targetSelector) {
        super(creature, checkSight, onlyNearby);
        this.field_75307_b = classTarget;
        this.targetChance = chance;
        func_75248_a(1);
        this.field_82643_g = t -> t != null && (targetSelector == null || targetSelector.apply(t))
                && !(t instanceof EntityPlayer && ((EntityPlayer) t).func_175149_v()) && func_75296_a(t, false);
    }

    public boolean func_75250_a() {
        if (targetChance > 0 && field_75299_d.func_70681_au().nextInt(targetChance) != 0) return false;
        double d = func_111175_f();
        // Vanilla Minecraft searches for players separately, by distance from the eyes, with range
        // cut for sneaking, invisible or mob-head-wearing players; this stub treats players like
        // any class, in a box reaching 4 blocks up and down.
        List<T> list = field_75299_d.field_70170_p.func_175647_a(field_75307_b, func_188511_a(d), field_82643_g);
        if (list.isEmpty()) return false;
        T best = null;
        for (T t : list) if (best == null || field_75299_d.func_70068_e(t) < field_75299_d.func_70068_e(best)) best = t;
        field_75309_a = best;
        return true;
    }

    protected AxisAlignedBB func_188511_a(double targetDistance) { return field_75299_d.func_174813_aQ().func_72314_b(targetDistance, 4.0D, targetDistance); }

    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75309_a);
        super.func_75249_e();
    }
}
