/*
 * Carries one soul-book command from the client's UI to the server as an action code, a string id,
 * an amount and a hand. The handler finds the book in the given hand or through SoulBook.find,
 * calls SoulFusion.teach on it, dispatches on the action to SoulBook, SoulFusion or SoulTree, and
 * ends by calling func_75142_b on the player's field_71069_bz. What id holds depends on the
 * action: an entry id, a spell number, a loadout slot, or a slot and an entry joined by '|'.
 */
package com.elrenor.network;

import com.elrenor.magic.MagicData;
import com.elrenor.necro.SoulBook;
import com.elrenor.necro.SoulFusion;
import com.elrenor.necro.SoulTree;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Soul-book UI actions. */
public class MessageSoulAction implements IMessage {

    /**
     * Action codes travel as a signed byte, so any new code must stay below 128.
     */
    public static final int SELECT = 0;
    public static final int SUMMON = 1;
    public static final int RECALL_ALL = 2;
    public static final int UPGRADE = 3;
    public static final int FEED = 4;
    public static final int SPELL = 5;
    public static final int FAVORITE = 6;
    public static final int LOAD_ADD = 7;
    public static final int LOAD_CLEAR = 8;
    public static final int LOAD_SUMMON = 9;
    public static final int LOAD_ACTIVE = 10;
    public static final int SUMMON_ALL = 11;

    private int action;
    private int amount;
    private int hand;
    private String id = "";

    public MessageSoulAction() { }

    public MessageSoulAction(int action, String id, int amount, EnumHand hand) {
        this.action = action;
        // A null id is stored as an empty string so toBytes always has a string to write.
        this.id = id == null ? "" : id;
        this.amount = amount;
        this.hand = hand.ordinal();
    }

    @Override
    public void fromBytes(ByteBuf b) {
        action = b.readByte();
        // amount is a signed short, so values above 32767 wrap; the handler clamps it to 1..64
        // wherever it sizes a feed or a summon.
        amount = b.readShort();
        hand = b.readByte();
        id = ByteBufUtils.readUTF8String(b);
    }

    @Override
    public void toBytes(ByteBuf b) {
        b.writeByte(action);
        b.writeShort(amount);
        b.writeByte(hand);
        ByteBufUtils.writeUTF8String(b, id);
    }

    public static class Handler implements IMessageHandler<MessageSoulAction, IMessage> {
        @Override
        public IMessage onMessage(final MessageSoulAction m, MessageContext ctx) {
            final EntityPlayerMP p = ctx.getServerHandler().field_147369_b;
            p.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                // Hand ordinal 1 means the off hand; any other value, including out-of-range ones,
                // falls back to the main hand.
                ItemStack book = p.func_184586_b(m.hand == 1 ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
                // If that hand holds something other than SoulBook.BOOK, SoulBook.find searches
                // for a book instead.
                if (book.func_77973_b() != SoulBook.BOOK) book = SoulBook.find(p);
                // With no book, only the two bulk commands send the soul_no_book translation
                // through func_146105_b; every other action returns silently.
                if (book.func_190926_b()) {
                    if (m.action == SUMMON_ALL || m.action == RECALL_ALL)
                        p.func_146105_b(new TextComponentTranslation("msg.elrenor.soul_no_book"), true);
                    return;
                }
                // teach runs on every action before dispatching, not only for spell changes.
                SoulFusion.teach(p, book);
                if (m.action == SELECT)
                    SoulBook.select(book, m.id);
                else if (m.action == FEED) {
                    String target = SoulBook.selected(book);
                    // target is the book's currently selected entry and m.id is passed alongside
                    // it; an amount of 0 becomes 1 and 100 becomes 64.
                    int used = SoulFusion.feed(p.field_70170_p, book, target, m.id,
                            Math.max(1, Math.min(64, m.amount)));
                    // Only a feed that used something plays the sound and refreshes each current
                    // servant from the updated book.
                    if (used > 0) {
                        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                                SoundEvents.field_187942_hp,
                                SoundCategory.PLAYERS, 0.4F, 1.6F);
                        for (EntityLiving sv : SoulBook.servants(p))
                            SoulTree.refresh(sv, book);
                    }
                } else if (m.action == SPELL) {
                    try {
                        // For SPELL the id must parse as an integer; a non-numeric id is ignored,
                        // and MagicData.sync runs only when toggle returns true.
                        if (SoulFusion.toggle(p, book, Integer.parseInt(m.id)))
                            MagicData.sync(p);
                    } catch (NumberFormatException ignored) { }
                } else if (m.action == FAVORITE)
                    SoulBook.toggleFavorite(book, m.id);
                else if (m.action == LOAD_ADD) {
                    int bar = m.id.indexOf('|');
                    // bar > 0 requires a non-empty slot part before '|', so '1|x' adds x to slot
                    // 1, while '|x' or an id without a bar does nothing.
                    if (bar > 0)
                        SoulBook.loadoutAdd(book, slot(m.id.substring(0, bar)),
                                m.id.substring(bar + 1), m.amount);
                } else if (m.action == LOAD_CLEAR)
                    SoulBook.loadoutClear(book, slot(m.id));
                else if (m.action == LOAD_SUMMON)
                    SoulBook.summonLoadout(p, book, slot(m.id));
                else if (m.action == LOAD_ACTIVE) {
                    SoulBook.setActiveLoadout(book, slot(m.id));
                    // The message shows slot(m.id) + 1, so slots 0..2 appear as 1..3.
                    p.func_146105_b(new TextComponentTranslation("msg.elrenor.soul_loadout_key",
                            slot(m.id) + 1), true);
                } else if (m.action == SUMMON_ALL)
                    SoulBook.summonAll(p, book);
                else if (m.action == SUMMON) {
                    // SUMMON also makes the summoned entry the selected one before summoning the
                    // clamped count.
                    SoulBook.select(book, m.id);
                    SoulBook.summon(p, book, m.id, Math.max(1, Math.min(64, m.amount)));
                } else if (m.action == RECALL_ALL)
                    SoulBook.recallAll(p, book);
                else if (m.action == UPGRADE) {
                    // Every node whose id matches is tried; the sound and servant refresh follow
                    // only a successful upgrade.
                    for (SoulTree.Node n : SoulTree.Node.values())
                        if (n.id().equals(m.id) && SoulTree.upgrade(book, n)) {
                            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                                    SoundEvents.field_191244_bn,
                                    SoundCategory.PLAYERS, 0.6F, 1.4F);
                            for (EntityLiving sv : SoulBook.servants(p))
                                SoulTree.refresh(sv, book);
                        }
                }
                // Runs after every action that found a book, including ones that changed nothing.
                p.field_71069_bz.func_75142_b();
                }
            });
            return null;
        }
    }

    /** Parses a loadout slot index, clamped to 0..2; invalid input gives 0. */
    static int slot(String s) {
        try {
            // For example '5' gives 2 and '-3' gives 0, so loadout calls only ever receive 0, 1 or
            // 2.
            return Math.max(0, Math.min(2, Integer.parseInt(s)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
