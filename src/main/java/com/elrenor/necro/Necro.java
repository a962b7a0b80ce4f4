/*
 * Defines the phylactery item and hands it to Forge's item registry when the Item registry event
 * fires. Forge finds the class through its event-bus annotation, so only static members are used.
 */
package com.elrenor.necro;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Itens da Necromancia registrados aqui: a filactéria, que guarda o nível de alma ("SoulTier") lido pelos feitiços. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Necro {

    private Necro() {}

    /**
     * The builder calls chain on the anonymous subclass. func_77625_d(1) caps the stack size at
     * one, so each phylactery carries its own tag.
     */
    public static final Item PHYLACTERY = new Item() {
        @Override
        public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.RARE; }

        @SideOnly(Side.CLIENT)
        @Override
        public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
            // The tag is checked first, so a stack with no tag, or with no SoulTier key, gets no
            // tier line. A tier of 3 reads the translation key gui.elrenor.soul.tier3.
            if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("SoulTier"))
                tip.add(TextFormatting.DARK_GREEN + I18n.func_74838_a("gui.elrenor.soul.tier" + stack.func_77978_p().func_74762_e("SoulTier")));
        }
    }.setRegistryName("elrenor", "phylactery").func_77655_b("elrenor.phylactery").func_77625_d(1).func_77637_a(ElreNor.TAB_MAGIC);

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().register(PHYLACTERY);
    }
}
