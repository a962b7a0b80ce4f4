/*
 * Holds the quest registry and each player's quest progress, and advances completion from game
 * events. The static block registers every quest through q into ALL, for lookup by id, and LIST,
 * the order used by sync and the GUI. Per-player data is a compound named MTQuests inside
 * PlayerPersisted: a D_ (completed) and C_ (claimed) flag per quest, plus feed values such as
 * Kills, Meteors and Dim flags written by the event handlers. check walks LIST, completes each
 * available quest whose clamped progress meets its goal, grants its advancement and syncs; claim
 * then pays out a completed quest and syncs again.
 */
package com.elrenor.quest;

import com.elrenor.citadel.CitadelGuardian;
import com.elrenor.citadel.CitadelReg;
import com.elrenor.citadel.EntityGhanork;
import com.elrenor.citadel.GuardianArmor;
import com.elrenor.citadel.Guardians;
import com.elrenor.citadel.Outposts;
import com.elrenor.citadel.TriElement;
import com.elrenor.dim.Dims;
import com.elrenor.events.WorldEvents;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.legend.Legendary;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.mob.DimBoss;
import com.elrenor.mob.Mobs;
import com.elrenor.progress.Progress;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.relic.Relics;
import com.elrenor.smeltery.Metal;
import com.elrenor.tool.ToolType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.advancements.Advancement;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The quest book. Display order = register order (parents before children). Built at static init via
 * {@code q(...)} — the lambdas read progress storages and registry objects, so those are only evaluated at
 * gameplay time.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Quests {
    private Quests() {}

    /**
     * A repeated id would replace the entry here while LIST kept both copies.
     */
    public static final Map<String, Quest> ALL = new LinkedHashMap<>();
    /** Display order — the GUI and the client sync both follow it. */
    public static final List<Quest> LIST = new ArrayList<>();

    // ---- ingredient / stat helpers used by the quest definitions ----
    static ItemStack st(Item i) { return new ItemStack(i); }
    static ItemStack st(Item i, int n) { return new ItemStack(i, n); }
    static ItemStack st(Item i, int n, int meta) { return new ItemStack(i, n, meta); }

    /** Total count of matching items across main inventory, armor and offhand. */
    static int has(EntityPlayer p, Predicate<ItemStack> f) {
        // Stack sizes are summed, so three matching stacks of 16 count as 48; goals of 1 need only
        // one matching item anywhere.
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a)  if (!s.func_190926_b() && f.test(s)) n += s.func_190916_E();
        for (ItemStack s : p.field_71071_by.field_70460_b) if (!s.func_190926_b() && f.test(s)) n += s.func_190916_E();
        for (ItemStack s : p.field_71071_by.field_184439_c) if (!s.func_190926_b() && f.test(s)) n += s.func_190916_E();
        return n;
    }

    /**
     * Counts set bits from index from to index to inclusive; e.g. bits(0b101100, 2, 3) finds bits
     * 2 and 3 set and returns 2, while bit 5 lies outside the range.
     */
    static int bits(int v, int from, int to) {
        int n = 0;
        for (int i = from; i <= to; i++) if ((v & (1 << i)) != 0) n++;
        return n;
    }

    /** Get-or-create the quest save tag under the player's persisted NBT. */
    public static NBTTagCompound data(EntityPlayer p) {
        // Forge copies the PlayerPersisted compound to the new player entity on respawn, so quest
        // data kept here survives death.
        NBTTagCompound d = p.getEntityData();
        if (!d.func_74764_b("PlayerPersisted")) d.func_74782_a("PlayerPersisted", new NBTTagCompound());
        NBTTagCompound per = d.func_74775_l("PlayerPersisted");
        if (!per.func_74764_b("MTQuests")) per.func_74782_a("MTQuests", new NBTTagCompound());
        // Callers write straight into this compound and rely on it being the one stored in the
        // player's data.
        return per.func_74775_l("MTQuests");
    }

    /** 3 claimed, 2 completed-but-unclaimed, 1 available (parent completed), 0 locked. */
    public static int state(EntityPlayer p, Quest q) {
        NBTTagCompound d = data(p);
        // Tests run in priority order: a claimed quest reports 3 even though its D_ flag is also
        // set, and a quest with a null parent is never 0.
        if (d.func_74767_n("C_" + q.id)) return 3;
        if (d.func_74767_n("D_" + q.id)) return 2;
        // Only the parent's D_ flag is checked, so a child unlocks as soon as its parent
        // completes, claimed or not.
        if (q.parent != null && !d.func_74767_n("D_" + q.parent)) return 0;
        return 1;
    }

    public static int progress(EntityPlayer p, Quest q) {
        // Clamps the raw feed to 0..goal; e.g. hunter with 73 kills and goal 50 reports 50, and a
        // negative feed reports 0.
        return Math.min(q.goal, Math.max(0, q.progress.apply(p)));
    }

    /** Complete any newly-reached quests; sync if changed. Idempotent. */
    static void check(EntityPlayerMP p) {
        NBTTagCompound d = data(p);
        boolean changed = false;
        for (Quest q : LIST) {
            // Only quests in state 1 can complete, so repeat calls add nothing. Since each parent
            // here is registered before its children, a parent completed in this pass makes its
            // child state 1 later in the same loop.
            if (state(p, q) == 1 && progress(p, q) >= q.goal) {
                d.func_74757_a("D_" + q.id, true);
                changed = true;
                grant(p, q); // mirror completion as the quest's advancement
                TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.quest_done",
                        new TextComponentTranslation(q.title()));
                m.func_150256_b().func_150238_a(TextFormatting.GOLD);
                p.func_145747_a(m);
            }
        }
        // At most one non-open sync per call, and only when at least one quest completed.
        if (changed) MessageQuests.send(p, false);
    }

    static void grant(EntityPlayerMP p, Quest q) {
        // Looks up the advancement elrenor:quests/<id>; if none is found the quest still
        // completes, just without an advancement.
        Advancement a = p.func_184102_h().func_191949_aK().func_192778_a(new ResourceLocation("elrenor", "quests/" + q.id));
        if (a != null) {
            // Each criterion name returned by func_192107_d for this advancement's progress is
            // passed to func_192750_a.
            for (String c : p.func_192039_O().func_192747_a(a).func_192107_d())
                p.func_192039_O().func_192750_a(a, c);
        }
    }

    public static void claim(EntityPlayerMP p, String id) {
        Quest q = ALL.get(id);
        // Unknown ids and quests that are not in state 2 are dropped silently, so a repeat claim
        // after C_ is set does nothing.
        if (q == null || state(p, q) != 2) return;
        data(p).func_74757_a("C_" + q.id, true);
        for (ItemStack s : q.rewards()) {
            // Each reward is copied before handing out; if func_70441_a returns false, the copy
            // goes to func_71019_a instead.
            ItemStack c = s.func_77946_l();
            if (!p.field_71071_by.func_70441_a(c)) p.func_71019_a(c, false);
        }
        p.func_71023_q(q.xp);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.8F, 1.2F);
        MessageQuests.send(p, false);
    }

    // ==================== Quest definitions ====================

    static {
        // ---- foundations ----
        q("first_table", null, () -> st(Item.func_150898_a(ModBlocks.PART_TABLE)), 1,
                p -> has(p, s -> s.func_77973_b() == Item.func_150898_a(ModBlocks.PART_TABLE)), 10,
                () -> new ItemStack[]{st(Items.field_151042_j, 6), st(Items.field_151007_F, 8)});
        // values()[0] is the first declared tool type, used only for the icon; progress accepts
        // any ItemTinkerTool.
        q("first_tool", "first_table", () -> st(ModItems.tool(ToolType.values()[0])), 1,
                p -> has(p, s -> s.func_77973_b() instanceof ItemTinkerTool), 15,
                () -> new ItemStack[]{st(Items.field_151166_bC, 4), st(Items.field_151025_P, 8)});
        q("smeltery", "first_tool", () -> st(Item.func_150898_a(ModBlocks.SMELTERY_CONTROLLER)), 1,
                p -> has(p, s -> s.func_77973_b() == Item.func_150898_a(ModBlocks.SMELTERY_CONTROLLER)), 20,
                () -> new ItemStack[]{st(ModItems.GROUT, 16), st(Items.field_151129_at)});
        q("alloy", "smeltery", () -> st(ModItems.INGOT, 1, Metal.BRONZE.ordinal()), 1,
                p -> has(p, s -> s.func_77973_b() == ModItems.INGOT && s.func_77960_j() == Metal.BRONZE.ordinal()), 20,
                () -> new ItemStack[]{st(Items.field_151166_bC, 6)});

        // ---- progression ----
        q("hunter", "first_tool", () -> st(Items.field_151103_aS), 50,
                p -> data(p).func_74762_e("Kills"), 30,
                () -> new ItemStack[]{st(Items.field_151062_by, 8), st(Items.field_151032_g, 32)});
        q("mage", "first_tool", () -> st(ModItems.SCROLL), 1,
                p -> has(p, s -> s.func_77973_b() instanceof ItemCatalyst), 20,
                () -> new ItemStack[]{st(ModItems.ESSENCE, 4, 0), st(Items.field_151114_aO, 12)});
        // Dim-1 is the flag tick writes as Dim plus the player's field_71093_bK when that field is
        // -1.
        q("nether", "smeltery", () -> st(Item.func_150898_a(Blocks.field_150424_aL)), 1,
                p -> data(p).func_74767_n("Dim-1") ? 1 : 0, 20,
                () -> new ItemStack[]{st(Items.field_151153_ao, 2)});

        // Counts the low 8 bits of Progress.bosses, so any one of them meets the goal of 1.
        q("first_boss", "hunter", () -> st(Mobs.SUMMON, 1, 0), 1,
                p -> Integer.bitCount(Progress.bosses(p) & 0xFF), 50,
                () -> new ItemStack[]{st(Items.field_151045_i, 3), st(Items.field_151062_by, 12)});
        q("relic", "first_boss", () -> st(Relics.get(Relics.Kind.LICH_CROWN)), 1,
                p -> Integer.bitCount(Progress.relics(p)), 40,
                () -> new ItemStack[]{st(Items.field_151045_i, 4)});
        // Each of the four Dim flags written by tick adds one, giving 0..4 against a goal of 4.
        q("traveler", "first_boss", () -> st(Items.field_151061_bv), 4,
                p -> (data(p).func_74767_n("Dim" + Dims.CELESTIAL_ID) ? 1 : 0)
                   + (data(p).func_74767_n("Dim" + Dims.ECLIPSE_ID)   ? 1 : 0)
                   + (data(p).func_74767_n("Dim" + Dims.FROZEN_ID)    ? 1 : 0)
                   + (data(p).func_74767_n("Dim" + Dims.STARFALL_ID)  ? 1 : 0), 80,
                () -> new ItemStack[]{st(Items.field_151079_bi, 8), st(Items.field_151045_i, 4)});
        // Uses the same 8-bit mask as first_boss, so the goal of 8 needs all eight bits set.
        q("eight_bosses", "relic", () -> st(Items.field_151156_bN), 8,
                p -> Integer.bitCount(Progress.bosses(p) & 0xFF), 150,
                () -> new ItemStack[]{st(Items.field_151156_bN), st(Items.field_151045_i, 8)});
        q("all_relics", "eight_bosses", () -> st(Relics.get(Relics.Kind.BLACK_SUN_SHARD)), 8,
                p -> Integer.bitCount(Progress.relics(p)), 150,
                () -> new ItemStack[]{st(CitadelReg.COMPASS), st(Items.field_185160_cR)});

        // Bits 11 to 14 of the same boss value, four in all, matching the goal of 4.
        q("legends", "traveler", () -> st(Legendary.ITEMS.get(Legendary.Kind.BLOOD_TRIDENT)), 4,
                p -> bits(Progress.bosses(p), 11, 14), 200,
                () -> new ItemStack[]{st(Items.field_190929_cY), st(Items.field_151045_i, 10)});
        q("the_end", "eight_bosses", () -> st(Item.func_150898_a(Blocks.field_150377_bs)), 1,
                p -> data(p).func_74767_n("Dim1") ? 1 : 0, 50,
                () -> new ItemStack[]{st(Items.field_151079_bi, 16)});
        q("defender", "first_boss", () -> st(Items.field_151036_c), 1,
                p -> data(p).func_74767_n("RaidWon") ? 1 : 0, 60,
                () -> new ItemStack[]{st(Items.field_151166_bC, 16)});
        q("stargazer", "first_tool", () -> st(Item.func_150898_a(WorldEvents.METEOR)), 1,
                p -> data(p).func_74762_e("Meteors"), 30,
                () -> new ItemStack[]{st(Items.field_151043_k, 8)});

        // ---- citadel ----
        q("outpost", "traveler", () -> st(CitadelReg.FRAGMENT), 1,
                p -> data(p).func_74762_e("Lieutenants"), 80,
                () -> new ItemStack[]{st(CitadelReg.FRAGMENT, 2)});
        // Any positive Guardians count becomes 1, so one qualifying kill completes it.
        q("citadel_gate", "all_relics", () -> st(Item.func_150898_a(CitadelReg.PEDESTAL)), 1,
                p -> data(p).func_74762_e("Guardians") > 0 ? 1 : 0, 150,
                () -> new ItemStack[]{st(Items.field_151045_i, 8)});
        // GuardianKinds holds one bit per guardian index, set by kill; the goal of 4 needs four
        // distinct indices, and repeat kills of one kind add nothing.
        q("guardians", "citadel_gate", () -> st(CitadelReg.SIGIL, 1, 3), 4,
                p -> Integer.bitCount(data(p).func_74762_e("GuardianKinds")), 250,
                () -> new ItemStack[]{st(CitadelReg.FRAGMENT, 4), st(Items.field_151156_bN)});
        q("ghanork", "guardians", () -> st(Legendary.ITEMS.get(Legendary.Kind.GHANORK_TRIAD)), 1,
                p -> Progress.defeated(p, 15) ? 1 : 0, 500,
                () -> new ItemStack[]{st(Items.field_151156_bN, 2), st(Item.func_150898_a(Blocks.field_150484_ah), 4)});
        q("forged", "ghanork", () -> st(Item.func_150898_a(CitadelReg.TRI_FORGE)), 1,
                p -> has(p, s -> TriElement.level(s) >= 3), 200,
                () -> new ItemStack[]{st(CitadelReg.FRAGMENT, 6)});
        q("guardian_set", "ghanork", () -> st(GuardianArmor.CHEST), 4,
                p -> GuardianArmor.count(p), 300,
                () -> new ItemStack[]{st(Items.field_190929_cY, 2)});
        // MaxAsc is the highest ascension seen, not a count: an ascension of 3 or more completes
        // it.
        q("ascended", "ghanork", () -> st(Items.field_185158_cP), 3,
                p -> data(p).func_74762_e("MaxAsc"), 600,
                () -> new ItemStack[]{st(CitadelReg.FRAGMENT, 10), st(Items.field_185160_cR)});
    }

    /**
     * Registration order sets LIST order and so the sync indices. A parent id that names no quest
     * never gets a D_ flag, so its child stays locked.
     */
    static void q(String id, String parent, Supplier<ItemStack> icon, int goal,
                  Function<EntityPlayer, Integer> prog, int xp, Supplier<ItemStack[]> reward) {
        Quest q = new Quest(id, parent, icon, goal, prog, xp, reward);
        ALL.put(id, q);
        LIST.add(q);
    }

    // ==================== feeds + events ====================

    /** Every 40 ticks: record the player's current dimension as visited and check quest completion. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        // Runs only in the END phase on the server-side player, and once every 40 ticks, when the
        // tick counter mod 40 is 7, e.g. ticks 7, 47 and 87.
        if (e.phase != TickEvent.Phase.END || e.player.field_70170_p.field_72995_K || e.player.field_70173_aa % 40 != 7
                || !(e.player instanceof EntityPlayerMP)) return;
        // The flag name is Dim followed by the dimension id, e.g. Dim-1 or Dim1, which the nether,
        // the_end and traveler quests read.
        data(e.player).func_74757_a("Dim" + e.player.field_71093_bK, true);
        // Called after the flag is written, so entering a dimension can complete a quest in this
        // same pass.
        check((EntityPlayerMP) e.player);
    }

    /** Hostile kills by a player feed Kills; citadel guardian and Ghanork kills credit every player within 48 blocks. */
    @SubscribeEvent
    public static void kill(LivingDeathEvent e) {
        EntityLivingBase v = e.getEntityLiving();
        if (v.field_70170_p.field_72995_K) return;
        // The killer is the source's func_76346_g; only victims that implement IMob add to Kills.
        if (e.getSource().func_76346_g() instanceof EntityPlayer && v instanceof IMob) {
            NBTTagCompound d = data((EntityPlayer) e.getSource().func_76346_g());
            d.func_74768_a("Kills", d.func_74762_e("Kills") + 1);
        }
        if (v instanceof CitadelGuardian || v instanceof EntityGhanork) {
            // Every player inside the victim's bounding box grown by 48 gets credit, whether or
            // not that player struck it.
            for (EntityPlayer p : v.field_70170_p.func_72872_a(EntityPlayer.class, v.func_174813_aQ().func_186662_g(48.0))) {
                NBTTagCompound d = data(p);
                if (v instanceof EntityGhanork) {
                    // Keeps the highest ascension so far instead of summing, so a lower-ascension
                    // kill never lowers it.
                    d.func_74768_a("MaxAsc", Math.max(d.func_74762_e("MaxAsc"), ((DimBoss) v).ascension));
                } else if (v instanceof Outposts.Forger || v instanceof Outposts.Sentinel
                        || v instanceof Outposts.Matron || v instanceof Outposts.Echo) {
                    // The four outpost kinds count as lieutenants, not toward Guardians or
                    // GuardianKinds.
                    d.func_74768_a("Lieutenants", d.func_74762_e("Lieutenants") + 1);
                } else if (!(v instanceof Guardians.Echo && ((Guardians.Echo) v).isClone())) {
                    // Echo clones match none of the branches and credit nothing.
                    d.func_74768_a("Guardians", d.func_74762_e("Guardians") + 1);
                    // ORs in the bit for the guardian's index; e.g. index 2 adds 4, and killing
                    // that kind again leaves the mask unchanged.
                    d.func_74768_a("GuardianKinds", d.func_74762_e("GuardianKinds") | (1 << ((CitadelGuardian) v).index));
                }
            }
        }
    }

    @SubscribeEvent
    public static void mine(BlockEvent.BreakEvent e) {
        // Each broken meteor block adds one to the breaking player's Meteors; a break with a null
        // player adds nothing.
        if (e.getState().func_177230_c() == WorldEvents.METEOR && e.getPlayer() != null) {
            NBTTagCompound d = data(e.getPlayer());
            d.func_74768_a("Meteors", d.func_74762_e("Meteors") + 1);
        }
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        // Completes quests whose feeds are already met at login, without waiting for the first
        // 40-tick pass.
        if (e.player instanceof EntityPlayerMP) check((EntityPlayerMP) e.player);
    }

    /** Marks a won raid for the defender quest. */
    public static void raidWon(EntityPlayer p) { data(p).func_74757_a("RaidWon", true); }
}
