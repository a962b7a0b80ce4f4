// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import java.util.List;

public class BlockPressurePlate extends BlockBasePressurePlate {
    public static final PropertyBool field_176580_a = PropertyBool.func_177716_a("powered");
    private final BlockPressurePlate.Sensitivity field_150069_a;

    protected BlockPressurePlate(Material material, BlockPressurePlate.Sensitivity sensitivity) {
        super(material);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176580_a, false));
        this.field_150069_a = sensitivity;
    }

    protected int func_176576_e(IBlockState state) { return state.func_177229_b(field_176580_a) ? 15 : 0; }
    protected IBlockState func_176575_a(IBlockState state, int strength) { return state.func_177226_a(field_176580_a, strength > 0); }

    protected int func_180669_e(World world, BlockPos pos) {
        AxisAlignedBB box = field_185511_c.func_186670_a(pos);
        List<? extends Entity> list = field_150069_a == Sensitivity.EVERYTHING
                ? world.func_72839_b(null, box)
                : world.func_72872_a(EntityLivingBase.class, box);
        for (Entity e : list) if (!e.func_145773_az()) return 15;
        return 0;
    }

    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176580_a, meta == 1); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176580_a) ? 1 : 0; }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176580_a); }

    public enum Sensitivity { EVERYTHING, MOBS }
}
