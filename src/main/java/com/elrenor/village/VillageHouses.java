/*
 * Adds three house types to generated villages. Handler tells village generation how often a house
 * may appear, and builds one when a spot is offered: it sizes a 7x9x7 box, turns down spots that
 * overlap or sit too low, and creates the subclass reflectively. House draws the whole building:
 * on the first pass that finds ground it moves its box onto the terrain, then lays the foundation,
 * floor, walls, posts, windows, stepped roof, door and torches, asks the subclass for furnishings
 * and spawns one villager. Smithy, RuneTower and Lodge differ only in materials, wall height,
 * furnishings and profession. The ground level is stored in the piece's saved data.
 */
package com.elrenor.village;

import com.elrenor.registry.ModBlocks;

import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockStairs;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraft.world.gen.structure.template.TemplateManager;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/**
 * Custom village houses built block by block, the same way vanilla's
 * {@code StructureVillagePieces} pieces are.
 */
public final class VillageHouses {

    private VillageHouses() {}

    /** Village creation handler for a single house class. */
    public static class Handler implements VillagerRegistry.IVillageCreationHandler {
        final Class<? extends House> cls;
        /**
         * Relative selection weight put into every PieceWeight this handler creates; Villages
         * registers 15 for Smithy and 12 for the other two.
         */
        final int weight;

        Handler(Class<? extends House> c, int w) {
            cls = c;
            weight = w;
        }

        @Override
        public StructureVillagePieces.PieceWeight getVillagePieceWeight(Random r, int size) {
            // The last argument caps how many of this house one village may hold: 1 when size is 0
            // or 1, and 1 or 2 at random for larger sizes, e.g. size 2 with nextInt returning 1
            // gives a cap of 2.
            return new StructureVillagePieces.PieceWeight(cls, weight, 1 + (size > 1 ? r.nextInt(2) : 0));
        }

        @Override
        public Class<?> getComponentClass() {
            return cls;
        }

