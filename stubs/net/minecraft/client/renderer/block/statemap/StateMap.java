// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.statemap;

import com.google.common.collect.Lists;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.util.ResourceLocation;

public class StateMap extends StateMapperBase {
    private final IProperty<?> name;
    private final String suffix;
    private final List<IProperty<?>> ignored;

    private StateMap(@Nullable IProperty<?> name, @Nullable String suffix, List<IProperty<?>> ignored) {
        this.name = name; this.suffix = suffix; this.ignored = ignored;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected ModelResourceLocation func_178132_a(IBlockState state) {
        Map<IProperty<?>, Comparable<?>> map = new LinkedHashMap<>(state.func_177228_b());
        String s;
        if (name == null) {
            s = state.func_177230_c().getRegistryName().toString();
        } else {
            IProperty p = name;
            s = String.format("%s:%s", state.func_177230_c().getRegistryName().func_110624_b(), p.func_177702_a(map.remove(name)));
        }
        if (suffix != null) s = s + suffix;
        for (IProperty<?> p : ignored) map.remove(p);
        return new ModelResourceLocation(new ResourceLocation(s), func_178131_a(map));
    }

    public static class Builder {
        private IProperty<?> name;
        private String suffix;
        private final List<IProperty<?>> ignored = Lists.newArrayList();

        public Builder func_178440_a(IProperty<?> builderPropertyIn) { name = builderPropertyIn; return this; }   // withName
        public Builder func_178439_a(String builderSuffixIn) { suffix = builderSuffixIn; return this; }          // withSuffix
        public Builder func_178442_a(IProperty<?>... ignores) { java.util.Collections.addAll(ignored, ignores); return this; }   // ignore
        public StateMap func_178441_a() { return new StateMap(name, suffix, ignored); }                         // build
    }
}
