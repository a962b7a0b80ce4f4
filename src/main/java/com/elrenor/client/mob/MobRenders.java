/*
 * Binds each mob, boss and mount entity class to a RenderMT factory built from a model id, an
 * animator, a shadow value and a scale, then binds item metadata values to inventory models. Most
 * entries go through reg, which also sets the renderer's vertical offset. The wild table goes
 * through wildReg, which unpacks untyped rows into that same call. Two entries subclass RenderMT
 * inline, one to add size-based scaling and one to add a blended draw. register only records
 * factories and model locations; each factory builds its renderer later, when it is called with
 * the render manager.
 */
package com.elrenor.client.mob;

import com.elrenor.citadel.EntityGhanork;
import com.elrenor.citadel.Guardians;
import com.elrenor.citadel.Outposts;
import com.elrenor.client.model.MTModel;
import com.elrenor.client.model.RenderMT;
import com.elrenor.lair.EntityAlpha;
import com.elrenor.lair.EntityBeast;
import com.elrenor.lair.EntityCreature;
import com.elrenor.lair.EntityDracula;
import com.elrenor.mob.EntityBogSlime;
import com.elrenor.mob.EntityEmberHusk;
import com.elrenor.mob.EntityFrostWraith;
import com.elrenor.mob.EntityLich;
import com.elrenor.mob.EntityMagmaColossus;
import com.elrenor.mob.EntityShadowStalker;
import com.elrenor.mob.EntityStormWisp;
import com.elrenor.mob.ItemBossSummon;
import com.elrenor.mob.ItemEldenRelic;
import com.elrenor.mob.MobDrops;
import com.elrenor.mob.Mobs;
import com.elrenor.mob.MobsCelestial;
import com.elrenor.mob.MobsEclipse;
import com.elrenor.mob.MobsElden;
import com.elrenor.mob.MobsEnd;
import com.elrenor.mob.MobsNether;
import com.elrenor.mob.MobsOW;
import com.elrenor.mob.MobsWild;
import com.elrenor.mount.Mounts;
import com.elrenor.relic.ItemRelic;
import com.elrenor.relic.Relics;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.EntityLiving;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

/** Registers mob and mount renderers with MTModel geometry, plus related item models. */
public final class MobRenders {

    private MobRenders() {}

