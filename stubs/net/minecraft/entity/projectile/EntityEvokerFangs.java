// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** Snaps once after its warm-up, biting the living things it overlaps. */
public class EntityEvokerFangs extends Entity {
    private int warmupDelayTicks;
    private boolean bitten;
    private int lifeTicks = 22;
    private EntityLivingBase caster;
    private UUID casterUuid;

    public EntityEvokerFangs(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.8F);
    }

    public EntityEvokerFangs(World worldIn, double x, double y, double z, float yaw, int warmup, EntityLivingBase casterIn) {
        this(worldIn);
        this.warmupDelayTicks = warmup;
        func_190549_a(casterIn);
        this.field_70177_z = yaw * (180F / (float) Math.PI);
        func_70107_b(x, y, z);
    }

    @Override protected void func_70088_a() {}

    public void func_190549_a(@Nullable EntityLivingBase owner) {       // setCaster
        caster = owner;
        casterUuid = owner == null ? null : owner.func_110124_au();
    }

    @Nullable
    public EntityLivingBase func_190552_j() {                           // getCaster
        // Minecraft resolves the caster by UUID only on a server world; this stub scans the
        // world's loaded entity list on either side.
        if (caster == null && casterUuid != null && field_70170_p != null) {
            for (Entity e : field_70170_p.field_72996_f) {
                if (e instanceof EntityLivingBase && casterUuid.equals(e.func_110124_au())) { caster = (EntityLivingBase) e; break; }
            }
        }
        return caster;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && --warmupDelayTicks < 0) {
            if (warmupDelayTicks == -8) {
                for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, func_174813_aQ().func_72314_b(0.2D, 0.0D, 0.2D))) damage(e);
            }
            // Minecraft also sends entity status 4 here once, so clients play the bite; this stub
            // only sets the flag and sends nothing.
            bitten = true;
            if (--lifeTicks < 0) func_70106_y();
        }
    }

    private void damage(EntityLivingBase e) {
        EntityLivingBase owner = func_190552_j();
        if (e.func_70089_S() && !e.func_190530_aW() && e != owner) {
            if (owner == null) e.func_70097_a(DamageSource.field_76376_m, 6.0F);
            else if (!owner.func_184191_r(e)) e.func_70097_a(DamageSource.func_76354_b(this, owner), 6.0F);
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        warmupDelayTicks = compound.func_74762_e("Warmup");
        casterUuid = compound.func_186855_b("OwnerUUID") ? compound.func_186857_a("OwnerUUID") : null;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("Warmup", warmupDelayTicks);
        if (casterUuid != null) compound.func_186854_a("OwnerUUID", casterUuid);
    }
}
