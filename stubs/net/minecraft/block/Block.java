// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import com.google.common.collect.ImmutableList;
import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import javax.annotation.Nullable;
import java.util.*;

public class Block extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
    @Nullable public static final AxisAlignedBB field_185506_k = null;
    private static final Random RANDOM = new Random();
    /** Forge: the player harvesting the block while its drops are computed. */
    protected static ThreadLocal<EntityPlayer> harvesters = new ThreadLocal<>();

    private CreativeTabs field_149772_a;
    protected boolean field_149787_q;
    protected int field_149786_r;
    protected boolean field_149785_s;
    protected int field_149784_t;
    protected boolean field_149783_u;
    protected float field_149782_v;
    protected float field_149781_w;
    protected boolean field_149790_y = true;
    protected boolean field_149789_z;
    protected boolean field_149758_A;
    protected SoundType field_149762_H;
    public float field_149763_I;
    protected final Material field_149764_J;
    protected final MapColor field_181083_K;
    public float field_149765_K;
    protected final BlockStateContainer field_176227_L;
    private IBlockState field_176228_M;
    private String field_149770_b;
    private final Map<IBlockState, String> harvestTool = new HashMap<>();
    private final Map<IBlockState, Integer> harvestLevel = new HashMap<>();

    public Block(Material material, MapColor mapColor) {
        this.field_149790_y = true;
        this.field_149762_H = SoundType.field_185851_d;
        this.field_149763_I = 1.0F;
        this.field_149765_K = 0.6F;
        this.field_149764_J = material;
        this.field_181083_K = mapColor;
        this.field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
        this.field_149787_q = func_176223_P().func_185914_p();
        this.field_149786_r = field_149787_q ? 255 : 0;
        this.field_149785_s = !material.func_76228_b();
    }

    public Block(Material material) { this(material, material.func_151565_r()); }

    // ---- registry lookups (read ForgeRegistries.BLOCKS) ----
    @SuppressWarnings("unchecked")
    private static ForgeRegistry<Block> reg() { return (ForgeRegistry<Block>) ForgeRegistries.BLOCKS; }

    public static int func_149682_b(Block block) { return block == null ? 0 : Math.max(0, reg().getID(block)); }
    public static Block func_149729_e(int id) { Block b = reg().getValue(id); return b == null ? Blocks.field_150350_a : b; }
    public static int func_176210_f(IBlockState state) {
        Block b = state.func_177230_c();
        return func_149682_b(b) + (b.func_176201_c(state) << 12);
    }
    public static IBlockState func_176220_d(int id) {
        Block b = func_149729_e(id & 4095);
        return b.func_176203_a(id >> 12 & 15);
    }
    public static Block func_149634_a(@Nullable Item item) { return item instanceof ItemBlock ? ((ItemBlock) item).func_179223_d() : Blocks.field_150350_a; }
    @Nullable public static Block func_149684_b(String name) {
        ResourceLocation rl = new ResourceLocation(name);
        if (ForgeRegistries.BLOCKS.containsKey(rl)) return ForgeRegistries.BLOCKS.getValue(rl);
        try { return func_149729_e(Integer.parseInt(name)); } catch (NumberFormatException e) { return null; }
    }

    // ---- builder-style setters ----
    public Block func_149647_a(CreativeTabs tab) { field_149772_a = tab; return this; }
    public CreativeTabs func_149708_J() { return field_149772_a; }
    public Block func_149649_H() { field_149790_y = false; return this; }
    public Block func_149663_c(String name) { field_149770_b = name; return this; }
    public String func_149739_a() { return "tile." + field_149770_b; }
    public String func_149732_F() { return I18n.func_74838_a(func_149739_a() + ".name"); }
    public Block func_149672_a(SoundType sound) { field_149762_H = sound; return this; }
    public SoundType func_185467_w() { return field_149762_H; }
    public Block func_149675_a(boolean tick) { field_149789_z = tick; return this; }
    public boolean func_149653_t() { return field_149789_z; }
    public Block func_149711_c(float hardness) {
        field_149782_v = hardness;
        if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
        return this;
    }
    public Block func_149752_b(float resistance) { field_149781_w = resistance * 3.0F; return this; }
    public Block func_149722_s() { func_149711_c(-1.0F); return this; }
    public Block func_149713_g(int opacity) { field_149786_r = opacity; return this; }
    public Block func_149715_a(float value) { field_149784_t = (int) (15.0F * value); return this; }

    // ---- states ----
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    public BlockStateContainer func_176194_O() { return field_176227_L; }
    protected final void func_180632_j(IBlockState state) { field_176228_M = state; }
    public final IBlockState func_176223_P() { return field_176228_M; }
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }
    public int func_176201_c(IBlockState state) {
        if (state.func_177228_b().isEmpty()) return 0;
        throw new IllegalArgumentException("Don't know how to convert " + state + " back into data...");
    }
    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) { return state; }
    public IBlockState getExtendedState(IBlockState state, IBlockAccess world, BlockPos pos) { return state; }

    // ---- properties of a state (IBlockState delegates here) ----
    public Material func_149688_o(IBlockState state) { return field_149764_J; }
    public MapColor func_180659_g(IBlockState state, IBlockAccess world, BlockPos pos) { return field_181083_K; }
    public boolean func_149730_j(IBlockState state) { return state.func_185904_a().func_76218_k() && state.func_185917_h(); }
    public boolean func_149721_r(IBlockState state) { return state.func_185904_a().func_76218_k() && state.func_185917_h() && !state.func_185897_m(); }
    public boolean func_176212_b(IBlockState state) { return state.func_185904_a().func_76230_c() && func_176223_P().func_185917_h(); }
    public boolean func_149686_d(IBlockState state) { return true; }
    public boolean func_149662_c(IBlockState state) { return true; }
    public boolean func_185481_k(IBlockState state) { return state.func_185904_a().func_76230_c() && state.func_185917_h(); }
    public boolean func_149751_l(IBlockState state) { return field_149785_s; }
    public int func_149717_k(IBlockState state) { return field_149786_r; }
    public int func_149750_m(IBlockState state) { return field_149784_t; }
    public boolean func_149744_f(IBlockState state) { return false; }
    public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
    public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
    public boolean func_189872_a(IBlockState state, Entity entity) { return true; }
    public EnumPushReaction func_149656_h(IBlockState state) { return field_149764_J.func_186274_m(); }
    public float func_176195_g(IBlockState state, World world, BlockPos pos) { return field_149782_v; }
    public float func_180647_a(IBlockState state, EntityPlayer player, World world, BlockPos pos) {
        float hardness = state.func_185887_b(world, pos);
        if (hardness < 0.0F) return 0.0F;
        // Forge's ForgeHooks.blockStrength, simplified: the player's dig speed over hardness
        float speed = player.func_184813_a(state);
        return canHarvestBlock(world, pos, player) ? speed / hardness / 30F : speed / hardness / 100F;
    }
    public float func_149638_a(Entity exploder) { return field_149781_w / 5.0F; }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185900_c(world, pos); }
    public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos) { return state.func_185900_c(world, pos).func_186670_a(pos); }
    public void func_185477_a(IBlockState state, World world, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes, @Nullable Entity entity, boolean actualState) {
        func_185492_a(pos, entityBox, boxes, state.func_185890_d(world, pos));
    }
    protected static void func_185492_a(BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes, @Nullable AxisAlignedBB blockBox) {
        if (blockBox != null) {
            AxisAlignedBB bb = blockBox.func_186670_a(pos);
            if (entityBox.func_72326_a(bb)) boxes.add(bb);
        }
    }
    /**
     * Vanilla first returns true when the block's own bounding box stops short of the face asked
     * about, so a box 1/16 tall always shows its top. This stub asks only the neighbour's
     * doesSideBlockRendering.
     */
    public boolean func_176225_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return !world.func_180495_p(pos.func_177972_a(side)).doesSideBlockRendering(world, pos.func_177972_a(side), side.func_176734_d());
    }
    public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing face) { return BlockFaceShape.SOLID; }
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) { return !field_149764_J.func_76230_c(); }
    public boolean func_176200_f(IBlockAccess world, BlockPos pos) { return field_149764_J.func_76222_j(); }
    public boolean func_176209_a(IBlockState state, boolean hitIfLiquid) { return func_149703_v(); }
    public boolean func_149703_v() { return true; }
    public int func_149738_a(World world) { return 10; }
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.SOLID; }
    public boolean func_149716_u() { return hasTileEntity(func_176223_P()); }

    // ---- behaviour hooks (World / player paths call these) ----
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {}
    public void func_180645_a(World world, BlockPos pos, IBlockState state, Random random) { func_180650_b(world, pos, state, random); }
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {}
    public void func_176206_d(World world, BlockPos pos, IBlockState state) {}
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block block, BlockPos fromPos) {}
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {}
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state) && !(this instanceof BlockContainer)) world.func_175713_t(pos);
    }
    public boolean func_189539_a(IBlockState state, World world, BlockPos pos, int id, int param) { return false; }
    public void func_180652_a(World world, BlockPos pos, Explosion explosion) {}
    public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos); }
    public boolean func_176198_a(World world, BlockPos pos, EnumFacing side) { return func_176196_c(world, pos); }
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return false; }
    public void func_176199_a(World world, BlockPos pos, Entity entity) {}
    @Deprecated
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) { return func_176203_a(meta); }
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        return func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer);
    }
    public void func_180649_a(World world, BlockPos pos, EntityPlayer player) {}
    public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {}
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {}
    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) {}
    public void func_180658_a(World world, BlockPos pos, Entity entity, float fallDistance) { entity.func_180430_e(fallDistance, 1.0F); }
    public void func_176216_a(World world, Entity entity) { entity.field_70181_x = 0.0D; }

    // ---- drops ----
    public int func_149745_a(Random random) { return 1; }
    public int func_149679_a(int fortune, Random random) { return func_149745_a(random); }
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(this); }
    public int func_180651_a(IBlockState state) { return 0; }
    public int quantityDropped(IBlockState state, int fortune, Random random) { return func_149679_a(fortune, random); }

    public void getDrops(NonNullList<ItemStack> drops, IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        Random rand = world instanceof World ? ((World) world).field_73012_v : RANDOM;
        int count = quantityDropped(state, fortune, rand);
        for (int i = 0; i < count; i++) {
            Item item = func_180660_a(state, rand, fortune);
            if (item != Items.field_190931_a) drops.add(new ItemStack(item, 1, func_180651_a(state)));
        }
    }
    @Deprecated
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        NonNullList<ItemStack> ret = NonNullList.func_191196_a();
        getDrops(ret, world, pos, state, fortune);
        return ret;
    }

    public final void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) { func_180653_a(world, pos, state, 1.0F, fortune); }

    public void func_180653_a(World world, BlockPos pos, IBlockState state, float chance, int fortune) {
        // Forge also skips drops while the world is restoring block snapshots. This stub checks
        // only the client flag before computing drops.
        if (world.field_72995_K) return;
        NonNullList<ItemStack> drops = NonNullList.func_191196_a();
        getDrops(drops, world, pos, state, fortune);
        BlockEvent.HarvestDropsEvent event = new BlockEvent.HarvestDropsEvent(world, pos, state, fortune, chance, drops, harvesters.get(), false);
        MinecraftForge.EVENT_BUS.post(event);
        for (ItemStack drop : event.getDrops())
            if (world.field_73012_v.nextFloat() <= event.getDropChance()) func_180635_a(world, pos, drop);
    }

    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        // Forge's version also returns while block snapshots are being restored. When drop
        // capturing is on for the thread, it collects the stack instead of spawning it. Neither
        // happens here, so every stack that passes these three checks becomes an item entity.
        if (world.field_72995_K || stack.func_190926_b() || !world.func_82736_K().func_82766_b("doTileDrops")) return;
        double dx = world.field_73012_v.nextFloat() * 0.5F + 0.25D;
        double dy = world.field_73012_v.nextFloat() * 0.5F + 0.25D;
        double dz = world.field_73012_v.nextFloat() * 0.5F + 0.25D;
        EntityItem item = new EntityItem(world, pos.func_177958_n() + dx, pos.func_177956_o() + dy, pos.func_177952_p() + dz, stack);
        item.func_174869_p();
        world.func_72838_d(item);
    }

    protected boolean func_149700_E() { return func_176223_P().func_185917_h() && !hasTileEntity(func_176223_P()); }
    protected ItemStack func_180643_i(IBlockState state) {
        Item item = Item.func_150898_a(this);
        int meta = item.func_77614_k() ? func_176201_c(state) : 0;
        return new ItemStack(item, 1, meta);
    }
    public boolean canSilkHarvest(World world, BlockPos pos, IBlockState state, EntityPlayer player) { return func_149700_E(); }

    public void func_180657_a(World world, EntityPlayer player, BlockPos pos, IBlockState state, @Nullable TileEntity te, ItemStack stack) {
        // Vanilla's harvestBlock first adds the block's mined statistic to the player. This stub
        // skips that and starts with the exhaustion.
        player.func_71020_j(0.005F);
        if (canSilkHarvest(world, pos, state, player) && EnchantmentHelper.func_77506_a(Enchantments.field_185306_r, stack) > 0) {
            NonNullList<ItemStack> items = NonNullList.func_191196_a();
            ItemStack silk = func_180643_i(state);
            if (!silk.func_190926_b()) items.add(silk);
            BlockEvent.HarvestDropsEvent event = new BlockEvent.HarvestDropsEvent(world, pos, state, 0, 1.0F, items, player, true);
            MinecraftForge.EVENT_BUS.post(event);
            for (ItemStack s : event.getDrops()) func_180635_a(world, pos, s);
        } else {
            harvesters.set(player);
            func_176226_b(world, pos, state, EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, stack));
            harvesters.set(null);
        }
    }

    public ItemStack func_185473_a(World world, BlockPos pos, IBlockState state) { return new ItemStack(Item.func_150898_a(this), 1, func_180651_a(state)); }
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) { return func_185473_a(world, pos, state); }

    public void func_149666_a(CreativeTabs tab, NonNullList<ItemStack> items) { items.add(new ItemStack(this)); }
    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {}

    // ---- Forge additions ----
    public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }
    @Nullable public TileEntity createTileEntity(World world, IBlockState state) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, func_176201_c(state)) : null;
    }
    public int getLightValue(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185906_d(); }
    public int getLightOpacity(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185891_c(); }
    public boolean isLadder(IBlockState state, IBlockAccess world, BlockPos pos, EntityLivingBase entity) { return false; }
    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185904_a() == Material.field_151579_a; }
    public boolean isReplaceable(IBlockAccess world, BlockPos pos) { return func_176200_f(world, pos); }
    public boolean isNormalCube(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185915_l(); }
    /**
     * Forge's isSideSolid decides from the state's solid top, a few block kinds and isNormalCube.
     * Here it follows the face shape instead. Since func_193383_a gives SOLID unless overridden, a
     * block such as BlockMTCarpet, which overrides neither, counts as solid on every side once the
     * state passes the call to it.
     */
    public boolean isSideSolid(IBlockState base, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return base.func_193401_d(world, pos, side) == BlockFaceShape.SOLID;
    }
    public boolean doesSideBlockRendering(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing face) { return state.func_185914_p(); }
    public boolean removedByPlayer(IBlockState state, World world, BlockPos pos, EntityPlayer player, boolean willHarvest) {
        func_176208_a(world, pos, state, player);
        return world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), world.field_72995_K ? 11 : 3);
    }
    public void onBlockExploded(World world, BlockPos pos, Explosion explosion) {
        world.func_175698_g(pos);
        func_180652_a(world, pos, explosion);
    }
    public float getExplosionResistance(World world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) { return func_149638_a(exploder); }
    public boolean canDropFromExplosion(Explosion explosion) { return true; }
    public boolean canCreatureSpawn(IBlockState state, IBlockAccess world, BlockPos pos, net.minecraft.entity.EntityLiving.SpawnPlacementType type) {
        return isSideSolid(state, world, pos, EnumFacing.UP) && this != Blocks.field_150357_h;
    }
    /**
     * Forge's version refuses a set of hard blocks to the ender dragon, and lets the wither and
     * its skulls break only what the wither's own rule allows. This stub lets any entity destroy
     * any block.
     */
    public boolean canEntityDestroy(IBlockState state, IBlockAccess world, BlockPos pos, Entity entity) { return true; }
    public int getExpDrop(IBlockState state, IBlockAccess world, BlockPos pos, int fortune) { return 0; }
    /**
     * Forge returns true for the iron, gold, emerald and diamond blocks. In this stub no block can
     * be a beacon base.
     */
    public boolean isBeaconBase(IBlockAccess world, BlockPos pos, BlockPos beacon) { return false; }
    public boolean isLeaves(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185904_a() == Material.field_151584_j; }
    public boolean isWood(IBlockAccess world, BlockPos pos) { return false; }
    public void beginLeavesDecay(IBlockState state, World world, BlockPos pos) {}
    public boolean canSustainLeaves(IBlockState state, IBlockAccess world, BlockPos pos) { return false; }
    public boolean isFoliage(IBlockAccess world, BlockPos pos) { return false; }
    public boolean canBeReplacedByLeaves(IBlockState state, IBlockAccess world, BlockPos pos) { return !state.func_185913_b(); }
    public int getFlammability(IBlockAccess world, BlockPos pos, EnumFacing face) { return Blocks.field_150480_ab.getFlammability(this); }
    public boolean isFlammable(IBlockAccess world, BlockPos pos, EnumFacing face) { return getFlammability(world, pos, face) > 0; }
    public int getFireSpreadSpeed(IBlockAccess world, BlockPos pos, EnumFacing face) { return Blocks.field_150480_ab.getEncouragement(this); }
    public SoundType getSoundType(IBlockState state, World world, BlockPos pos, @Nullable Entity entity) { return func_185467_w(); }
    public void onNeighborChange(IBlockAccess world, BlockPos pos, BlockPos neighbor) {}
    /**
     * Forge's default turns a facing or rotation property of the state one step and returns true
     * when it finds one. Here rotation always fails.
     */
    public boolean rotateBlock(World world, BlockPos pos, EnumFacing axis) { return false; }

    public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
        IBlockState plant = plantable.getPlant(world, pos.func_177972_a(direction));
        EnumPlantType type = plantable.getPlantType(world, pos.func_177972_a(direction));
        if (plant.func_177230_c() == Blocks.field_150434_aF && this == Blocks.field_150434_aF) return true;
        if (plantable instanceof BlockBush && ((BlockBush) plantable).func_185514_i(state)) return true;
        if (plant.func_177230_c() == Blocks.field_150436_aH && this == Blocks.field_150436_aH) return true;
        switch (type) {
            case Desert: return this == Blocks.field_150354_m || this == Blocks.field_150405_ch || this == Blocks.field_150406_ce;
            case Nether: return this == Blocks.field_150425_aM;
            case Crop: return this == Blocks.field_150458_ak;
            case Cave: return isSideSolid(state, world, pos, EnumFacing.UP);
            case Plains: return this == Blocks.field_150349_c || this == Blocks.field_150346_d || this == Blocks.field_150458_ak;
            // Forge's Water case also requires the liquid's level property to be 0. This stub
            // checks only the material.
            case Water: return state.func_185904_a() == Material.field_151586_h;
            case Beach:
                boolean ground = this == Blocks.field_150349_c || this == Blocks.field_150346_d || this == Blocks.field_150354_m;
                if (!ground) return false;
                for (EnumFacing f : new EnumFacing[]{EnumFacing.NORTH, EnumFacing.SOUTH, EnumFacing.EAST, EnumFacing.WEST})
                    if (world.func_180495_p(pos.func_177972_a(f)).func_185904_a() == Material.field_151586_h) return true;
                return false;
            default: return false;
        }
    }

    // harvest levels: per state, as Forge keeps them
    public void setHarvestLevel(String toolClass, int level) {
        for (IBlockState s : field_176227_L.func_177619_a()) setHarvestLevel(toolClass, level, s);
    }
    /**
     * Forge keeps tool and level per metadata value, so states that share a meta also share them.
     * Here each state has its own entry.
     */
    public void setHarvestLevel(String toolClass, int level, IBlockState state) {
        harvestTool.put(state, toolClass);
        harvestLevel.put(state, level);
    }
    /**
     * Forge returns only what setHarvestLevel stored, and null otherwise. This stub falls back to
     * a tool guessed from the material. For blocks that never set one, that also changes
     * getHarvestLevel, canHarvestBlock and isToolEffective.
     */
    @Nullable public String getHarvestTool(IBlockState state) {
        String t = harvestTool.get(state);
        if (t != null) return t;
        Material m = state.func_185904_a();
        if (m == Material.field_151576_e || m == Material.field_151573_f || m == Material.field_151574_g) return "pickaxe";
        if (m == Material.field_151575_d) return "axe";
        if (m == Material.field_151578_c || m == Material.field_151577_b || m == Material.field_151595_p || m == Material.field_151597_y || m == Material.field_151596_z || m == Material.field_151571_B) return "shovel";
        return null;
    }
    /**
     * Forge's unset level is -1. Here an unset state whose material maps to a tool gets 0. So a
     * block whose material maps to "axe" then needs an axe of level 0 or more in canHarvestBlock.
     */
    public int getHarvestLevel(IBlockState state) {
        Integer l = harvestLevel.get(state);
        return l != null ? l : (getHarvestTool(state) == null ? -1 : 0);
    }
    /**
     * Forge's version also answers false for the pickaxe on redstone ore and obsidian. Here only
     * the tool class has to match getHarvestTool.
     */
    public boolean isToolEffective(String type, IBlockState state) { return type != null && type.equals(getHarvestTool(state)); }

    public boolean canHarvestBlock(IBlockAccess world, BlockPos pos, EntityPlayer player) {
        IBlockState state = world.func_180495_p(pos);
        state = state.func_177230_c().func_176221_a(state, world, pos);
        if (state.func_185904_a().func_76229_l()) return true;
        ItemStack stack = player.func_184614_ca();
        String tool = getHarvestTool(state);
        if (stack.func_190926_b() || tool == null) return player.func_184823_b(state);
        int toolLevel = stack.func_77973_b().getHarvestLevel(stack, tool, player, state);
        if (toolLevel < 0) return player.func_184823_b(state);
        return toolLevel >= getHarvestLevel(state);
    }

    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }

    // ---- light/render related bookkeeping, kept for callers ----
    public boolean func_149710_n(IBlockState state) { return state.func_185904_a().func_76230_c() && state.func_185917_h(); }
    public Block.EnumOffsetType func_176218_Q() { return Block.EnumOffsetType.NONE; }

    public enum EnumOffsetType { NONE, XZ, XYZ }
}
