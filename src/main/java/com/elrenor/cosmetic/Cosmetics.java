package com.elrenor.cosmetic;

import com.elrenor.ElreNor;
import com.elrenor.quest.Quest;
import com.elrenor.quest.Quests;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Server-side cosmetics logic: the available titles, auras and trails, each unlocked by an optional quest. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Cosmetics {
    private Cosmetics() {}

    /**
     * Category ids. They also index the arrays from chosen() and the open packet, and travel as
     * single bytes.
     */
    public static final int TITLE = 0, AURA = 1, TRAIL = 2;

    /** {@code {translationKey, requiredQuestIdOrNull, textFormattingCode}}. */
    public static final String[][] TITLES = {
        {"adventurer", null, "f"}, {"artisan", "first_tool", "e"}, {"smelter", "smeltery", "6"},
        {"mage", "mage", "d"}, {"hunter", "hunter", "a"}, {"bossbane", "first_boss", "c"},
        {"traveler", "traveler", "b"}, {"stargazer", "stargazer", "9"}, {"defender", "defender", "2"},
        {"slayer", "eight_bosses", "c"}, {"relic_bearer", "all_relics", "5"}, {"legend", "legends", "6"},
        {"end_lord", "the_end", "5"}, {"gatebreaker", "citadel_gate", "d"}, {"sealbreaker", "guardians", "3"},
        {"ghanork_bane", "ghanork", "4"}, {"ascended", "ascended", "c"}
    };

    /**
     * Entry 0 has no quest, so it is always unlocked and is the default for a fresh tag.
     */
    public static final String[][] AURAS = {
        {"none", null}, {"leaves", "first_tool"}, {"embers", "nether"}, {"frost", "traveler"},
        {"stars", "stargazer"}, {"arcane", "mage"}, {"blood", "legends"}, {"void", "the_end"},
        {"golden", "all_relics"}, {"triple", "ghanork"}, {"ascension", "ascended"}
    };

    /**
     * Same layout as AURAS: entry 0 "none" needs no quest.
     */
    public static final String[][] TRAILS = {
        {"none", null}, {"sparks", "smeltery"}, {"petals", "hunter"}, {"frost", "defender"},
        {"stardust", "eight_bosses"}, {"void", "citadel_gate"}, {"triple", "guardians"}
    };

    /**
     * Any cat other than TITLE or AURA selects TRAILS, including out-of-range values from a client
     * packet.
     */
    public static String[][] list(int cat) { return cat == TITLE ? TITLES : cat == AURA ? AURAS : TRAILS; }

    /** Translation key for {@code cat}/{@code index}, e.g. {@code cosmetic.elrenor.title.smelter}. */
    public static String key(int cat, int i) {
        // Example: key(AURA, 2) gives "cosmetic.elrenor.aura.embers". An index outside the list
        // throws.
        return "cosmetic.elrenor." + (cat == TITLE ? "title." : cat == AURA ? "aura." : "trail.") + list(cat)[i][0];
    }

    /** Persistent per-player cosmetic state ({@code T}=title, {@code A}=aura, {@code R}=trail indices) in
     *  the player NBT under {@code PlayerPersisted.MTCosmetic}. No Capability required. */
    static NBTTagCompound tag(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        // Both levels are created on first access, so every caller, including writers in choose()
        // and clone(), gets a compound to work on.
        if (!d.func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) d.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        NBTTagCompound per = d.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        if (!per.func_74764_b("MTCosmetic")) per.func_74782_a("MTCosmetic", new NBTTagCompound());
        return per.func_74775_l("MTCosmetic");
    }

    /** Returns {@code {title, aura, trail}} chosen indices. */
    public static int[] chosen(EntityPlayer p) {
        NBTTagCompound t = tag(p);
        // Values are returned unvalidated; prefix() and choose() do their own range checks.
        return new int[]{t.func_74762_e("T"), t.func_74762_e("A"), t.func_74762_e("R")};
    }

    /** Bitmask of unlocked indices for category {@code cat}. An index is unlocked if its required quest is null
     *  or is in state {@code COMPLETE(2)}. */
    public static int unlocked(EntityPlayer p, int cat) {
        String[][] l = list(cat);
        int m = 0;
        for (int i = 0; i < l.length; i++) {
            String q = l[i][1];
            // A quest id missing from Quests.ALL leaves that entry locked for good.
            Quest qq = q == null ? null : Quests.ALL.get(q);
            // Any state at or above 2 counts as done. Example: with only first_tool complete,
            // TITLES gives bits 0 and 1, mask 3. Lists longer than 31 entries would overflow the
            // int mask.
            if (q == null || (qq != null && Quests.state(p, qq) >= 2)) m |= 1 << i;
        }
        return m;
    }

    /** Selects index {@code i} in category {@code cat} (server-authoritative). Ignores the call if the index
     *  is out of range or not unlocked. Refreshes the display name, broadcasts the change and notifies the player. */
    public static void choose(EntityPlayerMP p, int cat, int i) {
        String[][] l = list(cat);
        // Validation must run before the write, so an illegal pick leaves the stored index
        // untouched.
        if (i < 0 || i >= l.length || (unlocked(p, cat) & (1 << i)) == 0) return;
        // The store happens before the refresh, so the server-side name event reads the new title.
        // The broadcast then updates clients and their chat names.
        tag(p).func_74768_a(cat == TITLE ? "T" : cat == AURA ? "A" : "R", i);
        p.refreshDisplayName(); MessageCosmeticSync.broadcast(p);
        TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.cosmetic.set",
                new TextComponentTranslation(key(cat, i)));
        m.func_150256_b().func_150238_a(TextFormatting.LIGHT_PURPLE);
        p.func_146105_b(m, true);
    }

    /** Title prefix to prepend in the tab / name tag (e.g. {@code "§6[Smelter]§r "}), or
     *  the empty string when {@code title} is not a valid title above 0. */
    public static String prefix(int title) {
        // Title 0 is the default and adds nothing. The range check also covers values synced into
        // the client map.
        if (title <= 0 || title >= TITLES.length) return "";
        // §r resets formatting so the player's name keeps its own styling.
        return "§" + TITLES[title][2] + "[" + I18n.func_74838_a(key(TITLE, title)) + "]§r ";
    }

    /** Prepends the chosen title's prefix to the player's name. Works on both sides: the client reads the
     *  synced title, the server reads the stored one. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void name(PlayerEvent.NameFormat e) {
        EntityPlayer p = e.getEntityPlayer();
        // On the client, an entity with no sync yet gives 0, so no prefix.
        int t = p.field_70170_p.field_72995_K ? MessageCosmeticSync.clientTitle(p) : chosen(p)[TITLE];
        // LOW priority runs after normal handlers, so the prefix goes in front of their result.
        if (t > 0) e.setDisplayname(prefix(t) + e.getDisplayname());
    }

    /** On login: syncs this player's cosmetics to themselves and their trackers, then refreshes the display name. */
    @SubscribeEvent public static void login(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent e) {
        if (e.player instanceof EntityPlayerMP) { MessageCosmeticSync.broadcast((EntityPlayerMP) e.player); e.player.refreshDisplayName(); }
    }

    /**
     * CLIENT is keyed by entity id, so the respawned player entity is synced again.
     */
    @SubscribeEvent public static void respawn(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent e) {
        if (e.player instanceof EntityPlayerMP) MessageCosmeticSync.broadcast((EntityPlayerMP) e.player);
    }

    /**
     * Same as respawn: the player entity after the change is synced again.
     */
    @SubscribeEvent public static void dim(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.player instanceof EntityPlayerMP) MessageCosmeticSync.broadcast((EntityPlayerMP) e.player);
    }

    /** When a player starts tracking another player, sends that other player's cosmetics -- covers pre-existing
     *  watchers (they were already tracking before broadcast() ran) and players entering render distance. */
    @SubscribeEvent public static void track(net.minecraftforge.event.entity.player.PlayerEvent.StartTracking e) {
        if (e.getTarget() instanceof EntityPlayerMP && e.getEntityPlayer() instanceof EntityPlayerMP) {
            // Only the new watcher receives it; the target itself already has its own data.
            ElreNor.NETWORK.sendTo(MessageCosmeticSync.of((EntityPlayerMP) e.getTarget()), (EntityPlayerMP) e.getEntityPlayer());
        }
    }

    /** Carries cosmetics data ({@code PlayerPersisted.MTCosmetic}) across Clone (respawn/dim) -- merges
     *  the old player's tag into the new player's. */
    @SubscribeEvent public static void clone(net.minecraftforge.event.entity.player.PlayerEvent.Clone e) {
        NBTTagCompound old = tag(e.getOriginal());
        // Runs for every clone. The old tag's keys are merged into the new one, so the choices
        // survive.
        tag(e.getEntityPlayer()).func_179237_a(old);
    }

    /** Sends the opening packet: unlocks and chosen items. */
    public static void open(EntityPlayerMP p) {
        // Order 0, 1, 2 matches TITLE, AURA, TRAIL and the chosen() array.
        ElreNor.NETWORK.sendTo(new MessageCosmeticOpen(unlocked(p, 0), unlocked(p, 1), unlocked(p, 2), chosen(p)), p);
    }
}
