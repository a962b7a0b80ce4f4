/*
 * Generates one dungeon floor in the world: it clears the floor's box, carves a random maze over a
 * 4x4 grid of cells, then builds a room in each cell, corridors for the open links and the
 * contents of each room. build() draws every random choice from one Random seeded from seed, slot
 * and floor, so the same three inputs give the same layout as long as the order of random calls
 * stays the same. theme(), tier() and mob() map a floor number to blocks, difficulty and monster
 * ids. room(), corridor(), chest() and spawn() do the placing, and origin() and start() give the
 * positions shared with callers.
 */
package com.elrenor.dungeon;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockChest;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

/**
 * One dungeon floor is a 4x4 grid of 15-block cells, each holding an 11-wide room,
 * joined by corridors laid out as a random maze. Floors are placed by player slot on x
 * and by floor number on z.
 */
public final class DungeonFloor
{
    /**
     * Grid side in cells; the maze arrays and the extra-link picks are sized from it.
     */
    public static final int CELLS = 4;
    /**
     * Spacing between cell starts; with ROOM at 11 it leaves a 4-block gap that corridor() spans.
     */
    public static final int CELL = 15;
    public static final int ROOM = 11;
    /**
     * Room interior height; room() puts the floor at -1 and the roof at H.
     */
    public static final int H = 6;
    public static final int Y = 64;
    public static final int SPAN = 64;

    private DungeonFloor() {}

    /**
     * Slots are 4096 blocks apart on x and floors 80 apart on z, wrapping every 400 floors. For
     * example, slot 2 and floor 3 give (8192, 64, 160), and floor 401 reuses floor 1's place,
     * which build() clears first.
     */
    public static BlockPos origin(int slot, int floor)
    {
        return new BlockPos(slot * 4096, Y, ((floor - 1) % 400) * 80);
    }

    /** Spawn position inside the entry room. */
    public static BlockPos start(int slot, int floor)
    {
        BlockPos o = origin(slot, floor);
        // The entry room's center is origin + (7, 0, 7); this spot is one block south of it, away
        // from the exit block three blocks north of the center.
        return o.func_177982_a(7, 0, 8);
    }

    /** base, wall accent, pillar, light, floor accent */
    static IBlockState[] theme(int floor)
    {
        // The theme changes every five floors and repeats every 25; for example, floor 12 gives
        // (11 / 5) % 5 = 2.
        int t = ((floor - 1) / 5) % 5;
        switch(t)
        {
            case 0:
                return new IBlockState[]{Blocks.field_150417_aV.func_176223_P(), Blocks.field_150417_aV.func_176203_a(1),
                    Blocks.field_150417_aV.func_176203_a(2), Blocks.field_150426_aN.func_176223_P(), Blocks.field_150348_b.func_176203_a(6)};
            case 1:
                return new IBlockState[]{Blocks.field_150385_bj.func_176223_P(), Blocks.field_189879_dh.func_176223_P(),
                    Blocks.field_150424_aL.func_176223_P(), Blocks.field_150426_aN.func_176223_P(), Blocks.field_189877_df.func_176223_P()};
            case 2:
                return new IBlockState[]{Blocks.field_180397_cI.func_176203_a(1), Blocks.field_180397_cI.func_176223_P(),
                    Blocks.field_180397_cI.func_176203_a(2), Blocks.field_180398_cJ.func_176223_P(), Blocks.field_180397_cI.func_176203_a(2)};
            case 3:
                return new IBlockState[]{Blocks.field_185767_cT.func_176223_P(), Blocks.field_185772_cY.func_176223_P(),
                    Blocks.field_185768_cU.func_176223_P(), Blocks.field_185764_cQ.func_176223_P(), Blocks.field_150377_bs.func_176223_P()};
            default:
                return new IBlockState[]{Blocks.field_192443_dR.func_176203_a(15), Blocks.field_150343_Z.func_176223_P(),
                    Blocks.field_192443_dR.func_176203_a(10), Blocks.field_180398_cJ.func_176223_P(), Blocks.field_192443_dR.func_176203_a(15)};
        }
    }

