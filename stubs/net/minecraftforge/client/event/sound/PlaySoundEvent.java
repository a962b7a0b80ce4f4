// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.SoundManager;

// Fired before a sound plays; setting the result sound to null stops it.
public class PlaySoundEvent extends SoundEvent {
    private final String name;
    private final ISound sound;
    private ISound result;

    public PlaySoundEvent(SoundManager manager, ISound sound) {
        super(manager);
        this.sound = sound;
        this.name = sound.func_147650_b().func_110623_a();
        this.result = sound;
    }

    public String getName() { return name; }
    public ISound getSound() { return sound; }
    public ISound getResultSound() { return result; }
    public void setResultSound(ISound result) { this.result = result; }
}
