package com.elrenor.mob;

import com.elrenor.MTConfig;
import com.elrenor.citadel.Ascension;

import java.util.function.Function;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.BossInfo;
import net.minecraft.world.BossInfoServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/** Shared boss behaviour: bossbar, 2nd phase at 50%, summons, rare loot. */
public abstract class DimBoss extends EntityMob {

    protected final BossInfoServer bar;
    protected boolean phase2;
    /** Ascension depth and affix count, saved to NBT when ascended. */
    public int ascension;
    public int affixes;

    public DimBoss(World w, String id, BossInfo.Color color) {
        super(w);
        this.bar = new BossInfoServer(
                new TextComponentTranslation("entity.elrenor." + id + ".name"), color, BossInfo.Overlay.NOTCHED_10);
        // Experience dropped on death.
        this.field_70728_aV = 450;
    }

    /** Base attribute block; health is scaled by MTConfig.mobs.bossHealth. */
    protected void bossAttrs(double hp, double armor, double speed, double dmg) {
        // For example, a base of 200 HP with a multiplier of 1.5 gives 300 max health.
        MobsOW.attrs(this, hp * MTConfig.mobs.bossHealth, armor, speed, dmg);
        // Full knockback resistance and a 48-block follow range.
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0);
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0);
    }

    /** The client's own tick at which the current attack began, and the synced attack clock and attack it last saw:
     *  ticksExisted is not synced, so a client that began tracking the boss late can't compare its ticks with the server's. */
    private int clientStart, seenClock, seenAttack;

    /** Start tick of the current attack on this side's clock, given the synced one. */
    protected int attackStart(int synced) {
        // The server compares against the synced tick directly; a client uses the start it derived
        // in clockChanged().
        return field_70170_p.field_72995_K ? clientStart : synced;
    }

    /** On a client, follows a change of the synced attack clock; hold() raises it one tick at a time in the same attack. */
    protected void clockChanged(int attack, int clock) {
        if (!field_70170_p.field_72995_K) return;
        // If the clock rises by exactly one within the same non-zero attack, the start moves up by
        // one, so the elapsed time stays frozen: for example, clock 10→11 moves clientStart from
        // 100 to 101. Any other change restarts the attack at the current client tick.
        if (attack != 0 && attack == seenAttack && clock == seenClock + 1) clientStart++;
        else clientStart = field_70173_aa;
        seenClock = clock;
        seenAttack = attack;
    }

    /** Height to keep above the target's eyes while fighting; 0 disables hovering. */
    protected double hover() {
        return 0.0;
    }

    protected abstract SoundEvent phaseSound();

    protected abstract net.minecraft.util.EnumParticleTypes phaseParticle();

    /** Called once when crossing 50% HP. */
    protected void onPhase2() {
    }

    @Override
    public void func_70636_d() {
        double hover = hover();
        if (hover > 0) {
            // Damps downward speed by 40% per tick while airborne, so the boss falls slowly.
            if (!field_70122_E && field_70181_x < 0.0D) field_70181_x *= 0.6D;
            EntityLivingBase t = func_70638_az();
            // Server only: once the target's eyes are more than hover - 1 blocks above the boss's
            // eyes, vertical speed eases 30% per tick toward 0.3.
            if (!field_70170_p.field_72995_K && t != null && t.field_70163_u + t.func_70047_e() > field_70163_u + func_70047_e() + hover - 1.0D) {
                field_70181_x += (0.3D - field_70181_x) * 0.3D;
                field_70160_al = true;
            }
        }
        super.func_70636_d();
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // The bar shows health as a fraction of max health.
        bar.func_186735_a(func_110143_aJ() / func_110138_aP());
        // The phase2 flag makes the phase change fire only once for this entity.
        if (!phase2 && func_110143_aJ() < func_110138_aP() * 0.5F) {
            phase2 = true;
            func_184185_a(phaseSound(), 2.0F, 0.9F);
            ((WorldServer) field_70170_p).func_175739_a(phaseParticle(), field_70165_t, field_70163_u + field_70131_O / 2, field_70161_v,
                    150, 2.0, 2.0, 2.0, 0.05);
            onPhase2();
        }
    }

    /** Summons escorting mobs around the boss, respecting a cap on how many are already nearby. */
    protected <T extends EntityLiving> void summon(Class<T> c, Function<World, T> make, int count, int maxNear,
            EntityLivingBase target) {
        // Counts mobs of this class within 20 blocks. near rises with each summon, so the total
        // stays under maxNear; for example, with maxNear 4 and 3 already nearby, only one spawns.
        int near = field_70170_p.func_72872_a(c, func_174813_aQ().func_186662_g(20.0)).size();
        for (int i = 0; i < count && near < maxNear; i++, near++) {
            T m = make.apply(field_70170_p);
            m.func_70012_b(field_70165_t + field_70146_Z.nextGaussian() * 3.0, field_70163_u + 0.5,
                    field_70161_v + field_70146_Z.nextGaussian() * 3.0, field_70146_Z.nextFloat() * 360, 0);
            // If the random spot collides with blocks, the summon is moved onto the boss's own
            // position.
            if (!field_70170_p.func_184144_a(m, m.func_174813_aQ()).isEmpty()) {
                m.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            }
            m.func_70624_b(target);
            field_70170_p.func_72838_d(m);
            ((WorldServer) field_70170_p).func_175739_a(net.minecraft.util.EnumParticleTypes.SPELL_WITCH,
                    m.field_70165_t, m.field_70163_u + 1, m.field_70161_v, 20, 0.4, 0.6, 0.4, 0.05);
        }
    }

    @Override
    public void func_180430_e(float d, float m) {
        // Bosses take no fall damage.
    }

    /** The boss health bar. */
    public BossInfoServer bossBar() {
        return bar;
    }

    @Override
    public void func_70014_b(NBTTagCompound c) {
        super.func_70014_b(c);
        // Only ascended bosses write these keys; a missing key reads back as 0.
        if (ascension > 0) {
            c.func_74768_a("MTAsc", ascension);
            c.func_74768_a("MTAffix", affixes);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound c) {
        super.func_70037_a(c);
        this.ascension = c.func_74762_e("MTAsc");
        this.affixes = c.func_74762_e("MTAffix");
        // Ascension and affixes must be read before rename, which runs only for ascended bosses.
        if (ascension > 0) Ascension.rename(this);
    }

    @Override
    public void func_184178_b(EntityPlayerMP p) {
        // Players see the bar while they track the boss and lose it when they stop.
        super.func_184178_b(p);
        bar.func_186760_a(p);
    }

    @Override
    public void func_184203_c(EntityPlayerMP p) {
        super.func_184203_c(p);
        bar.func_186761_b(p);
    }

    @Override
    public boolean func_184222_aU() {
        // Marks the entity as a boss rather than a non-boss mob.
        return false;
    }

    @Override
    protected boolean func_70692_ba() {
        // Bosses never despawn naturally.
        return false;
    }

    @Override
    protected ResourceLocation func_184647_J() {
        // Loot is dropped in code instead.
        return null;
    }

    /** The boss-specific relic; dropped on death alongside BossLoot rolls. */
    protected abstract Item relic();

    /** Boss-specific guaranteed rare haul on death (see BossLoot). */
    protected abstract void loot(int looting);

    @Override
    protected void func_70628_a(boolean byPlayer, int looting) {
        // The relic and the loot roll drop whether or not a player made the kill.
        loot(looting);
        func_70099_a(new ItemStack(relic(), 1), 1.0F);
    }

    protected static boolean isPlayerNear(EntityLivingBase e, double r) {
        for (EntityPlayer p : e.field_70170_p.func_72872_a(EntityPlayer.class, e.func_174813_aQ().func_186662_g(r))) {
            // Spectators and creative-mode players don't count as near.
            if (!p.func_175149_v() && !p.func_184812_l_()) return true;
        }
        return false;
    }
}
