// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package mezz.jei;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import mezz.jei.api.IGuiHelper;
import mezz.jei.api.IJeiHelpers;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.JEIPlugin;
import mezz.jei.api.gui.IDrawable;
import mezz.jei.api.gui.IDrawableStatic;
import mezz.jei.api.gui.IGuiFluidStackGroup;
import mezz.jei.api.gui.IGuiIngredient;
import mezz.jei.api.gui.IGuiIngredientGroup;
import mezz.jei.api.gui.IGuiItemStackGroup;
import mezz.jei.api.gui.IRecipeLayout;
import mezz.jei.api.ingredients.IIngredients;
import mezz.jei.api.ingredients.VanillaTypes;
import mezz.jei.api.recipe.IIngredientType;
import mezz.jei.api.recipe.IRecipeCategory;
import mezz.jei.api.recipe.IRecipeCategoryRegistration;
import mezz.jei.api.recipe.IRecipeWrapper;
import mezz.jei.api.recipe.IRecipeWrapperFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

// What JEI does with the plugins it is handed: registerCategories, then register; it keeps the categories, the recipes
// (wrapped by their handlers, the crafting registry's recipes included), catalysts and info pages. A recipe can be laid
// out (layout) the way JEI's recipe screen asks its category to.
public class JeiRuntime implements IModRegistry, IRecipeCategoryRegistration, IJeiHelpers, IGuiHelper {
    private final Map<String, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<String, List<IRecipeWrapper>> recipes = new LinkedHashMap<>();
    private final Map<String, List<Object>> catalysts = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();   // {Class, IRecipeWrapperFactory, uid}
    private final List<Object[]> infos = new ArrayList<>();      // {ingredient, IIngredientType, String[] keys}

