/*
 * Creates and registers the content of the form lairs. For each of vampire, creature and werewolf
 * there is a relic item, an altar that takes that relic as its offering, and a summon block tied
 * to a boss entity class and factory. There are also five beast seals and seal stones, which share
 * one beast altar. Forge registry events add the blocks, their block items, the loose items, the
 * chest loot table names and the recipes. entities() and init() are not event handlers and must be
 * called directly.
 */
package com.elrenor.lair;

import com.elrenor.forms.BeastKind;
import com.elrenor.forms.BlockFormAltar;
import com.elrenor.forms.Form;
import com.elrenor.forms.ItemElixir;
import com.elrenor.forms.ItemFormRelic;
import com.elrenor.mob.neutral.Critters;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class LairReg {

    private LairReg() {}

    public static final ItemElixir ELIXIR = new ItemElixir();

    public static final ItemFormRelic DRACULA_HEART = new ItemFormRelic("dracula_heart", Form.VAMPIRE);
    public static final BlockFormAltar BLOOD_ALTAR = new BlockFormAltar("blood_altar", Form.VAMPIRE, 0)
            .offering(DRACULA_HEART);
    public static final BlockLairSummon COFFIN = new BlockLairSummon("dracula_coffin", 0, EntityDracula.class,
            EntityDracula::new);

    public static final ItemFormRelic GALVANIC_HEART = new ItemFormRelic("galvanic_heart", Form.CREATURE);
    public static final BlockFormAltar GALVANIC_ALTAR = new BlockFormAltar("galvanic_altar", Form.CREATURE, 4)
            .offering(GALVANIC_HEART);
    public static final BlockLairSummon DOCTOR_TABLE = new BlockLairSummon("doctor_table", 0, EntityCreature.class,
            EntityCreature::new);

    public static final ItemFormRelic ALPHA_FANG = new ItemFormRelic("alpha_fang", Form.WEREWOLF);
    public static final BlockFormAltar MOON_ALTAR = new BlockFormAltar("moon_altar", Form.WEREWOLF, 0)
            .offering(ALPHA_FANG);
    public static final BlockLairSummon HOWLING_STONE = new BlockLairSummon("howling_stone", 0, EntityAlpha.class,
            EntityAlpha::new);

    /**
     * These arrays are indexed in BeastKind.byIndex order, 0 to 4. The count 5 is repeated in the
     * static loop, in entities() and in BLOCKS and ITEMS, so all of them must change together.
     */
    public static final ItemFormRelic[] BEAST_SEALS = new ItemFormRelic[5];
    public static final BlockLairSummon[] SEAL_STONES = new BlockLairSummon[5];
    public static final BlockFormAltar BEAST_ALTAR;
    static {
        for (int i = 0; i < 5; i++) {
            // The lambda needs an effectively final copy of the loop index, because capturing i
            // directly would not compile.
            final int k = i;
            String id = BeastKind.byIndex(i).id;
            BEAST_SEALS[i] = new ItemFormRelic("beast_seal_" + id, Form.BEAST);
            SEAL_STONES[i] = new BlockLairSummon("seal_stone_" + id, 3, EntityBeast.CLASSES[i],
                    w -> EntityBeast.make(k, w));
        }
        // Assigned after the loop because offerings() receives the filled BEAST_SEALS array. As a
        // blank final, this field must be set exactly once here.
        BEAST_ALTAR = new BlockFormAltar("beast_altar", Form.BEAST, 3).offerings(BEAST_SEALS);
    }

    /**
     * Static fields initialize in textual order, so BLOCKS and ITEMS must stay below the static
     * block. If they were moved above it, their seal entries would be null.
     */
    public static final Block[] BLOCKS = { BLOOD_ALTAR, COFFIN, GALVANIC_ALTAR, DOCTOR_TABLE, MOON_ALTAR,
            HOWLING_STONE, BEAST_ALTAR, SEAL_STONES[0], SEAL_STONES[1], SEAL_STONES[2], SEAL_STONES[3],
            SEAL_STONES[4] };

    public static final Item[] ITEMS = { ELIXIR, DRACULA_HEART, GALVANIC_HEART, ALPHA_FANG, BEAST_SEALS[0],
            BEAST_SEALS[1], BEAST_SEALS[2], BEAST_SEALS[3], BEAST_SEALS[4] };

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> e) {
        e.getRegistry().registerAll(BLOCKS);
        // Adds the six chest table locations under elrenor:chests/ to the vanilla list of known
        // loot tables.
        for (String t : new String[] { "lair_castle", "lair_crypt", "lair_house", "lair_lab", "lair_cave",
                "lair_shrine" })
            LootTableList.func_186375_a(new ResourceLocation("elrenor", "chests/" + t));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        for (Block b : BLOCKS)
            e.getRegistry().register(new ItemBlock(b).setRegistryName(b.getRegistryName()));
        e.getRegistry().registerAll(ITEMS);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // All four recipes share this recipe group.
        ResourceLocation group = new ResourceLocation("elrenor", "forms");
        // String ingredients are ore dictionary names, which match any item registered under them.
        // An ItemStack with damage 0 restricts its slot to that variant.
        e.getRegistry().register(
                new ShapedOreRecipe(group, new ItemStack(ELIXIR), " G ", "TAT", " B ",
                        'G', "dustGlowstone",
                        'T', Items.field_151073_bk,
                        'A', new ItemStack(Items.field_151153_ao, 1, 0),
                        'B', Items.field_151069_bo)
                        .setRegistryName("elrenor", "purification_elixir"));
        e.getRegistry().register(
                new ShapedOreRecipe(group, new ItemStack(BLOOD_ALTAR), "RWR", "NBN", "OOO",
                        'R', Blocks.field_150451_bX,
                        'W', Items.field_151075_bm,
                        'N', Blocks.field_189879_dh,
                        'B', Items.field_151153_ao,
                        'O', Blocks.field_150343_Z)
                        .setRegistryName("elrenor", "blood_altar"));
        e.getRegistry().register(
                new ShapedOreRecipe(group, new ItemStack(GALVANIC_ALTAR), "IRI", "CBC", "OOO",
                        'I', Blocks.field_150411_aY,
                        'R', Blocks.field_150451_bX,
                        'C', "ingotCopper",
                        'B', Items.field_151153_ao,
                        'O', Blocks.field_150339_S)
                        .setRegistryName("elrenor", "galvanic_altar"));
        e.getRegistry().register(
                new ShapedOreRecipe(group, new ItemStack(MOON_ALTAR), "QGQ", "BAB", "SSS",
                        'Q', Blocks.field_150371_ca,
                        'G', Items.field_151153_ao,
                        'B', Items.field_151103_aS,
                        'A', Items.field_151061_bv,
                        'S', Blocks.field_150417_aV)
                        .setRegistryName("elrenor", "moon_altar"));
        e.getRegistry().register(
                new ShapedOreRecipe(group, new ItemStack(BEAST_ALTAR), "CNC", "GDG", "SSS",
                        'C', Blocks.field_150411_aY,
                        'N', Items.field_151156_bN,
                        'G', "ingotGold",
                        'D', Items.field_151045_i,
                        'S', Blocks.field_150417_aV)
                        .setRegistryName("elrenor", "beast_altar"));
    }

    public static void entities(IForgeRegistry<EntityEntry> reg, Critters.Entry f) {
        // The caller supplies the entity registry and the factory f that builds each entry. The
        // three bosses are registered first, then one entry per beast kind using its id, color and
        // light values.
        reg.registerAll(
                f.make(EntityDracula.class, "dracula", 0x1A0A10, 0xC01020, 96),
                f.make(EntityCreature.class, "galvanic_creature", 0x6A7A62, 0x8AE0FF, 96),
                f.make(EntityAlpha.class, "lycan_alpha", 0x4A4A50, 0xE8E0C8, 96));
        for (int i = 0; i < 5; i++) {
            BeastKind k = BeastKind.byIndex(i);
            reg.register(f.make(EntityBeast.CLASSES[i], "beast_" + k.id, k.color, k.light, 96));
        }
    }

    public static void init() {
        // The second argument is the weight Forge uses to order world generators against each
        // other.
        GameRegistry.registerWorldGenerator(new LairGen(), 62);
    }

}
