/*
 * Runs a multiblock melting furnace on the server. Every 40 ticks the controller rescans the air
 * cavity behind it and the walls, floor, tanks and drains around it, and the cavity's volume sets
 * how many item slots are usable and how much molten fluid fits. Each tick, items in usable slots
 * are heated with lava fuel drawn from the collected tanks. Once an item's recipe time is reached
 * and its whole output fits, it melts into the shared fluid list, and stored fluids are then
 * combined into alloys. Drains and the fluid handler read and write that same list, and clients
 * receive it through the tag built by writeShared, with sends throttled by the needsSync flag.
 */
package com.elrenor.tile;

import com.elrenor.block.smeltery.BlockSmelteryController;
import com.elrenor.block.smeltery.ISmelteryBlock;
import com.elrenor.smeltery.SmelteryRecipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.CapabilityFluidHandler;
import net.minecraftforge.fluids.capability.FluidTankProperties;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidTankProperties;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.items.ItemStackHandler;

public class TileSmeltery extends TileEntity implements ITickable {
    /**
     * Upper bound on item slots; a larger cavity still gets only this many.
     */
    public static final int MAX_SLOTS = 24;

    /**
     * Fluid capacity added by each interior air block, so a 3x2x3 interior holds 18 * 1152 =
     * 20736.
     */
    public static final int CAPACITY_PER_BLOCK = 1_152;

    /**
     * Each FUEL_DRAIN of lava taken from a tank buys FUEL_TICKS ticks of heating, shared by every
     * slot heating in those ticks.
     */
    private static final int FUEL_DRAIN  = 10;
    private static final int FUEL_TICKS  = 100;

    /**
     * Largest interior width along each horizontal axis: the air blocks on both sides of the start
     * block plus the start block itself.
     */
    private static final int MAX_SIZE     = 7;
    /**
     * Most interior layers counted above the floor, and the deepest the floor search goes below
     * the start block.
     */
    private static final int MAX_HEIGHT   = 8;

    /* === inventory & progress === */

