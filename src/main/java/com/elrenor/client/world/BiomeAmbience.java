/*
 * Drives client-side biome ambience from one shared instance. Each client tick, tick resolves a
 * key for the biome under the player, plays an occasional ambient sound, adds aurora in two cold
 * keys, eases fog strength and fog colour toward the matching AMB entry, and spawns that entry's
 * particles at random air points around the player. The two render handlers then read the eased
 * fogNow and fogR/G/B to shorten fog distances and tint the fog colour. Custom BiomeMT biomes map
 * by their id; vanilla biomes map through a BiomeDictionary ladder only when the config flag is
 * on.
 */
package com.elrenor.client.world;

import com.elrenor.MTConfig;
import com.elrenor.client.vfx.Vfx;
import com.elrenor.client.vfx.VfxManager;
import com.elrenor.world.biome.BiomeMT;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

// 按玩家所在的生物群系生成环境 VFX、播放环境音，并调整雾的距离与颜色。
// 风格用轻量 Style 接口实现，扩展群系只需往 AMB 里加一行。
public class BiomeAmbience {
    public static final BiomeAmbience INSTANCE = new BiomeAmbience();

    // 风格接口：每个群系一个环境 VFX 实现
    private interface Style {
        // x,y,z 是玩家附近的随机点
        void spawn(World w, Random r, double x, double y, double z);
    }

    /**
     * Immutable settings for one key. fog is the strength copied into fogTarget, fogColor is an
     * 0xRRGGBB tint target, rate is the expected particle count per tick, and style is invoked for
     * each accepted spawn point.
     */
    private static final class Amb {
        final float fog;        // 群系雾气浓度 0..1
        final int fogColor;     // 群系雾颜色
        /**
         * The fractional part is realised as a chance in tick, so a rate above 1 such as 1.2
         * spawns at least one particle every tick.
         */
        final float rate;       // 粒子生成频率（每 tick 期望个数）
        final Style style;

        Amb(float fog, int fogColor, float rate, Style style) {
            this.fog = fog; this.fogColor = fogColor; this.rate = rate; this.style = style;
        }
    }

    /**
     * Keyed either by BiomeMT id or by a "v_" name from vanillaKey. It is filled once in the
     * static block and only read afterwards. A key without an entry gets no fog or particles,
     * although sounds and aurora still switch on the raw key string.
     */
    private static final Map<String, Amb> AMB = new HashMap<>();
    /**
     * One generator is used by tick, sounds and aurora and is passed into every style. All of
     * these run on the client tick.
     */
    private final Random rand = new Random();

    /**
     * These values persist across ticks: tick eases them and the two fog handlers read them. The
     * colour starts at white (1,1,1), so the first tinted fog fades in from white toward the biome
     * colour.
     */
    private float fogNow, fogR = 1, fogG = 1, fogB = 1;  // 当前雾强度与插值后的雾色
    private float fogTarget;     // 群系想要的混合比例 0..1
    /**
     * Only overwritten when an entry exists. While fog fades out after leaving a styled biome, the
     * tint keeps heading toward the last biome's colour instead of snapping back.
     */
    private int fogTargetColor = 0xFFFFFF;

    // === 工具 ===

    private static Vfx P(double x, double y, double z) {
        // Every style starts from this call and configures the returned Vfx through chained calls;
        // only the position is fixed here.
        return VfxManager.INSTANCE.spawn(x, y, z);
    }

    /**
     * Packs a 0..1 alpha into the top byte over a 24-bit colour. Example: A(0xC080FF, 0.9f) gives
     * (int)229.5 = 229 = 0xE5, so the result is 0xE5C080FF. With a = 0 the result is 0x00C080FF,
     * which the styles pass as the second colour to col.
     */
    private static int A(int rgb, float a) { return ((int) (a * 255) << 24) | (rgb & 0xFFFFFF); }

    // 游戏内夜晚（一天中 12800..23200 tick 之间）
    private static boolean night(World w) {
        // The modulo keeps the comparison within one day's 0..23999 range however many days have
        // passed. Both bounds are exclusive, so ticks 12800 and 23200 count as day.
        long t = w.func_72820_D() % 24000L;
        return t > 12800 && t < 23200;
    }

