package com.elrenor.bard;

import com.elrenor.ElreNor;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.gear.ItemGear;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

/**
 * One generic instrument item used by every instrument type. The instrument
 * (type) and the selected song are both read from the stack; only the song's
 * note tables and cost vary.
 *
 * Hold right-click to play the selected song.
 */
public class ItemInstrument extends ItemGear {

    public ItemInstrument(GearType type) {
        super(type);
        func_77637_a(ElreNor.TAB);
    }

    /** The instrument index (0..5) of this item's type. */
    public int instrument() {
        return type.instrumentIndex();
    }

    /** The selected song index within the song list, 0..{@link Song#PER}-1. */
    public static int songIndex(ItemStack s) {
        // The double modulo keeps a negative stored value in range: -1 % 6 is -1, plus 6 is 5, and
        // 5 % 6 is 5. A stack without a tag reads as song 0.
        return s.func_77942_o() ? ((s.func_77978_p().func_74762_e("Song") % Song.PER) + Song.PER) % Song.PER : 0;
    }

    /** The selected {@link Song}. */
    public Song song(ItemStack s) {
        return Song.of(instrument(), songIndex(s));
    }

    /** Cycle the selected song by {@code dir} (+1 / -1) within this instrument. */
    public static void cycle(ItemStack s, int dir) {
        if (!s.func_77942_o()) {
            s.func_77982_d(new NBTTagCompound());
        }
        // A tag is created first so this write has somewhere to go. Adding PER keeps the sum
        // non-negative for dir = -1: from song 0 it gives (0 - 1 + 6) % 6 = 5. Any dir from -PER
        // upward stays in range.
        s.func_77978_p().func_74768_a("Song", (songIndex(s) + dir + Song.PER) % Song.PER);
    }

    // ---- continuous playing -----------------------------------

    @Override
    public int func_77626_a(ItemStack stack) {
        // Effectively unlimited: playing ends on release or when the song stops it.
        return 72000;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        // Flute and horn are raised like a bow; the other instruments use the block pose.
        return (type == GearType.FLUTE || type == GearType.HORN) ? EnumAction.BOW : EnumAction.BLOCK;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World w, EntityPlayer p, EnumHand hand) {
        ItemStack s = p.func_184586_b(hand);
        Song song = song(s);
        // Server side: refuse while the song is still cooling down.
        if (!w.field_72995_K) {
            long left = Bard.cooldownLeft(p, song);
            if (left > 0) {
                // Rounds up to whole seconds, so 21 left shows 2 and 20 left shows 1.
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.song_rest", (left + 19) / 20), true);
                return new ActionResult<>(EnumActionResult.FAIL, s);
            }
            // Starting a performance needs breath. Creative ignores it.
            if (Bard.breath(p) < song.cost && !p.field_71075_bZ.field_75098_d) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.no_breath"), true);
                return new ActionResult<>(EnumActionResult.FAIL, s);
            }
        }
        // The client skips both checks and always starts here; only the server can refuse.
        p.func_184598_c(hand);
        return new ActionResult<>(EnumActionResult.SUCCESS, s);
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityLivingBase e, int count) {
        if (e.field_70170_p.field_72995_K || !(e instanceof EntityPlayer)) {
            return;
        }
        EntityPlayer p = (EntityPlayer) e;
        // For example, a count of 71990 gives 10 ticks played.
        int used = func_77626_a(stack) - count; // ticks played so far
        // The song is read from the stack on every tick. Changing the selection mid-performance
        // would switch the notes and pulses to the new song.
        Song s = song(stack);
        // Play the next note every 5 ticks.
        if (used % 5 == 0) {
            // The note index rises by one every 5 ticks, so tick 40 plays note 8.
            Bard.note(p, s, used / 5);
        }
        if (s.oneShot()) {
            // One-shot: fire once after a second of playing, then stop.
            if (used == 20) {
                // The result is ignored. A one-shot stops after its single pulse whether or not it
                // succeeded.
                Bard.pulse(p, s, Bard.stats(stack, this));
                p.func_184597_cx();
            }
        } else {
            // Looping: pulse once a second; stop as soon as a pulse fails.
            if (used % 20 == 10) {
                if (!Bard.pulse(p, s, Bard.stats(stack, this))) {
                    p.func_184597_cx();
                }
            }
        }
    }

    @Override
    protected void extraInfo(ItemStack stack, GearStats stats, List<String> tip) {
        Bard.Stats st = Bard.stats(stack, this);
        tip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.elrenor.instrument_stats",
                String.format("%.1f", st.power), String.format("%.0f", st.radius), String.format("%.1f", st.duration)));
        int sel = songIndex(stack);
        // Every song this instrument plays, with the selected one highlighted.
        for (int i = 0; i < Song.PER; i++) {
            Song s = Song.of(instrument(), i);
            boolean on = i == sel;
            tip.add((on ? TextFormatting.GOLD + "♫ " : TextFormatting.DARK_GRAY + "  ")
                    + (on ? TextFormatting.YELLOW : TextFormatting.GRAY) + I18n.func_74838_a(s.nameKey())
                    + TextFormatting.DARK_GRAY + " (" + s.cost + (s.oneShot() ? ", " + s.cooldown + "s" : "/s") + ")");
            if (on) {
                tip.add(TextFormatting.DARK_AQUA + "    " + I18n.func_74838_a(s.descKey()));
            }
        }
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.instrument_keys"));
    }
}
