// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.registries;

import com.google.common.reflect.TypeToken;
import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    @Nullable ResourceLocation getRegistryName();

    Class<V> getRegistryType();

    @SuppressWarnings("unchecked")
    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName = null;

        /** A name without "domain:" gets the active mod's id, or "minecraft" when no mod is active. */
        public final T setRegistryName(String name) {
            if (getRegistryName() != null)
                throw new IllegalStateException("Attempted to set registry name with existing registry name! New: " + name + " Old: " + getRegistryName());
            int index = name.lastIndexOf(':');
            String oldPrefix = index == -1 ? "" : name.substring(0, index).toLowerCase(Locale.ROOT);
            name = index == -1 ? name : name.substring(index + 1);
            ModContainer mc = Loader.instance().activeModContainer();
            String prefix = mc == null ? "minecraft" : mc.getModId().toLowerCase(Locale.ROOT);
            if (!oldPrefix.isEmpty()) prefix = oldPrefix;
            this.registryName = new ResourceLocation(prefix, name);
            return (T) this;
        }

        public final T setRegistryName(ResourceLocation name) { return setRegistryName(name.toString()); }

        public final T setRegistryName(String modID, String name) { return setRegistryName(modID + ":" + name); }

        @Nullable public final ResourceLocation getRegistryName() { return registryName; }

        /** The registry's super type: Impl's type argument as this class binds it (Block, Item, IRecipe...). */
        public final Class<T> getRegistryType() {
            return (Class<T>) TypeToken.of(getClass()).resolveType(Impl.class.getTypeParameters()[0]).getRawType();
        }
    }
}
