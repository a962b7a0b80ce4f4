/*
 * Defines a shield item whose durability, enchantability and held-item attributes come from
 * per-stack gear stats and level bonuses. A stack counts as broken once its damage reaches its
 * maximum, and setDamage clamps damage so it stops exactly there. The use, shield-check,
 * use-action and tooltip paths all consult isBroken, so a broken shield cannot be raised or
 * treated as a shield. Tower shields carry two fixed modifiers while held, and other types get
 * only the level-based steady bonus; ShieldEvents reads the same type and isBroken state to add
 * its parry and side-block reactions.
 */
package com.elrenor.gear;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.elrenor.progress.GearLevel;

import java.util.List;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

public class ItemModularShield extends ItemGear {

    private static final java.util.UUID TOWER_SLOW =
            java.util.UUID.fromString("5c1f0e2a-7b3d-4e6f-9a10-2b3c4d5e6f71");
    private static final java.util.UUID STEADY =
            java.util.UUID.fromString("7d2a4b6c-1e3f-4a5b-8c9d-0e1f2a3b4c5d");
    /** Durability comes from the gear stats. */
    @Override
    public int getMaxDamage(ItemStack s) { return stats(s).durability; }
    @Override
    public void setDamage(ItemStack s, int d) {
        // Clamps into [0, max] so damage never overshoots; e.g. with max 250 a request of 300
        // stores 250, which isBroken's >= test then reports as broken.
        super.setDamage(s, Math.max(0, Math.min(d, getMaxDamage(s))));
    }
    public static boolean isBroken(ItemStack s) {
        // Compares the stack's damage against its maximum; false for any stack holding another
        // item.
        return s.func_77973_b() instanceof ItemModularShield
                && s.func_77952_i() >= s.func_77958_k();
    }

    public ItemModularShield(GearType type) {
        super(type);
        func_77656_e(1);
        // The "blocking" property is 1 only while the holder is actively using this exact stack,
        // so other stacks of the same item are not affected.
        func_185043_a(new ResourceLocation("blocking"), (s, w, e) ->
                e != null && e.func_184587_cr() && e.func_184607_cu() == s ? 1.0F : 0.0F);
    }

    @Override public boolean isShield(ItemStack s, EntityLivingBase e) { return !isBroken(s); }
    @Override public boolean func_77645_m() { return true; }
    @Override public EnumAction func_77661_b(ItemStack s) {
        return isBroken(s) ? EnumAction.NONE : EnumAction.BLOCK;
    }
    @Override public int func_77626_a(ItemStack s) { return 72000; }

    @Override
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand h) {
        ItemStack s = p.func_184586_b(h);
        // A broken shield refuses to start use, so it can never enter the blocking state that
        // ShieldEvents requires.
        if (isBroken(s)) return new ActionResult<>(EnumActionResult.FAIL, s);
        p.func_184598_c(h);
        return new ActionResult<>(EnumActionResult.SUCCESS, s);
    }

    // not repairable with materials in an anvil
    @Override
    public boolean func_82789_a(ItemStack a, ItemStack b) { return false; }

    @Override public int getItemEnchantability(ItemStack s) {
        // Takes enchantability from the first material only, so the stats must hold at least one
        // material.
        return stats(s).materials[0].enchantability;
    }
    @Override public boolean canApplyAtEnchantingTable(ItemStack s, Enchantment e) {
        // Only enchantments of the BREAKABLE or ALL type qualify at the table.
        return e.field_77351_y == EnumEnchantmentType.BREAKABLE
                || e.field_77351_y == EnumEnchantmentType.ALL;
    }
    @Override public boolean func_77616_k(ItemStack s) {
        return true;
    }

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack s) {
        Multimap<String, AttributeModifier> m = HashMultimap.create();
        // The steady level is read once and shared by both branches below.
        int steady = GearLevel.bonus(s, GearLevel.Bonus.STEADY);
        // Non-tower shields get the steady bonus as its own modifier, and only while in a hand
        // slot.
        if (steady > 0 && type != GearType.TOWER &&
                (slot == EntityEquipmentSlot.MAINHAND || slot == EntityEquipmentSlot.OFFHAND))
            m.put(SharedMonsterAttributes.field_111266_c.func_111108_a(),
                    new AttributeModifier(STEADY, "Shield steady",
                            steady * GearLevel.Bonus.STEADY.per, 0));
        // Tower shields fold the steady bonus into their single fixed modifier instead; e.g. if
        // per were 0.05 at level 2, the added amount would be 0.30 + 0.10 = 0.40.
        if (type == GearType.TOWER &&
                (slot == EntityEquipmentSlot.MAINHAND || slot == EntityEquipmentSlot.OFFHAND)) {
            // Operation 2 multiplies the attribute's total by (1 - 0.10), a 10% reduction.
            m.put(SharedMonsterAttributes.field_111263_d.func_111108_a(),
                    new AttributeModifier(TOWER_SLOW, "Tower shield", -0.10, 2));
            m.put(SharedMonsterAttributes.field_111266_c.func_111108_a(),
                    new AttributeModifier(TOWER_SLOW, "Tower shield",
                            0.30 + steady * GearLevel.Bonus.STEADY.per, 0));
        }
        return m;
    }

    @Override
    protected void extraInfo(ItemStack s, GearStats st, List<String> lines) {
        GearLevel.tooltip(s, lines);
        if (isBroken(s))
            lines.add(TextFormatting.RED + I18n.func_74838_a("tooltip.elrenor.broken"));
        // Shows remaining durability as max minus current damage, e.g. 250 max with 40 damage
        // reads 210/250.
        lines.add(I18n.func_74837_a("tooltip.elrenor.durability",
                st.durability - s.func_77952_i(), st.durability));
        // The translation key is built from the type's name, so each type needs a matching key.
        lines.add(TextFormatting.GOLD + I18n.func_74838_a("tooltip.elrenor.shield_" + type.name));
    }

    public static ItemStack vanillaIcon() {
        return new ItemStack(Items.field_185159_cQ);
    }
}
