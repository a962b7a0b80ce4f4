// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network.datasync;

import net.minecraft.item.ItemStack;

public class DataSerializers {
    public static final DataSerializer<Byte> field_187191_a = new Simple<>();
    public static final DataSerializer<Integer> field_187192_b = new Simple<>();
    public static final DataSerializer<Float> field_187193_c = new Simple<>();
    public static final DataSerializer<String> field_187194_d = new Simple<>();
    public static final DataSerializer<ItemStack> field_187196_f = new DataSerializer<ItemStack>() {
        public DataParameter<ItemStack> func_187161_a(int id) { return new DataParameter<>(id, this); }
        public ItemStack func_192717_a(ItemStack value) { return value.func_77946_l(); }
    };
    public static final DataSerializer<Boolean> field_187198_h = new Simple<>();

    /** Immutable values: copied as is. */
    private static class Simple<T> implements DataSerializer<T> {
        public DataParameter<T> func_187161_a(int id) { return new DataParameter<>(id, this); }
        public T func_192717_a(T value) { return value; }
    }
}
