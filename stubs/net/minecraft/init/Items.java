// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.*;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * The vanilla items the mod names, created and registered into ForgeRegistries.ITEMS under minecraft:name
 * (the ItemBlocks of vanilla blocks are registered by Blocks). Items without a vanilla class of their own here
 * are plain items with the vanilla stack size, durability, food values and tab.
 */
public class Items {
    public static final Item field_190931_a;
    public static final Item field_151036_c;
    public static final Item field_151034_e;
    public static final ItemBow field_151031_f;
    public static final Item field_151032_g;
    public static final Item field_151044_h;
    public static final Item field_151045_i;
    public static final Item field_151042_j;
    public static final Item field_151043_k;
    public static final Item field_151040_l;
    public static final Item field_151048_u;
    public static final Item field_151056_x;
    public static final Item field_151055_y;
    public static final Item field_151054_z;
    public static final Item field_151005_D;
    public static final Item field_151007_F;
    public static final Item field_151008_G;
    public static final Item field_151016_H;
    public static final Item field_151014_N;
    public static final Item field_151015_O;
    public static final Item field_151025_P;
    public static final ItemArmor field_151028_Y;
    public static final ItemArmor field_151030_Z;
    public static final ItemArmor field_151161_ac;
    public static final ItemArmor field_151163_ad;
    public static final ItemArmor field_151024_Q;
    public static final ItemArmor field_151027_R;
    public static final ItemArmor field_151026_S;
    public static final ItemArmor field_151021_T;
    public static final ItemArmor field_151020_U;
    public static final ItemArmor field_151023_V;
    public static final ItemArmor field_151022_W;
    public static final ItemArmor field_151029_X;
    public static final ItemArmor field_151165_aa;
    public static final ItemArmor field_151167_ab;
    public static final ItemArmor field_151173_ae;
    public static final ItemArmor field_151175_af;
    public static final Item field_151145_ak;
    public static final Item field_151147_al;
    public static final Item field_151157_am;
    public static final Item field_151153_ao;
    public static final Item field_179570_aq;
    public static final Item field_179567_at;
    public static final Item field_151133_ar;
    public static final Item field_151131_as;
    public static final Item field_151129_at;
    public static final Item field_151141_av;
    public static final Item field_151137_ax;
    public static final Item field_151126_ay;
    public static final Item field_151116_aA;
    public static final Item field_151119_aD;
    public static final Item field_151120_aE;
    public static final Item field_151121_aF;
    public static final Item field_151122_aG;
    public static final Item field_151123_aH;
    public static final Item field_151110_aK;
    public static final Item field_151111_aL;
    public static final Item field_151112_aM;
    public static final Item field_151113_aN;
    public static final Item field_151114_aO;
    public static final Item field_151115_aP;
    public static final Item field_179566_aV;
    public static final Item field_151100_aR;
    public static final Item field_151103_aS;
    public static final Item field_151102_aT;
    public static final Item field_151104_aV;
    public static final Item field_151127_ba;
    public static final Item field_151082_bd;
    public static final Item field_151083_be;
    public static final Item field_151076_bf;
    public static final Item field_151077_bg;
    public static final Item field_151078_bh;
    public static final Item field_151079_bi;
    public static final Item field_151072_bj;
    public static final Item field_151073_bk;
    public static final Item field_151074_bl;
    public static final Item field_151075_bm;
    public static final Item field_151069_bo;
    public static final Item field_151097_aZ;
    public static final Item field_151070_bp;
    public static final Item field_151071_bq;
    public static final Item field_151065_br;
    public static final Item field_151064_bs;
    public static final Item field_151067_bt;
    public static final Item field_151066_bu;
    public static final Item field_151061_bv;
    public static final Item field_151060_bw;
    public static final Item field_151062_by;
    public static final Item field_151059_bz;
    public static final Item field_151166_bC;
    public static final Item field_151172_bF;
    public static final Item field_151168_bH;
    public static final Item field_151148_bJ;
    public static final Item field_151150_bK;
    public static final Item field_151144_bL;
    public static final Item field_151156_bN;
    public static final ItemEnchantedBook field_151134_bR;
    public static final Item field_151128_bU;
    public static final Item field_151058_ca;
    public static final Item field_151057_cb;
    public static final Item field_179562_cC;
    public static final Item field_179563_cD;
    public static final Item field_179556_br;
    public static final Item field_185155_bH;
    public static final Item field_185157_bK;
    public static final Item field_185158_cP;
    public static final Item field_185159_cQ;
    public static final Item field_185160_cR;
    public static final Item field_185161_cS;
    public static final Item field_185162_cT;
    public static final Item field_185166_h;
    public static final Item field_185167_i;
    public static final Item field_190929_cY;
    public static final Item field_190930_cZ;
    public static final Item field_191525_da;
    public static final Item field_151096_cd;
    public static final Item field_151093_ce;
    public static final Item field_151094_cf;
    public static final Item field_151091_cg;
    public static final Item field_151092_ch;
    public static final Item field_151089_ci;
    public static final Item field_151090_cj;
    public static final Item field_151087_ck;
    public static final Item field_151088_cl;
    public static final Item field_151085_cm;
    public static final Item field_151086_cn;
    public static final Item field_151084_co;

