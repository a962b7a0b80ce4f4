/*
 * Runs a three-phase boss fight. The server AI tick picks one of seven timed attacks by distance
 * and phase, and plays it out tick by tick in act. Two synced values, the attack id and its start
 * tick, let clients work out attack progress. Losing health past 60% and 30% raises the phase
 * once, and each rise starts a roar. An optional altar position keeps the boss and its target
 * inside an arena, and death and loot report back to CitadelData through the saved origin.
 */
package com.elrenor.citadel;

import com.elrenor.MTConfig;
import com.elrenor.legend.Legendary;
import com.elrenor.mob.DimBoss;
import com.elrenor.mount.MountReg;
import com.elrenor.registry.ModSounds;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

public class EntityGhanork extends DimBoss {

    /**
     * Attack ids. The value 0 means idle, and ROAR only ever starts from a phase change, never
     * from choose.
     */
    public static final int SLAM = 1, SWEEP = 2, SPIN = 3, TORNADO = 4,
            LEAP = 5, ROAR = 6, FISSURE = 7;
    /**
     * Length in ticks of each attack, indexed by attack id. Slot 0 is padding so that DUR[SLAM] is
     * 30. An attack ends on the first tick where t() reaches its entry.
     */
    static final int[] DUR = {0, 30, 26, 36, 60, 40, 40, 34};

    /**
     * Synced current attack id, which clients read through attack().
     */
    private static final DataParameter<Integer> ATK = EntityDataManager
            .func_187226_a(EntityGhanork.class, DataSerializers.field_187192_b);
    /**
     * Synced tick count at which the current attack began. Shifting it forward stalls t() on both
     * sides.
     */
    private static final DataParameter<Integer> ATK_T = EntityDataManager
            .func_187226_a(EntityGhanork.class, DataSerializers.field_187192_b);

    private int phase = 1;
    private int cd = 40;
    /**
     * Last attack started, used by choose to make an immediate repeat of a melee pick less likely.
     */
    private int lastAtk;
    public BlockPos origin;
    public BlockPos altar;
    /**
     * Target x/z recorded when an attack is chosen. FISSURE aims its line of eruptions at this
     * spot rather than at where the target has since moved.
     */
    private double lx, lz;

    public EntityGhanork(World w) {
        super(w, "ghanork", BossInfo.Color.PURPLE);
        // Sets a 1.3 by 2.4 hitbox, fire immunity, 1500 experience and a step height of 1.5
        // blocks.
        func_70105_a(1.3F, 2.4F);
        field_70178_ae = true;
        field_70728_aV = 1500;
        field_70138_W = 1.5F;
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Both synced values start at 0, so a fresh or reloaded boss is idle.
        field_70180_af.func_187214_a(ATK, 0);
        field_70180_af.func_187214_a(ATK_T, 0);
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
        field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        bossAttrs(1500, 20, 0.29, 18);
    }

    public int attack() {
        return field_70180_af.func_187225_a(ATK);
    }

    /**
     * Fraction 0..1 of the current attack elapsed, including the partial tick. It returns 0 for
     * idle or unknown ids so that DUR is never indexed out of range. The start tick goes through
     * attackStart before the subtraction.
     */
    public float attackProgress(float pt) {
        int a = attack();
        if (a <= 0 || a >= DUR.length) {
            return 0;
        }
        return MathHelper.func_76131_a((field_70173_aa + pt - attackStart(field_70180_af.func_187225_a(ATK_T))) / DUR[a], 0, 1);
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        super.func_184206_a(key);
        if (ATK_T.equals(key)) {
            clockChanged(attack(), field_70180_af.func_187225_a(ATK_T));
        }
    }

    /**
     * Ticks since the current attack began, derived from the synced start tick.
     */
    private int t() {
        return field_70173_aa - field_70180_af.func_187225_a(ATK_T);
    }

