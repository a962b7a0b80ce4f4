package com.elrenor.world;

import com.elrenor.world.biome.BiomeMT;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.Mod;

/**
  * Pilar de PROGRESSAO por bioma. Define um "nivel" para cada bioma da mod
  * (tabela fixa, padrao 2) e uma heuristica pelo BiomeDictionary para os
  * demais biomas:
  *
  *   nv 1 = facil    (campos dourados, flores espirituais, lagos de safira)
  *   nv 2 = medio    (floresta arcana, savana, selva, bosque de fungos)
  *   nv 3 = dificil  (tundra de cristal, plato, canions, picos, pantano putrido; mesa)
  *   nv 4 = perigoso (deserto de ossos, floresta carmesim, nether)
  *   nv 5 = extremo  (terras de sombra, residuos vulcanicos, end)
  *
  * Consequencia: mobs hostis nascem mais fortes conforme o nivel.
  */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class BiomeLevels
{
    /**
     * Keys are BiomeMT ids. A later lvl() call for the same id overwrites the earlier level.
     */
    private static final Map<String, Integer> MOD = new HashMap<>();
    private static void lvl(int n, String... ids) { for (String s : ids) MOD.put(s, n); }
    static
    {
        lvl(1, "golden_fields", "spirit_blossoms", "sapphire_lakes");
        lvl(2, "arcane_forest", "amber_savanna", "emerald_jungle", "fungal_grove");
        lvl(3, "crystal_tundra", "storm_plateau", "stone_canyons", "sky_peaks", "putrid_swamp");
        lvl(4, "bone_desert", "crimson_forest");
        lvl(5, "shadow_lands", "volcanic_wastes");
    }

    private BiomeLevels() {}

    /** nivel do bioma dado o Biome (usa a tabela para os da mod, heuristica
      * para os vanilla). */
    public static int level(net.minecraft.world.biome.Biome b)
    {
        // A null biome counts as level 1.
        if (b == null) return 1;
        if (b instanceof BiomeMT)
        {
            Integer n = MOD.get(((BiomeMT) b).id);
            // A mod biome missing from the table gets 2 and never reaches the dictionary checks.
            return n != null ? n : 2;
        }
        // vanilla via Dictionary
        if (BiomeDictionary.hasType(b, BiomeDictionary.Type.NETHER)) return 4;
        if (BiomeDictionary.hasType(b, BiomeDictionary.Type.END)) return 5;
        // Checks run in order and the first match wins, so a biome tagged both SANDY and MESA gets
        // 3, not 2.
        if (BiomeDictionary.hasType(b, BiomeDictionary.Type.MESA) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.SPOOKY) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.MUSHROOM)) return 3;
        // This pair must come before the broader check below, where MOUNTAIN or SNOWY alone gives
        // only 2.
        if (BiomeDictionary.hasType(b, BiomeDictionary.Type.MOUNTAIN) &&
            BiomeDictionary.hasType(b, BiomeDictionary.Type.SNOWY)) return 3;
        if (BiomeDictionary.hasType(b, BiomeDictionary.Type.JUNGLE) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.SWAMP) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.SANDY) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.SNOWY) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.MOUNTAIN) ||
            BiomeDictionary.hasType(b, BiomeDictionary.Type.DENSE)) return 2;
        return 1;
    }

    public static int level(net.minecraft.world.World w, net.minecraft.util.math.BlockPos p)
    {
        return level(w.func_180494_b(p));
    }

    public static String color(int lvl)
    {
        // Levels at or below 1 share the first code, and anything above 4 gets the last one.
        if (lvl <= 1) return "§a";
        if (lvl == 2) return "§e";
        if (lvl == 3) return "§6";
        if (lvl == 4) return "§c";
        return "§5";
    }

    /** Buff silencioso nos mobs agressivos do bioma: por nivel acima do 1,
      * +15% vida e +10% dano (nv5: +60% vida, +40% dano). Feito por atributo,
      * uma vez por entidade (marca no NBT). */
    static final java.util.UUID HP = java.util.UUID.fromString("0c3a9d42-7b11-4e6f-9f1a-5d2e8c7b6a10");
    static final java.util.UUID DMG = java.util.UUID.fromString("1d4b8e53-8c22-4f70-a02b-6e3f9d8c7b21");

    @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
    public static void spawn(net.minecraftforge.event.entity.EntityJoinWorldEvent e)
    {
        net.minecraft.entity.Entity en = e.getEntity();
        if (e.getWorld().field_72995_K || !com.elrenor.MTConfig.world.biomeLevelMobs
            || !(en instanceof net.minecraft.entity.EntityLiving)
            || !(en instanceof net.minecraft.entity.monster.IMob)) return;
        if (en.getEntityData().func_74767_n("MTLvlDone") ||
            en.getEntityData().func_186855_b("MTSoulOwner")) return;
        // The marker is set before the level check, so level-1 mobs are marked too, and a mob that
        // joins the world again is never buffed a second time.
        en.getEntityData().func_74757_a("MTLvlDone", true);
        int lv = level(e.getWorld(), new net.minecraft.util.math.BlockPos(en));
        // Level 1 adds nothing, because every bonus is a multiple of lv - 1.
        if (lv <= 1) return;
        net.minecraft.entity.EntityLiving m = (net.minecraft.entity.EntityLiving) en;
        net.minecraft.entity.ai.attributes.IAttributeInstance hp =
            m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a);
        if (hp != null && hp.func_111127_a(HP) == null)
        {
            // Operation 1 scales the base value: at lv 5 the amount is 0.15 * 4 = 0.60, so +60%
            // health. The UUID check stops a second pass from stacking it.
            hp.func_111121_a(new net.minecraft.entity.ai.attributes.AttributeModifier(
                HP, "Nivel do bioma", 0.15 * (lv - 1), 1));
            m.func_70606_j(m.func_110138_aP());
        }
        net.minecraft.entity.ai.attributes.IAttributeInstance dm =
            m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e);
        if (dm != null && dm.func_111127_a(DMG) == null)
        {
            // At lv 5 the amount is 0.10 * 4 = 0.40, so +40% damage. An attribute the mob lacks is
            // left alone.
            dm.func_111121_a(new net.minecraft.entity.ai.attributes.AttributeModifier(
                DMG, "Nivel do bioma", 0.10 * (lv - 1), 1));
        }
    }
}
