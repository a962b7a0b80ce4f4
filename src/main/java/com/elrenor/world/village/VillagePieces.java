/*
 * Adds five buildings to vanilla village generation through Forge village creation handlers.
 * register() records each Building subclass with MapGenStructureIO under a save name and adds a
 * Handler holding its weight, count limit and box size. The handler places the box, rejects low or
 * overlapping spots, and builds the piece by reflection. Building does the shared work when a
 * piece generates: it finds the ground once and saves it with the piece, shifts the box onto it,
 * calls the subclass's build in local coordinates, fills the foundation, and spawns villagers.
 * Subclasses supply only dimensions, layout, villager count and an optional profession.
 */
package com.elrenor.world.village;

import com.elrenor.registry.ModBlocks;
import com.elrenor.smeltery.Gem;
import com.elrenor.world.block.WorldBlocks;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockHorizontal;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * The new village buildings: forge, mage tower, jeweler's shop, market and
 * fountain. Cobblestone, planks and logs go through the village block swap,
 * so they take the stone and wood of the biome's theme, as do the doors and
 * the crystals on display.
 */
public final class VillagePieces {

    private VillagePieces() {}

    /** The overworld gems the jeweler deals in. */
    private static final Gem[] GEMS = {Gem.RUBY, Gem.SAPPHIRE, Gem.TOPAZ, Gem.AMETHYST, Gem.ONYX, Gem.JADE,
            Gem.OPAL, Gem.TOURMALINE, Gem.AMBER, Gem.AQUAMARINE, Gem.PERIDOT, Gem.GARNET, Gem.CITRINE};

    /**
     * Uniform choice over the thirteen gems; Jeweler uses it to pick its showpiece.
     */
    public static Gem randomGem(Random r) {
        return GEMS[r.nextInt(GEMS.length)];
    }

    /** Registers the pieces and their village creation handlers. */
    public static void register() {
        // After the save name come the weight, the base count limit, then width, height and depth.
        // Width and depth must match each class's width() and depth(), or the box and the built
        // layout disagree. Example: the forge is 7x6x7 with weight 15 and a limit of 2.
        add(Forge.class, "MTVForge", 15, 2, 7, 6, 7);
        add(MageTower.class, "MTVMageTower", 10, 1, 5, 12, 5);
        add(Jeweler.class, "MTVJeweler", 12, 1, 7, 6, 6);
        add(Market.class, "MTVMarket", 10, 1, 9, 5, 7);
        add(Fountain.class, "MTVFountain", 8, 1, 7, 5, 7);
    }

    private static void add(Class<? extends Building> c, String name, int weight, int max, int w, int h, int d) {
        // Pieces are saved and reloaded under this name, and a reloaded piece is rebuilt with the
        // public no-argument constructor, which every building keeps.
        MapGenStructureIO.func_143031_a(c, name);
        VillagerRegistry.instance().registerVillageCreationHandler(new Handler(c, weight, max, w, h, d));
    }

    /** Places one building class of the given size along the village roads. */
    static class Handler implements VillagerRegistry.IVillageCreationHandler {
        final Class<? extends Building> cls;
        /**
         * The weight and base limit for the village's piece list, and the box size used by
         * buildComponent.
         */
        final int weight, max, w, h, d;

        Handler(Class<? extends Building> cls, int weight, int max, int w, int h, int d) {
            this.cls = cls;
            this.weight = weight;
            this.max = max;
            this.w = w;
            this.h = h;
            this.d = d;
        }

        @Override
        public StructureVillagePieces.PieceWeight getVillagePieceWeight(Random r, int size) {
            // Villages with size above 1 may allow one more of this building. Example: the forge's
            // limit of 2 becomes 2 or 3.
            return new StructureVillagePieces.PieceWeight(cls, weight, max + (size > 1 ? r.nextInt(2) : 0));
        }

        @Override
        public Class<?> getComponentClass() {
            return cls;
        }

