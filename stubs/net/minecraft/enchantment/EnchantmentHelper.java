// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemEnchantedBook;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import java.util.*;

/** Reads and writes the "ench" / "StoredEnchantments" lists of stacks; random enchanting as vanilla's table. */
public class EnchantmentHelper {
    public static int func_77506_a(Enchantment ench, ItemStack stack) {
        if (stack.func_190926_b()) return 0;
        NBTTagList list = stack.func_77986_q();
        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound c = list.func_150305_b(i);
            if (Enchantment.func_185262_c(c.func_74765_d("id")) == ench) return c.func_74765_d("lvl");
        }
        return 0;
    }

    public static Map<Enchantment, Integer> func_82781_a(ItemStack stack) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        NBTTagList list = stack.func_77973_b() == Items.field_151134_bR ? ItemEnchantedBook.func_92110_g(stack) : stack.func_77986_q();
        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound c = list.func_150305_b(i);
            Enchantment e = Enchantment.func_185262_c(c.func_74765_d("id"));
            if (e != null) map.put(e, (int) c.func_74765_d("lvl"));
        }
        return map;
    }

    public static void func_82782_a(Map<Enchantment, Integer> map, ItemStack stack) {
        NBTTagList list = new NBTTagList();
        for (Map.Entry<Enchantment, Integer> en : map.entrySet()) {
            Enchantment e = en.getKey();
            if (e == null) continue;
            int lvl = en.getValue();
            NBTTagCompound c = new NBTTagCompound();
            c.func_74777_a("id", (short) Enchantment.func_185258_b(e));
            c.func_74777_a("lvl", (short) lvl);
            list.func_74742_a(c);
            if (stack.func_77973_b() == Items.field_151134_bR) ItemEnchantedBook.func_92115_a(stack, new EnchantmentData(e, lvl));
        }
        if (list.func_82582_d()) {
            if (stack.func_77942_o()) stack.func_77978_p().func_82580_o("ench");
        } else if (stack.func_77973_b() != Items.field_151134_bR) {
            stack.func_77983_a("ench", list);
        }
    }

    public static int func_185284_a(Enchantment ench, EntityLivingBase entity) {
        int max = 0;
        for (ItemStack s : ench.func_185260_a(entity)) max = Math.max(max, func_77506_a(ench, s));
        return max;
    }
    public static int func_77501_a(EntityLivingBase entity) { return func_185284_a(Enchantments.field_180313_o, entity); }
    public static int func_90036_a(EntityLivingBase entity) { return func_185284_a(Enchantments.field_77334_n, entity); }
    public static int func_185292_c(EntityLivingBase entity) { return func_185284_a(Enchantments.field_185298_f, entity); }
    public static int func_185294_d(EntityLivingBase entity) { return func_185284_a(Enchantments.field_185300_i, entity); }
    public static int func_185293_e(EntityLivingBase entity) { return func_185284_a(Enchantments.field_185305_q, entity); }
    public static int func_185283_h(EntityLivingBase entity) { return func_185284_a(Enchantments.field_185304_p, entity); }
    public static boolean func_185287_i(EntityLivingBase entity) { return func_185284_a(Enchantments.field_185299_g, entity) > 0; }
    public static boolean func_190938_b(ItemStack stack) { return func_77506_a(Enchantments.field_190941_k, stack) > 0; }
    public static boolean func_190939_c(ItemStack stack) { return func_77506_a(Enchantments.field_190940_C, stack) > 0; }

    /** Sum of the protection enchantments' modifiers against the source, as vanilla. */
    public static int func_77508_a(Iterable<ItemStack> stacks, net.minecraft.util.DamageSource source) {
        int total = 0;
        for (ItemStack s : stacks) for (Map.Entry<Enchantment, Integer> e : func_82781_a(s).entrySet()) total += e.getKey().func_77318_a(e.getValue(), source);
        return total;
    }
    public static float func_152377_a(ItemStack stack, net.minecraft.entity.EnumCreatureAttribute type) {
        float total = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : func_82781_a(stack).entrySet()) total += e.getKey().func_152376_a(e.getValue(), type);
        return total;
    }
    public static float func_191527_a(EntityLivingBase entity) {
        int level = func_185284_a(Enchantments.field_191530_r, entity);
        return level > 0 ? 1.0F - 1.0F / (float) (level + 1) : 0.0F;
    }
    /** Thorns-like reactions of the hurt entity's equipment, as vanilla's applyThornEnchantments. */
    public static void func_151384_a(EntityLivingBase user, net.minecraft.entity.Entity attacker) {
        if (user == null) return;
        for (ItemStack s : user.func_184209_aF()) for (Map.Entry<Enchantment, Integer> e : func_82781_a(s).entrySet()) e.getKey().func_151367_b(user, attacker, e.getValue());
        if (attacker instanceof net.minecraft.entity.player.EntityPlayer)
            for (Map.Entry<Enchantment, Integer> e : func_82781_a(user.func_184614_ca()).entrySet()) e.getKey().func_151367_b(user, attacker, e.getValue());
    }
    /** On-hit effects of the attacker's equipment, as vanilla's applyArthropodEnchantments. */
    public static void func_151385_b(EntityLivingBase user, net.minecraft.entity.Entity target) {
        if (user == null) return;
        for (ItemStack s : user.func_184209_aF()) for (Map.Entry<Enchantment, Integer> e : func_82781_a(s).entrySet()) e.getKey().func_151368_a(user, target, e.getValue());
        if (user instanceof net.minecraft.entity.player.EntityPlayer)
            for (Map.Entry<Enchantment, Integer> e : func_82781_a(user.func_184614_ca()).entrySet()) e.getKey().func_151368_a(user, target, e.getValue());
    }

    /** Enchants the stack (a book becomes an enchanted book), choosing as vanilla's enchanting table. */
    public static ItemStack func_77504_a(Random random, ItemStack stack, int level, boolean allowTreasure) {
        List<EnchantmentData> list = func_77513_b(random, stack, level, allowTreasure);
        boolean book = stack.func_77973_b() == Items.field_151122_aG;
        if (book) stack = new ItemStack(Items.field_151134_bR);
        for (EnchantmentData d : list) {
            if (book) ItemEnchantedBook.func_92115_a(stack, d);
            else stack.func_77966_a(d.field_76302_b, d.field_76303_c);
        }
        return stack;
    }

    public static List<EnchantmentData> func_77513_b(Random random, ItemStack stack, int level, boolean allowTreasure) {
        List<EnchantmentData> result = new ArrayList<>();
        Item item = stack.func_77973_b();
        int ench = item.getItemEnchantability(stack);
        if (ench <= 0) return result;
        level = level + 1 + random.nextInt(ench / 4 + 1) + random.nextInt(ench / 4 + 1);
        float f = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * f));
        List<EnchantmentData> candidates = func_185291_a(level, stack, allowTreasure);
        if (candidates.isEmpty()) return result;
        result.add(pick(random, candidates));
        while (random.nextInt(50) <= level) {
            EnchantmentData last = result.get(result.size() - 1);
            candidates.removeIf(d -> !last.field_76302_b.func_191560_c(d.field_76302_b));
            if (candidates.isEmpty()) break;
            result.add(pick(random, candidates));
            level /= 2;
        }
        return result;
    }

    private static EnchantmentData pick(Random random, List<EnchantmentData> list) {
        int total = 0;
        for (EnchantmentData d : list) total += d.field_76302_b.func_77324_c().func_185270_a();
        int r = random.nextInt(Math.max(1, total));
        for (EnchantmentData d : list) {
            r -= d.field_76302_b.func_77324_c().func_185270_a();
            if (r < 0) return d;
        }
        return list.get(0);
    }

    public static List<EnchantmentData> func_185291_a(int level, ItemStack stack, boolean allowTreasure) {
        List<EnchantmentData> list = new ArrayList<>();
        boolean book = stack.func_77973_b() == Items.field_151122_aG;
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (e.func_185261_e() && !allowTreasure) continue;
            // For a book this stub asks only isAllowedOnBooks; Forge offers an enchantment when
            // canApplyAtEnchantingTable passes, or when the stack is a book and isAllowedOnBooks
            // passes, so Forge still offers a book an enchantment that is barred from books but
            // fits the book item.
            if (!(book ? e.isAllowedOnBooks() : e.canApplyAtEnchantingTable(stack))) continue;
            for (int i = e.func_77325_b(); i > e.func_77319_d() - 1; --i) {
                if (level >= e.func_77321_a(i) && level <= e.func_77317_b(i)) {
                    list.add(new EnchantmentData(e, i));
                    break;
                }
            }
        }
        return list;
    }
}
