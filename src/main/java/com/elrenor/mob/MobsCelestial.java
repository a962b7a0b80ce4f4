/*
 * Holds the sky dimension's creatures as nested static classes, along with static helpers that
 * they share. The helpers fangLine and fangRing compute positions and pass each one to fang, which
 * drops it onto a block before spawning an EntityEvokerFangs. EtherealMage and ForgottenArchmage
 * are the callers. dimLight makes the overridden func_70814_o of the four regular hostile mobs
 * return true in any WorldProviderDim world, and they fall back to the inherited check elsewhere.
 * The two bosses extend DimBoss and read its phase2 flag to shorten cooldowns and enlarge attacks.
 * Their AI overrides count per-instance cooldown fields down on each call and reset a field when
 * its attack fires.
 */
package com.elrenor.mob;

import com.elrenor.dim.WorldProviderDim;
import com.elrenor.registry.ModItems;
import com.elrenor.world.block.WorldBlocks;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityEvokerFangs;
import net.minecraft.entity.projectile.EntityShulkerBullet;
import net.minecraft.entity.projectile.EntitySpectralArrow;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * 天界维度的生物：ManaSprite、MarbleSentinel、CelestialGriffin、CloudSerpent、EtherealMage，
 * 以及首领 ForgottenArchmage 与 GoldenSeraph。
 */
public final class MobsCelestial {

    /**
     * Only the nested classes and static helpers are used, so no instance is ever made.
     */
    private MobsCelestial() {}

    /**
     * True only when the provider held by the entity's world is a WorldProviderDim; the actual
     * type is tested, not the dimension id.
     */
    static boolean dimLight(Entity e) {
        return e.field_70170_p.field_73011_w instanceof WorldProviderDim;
    }

    /** 沿施法者→目标方向铺一道魔剑 */
    static void fangLine(EntityLivingBase caster, EntityLivingBase target, int n) {
        // Only the horizontal offset matters; the line ignores the height difference between
        // caster and target.
        double dx = target.field_70165_t - caster.field_70165_t, dz = target.field_70161_v - caster.field_70161_v;
        // The floor of 0.1 keeps the division finite when the target stands on the caster's spot;
        // with a zero offset every fang then lands on the caster's own column.
        double len = Math.max(0.1, Math.sqrt(dx * dx + dz * dz));
        // MathHelper.func_181159_b(dz, dx) yields the direction angle in radians, and each fang
        // uses it as its yaw.
        float yaw = (float) MathHelper.func_181159_b(dz, dx);
        for (int i = 1; i <= n; i++) {
            // Fangs are spaced 1.25 blocks along the unit direction, whatever the target's
            // distance. For a target 5 blocks east, fang 4 lands exactly on it, and with n = 10
            // the line runs on to 12.5 blocks.
            double x = caster.field_70165_t + dx / len * i * 1.25, z = caster.field_70161_v + dz / len * i * 1.25;
            // Delay i makes the fangs appear one after another moving outward, and the target's y
            // is used as the starting height for every fang.
            fang(caster, x, target.field_70163_u, z, yaw, i);
        }
    }

    /** 围绕目标铺一圈魔剑，相邻两根错开延迟 */
    static void fangRing(EntityLivingBase caster, EntityLivingBase at, double radius, int n) {
        for (int i = 0; i < n; i++) {
            // The fangs are evenly spaced on the circle; n = 8 gives 45-degree steps.
            double a = Math.PI * 2 * i / n;
            // Even-indexed fangs get delay 3 and odd ones delay 6, so neighbours strike in two
            // waves; the radian angle doubles as yaw.
            fang(caster, at.field_70165_t + Math.cos(a) * radius, at.field_70163_u, at.field_70161_v + Math.sin(a) * radius, (float) a, 3 + (i % 2) * 3);
        }
    }

    /** 单根魔剑：锁 y 到地面上一格 */
    static void fang(EntityLivingBase caster, double x, double y, double z, float yaw, int delay) {
        // The search starts two blocks above the given y, so a target standing on a step or slab
        // still gets a fang.
        BlockPos bp = new BlockPos(x, y + 2, z);
        int guard = 0;
        // Steps down while the state of the block below fails func_185896_q. The guard allows at
        // most six steps (y + 2 down to y - 4); if nothing qualifies, the fang stays where the
        // last step left it.
        while (guard++ < 6 && !caster.field_70170_p.func_180495_p(bp.func_177977_b()).func_185896_q()) {
            bp = bp.func_177977_b();
        }
        // Only the height is snapped to a block; x and z keep their exact fractional values, and
        // the caster is passed as the fang's owner.
        caster.field_70170_p.func_72838_d(new EntityEvokerFangs(caster.field_70170_p, x, bp.func_177956_o(), z, yaw, delay, caster));
    }

