// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityShoulderRiding extends EntityTameable {
    public EntityShoulderRiding(World worldIn) { super(worldIn); }
}
