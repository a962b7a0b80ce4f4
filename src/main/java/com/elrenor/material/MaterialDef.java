/*
 * Immutable record for one tool material: head stats, handle multipliers, enchantability, one
 * trait, a source text and a bitmask of uses. canMake tests that mask against a part type's role
 * bits. isCastOnly tests the separate CAST bit on its own.
 */
package com.elrenor.material;

import com.elrenor.tool.PartType;

import net.minecraft.util.text.TextFormatting;

/**
 * 工具材质定义。
 *
 * 除基础属性外带一个特性 {@link #trait}。
 */
public final class MaterialDef {

    public final String id;
    public final int meta;                // 物品 damage 值
    public final int color;
    public final TextFormatting textColor;
    public final int headDurability;
    public final float headSpeed;
    public final float headDamage;
    public final int harvestLevel;
    public final float handleDurabilityMult;
    public final float handleSpeedMult;
    public final int enchantability;
    public final Trait trait;
    public final String source;           // 获取来源文案
    public final int uses;                // 位掩码：HEAD=1 / HANDLE=2 / STRING=4 / CAST=8
    /**
     * ANY equals 3. A material whose uses is ANY can make head and handle parts but has no STRING
     * bit, so canMake reports false for string parts whose role is STRING.
     */
    public static final int HEAD = 1, HANDLE = 2, STRING = 4, ANY = HEAD | HANDLE;
    /**
     * CAST lies outside ANY and combines with the part bits. For example, uses = HEAD | CAST = 9
     * can make heads, and isCastOnly returns true.
     */
    public static final int CAST = 8;

    public MaterialDef(String id, int meta, int color, TextFormatting textColor,
                       int headDurability, float headSpeed, float headDamage, int harvestLevel,
                       float handleDurabilityMult, float handleSpeedMult, int enchantability,
                       Trait trait, String source, int uses) {
        this.id = id; this.meta = meta; this.color = color; this.textColor = textColor;
        this.headDurability = headDurability; this.headSpeed = headSpeed; this.headDamage = headDamage;
        this.harvestLevel = harvestLevel; this.handleDurabilityMult = handleDurabilityMult;
        this.handleSpeedMult = handleSpeedMult; this.enchantability = enchantability;
        this.trait = trait; this.source = source; this.uses = uses;
    }

    /** 是否带 CAST 标记（仅施法材质）。 */
    public boolean isCastOnly() { return (uses & CAST) != 0; }
    /** 此材质能否制作指定零件类型。 */
    public boolean canMake(PartType part) { return (uses & part.role()) != 0; }

    /**
     * Produces keys of the form material.elrenor.<id>.name, so the id has to match the entries in
     * the language file.
     */
    public String translationKey() { return "material.elrenor." + id + ".name"; }
}
