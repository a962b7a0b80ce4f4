/*
 * Keeps each player's familiar state in a compound inside the player's persisted entity data, and
 * runs the familiar's lifecycle on the server. Client commands arrive through command, which
 * dispatches to select, summon, dismiss or the familiar's own actions. Most changes end in sync,
 * which sends levels, XP, evolution tiers, cooldown and the active entity id to that player. The
 * ACTIVE map holds the spawned familiar for each player UUID, and active prunes an entry once its
 * entity is dead or in another world. Event hooks grant kill XP, dismiss or resummon based on the
 * tome and the cooldown, clear familiars on logout and dimension change, and control timed minions
 * through owner tags in the mob's entity data.
 */
package com.elrenor.familiar;

import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.progress.Progress;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * Familiars — server authority. Tracks each player's selected familiar kind,
 * per-kind levels, XP and evolution tiers, summons and dismisses the familiar,
 * and handles the minions a familiar can call up.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Familiars {

    /**
     * Single shared instance used for registration, the recipe and hasTome, which compares items
     * by reference.
     */
    public static final ItemFamiliarTome TOME = new ItemFamiliarTome();

    /**
     * Rest period in ticks after a familiar dies: 20 ticks times 60 gives 1200 ticks, shown to the
     * player as 1200 / 20 = 60 seconds.
     */
    public static final int DEATH_COOLDOWN = 20 * 60;

    /**
     * Server-side map from player UUID to the familiar entity spawned for them. summon adds
     * entries, several hooks remove them, and active drops stale entries when it reads them.
     */
    private static final Map<UUID, EntityFamiliar> ACTIVE = new HashMap<>();

    // ========================================================================
    // CLIENT CACHE (packets)
    // ========================================================================
    public static int clientSel;
    public static int clientCd;
    /**
     * -1 matches the entity id that sync sends when no familiar is out.
     */
    public static int clientEntity = -1;
    public static int clientAbilityCd;
    // Per-kind levels and XP, index parallel to FamiliarKind ordinals.
    public static int[] clientLevels = new int[FamiliarKind.values().length];
    public static int[] clientXp = new int[FamiliarKind.values().length];
    // Whether the active familiar is staying put instead of following.
    public static boolean clientStay;
    // Per-kind evolution tier (1 = base).
    public static int[] clientEvo = new int[FamiliarKind.values().length];

    /**
     * Static holder only; no instances.
     */
    private Familiars() {
    }

    // ========================================================================
    // STATE
    // ========================================================================

    private static NBTTagCompound tag(EntityPlayer p) {
        // Creates the persisted compound and its MTFamiliar child on first use, so every getter
        // and setter below can read and write without null checks. PERSISTED_NBT_TAG is the Forge
        // compound that a player keeps across respawn.
        NBTTagCompound root = p.getEntityData();
        if (!root.func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) {
            root.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        }
        NBTTagCompound per = root.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        if (!per.func_74764_b("MTFamiliar")) {
            per.func_74782_a("MTFamiliar", new NBTTagCompound());
        }
        return per.func_74775_l("MTFamiliar");
    }

    /** A familiar kind is unlocked once its boss is defeated, or always if it has none. */
    public static boolean unlocked(EntityPlayer p, FamiliarKind k) {
        // A negative boss index marks a kind that needs no boss.
        return k.boss < 0 || Progress.defeated(p, k.boss);
    }

    public static int selected(EntityPlayer p) {
        // A missing key reads as 0, so a new player starts on the kind with ordinal 0.
        return tag(p).func_74762_e("Sel");
    }

    /** Stored level for the kind; 0 if none is stored. */
    public static int level(EntityPlayer p, FamiliarKind k) {
        int[] levels = tag(p).func_74759_k("Lv");
        // An absent key reads as an empty array, so any ordinal beyond the stored length reads as
        // level 0.
        return k.ordinal() < levels.length ? levels[k.ordinal()] : 0;
    }

    /** Evolution tier for the kind; defaults to 1. Never 0. */
    public static int evo(EntityPlayer p, FamiliarKind k) {
        int[] evo = tag(p).func_74759_k("Evo");
        // A missing slot and a stored 0 both map to tier 1; for example, an empty array gives tier
        // 1 for every kind.
        return k.ordinal() < evo.length && evo[k.ordinal()] > 0 ? evo[k.ordinal()] : 1;
    }

    static void setEvo(EntityPlayer p, FamiliarKind k, int v) {
        setArr(p, "Evo", k.ordinal(), v);
    }

    public static int xp(EntityPlayer p, FamiliarKind k) {
        int[] xp = tag(p).func_74759_k("Xp");
        return k.ordinal() < xp.length ? xp[k.ordinal()] : 0;
    }

    private static void setArr(EntityPlayer p, String key, int idx, int v) {
        // Grows a short or missing array to one slot per kind before writing, with copyOf filling
        // the new slots with zeros, then stores the whole array back. For example, with five kinds
        // an empty Lv array becomes length 5 with only idx set.
        int[] arr = tag(p).func_74759_k(key);
        if (arr.length < FamiliarKind.values().length) {
            arr = Arrays.copyOf(arr, FamiliarKind.values().length);
        }
        arr[idx] = v;
        tag(p).func_74783_a(key, arr);
    }

    private static long cooldownUntil(EntityPlayer p) {
        // Absolute world time at which the death rest ends; it reads as 0 until a familiar has
        // died.
        return tag(p).func_74763_f("Cd");
    }

    private static int cooldownLeft(EntityPlayer p) {
        // Remaining ticks, clamped to 0 once world time passes the stored end; for example, end
        // 5000 at time 4400 gives 600.
        return (int) Math.max(0L, cooldownUntil(p) - p.field_70170_p.func_82737_E());
    }

    public static EntityFamiliar active(EntityPlayer p) {
        EntityFamiliar e = ACTIVE.get(p.func_110124_au());
        // A dead entity, or one in another world than the player, is removed from ACTIVE and
        // killed if still alive, and null is returned, so callers see no familiar.
        if (e != null && (e.field_70128_L || e.field_70170_p != p.field_70170_p)) {
            if (!e.field_70128_L) e.func_70106_y();
            ACTIVE.remove(p.func_110124_au());
            return null;
        }
        return e;
    }

    public static boolean hasTome(EntityPlayer p) {
        // Returns true as soon as either of the two inventory lists holds a tome stack.
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (s.func_77973_b() == TOME) return true;
        for (ItemStack s : p.field_71071_by.field_184439_c)
            if (s.func_77973_b() == TOME) return true;
        return false;
    }

    // ========================================================================
    // ACTIONS (run on the server)
    // ========================================================================

    /** Select an unlocked kind; summons it if a familiar was out or the cooldown is over. */
    public static void select(EntityPlayer p, int idx) {
        FamiliarKind k = FamiliarKind.byIndex(idx);
        // Locked kinds are ignored silently, with no message or sync.
        if (!unlocked(p, k)) return;
        // Must be read before dismiss removes the familiar. If one was out, or the rest is over,
        // the newly selected kind is summoned at once.
        boolean wasOut = active(p) != null;
        // Passing false leaves the Out flag set, so the tick hook can still bring a familiar back.
        dismiss(p, false);
        tag(p).func_74768_a("Sel", k.ordinal());
        p.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_selected",
                new TextComponentTranslation(k.nameKey())), true);
        // If a familiar was already out, the switch carries over.
        if (wasOut || cooldownLeft(p) == 0) summon(p);
        sync(p);
    }

    public static boolean summon(EntityPlayer p) {
        // Refuses silently when a familiar is already out or no tome is carried.
        if (active(p) != null || !hasTome(p)) return false;
        int cd = cooldownLeft(p);
        if (cd > 0) {
            // Rounds remaining ticks up to whole seconds: 1 tick gives (1+19)/20 = 1, 20 gives 1,
            // and 21 gives 2.
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_resting",
                    (cd + 19) / 20), true);
            return false;
        }
        FamiliarKind k = FamiliarKind.byIndex(selected(p));
        // A selection that is no longer unlocked falls back to SPARK instead of failing.
        if (!unlocked(p, k)) k = FamiliarKind.SPARK;
        EntityFamiliar fam = new EntityFamiliar(p.field_70170_p, p, k, level(p, k));
        fam.setEvo(evo(p, k));
        // Places it one block along the player's horizontal look direction, 1.5 blocks up for
        // flying kinds and 0.1 for the others, facing the player's yaw.
        fam.func_70012_b(p.field_70165_t + p.func_70040_Z().field_72450_a, p.field_70163_u + (k.flying ? 1.5 : 0.1),
                p.field_70161_v + p.func_70040_Z().field_72449_c, p.field_70177_z, 0.0F);
        p.field_70170_p.func_72838_d(fam);
        ACTIVE.put(p.func_110124_au(), fam);
        fam.fx(EnumParticleTypes.SPELL_INSTANT, fam, 20, 0.4);
        // Out records that the player wants a familiar out; the tick hook reads it to resummon
        // after a cooldown or a dimension change.
        tag(p).func_74757_a("Out", true);
        sync(p);
        return true;
    }

    public static void dismiss(EntityPlayer p, boolean byPlayer) {
        EntityFamiliar f = active(p);
        if (f != null) {
            f.fx(EnumParticleTypes.SPELL_INSTANT, f, 20, 0.4);
            f.func_70106_y();
            ACTIVE.remove(p.func_110124_au());
        }
        // Only a dismiss by the player clears Out. Internal dismissals, such as switching kinds or
        // losing the tome, keep it so the familiar can return.
        if (byPlayer) tag(p).func_74757_a("Out", false);
        sync(p);
    }

    /** Called when the familiar dies: starts the rest cooldown. */
    static void onFamiliarDeath(EntityPlayer p, EntityFamiliar f) {
        ACTIVE.remove(p.func_110124_au());
        // Stores the end time rather than the duration, so cooldownLeft counts down with world
        // time: a death at 10000 stores 11200.
        tag(p).func_74772_a("Cd", p.field_70170_p.func_82737_E() + DEATH_COOLDOWN);
        p.func_145747_a(new TextComponentTranslation("msg.elrenor.familiar_fell",
                new TextComponentTranslation(f.kind().nameKey()), DEATH_COOLDOWN / 20));
        sync(p);
    }

    /** Handles a command sent by the client (see {@link MessageFamiliar}). */
    public static void command(EntityPlayer p, int action, int entityId) {
        // Fetched once. ATTACK, STAY and ABILITY return early when it is null, which also skips
        // the sync at the end.
        EntityFamiliar f = active(p);
        switch (action) {
            case MessageFamiliar.ATTACK: {
                if (f == null) return;
                Entity t = p.field_70170_p.func_73045_a(entityId);
                // The target must be a living entity other than the owner and the familiar,
                // hostile per Pvp, alive, and closer than 64 blocks (squared distance below 4096).
                if (t instanceof EntityLivingBase && t != p && t != f && Pvp.hostile(p, (EntityLivingBase) t)
                        && t.func_70089_S() && t.func_70068_e(p) < 64 * 64) {
                    f.order((EntityLivingBase) t);
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_attack",
                            t.func_145748_c_()), true);
                }
                break;
            }
            case MessageFamiliar.STAY: {
                if (f == null) return;
                f.toggleStay();
                p.func_146105_b(new TextComponentTranslation(f.staying()
                        ? "msg.elrenor.familiar_stay" : "msg.elrenor.familiar_follow"), true);
                break;
            }
            case MessageFamiliar.ABILITY: {
                if (f == null) return;
                // While on cooldown, the remaining seconds are shown rounded up; otherwise a false
                // result from useAbility is reported as a missing target.
                if (f.abilityCooldown() > 0) {
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_ability_cd",
                            (f.abilityCooldown() + 19) / 20), true);
                } else if (!f.useAbility(p)) {
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_need_target"), true);
                }
                break;
            }
            case MessageFamiliar.RECALL: {
                // RECALL toggles: it dismisses a present familiar as the player's choice, or
                // summons one when none is out and a tome is carried.
                if (f != null) dismiss(p, true);
                else if (!hasTome(p)) p.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.familiar_no_tome"), true);
                else summon(p);
                break;
            }
            case MessageFamiliar.SELECT:
                // For SELECT and the evolve actions, the entityId parameter carries the kind
                // index.
                select(p, entityId);
                break;
            case MessageFamiliar.EVOLVE_A:
            case MessageFamiliar.EVOLVE_B:
                Evolution.evolve(p, FamiliarKind.byIndex(entityId), action == MessageFamiliar.EVOLVE_B);
                break;
            default:
                break;
        }
        sync(p);
    }

    public static void sync(EntityPlayer p) {
        // Only server-side players have a connection to send to; on any other player this does
        // nothing.
        if (!(p instanceof EntityPlayerMP)) return;
        int n = FamiliarKind.values().length;
        int[] lv = new int[n];
        int[] xp = new int[n];
        for (FamiliarKind k : FamiliarKind.values()) {
            lv[k.ordinal()] = level(p, k);
            xp[k.ordinal()] = xp(p, k);
            // Tiers are written into the shared clientEvoOut array, which is cloned at send time
            // so each message keeps its own copy.
            clientEvoOut[k.ordinal()] = evo(p, k);
        }
        EntityFamiliar f = active(p);
        // No familiar is encoded as entity id -1, ability cooldown 0 and not staying.
        ElreNor.NETWORK.sendTo(new MessageFamiliarSync(selected(p), cooldownLeft(p),
                f == null ? -1 : f.func_145782_y(), f == null ? 0 : f.abilityCooldown(),
                f != null && f.staying(), lv, xp, clientEvoOut.clone()), (EntityPlayerMP) p);
    }

    // Reused outbound evo array.
    private static final int[] clientEvoOut = new int[FamiliarKind.values().length];

    // ========================================================================
    // XP HOOK — kills raise the familiar kind's XP (boss kills bigger)
    // ========================================================================
    @SubscribeEvent
    public static void kill(LivingDeathEvent e) {
        EntityLivingBase dead = e.getEntityLiving();
        // Server only; the kill gives no XP when the victim is a familiar or a player.
        if (dead.field_70170_p.field_72995_K || dead instanceof EntityFamiliar || dead instanceof EntityPlayer) return;
        Entity imm = e.getSource().func_76364_f();
        Entity tru = e.getSource().func_76346_g();
        // Credit goes to the familiar that landed the kill, or (at a third) to the
        // owner's familiar when the owner killed within 24 blocks of it.
        EntityFamiliar f = null;
        // Base reward is half the victim's max health, at least 2: a 20-health mob gives 10. The
        // owner-kill branch then keeps a third, at least 1, so 10 becomes 3.
        int amount = Math.max(2, (int) (dead.func_110138_aP() / 2f));
        if (imm instanceof EntityFamiliar) {
            f = (EntityFamiliar) imm;
        } else if (tru instanceof EntityPlayer) {
            f = active((EntityPlayer) tru);
            amount = Math.max(1, amount / 3);
            // An owner's kill counts only if the familiar is within 24 blocks (squared distance
            // 576).
            if (f != null && f.func_70068_e(tru) > 24 * 24) f = null;
        }
        if (f == null || !(f.func_70902_q() instanceof EntityPlayer)) return;
        // Any index of 0 or more counts as a boss, so an owner's boss kill yields the reduced
        // third plus 200.
        int boss = Progress.bossIndex(dead);
        if (boss >= 0) amount += 200;               // flat bonus for a boss
        addXp((EntityPlayer) f.func_70902_q(), f, amount);
    }

    /** Add XP to a kind, leveling up until it runs dry or the cap is reached. */
    static void addXp(EntityPlayer p, EntityFamiliar f, int amount) {
        FamiliarKind k = f.kind();
        int lv = level(p, k);
        if (lv >= 20) return;   // capped — nothing more to gain
        int xp = xp(p, k) + amount;
        boolean up = false;
        // Carries leftover XP across several levels in one call. For example, if the current level
        // needs 100 and the next 150, a total of 260 XP rises two levels with 10 left.
        while (lv < 20 && xp >= FamiliarKind.xpFor(lv)) {
            xp -= FamiliarKind.xpFor(lv);
            lv++;
            up = true;
        }
        // At the cap of 20, XP is stored as 0 and no leftover is kept.
        setArr(p, "Xp", k.ordinal(), lv >= 20 ? 0 : xp);
        setArr(p, "Lv", k.ordinal(), lv);
        if (up) {
            // The live entity is updated and the player told only when at least one level was
            // gained.
            f.setLevel(lv);
            f.fx(EnumParticleTypes.VILLAGER_HAPPY, f, 20, 0.5);
            f.func_184185_a(SoundEvents.field_187802_ec, 0.6F, 1.6F);
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.familiar_level",
                    new TextComponentTranslation(k.nameKey()), lv));
        }
        sync(p);
    }

    // ========================================================================
    // LIFECYCLE
    // ========================================================================
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer p = e.player;
        // Runs once per tick, in the END phase, on the server only.
        if (e.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K) return;
        // Every 40 ticks (2 seconds): dismiss when the tome is gone, or resummon when Out is set,
        // a tome is held, the rest is over and the player is alive.
        if (p.field_70173_aa % 40 == 0) {
            EntityFamiliar f = active(p);
            if (f != null && !hasTome(p)) {
                // Passing false keeps Out set, so picking the tome back up brings the familiar
                // back at a later check.
                dismiss(p, false);
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_no_tome"), true);
            } else if (f == null && tag(p).func_74767_n("Out") && hasTome(p)
                    && cooldownLeft(p) == 0 && p.func_70089_S()) {
                summon(p);   // bring it back once it's allowed out again
            }
        }
        if (p.field_70173_aa % 20 == 0) sync(p);          // keep the client cache current
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        // Out is left set, so after the next login the tick hook resummons once the other
        // conditions hold.
        EntityFamiliar f = ACTIVE.remove(e.player.func_110124_au());
        if (f != null) f.func_70106_y();
    }

    @SubscribeEvent
    public static void changeDim(PlayerEvent.PlayerChangedDimensionEvent e) {
        // Out is left set, so the tick hook summons a new familiar in the new world.
        EntityFamiliar f = ACTIVE.remove(e.player.func_110124_au());
        if (f != null) f.func_70106_y();
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        // Pushes the saved state to the client on join.
        sync(e.player);
    }

    // ========================================================================
    // MINIONS — mobs a familiar calls up to fight for its owner
    // ========================================================================
    private static final String MINION = "MTMinionOwner";
    /**
     * Keys in the mob's entity data: the owner UUID as a string, and the absolute world time at
     * which the minion expires.
     */
    private static final String MINION_UNTIL = "MTMinionUntil";

    /**
     * On the owner's death an active Cherub revives them if its revive cooldown
     * is over; otherwise the familiar is removed.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void ownerDeath(LivingDeathEvent e) {
        // HIGH priority runs this ahead of normal-priority death listeners, so the death can be
        // cancelled before they react.
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer p = (EntityPlayer) e.getEntityLiving();
        EntityFamiliar f = active(p);
        if (f == null) return;
        // Revive holds the world time when the next revive is allowed, and reads as 0 until the
        // first one.
        if (f.kind() == FamiliarKind.CHERUB && p.field_70170_p.func_82737_E() > tag(p).func_74763_f("Revive")) {
            e.setCanceled(true);
            // Health is set to 8, then two effects are added for 200 and 100 ticks with amplifiers
            // 1 and 2.
            p.func_70606_j(8f);
            p.func_70674_bp();
            p.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 200, 1));
            p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 100, 2));
            // 12000 ticks is 10 minutes between revives.
            tag(p).func_74772_a("Revive", p.field_70170_p.func_82737_E() + 12000L);
            f.fx(EnumParticleTypes.END_ROD, p, 60, 1.0);
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                    SoundEvents.field_191263_gW, SoundCategory.PLAYERS, 1f, 1.2f);
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.cherub_revive"));
            return;
        }
        // Without a revive the familiar is removed but Out stays set, so it can return after
        // respawn.
        f.func_70106_y();
        ACTIVE.remove(p.func_110124_au());
    }

    /** No fall damage for the owner while a Dragonling is out. */
    @SubscribeEvent
    public static void fall(LivingFallEvent e) {
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityFamiliar f = active((EntityPlayer) e.getEntityLiving());
        // A multiplier of 0 scales the fall damage to nothing.
        if (f != null && f.kind() == FamiliarKind.DRAGONLING) e.setDamageMultiplier(0f);
    }

    @SubscribeEvent
    public static void target(LivingSetAttackTargetEvent e) {
        EntityLivingBase target = e.getTarget();
        // Only EntityLiving mobs that carry a valid minion owner tag are filtered.
        if (target == null || !(e.getEntityLiving() instanceof EntityLiving)) return;
        UUID owner = minionOwner(e.getEntityLiving());
        if (owner == null) return;
        // Minions never target their owner, familiars or players.
        if (target.func_110124_au().equals(owner) || target instanceof EntityFamiliar || target instanceof EntityPlayer) {
            ((EntityLiving) e.getEntityLiving()).func_70624_b(null);
        }
    }

    /** Spawn a minion bound to the player for a limited time; it takes up
     *  the familiar's current target. */
    static void summonMinion(EntityFamiliar fam, EntityPlayer p, EntityLiving merc, int lifeTicks) {
        merc.func_70012_b(fam.field_70165_t, fam.field_70163_u, fam.field_70161_v, fam.field_70177_z, 0.0F);
        // Runs the mob's spawn initialisation with the difficulty at its position before the
        // minion tags are applied.
        merc.func_180482_a(p.field_70170_p.func_175649_E(merc.func_180425_c()), null);
        merc.field_70715_bh.field_75782_a.clear();            // drop its own targeting AI
        merc.getEntityData().func_74778_a(MINION, p.func_110124_au().toString());
        // Expiry is absolute world time: lifeTicks 600 at time 3000 stores 3600.
        merc.getEntityData().func_74772_a(MINION_UNTIL, p.field_70170_p.func_82737_E() + lifeTicks);
        merc.func_184174_b(false);
        merc.func_110163_bv();
        merc.func_96094_a(new TextComponentTranslation("entity.elrenor.minion.name", p.func_70005_c_())
                .func_150260_c());
        // Takes over the familiar's current attack target, if it has one.
        if (fam.func_70638_az() != null) merc.func_70624_b(fam.func_70638_az());
        p.field_70170_p.func_72838_d(merc);
    }

    private static UUID minionOwner(EntityLivingBase e) {
        // A missing tag reads as empty, and an unparsable one is caught; both mean the mob is not
        // a minion.
        String s = e.getEntityData().func_74779_i(MINION);
        if (s.isEmpty()) return null;
        try { return UUID.fromString(s); } catch (IllegalArgumentException bad) { return null; }
    }

    @SubscribeEvent
    public static void minionTick(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase ent = e.getEntityLiving();
        // Checked every 10 ticks on the server, and only for EntityLiving mobs.
        if (ent.field_70170_p.field_72995_K || ent.field_70173_aa % 10 != 0 || !(ent instanceof EntityLiving)) return;
        UUID owner = minionOwner(ent);
        if (owner == null) return;
        // Past its expiry the minion vanishes with a particle burst.
        if (ent.field_70170_p.func_82737_E() > ent.getEntityData().func_74763_f(MINION_UNTIL)) {
            if (ent.field_70170_p instanceof WorldServer)
                ((WorldServer) ent.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_WITCH,
                        ent.field_70165_t, ent.field_70163_u + 1, ent.field_70161_v, 20, 0.3, 0.5, 0.3, 0.02);
            ent.func_70106_y();
            return;
        }
        EntityPlayer p = ent.field_70170_p.func_152378_a(owner);
        // An owner not found in this world removes the minion at once.
        if (p == null) { ent.func_70106_y(); return; }
        // Minions don't burn.
        ent.func_70066_B();
        EntityLiving m = (EntityLiving) ent;
        // Fight the familiar's target, or else whoever last attacked the owner if hostile.
        EntityFamiliar f = active(p);
        EntityLivingBase want = f != null ? f.func_70638_az() : null;
        // Falls back to the owner's last attacker only when Pvp counts it as hostile.
        if (want == null && p.func_70643_av() != null && Pvp.hostile(p, p.func_70643_av()))
            want = p.func_70643_av();
        // Sets the target only when it differs, so the current target is kept otherwise.
        if (want != null && want != m.func_70638_az()) m.func_70624_b(want);
        // With nothing to fight, walk back to the owner when more than 6 blocks away.
        if (m.func_70638_az() == null && ent.func_70068_e(p) > 36)
            m.func_70661_as().func_75497_a(p, 1.2);
    }

    // ========================================================================
    // REGISTRY
    // ========================================================================
    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        // The item must be registered before the recipe that outputs it.
        e.getRegistry().register(TOME);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // Shaped 3x3 recipe keyed G, L, B and F: G matches any ore-dictionary gold nugget, the
        // other keys are vanilla items, and the empty corners must stay empty.
        e.getRegistry().register(new ShapedOreRecipe(
                new ResourceLocation("elrenor", "familiar_tome"),
                new ItemStack(TOME),
                " G ", "LBL", " F ",
                'G', "nuggetGold", 'L', Items.field_151116_aA,
                'B', Items.field_151122_aG,
                'F', Items.field_151008_G)
                .setRegistryName("elrenor", "familiar_tome"));
    }
}
