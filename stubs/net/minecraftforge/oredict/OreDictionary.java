// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.oredict;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

import java.util.*;

/** Ore names -> stacks, with Forge's vanilla entries for the blocks and items this stand-in has. */
public class OreDictionary {
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;
    private static final List<String> idToName = new ArrayList<>();
    private static final Map<String, Integer> nameToId = new HashMap<>();
    private static final List<NonNullList<ItemStack>> idToStack = new ArrayList<>();
    private static final Map<ResourceLocation, Set<Integer>> stackToId = new HashMap<>();
    private static boolean hasInit = false;

    static { initVanillaEntries(); }

    public static void initVanillaEntries() {
        if (hasInit) return;
        hasInit = true;
        registerOre("logWood", new ItemStack(Blocks.field_150364_r, 1, WILDCARD_VALUE));
        registerOre("logWood", new ItemStack(Blocks.field_150363_s, 1, WILDCARD_VALUE));
        registerOre("plankWood", new ItemStack(Blocks.field_150344_f, 1, WILDCARD_VALUE));
        registerOre("slabWood", new ItemStack(Blocks.field_150376_bx, 1, WILDCARD_VALUE));
        for (Block b : new Block[]{Blocks.field_150476_ad, Blocks.field_150485_bF, Blocks.field_150487_bG, Blocks.field_150481_bH, Blocks.field_150400_ck, Blocks.field_150401_cl})
            registerOre("stairWood", b);
        registerOre("fenceWood", Blocks.field_180407_aO);
        registerOre("stickWood", Items.field_151055_y);
        registerOre("treeSapling", new ItemStack(Blocks.field_150345_g, 1, WILDCARD_VALUE));
        registerOre("treeLeaves", new ItemStack(Blocks.field_150362_t, 1, WILDCARD_VALUE));
        registerOre("treeLeaves", new ItemStack(Blocks.field_150361_u, 1, WILDCARD_VALUE));
        registerOre("vine", Blocks.field_150395_bd);
        registerOre("oreGold", Blocks.field_150352_o);
        registerOre("oreIron", Blocks.field_150366_p);
        registerOre("oreCoal", Blocks.field_150365_q);
        registerOre("oreDiamond", Blocks.field_150482_ag);
        registerOre("oreEmerald", Blocks.field_150412_bA);
        registerOre("stone", Blocks.field_150348_b);
        registerOre("cobblestone", Blocks.field_150347_e);
        registerOre("cobblestone", Blocks.field_150341_Y);
        registerOre("sandstone", new ItemStack(Blocks.field_150322_A, 1, WILDCARD_VALUE));
        registerOre("netherrack", Blocks.field_150424_aL);
        registerOre("obsidian", Blocks.field_150343_Z);
        registerOre("endstone", Blocks.field_150377_bs);
        registerOre("gravel", Blocks.field_150351_n);
        registerOre("sand", new ItemStack(Blocks.field_150354_m, 1, WILDCARD_VALUE));
        registerOre("dirt", new ItemStack(Blocks.field_150346_d, 1, WILDCARD_VALUE));
        registerOre("grass", Blocks.field_150349_c);
        registerOre("blockGlass", Blocks.field_150359_w);
        registerOre("blockGlass", new ItemStack(Blocks.field_150399_cn, 1, WILDCARD_VALUE));
        registerOre("paneGlass", Blocks.field_150410_aZ);
        registerOre("paneGlass", new ItemStack(Blocks.field_150397_co, 1, WILDCARD_VALUE));
        registerOre("blockGold", Blocks.field_150340_R);
        registerOre("blockIron", Blocks.field_150339_S);
        registerOre("blockLapis", Blocks.field_150368_y);
        registerOre("blockDiamond", Blocks.field_150484_ah);
        registerOre("blockRedstone", Blocks.field_150451_bX);
        registerOre("blockQuartz", Blocks.field_150371_ca);
        registerOre("blockPrismarine", new ItemStack(Blocks.field_180397_cI, 1, 0));
        registerOre("blockPrismarineBrick", new ItemStack(Blocks.field_180397_cI, 1, 1));
        registerOre("blockPrismarineDark", new ItemStack(Blocks.field_180397_cI, 1, 2));
        registerOre("blockWool", new ItemStack(Blocks.field_150325_L, 1, WILDCARD_VALUE));
        registerOre("chest", Blocks.field_150486_ae);
        registerOre("chestWood", Blocks.field_150486_ae);
        registerOre("workbench", Blocks.field_150462_ai);
        registerOre("torch", Blocks.field_150478_aa);
        registerOre("glowstone", Blocks.field_150426_aN);
        registerOre("ingotIron", Items.field_151042_j);
        registerOre("ingotGold", Items.field_151043_k);
        registerOre("nuggetGold", Items.field_151074_bl);
        registerOre("nuggetIron", Items.field_191525_da);
        registerOre("gemDiamond", Items.field_151045_i);
        registerOre("gemEmerald", Items.field_151166_bC);
        registerOre("gemQuartz", Items.field_151128_bU);
        registerOre("gemPrismarine", Items.field_179562_cC);
        registerOre("dustPrismarine", Items.field_179563_cD);
        registerOre("dustRedstone", Items.field_151137_ax);
        registerOre("dustGlowstone", Items.field_151114_aO);
        registerOre("gemLapis", new ItemStack(Items.field_151100_aR, 1, 4));
        registerOre("slimeball", Items.field_151123_aH);
        registerOre("enderpearl", Items.field_151079_bi);
        registerOre("bone", Items.field_151103_aS);
        registerOre("gunpowder", Items.field_151016_H);
        registerOre("string", Items.field_151007_F);
        registerOre("netherStar", Items.field_151156_bN);
        registerOre("leather", Items.field_151116_aA);
        registerOre("feather", Items.field_151008_G);
        registerOre("egg", Items.field_151110_aK);
        registerOre("paper", Items.field_151121_aF);
        registerOre("book", Items.field_151122_aG);
        registerOre("cropWheat", Items.field_151015_O);
        registerOre("cropCarrot", Items.field_151172_bF);
        registerOre("cropNetherWart", Items.field_151075_bm);
        registerOre("sugarcane", Items.field_151120_aE);
        registerOre("blockCactus", Blocks.field_150434_aF);
        registerOre("gemCoal", Items.field_151044_h);
        String[] dyes = {"Black", "Red", "Green", "Brown", "Blue", "Purple", "Cyan", "LightGray", "Gray", "Pink", "Lime", "Yellow", "LightBlue", "Magenta", "Orange", "White"};
        for (int i = 0; i < 16; i++) {
            ItemStack dye = new ItemStack(Items.field_151100_aR, 1, i);
            registerOre("dye" + dyes[i], dye);
            registerOre("dye", dye);
        }
        String[] records = {"13", "cat", "blocks", "chirp", "far", "mall", "mellohi", "stal", "strad", "ward", "11", "wait"};
        Item[] recordItems = {Items.field_151096_cd, Items.field_151093_ce, Items.field_151094_cf, Items.field_151091_cg, Items.field_151092_ch, Items.field_151089_ci, Items.field_151090_cj, Items.field_151087_ck, Items.field_151088_cl, Items.field_151085_cm, Items.field_151086_cn, Items.field_151084_co};
        for (int i = 0; i < records.length; i++) registerOre("record", recordItems[i]);
    }

