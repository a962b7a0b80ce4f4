// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.passive.IAnimals;
import net.minecraft.world.World;

public abstract class EntityGolem extends EntityCreature implements IAnimals {
    public EntityGolem(World worldIn) { super(worldIn); }

    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override public int func_70627_aG() { return 120; }
    @Override protected boolean func_70692_ba() { return false; }
}
