// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block.material;

public class MaterialLiquid extends Material {
    public MaterialLiquid(MapColor color) { super(color); func_76219_n(); func_76223_p(); }
    @Override public boolean func_76224_d() { return true; }
    @Override public boolean func_76230_c() { return false; }
    @Override public boolean func_76220_a() { return false; }
}
