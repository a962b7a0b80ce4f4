/*
 * A drinkable item that cures the drinker's form through Forms.cure once it has been used for its
 * full 40 ticks on the server. Right-clicking only starts the use, and the finish callback decides
 * what is consumed. It takes one from the stack only when a cure succeeded and the player's
 * field_75098_d capability is unset, and it hands back a field_151069_bo item. The tooltip adds
 * two translated lines.
 */
package com.elrenor.forms;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Purification elixir: drinking it cures the current form. */
public class ItemElixir extends Item {

    public ItemElixir() {
        setRegistryName(new ResourceLocation("elrenor", "purification_elixir"));
        func_77655_b("elrenor.purification_elixir");
        func_77637_a(com.elrenor.ElreNor.TAB_MAGIC);
        func_77625_d(4);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack s) { return EnumRarity.RARE; }

    @Override public boolean func_77636_d(ItemStack s) { return true; }
    @Override public int func_77626_a(ItemStack s) { return 40; }
    @Override public EnumAction func_77661_b(ItemStack s) { return EnumAction.DRINK; }

    @Override
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand hand) {
        // Marks the hand as in use, which starts the drink; curing happens in the finish callback,
        // not here.
        p.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, p.func_184586_b(hand));
    }

    @Override
    public ItemStack func_77654_b(ItemStack s, World w, EntityLivingBase e) {
        // Curing runs only on the server and only for players.
        if (!w.field_72995_K && e instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) e;
            // A failed cure, when no form is held, leaves the stack intact, so drinking without a
            // form costs nothing.
            if (Forms.cure(p) && !p.field_71075_bZ.field_75098_d) {
                s.func_190918_g(1);
                // When the last one is drunk, the returned stack replaces the held one, so the
                // empty item takes its slot.
                if (s.func_190926_b()) return new ItemStack(Items.field_151069_bo);
                // Otherwise the empty item goes into the inventory, or is dropped at the player
                // when it does not fit.
                if (!p.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo)))
                    p.func_71019_a(new ItemStack(Items.field_151069_bo), false);
            }
        }
        return s;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        tip.add(TextFormatting.AQUA + I18n.func_74838_a("tooltip.elrenor.purification_elixir"));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.purification_elixir2"));
    }
}
