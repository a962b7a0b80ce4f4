/*
 * Keeps one molten fluid per material, with amounts in millibuckets. init() fills the list once.
 * IRON, GOLD and OBSIDIAN come first, followed by one entry per Metal in enum order. Each
 * constructor reuses a Fluid already registered under "elrenor_<id>" or creates and registers one.
 * Every lookup is a linear scan of that list, so all of them return null before init() runs.
 * ingot() and block() turn an entry back into items.
 */
package com.elrenor.smeltery;

import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

/**
 * Todo metal/liga totalmente líquido vira um {@link Fluid}. Unidades em mB.
 */
public final class Molten {
    /**
     * Nine nuggets make an ingot: 16 × 9 = 144.
     */
    public static final int NUGGET = 16;
    public static final int INGOT = 144;
    public static final int ORE = 288;          // 2 ingots
    public static final int BLOCK = 1296;       // 9 ingots

    public static final ResourceLocation STILL = new ResourceLocation("elrenor", "blocks/molten_still");
    public static final ResourceLocation FLOW = new ResourceLocation("elrenor", "blocks/molten_flow");

    private static final List<Molten> ALL = new ArrayList<>();

    /**
     * Set only by init(), and null before it runs.
     */
    public static Molten IRON, GOLD, OBSIDIAN;

    public final String id;            // normalizado sem módulo: iron, copper...
    public final MaterialDef material;
    /**
     * Only IRON, GOLD and OBSIDIAN are built with a null metal; every other entry comes from a
     * Metal.
     */
    @Nullable public final Metal metal; // null = não tem ingot/bloco (ferro/ouro = vanilla, obsidiana)
    @Nullable public final String oreSuffix;
    public final Fluid fluid;

    private Molten(String id, MaterialDef material, @Nullable Metal metal, @Nullable String oreSuffix, int color) {
        this.id = id;
        this.material = material;
        this.metal = metal;
        this.oreSuffix = oreSuffix;
        String fname = "elrenor_" + id;
        // If a fluid with this name already exists it is reused, so its color and properties come
        // from whichever registration came first.
        Fluid f = FluidRegistry.getFluid(fname);
        if (f == null) {
            // ORing with 0xFF000000 forces full alpha: 0xE07850 becomes 0xFFE07850.
            f = new Fluid(fname, STILL, FLOW).setColor(0xFF000000 | color).setLuminosity(12)
                    .setDensity(3000).setViscosity(6000).setTemperature(1300);
            f.setUnlocalizedName(fname);
            FluidRegistry.registerFluid(f);
        }
        this.fluid = f;
    }

    public static void init() {
        // A second call returns immediately, so the static fields and the list are never
        // duplicated.
        if (!ALL.isEmpty()) return;
        IRON = add(new Molten("iron", Materials.IRON, null, "Iron", 0xE07850));
        GOLD = add(new Molten("gold", Materials.GOLD, null, "Gold", 0xF7C531));
        OBSIDIAN = add(new Molten("obsidian", Materials.OBSIDIAN, null, null, 0x3B2754));
        for (Metal m : Metal.values())
            add(new Molten(m.id, m.material, m, m.oreSuffix, m.color()));
    }

    /**
     * Appends in call order, which fixes the order all() and the lookups see.
     */
    private static Molten add(Molten m) { ALL.add(m); return m; }

    public static List<Molten> all() { return Collections.unmodifiableList(ALL); }

    @Nullable
    public static Molten byFluid(@Nullable Fluid f) {
        if (f == null) return null;
        // Matches by identity or by name, so a distinct Fluid object with the same name still
        // resolves.
        for (Molten m : ALL) if (m.fluid == f || m.fluid.getName().equals(f.getName())) return m;
        return null;
    }

    @Nullable
    public static Molten byId(String id) {
        for (Molten m : ALL) if (m.id.equals(id)) return m;
        return null;
    }

    @Nullable
    public static Molten byMaterial(MaterialDef mat) {
        // Compares MaterialDef by identity.
        for (Molten m : ALL) if (m.material == mat) return m;
        return null;
    }

    @Nullable
    public static Molten byMetal(Metal metal) {
        // Passing null returns IRON, the first entry whose metal is null.
        for (Molten m : ALL) if (m.metal == metal) return m;
        return null;
    }

    /** 1 ingot do metal (vanilla para ferro/ouro). */
    public ItemStack ingot() {
        if (this == IRON) return new ItemStack(Items.field_151042_j);
        if (this == GOLD) return new ItemStack(Items.field_151043_k);
        // Uses the metal's ordinal as item meta; OBSIDIAN, having no metal, falls through to
        // field_190927_a.
        if (metal != null) return new ItemStack(ModItems.INGOT, 1, metal.ordinal());
        return ItemStack.field_190927_a;
    }

    /** 1 bloco do metal. */
    public ItemStack block() {
        if (this == IRON) return new ItemStack(Blocks.field_150339_S);
        if (this == GOLD) return new ItemStack(Blocks.field_150340_R);
        if (this == OBSIDIAN) return new ItemStack(Blocks.field_150343_Z);
        // Only IRON, GOLD and OBSIDIAN lack a metal, and they are handled above, so metal is
        // non-null here.
        if (metal.isLegacyBlock()) return new ItemStack(ModBlocks.METAL_BLOCK_ITEM, 1, metal.ordinal());
        // Metals beyond the first eight get a per-metal storage item from ModBlocks.storageItem.
        return new ItemStack(ModBlocks.storageItem(metal));
    }

    /**
     * A block of obsidian counts as ORE, 288 mB; every other entry yields BLOCK, 1296 mB.
     */
    public int blockAmount() { return this == OBSIDIAN ? ORE : BLOCK; }

    /**
     * Strips the alpha forced in the constructor: 0xFFE07850 becomes 0xE07850.
     */
    public int color() { return fluid.getColor() & 0xFFFFFF; }
}
