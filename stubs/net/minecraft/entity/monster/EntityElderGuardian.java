// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityElderGuardian extends EntityGuardian {
    public EntityElderGuardian(World worldIn) {
        super(worldIn);
        func_70105_a(1.9975F, 1.9975F);
        // Minecraft also sets the wander task's execution chance to 400 here; this stub leaves it
        // unchanged.
        func_110163_bv();
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(8.0D);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(80.0D);
    }
}
