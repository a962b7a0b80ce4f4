/*
 * A hostile mob whose AI and base attributes come from the shared MobsOW helpers. It layers three
 * behaviours on top. A landed melee hit adds a 60-tick potion effect to a living target. Every 20
 * ticks, while it has a target and the world value read at its position is under 0.3, it renews a
 * 30-tick potion effect on itself. When field_72995_K is set, it shows smoke particles around its
 * body.
 */
package com.elrenor.mob;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;

/** Six-legged shadow predator: quicker in the dark, and its bite blinds. */
public class EntityShadowStalker extends EntityMob {

    public EntityShadowStalker(World w) {
        super(w);
        func_70105_a(1.4F, 0.9F);
        field_70728_aV = 10;
    }

    @Override
    protected void func_184651_r() {
        MobsOW.hostileAI(this, 1.1D);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        MobsOW.attrs(this, 32.0D, 4.0D, 0.3D, 6.0D);
    }

    @Override
    public boolean func_70652_k(Entity e) {
        // The potion effect is added only when the parent attack reports a hit and the target is
        // an EntityLivingBase. The hit result is returned unchanged, so callers see the same
        // outcome as the parent gives.
        boolean hit = super.func_70652_k(e);
        if (hit && e instanceof EntityLivingBase) {
            ((EntityLivingBase) e).func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60, 0));
        }
        return hit;
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Hunting in the dark: a short Speed I, renewed while the light stays low
        if (func_70638_az() != null && field_70173_aa % 20 == 0
                && field_70170_p.func_175724_o(func_180425_c()) < 0.3F) {
            // The self-effect lasts 30 ticks but is renewed every 20, so it does not lapse while
            // the target and low light last. Once either ends, the effect runs out within 30
            // ticks.
            func_70690_d(new PotionEffect(MobEffects.field_76424_c, 30, 0, false, false));
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // nextInt(3) == 0 gives one chance in three per call. The offsets spread x and z across
        // plus or minus half of field_70130_N, and y from 0 up to field_70131_O above
        // field_70163_u.
        if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
            field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_NORMAL,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                    field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.0, 0.0);
        }
    }
}
