/*
 * Ore block built from one OreDef, registered as "ore_" plus its id, with that def's harvest
 * level. Gem ores drop ModItems.GEM, using the gem's ordinal as damage, with a fortune-dependent
 * count and 3 to 7 experience. Other ores drop themselves, one at a time, and give no experience.
 */
package com.elrenor.block.smeltery;

import com.elrenor.ElreNor;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.OreDef;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockOreSingle extends Block {
    public final OreDef ore;

    public BlockOreSingle(OreDef ore) {
        super(Material.field_151576_e);
        this.ore = ore;
        String name = "ore_" + ore.id();
        setRegistryName(new ResourceLocation("elrenor", name));
        func_149663_c("elrenor." + name);
        // Hardness is 3 when dimension is -1. Elsewhere, a harvest level of 3 or more raises it to
        // 4; for example, level 2 gives 3 and level 3 gives 4.
        func_149711_c(ore.dimension == -1 ? 3f : (ore.harvestLevel >= 3 ? 4f : 3f));
        func_149752_b(5f);
        func_149672_a(SoundType.field_185851_d);
        setHarvestLevel("pickaxe", ore.harvestLevel);
        func_149647_a(ElreNor.TAB_MATERIALS);
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return ore.isGem() ? ModItems.GEM : Item.func_150898_a(this);
    }

    @Override
    public int func_180651_a(IBlockState state) { return ore.isGem() ? ore.gem.ordinal() : 0; }

    @Override
    public int func_149679_a(int fortune, Random random) {
        if (!ore.isGem() || fortune <= 0) return 1;
        // nextInt(fortune + 2) - 1 spans -1..fortune. Adding 1 and flooring at 1 gives
        // 1..fortune+1; for example, fortune 2 draws 0..3 from nextInt(4), giving 1, 1, 2 or 3
        // with equal odds.
        int bonus = random.nextInt(fortune + 2) - 1;
        return Math.max(1, bonus + 1);
    }

    @Override
    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune) {
        if (!ore.isGem()) return 0;
        // Uses field_73012_v when a World is passed in, and otherwise a new Random.
        Random rand = world instanceof World ? ((World) world).field_73012_v : new Random();
        return MathHelper.func_76136_a(rand, 3, 7);
    }

    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT_MIPPED; }
}
