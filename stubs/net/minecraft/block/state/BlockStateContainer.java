// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block.state;

import com.google.common.collect.*;
import net.minecraft.block.Block;
import net.minecraft.block.material.EnumPushReaction;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.*;
import java.util.regex.Pattern;

/** Every combination of the block's property values, each a real StateImplementation with a withProperty table. */
public class BlockStateContainer {
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-z0-9_]+$");
    private final Block block;
    private final ImmutableSortedMap<String, IProperty<?>> properties;
    private final ImmutableList<IBlockState> validStates;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        Map<String, IProperty<?>> map = new TreeMap<>();
        for (IProperty<?> p : properties) {
            validateProperty(block, p);
            map.put(p.func_177701_a(), p);
        }
        this.properties = ImmutableSortedMap.copyOf(map);
        Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> states = new LinkedHashMap<>();
        List<StateImplementation> list = new ArrayList<>();
        for (List<Comparable<?>> combo : Lists.cartesianProduct(allowedValues())) {
            Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<>();
            int i = 0;
            for (IProperty<?> p : this.properties.values()) values.put(p, combo.get(i++));
            // Each state is built directly as a StateImplementation. Forge's BlockStateContainer
            // creates states through an overridable createState hook, which this stub lacks, so a
            // subclass cannot supply its own state type.
            StateImplementation s = new StateImplementation(block, ImmutableMap.copyOf(values));
            states.put(values, s);
            list.add(s);
        }
        for (StateImplementation s : list) s.func_177235_a(states);
        this.validStates = ImmutableList.copyOf(list);
    }

    private List<List<Comparable<?>>> allowedValues() {
        List<List<Comparable<?>>> l = new ArrayList<>();
        for (IProperty<?> p : properties.values()) l.add(new ArrayList<Comparable<?>>(p.func_177700_c()));
        return l;
    }

    public static <T extends Comparable<T>> String validateProperty(Block block, IProperty<T> property) {
        String name = property.func_177701_a();
        if (!NAME_PATTERN.matcher(name).matches()) throw new IllegalArgumentException("Block: " + block.getClass() + " has invalidly named property: " + name);
        for (T t : property.func_177700_c()) {
            String v = property.func_177702_a(t);
            if (!NAME_PATTERN.matcher(v).matches()) throw new IllegalArgumentException("Block: " + block.getClass() + " has property: " + name + " with invalidly named value: " + v);
        }
        return name;
    }

    public ImmutableList<IBlockState> func_177619_a() { return validStates; }
    public IBlockState func_177621_b() { return validStates.get(0); }
    public Block func_177622_c() { return block; }
    public Collection<IProperty<?>> func_177623_d() { return properties.values(); }
    @Nullable public IProperty<?> func_185920_a(String name) { return properties.get(name); }

    @Override public String toString() { return "BlockStateContainer{block=" + block.getRegistryName() + ", properties=" + properties.keySet() + "}"; }

    public static class StateImplementation extends BlockStateBase {
        private final Block block;
        private final ImmutableMap<IProperty<?>, Comparable<?>> properties;
        private ImmutableTable<IProperty<?>, Comparable<?>, IBlockState> propertyValueTable;

        protected StateImplementation(Block block, ImmutableMap<IProperty<?>, Comparable<?>> properties) {
            this.block = block;
            this.properties = properties;
        }

        public Collection<IProperty<?>> func_177227_a() { return Collections.unmodifiableCollection(properties.keySet()); }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> v = properties.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block.func_176194_O());
            return property.func_177699_b().cast(v);
        }

        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            Comparable<?> current = properties.get(property);
            if (current == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block.func_176194_O());
            if (current == value) return this;
            IBlockState s = propertyValueTable.get(property, value);
            if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on block " + block.getRegistryName() + ", it is not an allowed value");
            return s;
        }

        public ImmutableMap<IProperty<?>, Comparable<?>> func_177228_b() { return properties; }
        public Block func_177230_c() { return block; }

        @Override public boolean equals(Object o) { return this == o; }
        /**
         * The game's StateImplementation hashes on the property map alone. This stub also mixes in
         * the block's identity hash, so two blocks with identical property values get different
         * hash codes here.
         */
        @Override public int hashCode() { return properties.hashCode() * 31 + System.identityHashCode(block); }

        public void func_177235_a(Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> map) {
            if (propertyValueTable != null) throw new IllegalStateException();
            ImmutableTable.Builder<IProperty<?>, Comparable<?>, IBlockState> t = ImmutableTable.builder();
            for (Map.Entry<IProperty<?>, Comparable<?>> e : properties.entrySet()) {
                IProperty<?> p = e.getKey();
                for (Comparable<?> v : p.func_177700_c()) {
                    if (v.equals(e.getValue())) continue;
                    Map<IProperty<?>, Comparable<?>> m = new LinkedHashMap<>(properties);
                    m.put(p, v);
                    t.put(p, v, map.get(m));
                }
            }
            propertyValueTable = t.build();
        }

        // ---- IBlockProperties / IBlockBehaviors: delegate to the block, as vanilla does ----
        public Material func_185904_a() { return block.func_149688_o(this); }
        public boolean func_185913_b() { return block.func_149730_j(this); }
        public boolean func_189884_a(Entity entity) { return block.func_189872_a(this, entity); }
        public int func_185891_c() { return block.func_149717_k(this); }
        public int getLightOpacity(IBlockAccess world, BlockPos pos) { return block.getLightOpacity(this, world, pos); }
        public int func_185906_d() { return block.func_149750_m(this); }
        public int getLightValue(IBlockAccess world, BlockPos pos) { return block.getLightValue(this, world, pos); }
        public boolean func_185916_f() { return block.func_149751_l(this); }
        public MapColor func_185909_g(IBlockAccess world, BlockPos pos) { return block.func_180659_g(this, world, pos); }
        public boolean func_185917_h() { return block.func_149686_d(this); }
        public boolean func_185898_k() { return block.func_149710_n(this); }
        public boolean func_185915_l() { return block.func_149721_r(this); }
        public boolean func_185897_m() { return block.func_149744_f(this); }
        public int func_185911_a(IBlockAccess world, BlockPos pos, EnumFacing side) { return block.func_180656_a(this, world, pos, side); }
        public int func_185893_b(IBlockAccess world, BlockPos pos, EnumFacing side) { return block.func_176211_b(this, world, pos, side); }
        public float func_185887_b(World world, BlockPos pos) { return block.func_176195_g(this, world, pos); }
        public float func_185903_a(EntityPlayer player, World world, BlockPos pos) { return block.func_180647_a(this, player, world, pos); }
        public EnumPushReaction func_185905_o() { return block.func_149656_h(this); }
        public IBlockState func_185899_b(IBlockAccess world, BlockPos pos) { return block.func_176221_a(this, world, pos); }
        public AxisAlignedBB func_185918_c(World world, BlockPos pos) { return block.func_180640_a(this, world, pos); }
        public boolean func_185894_c(IBlockAccess world, BlockPos pos, EnumFacing side) { return block.func_176225_a(this, world, pos, side); }
        public boolean func_185914_p() { return block.func_149662_c(this); }
        @Nullable public AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) { return block.func_180646_a(this, world, pos); }
        public void func_185908_a(World world, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> boxes, @Nullable Entity entity, boolean actualState) {
            block.func_185477_a(this, world, pos, entityBox, boxes, entity, actualState);
        }
        public AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos) { return block.func_185496_a(this, world, pos); }
        public boolean func_185896_q() { return block.func_185481_k(this); }
        public boolean doesSideBlockRendering(IBlockAccess world, BlockPos pos, EnumFacing side) { return block.doesSideBlockRendering(this, world, pos, side); }
        public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side) { return block.isSideSolid(this, world, pos, side); }
        public BlockFaceShape func_193401_d(IBlockAccess world, BlockPos pos, EnumFacing facing) { return block.func_193383_a(world, this, pos, facing); }
        public boolean func_189547_a(World world, BlockPos pos, int id, int param) { return block.func_189539_a(this, world, pos, id, param); }
        public void func_189546_a(World world, BlockPos pos, Block other, BlockPos fromPos) { block.func_189540_a(this, world, pos, other, fromPos); }
    }
}
