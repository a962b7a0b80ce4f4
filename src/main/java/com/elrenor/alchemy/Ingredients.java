/*
 * Holds a fixed table of alchemy ingredients, built once when the class loads. Each row is an item
 * id plus metadata, with a color and an ordered set of effects. The static block feeds add(),
 * which wraps each row in an Ingredient and stores it in ALL under the key "itemId@meta". of()
 * rebuilds that same key from an ItemStack's registry name and metadata to find the entry, and
 * byKey() looks an entry up from a key string. Ingredient.stack() turns an entry back into a
 * one-item ItemStack, and because ALL keeps insertion order, iterating it yields the rows in the
 * order they are written below.
 */
package com.elrenor.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * All plants, critter drops and mob drops used by alchemy, with the effects they can imbue.
 */
public final class Ingredients {

    /**
     * One table row. All fields are final, and the effects array is kept exactly as passed in, so
     * its order is the order the row lists. Several rows can share one itemId because key also
     * includes meta.
     */
    public static final class Ingredient {
        public final String key;          // "modid:name@meta"
        public final String itemId;
        /**
         * Tells apart variants that share itemId. It becomes part of key and is passed as the
         * third argument when stack() builds the ItemStack.
         */
        public final int meta;
        /**
         * Written as six-digit hex literals in the table; nothing in this class reads it beyond
         * storing it.
         */
        public final int color;
        /**
         * Position matters because index() reports it. Every row in this table supplies exactly
         * three effects.
         */
        public final AlchemyEffect[] effects;

        /**
         * Package-private, so entries are created from inside this package, which here means
         * add(). Deriving key in the constructor keeps it in step with itemId and meta.
         */
        Ingredient(String itemId, int meta, int color, AlchemyEffect[] effects) {
            this.itemId = itemId;
            this.meta = meta;
            this.color = color;
            this.effects = effects;
            // Assigned after the other fields from itemId and meta; for example,
            // "elrenor:mob_drop" with meta 5 gives "elrenor:mob_drop@5", the same shape that of()
            // assembles from a stack.
            this.key = itemId + "@" + meta;
        }

        /** index of the given effect within this ingredient's trio, or -1 */
        public int index(AlchemyEffect e) {
            // Linear scan comparing by reference that returns the first matching position, so for
            // these three-effect rows the result is 0, 1, 2 or -1. For example, mob_drop@5 lists
            // ARCANE, MANA, RESIST, so index(MANA) is 1 and index(HEAL) is -1.
            for (int i = 0; i < effects.length; i++) if (effects[i] == e) return i;
            return -1;
        }

        /**
         * Looks itemId up again on every call, with nothing cached, so the result depends on what
         * Item.field_150901_e resolves at the time of the call.
         */
        public ItemStack stack() {
            // The id string is parsed into a ResourceLocation, so itemId must be in "modid:name"
            // form, as every row here is.
            Item it = Item.field_150901_e
                    .func_82594_a(new ResourceLocation(itemId));
            // A null lookup result returns ItemStack.field_190927_a instead of throwing; otherwise
            // the result is a stack of count 1 carrying this entry's meta.
            return it == null ? ItemStack.field_190927_a : new ItemStack(it, 1, meta);
        }
    }

    /**
     * Must stay above the static block: static initialisers run top to bottom, so ALL has to exist
     * before add() puts into it, or class loading fails with a NullPointerException. LinkedHashMap
     * keeps the rows in insertion order. The map is public and mutable, and every lookup in this
     * class goes through it.
     */
    public static final Map<String, Ingredient> ALL = new LinkedHashMap<String, Ingredient>();

