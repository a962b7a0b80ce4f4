// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.item.ItemArmor;
import net.minecraft.util.SoundEvent;

/** New enum constants at run time: made through the enum's constructor by a method handle and appended to values(). */
public class EnumHelper {
    /**
     * Builds a new constant by calling the enum's private constructor through a method handle. It
     * passes the name, the next ordinal (the current number of constants) and the given arguments.
     * It then swaps the synthetic values array for a copy one longer and clears the cached
     * constants, so values() and valueOf see the new constant. addArmorMaterial only fills in
     * ArmorMaterial's constructor types.
     */
    public static ItemArmor.ArmorMaterial addArmorMaterial(String name, String textureName, int durability, int[] reductionAmounts,
                                                           int enchantability, SoundEvent soundOnEquip, float toughness) {
        return addEnum(ItemArmor.ArmorMaterial.class, name,
                new Class<?>[] {String.class, int.class, int[].class, int.class, SoundEvent.class, float.class},
                textureName, durability, reductionAmounts, enchantability, soundOnEquip, toughness);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public static <T extends Enum<?>> T addEnum(Class<T> enumType, String enumName, Class<?>[] paramTypes, Object... paramValues) {
        try {
            T[] old = enumType.getEnumConstants();
            Class<?>[] ctorTypes = new Class<?>[paramTypes.length + 2];
            ctorTypes[0] = String.class;
            ctorTypes[1] = int.class;
            System.arraycopy(paramTypes, 0, ctorTypes, 2, paramTypes.length);
            MethodHandle ctor = MethodHandles.privateLookupIn(enumType, MethodHandles.lookup())
                    .findConstructor(enumType, MethodType.methodType(void.class, ctorTypes));
            List<Object> args = new ArrayList<>();
            args.add(enumName);
            args.add(old.length);
            for (Object o : paramValues) args.add(o);
            T value = (T) ctor.invokeWithArguments(args);
            setValues(enumType, old, value);
            return value;
        } catch (Throwable e) {
            throw new RuntimeException("Cannot add enum constant " + enumName + " to " + enumType.getName(), e);
        }
    }

    /** Replaces the enum's $VALUES with one that ends in the new constant and drops the cached constants. */
    private static <T> void setValues(Class<T> enumType, T[] old, T value) throws ReflectiveOperationException {
        Object[] values = (Object[]) Array.newInstance(enumType, old.length + 1);
        System.arraycopy(old, 0, values, 0, old.length);
        values[old.length] = value;
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        Field valuesField = null;
        for (Field f : enumType.getDeclaredFields()) {
            if (f.isSynthetic() && f.getType().isArray() && f.getType().getComponentType() == enumType) valuesField = f;
        }
        if (valuesField == null) return;
        @SuppressWarnings("deprecation") Object base = unsafe.staticFieldBase(valuesField);
        @SuppressWarnings("deprecation") long offset = unsafe.staticFieldOffset(valuesField);
        unsafe.putObjectVolatile(base, offset, values);
        for (String cache : new String[] {"enumConstants", "enumConstantDirectory"}) {
            try {
                Field f = Class.class.getDeclaredField(cache);
                unsafe.putObjectVolatile(enumType, unsafe.objectFieldOffset(f), null);
            } catch (NoSuchFieldException ignored) {
                // not present in this JVM
            }
        }
    }
}
