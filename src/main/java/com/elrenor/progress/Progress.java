/*
 * Keeps two int bitmasks per player in the Forge persisted NBT compound, under MTBosses and
 * MTRelics, and mirrors them to the client. A boss death on the server credits each player near it
 * by setting the boss's bit. A player tick every 40 ticks ORs in a bit for each relic kind found
 * in the inventory. Both paths call sync when they set a new bit, and the login, dimension-change
 * and respawn hooks also call it. sync sends a MessageProgress that fills the static client
 * fields. The bosses and relics readers choose the stored value or the mirror by the world's side.
 */
package com.elrenor.progress;

import com.elrenor.ElreNor;
import com.elrenor.citadel.EntityGhanork;
import com.elrenor.familiar.FamiliarKind;
import com.elrenor.lair.EntityAlpha;
import com.elrenor.lair.EntityBeast;
import com.elrenor.lair.EntityCreature;
import com.elrenor.lair.EntityDracula;
import com.elrenor.mob.EntityLich;
import com.elrenor.mob.EntityMagmaColossus;
import com.elrenor.mob.MobsCelestial;
import com.elrenor.mob.MobsEclipse;
import com.elrenor.mob.MobsElden;
import com.elrenor.mob.MobsEnd;
import com.elrenor.mob.MobsNether;
import com.elrenor.relic.ItemRelic;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.monster.EntityElderGuardian;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Progression: every boss slain and relic held is recorded in the player's persisted data
    and synced to the client. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Progress {

    // boss indices are stored as bitmask positions — never reorder
    public static final int BOSSES = 24;

    /** Display names, one per boss index. */
    public static final String[] BOSS_KEYS = {
            "entity.elrenor.lich.name",                       // 0
            "entity.elrenor.magma_colossus.name",             // 1
            "entity.elrenor.infernal_behemoth.name",          // 2
            "entity.elrenor.void_herald.name",                // 3
            "entity.elrenor.forgotten_archmage.name",         // 4
            "entity.elrenor.golden_seraph.name",              // 5
            "entity.elrenor.mycelial_matriarch.name",         // 6
            "entity.elrenor.black_sun_avatar.name",           // 7
            "entity.EnderDragon.name",                          // 8
            "entity.WitherBoss.name",                           // 9
            "entity.ElderGuardian.name",                        // 10
            "entity.elrenor.full_moon_queen.name",            // 11
            "entity.elrenor.star_titan.name",                 // 12
            "entity.elrenor.scarlet_valkyrie.name",           // 13
            "entity.elrenor.blood_lord.name",                 // 14
            "entity.elrenor.ghanork.name",                    // 15
            "entity.elrenor.dracula.name",                    // 16
            "entity.elrenor.galvanic_creature.name",          // 17
            "entity.elrenor.lycan_alpha.name",                // 18
            "entity.elrenor.beast_ignivar.name",              // 19
            "entity.elrenor.beast_thalassa.name",             // 20
            "entity.elrenor.beast_volthar.name",              // 21
            "entity.elrenor.beast_gelvorn.name",              // 22
            "entity.elrenor.beast_nyxara.name"                // 23
    };

    private Progress() {}

    /** Stable index for a boss entity, or -1 if it isn't a tracked boss. */
    public static int bossIndex(Entity e) {
        // Checks run top to bottom and the first match wins. The returned index is both the bit
        // position in MTBosses and the position in BOSS_KEYS.
        if (e instanceof EntityLich) return 0;
        if (e instanceof EntityMagmaColossus) return 1;
        if (e instanceof MobsNether.InfernalBehemoth) return 2;
        if (e instanceof MobsEnd.VoidHerald) return 3;
        if (e instanceof MobsCelestial.ForgottenArchmage) return 4;
        if (e instanceof MobsCelestial.GoldenSeraph) return 5;
        if (e instanceof MobsEclipse.MycelialMatriarch) return 6;
        if (e instanceof MobsEclipse.BlackSunAvatar) return 7;
        if (e instanceof EntityDragon) return 8;
        if (e instanceof EntityWither) return 9;
        if (e instanceof EntityElderGuardian) return 10;
        if (e instanceof MobsElden.FullMoonQueen) return 11;
        if (e instanceof MobsElden.Starscourge) return 12;
        if (e instanceof MobsElden.BladeOfMiquella) return 13;
        if (e instanceof MobsElden.BloodLord) return 14;
        if (e instanceof EntityGhanork) return 15;
        if (e instanceof EntityDracula) return 16;
        if (e instanceof EntityCreature) return 17;
        if (e instanceof EntityAlpha) return 18;
        // Each beast kind gets its own bit from its ordinal: ordinal 0 gives 19 and ordinal 2
        // gives 21, which is beast_volthar in BOSS_KEYS. Indices only fit the 24 keys while the
        // kind has at most five constants.
        if (e instanceof EntityBeast) return 19 + ((EntityBeast) e).kind().ordinal(); // 19-23
        return -1;
    }

    /**
     * Creates the persisted sub-compound on first use, so callers always get a compound back. A
     * missing MTBosses or MTRelics key then reads as 0.
     */
    private static NBTTagCompound tag(EntityPlayer p) {
        NBTTagCompound data = p.getEntityData();
        if (!data.func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) data.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        return data.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
    }

    /** Client-side mirror set by {@link MessageProgress}. */
    public static int clientBosses;
    /**
     * Meaningful only on the client, and only after the first MessageProgress arrives. Until then
     * both read 0.
     */
    public static int clientRelics;

    /**
     * A client world returns the mirror; a server world reads the stored int.
     */
    public static int bosses(EntityPlayer p) { return p.field_70170_p.field_72995_K ? clientBosses : tag(p).func_74762_e("MTBosses"); }

    /**
     * Shifts 1 left by the index and masks: for boss 9 the test is bosses & 512.
     */
    public static boolean defeated(EntityPlayer p, int boss) { return (bosses(p) & (1 << boss)) != 0; }

    public static int relics(EntityPlayer p) { return p.field_70170_p.field_72995_K ? clientRelics : tag(p).func_74762_e("MTRelics"); }

    /**
     * Does nothing for a player that is not an EntityPlayerMP, such as a client-side player, so
     * only the server ever sends.
     */
    public static void sync(EntityPlayer p) {
        if (p instanceof EntityPlayerMP) {
            ElreNor.NETWORK.sendTo(new MessageProgress(tag(p).func_74762_e("MTBosses"), tag(p).func_74762_e("MTRelics")),
                    (EntityPlayerMP) p);
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        int b = bossIndex(e.getEntityLiving());
        // Non-boss deaths return -1 and stop here. Client-side deaths are also ignored, so the
        // stored masks change only on the server.
        if (b < 0 || e.getEntityLiving().field_70170_p.field_72995_K) return;
        // credit every player within 64 blocks of the boss
        List<EntityPlayer> near = e.getEntityLiving().field_70170_p.func_72872_a(EntityPlayer.class,
                e.getEntityLiving().func_174813_aQ().func_186662_g(64));
        // Every player inside the boss's box grown by 64 blocks is credited, not only the killer.
        for (EntityPlayer p : near) {
            int cur = tag(p).func_74762_e("MTBosses");
            // Only a first kill sets the bit, announces any familiar and runs the first-kill
            // hooks. For example, cur 0b101 with b = 1 becomes 0b111.
            if ((cur & (1 << b)) == 0) {
                tag(p).func_74768_a("MTBosses", cur | (1 << b));
                // byBoss yields null for bosses with no familiar, so no message is sent for them.
                FamiliarKind fk = FamiliarKind.byBoss(b);
                if (fk != null) {
                    p.func_145747_a(new TextComponentTranslation("msg.elrenor.familiar_unlocked",
                            new TextComponentTranslation(fk.nameKey())));
                }
                // Runs after the bit is stored, so a hook that reads this player's mask already
                // sees the new kill.
                ProgressHooks.onFirstKill(p, b);
            }
            // Sent to every nearby player, including ones who had already beaten this boss.
            sync(p);
        }
    }

    /** Relic possession check — scans the main inventory and off-hand for ItemRelic. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer p = e.player;
        // Only the END phase on the server scans, so the scan runs once per tick on one side.
        if (e.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K) return;
        // Scans once every 40 ticks of the player's age, not every tick.
        if (p.field_70173_aa % 40 != 0) return;
        // The mask only gains bits here; dropping a relic never clears its bit.
        int cur = tag(p).func_74762_e("MTRelics");
        int n = cur;
        // Scans the main inventory; armor slots are not checked.
        for (ItemStack s : p.field_71071_by.field_70462_a) {
            // The relic kind's ordinal is its bit position: ordinal 3 sets 8.
            if (s.func_77973_b() instanceof ItemRelic) n |= (1 << ((ItemRelic) s.func_77973_b()).kind.ordinal());
        }
        for (ItemStack s : p.field_71071_by.field_184439_c) {
            if (s.func_77973_b() instanceof ItemRelic) n |= (1 << ((ItemRelic) s.func_77973_b()).kind.ordinal());
        }
        // Writes and syncs only when a new bit appeared, so an unchanged inventory sends nothing.
        if (n != cur) { tag(p).func_74768_a("MTRelics", n); sync(p); }
    }

    /**
     * Resends the stored masks when the client may lack a current copy: on login, on dimension
     * change and on respawn.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) { sync(e.player); }

    @SubscribeEvent
    public static void changeDim(PlayerEvent.PlayerChangedDimensionEvent e) { sync(e.player); }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) { sync(e.player); }
}
