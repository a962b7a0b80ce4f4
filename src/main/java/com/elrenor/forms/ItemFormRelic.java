/*
 * An item bound to one Form, fixed at construction, that always reports epic rarity. Its id string
 * gives the registry name, the translation key and two tooltip keys.
 */
package com.elrenor.forms;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Relic item tied to a form. */
public class ItemFormRelic extends Item {

    public final Form form;
    /**
     * Kept so the client tooltip can build its translation keys from it.
     */
    private final String id;

    public ItemFormRelic(String id, Form form) {
        this.id = id;
        this.form = form;
        setRegistryName(new ResourceLocation("elrenor", id));
        func_77655_b("elrenor." + id);
        func_77637_a(com.elrenor.ElreNor.TAB_MAGIC);
        func_77625_d(1);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack s) { return EnumRarity.EPIC; }

    @Override public boolean func_77636_d(ItemStack s) { return true; }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // Tooltip keys follow the id: for id "fang" they are tooltip.elrenor.fang and
        // tooltip.elrenor.fang2.
        tip.add(TextFormatting.RED + I18n.func_74838_a("tooltip.elrenor." + id));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor." + id + "2"));
    }
}
