/*
 * Boss built on the iron golem: golem melee AI plus special attacks run in the server-side AI
 * update. Two tick counters time lava geysers and a ground slam, both counting only while the boss
 * has a target. A one-way phase flag, set when health falls under half, shortens both cooldowns
 * and lengthens the fire from its blows. The boss bar mirrors the health fraction each AI tick and
 * is shown to players as they start tracking the entity; drops come from the item-drop method, not
 * a loot table.
 */
package com.elrenor.mob;

import com.elrenor.MTConfig;
import com.elrenor.relic.Relics;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityIronGolem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Magma golem boss. Its fists set targets alight, lava geysers erupt under
 * nearby players and a ground slam throws back whoever stands close. Below
 * half health it enters a second phase: Resistance I, hotter fists and geysers
 * twice as often.
 */
public class EntityMagmaColossus extends EntityIronGolem {

    private final BossInfoServer bar = new BossInfoServer(
            new TextComponentTranslation("entity.elrenor.magma_colossus.name"),
            BossInfo.Color.RED, BossInfo.Overlay.NOTCHED_10);

    /**
     * Set once below half health and never cleared.
     */
    private boolean phase2;
    private int geyserCd = 100;
    private int slamCd = 80;

    public EntityMagmaColossus(World w) {
        super(w);
        func_70105_a(2.0F, 3.6F);
        // Fire-immune; a step height of 1.5 lets it walk up a block and a half.
        field_70178_ae = true;
        field_70728_aV = 300;
        field_70138_W = 1.5F;
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.0D, true));
        field_70714_bg.func_75776_a(5, new EntityAIWanderAvoidWater(this, 0.8D));
        field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
        field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Max health scales with the configured boss multiplier: 400 at 1.0, 600 at 1.5.
        MobsOW.attrs(this, 400.0D * MTConfig.mobs.bossHealth, 14.0D, 0.25D, 0.0D);
        // Full knockback resistance and a 48-block follow range.
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
    }

    /** The golem's own fist blow (and its raise-and-slam animation), plus fire. */
    @Override
    public boolean func_70652_k(Entity e) {
        boolean hit = super.func_70652_k(e);
        // Fire is set only on a landed blow: 5 seconds, 8 in phase two.
        if (hit) e.func_70015_d(phase2 ? 8 : 5);
        return hit;
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        bar.func_186735_a(func_110143_aJ() / func_110138_aP());
        // This update runs on the server only, so the world is a WorldServer.
        WorldServer server = (WorldServer) field_70170_p;
        if (!phase2 && func_110143_aJ() < func_110138_aP() * 0.5F) {
            phase2 = true;
            func_70690_d(new PotionEffect(MobEffects.field_76429_m, Integer.MAX_VALUE, 0, false, false));
            func_184185_a(SoundEvents.field_187525_aO, 2.0F, 0.5F);
            server.func_175739_a(EnumParticleTypes.LAVA, field_70165_t, field_70163_u + 2.0, field_70161_v,
                    80, 1.5, 1.5, 1.5, 0.0);
        }
        EntityLivingBase target = func_70638_az();
        // Without a target neither counter moves, so attacks resume where they paused.
        if (target == null) return;

        // Lava geysers under every player in reach
        if (--geyserCd <= 0) {
            geyserCd = phase2 ? 50 : 100;
            // Hits every player in the boss box grown 16 sideways and 6 up and down, whether
            // targeted or not; spectators and creative players are skipped.
            for (EntityPlayer p : field_70170_p.func_72872_a(EntityPlayer.class,
                    func_174813_aQ().func_72314_b(16.0, 6.0, 16.0))) {
                if (p.func_175149_v() || p.func_184812_l_()) continue;
                // Mob damage marked as fire, plus 4 seconds of burning.
                p.func_70097_a(DamageSource.func_76358_a(this).func_76361_j(), 6.0F);
                p.func_70015_d(4);
                p.field_70181_x += 0.9;
                // Marks the velocity as changed so the upward kick reaches the player's client.
                p.field_70133_I = true;
                server.func_175739_a(EnumParticleTypes.LAVA, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                        20, 0.4, 0.2, 0.4, 0.0);
                server.func_175739_a(EnumParticleTypes.FLAME, p.field_70165_t, p.field_70163_u + 1.0, p.field_70161_v,
                        40, 0.3, 1.5, 0.3, 0.05);
            }
            func_184185_a(SoundEvents.field_187606_E, 2.0F, 0.5F);
        }

        // Ground slam against whoever stands close
        if (--slamCd <= 0 && func_70032_d(target) < 6.0) {
            slamCd = phase2 ? 80 : 120;
            field_70170_p.func_72960_a(this, (byte) 4); // the golem's attack status: clients raise and slam the arms
            // Hits every living entity in the box grown 6 sideways and 2 up and down, other mobs
            // included; only the boss itself is skipped.
            for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class,
                    func_174813_aQ().func_72314_b(6.0, 2.0, 6.0))) {
                if (e == this) continue;
                e.func_70097_a(DamageSource.func_76358_a(this), 10.0F);
                // Knockback is driven by the boss-minus-victim offset, pushing victims away from
                // the boss, plus an extra upward 0.6.
                e.func_70653_a(this, 2.0F, field_70165_t - e.field_70165_t, field_70161_v - e.field_70161_v);
                e.field_70181_x += 0.6;
            }
            server.func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, field_70165_t, field_70163_u + 0.5, field_70161_v,
                    8, 3.0, 0.3, 3.0, 0.0);
            func_184185_a(SoundEvents.field_187539_bB, 2.0F, 0.6F);
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Client side only: one particle per tick inside the body, lava one time in three and
        // flame otherwise.
        if (field_70170_p.field_72995_K) {
            field_70170_p.func_175688_a(field_70146_Z.nextInt(3) == 0 ? EnumParticleTypes.LAVA : EnumParticleTypes.FLAME,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * field_70130_N,
                    field_70163_u + field_70146_Z.nextDouble() * field_70131_O,
                    field_70161_v + (field_70146_Z.nextDouble() - 0.5) * field_70130_N, 0.0, 0.02, 0.0);
        }
    }

    // ---- boss plumbing: bar, boss flag, no despawn, no fall damage ----

    @Override
    public void func_180430_e(float distance, float multiplier) {}

    @Override
    public void func_184178_b(EntityPlayerMP p) {
        super.func_184178_b(p);
        // Players see the bar only while they track the boss.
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
        return null; // fixed drops below, not the iron golem's
    }

    @Override
    protected void func_70628_a(boolean byPlayer, int looting) {
        // Shared boss loot first, then the relic, a stack of 6 to 11 of one item (6 plus 0..5) and
        // one more single item.
        BossLoot.drop(this, 2, new int[] {2, 17}, 2, looting);
        func_70099_a(new ItemStack(Relics.get(Relics.Kind.MAGMA_HEART)), 1.0F);
        func_70099_a(new ItemStack(Items.field_151064_bs, 6 + field_70146_Z.nextInt(6)), 1.0F);
        func_70099_a(new ItemStack(Items.field_151156_bN), 1.0F);
    }
}
