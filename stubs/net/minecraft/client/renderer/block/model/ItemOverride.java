// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

// A model override: applies when every named item property is at least its value.
public class ItemOverride {
    private final ResourceLocation location;
    private final Map<ResourceLocation, Float> mapResourceValues;

    public ItemOverride(ResourceLocation locationIn, Map<ResourceLocation, Float> propertyValues) {
        this.location = locationIn; this.mapResourceValues = propertyValues;
    }

    public ResourceLocation func_188026_a() { return location; }   // getLocation

    boolean func_188027_a(ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase livingEntity) {   // matchesItemStack
        for (Map.Entry<ResourceLocation, Float> e : mapResourceValues.entrySet()) {
            net.minecraft.item.IItemPropertyGetter getter = stack.func_77973_b().func_185045_a(e.getKey());
            if (getter == null || getter.func_185085_a(stack, worldIn, livingEntity) < e.getValue()) return false;
        }
        return true;
    }
}
