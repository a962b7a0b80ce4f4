/*
 * Defines the home furnishing blocks, their item forms, the boss trophy and mirror items, their
 * crafting recipes and the trophy drop, all hooked to Forge events. The blocks, items and recipes
 * handlers run on the matching registry events. Blocks registers BLOCKS and the two tile entity
 * classes. Items wraps each block in an item, using WoodItem for the three wooden pieces, then
 * adds the trophy and mirror. Recipes builds shaped recipes from those blocks and items. Drops
 * runs when a living entity dies on the server and adds a trophy whose metadata indexes
 * TROPHY_MOBS. trophyName turns that same index back into a translation key, so drops, trophyName
 * and TROPHY_MOBS must keep one shared order.
 */
package com.elrenor.home;

import com.elrenor.ElreNor;
import com.elrenor.citadel.CitadelData;
import com.elrenor.citadel.Guardians;
import com.elrenor.cosmetic.ItemMirror;
import com.elrenor.progress.Progress;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.ShapedOreRecipe;

/** The furnishing catalogue and the boss trophy drops. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class HomeReg {

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private HomeReg() {}

    public static final HomeBlocks.Wooden TABLE = new HomeBlocks.Wooden("table", false);
    public static final HomeBlocks.Wooden STOOL =
            (HomeBlocks.Wooden) new HomeBlocks.Wooden("stool", true)
                    .box(3, 0, 3, 13, 9, 13);
    public static final HomeBlocks.Chair CHAIR = new HomeBlocks.Chair();
    public static final HomeBlocks.Display RACK = new HomeBlocks.Display("weapon_rack", true);
    public static final HomeBlocks.Display CASE = new HomeBlocks.Display("display_case", false);
    public static final HomeBlocks.Pedestal PEDESTAL = new HomeBlocks.Pedestal();
    public static final HomeBlocks.Light LANTERN = new HomeBlocks.Light("home_lantern", false);
    public static final HomeBlocks.Light CHANDELIER = new HomeBlocks.Light("chandelier", true);
    public static final HomeBlocks.Wardrobe WARDROBE = new HomeBlocks.Wardrobe();
    public static final HomeBlocks.Rug RUG = new HomeBlocks.Rug();

    /**
     * Items registers one block item per entry, following this array's order.
     */
    public static final Block[] BLOCKS = {TABLE, CHAIR, STOOL, RACK, CASE,
            PEDESTAL, LANTERN, CHANDELIER, WARDROBE, RUG};

    /** Blocks that carry the oak/spruce/birch/dark-oak variant metadata. */
    public static final Block[] WOODEN = {TABLE, CHAIR, STOOL};

    /**
     * Both items are registered in items, and MIRROR is also an ingredient of the wardrobe recipe.
     */
    public static final ItemTrophy TROPHY = new ItemTrophy();
    public static final ItemMirror MIRROR = new ItemMirror();

    /** Trophy metadata order - the first sixteen Progress bosses, then the
     *  four Citadel guardians, then the remaining Progress bosses. */
    public static final String[] TROPHY_MOBS = {
            "elrenor:lich", "elrenor:magma_colossus",
            "elrenor:infernal_behemoth", "elrenor:void_herald",
            "elrenor:forgotten_archmage", "elrenor:golden_seraph",
            "elrenor:mycelial_matriarch", "elrenor:black_sun_avatar",
            "minecraft:ender_dragon", "minecraft:wither",
            "minecraft:elder_guardian", "elrenor:full_moon_queen",
            "elrenor:star_titan", "elrenor:scarlet_valkyrie",
            "elrenor:blood_lord", "elrenor:ghanork",
            "elrenor:citadel_forger", "elrenor:citadel_sentinel",
            "elrenor:citadel_matron", "elrenor:citadel_echo",
            "elrenor:dracula", "elrenor:galvanic_creature",
            "elrenor:lycan_alpha", "elrenor:beast_ignivar",
            "elrenor:beast_thalassa", "elrenor:beast_volthar",
            "elrenor:beast_gelvorn", "elrenor:beast_nyxara"
    };

    /**
     * Maps trophy metadata to a translation key, mirroring the index shift done in drops. Indices
     * 0 to 15 read BOSS_KEYS directly. Indices 16 to 19 build a guardian entity key, so 17 uses
     * GUARDIAN_IDS[1]. Index 20 and above drop back by four, so 22 reads BOSS_KEYS[18], clamped to
     * the last key.
     */
    public static String trophyName(int meta) {
        if (meta < 16) return Progress.BOSS_KEYS[meta];
        if (meta < 20) return "entity.elrenor." + CitadelData.GUARDIAN_IDS[meta - 16] + ".name";
        return Progress.BOSS_KEYS[Math.min(Progress.BOSS_KEYS.length - 1, meta - 4)];
    }

    /** WoodItem - an ItemBlock whose translation key carries the wood
     *  variant too. */
    static class WoodItem extends ItemBlock {

        WoodItem(Block block) {
            super(block);
            // Marks the item as having subtypes, so the stack metadata picks the wood variant.
            func_77627_a(true);
            setRegistryName(block.getRegistryName());
        }

        /**
         * Keeps only the low two bits, so the placed block metadata is always 0 to 3; for example,
         * damage 6 places variant 2.
         */
        @Override public int func_77647_b(int damage) {
            return damage & 3;
        }

        /**
         * Appends the wood name to the block's base key, masking the same way as above, so damage
         * 5 gives the WOODS[1] suffix.
         */
        @Override public String func_77667_c(ItemStack stack) {
            return super.func_77658_a()
                    + "." + HomeBlocks.WOODS[stack.func_77960_j() & 3];
        }
    }

    /** ItemTrophy - the mounted boss head, one metadata value per entry of
     *  TROPHY_MOBS. */
    public static class ItemTrophy extends Item {

        ItemTrophy() {
            setRegistryName("elrenor", "boss_trophy");
            func_77655_b("elrenor.boss_trophy");
            func_77627_a(true);
            func_77625_d(16);
            func_77637_a(ElreNor.TAB_BLOCKS);
        }

        /**
         * Clamps the metadata to the last TROPHY_MOBS index before looking up the name, so
         * metadata 40 is read as 27. The boss name is translated first, then passed into the
         * trophy name template.
         */
        @Override public String func_77653_i(ItemStack stack) {
            return I18n
                    .func_74837_a("item.elrenor.boss_trophy.name",
                            I18n.func_74838_a(
                                    trophyName(Math.min(TROPHY_MOBS.length - 1, stack.func_77960_j()))));
        }

        @Override public void func_150895_a(CreativeTabs tab,
                                            NonNullList<ItemStack> items) {
            // Adds stacks only for tabs this item belongs to, one per TROPHY_MOBS entry, with
            // metadata 0 to 27.
            if (!func_194125_a(tab)) return;
            for (int i = 0; i < TROPHY_MOBS.length; i++) items.add(new ItemStack(this, 1, i));
        }

        @Override public EnumRarity func_77613_e(ItemStack stack) {
            // Only metadata 15, the ghanork entry in TROPHY_MOBS, is EPIC; every other trophy is
            // RARE.
            return stack.func_77960_j() == 15
                    ? EnumRarity.EPIC : EnumRarity.RARE;
        }

        @SideOnly(Side.CLIENT)
        @Override public void func_77624_a(ItemStack stack, @Nullable World world,
                                           List<String> tips,
                                           ITooltipFlag flag) {
            HomeBlocks.addTip(tips, "tip.elrenor.boss_trophy");
        }
    }

    // =========================================================================
    //  Registration
    // =========================================================================

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> event) {
        // The two tile entity ids are saved with placed blocks, so renaming them would break
        // existing saves.
        event.getRegistry().registerAll(BLOCKS);
        GameRegistry
                .registerTileEntity(TileDisplay.class, new ResourceLocation("elrenor", "home_display"));
        GameRegistry
                .registerTileEntity(TileTrophy.class, new ResourceLocation("elrenor", "home_trophy"));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event) {
        for (Block block : BLOCKS) {
            // Checks the same three blocks as WOODEN, so both lists must change together. Plain
            // block items copy the block's registry name so the item and block ids match.
            boolean wooden = block == TABLE || block == CHAIR || block == STOOL;
            event.getRegistry().register(wooden ? new WoodItem(block)
                    : (Item) new ItemBlock(block).setRegistryName(block.getRegistryName()));
        }
        event.getRegistry().registerAll(TROPHY, MIRROR);
    }

    /** EntityEntry - the sit anchor entity. */
    public static EntityEntry seatEntry(int id) {
        // The caller supplies the numeric id. The tracker settings give a range of 32, an update
        // interval of 20 and no velocity updates.
        return EntityEntryBuilder.create()
                .entity(EntitySeat.class)
                .id(new ResourceLocation("elrenor", "seat"), id)
                .name("elrenor.seat")
                .tracker(32, 20, false)
                .build();
    }

    // =========================================================================
    //  Recipes
    // =========================================================================

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> event) {
        ResourceLocation group = new ResourceLocation("elrenor", "home");
        // Plank and slab metadata for each variant i; the fourth variant uses metadata 5, so
        // recipe i always outputs item metadata i.
        Block[] planks = { Blocks.field_150344_f, Blocks.field_150344_f, Blocks.field_150344_f, Blocks.field_150344_f };
        int[] types = { 0, 1, 2, 5 };
        for (int i = 0; i < 4; i++) {
            ItemStack plank = new ItemStack(planks[i], 1, types[i]);
            ItemStack slab = new ItemStack(Blocks.field_150376_bx, 1, types[i]);
            event.getRegistry().register(new ShapedOreRecipe(group,
                    new ItemStack(TABLE, 1, i), "SSS", "P P", "P P",
                    'S', slab, 'P', plank)
                    .setRegistryName("elrenor", "table_" + HomeBlocks.WOODS[i]));
            // Each chair and stool recipe yields two items; the table recipe yields one.
            event.getRegistry().register(new ShapedOreRecipe(group,
                    new ItemStack(CHAIR, 2, i), "P  ", "SSS", "P P",
                    'S', slab, 'P', plank)
                    .setRegistryName("elrenor", "chair_" + HomeBlocks.WOODS[i]));
            event.getRegistry().register(new ShapedOreRecipe(group,
                    new ItemStack(STOOL, 2, i), "SSS", "P P",
                    'S', slab, 'P', plank)
                    .setRegistryName("elrenor", "stool_" + HomeBlocks.WOODS[i]));
        }
        // String keys are ore dictionary names, so any item registered under that name fits the
        // slot.
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(RACK), "SSS", "I I", "SSS",
                'S', "slabWood", 'I', "ingotIron")
                .setRegistryName("elrenor", "weapon_rack"));
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(CASE), "GGG", "G G", "QDQ",
                'G', "blockGlass", 'Q', Blocks.field_150371_ca, 'D', "gemDiamond")
                .setRegistryName("elrenor", "display_case"));
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(PEDESTAL), " G ", " Q ", "QQQ",
                'G', "ingotGold", 'Q', Blocks.field_150371_ca)
                .setRegistryName("elrenor", "trophy_pedestal"));
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(LANTERN, 2), " I ", "GTG", " I ",
                'I', "ingotIron", 'G', "paneGlass", 'T', Blocks.field_150478_aa)
                .setRegistryName("elrenor", "home_lantern"));
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(CHANDELIER), " C ", "TGT",
                'C', Blocks.field_150411_aY, 'T', Blocks.field_150478_aa, 'G', "ingotGold")
                .setRegistryName("elrenor", "chandelier"));
        // Requires dark plank metadata 5 and the mirror, so MIRROR must already be registered.
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(WARDROBE), "PPP", "PMP", "PPP",
                'P', new ItemStack(Blocks.field_150344_f, 1, 5), 'M', MIRROR)
                .setRegistryName("elrenor", "wardrobe"));
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(MIRROR), " G ", "GPG", " G ",
                'G', "ingotGold", 'P', "paneGlass")
                .setRegistryName("elrenor", "adventurer_mirror"));
        event.getRegistry().register(new ShapedOreRecipe(group,
                new ItemStack(RUG, 2), "LLL", 'L', Items.field_151116_aA)
                .setRegistryName("elrenor", "fur_rug"));
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent event) {
        EntityLivingBase entity = event.getEntityLiving();
        // Skips the client side so the trophy is added to the drops only once, on the server.
        if (entity.field_70170_p.field_72995_K) return;
        // A negative result means the entity is not a Progress boss. Progress index 16 and above
        // shift by four into the TROPHY_MOBS layout, so index 16 becomes 20.
        int boss = Progress.bossIndex(entity);
        if (boss >= 16) boss += 4; // the four guardians sit between the first sixteen bosses and the rest
        // Guardians are matched by exact class, so subclasses do not count. Echo clones drop
        // nothing, so only the real Echo gives trophy 19.
        if (boss < 0) {
            Class<?> cls = entity.getClass();
            if (cls == Guardians.Forger.class) boss = 16;
            else if (cls == Guardians.Sentinel.class) boss = 17;
            else if (cls == Guardians.Matron.class) boss = 18;
            else if (cls == Guardians.Echo.class
                    && !((Guardians.Echo) entity).isClone()) boss = 19;
        }
        if (boss < 0) return;
        // The trophy spawns one block above the entity's position, with the computed index as its
        // metadata.
        event.getDrops().add(new EntityItem(entity.field_70170_p,
                entity.field_70165_t, entity.field_70163_u + 1.0, entity.field_70161_v, new ItemStack(TROPHY, 1, boss)));
    }
}