    // 原版群系 → 内置风格 key（仅当 MTConfig 开启）
    private static String vanillaKey(Biome b) {
        // Null means no vanilla style, the same result as a biome that matches no tag.
        if (b == null) return null;

        // Checks run top to bottom and the first match wins. A biome tagged SNOWY and MOUNTAIN
        // gets "v_snowy", and one tagged CONIFEROUS and FOREST gets "v_taiga", never reaching the
        // forest branch.
        if (has(b, BiomeDictionary.Type.NETHER))   return "v_nether";
        if (has(b, BiomeDictionary.Type.END))       return "v_end";
        if (has(b, BiomeDictionary.Type.MUSHROOM))  return "v_mushroom";
        // Beaches share the ocean style and sound.
        if (has(b, BiomeDictionary.Type.OCEAN) || has(b, BiomeDictionary.Type.BEACH))
            return "v_ocean";
        if (has(b, BiomeDictionary.Type.RIVER))     return "v_river";
        if (has(b, BiomeDictionary.Type.SWAMP))     return "v_swamp";
        if (has(b, BiomeDictionary.Type.JUNGLE))    return "v_jungle";
        if (has(b, BiomeDictionary.Type.MESA))      return "v_mesa";
        if (has(b, BiomeDictionary.Type.SAVANNA))   return "v_savanna";
        if (has(b, BiomeDictionary.Type.SANDY))     return "v_desert";
        if (has(b, BiomeDictionary.Type.SNOWY))     return "v_snowy";
        if (has(b, BiomeDictionary.Type.MOUNTAIN))  return "v_mountain";
        if (has(b, BiomeDictionary.Type.CONIFEROUS)) return "v_taiga";

        if (has(b, BiomeDictionary.Type.FOREST)) {
            // Forests are split by registry path: any path containing "birch" picks "v_birch", and
            // a missing registry name falls back to "v_forest".
            return b.getRegistryName() != null && b.getRegistryName().func_110623_a().contains("birch")
                    ? "v_birch" : "v_forest";
        }

        if (has(b, BiomeDictionary.Type.PLAINS))    return "v_plains";
        // No tag matched, so this biome gets no ambience at all.
        return null;
    }

    // 群系是否带有该 BiomeDictionary 类型
    private static boolean has(Biome b, BiomeDictionary.Type t) {
        return net.minecraftforge.common.BiomeDictionary.hasType(b, t);
    }

    private static String key(Biome b) {
        // Own biomes always use their id regardless of the config flag. That id has an effect only
        // if it matches an AMB key or a case in sounds.
        if (b instanceof BiomeMT) return ((BiomeMT) b).id;
        // With the flag off, every vanilla biome maps to null: no fog, particles or sound.
        return MTConfig.world.vanillaAmbience ? vanillaKey(b) : null;
    }

    // === 风格注册 ===

