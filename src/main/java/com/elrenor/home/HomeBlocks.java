/*
 * Defines the home furniture blocks as nested Block subclasses sharing one Base. Base sets the
 * registry name, translation key, creative tab, hardness and sound. It also serves a single box as
 * the bounding shape and renders as a non-full cutout block. Wooden and Chair carry a wood
 * variant, and Chair and the Facing subclasses also carry a horizontal facing. Wood sits in the
 * low two metadata bits and facing in the next two. Seating blocks call EntitySeat.sit on
 * right-click. Display and Pedestal keep their contents in per-block tile entities, change them on
 * main-hand server clicks, sync them, and drop them when the block breaks.
 */
package com.elrenor.home;

import com.elrenor.ElreNor;
import com.elrenor.cosmetic.Cosmetics;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Holder for constants and block classes only, so it cannot be instantiated.
 */
public final class HomeBlocks {
private HomeBlocks() {}

    /** Wood types — index = item meta. Same names as vanilla planks. */
    public static final String[] WOODS = {"oak", "spruce", "birch", "dark_oak"};

    /**
     * The range is 0 to WOODS.length - 1, here 0..3. The meta & 3 masks below keep only two bits,
     * so they rely on WOODS having at most four entries.
     */
    public static final PropertyInteger WOOD = PropertyInteger.func_177719_a("wood", 0, WOODS.length - 1);
    /**
     * Shared by Chair and every Facing subclass. In Chair it occupies metadata bits 2-3, and in
     * Facing it occupies bits 0-1.
     */
    public static final PropertyDirection FACING = BlockHorizontal.field_185512_D;

    /** Common base: registration + a shared collision/outline box. */
    public static class Base extends Block {
        /** Collision + outline shape. Defaults to the full block; subclasses narrow it via {@code box(...)}. */
        protected AxisAlignedBB box = field_185505_j;

        @SuppressWarnings("deprecation")
        public Base(String id, Material material, SoundType sound, float hardness) {
            super(material);
            setRegistryName("elrenor", id);
            func_149663_c("elrenor" + "." + id);
            func_149647_a(ElreNor.TAB_BLOCKS);
            func_149711_c(hardness);
            func_149672_a(sound);
        }

        /**
         * Takes pixel coordinates on a 0..16 grid and divides by 16. For example, box(2, 0, 2, 14,
         * 10, 14) becomes 0.125..0.875 across and 0..0.625 high. It returns this so constructors
         * can call it inline.
         */
        Base box(double x0, double y0, double z0, double x1, double y1, double z1) {
            this.box = new AxisAlignedBB(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
            return this;
        }

        @Override
        @SuppressWarnings("deprecation")
        public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
            // The same box is returned for every state and position. Display overrides this for
            // racks, whose shape depends on facing.
            return box;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean func_149662_c(IBlockState state) {
            // The partial shapes must not count as opaque, full cubes.
            return false;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean func_149686_d(IBlockState state) {
            return false;
        }

        @Override
        @SuppressWarnings("deprecation")
        public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) {
            // No face reports a defined shape, so neighbouring blocks cannot treat these faces as
            // solid sides to attach to.
            return BlockFaceShape.UNDEFINED;
        }

        @SideOnly(Side.CLIENT)
        @Override
        public BlockRenderLayer func_180664_k() {
            return BlockRenderLayer.CUTOUT;
        }
    }

    /** Wooden block with a wood variant; {@code seat} blocks can be sat on. */
    public static class Wooden extends Base {
        public final boolean seat;

        public Wooden(String id, boolean seat) {
            super(id, Material.field_151575_d, SoundType.field_185848_a, 2F);
            this.seat = seat;
            // The default state is wood 0, the first entry in WOODS.
            func_180632_j(field_176227_L.func_177621_b().func_177226_a(WOOD, 0));
            setHarvestLevel("axe", 0);
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, WOOD);
        }

        @Override
        public IBlockState func_176203_a(int meta) {
            // Masking keeps the wood index in range. For example, metadata 6 gives 6 & 3 = 2, the
            // third wood.
            return func_176223_P().func_177226_a(WOOD, meta & 3);
        }

        @Override
        public int func_176201_c(IBlockState state) {
            return state.func_177229_b(WOOD);
        }

        @Override
        public int func_180651_a(IBlockState state) {
            // The drop damage equals the wood index, so a broken block returns an item of the same
            // wood.
            return state.func_177229_b(WOOD);
        }

