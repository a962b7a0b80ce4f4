// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common;

public enum EnumPlantType {
    Plains, Desert, Beach, Cave, Water, Nether, Crop;

    public static EnumPlantType getPlantType(String name) {
        for (EnumPlantType t : values()) if (t.name().equalsIgnoreCase(name)) return t;
        throw new IllegalArgumentException("No plant type named " + name);
    }
}
