/*
 * Registers the alchemy content and defines the cauldron block. The static fields are built once
 * when the class loads, and the four registry handlers hand them to Forge: the block and its tile,
 * the item form and both potion items, the two mod potion effects, and one shapeless recipe. The
 * cauldron's right-click handler runs only on the server. It keeps all brew state in the
 * TileAlchemyCauldron at its position: water doses, the ingredient keys, glowstone and redstone
 * counts, the splash flag and the finished result. A glass bottle draws a dose once the tile is
 * done; otherwise the held item fills or feeds the cauldron.
 */
package com.elrenor.alchemy;

import com.elrenor.ElreNor;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.potion.Potion;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/**
 * Alchemy: the cauldron (filled with water, fed ingredients and brewed over heat), the potions it
 * yields and the mod's own potion effects — registered here.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Alchemy {

    private Alchemy() {}

    /**
     * The block is created before its item, because the ItemBlock copies the block's registry
     * name.
     */
    public static final Block CAULDRON = new Cauldron();
    public static final Item CAULDRON_ITEM = new ItemBlock(CAULDRON).setRegistryName(CAULDRON.getRegistryName());
    /**
     * The same potion class serves both items; the flag selects the splash variant.
     */
    public static final ItemAlchemyPotion POTION = new ItemAlchemyPotion(false);
    public static final ItemAlchemyPotion POTION_SPLASH = new ItemAlchemyPotion(true);

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> e) {
        e.getRegistry().register(CAULDRON);
        // The tile class is registered next to its block so saved cauldrons load back under this
        // id.
        GameRegistry.registerTileEntity(TileAlchemyCauldron.class, new ResourceLocation("elrenor", "alchemy_cauldron"));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().registerAll(CAULDRON_ITEM, POTION, POTION_SPLASH);
    }

    @SubscribeEvent
    public static void potions(RegistryEvent.Register<Potion> e) {
        e.getRegistry().registerAll(PotionMT.MANA, PotionMT.ARCANE);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // A vanilla cauldron plus a brewing stand crafts the alchemy cauldron.
        e.getRegistry().register(new ShapelessOreRecipe(new ResourceLocation("elrenor", "alchemy"), new ItemStack(CAULDRON),
                Items.field_151066_bu, Items.field_151067_bt).setRegistryName("elrenor", "alchemy_cauldron"));
    }

    /**
     * The alchemy cauldron. Water bucket: fill it; ingredient: add it (up to four); glowstone: stronger;
     * redstone: longer; gunpowder: splash. Once brewed, a glass bottle takes one dose.
     */
    static final class Cauldron extends Block implements ITileEntityProvider {

        /**
         * Iron material, hardness 2, mined with any pickaxe (harvest level 0).
         */
        Cauldron() {
            super(Material.field_151573_f);
            setRegistryName("elrenor", "alchemy_cauldron");
            func_149663_c("elrenor.alchemy_cauldron");
            func_149647_a(ElreNor.TAB_MAGIC);
            func_149711_c(2f);
            setHarvestLevel("pickaxe", 0);
        }

        @Override public TileEntity func_149915_a(World w, int meta) { return new TileAlchemyCauldron(); }
        /**
         * Not opaque and not a full cube, so neighbouring faces still render next to its open top.
         */
        @Override public boolean func_149662_c(IBlockState s) { return false; }
        @Override public boolean func_149686_d(IBlockState s) { return false; }

        @Override
        public boolean func_180639_a(World w, BlockPos pos, IBlockState state, EntityPlayer p,
                                     EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
            TileEntity te = w.func_175625_s(pos);
            // The client returns true without doing anything, so the click is used up there too;
            // every change happens on the server.
            if (w.field_72995_K || !(te instanceof TileAlchemyCauldron)) return true;
            TileAlchemyCauldron t = (TileAlchemyCauldron) te;
            ItemStack h = p.func_184586_b(hand);
            Item it = h.func_77973_b();
            boolean creative = p.field_71075_bZ.field_75098_d;
            // While a finished brew waits, only a glass bottle does anything; every other item is
            // ignored until the water runs out.
            if (t.done) {
                if (it != Items.field_151069_bo) return true;
                ItemStack potion = ItemAlchemyPotion.make(t.splash, t.result, t.resultColor, t.failed);
                if (!creative) h.func_190918_g(1);
                if (!p.field_71071_by.func_70441_a(potion))
                    InventoryHelper.func_180173_a(w, pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5, potion);
                w.func_184133_a(null, pos, SoundEvents.field_187615_H, SoundCategory.BLOCKS, 1f, 1f);
                // Each bottle uses one dose of water. When the count reaches zero the tile resets
                // and the cauldron can be filled again.
                if (--t.water <= 0) t.reset();
                else t.changed();
                return true;
            }
            if (it == Items.field_151131_as) {
                // A full cauldron refuses the bucket, so the water is not spent. Filling sets the
                // dose count to the maximum rather than adding to it.
                if (t.water >= TileAlchemyCauldron.DOSES) return true;
                t.water = TileAlchemyCauldron.DOSES;
                if (!creative) p.func_184611_a(hand, new ItemStack(Items.field_151133_ar));
                w.func_184133_a(null, pos, SoundEvents.field_187624_K, SoundCategory.BLOCKS, 1f, 1f);
                t.changed();
                return true;
            }
            // Ingredients and modifiers need water. Clicking a dry cauldron does nothing.
            if (t.water <= 0) return true;
            Ingredients.Ingredient ing = Ingredients.of(h);
            if (ing != null) {
                // A fifth ingredient or a repeated one is refused and the item is kept.
                if (t.ingredients.size() >= TileAlchemyCauldron.MAX_INGREDIENTS || t.ingredients.contains(ing.key)) return true;
                t.ingredients.add(ing.key);
                t.brew = 0; // brewing starts over with the new ingredient
            } else if (it == Items.field_151114_aO && t.glow < 2) {
                t.glow++;
            } else if (it == Items.field_151137_ax && t.red < 2) {
                t.red++;
            } else if (it == Items.field_151016_H && !t.splash) {
                t.splash = true;
            } else {
                return true;
            }
            // The held item is spent only when one of the branches above accepted it, and creative
            // players keep it.
            if (!creative) h.func_190918_g(1);
            t.changed();
            return true;
        }
    }
}