        @Override
        public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
            // Adds one stack per wood, indexed the same way as WOODS.
            for (int i = 0; i < WOODS.length; i++) items.add(new ItemStack(this, 1, i));
        }

        @Override
        public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                        EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
            // Only blocks built with seat = true try to seat the player. Others return false, so
            // the click is not handled.
            return seat && EntitySeat.sit(world, pos, player, 0.45);
        }
    }

    /** Chair — placed horizontal, facing the player. Right-click sits. */
    public static class Chair extends Base {
        public Chair() {
            super("chair", Material.field_151575_d, SoundType.field_185848_a, 2F);
            func_180632_j(field_176227_L.func_177621_b().func_177226_a(WOOD, 0).func_177226_a(FACING, EnumFacing.NORTH));
            // 12 by 12 pixels in footprint and 10 pixels tall.
            box(2, 0, 2, 14, 10, 14);
            setHarvestLevel("axe", 0);
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, WOOD, FACING);
        }

        @Override
        public IBlockState func_176203_a(int meta) {
            // The low two bits hold the wood and the next two bits hold the horizontal index. For
            // example, metadata 9 (binary 1001) gives wood 1 and horizontal index 2.
            return func_176223_P().func_177226_a(WOOD, meta & 3)
                    .func_177226_a(FACING, EnumFacing.func_176731_b(meta >> 2));
        }

        @Override
        public int func_176201_c(IBlockState state) {
            // The inverse of the unpacking above. The largest value, 3 | 3 << 2 = 15, still fits
            // in four metadata bits.
            return state.func_177229_b(WOOD) | state.func_177229_b(FACING).func_176736_b() << 2;
        }

        @Override
        public int func_180651_a(IBlockState state) {
            // Only the wood is kept in the dropped item. Facing is recomputed on each placement.
            return state.func_177229_b(WOOD);
        }

        @Override
        public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY,
                                                float hitZ, int meta, EntityLivingBase placer) {
            // The wood comes from the item metadata. Facing is the opposite of the placer's
            // horizontal facing, so a player looking north gets a chair facing south.
            return func_176223_P().func_177226_a(WOOD, meta & 3)
                    .func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
        }

        @Override
        public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) {
            for (int i = 0; i < WOODS.length; i++) items.add(new ItemStack(this, 1, i));
        }

        @Override
        public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                        EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
            // Unlike Wooden, every chair always tries to seat the player, 0.45 above the block
            // base.
            return EntitySeat.sit(world, pos, player, 0.45);
        }
    }

    /** Base for horizontal-facing blocks (wardrobe, displays). Sets FACING on placement. */
    public static class Facing extends Base {
        public Facing(String id, Material material, SoundType sound, float hardness) {
            super(id, material, sound, hardness);
            func_180632_j(field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH));
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, FACING);
        }

        @Override
        public IBlockState func_176203_a(int meta) {
            // Only the low two bits are read here, since this state has no wood property.
            return func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3));
        }

        @Override
        public int func_176201_c(IBlockState state) {
            return state.func_177229_b(FACING).func_176736_b();
        }

        @Override
        public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX,
                                                float hitY, float hitZ, int meta, EntityLivingBase placer) {
            // Faces back toward the placer, the same rule as Chair but without a wood variant.
            return func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d());
        }
    }

    /** Wardrobe — right-click opens the cosmetics inventory. */
    public static class Wardrobe extends Facing {
        public Wardrobe() {
            super("wardrobe", Material.field_151575_d, SoundType.field_185848_a, 2.5F);
            setHarvestLevel("axe", 0);
        }

        @Override
        public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                        EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
            // Runs only on the server. The sound plays before the cosmetics inventory opens. The
            // cast assumes the server-side player is an EntityPlayerMP.
            if (!world.field_72995_K) {
                world.func_184133_a(null, pos, SoundEvents.field_187875_gN, SoundCategory.BLOCKS, 1F, 1F);
                Cosmetics.open((EntityPlayerMP) player);
            }
            // Returns true on both sides, so the click counts as handled even on the client.
            return true;
        }
    }

    /** Display block — a wall rack, or a free-standing display, holding one item. */
    public static class Display extends Facing implements ITileEntityProvider {
        public final boolean rack;

        public Display(String id, boolean rack) {
            // A rack uses the wood material and wood sound. A free-standing display uses the other
            // material and sound pair.
            super(id, rack ? Material.field_151575_d : Material.field_151592_s,
                    rack ? SoundType.field_185848_a : SoundType.field_185853_f, 1.5F);
            this.rack = rack;
            // A free-standing display is 14 by 14 pixels and full height. A rack keeps the default
            // box, because the shape override below replaces it.
            if (!rack) box(1, 0, 1, 15, 16, 15);
        }

        @SuppressWarnings("deprecation")
        @Override
        public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
            if (!rack) return box;
            // A rack is a quarter-block slab from y 0.1 to 0.9 against one side, chosen by facing.
            // For example, NORTH gives z 0.75 to 1. EAST and any other value take the default
            // branch, x 0 to 0.25.
            switch ((EnumFacing) state.func_177229_b(FACING)) {
                case NORTH: return new AxisAlignedBB(0, 0.1, 0.75, 1, 0.9, 1);
                case SOUTH: return new AxisAlignedBB(0, 0.1, 0, 1, 0.9, 0.25);
                case WEST:  return new AxisAlignedBB(0.75, 0.1, 0, 1, 0.9, 1);
                default:    return new AxisAlignedBB(0, 0.1, 0, 0.25, 0.9, 1);
            }
        }

        @Override
        public TileEntity func_149915_a(World world, int meta) {
            return new TileDisplay();
        }

        @Override
        public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                        EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
            // Only main-hand clicks on the server change anything. The off-hand call for the same
            // click is ignored.
            if (world.field_72995_K || hand != EnumHand.MAIN_HAND) return true;
            TileEntity tile = world.func_175625_s(pos);
            if (!(tile instanceof TileDisplay)) return true;
            TileDisplay display = (TileDisplay) tile;
            ItemStack held = player.func_184586_b(hand);
            // Toggles the display. If it holds an item, that item goes back to the player (or is
            // dropped when the inventory is full) and the slot is cleared. Otherwise one item is
            // taken from the hand.
            if (!display.item.func_190926_b()) {
                if (!player.field_71071_by.func_70441_a(display.item))
                    player.func_71019_a(display.item, false);
                display.item = ItemStack.field_190927_a;
            } else {
                // An empty hand on an empty display changes nothing, so there is no sync and no
                // sound.
                if (held.func_190926_b()) return true;
                // Splits one item off the held stack, so the player's stack shrinks by one.
                display.item = held.func_77979_a(1);
            }
            // Syncing runs after either change, so clients see the new contents before the sound
            // plays.
            display.sync();
            world.func_184133_a(null, pos, SoundEvents.field_187620_cL, SoundCategory.BLOCKS, 1F, 1F);
            return true;
        }

        @Override
        public void func_180663_b(World world, BlockPos pos, IBlockState state) {
            // The tile is read before the super call, because super removes the tile entity. The
            // stored item is dropped at the block centre.
            TileEntity tile = world.func_175625_s(pos);
            if (tile instanceof TileDisplay && !((TileDisplay) tile).item.func_190926_b())
                world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5,
                        pos.func_177952_p() + 0.5, ((TileDisplay) tile).item));
            super.func_180663_b(world, pos, state);
        }

        @SideOnly(Side.CLIENT)
        @Override
        public BlockRenderLayer func_180664_k() {
            // Racks render as cutout, and free-standing displays render in the translucent layer.
            return rack ? BlockRenderLayer.CUTOUT : BlockRenderLayer.TRANSLUCENT;
        }
    }

    /** Boss trophy pedestal — hold a boss trophy and right-click to exhibit it. */
    public static class Pedestal extends Base implements ITileEntityProvider {
        public Pedestal() {
            super("trophy_pedestal", Material.field_151576_e, SoundType.field_185851_d, 2F);
            // 12 by 12 pixels in footprint and 12 pixels tall.
            box(2, 0, 2, 14, 12, 14);
            setHarvestLevel("pickaxe", 0);
        }

        @Override
        public TileEntity func_149915_a(World world, int meta) {
            return new TileTrophy();
        }

        @Override
        public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                        EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
            if (world.field_72995_K || hand != EnumHand.MAIN_HAND) return true;
            TileEntity tile = world.func_175625_s(pos);
            if (!(tile instanceof TileTrophy)) return true;
            TileTrophy trophy = (TileTrophy) tile;
            ItemStack held = player.func_184586_b(hand);

            // A boss value of -1 marks an empty pedestal. Any value of 0 or more is the metadata
            // of the exhibited trophy.
            if (trophy.boss >= 0) {
                // Take it back — a fresh trophy item with the recorded boss index.
                ItemStack back = new ItemStack(HomeReg.TROPHY, 1, trophy.boss);
                if (!player.field_71071_by.func_70441_a(back)) player.func_71019_a(back, false);
                trophy.boss = -1;
            } else {
                // Only TROPHY items are accepted. Their metadata becomes the recorded boss index.
                if (held.func_77973_b() != HomeReg.TROPHY) return true;
                trophy.boss = held.func_77960_j();
                // The held stack shrinks by one unless the player's capability flag for creative
                // mode is set.
                if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
                // The sound plays only when a trophy is placed, not when it is taken back.
                world.func_184133_a(null, pos, SoundEvents.field_187802_ec, SoundCategory.BLOCKS, 0.6F, 1.4F);
            }
            trophy.sync();
            return true;
        }

        @Override
        public void func_180663_b(World world, BlockPos pos, IBlockState state) {
            TileEntity tile = world.func_175625_s(pos);
            // The drop is rebuilt from the stored index and spawned one block above the pedestal
            // base.
            if (tile instanceof TileTrophy && ((TileTrophy) tile).boss >= 0)
                world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 1,
                        pos.func_177952_p() + 0.5, new ItemStack(HomeReg.TROPHY, 1, ((TileTrophy) tile).boss)));
            super.func_180663_b(world, pos, state);
        }
    }

    /** Light block — full light level; {@code hanging} variants have no collision. */
    public static class Light extends Base {
        final boolean hanging;

        public Light(String id, boolean hanging) {
            super(id, Material.field_151573_f, SoundType.field_185852_e, 1F);
            this.hanging = hanging;
            // The light value is set to the full 1F for both variants.
            func_149715_a(1F);
            // A hanging light is 12 by 12 pixels, from 4 to 16 high. A standing light is 8 by 8
            // pixels and 13 pixels tall.
            if (hanging) box(2, 4, 2, 14, 16, 14);
            else box(4, 0, 4, 12, 13, 12);
            setHarvestLevel("pickaxe", 0);
        }

        @SuppressWarnings("deprecation")
        @Override
        public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
            // Hanging lights return the inherited constant instead of box, so their collision
            // differs from their outline. Standing lights collide with their box.
            return hanging ? field_185506_k : box;
        }

        @SideOnly(Side.CLIENT)
        @Override
        public void func_180655_c(IBlockState state, World world, BlockPos pos, Random random) {
            // Continues on about one display tick in three, since only a roll of 0 out of 0, 1, 2
            // gets past.
            if (random.nextInt(3) != 0) return;
            if (hanging) {
                // Four small flames in a ring around the block centre.
                for (int i = 0; i < 4; i++) {
                    // The angles 0, π/2, π and 3π/2 place flames 0.32 from the centre on the ±x
                    // and ±z sides. For example, i = 1 gives (0.5, 0.62, 0.82) relative to the
                    // block.
                    double a = i * Math.PI / 2;
                    world.func_175688_a(EnumParticleTypes.FLAME,
                            pos.func_177958_n() + 0.5 + Math.cos(a) * 0.32, pos.func_177956_o() + 0.62,
                            pos.func_177952_p() + 0.5 + Math.sin(a) * 0.32, 0, 0, 0);
                }
            } else {
                // A standing light shows one flame at the centre, 0.45 above the base.
                world.func_175688_a(EnumParticleTypes.FLAME,
                        pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.45, pos.func_177952_p() + 0.5, 0, 0, 0);
            }
        }
    }

    /** Fur rug — 1px plane that needs a solid block below. */
    public static class Rug extends Base {
        public Rug() {
            super("fur_rug", Material.field_151593_r, SoundType.field_185854_g, 0.3F);
            // The full block area and 1 pixel tall.
            box(0, 0, 0, 16, 1, 16);
        }

        @Override
        public boolean func_176196_c(World world, BlockPos pos) {
            // The normal placement check must pass, and the block below must also have a solid top
            // side.
            return super.func_176196_c(world, pos)
                    && world.func_180495_p(pos.func_177977_b()).isSideSolid(world, pos.func_177977_b(), EnumFacing.UP);
        }
    }

    /** Adds the translated text of {@code key} to a tooltip, wrapped to 200 px, in gray. */
    static void addTip(List<String> tip, String key) {
        // Uses the client instance's font renderer, so it must be called only from client code.
        // Each wrapped line is added separately with the gray prefix.
        for (String line : Minecraft.func_71410_x().field_71466_p
                .func_78271_c(I18n.func_74838_a(key), 200))
            tip.add("\u00a77" + line);
    }
}
