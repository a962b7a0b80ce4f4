// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal implements IEntityOwnable {
    protected static final DataParameter<Byte> field_184755_bv = EntityDataManager.func_187226_a(EntityTameable.class, DataSerializers.field_187191_a); // TAMED
    protected EntityAISit field_70911_d;                                  // aiSit
    /**
     * Vanilla keeps the owner UUID in a synced data parameter; here it is a plain field, so it is
     * saved to NBT but never goes through the data manager.
     */
    private UUID ownerId;

    public EntityTameable(World worldIn) {
        super(worldIn);
        func_175544_ck();
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(field_184755_bv, (byte) 0);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74778_a("OwnerUUID", ownerId == null ? "" : ownerId.toString());
        compound.func_74757_a("Sitting", func_70906_o());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // Vanilla falls back to converting an old Owner name tag when OwnerUUID is absent; this
        // stub skips that and leaves the tamed state as it was.
        String s = compound.func_150297_b("OwnerUUID", 8) ? compound.func_74779_i("OwnerUUID") : "";
        if (!s.isEmpty()) {
            try {
                func_184754_b(UUID.fromString(s));
                func_70903_f(true);
            } catch (IllegalArgumentException e) {
                func_70903_f(false);
            }
        }
        if (field_70911_d != null) field_70911_d.func_75270_a(compound.func_74767_n("Sitting"));
        func_70904_g(compound.func_74767_n("Sitting"));
    }

    @Override public boolean func_184652_a(EntityPlayer player) { return func_70909_n() && func_152114_e(player); }

    /** Hearts or smoke; nothing renders here. */
    protected void func_70908_e(boolean play) {}                          // playTameEffect

    public boolean func_70909_n() { return (field_70180_af.func_187225_a(field_184755_bv) & 4) != 0; } // isTamed

    public void func_70903_f(boolean tamed) {                             // setTamed
        byte b = field_70180_af.func_187225_a(field_184755_bv);
        field_70180_af.func_187227_b(field_184755_bv, tamed ? (byte) (b | 4) : (byte) (b & -5));
        func_175544_ck();
    }

    protected void func_175544_ck() {}                                    // setupTamedAI

    public boolean func_70906_o() { return (field_70180_af.func_187225_a(field_184755_bv) & 1) != 0; } // isSitting

    public void func_70904_g(boolean sitting) {                           // setSitting
        byte b = field_70180_af.func_187225_a(field_184755_bv);
        field_70180_af.func_187227_b(field_184755_bv, sitting ? (byte) (b | 1) : (byte) (b & -2));
    }

    @Nullable public UUID func_184753_b() { return ownerId; }             // getOwnerId
    public void func_184754_b(@Nullable UUID uuid) { ownerId = uuid; }    // setOwnerId

    public void func_193101_c(EntityPlayer player) {                      // setTamedBy
        func_70903_f(true);
        func_184754_b(player.func_110124_au());
    }

    @Nullable
    public EntityLivingBase func_70902_q() {                              // getOwner
        try {
            UUID uuid = func_184753_b();
            return uuid == null ? null : field_70170_p.func_152378_a(uuid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean func_152114_e(EntityLivingBase entityIn) { return entityIn == func_70902_q(); } // isOwner
    public EntityAISit func_70907_r() { return field_70911_d; }          // getAISit
    public boolean func_142018_a(EntityLivingBase target, EntityLivingBase owner) { return true; } // shouldAttackEntity

    @Override
    public boolean func_184191_r(Entity entityIn) {
        if (func_70909_n()) {
            EntityLivingBase owner = func_70902_q();
            if (entityIn == owner) return true;
            if (owner != null) return owner.func_184191_r(entityIn);
        }
        return super.func_184191_r(entityIn);
    }
}
