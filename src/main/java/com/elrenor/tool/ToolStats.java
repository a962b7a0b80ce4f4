/*
 * Builds a tool's stats from its stack's NBT. from reads one material id per part slot and every
 * modifier level, the constructor combines them with the ToolType factors, and an MTLvl tag then
 * scales the result through GearLevel. write and apply are the matching writers: write stores
 * materials under Part0, Part1 and so on, and apply stores levels inside the Mods compound. apply
 * also mirrors four modifiers into enchantments. canApply reads the stack through from, so its
 * limits are checked against what is stored.
 */
package com.elrenor.tool;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.material.Trait;
import com.elrenor.progress.GearLevel;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.init.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A tool's computed stats: materials set the tool type's baseline,
 * modifiers layer on top.
 */
public final class ToolStats {

    private static final String TAG_PART = "Part";
    private static final String TAG_MODS = "Mods";

    public final MaterialDef[] materials;
    public final Set<Trait> traits;
    public final Map<Modifier, Integer> modifiers;
    public int durability;
    public float miningSpeed;
    public float attackDamage;
    /** Bow draw-time multiplier (above 1 = slower draw). */
    public float drawMult = 1f;
    public final int harvestLevel;

    /**
     * materials needs at least two entries: index 0 is read as the head and index 1 as the handle.
     */
    private ToolStats(ToolType type, MaterialDef[] materials, Map<Modifier, Integer> modifiers) {
        this.materials = materials;
        this.modifiers = modifiers;
        this.traits = EnumSet.noneOf(Trait.class);
        for (MaterialDef material : materials) this.traits.add(material.trait);

        MaterialDef head = materials[0];
        MaterialDef handle = materials[1];
        // A third part joins the handle in the durability average;
        // speed stays fed by the handle alone.
        float handleDur = handle.handleDurabilityMult;
        // Example: a handle mult of 1.0 and a third part of 0.5 give 0.75 for durability, while
        // miningSpeed still uses only the handle's speed mult.
        if (materials.length > 2) {
            handleDur = (handle.handleDurabilityMult + materials[2].handleDurabilityMult) / 2f;
        }

        // The floor of 1 keeps durability positive. Example: headDurability 100, handleDur 1.0,
        // factor 1.0, REINFORCED level 2 and PRIMORDIAL give 100 * 1.6 * 1.1 = 176.
        this.durability = Math.max(1, Math.round(
                head.headDurability * handleDur * type.durabilityFactor
                        * (1f + 0.30f * level(Modifier.REINFORCED))
                        * (traits.contains(Trait.PRIMORDIAL) ? 1.10f : 1f)));
        // Each HASTE level adds 25% to the product, so level 3 multiplies it by 1.75.
        this.miningSpeed = head.headSpeed * handle.handleSpeedMult * type.speedFactor
                * (1f + 0.25f * level(Modifier.HASTE));
        // SHARPNESS adds one flat damage point per level, on top of the type base and head damage.
        this.attackDamage = type.baseDamage + head.headDamage + level(Modifier.SHARPNESS);
        this.harvestLevel = head.harvestLevel;
    }

    public int level(Modifier modifier) {
        Integer level = modifiers.get(modifier);
        return level == null ? 0 : level;
    }

    public boolean has(Trait trait) {
        return traits.contains(trait);
    }

    /** 3 base slots, +1 with WRITABLE, +2 with RUNIC. */
    public int maxSlots() {
        // Example: parts bringing both WRITABLE and RUNIC give 3 + 1 + 2 = 6 slots. traits is a
        // set, so the same trait on several parts counts once.
        return Modifier.SLOTS + (has(Trait.WRITABLE) ? 1 : 0) + (has(Trait.RUNIC) ? 2 : 0);
    }

    public int usedSlots() {
        // Each level takes one slot, so HASTE 2 plus SILKY 1 fills the three base slots.
        int used = 0;
        for (int level : modifiers.values()) used += level;
        return used;
    }

