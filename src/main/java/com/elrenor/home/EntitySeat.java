package com.elrenor.home;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Invisible sittable point. Right-clicking a seat block spawns one of these at
 * the block; the player mounts it. Despawns when empty/removed.
 */
public class EntitySeat extends Entity {
public EntitySeat(World world) {
        super(world);
        func_70105_a(0.1F, 0.1F);
        field_70145_X = true;
        func_82142_c(true);
    }

    /**
     * Spawns a seat at {@code pos} and mounts {@code player} on it.
     *
     * @param height seat height above the block base
     */
    static boolean sit(World world, BlockPos pos, EntityPlayer player, double height) {
        // Only the side where field_72995_K is false spawns the seat; the other side just reports
        // success.
        if (world.field_72995_K) return true;
        // Returning false lets the click fall through to other handling. The distance value must
        // not exceed 9.
        if (player.func_70093_af() || player.func_184218_aH() || player.func_174818_b(pos) > 9D) return false;
        List<EntitySeat> seats = world.func_72872_a(EntitySeat.class, new AxisAlignedBB(pos));
        // A seat already at this block counts as success, so a block never gets a second seat.
        if (!seats.isEmpty()) return true;

        EntitySeat seat = new EntitySeat(world);
        seat.at = pos;
        // Centred on the block, 0.1 below the given height. Example: height 0.45 puts the seat at
        // block y + 0.35. Mounted offset is 0.
        seat.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o() + height - 0.1, pos.func_177952_p() + 0.5);
        world.func_72838_d(seat);
        player.func_184220_m(seat);
        return true;
    }

    private BlockPos at;

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        // Removes the seat once it has no passengers, has no block position, or func_175623_d
        // holds for that block.
        if (func_184188_bt().isEmpty() || at == null || field_70170_p.func_175623_d(at)) func_70106_y();
    }

    @Override
    public double func_70042_X() {
        return 0;
    }

    @Override
    protected void func_70088_a() {}

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // Without "At" the position stays null, and the seat removes itself on its next update.
        if (compound.func_74764_b("At")) at = BlockPos.func_177969_a(compound.func_74763_f("At"));
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        if (at != null) compound.func_74772_a("At", at.func_177986_g());
    }
}
