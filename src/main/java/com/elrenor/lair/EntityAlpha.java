/*
 * Defines a boss that runs one timed attack pattern at a time on top of LairBoss. choose picks the
 * next pattern from target distance and nearby pack size. durations supplies each pattern's
 * length, and act receives the current pattern and tick and fires effects on fixed ticks. Entering
 * phase two starts RAGE; from then on enraged() raises the howl's wolf count and adds
 * regeneration. Incoming damage is rescaled for silver and during RAGE before it reaches the base
 * class.
 */
package com.elrenor.lair;

import com.elrenor.citadel.Fx;
import com.elrenor.forms.FormsApi;
import com.elrenor.mob.MobsWild;
import com.elrenor.registry.ModSounds;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;

/**
 * LYCAN ALPHA — a giant werewolf lair boss that hunts with its spectral pack.
 *
 * Patterns:
 *   1 CLAW   double claw swing; hits bleed (wither)
 *   2 POUNCE leaps at the player with a damaging landing
 *   3 HOWL   summons spectral wolves, weakens and slows nearby players
 *   4 FRENZY spinning strikes that close in on the player
 *   5 BITE   bite that slows the player and heals the Alpha
 *   6 RAGE   phase-two howl: knockback, a small heal and permanent speed
 *
 * While enraged it regenerates over time.
 */
public class EntityAlpha extends LairBoss {

    /**
     * Pattern ids, also used as indexes into DUR.
     */
    public static final int CLAW = 1, POUNCE = 2, HOWL = 3, FRENZY = 4, BITE = 5, RAGE = 6;
    /**
     * Length of each pattern by id; slot 0 has no pattern constant. Tick triggers in act stay
     * inside these: POUNCE lasts 36 and lands at 26, FRENZY lasts 40 and strikes last at 32.
     */
    static final int[] DUR = {0, 20, 36, 40, 40, 26, 40};

    public EntityAlpha(World w) {
        super(w, "lycan_alpha", BossInfo.Color.WHITE);
        func_70105_a(1.0F, 2.6F); // taller than a man
        field_70728_aV = 1000;    // experience dropped
        field_70138_W = 1.5F;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        bossAttrs(850, 12, 0.36, 14);
    }

    @Override protected int[] durations() { return DUR; }
    /**
     * Only POUNCE is flagged as moving.
     */
    @Override protected boolean moving(int phase) { return phase == POUNCE; }

    @Override protected SoundEvent phaseSound() { return ModSounds.WEREWOLF_HOWL; }
    @Override protected EnumParticleTypes phaseParticle() { return EnumParticleTypes.CLOUD; }

    /**
     * Runs the base phase-two handling first, then starts RAGE, whose tick-4 burst applies the
     * heal and the lasting speed.
     */
    @Override protected void onPhase2() { super.onPhase2(); start(RAGE); }

