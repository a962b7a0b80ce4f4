package com.elrenor.dim;

import com.elrenor.world.block.WorldBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ITeleporter;

/**
 * Moves an entity into a dimension and places it beside the matching portal
 * there, building one if absent.
 *
 * <p>Returning to dimension 0 places the player near the spot they left; that
 * position is recorded into the player's persisted NBT on the way in.
 */
public class DimTeleporter implements ITeleporter {
    /**
     * The dimension id this teleporter delivers to. 0 means the return trip.
     */
    private final int target;

    public DimTeleporter(int target) {
        this.target = target;
    }

    /** Record the return position, called as the player steps through a portal. */
    static void saveReturn(EntityPlayer p, BlockPos portal) {
        // The persisted compound is written back below, because the one read here may be a fresh
        // compound not attached to the entity data.
        NBTTagCompound t = p.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        // Math.floor rather than a cast, so -3.7 stores -4 and not -3.
        t.func_74768_a("MTRetX", (int) Math.floor(p.field_70165_t));
        t.func_74768_a("MTRetY", (int) Math.floor(p.field_70163_u));
        t.func_74768_a("MTRetZ", (int) Math.floor(p.field_70161_v));
        t.func_74757_a("MTRet", true);
        p.getEntityData().func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, t);
    }

    @Override
    public void placeEntity(World w, Entity e, float yaw) {
        BlockPos dest;
        if (target == 0) {
            // coming home: back near where they stepped in (2 blocks clear if possible)
            NBTTagCompound t = e.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
            if (t.func_74767_n("MTRet")) {
                BlockPos home = new BlockPos(t.func_74762_e("MTRetX"), t.func_74762_e("MTRetY"), t.func_74762_e("MTRetZ"));
                // Tried two blocks out in each horizontal direction, then home itself. If none is
                // free, home is still used.
                BlockPos[] cand = { home.func_177970_e(2), home.func_177964_d(2), home.func_177965_g(2),
                    home.func_177985_f(2), home };
                dest = home;
                for (BlockPos c : cand) {
                    if (free(w, c)) {
                        dest = c;
                        break;
                    }
                }
            } else {
                dest = w.func_175672_r(w.func_175694_M()); // no saved position: world spawn
            }
        } else {
            dest = arrive(w, new BlockPos(e.field_70165_t, 70, e.field_70161_v));
        }
        // Momentum is zeroed so the entity does not carry its departure speed into the landing.
        e.field_70179_y = 0;
        e.field_70181_x = 0;
        e.field_70159_w = 0;
        e.field_70143_R = 0;
        if (e instanceof EntityPlayerMP) {
            ((EntityPlayerMP) e).field_71135_a.func_147364_a(dest.func_177958_n() + 0.5, dest.func_177956_o(), dest.func_177952_p() + 0.5, e.field_70177_z,
                e.field_70125_A);
        } else {
            e.func_70012_b(dest.func_177958_n() + 0.5, dest.func_177956_o(), dest.func_177952_p() + 0.5, e.field_70177_z, e.field_70125_A);
        }
    }

    /**
     * A spot needs two air blocks with a solid-material block beneath.
     */
    private static boolean free(World w, BlockPos p) {
        return w.func_175623_d(p) && w.func_175623_d(p.func_177984_a())
            && w.func_180495_p(p.func_177977_b()).func_185904_a().func_76220_a();
    }

    /** Find or build a portal in the destination world; return a landing spot
     *  in front of it. */
    private BlockPos arrive(World w, BlockPos near) {
        Block portal = Dims.portalFor(target);
        // 1) an existing frame of ours
        for (int dx = -12; dx <= 12; dx++) {
            for (int dz = -12; dz <= 12; dz++) {
                // Matches only the bottom block of a portal column. The worst case is 25*25*121
                // lookups.
                for (int y = 4; y < 125; y++) {
                    BlockPos p = near.func_177982_a(dx, 0, dz);
                    p = new BlockPos(p.func_177958_n(), y, p.func_177952_p());
                    if (w.func_180495_p(p).func_177230_c() == portal && w.func_180495_p(p.func_177977_b()).func_177230_c() != portal) {
                        // buildPortal carves z+1 and z+2 in front of its column, so two blocks
                        // along +z is the expected landing spot.
                        BlockPos front = p.func_177970_e(2);
                        return free(w, front) ? front : p.func_177968_d();
                    }
                }
            }
        }
        // 2) build one on solid ground (or on a spire in the Celestial Dim)
        BlockPos ground = null;
        // Samples every 4 blocks, only on the border of each square ring (r=0 is the centre alone,
        // r=4 gives 8 points), out to 64. The three breaks stop at the first hit.
        for (int r = 0; r <= 64; r += 4) {
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dz = -r; dz <= r; dz += 4) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue;
                    }
                    BlockPos g = findGround(w, near.func_177982_a(dx, 0, dz));
                    if (g != null) {
                        ground = g;
                        break;
                    }
                }
                if (ground != null) {
                    break;
                }
            }
            if (ground != null) {
                break;
            }
        }
        if (ground == null) { // nothing found: build one on a small pad
            // The pad at y=74 spans z -3 to 4. That covers the frame built at z-2 and the landing
            // two blocks in front of it, which a later arrive() will find.
            ground = new BlockPos(near.func_177958_n(), 75, near.func_177952_p());
            IBlockState floor = Dims.floorFor(target);
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 4; z++) {
                    w.func_175656_a(ground.func_177982_a(x, -1, z), floor);
                }
            }
        }
        buildPortal(w, ground.func_177964_d(2), portal);
        return ground;
    }

    /** A surface spot we can stand at: dry land at a safe height. */
    private BlockPos findGround(World w, BlockPos c) {
        if (target == Dims.CELESTIAL_ID) {
            BlockPos t = w.func_175672_r(c);
            return t.func_177956_o() > 10 && w.func_180495_p(t.func_177977_b()).func_185904_a().func_76220_a()
                && w.func_180495_p(t.func_177977_b()).func_177230_c() != WorldBlocks.get("cloud") ? t : null;
        }
        // Scans upward and returns the lowest free spot.
        for (int y = 30; y < 120; y++) {
            BlockPos p = new BlockPos(c.func_177958_n(), y, c.func_177952_p());
            if (free(w, p) && !w.func_180495_p(p.func_177977_b()).func_185904_a().func_76224_d()) {
                return p;
            }
        }
        return null;
    }

    /** A 3-wide frame along the x axis around a 1x3 portal column at base. */
    static void buildPortal(World w, BlockPos base, Block portal) {
        IBlockState frame = Dims.frameFor(portal);
        for (int x = -1; x <= 1; x++) {
            // Rows of frame at y=-1 and y=3 bound the 3-tall column.
            w.func_175656_a(base.func_177982_a(x, -1, 0), frame);
            w.func_175656_a(base.func_177982_a(x, 3, 0), frame);
        }
        for (int y = 0; y < 3; y++) {
            w.func_175656_a(base.func_177982_a(-1, y, 0), frame);
            w.func_175656_a(base.func_177982_a(1, y, 0), frame);
            // Flag 2 sends the change to clients without notifying neighbours.
            w.func_180501_a(base.func_177982_a(0, y, 0), portal.func_176223_P(), 2);
        }
        // carve a 3-wide x 2-deep x 3-tall space in front of the frame so
        // the landing spot isn't inside solid blocks
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y < 3; y++) {
                BlockPos f = base.func_177982_a(x, y, 1);
                if (!w.func_175623_d(f) && w.func_180495_p(f).func_177230_c() != Blocks.field_150350_a) {
                    w.func_175698_g(f);
                }
                BlockPos f2 = base.func_177982_a(x, y, 2);
                if (!w.func_175623_d(f2)) {
                    w.func_175698_g(f2);
                }
            }
        }
    }

    @Override
    public boolean isVanilla() {
        return false;
    }
}
