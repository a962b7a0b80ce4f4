/*
 * Skeleton boss logic split across three update paths. The ranged attack goal calls the attack
 * method, which spawns one LichSkull, or three in phase two. The server update refreshes the boss
 * bar and flips into phase two once below half health. While a target exists, that update also
 * runs the summon and teleport cooldowns. The client update only adds particles, and the tracking
 * overrides keep the bar's viewers in step with nearby players.
 */
package com.elrenor.mob;

import com.elrenor.MTConfig;
import com.elrenor.relic.Relics;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.AbstractSkeleton;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityWitherSkeleton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityWitherSkull;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Skeleton boss that fires wither skulls, periodically summons skeleton
 * escorts and teleports near its target. Below half health it enters a
 * second phase with more skulls, faster summons and more frequent teleports.
 */
public class EntityLich extends EntitySkeleton {

    /**
     * A single bar for every viewer; its fraction is reset from current and max health on every
     * server update.
     */
    private final BossInfoServer bar = new BossInfoServer(
            new TextComponentTranslation("entity.elrenor.lich.name"),
            BossInfo.Color.PURPLE, BossInfo.Overlay.NOTCHED_10);

    /**
     * One-way flag: set the first time health falls below half, and nothing in this class clears
     * it.
     */
    private boolean phase2 = false;
    /**
     * Counts down only on server ticks where a target exists, so a lich without a target never
     * summons.
     */
    private int summonCd = 120;
    /**
     * Like summonCd, this pauses whenever there is no target.
     */
    private int teleportCd = 100;

