// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class EntityAIAttackMelee extends EntityAIBase {
    World field_75443_a;
    protected EntityCreature field_75441_b;        // attacker
    protected int field_75439_d;                   // attackTick
    double field_75440_e;                          // speedTowardsTarget
    boolean field_75437_f;                         // longMemory
    private int delayCounter;
    private double targetX, targetY, targetZ;
    protected final int field_188493_g = 20;       // attackInterval

    public EntityAIAttackMelee(EntityCreature creature, double speedIn, boolean useLongMemory) {
        this.field_75441_b = creature;
        this.field_75443_a = creature.field_70170_p;
        this.field_75440_e = speedIn;
        this.field_75437_f = useLongMemory;
        func_75248_a(3);
    }

    public boolean func_75250_a() {
        EntityLivingBase t = field_75441_b.func_70638_az();
        if (t == null || !t.func_70089_S()) return false;
        // Unlike vanilla Minecraft, which only computes a path here and hands that same path to
        // the navigator on start, this stub starts a move toward the target and clears it at once,
        // so func_75249_e must ask for a new path.
        if (field_75441_b.func_70661_as().func_75497_a(t, field_75440_e)) { field_75441_b.func_70661_as().func_75499_g(); return true; }
        return func_179512_a(t) >= field_75441_b.func_70092_e(t.field_70165_t, t.func_174813_aQ().field_72338_b, t.field_70161_v);
    }

    public boolean func_75253_b() {
        EntityLivingBase t = field_75441_b.func_70638_az();
        if (t == null || !t.func_70089_S()) return false;
        if (!field_75437_f) return !field_75441_b.func_70661_as().func_75500_f();
        // Vanilla also ends a long-memory attack when the target is outside the attacker's home
        // area; this stub has no such check.
        return !(t instanceof EntityPlayer) || !((EntityPlayer) t).func_175149_v() && !((EntityPlayer) t).func_184812_l_();
    }

    public void func_75249_e() {
        field_75441_b.func_70661_as().func_75497_a(field_75441_b.func_70638_az(), field_75440_e);
        delayCounter = 0;
    }

    public void func_75251_c() {
        EntityLivingBase t = field_75441_b.func_70638_az();
        if (t instanceof EntityPlayer && (((EntityPlayer) t).func_175149_v() || ((EntityPlayer) t).func_184812_l_())) field_75441_b.func_70624_b(null);
        field_75441_b.func_70661_as().func_75499_g();
    }

    public void func_75246_d() {
        EntityLivingBase t = field_75441_b.func_70638_az();
        if (t == null) return;
        field_75441_b.func_70671_ap().func_75651_a(t, 30.0F, 30.0F);
        double d = field_75441_b.func_70092_e(t.field_70165_t, t.func_174813_aQ().field_72338_b, t.field_70161_v);
        --delayCounter;
        if ((field_75437_f || field_75441_b.func_70635_at().func_75522_a(t)) && delayCounter <= 0
                && (targetX == 0.0D && targetY == 0.0D && targetZ == 0.0D || t.func_70092_e(targetX, targetY, targetZ) >= 1.0D || field_75441_b.func_70681_au().nextFloat() < 0.05F)) {
            targetX = t.field_70165_t; targetY = t.func_174813_aQ().field_72338_b; targetZ = t.field_70161_v;
            delayCounter = 4 + field_75441_b.func_70681_au().nextInt(7);
            if (d > 1024.0D) delayCounter += 10;
            else if (d > 256.0D) delayCounter += 5;
            if (!field_75441_b.func_70661_as().func_75497_a(t, field_75440_e)) delayCounter += 15;
        }
        field_75439_d = Math.max(field_75439_d - 1, 0);
        func_190102_a(t, d);
    }

    protected void func_190102_a(EntityLivingBase enemy, double distToEnemySqr) { // checkAndPerformAttack
        if (distToEnemySqr <= func_179512_a(enemy) && field_75439_d <= 0) {
            field_75439_d = 20;
            field_75441_b.func_184609_a(EnumHand.MAIN_HAND);
            field_75441_b.func_70652_k(enemy);
        }
    }

    protected double func_179512_a(EntityLivingBase attackTarget) {           // getAttackReachSqr
        return (double) (field_75441_b.field_70130_N * 2.0F * field_75441_b.field_70130_N * 2.0F + attackTarget.field_70130_N);
    }
}