    // ================= 小怪 =================

    /** 残响法师 EtherealMage：魔剑线/潜影弹，目标近身时闪现 */
    public static class EtherealMage extends EntityHoverMob implements IRangedAttackMob {
        public EtherealMage(World w) {
            super(w);
            func_70105_a(0.8F, 2.3F);
            this.field_70728_aV = 14;
        }

        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 70, 16.0F);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 36.0D, 3.0D, 0.25D, 4.0D);
        }

        @Override
        protected double hoverAbove() {
            return 1.5D;
        }

        /**
         * Ranged-attack callback of IRangedAttackMob. In one case of three it fires a shulker
         * bullet that homes on t; otherwise it lays a 10-fang line reaching 12.5 blocks.
         */
        public void func_82196_d(EntityLivingBase t, float p) {
            if (field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_72838_d(new EntityShulkerBullet(field_70170_p, this, t, EnumFacing.Axis.Y));
                func_184185_a(SoundEvents.field_187789_eW, 1.0F, 1.3F);
            } else {
                fangLine(this, t, 10);
                func_184185_a(SoundEvents.field_191244_bn, 1.0F, 1.2F);
            }
        }

        /**
         * Nothing here depends on an arm-swing state, so the flag is ignored.
         */
        public void func_184724_a(boolean s) {}

        /**
         * First blink is possible after 60 qualifying AI calls; after each blink the wait is 100.
         */
        private int blinkCd = 60;

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase at = func_70638_az();
            // The counter runs only while a target exists, and the distance test comes last. Once
            // the counter has run out, it keeps falling below zero, and the mage blinks on the
            // first call where func_70068_e to the target is under 16.
            if (at != null && --blinkCd <= 0 && func_70068_e(at) < 16.0D) {
                blinkCd = 100;
                MobsEnd.blink(this, at, 9.0D);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // The particles are spawned only on a world with field_72995_K set, on roughly one
            // call in three.
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(3) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.SPELL_WITCH, field_70165_t + (field_70146_Z.nextDouble() - 0.5D), field_70163_u + field_70146_Z.nextDouble() * 2.0D, field_70161_v + (field_70146_Z.nextDouble() - 0.5D), 0.0D, 0.0D, 0.0D);
            }
        }

        @Override
        protected boolean func_70814_o() {
            // Inside a WorldProviderDim world the inherited condition is skipped entirely.
            return dimLight(this) || super.func_70814_o();
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // nextInt(3 + looting) gives 0..2+looting, so looting 0 drops 1 to 3 items and looting
            // 2 drops 1 to 5, all with metadata 4.
            func_70099_a(new ItemStack(Items.field_151100_aR, 1 + field_70146_Z.nextInt(3 + looting), 4), 0.5F);
            // nextInt(3) <= looting succeeds 1 time in 3 at looting 0, 2 in 3 at looting 1, and
            // always from looting 2.
            if (field_70146_Z.nextInt(3) <= looting) {
                func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 27), 0.5F);
            }
            // The chance is (looting + 1) / 25, for example 1/25 without looting and 4/25 at
            // looting 3; the scroll's metadata comes from ItemSpellScroll.randomMeta.
            if (field_70146_Z.nextInt(25) <= looting) {
                func_70099_a(new ItemStack(ModItems.SCROLL, 1, com.elrenor.magic.ItemSpellScroll.randomMeta(field_70146_Z)), 0.5F);
            }
        }
    }

    /** 游云猎手 CloudSerpent：盘旋追猎，击中后将目标击飞并减速 */
    public static class CloudSerpent extends EntityGlider {
        public CloudSerpent(World w) {
            super(w);
            func_70105_a(1.6F, 1.2F);
            this.field_70728_aV = 14;
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 40.0D, 4.0D, 0.30D, 7.0D);
        }

        @Override
        protected double circleRadius() {
            return 10.0D;
        }

        @Override
        protected double cruiseSpeed() {
            return 0.36D;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // The extra effects apply only when the inherited attack reports a hit and the victim
            // is living.
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityLivingBase) {
                // Adds 0.7 to the victim's field_70181_x on top of its current value, and then
                // applies MobEffects.field_76421_d for 60 ticks at amplifier 1.
                e.field_70181_x += 0.7D;
                ((EntityLivingBase) e).func_70690_d(new net.minecraft.potion.PotionEffect(net.minecraft.init.MobEffects.field_76421_d, 60, 1));
            }
            return hit;
        }

        @Override
        protected boolean func_70814_o() {
            return dimLight(this) || super.func_70814_o();
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // Counts are 1..3+looting for the first item and, on the next line, 2..5+looting for
            // the second.
            func_70099_a(new ItemStack(Items.field_151008_G, 1 + field_70146_Z.nextInt(3 + looting)), 0.5F);
            func_70099_a(new ItemStack(Items.field_151074_bl, 2 + field_70146_Z.nextInt(4 + looting)), 0.5F);
            // Same 1-in-3 chance rising with looting as the mage's essence drop, but with metadata
            // 18.
            if (field_70146_Z.nextInt(3) <= looting) {
                func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 18), 0.5F);
            }
        }
    }

    /** 圣殿守护 MarbleSentinel：高血、抗击退，正面受到的伤害大减 */
    public static class MarbleSentinel extends EntityMob {
        public MarbleSentinel(World w) {
            super(w);
            func_70105_a(1.0F, 2.6F);
            this.field_70728_aV = 16;
        }

        protected void func_184651_r() {
            this.field_70714_bg.func_75776_a(1, new net.minecraft.entity.ai.EntityAISwimming(this));
            // Lower priority numbers are tried first: swimming, then melee, then idle wandering
            // and looking.
            this.field_70714_bg.func_75776_a(2, new net.minecraft.entity.ai.EntityAIAttackMelee(this, 1.0D, false) {
                protected double func_179512_a(EntityLivingBase target) {
                    // The goal uses the inherited func_179512_a value plus a flat 6 for every
                    // target.
                    return super.func_179512_a(target) + 6.0D;
                }
            });
            this.field_70714_bg.func_75776_a(5, new net.minecraft.entity.ai.EntityAIWanderAvoidWater(this, 0.7D));
            this.field_70714_bg.func_75776_a(6, new net.minecraft.entity.ai.EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
            this.field_70714_bg.func_75776_a(7, new net.minecraft.entity.ai.EntityAILookIdle(this));
            // The sentinel retaliates against whatever hurt it first, then picks the nearest
            // player it can see.
            this.field_70715_bh.func_75776_a(1, new net.minecraft.entity.ai.EntityAIHurtByTarget(this, false));
            this.field_70715_bh.func_75776_a(2, new net.minecraft.entity.ai.EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 60.0D, 12.0D, 0.22D, 9.0D);
            // Sets the base of SharedMonsterAttributes field_111266_c to 0.8 after the shared
            // MobsOW.attrs call.
            func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.8D);
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            Entity atk = src.func_76364_f();
            // Reduction is considered only when func_76364_f returns an entity, func_76363_c is
            // false and the world's field_72995_K is unset; every other case passes the full
            // amount.
            if (atk != null && !src.func_76363_c() && !field_70170_p.field_72995_K) {
                double dx = atk.field_70165_t - field_70165_t, dz = atk.field_70161_v - field_70161_v;
                // Converts the radian angle to degrees and subtracts 90. An attacker straight
                // along +z (dx 0, dz 5) gives 90 - 90 = 0.
                float toA = (float) (MathHelper.func_181159_b(dz, dx) * 180.0D / Math.PI) - 90.0F;
                // func_76142_g is applied to the gap between that angle and field_70761_aq; a
                // result under 60 either way, a 120-degree cone, counts as frontal.
                if (Math.abs(MathHelper.func_76142_g(toA - field_70761_aq)) < 60.0F) {
                    // Frontal hits keep 30 percent, so 10 damage becomes 3 before the inherited
                    // handling.
                    amount *= 0.3F;
                    func_184185_a(SoundEvents.field_187767_eL, 1.0F, 0.8F);
                }
            }
            return super.func_70097_a(src, amount);
        }

        @Override
        protected boolean func_70814_o() {
            return dimLight(this) || super.func_70814_o();
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // The marble block count is 1 to 3 and does not depend on looting.
            func_70099_a(new ItemStack(WorldBlocks.get("sky_marble"), 1 + field_70146_Z.nextInt(3)), 0.5F);
            // nextInt(2 + looting) can be 0, so this stack may have no items.
            func_70099_a(new ItemStack(Items.field_151043_k, field_70146_Z.nextInt(2 + looting)), 0.5F);
            if (field_70146_Z.nextInt(3) <= looting) {
                func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 21), 0.5F);
            }
        }
    }

    /** 魔法精灵 ManaSprite：命中玩家时吸取其法力并回血 */
    public static class ManaSprite extends EntityHoverMob {
        public ManaSprite(World w) {
            super(w);
            func_70105_a(0.5F, 1.1F);
            this.field_70728_aV = 6;
        }

        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.3D);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 12.0D, 0.0D, 0.34D, 2.0D);
        }

        @Override
        protected double hoverAbove() {
            return 0.5D;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            if (hit && e instanceof EntityPlayer) {
                EntityPlayer p = (EntityPlayer) e;
                // Takes at most 15 mana; a player holding 8 loses all 8 and ends at 0.
                float took = Math.min(15.0F, com.elrenor.magic.MagicData.mana(p));
                com.elrenor.magic.MagicData.setMana(p, com.elrenor.magic.MagicData.mana(p) - took);
                // The sync comes after setMana so that the new value is the one sent.
                com.elrenor.magic.MagicData.sync(p);
                // Heals 40 percent of what was drained, so 15 mana gives 6 health.
                func_70691_i(took * 0.4F);
                ((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.SPELL_MOB, p.field_70165_t, p.field_70163_u + 1, p.field_70161_v, 15, 0.3D, 0.5D, 0.3D, 1.0D);
                func_184185_a(SoundEvents.field_193788_dg, 0.8F, 1.8F);
            }
            return hit;
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(2) == 0) {
                // The small negative y speed makes the particles drift down from the sprite.
                field_70170_p.func_175688_a(EnumParticleTypes.END_ROD, field_70165_t + (field_70146_Z.nextDouble() - 0.5D) * 0.5D, field_70163_u + field_70146_Z.nextDouble(), field_70161_v + (field_70146_Z.nextDouble() - 0.5D) * 0.5D, 0.0D, -0.02D, 0.0D);
            }
        }

        @Override
        protected boolean func_70814_o() {
            return dimLight(this) || super.func_70814_o();
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            func_70099_a(new ItemStack(Items.field_151114_aO, 1 + field_70146_Z.nextInt(2 + looting)), 0.5F);
            // The chance is 1/4 without looting, rising by one quarter per looting level.
            if (field_70146_Z.nextInt(4) <= looting) {
                func_70099_a(new ItemStack(ModItems.ESSENCE, 1, 27), 0.5F);
            }
        }
    }

    /** 中立天生物：天狮鹫 CelestialGriffin——受击后反击，缓降且不受摔落伤害 */
    public static class CelestialGriffin extends EntityAnimal {
        public CelestialGriffin(World w) {
            super(w);
            func_70105_a(1.3F, 1.8F);
            // Sets field_70138_W to 1.0 for this animal.
            this.field_70138_W = 1.0F;
        }

        protected void func_184651_r() {
            this.field_70714_bg.func_75776_a(0, new net.minecraft.entity.ai.EntityAISwimming(this));
            // The melee goal can only act once the hurt-by task sets a target, because no task
            // seeks targets on its own; the griffin stays passive until struck.
            this.field_70714_bg.func_75776_a(1, new net.minecraft.entity.ai.EntityAIAttackMelee(this, 1.4D, true));
            this.field_70714_bg.func_75776_a(5, new net.minecraft.entity.ai.EntityAIWanderAvoidWater(this, 1.0D));
            this.field_70714_bg.func_75776_a(6, new net.minecraft.entity.ai.EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
            this.field_70714_bg.func_75776_a(7, new net.minecraft.entity.ai.EntityAILookIdle(this));
            this.field_70715_bh.func_75776_a(1, new net.minecraft.entity.ai.EntityAIHurtByTarget(this, true));
        }

        /**
         * No item counts as breeding food, and no offspring is ever produced.
         */
        public boolean func_70877_b(ItemStack s) {
            return false;
        }

        @Nullable
        public EntityAgeable func_90011_a(EntityAgeable o) {
            return null;
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            // The attribute must be registered on the map before func_110148_a can return it for
            // the base value set below.
            func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D);
            func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.3D);
            func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(7.0D);
        }

        public boolean func_70652_k(Entity e) {
            // Damage equals the current value of the attribute, dealt as func_76358_a from this
            // griffin; func_174815_a runs only when the victim accepted the hit.
            boolean hit = e.func_70097_a(DamageSource.func_76358_a(this), (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
            if (hit) {
                func_174815_a(this, e);
            }
            return hit;
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // While airborne and moving down, the vertical speed is scaled by 0.65 on each call;
            // for example, -0.5 becomes -0.325.
            if (!field_70122_E && field_70181_x < 0.0D) {
                field_70181_x *= 0.65D;
            }
        }

        @Override
        public void func_180430_e(float f, float m) {}

        public boolean func_70601_bi() {
            // Takes the block position at the bottom of the entity's bounding box, floored on
            // every axis.
            BlockPos bp = new BlockPos(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(func_174813_aQ().field_72338_b), MathHelper.func_76128_c(field_70161_v));
            // Spawning needs the block underneath to fail func_175623_d and func_184144_a to
            // report no boxes overlapping the griffin's own.
            return !field_70170_p.func_175623_d(bp.func_177977_b()) && field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty();
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            func_70099_a(new ItemStack(Items.field_151008_G, 2 + field_70146_Z.nextInt(3 + looting)), 0.5F);
            func_70099_a(new ItemStack(Items.field_151116_aA, field_70146_Z.nextInt(2 + looting)), 0.5F);
            // A flat 1-in-4 bonus of three items, unaffected by looting.
            if (field_70146_Z.nextInt(4) == 0) {
                func_70099_a(new ItemStack(Items.field_151074_bl, 3), 0.5F);
            }
        }
    }

    // ================= 首领：遗世军神 / 天穹领主 =================

    /** 遗世军神 ForgottenArchmage：浮空、潜影弹+魔剑线/环、召唤恼鬼、闪现；免疫恼鬼伤害，晋阶获得伤害吸收与抗性 */
    public static class ForgottenArchmage extends DimBoss implements IRangedAttackMob {
        public ForgottenArchmage(World w) {
            // The id string and purple colour are handed to DimBoss.
            super(w, "forgotten_archmage", BossInfo.Color.PURPLE);
            func_70105_a(1.2F, 3.4F);
        }

        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 45, 24.0F);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(650.0D, 10.0D, 0.25D, 9.0D);
        }

        @Override
        protected double hover() {
            return 2.0D;
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_191249_bs;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.SPELL_WITCH;
        }

        @Override
        protected void onPhase2() {
            // Both effects last 1200 ticks; the first is at amplifier 9 and the second at
            // amplifier 0.
            func_70690_d(new net.minecraft.potion.PotionEffect(net.minecraft.init.MobEffects.field_76444_x, 1200, 9));
            func_70690_d(new net.minecraft.potion.PotionEffect(net.minecraft.init.MobEffects.field_76429_m, 1200, 0));
        }

        public void func_82196_d(EntityLivingBase t, float p) {
            // The ranged callback lays 12 fangs (15 blocks) in phase 1 and 16 fangs (20 blocks) in
            // phase 2.
            fangLine(this, t, phase2 ? 16 : 12);
            func_184185_a(SoundEvents.field_191244_bn, 1.5F, 0.8F);
        }

        public void func_184724_a(boolean s) {}

        /**
         * The initial values only delay the first use of each ability; later waits are chosen by
         * phase when the ability fires.
         */
        private int ringCd = 80;
        private int summonCd = 160;
        private int blinkCd = 120;
        private int missileCd = 40;

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase at = func_70638_az();
            // Without a target, the method returns before any decrement, so all four cooldowns
            // freeze until a target appears.
            if (at == null) {
                return;
            }
            if (--ringCd <= 0) {
                ringCd = phase2 ? 70 : 110;
                // Each ring is 8 fangs at radius 2 around the target; phase 2 adds an outer ring
                // of 12 fangs at radius 3.5.
                fangRing(this, at, 2.0D, 8);
                if (phase2) {
                    fangRing(this, at, 3.5D, 12);
                }
                func_184185_a(SoundEvents.field_191247_bq, 1.5F, 0.8F);
            }
            // The counter drops on every call, but a bullet is fired only when func_70685_l
            // passes, so after running out it fires on the first call where the check succeeds.
            if (--missileCd <= 0 && func_70685_l(at)) {
                missileCd = phase2 ? 30 : 50;
                // Axis.values() has three entries, so nextInt(3) picks one of them at random for
                // the bullet.
                field_70170_p.func_72838_d(new EntityShulkerBullet(field_70170_p, this, at, EnumFacing.Axis.values()[field_70146_Z.nextInt(3)]));
            }
            if (--blinkCd <= 0) {
                blinkCd = phase2 ? 90 : 140;
                MobsEnd.blink(this, at, 8.0D);
            }
            if (--summonCd <= 0) {
                summonCd = phase2 ? 240 : 340;
                // Two vexes in phase 1 and three in phase 2, passing 6 to DimBoss.summon.
                summon(EntityVex.class, EntityVex::new, phase2 ? 3 : 2, 6, at);
                func_184185_a(SoundEvents.field_191248_br, 1.5F, 0.7F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            if (field_70170_p.field_72995_K) {
                // Two particles per call, placed at random angles on a 1.5-block circle just above
                // the boss's feet.
                for (int i = 0; i < 2; i++) {
                    double a = field_70146_Z.nextDouble() * Math.PI * 2.0D;
                    field_70170_p.func_175688_a(EnumParticleTypes.SPELL_WITCH, field_70165_t + Math.cos(a) * 1.5D, field_70163_u + 0.2D, field_70161_v + Math.sin(a) * 1.5D, 0.0D, 0.05D, 0.0D);
                }
            }
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // Damage whose func_76346_g is any vex is refused before the inherited handling,
            // including damage from the boss's own summons.
            if (src.func_76346_g() instanceof EntityVex) {
                return false;
            }
            return super.func_70097_a(src, amount);
        }

        @Override
        protected net.minecraft.item.Item relic() {
            return com.elrenor.relic.Relics.get(com.elrenor.relic.Relics.Kind.ARCHMAGE_GRIMOIRE);
        }

        @Override
        protected void loot(int looting) {
            BossLoot.drop(this, 4, new int[]{29, 20}, 3, looting);
            func_70099_a(new ItemStack(Items.field_190929_cY), 1.0F);
            // Gives 4 to 7 of this item, apart from the shared BossLoot roll.
            func_70099_a(new ItemStack(Items.field_151166_bC, 4 + field_70146_Z.nextInt(4)), 1.0F);
        }
    }

    /** 天穹领主 GoldenSeraph：浮空高空，光灵箭散射、落雷、召唤圣殿守护，晋阶后周期回血；免疫自身、守护与闪电伤害 */
    public static class GoldenSeraph extends DimBoss implements IRangedAttackMob {
        public GoldenSeraph(World w) {
            super(w, "golden_seraph", BossInfo.Color.YELLOW);
            func_70105_a(1.2F, 3.0F);
        }

        protected void func_184651_r() {
            MobsEnd.rangedAI(this, 35, 28.0F);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            bossAttrs(650.0D, 12.0D, 0.28D, 10.0D);
        }

        @Override
        protected double hover() {
            return 4.0D;
        }

        @Override
        protected SoundEvent phaseSound() {
            return SoundEvents.field_187524_aN;
        }

        @Override
        protected EnumParticleTypes phaseParticle() {
            return EnumParticleTypes.END_ROD;
        }

        public void func_82196_d(EntityLivingBase t, float p) {
            // Each volley has three arrows, or five in phase 2.
            int n = phase2 ? 5 : 3;
            for (int i = 0; i < n; i++) {
                EntitySpectralArrow a = new EntitySpectralArrow(field_70170_p, this);
                double dx = t.field_70165_t - field_70165_t;
                // Aims at one third of the target's height above the bottom of its box, measured
                // from the arrow's spawn height.
                double dy = t.func_174813_aQ().field_72338_b + t.field_70131_O / 3.0F - a.field_70163_u;
                double dz = t.field_70161_v - field_70161_v;
                double h = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
                // The aim is raised by 15 percent of the horizontal distance, so a target 20
                // blocks away gets +3. The fifth argument grows by 3 per arrow: 4, 7, 10, then 13
                // and 16 in phase 2.
                a.func_70186_c(dx, dy + h * 0.15D, dz, 1.8F, 4.0F + i * 3.0F);
                // Passes 4 to func_70239_b, or 6 in phase 2.
                a.func_70239_b(4 + (phase2 ? 2 : 0));
                field_70170_p.func_72838_d(a);
            }
            func_184185_a(SoundEvents.field_187737_v, 1.5F, 1.4F);
        }

        public void func_184724_a(boolean s) {}

        private int boltCd = 90;
        private int healCd = 300;
        private int summonCd = 220;

        @Override
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase at = func_70638_az();
            // With no target, the method returns early and all three cooldowns stop counting.
            if (at == null) {
                return;
            }
            if (--boltCd <= 0) {
                boltCd = phase2 ? 60 : 100;
                int n = phase2 ? 3 : 1;
                for (int i = 0; i < n; i++) {
                    // The first bolt strikes the target exactly; extra bolts in phase 2 are
                    // scattered with a Gaussian offset of standard deviation 3 on x and z.
                    double x = at.field_70165_t + (i == 0 ? 0 : field_70146_Z.nextGaussian() * 3.0D), z = at.field_70161_v + (i == 0 ? 0 : field_70146_Z.nextGaussian() * 3.0D);
                    field_70170_p.func_72942_c(new net.minecraft.entity.effect.EntityLightningBolt(field_70170_p, x, at.field_70163_u, z, true));
                    // Each strike searches a box 4 wide, from 2 below to 3 above the target's y.
                    // Everything living inside except the boss and sentinels takes 8 damage, so a
                    // victim near several strikes is hit more than once.
                    for (EntityLivingBase v : field_70170_p.func_72872_a(EntityLivingBase.class, new net.minecraft.util.math.AxisAlignedBB(x - 2, at.field_70163_u - 2, z - 2, x + 2, at.field_70163_u + 3, z + 2))) {
                        if (v != this && !(v instanceof MarbleSentinel)) {
                            v.func_70097_a(DamageSource.func_76354_b(this, this), 8.0F);
                        }
                    }
                }
            }
            // Because of the &&, the heal counter only runs in phase 2, so the first heal comes
            // 300 calls after phase 2 begins.
            if (phase2 && --healCd <= 0) {
                healCd = 300;
                func_70691_i(30.0F);
                ((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.VILLAGER_HAPPY, field_70165_t, field_70163_u + 2, field_70161_v, 40, 1.0D, 1.5D, 1.0D, 0.1D);
                func_184185_a(SoundEvents.field_187802_ec, 2.0F, 1.2F);
            }
            if (--summonCd <= 0) {
                summonCd = phase2 ? 300 : 420;
                // Always two sentinels, which the bolts and the boss's damage filter both spare.
                summon(MarbleSentinel.class, MarbleSentinel::new, 2, 3, at);
                func_184185_a(SoundEvents.field_191248_br, 2.0F, 1.0F);
            }
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            if (field_70170_p.field_72995_K && field_70146_Z.nextInt(2) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.END_ROD, field_70165_t + (field_70146_Z.nextDouble() - 0.5D) * 3.0D, field_70163_u + field_70146_Z.nextDouble() * 3.0D, field_70161_v + (field_70146_Z.nextDouble() - 0.5D) * 3.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        @Override
        public boolean func_70097_a(DamageSource src, float amount) {
            // Refuses damage whose func_76346_g is itself or a MarbleSentinel, as well as
            // DamageSource field_180137_b; everything else takes the inherited path.
            if (!(src.func_76346_g() == this || src.func_76346_g() instanceof MarbleSentinel || src == DamageSource.field_180137_b)) {
                return super.func_70097_a(src, amount);
            }
            return false;
        }

        @Override
        protected net.minecraft.item.Item relic() {
            return com.elrenor.relic.Relics.get(com.elrenor.relic.Relics.Kind.SERAPH_FEATHER);
        }

        @Override
        protected void loot(int looting) {
            BossLoot.drop(this, 4, new int[]{23, 20}, 3, looting);
            // Two items with metadata 1, followed by 8 to 15 of the next item.
            func_70099_a(new ItemStack(Items.field_151153_ao, 2, 1), 1.0F);
            func_70099_a(new ItemStack(Items.field_151043_k, 8 + field_70146_Z.nextInt(8)), 1.0F);
        }
    }
}
