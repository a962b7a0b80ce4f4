// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.init;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionHealth;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** The vanilla effects, created and registered into ForgeRegistries.POTIONS (minecraft:name) when this class loads. */
public class MobEffects {
    /**
     * Every effect is built and registered here when the class loads. Vanilla 1.12.2 builds them
     * in Potion.registerPotions and this class only looks them up.
     */
    public static final Potion field_76424_c = reg("speed", new P(false, 8171462).func_76390_b("effect.moveSpeed").func_188413_j()
            .func_111184_a(SharedMonsterAttributes.field_111263_d, "91AEAA56-376B-4498-935B-2F7F68070635", 0.20000000298023224D, 2));
    public static final Potion field_76421_d = reg("slowness", new P(true, 5926017).func_76390_b("effect.moveSlowdown")
            .func_111184_a(SharedMonsterAttributes.field_111263_d, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15000000596046448D, 2));
    public static final Potion field_76422_e = reg("haste", new P(false, 14270531).func_76390_b("effect.digSpeed").func_188413_j()
            .func_111184_a(SharedMonsterAttributes.field_188790_f, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.10000000149011612D, 2));
    public static final Potion field_76419_f = reg("mining_fatigue", new P(true, 4866583).func_76390_b("effect.digSlowDown")
            .func_111184_a(SharedMonsterAttributes.field_188790_f, "55FCED67-E92A-486E-9800-B47F202C4386", -0.10000000149011612D, 2));
    /**
     * Plain P gives strength an attribute amount of 0.0. Vanilla uses PotionAttackDamage, which
     * gives 3 per level instead.
     */
    public static final Potion field_76420_g = reg("strength", new P(false, 9643043).func_76390_b("effect.damageBoost").func_188413_j()
            .func_111184_a(SharedMonsterAttributes.field_111264_e, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0D, 0));
    public static final Potion field_76432_h = reg("instant_health", new PotionHealth(false, 16262179).func_76390_b("effect.heal").func_188413_j());
    public static final Potion field_76433_i = reg("instant_damage", new PotionHealth(true, 4393481).func_76390_b("effect.harm"));
    public static final Potion field_76430_j = reg("jump_boost", new P(false, 2293580).func_76390_b("effect.jump").func_188413_j());
    public static final Potion field_76431_k = reg("nausea", new P(true, 5578058).func_76390_b("effect.confusion"));
    public static final Potion field_76428_l = reg("regeneration", new P(false, 13458603).func_76390_b("effect.regeneration").func_188413_j());
    public static final Potion field_76429_m = reg("resistance", new P(false, 10044730).func_76390_b("effect.resistance").func_188413_j());
    public static final Potion field_76426_n = reg("fire_resistance", new P(false, 14981690).func_76390_b("effect.fireResistance").func_188413_j());
    public static final Potion field_76427_o = reg("water_breathing", new P(false, 3035801).func_76390_b("effect.waterBreathing").func_188413_j());
    public static final Potion field_76441_p = reg("invisibility", new P(false, 8356754).func_76390_b("effect.invisibility").func_188413_j());
    public static final Potion field_76440_q = reg("blindness", new P(true, 2039587).func_76390_b("effect.blindness"));
    public static final Potion field_76439_r = reg("night_vision", new P(false, 2039713).func_76390_b("effect.nightVision").func_188413_j());
    public static final Potion field_76438_s = reg("hunger", new P(true, 5797459).func_76390_b("effect.hunger"));
    /**
     * Weakness is also plain P here with 0.0. Vanilla's PotionAttackDamage gives -4 per level.
     */
    public static final Potion field_76437_t = reg("weakness", new P(true, 4738376).func_76390_b("effect.weakness")
            .func_111184_a(SharedMonsterAttributes.field_111264_e, "22653B89-116E-49DC-9B6B-9971489B5BE5", 0.0D, 0));
    public static final Potion field_76436_u = reg("poison", new P(true, 5149489).func_76390_b("effect.poison"));
    public static final Potion field_82731_v = reg("wither", new P(true, 3484199).func_76390_b("effect.wither"));
    /**
     * Vanilla uses PotionHealthBoost here, which lowers excess health when the effect ends. Plain
     * P has no such step.
     */
    public static final Potion field_180152_w = reg("health_boost", new P(false, 16284963).func_76390_b("effect.healthBoost").func_188413_j()
            .func_111184_a(SharedMonsterAttributes.field_111267_a, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0D, 0));
    /**
     * Vanilla uses PotionAbsorption here, which sets and clears the absorption amount. Plain P has
     * no such step.
     */
    public static final Potion field_76444_x = reg("absorption", new P(false, 2445989).func_76390_b("effect.absorption").func_188413_j());
    public static final Potion field_76443_y = reg("saturation", new PotionHealth(false, 16262179).func_76390_b("effect.saturation").func_188413_j());
    public static final Potion field_188423_x = reg("glowing", new P(false, 9740385).func_76390_b("effect.glowing"));
    public static final Potion field_188424_y = reg("levitation", new P(true, 13565951).func_76390_b("effect.levitation"));
    public static final Potion field_188425_z = reg("luck", new P(false, 3381504).func_76390_b("effect.luck").func_188413_j()
            .func_111184_a(SharedMonsterAttributes.field_188792_h, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0D, 0));

    private static Potion reg(String name, Potion p) {
        p.setRegistryName("minecraft", name);
        ForgeRegistries.POTIONS.register(p);
        return p;
    }

    /** Potion's constructor is protected. */
    private static class P extends Potion {
        P(boolean bad, int color) { super(bad, color); }
    }
}
