// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.server;

import javax.annotation.Nullable;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldType;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;

/**
 * The integrated server, run in-process: its worlds (one per registered dimension), players, commands and
 * the tick that runs every world. Constructed by the launcher, then loadAllWorlds and tick.
 */
public class MinecraftServer implements ICommandSender, Runnable {
    public WorldServer[] field_71305_c = new WorldServer[0]; // worlds
    private final CommandHandler field_71321_q; // commandManager
    private final PlayerList playerList;
    private final AdvancementManager advancementManager = new AdvancementManager();
    private int field_71315_w; // tickCounter
    private boolean field_71317_u = true; // serverRunning
    private boolean field_71324_y = true; // pvp
    private String folderName = "world";

    public MinecraftServer() {
        this.field_71321_q = new CommandHandler(this);
        this.playerList = new PlayerList(this);
    }

    /** loadAllWorlds: the overworld with the given seed, then a world for every other registered dimension. */
    public void func_71247_a(String saveName, String worldNameIn, long seed, WorldType type, String generatorOptions) {
        this.folderName = saveName;
        WorldInfo info = new WorldInfo(seed, worldNameIn, type, true);
        WorldServer overworld = new WorldServer(this, info, 0);
        overworld.func_175643_b();
        for (Integer dim : DimensionManager.getStaticDimensionIDs()) {
            if (dim != 0 && DimensionManager.getWorld(dim) == null) DimensionManager.initDimension(dim);
        }
    }

    public WorldServer func_71218_a(int dimension) { // getWorld
        WorldServer world = DimensionManager.getWorld(dimension, true);
        if (world == null) {
            DimensionManager.initDimension(dimension);
            world = DimensionManager.getWorld(dimension);
        }
        return world;
    }

    /** tick: every world's tick (with its WorldTickEvents). */
    public void func_71217_p() {
        ++field_71315_w;
        for (WorldServer world : field_71305_c.clone()) world.tickWorld();
    }

    @Override
    public void run() {
        while (field_71317_u) func_71217_p();
    }

    /** addScheduledTask: runs at once (everything runs on one thread here). */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        task.run();
        return Futures.immediateFuture(null);
    }

    public boolean func_152345_ab() { return true; } // isCallingFromMinecraftThread

    public CommandHandler func_71187_D() { return field_71321_q; } // getCommandManager

    public PlayerList func_184103_al() { return playerList; } // getPlayerList

    public AdvancementManager func_191949_aK() { return advancementManager; } // getAdvancementManager

    public int func_71259_af() { return field_71315_w; } // getTickCounter

    public boolean func_71219_W() { return field_71324_y; } // isPVPEnabled

    public void func_71188_g(boolean allow) { field_71324_y = allow; } // setAllowPvp

    public boolean func_71262_S() { return false; } // isDedicatedServer

    public boolean func_71264_H() { return true; } // isSinglePlayer

    public String func_71270_I() { return folderName; } // getFolderName

    public boolean func_71278_l() { return field_71317_u; } // isServerRunning

    public void func_71263_m() { field_71317_u = false; } // initiateShutdown

    // ---------------------------------------------------------------- ICommandSender

    @Override
    public String func_70005_c_() { return "Server"; }

    /** sendMessage: the server console prints it. */
    @Override
    public void func_145747_a(ITextComponent component) {
        System.out.println(component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) { return true; }

    @Override
    public World func_130014_f_() { return field_71305_c.length > 0 ? field_71305_c[0] : null; }

    @Override
    @Nullable
    public MinecraftServer func_184102_h() { return this; }
}
