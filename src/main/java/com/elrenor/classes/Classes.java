/*
 * Keeps each player's character class, class level, class XP, unspent perk points and six perk
 * ranks in a compound inside the player's persisted data. Server code reads that compound
 * directly, while client code reads the ClassClientData copy that MessageClassSync fills. Changes
 * arrive through addXp and the GUI entry point action, and both call sync to push the full state
 * to the client. Forge event handlers resync on login, respawn and dimension change, reapply
 * attribute modifiers once a second, and adjust damage, dodges and kill healing from perk ranks.
 * Other systems read the multiplier accessors, which combine perk values with ClassAffinity and
 * ItemClassGear values.
 */
package com.elrenor.classes;

import com.elrenor.ElreNor;
import com.elrenor.gear.ItemClassGear;
import com.elrenor.magic.MagicData;
import com.elrenor.magic.SpellDamageSource;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.necro.SoulBook;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Character classes, server-authoritative: class, level and perk ranks live
 * in the player's persisted NBT; perk bonuses are applied as attribute
 * modifiers or read by other systems; class XP is gained by playing the
 * class (hits, spells, servants, singing).
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Classes {

    /**
     * Class level cap. Below it each level grants one perk point; at it addXp stops adding XP and
     * stores zero.
     */
    public static final int MAX_LEVEL = 20;
    /**
     * Maximum rank of a single perk, checked when action spends a point.
     */
    public static final int RANKS = 3;
    /** Point-spent thresholds for the three perk tiers: tier 2 unlocks at 3
     *  points in the class, tier 3 at 8. */
    public static final int[] TIER_REQ = {0, 3, 8};

    /**
     * Stored as ordinal plus one under the "C" key, so reordering or inserting constants changes
     * the class of every saved player. color is a packed RGB int.
     */
    public enum Clazz {
        WARRIOR(0xE05050), MAGE(0x5A8AF0), BARD(0x58D0B0), NECROMANCER(0x7AE08A), RANGER(0xC8A050);
        public final String id;
        public final int color;
        Clazz(int color) { this.id = name().toLowerCase(Locale.ROOT); this.color = color; }
        public String nameKey() { return "class.elrenor." + id; }
        public String descKey() { return "class.elrenor." + id + ".desc"; }
    }

    /** Perk catalog. {@code per} = bonus per rank from val(). */
    public enum Perk {
        /**
         * Each class has six perks, two per tier. Declaration order defines each perk's slot,
         * which indexes the saved rank array, so reordering within a class moves saved ranks onto
         * other perks. Example: BRUTE at rank 2 gives val 0.12, while IRONSKIN at rank 3 gives a
         * flat 3.
         */
        BRUTE(Clazz.WARRIOR, 0, 0.06f), IRONSKIN(Clazz.WARRIOR, 0, 1f),
        BLOODLUST(Clazz.WARRIOR, 1, 1f), VIGOR(Clazz.WARRIOR, 1, 2f),
        BERSERK(Clazz.WARRIOR, 2, 0.12f), UNSHAKEN(Clazz.WARRIOR, 2, 0.05f),
        ARCANE_POWER(Clazz.MAGE, 0, 0.06f), FLOW(Clazz.MAGE, 0, 0.06f),
        FOCUS(Clazz.MAGE, 1, 0.07f), MANA_REGEN(Clazz.MAGE, 1, 0.15f),
        MANA_SHIELD(Clazz.MAGE, 2, 0.08f), OVERLOAD(Clazz.MAGE, 2, 0.05f),
        LUNGS(Clazz.BARD, 0, 0.08f), RESONANCE(Clazz.BARD, 0, 0.10f),
        TEMPO(Clazz.BARD, 1, 0.04f), CRESCENDO(Clazz.BARD, 1, 0.08f),
        ENCORE(Clazz.BARD, 2, 0.10f), SERENADE(Clazz.BARD, 2, 0.5f),
        LEGION(Clazz.NECROMANCER, 0, 1f), BONE_ARMOR(Clazz.NECROMANCER, 0, 0.25f),
        DARK_PACT(Clazz.NECROMANCER, 1, 0.08f), SOUL_LINK(Clazz.NECROMANCER, 1, 0.05f),
        HARVEST(Clazz.NECROMANCER, 2, 0.06f), LORD(Clazz.NECROMANCER, 2, 0.12f),
        EAGLE_EYE(Clazz.RANGER, 0, 0.06f), LIGHT_STEPS(Clazz.RANGER, 0, 0.03f),
        PRECISION(Clazz.RANGER, 1, 0.05f), RECOVER(Clazz.RANGER, 1, 0.10f),
        HUNTER(Clazz.RANGER, 2, 0.10f), EVASION(Clazz.RANGER, 2, 0.04f);

        public final Clazz clazz;
        /**
         * Index into TIER_REQ: 0, 1 or 2.
         */
        public final int tier;
        public final float per;
        Perk(Clazz c, int tier, float per) { this.clazz = c; this.tier = tier; this.per = per; }
        public String id() { return name().toLowerCase(Locale.ROOT); }
        public String nameKey() { return "perk.elrenor." + id(); }
        public String descKey() { return "perk.elrenor." + id() + ".desc"; }
        /**
         * Position among perks of the same class in declaration order, found by counting the
         * same-class perks declared before this one. BRUTE is 0 and EVASION is 5. It rescans
         * values() on every call.
         */
        public int slot() {
            int i = 0;
            for (Perk p : values()) {
                if (p == this) return i;
                if (p.clazz == clazz) i++;
            }
            return i;
        }
        /** False for perks whose bonus is a flat amount rather than a fraction. */
        public boolean percent() { return this != IRONSKIN && this != BLOODLUST && this != VIGOR && this != LEGION && this != SERENADE; }
        /**
         * Returns null when no perk of that class has the slot, which action treats as an invalid
         * request.
         */
        public static Perk of(Clazz c, int slot) {
            for (Perk p : values()) if (p.clazz == c && p.slot() == slot) return p;
            return null;
        }
    }

    private Classes() {}

    /**
     * Returns the class compound, creating it on first use. A lookup of a missing compound yields
     * a new, unattached one, so both the class compound and the persisted compound are written
     * back; otherwise values set on the result would be lost.
     */
    private static NBTTagCompound tag(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        NBTTagCompound per = d.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        if (!per.func_74764_b("MTClass")) {
            per.func_74782_a("MTClass", new NBTTagCompound());
            d.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, per);
        }
        return per.func_74775_l("MTClass");
    }

    /** Authoritative on the server; the client reads its synced copy. */
    public static Clazz clazz(EntityPlayer p) {
        // On a client world the answer comes from ClassClientData, whatever player is passed.
        if (p.field_70170_p.field_72995_K) return ClassClientData.clazz;
        // Zero, which is the value of a missing key, and out-of-range values both mean no class
        // has been chosen, giving null.
        int c = tag(p).func_74762_e("C");
        return c > 0 && c <= Clazz.values().length ? Clazz.values()[c - 1] : null;
    }

    public static int level(EntityPlayer p) {
        return p.field_70170_p.field_72995_K ? ClassClientData.level : tag(p).func_74762_e("L");
    }

    /**
     * Perks that belong to a class other than the player's current one count as rank zero, so val
     * and every accessor below give no bonus for them.
     */
    public static int rank(EntityPlayer p, Perk k) {
        if (p == null) return 0;
        if (clazz(p) != k.clazz) return 0;
        if (p.field_70170_p.field_72995_K) return ClassClientData.ranks[k.slot()];
        int[] r = tag(p).func_74759_k("K");
        // The stored array is read without padding, so a short or missing array gives rank 0 for
        // slots past its end.
        return k.slot() < r.length ? r[k.slot()] : 0;
    }

    /** Bonus value of a perk for this player (ranks x per). */
    public static float val(EntityPlayer p, Perk k) { return rank(p, k) * k.per; }

    /** Class XP needed for the NEXT level. */
    public static int need(int lv) { return (int) (80.0 * Math.pow(lv + 1, 1.5)); }

    /**
     * Total points already placed in perks. TIER_REQ is compared against this sum, and a class
     * switch refunds it.
     */
    public static int spent(int[] ranks) {
        int s = 0;
        for (int r : ranks) s += r;
        return s;
    }

    /**
     * Returns the rank array resized to exactly six slots by truncating or zero-padding, so
     * indexing by slots 0 to 5 cannot go out of bounds.
     */
    private static int[] ranks(NBTTagCompound t) {
        int[] r = t.func_74759_k("K");
        if (r.length != 6) {
            int[] b = new int[6];
            System.arraycopy(r, 0, b, 0, Math.min(6, r.length));
            r = b;
        }
        return r;
    }

    // ---- class XP (one source of truth used by every system) ----

    public static void addXp(EntityPlayer p, Clazz c, int amount) {
        // Client calls, null players and non-positive amounts are ignored, so callers may pass any
        // rounded damage value.
        if (p == null || p.field_70170_p.field_72995_K || amount <= 0) return;
        if (clazz(p) != c) return; // experience belongs to the chosen class
        NBTTagCompound t = tag(p);
        int lv = t.func_74762_e("L");
        if (lv >= MAX_LEVEL) return;
        int x = t.func_74762_e("X") + amount;
        boolean up = false;
        // Carries surplus XP through as many level-ups as it covers, one perk point each. Example:
        // a player at level 0 with 0 XP gains 300. need(0) is 80, so 220 remains at level 1;
        // need(1) is 226, so the loop stops with X at 220 and one new point.
        while (lv < MAX_LEVEL && x >= need(lv)) {
            x -= need(lv);
            lv++;
            t.func_74768_a("P", t.func_74762_e("P") + 1); // +1 perk point
            up = true;
        }
        t.func_74768_a("L", lv);
        // At the cap the leftover is dropped and stored as zero.
        t.func_74768_a("X", lv >= MAX_LEVEL ? 0 : x);
        // A level-up syncs at once. Otherwise the client is resynced only when the player's tick
        // counter is a multiple of 10, which limits packets from frequent small gains.
        if (up) {
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                    SoundEvents.field_194228_if, SoundCategory.PLAYERS, 0.5f, 1.2f);
            TextComponentTranslation msg = new TextComponentTranslation("msg.elrenor.class_level_up",
                    new TextComponentTranslation(c.nameKey()), lv);
            msg.func_150256_b().func_150238_a(TextFormatting.GOLD);
            p.func_146105_b(msg, false);
            sync(p);
        } else if (p.field_70173_aa % 10 == 0) {
            sync(p);
        }
    }

    // ---- actions from the class GUI (client -> server, clamps authoritative) ----

    /** @param action 0=choose/switch class (arg=which), 1=perk rank (arg=slot), 2=ability */
    public static void action(EntityPlayer p, int action, int arg) {
        // Fetched before the branch so that the refund and the perk purchase both work on the same
        // compound. Action 2 does not use it.
        NBTTagCompound t = tag(p);
        if (action == 0) {
            // arg is the zero-based class index. Choosing the current class again returns early
            // and costs nothing.
            if (arg < 0 || arg >= Clazz.values().length) return;
            Clazz cur = clazz(p);
            if (cur == Clazz.values()[arg]) return;
            // Switching costs 5 levels outside creative; the first choice is free.
            if (cur != null && !p.field_71075_bZ.field_75098_d) {
                if (p.field_71068_ca < 5) {
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.class_change_cost"), true);
                    return;
                }
                // Takes five vanilla experience levels, not class levels.
                p.func_82242_a(-5);
            }
            // Level and XP are kept. The total of the six ranks moves back into unspent points, so
            // 4 spent plus 2 unspent becomes 6 unspent.
            int[] r = ranks(t); // spent perk points are refunded on switch
            t.func_74768_a("P", t.func_74762_e("P") + spent(r));
            t.func_74783_a("K", new int[6]);
            // Stored plus one so that zero still means no class.
            t.func_74768_a("C", arg + 1);
            ClassAffinity.dirty(p);
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                    SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.7f, 0.8f);
        } else if (action == 1) {
            Clazz c = clazz(p);
            // Requires a class, a slot from 0 to 5 and at least one unspent point.
            if (c == null || arg < 0 || arg > 5 || t.func_74762_e("P") <= 0) return;
            Perk k = Perk.of(c, arg);
            int[] r = ranks(t);
            // Rejects maxed perks and tiers whose requirement is unmet. Slots 2 and 3 need 3
            // points already spent, and slots 4 and 5 need 8.
            if (k == null || r[arg] >= RANKS || spent(r) < TIER_REQ[k.tier]) return; // tier gate
            r[arg]++;
            t.func_74783_a("K", r);
            t.func_74768_a("P", t.func_74762_e("P") - 1);
        } else if (action == 2) {
            // Returns before sync because this branch changes no class data here.
            ItemClassGear.useAbility(p);
            return;
        }
        sync(p);
    }

    // ---- sync ----

    public static void sync(EntityPlayer p) {
        // Only server-side players can be sent to, so client calls do nothing.
        if (!(p instanceof EntityPlayerMP)) return;
        NBTTagCompound t = tag(p);
        // Sends the whole state at once, with the rank array padded to six by ranks().
        ElreNor.NETWORK.sendTo(new MessageClassSync(t.func_74762_e("C"), t.func_74762_e("X"),
                t.func_74762_e("L"), t.func_74762_e("P"), ranks(t)), (EntityPlayerMP) p);
    }

    /**
     * Full resync at each point where the client may lack current data.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) { sync(e.player); }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) { sync(e.player); }

    @SubscribeEvent
    public static void dim(PlayerEvent.PlayerChangedDimensionEvent e) { sync(e.player); }

    // ---- passive attribute perks: recomputed every second ----

    private static final UUID U_ARMOR = UUID.fromString("3b1e6c2a-91d4-4c11-8f20-6a9b1c2d3e01");
    /**
     * Each attribute has one fixed modifier id. This lets attr find and replace its own modifier
     * instead of stacking a new one every second.
     */
    private static final UUID U_HEALTH = UUID.fromString("3b1e6c2a-91d4-4c11-8f20-6a9b1c2d3e02");
    private static final UUID U_SPEED = UUID.fromString("3b1e6c2a-91d4-4c11-8f20-6a9b1c2d3e03");
    private static final UUID U_ATK = UUID.fromString("3b1e6c2a-91d4-4c11-8f20-6a9b1c2d3e04");
    private static final UUID U_DMG = UUID.fromString("3b1e6c2a-91d4-4c11-8f20-6a9b1c2d3e05");

    /**
     * Leaves the attribute with exactly one modifier of this id and amount. Operation 0 adds a
     * flat value, 1 adds a fraction of the base, and 2 multiplies the total.
     */
    private static void attr(EntityPlayer p, IAttribute a, UUID id, double v, int op) {
        IAttributeInstance i = p.func_110148_a(a);
        if (i == null) return;
        AttributeModifier m = i.func_111127_a(id);
        // An unchanged value is skipped, which avoids an attribute update every second.
        if (m != null && Math.abs(m.func_111164_d() - v) < 1e-6) return;
        if (m != null) i.func_111124_b(m);
        // A zero value leaves only the removal, so losing a perk or switching class clears its
        // modifier on the next pass.
        if (v != 0) i.func_111121_a(new AttributeModifier(id, "MT class", v, op));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer p = e.player;
        // Runs once per second, at the end phase of the tick.
        if (e.phase != TickEvent.Phase.END || p.field_70173_aa % 20 != 0) return;
        // On the client only the local player is updated.
        if (p.field_70170_p.field_72995_K && !p.func_175144_cb()) return;
        // Adds flat armor per IRONSKIN rank, a fraction of base damage, and flat health, then
        // multiplies speed and attack speed. Example: VIGOR at rank 3 adds 6 health points.
        attr(p, SharedMonsterAttributes.field_188791_g, U_ARMOR, val(p, Perk.IRONSKIN), 0);
        attr(p, SharedMonsterAttributes.field_111264_e, U_DMG, val(p, Perk.BRUTE), 1);
        attr(p, SharedMonsterAttributes.field_111267_a, U_HEALTH, val(p, Perk.VIGOR), 0);
        attr(p, SharedMonsterAttributes.field_111263_d, U_SPEED, val(p, Perk.LIGHT_STEPS), 2);
        attr(p, SharedMonsterAttributes.field_188790_f, U_ATK, val(p, Perk.TEMPO), 2);
        // Vigor expiring must never leave current health above max health.
        if (!p.field_70170_p.field_72995_K && p.func_110143_aJ() > p.func_110138_aP())
            p.func_70606_j(p.func_110138_aP());
        // Bard passive aura, every five seconds.
        if (!p.field_70170_p.field_72995_K && p.field_70173_aa % 100 == 0
                && clazz(p) == Clazz.BARD) {
            ClassPerkFx.bardAura(p);
        }
    }

    // ---- on-hit perk effects (server-side) ----

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hurt(LivingHurtEvent e) {
        // Server only; all damage changes and XP awards happen there.
        if (e.getEntityLiving().field_70170_p.field_72995_K) return;

        // Attacker side: Warrior by direct melee, Ranger by arrow, Mage by
        // spell damage; servant hits are credited to their owner below.
        Entity src = e.getSource().func_76346_g();
        // The immediate source is what actually struck. Comparing it with the true source tells
        // melee apart from projectile and spell hits.
        Entity imm = e.getSource().func_76364_f();
        EntityLivingBase t = e.getEntityLiving();
        // Self-inflicted damage is excluded.
        if (src instanceof EntityPlayer && src != t) {
            EntityPlayer p = (EntityPlayer) src;
            Clazz c = clazz(p);
            if (c == Clazz.WARRIOR && imm == p) {
                // Affinity bonuses stack on top of the perk bonuses.
                float m = 1f + ClassAffinity.get(p, ClassAffinity.Effect.W_DAMAGE);
                // The bonuses add into one multiplier: 1, plus affinity damage, plus BERSERK below
                // 40% of max health, plus rage below half health, plus execute when the target is
                // under 35%. Example: with no affinity and BERSERK at rank 3 at low health the
                // multiplier is 1.36, and a crit makes it 2.04.
                if (p.func_110143_aJ() < p.func_110138_aP() * 0.4f) m += val(p, Perk.BERSERK);
                if (p.func_110143_aJ() < p.func_110138_aP() * 0.5f)
                    m += ClassAffinity.get(p, ClassAffinity.Effect.W_RAGE);
                if (t.func_110143_aJ() < t.func_110138_aP() * 0.35f)
                    m += ClassAffinity.get(p, ClassAffinity.Effect.W_EXECUTE);
                if (p.func_70681_au().nextFloat() < ClassAffinity.get(p, ClassAffinity.Effect.W_CRIT)) m *= 1.5f;
                e.setAmount(e.getAmount() * m);
                ClassPerkFx.melee(p, t, e.getAmount());
                // XP equals the final damage rounded, with a minimum of 1, and is not given for
                // hits on players.
                if (!(t instanceof EntityPlayer)) addXp(p, c, Math.max(1, Math.round(e.getAmount())));
            } else if (c == Clazz.RANGER && imm instanceof EntityArrow) {
                float m = 1f + ClassAffinity.get(p, ClassAffinity.Effect.R_POWER) + val(p, Perk.EAGLE_EYE);
                // The HUNTER bonus counts only while the target is still at full health.
                if (t.func_110143_aJ() >= t.func_110138_aP())
                    m += val(p, Perk.HUNTER) + ClassAffinity.get(p, ClassAffinity.Effect.R_HUNT);
                if (p.func_70068_e(t) >= 144) // 12+ blocks away
                    m += ClassAffinity.get(p, ClassAffinity.Effect.R_FAR);
                // PRECISION and the crit affinity add into one chance, and a crit multiplies the
                // whole summed multiplier by 1.5.
                if (p.func_70681_au().nextFloat()
                        < val(p, Perk.PRECISION) + ClassAffinity.get(p, ClassAffinity.Effect.R_CRIT))
                    m *= 1.5f;
                e.setAmount(e.getAmount() * m);
                ClassPerkFx.arrow(p, t, e.getAmount());
                // The inventory add runs inside the condition, only after the chance roll passes
                // and outside creative mode. The arrow is dropped only when the inventory cannot
                // take it.
                if (p.func_70681_au().nextFloat()
                        < val(p, Perk.RECOVER) + ClassAffinity.get(p, ClassAffinity.Effect.R_RECOVER)
                        && !p.field_71075_bZ.field_75098_d
                        && !p.field_71071_by.func_70441_a(new ItemStack(Items.field_151032_g))) {
                    p.func_71019_a(new ItemStack(Items.field_151032_g), false);
                }
                if (!(t instanceof EntityPlayer)) addXp(p, c, Math.max(1, Math.round(e.getAmount())));
            } else if (c == Clazz.MAGE && e.getSource() instanceof SpellDamageSource) {
                // Real spell damage only; mundane hits do not count.
                ClassPerkFx.spell(p, t, e.getAmount());
                // Spell damage is not scaled here. This branch only awards half the damage as XP,
                // with a minimum of 1.
                if (!(t instanceof EntityPlayer)) addXp(p, c, Math.max(1, Math.round(e.getAmount() / 2)));
            }
        }

        // Servant dealing damage: scaled by its owner's perks and affinity.
        if (src != null && SoulBook.isServant(src)) {
            // Looks up the owner by UUID in the servant's world. If the owner is not found there,
            // the hit gets no bonus.
            EntityLivingBase o = src.field_70170_p.func_152378_a(SoulBook.owner(src));
            if (o instanceof EntityPlayer) {
                EntityPlayer p = (EntityPlayer) o;
                // Soul link heals the owner by a share of the damage dealt.
                e.setAmount(e.getAmount() * (1f + ClassAffinity.get(p, ClassAffinity.Effect.N_POWER)
                        + val(p, Perk.LORD)));
                ClassPerkFx.servant(p, t);
                // Computed after the scaling above, so the heal is a share of the boosted damage.
                // Example: 10 damage with SOUL_LINK at rank 2 heals 1 point.
                float link = val(p, Perk.SOUL_LINK) + ClassAffinity.get(p, ClassAffinity.Effect.N_LINK);
                if (link > 0) p.func_70691_i(e.getAmount() * link);
                if (!(t instanceof EntityPlayer))
                    addXp(p, Clazz.NECROMANCER, Math.max(1, Math.round(e.getAmount())));
            }
        }

        // Victim side: damage reduction and mana shield.
        if (t instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) t;
            // UNSHAKEN cuts each hit by 5% per rank, up to 15%, before the mana shield applies.
            float un = val(p, Perk.UNSHAKEN);
            if (un > 0) e.setAmount(e.getAmount() * (1f - un));
            ClassPerkFx.defend(p, e);
            float sh = val(p, Perk.MANA_SHIELD);
            // Unblockable sources bypass the shield.
            if (sh > 0 && !e.getSource().func_76363_c()) {
                float part = e.getAmount() * sh;
                float mana = MagicData.mana(p);
                // Each absorbed damage point costs two mana, so the shield absorbs at most half
                // the current mana. Example: 10 damage with MANA_SHIELD at rank 2 gives part 1.6;
                // with only 2 mana just 1 point is absorbed, leaving 9 damage and 0 mana.
                float take = Math.min(part, mana / 2f); // mana x2 per damage point
                if (take > 0) {
                    MagicData.setMana(p, mana - take * 2f);
                    e.setAmount(e.getAmount() - take);
                    MagicData.sync(p);
                }
            }
        }
    }

    // ---- Ranger evasion: a chance to slip a hit ----

    @SubscribeEvent
    public static void dodge(LivingAttackEvent e) {
        // The attack event fires before the hurt event, so cancelling it here stops the hit before
        // any damage or hurt handling.
        if (!(e.getEntityLiving() instanceof EntityPlayer)) return;
        if (e.getEntityLiving().field_70170_p.field_72995_K) return;
        EntityPlayer p = (EntityPlayer) e.getEntityLiving();
        float ev = val(p, Perk.EVASION);
        if (ev <= 0 || !(e.getSource().func_76346_g() instanceof EntityLivingBase)
                || e.getSource().func_76363_c()) return; // only attacks from living entities
        // EVASION at rank 3 gives a 12% chance.
        if (p.func_70681_au().nextFloat() < ev) {
            e.setCanceled(true);
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                    SoundEvents.field_187724_dU, SoundCategory.PLAYERS, 0.8f, 1.6f);
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.dodge"), true);
        }
    }

    // ---- kill healing ----

    @SubscribeEvent
    public static void kill(LivingDeathEvent e) {
        Entity src = e.getSource().func_76346_g();
        // A servant's kill is credited to its owner.
        if (src != null && SoulBook.isServant(src))
            src = src.field_70170_p.func_152378_a(SoulBook.owner(src));
        // A missing owner yields null and fails the instanceof check. Killing players gives no
        // healing.
        if (!(src instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K
                || e.getEntityLiving() instanceof EntityPlayer) return;
        EntityPlayer p = (EntityPlayer) src;
        // Heals a flat amount: 1 point per BLOODLUST rank, plus the affinity value.
        float bl = val(p, Perk.BLOODLUST) + ClassAffinity.get(p, ClassAffinity.Effect.N_HARVEST);
        if (bl > 0) p.func_70691_i(bl);
    }

    // ---- cost-relief accessors for the magic system (all perks funnel here) ----

    public static float costMult(EntityPlayer p, SpellDef s) {
        // Reductions are subtracted from 1. FLOW applies to every spell, DARK_PACT and its
        // affinity only to necro-group spells, and then the mage cost affinity.
        float m = 1f - val(p, Perk.FLOW);
        if (s.group == SpellGroup.NECRO) m -= val(p, Perk.DARK_PACT) + ClassAffinity.get(p, ClassAffinity.Effect.N_COST);
        m -= ClassAffinity.get(p, ClassAffinity.Effect.M_COST);
        // Floored at 0.3, so a spell never costs less than 30% of its base. FLOW at rank 3 alone
        // gives 0.82.
        return Math.max(0.3f, m);
    }

    public static float cooldownMult(EntityPlayer p) {
        // Uses the same 0.3 floor. FOCUS at rank 3 alone gives 0.79.
        return Math.max(0.3f, 1f - val(p, Perk.FOCUS) - ClassAffinity.get(p, ClassAffinity.Effect.M_COOLDOWN));
    }

    /** Spell power multiplier: perk, gear and affinity. */
    public static float powerMult(EntityPlayer p) {
        // The factors multiply rather than add. ARCANE_POWER at rank 2 with a gear factor of 1.1
        // and no affinity gives 1.12 × 1.1 ≈ 1.23.
        return (1f + val(p, Perk.ARCANE_POWER)) * ItemClassGear.spellPower(p)
                * (1f + ClassAffinity.get(p, ClassAffinity.Effect.M_POWER));
    }

    public static boolean overload(EntityPlayer p) {
        // Makes one random roll per call. OVERLOAD at rank 3 gives a 15% chance.
        return p.func_70681_au().nextFloat() < val(p, Perk.OVERLOAD) + ClassAffinity.get(p, ClassAffinity.Effect.M_ECHO);
    }

    /** Mana recharge multiplier. */
    public static float manaRegen(EntityPlayer p) {
        return (1f + val(p, Perk.MANA_REGEN) + ClassAffinity.get(p, ClassAffinity.Effect.M_REGEN))
                * ItemClassGear.manaRegen(p);
    }

    /** Mage XP from spending mana; Necromancers get a smaller share too. */
    public static void spentMana(EntityPlayer p, float mana) {
        // addXp ignores classes the player does not have. A Mage therefore gets only the half
        // share and a Necromancer only the third share; 30 mana gives 15 or 10 XP.
        addXp(p, Clazz.MAGE, Math.max(1, Math.round(mana / 2f)));
        if (clazz(p) == Clazz.NECROMANCER)
            addXp(p, Clazz.NECROMANCER, Math.max(1, Math.round(mana / 3f)));
    }

    // ---- Bard accessors: Lungs/Resonance/Crescendo/Encore ----

    /** Breath multiplier: Lungs perk, affinity and the carried instrument. */
    public static float breathMult(EntityPlayer p) {
        // The 0.3 floor is applied after the instrument factor.
        return Math.max(0.3f, (1f - val(p, Perk.LUNGS) - ClassAffinity.get(p, ClassAffinity.Effect.B_BREATH))
                * ItemClassGear.breathCost(p));
    }

    public static float songRadius(EntityPlayer p) {
        // Additive: RESONANCE at rank 3 gives 1.3.
        return 1f + val(p, Perk.RESONANCE) + ClassAffinity.get(p, ClassAffinity.Effect.B_RADIUS);
    }

    public static float songPower(EntityPlayer p) {
        return (1f + val(p, Perk.CRESCENDO)) * ItemClassGear.songPower(p)
                * (1f + ClassAffinity.get(p, ClassAffinity.Effect.B_POWER));
    }

    public static float songCooldown(EntityPlayer p) {
        // Floored at 0.4, higher than the 0.3 floor used for spell cooldowns.
        return Math.max(0.4f, 1f - val(p, Perk.ENCORE) - ClassAffinity.get(p, ClassAffinity.Effect.B_ENCORE));
    }

    /** Bard XP from spending breath. */
    public static void spentBreath(EntityPlayer p, int breath) {
        // Awards one XP per breath point, with a minimum of 1.
        addXp(p, Clazz.BARD, Math.max(1, breath));
    }
}
