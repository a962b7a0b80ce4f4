// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.init;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** The vanilla enchantments, registered under their vanilla names and ids. */
public class Enchantments {
    private static final java.util.Map<String, String> UNLOC = new java.util.HashMap<>();
    static {
        String[][] n = {{"protection", "protect.all"}, {"fire_protection", "protect.fire"}, {"feather_falling", "protect.fall"}, {"blast_protection", "protect.explosion"},
                {"projectile_protection", "protect.projectile"}, {"respiration", "oxygen"}, {"aqua_affinity", "waterWorker"}, {"thorns", "thorns"}, {"depth_strider", "waterWalker"},
                {"frost_walker", "frostWalker"}, {"binding_curse", "binding_curse"}, {"sharpness", "damage.all"}, {"smite", "damage.undead"}, {"bane_of_arthropods", "damage.arthropods"},
                {"knockback", "knockback"}, {"fire_aspect", "fire"}, {"looting", "lootBonus"}, {"sweeping", "sweeping"}, {"efficiency", "digging"}, {"silk_touch", "untouching"},
                {"unbreaking", "durability"}, {"fortune", "lootBonusDigger"}, {"power", "arrowDamage"}, {"punch", "arrowKnockback"}, {"flame", "arrowFire"}, {"infinity", "arrowInfinite"},
                {"luck_of_the_sea", "lootBonusFishing"}, {"lure", "fishingSpeed"}, {"mending", "mending"}, {"vanishing_curse", "vanishing_curse"}};
        for (String[] p : n) UNLOC.put(p[0], p[1]);
    }

    private static final EntityEquipmentSlot[] ARMOR = {EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET};
    private static final EntityEquipmentSlot[] HAND = {EntityEquipmentSlot.MAINHAND};
    private static final EntityEquipmentSlot[] ALL = EntityEquipmentSlot.values();

