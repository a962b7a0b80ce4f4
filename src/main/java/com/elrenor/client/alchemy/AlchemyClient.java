/*
 * Client-side Forge event handlers for the alchemy content. They register inventory models for the
 * cauldron item and both potion items, and bind the cauldron's special renderer. They also supply
 * the tint colour for potion items and add ingredient effect lines to item tooltips, showing each
 * effect only when the client knows it.
 */
package com.elrenor.client.alchemy;

import com.elrenor.alchemy.Alchemy;
import com.elrenor.alchemy.AlchemyKnowledge;
import com.elrenor.alchemy.Ingredients;
import com.elrenor.alchemy.ItemAlchemyPotion;
import com.elrenor.alchemy.TileAlchemyCauldron;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class AlchemyClient {

  private AlchemyClient() {}

  @SubscribeEvent
  public static void models(ModelRegistryEvent e) {
    ModelLoader.setCustomModelResourceLocation(Alchemy.CAULDRON_ITEM, 0,
        new ModelResourceLocation(Alchemy.CAULDRON.getRegistryName(), "inventory"));
    ModelLoader.setCustomModelResourceLocation(Alchemy.POTION, 0,
        new ModelResourceLocation(Alchemy.POTION.getRegistryName(), "inventory"));
    ModelLoader.setCustomModelResourceLocation(Alchemy.POTION_SPLASH, 0,
        new ModelResourceLocation(Alchemy.POTION_SPLASH.getRegistryName(), "inventory"));
    ClientRegistry.bindTileEntitySpecialRenderer(TileAlchemyCauldron.class,
        new RenderCauldron());
  }

  @SubscribeEvent
  public static void colors(ColorHandlerEvent.Item e) {
    // Only tint layer 0 gets the potion's own colour from ItemAlchemyPotion.color; every other
    // layer gets opaque white, so only that one layer is tinted.
    e.getItemColors().func_186730_a(
        (stack, tint) -> tint == 0 ? ItemAlchemyPotion.color(stack) : 0xFFFFFFFF,
        Alchemy.POTION, Alchemy.POTION_SPLASH);
  }

  /** Tooltip dos ingredientes: mostra os efeitos conhecidos ou "???". */
  @SubscribeEvent
  public static void tooltip(ItemTooltipEvent e) {
    Ingredients.Ingredient ing = Ingredients.of(e.getItemStack());
    // Stacks that Ingredients does not recognise get no extra lines.
    if (ing == null) {
      return;
    }
    e.getToolTip().add(TextFormatting.LIGHT_PURPLE
        + I18n.func_135052_a("alchemy.elrenor.ingredient"));
    // One line per effect slot, in array order. Unknown slots still print "???", so the number of
    // effects is visible even before any of them is learned.
    for (int i = 0; i < ing.effects.length; i++) {
      if (AlchemyKnowledge.clientKnows(ing, i)) {
        // Beneficial effects are blue and the rest red, followed by the translated effect key.
        e.getToolTip().add("  " + (ing.effects[i].good ? TextFormatting.BLUE : TextFormatting.RED)
            + I18n.func_135052_a(ing.effects[i].key()));
      } else {
        e.getToolTip().add("  " + TextFormatting.DARK_GRAY + "???");
      }
    }
  }
}
