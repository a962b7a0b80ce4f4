package com.elrenor.citadel;

import com.elrenor.fx.WeaponFx;
import com.elrenor.mob.DimBoss;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Shared combat effects of the citadel, lair and legend bosses: area hits, the three elements
 *  (0 fire · 1 frost · 2 venom, 3 void), server particles and the keyed client visuals. */
public final class Fx {
    private Fx() {}

    /** Server particles, sent to the players watching (no-op on the client). */
    public static void fx(World w, EnumParticleTypes p, double x, double y, double z, int n,
                          double dx, double dy, double dz, double speed, int... args) {
        if (w instanceof WorldServer) ((WorldServer) w).func_175739_a(p, x, y, z, n, dx, dy, dz, speed, args);
    }

    /** The particle of an element (fire, frost, venom, void). */
    public static EnumParticleTypes particle(int element) {
        switch (element) {
            case 0: return EnumParticleTypes.FLAME;
            case 1: return EnumParticleTypes.SNOW_SHOVEL;
            case 2: return EnumParticleTypes.SLIME;
            default: return EnumParticleTypes.PORTAL;
        }
    }

    /** Keyed client visual at a point (see VfxCitadel / VfxForms), facing the source's yaw. */
    public static void vfx(EntityLivingBase src, String key, double x, double y, double z, float extra) {
        vfx(src, key, x, y, z, x, y, z, extra);
    }

    /** Keyed client visual from one point to another. */
    public static void vfx(EntityLivingBase src, String key, double x, double y, double z,
                           double tx, double ty, double tz, float extra) {
        WeaponFx.at(src.field_70170_p, src, key, x, y, z, tx, ty, tz, src.field_70177_z, extra);
    }

    /** Living foes within {@code r} blocks (horizontally, from a foot-level point) of a boss's strike; other
     *  bosses and the source are spared. Each takes {@code dmg} (none when 0) as a melee hit, or as magic. */
    public static List<EntityLivingBase> aoe(EntityLivingBase src, double x, double y, double z, double r,
                                             float dmg, boolean magic) {
        List<EntityLivingBase> l = src.field_70170_p.func_175647_a(EntityLivingBase.class,
                new AxisAlignedBB(x - r, y - 1, z - r, x + r, y + Math.max(2, r), z + r),
                e -> e != src && e.func_70089_S() && !(e instanceof DimBoss));
        l.removeIf(e -> {
            double dx = e.field_70165_t - x, dz = e.field_70161_v - z, reach = r + e.field_70130_N / 2;
            return dx * dx + dz * dz > reach * reach;
        });
        if (dmg > 0) {
            for (EntityLivingBase e : l) {
                DamageSource s = DamageSource.func_76358_a(src);
                e.func_70097_a(magic ? s.func_82726_p() : s, dmg);
            }
        }
        return l;
    }

    /** Applies an element to a target; {@code lvl} 0..3 deepens it: fire burns, frost slows, venom poisons,
     *  void blinds. */
    public static void element(EntityLivingBase e, int el, int lvl) {
        int l = Math.max(0, lvl);
        switch (el) {
            case 0: e.func_70015_d(3 + 2 * l); break;
            case 1: e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60 + 20 * l, Math.min(3, l))); break;
            case 2: e.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 60 + 20 * l, Math.min(2, l))); break;
            default: e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 40 + 20 * l, 0)); break;
        }
        fx(e.field_70170_p, particle(el), e.field_70165_t, e.field_70163_u + e.field_70131_O / 2, e.field_70161_v,
                4 + 2 * l, 0.3, 0.4, 0.3, 0.02);
    }
}
