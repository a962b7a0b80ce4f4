/*
 * Defines one armor item per ArmorType whose durability, protection, enchantability, display name,
 * tooltip and rendering are all worked out on demand from the stack through ArmorStats.from.
 * getAttributeModifiers turns those stats, plus trait and GearLevel bonuses, into attribute
 * modifiers keyed by fixed per-slot UUIDs. setDamage sends every damage increase through
 * ArmorTraitEvents before clamping it. A piece whose damage reaches its computed maximum counts as
 * broken: it adds no attributes and skips onArmorTick, but its tooltip still shows it. Creative
 * listings hold one stack per registered material, written with ArmorStats.write.
 */
package com.elrenor.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.elrenor.ElreNor;
import com.elrenor.armor.ArmorModifier;
import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.armor.ArmorTraitEvents;
import com.elrenor.armor.ArmorType;
import com.elrenor.client.armor.ArmorRender;
import com.elrenor.magic.Elements;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.progress.GearLevel;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Modular armor item for one slot. Stats, traits and modifiers are read from the stack
 * through {@link ArmorStats}.
 */
public class ItemModularArmor extends ItemArmor {

    /** Backing material; the real protection comes from {@link ArmorStats}. */
    public static final ArmorMaterial MODULAR = EnumHelper.addArmorMaterial(
            "ELRENOR_MODULAR", "elrenor:modular", 15,
            new int[] {1, 1, 1, 1}, 10, SoundEvents.field_187725_r, 0.0F);

    /** Stable attribute-modifier UUIDs per [slot][modifier]: 0=armor 1=toughness 2=maxhealth 3=kb 4=speed 5=attackspeed 6=luck. */
    private static final UUID[][] IDS = new UUID[4][];
    static {
        // Each base string is one hex digit short of a full UUID. Appending the modifier index m
        // (0-7) completes it, so IDS[s][m] is the same on every load and differs for each slot and
        // modifier.
        String[] base = {
            "7b1c2f30-5a4e-4a61-9f0a-0c1d2e3f4a5",
            "8c2d3041-6b5f-4b72-8e1b-1d2e3f405b6",
            "9d3e4152-7c60-4c83-9d2c-2e3f40516c7",
            "ae4f5263-8d71-4d94-8c3d-3f405162d7d"};
        // There are four rows, one per armor slot. getAttributeModifiers picks a row by ArmorType
        // ordinal, so ArmorType ordinals must stay within 0-3.
        for (int s = 0; s < 4; s++) {
            IDS[s] = new UUID[8];
            for (int m = 0; m < 8; m++) {
                IDS[s][m] = UUID.fromString(base[s] + m);
            }
        }
    }

    /**
     * Drives the equipment slot, the registry and translation names, the part labels in the
     * tooltip and which slot-specific enchantments apply.
     */
    private final ArmorType type;

    public ItemModularArmor(ArmorType type) {
        super(MODULAR, 0, type.slot);
        this.type = type;
        // Both the registry name and the translation key come from type.name, e.g. a type named
        // "helmet" registers as elrenor:modular_helmet.
        setRegistryName(new ResourceLocation("elrenor", "modular_" + type.name));
        func_77655_b("elrenor.modular_" + type.name);
        func_77637_a(ElreNor.TAB_ARMOR);
    }

    public ArmorType getType() {
        return type;
    }

    /**
     * The stats are rebuilt from the stack on every call and nothing is cached on the item, so
     * durability, attributes, tooltip and rendering always reflect the stack's current NBT.
     */
    public ArmorStats stats(ItemStack stack) {
        return ArmorStats.from(stack, type);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return stats(stack).durability;
    }