    public EntityLich(World w) {
        super(w);
        this.func_70105_a(0.9f, 3.0f);
        this.field_70178_ae = true;
        this.field_70728_aV = 250;
        // Main hand item is never dropped.
        this.field_82174_bp[0] = 0f;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Scaled by the bossHealth setting: 1.0 gives 300 and 1.5 gives 450.
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(300.0D * MTConfig.mobs.bossHealth);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(10.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.8D);
    }

    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        // This goal drives func_82196_d below, so skull volleys follow its timing.
        this.field_70714_bg.func_75776_a(2, new EntityAIAttackRanged(this, 1.0D, 30, 24.0F));
        this.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.8D));
        this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
        this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    public void func_85036_m() {
        // Keeps the fixed ranged attack task instead of switching by held item.
    }

    @Override
    protected void func_180481_a(DifficultyInstance d) {
        // The equipment ignores difficulty and is the same item every time.
        this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151072_bj));
    }

    @Override
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance d, @Nullable IEntityLivingData data) {
        IEntityLivingData result = super.func_180482_a(d, data);
        // Called after super so that this fixed item is the one the lich ends up holding.
        func_180481_a(d);
        this.func_70606_j(this.func_110138_aP());
        return result;
    }

    @Override
    public void func_82196_d(EntityLivingBase target, float dist) {
        // One skull, or three in a spread during phase two.
        boolean double_ = phase2;
        int count = double_ ? 3 : 1;
        for (int i = 0; i < count; i++) {
            double dx = target.field_70165_t - this.field_70165_t;
            // Aims at half the target's eye height from 2.2 above the lich's base, the same height
            // the skull is placed at below, so the direction starts from the skull's real origin.
            double dy = target.field_70163_u + target.func_70047_e() * 0.5 - (this.field_70163_u + 2.2);
            double dz = target.field_70161_v - this.field_70161_v;
            // Side skulls turn the horizontal aim by +0.35 rad (i = 1) or −0.35 rad (i = 2) about
            // the vertical axis; dx = 10, dz = 0 becomes about (9.39, ±3.43).
            if (i > 0) {
                double spread = 0.35;
                double angle = i == 1 ? spread : -spread;
                double nx = dx * Math.cos(angle) - dz * Math.sin(angle);
                double nz = dx * Math.sin(angle) + dz * Math.cos(angle);
                dx = nx; dz = nz;
            }
            LichSkull sk = new LichSkull(this.field_70170_p, this, dx, dy, dz);
            // Moves the skull to the height the aim was computed from.
            sk.field_70163_u = this.field_70163_u + 2.2;
            this.field_70170_p.func_72838_d(sk);
        }
        this.func_184185_a(SoundEvents.field_187853_gC, 1.0f, 0.7f + this.field_70146_Z.nextFloat() * 0.3f);
    }

    public static class LichSkull extends EntityWitherSkull {
        public LichSkull(World w) { super(w); }
        public LichSkull(World w, EntityLivingBase shooter, double dx, double dy, double dz) {
            super(w, shooter, dx, dy, dz);
        }
        @Override
        protected void func_70227_a(RayTraceResult r) {
            // Impacts resolve on the server only; the client copy is left for the server's
            // removal.
            if (field_70170_p.field_72995_K) return;
            // The shooter is skipped, but the skull still bursts and is removed on touching it.
            if (r.field_72308_g != null && r.field_72308_g != field_70235_a) {
                // Fixed 7 damage credited to both skull and shooter, with a 100-tick effect at
                // amplifier 1 on living victims.
                r.field_72308_g.func_70097_a(DamageSource.func_76354_b(this, field_70235_a), 7.0f);
                if (r.field_72308_g instanceof EntityLivingBase) {
                    ((EntityLivingBase) r.field_72308_g).func_70690_d(new PotionEffect(MobEffects.field_82731_v, 100, 1));
                }
            }
            // This cast depends on the client-side return above.
            WorldServer ws = (WorldServer) field_70170_p;
            ws.func_175739_a(EnumParticleTypes.SPELL_WITCH, field_70165_t, field_70163_u, field_70161_v, 30, 0.6, 0.6, 0.6, 0.1);
            ws.func_175739_a(EnumParticleTypes.SMOKE_LARGE, field_70165_t, field_70163_u, field_70161_v, 8, 0.3, 0.3, 0.3, 0.02);
            func_184185_a(SoundEvents.field_187539_bB, 0.6f, 1.6f);
            // Every impact, whether on a block, the shooter or another entity, ends the skull.
            this.func_70106_y();
        }
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Keeps the bar at current over max health; with max 300 and health 150 it shows half.
        bar.func_186735_a(this.func_110143_aJ() / this.func_110138_aP());

        // Happens once: the switch zeroes summonCd so escorts come on the next targeted tick. The
        // effect lasts Integer.MAX_VALUE ticks and is flagged non-ambient with hidden particles.
        if (!phase2 && this.func_110143_aJ() < this.func_110138_aP() * 0.5f) {
            phase2 = true;
            this.func_70690_d(new PotionEffect(MobEffects.field_76429_m, Integer.MAX_VALUE, 0, false, false));
            this.func_184185_a(SoundEvents.field_187855_gD, 2.0f, 1.2f);
            ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_WITCH, field_70165_t, field_70163_u + 1.5, field_70161_v, 120, 1.2, 1.5, 1.2, 0.2);
            summonCd = 0;
        }

        EntityLivingBase target = this.func_70638_az();
        // Both cooldowns below freeze until a target is found again.
        if (target == null) return;

        // Summon skeletal escorts periodically (capped by skeletons already nearby).
        if (--summonCd <= 0) {
            // The cooldown resets before the cap check, so a capped round still waits the full 200
            // or 300 ticks.
            summonCd = phase2 ? 200 : 300;
            // Skeletons and wither skeletons within 16 of the lich's box count toward the cap.
            int nearEscorts = this.field_70170_p.func_72872_a(EntitySkeleton.class,
                    this.func_174813_aQ().func_186662_g(16)).size()
                    + this.field_70170_p.func_72872_a(EntityWitherSkeleton.class,
                    this.func_174813_aQ().func_186662_g(16)).size();
            int toSpawn = phase2 ? 3 : 2;
            // Stops once the count reaches 7, and each spawn raises it: with 5 nearby in phase
            // two, only 2 of the 3 spawn.
            for (int i = 0; i < toSpawn && nearEscorts < 7; i++) {
                // In phase two each escort has an even chance of being a wither skeleton.
                AbstractSkeleton esc = (phase2 && this.field_70146_Z.nextBoolean())
                        ? new EntityWitherSkeleton(this.field_70170_p)
                        : new EntitySkeleton(this.field_70170_p);
                // dx is an angle here: escorts land on a radius-3 ring around the lich, at its own
                // height.
                double dx = this.field_70146_Z.nextDouble() * Math.PI * 2.0;
                double radius = 3.0;
                esc.func_70012_b(field_70165_t + Math.cos(dx) * radius, field_70163_u, field_70161_v + Math.sin(dx) * radius,
                        this.field_70146_Z.nextFloat() * 360f, 0f);
                // Escorts get the local difficulty's spawn setup and then the lich's current
                // target, so they attack at once.
                esc.func_180482_a(this.field_70170_p.func_175649_E(this.func_180425_c()), null);
                esc.func_70624_b(target);
                this.field_70170_p.func_72838_d(esc);
                ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                        esc.field_70165_t, esc.field_70163_u + 1.0, esc.field_70161_v, 25, 0.3, 0.8, 0.3, 0.02);
                nearEscorts++;
            }
            // The summon sound plays even when the cap stopped every spawn.
            this.func_184185_a(SoundEvents.field_191248_br, 1.5f, 0.8f);
        }

        // Blink near the target when far away, or at random.
        if (--teleportCd <= 0) {
            // The cooldown resets whether or not a teleport follows.
            teleportCd = phase2 ? 110 : 170;
            // A blink is forced past distance 12. Otherwise the chance is 1 in 2 in phase two and
            // 1 in 4 before.
            if (this.func_70032_d(target) > 12 || this.field_70146_Z.nextInt(phase2 ? 2 : 4) == 0) {
                double oldX = field_70165_t, oldY = field_70163_u, oldZ = field_70161_v;
                // Up to 12 tries at random spots on a ring 5 to 9 blocks around the target, at the
                // target's height. The first success stops the loop, and if every try fails the
                // lich stays put.
                for (int i = 0; i < 12; i++) {
                    double angle = this.field_70146_Z.nextDouble() * 2 * Math.PI;
                    double r = 5 + this.field_70146_Z.nextDouble() * 4;
                    double x = target.field_70165_t + Math.cos(angle) * r;
                    double z = target.field_70161_v + Math.sin(angle) * r;
                    if (this.func_184595_k(x, target.field_70163_u, z)) {
                        ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.PORTAL, oldX, oldY + 1.4, oldZ, 60, 0.4, 1.0, 0.4, 0.5);
                        this.func_184185_a(SoundEvents.field_187534_aX, 1f, 0.6f);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Client only: two purely visual particles per tick within a 1.2-wide, 2.8-high column
        // around the lich.
        if (this.field_70170_p.field_72995_K) {
            for (int i = 0; i < 2; i++) {
                double x = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 1.2;
                double y = this.field_70163_u + this.field_70146_Z.nextDouble() * 2.8;
                double z = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 1.2;
                this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_WITCH, x, y, z, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean func_70097_a(DamageSource src, float amt) {
        // Two damage sources are refused outright, as is any source with func_94541_c set whose
        // func_76346_g is the lich itself, such as its own skull hits.
        if (src == DamageSource.field_76379_h || src == DamageSource.field_76368_d) return false;
        if (src.func_94541_c() && src.func_76346_g() == this) return false;
        return super.func_70097_a(src, amt);
    }

    @Override
    public void func_184178_b(EntityPlayerMP p) {
        super.func_184178_b(p);
        // The player being tracked is registered with the bar here and unregistered in the
        // matching override below.
        bar.func_186760_a(p);
    }

    @Override
    public void func_184203_c(EntityPlayerMP p) {
        super.func_184203_c(p);
        bar.func_186761_b(p);
    }

    @Override
    public boolean func_184222_aU() { return false; }

    @Override
    protected boolean func_70692_ba() { return false; }

    @Override
    protected ResourceLocation func_184647_J() {
        return null;
    }

    @Override
    protected void func_70628_a(boolean byPlayer, int looting) {
        // Runs regardless of byPlayer and passes looting through to the shared boss drop.
        BossLoot.drop(this, 2, new int[]{
                26,
                29
        }, 2, looting);
        // The crown relic and the extra item are dropped on every death, outside the looting-based
        // drop.
        this.func_70099_a(new ItemStack(Relics.get(Relics.Kind.LICH_CROWN)), 1.0f);
        this.func_70099_a(new ItemStack(Items.field_151156_bN), 1.0f);
    }
}
