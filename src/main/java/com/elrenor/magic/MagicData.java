/*
 * Keeps each player's mana, per-element XP array and learned spell ids in an "ElreNorMagic"
 * compound inside the player's persisted tag. Every accessor goes through tag(), which creates any
 * missing compounds first, so readers never see a missing entry. sync sends the current values to
 * the client of a server-side player.
 */
package com.elrenor.magic;

import com.elrenor.ElreNor;
import com.elrenor.network.MessageMagicSync;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Per-player magic state, stored on the player's persisted NBT.
 */
public final class MagicData {
    private MagicData() {}

    public static final float MAX_MANA = 100F;

    /** XP thresholds for levels 1..8. */
    public static final int[] LEVEL_XP = {0, 60, 180, 450, 1000, 1800, 3000, 5000};

    private static NBTTagCompound tag(EntityPlayer player) {
        NBTTagCompound persisted = player.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
        // The lookup returns a detached empty compound when the key is absent, so it is stored
        // back to make later writes stick.
        if (!player.getEntityData().func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) {
            player.getEntityData().func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, persisted);
        }
        // New data starts with full mana. Xp and Learned are left absent and read back as empty
        // arrays.
        if (!persisted.func_74764_b("ElreNorMagic")) {
            NBTTagCompound data = new NBTTagCompound();
            data.func_74776_a("Mana", MAX_MANA);
            persisted.func_74782_a("ElreNorMagic", data);
        }
        return persisted.func_74775_l("ElreNorMagic");
    }

    // --- Mana ---
    public static float mana(EntityPlayer player) { return tag(player).func_74760_g("Mana"); }
    public static void setMana(EntityPlayer player, float value) {
        // Clamps to 0..MAX_MANA, e.g. 130 is stored as 100 and -5 as 0.
        tag(player).func_74776_a("Mana", Math.max(0, Math.min(MAX_MANA, value)));
    }

    // --- XP / levels (stored as a per-element XP array, ordered by SpellGroup.ELEMENTS) ---
    public static int[] xp(EntityPlayer player) {
        int[] raw = tag(player).func_74759_k("Xp");
        // On a length mismatch, this copies into an array sized to ELEMENTS, cutting it short or
        // padding with zeros. The copy is not saved here; addXp writes it back.
        if (raw.length != SpellGroup.ELEMENTS.length) {
            int[] grown = new int[SpellGroup.ELEMENTS.length];
            System.arraycopy(raw, 0, grown, 0, Math.min(raw.length, grown.length));
            return grown;
        }
        return raw;
    }

    public static void addXp(EntityPlayer player, SpellGroup group, int amount) {
        int[] xp = xp(player);
        xp[group.localIndex()] += amount;
        tag(player).func_74783_a("Xp", xp);
    }

    /**
     * Returns the highest level whose threshold the XP reaches, e.g. 500 passes 60, 180 and 450,
     * giving level 4. Any amount from 5000 up gives 8, and negative XP gives 1.
     */
    public static int level(int xp) {
        int level = 1;
        for (int i = 1; i < LEVEL_XP.length; i++) if (xp >= LEVEL_XP[i]) level = i + 1;
        return level;
    }

    // --- Learned spells ---
    public static int[] learned(EntityPlayer player) { return tag(player).func_74759_k("Learned"); }

    public static boolean knows(EntityPlayer player, SpellDef spell) {
        for (int id : learned(player)) if (id == spell.id) return true;
        return false;
    }

    /** @return true if the spell was newly learned. */
    public static boolean learn(EntityPlayer player, SpellDef spell) {
        // Returns early for a known spell, so the learned list never holds duplicate ids.
        if (knows(player, spell)) return false;
        int[] l = learned(player);
        // Appends to a copy one element longer, which keeps the spells in the order they were
        // learned.
        int[] grown = new int[l.length + 1];
        System.arraycopy(l, 0, grown, 0, l.length);
        grown[l.length] = spell.id;
        tag(player).func_74783_a("Learned", grown);
        return true;
    }

    public static long glideUntil(EntityPlayer player) {
        // Read from the entity data itself rather than the persisted compound, and 0 when the key
        // is absent.
        return player.getEntityData().func_74763_f("MTGlide");
    }

    // --- Sync to client (HUD) ---
    public static void sync(EntityPlayer player) {
        // Does nothing for players that are not server players, such as the client's own copy.
        if (player instanceof EntityPlayerMP) {
            ElreNor.NETWORK.sendTo(
                    new MessageMagicSync(mana(player), xp(player), learned(player), glideUntil(player)),
                    (EntityPlayerMP) player);
        }
    }
}
