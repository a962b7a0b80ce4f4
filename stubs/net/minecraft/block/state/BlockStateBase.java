// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.ResourceLocation;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public abstract class BlockStateBase implements IBlockState {
    @Override
    public <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property) {
        return func_177226_a(property, func_177232_a(property.func_177700_c(), func_177229_b(property)));
    }

    protected static <T> T func_177232_a(Collection<T> values, T current) {
        Iterator<T> it = values.iterator();
        while (it.hasNext()) {
            if (it.next().equals(current)) return it.hasNext() ? it.next() : values.iterator().next();
        }
        return it.next();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        ResourceLocation rl = func_177230_c().getRegistryName();
        // An unregistered block shows its class's simple name here; vanilla takes the name from
        // the block registry.
        sb.append(rl == null ? func_177230_c().getClass().getSimpleName() : rl.toString());
        if (!func_177228_b().isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Map.Entry<IProperty<?>, Comparable<?>> e : func_177228_b().entrySet()) {
                if (!first) sb.append(',');
                first = false;
                IProperty p = e.getKey();
                sb.append(p.func_177701_a()).append('=').append(p.func_177702_a((Comparable) e.getValue()));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
