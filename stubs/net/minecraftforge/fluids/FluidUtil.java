// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import javax.annotation.Nullable;

/** Bucket <-> block fluid handler exchange (vanilla water and lava buckets; items carry no fluid capability here). */
public class FluidUtil {
    /**
     * Only asks a tile entity here, while Forge also wraps a fluid block or a vanilla liquid block
     * that has no tile entity in a handler, so those positions give null in this stub.
     */
    @Nullable public static IFluidHandler getFluidHandler(World world, BlockPos pos, @Nullable EnumFacing side) {
        TileEntity te = world.func_175625_s(pos);
        if (te != null && te.hasCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, side))
            return te.getCapability(CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY, side);
        return null;
    }

    public static boolean interactWithFluidHandler(EntityPlayer player, EnumHand hand, World world, BlockPos pos, @Nullable EnumFacing side) {
        IFluidHandler handler = getFluidHandler(world, pos, side);
        return handler != null && interactWithFluidHandler(player, hand, handler);
    }

    /**
     * Knows only the vanilla water, lava and empty buckets and plays no sound, while Forge goes
     * through the held item's fluid capability, so any fluid container works there.
     */
    public static boolean interactWithFluidHandler(EntityPlayer player, EnumHand hand, IFluidHandler handler) {
        ItemStack held = player.func_184586_b(hand);
        Item item = held.func_77973_b();
        Fluid carried = item == Items.field_151131_as ? FluidRegistry.WATER : item == Items.field_151129_at ? FluidRegistry.LAVA : null;
        boolean creative = player.field_71075_bZ.field_75098_d;
        if (carried != null) {
            FluidStack fs = new FluidStack(carried, Fluid.BUCKET_VOLUME);
            if (handler.fill(fs, false) < Fluid.BUCKET_VOLUME) return false;
            handler.fill(fs, true);
            if (!creative) player.func_184611_a(hand, new ItemStack(Items.field_151133_ar));
            return true;
        }
        if (item == Items.field_151133_ar) {
            FluidStack sim = handler.drain(Fluid.BUCKET_VOLUME, false);
            if (sim == null || sim.amount < Fluid.BUCKET_VOLUME) return false;
            Item filled = sim.getFluid() == FluidRegistry.WATER ? Items.field_151131_as : sim.getFluid() == FluidRegistry.LAVA ? Items.field_151129_at : null;
            if (filled == null) return false;
            handler.drain(Fluid.BUCKET_VOLUME, true);
            if (!creative) {
                held.func_190918_g(1);
                if (held.func_190926_b()) player.func_184611_a(hand, new ItemStack(filled));
                else ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(filled));
            }
            return true;
        }
        return false;
    }
}