    public static final Enchantment field_180310_c = make(0, "protection", Enchantment.Rarity.COMMON, EnumEnchantmentType.ARMOR, ARMOR, 4, 1, 11, 20, "protect", false, false);
    public static final Enchantment field_77329_d = make(1, "fire_protection", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.ARMOR, ARMOR, 4, 10, 8, 12, "protect", false, false);
    public static final Enchantment field_180309_e = make(2, "feather_falling", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.ARMOR_FEET, ARMOR, 4, 5, 6, 10, null, false, false);
    public static final Enchantment field_185297_d = make(3, "blast_protection", Enchantment.Rarity.RARE, EnumEnchantmentType.ARMOR, ARMOR, 4, 5, 8, 12, "protect", false, false);
    public static final Enchantment field_180308_g = make(4, "projectile_protection", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.ARMOR, ARMOR, 4, 3, 6, 15, "protect", false, false);
    public static final Enchantment field_185298_f = make(5, "respiration", Enchantment.Rarity.RARE, EnumEnchantmentType.ARMOR_HEAD, ARMOR, 3, 10, 10, 30, null, false, false);
    public static final Enchantment field_185299_g = make(6, "aqua_affinity", Enchantment.Rarity.RARE, EnumEnchantmentType.ARMOR_HEAD, ARMOR, 1, 1, 0, 40, null, false, false);
    public static final Enchantment field_92091_k = make(7, "thorns", Enchantment.Rarity.VERY_RARE, EnumEnchantmentType.ARMOR_CHEST, ARMOR, 3, 10, 20, 50, null, false, false);
    public static final Enchantment field_185300_i = make(8, "depth_strider", Enchantment.Rarity.RARE, EnumEnchantmentType.ARMOR_FEET, ARMOR, 3, 10, 10, 15, "boots", false, false);
    public static final Enchantment field_185301_j = make(9, "frost_walker", Enchantment.Rarity.RARE, EnumEnchantmentType.ARMOR_FEET, ARMOR, 2, 10, 10, 15, "boots", true, false);
    public static final Enchantment field_190941_k = make(10, "binding_curse", Enchantment.Rarity.VERY_RARE, EnumEnchantmentType.WEARABLE, ALL, 1, 25, 0, 25, null, true, true);
    public static final Enchantment field_185302_k = make(16, "sharpness", Enchantment.Rarity.COMMON, EnumEnchantmentType.WEAPON, HAND, 5, 1, 11, 20, "damage", false, false);
    public static final Enchantment field_185303_l = make(17, "smite", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.WEAPON, HAND, 5, 5, 8, 20, "damage", false, false);
    public static final Enchantment field_180312_n = make(18, "bane_of_arthropods", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.WEAPON, HAND, 5, 5, 8, 20, "damage", false, false);
    public static final Enchantment field_180313_o = make(19, "knockback", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.WEAPON, HAND, 2, 5, 20, 50, null, false, false);
    public static final Enchantment field_77334_n = make(20, "fire_aspect", Enchantment.Rarity.RARE, EnumEnchantmentType.WEAPON, HAND, 2, 10, 20, 50, null, false, false);
    public static final Enchantment field_185304_p = make(21, "looting", Enchantment.Rarity.RARE, EnumEnchantmentType.WEAPON, HAND, 3, 15, 9, 50, null, false, false);
    public static final Enchantment field_191530_r = make(22, "sweeping", Enchantment.Rarity.RARE, EnumEnchantmentType.WEAPON, HAND, 3, 5, 9, 15, null, false, false);
    public static final Enchantment field_185305_q = make(32, "efficiency", Enchantment.Rarity.COMMON, EnumEnchantmentType.DIGGER, HAND, 5, 1, 10, 50, null, false, false);
    public static final Enchantment field_185306_r = make(33, "silk_touch", Enchantment.Rarity.VERY_RARE, EnumEnchantmentType.DIGGER, HAND, 1, 15, 0, 50, "harvest", false, false);
    public static final Enchantment field_185307_s = make(34, "unbreaking", Enchantment.Rarity.UNCOMMON, EnumEnchantmentType.BREAKABLE, HAND, 3, 5, 8, 50, null, false, false);
    public static final Enchantment field_185308_t = make(35, "fortune", Enchantment.Rarity.RARE, EnumEnchantmentType.DIGGER, HAND, 3, 15, 9, 50, "harvest", false, false);
    public static final Enchantment field_185309_u = make(48, "power", Enchantment.Rarity.COMMON, EnumEnchantmentType.BOW, HAND, 5, 1, 10, 15, null, false, false);
    public static final Enchantment field_185310_v = make(49, "punch", Enchantment.Rarity.RARE, EnumEnchantmentType.BOW, HAND, 2, 12, 20, 25, null, false, false);
    public static final Enchantment field_185311_w = make(50, "flame", Enchantment.Rarity.RARE, EnumEnchantmentType.BOW, HAND, 1, 20, 0, 30, null, false, false);
    public static final Enchantment field_185312_x = make(51, "infinity", Enchantment.Rarity.VERY_RARE, EnumEnchantmentType.BOW, HAND, 1, 20, 0, 30, "infinity", false, false);
    public static final Enchantment field_151370_z = make(61, "luck_of_the_sea", Enchantment.Rarity.RARE, EnumEnchantmentType.FISHING_ROD, HAND, 3, 15, 9, 50, null, false, false);
    public static final Enchantment field_151369_A = make(62, "lure", Enchantment.Rarity.RARE, EnumEnchantmentType.FISHING_ROD, HAND, 3, 15, 9, 50, null, false, false);
    public static final Enchantment field_185296_A = make(70, "mending", Enchantment.Rarity.RARE, EnumEnchantmentType.BREAKABLE, ALL, 1, 25, 0, 50, "infinity", true, false);
    public static final Enchantment field_190940_C = make(71, "vanishing_curse", Enchantment.Rarity.VERY_RARE, EnumEnchantmentType.ALL, ALL, 1, 25, 0, 25, null, true, true);

    private static Enchantment make(int id, String name, Enchantment.Rarity rarity, EnumEnchantmentType type, EntityEquipmentSlot[] slots,
                                    int maxLevel, int minBase, int perLevel, int range, String exclusiveGroup, boolean treasure, boolean curse) {
        Enchantment e = new Vanilla(rarity, type, slots, maxLevel, minBase, perLevel, range, exclusiveGroup, treasure, curse);
        e.func_77322_b(UNLOC.getOrDefault(name, camel(name)));
        e.setRegistryName("minecraft", name);
        ((ForgeRegistry<Enchantment>) ForgeRegistries.ENCHANTMENTS).add(id, e);
        return e;
    }

