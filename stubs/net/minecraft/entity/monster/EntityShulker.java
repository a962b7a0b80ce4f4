// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityShulker extends EntityGolem implements IMob {
    public EntityShulker(World worldIn) {
        super(worldIn);
        func_70105_a(1.0F, 1.0F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(30.0D);
    }

    @Override public void func_70091_d(net.minecraft.entity.MoverType type, double x, double y, double z) { if (type == net.minecraft.entity.MoverType.SHULKER_BOX) super.func_70091_d(type, x, y, z); }
    @Override public float func_70111_Y() { return 0.0F; }
    @Override public float func_70047_e() { return 0.5F; }
    @Override public boolean func_70067_L() { return func_70089_S(); }
}
