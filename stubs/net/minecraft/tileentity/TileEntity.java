// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.ForgeEventFactory;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public abstract class TileEntity implements ICapabilitySerializable<NBTTagCompound> {
    private static final Map<ResourceLocation, Class<? extends TileEntity>> field_190562_f = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, ResourceLocation> KEYS = new HashMap<>();
    public static final AxisAlignedBB INFINITE_EXTENT_AABB = new AxisAlignedBB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;
    private int field_145847_g = -1;
    protected Block field_145854_h;
    private NBTTagCompound customTileData;
    private final CapabilityDispatcher capabilities;

    public TileEntity() { this.capabilities = ForgeEventFactory.gatherCapabilities(TileEntity.class, this, null); }

    // ---- registry of tile entity classes by id ----
    public static void func_190560_a(String id, Class<? extends TileEntity> clazz) {
        ResourceLocation rl = new ResourceLocation(id);
        field_190562_f.put(rl, clazz);
        KEYS.put(clazz, rl);
    }
    @Nullable public static ResourceLocation func_190559_a(Class<? extends TileEntity> clazz) { return KEYS.get(clazz); }

    /** Makes the tile entity named by the NBT's "id" and reads it, as vanilla's create. */
    @Nullable public static TileEntity func_190200_a(World world, NBTTagCompound nbt) {
        Class<? extends TileEntity> clazz = field_190562_f.get(new ResourceLocation(nbt.func_74779_i("id")));
        if (clazz == null) return null;
        try {
            TileEntity te = clazz.newInstance();
            te.func_190201_b(world);
            te.func_145839_a(nbt);
            return te;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public World func_145831_w() { return field_145850_b; }
    public void func_145834_a(World world) { field_145850_b = world; }
    protected void func_190201_b(World world) { field_145850_b = world; }
    public boolean func_145830_o() { return field_145850_b != null; }

    public void func_145839_a(NBTTagCompound compound) {
        field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
        if (compound.func_150297_b("ForgeData", 10)) customTileData = compound.func_74775_l("ForgeData");
        if (capabilities != null && compound.func_150297_b("ForgeCaps", 10)) capabilities.deserializeNBT(compound.func_74775_l("ForgeCaps"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound compound) { return func_189516_d(compound); }

    private NBTTagCompound func_189516_d(NBTTagCompound compound) {
        ResourceLocation rl = KEYS.get(getClass());
        if (rl == null) throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        compound.func_74778_a("id", rl.toString());
        compound.func_74768_a("x", field_174879_c.func_177958_n());
        compound.func_74768_a("y", field_174879_c.func_177956_o());
        compound.func_74768_a("z", field_174879_c.func_177952_p());
        if (customTileData != null) compound.func_74782_a("ForgeData", customTileData);
        if (capabilities != null) compound.func_74782_a("ForgeCaps", capabilities.serializeNBT());
        return compound;
    }

    public int func_145832_p() {
        if (field_145847_g == -1) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145847_g = state.func_177230_c().func_176201_c(state);
        }
        return field_145847_g;
    }

    public void func_70296_d() {
        if (field_145850_b != null) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145847_g = state.func_177230_c().func_176201_c(state);
            // Unlike vanilla, no comparator output update is sent to neighbouring blocks after the
            // chunk is marked dirty.
            field_145850_b.func_175646_b(field_174879_c, this);
        }
    }

    public double func_145835_a(double x, double y, double z) {
        double dx = field_174879_c.func_177958_n() + 0.5D - x;
        double dy = field_174879_c.func_177956_o() + 0.5D - y;
        double dz = field_174879_c.func_177952_p() + 0.5D - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double func_145833_n() { return 4096.0D; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_174878_a(BlockPos pos) { field_174879_c = pos.func_185334_h(); }
    public Block func_145838_q() {
        if (field_145854_h == null && field_145850_b != null) field_145854_h = field_145850_b.func_180495_p(field_174879_c).func_177230_c();
        return field_145854_h;
    }

    @Nullable public SPacketUpdateTileEntity func_189518_D_() { return null; }
    public NBTTagCompound func_189517_E_() { return func_189516_d(new NBTTagCompound()); }

    public boolean func_145837_r() { return field_145846_f; }
    public void func_145843_s() { field_145846_f = true; }
    public void func_145829_t() { field_145846_f = false; }
    public boolean func_145842_c(int id, int type) { return false; }
    public void func_145836_u() {
        field_145854_h = null;
        field_145847_g = -1;
    }
    public boolean func_183000_F() { return false; }
    @Nullable public ITextComponent func_145748_c_() { return null; }

    // ---- Forge ----
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) {}
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }
    public void onChunkUnload() {}
    public void onLoad() {}
    /**
     * Forge compares block types only for tile entities in the net.minecraft package and whole
     * states for all others; this stub compares block types for every subclass.
     */
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) { return oldState.func_177230_c() != newState.func_177230_c(); }
    public boolean shouldRenderInPass(int pass) { return pass == 0; }
    /**
     * Forge sizes this by block type (one block for enchanting tables, infinite for beacons, the
     * collision box otherwise); this stub always gives the chest-sized 3x3x3 box around the
     * position.
     */
    public AxisAlignedBB getRenderBoundingBox() {
        return new AxisAlignedBB(field_174879_c.func_177958_n() - 1, field_174879_c.func_177956_o() - 1, field_174879_c.func_177952_p() - 1,
                field_174879_c.func_177958_n() + 2, field_174879_c.func_177956_o() + 2, field_174879_c.func_177952_p() + 2);
    }
    /**
     * Forge gives true for chests, ender chests, signs and skulls; this stub gives false for all.
     */
    public boolean canRenderBreaking() { return false; }
    public boolean hasFastRenderer() { return false; }
    public boolean restrictNBTCopy() { return func_183000_F(); }
    public NBTTagCompound getTileData() {
        if (customTileData == null) customTileData = new NBTTagCompound();
        return customTileData;
    }
    @Override public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return capabilities != null && capabilities.hasCapability(capability, facing);
    }
    @Override @Nullable public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return capabilities == null ? null : capabilities.getCapability(capability, facing);
    }
    @Override public NBTTagCompound serializeNBT() { return func_189515_b(new NBTTagCompound()); }
    @Override public void deserializeNBT(NBTTagCompound nbt) { func_145839_a(nbt); }

    static {
        // Vanilla registers every built-in tile entity; this stub maps only these three ids, so
        // func_190200_a returns null for any other id.
        func_190560_a("chest", TileEntityChest.class);
        func_190560_a("dispenser", TileEntityDispenser.class);
        func_190560_a("mob_spawner", TileEntityMobSpawner.class);
    }
}
