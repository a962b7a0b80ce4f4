/*
 * Defines the legendary weapon kinds, creates one ItemLegendary per kind plus a scepter, and hooks
 * Forge events to register them, add their recipes, put some into dungeon chest loot and boss
 * drops, and apply per-weapon effects in combat. A kind's soul value decides its source: -1 joins
 * the dungeon pool, zero or more gets a recipe using that soul, and other negatives get neither
 * here. ITEMS is filled in the static initializer, so every handler can look up any kind.
 */
package com.elrenor.legend;

import com.elrenor.magic.ItemLunarScepter;
import com.elrenor.mob.ItemEldenRelic;
import com.elrenor.relic.Relics;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.storage.loot.LootEntry;
import net.minecraft.world.storage.loot.LootEntryEmpty;
import net.minecraft.world.storage.loot.LootEntryItem;
import net.minecraft.world.storage.loot.LootPool;
import net.minecraft.world.storage.loot.RandomValueRange;
import net.minecraft.world.storage.loot.conditions.LootCondition;
import net.minecraft.world.storage.loot.functions.LootFunction;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.ShapedOreRecipe;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class Legendary {

    /**
     * Through the six-argument constructor soul defaults to -1, so NIGHT_FLAME to TWIN_SUNMOON
     * form the dungeon pool, STARFALL_RUIN, SCARLET_FANG and BLOOD_TRIDENT are crafted with souls
     * 1 to 3, and GHANORK_TRIAD at -2 is neither crafted nor dropped by this class.
     */
    public enum Kind {
        NIGHT_FLAME("night_flame", 12f, -2.4f, 2600, 6, 0x4A60FF),
        PALE_MOON("pale_moon", 16f, -3.0f, 3000, 10, 0xA8D8FF),
        THUNDER_SPEAR("thunder_spear", 13f, -2.7f, 2800, 9, 0xFFD040),
        TWIN_SUNMOON("twin_sunmoon", 10f, -1.9f, 2600, 7, 0xFFB050),
        STARFALL_RUIN("starfall_ruin", 18f, -3.1f, 3200, 12, 0xD84A1A, 1),
        SCARLET_FANG("scarlet_fang", 12f, -1.9f, 2800, 9, 0xC83A1A, 2),
        BLOOD_TRIDENT("blood_trident", 15f, -2.8f, 3000, 11, 0xA01A1A, 3),
        GHANORK_TRIAD("ghanork_triad", 19f, -2.8f, 3600, 10, 0xB040FF, -2);

        public final String id;
        public final float damage, speed;
        public final int durability, cooldown, color, soul;

        Kind(String id, float damage, float speed, int durability, int cooldown, int color) {
            this(id, damage, speed, durability, cooldown, color, -1);
        }

        /** soul：配方所需灵魂编号；-1 为地牢掉落，其余负值不设配方也不掉落。 */
        Kind(String id, float damage, float speed, int durability, int cooldown, int color, int soul) {
            this.soul = soul;
            this.id = id;
            this.damage = damage;
            this.speed = speed;
            this.durability = durability;
            this.cooldown = cooldown;
            this.color = color;
        }
    }

    public static final Map<Kind, ItemLegendary> ITEMS = new EnumMap<>(Kind.class);
    public static final ItemLunarScepter SCEPTER = new ItemLunarScepter();

    static {
        for (Kind k : Kind.values()) ITEMS.put(k, new ItemLegendary(k));
    }

    private Legendary() {}

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        for (ItemLegendary i : ITEMS.values()) e.getRegistry().register(i);
        e.getRegistry().register(SCEPTER);
    }

    /** 进入地牢掉落池的传说（soul 为 -1 的种类）。 */
    public static Kind[] dungeonKinds() {
        // Builds a fresh array in declaration order on each call; with the current constants it
        // holds four kinds.
        List<Kind> l = new java.util.ArrayList<>();
        for (Kind k : Kind.values()) if (k.soul == -1) l.add(k);
        return l.toArray(new Kind[0]);
    }

    /** 传说配方所需的遗物，按灵魂编号选取。 */
    public static Relics.Kind relicFor(Kind k) {
        // Soul 3 and any unlisted value, negatives included, fall to BLACK_SUN_SHARD; no kind has
        // soul 0, whose grimoire the scepter recipe uses directly.
        switch (k.soul) {
            case 0: return Relics.Kind.ARCHMAGE_GRIMOIRE;
            case 1: return Relics.Kind.MAGMA_HEART;
            case 2: return Relics.Kind.MOTHER_SPORE;
            default: return Relics.Kind.BLACK_SUN_SHARD;
        }
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        ResourceLocation g = new ResourceLocation("elrenor", "legendary");
        // Both recipe shapes are two rows, rune-soul-rune over rune-relic-rune; the scepter takes
        // soul 0 and the grimoire, while each legend takes its own soul and the relic from
        // relicFor.
        e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(SCEPTER),
            "RSR", "RXR", 'R', ItemEldenRelic.rune(1), 'S', ItemEldenRelic.soul(0),
            'X', Relics.get(Relics.Kind.ARCHMAGE_GRIMOIRE)).setRegistryName("elrenor", "lunar_scepter"));
        for (Kind k : Kind.values()) {
            if (k.soul < 0) continue;       // 无灵魂编号的种类不设配方
            e.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(ITEMS.get(k)),
                "RSR", "RXR", 'R', ItemEldenRelic.rune(1), 'S', ItemEldenRelic.soul(k.soul),
                'X', Relics.get(relicFor(k))).setRegistryName("elrenor", "legend_" + k.id));
        }
    }

    @SubscribeEvent
    public static void loot(LootTableLoadEvent e) {
        ResourceLocation n = e.getName();
        // Only this mod's own tables are changed, and of those only the two dungeon chest paths.
        if (!n.func_110624_b().equals("elrenor")) return;
        int weight;
        if (n.func_110623_a().equals("chests/dungeon_t4")) weight = 6;
        else if (n.func_110623_a().equals("chests/dungeon_t3")) weight = 2;
        else return;
        // One slot per dungeon kind plus a final slot for the empty entry.
        LootEntry[] entries = new LootEntry[dungeonKinds().length + 1];
        int i = 0;
        for (Kind k : dungeonKinds()) {
            entries[i++] = new LootEntryItem(ITEMS.get(k), weight, 0, new LootFunction[0], new LootCondition[0],
                "elrenor:legend_" + k.id);
        }
        // The pool rolls once with no bonus rolls, so the empty weight of 100 sets the odds: in t4
        // the four items weigh 24 of 124, about a 19% chance of some legend, and in t3 they weigh
        // 8 of 108, about 7%.
        entries[i] = new LootEntryEmpty(100, 0, new LootCondition[0], "elrenor:legend_none");
        e.getTable().addPool(new LootPool(entries, new LootCondition[0], new RandomValueRange(1), new RandomValueRange(0), "elrenor_legendary"));
    }

    /** Boss 死亡额外判定：T4 25%、T3 12%，在地牢传说中均匀抽取。 */
    @SubscribeEvent
    public static void bossDrop(LivingDropsEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        if (m.field_70170_p.field_72995_K || !m.getEntityData().func_74764_b("MTDungeonBoss")) return;
        int tier = m.getEntityData().func_74762_e("MTDungeonBoss");
        // Tiers below 3 get a chance of 0, and nextFloat() is never below 0, so they always return
        // at the next check; both the drop roll and the kind pick use the mob's own random.
        float chance = tier >= 4 ? 0.25f : tier >= 3 ? 0.12f : 0;
        if (m.func_70681_au().nextFloat() >= chance) return;
        Kind[] ks = dungeonKinds();
        Kind k = ks[m.func_70681_au().nextInt(ks.length)];
        // The item drops whatever killed the boss; only the chat message needs a player as the
        // source.
        m.func_70099_a(new ItemStack(ITEMS.get(k)), 0.5f);
        if (e.getSource().func_76346_g() instanceof EntityPlayer) {
            TextComponentTranslation msg = new TextComponentTranslation("msg.elrenor.legend_found",
                new TextComponentTranslation("item.elrenor.legend_" + k.id + ".name"));
            msg.func_150256_b().func_150238_a(TextFormatting.GOLD);
            ((EntityPlayer) e.getSource().func_76346_g()).func_145747_a(msg);
        }
    }

    @SubscribeEvent
    public static void nightSky(LivingHurtEvent e) {
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.getSource().func_76346_g();
        if (p.func_184614_ca().func_77973_b() != ITEMS.get(Kind.NIGHT_FLAME)) return;
        // World time wraps every 24000 ticks, and night is ticks 13001 to 22999; any dimension
        // other than 0 always counts as night, so there a 12-damage hit becomes 15.
        long t = p.field_70170_p.func_72820_D() % 24000;
        boolean night = p.field_70170_p.field_73011_w.getDimension() != 0 || t > 13000 && t < 23000;
        if (night) e.setAmount(e.getAmount() * 1.25f);
    }

    @SubscribeEvent
    public static void starWeight(LivingKnockBackEvent e) {
        // Checks the entity being knocked back, so holding STARFALL_RUIN halves knockback taken,
        // not dealt.
        if (e.getEntityLiving().func_184614_ca().func_77973_b() == ITEMS.get(Kind.STARFALL_RUIN)) e.setStrength(e.getStrength() * 0.5f);
    }

    @SubscribeEvent
    public static void starFall(LivingFallEvent e) {
        // Halves the fall damage multiplier for an entity holding it.
        if (e.getEntityLiving().func_184614_ca().func_77973_b() == ITEMS.get(Kind.STARFALL_RUIN)) e.setDamageMultiplier(e.getDamageMultiplier() * 0.5f);
    }

    @SubscribeEvent
    public static void stormborn(LivingAttackEvent e) {
        // Cancelling the attack event stops the hit before any damage is worked out; only this one
        // damage source is matched.
        if (e.getSource() == net.minecraft.util.DamageSource.field_180137_b
            && e.getEntityLiving().func_184614_ca().func_77973_b() == ITEMS.get(Kind.THUNDER_SPEAR)) e.setCanceled(true); // 雷不伤持矛者
    }
}
