/*
 * A single-stack item that, when used on the server, sends its user the Wardrobe opening packet
 * built by Cosmetics.open, and adds one gray translated tooltip line on the client.
 */
package com.elrenor.cosmetic;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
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

/** Adventurer's Mirror: using it opens the Wardrobe. */
public class ItemMirror extends Item {
    public ItemMirror() {
        setRegistryName("elrenor", "adventurer_mirror");
        func_77655_b("elrenor.adventurer_mirror");
        func_77625_d(1);
        func_77637_a(ElreNor.TAB_MAGIC);
    }

    @Override public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand hand) {
        // Only the server builds the packet, because the unlock bitmasks and chosen indices come
        // from Cosmetics.unlocked and the stored NBT. The cast assumes a server-side player is an
        // EntityPlayerMP. Both sides return SUCCESS with the held stack.
        if (!w.field_72995_K) Cosmetics.open((EntityPlayerMP) p);
        return new ActionResult<>(EnumActionResult.SUCCESS, p.func_184586_b(hand));
    }

    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack s, @Nullable World w, List<String> tip, ITooltipFlag flag) {
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tip.elrenor.adventurer_mirror"));
    }
}
