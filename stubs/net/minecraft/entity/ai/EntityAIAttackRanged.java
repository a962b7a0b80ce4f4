// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.util.math.MathHelper;

public class EntityAIAttackRanged extends EntityAIBase {
    private final EntityLiving entityHost;
    private final IRangedAttackMob rangedAttackEntityHost;
    private EntityLivingBase attackTarget;
    private int rangedAttackTime = -1;
    private final double entityMoveSpeed;
    private int seeTime;
    private final int attackIntervalMin, maxRangedAttackTime;
    private final float attackRadius, maxAttackDistance;

    public EntityAIAttackRanged(IRangedAttackMob attacker, double movespeed, int maxAttackTime, float maxAttackDistanceIn) {
        this(attacker, movespeed, maxAttackTime, maxAttackTime, maxAttackDistanceIn);
    }

    public EntityAIAttackRanged(IRangedAttackMob attacker, double movespeed, int p_i1650_4_, int maxAttackTime, float maxAttackDistanceIn) {
        if (!(attacker instanceof EntityLivingBase)) throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        this.rangedAttackEntityHost = attacker;
        this.entityHost = (EntityLiving) attacker;
        this.entityMoveSpeed = movespeed;
        this.attackIntervalMin = p_i1650_4_;
        this.maxRangedAttackTime = maxAttackTime;
        this.attackRadius = maxAttackDistanceIn;
        this.maxAttackDistance = maxAttackDistanceIn * maxAttackDistanceIn;
        func_75248_a(3);
    }

    public boolean func_75250_a() {
        EntityLivingBase t = entityHost.func_70638_az();
        if (t == null) return false;
        attackTarget = t;
        return true;
    }

    public boolean func_75253_b() { return func_75250_a() || !entityHost.func_70661_as().func_75500_f(); }

    public void func_75251_c() {
        attackTarget = null;
        seeTime = 0;
        rangedAttackTime = -1;
    }

    public void func_75246_d() {
        double d = entityHost.func_70092_e(attackTarget.field_70165_t, attackTarget.func_174813_aQ().field_72338_b, attackTarget.field_70161_v);
        boolean see = entityHost.func_70635_at().func_75522_a(attackTarget);
        if (see) ++seeTime;
        else seeTime = 0;
        if (d <= (double) maxAttackDistance && seeTime >= 20) entityHost.func_70661_as().func_75499_g();
        else entityHost.func_70661_as().func_75497_a(attackTarget, entityMoveSpeed);
        entityHost.func_70671_ap().func_75651_a(attackTarget, 30.0F, 30.0F);
        if (--rangedAttackTime == 0) {
            if (!see) return;
            float f = MathHelper.func_76133_a(d) / attackRadius;
            float f1 = MathHelper.func_76131_a(f, 0.1F, 1.0F);
            rangedAttackEntityHost.func_82196_d(attackTarget, f1);
            rangedAttackTime = MathHelper.func_76141_d(f * (float) (maxRangedAttackTime - attackIntervalMin) + (float) attackIntervalMin);
        } else if (rangedAttackTime < 0) {
            float f2 = MathHelper.func_76133_a(d) / attackRadius;
            rangedAttackTime = MathHelper.func_76141_d(f2 * (float) (maxRangedAttackTime - attackIntervalMin) + (float) attackIntervalMin);
        }
    }
}
