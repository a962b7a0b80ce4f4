/*
 * An ore-rich stone block. The constructor sets its name, tab, hardness, blast resistance, pickaxe
 * level and light. getDrops rolls a random bundle of nuggets, gems, diamonds and ender pearls that
 * grows with fortune, and the display tick spawns flame particles just above the top face.
 */
package com.elrenor.events;

import com.elrenor.ElreNor;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** Pedra de Meteoro: rica em minérios (drops variam). */
public class BlockMeteor extends Block
{
    public BlockMeteor()
    {
        super(Material.field_151576_e);
        this.setRegistryName("elrenor", "meteor_rock");
        this.func_149663_c("elrenor.meteor_rock");
        this.func_149647_a(ElreNor.TAB_BLOCKS);
        this.func_149711_c(6.0F);
        this.func_149752_b(30.0F);   // resistente a explosão
        this.setHarvestLevel("pickaxe", 2); // exige picareta de ferro
        this.func_149715_a(0.6F);    // emite luz
    }

    @Override
    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune)
    {
        // The world's own random is used when one is available; a plain block access falls back to
        // a fresh Random.
        Random rand = (world instanceof World) ? ((World) world).field_73012_v : new Random();
        // The bound grows with fortune: fortune 0 yields 3 to 7 iron nuggets and fortune 3 yields
        // 3 to 13.
        drops.add(new ItemStack(Items.field_191525_da, 3 + rand.nextInt(5 + fortune * 2)));   // pepitas de ferro
        drops.add(new ItemStack(Items.field_151074_bl, 1 + rand.nextInt(4 + fortune * 2)));   // pepitas de ouro
        if (rand.nextInt(3) == 0)
        {
            // This has a one-in-three chance. The metadata picks a Gem constant at random, and the
            // count is 1 plus up to fortune extra.
            drops.add(new ItemStack(ModItems.GEM, 1 + rand.nextInt(1 + fortune), rand.nextInt(Gem.values().length)));
        }
        // The chance is (fortune+1)/6, so a fortune of 5 or more always adds a diamond.
        if (rand.nextInt(6) <= fortune)
        {
            drops.add(new ItemStack(Items.field_151045_i)); // diamante
        }
        if (rand.nextInt(10) == 0)
        {
            drops.add(new ItemStack(Items.field_151079_bi)); // ender pearl
        }
    }

    @Override
    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune)
    {
        // Fixed experience: 4 with no fortune, 10 with fortune 3.
        return 4 + fortune * 2;
    }

    @Override
    public void func_180655_c(IBlockState state, World worldIn, BlockPos pos, Random rand)
    {
        // brasas constantes na superfície
        if (rand.nextInt(3) == 0)
        {
            worldIn.func_175688_a(EnumParticleTypes.FLAME,
                    pos.func_177958_n() + rand.nextDouble(), pos.func_177956_o() + 1.02, pos.func_177952_p() + rand.nextDouble(),
                    0, 0.02, 0);
        }
    }
}