    public static ToolStats from(ItemStack stack, ToolType type) {
        NBTTagCompound tag = stack.func_77978_p();

        // The array length follows type.parts, so only types with three or more parts reach the
        // third-part durability branch.
        MaterialDef[] materials = new MaterialDef[type.parts.length];
        for (int i = 0; i < materials.length; i++) {
            materials[i] = tag == null ? Materials.WOOD : Materials.byId(tag.func_74779_i(TAG_PART + i));
        }

        Map<Modifier, Integer> modifiers = new EnumMap<Modifier, Integer>(Modifier.class);
        if (tag != null) {
            NBTTagCompound mods = tag.func_74775_l(TAG_MODS);
            for (Modifier modifier : Modifier.values()) {
                int level = mods.func_74762_e(modifier.id);
                // Only positive levels are kept, so level and usedSlots never see zero or negative
                // stored values.
                if (level > 0) modifiers.put(modifier, level);
            }
        }
        ToolStats st = new ToolStats(type, materials, modifiers);

        // Gear levels scale the resolved stats.
        if (tag != null && tag.func_74764_b("MTLvl")) {
            st.durability = Math.max(1, Math.round(
                    st.durability
                            * GearLevel.mult(stack, GearLevel.Bonus.DURABILITY)));
            st.attackDamage *= GearLevel.mult(stack, GearLevel.Bonus.DAMAGE);
            st.miningSpeed *= GearLevel.mult(stack, GearLevel.Bonus.MINING);
            st.drawMult = 1f / GearLevel.mult(stack, GearLevel.Bonus.DRAW);
        }
        return st;
    }

    /** Stamp materials onto a freshly assembled tool. */
    public static void write(ItemStack stack, MaterialDef... materials) {
        NBTTagCompound tag = tagOf(stack);
        for (int i = 0; i < materials.length; i++) {
            // Keys are numbered in argument order, and from reads them back by the same index, so
            // callers must pass materials in the type's part order.
            tag.func_74778_a(TAG_PART + i, materials[i].id);
        }
    }

    public static boolean canApply(ItemStack stack, ToolType type, Modifier modifier) {
        ToolStats stats = from(stack, type);
        // The slot check comes first, so a full tool refuses even a modifier it already has below
        // maxLevel.
        if (stats.usedSlots() >= stats.maxSlots() || stats.level(modifier) >= modifier.maxLevel) {
            return false;
        }
        // Fortune and silky are mutually exclusive.
        if (modifier == Modifier.FORTUNE && stats.level(Modifier.SILKY) > 0) return false;
        return modifier != Modifier.SILKY || stats.level(Modifier.FORTUNE) <= 0;
    }

    public static void apply(ItemStack stack, Modifier modifier) {
        NBTTagCompound mods = tagOf(stack).func_74775_l(TAG_MODS);
        // apply enforces neither maxLevel nor slots; those limits exist only in canApply.
        int level = mods.func_74762_e(modifier.id) + 1;
        mods.func_74768_a(modifier.id, level);
        // Storing mods back under TAG_MODS ensures the tag holds the updated compound.
        tagOf(stack).func_74782_a(TAG_MODS, mods);

        // LOOTING and IMPACT map onto the vanilla looting and knockback enchantments.
        if (modifier == Modifier.LOOTING || modifier == Modifier.IMPACT) {
            Map<Enchantment, Integer> enchants = EnchantmentHelper.func_82781_a(stack);
            Enchantment en = modifier == Modifier.LOOTING
                    ? Enchantments.field_185304_p
                    : Enchantments.field_180313_o;
            // Keeps the higher of the modifier level and any existing enchantment level, so
            // applying never lowers a stronger enchantment already on the stack.
            enchants.put(en, Math.max(level, enchants.containsKey(en) ? enchants.get(en) : 0));
            EnchantmentHelper.func_82782_a(enchants, stack);
        }

        // FORTUNE and SILKY map onto the vanilla fortune and silk touch enchantments.
        if (modifier == Modifier.FORTUNE || modifier == Modifier.SILKY) {
            Map<Enchantment, Integer> enchants = EnchantmentHelper.func_82781_a(stack);
            if (modifier == Modifier.FORTUNE) {
                enchants.put(Enchantments.field_185308_t, Math.max(level, enchants.containsKey(Enchantments.field_185308_t) ? enchants.get(Enchantments.field_185308_t) : 0));
            } else {
                // Always writes level 1, which fits SILKY's maxLevel of 1.
                enchants.put(Enchantments.field_185306_r, 1);
            }
            EnchantmentHelper.func_82782_a(enchants, stack);
        }
    }

    private static NBTTagCompound tagOf(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        // When the stack has no tag, an empty one is created and attached, so write and apply
        // always have somewhere to store.
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        return tag;
    }

}
