/*
 * Registers two villager professions and gives each a career with trade tiers 1 to 4. Each trade
 * is a lambda that register wraps with t into a trade-list callback. When a villager's tier is
 * rolled, the callback builds a fresh recipe from that villager's random source, and it skips the
 * trade if the lambda returns null. The helpers n, em, gem, herb, scroll and essence produce the
 * random counts and item stacks that the lambdas share. JEWELER and MAGE stay null until the
 * registry event calls register.
 */
package com.elrenor.world.village;

import com.elrenor.magic.ItemSpellScroll;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;
import com.elrenor.world.block.WorldBlocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/** Registers the jeweler and mage villager professions and their trades. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class VillagerJobs {
    /**
     * Assigned only inside register, so code reading these fields before the profession registry
     * event sees null.
     */
    public static VillagerRegistry.VillagerProfession JEWELER;
    public static VillagerRegistry.VillagerProfession MAGE;

    private VillagerJobs() {}

    /**
     * Adapts a Maker to the trade-list callback by running it once per call. Each villager
     * therefore gets its own randomized recipe, and a null result leaves the list unchanged.
     */
    static EntityVillager.ITradeList t(Maker m) {
        return new EntityVillager.ITradeList() {
            @Override public void func_190888_a(IMerchant merchant, MerchantRecipeList list, Random r) {
                MerchantRecipe rec = m.make(r);
                if (rec != null) list.add(rec);
            }
        };
    }

    /**
     * Builds one recipe from the given random source, or returns null to leave the trade out for
     * that villager.
     */
    interface Maker { MerchantRecipe make(Random r); }

    /**
     * Returns a value in the inclusive range min to max. For n(r, 3, 5), nextInt(3) gives 0 to 2,
     * so the result is 3 to 5. max must not be below min, because nextInt throws on a bound that
     * is not positive.
     */
    static int n(Random r, int min, int max) { return min + r.nextInt(max - min + 1); }

    static ItemStack em(int count) { return new ItemStack(Items.field_151166_bC, count); }

    /**
     * The gem's enum ordinal becomes the item metadata, so reordering the Gem constants changes
     * which item a trade hands over.
     */
    static ItemStack gem(Gem g, int count) { return new ItemStack(ModItems.GEM, count, g.ordinal()); }

    /**
     * Each name is resolved through WorldBlocks.get when herb runs; herb only produces a usable
     * stack for a name whose block has an item form.
     */
    static final String[] HERBS = {
            "mana_bloom", "starpetal", "ember_lotus", "ash_fern", "snow_bell", "frost_mint", "nightshade",
            "wraith_orchid", "sun_daisy", "goldenrod", "bog_pitcher", "marsh_mallow", "thunder_thistle", "storm_sage",
            "desert_rose", "tide_lotus", "cloud_puff", "spore_lantern", "bone_lily", "venom_orchid", "amber_thistle",
            "moonpetal", "heartbloom", "wild_sage", "lavender", "edelweiss", "mandrake", "aloe", "frostberry",
            "fire_tulip"};

    /**
     * Picks one name uniformly, so all items in the stack are the same herb.
     */
    public static ItemStack herb(Random r, int count) {
        Block b = WorldBlocks.get(HERBS[r.nextInt(HERBS.length)]);
        return new ItemStack(Item.func_150898_a(b), count);
    }

    public static ItemStack scroll(Random r) {
        return new ItemStack(ModItems.SCROLL, 1, ItemSpellScroll.randomMeta(r));
    }

    /**
     * Metadata is r.nextInt(10) * 3 + tier - 1. For example, tier 2 with a roll of 4 gives 13. Ten
     * groups of three tiers cover metadata 0 to 29 when tier is 1 to 3.
     */
    public static ItemStack essence(Random r, int tier) {
        return new ItemStack(ModItems.ESSENCE, 1, r.nextInt(10) * 3 + tier - 1);
    }

    /**
     * Runs on the profession registry event. Both fields are assigned before registerAll, so the
     * careers below attach to the registered objects.
     */
    @SubscribeEvent
    public static void register(RegistryEvent.Register<VillagerRegistry.VillagerProfession> e) {
        JEWELER = new VillagerRegistry.VillagerProfession(
                "elrenor:jeweler", "elrenor:textures/entity/villager/jeweler.png",
                "minecraft:textures/entity/zombie_villager/zombie_smith.png");
        MAGE = new VillagerRegistry.VillagerProfession(
                "elrenor:mage", "elrenor:textures/entity/villager/mage.png",
                "minecraft:textures/entity/zombie_villager/zombie_librarian.png");
        e.getRegistry().registerAll(JEWELER, MAGE);

        new VillagerRegistry.VillagerCareer(JEWELER, "jeweler")
                .addTrade(1,
                        t(r -> new MerchantRecipe(gem(VillagePieces.randomGem(r), n(r, 3, 5)), em(1))),
                        t(r -> new MerchantRecipe(em(n(r, 2, 3)), gem(VillagePieces.randomGem(r), 1))))
                .addTrade(2,
                        t(r -> new MerchantRecipe(em(n(r, 3, 5)), gem(Gem.SPINEL, 1))),
                        t(r -> new MerchantRecipe(new ItemStack(Items.field_151043_k, n(r, 3, 5)), gem(VillagePieces.randomGem(r), 1))))
                .addTrade(3,
                        t(r -> {
                            Gem g = VillagePieces.randomGem(r);
                            Block b = ModBlocks.GEM_BLOCKS.get(g);
                            // A gem without an entry in GEM_BLOCKS yields null, which drops this
                            // trade for that villager instead of building a stack from a null
                            // block.
                            return b == null ? null : new MerchantRecipe(em(n(r, 18, 24)), new ItemStack(b));
                        }),
                        t(r -> new MerchantRecipe(em(n(r, 12, 16)), gem(Gem.BLACK_DIAMOND, 1))))
                .addTrade(4,
                        t(r -> new MerchantRecipe(gem(Gem.SPINEL, n(r, 4, 6)), new ItemStack(Items.field_151045_i, 1))),
                        t(r -> new MerchantRecipe(em(n(r, 6, 9)), gem(Gem.ASTRALITE, 1))));

        new VillagerRegistry.VillagerCareer(MAGE, "mage")
                .addTrade(1,
                        t(r -> new MerchantRecipe(herb(r, n(r, 6, 10)), em(1))),
                        t(r -> new MerchantRecipe(em(n(r, 1, 2)), new ItemStack(ModItems.RUNE, 1, 30))))
                .addTrade(2,
                        t(r -> new MerchantRecipe(em(n(r, 3, 5)), essence(r, 1))),
                        t(r -> new MerchantRecipe(em(n(r, 2, 3)), herb(r, 4))),
                        t(r -> new MerchantRecipe(new ItemStack(Items.field_151122_aG, 1), em(n(r, 1, 2)),
                                new ItemStack(Items.field_151062_by, n(r, 2, 4)))))
                .addTrade(3,
                        t(r -> new MerchantRecipe(em(n(r, 8, 14)), scroll(r))),
                        t(r -> new MerchantRecipe(em(n(r, 6, 9)), essence(r, 2))))
                .addTrade(4,
                        t(r -> new MerchantRecipe(em(n(r, 12, 18)), scroll(r))),
                        t(r -> new MerchantRecipe(em(n(r, 14, 20)), essence(r, 3))));
    }
}
