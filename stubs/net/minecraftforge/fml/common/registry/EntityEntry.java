// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.registry;

import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
    private final Class<? extends Entity> cls;
    private final String name;
    private EntityList.EntityEggInfo egg;
    protected Function<World, ? extends Entity> factory;

    public EntityEntry(Class<? extends Entity> cls, String name) {
        this.cls = cls;
        this.name = name;
        init();
    }

    /** The factory calls the class's (World) constructor. */
    protected void init() {
        this.factory = world -> {
            try {
                return cls.getConstructor(World.class).newInstance(world);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create entity " + cls.getName(), e);
            }
        };
    }

    public Class<? extends Entity> getEntityClass() { return cls; }
    public String getName() { return name; }
    @Nullable public EntityList.EntityEggInfo getEgg() { return egg; }
    public void setEgg(EntityList.EntityEggInfo egg) { this.egg = egg; }
    public Entity newInstance(World world) { return factory.apply(world); }
}
