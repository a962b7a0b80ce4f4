// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.init.Biomes;
import net.minecraft.world.biome.Biome;

/** Forge's biome tags: types per biome and biomes per type (vanilla biomes tagged as Forge does). */
public class BiomeDictionary {
    private static final Map<Biome, Set<Type>> biomeTypes = new IdentityHashMap<>();

    public static final class Type {
        private static final Map<String, Type> byName = new HashMap<>();
        private static final Collection<Type> allTypes = Collections.unmodifiableCollection(byName.values());

        public static final Type HOT = new Type("HOT");
        public static final Type COLD = new Type("COLD");
        public static final Type SPARSE = new Type("SPARSE");
        public static final Type DENSE = new Type("DENSE");
        public static final Type WET = new Type("WET");
        public static final Type DRY = new Type("DRY");
        public static final Type SAVANNA = new Type("SAVANNA");
        public static final Type CONIFEROUS = new Type("CONIFEROUS");
        public static final Type JUNGLE = new Type("JUNGLE");
        public static final Type SPOOKY = new Type("SPOOKY");
        public static final Type DEAD = new Type("DEAD");
        public static final Type LUSH = new Type("LUSH");
        public static final Type NETHER = new Type("NETHER");
        public static final Type END = new Type("END");
        public static final Type MUSHROOM = new Type("MUSHROOM");
        public static final Type MAGICAL = new Type("MAGICAL");
        public static final Type RARE = new Type("RARE");
        public static final Type OCEAN = new Type("OCEAN");
        public static final Type RIVER = new Type("RIVER");
        public static final Type WATER = new Type("WATER", OCEAN, RIVER);
        public static final Type MESA = new Type("MESA");
        public static final Type FOREST = new Type("FOREST");
        public static final Type PLAINS = new Type("PLAINS");
        public static final Type MOUNTAIN = new Type("MOUNTAIN");
        public static final Type HILLS = new Type("HILLS");
        public static final Type SWAMP = new Type("SWAMP");
        public static final Type SANDY = new Type("SANDY");
        public static final Type SNOWY = new Type("SNOWY");
        public static final Type WASTELAND = new Type("WASTELAND");
        public static final Type BEACH = new Type("BEACH");
        public static final Type VOID = new Type("VOID");

        private final String name;
        private final List<Type> subTypes;
        private final Set<Biome> biomes = new HashSet<>();
        private final Set<Biome> biomesUn = Collections.unmodifiableSet(biomes);

        private Type(String name, Type... subTypes) {
            this.name = name;
            this.subTypes = Arrays.asList(subTypes);
            byName.put(name, this);
        }

        public String getName() { return name; }

        @Override
        public String toString() { return name; }

        /** The type of that name, created when new. */
        public static Type getType(String name, Type... subTypes) {
            name = name.toUpperCase(Locale.ROOT);
            Type t = byName.get(name);
            return t != null ? t : new Type(name, subTypes);
        }

        public static Collection<Type> getAll() { return allTypes; }
    }

    /**
     * Forge first checks that the biome is in the biome registry and throws for an unregistered
     * one; this stub tags any Biome instance, keyed by identity.
     */
    public static void addTypes(Biome biome, Type... types) {
        Set<Type> set = biomeTypes.computeIfAbsent(biome, b -> new HashSet<>());
        for (Type t : types) {
            set.add(t);
            t.biomes.add(biome);
            for (Type sup : Type.byName.values()) { // a type's supertypes (WATER for OCEAN and RIVER) come with it
                if (sup.subTypes.contains(t)) {
                    set.add(sup);
                    sup.biomes.add(biome);
                }
            }
        }
    }

    public static Set<Biome> getBiomes(Type type) { return type.biomesUn; }

    /**
     * A biome with no tags gives an empty set here, while Forge's getTypes first guesses tags from
     * the biome's properties, stores them and logs a warning; areSimilar, which goes through this
     * method, carries the same difference.
     */
    public static Set<Type> getTypes(Biome biome) {
        Set<Type> set = biomeTypes.get(biome);
        return set == null ? Collections.emptySet() : Collections.unmodifiableSet(set);
    }

    public static boolean areSimilar(Biome a, Biome b) {
        for (Type t : getTypes(a)) if (getTypes(b).contains(t)) return true;
        return false;
    }

    public static boolean hasType(Biome biome, Type type) { return getTypes(biome).contains(type); }

