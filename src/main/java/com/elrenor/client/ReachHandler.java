/*
 * On a left click into empty air while holding an ItemTinkerTool whose type gets a positive reach
 * from MessageReachAttack.reachFor, casts a ray along the player's look direction. The nearest
 * living entity the ray meets, no farther than the first block it hits, is chosen on the client,
 * and only that entity's id goes to the server in a MessageReachAttack.
 */
package com.elrenor.client;

import com.elrenor.ElreNor;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.network.MessageReachAttack;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * 延伸攻击：手持有攻击距离加成的工具空挥时，在客户端沿视线找目标，
 * 再发包让服务端结算这次攻击。
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public class ReachHandler {

    @SubscribeEvent
    public static void onLeftClickEmpty(final PlayerInteractEvent.LeftClickEmpty event) {
        final EntityPlayer player = event.getEntityPlayer();
        final ItemStack held = player.func_184614_ca();
        // Anything other than this tool type leaves the click alone.
        if (!(held.func_77973_b() instanceof ItemTinkerTool)) return;

        final double reach = MessageReachAttack.reachFor(
                ((ItemTinkerTool) held.func_77973_b()).getType());
        if (reach <= 0) return; // 无延伸距离的工具走原版机制，不动

        final Entity target = findTarget(player, reach);
        if (target != null) {
            // Nothing is sent when no entity is found.
            ElreNor.NETWORK.sendToServer(new MessageReachAttack(target.func_145782_y()));
        }
    }

    /** 沿视线找最近可攻击实体：比视线命中的方块更远的不算（隔墙不给砍） */
    private static Entity findTarget(final EntityPlayer player, final double reach) {
        final Vec3d eye = player.func_174824_e(1.0F);
        final Vec3d look = player.func_70676_i(1.0F);
        // The ray ends reach blocks along the look vector; with reach 6 it stops 6 blocks from the
        // eye.
        final Vec3d end = eye.func_72441_c(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach);

        double limit = reach;
        final RayTraceResult block = player.field_70170_p.func_147447_a(eye, end, false, true, false);
        if (block != null && block.field_72307_f != null) {
            // A block hit shortens the limit: with reach 6 and a wall at 3.5, an entity at 4 is
            // rejected.
            limit = block.field_72307_f.func_72438_d(eye);
        }

        // Coarse candidate box built from the player's bounds, the look vector scaled by reach and
        // a 1.0 margin; the ray test below does the exact filtering.
        final AxisAlignedBB search = player.func_174813_aQ()
                .func_72321_a(look.field_72450_a * reach, look.field_72448_b * reach, look.field_72449_c * reach)
                .func_186662_g(1.0D);
        final List<Entity> candidates = player.field_70170_p.func_175674_a(
                player, search,
                e -> e instanceof EntityLivingBase && e.func_70067_L() && e.func_70089_S());

        Entity best = null;
        // Starting at limit rejects anything at or beyond the blocking surface; the strict
        // comparison keeps the first of equal distances.
        double bestDistance = limit;
        for (final Entity entity : candidates) {
            // Each entity's box is padded by its own per-entity value before the ray test.
            final AxisAlignedBB box = entity.func_174813_aQ().func_186662_g(entity.func_70111_Y());
            final RayTraceResult hit = box.func_72327_a(eye, end);
            if (hit != null) {
                final double distance = eye.func_72438_d(hit.field_72307_f);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = entity;
                }
            }
        }
        return best;
    }
}
