// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common.util;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** Places an entity arriving in a dimension. */
public interface ITeleporter {
    void placeEntity(World world, Entity entity, float yaw);

    /** Whether this is vanilla's portal teleporter (there is none here). */
    default boolean isVanilla() {
        return false;
    }
}
