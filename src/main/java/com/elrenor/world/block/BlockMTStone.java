/*
 * A configurable block that takes its material, sound and hardness from the caller and sets a
 * pickaxe or axe harvest level of 0 based on the material.
 */
package com.elrenor.world.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public class BlockMTStone extends Block {

    public BlockMTStone(Material material, SoundType sound, float hardness) {
        super(material);
        this.func_149672_a(sound);
        this.func_149711_c(hardness);
        // A hardness of 1.5F gives 6.0F here.
        this.func_149752_b(hardness * 4F); // blast resistance is 4x
        // Any material other than these two gets no harvest level set in this constructor.
        if(material == Material.field_151576_e)
            this.setHarvestLevel("pickaxe", 0);
        else if(material == Material.field_151575_d)
            this.setHarvestLevel("axe", 0);
    }

}
