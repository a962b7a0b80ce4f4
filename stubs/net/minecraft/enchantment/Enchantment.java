// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.enchantment;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import javax.annotation.Nullable;

public abstract class Enchantment extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Enchantment> {
    private final EntityEquipmentSlot[] field_185263_a;
    private final Enchantment.Rarity field_77333_a;
    @Nullable public EnumEnchantmentType field_77351_y;
    protected String field_77350_z;

    protected Enchantment(Enchantment.Rarity rarity, EnumEnchantmentType type, EntityEquipmentSlot[] slots) {
        this.field_77333_a = rarity;
        this.field_77351_y = type;
        this.field_185263_a = slots;
    }

    @SuppressWarnings("unchecked")
    private static ForgeRegistry<Enchantment> reg() { return (ForgeRegistry<Enchantment>) ForgeRegistries.ENCHANTMENTS; }
    @Nullable public static Enchantment func_185262_c(int id) { return reg().getValue(id); }
    public static int func_185258_b(Enchantment e) { return reg().getID(e); }
    @Nullable public static Enchantment func_180305_b(String location) { return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(location)); }

    public Enchantment.Rarity func_77324_c() { return field_77333_a; }
    public int func_77319_d() { return 1; }
    public int func_77325_b() { return 1; }
    public int func_77321_a(int level) { return 1 + level * 10; }
    public int func_77317_b(int level) { return func_77321_a(level) + 5; }
    public final boolean func_191560_c(Enchantment other) { return func_77326_a(other) && other.func_77326_a(this); }
    protected boolean func_77326_a(Enchantment other) { return this != other; }
    public Enchantment func_77322_b(String name) { field_77350_z = name; return this; }
    public String func_77320_a() { return "enchantment." + field_77350_z; }
    public String func_77316_c(int level) {
        String s = I18n.func_74838_a(func_77320_a());
        if (func_190936_d()) s = TextFormatting.RED + s;
        return level == 1 && func_77325_b() == 1 ? s : s + " " + I18n.func_74838_a("enchantment.level." + level);
    }
    /**
     * A null type gives false in this stub, unlike vanilla, which reads the type without a check
     * and throws.
     */
    public boolean func_92089_a(ItemStack stack) { return field_77351_y != null && field_77351_y.func_77557_a(stack.func_77973_b()); }
    public int func_77318_a(int level, net.minecraft.util.DamageSource source) { return 0; }
    public float func_152376_a(int level, net.minecraft.entity.EnumCreatureAttribute creatureType) { return 0.0F; }
    public void func_151368_a(EntityLivingBase user, net.minecraft.entity.Entity target, int level) {}
    public void func_151367_b(EntityLivingBase user, net.minecraft.entity.Entity attacker, int level) {}
    public boolean func_185261_e() { return false; }
    public boolean func_190936_d() { return false; }
    public java.util.List<ItemStack> func_185260_a(EntityLivingBase entity) {
        java.util.List<ItemStack> l = new java.util.ArrayList<>();
        for (EntityEquipmentSlot s : field_185263_a) {
            ItemStack st = entity.func_184582_a(s);
            if (!st.func_190926_b()) l.add(st);
        }
        return l;
    }

    // Forge
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return stack.func_77973_b().canApplyAtEnchantingTable(stack, this); }
    public boolean isAllowedOnBooks() { return true; }

    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);
        private final int weight;
        Rarity(int weight) { this.weight = weight; }
        public int func_185270_a() { return weight; }
    }
}
