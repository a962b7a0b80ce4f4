/*
 * Defines a single-stack item whose behaviour comes from a Relics.Kind. A right-click passes the
 * kind and player to Relics.activate and then puts the item on cooldown for kind.cooldown ticks.
 * The tooltip shows lore, passive and active text from translation keys built on the item's own
 * key.
 */
package com.elrenor.relic;

import com.elrenor.ElreNor;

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

/** A relic: right-click activates its ability, followed by a cooldown. */
public class ItemRelic extends Item {

    public final Relics.Kind kind;

    public ItemRelic(Relics.Kind kind) {
        this.kind = kind;
        // Registry name and translation key both derive from kind.id, and the tooltip keys below
        // extend that key.
        this.setRegistryName("elrenor", kind.id);
        this.func_77655_b("elrenor." + kind.id);
        this.func_77625_d(1);
        this.func_77637_a(ElreNor.TAB_MAGIC);
    }

    /**
     * A relic still on cooldown fails at once on both sides. Activation runs only on the server,
     * where a refusal returns FAIL before the cooldown starts. The client never calls activate, so
     * it always starts the cooldown and swings the arm.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (player.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        if (!world.field_72995_K) {
            if (!Relics.activate(kind, player)) return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        player.func_184811_cZ().func_185145_a(this, kind.cooldown);
        player.func_184609_a(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.EPIC; }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_77636_d(ItemStack stack) { return true; }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        String base = func_77658_a() + ".";
        tip.add(TextFormatting.DARK_PURPLE + "" + TextFormatting.ITALIC + I18n.func_74838_a(base + "lore"));
        tip.add(TextFormatting.GOLD + I18n.func_74838_a("tip.elrenor.relic_passive"));
        tip.add(TextFormatting.GRAY + " " + I18n.func_74838_a(base + "passive"));
        // Cooldown is in ticks and shown in whole seconds: 600 gives 30, and 610 also gives 30
        // because integer division drops the remainder.
        tip.add(TextFormatting.AQUA + I18n.func_74837_a("tip.elrenor.relic_active", kind.cooldown / 20));
        tip.add(TextFormatting.GRAY + " " + I18n.func_74838_a(base + "active"));
    }
}
