// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public final class EntityEntryBuilder<E extends Entity> {
    private final ModContainer mod = Loader.instance().activeModContainer();
    private Class<? extends E> entity;
    private Function<World, ? extends E> factory;
    private ResourceLocation id;
    private String name;
    private int network = -1;
    private boolean tracked;
    private int trackingRange, trackingUpdateFrequency;
    private boolean trackingSendVelocityUpdates;
    private boolean egg;
    private int eggPrimary, eggSecondary;
    private final List<Spawn> spawns = new ArrayList<>();

    private EntityEntryBuilder() {}

    public static <E extends Entity> EntityEntryBuilder<E> create() { return new EntityEntryBuilder<>(); }

    @SuppressWarnings("unchecked")
    public <T extends E> EntityEntryBuilder<T> entity(Class<T> entity) {
        this.entity = entity;
        return (EntityEntryBuilder<T>) this;
    }

    public EntityEntryBuilder<E> id(ResourceLocation id, int network) {
        this.id = id;
        this.network = network;
        return this;
    }

    public EntityEntryBuilder<E> id(String id, int network) {
        // With no active mod container, the namespace falls back to minecraft here. Forge reads
        // the container's mod id directly, so it would fail with a NullPointerException.
        return id(new ResourceLocation(mod == null ? "minecraft" : mod.getModId(), id), network);
    }

    public EntityEntryBuilder<E> name(String name) { this.name = name; return this; }

    public EntityEntryBuilder<E> factory(Function<World, E> factory) { this.factory = factory; return this; }

    public EntityEntryBuilder<E> tracker(int range, int updateFrequency, boolean sendVelocityUpdates) {
        this.tracked = true;
        this.trackingRange = range;
        this.trackingUpdateFrequency = updateFrequency;
        this.trackingSendVelocityUpdates = sendVelocityUpdates;
        return this;
    }

    public EntityEntryBuilder<E> egg(int primary, int secondary) {
        this.egg = true;
        this.eggPrimary = primary;
        this.eggSecondary = secondary;
        return this;
    }

    public EntityEntryBuilder<E> spawn(EnumCreatureType type, int weight, int min, int max, Biome... biomes) {
        return spawn(type, weight, min, max, Arrays.asList(biomes));
    }

    public EntityEntryBuilder<E> spawn(EnumCreatureType type, int weight, int min, int max, Iterable<Biome> biomes) {
        spawns.add(new Spawn(type, weight, min, max, biomes));
        return this;
    }

    /** The entry; its spawns go into the biomes and its tracking data into EntityRegistry now. */
    @SuppressWarnings("unchecked")
    public EntityEntry build() {
        if (entity == null) throw new IllegalStateException("entity class not set");
        if (id == null) throw new IllegalStateException("id not set");
        if (name == null) throw new IllegalStateException("name not set");
        EntityEntry entry = new EntityEntry(entity, name);
        if (factory != null) entry.factory = factory;
        entry.setRegistryName(id);
        if (egg) entry.setEgg(new EntityList.EntityEggInfo(id, eggPrimary, eggSecondary));
        // This stub applies spawns and tracking data inside build, while Forge applies them only
        // when the built entry is added to the entity registry.
        for (Spawn s : spawns)
            for (Biome b : s.biomes) EntityRegistry.addSpawn((Class<? extends EntityLiving>) entity, s.weight, s.min, s.max, s.type, b);
        EntityRegistry.instance().insert(entity, entry, mod, network, tracked, trackingRange, trackingUpdateFrequency, trackingSendVelocityUpdates);
        return entry;
    }

    private static final class Spawn {
        final EnumCreatureType type;
        final int weight, min, max;
        final Iterable<Biome> biomes;

        Spawn(EnumCreatureType type, int weight, int min, int max, Iterable<Biome> biomes) {
            this.type = type; this.weight = weight; this.min = min; this.max = max; this.biomes = biomes;
        }
    }
}