    public static void register() {
        // These first seven mobs use the RenderMT constructor directly, so their renderers keep
        // whatever yOffset RenderMT starts with instead of the 0.0f that reg would assign.
        RenderingRegistry.registerEntityRenderingHandler(EntityEmberHusk.class,
                m -> new RenderMT<>(m, "ember_husk", MobAnims.EMBER, 0.8f, 1.0f));
        RenderingRegistry.registerEntityRenderingHandler(EntityFrostWraith.class,
                m -> new RenderMT<>(m, "frost_wraith", MobAnims.WRAITH, 0.6f, 0.85f));
        RenderingRegistry.registerEntityRenderingHandler(EntityShadowStalker.class,
                m -> new RenderMT<>(m, "shadow_stalker", MobAnims.STALKER, 0.9f, 0.9f));
        RenderingRegistry.registerEntityRenderingHandler(EntityBogSlime.class,
                m -> new RenderMT<EntityBogSlime>(m, "bog_slime", MobAnims.BOG, 0.5f, 1.0f) {
                    @Override
                    protected void func_77041_b(EntityBogSlime e, float pt) {
                        // The superclass step runs first, then the model is scaled on all three
                        // axes by a factor tied to the entity's own func_70809_q value, so bog
                        // slimes of different sizes share one model: a value of 4 gives s = 1.04
                        // and sets field_76989_e to 1.0.
                        super.func_77041_b(e, pt);
                        float s = 0.26f * e.func_70809_q();
                        GlStateManager.func_179152_a(s, s, s);
                        this.field_76989_e = 0.25f * e.func_70809_q();
                    }
                });
        RenderingRegistry.registerEntityRenderingHandler(EntityStormWisp.class,
                m -> new RenderMT<>(m, "storm_wisp", MobAnims.WISP, 0.4f, 0.95f));
        RenderingRegistry.registerEntityRenderingHandler(EntityLich.class,
                m -> new RenderMT<>(m, "lich", MobAnims.LICH, 0.8f, 1.0f));
        RenderingRegistry.registerEntityRenderingHandler(EntityMagmaColossus.class,
                m -> new RenderMT<>(m, "magma_colossus", MobAnims.COLOSSUS, 2.0f, 1.3f));

        // reg takes, in order, the entity class, model id, animator, shadow, scale and vertical
        // offset.
        reg(MobsOW.ArcaneGuardian.class, "arcane_guardian", MobAnims.GUARDIAN, 0.8f, 0.85f, 0.0f);
        reg(MobsOW.SpiritStag.class, "spirit_stag", MobAnims.STAG, 0.6f, 0.8f, 0.0f);
        reg(MobsOW.AmberBeetle.class, "amber_beetle", MobAnims.BEETLE, 0.8f, 1.0f, 0.0f);
        reg(MobsNether.InfernalImp.class, "infernal_imp", MobAnims.IMP, 0.4f, 0.8f, 0.0f);
        reg(MobsNether.AshWyrm.class, "ash_wyrm", MobAnims.WYRM, 0.9f, 1.1f, 0.0f);
        reg(MobsNether.CharredKnight.class, "charred_knight", MobAnims.KNIGHT, 0.6f, 0.9f, 0.0f);
        reg(MobsNether.LavaJelly.class, "lava_jelly", MobAnims.JELLY, 0.6f, 0.9f, 0.0f);
        reg(MobsNether.InfernalBehemoth.class, "infernal_behemoth", MobAnims.BEHEMOTH, 2.2f, 1.6f, 0.0f);
        // This is the only entry in the file with a nonzero vertical offset.
        reg(MobsEnd.VoidWatcher.class, "void_watcher", MobAnims.WATCHER, 0.6f, 0.8f, 0.15f);
        reg(MobsEnd.AstralWalker.class, "astral_walker", MobAnims.WALKER, 0.5f, 0.9f, 0.0f);
        reg(MobsEnd.CrystalCrab.class, "crystal_crab", MobAnims.CRAB, 0.9f, 0.9f, 0.0f);
        reg(MobsEnd.VoidManta.class, "void_manta", MobAnims.MANTA, 1.0f, 0.8f, 0.0f);
        reg(MobsEnd.VoidHerald.class, "void_herald", MobAnims.HERALD, 1.2f, 1.2f, 0.0f);

        reg(MobsCelestial.EtherealMage.class, "ethereal_mage", MobAnims.MAGE, 0.5f, 1.0f, 0.0f);
        reg(MobsCelestial.CloudSerpent.class, "cloud_serpent", MobAnims.SERPENT, 0.9f, 1.0f, 0.0f);
        reg(MobsCelestial.MarbleSentinel.class, "marble_sentinel", MobAnims.SENTINEL, 0.7f, 0.95f, 0.0f);
        reg(MobsCelestial.ManaSprite.class, "mana_sprite", MobAnims.SPRITE, 0.3f, 0.7f, 0.0f);
        reg(MobsCelestial.CelestialGriffin.class, "celestial_griffin", MobAnims.GRIFFIN, 0.9f, 0.9f, 0.0f);
        reg(MobsCelestial.ForgottenArchmage.class, "forgotten_archmage", MobAnims.ARCHMAGE, 1.2f, 1.0f, 0.0f);
        reg(MobsCelestial.GoldenSeraph.class, "golden_seraph", MobAnims.SERAPH, 1.2f, 1.0f, 0.0f);
        reg(MobsEclipse.FungalCrawler.class, "fungal_crawler", MobAnims.CRAWLER, 0.7f, 1.0f, 0.0f);
        reg(MobsEclipse.GlowSalamander.class, "glow_salamander", MobAnims.SALAMANDER, 0.5f, 1.0f, 0.0f);
        reg(MobsEclipse.EclipseCultist.class, "eclipse_cultist", MobAnims.CULTIST, 0.5f, 0.95f, 0.0f);
        reg(MobsEclipse.ObsidianScorpion.class, "obsidian_scorpion", MobAnims.SCORPION, 0.9f, 1.0f, 0.0f);
        reg(MobsEclipse.BloodBat.class, "blood_bat", MobAnims.BAT, 0.4f, 0.6f, 0.0f);
        reg(MobsEclipse.MycelialMatriarch.class, "mycelial_matriarch", MobAnims.MATRIARCH, 2.0f, 1.1f, 0.0f);
        reg(MobsEclipse.BlackSunAvatar.class, "black_sun_avatar", MobAnims.AVATAR, 1.2f, 1.0f, 0.0f);

        // Rows are {entity class, model id, shadow, scale}, and each id is also the key passed to
        // MobAnims.of. The f suffixes matter: wildReg casts the last two cells to Float, so a
        // plain double literal would throw ClassCastException while register runs.
        Object[][] wild = {
                {MobsWild.Bandit.class, "bandit", 0.5f, 0.94f},
                {MobsWild.DuneScorpion.class, "dune_scorpion", 0.9f, 1.0f},
                {MobsWild.Mummy.class, "mummy", 0.5f, 0.94f},
                {MobsWild.CrystalSpider.class, "crystal_spider", 0.8f, 1.0f},
                {MobsWild.BlightedTreant.class, "blighted_treant", 1.0f, 1.0f},
                {MobsWild.Harpy.class, "harpy", 0.5f, 0.95f},
                {MobsWild.SporeBomber.class, "spore_bomber", 0.5f, 1.0f},
                {MobsWild.SpectralWolf.class, "spectral_wolf", 0.6f, 1.0f},
                {MobsWild.GiantCrab.class, "giant_crab", 1.0f, 1.0f},
                {MobsWild.BogHag.class, "bog_hag", 0.5f, 0.95f}};
        for (Object[] o : wild) {
            wildReg(o);
        }
        // These bosses look up their animators by id through MobAnims.of rather than naming a
        // constant. Class names and model ids differ here, for example Starscourge renders with
        // the star_titan model.
        reg(MobsElden.FullMoonQueen.class, "full_moon_queen", MobAnims.of("full_moon_queen"), 1.3f, 1.45f, 0.0f);
        reg(MobsElden.Starscourge.class, "star_titan", MobAnims.of("star_titan"), 2.4f, 1.85f, 0.0f);
        reg(MobsElden.BladeOfMiquella.class, "scarlet_valkyrie", MobAnims.of("scarlet_valkyrie"), 0.8f, 1.25f, 0.0f);
        reg(MobsElden.BloodLord.class, "blood_lord", MobAnims.of("blood_lord"), 1.5f, 1.65f, 0.0f);

        // Citadel bosses; Echo clones render as a translucent tinted ghost
        reg(EntityGhanork.class, "ghanork", MobAnims5.GHANORK, 1.3f, 1.0f, 0.0f);
        reg(Guardians.Forger.class, "citadel_forger", MobAnims5.FORGER, 1.3f, 1.0f, 0.0f);
        reg(Guardians.Sentinel.class, "citadel_sentinel", MobAnims5.SENTINEL, 0.8f, 1.0f, 0.0f);
        reg(Guardians.Matron.class, "citadel_matron", MobAnims5.MATRON, 1.4f, 1.1f, 0.0f);
        RenderingRegistry.registerEntityRenderingHandler(Guardians.Echo.class,
                m -> new RenderMT<Guardians.Echo>(m, "citadel_echo", MobAnims5.ECHO, 0.7f, 1.0f) {
                    @Override
                    protected void func_77036_a(Guardians.Echo e, float ls, float lsa, float age,
                                                float yaw, float pitch, float scale) {
                        // Non-clone Echoes take the normal path and return early, so none of the
                        // blend, depth or colour state below is touched for them.
                        if (!e.isClone()) {
                            super.func_77036_a(e, ls, lsa, age, yaw, pitch, scale);
                            return;
                        }
                        // Turns on alpha blending and turns off depth writes, so the ghost does
                        // not hide what is drawn behind it later, then tints the draw with red
                        // 0.75, green 0.55, blue 1.0 at alpha 0.42.
                        GlStateManager.func_179147_l();
                        GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                        GlStateManager.func_179132_a(false);
                        GlStateManager.func_179131_c(0.75f, 0.55f, 1.0f, 0.42f);
                        super.func_77036_a(e, ls, lsa, age, yaw, pitch, scale);
                        // Restores opaque white, depth writes and disabled blending in reverse
                        // order. Skipping this would leave every later render in the frame tinted
                        // and translucent.
                        GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
                        GlStateManager.func_179132_a(true);
                        GlStateManager.func_179084_k();
                    }
                });
        // Outpost copies reuse the citadel boss geometry at a smaller scale
        reg(Outposts.Forger.class, "citadel_forger", MobAnims5.FORGER, 1.0f, 0.75f, 0.0f);
        reg(Outposts.Sentinel.class, "citadel_sentinel", MobAnims5.SENTINEL, 0.6f, 0.75f, 0.0f);
        reg(Outposts.Matron.class, "citadel_matron", MobAnims5.MATRON, 1.0f, 0.75f, 0.0f);
        // Outpost entries share model ids and animators with the citadel ones, so changing a
        // citadel model changes them too. Outposts.Echo goes through reg, so it never gets the
        // ghost drawing.
        reg(Outposts.Echo.class, "citadel_echo", MobAnims5.ECHO, 0.55f, 0.75f, 0.0f);

        // Lair bosses
        reg(EntityDracula.class, "dracula", MobAnims6.DRACULA, 0.9f, 1.0f, 0.0f);
        reg(EntityCreature.class, "galvanic_creature", MobAnims6.CREATURE, 1.2f, 1.0f, 0.0f);
        reg(EntityAlpha.class, "lycan_alpha", MobAnims6.ALPHA, 1.0f, 1.0f, 0.0f);
        // All five beasts share one animator and a shadow of 1.4. They differ only in model id and
        // in a scale that steps by 0.05, from 1.15 up to 1.35.
        reg(EntityBeast.Ignivar.class, "beast_ignivar", MobAnims6.BEAST, 1.4f, 1.15f, 0.0f);
        reg(EntityBeast.Thalassa.class, "beast_thalassa", MobAnims6.BEAST, 1.4f, 1.2f, 0.0f);
        reg(EntityBeast.Volthar.class, "beast_volthar", MobAnims6.BEAST, 1.4f, 1.25f, 0.0f);
        reg(EntityBeast.Gelvorn.class, "beast_gelvorn", MobAnims6.BEAST, 1.4f, 1.3f, 0.0f);
        reg(EntityBeast.Nyxara.class, "beast_nyxara", MobAnims6.BEAST, 1.4f, 1.35f, 0.0f);

        // Mounts
        reg(Mounts.Boar.class, "mount_boar", MobAnims5.MOUNT, 0.9f, 1.15f, 0.0f);
        reg(Mounts.Lizard.class, "mount_lizard", MobAnims5.MOUNT, 0.9f, 1.2f, 0.0f);
        reg(Mounts.Drake.class, "mount_drake", MobAnims5.MOUNT, 1.2f, 1.6f, 0.0f);

        // Metadata i maps to the model elrenor: plus NAMES[i], so reordering NAMES changes which
        // model each stored item value shows. The drop and summon loops below follow the same
        // index-to-model rule.
        for (int i = 0; i < ItemEldenRelic.NAMES.length; i++) {
            ModelLoader.setCustomModelResourceLocation(ItemEldenRelic.INSTANCE, i,
                    new ModelResourceLocation("elrenor:" + ItemEldenRelic.NAMES[i], "inventory"));
        }
        // Each relic is its own item, so only metadata 0 is bound, to a model named after its
        // registry name.
        for (ItemRelic r : Relics.ITEMS.values()) {
            ModelLoader.setCustomModelResourceLocation(r, 0,
                    new ModelResourceLocation(r.getRegistryName(), "inventory"));
        }
        for (int i = 0; i < MobDrops.NAMES.length; i++) {
            ModelLoader.setCustomModelResourceLocation(MobDrops.DROP, i,
                    new ModelResourceLocation("elrenor:mob_drop_" + MobDrops.NAMES[i], "inventory"));
        }
        // Models are bound on Mobs.SUMMON while their names come from ItemBossSummon.NAMES. Index
        // i is the metadata value, so the two must stay in step.
        for (int i = 0; i < ItemBossSummon.NAMES.length; i++) {
            ModelLoader.setCustomModelResourceLocation(Mobs.SUMMON, i,
                    new ModelResourceLocation("elrenor:" + ItemBossSummon.NAMES[i], "inventory"));
        }
    }

    /**
     * Each factory call creates a fresh RenderMT and assigns yOffset after construction, because
     * the constructor takes no offset. The lambda holds on to id, a, shadow, scale and yOff as
     * passed at registration.
     */
    private static <T extends EntityLiving> void reg(Class<T> ec, String id, MTModel.Animator a,
                                                     float shadow, float scale, float yOff) {
        RenderingRegistry.registerEntityRenderingHandler(ec,
                m -> {
                    RenderMT<T> r = new RenderMT<>(m, id, a, shadow, scale);
                    r.yOffset = yOff;
                    return r;
                });
    }

    /**
     * Unpacks one wild row. The raw Class cast lets the unchecked class satisfy reg's type
     * parameter, and the Float casts unbox the stored shadow and scale. A row with fewer than four
     * cells throws ArrayIndexOutOfBoundsException.
     */
    private static void wildReg(Object[] o) {
        Class<? extends EntityLiving> ec = (Class<? extends EntityLiving>) o[0];
        String id = (String) o[1];
        reg((Class) ec, id, MobAnims.of(id), (float) (Float) o[2], (float) (Float) o[3], 0.0f);
    }
}