    public static int tier(int floor)
    {
        // Floors 1-2 give 0, floors 3-4 give 1 and floor 9 gives 4; the max keeps floors below 1
        // at 0.
        return Math.max(0, (floor - 1) / 2);
    }

    /** Monster pools by tier; mob() retries ids that are not registered and falls back to a zombie. */
    static final String[][] MOBS = {
        {"minecraft:zombie", "minecraft:skeleton", "minecraft:spider", "elrenor:bandit", "elrenor:mummy"},
        {"minecraft:husk", "minecraft:stray", "minecraft:cave_spider", "minecraft:witch", "elrenor:crystal_spider", "elrenor:spectral_wolf"},
        {"minecraft:blaze", "minecraft:wither_skeleton", "minecraft:magma_cube", "elrenor:bog_hag", "elrenor:ash_hound"},
        {"minecraft:enderman", "minecraft:vindication_illager", "minecraft:shulker", "elrenor:astral_walker", "elrenor:void_herald"},
        {"minecraft:evocation_illager", "minecraft:wither_skeleton", "minecraft:vindication_illager", "elrenor:eclipse_cultist", "elrenor:obsidian_scorpion"},
    };
    static String mob(Random random, int floor)
    {
        // The pool index rises every five floors and stops at the last pool. Each try drops one
        // pool lower with a chance of 1 in 3, never below the first pool. For example, floor 12
        // gives pool 2, or pool 1 on a drop.
        int t = Math.min(MOBS.length - 1, (floor - 1) / 5);
        for(int i = 0; i < 6; ++i)
        {
            String[] pool = MOBS[Math.max(0, t - (random.nextInt(3) == 0 ? 1 : 0))];
            String id = pool[random.nextInt(pool.length)];
            // Up to six random ids are tried, and an id is returned only if it is registered;
            // otherwise the method falls back to a zombie.
            if(EntityList.func_180125_b(new ResourceLocation(id)))
                return id;
        }
        return "minecraft:zombie";
    }

