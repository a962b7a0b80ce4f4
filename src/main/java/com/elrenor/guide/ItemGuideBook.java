/*
 * Defines one item whose metadata 0 to 4 selects a guide book variant. Each variant gets its own
 * translation key and tooltip key by appending "_" plus the metadata. The creative listing shows
 * all five variants. Using the item on the client opens the guide screen for the held stack's
 * metadata. The server side only reports success and consumes nothing.
 */
package com.elrenor.guide;

import com.elrenor.ElreNor;
import com.elrenor.client.guide.GuiGuide;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemGuideBook extends Item {

/** Number of guide book variants (metadata 0 to 4). */
public static final int BOOKS = 5;

    public ItemGuideBook() {
        setRegistryName("elrenor", "guide_book");
        func_77655_b("elrenor" + ".guide_book");
        func_77625_d(1);
        func_77627_a(true);
        func_77637_a(ElreNor.TAB);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        int meta = stack.func_77960_j();
        // meta 0 keeps the plain translation key.
        return meta > 0 && meta < BOOKS ? super.func_77667_c(stack) + "_" + meta
                : super.func_77667_c(stack);
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // Returns early unless the tab check passes, so the variants are added only to the
        // matching tab.
        if (!func_194125_a(tab)) return;
        // Lists one stack for each metadata value from 0 to BOOKS - 1.
        for (int i = 0; i < BOOKS; i++) items.add(new ItemStack(this, 1, i));
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        // The screen opens only on the client world. The held stack's metadata tells the guide
        // which book to show.
        if (world.field_72995_K) GuiGuide.open(player.func_184586_b(hand).func_77960_j());
        // Success is returned on both sides with the held stack untouched, so using the book never
        // consumes it.
        return new ActionResult<>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // Metadata 0 reads the plain "tip" key and metadata 2 reads "tip_2". This has no upper
        // bound check, unlike the name, so metadata 9 would look up "tip_9".
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("item.elrenor.guide_book.tip"
                + (stack.func_77960_j() > 0 ? "_" + stack.func_77960_j() : "")));
    }
}
