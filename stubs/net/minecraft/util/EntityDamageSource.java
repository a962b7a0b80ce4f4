// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class EntityDamageSource extends DamageSource {
    @Nullable protected Entity field_76386_o;
    private boolean isThornsDamage;

    public EntityDamageSource(String damageTypeIn, @Nullable Entity damageSourceEntityIn) {
        super(damageTypeIn);
        this.field_76386_o = damageSourceEntityIn;
    }

    public EntityDamageSource func_188406_w() { isThornsDamage = true; return this; }
    public boolean func_180139_w() { return isThornsDamage; }

    @Override @Nullable public Entity func_76346_g() { return field_76386_o; }

    @Override
    public boolean func_76350_n() {
        return field_76386_o instanceof EntityLivingBase && !(field_76386_o instanceof EntityPlayer);
    }

    @Override @Nullable
    public Vec3d func_188404_v() {
        // A missing source entity gives null in this stub, unlike Minecraft, which reads the
        // entity's position without a null check and so throws.
        return field_76386_o == null ? null : new Vec3d(field_76386_o.field_70165_t, field_76386_o.field_70163_u, field_76386_o.field_70161_v);
    }
}
