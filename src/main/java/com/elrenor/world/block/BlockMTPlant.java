package com.elrenor.world.block;

import net.minecraft.block.BlockBush;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockMTPlant extends BlockBush {

    private final boolean crystal, hurts;

    /**
     * Construct plants according to the material
     * @param crystal whether it is the crystal (ordinary plant otherwise)
     * @param hurts whether it hurts living entities touching it
     */
    public BlockMTPlant(boolean crystal, boolean hurts) {
        // The crystal flag picks material, sound and hardness together. Ordinary plants get
        // hardness 0.
        super(crystal ? Material.field_151592_s : Material.field_151585_k);

        this.crystal = crystal;
        this.hurts = hurts;
        this.func_149672_a(crystal ? SoundType.field_185853_f : SoundType.field_185850_c);
        this.func_149711_c(crystal ? 0.6F : 0.0F); // crystal plants are harder
    }

    @Override
    protected boolean func_185514_i(IBlockState state) {
        // Crystal plants check only state.func_185913_b(), whatever the material. Ordinary plants
        // need one of the five listed materials beneath them.
        return this.crystal ? state.func_185913_b() :
            (state.func_185904_a() == Material.field_151577_b || // grass
            state.func_185904_a() == Material.field_151578_c || // ground
            state.func_185904_a() == Material.field_151595_p || // sand
            state.func_185904_a() == Material.field_151596_z || // snow block
            state.func_185904_a() == Material.field_151576_e); // stone
    }

    @Override
    public void func_180634_a(World world, BlockPos pos, IBlockState state,
        Entity entity) {

        // hurt living entities on contact if it is a harmful plant
        if(this.hurts) {
            // Damage is dealt only on the server and only to living entities; other entities pass
            // unharmed. It is 1.0F per contact call.
            if(entity instanceof EntityLivingBase && !world.field_72995_K)
                entity.func_70097_a(DamageSource.field_76367_g, 1.0F);
        }
    }
}
