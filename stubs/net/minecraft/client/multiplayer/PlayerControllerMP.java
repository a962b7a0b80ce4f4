// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.NetworkRegistry;

// Single process: a window click runs on the client's container and, as the click packet would, on the server
// player's open container with the same window id.
public class PlayerControllerMP {
    private final Minecraft field_78776_a;   // mc
    private boolean spectator;

    public PlayerControllerMP(Minecraft mcIn) { this.field_78776_a = mcIn; }

    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    private boolean creative() {
        return field_78776_a.field_71439_g != null && field_78776_a.field_71439_g.field_71075_bZ.field_75098_d;
    }

    public boolean func_78755_b() { return !creative() && !spectator; }   // shouldDrawHUD (survival or adventure)
    public boolean func_78758_h() { return !creative(); }                 // isNotCreative
    public boolean func_78747_a() { return creative(); }                  // isInCreativeMode
    public boolean func_178887_k() { return spectator; }                  // isSpectatorMode

    public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, EntityPlayer player) {   // windowClick
        ItemStack result = player.field_71070_bA.func_184996_a(slotId, mouseButton, type, player);
        EntityPlayerMP server = serverCounterpart(windowId, player);
        if (server != null) {
            server.field_71070_bA.func_184996_a(slotId, mouseButton, type, server);
            server.field_71070_bA.func_75142_b();
            syncFromServer(player, server);
        }
        return result;
    }

    // sendEnchantPacket: the server container's enchantItem (button action), then its contents come back to the client.
    public void func_78756_a(int windowID, int button) {
        EntityPlayer player = field_78776_a.field_71439_g;
        EntityPlayerMP server = serverCounterpart(windowID, player);
        if (server != null && server.field_71070_bA.func_75145_c(server) && !server.func_175149_v()) {
            server.field_71070_bA.func_75140_a(server, button);
            server.field_71070_bA.func_75142_b();
            syncFromServer(player, server);
        }
    }

    private static EntityPlayerMP serverCounterpart(int windowId, EntityPlayer player) {
        EntityPlayerMP server = NetworkRegistry.INSTANCE.getLocalPlayer();
        if (server == null || server == player || server.field_71070_bA == null || server.field_71070_bA.field_75152_c != windowId) return null;
        return server;
    }

    // What the slot packets carry: every slot's stack and the held stack, copied from the server's container.
    private static void syncFromServer(EntityPlayer client, EntityPlayerMP server) {
        if (client == null) return;
        Container c = client.field_71070_bA, s = server.field_71070_bA;
        if (c == s) return;
        for (int i = 0; i < c.field_75151_b.size() && i < s.field_75151_b.size(); i++)
            c.field_75151_b.get(i).func_75215_d(s.field_75151_b.get(i).func_75211_c().func_77946_l());
        client.field_71071_by.func_70437_b(server.field_71071_by.func_70445_o().func_77946_l());
    }
}
