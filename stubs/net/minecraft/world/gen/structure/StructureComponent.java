// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockDoor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.template.TemplateManager;

/** A piece of a structure: a bounding box and a facing that maps its local coordinates into the world. */
public abstract class StructureComponent {
    protected StructureBoundingBox field_74887_e; // boundingBox
    @Nullable
    private EnumFacing field_74885_f; // coordBaseMode
    protected int field_74886_g; // componentType

    public StructureComponent() {
    }

    protected StructureComponent(int type) {
        this.field_74886_g = type;
    }

    /** createStructureBaseNBT */
    public final NBTTagCompound func_143010_b() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", MapGenStructureIO.func_143036_a(this));
        tag.func_74782_a("BB", field_74887_e.func_151535_h());
        tag.func_74768_a("O", field_74885_f == null ? -1 : field_74885_f.func_176736_b());
        tag.func_74768_a("GD", field_74886_g);
        func_143012_a(tag);
        return tag;
    }

    /** writeStructureToNBT */
    protected abstract void func_143012_a(NBTTagCompound tag);

    /** readStructureBaseNBT */
    public void func_143009_a(World world, NBTTagCompound tag) {
        if (tag.func_74764_b("BB")) field_74887_e = new StructureBoundingBox(tag.func_74759_k("BB"));
        int o = tag.func_74762_e("O");
        func_186164_a(o == -1 ? null : EnumFacing.func_176731_b(o));
        field_74886_g = tag.func_74762_e("GD");
        // Passes null as the template manager; vanilla passes the one from the world's save
        // handler.
        func_143011_b(tag, null);
    }

    /** readStructureFromNBT */
    protected abstract void func_143011_b(NBTTagCompound tag, @Nullable TemplateManager templates);

    /** buildComponent: adds the pieces attached to this one. */
    public void func_74861_a(StructureComponent start, List<StructureComponent> pieces, Random rand) {
    }

    /** addComponentParts: builds the part of this piece that lies in the given box. */
    public abstract boolean func_74875_a(World world, Random rand, StructureBoundingBox box);

    public StructureBoundingBox func_74874_b() { return field_74887_e; } // getBoundingBox

    public int func_74877_c() { return field_74886_g; } // getComponentType

    @Nullable
    public static StructureComponent func_74883_a(List<StructureComponent> pieces, StructureBoundingBox box) { // findIntersecting
        for (StructureComponent c : pieces) {
            if (c.func_74874_b() != null && c.func_74874_b().func_78884_a(box)) return c;
        }
        return null;
    }

    /**
     * Takes (min + max) / 2 on each axis, while vanilla's box centre is min + (max - min + 1) / 2,
     * so a box from 0 to 5 gives 2 here and 3 in vanilla.
     */
    public BlockPos func_186166_a() { // getBoundingBoxCenter
        return new BlockPos((field_74887_e.field_78897_a + field_74887_e.field_78893_d) / 2, (field_74887_e.field_78895_b + field_74887_e.field_78894_e) / 2,
                (field_74887_e.field_78896_c + field_74887_e.field_78892_f) / 2);
    }

    @Nullable
    public EnumFacing func_186165_e() { return field_74885_f; } // getCoordBaseMode

    /** setCoordBaseMode (block states are placed unrotated here). */
    public void func_186164_a(@Nullable EnumFacing facing) {
        this.field_74885_f = facing;
    }

    protected int func_74865_a(int x, int z) { // getXWithOffset
        if (field_74885_f == null) return x;
        switch (field_74885_f) {
            case NORTH: case SOUTH: return field_74887_e.field_78897_a + x;
            case WEST: return field_74887_e.field_78893_d - z;
            case EAST: return field_74887_e.field_78897_a + z;
            default: return x;
        }
    }

    protected int func_74862_a(int y) { // getYWithOffset
        return field_74885_f == null ? y : y + field_74887_e.field_78895_b;
    }

    protected int func_74873_b(int x, int z) { // getZWithOffset
        if (field_74885_f == null) return z;
        switch (field_74885_f) {
            case NORTH: return field_74887_e.field_78892_f - z;
            case SOUTH: return field_74887_e.field_78896_c + z;
            case WEST: case EAST: return field_74887_e.field_78896_c + x;
            default: return z;
        }
    }

    private BlockPos at(int x, int y, int z) {
        return new BlockPos(func_74865_a(x, z), func_74862_a(y), func_74873_b(x, z));
    }

    /** setBlockState at local coordinates, only inside the given box. */
    protected void func_175811_a(World world, IBlockState state, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        if (box.func_175898_b(pos)) world.func_180501_a(pos, state, 2);
    }

    /** getBlockStateFromPos */
    protected IBlockState func_175807_a(World world, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        return box.func_175898_b(pos) ? world.func_180495_p(pos) : Blocks.field_150350_a.func_176223_P();
    }

    /** fillWithAir */
    protected void func_74878_a(World world, StructureBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        for (int y = minY; y <= maxY; ++y)
            for (int x = minX; x <= maxX; ++x)
                for (int z = minZ; z <= maxZ; ++z)
                    func_175811_a(world, air, x, y, z, box);
    }

    /** fillWithBlocks: the boundary state on the box's faces, the inside state within. */
    protected void func_175804_a(World world, StructureBoundingBox box, int xMin, int yMin, int zMin, int xMax, int yMax, int zMax,
                                 IBlockState boundary, IBlockState inside, boolean existingOnly) {
        for (int y = yMin; y <= yMax; ++y) {
            for (int x = xMin; x <= xMax; ++x) {
                for (int z = zMin; z <= zMax; ++z) {
                    if (!existingOnly || func_175807_a(world, x, y, z, box).func_185904_a() != Material.field_151579_a) {
                        boolean edge = y == yMin || y == yMax || x == xMin || x == xMax || z == zMin || z == zMax;
                        func_175811_a(world, edge ? boundary : inside, x, y, z, box);
                    }
                }
            }
        }
    }

    /** clearCurrentPositionBlocksUpwards */
    protected void func_74871_b(World world, int x, int y, int z, StructureBoundingBox box) {
        BlockPos pos = at(x, y, z);
        if (box.func_175898_b(pos)) {
            while (!world.func_175623_d(pos) && pos.func_177956_o() < 255) {
                world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                pos = pos.func_177984_a();
            }
        }
    }

    /** replaceAirAndLiquidDownwards: fills the column down to the ground. */
    protected void func_175808_b(World world, IBlockState state, int x, int y, int z, StructureBoundingBox box) {
        int i = func_74865_a(x, z), j = func_74862_a(y), k = func_74873_b(x, z);
        if (box.isInside(i, j, k)) {
            while ((world.func_175623_d(new BlockPos(i, j, k)) || world.func_180495_p(new BlockPos(i, j, k)).func_185904_a().func_76224_d()) && j > 1) {
                world.func_180501_a(new BlockPos(i, j, k), state, 2);
                --j;
            }
        }
    }

    /** generateChest: a chest at the local position whose contents come from the loot table when opened. */
    protected boolean func_186167_a(World world, StructureBoundingBox box, Random rand, int x, int y, int z, ResourceLocation lootTable) {
        BlockPos pos = at(x, y, z);
        if (box.func_175898_b(pos) && world.func_180495_p(pos).func_177230_c() != Blocks.field_150486_ae) {
            // Places the chest's default state; vanilla first sets the chest's facing from the
            // neighbouring blocks.
            world.func_180501_a(pos, Blocks.field_150486_ae.func_176223_P(), 2);
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof TileEntityChest) ((TileEntityChest) te).func_189404_a(lootTable, rand.nextLong());
            return true;
        }
        return false;
    }

    /** generateDoor: a two-high door facing the given way. */
    protected void func_189915_a(World world, StructureBoundingBox box, Random rand, int x, int y, int z, EnumFacing facing, BlockDoor door) {
        IBlockState s = door.func_176223_P().func_177226_a(net.minecraft.block.BlockHorizontal.field_185512_D, facing);
        func_175811_a(world, s.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.LOWER), x, y, z, box);
        func_175811_a(world, s.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), x, y + 1, z, box);
    }
}
