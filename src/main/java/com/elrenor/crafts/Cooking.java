/*
 * Defines food items that apply potion effects when eaten, each registered with one shapeless
 * recipe. Every Dish carries its effect templates, whether it comes in a bowl and whether it is
 * drunk. On the server, eating copies each template onto the player, bowl dishes hand back an
 * empty bowl, and the tooltip lists the effects with their durations. The dishes are built as
 * static constants and gathered in ALL for item registration, and recipes() ties each one to its
 * ingredients, which may be items or ore-dictionary names.
 */
package com.elrenor.crafts;

import com.elrenor.ElreNor;
import com.elrenor.citadel.CitadelReg;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/**
 * Mancaruri cu efecte de potiune, facute din retete shapeless.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Cooking {

    private Cooking() { }

    /** Mancare care da efecte de potiune la mancat; cele din castron lasa castronul gol inapoi. */
    public static class Dish extends ItemFood {
        /**
         * Effect templates shared by every stack of this dish; they are copied when applied.
         */
        final PotionEffect[] fx;
        final boolean bowl;
        final boolean drink;

        /**
         * food and sat go to ItemFood; the trailing effects become fx.
         */
        Dish(String id, int food, float sat, boolean bowl, boolean drink, PotionEffect... fx) {
            super(food, sat, false);
            this.fx = fx;
            this.bowl = bowl;
            this.drink = drink;
            setRegistryName("elrenor", id);
            func_77655_b("elrenor." + id);
            func_77637_a(ElreNor.TAB);
            // Can be eaten even with a full hunger bar, so the effects can always be had.
            func_77848_i();
            // Dishes without a bowl keep ItemFood's default stack size.
            if (bowl) func_77625_d(16); // bowl: stack maxim 16
        }

        @Override
        protected void func_77849_c(ItemStack stack, World world, EntityPlayer player) {
            // Effects are added only on the server, and each one is copied so the player's running
            // effect never changes the shared template.
            if (!world.field_72995_K)
                for (PotionEffect e : fx) player.func_70690_d(new PotionEffect(e));
        }

        @Override
        public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
            // The parent call eats the food and shrinks the stack.
            ItemStack r = super.func_77654_b(stack, world, entity);
            // Creative players and entities that are not players get no bowl.
            if (bowl && entity instanceof EntityPlayer && !((EntityPlayer) entity).field_71075_bZ.field_75098_d) {
                // When the last serving is eaten, the bowl replaces the emptied stack in hand;
                // otherwise it goes into the inventory and the rest of the stack stays held.
                if (r.func_190926_b()) return new ItemStack(Items.field_151054_z);
                ((EntityPlayer) entity).field_71071_by.func_70441_a(new ItemStack(Items.field_151054_z));
            }
            return r;
        }

        /**
         * Drink dishes use the drinking animation, the others the eating one.
         */
        @Override public EnumAction func_77661_b(ItemStack s) { return drink ? EnumAction.DRINK : EnumAction.EAT; }

        @Override
        @SideOnly(Side.CLIENT)
        public void func_77624_a(ItemStack s, @Nullable World w, List<String> tip, ITooltipFlag f) {
            for (PotionEffect e : fx) {
                String name = I18n.func_74838_a(e.func_76453_d());
                // Amplifier 0 adds nothing; amplifier 1 appends the text of key potion.potency.1.
                if (e.func_76458_c() > 0) name += " " + I18n.func_74838_a("potion.potency." + e.func_76458_c());
                // The duration is formatted with factor 1, so it shows the full effect length.
                tip.add(TextFormatting.BLUE + name + TextFormatting.GRAY + " ("
                        + Potion.func_188410_a(e, 1F) + ")");
            }
        }
    }

    /**
     * Converts seconds to ticks at 20 per second: 240 seconds becomes 4800 ticks.
     */
    static PotionEffect effect(Potion p, int seconds, int amp) {
        return new PotionEffect(p, seconds * 20, amp);
    }

    // === THE DISHES =============================================================

    public static final Dish STEW = new Dish("barbarian_stew", 10, 0.9F, true, false,
            effect(MobEffects.field_76420_g, 240, 0), effect(MobEffects.field_180152_w, 240, 0));

    /**
     * Arguments are id, hunger, saturation, bowl, drink, then effects given as potion, seconds and
     * amplifier.
     */
    public static final Dish FROST_SOUP = new Dish("frost_soup", 6, 0.6F, true, true,
            effect(MobEffects.field_76426_n, 300, 0), effect(MobEffects.field_76427_o, 300, 0));

    public static final Dish MINER_BREAD = new Dish("miner_bread", 7, 0.7F, false, false,
            effect(MobEffects.field_76422_e, 300, 1), effect(MobEffects.field_76439_r, 300, 0));

    /**
     * The second effect lasts only 20 seconds, at amplifier 1.
     */
    public static final Dish BOAR_ROAST = new Dish("boar_roast", 12, 1.0F, false, false,
            effect(MobEffects.field_76444_x, 120, 1), effect(MobEffects.field_76428_l, 20, 1));

    public static final Dish STAR_PIE = new Dish("star_pie", 8, 0.6F, false, false,
            effect(MobEffects.field_188425_z, 300, 0), effect(MobEffects.field_76430_j, 300, 1));

    public static final Dish MAGMA_BROTH = new Dish("magma_broth", 6, 0.6F, true, true,
            effect(MobEffects.field_76426_n, 240, 0), effect(MobEffects.field_76420_g, 120, 0));

    public static final Dish BARD_TEA = new Dish("bard_tea", 3, 0.3F, true, true,
            effect(MobEffects.field_76424_c, 300, 0), effect(MobEffects.field_76430_j, 300, 0),
            effect(MobEffects.field_76428_l, 30, 0));

    public static final Dish TRIAD_FEAST = new Dish("triad_feast", 16, 1.2F, true, false,
            effect(MobEffects.field_76420_g, 180, 1), effect(MobEffects.field_76429_m, 180, 0),
            effect(MobEffects.field_76428_l, 60, 0), effect(MobEffects.field_180152_w, 180, 1));

    /**
     * Item registration reads this array; a new dish must be listed here and given a recipe in
     * recipes().
     */
    public static final Dish[] ALL = {
            STEW, FROST_SOUP, MINER_BREAD, BOAR_ROAST, STAR_PIE, MAGMA_BROTH, BARD_TEA, TRIAD_FEAST };

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().registerAll(ALL);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // A shared recipe group keeps the dishes together in the recipe book.
        ResourceLocation group = new ResourceLocation("elrenor", "cooking");
        add(e, group, STEW, Items.field_151054_z, Items.field_151083_be, Items.field_151168_bH,
                Item.func_150898_a(Blocks.field_150338_P), Items.field_151172_bF);
        add(e, group, FROST_SOUP, Items.field_151054_z, Items.field_179566_aV, Items.field_151126_ay,
                Items.field_151126_ay, Item.func_150898_a(Blocks.field_150403_cj));
        // Strings are ore-dictionary names, matching any item registered under that name.
        add(e, group, MINER_BREAD, Items.field_151025_P, Items.field_151044_h, "nuggetIron", "nuggetGold");
        add(e, group, BOAR_ROAST, Items.field_151157_am, Items.field_151157_am, Items.field_151150_bK, Items.field_151034_e);
        add(e, group, STAR_PIE, Items.field_151015_O, Items.field_151102_aT, Items.field_151110_aK,
                Items.field_151114_aO, "nuggetGold");
        add(e, group, MAGMA_BROTH, Items.field_151054_z, Items.field_151064_bs, Items.field_179566_aV,
                Items.field_151065_br);
        add(e, group, BARD_TEA, Items.field_151054_z, Items.field_151102_aT, "treeLeaves",
                Items.field_151114_aO, Items.field_151131_as);
        add(e, group, TRIAD_FEAST, Items.field_151054_z, CitadelReg.FRAGMENT, Items.field_151083_be,
                Items.field_151153_ao, Items.field_151077_bg);
    }

    /**
     * Each recipe takes its dish's registry path as its own name, such as elrenor:barbarian_stew,
     * so this method can register only one recipe per dish.
     */
    static void add(RegistryEvent.Register<IRecipe> e, ResourceLocation group, Item out, Object... in) {
        e.getRegistry().register(new ShapelessOreRecipe(group, new ItemStack(out), in)
                .setRegistryName("elrenor", out.getRegistryName().func_110623_a()));
    }
}
