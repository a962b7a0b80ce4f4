// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

/**
 * Unlike the vanilla ISound, this has no createAccessor or getSound.
 */
public interface ISound {
    ResourceLocation func_147650_b();   // getSoundLocation
    SoundCategory func_184365_d();      // getCategory
    boolean func_147657_c();            // canRepeat
    int func_147652_d();                // getRepeatDelay
    float func_147653_e();              // getVolume
    float func_147655_f();              // getPitch
    float func_147649_g();              // getXPosF
    float func_147654_h();              // getYPosF
    float func_147651_i();              // getZPosF
    AttenuationType func_147656_j();    // getAttenuationType

    enum AttenuationType {
        NONE(0), LINEAR(2);
        private final int type;
        AttenuationType(int typeIn) { this.type = typeIn; }
        public int func_148586_a() { return type; }   // getTypeInt
    }
}
