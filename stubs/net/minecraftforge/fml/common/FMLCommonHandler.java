// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common;

import javax.annotation.Nullable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.inventory.IInventory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The running server and the sides. The physical side is SERVER unless the launcher sets CLIENT (a client with its
 * integrated server); the effective side is the physical one unless set for the current thread (setEffectiveSide).
 * The fire and on…Tick methods post the FML game events, as Forge's hosts call them.
 */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private MinecraftServer server;
    private Side side = Side.SERVER;
    private final ThreadLocal<Side> effectiveSide = new ThreadLocal<>();

    public static FMLCommonHandler instance() { return INSTANCE; }

    /** In 1.12 FML's game events go through the Forge bus. */
    public EventBus bus() { return MinecraftForge.EVENT_BUS; }

    @Nullable public MinecraftServer getMinecraftServerInstance() { return server; }

    /** Stand-in helper: the launcher hands over the server it made. */
    public void setMinecraftServer(@Nullable MinecraftServer server) { this.server = server; }

    public Side getSide() { return side; }

    /** Stand-in helper: the physical side of this run. */
    public void setSide(Side side) { this.side = side; }

    public Side getEffectiveSide() {
        Side s = effectiveSide.get();
        return s != null ? s : side;
    }

    /** Stand-in helper: the logical side the current thread runs (null: the physical side). */
    public void setEffectiveSide(@Nullable Side s) { effectiveSide.set(s); }

    public void onPreServerTick() { bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START)); }
    public void onPostServerTick() { bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END)); }
    public void onPreClientTick() { bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START)); }
    public void onPostClientTick() { bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END)); }
    public void onPreWorldTick(World world) { bus().post(new TickEvent.WorldTickEvent(sideOf(world), TickEvent.Phase.START, world)); }
    public void onPostWorldTick(World world) { bus().post(new TickEvent.WorldTickEvent(sideOf(world), TickEvent.Phase.END, world)); }
    public void onPlayerPreTick(EntityPlayer player) { bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player)); }
    public void onPlayerPostTick(EntityPlayer player) { bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player)); }
    public void onRenderTickStart(float timer) { bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, timer)); }
    public void onRenderTickEnd(float timer) { bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, timer)); }

    public void firePlayerLoggedIn(EntityPlayer player) { bus().post(new PlayerEvent.PlayerLoggedInEvent(player)); }
    public void firePlayerLoggedOut(EntityPlayer player) { bus().post(new PlayerEvent.PlayerLoggedOutEvent(player)); }
    public void firePlayerRespawnEvent(EntityPlayer player, boolean endConquered) { bus().post(new PlayerEvent.PlayerRespawnEvent(player, endConquered)); }
    public void firePlayerChangedDimensionEvent(EntityPlayer player, int fromDim, int toDim) { bus().post(new PlayerEvent.PlayerChangedDimensionEvent(player, fromDim, toDim)); }
    public void firePlayerItemPickupEvent(EntityPlayer player, net.minecraft.entity.item.EntityItem item, ItemStack clone) { bus().post(new PlayerEvent.ItemPickupEvent(player, item, clone)); }
    public void firePlayerCraftingEvent(EntityPlayer player, ItemStack crafted, IInventory craftMatrix) { bus().post(new PlayerEvent.ItemCraftedEvent(player, crafted, craftMatrix)); }
    public void firePlayerSmeltedEvent(EntityPlayer player, ItemStack smelted) { bus().post(new PlayerEvent.ItemSmeltedEvent(player, smelted)); }

    private static Side sideOf(World world) { return world.field_72995_K ? Side.CLIENT : Side.SERVER; }
}
