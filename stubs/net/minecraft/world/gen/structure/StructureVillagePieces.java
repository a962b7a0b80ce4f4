// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockPlanks;
import net.minecraft.block.BlockSandStone;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.terraingen.BiomeEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Village pieces. The layout is vanilla's idea, simplified: a well in the middle, gravel roads leaving it,
 * and houses drawn by weight (the vanilla hut and house, and every Forge village creation handler's piece)
 * along both sides of the roads.
 */
public class StructureVillagePieces {

    /** registerVillagePieces */
    public static void func_143016_a() {
        // Registers only these five piece ids; vanilla also registers its other village pieces,
        // such as the church, library, farms, lamp post and the remaining houses.
        MapGenStructureIO.func_143031_a(Well.class, "ViW");
        MapGenStructureIO.func_143031_a(Start.class, "ViStart");
        MapGenStructureIO.func_143031_a(Path.class, "ViSR");
        MapGenStructureIO.func_143031_a(WoodHut.class, "ViSmH");
        MapGenStructureIO.func_143031_a(House.class, "ViSH");
    }

    /** getStructureVillageWeightedPieceList: the vanilla houses and the Forge handlers' pieces, with their limits. */
    public static List<PieceWeight> func_75084_a(Random random, int size) {
        List<PieceWeight> list = new ArrayList<>();
        // Only the hut and the house get entries here; vanilla's list also weights the garden
        // house, church, hall, fields and other houses before the Forge handlers add theirs.
        list.add(new PieceWeight(WoodHut.class, 3, random.nextInt(3 + size * 2) + 2 + size));
        list.add(new PieceWeight(House.class, 20, random.nextInt(2 + size) + 1 + size));
        VillagerRegistry.addExtraVillageComponents(list, random, size);
        list.removeIf(w -> w.field_75087_d == 0);
        return list;
    }

    private static int totalWeight(List<PieceWeight> list) {
        boolean any = false;
        int total = 0;
        for (PieceWeight w : list) {
            if (w.field_75087_d > 0 && w.field_75089_b < w.field_75087_d) any = true;
            total += w.field_75088_b;
        }
        return any ? total : -1;
    }

    @Nullable
    private static Village create(Start start, PieceWeight weight, List<StructureComponent> pieces, Random rand, int x, int y, int z,
                                  EnumFacing facing, int type) {
        Class<? extends Village> cls = weight.field_75090_a;
        if (cls == WoodHut.class) return WoodHut.createPiece(start, pieces, rand, x, y, z, facing, type);
        if (cls == House.class) return House.createPiece(start, pieces, rand, x, y, z, facing, type);
        return VillagerRegistry.getVillageComponent(weight, start, pieces, rand, x, y, z, facing, type);
    }

    /** generateComponent: a weighted house at the position, if one fits. */
    @Nullable
    private static Village generateComponent(Start start, List<StructureComponent> pieces, Random rand, int x, int y, int z, EnumFacing facing, int type) {
        int total = totalWeight(start.field_74931_h);
        if (total <= 0) return null;
        for (int tries = 0; tries < 5; ++tries) {
            int pick = rand.nextInt(total);
            for (PieceWeight w : start.field_74931_h) {
                pick -= w.field_75088_b;
                if (pick >= 0) continue;
                if (!w.func_75085_a(type) || w == start.field_74926_d && start.field_74931_h.size() > 1) break;
                Village v = create(start, w, pieces, rand, x, y, z, facing, type);
                if (v != null) {
                    ++w.field_75089_b;
                    start.field_74926_d = w;
                    if (!w.func_75084_a()) start.field_74931_h.remove(w);
                    return v;
                }
            }
        }
        // Returns null when five draws place nothing; vanilla instead tries a lamp post at that
        // spot and returns null only if that does not fit either.
        return null;
    }

    /** Adds a house at a road side (and to the pending list), or nothing. */
    static void addHouse(Start start, List<StructureComponent> pieces, Random rand, int x, int y, int z, EnumFacing facing, int type) {
        if (type > 50 || Math.abs(x - start.func_74874_b().field_78897_a) > 112 || Math.abs(z - start.func_74874_b().field_78896_c) > 112) return;
        Village v = generateComponent(start, pieces, rand, x, y, z, facing, type + 1);
        if (v != null) {
            pieces.add(v);
            start.field_74932_i.add(v);
        }
    }

    /** Adds a road leaving from (x, y, z), or nothing. */
    static void addRoad(Start start, List<StructureComponent> pieces, Random rand, int x, int y, int z, EnumFacing facing, int type) {
        if (type > 3 + start.field_74928_c || Math.abs(x - start.func_74874_b().field_78897_a) > 112 || Math.abs(z - start.func_74874_b().field_78896_c) > 112) {
            return;
        }
        StructureBoundingBox box = Path.findPieceBox(start, pieces, rand, x, y, z, facing);
        if (box != null && box.field_78895_b > 10) {
            Path path = new Path(start, type, rand, box, facing);
            pieces.add(path);
            start.field_74930_j.add(path);
        }
    }

    public static class PieceWeight {
        public Class<? extends Village> field_75090_a; // villagePieceClass
        public final int field_75088_b; // villagePieceWeight
        public int field_75089_b; // villagePiecesSpawned
        public int field_75087_d; // villagePiecesLimit

        public PieceWeight(Class<? extends Village> cls, int weight, int limit) {
            this.field_75090_a = cls;
            this.field_75088_b = weight;
            this.field_75087_d = limit;
        }

        public boolean func_75085_a(int componentType) { // canSpawnMoreVillagePiecesOfType
            return field_75087_d == 0 || field_75089_b < field_75087_d;
        }

        public boolean func_75084_a() { // canSpawnMoreVillagePieces
            return field_75087_d == 0 || field_75089_b < field_75087_d;
        }
    }

    /** A village piece: ground level, village type and the biome-specific blocks. */
    public abstract static class Village extends StructureComponent {
        protected int field_143015_k = -1; // averageGroundLvl
        private int field_143014_b; // villagersSpawned
        protected int field_189928_h; // structureType
        protected boolean field_189929_i; // isZombieInfested
        protected Start startPiece; // Forge

        public Village() {
        }

        protected Village(Start start, int type) {
            super(type);
            if (start != null) {
                this.field_189928_h = start.field_189928_h;
                this.field_189929_i = start.field_189929_i;
                this.startPiece = start;
            }
        }

        @Override
        protected void func_143012_a(NBTTagCompound tag) {
            tag.func_74768_a("HPos", field_143015_k);
            tag.func_74768_a("VCount", field_143014_b);
            tag.func_74774_a("Type", (byte) field_189928_h);
            tag.func_74757_a("Zombie", field_189929_i);
        }

        @Override
        protected void func_143011_b(NBTTagCompound tag, @Nullable TemplateManager templates) {
            field_143015_k = tag.func_74762_e("HPos");
            field_143014_b = tag.func_74762_e("VCount");
            field_189928_h = tag.func_74771_c("Type");
            if (tag.func_74767_n("Desert")) field_189928_h = 1;
            field_189929_i = tag.func_74767_n("Zombie");
        }

        /** getAverageGroundLevel: the mean surface height over the columns of this piece inside the box. */
        protected int func_74889_b(World world, StructureBoundingBox box) {
            int sum = 0, n = 0;
            for (int z = field_74887_e.field_78896_c; z <= field_74887_e.field_78892_f; ++z) {
                for (int x = field_74887_e.field_78897_a; x <= field_74887_e.field_78893_d; ++x) {
                    if (box.isInside(x, 64, z)) {
                        sum += Math.max(world.func_175672_r(new BlockPos(x, 64, z)).func_177956_o(), world.field_73011_w.getAverageGroundLevel() - 1);
                        ++n;
                    }
                }
            }
            return n == 0 ? -1 : sum / n;
        }

        protected static boolean func_74895_a(StructureBoundingBox box) { // canVillageGoDeeper
            return box != null && box.field_78895_b > 10;
        }

        /** spawnVillagers: up to count villagers inside the piece, with the profession chooseForgeProfession gives. */
        protected void func_74893_a(World world, StructureBoundingBox box, int x, int y, int z, int count) {
            if (field_143014_b >= count) return;
            for (int i = field_143014_b; i < count; ++i) {
                int j = func_74865_a(x + i, z), k = func_74862_a(y), l = func_74873_b(x + i, z);
                if (!box.isInside(j, k, l)) break;
                ++field_143014_b;
                // Always spawns a plain villager; vanilla spawns zombie villagers instead when the
                // piece is zombie-infested.
                EntityVillager villager = new EntityVillager(world);
                villager.func_70012_b(j + 0.5D, k, l + 0.5D, 0.0F, 0.0F);
                villager.func_180482_a(world.func_175649_E(new BlockPos(j, k, l)), null);
                VillagerRegistry.VillagerProfession prof = chooseForgeProfession(i, villager.getProfessionForge());
                if (prof != null) villager.setProfession(prof);
                world.func_72838_d(villager);
            }
        }

        /** Forge: the profession of the i-th villager of this piece. */
        protected VillagerRegistry.VillagerProfession chooseForgeProfession(int count, VillagerRegistry.VillagerProfession prof) {
            return prof;
        }

        /** getBiomeSpecificBlockState: GetVillageBlockID may replace it; else the village type's materials. */
        protected IBlockState func_175847_a(IBlockState state) {
            BiomeEvent.GetVillageBlockID event = new BiomeEvent.GetVillageBlockID(startPiece == null ? null : startPiece.biome, state);
            MinecraftForge.TERRAIN_GEN_BUS.post(event);
            if (event.getResult() == Event.Result.DENY) return event.getReplacement();
            if (field_189928_h == 1) { // desert
                if (state.func_177230_c() == Blocks.field_150364_r || state.func_177230_c() == Blocks.field_150363_s
                        || state.func_177230_c() == Blocks.field_150347_e || state.func_177230_c() == Blocks.field_150351_n) {
                    return Blocks.field_150322_A.func_176223_P();
                }
                if (state.func_177230_c() == Blocks.field_150344_f) {
                    return Blocks.field_150322_A.func_176223_P().func_177226_a(BlockSandStone.field_176297_a, BlockSandStone.EnumType.SMOOTH);
                }
                if (state.func_177230_c() == Blocks.field_150476_ad || state.func_177230_c() == Blocks.field_150446_ar) {
                    return Villages.copyStairs(state, Blocks.field_150372_bz.func_176223_P());
                }
            } else if (field_189928_h == 3 || field_189928_h == 2) { // taiga (spruce), savanna (acacia)
                // For taiga and savanna only planks and one stairs block change; vanilla also
                // turns logs and fences into the biome's wood there, and savanna cobblestone into
                // acacia logs.
                BlockPlanks.EnumType wood = field_189928_h == 3 ? BlockPlanks.EnumType.SPRUCE : BlockPlanks.EnumType.ACACIA;
                if (state.func_177230_c() == Blocks.field_150344_f) return state.func_177226_a(BlockPlanks.field_176383_a, wood);
                if (state.func_177230_c() == Blocks.field_150476_ad) {
                    return Villages.copyStairs(state, (field_189928_h == 3 ? Blocks.field_150485_bF : Blocks.field_150400_ck).func_176223_P());
                }
            }
            return state;
        }

        /** replaceAirAndLiquidDownwards with the biome's block. */
        @Override
        protected void func_175808_b(World world, IBlockState state, int x, int y, int z, StructureBoundingBox box) {
            super.func_175808_b(world, func_175847_a(state), x, y, z, box);
        }

        /**
         * Gives the same door for every village type; vanilla picks acacia doors in savanna
         * villages and spruce doors in taiga ones.
         */
        protected BlockDoor func_189925_i() { return Blocks.field_180413_ao; } // biomeDoor

        /** createVillageDoor (vanilla always hangs it facing north in local coordinates) */
        protected void func_189927_a(World world, StructureBoundingBox box, Random rand, int x, int y, int z, EnumFacing facing) {
            if (!field_189929_i) func_189915_a(world, box, rand, x, y, z, EnumFacing.NORTH, func_189925_i());
        }

        /** placeTorch */
        protected void func_189926_a(World world, EnumFacing facing, int x, int y, int z, StructureBoundingBox box) {
            // The facing argument is ignored and the torch keeps its default state; vanilla sets
            // the torch's facing from it.
            if (!field_189929_i) func_175811_a(world, Blocks.field_150478_aa.func_176223_P(), x, y, z, box);
        }
    }

    /** Stairs keep their shape when their material changes. */
    static final class Villages {
        /**
         * Copies every property the two stairs share, so half and shape carry over too; vanilla's
         * stairs swap keeps only the facing.
         */
        static IBlockState copyStairs(IBlockState from, IBlockState to) {
            for (net.minecraft.block.properties.IProperty<?> p : from.func_177227_a()) {
                if (to.func_177227_a().contains(p)) to = copy(to, from, p);
            }
            return to;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static IBlockState copy(IBlockState to, IBlockState from, net.minecraft.block.properties.IProperty p) {
            return to.func_177226_a(p, from.func_177229_b(p));
        }
    }

    /** The village well; also the start piece. */
    public static class Well extends Village {
        public Well() {
        }

        public Well(Start start, int type, Random rand, int x, int z) {
            super(start, type);
            func_186164_a(EnumFacing.Plane.HORIZONTAL.func_179518_a(rand));
            this.field_74887_e = new StructureBoundingBox(x, 64, z, x + 6 - 1, 78, z + 6 - 1);
        }

        @Override
        public void func_74861_a(StructureComponent start, List<StructureComponent> pieces, Random rand) {
            Start s = (Start) start;
            StructureBoundingBox b = field_74887_e;
            addRoad(s, pieces, rand, b.field_78897_a - 1, b.field_78894_e - 4, b.field_78896_c + 1, EnumFacing.WEST, func_74877_c());
            addRoad(s, pieces, rand, b.field_78893_d + 1, b.field_78894_e - 4, b.field_78896_c + 1, EnumFacing.EAST, func_74877_c());
            addRoad(s, pieces, rand, b.field_78897_a + 1, b.field_78894_e - 4, b.field_78896_c - 1, EnumFacing.NORTH, func_74877_c());
            addRoad(s, pieces, rand, b.field_78897_a + 1, b.field_78894_e - 4, b.field_78892_f + 1, EnumFacing.SOUTH, func_74877_c());
        }

        @Override
        public boolean func_74875_a(World world, Random rand, StructureBoundingBox box) {
            if (field_143015_k < 0) {
                field_143015_k = func_74889_b(world, box);
                if (field_143015_k < 0) return true;
                field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78894_e + 3, 0);
            }
            IBlockState cobble = func_175847_a(Blocks.field_150347_e.func_176223_P());
            IBlockState fence = func_175847_a(Blocks.field_180407_aO.func_176223_P());
            IBlockState air = Blocks.field_150350_a.func_176223_P();
            func_175804_a(world, box, 1, 0, 1, 4, 12, 4, cobble, Blocks.field_150355_j.func_176223_P(), false);
            func_175811_a(world, air, 2, 12, 2, box);
            func_175811_a(world, air, 3, 12, 2, box);
            func_175811_a(world, air, 2, 12, 3, box);
            func_175811_a(world, air, 3, 12, 3, box);
            func_175811_a(world, fence, 1, 13, 1, box);
            func_175811_a(world, fence, 1, 14, 1, box);
            func_175811_a(world, fence, 4, 13, 1, box);
            func_175811_a(world, fence, 4, 14, 1, box);
            func_175811_a(world, fence, 1, 13, 4, box);
            func_175811_a(world, fence, 1, 14, 4, box);
            func_175811_a(world, fence, 4, 13, 4, box);
            func_175811_a(world, fence, 4, 14, 4, box);
            func_175804_a(world, box, 1, 15, 1, 4, 15, 4, cobble, cobble, false);
            for (int z = 0; z <= 5; ++z) {
                for (int x = 0; x <= 5; ++x) {
                    if (x == 0 || x == 5 || z == 0 || z == 5) {
                        func_175811_a(world, func_175847_a(Blocks.field_150351_n.func_176223_P()), x, 11, z, box);
                        func_74871_b(world, x, 12, z, box);
                    }
                }
            }
            // Registers a village at the well's centre through the world's village collection,
            // which vanilla's well does not do.
            if (startPiece != null) {
                BlockPos center = new BlockPos(func_74865_a(2, 2), func_74862_a(12), func_74873_b(2, 2));
                if (box.func_175898_b(center) && world.func_175714_ae() != null) world.func_175714_ae().addVillageAt(center, 40);
            }
            return true;
        }
    }

    /** The start: the well, the weighted piece list and the pending houses and roads. */
    public static class Start extends Well {
        public BiomeProvider field_74929_a; // biomeProvider
        public int field_74928_c; // terrainType (village size)
        public PieceWeight field_74926_d; // lastPlaced
        public List<PieceWeight> field_74931_h; // structureVillageWeightedPieceList
        public List<StructureComponent> field_74932_i = new ArrayList<>(); // pendingHouses
        public List<StructureComponent> field_74930_j = new ArrayList<>(); // pendingRoads
        public Biome biome;

        public Start() {
        }

        public Start(BiomeProvider provider, int type, Random rand, int x, int z, List<PieceWeight> pieces, int size) {
            super(null, 0, rand, x, z);
            this.field_74929_a = provider;
            this.field_74931_h = pieces;
            this.field_74928_c = size;
            Biome b = provider.func_180300_a(new BlockPos(x, 0, z), net.minecraft.init.Biomes.field_185440_P);
            this.biome = b;
            this.startPiece = this;
            if (b == net.minecraft.init.Biomes.field_76769_d || b == net.minecraft.init.Biomes.field_76786_s) this.field_189928_h = 1;
            else if (b == net.minecraft.init.Biomes.field_150588_X) this.field_189928_h = 2;
            else if (b == net.minecraft.init.Biomes.field_76768_g) this.field_189928_h = 3;
            this.field_189929_i = rand.nextInt(50) == 0;
        }
    }

    /** A gravel road with houses along both sides. */
    public static class Path extends Village {
        private int length;

        public Path() {
        }

        public Path(Start start, int type, Random rand, StructureBoundingBox box, EnumFacing facing) {
            super(start, type);
            this.field_74887_e = box;
            func_186164_a(facing);
            this.length = Math.max(box.func_78883_b(), box.func_78880_d());
        }

        @Override
        protected void func_143012_a(NBTTagCompound tag) {
            super.func_143012_a(tag);
            tag.func_74768_a("Length", length);
        }

        @Override
        protected void func_143011_b(NBTTagCompound tag, @Nullable TemplateManager templates) {
            super.func_143011_b(tag, templates);
            length = tag.func_74762_e("Length");
        }

        @Nullable
        static StructureBoundingBox findPieceBox(Start start, List<StructureComponent> pieces, Random rand, int x, int y, int z, EnumFacing facing) {
            for (int len = 7 * (3 + rand.nextInt(3)); len >= 7; len -= 7) {
                StructureBoundingBox box = StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, 3, 3, len, facing);
                if (StructureComponent.func_74883_a(pieces, box) == null) return box;
            }
            return null;
        }

        @Override
        public void func_74861_a(StructureComponent startPiece, List<StructureComponent> pieces, Random rand) {
            Start start = (Start) startPiece;
            StructureBoundingBox b = field_74887_e;
            EnumFacing f = func_186165_e();
            // Vanilla scans each side on its own from nextInt(5) and skips past the length of any
            // house it places. It branches a road only after a house was placed, rolling the
            // 1-in-3 skip once per side. Here both sides share one scan and one roll.
            for (int i = 2 + rand.nextInt(5); i < length - 8; i += 2 + rand.nextInt(5)) {
                if (f == EnumFacing.NORTH || f == EnumFacing.SOUTH) {
                    int z = f == EnumFacing.NORTH ? b.field_78892_f - i : b.field_78896_c + i;
                    addHouse(start, pieces, rand, b.field_78897_a - 1, b.field_78895_b, z, EnumFacing.WEST, func_74877_c());
                    addHouse(start, pieces, rand, b.field_78893_d + 1, b.field_78895_b, z, EnumFacing.EAST, func_74877_c());
                } else {
                    int x = f == EnumFacing.WEST ? b.field_78893_d - i : b.field_78897_a + i;
                    addHouse(start, pieces, rand, x, b.field_78895_b, b.field_78896_c - 1, EnumFacing.NORTH, func_74877_c());
                    addHouse(start, pieces, rand, x, b.field_78895_b, b.field_78892_f + 1, EnumFacing.SOUTH, func_74877_c());
                }
            }
            if (rand.nextInt(3) > 0) {
                switch (f) {
                    case NORTH: addRoad(start, pieces, rand, b.field_78897_a - 1, b.field_78895_b, b.field_78896_c, EnumFacing.WEST, func_74877_c() + 1); break;
                    case SOUTH: addRoad(start, pieces, rand, b.field_78893_d + 1, b.field_78895_b, b.field_78892_f - 2, EnumFacing.EAST, func_74877_c() + 1); break;
                    case WEST: addRoad(start, pieces, rand, b.field_78897_a, b.field_78895_b, b.field_78896_c - 1, EnumFacing.NORTH, func_74877_c() + 1); break;
                    default: addRoad(start, pieces, rand, b.field_78893_d - 2, b.field_78895_b, b.field_78892_f + 1, EnumFacing.SOUTH, func_74877_c() + 1); break;
                }
            }
        }

        @Override
        public boolean func_74875_a(World world, Random rand, StructureBoundingBox box) {
            IBlockState gravel = func_175847_a(Blocks.field_150351_n.func_176223_P());
            IBlockState planks = func_175847_a(Blocks.field_150344_f.func_176223_P());
            IBlockState cobble = func_175847_a(Blocks.field_150347_e.func_176223_P());
            for (int x = field_74887_e.field_78897_a; x <= field_74887_e.field_78893_d; ++x) {
                for (int z = field_74887_e.field_78896_c; z <= field_74887_e.field_78892_f; ++z) {
                    if (!box.isInside(x, 64, z)) continue;
                    BlockPos top = world.func_175672_r(new BlockPos(x, 64, z)).func_177977_b();
                    if (top.func_177956_o() < world.func_181545_F()) top = new BlockPos(x, world.func_181545_F() - 1, z);
                    while (top.func_177956_o() >= world.func_181545_F() - 1) {
                        IBlockState s = world.func_180495_p(top);
                        if (s.func_177230_c() == Blocks.field_150349_c && world.func_175623_d(top.func_177984_a())) {
                            world.func_180501_a(top, gravel, 2);
                            break;
                        }
                        if (s.func_185904_a().func_76224_d()) {
                            world.func_180501_a(top, planks, 2);
                            break;
                        }
                        if (s.func_177230_c() == Blocks.field_150354_m || s.func_177230_c() == Blocks.field_150322_A) {
                            world.func_180501_a(top, gravel, 2);
                            world.func_180501_a(top.func_177977_b(), cobble, 2);
                            break;
                        }
                        top = top.func_177977_b();
                    }
                }
            }
            return true;
        }
    }

    /** Shared shape of the two vanilla houses: a box with walls, a roof, a door, windows and villagers. */
    abstract static class SimpleHouse extends Village {
        SimpleHouse() {
        }

        SimpleHouse(Start start, int type, StructureBoundingBox box, EnumFacing facing) {
            super(start, type);
            func_186164_a(facing);
            this.field_74887_e = box;
        }

        abstract int width();

        abstract int depth();

        abstract IBlockState wall();

        @Override
        public boolean func_74875_a(World world, Random rand, StructureBoundingBox box) {
            if (field_143015_k < 0) {
                field_143015_k = func_74889_b(world, box);
                if (field_143015_k < 0) return true;
                field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78894_e + 5, 0);
            }
            int w = width() - 1, d = depth() - 1;
            IBlockState air = Blocks.field_150350_a.func_176223_P();
            IBlockState cobble = func_175847_a(Blocks.field_150347_e.func_176223_P());
            IBlockState planks = func_175847_a(Blocks.field_150344_f.func_176223_P());
            IBlockState log = func_175847_a(Blocks.field_150364_r.func_176223_P());
            func_175804_a(world, box, 0, 1, 0, w, 5, d, air, air, false);
            func_175804_a(world, box, 0, 0, 0, w, 0, d, cobble, cobble, false);
            func_175804_a(world, box, 0, 1, 0, w, 3, d, func_175847_a(wall()), func_175847_a(wall()), false);
            func_175804_a(world, box, 1, 1, 1, w - 1, 3, d - 1, air, air, false);
            func_175804_a(world, box, 0, 1, 0, 0, 3, 0, log, log, false);
            func_175804_a(world, box, w, 1, 0, w, 3, 0, log, log, false);
            func_175804_a(world, box, 0, 1, d, 0, 3, d, log, log, false);
            func_175804_a(world, box, w, 1, d, w, 3, d, log, log, false);
            func_175804_a(world, box, 0, 4, 0, w, 4, d, planks, planks, false);
            func_175811_a(world, Blocks.field_150410_aZ.func_176223_P(), 0, 2, d / 2, box);
            func_175811_a(world, Blocks.field_150410_aZ.func_176223_P(), w, 2, d / 2, box);
            func_175811_a(world, air, w / 2, 1, 0, box);
            func_175811_a(world, air, w / 2, 2, 0, box);
            func_189927_a(world, box, rand, w / 2, 1, 0, EnumFacing.NORTH);
            func_189926_a(world, EnumFacing.NORTH, w / 2, 3, 1, box);
            for (int z = 0; z <= d; ++z) {
                for (int x = 0; x <= w; ++x) {
                    func_74871_b(world, x, 6, z, box);
                    func_175808_b(world, cobble, x, -1, z, box);
                }
            }
            func_74893_a(world, box, 1, 1, 2, 1);
            return true;
        }
    }

    /** The small hut (vanilla's WoodHut, simplified). */
    public static class WoodHut extends SimpleHouse {
        public WoodHut() {
        }

        public WoodHut(Start start, int type, StructureBoundingBox box, EnumFacing facing) {
            super(start, type, box, facing);
        }

        @Nullable
        static WoodHut createPiece(Start start, List<StructureComponent> pieces, Random rand, int x, int y, int z, EnumFacing facing, int type) {
            StructureBoundingBox box = StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, 4, 6, 5, facing);
            return func_74895_a(box) && StructureComponent.func_74883_a(pieces, box) == null ? new WoodHut(start, type, box, facing) : null;
        }

        @Override int width() { return 4; }
        @Override int depth() { return 5; }
        @Override IBlockState wall() { return Blocks.field_150344_f.func_176223_P(); }
    }

    /** The house (vanilla's House1, simplified). */
    public static class House extends SimpleHouse {
        public House() {
        }

        public House(Start start, int type, StructureBoundingBox box, EnumFacing facing) {
            super(start, type, box, facing);
        }

        @Nullable
        static House createPiece(Start start, List<StructureComponent> pieces, Random rand, int x, int y, int z, EnumFacing facing, int type) {
            StructureBoundingBox box = StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, 7, 6, 7, facing);
            return func_74895_a(box) && StructureComponent.func_74883_a(pieces, box) == null ? new House(start, type, box, facing) : null;
        }

        @Override int width() { return 7; }
        @Override int depth() { return 7; }
        @Override IBlockState wall() { return Blocks.field_150347_e.func_176223_P(); }
    }
}
