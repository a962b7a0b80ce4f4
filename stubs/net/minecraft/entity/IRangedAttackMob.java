// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

public interface IRangedAttackMob {
    void func_82196_d(EntityLivingBase target, float distanceFactor);         // attackEntityWithRangedAttack
    void func_184724_a(boolean swingingArms);                                 // setSwingingArms
}
