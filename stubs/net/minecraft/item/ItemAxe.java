// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import com.google.common.collect.Sets;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;

import java.util.Set;

public class ItemAxe extends ItemTool {
    /**
     * This set holds eight blocks, where the vanilla axe's effective-block set holds eleven.
     */
    private static final Set<Block> EFFECTIVE_ON = Sets.newHashSet(Blocks.field_150344_f, Blocks.field_150342_X, Blocks.field_150364_r, Blocks.field_150363_s, Blocks.field_150486_ae, Blocks.field_150428_aP, Blocks.field_150468_ap, Blocks.field_150452_aw);
    private static final float[] ATTACK_DAMAGES = {6.0F, 8.0F, 8.0F, 8.0F, 6.0F};
    private static final float[] ATTACK_SPEEDS = {-3.2F, -3.2F, -3.1F, -3.0F, -3.0F};

    public ItemAxe(Item.ToolMaterial material) {
        super(material, EFFECTIVE_ON);
        this.field_77865_bY = ATTACK_DAMAGES[material.ordinal()];
        this.field_185065_c = ATTACK_SPEEDS[material.ordinal()];
    }
    public ItemAxe(Item.ToolMaterial material, float damage, float speed) {
        super(material, EFFECTIVE_ON);
        this.field_77865_bY = damage;
        this.field_185065_c = speed;
    }

    public float func_150893_a(ItemStack stack, IBlockState state) {
        Material m = state.func_185904_a();
        return m != Material.field_151575_d && m != Material.field_151585_k && m != Material.field_151582_l ? super.func_150893_a(stack, state) : field_77864_a;
    }
}
