/*
 * Declares the passive critters as nested EntityCritter subclasses, each set up by a Spec chain
 * plus optional harvest, particle or movement hooks. It also holds the tables that wire them in.
 * ALL supplies class, id and egg colours to register, which has the caller's Entry factory build
 * each registry entry. spawns resolves each biome list through in and hands it, with three numbers
 * per critter, to Critters2.add. DROP is the one material item: registered on the item event, it
 * carries each critter's material as metadata, produced by death-drop rows from mat and by
 * right-click harvest.
 */
package com.elrenor.mob.neutral;

import com.elrenor.world.biome.BiomeMT;
import com.elrenor.world.biome.ModBiomes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The passive critters on the {@link EntityCritter} base, and the drop item
 * they share: each critter's own material is a metadata of {@link #DROP}
 * (see {@link ItemCritterDrop} for the list).
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Critters {

    private Critters() {}

    /** Critter materials, one metadata each. */
    public static final ItemCritterDrop DROP = new ItemCritterDrop();

    /** Builds the registry entry of one entity (id, egg colours, tracking range). */
    public interface Entry {
        /**
         * The caller of register supplies the implementation. egg1 and egg2 come from the third
         * and fourth cells of an ALL row, and range is always 64 from register.
         */
        EntityEntry make(Class<? extends Entity> c, String id, int egg1, int egg2, int range);
    }

    /** Entity class, registry name and two egg colours per creature. */
    public static final Object[][] ALL = {
            {LunarMoth.class, "lunar_moth", 0xD8D0F0, 0x8A9AE0},
            {CrystalHare.class, "crystal_hare", 0xE8F4FF, 0x9AF0FF},
            {EmberGecko.class, "ember_gecko", 0x3A2420, 0xFF6A1A},
            {GoldenBee.class, "golden_bee", 0xF0C030, 0x2A2014},
            {BogFrog.class, "bog_frog", 0x4A6A2A, 0xA8C040},
            {SpiritKoi.class, "spirit_koi", 0xF8F0F0, 0xFF8AA0},
            {CloudSheep.class, "cloud_sheep", 0xF4F8FF, 0xB8C8E0},
            {VoidMoth.class, "void_moth", 0x1A1430, 0xC070FF},
            {ManaJelly.class, "mana_jelly", 0x60F0E0, 0xC080FF},
            {GoldenRam.class, "golden_ram", 0xF0C850, 0x8A6A3A},
            {ReefTurtle.class, "reef_turtle", 0x3A8A6A, 0xF0E8F0},
            {GiantFirefly.class, "giant_firefly", 0x2A2A1A, 0xC8FF60},
            {EclipseRaven.class, "eclipse_raven", 0x2A1A2A, 0xC02030},
            {GlowSnail.class, "glow_snail", 0x6A5A4A, 0xFFD060},
            {SnowOwl.class, "snow_owl", 0xF4F4F8, 0xC0F0FF},
            {AmberElk.class, "amber_elk", 0x8A5A30, 0xE8901A},
            {MossBear.class, "moss_bear", 0x4A3A2A, 0x8AAA4A},
            {SkyRay.class, "sky_ray", 0x8AB8E8, 0xF4F8FF},
            {BoneVulture.class, "bone_vulture", 0x3A2A24, 0xE8E0C8},
    };

    /**
     * Rows are read by position: cell 0 is cast to a Class, 1 to String, and 2 and 3 to Integer. A
     * short row or a wrongly typed cell therefore fails with an exception while registering, not
     * at compile time. The annotation covers the unchecked Class cast.
     */
    @SuppressWarnings("unchecked")
    public static void register(IForgeRegistry<EntityEntry> reg, Entry f) {
        for (Object[] o : ALL) {
            reg.register(f.make((Class<? extends Entity>) o[0], (String) o[1], (Integer) o[2], (Integer) o[3], 64));
        }
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        // DROP is built when the class initialises, so this handler only registers the existing
        // instance. Every critter material shares this single item.
        e.getRegistry().register(DROP);
    }

    /** Drop row for a critter material: DROP metadata and count range. */
    static int[] mat(int meta, int min, int max) {
        // The row layout is {meta, min, max}. For example, mat(1, 0, 2) for CrystalHare names DROP
        // metadata 1 with the count range 0 to 2. The metadata must match an entry in
        // ItemCritterDrop's list.
        return new int[]{meta, min, max};
    }

    /**
     * Right-click harvest: a {@code tool} (a glass bottle, used up; or, when
     * {@code tool} is null, any shears, worn) yields {@code count} of material {@code meta}, then the critter
     * needs {@code cd} ticks to regrow. Returns true when the click was used.
     */
    static boolean harvest(EntityCritter c, EntityPlayer p, ItemStack held, Item tool, int meta, int count, int cd) {
        // A null tool means shears mode, where any ItemShears counts. A non-null tool must be the
        // exact held item. For CloudSheep, tool is null, so holding a glass bottle gives shears
        // false and tool null, and the guard returns false. The guard also returns false when
        // func_70631_g_ is true or specialReady is false, leaving the click unused.
        boolean shears = tool == null && held.func_77973_b() instanceof ItemShears;
        if ((!shears && (tool == null || held.func_77973_b() != tool)) || c.func_70631_g_() || !c.specialReady()) {
            return false;
        }
        // true is returned on both sides, but item use, drops, cooldown and particles happen only
        // where field_72995_K is false. This way they take place once.
        if (!c.field_70170_p.field_72995_K) {
            // Shears take 1 damage charged to p. Any other tool is used up one at a time unless
            // p's field_75098_d flag is set, in which case it is kept.
            if (shears) held.func_77972_a(1, p);
            else if (!p.field_71075_bZ.field_75098_d) held.func_190918_g(1);
            // Drops count separate single-item stacks. CloudSheep passes 1 + nextInt(3), so it
            // drops 1 to 3 stacks.
            for (int i = 0; i < count; i++) c.func_70099_a(new ItemStack(DROP, 1, meta), 0.5F);
            // The cooldown is in ticks: 2400 for GoldenBee, 1200 for GiantFirefly, and 3000 for
            // CloudSheep and GoldenRam. The next harvest waits on specialReady.
            c.specialCooldown(cd);
            c.puff(EnumParticleTypes.VILLAGER_HAPPY, 6);
        }
        return true;
    }

    /** Client-side ambient particle around the body, one in {@code chance} ticks. */
    static void sparkle(EntityCritter c, EnumParticleTypes type, int chance) {
        // The odds are one in chance per call: LunarMoth's 6 gives about one particle in six
        // calls, and VoidMoth's 3 twice that. chance must be positive, since nextInt throws for 0
        // or less.
        if (c.func_70681_au().nextInt(chance) != 0) return;
        c.field_70170_p.func_175688_a(type,
                c.field_70165_t + (c.func_70681_au().nextDouble() - 0.5) * c.field_70130_N,
                c.field_70163_u + c.func_70681_au().nextDouble() * c.field_70131_O,
                c.field_70161_v + (c.func_70681_au().nextDouble() - 0.5) * c.field_70130_N, 0.0, 0.0, 0.0);
    }

    /** Mod biomes by id and vanilla biomes as given. */
    private static Biome[] in(Object... keys) {
        // Biome keys are added directly. Any other key is compared with every BiomeMT id in
        // ModBiomes.ALL and all matches are added. A key with no match adds nothing and raises no
        // error.
        List<Biome> out = new ArrayList<>();
        for (Object k : keys) {
            if (k instanceof Biome) out.add((Biome) k);
            else for (BiomeMT b : ModBiomes.ALL) if (b.id.equals(k)) out.add(b);
        }
        // The result follows the order of keys, with ModBiomes.ALL order within each string key. A
        // call whose keys all fail to match gives an empty array.
        return out.toArray(new Biome[0]);
    }

    // ===== spawning ====================================================

    public static void spawns() {
        // This reads ModBiomes.ALL through in, so that list must be filled before spawns runs.
        // SpiritKoi, ManaJelly, GoldenRam and AmberElk name only mod biome ids, so their arrays
        // are empty if those ids are absent.
        Critters2.add(LunarMoth.class, 10, 1, 3, in("arcane_forest", "spirit_blossoms", Biomes.field_76767_f));
        Critters2.add(CrystalHare.class, 10, 2, 3, in("crystal_tundra", Biomes.field_76774_n));
        Critters2.add(EmberGecko.class, 8, 1, 3, in("volcanic_wastes", Biomes.field_76778_j));
        Critters2.add(GoldenBee.class, 10, 2, 3, in("golden_fields", "spirit_blossoms", Biomes.field_76772_c));
        Critters2.add(BogFrog.class, 10, 2, 4, in("putrid_swamp", Biomes.field_76780_h));
        Critters2.add(SpiritKoi.class, 8, 2, 3, in("spirit_blossoms"));
        Critters2.add(CloudSheep.class, 8, 2, 4, in("sky_peaks", "storm_plateau"));
        Critters2.add(VoidMoth.class, 6, 1, 2, in(Biomes.field_76779_k));
        Critters2.add(ManaJelly.class, 8, 1, 3, in("arcane_forest"));
        Critters2.add(GoldenRam.class, 8, 2, 3, in("golden_fields"));
        Critters2.add(ReefTurtle.class, 6, 1, 3, in("sapphire_lakes", Biomes.field_76787_r));
        Critters2.add(GiantFirefly.class, 12, 2, 4, in("putrid_swamp", "emerald_jungle", Biomes.field_76780_h));
        Critters2.add(EclipseRaven.class, 10, 2, 3, in("shadow_lands", "crimson_forest", Biomes.field_150585_R));
        Critters2.add(GlowSnail.class, 8, 1, 3, in("fungal_grove", "putrid_swamp"));
        Critters2.add(SnowOwl.class, 8, 1, 2, in("crystal_tundra", "sky_peaks", Biomes.field_76774_n));
        Critters2.add(AmberElk.class, 8, 2, 3, in("amber_savanna"));
        Critters2.add(MossBear.class, 5, 1, 2, in("emerald_jungle", Biomes.field_76768_g));
        Critters2.add(SkyRay.class, 6, 1, 2, in("sky_peaks", "storm_plateau"));
        Critters2.add(BoneVulture.class, 8, 1, 2, in("bone_desert", Biomes.field_76769_d, Biomes.field_150589_Z));
    }

    // ===== the critters ================================================

    /** Night moth shedding moon dust. */
    public static class LunarMoth extends EntityCritter {
        public LunarMoth(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(4).speed(0.3F).size(0.6F, 0.5F).fly().night().noBreed()
                    .drops(mat(0, 1, 2));
        }

        /**
         * About one END_ROD particle in six calls.
         */
        @Override protected void clientTick() {sparkle(this, EnumParticleTypes.END_ROD, 6);}
    }

    /** Tundra hare with crystal scutes; flees from players. */
    public static class CrystalHare extends EntityCritter {
        public CrystalHare(World w) {super(w);}

        @Override protected Spec spec() {
            // A minimum of 0 in mat(1, 0, 2) allows a kill that drops none of metadata 1.
            return new Spec().hp(6).speed(0.35F).size(0.5F, 0.5F).food(Items.field_151172_bF).flee()
                    .drops(mat(1, 0, 2));
        }
    }

    /** Fire-proof lizard of the Nether and the volcanic wastes. */
    public static class EmberGecko extends EntityCritter {
        public EmberGecko(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(8).speed(0.3F).size(0.5F, 0.3F).food(Items.field_151064_bs).fire()
                    .drops(mat(2, 1, 2));
        }

        @Override protected void clientTick() {sparkle(this, EnumParticleTypes.FLAME, 10);}
    }

    /** Honey bee: a glass bottle collects golden honey. */
    public static class GoldenBee extends EntityCritter {
        public GoldenBee(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(6).speed(0.3F).size(0.5F, 0.5F).fly()
                    .food(Item.func_150898_a(Blocks.field_150327_N)).drops(mat(3, 0, 1));
        }

        @Override protected boolean special(EntityPlayer player, ItemStack stack) {
            // With the bottle as the tool, each harvest uses up one bottle unless the player's
            // field_75098_d flag is set, drops one DROP metadata 3, and starts a 2400-tick wait.
            return harvest(this, player, stack, Items.field_151069_bo, 3, 1, 2400);
        }

        @Override protected float flyHeight() {return 2F;}
    }

    /** Swamp frog that hops about. */
    public static class BogFrog extends EntityCritter {
        public BogFrog(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(6).speed(0.25F).size(0.5F, 0.4F).food(Items.field_151070_bp)
                    .drops(mat(4, 1, 2));
        }

        /**
         * Moving means the sum of squares of field_70159_w and field_70179_y is above 1.0E-4. For
         * example, 0.008 and 0.008 give 1.28E-4 and pass. With field_70122_E set, one call in
         * eight then sets field_70181_x to 0.42 and multiplies each of the two values by 2.5, so
         * 0.008 becomes 0.02.
         */
        @Override protected void serverTick() {
            double moving = field_70159_w * field_70159_w + field_70179_y * field_70179_y;
            if (field_70122_E && moving > 1.0E-4 && field_70146_Z.nextInt(8) == 0) {
                field_70181_x = 0.42;
                field_70159_w *= 2.5;
                field_70179_y *= 2.5;
            }
        }
    }

    /** Koi that swims through the air among the blossoms; tameable. */
    public static class SpiritKoi extends EntityCritter {
        public SpiritKoi(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(6).speed(0.25F).size(0.6F, 0.4F).fly().food(Items.field_151014_N).tame()
                    .drops(mat(5, 1, 2));
        }

        @Override protected float flyHeight() {return 3F;}
    }

    /** Sheep of the high peaks: shears give cloud wool, and it falls like a feather. */
    public static class CloudSheep extends EntityCritter {
        public CloudSheep(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(10).speed(0.23F).size(0.9F, 1.3F).food(Items.field_151015_O)
                    .drops(mat(6, 1, 2));
        }

        @Override protected boolean special(EntityPlayer player, ItemStack stack) {
            // Null tool means shears. nextInt(3) runs before harvest checks anything, so it draws
            // from field_70146_Z even on a refused click.
            return harvest(this, player, stack, null, 6, 1 + field_70146_Z.nextInt(3), 3000);
        }

        @Override protected void serverTick() {
            // While field_70122_E is false and field_70181_x is negative, each call keeps 60% of
            // it. For example, -0.5 becomes -0.3, and then -0.18 on the next call if nothing else
            // changes it.
            if (!field_70122_E && field_70181_x < 0) field_70181_x *= 0.6;
        }

        /**
         * Left empty, so the parent's func_180430_e handling is skipped for this sheep.
         */
        @Override public void func_180430_e(float fallDistance, float mult) {}
    }

    /** Moth of the End that leaves void dust. */
    public static class VoidMoth extends EntityCritter {
        public VoidMoth(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(6).speed(0.3F).size(0.6F, 0.5F).fly().noBreed()
                    .drops(mat(7, 1, 2));
        }

        @Override protected void clientTick() {sparkle(this, EnumParticleTypes.PORTAL, 3);}
    }

    /** Drifting jellyfish of the arcane forest, full of glowing ink. */
    public static class ManaJelly extends EntityCritter {
        public ManaJelly(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(6).speed(0.15F).size(0.7F, 0.9F).fly().noBreed()
                    .drops(mat(8, 1, 2));
        }

        @Override protected void clientTick() {sparkle(this, EnumParticleTypes.ENCHANTMENT_TABLE, 4);}
    }

    /** Ram of the golden fields: shears give golden wool. */
    public static class GoldenRam extends EntityCritter {
        public GoldenRam(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(12).speed(0.25F).size(0.9F, 1.3F).food(Items.field_151015_O)
                    .drops(mat(9, 1, 2));
        }

        @Override protected boolean special(EntityPlayer player, ItemStack stack) {
            // Same shears path as CloudSheep but yielding metadata 9, and without CloudSheep's
            // descent and func_180430_e overrides.
            return harvest(this, player, stack, null, 9, 1 + field_70146_Z.nextInt(3), 3000);
        }
    }

    /** Shelled turtle of lakes and beaches; quick in water. */
    public static class ReefTurtle extends EntityCritter {
        public ReefTurtle(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(14).speed(0.15F).size(0.9F, 0.5F).food(Items.field_151115_aP)
                    .drops(mat(10, 0, 1));
        }

        @Override protected void serverTick() {
            // On each call where func_70090_H is true, field_70159_w and field_70179_y grow by
            // 15%, for example 0.1 to 0.115.
            if (func_70090_H()) {
                field_70159_w *= 1.15;
                field_70179_y *= 1.15;
            }
        }

        /**
         * A fixed value of 6 from func_70658_aO; GlowSnail returns 8.
         */
        @Override public int func_70658_aO() {return 6;}
    }

    /** Swamp firefly: a glass bottle catches a firefly bottle. */
    public static class GiantFirefly extends EntityCritter {
        public GiantFirefly(World w) {super(w);}

        @Override protected Spec spec() {
            // The death drop is a vanilla item from Critters2.item, while the bottle harvest gives
            // DROP metadata 11. Within this file, metadata 11 comes only from harvesting.
            return new Spec().hp(4).speed(0.25F).size(0.5F, 0.5F).fly().night().noBreed()
                    .drops(Critters2.item(Items.field_151114_aO, 0, 1));
        }

        @Override protected boolean special(EntityPlayer player, ItemStack stack) {
            // A 1200-tick cooldown, half of GoldenBee's 2400.
            return harvest(this, player, stack, Items.field_151069_bo, 11, 1, 1200);
        }

        @Override protected void clientTick() {sparkle(this, EnumParticleTypes.VILLAGER_HAPPY, 4);}
    }

    /** Dark raven; tameable with rotten flesh. */
    public static class EclipseRaven extends EntityCritter {
        public EclipseRaven(World w) {super(w);}

        @Override protected Spec spec() {
            // It has the same tame flag as SpiritKoi, SnowOwl, AmberElk and MossBear, but no ride
            // flag.
            return new Spec().hp(6).speed(0.3F).size(0.5F, 0.6F).fly().food(Items.field_151078_bh).tame()
                    .drops(mat(12, 1, 2));
        }
    }

    /** Slow snail with a glowing shell. */
    public static class GlowSnail extends EntityCritter {
        public GlowSnail(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(6).speed(0.1F).size(0.5F, 0.5F).food(Item.func_150898_a(Blocks.field_150338_P))
                    .drops(mat(13, 0, 1));
        }

        @Override public int func_70658_aO() {return 8;}
    }

    /** Snowy owl; tameable with raw chicken. */
    public static class SnowOwl extends EntityCritter {
        public SnowOwl(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(8).speed(0.3F).size(0.6F, 0.8F).fly().food(Items.field_151076_bf).tame()
                    .drops(Critters2.item(Items.field_151008_G, 1, 2), mat(14, 0, 1));
        }

        @Override protected float flyHeight() {return 6F;}
    }

    /** Savanna elk with amber antlers; tame it with apples, then ride it. */
    public static class AmberElk extends EntityCritter {
        public AmberElk(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(24).speed(0.3F).size(1.2F, 1.8F).food(Items.field_151034_e).tame().ride()
                    .drops(mat(15, 0, 1), Critters2.item(Items.field_151116_aA, 0, 2));
        }

        /**
         * AmberElk and MossBear are the only critters with ride(). Their rideSpeed values are 0.38
         * here and 0.3 for MossBear.
         */
        @Override protected float rideSpeed() {return 0.38F;}
    }

    /** Mossy bear; tame it with fish, then ride it. */
    public static class MossBear extends EntityCritter {
        public MossBear(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(30).speed(0.25F).size(1.3F, 1.4F).food(Items.field_151115_aP).tame().ride()
                    .drops(mat(16, 1, 3));
        }

        @Override protected float rideSpeed() {return 0.3F;}
    }

    /** Great ray gliding high over the peaks. */
    public static class SkyRay extends EntityCritter {
        public SkyRay(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(14).speed(0.3F).size(1.4F, 0.5F).fly().noBreed()
                    .drops(Critters2.item(Items.field_151116_aA, 0, 2));
        }

        @Override protected float flyHeight() {return 10F;}
    }

    /** Desert vulture circling high up. */
    public static class BoneVulture extends EntityCritter {
        public BoneVulture(World w) {super(w);}

        @Override protected Spec spec() {
            return new Spec().hp(10).speed(0.3F).size(0.8F, 0.8F).fly().noBreed()
                    .drops(Critters2.item(Items.field_151103_aS, 1, 2), Critters2.item(Items.field_151008_G, 0, 2));
        }

        /**
         * flyHeight overrides are 2 for GoldenBee, 3 for SpiritKoi, 6 for SnowOwl, 10 for SkyRay
         * and 12 here. The other fly() critters keep whatever EntityCritter returns.
         */
        @Override protected float flyHeight() {return 12F;}
    }
}
