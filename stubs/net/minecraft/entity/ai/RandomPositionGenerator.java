// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityCreature;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/** Random reachable-looking spots near a creature: free of collision with ground below, optionally away from a point or out of water. */
public class RandomPositionGenerator {
    @Nullable public static Vec3d func_75463_a(EntityCreature entity, int xz, int y) { return find(entity, xz, y, null, false); }            // findRandomTarget
    @Nullable public static Vec3d func_191377_b(EntityCreature entity, int xz, int y) { return find(entity, xz, y, null, true); }           // getLandPos
    @Nullable public static Vec3d func_75464_a(EntityCreature entity, int xz, int y, Vec3d target) {                                         // findRandomTargetBlockTowards
        return find(entity, xz, y, new Vec3d(target.field_72450_a - entity.field_70165_t, 0, target.field_72449_c - entity.field_70161_v), false);
    }
    @Nullable public static Vec3d func_75461_b(EntityCreature entity, int xz, int y, Vec3d away) {                                           // findRandomTargetBlockAwayFrom
        return find(entity, xz, y, new Vec3d(entity.field_70165_t - away.field_72450_a, 0, entity.field_70161_v - away.field_72449_c), false);
    }

    @Nullable
    private static Vec3d find(EntityCreature entity, int xz, int yRange, @Nullable Vec3d direction, boolean avoidWater) {
        Random rand = entity.func_70681_au();
        Vec3d best = null;
        float bestWeight = -99999.0F;
        for (int i = 0; i < 10; ++i) {
            int dx = rand.nextInt(2 * xz + 1) - xz, dz = rand.nextInt(2 * xz + 1) - xz, dy = rand.nextInt(2 * yRange + 1) - yRange;
            if (direction != null && dx * direction.field_72450_a + dz * direction.field_72449_c < 0.0D) continue;
            BlockPos pos = new BlockPos(entity.field_70165_t + dx, entity.field_70163_u + dy, entity.field_70161_v + dz);
            pos = settle(entity, pos, yRange);
            if (pos == null) continue;
            if (avoidWater && entity.field_70170_p.func_180495_p(pos).func_185904_a() == Material.field_151586_h) continue;
            float w = entity.func_180484_a(pos);
            if (w > bestWeight) {
                bestWeight = w;
                best = new Vec3d(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
            }
        }
        return best;
    }

    /** Moves the spot down onto ground (or up out of a block) within the range; null when none is found. */
    @Nullable
    private static BlockPos settle(EntityCreature entity, BlockPos pos, int yRange) {
        for (int k = 0; k <= 2 * yRange && pos.func_177956_o() > 0; ++k) {
            boolean free = !entity.field_70170_p.func_180495_p(pos).func_185904_a().func_76230_c()
                    && !entity.field_70170_p.func_180495_p(pos.func_177984_a()).func_185904_a().func_76230_c();
            boolean ground = entity.field_70170_p.func_180495_p(pos.func_177977_b()).func_185904_a().func_76230_c();
            if (free && ground) return pos;
            pos = free ? pos.func_177977_b() : pos.func_177984_a();
        }
        return null;
    }

}
