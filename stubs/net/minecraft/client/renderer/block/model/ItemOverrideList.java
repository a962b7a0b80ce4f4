// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.block.model;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ItemOverrideList {
    public static final ItemOverrideList field_188022_a = new ItemOverrideList();   // NONE
    private final List<ItemOverride> field_188023_b = Lists.newArrayList();         // overrides

    private ItemOverrideList() {}

    public ItemOverrideList(List<ItemOverride> overridesIn) {
        for (int i = overridesIn.size() - 1; i >= 0; --i) field_188023_b.add(overridesIn.get(i));
    }

    @Nullable
    @Deprecated
    public ResourceLocation func_188021_a(ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase entityIn) {   // applyOverride
        if (!field_188023_b.isEmpty()) {
            for (ItemOverride o : field_188023_b) if (o.func_188027_a(stack, worldIn, entityIn)) return o.func_188026_a();
        }
        return null;
    }

    // Forge: the override's model, looked up among the baked models (by the ModelResourceLocation <location>#inventory).
    public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
        if (!stack.func_190926_b() && stack.func_77973_b().func_185040_i()) {
            ResourceLocation location = func_188021_a(stack, world, entity);
            if (location != null) {
                // Forge returns this lookup directly; the null check only matters with this stub's
                // ModelManager, which gives null before its first reload instead of a model.
                IBakedModel m = Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178083_a().func_174953_a(
                        net.minecraftforge.client.model.ModelLoader.getInventoryVariant(location.toString()));
                if (m != null) return m;
            }
        }
        return originalModel;
    }

    public ImmutableList<ItemOverride> getOverrides() { return ImmutableList.copyOf(field_188023_b); }
}
