/*
 * Declares six concrete critters on the shared EntityCritter base, along with their spawn rules.
 * Each subclass supplies its configuration through spec() and builds drop rows with item(). Otter
 * and Goose also add per-tick behaviour through serverTick(), which the base runs only on the
 * server. ALL pairs each class with a registry name and two colour integers. spawns() registers
 * each creature's biome spawns, with weights scaled by the configured multiplier.
 */
package com.elrenor.mob.neutral;

import com.elrenor.MTConfig;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Biomes;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.registry.EntityRegistry;

/**
 * Six more passive creatures, same {@link EntityCritter} base.
 */
public final class Critters2 {

    /**
     * The class holds only static members and nested types, so it is never instantiated.
     */
    private Critters2() {}

    /** Entity class, registry name and two egg colours per creature. */
    public static final Object[][] ALL = {
            {WildBoar.class, "wild_boar", 5913128, 12618352},
            {Penguin.class, "penguin", 1975344, 15769632},
            {Armadillo.class, "armadillo", 11045482, 9071178},
            {Otter.class, "otter", 6965808, 12098168},
            {Goose.class, "goose", 16053488, 15765536},
            {RedDeer.class, "red_deer", 9062954, 14207144},
    };

    /** Drop row for a vanilla item: the item id is stored as -1 - id. */
    static int[] item(Item d, int min, int max) {
        // The id is made negative so EntityCritter.func_70628_a can tell it apart from a
        // non-negative row[0], which that method treats as Critters.DROP metadata. It decodes with
        // the same formula: id 5 is stored as -6, and -1 - (-6) gives 5 back. Id 0 maps to -1, so
        // every id lands below zero.
        return new int[]{-1 - Item.func_150891_b(d), min, max};
    }

    // ===== spawning ====================================================

    static void add(Class<? extends EntityLiving> cls, int weight, int min, int max, Biome... biomes) {
        // The base weight is scaled by MTConfig.mobs.spawnWeight and then rounded. Weight 8 with a
        // multiplier of 0.5 gives 4, while a multiplier of 0.05 gives round(0.4) = 0.
        int w = (int) Math.round(weight * MTConfig.mobs.spawnWeight);
        // A weight that rounds to zero or below, or an empty biome list, registers nothing, so the
        // config multiplier can switch these spawns off.
        if (w > 0 && biomes.length > 0) {
            EntityRegistry.addSpawn(cls, w, min, max, EnumCreatureType.CREATURE, biomes);
        }
    }

    /**
     * Each call passes the base weight, the minimum and maximum group size, and then the biomes.
     */
    public static void spawns() {
        add(WildBoar.class, 8, 2, 4, Biomes.field_76767_f, Biomes.field_76768_g, Biomes.field_150585_R, Biomes.field_150583_P, Biomes.field_150588_X);
        add(Penguin.class, 10, 3, 5, Biomes.field_76774_n, Biomes.field_150577_O, Biomes.field_76777_m);
        add(Armadillo.class, 8, 1, 3, Biomes.field_150588_X, Biomes.field_150587_Y, Biomes.field_76769_d, Biomes.field_150589_Z);
        add(Otter.class, 8, 2, 3, Biomes.field_76781_i, Biomes.field_76780_h, Biomes.field_76787_r);
        add(Goose.class, 9, 2, 4, Biomes.field_76772_c, Biomes.field_76781_i, Biomes.field_185441_Q);
        add(RedDeer.class, 9, 2, 4, Biomes.field_76767_f, Biomes.field_150583_P, Biomes.field_76768_g, Biomes.field_150580_W);
    }

    // ===== the six =====================================================

    /** Sturdy forest pig with a little natural armour. */
    public static class WildBoar extends EntityCritter {
        /**
         * The public (World) constructor is required, because EntityCritter.func_90011_a creates
         * offspring through it by reflection.
         */
        public WildBoar(World w) {super(w);}

        /**
         * A new Spec is built on every call. The base calls spec() more than once per entity, so
         * the result must not depend on instance state.
         */
        @Override protected Spec spec() {
            // Two drop rows: 1 to 3 of the first item and 0 to 1 of the second, before looting
            // widens the random range.
            return new Spec().hp(14).speed(0.25F).size(0.9F, 0.9F).food(Items.field_151172_bF)
                    .drops(item(Items.field_151147_al, 1, 3), item(Items.field_151116_aA, 0, 1));
        }

        /**
         * This fixed override returns 4 whatever the state; Armadillo's returns 14.
         */
        @Override public int func_70658_aO() {return 4;}
    }

    /** Tameable with fish. */
    public static class Penguin extends EntityCritter {
        public Penguin(World w) {super(w);}

        @Override protected Spec spec() {
            // tame() enables the feeding branch in EntityCritter.func_184645_a, where each fed
            // item has a one-in-three chance to tame. The same food also drives tempting and
            // breeding.
            return new Spec().hp(8).speed(0.2F).size(0.5F, 0.95F).food(Items.field_151115_aP).tame()
                    .drops(item(Items.field_151008_G, 0, 2));
        }
    }

    /** Heavily armoured shell; flees from players. */
    public static class Armadillo extends EntityCritter {
        public Armadillo(World w) {super(w);}

        @Override protected Spec spec() {
            // flee() adds the player-avoid task at priority 3. There is no tame() here, so the
            // food only tempts and breeds.
            return new Spec().hp(12).speed(0.2F).size(0.5F, 0.45F).food(Items.field_151070_bp).flee()
                    .drops(item(Items.field_151116_aA, 0, 2));
        }

        @Override public int func_70658_aO() {return 14;}
    }

    /** Semi-aquatic: speeds up while in water. */
    public static class Otter extends EntityCritter {
        public Otter(World w) {super(w);}

        @Override protected Spec spec() {
            // The single drop row can yield nothing, because its roll starts at 0.
            return new Spec().hp(10).speed(0.3F).size(0.5F, 0.45F).food(Items.field_151115_aP).tame()
                    .drops(item(Items.field_151115_aP, 0, 1));
        }

        /**
         * This runs on the server after the superclass update. While func_70090_H() holds, both
         * horizontal motion components grow by 12% each tick.
         */
        @Override protected void serverTick() {
            if (func_70090_H()) {
                field_70159_w *= 1.12;
                field_70179_y *= 1.12;
            }
        }
    }

    /** Adults lay an egg every 6000 ticks. */
    public static class Goose extends EntityCritter {
        public Goose(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(8).speed(0.25F).size(0.5F, 1F).food(Items.field_151014_N)
                    .drops(item(Items.field_151008_G, 1, 3), item(Items.field_151076_bf, 0, 1));
        }

        @Override protected void serverTick() {
            // The counter test fires at a remainder of 3000, that is at 3000, 9000, 15000 and so
            // on, so the first egg comes halfway through a cycle. The test is blocked while
            // func_70631_g_() is true.
            if (!func_70631_g_() && field_70173_aa % 6000 == 3000) {
                func_145779_a(Items.field_151110_aK, 1);
            }
        }
    }

    /** Fast forest deer; flees from players. */
    public static class RedDeer extends EntityCritter {
        public RedDeer(World w) {super(w);}

        @Override protected Spec spec() {
            // This has the highest hp and speed of the six. The second row always drops at least
            // one item, because its minimum is 1.
            return new Spec().hp(16).speed(0.32F).size(0.9F, 1.6F).food(Items.field_151034_e).flee()
                    .drops(item(Items.field_151116_aA, 0, 2), item(Items.field_151082_bd, 1, 2));
        }
    }
}
