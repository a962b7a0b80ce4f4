// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.statemap;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;

public abstract class StateMapperBase implements IStateMapper {
    protected Map<IBlockState, ModelResourceLocation> field_178133_b = new LinkedHashMap<>();   // mapStateModelLocations

    // "name=value,name=value" in property-name order, as vanilla writes variants.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public String func_178131_a(Map<IProperty<?>, Comparable<?>> values) {   // getPropertyString
        java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>();
        for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
            IProperty p = e.getKey();
            sorted.put(p.func_177701_a(), p.func_177702_a(e.getValue()));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() != 0) sb.append(',');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.length() == 0 ? "normal" : sb.toString();
    }

    public Map<IBlockState, ModelResourceLocation> func_178130_a(Block blockIn) {
        for (IBlockState s : blockIn.func_176194_O().func_177619_a()) field_178133_b.put(s, func_178132_a(s));
        return field_178133_b;
    }

    protected abstract ModelResourceLocation func_178132_a(IBlockState state);   // getModelResourceLocation
}
