/*
 * Item that takes a player into the dungeon at floor 1 after being held in use for 40 ticks.
 * Right-click starts the use unless the player is already in the dungeon's dimension. When the use
 * finishes, the server puts the key on cooldown and calls Dungeon.go. The key is never used up; a
 * stack holds one, and the item shows a rare rarity and a two-line tooltip.
 */
package com.elrenor.dungeon;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Hold (2s) to enter the dungeon at floor 1. */
public class ItemDungeonKey extends Item
{
    public ItemDungeonKey()
    {
        setRegistryName(new ResourceLocation("elrenor", "dungeon_key"));
        func_77655_b("elrenor.dungeon_key");
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77625_d(1);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack)
    {
        return EnumRarity.RARE;
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        // Ticks the use must be held; at 20 ticks per second this is two seconds.
        return 40;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.BOW;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand)
    {
        // Inside the dungeon the use is refused, and the message is sent only from the server side
        // so it shows once.
        if(player.field_71093_bK == Dungeon.id())
        {
            if(!world.field_72995_K)
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.dungeon.already"), true);
            return new ActionResult<ItemStack>(EnumActionResult.FAIL, player.func_184586_b(hand));
        }
        // Starting the use is what makes the finish callback below fire once the duration has
        // passed.
        player.func_184598_c(hand);
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity)
    {
        // Only the server moves the player; the 100-tick cooldown (five seconds) blocks an
        // immediate reuse.
        if(!world.field_72995_K && entity instanceof EntityPlayerMP)
        {
            ((EntityPlayerMP) entity).func_184811_cZ().func_185145_a(this, 100);
            Dungeon.go((EntityPlayerMP) entity, 1);
        }
        // Returned unchanged, so the key is not consumed.
        return stack;
    }

    @Override
    public boolean func_77636_d(ItemStack stack)
    {
        return true;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag)
    {
        // Client-side only; both lines are translation keys resolved at display time.
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tooltip.elrenor.dungeon_key"));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.dungeon_key2"));
    }
}
