// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.world.World;

public abstract class AbstractIllager extends EntityMob {
    public AbstractIllager(World worldIn) { super(worldIn); }

    @Override public EnumCreatureAttribute func_70668_bt() { return EnumCreatureAttribute.ILLAGER; }
}