    /**
     * Writes the id before the start tick, so the ATK_T change notice sees the new attack. It also
     * clears the navigation path so the boss stops walking into the attack.
     */
    private void start(int a) {
        field_70180_af.func_187227_b(ATK, a);
        field_70180_af.func_187227_b(ATK_T, field_70173_aa);
        lastAtk = a;
        func_70661_as().func_75499_g();
    }

    public int phase() {
        return phase;
    }

    protected SoundEvent phaseSound() { return ModSounds.GHANORK_ROAR; }
    protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.DRAGON_BREATH; }

    @Override
    public boolean func_70097_a(DamageSource src, float amt) {
        if (attack() == ROAR) {
            amt *= 0.2F;
        }
        if (src.func_76352_a()) {
            amt *= 0.7F;
        }
        if (src == DamageSource.field_76368_d || src == DamageSource.field_76369_e || src == DamageSource.field_76367_g) {
            return false;
        }
        return super.func_70097_a(src, amt);
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Phase comes from the health fraction. For example, 800/1500 = 0.53 gives phase 2. Phase
        // only rises, so it can jump from 1 to 3 on one big hit. A rise that comes during a roar
        // waits until that roar ends.
        float hp = func_110143_aJ() / func_110138_aP();
        int want = hp <= 0.30F ? 3 : hp <= 0.60F ? 2 : 1;
        if (want > phase && attack() != ROAR) {
            phase = want;
            start(ROAR);
        }
        EntityLivingBase tgt = func_70638_az();
        // Altar leash. A target more than 26 blocks from the altar is dropped. The boss walks back
        // when idle and over 16 blocks away, and teleports back beyond 34 blocks. With no target
        // it heals 1% of max health every 20 ticks.
        if (altar != null) {
            if (tgt != null && tgt.func_174818_b(altar) > 26 * 26) {
                tgt = null;
                func_70624_b(null);
            }
            double d = func_174818_b(altar);
            if (d > 16 * 16 && attack() == 0 && field_70173_aa % 10 == 0) {
                func_70661_as().func_75492_a(altar.func_177958_n() + 0.5, altar.func_177956_o(), altar.func_177952_p() + 0.5, 1.2);
            }
            if (d > 34 * 34) {
                func_70634_a(altar.func_177958_n() + 0.5, altar.func_177956_o() + 0.5, altar.func_177952_p() + 0.5);
            }
            if (tgt == null && field_70173_aa % 20 == 0) {
                func_70691_i(func_110138_aP() * 0.01F);
            }
        }
        int a = attack();
        // While an attack runs, chasing and cooldown are skipped. Every attack except TORNADO and
        // LEAP damps horizontal motion to 30% and snaps the body and head yaw to the target. act
        // sees each tick of t() until t() reaches DUR.
        if (a != 0) {
            if (tgt != null) {
                func_70671_ap().func_75651_a(tgt, 30, 30);
            }
            if (a != TORNADO && a != LEAP) {
                field_70159_w *= 0.3;
                field_70179_y *= 0.3;
                if (tgt != null) {
                    float y = yawTo(tgt);
                    field_70759_as = field_70761_aq = field_70177_z = y;
                }
            }
            act(a, t(), tgt);
            if (t() >= DUR[a]) {
                field_70180_af.func_187227_b(ATK, 0);
                // Cooldown before the next choice is 28, 18 or 10 ticks in phases 1, 2 or 3.
                cd = phase == 3 ? 10 : phase == 2 ? 18 : 28;
            }
            return;
        }
        // When idle, the boss re-paths toward the target every 10 ticks, faster from phase 2 on.
        // It tries choose every tick once cd reaches zero or below, until an attack actually
        // starts.
        if (tgt == null || !tgt.func_70089_S()) {
            return;
        }
        double d = func_70032_d(tgt);
        if (field_70173_aa % 10 == 0) {
            func_70661_as().func_75497_a(tgt, phase >= 2 ? 1.25 : 1.0);
        }
        if (--cd > 0) {
            return;
        }
        choose(tgt, d);
    }

    private float yawTo(Entity e) {
        // Yaw in degrees that faces e, following the game's convention that yaw 0 looks along +z,
        // which is why 90 is subtracted from the atan2 angle.
        return (float) (MathHelper.func_181159_b(e.field_70161_v - field_70161_v, e.field_70165_t - field_70165_t) * (180 / Math.PI)) - 90;
    }

    /**
     * Picks an attack by range. A target farther than 14 blocks, or more than 4 blocks above,
     * draws LEAP, with a 50% chance of FISSURE in phase 3 when the target isn't above. From over 6
     * up to 14 blocks, r is drawn from 0 to phase, so phase 1 draws only LEAP or SPIN. Under 4.5
     * blocks it uses the phase's melee pool. Distances from 4.5 to 6 start nothing, and lx/lz keep
     * their old values.
     */
    private void choose(EntityLivingBase tgt, double d) {
        boolean above = tgt.field_70163_u - field_70163_u > 4;
        if (d > 14 || above) {
            if (phase == 3 && field_70146_Z.nextBoolean() && !above) {
                start(FISSURE);
            } else {
                start(LEAP);
            }
        } else if (d > 6) {
            int r = field_70146_Z.nextInt(phase + 1);
            start(r == 0 ? LEAP : r == 1 ? SPIN : r == 2 ? TORNADO : FISSURE);
        } else if (d < 4.5) {
            int[] opts = phase == 1 ? new int[]{SLAM, SWEEP, SPIN}
                    : phase == 2 ? new int[]{SLAM, SWEEP, SPIN, TORNADO} : new int[]{SLAM, SWEEP, SPIN, TORNADO, FISSURE};
            int pick;
            do {
                pick = opts[field_70146_Z.nextInt(opts.length)];
            } while (pick == lastAtk && field_70146_Z.nextInt(3) != 0);
            start(pick);
        } else {
            return;
        }
        lx = tgt.field_70165_t;
        lz = tgt.field_70161_v;
    }

    /**
     * Point dist blocks ahead along the current yaw, at the boss's feet height.
     */
    private Vec3d ahead(double dist) {
        double y = Math.toRadians(field_70177_z);
        return new Vec3d(field_70165_t - Math.sin(y) * dist, field_70163_u, field_70161_v + Math.cos(y) * dist);
    }

    /**
     * Scales base damage by phase (×1, ×1.15 or ×1.3), by Ascension.dmgMult and by the config's
     * bossDamage. In phase 3 with both of those at 1, dmg(22) gives 28.6.
     */
    private float dmg(float base) {
        return base * (phase == 3 ? 1.3F : phase == 2 ? 1.15F : 1F) * Ascension.dmgMult(this)
                * (float) MTConfig.citadel.bossDamage;
    }

    /**
     * Runs one tick of attack a at tick t. Each effect is tied to an exact tick or tick range, so
     * changing a DUR entry can cut off a hit scheduled near its end.
     */
    private void act(int a, int t, EntityLivingBase tgt) {
        switch (a) {
            case SLAM:
                if (t == 2) {
                    func_184185_a(ModSounds.GHANORK_SWING, 2F, 0.8F);
                }
                if (t > 2 && t < 15) {
                    Fx.fx(field_70170_p, EnumParticleTypes.FLAME, ahead(0.6).field_72450_a, field_70163_u + 4.2, ahead(0.6).field_72449_c, 2, 0.3, 0.3, 0.3, 0.02);
                }
                if (t == 17) {
                    Vec3d p = ahead(2.6);
                    // The final two false arguments turn off fire and block damage in the
                    // explosion. The radius grows from 2.6 to 3.2 in phase 3.
                    field_70170_p.func_72885_a(this, p.field_72450_a, p.field_72448_b + 0.3, p.field_72449_c, phase == 3 ? 3.2F : 2.6F, false, false);
                    for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, p.field_72448_b, p.field_72449_c, 4.5, dmg(22), false)) {
                        Fx.element(e, 0, phase - 1);
                        e.field_70181_x += 0.6;
                    }
                    Fx.vfx(this, "cit_slam", p.field_72450_a, p.field_72448_b, p.field_72449_c, phase);
                    func_184185_a(ModSounds.GHANORK_SLAM, 3F, 1F);
                    Fx.fx(field_70170_p, EnumParticleTypes.FLAME, p.field_72450_a, p.field_72448_b + 0.5, p.field_72449_c, 80, 1.8, 0.4, 1.8, 0.12);
                }
                break;
            case SWEEP:
                if (t == 4) {
                    func_184185_a(ModSounds.GHANORK_SWING, 2F, 1F);
                }
                if (t == 14) {
                    func_184185_a(ModSounds.GHANORK_SWEEP, 2.5F, 1F);
                    Fx.vfx(this, "cit_sweep", field_70165_t, field_70163_u, field_70161_v, 1);
                    // Hits living things within 5.5 blocks horizontally, leaving out the boss
                    // itself, dead entities and any other DimBoss.
                    for (EntityLivingBase e : field_70170_p.func_175647_a(EntityLivingBase.class,
                            func_174813_aQ().func_72314_b(5.5, 2, 5.5),
                            x -> x != this && x.func_70089_S() && !(x instanceof DimBoss))) {
                        Vec3d to = new Vec3d(e.field_70165_t - field_70165_t, 0, e.field_70161_v - field_70161_v);
                        Vec3d facing = ahead(1).func_178786_a(field_70165_t, field_70163_u, field_70161_v);
                        // The dot product of the direction to the target with the facing must be
                        // at least -0.2. That covers the front and sides out to about 101° from
                        // straight ahead, so only those standing behind the boss escape.
                        if (to.func_72433_c() > 5.5 || to.func_72432_b().func_72430_b(facing.func_72432_b()) < -0.2) {
                            continue;
                        }
                        e.func_70097_a(DamageSource.func_76358_a(this), dmg(18));
                        Fx.element(e, 1, phase);
                        e.func_70653_a(this, 1.6F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    }
                    // Particle fan of five rays at 28° steps (−56° to +56°), spaced 2 to 6 blocks
                    // out.
                    for (int i = -2; i <= 2; i++) {
                        double ang = Math.toRadians(field_70177_z + i * 28);
                        for (int s = 2; s <= 6; s++) {
                            double x = field_70165_t - Math.sin(ang) * s, z = field_70161_v + Math.cos(ang) * s;
                            Fx.fx(field_70170_p, EnumParticleTypes.SNOW_SHOVEL, x, field_70163_u + 0.4, z, 6, 0.15, 0.5, 0.15, 0.02);
                            Fx.fx(field_70170_p, EnumParticleTypes.FIREWORKS_SPARK, x, field_70163_u + 0.8, z, 1, 0.1, 0.4, 0.1, 0.01);
                        }
                    }
                }
                break;
            case SPIN:
                // Hits at t = 8, 12, 16, 20, 24 and 28, six pulses of dmg(7) within 4.2 blocks.
                if (t >= 8 && t <= 31 && t % 4 == 0) {
                    if (t == 8) {
                        func_184185_a(ModSounds.GHANORK_SPIN, 2F, 1F);
                    }
                    for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 4.2, dmg(7), false)) {
                        Fx.element(e, 2, phase - 1);
                        e.func_70653_a(this, 0.6F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    }
                    Fx.vfx(this, "cit_spin", field_70165_t, field_70163_u, field_70161_v, 2);
                }
                if (t == 32) {
                    // After the spin, leaves a cloud of radius 4 owned by the boss that shrinks by
                    // 0.01 per tick. It lasts 120 ticks, or 200 from phase 2 on, and carries an
                    // effect lasting 80 ticks at amplifier 2.
                    EntityAreaEffectCloud c = new EntityAreaEffectCloud(field_70170_p, field_70165_t, field_70163_u, field_70161_v);
                    c.func_184481_a(this);
                    c.func_184483_a(4);
                    c.func_184486_b(phase >= 2 ? 200 : 120);
                    c.func_184487_c(-0.01F);
                    c.func_184484_a(new PotionType(new PotionEffect(MobEffects.field_76436_u, 80, 2)));
                    c.func_184482_a(0x7ADA3A);
                    field_70170_p.func_72838_d(c);
                }
                break;
            case TORNADO:
                // For t 10 to 53, the boss steers straight at the target at 0.26 blocks per tick,
                // or 0.32 in phase 3. Within 1 block the raw offset is used, so it doesn't
                // overshoot.
                if (tgt != null && t > 9 && t < 54) {
                    Vec3d dir = new Vec3d(tgt.field_70165_t - field_70165_t, 0, tgt.field_70161_v - field_70161_v);
                    if (dir.func_72433_c() > 1) {
                        dir = dir.func_72432_b().func_186678_a(phase == 3 ? 0.32 : 0.26);
                    }
                    field_70159_w = dir.field_72450_a;
                    field_70179_y = dir.field_72449_c;
                }
                if (t > 9 && t < 54 && t % 5 == 0) {
                    // A pulse lands every 5 ticks from t = 10 to 50. Its element cycles through
                    // (t/5)%3, giving 2, 0, 1, 2 and so on, and the sound pitch rises with it.
                    int el = (t / 5) % 3;
                    func_184185_a(ModSounds.GHANORK_SWING, 1.8F, 0.8F + el * 0.15F);
                    for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.8, dmg(9), false)) {
                        Fx.element(e, el, phase - 1);
                        e.func_70653_a(this, 0.9F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    }
                    Fx.vfx(this, "cit_pulse", field_70165_t, field_70163_u, field_70161_v, el);
                }
                break;
            case LEAP:
                if (t == 10 && tgt != null) {
                    double dx = tgt.field_70165_t - field_70165_t, dz = tgt.field_70161_v - field_70161_v;
                    // The launch scales with distance, with l held at 1 or more to avoid dividing
                    // by zero. A level target 14 blocks away gives sp = 1, so the horizontal speed
                    // is 1.4 and the vertical speed 0.9. Height gains 0.06 per block the target
                    // stands higher. Past about 31 blocks, sp caps at 2.2.
                    double l = Math.max(1, Math.sqrt(dx * dx + dz * dz));
                    double sp = Math.min(2.2, l / 14);
                    field_70159_w = dx / l * sp * 1.4;
                    field_70179_y = dz / l * sp * 1.4;
                    field_70181_x = 0.9 + Math.max(0, (tgt.field_70163_u - field_70163_u) * 0.06);
                    field_70160_al = true;
                    func_184185_a(ModSounds.GHANORK_SWING, 2F, 0.6F);
                }
                // hold the attack timer while still airborne so the landing waits for the ground
                if (t > 14 && t < 30 && !field_70122_E) {
                    // ATK_T is synced, so clients' attackProgress also pauses while the boss is in
                    // the air.
                    field_70180_af.func_187227_b(ATK_T, field_70180_af.func_187225_a(ATK_T) + 1);
                }
                if (t == 30) {
                    // Landing blast with radius 7 and dmg(20). Victims are lifted by 0.8 and get a
                    // random element of the three at level 0.
                    field_70170_p.func_72885_a(this, field_70165_t, field_70163_u, field_70161_v, 2F, false, false);
                    for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 7, dmg(20), false)) {
                        e.field_70181_x += 0.8;
                        e.func_70653_a(this, 1.5F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                        Fx.element(e, field_70146_Z.nextInt(3), 0);
                    }
                    Fx.vfx(this, "cit_leap", field_70165_t, field_70163_u, field_70161_v, 0);
                    func_184185_a(ModSounds.GHANORK_LAND, 3F, 1F);
                    Fx.fx(field_70170_p, EnumParticleTypes.BLOCK_DUST, field_70165_t, field_70163_u + 0.2, field_70161_v, 120, 3, 0.2, 3, 0.2, 121);
                }
                break;
            case ROAR:
                // Roar effects land only at t = 4. Players in creative or spectator mode are
                // skipped. Because ROAR starts only on a phase rise, phase is at least 2 here, so
                // the first effect's amplifier is 0 or 1.
                if (t == 4) {
                    func_184185_a(ModSounds.GHANORK_ROAR, 4F, 0.9F);
                    for (EntityPlayer pl : field_70170_p.func_72872_a(EntityPlayer.class,
                            func_174813_aQ().func_186662_g(14))) {
                        if (!pl.func_184812_l_() && !pl.func_175149_v()) {
                            pl.func_70653_a(this, 2.2F, field_70165_t - pl.field_70165_t, field_70161_v - pl.field_70161_v);
                            pl.func_70690_d(new PotionEffect(MobEffects.field_76437_t, 120, phase - 2));
                            pl.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                            pl.func_146105_b(new TextComponentTranslation("msg.elrenor.ghanork.phase" + phase)
                                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_RED).func_150227_a(true)), true);
                        }
                    }
                    Fx.vfx(this, "cit_roar", field_70165_t, field_70163_u, field_70161_v, 3);
                    // Heals 3% of max health on each roar. Phase 3 also gives the boss two effects
                    // that last a very long time and show no particles.
                    func_70691_i(func_110138_aP() * 0.03F);
                    if (phase == 3) {
                        func_70690_d(new PotionEffect(MobEffects.field_76420_g, 999999, 0, false, false));
                        func_70690_d(new PotionEffect(MobEffects.field_76424_c, 999999, 0, false, false));
                    }
                }
                if (t > 4 && t < 30 && t % 3 == 0) {
                    Fx.fx(field_70170_p, EnumParticleTypes.DRAGON_BREATH, field_70165_t, field_70163_u + 2, field_70161_v, 6, 0.4, 0.3, 0.4, 0.15);
                }
                break;
            case FISSURE:
                if (t == 2) {
                    func_184185_a(ModSounds.GHANORK_SWING, 2F, 0.7F);
                }
                // Seven eruptions at t = 19, 21 up to 31, walking toward the stored lx/lz spot.
                // They land 2.5 + 2.3i blocks out, so from 2.5 at i = 0 to 16.3 at i = 6. The
                // direction is recomputed from the boss's current position each time.
                if (t >= 19 && t <= 31 && (t - 19) % 2 == 0) {
                    int i = (t - 19) / 2;
                    double dx = lx - field_70165_t, dz = lz - field_70161_v;
                    double l = Math.max(1, Math.sqrt(dx * dx + dz * dz));
                    double x = field_70165_t + dx / l * (2.5 + i * 2.3);
                    double z = field_70161_v + dz / l * (2.5 + i * 2.3);
                    int el = i % 3;
                    double y = field_70163_u;
                    // Searches from 3 blocks above to 3 below for the first air block sitting on a
                    // non-air block. If none is found, the eruption stays at the boss's feet
                    // height.
                    for (int dy = 3; dy > -4; dy--) {
                        if (!field_70170_p.func_175623_d(new BlockPos(x, field_70163_u + dy - 1, z)) && field_70170_p.func_175623_d(new BlockPos(x, field_70163_u + dy, z))) {
                            y = field_70163_u + dy;
                            break;
                        }
                    }
                    field_70170_p.func_72885_a(this, x, y, z, 1.4F, false, false);
                    for (EntityLivingBase e : Fx.aoe(this, x, y, z, 2.4, dmg(14), true)) {
                        Fx.element(e, el, 1);
                    }
                    Fx.vfx(this, "cit_fissure", x, y, z, el);
                    field_70170_p.func_184148_a(null, x, y, z, ModSounds.GHANORK_FISSURE, SoundCategory.HOSTILE,
                            2F, 0.9F + i * 0.04F);
                }
                break;
            default:
                break;
        }
    }

    @Override protected SoundEvent func_184601_bQ(DamageSource s) { return ModSounds.GHANORK_HURT; }
    @Override protected SoundEvent func_184615_bR() { return ModSounds.GHANORK_DEATH; }
    @Override protected void func_180429_a(BlockPos p, Block b) {
        func_184185_a(ModSounds.GHANORK_STEP, 1.2F, 0.9F + field_70146_Z.nextFloat() * 0.2F);
    }
    @Override protected float func_70599_aP() { return 2.5F; }
    /**
     * Contact melee never deals damage, so every hit comes from act.
     */
    @Override public boolean func_70652_k(Entity e) { return false; }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Client-only ambient particles: flame and snow on opposite sides of the body, and a spell
        // particle above it.
        if (field_70170_p.field_72995_K) {
            double y = Math.toRadians(field_70761_aq);
            double cx = Math.cos(y), sz = Math.sin(y);
            if (field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.FLAME, field_70165_t - cx * 0.75, field_70163_u + 0.5, field_70161_v - sz * 0.75, 0, 0.03, 0);
            }
            if (field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.SNOW_SHOVEL, field_70165_t + cx * 0.75, field_70163_u + 0.5, field_70161_v + sz * 0.75, 0, 0, 0);
            }
            if (field_70146_Z.nextInt(4) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB, field_70165_t + cx * 0.4, field_70163_u + 2.2, field_70161_v + sz * 0.4, 0.4, 0.9, 0.2);
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Only phase, origin and altar are saved. The attack, its timer and cd start fresh after a
        // reload.
        tag.func_74768_a("Phase", phase);
        if (origin != null) tag.func_74772_a("Origin", origin.func_177986_g());
        if (altar != null) tag.func_74772_a("Altar", altar.func_177986_g());
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // A missing Phase tag reads as 0, which is raised to 1.
        phase = Math.max(1, tag.func_74762_e("Phase"));
        if (tag.func_74764_b("Origin")) origin = BlockPos.func_177969_a(tag.func_74763_f("Origin"));
        if (tag.func_74764_b("Altar")) altar = BlockPos.func_177969_a(tag.func_74763_f("Altar"));
        // Puts a saved custom name back on the boss bar.
        if (func_145818_k_()) bar.func_186739_a(func_145748_c_());
    }

    @Override
    protected Item relic() {
        return Legendary.ITEMS.get(Legendary.Kind.GHANORK_TRIAD);
    }

    @Override
    protected void loot(int l) {
        func_70099_a(new ItemStack(Items.field_151156_bN, 2), 1);
        Ascension.dropFragments(this);
        // The mount egg is certain when CitadelData shows no wins yet at this citadel origin, and
        // otherwise drops with a 35% chance.
        boolean first = origin != null && CitadelData.get(field_70170_p).state(origin).wins == 0;
        if (first || field_70146_Z.nextFloat() < 0.35F) {
            func_70099_a(new ItemStack(MountReg.EGG), 1);
        }
        // One bonus stack per full three ascension levels, so ascension 7 gives 2.
        for (int i = 0; i < ascension / 3; i++) {
            func_70099_a(new ItemStack(Items.field_151045_i, 4 + field_70146_Z.nextInt(4)), 1);
        }
        // The looting level l widens the random extra in the last two stacks.
        func_70099_a(new ItemStack(Items.field_151045_i, 6 + field_70146_Z.nextInt(4 + l)), 1);
        func_70099_a(new ItemStack(Items.field_151166_bC, 8 + field_70146_Z.nextInt(6 + l)), 1);
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        super.func_70645_a(cause);
        // CitadelData is told of the death only on the server.
        if (!field_70170_p.field_72995_K) {
            CitadelData.get(field_70170_p).ghanorkDied(this);
        }
    }
}