    /** Trait hooks may cancel new wear; the stored damage is clamped to [0, max]. */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        // The clamp uses this stack's own computed durability, not the material's.
        int max = getMaxDamage(stack);
        // Only an increase counts as wear, and the hook receives the difference, e.g. going from
        // 10 to 13 passes 3. If the hook returns true, the whole update is dropped. Lower values,
        // such as repairs, skip the hook.
        if (damage > stack.func_77952_i()
                && ArmorTraitEvents.preventWear(stack, stats(stack), damage - stack.func_77952_i())) {
            return;
        }
        // With a max of 200, a request of 250 stores 200, which isBroken then reports as broken,
        // while -5 stores 0.
        super.setDamage(stack, Math.max(0, Math.min(damage, max)));
    }

    /** Broken once damage reaches max durability; broken pieces give no attributes and no ticks. */
    public static boolean isBroken(ItemStack stack) {
        // The instanceof check lets callers pass any stack; stacks of other items always report
        // false.
        return stack.func_77973_b() instanceof ItemModularArmor && stack.func_77952_i() >= stack.func_77958_k();
    }

    /** Vanilla anvil repair is off. */
    @Override
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
        return false;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        Multimap<String, AttributeModifier> map = HashMultimap.create();
        // Modifiers apply only in this piece's own slot. A broken piece returns an empty map, so
        // all of its attribute bonuses vanish until its damage drops below max.
        if (slot != this.type.slot || isBroken(stack)) {
            return map;
        }
        ArmorStats s = stats(stack);
        UUID[] id = IDS[this.type.ordinal()];
        // Armor is always added as a flat amount (operation 0), even when s.armor is 0.
        map.put(SharedMonsterAttributes.field_188791_g.func_111108_a(),
            new AttributeModifier(id[0], "Armor modifier", s.armor, 0));
        if (s.toughness > 0) {
            map.put(SharedMonsterAttributes.field_189429_h.func_111108_a(),
                new AttributeModifier(id[1], "Armor toughness", s.toughness, 0));
        }
        // Extra max health sums the trait bonuses and the GearLevel health bonus count times its
        // per-level step. For example, RUBY_HEART alone gives 2.0 and adding PRIMEVAL gives 3.0.
        // The modifier is added only when the total is positive.
        double hp = (s.has(ArmorTrait.RUBY_HEART) ? 2.0 : 0)
            + (s.has(ArmorTrait.PRIMEVAL) ? 1.0 : 0)
            + GearLevel.bonus(stack, GearLevel.Bonus.HEALTH)
                * GearLevel.Bonus.HEALTH.per;
        if (hp > 0) {
            map.put(SharedMonsterAttributes.field_111267_a.func_111108_a(),
                new AttributeModifier(id[2], "Armor health", hp, 0));
        }
        // Knockback resistance adds up the same way: SOLID plus CITADEL gives 0.35 before any
        // level bonus.
        double kb = (s.has(ArmorTrait.SOLID) ? 0.15 : 0) + (s.has(ArmorTrait.CITADEL) ? 0.20 : 0)
            + GearLevel.bonus(stack, GearLevel.Bonus.STEADY)
                * GearLevel.Bonus.STEADY.per;
        if (kb > 0) {
            map.put(SharedMonsterAttributes.field_111266_c.func_111108_a(),
                new AttributeModifier(id[3], "Armor knockback", kb, 0));
        }
        // The two traits offset each other only partly, so both together give 0.02. Operation 2
        // multiplies the final attribute by (1 + amount), so 0.04 means 4% faster. A zero total
        // adds no modifier.
        double speed = (s.has(ArmorTrait.FLEET) ? 0.04 : 0) - (s.has(ArmorTrait.HEAVYSET) ? 0.02 : 0);
        if (speed != 0) {
            map.put(SharedMonsterAttributes.field_111263_d.func_111108_a(),
                new AttributeModifier(id[4], "Armor speed", speed, 2));
        }
        if (s.has(ArmorTrait.FEATHERWEIGHT)) {
            map.put(SharedMonsterAttributes.field_188790_f.func_111108_a(),
                new AttributeModifier(id[5], "Armor attack speed", 0.04, 2));
        }
        if (s.has(ArmorTrait.LUCKY_CHARM)) {
            map.put(SharedMonsterAttributes.field_188792_h.func_111108_a(),
                new AttributeModifier(id[6], "Armor luck", 1.0, 0));
        }
        return map;
    }

    @Override
    public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {
        // Trait ticks run only on the server and only while the piece is unbroken.
        if (!world.field_72995_K && !isBroken(stack)) {
            ArmorTraitEvents.pieceTick(world, player, stack, stats(stack));
        }
    }

    @Override
    public int getItemEnchantability(ItemStack stack) {
        return stats(stack).enchantability();
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Enchantment categories not tied to one slot pass for every piece. Otherwise only the
        // category matching this piece's type passes, and any type other than the first three
        // cases is treated as boots.
        EnumEnchantmentType et = enchantment.field_77351_y;
        if (et == EnumEnchantmentType.BREAKABLE || et == EnumEnchantmentType.ALL
                || et == EnumEnchantmentType.ARMOR) {
            return true;
        }
        switch (this.type) {
            case HELMET:     return et == EnumEnchantmentType.ARMOR_HEAD;
            case CHESTPLATE: return et == EnumEnchantmentType.ARMOR_CHEST;
            case LEGGINGS:   return et == EnumEnchantmentType.ARMOR_LEGS;
            default:         return et == EnumEnchantmentType.ARMOR_FEET;
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot,
            String layer) {
        return ArmorRender.texture(stack, this.type).toString();
    }

    @Override
    @SideOnly(Side.CLIENT)
    @Nullable
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack,
            EntityEquipmentSlot slot, ModelBiped defaultModel) {
        return ArmorRender.model(stack, this.type, defaultModel);
    }

    /** Named after the first part's material; the lang entry takes it as %s. */
    @Override
    public String func_77653_i(ItemStack stack) {
        // The lang entry's %s receives the localized name of the first part's material.
        String mat = I18n.func_74838_a(stats(stack).materials[0].translationKey());
        return I18n.func_74837_a(func_77658_a() + ".name", mat).trim();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        ArmorStats s = stats(stack);
        // Level information goes above the part list.
        GearLevel.tooltip(stack, tooltip);
        // Per-part materials.
        for (int i = 0; i < 3; i++) {
            // Three parts per type are assumed. Part i takes its label from type.parts[i] and its
            // colour from its own material.
            MaterialDef m = s.materials[i];
            tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("partname.elrenor." + this.type.parts[i].name)
                + ": " + m.textColor + I18n.func_74838_a(m.translationKey()));
        }
        if (isBroken(stack)) {
            tooltip.add(TextFormatting.RED + I18n.func_74838_a("tooltip.elrenor.broken"));
        }
        // Shows remaining over maximum, e.g. durability 200 with 50 damage reads 150 of 200.
        tooltip.add(I18n.func_74837_a("tooltip.elrenor.durability",
            s.durability - stack.func_77952_i(), s.durability));
        tooltip.add(I18n.func_74837_a("tooltip.elrenor.armor", String.format("%.1f", s.armor)));
        if (s.toughness > 0) {
            tooltip.add(I18n.func_74837_a("tooltip.elrenor.toughness", String.format("%.1f", s.toughness)));
        }
        // The element line uses only the first two materials.
        tooltip.add(TextFormatting.DARK_AQUA + I18n.func_74837_a("tooltip.elrenor.armor_element",
            I18n.func_74838_a(Elements.of(s.materials[0]).nameKey()),
            I18n.func_74838_a(Elements.of(s.materials[1]).nameKey())));

        // Shift is read once, so the trait descriptions and the shift hint agree within one
        // tooltip.
        boolean shift = GuiScreen.func_146272_n();
        // Traits, coloured by the material that carries them.
        for (ArmorTrait t : s.traits) {
            // Defaults to the first material, then takes the first material whose own trait is t.
            // If none matches, the first material's colour is used.
            MaterialDef source = s.materials[0];
            for (MaterialDef m : s.materials) {
                if (ArmorTrait.of(m) == t) {
                    source = m;
                    break;
                }
            }
            tooltip.add(source.textColor + "- " + I18n.func_74838_a(t.nameKey()));
            if (shift) {
                tooltip.add(TextFormatting.DARK_GRAY + "   " + I18n.func_74838_a(t.descKey()));
            }
        }
        // Armor modifiers with their levels.
        for (ArmorModifier m : s.modifiers.keySet()) {
            // Each applied modifier is listed with its level from s.level.
            tooltip.add(TextFormatting.BLUE + "+ " + I18n.func_74838_a(m.nameKey())
                + " " + s.level(m));
        }
        // Free slots are max minus used, e.g. 3 max with 1 used shows 2 of 3.
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74837_a("tooltip.elrenor.slots",
            s.maxSlots() - s.usedSlots(), s.maxSlots()));
        if (!shift) {
            tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.shift"));
        }
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        // Returns early when the tab is not one this item belongs to.
        if (!func_194125_a(tab)) {
            return;
        }
        // One example per material, with leather as the third part.
        MaterialDef lining = Materials.byId("leather");
        // The head and second part both use mat, so there is one stack per material in
        // Materials.all(), including leather itself.
        for (MaterialDef mat : Materials.all()) {
            ItemStack stack = new ItemStack(this);
            ArmorStats.write(stack, mat, mat, lining);
            items.add(stack);
        }
    }
}
