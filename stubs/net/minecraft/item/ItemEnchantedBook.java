// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.List;

/** Keeps its enchantments under "StoredEnchantments", as vanilla. */
public class ItemEnchantedBook extends Item {
    public boolean func_77636_d(ItemStack stack) { return true; }
    public boolean func_77616_k(ItemStack stack) { return false; }
    public EnumRarity func_77613_e(ItemStack stack) { return func_92110_g(stack).func_82582_d() ? super.func_77613_e(stack) : EnumRarity.UNCOMMON; }

    public static NBTTagList func_92110_g(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return tag != null ? tag.func_150295_c("StoredEnchantments", 10) : new NBTTagList();
    }

    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        NBTTagList list = func_92110_g(stack);
        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound c = list.func_150305_b(i);
            Enchantment e = Enchantment.func_185262_c(c.func_74765_d("id"));
            if (e != null) tooltip.add(e.func_77316_c(c.func_74765_d("lvl")));
        }
    }

    public static void func_92115_a(ItemStack stack, EnchantmentData data) {
        NBTTagList list = func_92110_g(stack);
        boolean found = false;
        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound c = list.func_150305_b(i);
            if (Enchantment.func_185262_c(c.func_74765_d("id")) == data.field_76302_b) {
                if (c.func_74765_d("lvl") < data.field_76303_c) c.func_74777_a("lvl", (short) data.field_76303_c);
                found = true;
                break;
            }
        }
        if (!found) {
            NBTTagCompound c = new NBTTagCompound();
            c.func_74777_a("id", (short) Enchantment.func_185258_b(data.field_76302_b));
            c.func_74777_a("lvl", (short) data.field_76303_c);
            list.func_74742_a(c);
        }
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74782_a("StoredEnchantments", list);
    }

    public static ItemStack func_92111_a(EnchantmentData data) {
        ItemStack s = new ItemStack(Items.field_151134_bR);
        func_92115_a(s, data);
        return s;
    }
}