    // Plugins from classes (JEI finds them by @JEIPlugin).
    public static JeiRuntime fromClasses(Iterable<Class<?>> classes) throws ReflectiveOperationException {
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes)
            if (c.isAnnotationPresent(JEIPlugin.class) && IModPlugin.class.isAssignableFrom(c)) plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
        return load(plugins);
    }

    public static JeiRuntime load(List<IModPlugin> plugins) {
        JeiRuntime rt = new JeiRuntime();
        for (IModPlugin p : plugins) p.registerCategories(rt);
        for (IModPlugin p : plugins) p.register(rt);
        rt.wrapRegistryRecipes();
        return rt;
    }

    // ---- IRecipeCategoryRegistration / IJeiHelpers ----
    public void addRecipeCategories(IRecipeCategory... recipeCategories) {
        for (IRecipeCategory<?> c : recipeCategories) {
            if (categories.containsKey(c.getUid())) throw new IllegalArgumentException("Recipe category registered twice: " + c.getUid());
            categories.put(c.getUid(), c);
        }
    }

    public IJeiHelpers getJeiHelpers() { return this; }
    public IGuiHelper getGuiHelper() { return this; }

    // ---- IModRegistry ----
    public void addRecipes(Collection<?> list, String uid) {
        for (Object r : list) {
            IRecipeWrapper w = wrap(r, uid);
            if (w == null) throw new IllegalArgumentException("No recipe handler for " + r.getClass().getName() + " in " + uid);
            recipes.computeIfAbsent(uid, k -> new ArrayList<>()).add(w);
        }
    }

    public <T> void handleRecipes(Class<T> recipeClass, IRecipeWrapperFactory<T> factory, String uid) {
        handlers.add(new Object[] {recipeClass, factory, uid});
    }

    public void addRecipeCatalyst(Object catalystIngredient, String... uids) {
        for (String uid : uids) catalysts.computeIfAbsent(uid, k -> new ArrayList<>()).add(catalystIngredient);
    }

    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> ingredientType, String... descriptionKeys) {
        infos.add(new Object[] {ingredient, ingredientType, descriptionKeys});
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Nullable
    private IRecipeWrapper wrap(Object recipe, String uid) {
        for (Object[] h : handlers)
            if (h[2].equals(uid) && ((Class<?>) h[0]).isInstance(recipe)) return ((IRecipeWrapperFactory) h[1]).getRecipeWrapper(recipe);
        return recipe instanceof IRecipeWrapper ? (IRecipeWrapper) recipe : null;
    }

    // JEI shows the crafting registry's recipes in minecraft.crafting through the handlers registered for their classes.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void wrapRegistryRecipes() {
        for (Object r : ForgeRegistries.RECIPES.getValues()) {
            for (Object[] h : handlers) {
                if ("minecraft.crafting".equals(h[2]) && ((Class<?>) h[0]).isInstance(r)) {
                    recipes.computeIfAbsent("minecraft.crafting", k -> new ArrayList<>()).add(((IRecipeWrapperFactory) h[1]).getRecipeWrapper(r));
                    break;
                }
            }
        }
    }

    // ---- IGuiHelper ----
    public IDrawableStatic createBlankDrawable(int width, int height) { return new Drawable(null, 0, 0, width, height, null); }

    public IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height) { return new Drawable(resourceLocation, u, v, width, height, null); }

    public <V> IDrawable createDrawableIngredient(V ingredient) { return new Drawable(null, 0, 0, 16, 16, ingredient); }

    public static final class Drawable implements IDrawableStatic {
        public final ResourceLocation texture;
        public final int u, v, width, height;
        public final Object ingredient;

        Drawable(ResourceLocation texture, int u, int v, int width, int height, Object ingredient) {
            this.texture = texture; this.u = u; this.v = v; this.width = width; this.height = height; this.ingredient = ingredient;
        }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
        public void draw(Minecraft minecraft, int xOffset, int yOffset) { if (texture != null) minecraft.func_110434_K().func_110577_a(texture); }
        public void draw(Minecraft minecraft, int xOffset, int yOffset, int maskTop, int maskBottom, int maskLeft, int maskRight) { draw(minecraft, xOffset, yOffset); }
    }

    // ---- what was registered ----
    public Map<String, IRecipeCategory<?>> getCategories() { return Collections.unmodifiableMap(categories); }
    public List<IRecipeWrapper> getRecipes(String uid) { return recipes.getOrDefault(uid, Collections.emptyList()); }
    public Map<String, List<IRecipeWrapper>> getAllRecipes() { return Collections.unmodifiableMap(recipes); }
    public List<Object> getCatalysts(String uid) { return catalysts.getOrDefault(uid, Collections.emptyList()); }
    public List<Object[]> getIngredientInfos() { return Collections.unmodifiableList(infos); }

    // The recipe screen's work for one recipe: its ingredients, then the category's setRecipe on a fresh layout.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Layout layout(String uid, int index) {
        IRecipeCategory category = categories.get(uid);
        if (category == null) throw new IllegalArgumentException("No recipe category " + uid);
        IRecipeWrapper wrapper = getRecipes(uid).get(index);
        Ingredients ingredients = new Ingredients();
        wrapper.getIngredients(ingredients);
        Layout layout = new Layout(category);
        category.setRecipe(layout, wrapper, ingredients);
        return layout;
    }

    public static final class Ingredients implements IIngredients {
        private final Map<Class<?>, List<List<?>>> inputs = new LinkedHashMap<>();
        private final Map<Class<?>, List<List<?>>> outputs = new LinkedHashMap<>();

        public <T> void setInput(IIngredientType<T> type, T input) { setInputs(type, Collections.singletonList(input)); }
        public <T> void setInputs(IIngredientType<T> type, List<T> input) {
            List<List<T>> l = new ArrayList<>();
            for (T t : input) l.add(Collections.singletonList(t));
            setInputLists(type, l);
        }
        public <T> void setInputLists(IIngredientType<T> type, List<List<T>> in) { inputs.put(type.getIngredientClass(), new ArrayList<>(in)); }
        public <T> void setOutput(IIngredientType<T> type, T output) { setOutputs(type, Collections.singletonList(output)); }
        public <T> void setOutputs(IIngredientType<T> type, List<T> out) {
            List<List<T>> l = new ArrayList<>();
            for (T t : out) l.add(Collections.singletonList(t));
            setOutputLists(type, l);
        }
        public <T> void setOutputLists(IIngredientType<T> type, List<List<T>> out) { outputs.put(type.getIngredientClass(), new ArrayList<>(out)); }

        @SuppressWarnings("unchecked")
        public <T> List<List<T>> getInputs(IIngredientType<T> type) { return (List<List<T>>) (List<?>) inputs.getOrDefault(type.getIngredientClass(), Collections.emptyList()); }

        @SuppressWarnings("unchecked")
        public <T> List<List<T>> getOutputs(IIngredientType<T> type) { return (List<List<T>>) (List<?>) outputs.getOrDefault(type.getIngredientClass(), Collections.emptyList()); }
    }

    public static class Slot<T> implements IGuiIngredient<T> {
        final boolean input;
        final int x, y, width, height, capacity;
        final List<T> all = new ArrayList<>();

        Slot(boolean input, int x, int y, int width, int height, int capacity) {
            this.input = input; this.x = x; this.y = y; this.width = width; this.height = height; this.capacity = capacity;
        }

        /**
         * JEI's recipe screen cycles the shown ingredient through the whole list on a timer. This
         * stub always reports the first one, or null for an empty slot.
         */
        @Nullable public T getDisplayedIngredient() { return all.isEmpty() ? null : all.get(0); }
        public List<T> getAllIngredients() { return all; }
        public boolean isInput() { return input; }
        public int getX() { return x; }
        public int getY() { return y; }
    }

    public static class Group<T> implements IGuiIngredientGroup<T> {
        final IIngredientType<T> type;
        final Map<Integer, Slot<T>> slots = new LinkedHashMap<>();

        Group(IIngredientType<T> type) { this.type = type; }

        public void init(int slotIndex, boolean input, int xPosition, int yPosition) { slots.put(slotIndex, new Slot<>(input, xPosition, yPosition, 16, 16, 0)); }

        // set(IIngredients): inputs fill the input slots in index order, outputs the output slots.
        public void set(IIngredients ingredients) {
            List<List<T>> in = ingredients.getInputs(type), out = ingredients.getOutputs(type);
            int i = 0, o = 0;
            for (Map.Entry<Integer, Slot<T>> e : slots.entrySet()) {
                if (e.getValue().input) { if (i < in.size()) set(e.getKey(), in.get(i)); i++; }
                else { if (o < out.size()) set(e.getKey(), out.get(o)); o++; }
            }
        }

        public void set(int slotIndex, @Nullable List<T> ingredients) {
            Slot<T> s = slots.get(slotIndex);
            if (s == null) throw new IllegalArgumentException("Slot " + slotIndex + " was not initialized");
            s.all.clear();
            if (ingredients != null) for (T t : ingredients) if (t != null) s.all.add(t);
        }

        public void set(int slotIndex, @Nullable T ingredient) { set(slotIndex, ingredient == null ? null : Collections.singletonList(ingredient)); }

        public Map<Integer, Slot<T>> getGuiIngredients() { return Collections.unmodifiableMap(slots); }
    }

    public static final class ItemGroup extends Group<ItemStack> implements IGuiItemStackGroup {
        ItemGroup() { super(VanillaTypes.ITEM); }
    }

    public static final class FluidGroup extends Group<FluidStack> implements IGuiFluidStackGroup {
        FluidGroup() { super(VanillaTypes.FLUID); }

        public void init(int slotIndex, boolean input, int xPosition, int yPosition, int width, int height, int capacityMb, boolean showCapacity, @Nullable IDrawable overlay) {
            slots.put(slotIndex, new Slot<>(input, xPosition, yPosition, width, height, capacityMb));
        }
    }

    public static final class Layout implements IRecipeLayout {
        private final IRecipeCategory<?> category;
        private final ItemGroup items = new ItemGroup();
        private final FluidGroup fluids = new FluidGroup();
        private final Map<Class<?>, Group<?>> others = new LinkedHashMap<>();
        private boolean shapeless;

        Layout(IRecipeCategory<?> category) { this.category = category; }

        public IGuiItemStackGroup getItemStacks() { return items; }
        public IGuiFluidStackGroup getFluidStacks() { return fluids; }

        @SuppressWarnings("unchecked")
        public <T> IGuiIngredientGroup<T> getIngredientsGroup(IIngredientType<T> type) {
            if (type.getIngredientClass() == ItemStack.class) return (IGuiIngredientGroup<T>) items;
            if (type.getIngredientClass() == FluidStack.class) return (IGuiIngredientGroup<T>) fluids;
            return (IGuiIngredientGroup<T>) others.computeIfAbsent(type.getIngredientClass(), k -> new Group<>(type));
        }

        public IRecipeCategory<?> getRecipeCategory() { return category; }
        public void setShapeless() { shapeless = true; }
        public boolean isShapeless() { return shapeless; }
    }
}
