package com.elrenor.alchemy;

import com.elrenor.ElreNor;
import com.elrenor.network.MessageAlchemySync;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * What each player has learned of the ingredients: per ingredient key, a bitmask of the effect
 * slots already revealed by a brew. Kept in the player's persisted NBT and mirrored to the client.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class AlchemyKnowledge {

    private AlchemyKnowledge() {}

    /** Client copy of the local player's knowledge (ingredient key -> bitmask). */
    public static final Map<String, Integer> CLIENT = new HashMap<String, Integer>();

    /** Get-or-create the knowledge tag under the player's persisted NBT. */
    static NBTTagCompound data(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        if (!d.func_74764_b("PlayerPersisted")) d.func_74782_a("PlayerPersisted", new NBTTagCompound());
        NBTTagCompound per = d.func_74775_l("PlayerPersisted");
        if (!per.func_74764_b("MTAlchemy")) per.func_74782_a("MTAlchemy", new NBTTagCompound());
        return per.func_74775_l("MTAlchemy");
    }

    /** Teaches the player that the ingredient carries the effect; true if it was not known yet. */
    public static boolean reveal(EntityPlayer p, Ingredients.Ingredient ing, AlchemyEffect e) {
        int i = ing.index(e);
        if (i < 0) return false;
        NBTTagCompound d = data(p);
        int bits = d.func_74762_e(ing.key);
        if ((bits & (1 << i)) != 0) return false;
        d.func_74768_a(ing.key, bits | (1 << i));
        return true;
    }

    /** Sends the player's knowledge to their client. */
    public static void sync(EntityPlayer p) {
        if (p instanceof EntityPlayerMP) ElreNor.NETWORK.sendTo(new MessageAlchemySync(data(p)), (EntityPlayerMP) p);
    }

    /** Client: does the local player know the effect in slot {@code i} of the ingredient? */
    public static boolean clientKnows(Ingredients.Ingredient ing, int i) {
        Integer bits = CLIENT.get(ing.key);
        return bits != null && (bits & (1 << i)) != 0;
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        sync(e.player);
    }
}
