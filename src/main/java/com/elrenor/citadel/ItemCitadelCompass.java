/*
 * Item that stores the nearest citadel found by CitadelGen on its own stack as the integers CX and
 * CZ, then turns that into a dial and a chat readout. The server refreshes the stored position
 * from the held-item tick and on use. The client-side "dir" property reads only the stored tag, so
 * the dial shows whatever the last refresh wrote.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;
import com.elrenor.dim.PortalProgress;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Points at the nearest citadel while in the End; used, it tells the distance and direction. */
public class ItemCitadelCompass extends Item
{
    public ItemCitadelCompass()
    {
        setRegistryName("elrenor", "citadel_compass");
        func_77655_b("elrenor.citadel_compass");
        func_77625_d(1);
        func_77637_a(ElreNor.TAB_MAGIC);

        // Returns one of eight values n/8. Without an entity, a tag or a field_71093_bK of 1, it
        // advances one step per 150 ms and repeats every 1200 ms.
        func_185043_a(new ResourceLocation("dir"), (stack, world, entity) -> {
            // 8-step dial toward the stored citadel; spins while there is none
            Entity e = entity != null ? entity : stack.func_82836_z();
            if (e == null || !stack.func_77942_o() || e.field_71093_bK != 1)
                return (float) (System.currentTimeMillis() / 150 % 8) / 8f;
            NBTTagCompound tag = stack.func_77978_p();
            double dx = tag.func_74762_e("CX") + 0.5 - e.field_70165_t;
            double dz = tag.func_74762_e("CZ") + 0.5 - e.field_70161_v;
            // Bearing to the block centre, shifted by 90 so it can be compared with the entity's
            // field_70177_z. Example: a diff of 90 gives (90+360)%360 = 90, 90/45 = 2, so 2/8 =
            // 0.25; a diff of 350 gives 7.78, which rounds to 8 and %8 folds back to 0.
            double ang = Math.toDegrees(Math.atan2(dz, dx)) - 90;
            double diff = MathHelper.func_76138_g(ang - e.field_70177_z);
            return (int) Math.round(((diff + 360) % 360) / 45.0) % 8 / 8f;
        });
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.EPIC; }

    /** Stores the nearest citadel's position on the stack (server, in the End). */
    static BlockPos target(ItemStack stack, World w, Entity e)
    {
        BlockPos o = CitadelGen.nearest(w.func_72905_C(), (int) e.field_70165_t, (int) e.field_70161_v);
        if (o == null) return null;
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        // Rewrites the tag only when it is absent or the position has changed, so repeated calls
        // for the same citadel leave the stack untouched.
        if (!stack.func_77942_o() || tag.func_74762_e("CX") != o.func_177958_n() || tag.func_74762_e("CZ") != o.func_177952_p())
        {
            tag.func_74768_a("CX", o.func_177958_n());
            tag.func_74768_a("CZ", o.func_177952_p());
            stack.func_77982_d(tag);
        }
        return o;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected)
    {
        // Runs only on the server side, and only when the entity's tick counter is a multiple of
        // 20, which limits how often the nearest-citadel lookup runs.
        if (!world.field_72995_K && entity.field_71093_bK == 1 && entity.field_70173_aa % 20 == 0) target(stack, world, entity);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand)
    {
        ItemStack stack = player.func_184586_b(hand);
        if (!world.field_72995_K)
        {
            BlockPos o = player.field_71093_bK == 1 ? target(stack, world, player) : null;
            // Sends compass_end when field_71093_bK is not 1 or no citadel is found. Otherwise the
            // distance uses the player's own y as the target height, so it covers only the
            // horizontal gap, truncated to whole blocks.
            if (o == null)
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.citadel.compass_end"), true);
            else
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.citadel.compass",
                        (int) Math.sqrt(player.func_70092_e(o.func_177958_n(), player.field_70163_u, o.func_177952_p())),
                        PortalProgress.direction(player.func_180425_c(), o)), true);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag)
    {
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tip.elrenor.citadel_compass"));
    }
}
