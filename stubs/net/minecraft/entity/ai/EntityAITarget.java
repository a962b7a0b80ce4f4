// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;

public abstract class EntityAITarget extends EntityAIBase {
    protected final EntityCreature field_75299_d;  // taskOwner
    protected boolean field_75297_f;               // shouldCheckSight
    private final boolean nearbyOnly;
    private int targetUnseenTicks;
    protected EntityLivingBase field_188509_g;     // target
    protected int field_188510_h = 60;             // unseenMemoryTicks

    public EntityAITarget(EntityCreature creature, boolean checkSight) { this(creature, checkSight, false); }

    public EntityAITarget(EntityCreature creature, boolean checkSight, boolean onlyNearby) {
        this.field_75299_d = creature;
        this.field_75297_f = checkSight;
        this.nearbyOnly = onlyNearby;
    }

    public boolean func_75253_b() {
        EntityLivingBase t = field_75299_d.func_70638_az();
        if (t == null) t = field_188509_g;
        if (t == null || !t.func_70089_S()) return false;
        if (field_75299_d.func_184191_r(t)) return false;
        double d = func_111175_f();
        if (field_75299_d.func_70068_e(t) > d * d) return false;
        if (field_75297_f) {
            if (field_75299_d.func_70635_at().func_75522_a(t)) targetUnseenTicks = 0;
            else if (++targetUnseenTicks > field_188510_h) return false;
        }
        if (t instanceof EntityPlayer && ((EntityPlayer) t).field_71075_bZ.field_75102_a) return false;
        field_75299_d.func_70624_b(t);
        return true;
    }

    protected double func_111175_f() {                 // getTargetDistance
        IAttributeInstance i = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b);
        return i == null ? 16.0D : i.func_111126_e();
    }

    public void func_75249_e() { targetUnseenTicks = 0; }

    public void func_75251_c() {
        field_75299_d.func_70624_b(null);
        field_188509_g = null;
    }

    public static boolean func_179445_a(EntityLiving attacker, @Nullable EntityLivingBase target, boolean includeInvincibles, boolean checkSight) { // isSuitableTarget
        if (target == null || target == attacker || !target.func_70089_S()) return false;
        if (!attacker.func_70686_a(target.getClass())) return false;
        if (attacker.func_184191_r(target)) return false;
        if (attacker instanceof IEntityOwnable && ((IEntityOwnable) attacker).func_184753_b() != null) {
            if (target instanceof IEntityOwnable && ((IEntityOwnable) attacker).func_184753_b().equals(((IEntityOwnable) target).func_184753_b())) return false;
            if (target == ((IEntityOwnable) attacker).func_70902_q()) return false;
        } else if (target instanceof EntityPlayer && !includeInvincibles && ((EntityPlayer) target).field_71075_bZ.field_75102_a) {
            return false;
        }
        return !checkSight || attacker.func_70635_at().func_75522_a(target);
    }

    protected boolean func_75296_a(@Nullable EntityLivingBase target, boolean includeInvincibles) { // isSuitableTarget
        // Unlike vanilla Minecraft, targets outside the owner's home area are not rejected, and
        // the nearby-only test is a plain squared-distance limit rather than a cached check that a
        // path ends within 1.5 blocks of the target.
        if (!func_179445_a(field_75299_d, target, includeInvincibles, field_75297_f)) return false;
        return !nearbyOnly || field_75299_d.func_70068_e(target) <= 256.0D; // "easily reachable": within 16 blocks
    }

    public EntityAITarget func_190882_b(int ticks) { field_188510_h = ticks; return this; } // setUnseenMemoryTicks
}
