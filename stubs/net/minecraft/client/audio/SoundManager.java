// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.util.SoundCategory;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

// No audio device: keeps which sounds are "playing". A sound that does not repeat ends at the next update (one tick).
public class SoundManager {
    private final Map<ISound, Integer> playingSounds = new LinkedHashMap<>();   // sound -> tick it started
    private final List<ISound> played = new ArrayList<>();                       // every sound that started, in order
    private int playTime;

    public void func_148611_c(ISound sound) {   // playSound
        if (sound == null) return;
        PlaySoundEvent e = new PlaySoundEvent(this, sound);
        MinecraftForge.EVENT_BUS.post(e);
        ISound result = e.getResultSound();
        if (result == null || result.func_147653_e() <= 0.0F && !result.func_147657_c()) return;
        playingSounds.put(result, playTime);
        played.add(result);
    }

    public void func_148602_b(ISound sound) { playingSounds.remove(sound); }   // stopSound

    public boolean func_148597_a(ISound sound) { return playingSounds.containsKey(sound); }   // isSoundPlaying

    public void func_189567_a(String name, SoundCategory category) {   // stop (empty name: every sound of the category; null category: any)
        for (Iterator<ISound> it = playingSounds.keySet().iterator(); it.hasNext(); ) {
            ISound s = it.next();
            boolean cat = category == null || s.func_184365_d() == category;
            // A bare path matches that path in any namespace here; vanilla parses the name as a
            // resource location, which puts a bare path in minecraft.
            boolean nm = name == null || name.isEmpty() || s.func_147650_b().toString().equals(name) || s.func_147650_b().func_110623_a().equals(name);
            if (cat && nm) it.remove();
        }
    }

    public void func_148614_c() { playingSounds.clear(); }   // stopAllSounds

    public void func_148605_d() {   // updateAllSounds
        ++playTime;
        playingSounds.entrySet().removeIf(e -> !e.getKey().func_147657_c() && e.getValue() < playTime);
    }

    public List<ISound> getPlayingSounds() { return new ArrayList<>(playingSounds.keySet()); }
    public List<ISound> getPlayedSounds() { return played; }
}