    static {
        // custom plantlikes (the 16)
        add("elrenor:glowshroom",   0, 0x40b8ff, AlchemyEffect.NIGHT_VISION, AlchemyEffect.MANA, AlchemyEffect.GLOW);
        add("elrenor:cinder_bloom", 0, 0xff6a1a, AlchemyEffect.FIRE_RES, AlchemyEffect.STRENGTH, AlchemyEffect.HUNGER);
        add("elrenor:frost_flower", 0, 0xc0f0ff, AlchemyEffect.RESIST, AlchemyEffect.SLOW, AlchemyEffect.WATER_BREATH);
        add("elrenor:light_lily",   0, 0xfff0a0, AlchemyEffect.HEAL, AlchemyEffect.NIGHT_VISION, AlchemyEffect.ABSORB);
        add("elrenor:rot_bloom",    0, 0xd84828, AlchemyEffect.POISON, AlchemyEffect.REGEN, AlchemyEffect.NAUSEA);
        add("elrenor:sky_bloom",    0, 0xc8f4e8, AlchemyEffect.JUMP, AlchemyEffect.LEVITATION, AlchemyEffect.SPEED);
        add("elrenor:water_lily",   0, 0x9ad0ff, AlchemyEffect.WATER_BREATH, AlchemyEffect.REGEN, AlchemyEffect.MANA);
        add("elrenor:jungle_bloom", 0, 0xff4a8a, AlchemyEffect.REGEN, AlchemyEffect.HASTE, AlchemyEffect.SATURATION);
        add("elrenor:spirit_flower",0, 0xffc8e0, AlchemyEffect.ABSORB, AlchemyEffect.LUCK, AlchemyEffect.MANA);
        add("elrenor:blood_rose",   0, 0xd01830, AlchemyEffect.STRENGTH, AlchemyEffect.HARM, AlchemyEffect.HEALTH_BOOST);
        add("elrenor:tiny_shroom",  0, 0xff60a0, AlchemyEffect.NAUSEA, AlchemyEffect.SATURATION, AlchemyEffect.INVIS);
        add("elrenor:shadow_thorn", 0, 0x3a2450, AlchemyEffect.WITHER, AlchemyEffect.STRENGTH, AlchemyEffect.BLIND);
        add("elrenor:rot_reed",     0, 0x6a7a30, AlchemyEffect.HUNGER, AlchemyEffect.WATER_BREATH, AlchemyEffect.POISON);
        add("elrenor:mana_bloom",   0, 0x6ab8ff, AlchemyEffect.MANA, AlchemyEffect.ARCANE, AlchemyEffect.HASTE);
        add("elrenor:starpetal",    0, 0xc890ff, AlchemyEffect.ARCANE, AlchemyEffect.LEVITATION, AlchemyEffect.GLOW);
        add("elrenor:ember_lotus",  0, 0xff6020, AlchemyEffect.FIRE_RES, AlchemyEffect.ARCANE, AlchemyEffect.STRENGTH);

        // extra mod plantlikes
        add("elrenor:ash_fern",     0, 0x8a8278, AlchemyEffect.HUNGER, AlchemyEffect.RESIST, AlchemyEffect.FIRE_RES);
        add("elrenor:snow_bell",    0, 0xe8f4ff, AlchemyEffect.SLOW, AlchemyEffect.RESIST, AlchemyEffect.HEAL);
        add("elrenor:frost_mint",   0, 0x5ac8c0, AlchemyEffect.SPEED, AlchemyEffect.WATER_BREATH, AlchemyEffect.NIGHT_VISION);
        add("elrenor:nightshade",   0, 0x30183a, AlchemyEffect.POISON, AlchemyEffect.INVIS, AlchemyEffect.WITHER);
        add("elrenor:wraith_orchid",0, 0xc8d0e8, AlchemyEffect.INVIS, AlchemyEffect.BLIND, AlchemyEffect.ARCANE);
        add("elrenor:sun_daisy",    0, 0xffe860, AlchemyEffect.HEAL, AlchemyEffect.SATURATION, AlchemyEffect.LUCK);
        add("elrenor:goldenrod",    0, 0xf0c020, AlchemyEffect.HASTE, AlchemyEffect.LUCK, AlchemyEffect.ABSORB);
        add("elrenor:bog_pitcher",  0, 0x7a9a30, AlchemyEffect.POISON, AlchemyEffect.HUNGER, AlchemyEffect.WATER_BREATH);
        add("elrenor:marsh_mallow", 0, 0xf0b0d0, AlchemyEffect.REGEN, AlchemyEffect.WEAKNESS, AlchemyEffect.HEAL);
        add("elrenor:thunder_thistle",0,0x8aa0ff, AlchemyEffect.SPEED, AlchemyEffect.HARM, AlchemyEffect.STRENGTH);
        add("elrenor:storm_sage",   0, 0x9ab8c0, AlchemyEffect.HASTE, AlchemyEffect.JUMP, AlchemyEffect.MANA);
        add("elrenor:desert_rose",  0, 0xf07848, AlchemyEffect.RESIST, AlchemyEffect.FIRE_RES, AlchemyEffect.HEALTH_BOOST);
        add("elrenor:tide_lotus",   0, 0x5ab0ff, AlchemyEffect.WATER_BREATH, AlchemyEffect.MANA, AlchemyEffect.REGEN);
        add("elrenor:cloud_puff",   0, 0xf4faff, AlchemyEffect.LEVITATION, AlchemyEffect.JUMP, AlchemyEffect.NAUSEA);
        add("elrenor:spore_lantern",0, 0x7a50d0, AlchemyEffect.NIGHT_VISION, AlchemyEffect.GLOW, AlchemyEffect.NAUSEA);
        add("elrenor:bone_lily",    0, 0xf0e8d8, AlchemyEffect.WITHER, AlchemyEffect.RESIST, AlchemyEffect.HEALTH_BOOST);
        add("elrenor:venom_orchid", 0, 0x9ae040, AlchemyEffect.POISON, AlchemyEffect.SPEED, AlchemyEffect.JUMP);
        add("elrenor:amber_thistle",0, 0xf09020, AlchemyEffect.ABSORB, AlchemyEffect.RESIST, AlchemyEffect.SATURATION);
        add("elrenor:moonpetal",    0, 0xd8e0ff, AlchemyEffect.NIGHT_VISION, AlchemyEffect.LUCK, AlchemyEffect.REGEN);
        add("elrenor:heartbloom",   0, 0xd01830, AlchemyEffect.HEALTH_BOOST, AlchemyEffect.REGEN, AlchemyEffect.HARM);
        add("elrenor:wild_sage",    0, 0x6a9a5a, AlchemyEffect.HEAL, AlchemyEffect.REGEN, AlchemyEffect.SATURATION);
        add("elrenor:lavender",     0, 0x9a70d8, AlchemyEffect.REGEN, AlchemyEffect.SLOW, AlchemyEffect.MANA);
        add("elrenor:edelweiss",    0, 0xf4f4ee, AlchemyEffect.RESIST, AlchemyEffect.JUMP, AlchemyEffect.HEALTH_BOOST);
        add("elrenor:mandrake",     0, 0xc8a070, AlchemyEffect.ARCANE, AlchemyEffect.NAUSEA, AlchemyEffect.STRENGTH);
        add("elrenor:aloe",         0, 0x5aa070, AlchemyEffect.HEAL, AlchemyEffect.FIRE_RES, AlchemyEffect.REGEN);
        add("elrenor:frostberry",   0, 0x5ab8f0, AlchemyEffect.SATURATION, AlchemyEffect.RESIST, AlchemyEffect.SPEED);
        add("elrenor:fire_tulip",   0, 0xff4a20, AlchemyEffect.FIRE_RES, AlchemyEffect.SPEED, AlchemyEffect.WEAKNESS);

        // vanilla plantlikes
        add("minecraft:yellow_flower",0,0xffe030, AlchemyEffect.SATURATION, AlchemyEffect.SPEED, AlchemyEffect.LUCK);
        // These rows share one item id and differ only in meta (0 through 8). They are separate
        // entries because meta is part of the key, and of() picks one by the stack's metadata.
        add("minecraft:red_flower",   0,0xd02020, AlchemyEffect.REGEN, AlchemyEffect.STRENGTH, AlchemyEffect.WEAKNESS);
        add("minecraft:red_flower",   1,0x30a0e0, AlchemyEffect.WATER_BREATH, AlchemyEffect.NIGHT_VISION, AlchemyEffect.SLOW);
        add("minecraft:red_flower",   2,0xb060e0, AlchemyEffect.FIRE_RES, AlchemyEffect.LEVITATION, AlchemyEffect.ARCANE);
        add("minecraft:red_flower",   3,0xe0e8f0, AlchemyEffect.BLIND, AlchemyEffect.INVIS, AlchemyEffect.HEAL);
        add("minecraft:red_flower",   4,0xe04020, AlchemyEffect.STRENGTH, AlchemyEffect.HASTE, AlchemyEffect.HARM);
        add("minecraft:red_flower",   5,0xf08020, AlchemyEffect.FIRE_RES, AlchemyEffect.SATURATION, AlchemyEffect.HASTE);
        add("minecraft:red_flower",   6,0xf0f0f0, AlchemyEffect.WEAKNESS, AlchemyEffect.INVIS, AlchemyEffect.REGEN);
        add("minecraft:red_flower",   7,0xf0a0c0, AlchemyEffect.ABSORB, AlchemyEffect.HEAL, AlchemyEffect.LUCK);
        add("minecraft:red_flower",   8,0xf0f0d0, AlchemyEffect.NIGHT_VISION, AlchemyEffect.HEAL, AlchemyEffect.WEAKNESS);
        add("minecraft:brown_mushroom",0,0x9a7050,AlchemyEffect.SATURATION, AlchemyEffect.NAUSEA, AlchemyEffect.RESIST);
        add("minecraft:red_mushroom", 0,0xd02020, AlchemyEffect.POISON, AlchemyEffect.STRENGTH, AlchemyEffect.NAUSEA);

        // critter drops
        add("elrenor:critter_drop",0, 0xd8d0f0, AlchemyEffect.NIGHT_VISION, AlchemyEffect.LUCK, AlchemyEffect.LEVITATION);
        // Critter drops, and the mob drops below, are each a single item id whose variants are
        // told apart only by meta. A stack matches a row only when its metadata equals that row's
        // number, so a meta with no row gives null from of().
        add("elrenor:critter_drop",1, 0x9af0ff, AlchemyEffect.RESIST, AlchemyEffect.ABSORB, AlchemyEffect.WATER_BREATH);
        add("elrenor:critter_drop",2, 0xff6a1a, AlchemyEffect.FIRE_RES, AlchemyEffect.STRENGTH, AlchemyEffect.HARM);
        add("elrenor:critter_drop",3, 0xf0c030, AlchemyEffect.HEAL, AlchemyEffect.SATURATION, AlchemyEffect.REGEN);
        add("elrenor:critter_drop",4, 0xa8c040, AlchemyEffect.JUMP, AlchemyEffect.POISON, AlchemyEffect.WATER_BREATH);
        add("elrenor:critter_drop",5, 0xffc8e0, AlchemyEffect.REGEN, AlchemyEffect.LUCK, AlchemyEffect.MANA);
        add("elrenor:critter_drop",6, 0xf4f8ff, AlchemyEffect.LEVITATION, AlchemyEffect.JUMP, AlchemyEffect.RESIST);
        add("elrenor:critter_drop",7, 0xc070ff, AlchemyEffect.ARCANE, AlchemyEffect.INVIS, AlchemyEffect.LEVITATION);
        add("elrenor:critter_drop",8, 0x60f0e0, AlchemyEffect.GLOW, AlchemyEffect.NIGHT_VISION, AlchemyEffect.BLIND);
        add("elrenor:critter_drop",9, 0xf0c850, AlchemyEffect.LUCK, AlchemyEffect.ABSORB, AlchemyEffect.HASTE);
        add("elrenor:critter_drop",10,0xf0e8f0, AlchemyEffect.WATER_BREATH, AlchemyEffect.LUCK, AlchemyEffect.HEALTH_BOOST);
        add("elrenor:critter_drop",11,0xc8ff60, AlchemyEffect.GLOW, AlchemyEffect.NIGHT_VISION, AlchemyEffect.SPEED);
        add("elrenor:critter_drop",12,0x2a1a2a, AlchemyEffect.INVIS, AlchemyEffect.SPEED, AlchemyEffect.WITHER);
        add("elrenor:critter_drop",13,0xffd060, AlchemyEffect.GLOW, AlchemyEffect.RESIST, AlchemyEffect.WATER_BREATH);
        add("elrenor:critter_drop",14,0xc0f0ff, AlchemyEffect.SLOW, AlchemyEffect.FIRE_RES, AlchemyEffect.RESIST);
        add("elrenor:critter_drop",15,0xe8901a, AlchemyEffect.STRENGTH, AlchemyEffect.HEALTH_BOOST, AlchemyEffect.SPEED);
        add("elrenor:critter_drop",16,0x8aaa4a, AlchemyEffect.REGEN, AlchemyEffect.RESIST, AlchemyEffect.SATURATION);
        // mob drops
        add("elrenor:mob_drop",0, 0xff6a1a, AlchemyEffect.FIRE_RES, AlchemyEffect.STRENGTH, AlchemyEffect.HARM);
        add("elrenor:mob_drop",1, 0xc8f0ff, AlchemyEffect.SLOW, AlchemyEffect.RESIST, AlchemyEffect.WATER_BREATH);
        add("elrenor:mob_drop",2, 0xb060ff, AlchemyEffect.NIGHT_VISION, AlchemyEffect.INVIS, AlchemyEffect.BLIND);
        add("elrenor:mob_drop",3, 0x8aa040, AlchemyEffect.POISON, AlchemyEffect.REGEN, AlchemyEffect.HUNGER);
        add("elrenor:mob_drop",4, 0xf8e060, AlchemyEffect.SPEED, AlchemyEffect.HASTE, AlchemyEffect.HARM);
        add("elrenor:mob_drop",5, 0xd070ff, AlchemyEffect.ARCANE, AlchemyEffect.MANA, AlchemyEffect.RESIST);
        add("elrenor:mob_drop",6, 0xf09020, AlchemyEffect.ABSORB, AlchemyEffect.RESIST, AlchemyEffect.SATURATION);
        add("elrenor:mob_drop",7, 0xb02818, AlchemyEffect.FIRE_RES, AlchemyEffect.SPEED, AlchemyEffect.WEAKNESS);
        add("elrenor:mob_drop",8, 0x7a7470, AlchemyEffect.FIRE_RES, AlchemyEffect.RESIST, AlchemyEffect.HEALTH_BOOST);
        add("elrenor:mob_drop",9, 0x3a3430, AlchemyEffect.RESIST, AlchemyEffect.STRENGTH, AlchemyEffect.WITHER);
        add("elrenor:mob_drop",10,0xf06020, AlchemyEffect.FIRE_RES, AlchemyEffect.REGEN, AlchemyEffect.HARM);
        add("elrenor:mob_drop",11,0xc060ff, AlchemyEffect.NIGHT_VISION, AlchemyEffect.LEVITATION, AlchemyEffect.BLIND);
        add("elrenor:mob_drop",12,0x80e0ff, AlchemyEffect.ARCANE, AlchemyEffect.LEVITATION, AlchemyEffect.LUCK);
        add("elrenor:mob_drop",13,0xe8e4b0, AlchemyEffect.RESIST, AlchemyEffect.HASTE, AlchemyEffect.ABSORB);
        add("elrenor:mob_drop",14,0x2a2048, AlchemyEffect.LEVITATION, AlchemyEffect.JUMP, AlchemyEffect.WATER_BREATH);
        add("elrenor:mob_drop",15,0x9a70e8, AlchemyEffect.MANA, AlchemyEffect.ARCANE, AlchemyEffect.INVIS);
        add("elrenor:mob_drop",16,0xf4f8ff, AlchemyEffect.JUMP, AlchemyEffect.LEVITATION, AlchemyEffect.SPEED);
        add("elrenor:mob_drop",17,0xeeeae0, AlchemyEffect.RESIST, AlchemyEffect.HEALTH_BOOST, AlchemyEffect.SLOW);
        add("elrenor:mob_drop",18,0xb0f4ff, AlchemyEffect.MANA, AlchemyEffect.GLOW, AlchemyEffect.REGEN);
        add("elrenor:mob_drop",19,0xe8d8a8, AlchemyEffect.JUMP, AlchemyEffect.SPEED, AlchemyEffect.LUCK);
        add("elrenor:mob_drop",20,0x2a80e0, AlchemyEffect.POISON, AlchemyEffect.NAUSEA, AlchemyEffect.NIGHT_VISION);
        add("elrenor:mob_drop",21,0x40e0ff, AlchemyEffect.GLOW, AlchemyEffect.NIGHT_VISION, AlchemyEffect.WATER_BREATH);
        add("elrenor:mob_drop",22,0xff4020, AlchemyEffect.ARCANE, AlchemyEffect.WITHER, AlchemyEffect.STRENGTH);
        add("elrenor:mob_drop",23,0x2a2238, AlchemyEffect.POISON, AlchemyEffect.RESIST, AlchemyEffect.HARM);
        add("elrenor:mob_drop",24,0xf0e0d0, AlchemyEffect.REGEN, AlchemyEffect.HARM, AlchemyEffect.STRENGTH);
        add("elrenor:mob_drop",25,0xf4ecf4, AlchemyEffect.HEAL, AlchemyEffect.LUCK, AlchemyEffect.REGEN);
        add("elrenor:mob_drop",26,0xe8c040, AlchemyEffect.LUCK, AlchemyEffect.SPEED, AlchemyEffect.HUNGER);
        add("elrenor:mob_drop",27,0xc8a060, AlchemyEffect.POISON, AlchemyEffect.SPEED, AlchemyEffect.JUMP);
        add("elrenor:mob_drop",28,0xe8dcc0, AlchemyEffect.HUNGER, AlchemyEffect.RESIST, AlchemyEffect.WITHER);
        add("elrenor:mob_drop",29,0x9af0ff, AlchemyEffect.SLOW, AlchemyEffect.RESIST, AlchemyEffect.NIGHT_VISION);
        add("elrenor:mob_drop",30,0x4a3a2a, AlchemyEffect.RESIST, AlchemyEffect.HEALTH_BOOST, AlchemyEffect.POISON);
        add("elrenor:mob_drop",31,0xc89a6a, AlchemyEffect.JUMP, AlchemyEffect.LEVITATION, AlchemyEffect.SPEED);
        add("elrenor:mob_drop",32,0x8a2a5a, AlchemyEffect.POISON, AlchemyEffect.NAUSEA, AlchemyEffect.HARM);
        add("elrenor:mob_drop",33,0xe0f4ff, AlchemyEffect.SPEED, AlchemyEffect.NIGHT_VISION, AlchemyEffect.INVIS);
        add("elrenor:mob_drop",34,0xd86a3a, AlchemyEffect.RESIST, AlchemyEffect.STRENGTH, AlchemyEffect.SATURATION);
        add("elrenor:mob_drop",35,0xd0ff40, AlchemyEffect.POISON, AlchemyEffect.NIGHT_VISION, AlchemyEffect.ARCANE);
        add("elrenor:mob_drop",36,0xf0e8d0, AlchemyEffect.STRENGTH, AlchemyEffect.HASTE, AlchemyEffect.SATURATION);
    }

