// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class PathNavigateGround extends PathNavigate {
    private boolean canSwim;

    public PathNavigateGround(EntityLiving entitylivingIn, World worldIn) { super(entitylivingIn, worldIn); }

    public void func_179693_d(boolean canSwimIn) { canSwim = canSwimIn; } // setCanSwim
    public boolean func_179684_h() { return canSwim; }
}
