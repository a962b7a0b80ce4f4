/*
 * One registered item whose metadata picks a boss material from NAMES. Metadata divided by three
 * is the boss index, and the remainder picks one of that boss's three materials. That index also
 * drives the translation key, the creative-tab listing, the rarity, the glint and a tooltip line
 * naming the BossWeapon tied to the same boss.
 */
package com.elrenor.unique;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** 33 boss drop materials, three per boss, selected by metadata. */
public class ItemBossDrop extends Item {

    /**
     * Entries are grouped in threes per boss, so index meta belongs to boss meta / 3, which
     * matches the ids BossWeapon.drops returns.
     */
    public static final String[] NAMES = {
            "unholy_core", "ancient_bone", "soul_dust",
            "volcanic_heart", "molten_rock", "magma_scale",
            "infernal_horn", "eternal_ember", "behemoth_hide",
            "void_eye", "astral_fragment", "abyssal_feather",
            "torn_tome", "pure_mana_crystal", "arcane_seal",
            "seraphic_feather", "celestial_gold", "broken_halo",
            "primordial_spore", "ancient_root", "glowing_cap",
            "solar_fragment", "eternal_ash", "black_crown",
            "dragon_scale", "crystallized_breath", "end_heart",
            "wither_cranium", "shadow_star", "pure_soul_sand",
            "elder_eye", "prismatic_spike", "ancient_scale"};

    public ItemBossDrop() {
        setRegistryName("elrenor", "boss_drop");
        func_77655_b("elrenor.boss_drop");
        func_77627_a(true);
        func_77656_e(0);
        func_77625_d(16);
        func_77637_a(ElreNor.TAB_MATERIALS);
    }

    public static String name(int meta) {
        // Out-of-range metadata is clamped instead of throwing, so -1 reads as unholy_core and 40
        // as ancient_scale.
        return NAMES[Math.max(0, Math.min(NAMES.length - 1, meta))];
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return "item.elrenor.boss_drop." + name(stack.func_77960_j());
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        for (int i = 0; i < NAMES.length; i++)
            items.add(new ItemStack(this, 1, i));
    }

    @Override
    public net.minecraft.item.EnumRarity func_77613_e(ItemStack stack) {
        // Metadata 24 and above covers the materials of bosses 8, 9 and 10, which show as epic;
        // everything below is rare.
        return stack.func_77960_j() >= 24
                ? net.minecraft.item.EnumRarity.EPIC : net.minecraft.item.EnumRarity.RARE;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_77636_d(ItemStack stack) {
        int m = stack.func_77960_j();
        // Only the first material of each of those three bosses glints, which means metas 24, 27
        // and 30.
        return m % 3 == 0 && m >= 24;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world,
                             List<String> tip, ITooltipFlag flag) {
        tip.add(TextFormatting.DARK_PURPLE + "" + TextFormatting.ITALIC
                + I18n.func_74838_a(func_77667_c(stack) + ".lore"));
        // Integer division maps meta to the boss index; meta 25 gives boss 8, so the line names
        // the dragon_greatsword item. If no weapon has that boss, byBoss returns null and the line
        // is skipped.
        BossWeapon bw = BossWeapon.byBoss(stack.func_77960_j() / 3);
        if (bw != null)
            tip.add(TextFormatting.GOLD + I18n.func_74837_a("tip.elrenor.boss_drop_for",
                    I18n.func_74838_a("item.elrenor.unique_" + bw.id + ".name")));
    }
}