    private static String camel(String s) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /** One vanilla enchantment: level range, enchantability window and its exclusive group. */
    private static class Vanilla extends Enchantment {
        private final int maxLevel, minBase, perLevel, range;
        private final String group;
        private final boolean treasure, curse;

        Vanilla(Rarity rarity, EnumEnchantmentType type, EntityEquipmentSlot[] slots, int maxLevel, int minBase, int perLevel, int range, String group, boolean treasure, boolean curse) {
            super(rarity, type, slots);
            this.maxLevel = maxLevel;
            this.minBase = minBase;
            this.perLevel = perLevel;
            this.range = range;
            this.group = group;
            this.treasure = treasure;
            this.curse = curse;
        }

        @Override public int func_77325_b() { return maxLevel; }
        @Override public int func_77321_a(int level) { return minBase + (level - 1) * perLevel; }
        @Override public int func_77317_b(int level) { return func_77321_a(level) + range; }
        @Override public boolean func_185261_e() { return treasure; }
        @Override public boolean func_190936_d() { return curse; }
        /** Protection kinds, as vanilla's EnchantmentProtection.calcModifierDamage. */
        @Override public int func_77318_a(int level, net.minecraft.util.DamageSource source) {
            if (source.func_76357_e()) return 0;
            String n = getRegistryName().func_110623_a();
            if (n.equals("protection")) return level;
            if (n.equals("fire_protection")) return source.func_76347_k() ? level * 2 : 0;
            if (n.equals("feather_falling")) return source == net.minecraft.util.DamageSource.field_76379_h ? level * 3 : 0;
            if (n.equals("blast_protection")) return source.func_94541_c() ? level * 2 : 0;
            if (n.equals("projectile_protection")) return source.func_76352_a() ? level * 2 : 0;
            return 0;
        }
        /** Damage bonus, as vanilla's EnchantmentDamage.calcDamageByCreature. */
        @Override public float func_152376_a(int level, net.minecraft.entity.EnumCreatureAttribute type) {
            String n = getRegistryName().func_110623_a();
            if (n.equals("sharpness")) return 1.0F + Math.max(0, level - 1) * 0.5F;
            if (n.equals("smite")) return type == net.minecraft.entity.EnumCreatureAttribute.UNDEAD ? level * 2.5F : 0.0F;
            if (n.equals("bane_of_arthropods")) return type == net.minecraft.entity.EnumCreatureAttribute.ARTHROPOD ? level * 2.5F : 0.0F;
            return 0.0F;
        }
        /** Thorns hurts the attacker, as vanilla's EnchantmentThorns.onUserHurt. */
        @Override public void func_151367_b(net.minecraft.entity.EntityLivingBase user, net.minecraft.entity.Entity attacker, int level) {
            // Vanilla's thorns also wears the armor piece carrying it, 3 durability when it
            // triggers and 1 when it does not; this stub only damages the attacker, and returns
            // before rolling when attacker is null.
            if (!getRegistryName().func_110623_a().equals("thorns") || attacker == null) return;
            java.util.Random rand = user.func_70681_au();
            if (level > 0 && rand.nextFloat() < 0.15F * level)
                attacker.func_70097_a(net.minecraft.util.DamageSource.func_92087_a(user), level > 10 ? level - 10 : 1 + rand.nextInt(4));
        }
        /** Bane of arthropods slows the arthropod it hits, as vanilla's EnchantmentDamage.onEntityDamaged. */
        @Override public void func_151368_a(net.minecraft.entity.EntityLivingBase user, net.minecraft.entity.Entity target, int level) {
            if (!getRegistryName().func_110623_a().equals("bane_of_arthropods") || !(target instanceof net.minecraft.entity.EntityLivingBase)) return;
            net.minecraft.entity.EntityLivingBase t = (net.minecraft.entity.EntityLivingBase) target;
            if (t.func_70668_bt() == net.minecraft.entity.EnumCreatureAttribute.ARTHROPOD)
                t.func_70690_d(new net.minecraft.potion.PotionEffect(MobEffects.field_76421_d, 20 + user.func_70681_au().nextInt(10 * level), 3));
        }
        @Override protected boolean func_77326_a(Enchantment other) {
            if (!super.func_77326_a(other)) return false;
            return group == null || !(other instanceof Vanilla) || !group.equals(((Vanilla) other).group);
        }
    }
}
