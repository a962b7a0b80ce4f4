// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class SoundType {
    public static final SoundType field_185848_a = of("wood", 1.0F, 1.0F);
    public static final SoundType field_185849_b = of("gravel", 1.0F, 1.0F);
    public static final SoundType field_185850_c = of("grass", 1.0F, 1.0F);
    public static final SoundType field_185851_d = of("stone", 1.0F, 1.0F);
    public static final SoundType field_185852_e = of("metal", 1.0F, 1.5F);
    public static final SoundType field_185853_f = of("glass", 1.0F, 1.0F);
    public static final SoundType field_185854_g = of("cloth", 1.0F, 1.0F);
    public static final SoundType field_185855_h = of("sand", 1.0F, 1.0F);
    public static final SoundType field_185856_i = of("snow", 1.0F, 1.0F);
    public static final SoundType field_185857_j = new SoundType(1.0F, 1.0F, sound("block.ladder.break"), sound("block.ladder.step"), sound("block.ladder.place"), sound("block.ladder.hit"), sound("block.ladder.fall"));
    public static final SoundType field_185858_k = new SoundType(0.3F, 1.0F, sound("block.anvil.break"), sound("block.anvil.step"), sound("block.anvil.place"), sound("block.anvil.hit"), sound("block.anvil.fall"));
    public static final SoundType field_185859_l = new SoundType(1.0F, 1.0F, sound("block.slime.break"), sound("block.slime.step"), sound("block.slime.place"), sound("block.slime.hit"), sound("block.slime.fall"));

    public final float field_185860_m;
    public final float field_185861_n;
    private final SoundEvent field_185862_o, field_185863_p, field_185864_q, field_185865_r, field_185866_s;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.field_185860_m = volume;
        this.field_185861_n = pitch;
        this.field_185862_o = breakSound;
        this.field_185863_p = stepSound;
        this.field_185864_q = placeSound;
        this.field_185865_r = hitSound;
        this.field_185866_s = fallSound;
    }

    public float func_185843_a() { return field_185860_m; }
    public float func_185847_b() { return field_185861_n; }
    public SoundEvent func_185845_c() { return field_185862_o; }
    public SoundEvent func_185844_d() { return field_185863_p; }
    public SoundEvent func_185841_e() { return field_185864_q; }
    public SoundEvent func_185846_f() { return field_185865_r; }
    public SoundEvent func_185842_g() { return field_185866_s; }

    private static SoundType of(String kind, float volume, float pitch) {
        String p = "block." + kind + ".";
        return new SoundType(volume, pitch, sound(p + "break"), sound(p + "step"), sound(p + "place"), sound(p + "hit"), sound(p + "fall"));
    }

    /** The registered sound event of that name (registered here when not yet). */
    private static SoundEvent sound(String name) {
        // The game takes each SoundType's events from fixed SoundEvents constants. This stub looks
        // each event up by name in the Forge sound registry and registers a new one when none is
        // there, so just loading SoundType can add entries to that registry.
        ResourceLocation rl = new ResourceLocation(name);
        SoundEvent e = ForgeRegistries.SOUND_EVENTS.getValue(rl);
        if (e == null) {
            e = new SoundEvent(rl).setRegistryName(rl);
            ForgeRegistries.SOUND_EVENTS.register(e);
        }
        return e;
    }
}
