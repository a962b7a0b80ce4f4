/*
 * Builds two kinds of generated structure: stacked dungeon floors reached by a ladder shaft from
 * the surface, and a ruined walled fortress. At levels 3 and up the fortress adds a keep, and at
 * level 4 and up a crypt floor below it. Each builder first works out a difficulty tier from the
 * biome level and the distance from the world's spawn-side reference point. It then picks a Theme,
 * which holds a block palette and a mob pool, and lays every block through set. Spawners, chests,
 * dispenser traps and mini bosses are placed according to that tier. miniBoss writes the tier
 * under the BOSS key in the mob's entity data, and bossDrops reads that same key when the mob dies
 * to add its rewards. register hands both builders to Structures.
 */
package com.elrenor.world.structure;

import com.elrenor.MTConfig;
import com.elrenor.world.BiomeLevels;
import com.elrenor.world.block.WorldBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockDispenser;
import net.minecraft.block.BlockLadder;
import net.minecraft.block.BlockSandStone;
import net.minecraft.block.BlockStoneBrick;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation lets the event bus find the static bossDrops handler in this class.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Dungeons
{
    /**
     * This is the entity-data key that links miniBoss to bossDrops. Its integer value is the tier
     * the boss was built at. Renaming it stops bosses that are already in a world from dropping
     * rewards.
     */
    static final String BOSS = "MTDungeonBoss";

    /**
     * The class holds only static members and is never instantiated.
     */
    private Dungeons() {}

    // ===================== level scaling + sizing by biome tier =====================

    static int tier(World w, BlockPos p, Biome b)
    {
        // With scaling switched off, every dungeon and fortress is tier 1, whatever the biome or
        // distance.
        if (!MTConfig.world.scaledDungeons) return 1;
        BlockPos s = w.func_175694_M();
        // d is the square root of the func_177954_c result. That call takes p's x and z but s's
        // own y, so only the horizontal offset counts.
        double d = Math.sqrt(s.func_177954_c(p.func_177958_n(), s.func_177956_o(), p.func_177952_p()));
        // Distance adds one tier per 1500 blocks, up to two. For example, biome level 3 at 3200
        // blocks gives 3 - 1 + 2 = 4, and biome level 1 at 400 blocks gives 0.
        int t = BiomeLevels.level(b) - 1 + (int) Math.min(2, d / 1500);
        // The tier is clamped to 0..4. The five-entry armour arrays in miniBoss and the five-tier
        // pools are indexed within this range.
        return Math.max(0, Math.min(4, t));
    }

    /** Deeper / stacked dungeons at high biome levels. */
    static int floors(Biome b)
    {
        int l = BiomeLevels.level(b);
        // Levels 1 and below give 1 floor, 2 or 3 give 2 floors, 4 gives 3, and anything above 4
        // gives 4.
        return l <= 1 ? 1 : l <= 3 ? 2 : (l == 4 ? 3 : 4);
    }

    // ===================== theme + mob pool =====================

    static final class Theme
    {
        /**
         * wall2 is the variant that the builders mix in at random, about one block in four to six.
         * deco is used for scattered props and the fortress centrepiece.
         */
        final IBlockState wall, wall2, floor, light, deco;
        final String[] mobs;      // mini boss picks: [tier 3, tier 4, lower tiers]
        /**
         * pool[i] lists the mobs that become available at tier i, and mob() merges tiers 0..tier.
         * The field is not final because pool() sets it after construction.
         */
        String[][] pool;          // progressive mob pool by tier

        /**
         * Stores the varargs array and returns this, so each branch of theme() can chain it onto
         * the constructor.
         */
        Theme pool(String[]... p) { this.pool = p; return this; }

        Theme(IBlockState wall, IBlockState wall2, IBlockState floor, IBlockState light, IBlockState deco, String... mobs)
        {
            this.wall = wall; this.wall2 = wall2; this.floor = floor; this.light = light; this.deco = deco; this.mobs = mobs;
        }
    }

    static boolean is(Biome b, BiomeDictionary.Type t) { return BiomeDictionary.hasType(b, t); }
    /**
     * Matches only this mod's own biome class, and only when its id is exactly equal.
     */
    static boolean mod(Biome b, String id) { return b instanceof com.elrenor.world.biome.BiomeMT && ((com.elrenor.world.biome.BiomeMT) b).id.equals(id); }

    /**
     * The checks run in a fixed order and the first match wins. A hot savanna takes the volcanic
     * palette, and a biome tagged both SANDY and SNOWY takes the sandstone one. A new Theme is
     * built on every call, and every pool has five tiers, one for each tier value 0..4.
     */
    static Theme theme(Biome b)
    {
        IBlockState brick = Blocks.field_150417_aV.func_176223_P();
        IBlockState mossy = brick.func_177226_a(BlockStoneBrick.field_176249_a, BlockStoneBrick.EnumType.MOSSY);
        IBlockState cracked = brick.func_177226_a(BlockStoneBrick.field_176249_a, BlockStoneBrick.EnumType.CRACKED);

        // A savanna counts as volcanic only when it is also tagged HOT.
        if (mod(b, "volcanic_wastes") || is(b, BiomeDictionary.Type.MESA) || (is(b, BiomeDictionary.Type.SAVANNA) && is(b, BiomeDictionary.Type.HOT)))
            return new Theme(WorldBlocks.state("basalt"), Blocks.field_150385_bj.func_176223_P(),
                WorldBlocks.state("magma_rock"), Blocks.field_150426_aN.func_176223_P(),
                Blocks.field_150386_bk.func_176223_P(),
                "elrenor:ember_husk", "minecraft:blaze", "minecraft:husk")
                .pool(new String[]{"minecraft:husk", "minecraft:magma_cube"}, new String[]{"elrenor:ember_husk"},
                    new String[]{"elrenor:infernal_imp", "elrenor:lava_jelly"}, new String[]{"minecraft:blaze", "elrenor:charred_knight"},
                    new String[]{"elrenor:ash_wyrm", "minecraft:wither_skeleton"});
        if (is(b, BiomeDictionary.Type.SANDY) || mod(b, "bone_desert"))
            return new Theme(Blocks.field_150322_A.func_176223_P().func_177226_a(BlockSandStone.field_176297_a, BlockSandStone.EnumType.SMOOTH),
                Blocks.field_150322_A.func_176223_P().func_177226_a(BlockSandStone.field_176297_a, BlockSandStone.EnumType.CHISELED),
                Blocks.field_150322_A.func_176223_P(), Blocks.field_150426_aN.func_176223_P(), Blocks.field_189880_di.func_176223_P(),
                "minecraft:husk", "minecraft:skeleton", "minecraft:cave_spider")
                .pool(new String[]{"minecraft:husk", "minecraft:skeleton"}, new String[]{"minecraft:cave_spider"},
                    new String[]{"elrenor:obsidian_scorpion"}, new String[]{"elrenor:eclipse_cultist", "minecraft:wither_skeleton"},
                    new String[]{"elrenor:blood_bat", "elrenor:charred_knight"});
        if (is(b, BiomeDictionary.Type.SNOWY) || mod(b, "crystal_tundra"))
            return new Theme(Blocks.field_150403_cj.func_176223_P(), brick,
                Blocks.field_150433_aE.func_176223_P(), Blocks.field_180398_cJ.func_176223_P(),
                WorldBlocks.state("crystal_ice"),
                "minecraft:stray", "elrenor:frost_wraith", "minecraft:zombie")
                .pool(new String[]{"minecraft:zombie", "minecraft:stray"}, new String[]{"minecraft:stray"},
                    new String[]{"elrenor:frost_wraith"}, new String[]{"elrenor:storm_wisp", "elrenor:crystal_crab"},
                    new String[]{"elrenor:frost_wraith", "elrenor:marble_sentinel"});
        if (mod(b, "shadow_lands") || mod(b, "crimson_forest") || is(b, BiomeDictionary.Type.SPOOKY))
            return new Theme(Blocks.field_150343_Z.func_176223_P(), Blocks.field_189879_dh.func_176223_P(),
                Blocks.field_150385_bj.func_176223_P(), Blocks.field_180398_cJ.func_176223_P(),
                WorldBlocks.state("onyx_cluster"),
                "elrenor:shadow_stalker", "minecraft:wither_skeleton", "minecraft:skeleton")
                .pool(new String[]{"minecraft:skeleton", "minecraft:zombie"}, new String[]{"elrenor:blood_bat"},
                    new String[]{"elrenor:shadow_stalker"}, new String[]{"minecraft:wither_skeleton", "elrenor:eclipse_cultist"},
                    new String[]{"elrenor:void_watcher", "elrenor:astral_walker"});
        // WET is tested only after the snowy and spooky branches, so those tags take priority.
        if (is(b, BiomeDictionary.Type.JUNGLE) || is(b, BiomeDictionary.Type.SWAMP) || is(b, BiomeDictionary.Type.WET))
            return new Theme(mossy, Blocks.field_150341_Y.func_176223_P(),
                Blocks.field_150347_e.func_176223_P(), Blocks.field_150426_aN.func_176223_P(),
                Blocks.field_150395_bd.func_176223_P(),
                "minecraft:cave_spider", "elrenor:bog_slime", "minecraft:zombie")
                .pool(new String[]{"minecraft:zombie", "minecraft:cave_spider"}, new String[]{"elrenor:bog_slime"},
                    new String[]{"elrenor:fungal_crawler", "minecraft:witch"}, new String[]{"elrenor:glow_salamander", "elrenor:obsidian_scorpion"},
                    new String[]{"elrenor:fungal_crawler", "minecraft:witch"});
        if (mod(b, "arcane_forest") || mod(b, "fungal_grove") || mod(b, "spirit_blossoms"))
            return new Theme(Blocks.field_185767_cT.func_176223_P(), WorldBlocks.state("arcane_rock"),
                brick, Blocks.field_180398_cJ.func_176223_P(), WorldBlocks.state("amethyst_cluster"),
                "elrenor:arcane_guardian", "minecraft:vindication_illager", "minecraft:skeleton")
                .pool(new String[]{"minecraft:skeleton", "minecraft:zombie"}, new String[]{"elrenor:mana_sprite"},
                    new String[]{"elrenor:arcane_guardian"}, new String[]{"elrenor:ethereal_mage", "minecraft:vindication_illager"},
                    new String[]{"minecraft:evocation_illager", "elrenor:astral_walker"});
        // This is the stone-brick fallback for any biome that no earlier branch matched.
        return new Theme(brick, cracked, Blocks.field_150347_e.func_176223_P(),
            Blocks.field_150426_aN.func_176223_P(), Blocks.field_150463_bK.func_176223_P(),
            "minecraft:zombie", "minecraft:skeleton", "minecraft:spider")
            .pool(new String[]{"minecraft:zombie", "minecraft:skeleton"}, new String[]{"minecraft:spider", "minecraft:creeper"},
                new String[]{"minecraft:witch", "elrenor:storm_wisp"}, new String[]{"minecraft:vindication_illager", "elrenor:charred_knight"},
                new String[]{"elrenor:marble_sentinel", "minecraft:evocation_illager"});
    }

    /** Pick from the progressive pool by dungeon tier (deeper = nastier). */
    static String mob(Theme t, int tier, Random r)
    {
        // Builds a candidate list in which duplicate entries act as weights.
        java.util.List<String> pool = new java.util.ArrayList<>();
        if (t.pool == null)
        {
            pool.add("minecraft:zombie");
            pool.add("minecraft:skeleton");
        }
        else
        {
            // The pools are cumulative. Tier 2, for instance, draws from pool[0], pool[1] and
            // pool[2]. The bound also stops a short pool from being read past its end.
            for (int i = 0; i <= Math.min(tier, t.pool.length - 1); i++)
            {
                for (String m : t.pool[i])
                {
                    // Ids with no registered entity are skipped, so a pool can name mobs that are
                    // not present at runtime.
                    if (net.minecraftforge.fml.common.registry.ForgeRegistries.ENTITIES.containsKey(new net.minecraft.util.ResourceLocation(m)))
                    {
                        pool.add(m);
                        // weight the newest (hardest) tier a little
                        if (i == tier && tier > 0) pool.add(m);
                    }
                }
            }
        }
        // Covers the case where every id was filtered out, so the random pick below never gets an
        // empty list.
        if (pool.isEmpty()) pool.add("minecraft:zombie");
        // Each list entry has equal chance, so a doubled id is twice as likely.
        return pool.get(r.nextInt(pool.size()));
    }

    /**
     * Every block write in this class goes through Structures.set.
     */
    static void set(World w, BlockPos p, IBlockState s) { Structures.set(w, p, s); }

    /** A pressure plate with a loaded dispenser in the adjacent wall aimed back at it. */
    static void dispenserTrap(World w, BlockPos plate, EnumFacing wallSide, int tier, java.util.Random r)
    {
        set(w, plate, Blocks.field_150456_au.func_176223_P());
        // The dispenser sits one block from the plate toward wallSide and faces the opposite way,
        // back over the plate.
        BlockPos d = plate.func_177972_a(wallSide);
        set(w, d, Blocks.field_150367_z.func_176223_P().func_177226_a(BlockDispenser.field_176441_a, wallSide.func_176734_d()));
        // The tile entity is looked up after the block is placed. If the lookup yields no
        // dispenser, the trap is left empty.
        net.minecraft.tileentity.TileEntity te = w.func_175625_s(d);
        if (te instanceof net.minecraft.tileentity.TileEntityDispenser)
        {
            net.minecraft.tileentity.TileEntityDispenser td = (net.minecraft.tileentity.TileEntityDispenser) te;
            // Slot 0 holds 16 + 8 × tier of one item, for example 40 at tier 3. Slot 2 is filled
            // from tier 2, and slot 1 from tier 3.
            td.func_70299_a(0, new ItemStack(Items.field_151032_g, 16 + tier * 8));
            if (tier >= 3) td.func_70299_a(1, new ItemStack(Items.field_151059_bz, 4));
            if (tier >= 2) td.func_70299_a(2, new ItemStack(Items.field_151032_g, 16));
        }
    }

    /** Tier-scaled loot chest. */
    static void chest(World w, BlockPos p, int tier, Random r)
    {
        // The loot key is built from the tier, so tier 3 uses "dungeon_t3".
        Structures.chest(w, p, "dungeon_t" + tier, r);
    }

    /** Tougher themed elite for boss rooms: boosted stats, armour and a name tag. */
    static void miniBoss(World w, BlockPos p, Theme th, int tier, Random r)
    {
        // Tier 4 takes mobs[1], tier 3 takes mobs[0], and every lower tier takes mobs[2], so each
        // Theme needs at least three entries.
        String id = tier >= 4 ? th.mobs[1] : (tier >= 3 ? th.mobs[0] : th.mobs[2]);
        // These two ids are never spawned as bosses; wither_skeleton replaces them.
        if (id.equals("minecraft:blaze") || id.equals("elrenor:bog_slime")) id = "minecraft:wither_skeleton";
        net.minecraft.entity.Entity e = net.minecraft.entity.EntityList.func_188429_b(new net.minecraft.util.ResourceLocation(id), w);
        // If the id yields nothing, or something that is not EntityLiving, no boss is spawned and
        // no error is raised.
        if (!(e instanceof net.minecraft.entity.EntityLiving)) return;
        net.minecraft.entity.EntityLiving m = (net.minecraft.entity.EntityLiving) e;
        // The boss is centred on the block and given a random yaw.
        m.func_70012_b(p.func_177958_n() + 0.5, p.func_177956_o(), p.func_177952_p() + 0.5, r.nextFloat() * 360, 0);
        m.func_180482_a(w.func_175649_E(p), null);
        m.func_110163_bv();
        // This tag is the only thing bossDrops checks to decide whether a death is a boss death.
        m.getEntityData().func_74768_a(BOSS, tier);
        m.func_96094_a(new net.minecraft.util.text.TextComponentTranslation("entity.elrenor.dungeon_boss.name", tier).func_150260_c());
        // The first modifier uses operation 1 with amount 1.5 + tier, which is 3.5 at tier 2. This
        // attribute is read without a null check.
        m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a)
            .func_111121_a(new net.minecraft.entity.ai.attributes.AttributeModifier("Dungeon boss", 1.5 + tier, 1));
        // The second attribute is checked for null first, because not every mob type has it. Its
        // amount is 0.4 × tier.
        if (m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e) != null)
            m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e)
                .func_111121_a(new net.minecraft.entity.ai.attributes.AttributeModifier("Dungeon boss", 0.4 * tier, 1));
        m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111266_c).func_111128_a(0.6);
        // Runs after the modifiers, so the value passed in reflects the boosted attribute.
        m.func_70606_j(m.func_110138_aP());
        // Both arrays have five entries and are indexed by tier, which is why tier must stay
        // within 0..4.
        net.minecraft.item.Item[] helm = {Items.field_151028_Y, Items.field_151028_Y, Items.field_151161_ac, Items.field_151161_ac, Items.field_151161_ac};
        net.minecraft.item.Item[] chest = {Items.field_151030_Z, Items.field_151030_Z, Items.field_151030_Z, Items.field_151163_ad, Items.field_151163_ad};
        m.func_184201_a(net.minecraft.inventory.EntityEquipmentSlot.HEAD, new ItemStack(helm[tier]));
        m.func_184201_a(net.minecraft.inventory.EntityEquipmentSlot.CHEST, new ItemStack(chest[tier]));
        // Skeleton types keep whatever is already in their main hand. Other mobs get one of two
        // items depending on whether the tier is at least 3.
        if (!(m instanceof net.minecraft.entity.monster.AbstractSkeleton))
            m.func_184201_a(net.minecraft.inventory.EntityEquipmentSlot.MAINHAND, new ItemStack(tier >= 3 ? Items.field_151048_u : Items.field_151040_l));
        // Applies the same 0.05 chance to every equipment slot, including the armour just given.
        for (net.minecraft.inventory.EntityEquipmentSlot s : net.minecraft.inventory.EntityEquipmentSlot.values())
            m.func_184642_a(s, 0.05f);
        m.func_70690_d(new net.minecraft.potion.PotionEffect(net.minecraft.init.MobEffects.field_76426_n, 1000000, 0, false, false));
        if (tier >= 3) m.func_70690_d(new net.minecraft.potion.PotionEffect(net.minecraft.init.MobEffects.field_76429_m, 1000000, 0, false, false));
        // The boss is added to the world only after all stats, equipment and effects are set.
        w.func_72838_d(m);
    }

    /** Reward drops when the boss dies. */
    @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
    public static void bossDrops(net.minecraftforge.event.entity.living.LivingDropsEvent e)
    {
        // Returns early on the world flag tested first, and for any entity that lacks the BOSS
        // key.
        if (e.getEntityLiving().field_70170_p.field_72995_K || !e.getEntityLiving().getEntityData().func_74764_b(BOSS)) return;
        int t = e.getEntityLiving().getEntityData().func_74762_e(BOSS);
        // The cast relies on miniBoss only ever tagging EntityLiving instances.
        net.minecraft.entity.EntityLiving m = (net.minecraft.entity.EntityLiving) e.getEntityLiving();
        // The first drop is 2 + 2t plus 0..2, so a tier-3 boss drops 8 to 10.
        m.func_70099_a(new ItemStack(Items.field_151166_bC, 2 + t * 2 + m.func_70681_au().nextInt(3)), 0.5f);
        // From tier 2 the next drop is t - 1 plus 0..1, so tier 2 gives 1 or 2.
        if (t >= 2) m.func_70099_a(new ItemStack(Items.field_151045_i, t - 1 + m.func_70681_au().nextInt(2)), 0.5f);
        if (t >= 3) m.func_70099_a(new ItemStack(Items.field_151153_ao, 1), 0.5f);
        if (t >= 4) m.func_70099_a(new ItemStack(Items.field_151062_by, 8), 0.5f);
        // The experience value is 30 + 30t, which is 150 at tier 4.
        m.field_70170_p.func_72838_d(new net.minecraft.entity.item.EntityXPOrb(m.field_70170_p, m.field_70165_t, m.field_70163_u, m.field_70161_v, 30 + t * 30));
    }

    // ===================== multi-floor dungeon =====================

    static boolean dungeon(World w, Random r, BlockPos o, Biome b)
    {
        // Tier comes from position and biome, while the floor count depends on the biome alone.
        int tier = tier(w, o, b);
        int n = floors(b);
        // floors stack downward, so the site must sit high enough to drop them without hitting bedrock
        int minY = 7 + 6 * (n - 1);
        // The origin is only ever raised. With 4 floors, minY is 7 + 18 = 25, so the lowest
        // floor's slab sits at y 6.
        if (o.func_177956_o() < minY) o = new BlockPos(o.func_177958_n(), minY, o.func_177952_p());
        Theme th = theme(b);
        for (int f = 0; f < n; f++)
        {
            // Each floor spans y -1..4 around its origin, so a 6-block step stacks the floors with
            // no gap and no overlap.
            BlockPos fo = o.func_177979_c(6 * f);
            // The tier rises by one every two floors, capped at 4. A tier-3 site with 4 floors
            // builds tiers 3, 3, 4, 4. Only the last floor is flagged as the bottom.
            floor(w, r, fo, th, Math.min(4, tier + f / 2), f == n - 1, f, n);
        }
        // vertical connector ladders between floors (alternating sides so they don't stack)
        for (int f = 0; f + 1 < n; f++)
        {
            BlockPos up = o.func_177979_c(6 * f), low = o.func_177979_c(6 * (f + 1));
            // x -6 at z -7 falls in the room whose origin is (-7, -7), and x 5 falls in the room
            // whose origin is (3, -7). floor() leaves exactly these two rooms free of clutter.
            int x = (f % 2 == 0) ? -6 : 5;
            // The ladder climbs from the lower floor's room through its ceiling and the upper
            // floor's slab at up.y - 1. The block at up.y is then cleared so the ladder opens into
            // the room above.
            for (int y = low.func_177956_o(); y <= up.func_177956_o() - 1; y++)
                set(w, new BlockPos(up.func_177958_n() + x, y, up.func_177952_p() - 7), Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.SOUTH));
            set(w, new BlockPos(up.func_177958_n() + x, up.func_177956_o(), up.func_177952_p() - 7), Blocks.field_150350_a.func_176223_P());
        }
        // surface shaft down to the entrance
        shaft(w, o.func_177982_a(1, 0, 0), th, r);
        // Always reports success, even when the shaft was skipped.
        return true;
    }

    /**
     * Carves a 16 × 16 level on x and z from -8 to 7, with a slab at y -1 and a ceiling at y 4.
     * Walls at -8, -3, 2 and 7 divide it into a 3 × 3 grid of rooms. f and n are the floor index
     * and the total floor count.
     */
    static void floor(World w, Random r, BlockPos o, Theme th, int tier, boolean bottom, int f, int n)
    {
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        // Each room's interior runs from its r0 value to r0 + 3 on both axes.
        int[] r0 = {-7, -2, 3};   // room 4x4 each, 1-wide walls between
        // Every block in the volume is overwritten, so existing terrain and caves are replaced.
        for (int x = -8; x <= 7; x++) for (int z = -8; z <= 7; z++) for (int y = -1; y <= 4; y++)
        {
            BlockPos p = o.func_177982_a(x, y, z);
            boolean wall = x == -8 || x == -3 || x == 2 || x == 7 || z == -8 || z == -3 || z == 2 || z == 7;
            // One floor block in five is wall2.
            if (y == -1) set(w, p, r.nextInt(5) == 0 ? th.wall2 : th.floor);
            else if (y == 4) set(w, p, r.nextInt(4) == 0 ? th.wall2 : th.wall);
            else if (wall) set(w, p, r.nextInt(4) == 0 ? th.wall2 : th.wall);
            else set(w, p, air);
        }
        // doorways in interior walls
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++)
        {
            // i or j equal to 1 always gets a door, so the centre room always opens onto all four
            // neighbours. Every other wall gets a door with a 2/3 chance, placed at offset 1 or 2
            // along the room.
            if (i < 2 && (j == 1 || r.nextInt(3) > 0))  // N-S walls
                door(w, o.func_177982_a(r0[i] + 4, 0, r0[j] + 1 + r.nextInt(2)), th, tier, r);
            if (j < 2 && (i == 1 || r.nextInt(3) > 0))  // E-W walls
                door(w, o.func_177982_a(r0[i] + 1 + r.nextInt(2), 0, r0[j] + 4), th, tier, r);
        }
        // lighting
        for (int i : r0) for (int j : r0) set(w, o.func_177982_a(i + 1, 3, j + 1), th.light);
        // === room contents: spawners, then trapped chests, then decor ===
        List<int[]> rooms = new ArrayList<>();
        // This leaves eight rooms.
        for (int i : r0) for (int j : r0) if (i != -2 || j != -2) rooms.add(new int[]{i, j}); // centre room kept for the vault
        // The shuffle decides which rooms receive spawners, which receive chests, and which
        // receive decor.
        Collections.shuffle(rooms, r);
        // Spawners number 1 + tier + f, capped at 5. Tier 2 on floor 1 gives 4.
        int spawners = Math.min(5, 1 + tier + f);
        int k = 0;
        for (int[] rm : rooms)
        {
            // rc is one block in from the room's corner.
            BlockPos rc = o.func_177982_a(rm[0] + 1, 0, rm[1] + 1);
            // rooms the floor ladders pass through are left uncluttered
            boolean ladderRoom = (rm[1] == -7) && (rm[0] == -7 || rm[0] == 3);
            // The first `spawners` rooms in shuffled order get a spawner, and only rooms without a
            // ladder get cobwebs or cleared gaps.
            if (k < spawners)
            {
                // The spawner is offset 0..1 on x and 1..2 on z from rc, so it stays inside the
                // room.
                DungeonLevels.spawner(w, rc.func_177982_a(r.nextInt(2), 0, 1 + r.nextInt(2)), mob(th, tier, r), tier);
                if (!ladderRoom)
                {
                    // cobwebs and cleared gaps
                    for (int q = 0; q < 3; q++)
                        set(w, rc.func_177982_a(r.nextInt(4) - 1, 1 + r.nextInt(2), r.nextInt(3)), r.nextInt(3) == 0 ? Blocks.field_150321_G.func_176223_P() : air);
                }
            }
            else if (k < spawners + 1 + tier / 2)
            {
                // The next 1 + tier/2 rooms get a chest, so tier 3 gives 2 chest rooms. The chest
                // goes in the room's far corner, and ladder rooms can also get one.
                BlockPos ch = o.func_177982_a(rm[0] + 3, 0, rm[1] + 3);
                chest(w, ch, tier, r);
                // The plate is one block west of the chest, with its dispenser in the block to the
                // north.
                if (tier >= 1) dispenserTrap(w, ch.func_177982_a(-1, 0, 0), EnumFacing.NORTH, tier, r);
            }
            else if (!ladderRoom)
            {
                // scattered cobwebs and theme decor
                for (int q = 0; q < 4; q++)
                    set(w, rc.func_177982_a(r.nextInt(4) - 1, r.nextInt(3), r.nextInt(3)), r.nextInt(2) == 0 ? Blocks.field_150321_G.func_176223_P() : th.deco);
            }
            // k counts rooms in shuffled order, and it alone decides each room's role.
            k++;
        }
        // === the rank guardian on the bottom floor: a miniboss plus its own loot in the vault ===
        if (bottom && (tier >= 2 || n >= 2))
        {
            // The bottom floor gets a boss whenever there are several floors, or when the tier is
            // 2 or more. The boss stands at the origin, inside the centre room, and the four
            // chests sit at that room's corners.
            miniBoss(w, o.func_177982_a(0, 0, 0), th, tier, r);
            chest(w, o.func_177982_a(-2, 0, -2), tier, r);   // guaranteed vault loot
            chest(w, o.func_177982_a(1, 0, -2), tier, r);
            if (n >= 3) chest(w, o.func_177982_a(-2, 0, 1), tier, r);
            // Only four-floor dungeons get a second boss. Their last corner chest always uses tier
            // 4, whatever the floor's tier.
            if (n >= 4) { miniBoss(w, o.func_177982_a(-1, 0, 1), th, tier, r); chest(w, o.func_177982_a(1, 0, 1), 4, r); }
        }
        else if (!bottom || n == 1)
        {
            // other floors: still a guaranteed vault chest
            chest(w, o.func_177982_a(-2, 0, -2), tier, r);
        }
    }

    /**
     * Clears a 2-high opening. The trap chance is tier in 5, so tier 3 traps 60% of doors and tier
     * 0 traps none.
     */
    private static void door(World w, BlockPos q, Theme th, int tier, Random r)
    {
        set(w, q, Blocks.field_150350_a.func_176223_P());
        set(w, q.func_177984_a(), Blocks.field_150350_a.func_176223_P());
        if (tier >= 1 && r.nextInt(5) < tier)
        {
            // ceiling trap: plate in the doorway under a dispenser aimed down at it
            set(w, q, Blocks.field_150456_au.func_176223_P());
            // Two blocks up is the wall block just above the opening, so the dispenser stays
            // embedded in the wall.
            BlockPos d = q.func_177981_b(2);
            set(w, d, Blocks.field_150367_z.func_176223_P().func_177226_a(BlockDispenser.field_176441_a, EnumFacing.DOWN));
            net.minecraft.tileentity.TileEntity te = w.func_175625_s(d);
            // The dispenser holds 8 + 6 × tier of one item in slot 0.
            if (te instanceof net.minecraft.tileentity.TileEntityDispenser)
                ((net.minecraft.tileentity.TileEntityDispenser) te).func_70299_a(0, new ItemStack(Items.field_151032_g, 8 + tier * 6));
        }
    }

    /**
     * p is one block east of the top floor's origin, inside that floor's centre room.
     */
    private static void shaft(World w, BlockPos p, Theme th, Random r)
    {
        // top is the position that w.func_175672_r returns for the shaft's column, and the shaft
        // ends there.
        BlockPos top = w.func_175672_r(p);
        // A surface more than 70 blocks up gets no shaft and no exit ring. If top is below p, the
        // loop does not run, but the ring is still placed.
        if (top.func_177956_o() - p.func_177956_o() > 70) return;
        // Below y 5 the shaft passes through the room and its ceiling, so side walls there would
        // block the ladder's foot. From y 5 on, the three other sides are walled as well.
        for (int y = 0; y < top.func_177956_o() - p.func_177956_o(); y++)
        {
            BlockPos q = p.func_177981_b(y);
            // ladder against a back wall; above the first few blocks the shaft gets side walls too
            if (y >= 5) { set(w, q.func_177974_f(), th.wall); set(w, q.func_177976_e(), th.wall); set(w, q.func_177978_c(), th.wall); }
            set(w, q, Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.NORTH));
            set(w, q.func_177968_d(), th.wall);
        }
        // exit: a small paved ring with a torch post
        BlockPos surf = new BlockPos(p.func_177958_n(), top.func_177956_o(), p.func_177952_p());
        // Paves the eight blocks around the shaft opening and leaves the centre open.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            if (dx != 0 || dz != 0) set(w, surf.func_177982_a(dx, 0, dz), Blocks.field_150341_Y.func_176223_P());
        set(w, surf.func_177982_a(1, 1, 1), Blocks.field_150463_bK.func_176223_P());
        set(w, surf.func_177982_a(1, 2, 1), Blocks.field_150478_aa.func_176223_P());
    }

    // ===================== ruined fortress =====================

    static boolean fortress(World w, Random r, BlockPos o, Biome b)
    {
        int tier = tier(w, o, b);
        Theme th = theme(b);
        // The foundation covers the same 13 × 13 footprint as the courtyard.
        Structures.foundation(w, o, -6, -6, 6, 6, th.wall);
        // Each column gets a floor block at y -1 and is cleared from 0 to 7 before any walls are
        // built.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++)
        {
            set(w, o.func_177982_a(x, -1, z), r.nextInt(4) == 0 ? th.wall2 : th.floor);
            for (int y = 0; y <= 7; y++) set(w, o.func_177982_a(x, y, z), Blocks.field_150350_a.func_176223_P());
            boolean edge = Math.abs(x) == 6 || Math.abs(z) == 6;
            if (edge)
            {
                // ragged walls of varying height
                int h = 3 + r.nextInt(2) - (r.nextInt(5) == 0 ? 2 : 0);
                // Wall height is 3 or 4, lowered by 2 with a 1-in-5 chance. It can therefore be 1
                // to 4.
                for (int y = 0; y < h; y++) set(w, o.func_177982_a(x, y, z), r.nextInt(5) == 0 ? th.wall2 : th.wall);
                // This runs only on full-height stretches and on every other block. The % test
                // also holds for negative even sums.
                if (h >= 3 && (x + z) % 2 == 0) set(w, o.func_177982_a(x, h, z), th.wall); // crenellation
            }
        }
        // four towers
        for (int[] c : new int[][]{{-6,-6},{6,-6},{-6,6},{6,6}})
        {
            // Towers are 6 to 8 tall and centred on each corner, so they reach one block past the
            // wall line, to ±7.
            int h = 6 + r.nextInt(3);
            // The central column is hollow between the base and the top layer. The bound check
            // keeps the tower within ±7 of the origin.
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) for (int y = 0; y < h; y++)
                if (Math.abs(c[0] + dx) <= 7 && Math.abs(c[1] + dz) <= 7)
                    set(w, o.func_177982_a(c[0] + Math.max(-1, Math.min(1, dx)), y, c[1] + dz),
                        dx == 0 && dz == 0 && y > 0 && y < h - 1 ? Blocks.field_150350_a.func_176223_P() : (r.nextInt(6) == 0 ? th.wall2 : th.wall));
            set(w, o.func_177982_a(c[0], h, c[1]), th.light);
        }
        // entrance gap in the north wall
        for (int y = 0; y < 3; y++) for (int x = -1; x <= 1; x++) set(w, o.func_177982_a(x, y, -6), Blocks.field_150350_a.func_176223_P());
        set(w, o.func_177982_a(0, 3, -6), th.wall2);
        // interior loot
        set(w, o, th.deco);                              // centre prop
        // One chest is always present. The spawner, east-facing trap, boss and second chest each
        // unlock at tier 1, 2, 3 and 3.
        chest(w, o.func_177982_a(4, 0, 4), tier, r);
        if (tier >= 1) DungeonLevels.spawner(w, o.func_177982_a(-4, 0, 4), mob(th, tier, r), tier);
        if (tier >= 2) dispenserTrap(w, o.func_177982_a(4, 0, 3), EnumFacing.EAST, tier, r);
        if (tier >= 3) miniBoss(w, o.func_177982_a(0, 0, 3), th, tier, r);
        if (tier >= 3) chest(w, o.func_177982_a(-4, 0, -4), tier, r);

        // lvl uses the raw biome level, not the clamped tier, so the keep and crypt appear even
        // when scaling is off.
        int lvl = BiomeLevels.level(b);
        // biome level 3+: a tall keep inside the walls
        if (lvl >= 3) keep(w, r, o.func_177982_a(2, 0, -3), th, tier);
        // biome level 4+: a crypt floor far below, reached down a ladder
        if (lvl >= 4 && o.func_177956_o() > 20)
        {
            // The crypt origin is 9 below and 4 south. Its ceiling at y -5 leaves solid ground
            // between it and the fortress floor at y -1.
            BlockPos crypt = o.func_177979_c(9).func_177982_a(0, 0, 4);
            // This reuses floor() as a bottom floor one tier up, capped at 4. Passing n as 2 or 3
            // always takes the boss branch, and n = 3 at level 5+ adds a third chest. With f = 1
            // the crypt gets 2 + tier spawners, capped at 5.
            floor(w, r, crypt, th, Math.min(4, tier + 1), true, 1, lvl >= 5 ? 3 : 2);
            // shaft + ladder down east-inner wall
            for (int y = crypt.func_177956_o(); y < o.func_177956_o(); y++)
            {
                set(w, new BlockPos(o.func_177958_n() + 5, y, o.func_177952_p() - 3), Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.SOUTH));
                // The ladder column is x 5, z -7 relative to the crypt, which is the crypt's
                // ladder room. The backing wall starts only above the crypt's ceiling.
                if (y > crypt.func_177956_o() + 4) set(w, new BlockPos(o.func_177958_n() + 5, y, o.func_177952_p() - 4), th.wall);
            }
        }
        return true;
    }

    /** Tall three-storey keep with a spawner and a roof-room chest. */
    static void keep(World w, Random r, BlockPos c, Theme th, int tier)
    {
        // 5x5 shell with floors at y 0, 4 and 8
        int h = 11;
        // Spans y 0..11 over a 5 × 5 footprint. Floors 0, 4 and 8 are solid across the full
        // square, edges included.
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) for (int y = 0; y <= h; y++)
        {
            // edge marks the outer ring of the square, which forms the walls.
            boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;
            BlockPos p = c.func_177982_a(x, y, z);
            if (y == 0 || y == 4 || y == 8) set(w, p, th.floor);
            else if (edge) set(w, p, r.nextInt(5) == 0 ? th.wall2 : th.wall);
            else set(w, p, Blocks.field_150350_a.func_176223_P());
        }
        // ladder up the inside of the -z wall
        for (int y = 1; y <= h - 1; y++)
            set(w, c.func_177982_a(0, y, -1), Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.SOUTH));
        // Cuts a two-high doorway in the +z wall, at the keep's centre line.
        for (int y = 1; y <= 2; y++) set(w, c.func_177982_a(0, y, 2), Blocks.field_150350_a.func_176223_P()); // doorway, on the courtyard side
        set(w, c.func_177982_a(0, 4, -1), Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.NORTH));   // opening to floor 2
        set(w, c.func_177982_a(0, 8, -1), Blocks.field_150468_ap.func_176223_P().func_177226_a(BlockLadder.field_176382_a, EnumFacing.NORTH));   // opening to roof room
        // crenellated roof and lights
        for (int x = -2; x <= 2; x += 2) for (int z = -2; z <= 2; z += 2) set(w, c.func_177982_a(x, h + 1, z), th.wall);
        set(w, c.func_177982_a(0, h, 0), th.light);
        // The spawner uses the keep's tier, not one higher.
        DungeonLevels.spawner(w, c.func_177982_a(1, 5, 1), mob(th, tier, r), tier);     // guards floor 2
        // The cap keeps the loot key within dungeon_t0..dungeon_t4.
        chest(w, c.func_177982_a(-1, 9, 1), Math.min(4, tier + 1), r);    // roof room loot: one rank up
        set(w, c.func_177982_a(1, 2, 0), th.light);
    }

    // ===================== registration =====================

    static void register(List<Structures.Def> all)
    {
        // The dungeon builder is registered together with Structures::land.
        all.add(new Structures.Def("dungeon", 70, true, Structures::land, Dungeons::dungeon));
        // The fortress uses the same land check, with its own numeric value and flag.
        all.add(new Structures.Def("ruined_fortress", 150, false, Structures::land, Dungeons::fortress));
    }
}
