package com.elrenor.mob;

import com.elrenor.ElreNor;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

/**
 * Relics of the Elden bosses, one item by metadata: metas 0-3 are the echoes
 * (souls) of the Full Moon Queen, the Star Titan, the Scarlet Valkyrie and the
 * Blood Lord; metas 4-8 are the runes of tier 1 (ancient) to 5. The ancient
 * rune is a crafting material; higher runes are spent for experience.
 */
public class ItemEldenRelic extends Item {

    public static final String[] NAMES = {"echo_full_moon_queen", "echo_star_titan", "echo_scarlet_valkyrie",
            "echo_blood_lord", "ancient_rune", "golden_rune", "hero_rune", "lord_rune", "great_rune"};

    private static final int SOULS = 4;

    public static final ItemEldenRelic INSTANCE = new ItemEldenRelic();

    private ItemEldenRelic() {
        setRegistryName("elrenor", "elden_relic");
        func_77655_b("elrenor.elden_relic");
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(ElreNor.TAB_MAGIC);
    }

    /** Echo of boss {@code i} (0 Full Moon Queen, 1 Star Titan, 2 Scarlet Valkyrie, 3 Blood Lord). */
    public static ItemStack soul(int i) {
        return new ItemStack(INSTANCE, 1, i);
    }

    /** Rune of tier {@code tier}, 1 (ancient) to 5. */
    public static ItemStack rune(int tier) {
        return new ItemStack(INSTANCE, 1, SOULS - 1 + tier);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return "item.elrenor." + NAMES[Math.max(0, Math.min(NAMES.length - 1, stack.func_77960_j()))];
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        for (int i = 0; i < NAMES.length; i++) items.add(new ItemStack(this, 1, i));
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return stack.func_77960_j() < SOULS ? EnumRarity.EPIC : EnumRarity.RARE;
    }

    /** Runes above the ancient one are crushed for 20 << tier experience points. */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        int tier = stack.func_77960_j() - SOULS + 1;
        if (tier < 2 || tier > 5) return new ActionResult<>(EnumActionResult.PASS, stack);
        if (!world.field_72995_K) {
            player.func_71023_q(20 << tier);
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.8F, 0.9F + tier * 0.1F);
            if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }
}