    /** Builds the whole floor around its origin and returns the spawn position. */
    public static BlockPos build(World world, int slot, int floor, long seed)
    {
        // Multiplication binds tighter than xor, so this mixes the seed with slot times one
        // constant and floor times another; equal inputs give an equal sequence.
        Random random = new Random(seed ^ slot * 2654435769L ^ floor * 2135587861L);
        BlockPos o = origin(slot, floor);
        IBlockState[] theme = theme(floor);
        IBlockState AIR = Blocks.field_150350_a.func_176223_P();
        // Removes living mobs left from an earlier build, in a box a little larger than the floor;
        // players are not EntityLiving, so they stay.
        for(Entity entity : world.func_72872_a(EntityLiving.class,
                new AxisAlignedBB(o.func_177982_a(-4, -4, -4), o.func_177982_a(68, 14, 68))))
            entity.func_70106_y();

        // clear the floor's volume so a previous layout never leaks any block
        fill(world, o.func_177982_a(-2, -1, -2), o.func_177982_a(66, 8, 66), AIR);

        // depth-first maze over the 4x4 grid; opened connections between cells
        boolean[][] seen = new boolean[CELLS][CELLS];
        // east[x][z] opens a passage from cell (x, z) to (x + 1, z), and south[x][z] opens one to
        // (x, z + 1); dist counts steps from cell (0, 0) along the maze tree.
        boolean[][] east = new boolean[CELLS][CELLS];
        boolean[][] south = new boolean[CELLS][CELLS];
        int[][] dist = new int[CELLS][CELLS];
        Deque<int[]> stack = new ArrayDeque<int[]>();
        // Iterative depth-first search: the top cell links to a random unseen neighbour and pushes
        // it, or is popped when it has none. Every cell is reached once, so the links form a tree.
        stack.push(new int[]{0, 0});
        seen[0][0] = true;
        while(!stack.isEmpty())
        {
            int[] cell = stack.peek();
            List<int[]> next = new ArrayList<int[]>();
            for(int[] step : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}})
            {
                int nx = cell[0] + step[0], nz = cell[1] + step[1];
                if(nx >= 0 && nz >= 0 && nx < CELLS && nz < CELLS && !seen[nx][nz])
                    next.add(new int[]{nx, nz, step[0], step[1]});
            }
            if(next.isEmpty())
            {
                stack.pop();
                continue;
            }
            int[] pick = next.get(random.nextInt(next.size()));
            // A link is stored on the lower-coordinate cell of the pair, so a step west or north
            // sets the neighbour's flag.
            if(pick[2] == 1) east[cell[0]][cell[1]] = true;
            if(pick[2] == -1) east[pick[0]][pick[1]] = true;
            if(pick[3] == 1) south[cell[0]][cell[1]] = true;
            if(pick[3] == -1) south[pick[0]][pick[1]] = true;
            seen[pick[0]][pick[1]] = true;
            // Depth in the tree, not shortest distance; the extra links added below do not update
            // it.
            dist[pick[0]][pick[1]] = dist[cell[0]][cell[1]] + 1;
            stack.push(new int[]{pick[0], pick[1]});
        }
        // a few extra loop connections so it does not play like a pure corridor maze
        for(int i = 0; i < 3; ++i)
        {
            // x stays below CELLS - 1 so that the east neighbour exists; a pick can repeat an
            // existing link and add nothing.
            int x = random.nextInt(CELLS - 1), z = random.nextInt(CELLS);
            east[x][z] = true;
        }
        // The stairs go in the deepest cell, and strict comparison keeps the first such cell in
        // x-then-z order. That cell is never (0, 0), whose depth is 0 while every other cell has
        // at least 1, so the entry branch below never hides the stairs.
        int ex = 0, ez = 0;
        for(int x = 0; x < CELLS; ++x)
            for(int z = 0; z < CELLS; ++z)
                if(dist[x][z] > dist[ex][ez])
                {
                    ex = x;
                    ez = z;
                }
        // Every fifth floor has a guardian.
        boolean boss = floor % 5 == 0;
        int tier = tier(floor);
        // Floors 1-4 give loot tier 0, floor 9 gives 2, and floor 17 and above give 4.
        int chestTier = Math.min(4, (floor - 1) / 4);

        for(int cx = 0; cx < CELLS; ++cx)
            for(int cz = 0; cz < CELLS; ++cz)
            {
                // The room corner is 2 blocks into its cell, and its center is 5 blocks further on
                // each axis.
                BlockPos a = o.func_177982_a(cx * CELL + 2, 0, cz * CELL + 2);
                room(world, a, theme, random);
                int mx = a.func_177958_n() + ROOM / 2, mz = a.func_177952_p() + ROOM / 2;
                // Corridors come from the previous room in x or z, which the loop order has
                // already built, and are carved after this room, so neither room() call fills the
                // doorways back in. Starting at a.x - 5, the earlier room's east wall, six blocks
                // reach this room's west wall at a.x.
                if(cx > 0 && east[cx - 1][cz])
                    corridor(world, new BlockPos(a.func_177958_n() - CELL + ROOM - 1, Y, mz - 1), true, theme);
                if(cz > 0 && south[cx][cz - 1])
                    corridor(world, new BlockPos(mx - 1, Y, a.func_177952_p() - CELL + ROOM - 1), false, theme);
                BlockPos mid = new BlockPos(mx, Y, mz);
                // Entry room: the exit block sits three blocks north of the center, flanked by two
                // lights two blocks up against the north wall.
                if(cx == 0 && cz == 0)
                {
                    world.func_180501_a(mid.func_177982_a(0, 0, -3), DungeonReg.EXIT.func_176223_P(), 2);
                    world.func_180501_a(mid.func_177982_a(-2, 2, -4), theme[3], 2);
                    world.func_180501_a(mid.func_177982_a(2, 2, -4), theme[3], 2);
                }
                else if(cx == ex && cz == ez)
                {
                    // Stairs stand at the center of the deepest room, with accent blocks set
                    // around them one level down.
                    world.func_180501_a(mid, DungeonReg.STAIRS.func_176223_P(), 2);
                    for(EnumFacing f : EnumFacing.field_176754_o)
                        world.func_180501_a(mid.func_177972_a(f).func_177977_b(), theme[1], 2);
                    if(boss)
                    {
                        // The guardian is drawn from the pool five floors ahead and gets tier + 2.
                        spawn(world, mid.func_177982_a(2, 0, 2), mob(random, floor + 5), tier + 2, true, floor);
                        chest(world, mid.func_177982_a(-2, 0, 3), chestTier, random, EnumFacing.EAST);
                    }
                    else
                        spawn(world, mid.func_177982_a(2, 0, 2), mob(random, floor), tier, false, floor);
                }
                else
                {
                    // Other rooms: rolls 0-5 (60%) hold a pack, rolls 6-7 a chest with two guards,
                    // roll 8 cobwebs and one mob, and roll 9 nothing.
                    int roll = random.nextInt(10);
                    if(roll < 6)
                    {
                        // Floor 1 gives 2 or 3 mobs; from floor 16 on, 6 or 7.
                        int count = 2 + Math.min(4, floor / 4) + random.nextInt(2);
                        for(int i = 0; i < count; ++i)
                            spawn(world, mid.func_177982_a(random.nextInt(7) - 3, 0, random.nextInt(7) - 3), mob(random, floor), tier, false, floor);
                    }
                    else if(roll < 8)
                    {
                        // Chest at the center facing south; its two guards stand two or three
                        // blocks south of it.
                        chest(world, mid, chestTier, random, EnumFacing.SOUTH);
                        for(int i = 0; i < 2; ++i)
                            spawn(world, mid.func_177982_a(random.nextInt(5) - 2, 0, 2 + random.nextInt(2)), mob(random, floor), tier, false, floor);
                    }
                    else if(roll == 8)
                    {
                        for(int i = 0; i < 6; ++i) // scattered cobwebs
                        {
                            BlockPos q = mid.func_177982_a(random.nextInt(9) - 4, 0, random.nextInt(9) - 4);
                            // The center is kept free of webs because the single mob spawns there.
                            if(q.func_177958_n() != mx || q.func_177952_p() != mz)
                                world.func_180501_a(q, Blocks.field_150321_G.func_176223_P(), 2);
                        }
                        spawn(world, mid, mob(random, floor), tier, false, floor);
                    }
                    // roll == 9: an empty breather room
                }
            }
        // Same spot as start(), so callers can place the player without recomputing it.
        return start(slot, floor);
    }

    /**
     * Block states are shared instances, so the reference check skips blocks already in the target
     * state.
     */
    static void fill(World world, BlockPos from, BlockPos to, IBlockState state)
    {
        for(BlockPos pos : BlockPos.func_177975_b(from, to))
            if(world.func_180495_p(pos) != state)
                world.func_180501_a(pos, state, 0x12);
    }

    /**
     * Sets only floor, roof and walls, leaving the inside as fill() cleared it. The floor is a
     * checkerboard of theme[4] and theme[0]. Wall blocks are theme[1] with chance 1/6, else
     * theme[2] with chance 1/8, else theme[0]. Each wall block uses one or two random calls, which
     * shifts every value drawn later in build().
     */
    static void room(World world, BlockPos origin, IBlockState[] theme, Random random)
    {
        for(int x = 0; x < ROOM; ++x)
            for(int z = 0; z < ROOM; ++z)
                for(int y = -1; y <= H; ++y)
                {
                    boolean wall = x == 0 || z == 0 || x == ROOM - 1 || z == ROOM - 1;
                    boolean floorOrRoof = y == -1 || y == H;
                    BlockPos pos = origin.func_177982_a(x, y, z);
                    if(floorOrRoof)
                        world.func_180501_a(pos, y == -1 ? (x + z) % 2 == 0 ? theme[4] : theme[0] : theme[0], 0x12);
                    else if(wall)
                        world.func_180501_a(pos, random.nextInt(6) == 0 ? theme[1] : random.nextInt(8) == 0 ? theme[2] : theme[0], 0x12);
                }
        // Four pillars, each two blocks in from a corner, with a light at height H - 2.
        for(int[] spot : new int[][]{{2, 2}, {2, ROOM - 3}, {ROOM - 3, 2}, {ROOM - 3, ROOM - 3}})
        {
            for(int y = 0; y < H; ++y)
                world.func_180501_a(origin.func_177982_a(spot[0], y, spot[1]), y == H - 2 ? theme[3] : theme[2], 0x12);
        }
        // Roof light above the room's center.
        world.func_180501_a(origin.func_177982_a(ROOM / 2, H, ROOM / 2), theme[3], 0x12);
    }

    /**
     * Six blocks long; the cross-section j -1..3 and y -1..4 gives walls, floor and roof around a
     * 3-wide, 4-high air passage centered on the room's middle line.
     */
    static void corridor(World world, BlockPos origin, boolean eastward, IBlockState[] theme)
    {
        int len = 6;
        for(int i = 0; i < len; ++i)
            for(int j = -1; j <= 3; ++j)
                for(int y = -1; y <= 4; ++y)
                {
                    BlockPos pos = eastward ? origin.func_177982_a(i, y, j) : origin.func_177982_a(j, y, i);
                    boolean edge = j == -1 || j == 3 || y == -1 || y == 4;
                    world.func_180501_a(pos, edge ? theme[0] : Blocks.field_150350_a.func_176223_P(), 0x12);
                }
    }

    /**
     * Places a chest facing the given way and, when its tile entity is a chest, sets loot table
     * elrenor:chests/dungeon_t<tier> with a seed from the floor's Random; build() passes tiers
     * 0-4.
     */
    static void chest(World world, BlockPos pos, int tier, Random random, EnumFacing facing)
    {
        world.func_180501_a(pos, Blocks.field_150486_ae.func_176223_P()
            .func_177226_a(BlockChest.field_176459_a, facing), 2);
        TileEntity te = world.func_175625_s(pos);
        if(te instanceof TileEntityChest)
            ((TileEntityChest) te).func_189404_a(
                new ResourceLocation("elrenor", "chests/dungeon_t" + tier), random.nextLong());
    }

    /**
     * Ids that create nothing or a non-EntityLiving are skipped silently.
     */
    static void spawn(World world, BlockPos pos, String id, int tier, boolean guardian, int floor)
    {
        Entity entity = EntityList.func_188429_b(new ResourceLocation(id), world);
        if(!(entity instanceof EntityLiving))
            return;
        EntityLiving mob = (EntityLiving) entity;
        // Yaw uses the world's own Random rather than the floor's, so it does not shift the layout
        // sequence.
        mob.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, world.field_73012_v.nextFloat() * 360F, 0F);
        // Any error while rolling spawn data is swallowed, and the mob is still added.
        try
        {
            mob.func_180482_a(world.func_175649_E(pos), null); // roll equipment and spawn data
        }
        catch(Throwable ignored)
        {
        }
        // Tier and floor are written into the mob's entity data under these keys.
        mob.getEntityData().func_74768_a("MTDungeonTier", tier);
        mob.getEntityData().func_74768_a("MTDgFloor", floor);
        mob.func_110163_bv();
        if(guardian)
        {
            // Boss level is floor / 5 capped at 4: floor 5 gives 1, and floor 20 and above give 4.
            mob.getEntityData().func_74768_a("MTDungeonBoss", Math.min(4, floor / 5));
            mob.getEntityData().func_74757_a("MTDgGuardian", true);
            // Operation 1 with amount 5 adds five times the attribute's base value, so a base of
            // 20 becomes 120.
            mob.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111121_a(
                new AttributeModifier(Dungeon.GUARDIAN_HP, "Guardiao", 5D, 1));
            // The custom name is the translated guardian text with the floor number filled in.
            mob.func_96094_a(new TextComponentTranslation("entity.elrenor.dungeon_guardian", floor).func_150260_c());
            mob.func_174805_g(true);
        }
        world.func_72838_d(mob);
    }
}
