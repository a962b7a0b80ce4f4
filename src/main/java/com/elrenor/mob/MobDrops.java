/*
 * Gives each mod mob one part drop, and registers the ore entries, recipes and smelting that use
 * those parts. All parts are carried by one item, and a stack's metadata is its index in NAMES.
 * NAMES and MOBS are parallel, so index i is both a part's metadata and the mob that drops it.
 * This lets BY_MOB turn a killed entity's id straight into metadata. Forge fires the item registry
 * event before the recipe event, so recipes can build part stacks through stack(); smelting() is a
 * separate static call.
 */
package com.elrenor.mob;

import com.elrenor.ElreNor;
import com.elrenor.mob.neutral.Critters;
import com.elrenor.registry.ModItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/**
 * Mob parts: one drop per mod mob, all held by a single item with one metadata subtype each, plus the
 * recipes and smelting that turn them into vanilla materials.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class MobDrops {

    /**
     * Part names in metadata order. A name's index is its metadata and the suffix of its
     * translation key, so reordering or inserting entries changes what existing stacks are.
     */
    public static final String[] NAMES = {"ember_core", "frost_shard", "shadow_eye", "bog_gel", "storm_spark",
            "rune_shard", "amber_shell", "imp_horn", "wyrm_scale", "charred_plate", "lava_gel", "void_lens",
            "astral_dust", "crystal_pincer", "void_fin", "ether_silk", "cloud_scale", "marble_core", "fairy_essence",
            "griffin_feather", "spore_sac", "glow_gland", "eclipse_sigil", "obsidian_stinger", "blood_fang",
            "spirit_antler", "stolen_coin", "dune_stinger", "mummy_wrap", "spider_crystal", "blighted_bark",
            "harpy_feather", "explosive_cap", "spectral_fang", "giant_pincer", "hag_eye", "boar_tusk"};
    /**
     * Mob ids paired by index with NAMES: MOBS[i] drops NAMES[i], so index 3 pairs bog_slime with
     * bog_gel. Both arrays must keep the same length and order.
     */
    static final String[] MOBS = {"ember_husk", "frost_wraith", "shadow_stalker", "bog_slime", "storm_wisp",
            "arcane_guardian", "amber_beetle", "infernal_imp", "ash_wyrm", "charred_knight", "lava_jelly", "void_watcher",
            "astral_walker", "crystal_crab", "void_manta", "ethereal_mage", "cloud_serpent", "marble_sentinel",
            "mana_sprite", "celestial_griffin", "fungal_crawler", "glow_salamander", "eclipse_cultist", "obsidian_scorpion",
            "blood_bat", "spirit_stag", "bandit", "dune_scorpion", "mummy", "crystal_spider", "blighted_treant",
            "harpy", "spore_bomber", "spectral_wolf", "giant_crab", "bog_hag", "wild_boar"};

    /**
     * Maps a full entity id such as elrenor:bog_slime to its metadata. The static block below
     * fills it once, and drops() reads it.
     */
    static final Map<String, Integer> BY_MOB = new HashMap<>();
    static { for (int i = 0; i < MOBS.length; i++) BY_MOB.put("elrenor:" + MOBS[i], i); }
    private MobDrops() {}

    /**
     * Inverse of BY_MOB; it expects meta to lie within 0 to MOBS.length - 1.
     */
    public static String mobOf(int meta) { return "elrenor:" + MOBS[meta]; }

    /**
     * Linear search by part name. An unknown name falls back to 0, which is ember_core, rather
     * than failing.
     */
    public static int meta(String name) {
        for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(name)) return i;
        return 0;
    }

    public static ItemStack stack(String name, int n) { return new ItemStack(DROP, n, meta(name)); }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        // Registered in the item event so the later recipe event can build stacks of it. Each
        // subtype also joins the shared mobPart ore name.
        e.getRegistry().register(DROP);
        for (int i = 0; i < NAMES.length; i++) OreDictionary.registerOre("mobPart", new ItemStack(DROP, 1, i));
    }

    /**
     * Mod mobs killed by a player drop their part; looting raises both the chance and the count.
     * Mobs carrying a soul owner id drop nothing.
     */
    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        // Stops on the client-side world, when no player hit the mob recently, or when its entity
        // data holds the soul owner key.
        if (m.field_70170_p.field_72995_K || !e.isRecentlyHit() || m.getEntityData().func_186855_b("MTSoulOwner")) return;
        ResourceLocation rl = EntityList.func_191301_a(m);
        // Entities without a registry id, or whose id is not in MOBS, give null here and drop no
        // part.
        Integer meta = rl == null ? null : BY_MOB.get(rl.toString());
        if (meta == null) return;
        int lo = e.getLootingLevel();
        // Looting 0 gives 45% and looting 3 gives 90%. Looting 4 or more reaches 1.05, so every
        // roll passes.
        float chance = 0.45f + 0.15f * lo;
        if (m.func_70681_au().nextFloat() >= chance) return;
        // Looting 0 or less always yields one part. Otherwise nextInt(lo + 1) adds 0 to lo, so
        // looting 2 yields 1 to 3. The lo > 0 guard also keeps nextInt's bound positive.
        int n = 1 + (lo > 0 ? m.func_70681_au().nextInt(lo + 1) : 0);
        // The part spawns half a block above the mob's position and is added to the event's drop
        // list.
        e.getDrops().add(new EntityItem(m.field_70170_p, m.field_70165_t, m.field_70163_u + 0.5, m.field_70161_v, new ItemStack(DROP, n, meta)));
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // Shapeless conversions go through less(), which turns each bare string here into a single
        // part stack. Every recipe in this method shares the mob_parts group.
        less(e, "blaze_powder", new ItemStack(Items.field_151065_br, 2), "ember_core");
        less(e, "packed_ice", new ItemStack(Blocks.field_150403_cj, 2), "frost_shard");
        less(e, "eye_from_shadow", new ItemStack(Items.field_151061_bv), "shadow_eye", Items.field_151079_bi);
        less(e, "slime_from_bog", new ItemStack(Items.field_151123_aH, 2), "bog_gel");
        less(e, "imp_powder", new ItemStack(Items.field_151065_br, 3), "imp_horn");
        less(e, "magma_from_lava_gel", new ItemStack(Items.field_151064_bs, 2), "lava_gel");
        less(e, "eye_from_void", new ItemStack(Items.field_151061_bv), "void_lens", Items.field_151079_bi);
        less(e, "astral_glow", new ItemStack(Items.field_151114_aO, 2), "astral_dust");
        less(e, "pincer_quartz", new ItemStack(Items.field_151128_bU, 2), "crystal_pincer");
        less(e, "ether_string", new ItemStack(Items.field_151007_F, 4), "ether_silk");
        less(e, "fairy_lapis", new ItemStack(Items.field_151100_aR, 2, 4), "fairy_essence");
        less(e, "spore_bonemeal", new ItemStack(Items.field_151100_aR, 3, 15), "spore_sac");
        less(e, "glow_gland_stone", new ItemStack(Blocks.field_150426_aN), "glow_gland");
        less(e, "antler_bonemeal", new ItemStack(Items.field_151100_aR, 4, 15), "spirit_antler");
        less(e, "mummy_paper", new ItemStack(Items.field_151121_aF, 3), "mummy_wrap");
        less(e, "bark_planks", new ItemStack(Blocks.field_150344_f, 4, 5), "blighted_bark");
        less(e, "cap_gunpowder", new ItemStack(Items.field_151016_H, 2), "explosive_cap");
        less(e, "hag_fermented", new ItemStack(Items.field_151071_bq, 2), "hag_eye");
        // Four rune shards in a 2x2 grid give rune metadata 30. The shard is an exact stack, not
        // the mobPart ore name.
        e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "mob_parts"),
                new ItemStack(ModItems.RUNE, 1, 30), "AA", "AA", 'A', stack("rune_shard", 1))
                .setRegistryName("elrenor", "rune_shard_blank"));
        less(e, "sigil_scroll", new ItemStack(ModItems.SCROLL, 1, 24), "eclipse_sigil", Items.field_151121_aF, Items.field_151121_aF);
        e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "mob_parts"),
                new ItemStack(Items.field_151166_bC), "CCC", "CCC", "CCC", 'C', stack("stolen_coin", 1))
                .setRegistryName("elrenor", "coins_emerald"));
        // Registers one arrow recipe per feather part, named griffin_feather_arrows and
        // harpy_feather_arrows. Here stickWood is an ore dictionary name, which shaped recipes
        // accept as text.
        for (String f : new String[]{"griffin_feather", "harpy_feather"}) {
            e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "mob_parts"),
                    new ItemStack(Items.field_151032_g, 4), "F", "S", "P", 'F', Items.field_151145_ak, 'S', "stickWood", 'P', stack(f, 1))
                    .setRegistryName("elrenor", f + "_arrows"));
        }
        // Uses mummy_wrap a second time, registered as part_mummy_string, so it does not clash
        // with part_mummy_paper.
        less(e, "mummy_string", new ItemStack(Items.field_151007_F, 2), "mummy_wrap", "mummy_wrap");
        // Critter parts are passed as ready stacks with explicit metadata. less() keeps them as
        // they are because they are not strings.
        Item c = Critters.DROP;
        less(e, "moon_dust_glow", new ItemStack(Items.field_151114_aO), new ItemStack(c, 1, 0), new ItemStack(c, 1, 0));
        less(e, "fire_scale_powder", new ItemStack(Items.field_151065_br), new ItemStack(c, 1, 2), new ItemStack(c, 1, 2));
        less(e, "honey_sugar", new ItemStack(Items.field_151102_aT, 3), new ItemStack(c, 1, 3));
        less(e, "petal_dye", new ItemStack(Items.field_151100_aR, 2, 9), new ItemStack(c, 1, 5));
        less(e, "void_dust_pearl", new ItemStack(Items.field_151079_bi), new ItemStack(c, 1, 7), new ItemStack(c, 1, 7),
                new ItemStack(c, 1, 7), new ItemStack(c, 1, 7));
        less(e, "reef_pearl_crystals", new ItemStack(Items.field_179563_cD, 2), new ItemStack(c, 1, 10));
        less(e, "antler_amber_bonemeal", new ItemStack(Items.field_151100_aR, 4, 15), new ItemStack(c, 1, 15));
        e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "mob_parts"),
                new ItemStack(Items.field_151032_g, 4), "F", "S", "P", 'F', Items.field_151145_ak, 'S', "stickWood", 'P', new ItemStack(c, 1, 12))
                .setRegistryName("elrenor", "raven_feather_arrows"));
    }

    /** Registers a shapeless recipe; string ingredients are taken as mob part names. */
    private static void less(RegistryEvent.Register<IRecipe> e, String name, ItemStack out, Object... in) {
        // Strings become single part stacks via stack(), so less() cannot take ore dictionary
        // names: such a string would resolve to metadata 0. Other objects pass through unchanged.
        Object[] ins = new Object[in.length];
        for (int i = 0; i < in.length; i++) ins[i] = in[i] instanceof String ? stack((String) in[i], 1) : in[i];
        // The registry name gets a part_ prefix, so blaze_powder becomes
        // elrenor:part_blaze_powder. Names must therefore be unique across calls.
        e.getRegistry().register(new ShapelessOreRecipe(new ResourceLocation("elrenor", "mob_parts"), out, ins).setRegistryName("elrenor", "part_" + name));
    }

    /**
     * Not an event handler, so it runs only when called from elsewhere. It adds two furnace inputs
     * keyed by part stacks, giving 0.5 and 0.3 experience.
     */
    public static void smelting() {
        FurnaceRecipes.func_77602_a().func_151394_a(stack("charred_plate", 1), new ItemStack(Items.field_151042_j), 0.5f);
        FurnaceRecipes.func_77602_a().func_151394_a(stack("wyrm_scale", 1), new ItemStack(Items.field_151064_bs), 0.3f);
    }

    /** One item for all parts; the metadata picks the part. */
    public static final ItemMobDrop DROP = new ItemMobDrop();

    /**
     * One item for every part; its name, creative listing and tooltip all read NAMES and MOBS by
     * the stack's metadata.
     */
    public static class ItemMobDrop extends Item {
        public ItemMobDrop() {
            setRegistryName("elrenor", "mob_drop"); func_77655_b("elrenor.mob_drop");
            func_77627_a(true); func_77656_e(0); func_77637_a(ElreNor.TAB_MATERIALS);
        }

        @Override
        public String func_77667_c(ItemStack s) {
            // Metadata is clamped into NAMES, so meta 40 gives boar_tusk and a negative value
            // gives ember_core.
            return "item.elrenor.mob_drop." + NAMES[Math.min(NAMES.length - 1, Math.max(0, s.func_77960_j()))];
        }

        @Override
        public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
            if (!func_194125_a(tab)) return;
            // Adds one stack per entry in NAMES, from metadata 0 upward, and only for tabs the
            // item belongs to.
            for (int i = 0; i < NAMES.length; i++) items.add(new ItemStack(this, 1, i));
        }

        @SideOnly(Side.CLIENT)
        @Override
        public void func_77624_a(ItemStack s, @Nullable World w, List<String> tip, ITooltipFlag f) {
            // Both tooltip lines come from translation keys: the source mob's name looked up
            // through MOBS, then the part key plus .use.
            String k = func_77667_c(s);
            // The mob index is clamped only from above, so metadata past the end shows the last
            // mob, wild_boar.
            tip.add(TextFormatting.DARK_GRAY + I18n.func_74837_a(
                    "item.elrenor.mob_drop.from", I18n.func_74838_a(
                            "entity.elrenor." + MOBS[Math.min(MOBS.length - 1, s.func_77960_j())] + ".name")));
            tip.add(TextFormatting.GRAY + I18n.func_74838_a(k + ".use"));
        }
    }
}