        @Override
        public StructureVillagePieces.Village buildComponent(StructureVillagePieces.PieceWeight pw,
                StructureVillagePieces.Start start, List<StructureComponent> pieces, Random r,
                int x, int y, int z, EnumFacing facing, int type) {
            // The box is anchored at x, y, z and turned by facing, using the fixed w, h and d
            // given to register.
            StructureBoundingBox box = StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, w, h, d, facing);
            // Returns null when the box's field_78895_b is 10 or less, or when the box overlaps an
            // existing piece.
            if (box.field_78895_b <= 10 || StructureComponent.func_74883_a(pieces, box) != null) return null;
            try {
                // Reflection needs a public (Start, int) constructor on each class. Any exception,
                // such as a missing constructor, returns null just like a rejected box.
                Building b = cls.getConstructor(StructureVillagePieces.Start.class, int.class).newInstance(start, type);
                // init must run before the piece is returned so it carries its box and facing.
                b.init(box, facing);
                return b;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** Shared plumbing: settle on the ground, build, fill the foundation, spawn villagers. */
    public abstract static class Building extends StructureVillagePieces.Village {
        /**
         * Stays -1 until the first generation call settles the piece. It is saved as Ground so a
         * reloaded piece isn't moved again.
         */
        protected int ground = -1;

        public Building() {}
        /** The piece's depth, the village type and the zombie flag come from the start piece. */
        protected Building(StructureVillagePieces.Start start, int type) { super(start, type); }

        /**
         * The (Start, int) constructor takes no box or facing, so both are set here after
         * construction.
         */
        void init(StructureBoundingBox box, EnumFacing facing) {
            this.field_74887_e = box;   // bounding box
            this.func_186164_a(facing);
        }

        /** Build at local coordinates; y 0 is the ground, the road is on the z 0 side. */
        protected abstract void build(World w, StructureBoundingBox b, Random r, Biome biome);

        /**
         * Must equal the w given to register for this class; depth() must likewise equal d.
         */
        protected abstract int width();
        protected abstract int depth();

        /** How many villagers live here, and their trade (null: a random one). */
        protected int villagers() { return 1; }
        /**
         * Returning null keeps whatever profession the village assigns.
         */
        protected VillagerRegistry.VillagerProfession profession() { return null; }

        /** Cobblestone, swapped for the stone of the biome's theme. */
        protected IBlockState stone() { return func_175847_a(Blocks.field_150347_e.func_176223_P()); }
        /**
         * Planks and logs go through the same func_175847_a swap as stone().
         */
        protected IBlockState planks() { return func_175847_a(Blocks.field_150344_f.func_176223_P()); }
        protected IBlockState log() { return func_175847_a(Blocks.field_150364_r.func_176223_P()); }

        /** The biome's door, facing the road. */
        protected void door(World w, StructureBoundingBox b, Biome biome, int x, int y, int z) {
            // Both door halves come from one base state facing NORTH, the lower half placed at y
            // and the upper at y + 1.
            IBlockState d = Villages.door(biome).func_176223_P().func_177226_a(BlockHorizontal.field_185512_D, EnumFacing.NORTH);
            func_175811_a(w, d.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.LOWER), x, y, z, b);
            func_175811_a(w, d.func_177226_a(BlockDoor.field_176523_O, BlockDoor.EnumDoorHalf.UPPER), x, y + 1, z, b);
        }

        /** The biome's crystal cluster. */
        protected IBlockState crystal(Biome biome) { return WorldBlocks.state(Villages.crystal(biome)); }

        /** Walls of height h round the footprint, log corner posts, a floor and a flat roof. */
        protected void shell(World w, StructureBoundingBox b, IBlockState wall, IBlockState floor, IBlockState roof, int h) {
            // Order matters: clear the volume, lay the floor, fill the wall block, hollow the
            // inside, then add corner posts and the roof. Example: width 7 and h 4 leave an
            // interior from x 1 to 5 and put the roof at y 5.
            IBlockState air = Blocks.field_150350_a.func_176223_P();
            int x1 = width() - 1, z1 = depth() - 1;
            func_175804_a(w, b, 0, 1, 0, x1, h + 1, z1, air, air, false);
            func_175804_a(w, b, 0, 0, 0, x1, 0, z1, floor, floor, false);
            func_175804_a(w, b, 0, 1, 0, x1, h, z1, wall, wall, false);
            func_175804_a(w, b, 1, 1, 1, x1 - 1, h, z1 - 1, air, air, false);
            for (int[] c : new int[][] {{0, 0}, {x1, 0}, {0, z1}, {x1, z1}})
                func_175804_a(w, b, c[0], 1, c[1], c[0], h, c[1], log(), log(), false);
            func_175804_a(w, b, 0, h + 1, 0, x1, h + 1, z1, roof, roof, false);
        }

        @Override
        public boolean func_74875_a(World w, Random r, StructureBoundingBox b) {
            // A negative result from func_74889_b builds nothing this call and keeps ground at -1,
            // so a later call tries again.
            if (ground < 0) {
                ground = func_74889_b(w, b);
                if (ground < 0) return true;
                // Moves the box vertically so its bottom sits at the found ground. Example: ground
                // 70 with a box bottom of 64 shifts it up 6.
                field_74887_e.func_78886_a(0, ground - field_74887_e.field_78895_b, 0);
            }
            // The biome is sampled at one horizontal corner of the box at y 64.
            Biome biome = w.func_180494_b(new BlockPos(field_74887_e.field_78897_a, 64, field_74887_e.field_78896_c));
            build(w, b, r, biome);
            for (int x = 0; x < width(); x++)
                for (int z = 0; z < depth(); z++) {
                    // For each column, func_74871_b runs from one above the box's top layer, and
                    // stone is placed at local y -1 beneath the floor.
                    func_74871_b(w, x, field_74887_e.field_78894_e - field_74887_e.field_78895_b + 1, z, b);
                    func_175808_b(w, stone(), x, -1, z, b);
                }
            // Villagers spawn at the footprint's centre, one block up. Example: Market's 9x7 puts
            // two at local 4, 1, 3; Fountain's 0 spawns none.
            if (villagers() > 0) func_74893_a(w, b, width() / 2, 1, depth() / 2, villagers());
            return true;
        }

        // Villagers spawned here get the building's trade, when it has one.
        protected VillagerRegistry.VillagerProfession chooseForgeProfession(int count,
                VillagerRegistry.VillagerProfession prof) {
            // When profession() is null, as for Forge and Market, the prof passed in is returned
            // unchanged.
            return profession() != null ? profession() : prof;
        }

        @Override
        protected void func_143012_a(NBTTagCompound c) {
            super.func_143012_a(c);
            // Keeps the settled ground with the piece so reloading doesn't shift it again.
            c.func_74768_a("Ground", ground);
        }

        @Override
        protected void func_143011_b(NBTTagCompound c, TemplateManager t) {
            super.func_143011_b(c, t);
            // A save without Ground reads as 0, which isn't negative, so such a piece never
            // searches for ground again.
            ground = c.func_74762_e("Ground");
        }
    }