    static {
        // 魔法森林：漂浮的紫蓝光点
        AMB.put("arcane_forest", new Amb(0.15f, 0x8A60C0, 0.5f, (w, r, x, y, z) -> {
            // Each mote picks one of the two colours at even odds.
            int c = r.nextBoolean() ? 0xC080FF : 0x70B0FF;
            P(x, y, z).tile(0).size(0.12f, 0.05f).col(A(c, 0.9f), A(c, 0f))
                    .vel(r.nextGaussian() * 0.01, 0.005, r.nextGaussian() * 0.01)
                    .life(60 + r.nextInt(60)).fadeIn(0.3f);
        }));
        // 火山荒原：上升的火星 + 飘落的灰烬
        AMB.put("volcanic_wastes", new Amb(0.35f, 0x8A4A30, 1.2f, (w, r, x, y, z) -> {
            // One point in three spawns a rising ember three blocks below the point. The other two
            // in three spawn ash four blocks above, which drifts down and sideways.
            if (r.nextInt(3) == 0) {
                P(x, y - 3, z).tile(2).size(0.08f, 0.02f).col(A(0xFF8A30, 1f), A(0xFF3010, 0f))
                        .vel(r.nextGaussian() * 0.01, 0.04 + r.nextFloat() * 0.03, r.nextGaussian() * 0.01)
                        .life(50 + r.nextInt(30));
            } else {
                P(x, y + 4, z).tile(9).normal().size(0.07f).col(A(0x504A46, 0.85f), A(0x504A46, 0f))
                        .vel(0.01, -0.02, 0.005).spin(r.nextFloat() * 6f, 0.05f).life(120);
            }
        }));
        // 水晶荒原：闪光 + 飘雪（夜间另有极光）
        AMB.put("crystal_tundra", new Amb(0.25f, 0xD8E8F8, 0.9f, (w, r, x, y, z) -> {
            // One point in four gives a sparkle in place with no velocity. The rest give snow
            // starting five blocks up and falling.
            if (r.nextInt(4) == 0) {
                P(x, y, z).tile(3).size(0.1f, 0f).col(A(0xE0F8FF, 1f), A(0x80C8FF, 0f))
                        .life(20 + r.nextInt(15)).spin(0, 0.1f);
            } else {
                P(x, y + 5, z).tile(9).normal().size(0.06f).col(A(0xFFFFFF, 0.9f), A(0xFFFFFF, 0f))
                        .vel(r.nextGaussian() * 0.01, -0.03, r.nextGaussian() * 0.01)
                        .spin(r.nextFloat() * 6f, 0.04f).life(140);
            }
        }));
        // 阴影大陆：紫色光点 + 暗色雾团
        AMB.put("shadow_lands", new Amb(0.55f, 0x2A1A38, 0.6f, (w, r, x, y, z) -> {
            // Only one point in five is a light mote. Four in five are large dark puffs just below
            // the point, which rise slowly and spin.
            if (r.nextInt(5) == 0) {
                P(x, y, z).tile(0).size(0.1f, 0.02f).col(A(0x9A40FF, 0.8f), A(0x400080, 0f))
                        .vel(0, 0.01, 0).life(40).fadeIn(0.4f);
            } else {
                P(x, y - 1, z).tile(6).normal().size(0.4f, 0.9f).col(A(0x100818, 0.35f), A(0x100818, 0f))
                        .vel(0.005, 0.008, 0).spin(r.nextFloat() * 6f, 0.01f).life(80);
            }
        }));
        // 金色田野：金色光点
        AMB.put("golden_fields", new Amb(0f, 0xFFF0C0, 0.4f, (w, r, x, y, z) ->
                P(x, y - 2, z).tile(0).size(0.07f, 0.02f).col(A(0xFFE070, 0.9f), A(0xFFC020, 0f))
                        .vel(0.01, 0.015, 0.005).life(70).fadeIn(0.3f)));
        // 腐化沼泽：毒雾 + 飞虫
        AMB.put("putrid_swamp", new Amb(0.45f, 0x4A5A28, 0.8f, (w, r, x, y, z) -> {
            // One point in three gives rising gas. Otherwise it spawns a tiny fly with Gaussian
            // jitter and drag 0.90, so it darts briefly and slows.
            if (r.nextInt(3) == 0) {
                P(x, y - 2, z).tile(18).size(0.08f, 0.12f).col(A(0x9AC040, 0.7f), A(0x6A8A20, 0f))
                        .vel(0, 0.02, 0).life(40);
            } else {
                P(x, y - 2, z).tile(1).normal().size(0.03f).col(A(0x101008, 1f), A(0x101008, 0f))
                        .vel(r.nextGaussian() * 0.06, r.nextGaussian() * 0.02, r.nextGaussian() * 0.06)
                        .drag(0.90f).life(30);
            }
        }));
        // 风暴高岗：电火花
        AMB.put("storm_plateau", new Amb(0.3f, 0x6A7890, 0.3f, (w, r, x, y, z) ->
                P(x, y, z).tile(2).stretch(4f).size(0.10f, 0.02f).col(A(0xFFF8A0, 1f), A(0x80A0FF, 0f))
                        .vel(r.nextGaussian() * 0.15, r.nextGaussian() * 0.05, r.nextGaussian() * 0.15).life(6)));
        // 石峡谷：随风飘的尘土
        AMB.put("stone_canyons", new Amb(0.1f, 0xC89060, 0.5f, (w, r, x, y, z) ->
                P(x - 6, y - 2, z).tile(1).normal().size(0.04f).col(A(0xD8A878, 0.7f), A(0xD8A878, 0f))
                        .vel(0.08, 0.002, 0.01).life(100)));
        // 蓝宝石湖：水面闪光
        AMB.put("sapphire_lakes", new Amb(0.1f, 0x80C0F0, 0.4f, (w, r, x, y, z) ->
                P(x, y - 2, z).tile(3).size(0.08f, 0f).col(A(0xA0E0FF, 1f), A(0x3A88F0, 0f))
                        .life(25).spin(0, 0.08f)));
        // 天空峰顶：白色飘片 + 风痕
        AMB.put("sky_peaks", new Amb(0.2f, 0xE0F0FF, 0.5f, (w, r, x, y, z) -> {
            // One point in six is a falling flake. Otherwise a wind streak starts four blocks on
            // the −X side and moves fast toward +X for 14 ticks.
            if (r.nextInt(6) == 0) {
                P(x, y, z).tile(16).normal().size(0.12f).col(A(0xFFFFFF, 0.9f), A(0xFFFFFF, 0f))
                        .vel(0.05, -0.01, 0.02).spin(r.nextFloat() * 6f, 0.06f).life(100);
            } else {
                P(x - 4, y, z).tile(23).stretch(8f).size(0.25f, 0.05f).col(A(0xFFFFFF, 0.35f), A(0xFFFFFF, 0f))
                        .vel(0.35, 0, 0.05).life(14);
            }
        }));
        // 菌菇林：孢子光点
        AMB.put("fungal_grove", new Amb(0.3f, 0x40507A, 0.9f, (w, r, x, y, z) -> {
            // Two thirds of the spores are blue 0x60A0FF and one third are 0x80FFE0.
            int c = r.nextInt(3) == 0 ? 0x80FFE0 : 0x60A0FF;
            P(x, y - 2, z).tile(0).size(0.06f, 0.02f).col(A(c, 0.8f), A(c, 0f))
                    .vel(r.nextGaussian() * 0.005, 0.01, r.nextGaussian() * 0.005)
                    .life(90).fadeIn(0.3f);
        }));

        // 骨之沙漠：随风飘的骨灰
        AMB.put("bone_desert", new Amb(0.15f, 0xD8D0B0, 0.4f, (w, r, x, y, z) ->
                P(x - 6, y - 2, z).tile(1).normal().size(0.04f).col(A(0xE8E0C8, 0.7f), A(0xE8E0C8, 0f))
                        .vel(0.07, 0.003, -0.01).life(100)));
        // 翡翠丛林：白天多为落叶，夜晚为萤火
        AMB.put("emerald_jungle", new Amb(0.2f, 0x3A7A4A, 0.5f, (w, r, x, y, z) -> {
           // At night every point becomes a firefly. By day only one in four does, and the rest
           // are leaves falling from four blocks up.
           if (night(w) || r.nextInt(4) == 0) {
               P(x, y - 1, z).tile(0).size(0.10f, 0.04f).col(A(0xB0FF60, 0.9f), A(0x40C040, 0f))
                       .vel(r.nextGaussian() * 0.01, 0.003, r.nextGaussian() * 0.01)
                       .life(60 + r.nextInt(40)).fadeIn(0.3f);
           } else {
               P(x, y + 4, z).tile(8).normal().size(0.12f).col(A(0x3AA040, 1f), A(0x3AA040, 0f))
                       .vel(0.01, -0.03, 0.01).spin(r.nextFloat() * 6f, 0.07f).life(130);
           }
        }));
        // 琥珀草原：随风飘的尘土
        AMB.put("amber_savanna", new Amb(0.05f,0xFFC880, 0.3f, (w, r, x, y, z) ->
                P(x - 6, y - 1, z).tile(1).normal().size(0.04f).col(A(0xF0B050, 0.8f), A(0xF0B050, 0f))
                        .vel(0.05, 0.004, 0.01).life(100)));
        // 灵花：光点 + 飘落的花瓣
        AMB.put("spirit_blossoms", new Amb(0.1f, 0xF0C0D8, 0.9f, (w, r, x, y, z) -> {
            // One point in five is a rising mote. The rest are petals falling from four blocks up,
            // of which one third are white.
            if (r.nextInt(5) == 0) {
                P(x, y, z).tile(0).size(0.08f, 0.02f).col(A(0xFFE0F0, 0.9f), A(0xFFA0D0, 0f))
                        .vel(0, 0.008, 0).life(60).fadeIn(0.3f);
            } else {
                int c = r.nextInt(3) == 0 ? 0xFFFFFF : 0xFFB0D0;
                P(x, y + 4, z).tile(17).normal().size(0.10f).col(A(c, 1f), A(c, 0f))
                        .vel(0.02, -0.025, 0.01).spin(r.nextFloat() * 6f, 0.09f).life(140);
            }
        }));

        // 天界（奥术）：上升的闪光
        AMB.put("celestial_arcane", new Amb(0.12f, 0xB090E0, 0.7f, (w, r, x, y, z) -> {
            int c = r.nextBoolean() ? 0xC080FF : 0x60E0FF;
            P(x, y, z).tile(3).size(0.09f, 0f).col(A(c, 1f), A(c, 0f))
                    .vel(0, 0.01, 0).life(40).spin(0, 0.1f);
        }));
        // 天界（黄金）：金色光点
        AMB.put("celestial_gold", new Amb(0.08f, 0xF8E0B0, 0.6f, (w, r, x, y, z) ->
                P(x, y - 1, z).tile(0).size(0.07f, 0.02f).col(A(0xFFF0A0, 0.9f), A(0xFFC040, 0f))
                        .vel(0.005, 0.012, 0).life(80).fadeIn(0.3f)));
        // 原初深渊：孢子光点
        AMB.put("primal_abyss", new Amb(0.45f, 0x1A2238, 1.0f, (w, r, x, y, z) -> {
            int c = r.nextInt(3) == 0 ? 0x80FFE0 : 0x40A0FF;
            P(x, y - 2, z).tile(0).size(0.06f, 0.02f).col(A(c, 0.85f), A(c, 0f))
                    .vel(r.nextGaussian() * 0.004, 0.008, r.nextGaussian() * 0.004)
                    .life(100).fadeIn(0.3f);
        }));
        // 日蚀之地：火星 + 灰烬
        AMB.put("eclipse_lands", new Amb(0.35f, 0x3A0810, 0.9f, (w, r, x, y, z) -> {
            // Embers and ash appear at even odds here, against one in three embers in
            // volcanic_wastes.
            if (r.nextBoolean()) {
                P(x, y - 3, z).tile(2).size(0.07f, 0.02f).col(A(0xFF5030, 1f), A(0x800010, 0f))
                        .vel(r.nextGaussian() * 0.01, 0.03, r.nextGaussian() * 0.01).life(60);
            } else {
                P(x, y + 4, z).tile(9).normal().size(0.06f).col(A(0x201018, 0.9f), A(0x201018, 0f))
                        .vel(0.01, -0.02, 0).spin(r.nextFloat() * 6f, 0.05f).life(120);
            }
        }));

        // 绯红森林：红色光点 + 红叶
        AMB.put("crimson_forest", new Amb(0.3f, 0x6A1A20, 0.5f, (w, r, x, y, z) -> {
            // Light motes and falling red leaves appear at even odds.
            if (r.nextInt(2) == 0) {
                P(x, y - 1, z).tile(0).size(0.08f, 0.02f).col(A(0xFF3040, 0.8f), A(0x800010, 0f))
                        .vel(0, 0.01, 0).life(60).fadeIn(0.3f);
            } else {
                P(x, y + 4, z).tile(8).normal().size(0.12f).col(A(0xC02030, 1f), A(0xC02030, 0f))
                        .vel(0.01, -0.03, 0.01).spin(r.nextFloat() * 6f, 0.07f).life(130);
            }
        }));

        // === 原版群系（仅当 MTConfig 开启）===
        // 平原：夜晚萤火，白天花瓣
        AMB.put("v_plains", new Amb(0f, 0xC8E0F0, 0.25f, (w, r, x, y, z) -> {
            // Night alone decides the effect, with no random mix: fireflies after dark, petals by
            // day.
            if (night(w))
                P(x, y - 1, z).tile(0).size(0.07f, 0.02f).col(A(0xD8FF70,0.9f), A(0x80C020,0f))
                        .vel(r.nextGaussian()*0.01, 0.004, r.nextGaussian()*0.01).life(60).fadeIn(0.3f);
             else {
                // A uniform pick among four petal colours, made separately for each particle.
                int c = new int[]{0xFFFFFF,0xFFE070,0xF0A0D0,0xA0C8FF}[r.nextInt(4)];
                P(x,y-1,z).tile(17).normal().size(0.08f).col(A(c,1f),A(c,0f))
                                .vel(r.nextGaussian()*0.03,0.01,r.nextGaussian()*0.03)
                                .spin(r.nextFloat()*6f,0.3f).life(50);
             }
        }));
        // 森林/桦木：高处零星叶片
        AMB.put("v_forest", new Amb(0.05f,0xA8C8B0, 0.35f,(w,r,x,y,z)->
                        P(x, y + 4, z).tile(8).normal().size(0.11f).col(A(0x5A9A30,1f),A(0x5A9A30,0f))
                                .vel(0.01,-0.03,0.01).spin(r.nextFloat()*6f,0.07f).life(130)));
        // Uses the same leaf motion as v_forest with a paler colour, zero fog and a slightly lower
        // rate.
        AMB.put("v_birch", new Amb(0f,0xD8E8D0, 0.3f,(w,r,x,y,z)->
                        P(x, y + 4, z).tile(8).normal().size(0.10f).col(A(0xB0D060,1f),A(0xB0D060,0f))
                                .vel(0.01,-0.03,0.01).spin(r.nextFloat()*6f,0.07f).life(130)));
        // 针叶林：飘落的针叶
        AMB.put("v_taiga", new Amb(0.12f,0xB8C8C8, 0.2f,(w,r,x,y,z)->
                        P(x, y + 4, z).tile(8).normal().size(0.07f).col(A(0x3A5A3A,1f),A(0x3A5A3A,0f))
                                .vel(0.005,-0.03,0.005).spin(r.nextFloat()*6f,0.05f).life(130)));
        // 丛林：夜晚萤火，白天多为落叶
        AMB.put("v_jungle", new Amb(0.15f,0x6AA070, 0.5f,(w,r,x,y,z)->{
            // Fireflies cover every point at night and one point in three by day; the rest are
            // falling leaves.
            if (night(w) || r.nextInt(3)==0)
                P(x, y - 1, z).tile(0).size(0.09f,0.03f).col(A(0xC8FF60,0.9f),A(0x40C040,0f)).vel(r.nextGaussian()*0.01,0.003,r.nextGaussian()*0.01).life(70).fadeIn(0.3f);
             else P(x, y+4, z).tile(8).normal().size(0.12f).col(A(0x2A9A30,1f),A(0x2A9A30,0f))
                     .vel(0.01,-0.03,0.01).spin(r.nextFloat()*6f,0.07f).life(130);
        }));
        // 热带草原：随风飘的尘土
        AMB.put("v_savanna", new Amb(0.05f,0xF0D8A0, 0.3f,(w,r,x,y,z)->
                P(x - 6, y - 1, z).tile(1).normal().size(0.04f).col(A(0xE8C070,0.8f),A(0xE8C070,0f))
                        .vel(0.06,0.004,0.01).life(100)));
        // 沙漠：风沙
        AMB.put("v_desert", new Amb(0.1f,0xF0E0B0, 0.5f,(w,r,x,y,z)->
                P(x - 6, y - 2, z).tile(1).normal().size(0.04f).col(A(0xF0D8A0,0.75f),A(0xF0D8A0,0f))
                        .vel(0.09,0.002,0.01).life(90)));
        // 恶地：红色尘土
        AMB.put("v_mesa", new Amb(0.1f,0xE8A070, 0.35f,(w,r,x,y,z)->
                P(x - 6, y - 2, z).tile(1).normal().size(0.04f).col(A(0xD07040,0.7f),A(0xD07040,0f))
                        .vel(0.08,0.002,0.01).life(100)));
        // 沼泽：夜晚萤火，白天飞虫
        AMB.put("v_swamp", new Amb(0.35f,0x6A7A50, 0.7f,(w,r,x,y,z)->{
            // Fireflies at night and flies by day, with no random mix.
            if (night(w))
                P(x,y-2,z).tile(0).size(0.08f,0.02f).col(A(0xE0FF70,0.95f),A(0x90C020,0f)).vel(r.nextGaussian()*0.01,0.005,r.nextGaussian()*0.01).life(80).fadeIn(0.3f);
             else P(x, y - 2, z).tile(1).normal().size(0.03f).col(A(0x101008, 1f), A(0x101008, 0f))
                     .vel(r.nextGaussian() * 0.06, r.nextGaussian() * 0.02, r.nextGaussian() * 0.06)
                     .drag(0.90f).life(30);
        }));
        // 山地：高处飘雪，否则风痕
        AMB.put("v_mountain", new Amb(0.12f,0xE0E8F0, 0.3f,(w,r,x,y,z)->{
            // y is the spawn point's height, not the player's. Snow appears only for points above
            // 100, and then for half of them; lower points always get the wind streak.
            if (y>100 && r.nextInt(2)==0)
                P(x, y + 5, z).tile(9).normal().size(0.05f).col(A(0xFFFFFF,0.9f),A(0xFFFFFF,0f))
                        .vel(0.03,-0.03,0.01).spin(r.nextFloat()*6f,0.04f).life(120);
             else
                P(x - 4, y, z).tile(23).stretch(8f).size(0.25f,0.05f).col(A(0xFFFFFF,0.3f),A(0xFFFFFF,0f)).vel(0.35,0,0.05).life(14);
        }));
        // 雪地：闪光 + 飘雪（夜间另有极光）
        AMB.put("v_snowy", new Amb(0.15f,0xE8F0F8, 0.6f,(w,r,x,y,z)->{
            // One point in four is a sparkle; the rest are falling snow.
            if (r.nextInt(4)==0)
                P(x, y, z).tile(3).size(0.07f,0f).col(A(0xE0F8FF,1f),A(0x80C8FF,0f)).life(20).spin(0,0.1f);
             else P(x, y + 5, z).tile(9).normal().size(0.05f).col(A(0xFFFFFF,0.9f),A(0xFFFFFF,0f))
                     .vel(r.nextGaussian()*0.01,-0.03,r.nextGaussian()*0.01).spin(r.nextFloat()*6f,0.04f).life(140);
        }));
        // 蘑菇岛：孢子光点
        AMB.put("v_mushroom", new Amb(0.15f,0xC8A8D0, 0.6f,(w,r,x,y,z)->{
            int c=r.nextBoolean()?0xFFA0E0:0xC0A0FF;
            P(x,y-2,z).tile(0).size(0.06f,0.02f).col(A(c,0.85f),A(c,0f)).vel(r.nextGaussian()*0.004,0.01,r.nextGaussian()*0.004).life(90).fadeIn(0.3f);
        }));
        // 海滩/海洋：水面闪光
        AMB.put("v_ocean", new Amb(0f,0xA0C8E8, 0.15f,(w,r,x,y,z)->
                P(x, y - 1, z).tile(3).size(0.05f,0f).col(A(0xFFFFFF,0.9f),A(0xA0D0FF,0f)).life(14).spin(0,0.1f)));
        // 河流：飞虫
        AMB.put("v_river", new Amb(0f,0xA0C8E8, 0.2f,(w,r,x,y,z)->
                P(x, y - 1, z).tile(1).normal().size(0.03f).col(A(0x203020,1f),A(0x203020,0f))
                        .vel(r.nextGaussian()*0.05,r.nextGaussian()*0.02,r.nextGaussian()*0.05).drag(0.90f).life(30)));
        // 下界：火星 + 灰烬
        AMB.put("v_nether", new Amb(0.2f,0x601810, 1.0f,(w,r,x,y,z)->{
            // One point in three is a rising ember; otherwise ash falls from four blocks up.
            if (r.nextInt(3)==0)
                P(x, y - 3, z).tile(2).size(0.07f,0.02f).col(A(0xFF8A30,1f),A(0xFF3010,0f))
                        .vel(r.nextGaussian()*0.01,0.04,r.nextGaussian()*0.01).life(50);
             else P(x, y + 4, z).tile(9).normal().size(0.06f).col(A(0x3A3030,0.85f),A(0x3A3030,0f))
                     .vel(0.01,-0.02,0.005).spin(r.nextFloat()*6f,0.05f).life(120);
        }));
        // 末地：紫蓝光点
        AMB.put("v_end", new Amb(0.1f,0x201830, 0.6f,(w,r,x,y,z)->{
            int c=r.nextBoolean()?0xC070FF:0x70E0FF;
            P(x,y,z).tile(0).size(0.06f,0.02f).col(A(c,0.8f),A(c,0f)).vel(r.nextGaussian()*0.006,0.006,r.nextGaussian()*0.006).life(80).fadeIn(0.3f);
        }));
    }

