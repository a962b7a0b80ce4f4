// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.init.PotionTypes;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class PotionUtils {
    /** Type and custom effects kept on a stack ("Potion", "CustomPotionEffects"). */
    public static List<PotionEffect> func_185189_a(ItemStack stack) { return func_185185_a(stack.func_77978_p()); }

    public static List<PotionEffect> func_185185_a(@Nullable NBTTagCompound tag) {
        List<PotionEffect> list = new ArrayList<>(func_185187_c(tag).func_185170_a());
        func_185193_a(tag, list);
        return list;
    }

    public static PotionType func_185191_c(ItemStack stack) { return func_185187_c(stack.func_77978_p()); }

    public static PotionType func_185187_c(@Nullable NBTTagCompound tag) {
        return tag == null || !tag.func_74764_b("Potion") ? PotionTypes.field_185229_a : PotionType.func_185168_a(tag.func_74779_i("Potion"));
    }

    public static List<PotionEffect> func_185190_b(@Nullable NBTTagCompound tag) {
        List<PotionEffect> list = new ArrayList<>();
        func_185193_a(tag, list);
        return list;
    }

    public static void func_185193_a(@Nullable NBTTagCompound tag, List<PotionEffect> effectList) {
        if (tag != null && tag.func_150297_b("CustomPotionEffects", 9)) {
            NBTTagList l = tag.func_150295_c("CustomPotionEffects", 10);
            for (int i = 0; i < l.func_74745_c(); ++i) {
                PotionEffect e = PotionEffect.func_82722_b(l.func_150305_b(i));
                if (e != null) effectList.add(e);
            }
        }
    }

    public static ItemStack func_185188_a(ItemStack stack, PotionType type) {
        if (type == PotionTypes.field_185229_a) {
            // The tag is left in place even when removing Potion empties it; vanilla then drops
            // the stack's tag entirely.
            if (stack.func_77942_o()) stack.func_77978_p().func_82580_o("Potion");
        } else {
            NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
            tag.func_74778_a("Potion", String.valueOf(type.getRegistryName()));
            stack.func_77982_d(tag);
        }
        return stack;
    }

    public static ItemStack func_185184_a(ItemStack stack, Collection<PotionEffect> effects) {
        if (effects.isEmpty()) return stack;
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        NBTTagList list = tag.func_150295_c("CustomPotionEffects", 10);
        for (PotionEffect e : effects) list.func_74742_a(e.func_82719_a(new NBTTagCompound()));
        tag.func_74782_a("CustomPotionEffects", list);
        stack.func_77982_d(tag);
        return stack;
    }
}