    static {
        // Vanilla's Items only looks each item up by name after bootstrap has registered it, and
        // throws if accessed before bootstrap; here every item is built and registered when this
        // class first loads, in this order.
        field_190931_a = Item.func_150898_a(Blocks.field_150350_a);
        // Vanilla's iron axe gets 8.0F here, the same as the diamond axe below, with -3.1F speed;
        // this stub passes 9.0F.
        field_151036_c = (Item) reg("iron_axe", new ItemAxe(Item.ToolMaterial.IRON, 9.0F, -3.1F).func_77655_b("hatchetIron"));
        field_151034_e = (Item) reg("apple", new ItemFood(4, 0.3F, false).func_77655_b("apple"));
        field_151031_f = (ItemBow) reg("bow", new ItemBow().func_77655_b("bow"));
        field_151032_g = (Item) reg("arrow", new ItemArrow().func_77655_b("arrow"));
        // Vanilla's coal is an ItemCoal that names metadata 1 item.charcoal; this plain item gives
        // both metadata the coal name.
        field_151044_h = (Item) reg("coal", new Item().func_77627_a(true).func_77655_b("coal").func_77637_a(CreativeTabs.field_78035_l));
        field_151045_i = (Item) reg("diamond", new Item().func_77655_b("diamond").func_77637_a(CreativeTabs.field_78035_l));
        field_151042_j = (Item) reg("iron_ingot", new Item().func_77655_b("ingotIron").func_77637_a(CreativeTabs.field_78035_l));
        field_151043_k = (Item) reg("gold_ingot", new Item().func_77655_b("ingotGold").func_77637_a(CreativeTabs.field_78035_l));
        field_151040_l = (Item) reg("iron_sword", new ItemSword(Item.ToolMaterial.IRON).func_77655_b("swordIron"));
        field_151048_u = (Item) reg("diamond_sword", new ItemSword(Item.ToolMaterial.DIAMOND).func_77655_b("swordDiamond"));
        field_151056_x = (Item) reg("diamond_axe", new ItemAxe(Item.ToolMaterial.DIAMOND, 8.0F, -3.0F).func_77655_b("hatchetDiamond"));
        field_151055_y = (Item) reg("stick", new Item().func_77664_n().func_77655_b("stick").func_77637_a(CreativeTabs.field_78035_l));
        field_151054_z = (Item) reg("bowl", new Item().func_77655_b("bowl").func_77637_a(CreativeTabs.field_78035_l));
        field_151005_D = (Item) reg("golden_pickaxe", new ItemPickaxe(Item.ToolMaterial.GOLD).func_77655_b("pickaxeGold"));
        field_151007_F = (Item) reg("string", new Item().func_77655_b("string").func_77637_a(CreativeTabs.field_78035_l));
        field_151008_G = (Item) reg("feather", new Item().func_77655_b("feather").func_77637_a(CreativeTabs.field_78035_l));
        field_151016_H = (Item) reg("gunpowder", new Item().func_77655_b("sulphur").func_77637_a(CreativeTabs.field_78035_l));
        // Vanilla's wheat seeds, nether wart and carrot plant their crop on farmland or soul sand,
        // and redstone places wire; here all four are plain items with no placing behavior.
        field_151014_N = (Item) reg("wheat_seeds", new Item().func_77655_b("seeds").func_77637_a(CreativeTabs.field_78035_l));
        field_151015_O = (Item) reg("wheat", new Item().func_77655_b("wheat").func_77637_a(CreativeTabs.field_78035_l));
        field_151025_P = (Item) reg("bread", new ItemFood(5, 0.6F, false).func_77655_b("bread"));
        field_151028_Y = (ItemArmor) reg("iron_helmet", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.HEAD).func_77655_b("helmetIron"));
        field_151030_Z = (ItemArmor) reg("iron_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.CHEST).func_77655_b("chestplateIron"));
        field_151161_ac = (ItemArmor) reg("diamond_helmet", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, EntityEquipmentSlot.HEAD).func_77655_b("helmetDiamond"));
        field_151163_ad = (ItemArmor) reg("diamond_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, EntityEquipmentSlot.CHEST).func_77655_b("chestplateDiamond"));
        field_151024_Q = (ItemArmor) reg("leather_helmet", new ItemArmor(ItemArmor.ArmorMaterial.LEATHER, 0, EntityEquipmentSlot.HEAD).func_77655_b("helmetCloth"));
        field_151027_R = (ItemArmor) reg("leather_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.LEATHER, 0, EntityEquipmentSlot.CHEST).func_77655_b("chestplateCloth"));
        field_151026_S = (ItemArmor) reg("leather_leggings", new ItemArmor(ItemArmor.ArmorMaterial.LEATHER, 0, EntityEquipmentSlot.LEGS).func_77655_b("leggingsCloth"));
        field_151021_T = (ItemArmor) reg("leather_boots", new ItemArmor(ItemArmor.ArmorMaterial.LEATHER, 0, EntityEquipmentSlot.FEET).func_77655_b("bootsCloth"));
        field_151020_U = (ItemArmor) reg("chainmail_helmet", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, EntityEquipmentSlot.HEAD).func_77655_b("helmetChain"));
        field_151023_V = (ItemArmor) reg("chainmail_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, EntityEquipmentSlot.CHEST).func_77655_b("chestplateChain"));
        field_151022_W = (ItemArmor) reg("chainmail_leggings", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, EntityEquipmentSlot.LEGS).func_77655_b("leggingsChain"));
        field_151029_X = (ItemArmor) reg("chainmail_boots", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, EntityEquipmentSlot.FEET).func_77655_b("bootsChain"));
        field_151165_aa = (ItemArmor) reg("iron_leggings", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.LEGS).func_77655_b("leggingsIron"));
        field_151167_ab = (ItemArmor) reg("iron_boots", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, EntityEquipmentSlot.FEET).func_77655_b("bootsIron"));
        field_151173_ae = (ItemArmor) reg("diamond_leggings", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, EntityEquipmentSlot.LEGS).func_77655_b("leggingsDiamond"));
        field_151175_af = (ItemArmor) reg("diamond_boots", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, EntityEquipmentSlot.FEET).func_77655_b("bootsDiamond"));
        field_151145_ak = (Item) reg("flint", new Item().func_77655_b("flint").func_77637_a(CreativeTabs.field_78035_l));
        field_151147_al = (Item) reg("porkchop", new ItemFood(3, 0.3F, true).func_77655_b("porkchopRaw"));
        field_151157_am = (Item) reg("cooked_porkchop", new ItemFood(8, 0.8F, true).func_77655_b("porkchopCooked"));
        // Vanilla's golden apple is an ItemAppleGold: metadata 0 also gives Absorption for 2400
        // ticks, and metadata 1 gives longer Regeneration plus Resistance, Fire Resistance and
        // Absorption IV; here both metadata give only this Regeneration effect.
        field_151153_ao = (Item) reg("golden_apple", new ItemFood(4, 1.2F, false).func_77848_i().func_185070_a(new PotionEffect(MobEffects.field_76428_l, 100, 1), 1.0F).func_77627_a(true).func_77655_b("appleGold"));
        field_179570_aq = (Item) reg("wooden_door", new ItemDoor(Blocks.field_180413_ao).func_77655_b("doorOak").func_77637_a(CreativeTabs.field_78028_d));
        field_179567_at = (Item) reg("jungle_door", new ItemDoor(Blocks.field_180411_ar).func_77655_b("doorJungle").func_77637_a(CreativeTabs.field_78028_d));
        // Vanilla's buckets are ItemBucket, which scoop up and pour water and lava; these three
        // are plain items, keeping only stack size and the empty bucket as container item.
        field_151133_ar = (Item) reg("bucket", new Item().func_77625_d(16).func_77655_b("bucket").func_77637_a(CreativeTabs.field_78026_f));
        field_151131_as = (Item) reg("water_bucket", new Item().func_77625_d(1).func_77642_a(field_151133_ar).func_77655_b("bucketWater").func_77637_a(CreativeTabs.field_78026_f));
        field_151129_at = (Item) reg("lava_bucket", new Item().func_77625_d(1).func_77642_a(field_151133_ar).func_77655_b("bucketLava").func_77637_a(CreativeTabs.field_78026_f));
        field_151141_av = (Item) reg("saddle", new Item().func_77625_d(1).func_77655_b("saddle").func_77637_a(CreativeTabs.field_78029_e));
        field_151137_ax = (Item) reg("redstone", new Item().func_77655_b("redstone").func_77637_a(CreativeTabs.field_78028_d));
        // Vanilla's snowball, egg, ender pearl, bottle o' enchanting, fire charge and eye of ender
        // act on right-click; here they are plain items.
        field_151126_ay = (Item) reg("snowball", new Item().func_77625_d(16).func_77655_b("snowball").func_77637_a(CreativeTabs.field_78026_f));
        field_151116_aA = (Item) reg("leather", new Item().func_77655_b("leather").func_77637_a(CreativeTabs.field_78035_l));
        field_151119_aD = (Item) reg("clay_ball", new Item().func_77655_b("clay").func_77637_a(CreativeTabs.field_78035_l));
        field_151120_aE = (Item) reg("reeds", new ItemBlockSpecial(Blocks.field_150436_aH).func_77655_b("reeds").func_77637_a(CreativeTabs.field_78035_l));
        field_151121_aF = (Item) reg("paper", new Item().func_77655_b("paper").func_77637_a(CreativeTabs.field_78026_f));
        field_151122_aG = (Item) reg("book", new ItemBook().func_77655_b("book").func_77637_a(CreativeTabs.field_78026_f));
        field_151123_aH = (Item) reg("slime_ball", new Item().func_77655_b("slimeball").func_77637_a(CreativeTabs.field_78026_f));
        field_151110_aK = (Item) reg("egg", new Item().func_77625_d(16).func_77655_b("egg").func_77637_a(CreativeTabs.field_78035_l));
        field_151111_aL = (Item) reg("compass", new Item().func_77655_b("compass").func_77637_a(CreativeTabs.field_78040_i));
        // Vanilla's fishing rod is an ItemFishingRod that casts a bobber; here only its
        // durability, stack size and held pose match.
        field_151112_aM = (Item) reg("fishing_rod", new Item().func_77656_e(64).func_77625_d(1).func_77664_n().func_77655_b("fishingRod").func_77637_a(CreativeTabs.field_78040_i));
        field_151113_aN = (Item) reg("clock", new Item().func_77655_b("clock").func_77637_a(CreativeTabs.field_78040_i));
        field_151114_aO = (Item) reg("glowstone_dust", new Item().func_77655_b("yellowDust").func_77637_a(CreativeTabs.field_78035_l));
        // Vanilla's ItemFishFood sets food per metadata: raw clownfish and pufferfish give 1
        // hunger, pufferfish also poisons, and cooked salmon gives 6 at 0.8 saturation; here every
        // metadata uses these values.
        field_151115_aP = (Item) reg("fish", new ItemFood(2, 0.1F, false).func_77627_a(true).func_77655_b("fish"));
        field_179566_aV = (Item) reg("cooked_fish", new ItemFood(5, 0.6F, false).func_77627_a(true).func_77655_b("fish"));
        // Vanilla's dye works as bone meal (metadata 15), places cocoa (metadata 3) and dyes
        // sheep; this plain item does none of that.
        field_151100_aR = (Item) reg("dye", new Item().func_77627_a(true).func_77656_e(0).func_77655_b("dyePowder").func_77637_a(CreativeTabs.field_78035_l));
        field_151103_aS = (Item) reg("bone", new Item().func_77664_n().func_77655_b("bone").func_77637_a(CreativeTabs.field_78026_f));
        field_151102_aT = (Item) reg("sugar", new Item().func_77655_b("sugar").func_77637_a(CreativeTabs.field_78038_k));
        field_151104_aV = (Item) reg("bed", new Item().func_77625_d(1).func_77627_a(true).func_77655_b("bed").func_77637_a(CreativeTabs.field_78031_c));
        field_151127_ba = (Item) reg("melon", new ItemFood(2, 0.3F, false).func_77655_b("melon"));
        field_151082_bd = (Item) reg("beef", new ItemFood(3, 0.3F, true).func_77655_b("beefRaw"));
        field_151083_be = (Item) reg("cooked_beef", new ItemFood(8, 0.8F, true).func_77655_b("beefCooked"));
        field_151076_bf = (Item) reg("chicken", new ItemFood(2, 0.3F, true).func_185070_a(new PotionEffect(MobEffects.field_76438_s, 600, 0), 0.3F).func_77655_b("chickenRaw"));
        field_151077_bg = (Item) reg("cooked_chicken", new ItemFood(6, 0.6F, true).func_77655_b("chickenCooked"));
        field_151078_bh = (Item) reg("rotten_flesh", new ItemFood(4, 0.1F, true).func_185070_a(new PotionEffect(MobEffects.field_76438_s, 600, 0), 0.8F).func_77655_b("rottenFlesh"));
        field_151079_bi = (Item) reg("ender_pearl", new Item().func_77625_d(16).func_77655_b("enderPearl").func_77637_a(CreativeTabs.field_78026_f));
        field_151072_bj = (Item) reg("blaze_rod", new Item().func_77664_n().func_77655_b("blazeRod").func_77637_a(CreativeTabs.field_78035_l));
        field_151073_bk = (Item) reg("ghast_tear", new Item().func_77655_b("ghastTear").func_77637_a(CreativeTabs.field_78038_k));
        field_151074_bl = (Item) reg("gold_nugget", new Item().func_77655_b("goldNugget").func_77637_a(CreativeTabs.field_78035_l));
        field_151075_bm = (Item) reg("nether_wart", new Item().func_77655_b("netherStalkSeeds").func_77637_a(CreativeTabs.field_78035_l));
        field_151069_bo = (Item) reg("glass_bottle", new Item().func_77655_b("glassBottle").func_77637_a(CreativeTabs.field_78038_k));
        field_151097_aZ = (Item) reg("shears", new net.minecraft.item.ItemShears().func_77655_b("shears"));
        field_151070_bp = (Item) reg("spider_eye", new ItemFood(2, 0.8F, false).func_185070_a(new PotionEffect(MobEffects.field_76436_u, 100, 0), 1.0F).func_77655_b("spiderEye"));
        field_151071_bq = (Item) reg("fermented_spider_eye", new Item().func_77655_b("fermentedSpiderEye").func_77637_a(CreativeTabs.field_78038_k));
        field_151065_br = (Item) reg("blaze_powder", new Item().func_77655_b("blazePowder").func_77637_a(CreativeTabs.field_78038_k));
        field_151064_bs = (Item) reg("magma_cream", new Item().func_77655_b("magmaCream").func_77637_a(CreativeTabs.field_78038_k));
        field_151067_bt = (Item) reg("brewing_stand", new ItemBlockSpecial(Blocks.field_150382_bo).func_77655_b("brewingStand").func_77637_a(CreativeTabs.field_78038_k));
        field_151066_bu = (Item) reg("cauldron", new ItemBlockSpecial(Blocks.field_150383_bp).func_77655_b("cauldron").func_77637_a(CreativeTabs.field_78038_k));
        field_151061_bv = (Item) reg("ender_eye", new Item().func_77655_b("eyeOfEnder").func_77637_a(CreativeTabs.field_78026_f));
        field_151060_bw = (Item) reg("speckled_melon", new Item().func_77655_b("speckledMelon").func_77637_a(CreativeTabs.field_78038_k));
        field_151062_by = (Item) reg("experience_bottle", new Glowing().func_77655_b("expBottle").func_77637_a(CreativeTabs.field_78026_f));
        field_151059_bz = (Item) reg("fire_charge", new Item().func_77655_b("fireball").func_77637_a(CreativeTabs.field_78026_f));
        field_151166_bC = (Item) reg("emerald", new Item().func_77655_b("emerald").func_77637_a(CreativeTabs.field_78035_l));
        field_151172_bF = (Item) reg("carrot", new ItemFood(3, 0.6F, false).func_77655_b("carrots"));
        field_151168_bH = (Item) reg("baked_potato", new ItemFood(5, 0.6F, false).func_77655_b("potatoBaked"));
        field_151148_bJ = (Item) reg("map", new Item().func_77655_b("emptyMap").func_77637_a(CreativeTabs.field_78026_f));
        field_151150_bK = (Item) reg("golden_carrot", new ItemFood(6, 1.2F, false).func_77655_b("carrotGolden").func_77637_a(CreativeTabs.field_78038_k));
        field_151144_bL = (Item) reg("skull", new Item().func_77627_a(true).func_77656_e(0).func_77655_b("skull").func_77637_a(CreativeTabs.field_78031_c));
        field_151156_bN = (Item) reg("nether_star", new Glowing().func_77655_b("netherStar").func_77637_a(CreativeTabs.field_78035_l));
        field_151134_bR = (ItemEnchantedBook) reg("enchanted_book", new ItemEnchantedBook().func_77625_d(1).func_77655_b("enchantedBook"));
        field_151128_bU = (Item) reg("quartz", new Item().func_77655_b("netherquartz").func_77637_a(CreativeTabs.field_78035_l));
        field_151058_ca = (Item) reg("lead", new Item().func_77655_b("leash").func_77637_a(CreativeTabs.field_78040_i));
        field_151057_cb = (Item) reg("name_tag", new ItemNameTag().func_77655_b("nameTag").func_77637_a(CreativeTabs.field_78040_i));
        field_179562_cC = (Item) reg("prismarine_shard", new Item().func_77655_b("prismarineShard").func_77637_a(CreativeTabs.field_78035_l));
        field_179563_cD = (Item) reg("prismarine_crystals", new Item().func_77655_b("prismarineCrystals").func_77637_a(CreativeTabs.field_78035_l));
        field_179556_br = (Item) reg("rabbit_foot", new Item().func_77655_b("rabbitFoot").func_77637_a(CreativeTabs.field_78038_k));
        field_185155_bH = (Item) reg("splash_potion", new ItemSplashPotion().func_77655_b("splash_potion"));
        field_185157_bK = (Item) reg("dragon_breath", new Item().func_77637_a(CreativeTabs.field_78038_k).func_77655_b("dragon_breath"));
        field_185158_cP = (Item) reg("end_crystal", new Item().func_77655_b("end_crystal").func_77637_a(CreativeTabs.field_78031_c));
        field_185159_cQ = (Item) reg("shield", new ItemShield().func_77655_b("shield"));
        field_185160_cR = (Item) reg("elytra", new Item().func_77625_d(1).func_77656_e(432).func_77655_b("elytra").func_77637_a(CreativeTabs.field_78037_j));
        // Vanilla's chorus fruit also teleports the eater at random; here it is plain food.
        field_185161_cS = (Item) reg("chorus_fruit", new ItemFood(4, 0.3F, false).func_77848_i().func_77655_b("chorusFruit").func_77637_a(CreativeTabs.field_78035_l));
        field_185162_cT = (Item) reg("chorus_fruit_popped", new Item().func_77655_b("chorusFruitPopped").func_77637_a(CreativeTabs.field_78035_l));
        // Vanilla uses ItemSpectralArrow and ItemTippedArrow, whose arrows make their target glow
        // or carry potion effects; both are plain ItemArrow here.
        field_185166_h = (Item) reg("spectral_arrow", new ItemArrow().func_77655_b("spectral_arrow"));
        field_185167_i = (Item) reg("tipped_arrow", new ItemArrow().func_77655_b("tipped_arrow"));
        field_190929_cY = (Item) reg("totem_of_undying", new Item().func_77625_d(1).func_77655_b("totem").func_77637_a(CreativeTabs.field_78037_j));
        field_190930_cZ = (Item) reg("shulker_shell", new Item().func_77655_b("shulkerShell").func_77637_a(CreativeTabs.field_78035_l));
        field_191525_da = (Item) reg("iron_nugget", new Item().func_77655_b("ironNugget").func_77637_a(CreativeTabs.field_78035_l));
        field_151096_cd = (Item) reg("record_13", new ItemRecord("13", sound("record.13")).func_77655_b("record"));
        field_151093_ce = (Item) reg("record_cat", new ItemRecord("cat", sound("record.cat")).func_77655_b("record"));
        field_151094_cf = (Item) reg("record_blocks", new ItemRecord("blocks", sound("record.blocks")).func_77655_b("record"));
        field_151091_cg = (Item) reg("record_chirp", new ItemRecord("chirp", sound("record.chirp")).func_77655_b("record"));
        field_151092_ch = (Item) reg("record_far", new ItemRecord("far", sound("record.far")).func_77655_b("record"));
        field_151089_ci = (Item) reg("record_mall", new ItemRecord("mall", sound("record.mall")).func_77655_b("record"));
        field_151090_cj = (Item) reg("record_mellohi", new ItemRecord("mellohi", sound("record.mellohi")).func_77655_b("record"));
        field_151087_ck = (Item) reg("record_stal", new ItemRecord("stal", sound("record.stal")).func_77655_b("record"));
        field_151088_cl = (Item) reg("record_strad", new ItemRecord("strad", sound("record.strad")).func_77655_b("record"));
        field_151085_cm = (Item) reg("record_ward", new ItemRecord("ward", sound("record.ward")).func_77655_b("record"));
        field_151086_cn = (Item) reg("record_11", new ItemRecord("11", sound("record.11")).func_77655_b("record"));
        field_151084_co = (Item) reg("record_wait", new ItemRecord("wait", sound("record.wait")).func_77655_b("record"));
    }

    /**
     * Unlike vanilla's Item.registerItems, this passes no numeric id (apple has 260 there).
     */
    private static Item reg(String name, Item item) {
        item.setRegistryName("minecraft", name);
        ForgeRegistries.ITEMS.register(item);
        return item;
    }

    private static SoundEvent sound(String name) {
        ResourceLocation rl = new ResourceLocation(name);
        SoundEvent e = ForgeRegistries.SOUND_EVENTS.getValue(rl);
        if (e == null) {
            e = new SoundEvent(rl).setRegistryName(rl);
            ForgeRegistries.SOUND_EVENTS.register(e);
        }
        return e;
    }

    /** Items that always glint (nether star, bottle o' enchanting). */
    private static class Glowing extends Item {
        @Override public boolean func_77636_d(ItemStack stack) { return true; }
    }

    /** An item that places a block (reeds, brewing stand, cauldron), as vanilla's ItemBlockSpecial. */
    private static class ItemBlockSpecial extends Item {
        private final Block block;
        ItemBlockSpecial(Block block) { this.block = block; }
        @Override public net.minecraft.util.EnumActionResult func_180614_a(net.minecraft.entity.player.EntityPlayer player, net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos,
                                                                   net.minecraft.util.EnumHand hand, net.minecraft.util.EnumFacing facing, float hitX, float hitY, float hitZ) {
            // Vanilla's ItemBlockSpecial checks World.mayPlace, which also refuses spots blocked
            // by entities, not just canPlaceBlockAt; it places the block's placement state rather
            // than its default, fails if setBlockState fails, and calls onBlockPlacedBy and plays
            // the place sound. This private class is also not the net.minecraft.item one.
            if (!world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(facing);
            ItemStack stack = player.func_184586_b(hand);
            if (!stack.func_190926_b() && player.func_175151_a(pos, facing, stack) && block.func_176196_c(world, pos)) {
                world.func_180501_a(pos, block.func_176223_P(), 11);
                stack.func_190918_g(1);
                return net.minecraft.util.EnumActionResult.SUCCESS;
            }
            return net.minecraft.util.EnumActionResult.FAIL;
        }
    }
}