    public static boolean hasAnyType(Biome biome) { return !getTypes(biome).isEmpty(); }

    static {
        // Forge's vanilla list is longer, since it also tags the mutated vanilla variants; a biome
        // left out here has no types at all, because this stub never guesses.
        addTypes(Biomes.field_76771_b, Type.OCEAN);
        addTypes(Biomes.field_76772_c, Type.PLAINS);
        addTypes(Biomes.field_76769_d, Type.HOT, Type.DRY, Type.SANDY);
        addTypes(Biomes.field_76770_e, Type.MOUNTAIN, Type.HILLS);
        addTypes(Biomes.field_76767_f, Type.FOREST);
        addTypes(Biomes.field_76768_g, Type.COLD, Type.CONIFEROUS, Type.FOREST);
        addTypes(Biomes.field_76780_h, Type.WET, Type.SWAMP);
        addTypes(Biomes.field_76781_i, Type.RIVER);
        addTypes(Biomes.field_76778_j, Type.HOT, Type.DRY, Type.NETHER);
        addTypes(Biomes.field_76779_k, Type.COLD, Type.DRY, Type.END);
        addTypes(Biomes.field_76776_l, Type.COLD, Type.OCEAN, Type.SNOWY);
        addTypes(Biomes.field_76777_m, Type.COLD, Type.RIVER, Type.SNOWY);
        addTypes(Biomes.field_76774_n, Type.COLD, Type.SNOWY, Type.WASTELAND);
        addTypes(Biomes.field_76775_o, Type.COLD, Type.SNOWY, Type.MOUNTAIN);
        addTypes(Biomes.field_76789_p, Type.MUSHROOM, Type.RARE);
        addTypes(Biomes.field_76788_q, Type.MUSHROOM, Type.BEACH);
        addTypes(Biomes.field_76787_r, Type.BEACH);
        addTypes(Biomes.field_76786_s, Type.HOT, Type.DRY, Type.SANDY, Type.HILLS);
        addTypes(Biomes.field_76785_t, Type.FOREST, Type.HILLS);
        addTypes(Biomes.field_76784_u, Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.HILLS);
        addTypes(Biomes.field_76783_v, Type.MOUNTAIN);
        addTypes(Biomes.field_76782_w, Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE);
        addTypes(Biomes.field_76792_x, Type.HOT, Type.WET, Type.DENSE, Type.JUNGLE, Type.HILLS);
        addTypes(Biomes.field_150574_L, Type.HOT, Type.WET, Type.JUNGLE, Type.FOREST);
        addTypes(Biomes.field_150575_M, Type.OCEAN);
        addTypes(Biomes.field_150576_N, Type.BEACH);
        addTypes(Biomes.field_150577_O, Type.COLD, Type.BEACH, Type.SNOWY);
        addTypes(Biomes.field_150583_P, Type.FOREST);
        addTypes(Biomes.field_150582_Q, Type.FOREST, Type.HILLS);
        addTypes(Biomes.field_150585_R, Type.SPOOKY, Type.DENSE, Type.FOREST);
        addTypes(Biomes.field_150584_S, Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY);
        addTypes(Biomes.field_150579_T, Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.SNOWY, Type.HILLS);
        addTypes(Biomes.field_150578_U, Type.COLD, Type.CONIFEROUS, Type.FOREST);
        addTypes(Biomes.field_150581_V, Type.COLD, Type.CONIFEROUS, Type.FOREST, Type.HILLS);
        addTypes(Biomes.field_150580_W, Type.MOUNTAIN, Type.FOREST, Type.SPARSE);
        addTypes(Biomes.field_150588_X, Type.HOT, Type.SAVANNA, Type.PLAINS, Type.SPARSE);
        addTypes(Biomes.field_150587_Y, Type.HOT, Type.SAVANNA, Type.PLAINS, Type.SPARSE, Type.RARE);
        addTypes(Biomes.field_150589_Z, Type.MESA, Type.SANDY);
        addTypes(Biomes.field_150607_aa, Type.MESA, Type.SPARSE, Type.SANDY);
        addTypes(Biomes.field_150608_ab, Type.MESA, Type.SANDY);
        addTypes(Biomes.field_185440_P, Type.VOID);
        addTypes(Biomes.field_185441_Q, Type.PLAINS, Type.RARE);
    }
}