    public static int getOreID(String name) {
        Integer val = nameToId.get(name);
        if (val == null) {
            idToName.add(name);
            val = idToName.size() - 1;
            nameToId.put(name, val);
            idToStack.add(NonNullList.func_191196_a());
        }
        return val;
    }
    public static String getOreName(int id) { return id >= 0 && id < idToName.size() ? idToName.get(id) : "Unknown"; }

    public static int[] getOreIDs(ItemStack stack) {
        if (stack.func_190926_b()) throw new IllegalArgumentException("Stack can not be invalid!");
        Set<Integer> set = new LinkedHashSet<>();
        ResourceLocation rl = stack.func_77973_b().getRegistryName();
        if (rl == null) return new int[0];
        Set<Integer> ids = stackToId.get(new ResourceLocation(rl + "#" + WILDCARD_VALUE));
        if (ids != null) set.addAll(ids);
        ids = stackToId.get(new ResourceLocation(rl + "#" + stack.func_77952_i()));
        if (ids != null) set.addAll(ids);
        int[] ret = new int[set.size()];
        int i = 0;
        for (Integer id : set) ret[i++] = id;
        return ret;
    }

    public static NonNullList<ItemStack> getOres(String name) { return getOres(getOreID(name)); }
    public static NonNullList<ItemStack> getOres(String name, boolean alwaysCreateEntry) {
        if (alwaysCreateEntry) return getOres(getOreID(name));
        return nameToId.get(name) != null ? getOres(getOreID(name)) : NonNullList.func_191196_a();
    }
    /**
     * Forge hands out an unmodifiable view of each ore list. This stub returns the live backing
     * list, so a caller that adds to or clears the result changes the dictionary itself.
     */
    private static NonNullList<ItemStack> getOres(int id) { return idToStack.size() > id ? idToStack.get(id) : NonNullList.func_191196_a(); }
    public static boolean doesOreNameExist(String name) { return nameToId.get(name) != null; }
    public static String[] getOreNames() { return idToName.toArray(new String[0]); }

    public static boolean containsMatch(boolean strict, NonNullList<ItemStack> inputs, ItemStack... targets) {
        for (ItemStack input : inputs) for (ItemStack target : targets) if (itemMatches(target, input, strict)) return true;
        return false;
    }
    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (input.func_190926_b() && !target.func_190926_b() || !input.func_190926_b() && target.func_190926_b()) return false;
        return target.func_77973_b() == input.func_77973_b() && (target.func_77960_j() == WILDCARD_VALUE && !strict || target.func_77960_j() == input.func_77960_j());
    }

    public static void registerOre(String name, Item ore) { registerOre(name, new ItemStack(ore)); }
    public static void registerOre(String name, Block ore) { registerOre(name, new ItemStack(ore)); }
    public static void registerOre(String name, ItemStack ore) {
        // Forge returns early for the name "Unknown" and logs a warning for an empty stack. This
        // stub skips a null or empty name and an empty stack silently, and it accepts "Unknown" as
        // a name.
        if (name == null || name.isEmpty() || ore.func_190926_b()) return;
        ResourceLocation rl = ore.func_77973_b().getRegistryName();
        if (rl == null) throw new IllegalArgumentException("Tried to register an ore dictionary entry for an item without a registry name: " + ore);
        int oreID = getOreID(name);
        ResourceLocation key = new ResourceLocation(rl + "#" + ore.func_77952_i());
        Set<Integer> ids = stackToId.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (!ids.add(oreID)) return;
        ItemStack copy = ore.func_77946_l();
        idToStack.get(oreID).add(copy);
        MinecraftForge.EVENT_BUS.post(new OreRegisterEvent(name, copy));
    }

    public static class OreRegisterEvent extends net.minecraftforge.fml.common.eventhandler.Event {
        private final String Name;
        private final ItemStack Ore;

        public OreRegisterEvent(String name, ItemStack ore) {
            this.Name = name;
            this.Ore = ore;
        }
        public String getName() { return Name; }
        public ItemStack getOre() { return Ore; }
    }
}
