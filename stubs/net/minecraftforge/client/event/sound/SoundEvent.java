// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.audio.SoundManager;

public class SoundEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final SoundManager manager;

    public SoundEvent(SoundManager manager) { this.manager = manager; }

    public SoundManager getManager() { return manager; }
}
