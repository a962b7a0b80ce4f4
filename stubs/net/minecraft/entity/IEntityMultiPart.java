// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public interface IEntityMultiPart {
    World func_82194_d();                                                     // getWorld
    boolean func_70965_a(MultiPartEntityPart part, DamageSource source, float damage); // attackEntityFromPart
}
