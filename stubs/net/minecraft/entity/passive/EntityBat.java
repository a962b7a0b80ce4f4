// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityBat extends EntityAmbientCreature {
    public EntityBat(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.9F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(6.0D);
    }

    @Override public boolean func_70104_M() { return false; }
    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override protected float func_70599_aP() { return 0.1F; }
}
