// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

import java.util.UUID;

public class ItemArmor extends Item {
    private static final int[] field_77882_bY = {13, 15, 16, 11};
    private static final UUID[] field_185084_n = {UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"), UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};
    public static final String[] field_94603_a = {"minecraft:items/empty_armor_slot_boots", "minecraft:items/empty_armor_slot_leggings", "minecraft:items/empty_armor_slot_chestplate", "minecraft:items/empty_armor_slot_helmet"};
    public final EntityEquipmentSlot field_77881_a;
    public final int field_77879_b;
    public final float field_189415_e;
    public final int field_77880_c;
    private final ItemArmor.ArmorMaterial field_77878_bZ;

    /**
     * Minecraft's constructor also registers a dispenser behaviour for the armour item; this stub
     * registers none.
     */
    public ItemArmor(ItemArmor.ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.field_77878_bZ = material;
        this.field_77881_a = slot;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(slot);
        func_77656_e(material.func_78046_a(slot));
        this.field_189415_e = material.func_189416_e();
        this.field_77777_bU = 1;
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78037_j);
    }

    public EntityEquipmentSlot func_185083_B_() { return field_77881_a; }
    public int func_77619_b() { return field_77878_bZ.func_78045_a(); }
    public ItemArmor.ArmorMaterial func_82812_d() { return field_77878_bZ; }
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        ItemStack mat = field_77878_bZ.getRepairItemStack();
        if (!mat.func_190926_b() && net.minecraftforge.oredict.OreDictionary.itemMatches(mat, repair, false)) return true;
        return super.func_82789_a(toRepair, repair);
    }
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        EntityEquipmentSlot slot = EntityLiving.func_184640_d(stack);
        ItemStack worn = player.func_184582_a(slot);
        if (worn.func_190926_b()) {
            player.func_184201_a(slot, stack.func_77946_l());
            stack.func_190920_e(0);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }
        return new ActionResult<>(EnumActionResult.FAIL, stack);
    }
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        Multimap<String, AttributeModifier> map = HashMultimap.create();
        if (slot == field_77881_a) {
            map.put(SharedMonsterAttributes.field_188791_g.func_111108_a(), new AttributeModifier(field_185084_n[slot.func_188454_b()], "Armor modifier", field_77879_b, 0));
            map.put(SharedMonsterAttributes.field_189429_h.func_111108_a(), new AttributeModifier(field_185084_n[slot.func_188454_b()], "Armor toughness", field_189415_e, 0));
        }
        return map;
    }
    public EntityEquipmentSlot getEquipmentSlot(ItemStack stack) { return field_77881_a; }

    public enum ArmorMaterial {
        LEATHER("leather", 5, new int[]{1, 2, 3, 1}, 15, "item.armor.equip_leather", 0.0F),
        CHAIN("chainmail", 15, new int[]{1, 4, 5, 2}, 12, "item.armor.equip_chain", 0.0F),
        IRON("iron", 15, new int[]{2, 5, 6, 2}, 9, "item.armor.equip_iron", 0.0F),
        GOLD("gold", 7, new int[]{1, 3, 5, 2}, 25, "item.armor.equip_gold", 0.0F),
        DIAMOND("diamond", 33, new int[]{3, 6, 8, 3}, 10, "item.armor.equip_diamond", 2.0F);

        private final String name;
        private final int maxDamageFactor;
        private final int[] damageReductionAmountArray;
        private final int enchantability;
        private SoundEvent soundEvent;
        private final String soundName;
        private final float toughness;
        private ItemStack repairMaterial = ItemStack.field_190927_a;

        ArmorMaterial(String name, int maxDamageFactor, int[] reduction, int enchantability, String soundName, float toughness) {
            this.name = name;
            this.maxDamageFactor = maxDamageFactor;
            this.damageReductionAmountArray = reduction;
            this.enchantability = enchantability;
            this.soundName = soundName;
            this.toughness = toughness;
        }

        /** Forge: the constructor EnumHelper.addArmorMaterial creates new constants with. */
        ArmorMaterial(String name, int maxDamageFactor, int[] reduction, int enchantability, SoundEvent sound, float toughness) {
            this(name, maxDamageFactor, reduction, enchantability, (String) null, toughness);
            this.soundEvent = sound;
        }

        public int func_78046_a(EntityEquipmentSlot slot) { return field_77882_bY[slot.func_188454_b()] * maxDamageFactor; }
        public int func_78044_b(EntityEquipmentSlot slot) { return damageReductionAmountArray[slot.func_188454_b()]; }
        public int func_78045_a() { return enchantability; }
        /**
         * Minecraft keeps the SoundEvent each constant is built with and returns it; this stub
         * holds only a sound name for the built-in constants and, on the first call, looks that
         * name up in the sound registry, creating and registering a new SoundEvent when none is
         * found.
         */
        public SoundEvent func_185017_b() {
            if (soundEvent == null) {
                net.minecraft.util.ResourceLocation rl = new net.minecraft.util.ResourceLocation(soundName);
                soundEvent = net.minecraftforge.fml.common.registry.ForgeRegistries.SOUND_EVENTS.getValue(rl);
                if (soundEvent == null) {
                    soundEvent = new SoundEvent(rl).setRegistryName(rl);
                    net.minecraftforge.fml.common.registry.ForgeRegistries.SOUND_EVENTS.register(soundEvent);
                }
            }
            return soundEvent;
        }
        public String func_179242_c() { return name; }
        public float func_189416_e() { return toughness; }
        public ArmorMaterial setRepairItem(ItemStack stack) {
            if (!repairMaterial.func_190926_b()) throw new RuntimeException("Repair material has already been set");
            repairMaterial = stack;
            return this;
        }
        /**
         * As with the tool materials, Forge caches a wildcard-metadata stack in repairMaterial
         * here; this stub returns a new metadata-0 stack each time and caches nothing.
         */
        public ItemStack getRepairItemStack() {
            if (!repairMaterial.func_190926_b()) return repairMaterial;
            switch (this) {
                case LEATHER: return new ItemStack(Items.field_151116_aA);
                case CHAIN: case IRON: return new ItemStack(Items.field_151042_j);
                case GOLD: return new ItemStack(Items.field_151043_k);
                case DIAMOND: return new ItemStack(Items.field_151045_i);
                default: return ItemStack.field_190927_a;
            }
        }
        @Deprecated public Item func_151685_b() { return getRepairItemStack().func_77973_b(); }
    }
}
