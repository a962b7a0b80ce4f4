// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    private BlockPos homePosition = BlockPos.field_177992_a;
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World worldIn) { super(worldIn); }

    public float func_180484_a(BlockPos pos) { return 0.0F; }           // getBlockPathWeight

    @Override
    public boolean func_70601_bi() {
        return super.func_70601_bi() && func_180484_a(new BlockPos(field_70165_t, func_174813_aQ().field_72338_b, field_70161_v)) >= 0.0F;
    }

    public boolean func_70781_l() { return !field_70699_by.func_75500_f(); } // hasPath

    public boolean func_180485_d(BlockPos pos) {                        // isWithinHomeDistanceFromPosition
        return maximumHomeDistance == -1.0F || homePosition.func_177951_i(pos) < (double) (maximumHomeDistance * maximumHomeDistance);
    }

    public void func_175449_a(BlockPos pos, int distance) { homePosition = pos; maximumHomeDistance = (float) distance; } // setHomePosAndDistance
    public BlockPos func_180486_cf() { return homePosition; }          // getHomePosition
    public float func_110174_bM() { return maximumHomeDistance; }       // getMaximumHomeDistance
    public void func_110177_bN() { maximumHomeDistance = -1.0F; }      // detachHome
    public boolean func_110175_bL() { return maximumHomeDistance != -1.0F; } // hasHome
}
