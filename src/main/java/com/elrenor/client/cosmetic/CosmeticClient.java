/*
 * Each client tick end, draws aura and trail effects for nearby players from their synced
 * three-slot cosmetic selections, and clears that selection cache on disconnect so stale
 * selections do not carry over to the next server.
 */
package com.elrenor.client.cosmetic;

import com.elrenor.client.vfx.VfxCosmetic;
import com.elrenor.cosmetic.MessageCosmeticSync;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * 客户端外观可视化（客户端 tick 结束时驱动）。
 * 读各玩家 int[3] 选择（MessageCosmeticSync 收包更新），范围内可见者出光环/尾迹。
 * 第一人称视角下自身不画光环，尾迹照画。
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class CosmeticClient {
    private CosmeticClient() {}

    /**
     * Runs only in the END phase, with a world and local player present and the final condition
     * false; players with no synced selection are skipped.
     */
    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (e.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.field_71439_g == null || mc.func_147113_T()) return;
        for (EntityPlayer p : mc.field_71441_e.field_73010_i) {
            int[] sel = MessageCosmeticSync.client(p);
            if (sel == null || p.func_82150_aj() || p.func_175149_v()) continue;
            // The value is compared against 48 squared, so a player 50 blocks away gives 2500 >
            // 2304 and is skipped.
            if (p.func_70068_e(mc.field_71439_g) > 48.0 * 48.0) continue;   // 超出 48 格不画
            boolean self = (p == mc.field_71439_g);
            boolean firstPerson = self && mc.field_71474_y.field_74320_O == 0;
            // Slot 1 is aura and slot 2 trail, with 0 meaning none; the entity's tick count drives
            // the effect, and only the aura is held back for yourself in view mode 0.
            if (sel[1] > 0 && !firstPerson) VfxCosmetic.aura(p, sel[1], p.field_70173_aa);
            if (sel[2] > 0)                 VfxCosmetic.trail(p, sel[2], p.field_70173_aa);
        }
    }

    /** 断线时清空客户端外观缓存。 */
    @SubscribeEvent public static void leave(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        MessageCosmeticSync.CLIENT.clear();
    }
}
