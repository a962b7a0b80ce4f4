/*
 * A single item with two metadata variants, page (0) and socket (1), whose names, tooltips and
 * rarity depend on metadata. Static event handlers register the shared ITEM instance and one
 * crafting recipe for each variant, both in one recipe group.
 */
package com.elrenor.magic;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

@Mod.EventBusSubscriber(modid = "elrenor")
public class ItemArcaneUpgrade extends Item {
    public static final int PAGE = 0, SOCKET = 1;
    public static final String[] NAMES = {"arcane_page", "arcane_socket"};
    public static final ItemArcaneUpgrade ITEM = new ItemArcaneUpgrade();

    public ItemArcaneUpgrade() {
    setRegistryName(new ResourceLocation("elrenor", "arcane_upgrade"));
    func_77655_b("elrenor.arcane_upgrade");
    func_77637_a(ElreNor.TAB_MAGIC);
    func_77627_a(true);
    }

    @Override
    public String func_77667_c(ItemStack s) {
        // Metadata is clamped to 0..1 before indexing, so 5 gives "item.elrenor.arcane_socket" and
        // -1 gives "item.elrenor.arcane_page".
        return "item." + "elrenor" + "." + NAMES[Math.min(1, Math.max(0, s.func_77960_j()))];
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> out) {
        // One stack is added per NAMES entry, with metadata 0 and 1.
        if (func_194125_a(tab))
            for (int i = 0; i < NAMES.length; i++) out.add(new ItemStack(this, 1, i));
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        // This uses raw metadata without clamping, so only exactly 1 is EPIC and every other value
        // is RARE.
        return stack.func_77960_j() == SOCKET ? EnumRarity.EPIC : EnumRarity.RARE;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack s, @Nullable World w, List<String> tip, ITooltipFlag f) {
        String k = NAMES[Math.min(1, Math.max(0, s.func_77960_j()))];
        // Two tooltip lines come from the key tooltip.elrenor.<name> and the same key with "2"
        // appended.
        tip.add(TextFormatting.LIGHT_PURPLE + I18n.func_74838_a("tooltip." + "elrenor" + "." + k));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip." + "elrenor" + "." + k + "2"));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().register(ITEM);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        ResourceLocation group = new ResourceLocation("elrenor", "arcane_upgrade");
        // The page is shapeless from Items.field_151121_aF, two lapis gems, glowstone dust and
        // Items.field_151079_bi, all matched through ore dictionary names where given.
        e.getRegistry().register(new ShapelessOreRecipe(group, new ItemStack(ITEM, 1, PAGE),
                new Object[]{Items.field_151121_aF, "gemLapis", "gemLapis", "dustGlowstone", Items.field_151079_bi}).setRegistryName("elrenor", "arcane_page"));
        // The socket pattern puts a diamond in the centre, gold above, lapis on both sides and
        // Blocks.field_150343_Z below.
        e.getRegistry().register(new ShapedOreRecipe(group, new ItemStack(ITEM, 1, SOCKET),
                new Object[]{" G ", "LDL", " O ", 'G', "ingotGold", 'L', "gemLapis", 'D', "gemDiamond", 'O', Blocks.field_150343_Z}).setRegistryName("elrenor", "arcane_socket"));
    }
}