    /**
     * The varargs parameter gathers the listed effects into the array stored in the Ingredient,
     * keeping their order; a row with no effects would get an empty array, and index() would then
     * always return -1.
     */
    private static void add(String id, int meta, int color, AlchemyEffect... fx) {
        Ingredient i = new Ingredient(id, meta, color, fx);
        // Keyed by i.key. Adding an id and meta pair a second time would replace the earlier
        // Ingredient in ALL while keeping the first one's position in iteration order.
        ALL.put(i.key, i);
    }

    /**
     * Reverse lookup from a stack. It returns null rather than throwing when the guard below trips
     * or when no row has the built key, so callers must check for null. Passing a null s throws,
     * because a method is called on it first.
     */
    public static Ingredient of(ItemStack s) {
        // The registry name is tested for null before the next line calls toString() on it; the ||
        // stops there when s.func_190926_b() is already true.
        if (s.func_190926_b() || s.func_77973_b().getRegistryName() == null) return null;
        // For a match, the registry name's toString() must produce the same "modid:name" text
        // stored as itemId. For example, a minecraft:red_flower stack whose func_77960_j() returns
        // 2 builds "minecraft:red_flower@2" and finds the FIRE_RES, LEVITATION, ARCANE entry.
        return ALL.get(s.func_77973_b().getRegistryName().toString() + "@" + s.func_77960_j());
    }

    /**
     * Takes an already formed "itemId@meta" string, such as a stored Ingredient.key. It returns
     * null for any key not in the table, including null, which LinkedHashMap accepts as a lookup
     * key.
     */
    public static Ingredient byKey(String k) { return ALL.get(k); }

    /**
     * Private so the class cannot be instantiated from outside; it offers only static data and
     * lookups.
     */
    private Ingredients() { }
}
