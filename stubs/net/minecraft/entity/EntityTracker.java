// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

/** Which players would receive an entity's updates: the players of its world within tracking range (64 blocks). */
public class EntityTracker {
    private final WorldServer world;

    public EntityTracker(WorldServer theWorldIn) { this.world = theWorldIn; }

    public Set<? extends EntityPlayer> getTrackingPlayers(Entity entity) {
        Set<EntityPlayerMP> set = new HashSet<>();
        for (EntityPlayer p : world.field_73010_i) {
            if (p != entity && p instanceof EntityPlayerMP && Math.abs(p.field_70165_t - entity.field_70165_t) <= 64.0D && Math.abs(p.field_70161_v - entity.field_70161_v) <= 64.0D) set.add((EntityPlayerMP) p);
        }
        return set;
    }
}
