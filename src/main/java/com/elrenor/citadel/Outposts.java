/*
 * Supplies four weaker outpost versions of the guardian bosses, each subclassing its guardian.
 * Every constructor resizes the entity and calls weaken to override its base attributes. Each
 * class overrides counts to return false, replaces the parent's drops with the shared loot plus
 * one extra stack, and scales the parent's damage by 0.6.
 */
package com.elrenor.citadel;

import com.elrenor.MTConfig;
import com.elrenor.mob.DimBoss;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Weakened guardian variants for the fortified altar outposts. */
public final class Outposts
{
    private Outposts() {}

    /**
     * Sets base health, scaled by the configured boss health multiplier, along with armor, speed
     * and attack damage. It then refills health to the new maximum, so the boss does not keep the
     * health it had under the parent's values. With a multiplier of 1.5, a base of 240 becomes
     * 360.
     */
    static void weaken(DimBoss b, double hp, double armor, double speed, double dmg)
    {
        b.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp * MTConfig.mobs.bossHealth);
        b.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(armor);
        b.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(speed);
        b.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(dmg);
        b.func_70606_j(b.func_110138_aP());
    }

    /**
     * Fragments drop as 1, plus 1 when nextInt(3) is below looting: never at looting 0, one third
     * of the time at 1, two thirds at 2, and always from 3. The second stack holds 1 to 2 +
     * looting items, the third holds 3 to 6, and a compass drops 30% of the time.
     */
    static void loot(DimBoss b, int looting)
    {
        b.func_70099_a(new ItemStack(CitadelReg.FRAGMENT,
                1 + (b.func_70681_au().nextInt(3) < looting ? 1 : 0)), 1f);
        b.func_70099_a(new ItemStack(Items.field_151045_i, 1 + b.func_70681_au().nextInt(2 + looting)), 1f);
        b.func_70099_a(new ItemStack(Items.field_151062_by, 3 + b.func_70681_au().nextInt(4)), 1f);
        if (b.func_70681_au().nextFloat() < 0.3f) b.func_70099_a(new ItemStack(CitadelReg.COMPASS), 1f);
    }

    public static class Forger extends Guardians.Forger
    {
        public Forger(World w)
        {
            super(w, "outpost_forger");
            func_70105_a(1.1f, 1.9f);
            weaken(this, 240, 10, 0.26, 9);
        }

        @Override protected boolean counts() { return false; }

        /**
         * super is not called, so these drops replace the parent guardian's drops instead of
         * adding to them.
         */
        @Override protected void func_70628_a(boolean hit, int looting)
        {
            Outposts.loot(this, looting);
            func_70099_a(new ItemStack(Items.field_151072_bj, 3), 1f);
        }

        /**
         * Keeps 60% of the parent's damage: a parent value of 10 becomes 6.
         */
        @Override protected float dmg(float b) { return super.dmg(b) * 0.6f; }
    }

    public static class Sentinel extends Guardians.Sentinel
    {
        public Sentinel(World w)
        {
            super(w, "outpost_sentinel");
            func_70105_a(0.7f, 2.0f);
            weaken(this, 220, 12, 0.30, 9);
        }

        @Override protected boolean counts() { return false; }

        @Override protected void func_70628_a(boolean hit, int looting)
        {
            Outposts.loot(this, looting);
            func_70099_a(new ItemStack(Blocks.field_150403_cj, 8), 1f);
        }

        @Override protected float dmg(float b) { return super.dmg(b) * 0.6f; }
    }

    public static class Matron extends Guardians.Matron
    {
        public Matron(World w)
        {
            super(w, "outpost_matron");
            func_70105_a(1.3f, 1.3f);
            weaken(this, 200, 8, 0.33, 8);
        }

        @Override protected boolean counts() { return false; }

        @Override protected void func_70628_a(boolean hit, int looting)
        {
            Outposts.loot(this, looting);
            func_70099_a(new ItemStack(Items.field_151070_bp, 4), 1f);
        }

        @Override protected float dmg(float b) { return super.dmg(b) * 0.6f; }
    }

    public static class Echo extends Guardians.Echo
    {
        public Echo(World w)
        {
            super(w, "outpost_echo");
            func_70105_a(0.7f, 1.8f);
            weaken(this, 200, 8, 0.32, 9);
        }

        @Override protected boolean counts() { return false; }

        @Override protected void func_70628_a(boolean hit, int looting)
        {
            Outposts.loot(this, looting);
            func_70099_a(new ItemStack(Items.field_151079_bi, 4), 1f);
        }

        @Override protected float dmg(float b) { return super.dmg(b) * 0.6f; }
    }
}
