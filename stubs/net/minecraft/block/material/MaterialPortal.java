// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block.material;

public class MaterialPortal extends Material {
    public MaterialPortal(MapColor color) { super(color); }
    @Override public boolean func_76220_a() { return false; }
    @Override public boolean func_76228_b() { return false; }
    @Override public boolean func_76230_c() { return false; }
}
