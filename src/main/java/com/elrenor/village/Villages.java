/*
 * Registers three villager professions with their trades, and hooks the house pieces into village
 * generation. professions runs on the profession registry event: it creates SMITH, RUNEMAGE and
 * EXPLORER, registers them and gives each one career with trades at levels 1 to 4, built from the
 * sell, buy and part helpers. init registers each house class under a save name and adds a
 * creation handler for it. The profession fields stay null until the event fires, and the houses'
 * profession methods read them.
 */
package com.elrenor.village;

import com.elrenor.citadel.CitadelReg;
import com.elrenor.magic.ItemSpellScroll;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;
import com.elrenor.smeltery.Metal;
import com.elrenor.tool.PartType;

import java.util.Random;
import java.util.function.Function;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class Villages {

    private Villages() {}

    public static VillagerRegistry.VillagerProfession SMITH;
    public static VillagerRegistry.VillagerProfession RUNEMAGE;
    public static VillagerRegistry.VillagerProfession EXPLORER;

    /**
     * Builds a profession in the elrenor namespace, with a skin texture named after the id and a
     * zombie skin taken from the vanilla zombie villager textures.
     */
    static VillagerRegistry.VillagerProfession prof(String id, String zombie) {
        return new VillagerRegistry.VillagerProfession("elrenor:" + id,
                "elrenor:textures/entity/villager/" + id + ".png",
                "minecraft:textures/entity/zombie_villager/" + zombie + ".png");
    }

    /**
     * Trade where the villager gives what.apply(r) for min to max of field_151166_bC, both
     * inclusive: with 2 and 4, nextInt(3) gives 0 to 2, so the price is 2 to 4. Item and price are
     * rolled each time the trade is added to a villager's list; max below min makes nextInt throw.
     */
    static EntityVillager.ITradeList sell(Function<Random, ItemStack> what, int min, int max) {
        return (m, list, r) -> list.add(new MerchantRecipe(
                new ItemStack(Items.field_151166_bC, min + r.nextInt(max - min + 1)), what.apply(r)));
    }

    /**
     * Trade where the villager takes min to max of the item, same inclusive range, and pays a
     * single field_151166_bC.
     */
    static EntityVillager.ITradeList buy(Item what, int min, int max) {
        return (m, list, r) -> list.add(new MerchantRecipe(
                new ItemStack(what, min + r.nextInt(max - min + 1)),
                new ItemStack(Items.field_151166_bC)));
    }

    /**
     * Ordered from lowest to highest tier, two materials per tier; part relies on this order.
     */
    static final MaterialDef[] PART_MATS = {Materials.IRON, Materials.BRONZE, Materials.COBALT,
            Materials.OBSIDIAN, Materials.BLACK_STEEL, Materials.DIAMOND};
    static final PartType[] PARTS = {PartType.PICK_HEAD, PartType.AXE_HEAD, PartType.SHOVEL_HEAD,
            PartType.SWORD_BLADE, PartType.GUARD, PartType.HANDLE, PartType.BINDING};

    static ItemStack part(Random r, int tier) {
        // Each tier picks a pair: tier 0 gives index 0 or 1, tier 1 gives 2 or 3, tier 2 gives 4
        // or 5; higher tiers are clamped to the last entry.
        MaterialDef m = PART_MATS[Math.min(PART_MATS.length - 1, r.nextInt(2) + tier * 2)];
        // The part type is uniform over all seven kinds, and the material's meta becomes the stack
        // metadata.
        return new ItemStack(ModItems.part(PARTS[r.nextInt(PARTS.length)]), 1, m.meta);
    }

    @SubscribeEvent
    public static void professions(RegistryEvent.Register<VillagerRegistry.VillagerProfession> e) {
        // Created here on the registry event rather than at class load; the careers below and the
        // houses need these fields set.
        SMITH = prof("partsmith", "zombie_smith");
        RUNEMAGE = prof("runemage", "zombie_priest");
        EXPLORER = prof("explorer", "zombie_farmer");
        e.getRegistry().registerAll(SMITH, RUNEMAGE, EXPLORER);

        // Part smith: materials for tinkers, tool parts by tier.
        VillagerRegistry.VillagerCareer s = new VillagerRegistry.VillagerCareer(SMITH, "mt_partsmith");
        // The first argument is the career level at which these trades unlock.
        s.addTrade(1,
                buy(Items.field_151044_h, 14, 20), // coal
                sell(r -> new ItemStack(ModItems.INGOT, 3 + r.nextInt(4), r.nextInt(5)), 2, 4),
                sell(r -> new ItemStack(ModItems.GROUT, 8), 1, 2));
        s.addTrade(2,
                sell(r -> part(r, 0), 3, 6),
                buy(Items.field_151042_j, 6, 9), // iron
                sell(r -> new ItemStack(ModItems.SMELTERY_BRICK, 12), 2, 3));
        // Ingot metadata is 5 or 6 when Metal has more than six values, otherwise 0.
        s.addTrade(3,
                sell(r -> part(r, 1), 6, 10),
                sell(r -> new ItemStack(ModItems.INGOT, 2 + r.nextInt(3),
                        Metal.values().length > 6 ? 5 + r.nextInt(2) : 0), 4, 7));
        // Gem metadata is uniform over every Gem value.
        s.addTrade(4,
                sell(r -> part(r, 2), 12, 20),
                sell(r -> new ItemStack(ModItems.GEM, 1 + r.nextInt(2),
                        r.nextInt(Gem.values().length)), 8, 14));

        // Runemage: essence, runes, scrolls.
        VillagerRegistry.VillagerCareer m = new VillagerRegistry.VillagerCareer(RUNEMAGE, "mt_runemage");
        // Written out by hand because buy takes no metadata: the villager takes 10 to 16 of item
        // damage 4 for one field_151166_bC.
        m.addTrade(1,
                (mm, list, r) -> list.add(new MerchantRecipe(
                        new ItemStack(Items.field_151100_aR, 10 + r.nextInt(7), 4), // lapis
                        new ItemStack(Items.field_151166_bC))),
                sell(r -> new ItemStack(ModItems.ESSENCE, 2 + r.nextInt(3), r.nextInt(30)), 2, 4));
        // Runes use metadata 0 to 29, the same range as essence at level 1.
        m.addTrade(2,
                sell(r -> new ItemStack(ModItems.RUNE, 1, r.nextInt(30)), 6, 10),
                buy(Items.field_151114_aO, 8, 14)); // glowstone dust
        // Scroll metadata comes from ItemSpellScroll.randomMeta, rolled per trade.
        m.addTrade(3,
                sell(r -> new ItemStack(ModItems.SCROLL, 1, ItemSpellScroll.randomMeta(r)), 8, 14),
                buy(Items.field_151079_bi, 3, 5)); // ender pearls
        m.addTrade(4,
                sell(r -> new ItemStack(ModItems.RUNE, 1, r.nextInt(30)), 5, 8),
                sell(r -> new ItemStack(Items.field_151062_by, 4 + r.nextInt(4)), 6, 9)); // bottles o' enchanting

        // Explorer: navigation and travel gear.
        VillagerRegistry.VillagerCareer x = new VillagerRegistry.VillagerCareer(EXPLORER, "mt_explorer");
        x.addTrade(1,
                buy(Items.field_151121_aF, 20, 26), // paper
                sell(r -> new ItemStack(Items.field_151111_aL), 3, 5),
                sell(r -> new ItemStack(Items.field_151148_bJ), 2, 3)); // empty map
        x.addTrade(2,
                sell(r -> new ItemStack(Items.field_151079_bi, 2 + r.nextInt(2)), 5, 8),
                buy(Items.field_151116_aA, 8, 12)); // leather
        // The elytra costs 40 to 54, the highest price in these lists.
        x.addTrade(3,
                sell(r -> new ItemStack(Items.field_151061_bv, 1 + r.nextInt(2)), 8, 12), // eyes of ender
                sell(r -> new ItemStack(Items.field_185160_cR), 40, 54)); // elytra
        x.addTrade(4,
                sell(r -> new ItemStack(CitadelReg.COMPASS), 24, 32),
                buy(Items.field_190930_cZ, 1, 2)); // shulker shell
    }

    /** Registers the house pieces and their village creation handlers. */
    public static void init() {
        // Save names link stored pieces to these classes; a piece saved under a name that is no
        // longer registered cannot be rebuilt.
        MapGenStructureIO.func_143031_a(VillageHouses.Smithy.class, "MTVSmithy");
        MapGenStructureIO.func_143031_a(VillageHouses.RuneTower.class, "MTVRuneTower");
        MapGenStructureIO.func_143031_a(VillageHouses.Lodge.class, "MTVLodge");
        // Weights 15, 12 and 12 make the Smithy somewhat more likely to be picked than each of the
        // others.
        VillagerRegistry.instance().registerVillageCreationHandler(
                new VillageHouses.Handler(VillageHouses.Smithy.class, 15));
        VillagerRegistry.instance().registerVillageCreationHandler(
                new VillageHouses.Handler(VillageHouses.RuneTower.class, 12));
        VillagerRegistry.instance().registerVillageCreationHandler(
                new VillageHouses.Handler(VillageHouses.Lodge.class, 12));
    }
}
