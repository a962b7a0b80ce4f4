package com.elrenor.necro;

import com.elrenor.client.necro.GuiSoulBook;
import com.elrenor.magic.CatalystType;
import com.elrenor.magic.ItemCatalyst;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

/**
 * O tomo do necromante: um tomo da Necromancia como os outros (segurar e soltar lança o feitiço
 * escolhido) que guarda as almas do {@link SoulBook}. Agachado + clique direito abre o livro.
 */
public class ItemSoulBook extends ItemCatalyst {

    public ItemSoulBook() {
        super(CatalystType.TOME_NECRO);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer p, EnumHand hand) {
        if (p.func_70093_af()) {
            if (world.field_72995_K) GuiSoulBook.open(hand);
            return new ActionResult<>(EnumActionResult.SUCCESS, p.func_184586_b(hand));
        }
        return super.func_77659_a(world, p, hand);
    }
}
