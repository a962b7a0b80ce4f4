/*
 * Tile entity renderer for the magic table: when the table holds an item, it draws that item
 * spinning and bobbing above the block at full brightness. It also sometimes spawns a coloured
 * mote. The mote's colour comes from the item's kind: a catalyst's focus group (or a default
 * violet), a rune's own colour, or else a focus group picked by metadata.
 */
package com.elrenor.client.magic;

import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.ItemFocus;
import com.elrenor.magic.ItemRune;
import com.elrenor.magic.Rune;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.table.TileMagicTable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;

/** Floats the table's inserted rune/focus above it, spinning, with accent motes in its spell color. */
public class RenderMagicTable extends TileEntitySpecialRenderer<TileMagicTable> {
    @Override
    public void func_192841_a(TileMagicTable te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        ItemStack focus = te.getFocus();
        if (focus.func_190926_b()) return;
        // The world time is wrapped at 100000 so the float stays small and keeps its precision
        // over long play.
        float time = (te.func_145831_w().func_82737_E() % 100000) + partialTicks;
        GlStateManager.func_179094_E();
        // Centred on the block, 1.35 above its base, bobbing up and down by 0.06.
        GlStateManager.func_179137_b(x + 0.5, y + 1.35 + Math.sin(time / 12.0) * 0.06, z + 0.5);
        GlStateManager.func_179114_b(time * 2.5f, 0, 1, 0);
        GlStateManager.func_179152_a(0.75f, 0.75f, 0.75f);
        // Full lightmap coordinates keep the item bright whatever the light around the table.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);
        RenderHelper.func_74519_b();
        Minecraft.func_71410_x().func_175599_af().func_181564_a(focus, ItemCameraTransforms.TransformType.FIXED);
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
        // Checked once per rendered frame, so motes appear more often at higher frame rates.
        if (te.func_145831_w().field_73012_v.nextInt(4) == 0) { // accent motes in the rune's spell color
            // A catalyst whose focus group is negative uses the default violet.
            int c = focus.func_77973_b() instanceof ItemCatalyst
                    ? (ItemCatalyst.focusGroup(focus) >= 0
                        ? SpellGroup.byOrdinal(ItemCatalyst.focusGroup(focus)).color : 0xB890FF)
                    : focus.func_77973_b() instanceof ItemRune
                        ? Rune.byMeta(focus.func_77960_j()).color
                        : ItemFocus.group(focus.func_77960_j()).color;
            // Redstone particles take colour through their velocity arguments. Red is kept above
            // 0, because vanilla turns a red of exactly 0 into full red.
            double r = ((c >> 16) & 0xFF) / 255.0, g = ((c >> 8) & 0xFF) / 255.0, b = (c & 0xFF) / 255.0;
            double a = te.func_145831_w().field_73012_v.nextDouble() * Math.PI * 2;
            te.func_145831_w().func_175688_a(EnumParticleTypes.REDSTONE,
                    te.func_174877_v().func_177958_n() + 0.5 + Math.cos(a) * 0.35, te.func_174877_v().func_177956_o() + 1.1 + te.func_145831_w().field_73012_v.nextDouble() * 0.5,
                    te.func_174877_v().func_177952_p() + 0.5 + Math.sin(a) * 0.35, Math.max(0.001, r), g, b);
        }
    }
}
