// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.audio;

import net.minecraft.util.SoundCategory;

public class SoundHandler {
    private final SoundManager field_147694_f = new SoundManager();   // sndManager

    public void func_147682_a(ISound sound) { field_147694_f.func_148611_c(sound); }    // playSound
    public void func_147683_b(ISound sound) { field_147694_f.func_148602_b(sound); }    // stopSound
    public boolean func_147692_c(ISound sound) { return field_147694_f.func_148597_a(sound); }   // isSoundPlaying
    public void func_189520_a(String name, SoundCategory category) { field_147694_f.func_189567_a(name, category); }   // stop
    public void func_147690_c() { field_147694_f.func_148614_c(); }   // stopSounds
    public void func_73660_a() { field_147694_f.func_148605_d(); }    // update (each client tick)
    public SoundManager getSoundManager() { return field_147694_f; }
}