    // 按群系播放环境音（随机间隔）
    private void sounds(Minecraft mc, EntityPlayer p, String k) {
        // The countdown drops every tick, even with no key. After a stretch with k null it is
        // already zero or below, so the first keyed tick attempts a sound at once.
        if (--soundCd > 0) return;
        if (k == null) return;
        // The reset happens before a sound is chosen. Another 160..399 ticks must pass before the
        // next attempt, even when the case ends with no sound.
        soundCd = 160 + rand.nextInt(240);

        // Defaults are volume 0.25 and pitch 0.8..1.2; each case may override them.
        SoundEvent s = null; float vol = 0.25f;
        float pitch = 0.8f + rand.nextFloat() * 0.4f;
        boolean n = night(mc.field_71441_e);
        switch (k) {
            case "v_jungle": case "emerald_jungle":
                s = SoundEvents.field_192792_ep; pitch = 1.2f + rand.nextFloat()*0.5f; break;
               
            // 森林/平原：昼夜使用不同的声音
            case "v_forest": case "v_birch": case "v_plains":
            case "golden_fields": case "spirit_blossoms":
                // Night and day use different events and volumes, both at a high pitch of
                // 1.6..2.0.
                s = n ? SoundEvents.field_193808_ex : SoundEvents.field_192792_ep;
                vol = n ? 0.08f : 0.12f;
                pitch = 1.6f + rand.nextFloat()*0.4f;
                break;
            // 寒冷群系：只在夜间偶尔播放
            case "v_taiga": case "crystal_tundra": case "v_snowy":
                // Cold biomes play only at night, with one chance in three. Otherwise s stays null
                // and this attempt's cooldown is spent silently.
                if (n && rand.nextInt(3)==0) { s = SoundEvents.field_189111_gN; vol = 0.15f; }
                break;
            case "v_swamp": case "putrid_swamp":
                s = SoundEvents.field_187900_fz; vol = 0.2f; pitch = 0.5f; break;
            case "v_mountain": case "sky_peaks":
                s = SoundEvents.field_189426_aK; vol = 0.06f; break;
            case "storm_plateau":
                s = SoundEvents.field_187754_de; vol = 0.25f; pitch = 0.6f; break;
            case "v_desert": case "bone_desert":  case "stone_canyons": case "v_mesa":
                s = SoundEvents.field_189426_aK; vol = 0.04f; pitch = 0.6f; break;
            case "volcanic_wastes": case "v_nether":
                s = SoundEvents.field_187656_cX; vol = 0.4f; break;
            case "v_ocean": case "sapphire_lakes": case "v_river":
                s = SoundEvents.field_187917_gq; vol = 0.2f; break;
            case "shadow_lands": case "v_end":
                s = SoundEvents.field_187674_a; vol = 0.12f; break;
            case "arcane_forest": case "fungal_grove": case "v_mushroom":
                s = SoundEvents.field_193807_ew; vol = 0.06f; pitch = 1.5f + rand.nextFloat()*0.5f; break;
            // Keys without a case, such as "v_savanna" or "crimson_forest", return silently here
            // with the cooldown already reset.
            default: return;
        }
        if (s == null) return;
        // 散布在玩家周围
        double x = p.field_70165_t + rand.nextGaussian()*8;
        double y = p.field_70163_u + 1 + rand.nextFloat()*4;
        double z = p.field_70161_v + rand.nextGaussian()*8;
        mc.field_71441_e.func_184134_a(x, y, z, s, SoundCategory.AMBIENT, vol, pitch, false);
    }

