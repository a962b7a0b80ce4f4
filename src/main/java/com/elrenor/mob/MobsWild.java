/*
 * Defines ten hostile mob classes and two static helpers that they share. Each constructor calls
 * func_70105_a with two dimensions and sets field_70728_aV. Attributes are adjusted after the
 * super call. Most classes override the melee hook so that a landed hit applies potion effects
 * through effect, or an extra push. Loot is rolled in each func_70628_a override, mostly through
 * drop, which widens the count range by the looting level. SporeBomber alone keeps per-tick state:
 * a fuse counter, advanced only on the server, that ends in an explosion and a lingering potion
 * cloud.
 */
package com.elrenor.mob;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILeapAtTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityHusk;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.PotionTypes;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * The Wilds mobs:
 *
 *  - Bandit            raider, weakening hits, sometimes heals itself
 *  - DuneScorpion      leaping ambusher, stinger poison
 *  - Mummy             husk variant, slowness and wither touch
 *  - CrystalSpider     spider with a sparkling shell, slowing bite
 *  - BlightedTreant    large forest-keeper, slowing melee, weak to fire
 *  - Harpy             winged flyer; reuses the EntityGlider orbit AI
 *  - SporeBomber       fungal biomass that walks up and "pops" a poison cloud
 *  - SpectralWolf      ghostly leaping wolf, slowing bite
 *  - GiantCrab         armored beach brawler, knockback pinch
 *  - BogHag            witch variant with its own loot pool
 */
public final class MobsWild {
    /**
     * Private so the holder is never instantiated; it exists only for the nested mob classes and
     * the package-level helpers.
     */
    private MobsWild() {
    }

    /**
     * Rolls a count uniformly from min to max + looting, so looting raises only the ceiling. For
     * example, min 0, max 1, looting 2 gives nextInt(4), which yields 0 to 3 items. Requires max -
     * min + 1 + looting > 0, otherwise nextInt throws.
     */
    static void drop(EntityLivingBase e, Item i, int min, int max, int looting) {
        int n = min + e.func_70681_au().nextInt(max - min + 1 + looting);
        // A roll of zero drops nothing rather than an empty stack, which is how ranges starting at
        // 0 model a chance of no drop.
        if (n > 0) e.func_145779_a(i, n);
    }

    /**
     * Silently ignores targets that are not EntityLivingBase, so callers can pass the raw melee
     * target without checking its type.
     */
    static void effect(Entity t, Potion p, int ticks, int amp) {
        if (t instanceof EntityLivingBase) {
            ((EntityLivingBase) t).func_70690_d(new PotionEffect(p, ticks, amp));
        }
    }

    /* ---------------------------------------------------------------- */

