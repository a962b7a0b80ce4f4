// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.Explosion;

public class DamageSource {
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76361_j();           // IN_FIRE
    public static final DamageSource field_180137_b = new DamageSource("lightningBolt");                   // LIGHTNING_BOLT
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().func_76361_j(); // ON_FIRE
    public static final DamageSource field_76371_c = new DamageSource("lava").func_76361_j();              // LAVA
    public static final DamageSource field_190095_e = new DamageSource("hotFloor").func_76361_j();         // HOT_FLOOR
    public static final DamageSource field_76368_d = new DamageSource("inWall").func_76348_h();            // IN_WALL
    public static final DamageSource field_191291_g = new DamageSource("cramming").func_76348_h();         // CRAMMING
    public static final DamageSource field_76369_e = new DamageSource("drown").func_76348_h();             // DROWN
    public static final DamageSource field_76366_f = new DamageSource("starve").func_76348_h().func_151518_m(); // STARVE
    public static final DamageSource field_76367_g = new DamageSource("cactus");                           // CACTUS
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();              // FALL
    public static final DamageSource field_188406_j = new DamageSource("flyIntoWall").func_76348_h();      // FLY_INTO_WALL
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i(); // OUT_OF_WORLD
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();           // GENERIC
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h().func_82726_p(); // MAGIC
    public static final DamageSource field_82727_n = new DamageSource("wither").func_76348_h();            // WITHER
    public static final DamageSource field_82728_o = new DamageSource("anvil");                            // ANVIL
    public static final DamageSource field_82729_p = new DamageSource("fallingBlock");                     // FALLING_BLOCK
    public static final DamageSource field_188407_q = new DamageSource("dragonBreath").func_76348_h();     // DRAGON_BREATH

    public String field_76373_n;
    private boolean difficultyScaled;
    private boolean isUnblockable, isDamageAllowedInCreativeMode, damageIsAbsolute, fireDamage, projectile, magicDamage, explosion;
    private float hungerDamage = 0.1F;

    public DamageSource(String damageTypeIn) { this.field_76373_n = damageTypeIn; }

    public static DamageSource func_76358_a(EntityLivingBase mob) { return new EntityDamageSource("mob", mob); }
    public static DamageSource func_188403_a(Entity source, EntityLivingBase indirect) { return new EntityDamageSourceIndirect("mob", source, indirect); }
    public static DamageSource func_76365_a(EntityPlayer player) { return new EntityDamageSource("player", player); }
    public static DamageSource func_76353_a(EntityArrow arrow, @Nullable Entity indirect) { return new EntityDamageSourceIndirect("arrow", arrow, indirect).func_76349_b(); }
    public static DamageSource func_76356_a(Entity source, @Nullable Entity indirect) { return new EntityDamageSourceIndirect("thrown", source, indirect).func_76349_b(); }
    public static DamageSource func_76354_b(Entity source, @Nullable Entity indirect) { return new EntityDamageSourceIndirect("indirectMagic", source, indirect).func_76348_h().func_82726_p(); }
    public static DamageSource func_92087_a(Entity source) { return new EntityDamageSource("thorns", source).func_188406_w().func_82726_p(); }
    public static DamageSource func_94539_a(@Nullable Explosion explosionIn) { // causeExplosionDamage
        EntityLivingBase by = explosionIn == null ? null : explosionIn.func_94613_c();
        return by != null ? new EntityDamageSource("explosion.player", by).func_76351_m().func_94540_d() : new DamageSource("explosion").func_76351_m().func_94540_d();
    }

    public static DamageSource func_76362_a(Entity fireball, @Nullable Entity indirect) {
        return indirect == null ? new EntityDamageSourceIndirect("onFire", fireball, fireball).func_76361_j().func_76349_b()
                : new EntityDamageSourceIndirect("fireball", fireball, indirect).func_76361_j().func_76349_b();
    }

    public boolean func_76352_a() { return projectile; }
    public DamageSource func_76349_b() { projectile = true; return this; }
    public boolean func_94541_c() { return explosion; }
    public DamageSource func_94540_d() { explosion = true; return this; }
    public boolean func_76363_c() { return isUnblockable; }
    public float func_76345_d() { return hungerDamage; }
    public boolean func_76357_e() { return isDamageAllowedInCreativeMode; }
    public boolean func_151517_h() { return damageIsAbsolute; }
    public DamageSource func_76348_h() { isUnblockable = true; hungerDamage = 0.0F; return this; }
    public DamageSource func_76359_i() { isDamageAllowedInCreativeMode = true; return this; }
    public DamageSource func_151518_m() { damageIsAbsolute = true; hungerDamage = 0.0F; return this; }
    public DamageSource func_76361_j() { fireDamage = true; return this; }
    public boolean func_76347_k() { return fireDamage; }
    public String func_76355_l() { return field_76373_n; }
    public boolean func_82725_o() { return magicDamage; }
    public DamageSource func_82726_p() { magicDamage = true; return this; }
    public DamageSource func_76351_m() { difficultyScaled = true; return this; } // setDifficultyScaled
    public boolean func_76350_n() { return difficultyScaled; }                    // isDifficultyScaled

    @Nullable public Entity func_76364_f() { return func_76346_g(); } // immediate source
    @Nullable public Entity func_76346_g() { return null; }           // true source
    @Nullable public Vec3d func_188404_v() { return null; }

    /** Creative players are hurt only by sources allowed in creative mode. */
    public boolean func_180136_u() {
        Entity e = func_76346_g();
        return e instanceof EntityPlayer && ((EntityPlayer) e).field_71075_bZ.field_75098_d;
    }
}
