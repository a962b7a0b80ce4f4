/*
 * The Tri-Forge block. On the server a right-click opens GUI id 6. On the client, each random
 * display tick spawns one element-coloured particle just above the block's top.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** The Tri-Forge: right-click opens its screen (GuiHandler id 6), where a sigil, fragments and
 *  experience forge an element into a weapon or armor piece. */
public class BlockTriForge extends Block {

    /**
     * Iron material, hardness 10, blast resistance 2000 and light level 0.5. Mining needs an
     * iron-tier pickaxe (harvest level 2).
     */
    public BlockTriForge() {
        super(Material.field_151573_f);
        setRegistryName("elrenor", "tri_forge");
        func_149663_c("elrenor.tri_forge");
        func_149647_a(ElreNor.TAB_BLOCKS);
        func_149711_c(10f);
        func_149752_b(2000f);
        func_149672_a(SoundType.field_185852_e);
        func_149715_a(0.5f);
        setHarvestLevel("pickaxe", 2);
    }

    @Override
    public boolean func_180639_a(World w, BlockPos pos, IBlockState state, EntityPlayer p,
                                 EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // The screen is opened only on the server. Both sides return true so the held item is not
        // also used.
        if (!w.field_72995_K) p.openGui(ElreNor.instance, 6, w, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        return true;
    }

    /**
     * One particle per display tick. Its type comes from Fx.particle with an index from 0 to 3. It
     * spawns at a random spot between 0.2 and 0.8 across the top face and 0.05 above it, drifting
     * up at 0.02.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState s, World w, BlockPos p, Random r) {
        // a flicker of each element over the forge
        w.func_175688_a(Fx.particle(r.nextInt(4)), p.func_177958_n() + 0.2 + r.nextDouble() * 0.6,
                p.func_177956_o() + 1.05, p.func_177952_p() + 0.2 + r.nextDouble() * 0.6, 0, 0.02, 0);
    }
}
