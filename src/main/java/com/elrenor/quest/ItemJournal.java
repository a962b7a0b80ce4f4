/*
 * Defines the single quest journal item and wires it into item registration, crafting and first
 * login through static event handlers. Using the item when the world's field_72995_K flag is false
 * runs Quests.check on the player and then MessageQuests.send with open set, so completions are
 * recorded before the synced snapshot that opens the GUI is built. The shared INSTANCE is the
 * object that the item registry, the shapeless recipe output and the login gift all reference. A
 * GotJournal flag in the Quests.data tag limits the gift to one per player.
 */
package com.elrenor.quest;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/** Quest journal: right-click checks quest progress on the server and opens the quest GUI. */
@Mod.EventBusSubscriber(modid = "elrenor")
public class ItemJournal extends Item {
    /**
     * Registration, the recipe output and the login gift all point at this one object, so a second
     * new ItemJournal would not be the registered item.
     */
    public static final ItemJournal INSTANCE = new ItemJournal();

    public ItemJournal() {
        setRegistryName("elrenor", "quest_journal");
        func_77655_b("elrenor.quest_journal");
        func_77625_d(1);
        func_77637_a(ElreNor.TAB);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand hand) {
        // The casts below need an EntityPlayerMP, which this branch is limited to; the other side
        // falls through and only returns SUCCESS with the held stack.
        if (!w.field_72995_K) {
            Quests.check((EntityPlayerMP) p);              // grants any newly completed quests (+ advancements)
            // Sent after check so the open message already carries anything check just completed;
            // check may itself have sent a non-open sync first.
            MessageQuests.send((EntityPlayerMP) p, true);  // open the GUI on the client
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, p.func_184586_b(hand));
    }

    @Override @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack s, @Nullable World w, List<String> tip, ITooltipFlag flag) {
        // The translated tip is split by field_71466_p into lines of width 200, and each line gets
        // gray formatting.
        for (String l : Minecraft.func_71410_x().field_71466_p
                .func_78271_c(I18n.func_74838_a("tip.elrenor.quest_journal"), 200))
            tip.add(TextFormatting.GRAY + l);
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) { e.getRegistry().register(INSTANCE); }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // One journal from the two vanilla items field_151122_aG and field_151111_aL in any
        // arrangement; the first ResourceLocation is the recipe group, and the recipe takes the
        // same registry name as the item.
        e.getRegistry().register(new ShapelessOreRecipe(new ResourceLocation("elrenor", "journal"),
                new ItemStack(INSTANCE), Items.field_151122_aG, Items.field_151111_aL).setRegistryName("elrenor", "quest_journal"));
    }

    // A new player gets a journal once (tracked by a saved flag).
    @SubscribeEvent
    public static void firstLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.player.field_70170_p.field_72995_K) return;
        NBTTagCompound d = Quests.data(e.player);
        // An early return on a set flag makes every later login a no-op; the flag sits in the same
        // persisted tag the quests use, so it follows that tag's lifetime.
        if (d.func_74767_n("GotJournal")) return;
        d.func_74757_a("GotJournal", true);
        e.player.field_71071_by.func_70441_a(new ItemStack(INSTANCE));
    }
}
