/*
 * Runs after other tooltip handlers and measures each line after the name with the font renderer.
 * A line wider than 200 is replaced, at the same spot, by the renderer's split pieces. This
 * happens for any line of an item in the "elrenor" namespace, or for lines containing the section
 * sign. Continuation lines get one leading space when the original began with a space.
 */
package com.elrenor.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/** 物品提示中超过 200 像素的长行自动折行；原行以空格开头时续行也保留该缩进。 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class TooltipWrap {

    private TooltipWrap() {}

    /** 最后执行（收完别的模组追加/格式化的行后再折行）。 */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void wrap(final ItemTooltipEvent e) {
        final List<String> tip = e.getToolTip();
        if (tip.size() < 2) return; // 只有名字行不用折
        // An item with no registry name counts as not ours.
        final boolean ours = e.getItemStack().func_77973_b().getRegistryName() != null
                && "elrenor".equals(e.getItemStack().func_77973_b().getRegistryName().func_110624_b());
        final FontRenderer fr = Minecraft.func_71410_x().field_71466_p;
        for (int i = tip.size() - 1; i >= 1; i--) { // 从后往前插，不影响未处理行的下标
            final String line = tip.get(i);
            if (line == null || fr.func_78256_a(line) <= 200) continue;
            if (ours || line.contains("§")) { // 本 Mod 的行一律折；外来的只折带格式码的描述
                // The indent is always exactly one space, however many the line starts with.
                final String indent = line.startsWith(" ") ? " " : "";
                final List<String> parts = fr.func_78271_c(line, 200);
                tip.remove(i);
                // Inserting the pieces at i from last to first leaves them in their original
                // order, with piece 0 at i.
                for (int k = parts.size() - 1; k >= 0; k--) {
                    tip.add(i, (k > 0 ? indent : "") + parts.get(k));
                }
            }
        }
    }
}
