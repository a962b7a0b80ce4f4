// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.registry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

/** Mod entities (tracking data by class) and biome spawn lists. */
public class EntityRegistry {
    private static final EntityRegistry INSTANCE = new EntityRegistry();

    private final Map<Class<? extends Entity>, EntityRegistration> entityClassRegistrations = new HashMap<>();

    public static EntityRegistry instance() { return INSTANCE; }

    public static class EntityRegistration {
        private final Class<? extends Entity> entityClass;
        private final ModContainer container;
        private final ResourceLocation regName;
        private final String entityName;
        private final int modId, trackingRange, updateFrequency;
        private final boolean sendsVelocityUpdates;

        public EntityRegistration(ModContainer mc, ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id,
                                  int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
            this.container = mc; this.regName = registryName; this.entityClass = entityClass; this.entityName = entityName; this.modId = id;
            this.trackingRange = trackingRange; this.updateFrequency = updateFrequency; this.sendsVelocityUpdates = sendsVelocityUpdates;
        }

        public ResourceLocation getRegistryName() { return regName; }
        public Class<? extends Entity> getEntityClass() { return entityClass; }
        public Object getMod() { return container == null ? null : container.getMod(); }
        public String getModId() { return container == null ? "minecraft" : container.getModId(); }
        public String getEntityName() { return entityName; }
        public int getModEntityId() { return modId; }
        public int getTrackingRange() { return trackingRange; }
        public int getUpdateFrequency() { return updateFrequency; }
        public boolean sendsVelocityUpdates() { return sendsVelocityUpdates; }
        public ModContainer getContainer() { return container; }
    }

    /** Builds the EntityEntry and registers it into ForgeRegistries.ENTITIES. */
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod,
                                         int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        EntityEntry entry = new EntityEntry(entityClass, entityName).setRegistryName(registryName);
        ForgeRegistries.ENTITIES.register(entry);
        // The mod argument is ignored and the active mod container is used. Forge instead finds
        // the container of the given mod object.
        instance().insert(entityClass, entry, Loader.instance().activeModContainer(), id, true, trackingRange, updateFrequency, sendsVelocityUpdates);
    }

    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod,
                                         int trackingRange, int updateFrequency, boolean sendsVelocityUpdates, int eggPrimary, int eggSecondary) {
        registerModEntity(registryName, entityClass, entityName, id, mod, trackingRange, updateFrequency, sendsVelocityUpdates);
        registerEgg(registryName, eggPrimary, eggSecondary);
    }

    public static void registerEgg(ResourceLocation name, int primary, int secondary) {
        EntityEntry entry = ForgeRegistries.ENTITIES.getValue(name);
        // An unknown name is skipped silently here, while Forge logs a warning before returning.
        if (entry != null) entry.setEgg(new EntityList.EntityEggInfo(name, primary, secondary));
    }

    /** Keeps the tracking data of a mod entity (called by EntityEntryBuilder.build and registerModEntity). */
    public void insert(Class<? extends Entity> entity, EntityEntry entry, @Nullable ModContainer mod, int id, boolean tracked,
                       int range, int frequency, boolean velocity) {
        if (!tracked && id < 0) return;
        entityClassRegistrations.put(entity, new EntityRegistration(mod, entry.getRegistryName(), entity, entry.getName(), id, range, frequency, velocity));
    }

    @Nullable public EntityRegistration lookupModSpawn(Class<? extends Entity> clazz, boolean keepLooking) {
        for (Class<?> c = clazz; c != null && Entity.class.isAssignableFrom(c); c = keepLooking ? c.getSuperclass() : null) {
            EntityRegistration er = entityClassRegistrations.get(c);
            if (er != null) return er;
        }
        return null;
    }

    @Nullable public static EntityEntry getEntry(Class<? extends Entity> entity) {
        for (EntityEntry e : ForgeRegistries.ENTITIES) if (e.getEntityClass() == entity) return e;
        return null;
    }

    /** Adds (or updates) the spawn entry of the class in each biome's list for the creature type. */
    public static void addSpawn(Class<? extends EntityLiving> entityClass, int weightedProb, int min, int max, EnumCreatureType typeOfCreature, Biome... biomes) {
        for (Biome biome : biomes) {
            List<Biome.SpawnListEntry> spawns = biome.func_76747_a(typeOfCreature);
            boolean found = false;
            for (Biome.SpawnListEntry entry : spawns) {
                if (entry.field_76300_b == entityClass) {
                    entry.field_76292_a = weightedProb;
                    entry.field_76301_c = min;
                    entry.field_76299_d = max;
                    found = true;
                    break;
                }
            }
            if (!found) spawns.add(new Biome.SpawnListEntry(entityClass, weightedProb, min, max));
        }
    }

    public static void removeSpawn(Class<? extends EntityLiving> entityClass, EnumCreatureType typeOfCreature, Biome... biomes) {
        for (Biome biome : biomes) {
            Iterator<Biome.SpawnListEntry> it = biome.func_76747_a(typeOfCreature).iterator();
            while (it.hasNext()) if (it.next().field_76300_b == entityClass) it.remove();
        }
    }
}