        @Override
        public StructureVillagePieces.Village buildComponent(StructureVillagePieces.PieceWeight w,
                StructureVillagePieces.Start start, List<StructureComponent> pieces, Random r,
                int x, int y, int z, EnumFacing facing, int type) {
            // Box 7 wide, 9 tall and 7 deep, anchored at the offered position and turned by
            // facing.
            StructureBoundingBox box = StructureBoundingBox.func_175897_a(x, y, z, 0, 0, 0, 7, 9, 7, facing);
            // Returning null turns the spot down: either the box's lowest y is 10 or less, or it
            // intersects a piece already in the list.
            if (box.field_78895_b <= 10 || StructureComponent.func_74883_a(pieces, box) != null) return null;
            try {
                // Every house class needs a public (Start, int) constructor; if it is missing or
                // throws, the exception is swallowed and the spot is turned down.
                House h = cls.getConstructor(StructureVillagePieces.Start.class, int.class).newInstance(start, type);
                // The Start constructor sets neither box nor facing, so init must run before the
                // piece is returned and drawn.
                h.init(box, facing);
                return h;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** 7x9x7 house: cobblestone foundation, spruce plank floor, a single front door.
     *  Subclasses only provide materials and their interior furnishings. */
    public static abstract class House extends StructureVillagePieces.Village {
        /**
         * Floor height in world y; -1 means the box has not yet been moved onto the terrain. It is
         * saved and loaded with the piece.
         */
        protected int ground = -1;

        /**
         * No-argument constructor for pieces rebuilt from saved data; each concrete subclass
         * declares its own.
         */
        public House() {}
        /** The piece's depth, the village type and the zombie flag come from the start piece. */
        protected House(StructureVillagePieces.Start start, int type) { super(start, type); }

        void init(StructureBoundingBox box, EnumFacing facing) {
            this.field_74887_e = box;   // boundingBox
            // Sets the facing, which decides how local x and z map to world coordinates in every
            // draw call below.
            this.func_186164_a(facing);
        }

        /**
         * Supplied per subclass: wall() fills the shell, accent() the four corner posts, roof()
         * every roof layer.
         */
        protected abstract IBlockState wall();
        protected abstract IBlockState accent();
        protected abstract IBlockState roof();
        protected abstract void interior(World w, StructureBoundingBox b, Random r);
        /**
         * Handed to each villager this house spawns, through chooseForgeProfession.
         */
        protected abstract VillagerRegistry.VillagerProfession profession();
        /**
         * Walls and interior run from local y 1 up to this value; the roof starts one block above
         * it.
         */
        protected int height() { return 4; } // wall height

        @Override
        public boolean func_74875_a(World w, Random r, StructureBoundingBox b) {
            // Levelling happens once, on the first pass that can sample ground; later passes for
            // neighbouring areas reuse the stored level.
            if (this.ground < 0) {
                this.ground = func_74889_b(w, b);
                // No ground was found in this pass's area, so nothing is drawn and ground stays
                // -1, letting a later pass try again.
                if (this.ground < 0) return true;
                // Shifts the box vertically so its bottom lands on the ground. The box is 9 tall,
                // so maxY is minY + 8 and the shift equals ground - minY; e.g. minY 64, maxY 72,
                // ground 70 gives 70 - 72 + 8 = 6, and minY becomes 70.
                this.field_74887_e.func_78886_a(0, this.ground - this.field_74887_e.field_78894_e + 9 - 1, 0);
            }
            IBlockState air = Blocks.field_150350_a.func_176223_P();
            IBlockState floor = Blocks.field_150344_f.func_176203_a(1); // spruce planks
            int H = height();

            // Coordinates are local to the box, and each write is also limited to b, the area
            // generated in this pass, so a house spanning chunks is drawn in parts.
            func_175804_a(w, b, 0, 1, 0, 6, 8, 6, air, air, false); // clear shell
            // The foundation goes through the biome-specific block substitution, so it may vary
            // with village type; floor and walls do not.
            func_175804_a(w, b, 0, 0, 0, 6, 0, 6, func_175847_a(Blocks.field_150347_e.func_176223_P()),
                    func_175847_a(Blocks.field_150347_e.func_176223_P()), false); // cobblestone foundation
            // Overwrites the inner 5x5 of the foundation, leaving a cobblestone rim under the
            // walls.
            func_175804_a(w, b, 1, 0, 1, 5, 0, 5, floor, floor, false);
            func_175804_a(w, b, 0, 1, 0, 6, H, 6, wall(), wall(), false); // walls
            // Hollowing the solid block from the previous fill leaves walls one block thick from y
            // 1 to H.
            func_175804_a(w, b, 1, 1, 1, 5, H, 5, air, air, false); // interior
            // Drawn after the walls, so the posts replace the wall blocks at the four corners.
            for (int[] c : new int[][] {{0, 0}, {6, 0}, {0, 6}, {6, 6}}) // corner posts
                func_175804_a(w, b, c[0], 1, c[1], c[0], H, c[1], accent(), accent(), false);
            // windows
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 0, 2, 3, b);
            // Windows sit at height 2 in the middle of both side walls and of the back wall at z
            // 6; the front wall at z 0 holds the door.
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 6, 2, 3, b);
            func_175811_a(w, Blocks.field_150410_aZ.func_176223_P(), 3, 2, 6, b);

            // stepped roof
            IBlockState rf = roof();
            // Four square layers, each one block smaller per side: k 0 covers x and z 0 to 6, k 1
            // covers 1 to 5, k 2 covers 2 to 4, k 3 the single block at 3,3. With H 4 they occupy
            // y 5 to 8.
            for (int k = 0; k <= 3; k++) {
                // The x start evaluates to k for each k in 0 to 3, matching the z start.
                func_175804_a(w, b, k - 1 < 0 ? 0 : k - 0, H + 1 + k, k, 6 - k, H + 1 + k, 6 - k, rf, rf, false);
            }

            // Door in the middle of the front wall at z 0, facing north in local terms.
            func_189927_a(w, b, r, 3, 1, 0, EnumFacing.NORTH); // door
            // The step sits at z -1, just outside the front wall, at floor level.
            func_175811_a(w, Blocks.field_150446_ar.func_176223_P()
                    .func_177226_a(BlockStairs.field_176309_a, EnumFacing.NORTH), 3, 0, -1, b);   // door step
            // Torches at height 3 inside the front wall, one on each side of the door.
            func_175811_a(w, Blocks.field_150478_aa.func_176223_P(), 2, 3, 1, b); // torches
            func_175811_a(w, Blocks.field_150478_aa.func_176223_P(), 4, 3, 1, b);

            // Runs after the shell and door, so furnishings overwrite the cleared air; subclasses
            // use the same local coordinates.
            interior(w, b, r);

            // Tidy-up for all 49 columns of the footprint, run after the building is drawn.
            for (int x = 0; x < 7; x++)
                for (int z = 0; z < 7; z++) {
                    // Clears non-air blocks from local height 9 upwards, so terrain does not rest
                    // on the roof.
                    func_74871_b(w, x, 9, z, b);
                    // Fills air or liquid downward from just under the foundation with
                    // (biome-substituted) cobblestone, so the house does not hang over a slope or
                    // water.
                    func_175808_b(w, func_175847_a(Blocks.field_150347_e.func_176223_P()), x, -1, z, b);
                }
            // Spawns at most one villager at the room centre; the parent counts villagers already
            // spawned, so repeated passes add no more.
            func_74893_a(w, b, 3, 1, 3, 1); // spawn one villager
            return true;
        }

        // Villagers spawned by this house get its profession.
        protected VillagerRegistry.VillagerProfession chooseForgeProfession(int count,
                VillagerRegistry.VillagerProfession prof) {
            // Ignores count and the default profession, so each villager from this house gets the
            // subclass profession.
            return profession();
        }

        @Override
        protected void func_143012_a(NBTTagCompound c) {
            super.func_143012_a(c);
            // Stored next to the box the parent saves, so a reloaded piece keeps its level and its
            // box is not shifted a second time.
            c.func_74768_a("Ground", this.ground);
        }

        @Override
        protected void func_143011_b(NBTTagCompound c, TemplateManager t) {
            super.func_143011_b(c, t);
            this.ground = c.func_74762_e("Ground");
        }
    }

