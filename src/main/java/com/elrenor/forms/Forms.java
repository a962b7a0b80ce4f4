/*
 * Keeps each player's form, state, extra value and cooldown in a nested compound of the entity
 * data on the server, and reads them from FormClientData on the client. Changes go through grant,
 * cure, setState, setExtra and cooldown, and each of them then calls sync. sync packs the values
 * into a MessageFormSync for the player and for everyone tracking them. Forge events drive the
 * per-form Handler hooks for ticks, outgoing and incoming damage, and keypresses. They also resync
 * on login, respawn and dimension change, and tell a new watcher about a tracked player.
 */
package com.elrenor.forms;

import com.elrenor.seal.ProfaneSeal;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Server-side handling of the player's form: events, switching, and synchronization. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Forms {

    /**
     * Only static members are used, and the private constructor stops instances.
     */
    private Forms() {}

    /**
     * Returns the MTForm compound inside PlayerPersisted and creates either level when it is
     * missing, so callers never need null checks; a fresh compound reads every key as zero.
     */
    static NBTTagCompound tag(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        if (!d.func_74764_b("PlayerPersisted")) d.func_74782_a("PlayerPersisted", new NBTTagCompound());
        NBTTagCompound per = d.func_74775_l("PlayerPersisted");
        if (!per.func_74764_b("MTForm")) per.func_74782_a("MTForm", new NBTTagCompound());
        return per.func_74775_l("MTForm");
    }

    public static Form get(EntityPlayer p) {
        // On the client the value comes from FormClientData, which the sync handler fills per
        // entity id, not from NBT.
        if (p.field_70170_p.field_72995_K) return FormClientData.form(p.func_145782_y());
        // A ProfaneSeal takes precedence over the stored index, so a sealed player reports SEAL
        // whatever F holds, and grant is refused while the seal lasts.
        if (ProfaneSeal.has(p)) return Form.SEAL;
        return Form.byIndex(tag(p).func_74762_e("F"));
    }

    public static int state(EntityPlayer p) {
        // On the client the value is the packed state word from sync, and masking with 0xff keeps
        // only the low byte that carries S, dropping the B and M fields packed above it.
        return p.field_70170_p.field_72995_K ? FormClientData.state(p.func_145782_y()) & 0xff : tag(p).func_74762_e("S");
    }

    public static int extra(EntityPlayer p) {
        return p.field_70170_p.field_72995_K ? FormClientData.extra(p.func_145782_y()) : tag(p).func_74762_e("X");
    }

    static void setState(EntityPlayer p, int s) { tag(p).func_74768_a("S", s); sync(p); }
    static void setExtra(EntityPlayer p, int x) { tag(p).func_74768_a("X", x); sync(p); }

    public static long cooldownLeft(EntityPlayer p) {
        // Cd holds an absolute world time: Cd 1200 at world time 1000 leaves 200 ticks, and at
        // time 1300 the negative result is clamped to 0.
        return Math.max(0, tag(p).func_74763_f("Cd") - p.field_70170_p.func_82737_E());
    }

    static void cooldown(EntityPlayer p, int ticks) {
        // Stores an absolute end time: 100 ticks requested at world time 500 stores 600.
        tag(p).func_74772_a("Cd", p.field_70170_p.func_82737_E() + ticks);
        sync(p);
    }

    public static boolean blocked(EntityPlayer p) {
        Form f = get(p);
        // Only one form may be held at a time; any form other than NONE, SEAL included, gets a red
        // status line naming it and returns true.
        if (f == Form.NONE) return false;
        TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.form.already",
                new TextComponentTranslation(f.nameKey()));
        m.func_150256_b().func_150238_a(TextFormatting.RED);
        p.func_146105_b(m, false);
        return true;
    }

    /** Grants a form, optionally with initial extra data. */
    public static boolean grant(EntityPlayer p, Form f, int extra) {
        // When a form is already held, the player is messaged and nothing stored changes.
        if (blocked(p)) return false;
        NBTTagCompound t = tag(p);
        t.func_74768_a("F", f.ordinal());
        // A new form starts with state and cooldown reset; B and M are left as they were.
        t.func_74768_a("S", 0);
        t.func_74768_a("X", extra);
        t.func_74772_a("Cd", 0);
        TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.form.gained", new TextComponentTranslation(f.nameKey()));
        m.func_150256_b().func_150238_a(TextFormatting.DARK_PURPLE);
        p.func_145747_a(m);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                SoundEvents.field_187514_aD, SoundCategory.PLAYERS, 1f, 0.8f);
        sync(p);
        return true;
    }

    public static boolean cure(EntityPlayer p) {
        Form f = get(p);
        if (f == Form.NONE) {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.none"), true);
            return false;
        }
        // stop runs before the tag is cleared so the handler still sees its own form and values;
        // SEAL maps to the no-op handler and is lifted through ProfaneSeal.cure instead.
        handler(f).stop(p);
        if (f == Form.SEAL) com.elrenor.seal.ProfaneSeal.cure(p);
        NBTTagCompound t = tag(p);
        // Writes index 0 to F and clears S and X, while Cd, B and M keep their values.
        t.func_74768_a("F", 0);
        t.func_74768_a("S", 0);
        t.func_74768_a("X", 0);
        TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.form.cured", new TextComponentTranslation(f.nameKey()));
        m.func_150256_b().func_150238_a(TextFormatting.AQUA);
        p.func_145747_a(m);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                SoundEvents.field_187942_hp, SoundCategory.PLAYERS, 1f, 1.2f);
        sync(p);
        return true;
    }

    /** Keybind: activation or action of the current form. */
    public static void press(EntityPlayer p, boolean shift) {
        Form f = get(p);
        if (f == Form.NONE) {
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.form.none"), true);
            return;
        }
        // NONE has already been answered with a message above; SEAL reaches the no-op handler, so
        // its keypress does nothing.
        handler(f).press(p, shift);
    }

    /** Per-form behavior hooks. */
    public interface Handler {
        /**
         * Every hook defaults to doing nothing or to returning the damage unchanged, so a form
         * overrides only the hooks it needs.
         */
        default void tick(EntityPlayer p, long t) {}
        default void press(EntityPlayer p, boolean shift) {}
        default void stop(EntityPlayer p) {}
        /** Outgoing damage (attack). */
        default float attack(EntityPlayer p, LivingHurtEvent e, float dmg) { return dmg; }
        /** Incoming damage. */
        default float defend(EntityPlayer p, LivingHurtEvent e, float dmg) { return dmg; }
    }

    /**
     * Shared no-op handler for every form without its own class, such as NONE and SEAL.
     */
    private static final Handler NOTHING = new Handler() {};

    static Handler handler(Form f) {
        // VAMPIRE, CREATURE, WEREWOLF and BEAST each map to a singleton; all other forms fall
        // through to NOTHING.
        switch (f) {
            case VAMPIRE: return Vampire.INSTANCE;
            case CREATURE: return Creature.INSTANCE;
            case WEREWOLF: return Werewolf.INSTANCE;
            case BEAST: return Beast.INSTANCE;
            default: return NOTHING;
        }
    }

    public static void sync(EntityPlayer p) {
        // Only server players have a connection to send on, so client-side copies return without
        // sending.
        if (!(p instanceof EntityPlayerMP)) return;
        NBTTagCompound t = tag(p);
        // Packs S into the low byte, B from bit 8 and M from bit 12, with M capped at 1000 first:
        // S 3, B 2, M 1500 gives 3 | 512 | 4096000 = 4096515.
        MessageFormSync m = new MessageFormSync(p.func_145782_y(), get(p).ordinal(),
                t.func_74762_e("S") | (t.func_74762_e("B") << 8) | (Math.min(1000, t.func_74762_e("M")) << 12),
                (int) cooldownLeft(p), t.func_74762_e("X"));
        // Goes to the player and to every client tracking them; only the owning client applies cd,
        // as the message handler shows.
        com.elrenor.ElreNor.NETWORK.sendTo(m, (EntityPlayerMP) p);
        com.elrenor.ElreNor.NETWORK.sendToAllTracking(m, p);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        // Runs once per player tick, in the END phase, and only on the server.
        if (e.phase != TickEvent.Phase.END || e.player.field_70170_p.field_72995_K) return;
        Form f = get(e.player);
        // Passes the same world time that cooldown values are measured against.
        if (f != Form.NONE && f != Form.SEAL) handler(f).tick(e.player, e.player.field_70170_p.func_82737_E());
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        if (e.getEntity().field_70170_p.field_72995_K) return;
        if (e.getSource().func_76346_g() instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) e.getSource().func_76346_g();
            Form f = get(p);
            // The attacker's hook runs first, so when a player hits a player the defender's hook
            // receives the amount the attacker's hook already changed.
            if (f != Form.NONE && f != Form.SEAL) e.setAmount(handler(f).attack(p, e, e.getAmount()));
        }
        if (e.getEntityLiving() instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) e.getEntityLiving();
            Form f = get(p);
            if (f != Form.NONE && f != Form.SEAL) e.setAmount(handler(f).defend(p, e, e.getAmount()));
        }
    }

    /** Undead non-boss mobs drop a vampire as target unless the vampire provoked them. */
    @SubscribeEvent
    public static void target(LivingSetAttackTargetEvent e) {
        // Skips targets that are not players, mobs that are not EntityLiving, and client-side
        // events.
        if (!(e.getTarget() instanceof EntityPlayer) || !(e.getEntityLiving() instanceof EntityLiving) || e.getEntity().field_70170_p.field_72995_K) return;
        EntityLiving m = (EntityLiving) e.getEntityLiving();
        if (m.func_70668_bt() != EnumCreatureAttribute.UNDEAD || !m.func_184222_aU()) return;
        EntityPlayer p = (EntityPlayer) e.getTarget();
        // The target is cleared only when the mob's recorded attacker is someone else, so a
        // vampire that struck the mob stays targeted.
        if (get(p) == Form.VAMPIRE && m.func_70643_av() != p) m.func_70624_b(null);
    }

    /**
     * Sends the stored values on login so the client's FormClientData matches the server.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) { sync(e.player); }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
        // Respawning resets the form state; the form itself stays.
        tag(e.player).func_74768_a("S", 0);
        // Syncs after the reset so clients see state 0 too.
        sync(e.player);
    }

    /**
     * Resends the values after a dimension change.
     */
    @SubscribeEvent
    public static void dim(PlayerEvent.PlayerChangedDimensionEvent e) { sync(e.player); }

    @SubscribeEvent
    public static void track(net.minecraftforge.event.entity.player.PlayerEvent.StartTracking e) {
        // Sends only when both the watcher and the watched player are server players.
        if (e.getTarget() instanceof EntityPlayerMP && e.getEntityPlayer() instanceof EntityPlayerMP) {
            EntityPlayerMP t = (EntityPlayerMP) e.getTarget();
            NBTTagCompound g = tag(t);
            // Goes only to the new watcher, with cooldown 0 because a client keeps a cooldown only
            // for its own player.
            com.elrenor.ElreNor.NETWORK.sendTo(new MessageFormSync(t.func_145782_y(), get(t).ordinal(),
                    g.func_74762_e("S") | (g.func_74762_e("B") << 8) | (Math.min(1000, g.func_74762_e("M")) << 12),
                    0, g.func_74762_e("X")), (EntityPlayerMP) e.getEntityPlayer());
        }
    }
}
