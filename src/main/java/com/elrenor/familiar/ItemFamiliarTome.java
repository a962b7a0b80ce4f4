/*
 * Defines the tome item: right-clicking opens the tome screen on the client, both sides report
 * success, and Familiars checks for this item before letting a familiar stay out.
 */
package com.elrenor.familiar;

import com.elrenor.ElreNor;
import com.elrenor.client.familiar.FamiliarClient;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * The familiar tome. Right-click opens the tome screen; a familiar only stays
 * out while its owner carries one.
 */
public class ItemFamiliarTome extends Item {

    public ItemFamiliarTome() {
        setRegistryName("elrenor", "familiar_tome");
        func_77655_b("elrenor.familiar_tome");
        // Stacks to 1.
        func_77625_d(1);
        func_77637_a(ElreNor.TAB_MAGIC);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer p, EnumHand hand) {
        // Only the client opens the screen; the server just returns SUCCESS with the held stack
        // unchanged.
        if (world.field_72995_K) FamiliarClient.openTome();
        return new ActionResult<>(EnumActionResult.SUCCESS, p.func_184586_b(hand));
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.RARE;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag adv) {
        // Translated on the client only: two grey description lines, then a dark aqua key hint.
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tip.elrenor.familiar_tome.1"));
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tip.elrenor.familiar_tome.2"));
        tip.add(TextFormatting.DARK_AQUA + I18n.func_74838_a("tip.elrenor.familiar_tome.keys"));
    }
}
