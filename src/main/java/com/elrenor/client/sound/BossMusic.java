package com.elrenor.client.sound;

import com.elrenor.MTConfig;
import com.elrenor.citadel.EntityGhanork;
import com.elrenor.lair.EntityAlpha;
import com.elrenor.lair.EntityBeast;
import com.elrenor.lair.EntityCreature;
import com.elrenor.lair.EntityDracula;
import com.elrenor.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Boss theme system. Whenever a living boss stands within range of the player a looping theme plays on
 * the MUSIC channel: named Elrenor bosses get their own track, citadel bosses share the citadel track,
 * and other Elrenor bosses (and the Wither) get the generic boss track. The ender dragon is left alone.
 * Client-only.
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class BossMusic {

    /**
     * Holds only static state and handlers, so it is never instantiated.
     */
    private BossMusic() {
    }

    /** The track to play for entity {@code e}, or null if it has no theme. Only living bosses qualify;
     * ordered from the specific named bosses down to the citadel track and the generic BOSS track. */
    static SoundEvent trackFor(Entity e) {
        // The dragon is excluded before any other test, so even a qualifying dragon never gets the
        // generic track.
        if (!(e instanceof EntityLivingBase) || !e.func_70089_S() || e.func_184222_aU()
                || e instanceof EntityDragon) return null;
        String c = e.getClass().getName();
        // Named checks must stay above the package tests: EntityGhanork lives in the citadel
        // package and would otherwise get the citadel track.
        if (e instanceof EntityGhanork) return ModSounds.MUSIC_GHANORK;
        if (e instanceof EntityDracula) return ModSounds.MUSIC_DRACULA;
        if (e instanceof EntityCreature) return ModSounds.MUSIC_CREATURE;
        if (e instanceof EntityAlpha) return ModSounds.MUSIC_ALPHA;
        if (e instanceof EntityBeast) return ModSounds.MUSIC_BEAST;
        // Remaining bosses are themed by the package they come from.
        if (c.startsWith("com.elrenor.citadel.")) return ModSounds.MUSIC_CITADEL;
        // The Wither is outside the com.elrenor package, so it has to be listed by type.
        if (c.startsWith("com.elrenor.") || e instanceof EntityWither) return ModSounds.MUSIC_BOSS;
        return null;
    }

    // ---- runtime ----
    private static ISound playing;
    private static SoundEvent track;
    private static int grace;

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        // The tick event fires in both phases; reacting to END only keeps the work to once per
        // tick.
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            stop(mc); // leaving the world kills the track.
            return;
        }
        // The grace countdown subtracts 10 per run because of this 10-tick cadence.
        if (mc.field_71441_e.func_82737_E() % 10 != 0) return; // theme selection runs every 10 ticks
        if (!MTConfig.sound.bossMusic) {
            stop(mc);
            return;
        }
        double range = MTConfig.sound.bossMusicRange;

        // Top-priority theme wins: named bosses (3) over citadel bosses (2) over generic bosses (1).
        SoundEvent want = null;
        int prio = 0;
        for (Entity en : mc.field_71441_e.field_72996_f) {
            // Compared against the squared range to skip a square root, e.g. range 32 gives 1024.
            if (en.func_70068_e(mc.field_71439_g) > range * range) continue;
            SoundEvent t = trackFor(en);
            int p = (t == ModSounds.MUSIC_GHANORK) ? 3
                    : (t == ModSounds.MUSIC_DRACULA) ? 3
                    : (t == ModSounds.MUSIC_CREATURE) ? 3
                    : (t == ModSounds.MUSIC_ALPHA) ? 3
                    : (t == ModSounds.MUSIC_BEAST) ? 3
                    : (t == ModSounds.MUSIC_CITADEL) ? 2
                    : (t != null ? 1 : 0);
            // A strict comparison means that among several bosses of equal priority, the first one
            // in the entity list keeps the theme.
            if (p > prio) {
                prio = p;
                want = t;
            }
        }

        if (want == null) {
            // Nothing in range: keep the track through a short grace period, then release.
            if (playing != null && (grace -= 10) <= 0) stop(mc);
            return;
        }
        // 160 ticks at 20 per second, or 16 selection runs before release.
        grace = 160; // ~8s

        // Restarts even the same track if the sound handler no longer reports it as playing.
        if (want == track && playing != null && mc.func_147118_V().func_147692_c(playing)) return; // already rolling

        // Start: stop our old track and any other music before swapping in the new theme.
        stop(mc);
        mc.func_147118_V().func_189520_a("", SoundCategory.MUSIC);
        track = want;
        // Looping with no attenuation, so the 0,0,0 position does not affect volume.
        playing = new PositionedSoundRecord(want.func_187503_a(), SoundCategory.MUSIC, 1.0F, 1.0F, true, 0,
                ISound.AttenuationType.NONE, 0, 0, 0);
        mc.func_147118_V().func_147682_a(playing);
    }

    /** Stop the current loop and reset state. */
    static void stop(Minecraft mc) {
        if (playing != null) mc.func_147118_V().func_147683_b(playing);
        playing = null;
        track = null;
    }

    /**
     * While one of our tracks is playing, refuse anything on the MUSIC channel that we didn't start and
     * that isn't a Elrenor sound, so other music can't cut in under a boss fight.
     */
    @SubscribeEvent
    public static void block(PlaySoundEvent e) {
        ISound s = e.getSound();
        // Our own sound must pass; playing is assigned before it is played, so this identity check
        // catches it.
        if (playing == null || s == null || s == playing) return; // not fighting, or this is our own
        if (s.func_184365_d() != SoundCategory.MUSIC) return;
        if (!"elrenor".equals(s.func_147650_b().func_110624_b())) e.setResultSound(null);
    }
}