    /**
     * Silver held by the attacker doubles the damage and RAGE quarters it. Both apply in turn, so
     * a silver hit of 10 during RAGE comes through as 5.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Silver hunts the lycanthrope: silvered blades cut twice as deep.
        if (source.func_76346_g() instanceof EntityLivingBase
                && FormsApi.silver(((EntityLivingBase) source.func_76346_g()).func_184614_ca()))
            amount *= 2.0F;
        if (attack() == RAGE) amount *= 0.25F; // shrugs off hits while howling in rage
        return super.func_70097_a(source, amount);
    }

    @Override
    protected void choose(EntityLivingBase target, double dist) {
        // Counts spectral wolves within the bounding box grown by 20. Beyond 10 blocks the choice
        // is POUNCE (listed twice) or HOWL. Beyond 4, FRENZY joins the choice. Close in, CLAW
        // (listed twice) is mixed with FRENZY and BITE. With four or more wolves, every HOWL slot
        // becomes POUNCE.
        int wolves = field_70170_p
                .func_72872_a(MobsWild.SpectralWolf.class, func_174813_aQ().func_186662_g(20)).size();
        // a howl is only in the mix while his pack is thin
        if (dist > 10) start(wolves < 4 ? pick(POUNCE, POUNCE, HOWL) : POUNCE);
        else if (dist > 4) start(pick(POUNCE, wolves < 4 ? HOWL : POUNCE, FRENZY));
        else start(enraged() ? pick(CLAW, CLAW, FRENZY, BITE) : pick(CLAW, CLAW, BITE, FRENZY));
    }

    /**
     * Wither for 60 ticks at amplifier lvl; callers use 0 for claws and spins, 1 for the pounce
     * landing and 2 for the bite.
     */
    private void bleed(EntityLivingBase e, int lvl) {
        e.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_82731_v, 60, lvl));
    }

    @Override
    protected void act(int phase, int tick, EntityLivingBase target) {
        switch (phase) {
            // Two swings, at ticks 6 and 13; the second uses a higher pitch and effect variant 1.
            // Each hits within 2.2 of a point 1.6 ahead for dmg(11), with 0.6 knockback.
            case CLAW:
                // double swing: both hits tear and bleed
                if (tick == 6 || tick == 13) {
                    func_184185_a(ModSounds.ALPHA_SLASH, 1.5F, tick == 6 ? 1.0F : 1.2F);
                    Vec3d p = ahead(1.6);
                    Fx.vfx(this, "alpha_claw", p.field_72450_a, field_70163_u + 1.3, p.field_72449_c, tick == 6 ? 0 : 1);
                    for (EntityLivingBase e : Fx.aoe(this, p.field_72450_a, field_70163_u, p.field_72449_c, 2.2, dmg(11f), false)) {
                        bleed(e, 0);
                        e.func_70653_a(this, 0.6F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    }
                }
                break;
            case POUNCE: {
                // leap toward the target
                if (tick == 8 && target != null) {
                    double dx = target.field_70165_t - field_70165_t, dz = target.field_70161_v - field_70161_v;
                    // Horizontal distance is floored at 1 so the division below never uses a tiny
                    // l. Speed is l/7 capped at 2.4: a target 14 blocks away gives 2.0, and
                    // anything past 16.8 blocks is capped.
                    double l = Math.max(1, Math.sqrt(dx * dx + dz * dz));
                    double sp = Math.min(2.4, l / 7.0);
                    field_70159_w = dx / l * sp; field_70179_y = dz / l * sp;
                    // Upward push is 0.65 plus 0.08 per block the target stands higher; a lower
                    // target adds nothing.
                    field_70181_x = 0.65 + Math.max(0, (target.field_70163_u - field_70163_u) * 0.08);
                    field_70160_al = true;
                    float yaw = yawTo(target); field_70759_as = yaw; field_70761_aq = yaw; field_70177_z = yaw;
                    func_184185_a(ModSounds.ALPHA_GROWL, 2.0F, 1.1F);
                }
                // Ticks 13-25 call hold() only while airborne. Tick 26 strikes at the current
                // position whether or not it has landed: radius 3.2, dmg(16), bleed level 1.
                if (tick > 12 && tick < 26 && !field_70122_E) hold();
                if (tick == 26) { // landing strike
                    func_184185_a(ModSounds.ALPHA_SLASH, 2.0F, 0.8F);
                    Fx.vfx(this, "alpha_land", field_70165_t, field_70163_u, field_70161_v, 0);
                    for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.2, dmg(16f), false)) {
                        bleed(e, 1);
                        e.func_70653_a(this, 1.0F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    }
                }
                break;
            }
            case HOWL:
                if (tick == 8) {
                    func_184185_a(ModSounds.WEREWOLF_HOWL, 3.0F, 0.85F);
                    Fx.vfx(this, "alpha_howl", field_70165_t, field_70163_u, field_70161_v, 0);
                    // Summons two wolves, or three when enraged. Players within 12 who pass both
                    // checks get weakness for 100 ticks and slowness amplifier 1 for 40.
                    summon(MobsWild.SpectralWolf.class, MobsWild.SpectralWolf::new,
                            enraged() ? 3 : 2, 5, target);
                    for (EntityPlayer p : field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_186662_g(12))) {
                        if (p.func_184812_l_() || p.func_175149_v()) continue;
                        p.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_76437_t, 100, 0));
                        p.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_76421_d, 40, 1));
                    }
                }
                break;
            case FRENZY: // spinning strikes that close in on the target
                // Strikes on ticks 8, 12, ... 32, seven in all. The slash sound plays on 8, 16, 24
                // and 32, and the effect variant runs from 2 to 8. Each strike deals dmg(5) in
                // radius 3.2.
                if (tick >= 8 && tick <= 32 && tick % 4 == 0) {
                    if (tick % 8 == 0) func_184185_a(ModSounds.ALPHA_SLASH, 1.4F, 1.3F);
                    Fx.vfx(this, "alpha_spin", field_70165_t, field_70163_u + 1.2, field_70161_v, tick / 4);
                    for (EntityLivingBase e : Fx.aoe(this, field_70165_t, field_70163_u, field_70161_v, 3.2, dmg(5f), false)) {
                        bleed(e, 0);
                        e.func_70653_a(this, 0.4F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                    }
                    if (target != null) {
                        Vec3d d = new Vec3d(target.field_70165_t - field_70165_t, 0,
                                target.field_70161_v - field_70161_v);
                        // Horizontal velocity is set to 0.3 toward the target only while it is
                        // more than 1.5 blocks away.
                        if (d.func_72433_c() > 1.5) {
                            d = d.func_72432_b().func_186678_a(0.3);
                            field_70159_w = d.field_72450_a; field_70179_y = d.field_72449_c;
                        }
                    }
                }
                break;
            case BITE:
                if (tick == 4) func_184185_a(ModSounds.ALPHA_GROWL, 1.8F, 0.9F);
                // The tick-14 bite lands only if the target is still within 3.5. A miss skips the
                // damage, the bleed, the slowness and the 10-point heal alike.
                if (tick == 14 && target != null && func_70032_d(target) < 3.5) {
                    target.func_70097_a(DamageSource.func_76358_a(this), dmg(14f));
                    bleed(target, 2);
                    target.func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_76421_d, 60, 2));
                    func_70691_i(10F); // a life stolen in the bite
                    Fx.vfx(this, "alpha_bite", target.field_70165_t, target.field_70163_u + target.field_70131_O * 0.7, target.field_70161_v, 0);
                }
                break;
            case RAGE:
                // A single burst at tick 4. Players within 16 who pass both checks take 1.8
                // knockback and get the phase-two message in gold bold.
                if (tick == 4) {
                    func_184185_a(ModSounds.WEREWOLF_HOWL, 4.0F, 0.7F);
                    Fx.vfx(this, "alpha_rage", field_70165_t, field_70163_u, field_70161_v, 0);
                    for (EntityPlayer p : field_70170_p.func_72872_a(EntityPlayer.class, func_174813_aQ().func_186662_g(16))) {
                        if (p.func_184812_l_() || p.func_175149_v()) continue;
                        p.func_70653_a(this, 1.8F, field_70165_t - p.field_70165_t, field_70161_v - p.field_70161_v);
                        p.func_146105_b(new TextComponentTranslation("msg.elrenor.alpha.phase2")
                                .func_150255_a(new net.minecraft.util.text.Style()
                                        .func_150238_a(net.minecraft.util.text.TextFormatting.GOLD)
                                        .func_150227_a(true)), true);
                    }
                    // Heals 5% of max health, e.g. 42.5 at a max of 850. Also adds a 999999-tick
                    // speed effect with its particles hidden.
                    func_70691_i(func_110138_aP() * 0.05F);
                    func_70690_d(new PotionEffect(net.minecraft.init.MobEffects.field_76424_c, 999999, 0, false, false));
                }
                break;
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Server side only: every 40 ticks while enraged and below max health, heals 4, which is 2
        // per second at 20 ticks per second.
        if (!field_70170_p.field_72995_K && enraged() && field_70173_aa % 40 == 0
                && func_110143_aJ() < func_110138_aP())
            func_70691_i(4.0F); // regenerates while enraged
    }

    // ---- Sounds ----
    @Override protected SoundEvent func_184639_G() { return ModSounds.ALPHA_GROWL; }
    @Override protected SoundEvent func_184601_bQ(DamageSource s) { return ModSounds.ALPHA_HURT; }
    @Override protected SoundEvent func_184615_bR() { return ModSounds.ALPHA_DEATH; }
    @Override protected float func_70599_aP() { return 2.0F; }

    // ---- Loot: the Alpha Fang relic ----
    @Override protected Item relic() { return LairReg.ALPHA_FANG; }

    @Override
    protected void loot(int looting) {
        // The first stack holds 4 + nextInt(3 + looting): 4-6 with no looting, 4-8 at looting 2.
        // Leather gives 10-17 and bones 12-19.
        func_70099_a(new ItemStack(Items.field_151045_i, 4 + field_70146_Z.nextInt(3 + looting)), 1.0F);
        func_70099_a(new ItemStack(Items.field_151116_aA, 10 + field_70146_Z.nextInt(8)), 1.0F);   // leather
        func_70099_a(new ItemStack(Items.field_151103_aS, 12 + field_70146_Z.nextInt(8)), 1.0F);   // bones
        func_70099_a(new ItemStack(Items.field_151156_bN), 1.0F);                                  // nether star
        func_70099_a(new ItemStack(LairReg.ELIXIR), 1.0F);
    }
}