    public final ItemStackHandler items = new ItemStackHandler(MAX_SLOTS) {
        // One item per slot, so each slot's melt time and output are those of a single item.
        @Override
        public int getSlotLimit(int slot) { return 1; }

        // Items are accepted only into slots below the current usable count, so a smaller
        // structure cannot be loaded past its slots.
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot < slots && SmelteryRecipes.canMelt(stack);
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any change to a slot, including clearing it after melting, restarts that slot's
            // heating from zero.
            progress[slot] = 0;
            func_70296_d();
        }
    };

    /**
     * Heating ticks each slot has received; the slot melts once this reaches the matching required
     * entry.
     */
    public final int[] progress = new int[MAX_SLOTS];
    /**
     * Melt time of each slot's current item, recomputed every server tick; zero for empty,
     * unusable or unmeltable slots.
     */
    public final int[] required = new int[MAX_SLOTS];

    /**
     * addFluid merges equal fluids, so each fluid has one entry; index 0 is what an unspecific
     * drain takes first.
     */
    public final List<FluidStack> fluids = new ArrayList<>();

    public boolean  valid;
    /**
     * Inclusive corners of the interior air volume, from the first layer above the floor to the
     * top layer.
     */
    public BlockPos min      = BlockPos.field_177992_a;
    public BlockPos max      = BlockPos.field_177992_a;
    /**
     * Derived from the interior volume in checkStructure and reset to zero when the structure
     * breaks.
     */
    public int      slots;
    public int      capacity;

    /**
     * Tank and drain tiles found in the walls and floor by the last successful scan.
     */
    private final List<BlockPos> tanks  = new ArrayList<>();
    private final List<BlockPos> drains = new ArrayList<>();

    /**
     * Heating ticks already paid for with lava; fuelAmount and fuelCapacity are lava totals across
     * the tanks, refreshed every 20 ticks and on each valid structure check.
     */
    public int fuelTicks;
    public int fuelAmount;
    public int fuelCapacity;

    private int     tick;
    private boolean needsSync;

    private final FluidHandler handler = new FluidHandler();

    /* === tick === */

    @Override
    public void func_73660_a() {
        // Clients do no simulation; they only receive state through the update tag and packet.
        if (field_145850_b.field_72995_K) {
            return;
        }

        tick++;

        // Fires on tick 1 and every 40 ticks after, so a freshly loaded controller checks its
        // structure on its first update.
        if (tick % 40 == 1) {
            checkStructure();
        }

        // With a broken structure there is no heating, melting or alloying, and the controller is
        // switched off.
        if (!valid) {
            setActive(false);
            return;
        }

        boolean heating = false;

        for (int i = 0; i < MAX_SLOTS; i++) {
            ItemStack stack = items.getStackInSlot(i);

            // Items left in slots beyond the usable count after the structure shrank stay put and
            // keep their progress.
            if (stack.func_190926_b() || i >= slots) {
                required[i] = 0;
                continue;
            }

            List<FluidStack> result = SmelteryRecipes.melt(stack);

            if (result.isEmpty()) {
                required[i] = 0;
                continue;
            }

            int total = SmelteryRecipes.total(result);
            required[i] = SmelteryRecipes.meltTime(total);

            // Heating needs paid ticks left, or consumeFuel buying more; with neither, the slot
            // simply waits.
            if (progress[i] < required[i]) {
                if (fuelTicks > 0 || consumeFuel()) {
                    progress[i]++;
                    heating = true;
                }
            } else if (capacity - totalFluid() >= total) {
                for (FluidStack fluid : result) {
                    addFluid(fluid.copy());
                }

                // Clearing the slot also triggers onContentsChanged, which marks the tile as
                // changed.
                items.setStackInSlot(i, ItemStack.field_190927_a);
                progress[i] = 0;
                needsSync = true;
            }
        }

        // Fuel is spent once per tick however many slots heated, so 100 paid ticks heat all slots
        // for 100 ticks.
        if (heating) {
            fuelTicks--;
        }

        // Runs after melting so fluid produced this tick can combine at once.
        doAlloys();

        if (tick % 20 == 0) {
            updateFuelInfo();
        }

        setActive(heating);

        // While changes are pending, clients are updated at most every 4 ticks.
        if (needsSync && tick % 4 == 0) {
            sync();
        }
    }

    /**
     * Takes FUEL_DRAIN lava from the first tank in scan order holding at least that much; tanks
     * with less or with another fluid are skipped, and false leaves slots without paid ticks
     * unheated this tick.
     */
    private boolean consumeFuel() {
        for (BlockPos pos : tanks) {
            TileEntity tile = field_145850_b.func_175625_s(pos);

            if (!(tile instanceof TileSmelteryTank)) {
                continue;
            }

            TileSmelteryTank tank  = (TileSmelteryTank) tile;
            FluidStack       fluid = tank.tank.getFluid();

            if (fluid != null && fluid.getFluid() == FluidRegistry.LAVA && fluid.amount >= FUEL_DRAIN) {
                tank.tank.drainInternal(FUEL_DRAIN, true);
                fuelTicks += FUEL_TICKS;
                return true;
            }
        }

        return false;
    }

    /**
     * Capacity counts every tank found, whatever it holds; only lava adds to fuelAmount.
     */
    private void updateFuelInfo() {
        fuelAmount   = 0;
        fuelCapacity = 0;

        for (BlockPos pos : tanks) {
            TileEntity tile = field_145850_b.func_175625_s(pos);

            if (!(tile instanceof TileSmelteryTank)) {
                continue;
            }

            TileSmelteryTank tank = (TileSmelteryTank) tile;
            fuelCapacity += tank.tank.getCapacity();

            FluidStack fluid = tank.tank.getFluid();

            if (fluid != null && fluid.getFluid() == FluidRegistry.LAVA) {
                fuelAmount += fluid.amount;
            }
        }
    }

    private void setActive(boolean active) {
        IBlockState state = field_145850_b.func_180495_p(field_174879_c);

        // Writing the state only when ACTIVE differs avoids a block change and relight every tick;
        // shouldRefresh keeps this tile alive across the change.
        if (state.func_177230_c() instanceof BlockSmelteryController
                && state.func_177229_b(BlockSmelteryController.ACTIVE) != active) {

            field_145850_b.func_180501_a(field_174879_c, state.func_177226_a(BlockSmelteryController.ACTIVE, active), 3);
            field_145850_b.func_175664_x(field_174879_c);
        }
    }

    /**
     * Alloys are tried in the order SmelteryRecipes.alloys returns them, each forming at most once
     * per tick, and a fluid consumed by one alloy is barred from later alloys in the same tick
     * through the used set.
     */
    private void doAlloys() {
        Set<String> used = new HashSet<>();

        for (SmelteryRecipes.Alloy alloy : SmelteryRecipes.alloys()) {
            boolean ok = true;

            for (int i = 0; i < alloy.inputs.length; i++) {
                if (used.contains(alloy.inputs[i].fluid.getName())) {
                    ok = false;
                    break;
                }
            }

            // Every input must be stored in at least its listed amount; needing 3 with only 2
            // stored skips the alloy and drains nothing.
            for (int i = 0; ok && i < alloy.inputs.length; i++) {
                if (amountOf(alloy.inputs[i].fluid.getName()) < alloy.amounts[i]) {
                    ok = false;
                    break;
                }
            }

            if (!ok) {
                continue;
            }

            for (int i = 0; i < alloy.inputs.length; i++) {
                drainFluid(new FluidStack(alloy.inputs[i].fluid, alloy.amounts[i]), true);
                used.add(alloy.inputs[i].fluid.getName());
            }

            addFluid(new FluidStack(alloy.output.fluid, alloy.outputAmount));
            needsSync = true;
        }
    }

    /* === structure === */

    public void checkStructure() {
        // Previous results are kept so clients are resynced only when validity or bounds change.
        boolean wasValid = valid;
        BlockPos oldMin  = min;
        BlockPos oldMax  = max;

        valid = scan();

        if (!valid) {
            slots    = 0;
            capacity = 0;
            tanks.clear();
            drains.clear();
        } else {
            // Interior sizes multiplied: 3 wide, 2 high, 3 deep gives 18, so 18 slots and 20736
            // capacity; 5x3x5 gives 75, so 24 slots and 86400 capacity.
            int volume = (max.func_177958_n() - min.func_177958_n() + 1) * (max.func_177956_o() - min.func_177956_o() + 1) * (max.func_177952_p() - min.func_177952_p() + 1);
            slots    = Math.min(MAX_SLOTS, volume);
            capacity = volume * CAPACITY_PER_BLOCK;

            // Each drain is pointed at this controller so it can forward its fluid capability
            // here.
            for (BlockPos drain : drains) {
                TileEntity tile = field_145850_b.func_175625_s(drain);

                if (tile instanceof TileSmelteryDrain) {
                    ((TileSmelteryDrain) tile).setMaster(field_174879_c);
                }
            }

            updateFuelInfo();
        }

        if (wasValid != valid || !oldMin.equals(min) || !oldMax.equals(max)) {
            sync();
        }
    }

    /**
     * Builds the structure outward from the air block behind the controller; any broken rule
     * returns false, and min and max change only on success.
     */
    private boolean scan() {
        tanks.clear();
        drains.clear();

        IBlockState state = field_145850_b.func_180495_p(field_174879_c);

        if (!(state.func_177230_c() instanceof BlockSmelteryController)) {
            return false;
        }

        EnumFacing back  = state.func_177229_b(BlockSmelteryController.FACING).func_176734_d();
        BlockPos   start = field_174879_c.func_177972_a(back);

        if (!field_145850_b.func_175623_d(start)) {
            return false;
        }

        // Measured along the start block's row only; the walls on other layers are checked by
        // layerOk.
        int west  = reach(start, EnumFacing.WEST);
        int east  = reach(start, EnumFacing.EAST);
        int north = reach(start, EnumFacing.NORTH);
        int south = reach(start, EnumFacing.SOUTH);

        // A negative reach means no wall was found. West 2 and east 3 give width 6, which passes;
        // west 3 and east 4 give 8, which fails.
        if (west < 0 || east < 0 || north < 0 || south < 0 || west + east + 1 > MAX_SIZE || north + south + 1 > MAX_SIZE) {
            return false;
        }

        int x0 = start.func_177958_n() - west;
        int x1 = start.func_177958_n() + east;
        int z0 = start.func_177952_p() - north;
        int z1 = start.func_177952_p() + south;

        int floorY = start.func_177956_o() - 1;

        // Descends the start column while it is air, stopping at the first non-air block or at
        // start.y - 8, whatever is there.
        while (floorY > start.func_177956_o() - MAX_HEIGHT && field_145850_b.func_175623_d(new BlockPos(start.func_177958_n(), floorY, start.func_177952_p()))) {
            floorY--;
        }

        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // Passing false means a controller block cannot serve as floor.
                if (!isPart(new BlockPos(x, floorY, z), false)) {
                    return false;
                }
            }
        }

        int top = floorY;

        // Layers count upward while their interior is air and the four side walls are parts; the
        // first failing layer ends the count, and corner columns are never examined.
        for (int y = floorY + 1; y <= floorY + MAX_HEIGHT && layerOk(x0, x1, z0, z1, y); y++) {
            top = y;
        }

        // The floor lies below the start block, so this also demands at least one layer and keeps
        // the controller within the counted wall height.
        if (top < field_174879_c.func_177956_o()) {
            return false;
        }

        // collect tanks and drains in the walls and the floor
        for (int y = floorY; y <= top; y++) {
            // Covers the wall ring including corners, plus the whole floor; interior positions
            // above the floor are air and skipped.
            for (int x = x0 - 1; x <= x1 + 1; x++) {
                for (int z = z0 - 1; z <= z1 + 1; z++) {
                    boolean inside = x >= x0 && x <= x1 && z >= z0 && z <= z1;

                    if (inside && y > floorY) {
                        continue;
                    }

                    BlockPos p    = new BlockPos(x, y, z);
                    TileEntity tile = field_145850_b.func_175625_s(p);

                    if (tile instanceof TileSmelteryTank) {
                        tanks.add(p);
                    } else if (tile instanceof TileSmelteryDrain) {
                        drains.add(p);
                    }
                }
            }
        }

        // The interior starts one layer above the floor.
        min = new BlockPos(x0, floorY + 1, z0);
        max = new BlockPos(x1, top, z1);
        return true;
    }

    // number of air blocks beyond start in the given direction, or -1 if no wall is found
    private int reach(BlockPos start, EnumFacing dir) {
        BlockPos p = start;

        // Checks up to MAX_SIZE + 1 blocks: a wall three blocks out returns 2, and eight air
        // blocks in a row return -1.
        for (int i = 0; i <= MAX_SIZE; i++) {
            BlockPos next = p.func_177972_a(dir);

            if (!field_145850_b.func_175623_d(next)) {
                return i;
            }

            p = next;
        }

        return -1;
    }

    /**
     * The interior must be all air and the four side walls all smeltery parts.
     */
    private boolean layerOk(int x0, int x1, int z0, int z1, int y) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                if (!field_145850_b.func_175623_d(new BlockPos(x, y, z))) {
                    return false;
                }
            }
        }

        for (int x = x0; x <= x1; x++) {
            if (!isPart(new BlockPos(x, y, z0 - 1), true) || !isPart(new BlockPos(x, y, z1 + 1), true)) {
                return false;
            }
        }

        for (int z = z0; z <= z1; z++) {
            if (!isPart(new BlockPos(x0 - 1, y, z), true) || !isPart(new BlockPos(x1 + 1, y, z), true)) {
                return false;
            }
        }

        return true;
    }

    private boolean isPart(BlockPos p, boolean wall) {
        Block block = field_145850_b.func_180495_p(p).func_177230_c();

        if (!(block instanceof ISmelteryBlock)) {
            return false;
        }

        if (block instanceof BlockSmelteryController) {
            // A controller counts only as wall at this controller's own position, so a second
            // controller breaks the structure.
            return wall && p.equals(field_174879_c);
        }

        return true;
    }

    /* === fluid helpers === */

    public int totalFluid() {
        int total = 0;

        for (FluidStack fluid : fluids) {
            total += fluid.amount;
        }

        return total;
    }

    /**
     * Matches by registry name only, ignoring any fluid tag, and returns the first match.
     */
    private int amountOf(String fluidName) {
        for (FluidStack fluid : fluids) {
            if (fluid.getFluid().getName().equals(fluidName)) {
                return fluid.amount;
            }
        }

        return 0;
    }

    /**
     * Equal fluids, tag included, are merged; a new fluid stores the given stack itself, so
     * callers pass fresh stacks.
     */
    private void addFluid(FluidStack add) {
        for (FluidStack fluid : fluids) {
            if (fluid.isFluidEqual(add)) {
                fluid.amount += add.amount;
                return;
            }
        }

        fluids.add(add);
    }

    @Nullable
    private FluidStack drainFluid(FluidStack wanted, boolean doDrain) {
        for (int i = 0; i < fluids.size(); i++) {
            FluidStack fluid = fluids.get(i);

            if (!fluid.isFluidEqual(wanted)) {
                continue;
            }

            int        amount = Math.min(wanted.amount, fluid.amount);
            FluidStack out    = new FluidStack(fluid, amount);

            if (doDrain) {
                fluid.amount -= amount;

                if (fluid.amount <= 0) {
                    fluids.remove(i);
                }

                needsSync = true;
                func_70296_d();
            }

            return out;
        }

        return null;
    }

    /**
     * Moves an entry to index 0, the one drain(int) takes first; index 0 or out of range does
     * nothing.
     */
    public void moveToBottom(int index) {
        if (index > 0 && index < fluids.size()) {
            fluids.add(0, fluids.remove(index));
            sync();
        }
    }

    public IFluidHandler getFluidHandler() {
        return handler;
    }

    private class FluidHandler implements IFluidHandler {

        @Override
        public IFluidTankProperties[] getTankProperties() {
            // One entry per stored fluid, each reporting the whole shared capacity; an empty
            // smeltery reports one empty tank.
            IFluidTankProperties[] props = new IFluidTankProperties[Math.max(1, fluids.size())];

            if (fluids.isEmpty()) {
                props[0] = new FluidTankProperties(null, capacity, true, true);
            }

            for (int i = 0; i < fluids.size(); i++) {
                props[i] = new FluidTankProperties(fluids.get(i).copy(), capacity, true, true);
            }

            return props;
        }

        @Override
        public int fill(FluidStack resource, boolean doFill) {
            // A broken structure accepts nothing.
            if (!valid || resource == null || resource.amount <= 0) {
                return 0;
            }

            // Free space goes negative if stored fluid exceeds a shrunken capacity; nothing is
            // added then and 0 is returned.
            int amount = Math.min(resource.amount, capacity - totalFluid());

            if (amount > 0 && doFill) {
                addFluid(new FluidStack(resource, amount));
                needsSync = true;
                func_70296_d();
            }

            return Math.max(0, amount);
        }

        @Override
        @Nullable
        public FluidStack drain(FluidStack resource, boolean doDrain) {
            return resource == null ? null : drainFluid(resource, doDrain);
        }

        @Override
        @Nullable
        public FluidStack drain(int maxDrain, boolean doDrain) {
            if (fluids.isEmpty() || maxDrain <= 0) {
                return null;
            }

            // An unspecific drain takes from the entry at index 0.
            return drainFluid(new FluidStack(fluids.get(0), maxDrain), doDrain);
        }
    }

    /* === sync & persistence === */

    public void sync() {
        // Clears the pending flag, marks the tile changed and, on the server, issues a block
        // update that makes clients receive the packet from func_189518_D_.
        needsSync = false;
        func_70296_d();

        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }

        IBlockState state = field_145850_b.func_180495_p(field_174879_c);
        field_145850_b.func_184138_a(field_174879_c, state, state, 3);
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        // Items, progress and fuel ticks go only into the saved tag; the client tag and packet
        // carry just the writeShared data.
        super.func_189515_b(tag);

        tag.func_74782_a("Items", items.serializeNBT());
        tag.func_74783_a("Progress", progress);
        tag.func_74768_a("Fuel", fuelTicks);

        writeShared(tag);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);

        items.deserializeNBT(tag.func_74775_l("Items"));

        int[] saved = tag.func_74759_k("Progress");
        // Copies only the overlapping length, so an array of another size or a missing tag (empty
        // array) leaves the rest untouched.
        System.arraycopy(saved, 0, progress, 0, Math.min(saved.length, progress.length));

        fuelTicks = tag.func_74762_e("Fuel");

        readShared(tag);
    }

    private void writeShared(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();

        for (FluidStack fluid : fluids) {
            list.func_74742_a(fluid.writeToNBT(new NBTTagCompound()));
        }

        tag.func_74782_a("Fluids", list);
        tag.func_74757_a("Valid", valid);
        tag.func_74772_a("Min", min.func_177986_g());
        tag.func_74772_a("Max", max.func_177986_g());
        tag.func_74768_a("Slots", slots);
        tag.func_74768_a("Capacity", capacity);
    }

    private void readShared(NBTTagCompound tag) {
        fluids.clear();

        NBTTagList list = tag.func_150295_c("Fluids", Constants.NBT.TAG_COMPOUND);

        for (int i = 0; i < list.func_74745_c(); i++) {
            FluidStack fluid = FluidStack.loadFluidStackFromNBT(list.func_150305_b(i));

            // Entries that fail to load come back null and are dropped.
            if (fluid != null) {
                fluids.add(fluid);
            }
        }

        valid    = tag.func_74767_n("Valid");
        min      = BlockPos.func_177969_a(tag.func_74763_f("Min"));
        max      = BlockPos.func_177969_a(tag.func_74763_f("Max"));
        slots    = tag.func_74762_e("Slots");
        capacity = tag.func_74762_e("Capacity");
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        // Tag sent with the chunk; func_189518_D_ builds the same data for single block updates.
        NBTTagCompound tag = super.func_189517_E_();
        writeShared(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        super.handleUpdateTag(tag);
        readShared(tag);
    }

    @Nullable
    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        NBTTagCompound tag = new NBTTagCompound();
        writeShared(tag);
        return new SPacketUpdateTileEntity(field_174879_c, 0, tag);
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        readShared(packet.func_148857_g());
    }

    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // Keeping the tile when only the state changes, such as the ACTIVE toggle, preserves items
        // and fluids.
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        if (!valid) {
            return super.getRenderBoundingBox();
        }

        // Spans the interior plus its walls (max is an inclusive block corner, hence +2) and
        // includes the controller block.
        return new AxisAlignedBB(min.func_177982_a(-1, -1, -1), max.func_177982_a(2, 2, 2)).func_111270_a(new AxisAlignedBB(field_174879_c, field_174879_c.func_177982_a(1, 1, 1)));
    }

    @Override
    public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        // Offered on every side, regardless of facing.
        return capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY || super.hasCapability(capability, facing);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        if (capability == CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY) {
            return (T) CapabilityFluidHandler.FLUID_HANDLER_CAPABILITY.cast(handler);
        }

        return super.getCapability(capability, facing);
    }
}
