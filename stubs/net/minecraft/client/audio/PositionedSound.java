// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public abstract class PositionedSound implements ISound {
    protected float field_147662_b = 1.0F;   // volume
    protected float field_147663_c = 1.0F;   // pitch
    protected float field_147660_d, field_147661_e, field_147658_f;   // x, y, z
    protected boolean field_147659_g;        // repeat
    protected int field_147665_h;            // repeatDelay
    protected ISound.AttenuationType field_147666_i = ISound.AttenuationType.LINEAR;
    protected ResourceLocation field_184367_a;   // positionedSoundLocation
    protected SoundCategory field_184368_b;      // category

    protected PositionedSound(SoundEvent soundIn, SoundCategory categoryIn) { this(soundIn.func_187503_a(), categoryIn); }

    protected PositionedSound(ResourceLocation soundId, SoundCategory categoryIn) {
        this.field_184367_a = soundId; this.field_184368_b = categoryIn;
    }

    public ResourceLocation func_147650_b() { return field_184367_a; }
    public SoundCategory func_184365_d() { return field_184368_b; }
    public boolean func_147657_c() { return field_147659_g; }
    public int func_147652_d() { return field_147665_h; }
    /**
     * Volume and pitch come back exactly as set; vanilla multiplies each by the matching value of
     * the sound that createAccessor resolved, which this stub never looks up.
     */
    public float func_147653_e() { return field_147662_b; }
    public float func_147655_f() { return field_147663_c; }
    public float func_147649_g() { return field_147660_d; }
    public float func_147654_h() { return field_147661_e; }
    public float func_147651_i() { return field_147658_f; }
    public ISound.AttenuationType func_147656_j() { return field_147666_i; }
}