    // 极光：夜间无雨时在高空生成大片彩色光带
    private void aurora(Minecraft mc, EntityPlayer p) {
        // Besides the night test, the second world check here also suppresses the aurora.
        if (!night(mc.field_71441_e) || mc.field_71441_e.func_72896_J()) return;
        // An option value of 2 disables the aurora, as it disables ambient particles in tick.
        if (mc.field_71474_y.field_74362_aa == 2) return;
        // Each call adds two bands per tick while the conditions hold.
        for (int i = 0; i < 2; i++) {
            // The angle drifts slowly with the world counter (0.002 rad per unit) plus a random
            // 0..1.4 spread, so the bands slide along an arc over time.
            double ang = mc.field_71441_e.func_82737_E() * 0.002 + rand.nextDouble() * 1.4;
            double x = p.field_70165_t + Math.cos(ang) * 40 + rand.nextGaussian() * 6;
            // z is centred 30 blocks toward −Z, with a ±12 wave at twice the angle's frequency.
            // The aurora therefore always hangs on that side of the player, 35..45 blocks up.
            double z = p.field_70161_v - 30 + Math.sin(ang * 2) * 12 + rand.nextGaussian() * 3;
            double y = p.field_70163_u + 35 + rand.nextFloat() * 10;
            // Colour odds: 1/3 cyan 0x60C8FF, then 1/4 of the remaining 2/3 (1/6) violet 0xC080FF,
            // and otherwise green 0x60FFA0 (1/2).
            int c = rand.nextInt(3) == 0 ? 0x60C8FF : (rand.nextInt(4) == 0 ? 0xC080FF : 0x60FFA0);
            P(x, y, z).tile(0).size(2.2f, 1.6f).col(A(c, 0.35f), A(c, 0f))
                    .vel(0, -0.02, 0).life(80 + rand.nextInt(40)).fadeIn(0.4f);
        }
    }

