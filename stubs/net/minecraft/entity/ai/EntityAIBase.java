// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

public abstract class EntityAIBase {
    private int mutexBits;

    public abstract boolean func_75250_a();                     // shouldExecute
    public boolean func_75253_b() { return func_75250_a(); }     // shouldContinueExecuting
    public boolean func_75252_g() { return true; }               // isInterruptible
    public void func_75249_e() {}                                // startExecuting
    public void func_75251_c() {}                                // resetTask
    public void func_75246_d() {}                                // updateTask
    public void func_75248_a(int mutexBitsIn) { mutexBits = mutexBitsIn; }
    public int func_75247_h() { return mutexBits; }
}
