// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** The names under which structure starts and pieces are saved, and their re-creation from NBT. */
public class MapGenStructureIO {
    private static final Map<String, Class<? extends StructureStart>> startNameToClass = new HashMap<>();
    private static final Map<Class<? extends StructureStart>, String> startClassToName = new HashMap<>();
    private static final Map<String, Class<? extends StructureComponent>> componentNameToClass = new HashMap<>();
    private static final Map<Class<? extends StructureComponent>, String> componentClassToName = new HashMap<>();

    public static void func_143034_b(Class<? extends StructureStart> cls, String name) { // registerStructure
        startNameToClass.put(name, cls);
        startClassToName.put(cls, name);
    }

    public static void func_143031_a(Class<? extends StructureComponent> cls, String name) { // registerStructureComponent
        componentNameToClass.put(name, cls);
        componentClassToName.put(cls, name);
    }

    public static String func_143033_a(StructureStart start) { return startClassToName.get(start.getClass()); } // getStructureStartName

    public static String func_143036_a(StructureComponent c) { return componentClassToName.get(c.getClass()); } // getStructureComponentName

    /** getStructureComponent: a new piece of the saved class, read from the tag; null when the name is unknown. */
    @Nullable
    public static StructureComponent func_143032_b(NBTTagCompound tag, World world) {
        Class<? extends StructureComponent> cls = componentNameToClass.get(tag.func_74779_i("id"));
        if (cls == null) return null;
        try {
            java.lang.reflect.Constructor<? extends StructureComponent> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            StructureComponent piece = c.newInstance();
            piece.func_143009_a(world, tag);
            return piece;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static {
        func_143034_b(MapGenVillage.Start.class, "Village");
        StructureVillagePieces.func_143016_a();
    }
}
