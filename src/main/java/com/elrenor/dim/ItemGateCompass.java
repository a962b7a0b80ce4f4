/*
 * Builds compass stacks whose tag carries a gate's block coordinates under GX, GY and GZ, and uses
 * those coordinates for a dial value and for right-click feedback. The coordinates come from
 * PortalProgress.gate, either on right-click or while an untagged stack ticks in an Overworld
 * inventory, and each such write goes through make. Right-click first lets
 * PortalProgress.tryActivate handle a nearby built gate and only falls back to a distance and
 * direction message when that returns false. The stack's metadata selects the gate: 0 is Celestial
 * and 1 is Eclipse.
 */
package com.elrenor.dim;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Gate compasses, one per gate type (Celestial and Eclipse). They point at the
 * matching gate in the Overworld; used near a gate they try to activate it.
 */
public class ItemGateCompass extends Item {

    /**
     * Set by the constructor; make builds its stacks from this field, so make only works after an
     * instance has been created.
     */
    public static ItemGateCompass INSTANCE;

    public ItemGateCompass() {
        INSTANCE = this;
        setRegistryName("elrenor", "gate_compass");
        func_77655_b("elrenor.gate_compass");
        func_77627_a(true);
        func_77625_d(1);
        func_77637_a(ElreNor.TAB_MAGIC);

        // Returns one of eight steps, 0 to 7/8. With the target straight along +Z (dx 0, dz 10),
        // atan2 gives 90 degrees and ang is 0; if the entity's field_70177_z is 90, diff is -90,
        // (-90+360)%360 is 270, and 270/45 is 6, so the result is 6/8 = 0.75.
        func_185043_a(new ResourceLocation("dir"), (stack, world, entity) -> {
            /* 8-step dial pointing at the gate; spins while there is no target. */
            Entity e = entity != null ? entity : stack.func_82836_z();
            if (e == null || !stack.func_77942_o()) {
                // With no holder or no coordinate tag the dial advances one step every 150 ms, so
                // a full turn of eight steps takes 1.2 seconds.
                return (float) (System.currentTimeMillis() / 150 % 8) / 8f;
            }
            NBTTagCompound tag = stack.func_77978_p();
            // The +0.5 aims at the centre of the gate's block column rather than its corner.
            double dx = tag.func_74762_e("GX") + 0.5 - e.field_70165_t;
            double dz = tag.func_74762_e("GZ") + 0.5 - e.field_70161_v;
            double ang = Math.toDegrees(Math.atan2(dz, dx)) - 90;
            double diff = MathHelper.func_76138_g(ang - e.field_70177_z);
            // The trailing %8 folds a rounding up to 8, which happens for any diff of 337.5 or
            // more, back to step 0.
            int idx = (int) Math.round(((diff + 360) % 360) / 45.0) % 8;
            return idx / 8f;
        });
    }

    /**
     * Other code copies this stack's tag onto existing compasses to fill them in, so the tag
     * layout here is what the dial and right-click read back.
     */
    public static ItemStack make(int type, int x, int y, int z) {
        ItemStack s = new ItemStack(INSTANCE, 1, type);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("GX", x);
        tag.func_74768_a("GY", y);
        tag.func_74768_a("GZ", z);
        s.func_77982_d(tag);
        return s;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Any metadata other than ECLIPSE gets the celestial key.
        return "item.elrenor.gate_compass."
            + (stack.func_77960_j() == PortalProgress.ECLIPSE ? "eclipse" : "celestial");
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // Two entries, metadata 0 and 1, one for each gate type.
        for (int i = 0; i < 2; i++) {
            items.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.EPIC;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Masking with 1 keeps the index at 0 or 1, which is what PortalProgress's two-element
        // gate arrays accept.
        int type = stack.func_77960_j() & 1;

        // All the work runs only when field_72995_K is false; the other side just returns SUCCESS.
        if (!world.field_72995_K) {
            if (!stack.func_77942_o()) {
                // Until the gate is built, the y stored here is 64.
                BlockPos gate = PortalProgress.gate(world, type);
                stack.func_77982_d(make(type, gate.func_177958_n(), gate.func_177956_o(), gate.func_177952_p()).func_77978_p());
            }
            // tryActivate returns true whenever it has already messaged the player, so the
            // fallback messages appear only outside the Overworld, away from the gate, or before
            // the gate is built.
            if (!PortalProgress.tryActivate(player, type)) {
                if (world.field_73011_w.getDimension() != 0) {
                    /* gates only exist in the Overworld */
                    player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.gate_other_dim"), true);
                } else {
                    /* not at a built gate: report distance and direction */
                    NBTTagCompound tag = stack.func_77978_p();
                    BlockPos gate = new BlockPos(tag.func_74762_e("GX"),
                        tag.func_74762_e("GY"), tag.func_74762_e("GZ"));
                    // This is horizontal distance only, because the player's own y stands in for
                    // the gate's: a gate 30 blocks east and 40 north reports 50 at any height.
                    int dist = (int) Math.sqrt(player.func_70092_e(gate.func_177958_n(), player.field_70163_u, gate.func_177952_p()));
                    player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.gate_far",
                            dist, PortalProgress.direction(player.func_180425_c(), gate)), true);
                }
            }
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        /* fill in the gate coordinates of compasses that carry none yet */
        if (!world.field_72995_K && !stack.func_77942_o() && entity instanceof EntityLivingBase
            && world.field_73011_w.getDimension() == 0) {
            // Uses the same metadata mask as right-click, so both paths fill in the same gate.
            BlockPos gate = PortalProgress.gate(world, stack.func_77960_j() & 1);
            stack.func_77982_d(make(stack.func_77960_j() & 1, gate.func_177958_n(), gate.func_177956_o(), gate.func_177952_p())
                .func_77978_p());
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world,
                               List<String> tip, ITooltipFlag flag) {
        tip.add(TextFormatting.GRAY + I18n
            .func_74838_a("tip.elrenor.gate_compass.1"));
        tip.add(TextFormatting.DARK_AQUA + I18n
            .func_74838_a("tip.elrenor.gate_compass.2"));
    }
}
