// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

public abstract class AbstractAttributeMap {
    protected final Map<IAttribute, IAttributeInstance> attributes = new LinkedHashMap<>();
    /**
     * Name lookups here are case-sensitive; Minecraft keys this map by lowercased name, so names
     * in other cases still match there.
     */
    protected final Map<String, IAttributeInstance> attributesByName = new HashMap<>();

    @Nullable public IAttributeInstance func_111151_a(IAttribute attribute) { return attributes.get(attribute); }
    @Nullable public IAttributeInstance func_111152_a(String attributeName) { return attributesByName.get(attributeName); }

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        if (attributesByName.containsKey(attribute.func_111108_a())) throw new IllegalArgumentException("Attribute is already registered!");
        IAttributeInstance i = func_180376_c(attribute);
        attributesByName.put(attribute.func_111108_a(), i);
        attributes.put(attribute, i);
        return i;
    }

    protected abstract IAttributeInstance func_180376_c(IAttribute attribute);

    public Collection<IAttributeInstance> func_111146_a() { return attributesByName.values(); }

    public void func_180794_a(IAttributeInstance instance) {}

    public void func_111148_a(Multimap<String, AttributeModifier> modifiers) {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries()) {
            IAttributeInstance i = func_111152_a(e.getKey());
            if (i != null) i.func_111124_b(e.getValue());
        }
    }

    public void func_111147_b(Multimap<String, AttributeModifier> modifiers) {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries()) {
            IAttributeInstance i = func_111152_a(e.getKey());
            if (i != null) {
                i.func_111124_b(e.getValue());
                i.func_111121_a(e.getValue());
            }
        }
    }
}
