// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;

public class EntityAIHurtByTarget extends EntityAITarget {
    private final boolean entityCallsForHelp;
    private int revengeTimerOld;
    private final Class<?>[] excludedReinforcementTypes;

    public EntityAIHurtByTarget(EntityCreature creatureIn, boolean entityCallsForHelpIn, Class<?>... excludedReinforcementTypesIn) {
        super(creatureIn, true);
        this.entityCallsForHelp = entityCallsForHelpIn;
        this.excludedReinforcementTypes = excludedReinforcementTypesIn;
        func_75248_a(1);
    }

    public boolean func_75250_a() {
        int i = field_75299_d.func_142015_aE();
        EntityLivingBase t = field_75299_d.func_70643_av();
        return i != revengeTimerOld && t != null && func_75296_a(t, false);
    }

    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75299_d.func_70643_av());
        field_188509_g = field_75299_d.func_70638_az();
        revengeTimerOld = field_75299_d.func_142015_aE();
        field_188510_h = 300;
        if (entityCallsForHelp) func_190105_f();
        super.func_75249_e();
    }

    protected void func_190105_f() {                    // alertOthers
        double d = func_111175_f();
        for (EntityCreature c : field_75299_d.field_70170_p.func_72872_a(field_75299_d.getClass(),
                new net.minecraft.util.math.AxisAlignedBB(field_75299_d.field_70165_t, field_75299_d.field_70163_u, field_75299_d.field_70161_v,
                        field_75299_d.field_70165_t + 1.0D, field_75299_d.field_70163_u + 1.0D, field_75299_d.field_70161_v + 1.0D).func_72314_b(d, 10.0D, d))) {
            if (field_75299_d != c && c.func_70638_az() == null && (!(field_75299_d instanceof EntityTameable) || ((EntityTameable) field_75299_d).func_70902_q() == ((EntityTameable) c).func_70902_q())
                    && !c.func_184191_r(field_75299_d.func_70643_av())) {
                boolean excluded = false;
                for (Class<?> cls : excludedReinforcementTypes) if (c.getClass() == cls) { excluded = true; break; }
                // The helper's target is set directly here, whereas vanilla makes this call
                // through a protected method that subclasses can override, so this stub offers no
                // such hook.
                if (!excluded) c.func_70624_b(field_75299_d.func_70643_av());
            }
        }
    }
}
