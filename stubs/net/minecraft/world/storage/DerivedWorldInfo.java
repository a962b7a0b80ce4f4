// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldType;

/** The info of a secondary dimension: reads the overworld's, and ignores writes (only the overworld moves the clocks). */
public class DerivedWorldInfo extends WorldInfo {
    private final WorldInfo delegate;

    public DerivedWorldInfo(WorldInfo delegate) {
        this.delegate = delegate;
    }

    @Override public long func_76063_b() { return delegate.func_76063_b(); }
    @Override public int func_76079_c() { return delegate.func_76079_c(); }
    @Override public int func_76075_d() { return delegate.func_76075_d(); }
    @Override public int func_76074_e() { return delegate.func_76074_e(); }
    @Override public long func_82573_f() { return delegate.func_82573_f(); }
    @Override public long func_76073_f() { return delegate.func_76073_f(); }
    @Override public void func_82572_b(long time) { }
    @Override public void func_76068_b(long time) { }
    @Override public void func_176143_a(BlockPos pos) { }
    @Override public String func_76065_j() { return delegate.func_76065_j(); }
    @Override public int func_176133_A() { return delegate.func_176133_A(); }
    @Override public void func_176142_i(int t) { }
    @Override public boolean func_76061_m() { return delegate.func_76061_m(); }
    @Override public void func_76069_a(boolean b) { }
    @Override public int func_76071_n() { return delegate.func_76071_n(); }
    @Override public void func_76090_f(int t) { }
    @Override public boolean func_76059_o() { return delegate.func_76059_o(); }
    @Override public void func_76084_b(boolean b) { }
    @Override public int func_76083_p() { return delegate.func_76083_p(); }
    @Override public void func_76080_g(int t) { }
    @Override public boolean func_76089_r() { return delegate.func_76089_r(); }
    @Override public boolean func_76093_s() { return delegate.func_76093_s(); }
    @Override public WorldType func_76067_t() { return delegate.func_76067_t(); }
    @Override public String func_82571_y() { return delegate.func_82571_y(); }
    @Override public boolean func_76070_v() { return delegate.func_76070_v(); }
    @Override public void func_76091_d(boolean b) { }
    @Override public GameRules func_82574_x() { return delegate.func_82574_x(); }
    @Override public EnumDifficulty func_176130_y() { return delegate.func_176130_y(); }
    @Override public void func_176144_a(EnumDifficulty d) { }
}
