package com.elrenor.network;

import com.elrenor.item.ItemTinkerTool;
import com.elrenor.tool.ToolType;
import com.elrenor.tool.WeaponSpecial;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** Swings past the vanilla reach: attacks an entity swung at up to the
 *  held reach-special tool's range. */
public class MessageReachAttack implements IMessage {

    /** Strike range (blocks) granted by {@link WeaponSpecial#REACH}. */
    public static final double REACH = 4.5;

    /** Longer range for the whip. */
    public static final double WHIP_REACH = 6.0;

    /** Strike range for a tool — none unless it carries a reach special. */
    public static double reachFor(ToolType type) {
        // Whip is checked first, so a tool with both specials gets 6.0, not 4.5.
        if (type.has(WeaponSpecial.WHIP)) return WHIP_REACH;
        return type.has(WeaponSpecial.REACH) ? REACH : 0.0;
    }

    private int entityId;

    public MessageReachAttack() { }

    public MessageReachAttack(int entityId) { this.entityId = entityId; }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<MessageReachAttack, IMessage> {
        @Override
        public IMessage onMessage(final MessageReachAttack message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                ItemStack held = player.func_184614_ca();
                if (!(held.func_77973_b() instanceof ItemTinkerTool)) return;
                double reach = reachFor(((ItemTinkerTool) held.func_77973_b()).getType());
                // Tools without a reach special get 0 and are ignored, so this message never
                // stands in for normal melee.
                if (reach <= 0) return; // only reach-special tools extend reach
                Entity target = player.field_70170_p.func_73045_a(message.entityId);
                // One block of slack: a 4.5 reach accepts targets up to 5.5 blocks away.
                double max = reach + 1.0; // small leeway
                if (target == null || target == player || !target.func_70089_S()) return;
                // max is squared before the comparison, so for 5.5 the limit is 30.25.
                if (player.func_70068_e(target) > max * max) return;
                player.func_71059_n(target);
            });
            return null;
        }
    }
}
