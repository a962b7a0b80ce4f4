// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The vanilla sound events the mod names, registered into ForgeRegistries.SOUND_EVENTS.
 * Sounds never play here, so most are registered under a name made from their field.
 */
public class SoundEvents {
    public static final SoundEvent field_187512_aB = register("sound.field_187512_aB");
    public static final SoundEvent field_187514_aD = register("sound.field_187514_aD");
    public static final SoundEvent field_187523_aM = register("sound.field_187523_aM");
    public static final SoundEvent field_187524_aN = register("sound.field_187524_aN");
    public static final SoundEvent field_187525_aO = register("sound.field_187525_aO");
    public static final SoundEvent field_187527_aQ = register("sound.field_187527_aQ");
    public static final SoundEvent field_187528_aR = register("sound.field_187528_aR");
    public static final SoundEvent field_187532_aV = register("sound.field_187532_aV");
    public static final SoundEvent field_187534_aX = register("sound.field_187534_aX");
    public static final SoundEvent field_187539_bB = register("sound.field_187539_bB");
    public static final SoundEvent field_187542_ac = register("sound.field_187542_ac");
    public static final SoundEvent field_187547_bF = register("sound.field_187547_bF");
    public static final SoundEvent field_187557_bK = register("sound.field_187557_bK");
    public static final SoundEvent field_187561_bM = register("sound.field_187561_bM");
    public static final SoundEvent field_187567_bP = register("sound.field_187567_bP");
    public static final SoundEvent field_187572_ar = register("sound.field_187572_ar");
    public static final SoundEvent field_187594_A = register("sound.field_187594_A");
    public static final SoundEvent field_187596_cD = register("sound.field_187596_cD");
    public static final SoundEvent field_187600_C = register("sound.field_187600_C");
    public static final SoundEvent field_187606_E = register("sound.field_187606_E");
    public static final SoundEvent field_187615_H = register("sound.field_187615_H");
    public static final SoundEvent field_187616_bj = register("sound.field_187616_bj");
    public static final SoundEvent field_187620_cL = register("sound.field_187620_cL");
    public static final SoundEvent field_187624_K = register("sound.field_187624_K");
    public static final SoundEvent field_187629_cO = register("sound.field_187629_cO");
    public static final SoundEvent field_187637_bq = register("sound.field_187637_bq");
    public static final SoundEvent field_187638_cR = register("sound.field_187638_cR");
    public static final SoundEvent field_187646_bt = register("sound.field_187646_bt");
    public static final SoundEvent field_187656_cX = register("sound.field_187656_cX");
    public static final SoundEvent field_187662_cZ = register("sound.field_187662_cZ");
    public static final SoundEvent field_187664_bz = register("sound.field_187664_bz");
    public static final SoundEvent field_187674_a = register("ambient.cave");
    public static final SoundEvent field_187676_dE = register("sound.field_187676_dE");
    public static final SoundEvent field_187679_dF = register("sound.field_187679_dF");
    public static final SoundEvent field_187682_dG = register("sound.field_187682_dG");
    public static final SoundEvent field_187685_dH = register("sound.field_187685_dH");
    public static final SoundEvent field_187689_f = register("sound.field_187689_f");
    public static final SoundEvent field_187692_g = register("sound.field_187692_g");
    public static final SoundEvent field_187698_i = register("sound.field_187698_i");
    public static final SoundEvent field_187699_cl = register("sound.field_187699_cl");
    public static final SoundEvent field_187700_dM = register("sound.field_187700_dM");
    public static final SoundEvent field_187703_dN = register("sound.field_187703_dN");
    public static final SoundEvent field_187711_cp = register("sound.field_187711_cp");
    public static final SoundEvent field_187712_dQ = register("sound.field_187712_dQ");
    public static final SoundEvent field_187713_n = register("sound.field_187713_n");
    public static final SoundEvent field_187718_dS = register("sound.field_187718_dS");
    public static final SoundEvent field_187721_dT = register("sound.field_187721_dT");
    public static final SoundEvent field_187724_dU = register("sound.field_187724_dU");
    public static final SoundEvent field_187725_r = register("sound.field_187725_r");
    public static final SoundEvent field_187727_dV = register("sound.field_187727_dV");
    public static final SoundEvent field_187730_dW = register("sound.field_187730_dW");
    public static final SoundEvent field_187731_t = register("sound.field_187731_t");
    public static final SoundEvent field_187733_dX = register("sound.field_187733_dX");
    public static final SoundEvent field_187734_u = register("sound.field_187734_u");
    public static final SoundEvent field_187737_v = register("sound.field_187737_v");
    public static final SoundEvent field_187740_w = register("sound.field_187740_w");
    public static final SoundEvent field_187742_x = register("sound.field_187742_x");
    public static final SoundEvent field_187743_y = register("sound.field_187743_y");
    public static final SoundEvent field_187748_db = register("sound.field_187748_db");
    public static final SoundEvent field_187752_dd = register("entity.lightning.impact");
    public static final SoundEvent field_187754_de = register("entity.lightning.thunder");
    public static final SoundEvent field_187767_eL = register("sound.field_187767_eL");
    public static final SoundEvent field_187789_eW = register("sound.field_187789_eW");
    public static final SoundEvent field_187797_fA = register("sound.field_187797_fA");
    public static final SoundEvent field_187800_eb = register("sound.field_187800_eb");
    public static final SoundEvent field_187802_ec = register("sound.field_187802_ec");
    public static final SoundEvent field_187805_fE = register("sound.field_187805_fE");
    public static final SoundEvent field_187812_eh = register("sound.field_187812_eh");
    public static final SoundEvent field_187819_fL = register("sound.field_187819_fL");
    public static final SoundEvent field_187823_fN = register("sound.field_187823_fN");
    public static final SoundEvent field_187827_fP = register("sound.field_187827_fP");
    public static final SoundEvent field_187835_fT = register("sound.field_187835_fT");
    public static final SoundEvent field_187851_gB = register("sound.field_187851_gB");
    public static final SoundEvent field_187853_gC = register("sound.field_187853_gC");
    public static final SoundEvent field_187855_gD = register("sound.field_187855_gD");
    public static final SoundEvent field_187856_fd = register("sound.field_187856_fd");
    public static final SoundEvent field_187861_gG = register("sound.field_187861_gG");
    public static final SoundEvent field_187864_fh = register("sound.field_187864_fh");
    public static final SoundEvent field_187875_gN = register("sound.field_187875_gN");
    public static final SoundEvent field_187881_gQ = register("sound.field_187881_gQ");
    public static final SoundEvent field_187884_fr = register("sound.field_187884_fr");
    public static final SoundEvent field_187886_fs = register("sound.field_187886_fs");
    public static final SoundEvent field_187900_fz = register("sound.field_187900_fz");
    public static final SoundEvent field_187909_gi = register("sound.field_187909_gi");
    public static final SoundEvent field_187910_gj = register("sound.field_187910_gj");
    public static final SoundEvent field_187911_gk = register("sound.field_187911_gk");
    public static final SoundEvent field_187912_gl = register("sound.field_187912_gl");
    public static final SoundEvent field_187913_gm = register("sound.field_187913_gm");
    public static final SoundEvent field_187914_gn = register("sound.field_187914_gn");
    public static final SoundEvent field_187915_go = register("sound.field_187915_go");
    public static final SoundEvent field_187917_gq = register("sound.field_187917_gq");
    public static final SoundEvent field_187925_gy = register("sound.field_187925_gy");
    public static final SoundEvent field_187926_gz = register("sound.field_187926_gz");
    public static final SoundEvent field_187928_hb = register("sound.field_187928_hb");
    public static final SoundEvent field_187929_hc = register("sound.field_187929_hc");
    public static final SoundEvent field_187941_ho = register("sound.field_187941_ho");
    public static final SoundEvent field_187942_hp = register("sound.field_187942_hp");
    public static final SoundEvent field_189111_gN = register("sound.field_189111_gN");
    public static final SoundEvent field_189426_aK = register("sound.field_189426_aK");
    public static final SoundEvent field_190021_aL = register("sound.field_190021_aL");
    public static final SoundEvent field_190031_ew = register("sound.field_190031_ew");
    public static final SoundEvent field_190036_ha = register("sound.field_190036_ha");
    public static final SoundEvent field_191244_bn = register("sound.field_191244_bn");
    public static final SoundEvent field_191247_bq = register("sound.field_191247_bq");
    public static final SoundEvent field_191248_br = register("sound.field_191248_br");
    public static final SoundEvent field_191249_bs = register("sound.field_191249_bs");
    public static final SoundEvent field_191263_gW = register("sound.field_191263_gW");
    public static final SoundEvent field_191267_hf = register("sound.field_191267_hf");
    public static final SoundEvent field_192792_ep = register("sound.field_192792_ep");
    public static final SoundEvent field_193780_J = register("sound.field_193780_J");
    public static final SoundEvent field_193781_bp = register("sound.field_193781_bp");
    public static final SoundEvent field_193782_bq = register("sound.field_193782_bq");
    public static final SoundEvent field_193784_dd = register("sound.field_193784_dd");
    public static final SoundEvent field_193788_dg = register("sound.field_193788_dg");
    public static final SoundEvent field_193790_di = register("sound.field_193790_di");
    public static final SoundEvent field_193807_ew = register("sound.field_193807_ew");
    public static final SoundEvent field_193808_ex = register("sound.field_193808_ex");
    public static final SoundEvent field_193809_ey = register("sound.field_193809_ey");
    public static final SoundEvent field_193810_ez = register("sound.field_193810_ez");
    public static final SoundEvent field_194228_if = register("sound.field_194228_if");

    /**
     * An existing entry with the same name is reused, and a missing one is created and registered.
     * Vanilla's lookup instead throws IllegalStateException when the name is not in the registry.
     */
    private static SoundEvent register(String name) {
        ResourceLocation rl = new ResourceLocation(name);
        SoundEvent e = ForgeRegistries.SOUND_EVENTS.getValue(rl);
        if (e == null) {
            e = new SoundEvent(rl).setRegistryName(rl);
            ForgeRegistries.SOUND_EVENTS.register(e);
        }
        return e;
    }
}