    /** Stone forge: furnaces, an anvil, a water trough and the blacksmith's chest. */
    public static class Forge extends Building {
        public Forge() {}
        public Forge(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected int width() { return 7; }
        protected int depth() { return 7; }

        protected void build(World w, StructureBoundingBox b, Random r, Biome biome) {
            // Stone walls and floor under a plank roof, with walls 4 high; the door is on the z 0
            // road side at x 3.
            shell(w, b, stone(), stone(), planks(), 4);
            door(w, b, biome, 3, 1, 0);
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 0, 2, 3, b); // windows
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 6, 2, 3, b);
            func_175811_a(w, Blocks.field_150460_al.func_176223_P(), 1, 1, 5, b); // furnaces
            func_175811_a(w, Blocks.field_150460_al.func_176223_P(), 2, 1, 5, b);
            func_175811_a(w, Blocks.field_150467_bQ.func_176223_P(), 4, 1, 5, b); // anvil
            func_175811_a(w, Blocks.field_150383_bp.func_176223_P(), 5, 1, 3, b); // trough
            func_175811_a(w, Blocks.field_150478_aa.func_176223_P(), 2, 3, 1, b); // torches
            func_175811_a(w, Blocks.field_150478_aa.func_176223_P(), 4, 3, 1, b);
            func_186167_a(w, b, r, 5, 1, 1, LootTableList.field_186423_e);        // blacksmith chest
        }
    }