    /**
     * Starting at 100 means the first sound attempt comes on the 100th tick.
     */
    private int soundCd = 100;

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent ev) {
        Minecraft mc = Minecraft.func_71410_x();
        // Work runs once per tick, in the END phase only, and needs both a world and a player. The
        // last condition also skips the whole tick, leaving the fog values frozen.
        if (ev.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.field_71439_g == null
                || mc.func_147113_T()) return;

        EntityPlayer p = mc.field_71439_g;
        // The biome is sampled at the player's block, so crossing a border switches the key on the
        // next tick.
        Biome b = mc.field_71441_e.func_180494_b(new BlockPos(p));
        // A null key means no entry, no sound and no aurora.
        String k = key(b);
        Amb a = k == null ? null : AMB.get(k);

        // 群系环境音
        sounds(mc, p, k);
        // 极光只在水晶荒原/雪地出现
        if ("crystal_tundra".equals(k) || "v_snowy".equals(k)) aurora(mc, p);

        // 雾气：无群系风格则淡出
        fogTarget = a == null ? 0f : a.fog;
        if (a != null) fogTargetColor = a.fogColor;
        // 在水中不叠加群系雾
        if (p.func_70055_a(Material.field_151586_h)) fogTarget = 0f;
        // 缓慢插值淡入淡出
        fogNow += (fogTarget - fogNow) * 0.02f;

        // 雾色缓慢插值（自己的 RGB 独立追踪，不和 fogNow 耦合）
        float tr = ((fogTargetColor >> 16) & 0xff) / 255f;
        float tg = ((fogTargetColor >> 8) & 0xff) / 255f;
        float tb = (fogTargetColor & 0xff) / 255f;
        // Each colour channel closes 3% of the gap per tick, about 23 ticks to halve it. fogNow
        // closes 2% per tick, about 34 ticks to halve, so the colour settles before the strength
        // does.
        fogR += (tr - fogR) * 0.03f;
        fogG += (tg - fogG) * 0.03f;
        fogB += (tb - fogB) * 0.03f;

        // 环境粒子：生成点所在群系须与玩家所在群系一致
        if (a == null || mc.field_71474_y.field_74362_aa == 2) return;
        // An option value of 1 scales the rate to 40%.
        float rate = a.rate * (mc.field_71474_y.field_74362_aa == 1 ? 0.4f : 1f);
        // The integer part always spawns, and the fraction becomes the chance of one more.
        // Example: rate 1.2 gives 1, or 2 with 20% odds. Under option 1 the rate becomes 0.48,
        // giving 0 or 1 with 48% odds. The mean always equals the rate.
        int n = (int) rate + (rand.nextFloat() < (rate - (int) rate) ? 1 : 0);
        for (int i = 0; i < n; i++) {
            // 在玩家周围随机散开
            double x = p.field_70165_t + rand.nextGaussian() * 9;
            double z = p.field_70161_v + rand.nextGaussian() * 9;
            // Points follow a 9-block Gaussian around the player horizontally and fall between 0.5
            // below and 5.5 above the player's y.
            double y = p.field_70163_u + 1 + rand.nextFloat() * 6 - 1.5;
            BlockPos bp = new BlockPos(x, y, z);
            // 生成点必须满足：1) 是空气  2) 点所在群系也是目标群系（消除边界穿透）
            if (!mc.field_71441_e.func_175623_d(bp)) continue;
            // key() is recomputed at the point, which also rereads the config flag. A point that
            // lands across a border in another styled biome or an unstyled one is dropped.
            if (!k.equals(key(mc.field_71441_e.func_180494_b(bp)))) continue;
            // The style receives the shared world and generator, so styles such as v_plains can
            // test night themselves.
            a.style.spawn(mc.field_71441_e, rand, x, y, z);
        }
    }

    // 在原版设置雾之后按 fogNow 缩短雾的起止距离
    @SubscribeEvent
    public void fog(EntityViewRenderEvent.RenderFogEvent e) {
        // fogNow only approaches zero asymptotically, so this cut-off is what finally hands the
        // fog back to vanilla.
        if (fogNow < 0.01f) return;
        // fogNow=1 → 终点缩到远景距离的 0.25 倍；fogNow=0 → 不动
        float far = e.getFarPlaneDistance();
        // Example: far 160, fogNow 0.35 gives end = 160 × 0.7375 = 118. start is then 118 × (0.75
        // − 0.245) ≈ 59.6.
        float end = far * (1f - 0.75f * fogNow);
        // Fog mode −1 starts fog at distance 0. Otherwise start stays below end, from 75% of end
        // at fogNow 0 down to 5% at 1.
        float start = e.getFogMode() == -1 ? 0f : end * (0.75f - 0.7f * fogNow);
        GlStateManager.func_179102_b(start);
        GlStateManager.func_179153_c(end);
    }

    @SubscribeEvent
    public void fogColor(EntityViewRenderEvent.FogColors e) {
        if (fogNow < 0.01f) return;
        // The tint weight rises faster than fogNow: 0.35 gives 0.49, 0.55 gives 0.77, and from
        // about 0.714 upward the colour is fully the biome's.
        float k = Math.min(1f, fogNow * 1.4f);
        // 亮度保底，避免雾色过暗
        float bright = Math.max(0.15f, (e.getRed() + e.getGreen() + e.getBlue()) / 3f + 0.15f);
        // The biome colour is scaled by bright, so it follows vanilla brightness. Example: vanilla
        // (0.1, 0.1, 0.2) gives bright 0.283, and fogR 0.54 becomes 0.153 before being blended in
        // with weight k.
        e.setRed(e.getRed() * (1 - k) + fogR * bright * k);
        e.setGreen(e.getGreen() * (1 - k) + fogG * bright * k);
        e.setBlue(e.getBlue() * (1 - k) + fogB * bright * k);
    }
}