    /** Stone brick hut with furnaces, an anvil, a parts table and a loot chest. */
    public static class Smithy extends House {
        public Smithy() {}
        public Smithy(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected IBlockState wall() { return Blocks.field_150417_aV.func_176223_P(); }      // stone bricks
        protected IBlockState accent() { return Blocks.field_150364_r.func_176223_P(); }      // log
        protected IBlockState roof() { return Blocks.field_150336_V.func_176223_P(); }       // bricks
        protected VillagerRegistry.VillagerProfession profession() { return Villages.SMITH; }

        protected void interior(World w, StructureBoundingBox b, Random r) {
            // Furnishings use the back row at z 5, the last row inside the back wall.
            func_175811_a(w, Blocks.field_150460_al.func_176223_P(), 1, 1, 5, b); // furnaces
            func_175811_a(w, Blocks.field_150460_al.func_176223_P(), 2, 1, 5, b);
            func_175811_a(w, Blocks.field_150467_bQ.func_176223_P(), 5, 1, 5, b); // anvil
            func_175811_a(w, ModBlocks.PART_TABLE.func_176223_P(), 5, 1, 3, b);
            // The magma block replaces a floor block, with iron bars directly above it at y 1.
            func_175811_a(w, Blocks.field_189877_df.func_176223_P(), 1, 0, 3, b); // magma block
            func_175811_a(w, Blocks.field_150411_aY.func_176223_P(), 1, 1, 3, b); // iron bars
            // Loot chest in the front corner at x 5, z 1, filled from the given loot table when
            // generated.
            func_186167_a(w, b, r, 5, 1, 1, LootTableList.field_186423_e);        // blacksmith chest loot
        }
    }

    /** Mossy stone brick tower with a magic table, bookshelves and a brewing stand. */
    public static class RuneTower extends House {
        public RuneTower() {}
        public RuneTower(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected IBlockState wall() { return Blocks.field_150417_aV.func_176203_a(1); }     // mossy stone bricks
        protected IBlockState accent() { return Blocks.field_150368_y.func_176223_P(); }      // lapis block
        protected IBlockState roof() { return Blocks.field_185767_cT.func_176223_P(); }       // purpur block
        protected VillagerRegistry.VillagerProfession profession() { return Villages.RUNEMAGE; }
        /**
         * One block taller: walls reach y 5, so the roof spans y 6 to 9.
         */
        protected int height() { return 5; }

        protected void interior(World w, StructureBoundingBox b, Random r) {
            func_175811_a(w, ModBlocks.MAGIC_TABLE.func_176223_P(), 3, 1, 5, b);
            // x takes 1 and then 5, so two shelves stand on each side of the table at x 3, four in
            // all.
            for (int x = 1; x <= 5; x += 4)               // bookshelves beside the magic table
                for (int y = 1; y <= 2; y++)
                    func_175811_a(w, Blocks.field_150342_X.func_176223_P(), x, y, 5, b);
            func_175811_a(w, Blocks.field_150382_bo.func_176223_P(), 1, 1, 2, b); // brewing stand
            // Glowstone at y 5, the top interior layer, hangs in the room centre just under the
            // roof.
            func_175811_a(w, Blocks.field_150426_aN.func_176223_P(), 3, 5, 3, b); // glowstone light
        }
    }

    /** Dark oak lodge with a crafting table, a bed and a loot chest. */
    public static class Lodge extends House {
        public Lodge() {}
        public Lodge(StructureVillagePieces.Start s, int t) { super(s, t); }
        protected IBlockState wall() { return Blocks.field_150344_f.func_176203_a(5); }      // dark oak planks
        protected IBlockState accent() { return Blocks.field_150363_s.func_176203_a(1); }     // dark oak log
        protected IBlockState roof() { return Blocks.field_150344_f.func_176203_a(1); }       // spruce planks
        protected VillagerRegistry.VillagerProfession profession() { return Villages.EXPLORER; }

        protected void interior(World w, StructureBoundingBox b, Random r) {
            func_175811_a(w, Blocks.field_150462_ai.func_176223_P(), 1, 1, 5, b); // crafting table
            func_175811_a(w, Blocks.field_150342_X.func_176223_P(), 2, 1, 5, b);  // bookshelf
            // Two bed blocks side by side along z at x 5, one per half, told apart only by their
            // metadata.
            func_175811_a(w, Blocks.field_150324_C.func_176203_a(0), 5, 1, 4, b); // bed
            func_175811_a(w, Blocks.field_150324_C.func_176203_a(8), 5, 1, 5, b);
            // Same loot table as the Smithy, but at the opposite front corner x 1, z 1.
            func_186167_a(w, b, r, 1, 1, 1, LootTableList.field_186423_e);
        }
    }
}