    /** Tall stone tower: bookshelves, an enchanting table, a brewing stand and the biome crystal on top. */
    public static class MageTower extends Building {
        public MageTower() {}
        public MageTower(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected int width() { return 5; }
        protected int depth() { return 5; }
        protected VillagerRegistry.VillagerProfession profession() { return VillagerJobs.MAGE; }

        protected void build(World w, StructureBoundingBox b, Random r, Biome biome) {
            // Walls 8 high put the roof at y 9. The crystal at y 10 sits on top of it, and
            // glowstone at y 8 lights the upper storey.
            shell(w, b, stone(), planks(), stone(), 8);
            door(w, b, biome, 2, 1, 0);
            // y takes 3 and then 7.
            for (int y = 3; y <= 7; y += 4) { // windows on two storeys
                func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 0, y, 2, b);
                func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 4, y, 2, b);
                func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 2, y, 4, b);
            }
            for (int x = 1; x <= 3; x++) // bookshelves along the back wall
                for (int y = 1; y <= 2; y++)
                    func_175811_a(w, Blocks.field_150342_X.func_176223_P(), x, y, 3, b);
            func_175811_a(w, Blocks.field_150381_bn.func_176223_P(), 2, 1, 2, b); // enchanting table
            func_175811_a(w, Blocks.field_150382_bo.func_176223_P(), 1, 1, 1, b); // brewing stand
            func_175811_a(w, Blocks.field_150426_aN.func_176223_P(), 2, 8, 2, b); // glowstone light
            func_175811_a(w, crystal(biome), 2, 10, 2, b);                        // the crystal on the roof
        }
    }

    /** Plank shop: a slab counter with crystals and a gem block on display. */
    public static class Jeweler extends Building {
        public Jeweler() {}
        public Jeweler(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected int width() { return 7; }
        protected int depth() { return 6; }
        protected VillagerRegistry.VillagerProfession profession() { return VillagerJobs.JEWELER; }

        protected void build(World w, StructureBoundingBox b, Random r, Biome biome) {
            shell(w, b, planks(), planks(), planks(), 4);
            door(w, b, biome, 3, 1, 0);
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 1, 2, 0, b); // shop windows
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 5, 2, 0, b);
            IBlockState counter = Blocks.field_150333_U.func_176223_P();
            // The slab counter spans x 1 to 5 at z 3, and its middle slab is then replaced with
            // air.
            func_175804_a(w, b, 1, 1, 3, 5, 1, 3, counter, counter, false);
            func_175811_a(w, Blocks.field_150350_a.func_176223_P(), 3, 1, 3, b); // way behind the counter
            func_175811_a(w, crystal(biome), 1, 1, 1, b);
            func_175811_a(w, crystal(biome), 5, 1, 1, b);
            Block gem = ModBlocks.GEM_BLOCKS.get(randomGem(r));
            // GEM_BLOCKS may have no block for the drawn gem, in which case no showpiece is
            // placed.
            if (gem != null) func_175811_a(w, gem.func_176223_P(), 5, 1, 4, b); // the showpiece
            func_175811_a(w, Blocks.field_150478_aa.func_176223_P(), 3, 3, 4, b);
        }
    }

    /** Open market: fenced stalls under wool awnings, with produce. */
    public static class Market extends Building {
        public Market() {}
        public Market(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected int width() { return 9; }
        protected int depth() { return 7; }
        protected int villagers() { return 2; }

        protected void build(World w, StructureBoundingBox b, Random r, Biome biome) {
            IBlockState air = Blocks.field_150350_a.func_176223_P();
            IBlockState fence = func_175847_a(Blocks.field_180407_aO.func_176223_P());
            // Market has no shell. The area is cleared and floored with stone, and two stalls go
            // at x 0 and x 5, each with four posts three apart.
            func_175804_a(w, b, 0, 1, 0, 8, 4, 6, air, air, false);
            func_175804_a(w, b, 0, 0, 0, 8, 0, 6, stone(), stone(), false);
            for (int s = 0; s < 2; s++) { // two stalls, each its own awning colour
                int x0 = s * 5;
                // Each stall draws its own variant from 0 to 15 from r.
                IBlockState wool = Blocks.field_150325_L.func_176203_a(r.nextInt(16));
                for (int[] c : new int[][] {{x0, 1}, {x0 + 3, 1}, {x0, 5}, {x0 + 3, 5}})
                    func_175804_a(w, b, c[0], 1, c[1], c[0], 2, c[1], fence, fence, false);
                func_175804_a(w, b, x0, 3, 1, x0 + 3, 3, 5, wool, wool, false);
                func_175804_a(w, b, x0 + 1, 1, 2, x0 + 2, 1, 2, planks(), planks(), false); // the counter
            }
            func_175811_a(w, Blocks.field_150407_cf.func_176223_P(), 1, 1, 4, b);  // hay
            func_175811_a(w, Blocks.field_150440_ba.func_176223_P(), 2, 1, 4, b);  // melon
            func_175811_a(w, Blocks.field_150383_bp.func_176223_P(), 6, 1, 4, b);  // cauldron
            func_175811_a(w, Blocks.field_150462_ai.func_176223_P(), 7, 1, 4, b);  // crafting table
        }
    }

    /** Stone basin of water round a pillar crowned with the biome crystal. */
    public static class Fountain extends Building {
        public Fountain() {}
        public Fountain(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected int width() { return 7; }
        protected int depth() { return 7; }
        protected int villagers() { return 0; }

        protected void build(World w, StructureBoundingBox b, Random r, Biome biome) {
            IBlockState air = Blocks.field_150350_a.func_176223_P();
            IBlockState rim = Blocks.field_150417_aV.func_176223_P();
            IBlockState water = Blocks.field_150355_j.func_176223_P();
            func_175804_a(w, b, 0, 1, 0, 6, 4, 6, air, air, false);
            func_175804_a(w, b, 0, 0, 0, 6, 0, 6, stone(), stone(), false);
            // The rim fills a 5x5 at y 1, and water replaces its inner 3x3, leaving a one-block
            // edge. The pillar then replaces the centre water at 3, 1, 3.
            func_175804_a(w, b, 1, 1, 1, 5, 1, 5, rim, rim, false);
            func_175804_a(w, b, 2, 1, 2, 4, 1, 4, water, water, false);
            for (int y = 1; y <= 3; y++) func_175811_a(w, stone(), 3, y, 3, b); // the pillar
            func_175811_a(w, crystal(biome), 3, 4, 3, b);
        }
    }
}
