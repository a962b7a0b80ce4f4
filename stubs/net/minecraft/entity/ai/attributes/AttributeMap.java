// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai.attributes;

import javax.annotation.Nullable;

public class AttributeMap extends AbstractAttributeMap {
    @Override @Nullable public IAttributeInstance func_111152_a(String attributeName) { return super.func_111152_a(attributeName); }

    @Override
    protected IAttributeInstance func_180376_c(IAttribute attribute) { return new ModifiableAttributeInstance(this, attribute); }
}
