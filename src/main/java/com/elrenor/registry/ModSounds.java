/*
 * Declares the mod's sound events and hands them to Forge's sound registry. Each constant is made
 * by sound, which uses one elrenor-namespaced id as both the sound name and the registry name. The
 * class annotation has Forge subscribe the static register method to the event bus. When the
 * SoundEvent registry event fires, register passes every constant to the registry in one call. The
 * constants are created on class load, so they exist before that method can read them.
 */
package com.elrenor.registry;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Custom sound events. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class ModSounds {
    private ModSounds() {}

    /**
     * The name becomes the path of both ids, so "ghanork.roar" yields elrenor:ghanork.roar. The
     * client resolves that path against the event names in the mod's sounds.json, so each name
     * here must match an entry there.
     */
    private static SoundEvent sound(String name) {
        ResourceLocation id = new ResourceLocation("elrenor", name);
        return new SoundEvent(id).setRegistryName(id);
    }

    /**
     * Field order does not matter to sound(), since it is a static method. The only order that
     * counts is the list in register.
     */
    public static final SoundEvent GHANORK_ROAR = sound("ghanork.roar");
    public static final SoundEvent GHANORK_HURT = sound("ghanork.hurt");
    public static final SoundEvent GHANORK_DEATH = sound("ghanork.death");
    public static final SoundEvent GHANORK_STEP = sound("ghanork.step");
    public static final SoundEvent GHANORK_SLAM = sound("ghanork.slam");
    public static final SoundEvent GHANORK_SWEEP = sound("ghanork.sweep");
    public static final SoundEvent GHANORK_SPIN = sound("ghanork.spin");
    public static final SoundEvent GHANORK_LAND = sound("ghanork.land");
    public static final SoundEvent GHANORK_FISSURE = sound("ghanork.fissure");
    public static final SoundEvent GHANORK_SWING = sound("ghanork.swing");
    /** Guardian SFX. */
    public static final SoundEvent GUARDIAN_ANVIL = sound("guardian.anvil");
    public static final SoundEvent GUARDIAN_FROST_NOVA = sound("guardian.frost_nova");
    public static final SoundEvent GUARDIAN_SPIT = sound("guardian.spit");
    public static final SoundEvent GUARDIAN_BLINK = sound("guardian.blink");
    public static final SoundEvent GUARDIAN_WEB = sound("guardian.web");
    /** Citadel / multi-boss SFX. */
    public static final SoundEvent CITADEL_GATE_OPEN = sound("citadel.gate_open");
    public static final SoundEvent CITADEL_PEDESTAL = sound("citadel.pedestal");
    public static final SoundEvent CITADEL_AWAKEN = sound("citadel.awaken");
    public static final SoundEvent TRIAD_QUAKE = sound("triad.quake");
    public static final SoundEvent EVENT_WAR_HORN = sound("event.war_horn");
    public static final SoundEvent EVENT_METEOR_FALL = sound("event.meteor_fall");
    public static final SoundEvent EVENT_METEOR_IMPACT = sound("event.meteor_impact");
    public static final SoundEvent EVENT_BLOOD_MOON = sound("event.blood_moon");
    public static final SoundEvent MOUNT_ROAR = sound("mount.roar");
    public static final SoundEvent MOUNT_FLAP = sound("mount.flap");
    /**
     * The MUSIC_ constants are built the same way as the effects; they differ from them only by
     * their name.
     */
    public static final SoundEvent MUSIC_BOSS = sound("music.boss");
    public static final SoundEvent MUSIC_GHANORK = sound("music.ghanork");
    public static final SoundEvent MUSIC_CITADEL = sound("music.citadel");
    public static final SoundEvent VAMPIRE_MIST = sound("vampire.mist");
    public static final SoundEvent VAMPIRE_DRAIN = sound("vampire.drain");
    public static final SoundEvent VAMPIRE_BURST = sound("vampire.burst");
    /** Dracula boss SFX + form ritual. */
    public static final SoundEvent DRACULA_LAUGH = sound("dracula.laugh");
    public static final SoundEvent DRACULA_HURT = sound("dracula.hurt");
    public static final SoundEvent DRACULA_DEATH = sound("dracula.death");
    public static final SoundEvent DRACULA_BATS = sound("dracula.bats");
    public static final SoundEvent DRACULA_WAVE = sound("dracula.wave");
    public static final SoundEvent DRACULA_TELEPORT = sound("dracula.teleport");
    public static final SoundEvent DRACULA_SLASH = sound("dracula.slash");
    public static final SoundEvent FORM_RITUAL = sound("form.ritual");
    public static final SoundEvent MUSIC_DRACULA = sound("music.dracula");

    /**
     * The CREATURE_, ALPHA_ and WEREWOLF_ constants have no group comment, but like every other
     * constant they are passed to register below.
     */
    public static final SoundEvent CREATURE_ROAR = sound("creature.roar");
    public static final SoundEvent CREATURE_HURT = sound("creature.hurt");
    public static final SoundEvent CREATURE_DEATH = sound("creature.death");
    public static final SoundEvent CREATURE_SLAM = sound("creature.slam");
    public static final SoundEvent CREATURE_STEP = sound("creature.step");
    public static final SoundEvent CREATURE_ARC = sound("creature.arc");
    public static final SoundEvent CREATURE_OVERLOAD = sound("creature.overload");
    public static final SoundEvent ALPHA_GROWL = sound("alpha.growl");
    public static final SoundEvent ALPHA_HURT = sound("alpha.hurt");
    public static final SoundEvent ALPHA_DEATH = sound("alpha.death");
    public static final SoundEvent ALPHA_SLASH = sound("alpha.slash");
    public static final SoundEvent WEREWOLF_HOWL = sound("werewolf.howl");
    public static final SoundEvent WEREWOLF_TURN = sound("werewolf.turn");
    public static final SoundEvent MUSIC_CREATURE = sound("music.creature");
    public static final SoundEvent MUSIC_ALPHA = sound("music.alpha");

    public static final SoundEvent BEAST_ROAR = sound("beast.roar");
    public static final SoundEvent BEAST_MODE = sound("beast.mode");
    public static final SoundEvent BEAST_OFF = sound("beast.off");
    public static final SoundEvent BEAST_BLAST = sound("beast.blast");
    public static final SoundEvent BEAST_CHARGE = sound("beast.charge");
    public static final SoundEvent MUSIC_BEAST = sound("music.beast");

    @SubscribeEvent
    public static void register(RegistryEvent.Register<SoundEvent> event) {
        // Each constant declared above appears here once. A new constant must be added to this
        // list too, or it is never registered.
        event.getRegistry().registerAll(
                GHANORK_ROAR, GHANORK_HURT, GHANORK_DEATH, GHANORK_STEP,
                GHANORK_SLAM, GHANORK_SWEEP, GHANORK_SPIN, GHANORK_LAND, GHANORK_FISSURE, GHANORK_SWING,
                GUARDIAN_ANVIL, GUARDIAN_FROST_NOVA, GUARDIAN_SPIT, GUARDIAN_BLINK, GUARDIAN_WEB,
                CITADEL_GATE_OPEN, CITADEL_PEDESTAL, CITADEL_AWAKEN, TRIAD_QUAKE,
                EVENT_WAR_HORN, EVENT_METEOR_FALL, EVENT_METEOR_IMPACT, EVENT_BLOOD_MOON,
                MOUNT_ROAR, MOUNT_FLAP, MUSIC_BOSS, MUSIC_GHANORK, MUSIC_CITADEL, VAMPIRE_MIST, VAMPIRE_DRAIN, VAMPIRE_BURST,
                DRACULA_LAUGH, DRACULA_HURT, DRACULA_DEATH, DRACULA_BATS, DRACULA_WAVE, DRACULA_TELEPORT, DRACULA_SLASH,
                FORM_RITUAL, MUSIC_DRACULA,
                CREATURE_ROAR, CREATURE_HURT, CREATURE_DEATH, CREATURE_SLAM, CREATURE_STEP, CREATURE_ARC, CREATURE_OVERLOAD,
                ALPHA_GROWL, ALPHA_HURT, ALPHA_DEATH, ALPHA_SLASH, WEREWOLF_HOWL, WEREWOLF_TURN, MUSIC_CREATURE, MUSIC_ALPHA,
                BEAST_ROAR, BEAST_MODE, BEAST_OFF, BEAST_BLAST, BEAST_CHARGE, MUSIC_BEAST);
    }
}