    /** Raider — weakens on hit and sometimes heals itself. */
    public static class Bandit extends EntityMob {
        public Bandit(World w) {
            super(w);
            func_70105_a(0.6F, 1.95F);
            this.field_70728_aV = 8;
        }

        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.15);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 22.0, 3.0, 0.29, 4.0);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            // The super result decides everything. Effects and healing apply only when the hit
            // actually lands, and the same boolean is returned unchanged.
            boolean hit = super.func_70652_k(e);
            if (hit) {
                effect(e, MobEffects.field_76437_t, 80, 0); /* weakness */
                // 30% of landed hits also heal the bandit by 3.0, on top of the weakness.
                if (this.field_70146_Z.nextFloat() < 0.3F) {
                    this.func_70691_i(3.0F);
                }
            }
            return hit;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151116_aA, 0, 1, looting);
            // The chance grows 5% per looting level: 25% at level 0, 40% at level 3. The count
            // passed to drop ignores looting, so it stays at 1–2.
            if (this.field_70146_Z.nextFloat() < 0.25F + 0.05F * looting) {
                drop(this, Items.field_151166_bC, 1, 2, 0);
            }
            // This chance is a flat 15%, but looting still widens the count, which ranges from 2
            // to 5 + looting.
            if (this.field_70146_Z.nextFloat() < 0.15F) {
                drop(this, Items.field_151074_bl, 2, 5, looting);
            }
        }
    }

    /** Desert pincer — leaps onto the player and lands a poisoning sting. */
    public static class DuneScorpion extends EntityMob {
        public DuneScorpion(World w) {
            super(w);
            func_70105_a(1.3F, 1.0F);
            this.field_70728_aV = 9;
        }

        protected void func_184651_r() {
            // The leap task is added at priority 1 before the shared hostileAI set, so it sits in
            // the same task list as the melee behaviour; 0.35F is its jump strength.
            this.field_70714_bg.func_75776_a(1, new EntityAILeapAtTarget(this, 0.35F));
            MobsOW.hostileAI(this, 1.1);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 26.0, 6.0, 0.30, 5.0);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            // Poison at amplifier 1 for 100 ticks, applied only on a landed sting.
            if (hit) effect(e, MobEffects.field_76436_u, 100, 1); /* poison */
            return hit;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151070_bp, 0, 1, looting);   /* spider eye */
            drop(this, Items.field_151007_F, 0, 2, looting);
        }
    }

    /** Tomb undead — tanky husk clone with a cursing touch. */
    public static class Mummy extends EntityHusk {
        public Mummy(World w) {
            super(w);
            this.field_70728_aV = 10;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Overrides the husk's base values after super has registered them; calling these
            // before super would fail or be overwritten.
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30.0);
            this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(4.0);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            if (hit) {
                effect(e, MobEffects.field_76421_d, 80, 0);     /* slowness */
                effect(e, MobEffects.field_82731_v, 40, 0);     /* wither */
            }
            return hit;
        }

        /**
         * Always reports false, so a Mummy never takes the child path of its husk parent.
         */
        public boolean func_70631_g_() {
            return false;
        }

        /**
         * Returns null in place of a resource location; the drop override below lists this mob's
         * items.
         */
        protected ResourceLocation func_184647_J() {
            return null;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151121_aF, 1, 3, looting);     /* paper */
            drop(this, Items.field_151007_F, 0, 2, looting);
            // The flat 8% chance ignores looting, and the count is fixed at 1 by passing min = max
            // = 1 with looting 0.
            if (this.field_70146_Z.nextFloat() < 0.08F) {
                drop(this, Items.field_151043_k, 1, 1, 0);        /* gold ingot */
            }
        }
    }

    /** Crystal-shelled spider — slowing bite, sparkles on the client. */
    public static class CrystalSpider extends EntitySpider {
        public CrystalSpider(World w) {
            super(w);
            func_70105_a(1.2F, 0.9F);
            this.field_70728_aV = 9;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Three base values replace the spider defaults; the order among them does not matter,
            // but all must come after the super call.
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(24.0);
            this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(5.0);
            this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(4.0);
        }

        protected ResourceLocation func_184647_J() {
            return null;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            // Amplifier 2 makes this a stronger but shorter slow (60 ticks) than the Mummy's.
            if (hit) effect(e, MobEffects.field_76421_d, 60, 2);
            return hit;
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Runs only on the client world flag and about one tick in six. The spark is spread
            // within ±half the width on x and z (±0.6 for width 1.2) and placed at the top of the
            // hitbox.
            if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(6) == 0) {
                this.field_70170_p.func_175688_a(EnumParticleTypes.FIREWORKS_SPARK,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * this.field_70130_N,
                        this.field_70163_u + this.field_70131_O,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * this.field_70130_N, 0, 0.02, 0);
            }
        }

        /**
         * Each drop call is rolled independently, so a kill can yield none, one or both of the
         * first two items.
         */
        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151007_F, 0, 2, looting);
            drop(this, Items.field_179563_cD, 0, 2, looting);
            if (this.field_70146_Z.nextFloat() < 0.1F) {
                drop(this, Items.field_151128_bU, 1, 2, looting);
            }
        }
    }

    /** Slow forest damage-sponge that takes double fire damage. */
    public static class BlightedTreant extends EntityMob {
        public BlightedTreant(World w) {
            super(w);
            func_70105_a(1.3F, 2.6F);
            this.field_70728_aV = 18;
        }

        protected void func_184651_r() {
            MobsOW.hostileAI(this, 0.9);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 60.0, 8.0, 0.20, 8.0);
            // Set after the attrs call, so this value wins if attrs also touches the same
            // attribute.
            this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.85);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            if (hit) {
                // A landed hit stacks a heavy slow (amplifier 3, 60 ticks) with mining fatigue,
                // then plays a low-pitched sound (0.6) at the treant's own position.
                effect(e, MobEffects.field_76421_d, 60, 3);
                effect(e, MobEffects.field_76419_f, 100, 1);  /* mining fatigue */
                this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                        SoundEvents.field_187881_gQ, func_184176_by(), 1.0F, 0.6F);
            }
            return hit;
        }

        @Override
        public boolean func_70097_a(DamageSource s, float amount) {
            // Fire-type damage is doubled before super handles it, so armour and resistances act
            // on the doubled value; 4.0 fire becomes 8.0.
            if (s.func_76347_k()) amount *= 2.0F;  /* burns hard */
            return super.func_70097_a(s, amount);
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // The count is 2 + nextInt(3 + looting): 2 to 4 with no looting, up to 7 at looting 3.
            this.func_145779_a(Item.func_150898_a(Blocks.field_150363_s),
                    2 + this.field_70146_Z.nextInt(3 + looting));   /* wood */
            drop(this, Items.field_151055_y, 2, 5, looting);        /* stick */
            if (this.field_70146_Z.nextFloat() < 0.3F) {
                // Drops a single stack with damage value 5, spawned 0.5 above the feet rather than
                // through drop.
                this.func_70099_a(new ItemStack(
                        Item.func_150898_a(Blocks.field_150345_g), 1, 5), 0.5F);
            }
            if (this.field_70146_Z.nextFloat() < 0.15F) {
                drop(this, Items.field_151153_ao, 1, 1, 0);
            }
        }
    }

    /** Aerial raider — reuses the EntityGlider circling AI. */
    public static class Harpy extends EntityGlider {
        public Harpy(World w) {
            super(w);
            func_70105_a(0.9F, 1.5F);
            this.field_70728_aV = 10;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0);
            this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(5.0);
            this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30);
        }

        /**
         * Constant orbit radius handed to the inherited EntityGlider behaviour; together with
         * circleHeight it sets the harpy's circling distance.
         */
        @Override
        protected double circleRadius() {
            return 6.0;
        }

        @Override
        protected double circleHeight() {
            return 5.0;
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            // After a landed hit, an extra push of strength 1.2 is given along the line between
            // the harpy and the target, which adds to the base attack.
            if (hit && e instanceof EntityLivingBase) {
                ((EntityLivingBase) e).func_70653_a(this, 1.2F,
                        this.field_70165_t - e.field_70165_t, this.field_70161_v - e.field_70161_v);
            }
            return hit;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151008_G, 1, 4, looting); /* feather */
            if (this.field_70146_Z.nextFloat() < 0.2F) {
                drop(this, Items.field_151074_bl, 1, 4, looting);
            }
        }
    }

    /** Fungal bomber — walks up, then "pops" into a lingering poison cloud. */
    public static class SporeBomber extends EntityMob {
        /**
         * Counts ticks spent near the target. It rises by 1 per tick in range, falls by 1 per tick
         * out of range and never drops below 0, and it is only changed on the server.
         */
        private int fuse;

        public SporeBomber(World w) {
            super(w);
            func_70105_a(0.8F, 1.0F);
            this.field_70728_aV = 7;
        }

        /**
         * Builds its own task lists instead of using hostileAI. It walks up with melee AI and
         * retaliates first, then targets the nearest visible player.
         */
        protected void func_184651_r() {
            this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
            this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.1, false));
            this.field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.80));
            this.field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this,
                    EntityPlayer.class, 8.0F));
            this.field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
            this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
            this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this,
                    EntityPlayer.class, true));
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            // Passes 0.0 as one of its values; the damage this mob deals comes from burst rather
            // than a strong melee value.
            MobsOW.attrs(this, 16.0, 0.0, 0.26, 2.0);
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // The client only shows spell particles, about one tick in four, and returns early, so
            // fuse logic below runs only on the server.
            if (this.field_70170_p.field_72995_K) {
                if (this.field_70146_Z.nextInt(4) == 0) {
                    this.field_70170_p.func_175688_a(EnumParticleTypes.SPELL_MOB,
                            this.field_70165_t, this.field_70163_u + 1.0, this.field_70161_v,
                            0.6, 0.2, 0.5);
                }
                return;
            }
            EntityLivingBase t = this.func_70638_az();
            // Compares against the 6.5 threshold. Being in range advances the fuse; losing the
            // target or stepping away lets it decay one per tick instead of resetting.
            if (t != null && this.func_70068_e(t) < 6.5) {
                // The sound plays only when counting starts from zero. If a partly lit fuse is
                // re-entered it stays silent. For example, 20 ticks in range then 5 out leaves 15,
                // and 13 more in range bursts at 28.
                if (fuse == 0) this.func_184185_a(SoundEvents.field_187572_ar, 1.0F, 1.4F);
                if (++fuse >= 28) burst();
            } else if (fuse > 0) {
                fuse--;
            }
        }

        /**
         * Returns the fuse as a 0–1 fraction, for example 14/28 = 0.5, clamped at 1. The
         * partial-tick argument is not used.
         */
        public float swell(float pt) {
            return Math.min(1.0F, fuse / 28.0F);
        }

        /**
         * Creates an explosion of strength 1.5 with false as its flag, then spawns a poison cloud
         * at the bomber's feet, and finishes with func_70106_y once the cloud is in the world.
         */
        void burst() {
            this.field_70170_p.func_72876_a(this, this.field_70165_t, this.field_70163_u + 0.5,
                    this.field_70161_v, 1.5F, false);
            EntityAreaEffectCloud c = new EntityAreaEffectCloud(
                    this.field_70170_p, this.field_70165_t, this.field_70163_u, this.field_70161_v);
            c.func_184483_a(3.0F);
            c.func_184495_b(-0.30F);
            c.func_184485_d(5);
            c.func_184486_b(140);
            // Reads back values through the cloud's getters, so it must stay after the setters
            // above or it would compute the rate from defaults.
            c.func_184487_c(-c.func_184490_j() / c.func_184489_o());
            c.func_184484_a(PotionTypes.field_185219_B); /* poison */
            // Adds a second effect to the cloud on top of the poison potion type, lasting 120
            // ticks at amplifier 0.
            c.func_184496_a(new PotionEffect(MobEffects.field_76431_k, 120, 0));
            this.field_70170_p.func_72838_d(c);
            this.func_70106_y();
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // Yields 1 to 2 + looting blocks; it does not go through drop, so the result is never
            // zero.
            this.func_145779_a(Item.func_150898_a(Blocks.field_150337_Q),
                    1 + this.field_70146_Z.nextInt(2 + looting));
        }
    }

    /** Ghostly wolf — leaps at targets, slowing bite. */
    public static class SpectralWolf extends EntityMob {
        public SpectralWolf(World w) {
            super(w);
            func_70105_a(0.8F, 1.1F);
            this.field_70728_aV = 7;
        }

        protected void func_184651_r() {
            // Leaps with strength 0.40F, slightly higher than DuneScorpion's 0.35F.
            this.field_70714_bg.func_75776_a(1, new EntityAILeapAtTarget(this, 0.40F));
            MobsOW.hostileAI(this, 1.2);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 18.0, 2.0, 0.36, 4.0);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            if (hit) effect(e, MobEffects.field_76421_d, 60, 1);
            return hit;
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Client-only glow, about one tick in three. It is offset ±0.3 on x and z regardless
            // of width, and at a random height up to the hitbox top.
            if (this.field_70170_p.field_72995_K && this.field_70146_Z.nextInt(3) == 0) {
                this.field_70170_p.func_175688_a(EnumParticleTypes.END_ROD,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.6,
                        this.field_70163_u + this.field_70146_Z.nextDouble() * this.field_70131_O,
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.6, 0, 0.01, 0);
            }
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151103_aS, 0, 2, looting); /* bone */
            // The 20% chance and single count both ignore looting.
            if (this.field_70146_Z.nextFloat() < 0.20F) {
                drop(this, Items.field_151073_bk, 1, 1, 0);   /* ghast tear */
            }
        }
    }

    /** Armored coastal crawler — heavy melee + knockback pinch. */
    public static class GiantCrab extends EntityMob {
        public GiantCrab(World w) {
            super(w);
            func_70105_a(1.5F, 0.85F);
            this.field_70728_aV = 12;
        }

        protected void func_184651_r() {
            MobsOW.hostileAI(this, 1.0);
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            MobsOW.attrs(this, 40.0, 12.0, 0.23, 6.0);
            // Set after attrs so this 0.6 is the final base value for that attribute.
            this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.6);
        }

        @Override
        public boolean func_70652_k(Entity e) {
            boolean hit = super.func_70652_k(e);
            // Same push as Harpy's but stronger at 1.6F, applied only when the hit lands and the
            // target is living.
            if (hit && e instanceof EntityLivingBase) {
                ((EntityLivingBase) e).func_70653_a(this, 1.6F,
                        this.field_70165_t - e.field_70165_t, this.field_70161_v - e.field_70161_v);
            }
            return hit;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            drop(this, Items.field_151115_aP, 1, 3, looting); /* raw fish */
            // The chance is fixed at 30%, but when it passes, looting still widens the count to
            // 1–3 + looting.
            if (this.field_70146_Z.nextFloat() < 0.3F) {
                drop(this, Items.field_179562_cC, 1, 3, looting); /* prismarine shard */
            }
        }
    }

    /** Swamp witch variant — larger, tougher, with its own loot pool. */
    public static class BogHag extends EntityWitch {
        public BogHag(World w) {
            super(w);
            func_70105_a(0.7F, 2.1F);
            this.field_70728_aV = 12;
        }

        @Override
        protected void func_110147_ax() {
            super.func_110147_ax();
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(34.0);
            this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(3.0);
        }

        /**
         * Returns null in place of a resource location; the loot comes from the pool-based
         * override below.
         */
        protected ResourceLocation func_184647_J() {
            return null;
        }

        protected void func_70628_a(boolean byPlayer, int looting) {
            // Each pick is uniform over these six items and adds 1 or 2 of the chosen item, so the
            // same item can drop more than once.
            Item[] pool = {Items.field_151114_aO, Items.field_151137_ax, Items.field_151102_aT,
                    Items.field_151070_bp, Items.field_151069_bo, Items.field_151123_aH};
            for (int i = 0; i < 2 + this.field_70146_Z.nextInt(2 + looting); i++) {
                this.func_145779_a(pool[this.field_70146_Z.nextInt(pool.length)], 1 + this.field_70146_Z.nextInt(2));
            }
            // A separate flat 20% roll for a 1–2 stack, unaffected by looting.
            if (this.field_70146_Z.nextFloat() < 0.2F) drop(this, Items.field_151062_by, 1, 2, 0); /* experience bottle */
        }
    }
}
