/*
 * Runs dungeon sessions. Each player's current floor and return dimension and position are kept in
 * that player's persisted NBT, while run counts, best floors and build slots come from
 * DungeonData. go builds a floor in the dungeon dimension and moves the leader and nearby players
 * onto it, stairs calls go for the next floor once no living guardian is close, and leave sends a
 * player back to the saved return point. Event handlers stop block breaking by non-creative
 * players and block damage from explosions in the dungeon dimension, and they react to deaths of
 * players and guardians.
 */
package com.elrenor.dungeon;

import com.elrenor.MTConfig;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Dungeon session state and flow: per-player floor and return point, floor
 * changes that pull nearby party members along, the return exit, and the
 * event hooks that protect the dimension's blocks and report deaths.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Dungeon {

    /**
     * Stored current floor. A missing key reads as 0, and leave and death both write 0, so 0 means
     * no active floor.
     */
    public static final String FLOOR_TAG = "MTDgFloor";

    private Dungeon() {}

    public static int id() { return MTConfig.dimensions.dungeonId; }

    /**
     * All MTDg* state lives in the player's "PlayerPersisted" compound,
     * which is created on first use.
     */
    static net.minecraft.nbt.NBTTagCompound tag(EntityPlayer p) {
        net.minecraft.nbt.NBTTagCompound data = p.getEntityData();
        if (!data.func_74764_b(net.minecraft.entity.player.EntityPlayer.PERSISTED_NBT_TAG)) {
            data.func_74782_a(net.minecraft.entity.player.EntityPlayer.PERSISTED_NBT_TAG,
                    new net.minecraft.nbt.NBTTagCompound());
        }
        // Callers write into the returned compound, which is the one stored under the persisted
        // key.
        return data.func_74775_l(net.minecraft.entity.player.EntityPlayer.PERSISTED_NBT_TAG);
    }

    public static int floor(EntityPlayer p) {
        return tag(p).func_74762_e(FLOOR_TAG);
    }

    /**
     * Teleporter for the dimension change: it clears motion and fall distance and sets the entity
     * at the centre of the target block facing yaw 180.
     */
    static final class Tp implements net.minecraftforge.common.util.ITeleporter {
        final net.minecraft.util.math.BlockPos to;
        Tp(net.minecraft.util.math.BlockPos to) { this.to = to; }
        @Override
        public void placeEntity(World world, net.minecraft.entity.Entity e, float yaw) {
            e.field_70179_y = 0; e.field_70181_x = 0; e.field_70159_w = 0; e.field_70143_R = 0;
            e.func_70012_b(to.func_177958_n() + 0.5, to.func_177956_o(),
                    to.func_177952_p() + 0.5, 180.0F, 0.0F);
        }
    }

    /** Moves the player to a position, changing dimension first if needed. */
    static void move(EntityPlayerMP p, int dim, net.minecraft.util.math.BlockPos to) {
        // The dimension changes only when needed. The position update below runs in both cases, so
        // a move within one dimension still lands on the target and the client gets the exact spot
        // after a change.
        if (p.field_71093_bK != dim) {
            p.changeDimension(dim, new Tp(to));
        }
        p.field_71135_a.func_147364_a(to.func_177958_n() + 0.5, to.func_177956_o(), to.func_177952_p() + 0.5, 180.0F, 0.0F);
        // Cleared after the move, so speed built up before the teleport does not cause fall damage
        // on arrival.
        p.field_70143_R = 0;
    }

    /**
     * Builds the given floor and moves the leader and the players near them
     * onto it.
     */
    public static void go(EntityPlayerMP leader, int floor) {
        // Loads the dungeon dimension if it is not running yet, so the build has a world to place
        // blocks in.
        net.minecraft.world.WorldServer dungeonWorld = DimensionManager.getWorld(id());
        if (dungeonWorld == null) {
            DimensionManager.initDimension(id());
            dungeonWorld = DimensionManager.getWorld(id());
        }
        DungeonData data = DungeonData.get(leader.field_70170_p);
        // The floor is built in the leader's slot, and everyone pulled along lands in that layout,
        // whatever their own slot is.
        int slot = data.of(leader.func_110124_au(), leader.func_70005_c_()).slot;

        java.util.List<EntityPlayerMP> group = new java.util.ArrayList<>();
        group.add(leader);
        // The party is each other non-spectator server player whose box meets the leader's hitbox
        // grown by 6 blocks on every side, searched in the leader's current world.
        for (EntityPlayer other : leader.field_70170_p.func_72872_a(EntityPlayer.class,
                leader.func_174813_aQ().func_186662_g(6))) {
            if (other != leader && other instanceof EntityPlayerMP && !other.func_175149_v()) group.add((EntityPlayerMP) other);
        }

        // Built once for the whole group, before anyone moves, and the returned arrival position
        // is used for every member.
        net.minecraft.util.math.BlockPos at = DungeonFloor.build(dungeonWorld, slot, floor,
                dungeonWorld.func_72905_C());

        for (EntityPlayerMP p : group) {
            // A player outside the dungeon is starting a run. The return point must be saved and
            // the run counted here, before move, because afterwards the player's dimension and
            // position are the dungeon's.
            if (p.field_71093_bK != id()) {
                // fresh entry: remember where to return
                net.minecraft.nbt.NBTTagCompound pData = tag(p);
                pData.func_74768_a("MTDgRetDim", p.field_71093_bK);
                pData.func_74772_a("MTDgRet", p.func_180425_c().func_177986_g());
                DungeonData.get(p.field_70170_p).of(p.func_110124_au(), p.func_70005_c_()).runs++;
            }
            // Written before move and before reached, so the stored floor matches where the player
            // stands.
            tag(p).func_74768_a(FLOOR_TAG, floor);
            move(p, id(), at);
            boolean record = data.reached(p.func_110124_au(), p.func_70005_c_(), floor);
            int best = data.of(p.func_110124_au(), null).best;
            // Every fifth floor uses the boss message: floor 10 gives floor_boss, floor 11 gives
            // floor.
            p.func_146105_b(new TextComponentTranslation(floor % 5 == 0
                    ? "msg.elrenor.dungeon.floor_boss" : "msg.elrenor.dungeon.floor", floor, best), true);
            p.field_70170_p.func_184133_a(null, at, net.minecraft.init.SoundEvents.field_187812_eh,
                    net.minecraft.util.SoundCategory.PLAYERS, 0.4F, 1.4F);
            // Only a new personal best that lands on a boss floor is announced to the whole
            // server, in gold.
            if (record && floor % 5 == 0) {
                net.minecraft.util.text.TextComponentTranslation msg =
                        new net.minecraft.util.text.TextComponentTranslation("msg.elrenor.dungeon.record",
                                p.func_70005_c_(), floor);
                msg.func_150256_b().func_150238_a(net.minecraft.util.text.TextFormatting.GOLD);
                p.func_184102_h().func_184103_al().func_148539_a(msg);
            }
        }
    }

    /** Returns the player to the saved dimension/position (exit block). */
    public static void leave(EntityPlayerMP p) {
        net.minecraft.nbt.NBTTagCompound pData = tag(p);
        // Missing return data falls back to dimension 0 and, below, to the top block at that
        // world's spawn point.
        int dim = pData.func_74764_b("MTDgRetDim") ? pData.func_74762_e("MTDgRetDim") : 0;
        net.minecraft.util.math.BlockPos to = pData.func_74764_b("MTDgRet")
                ? net.minecraft.util.math.BlockPos.func_177969_a(pData.func_74763_f("MTDgRet")) : null;
        net.minecraft.world.WorldServer world = DimensionManager.getWorld(dim);
        // If the saved dimension is not loaded, its saved position cannot be reached, so both are
        // dropped in favour of dimension 0's spawn.
        if (world == null) { dim = 0; world = DimensionManager.getWorld(0); to = null; }
        if (to == null) {
            to = world.func_175672_r(world.func_175694_M());
        }
        // Read before the reset, so the message reports the floor just left.
        int oldFloor = floor(p);
        pData.func_74768_a(FLOOR_TAG, 0);
        move(p, dim, to);
        p.func_145747_a(new TextComponentTranslation("msg.elrenor.dungeon.left",
                oldFloor, DungeonData.get(p.field_70170_p).of(p.func_110124_au(), p.func_70005_c_()).best));
    }

    /** Stairs interaction: descend, unless a guardian still holds the floor. */
    static void stairs(EntityPlayerMP p, net.minecraft.util.math.BlockPos pos) {
        if (p.field_71093_bK != id()) return;
        // Scans living entities within 15 blocks of the stairs; any live entity carrying
        // GUARDIAN_TAG blocks the descent.
        for (EntityLivingBase e : p.field_70170_p.func_72872_a(
                EntityLivingBase.class, new net.minecraft.util.math.AxisAlignedBB(pos).func_186662_g(15))) {
            if (e.getEntityData().func_74767_n(GUARDIAN_TAG) && e.func_70089_S()) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.dungeon.guarded"), true);
                return;
            }
        }
        // The next floor is one above the stored floor, with 0 treated as 1. Floor 3 leads to 4,
        // and a player whose floor was reset to 0 goes to 2.
        go(p, Math.max(1, floor(p)) + 1);
    }

    /** Only creative-mode players may break blocks in the dungeon. */
    @SubscribeEvent
    public static void breakBlock(BlockEvent.BreakEvent e) {
        // Creative players are exempt, so the layout can still be changed by hand.
        if (e.getWorld().field_73011_w.getDimension() == id()
                && !e.getPlayer().func_184812_l_()) {
            e.setCanceled(true);
        }
    }

    /** Explosions cannot shatter the enclosure. */
    @SubscribeEvent
    public static void explode(net.minecraftforge.event.world.ExplosionEvent.Detonate e) {
        if (e.getWorld().field_73011_w.getDimension() == id()) {
            // Only the block list is cleared, so the explosion still reaches entities but destroys
            // no block.
            e.getAffectedBlocks().clear();
        }
    }

    public static final String GUARDIAN_TAG = "MTDgGuardian";
    static final java.util.UUID GUARDIAN_HP = java.util.UUID.fromString("9d4f5a73-0c6b-4e4d-8f88-f3e02b45ae01");

    /**
     * Reports a death in the dungeon and resets the floor; announces a fallen
     * guardian to the players nearby.
     */
    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        // Server side only, so messages and NBT writes happen once.
        if (e.getEntity().field_70170_p.field_72995_K) return;
        if (e.getEntityLiving() instanceof EntityPlayerMP && e.getEntity().field_71093_bK == id()) {
            EntityPlayerMP p = (EntityPlayerMP) e.getEntityLiving();
            // The floor is reported before it is reset to 0 just below.
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.dungeon.died",
                    floor(p), DungeonData.get(p.field_70170_p).of(p.func_110124_au(), p.func_70005_c_()).best));
            tag(p).func_74768_a(FLOOR_TAG, 0);
        }
        // Checked separately from the player branch: any dying entity with GUARDIAN_TAG notifies
        // players within 24 blocks.
        if (e.getEntityLiving().getEntityData().func_74767_n(GUARDIAN_TAG)) {
            for (EntityPlayer p : e.getEntity().field_70170_p.func_72872_a(EntityPlayer.class,
                    e.getEntityLiving().func_174813_aQ().func_186662_g(24))) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.dungeon.guardian_down"), true);
            }
        }
    }
}
