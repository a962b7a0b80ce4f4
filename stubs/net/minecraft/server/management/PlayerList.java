// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/** The players on the server: joining, leaving, messages to all, and moves between dimensions. */
public class PlayerList {
    private final MinecraftServer field_72400_f; // server
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<>(); // playerEntityList
    protected int field_72405_c = 8; // maxPlayers

    public PlayerList(MinecraftServer server) {
        this.field_72400_f = server;
    }

    public MinecraftServer func_72365_p() { return field_72400_f; } // getServerInstance

    public List<EntityPlayerMP> func_181057_v() { return Collections.unmodifiableList(field_72404_b); } // getPlayers

    public int func_72394_k() { return field_72404_b.size(); } // getCurrentPlayerCount

    public int func_72352_l() { return field_72405_c; } // getMaxPlayers

    public String[] func_72369_d() { // getOnlinePlayerNames
        String[] names = new String[field_72404_b.size()];
        for (int i = 0; i < names.length; ++i) names[i] = field_72404_b.get(i).func_70005_c_();
        return names;
    }

    @Nullable
    public EntityPlayerMP func_152612_a(String name) { // getPlayerByUsername
        for (EntityPlayerMP p : field_72404_b) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Nullable
    public EntityPlayerMP func_177451_a(UUID id) { // getPlayerByUUID
        for (EntityPlayerMP p : field_72404_b) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    /** playerLoggedIn: joins the player's world and fires PlayerLoggedInEvent. */
    public void func_72377_c(EntityPlayerMP player) {
        field_72404_b.add(player);
        WorldServer world = field_72400_f.func_71218_a(player.field_71093_bK);
        world.func_72838_d(player);
        player.field_71069_bz.func_75132_a(player);   // addSelfToInternalCraftingInventory: its slots reach its client
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** playerLoggedOut: fires PlayerLoggedOutEvent and leaves the world. */
    public void func_72367_e(EntityPlayerMP player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.field_70170_p.func_72973_f(player);
        player.field_71069_bz.func_82847_b(player);   // its connection is gone
        field_72404_b.remove(player);
    }

    /** recreatePlayerEntity: the respawn. A new player (same profile, same connection) takes the old one's place at the spawn. */
    public EntityPlayerMP func_72368_a(EntityPlayerMP old, int dimension, boolean conqueredEnd) {
        WorldServer world = field_72400_f.func_71218_a(dimension);
        if (world == null) dimension = 0;
        else if (!world.field_73011_w.func_76567_e()) dimension = world.field_73011_w.getRespawnDimension(old);
        if (field_72400_f.func_71218_a(dimension) == null) dimension = 0;
        field_72404_b.remove(old);
        field_72400_f.func_71218_a(old.field_71093_bK).func_72973_f(old);
        old.field_71093_bK = dimension;
        world = field_72400_f.func_71218_a(dimension);
        EntityPlayerMP player = new EntityPlayerMP(field_72400_f, world, old.func_146103_bH(), new PlayerInteractionManager(world));
        player.field_71135_a = old.field_71135_a;
        if (player.field_71135_a != null) player.field_71135_a.field_147369_b = player;
        player.func_193104_a(old, conqueredEnd);
        player.field_71093_bK = dimension;
        player.func_145769_d(old.func_145782_y());
        for (String tag : old.func_184216_O()) player.func_184211_a(tag);
        BlockPos spawn = world.func_175672_r(world.func_175694_M());
        player.func_70107_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D);
        world.func_72838_d(player);
        player.field_71069_bz.func_75132_a(player);
        field_72404_b.add(player);
        player.func_70606_j(player.func_110143_aJ());
        FMLCommonHandler.instance().firePlayerRespawnEvent(player, conqueredEnd);
        return player;
    }

    /** sendMessage to every player (the server console when nobody is on). */
    public void func_148539_a(ITextComponent component) {
        if (field_72404_b.isEmpty()) field_72400_f.func_145747_a(component);
        for (EntityPlayerMP p : new ArrayList<>(field_72404_b)) p.func_145747_a(component);
    }

    public void func_148544_a(ITextComponent component, boolean isSystem) { func_148539_a(component); }

    /** Forge: moves the player to another dimension, placed by the teleporter; fires PlayerChangedDimensionEvent. */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, ITeleporter teleporter) {
        int from = player.field_71093_bK;
        WorldServer oldWorld = field_72400_f.func_71218_a(from);
        player.field_71093_bK = dimension;
        WorldServer newWorld = field_72400_f.func_71218_a(dimension);
        oldWorld.func_72973_f(player);
        player.field_70128_L = false;
        transferEntityToWorld(player, from, oldWorld, newWorld, teleporter);
        if (player.field_71134_c != null) player.field_71134_c.func_73080_a(newWorld);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, dimension));
    }

    /** Forge: scales the position by the dimensions' movement factors, lets the teleporter place the entity, spawns it there. */
    public void transferEntityToWorld(Entity entity, int lastDimension, WorldServer oldWorld, WorldServer toWorld, ITeleporter teleporter) {
        double factor = oldWorld.field_73011_w.getMovementFactor() / toWorld.field_73011_w.getMovementFactor();
        double x = Math.max(-29999872.0D, Math.min(29999872.0D, entity.field_70165_t * factor));
        double z = Math.max(-29999872.0D, Math.min(29999872.0D, entity.field_70161_v * factor));
        float yaw = entity.field_70177_z;
        if (entity.func_70089_S()) {
            entity.func_70012_b(x, entity.field_70163_u, z, entity.field_70177_z, entity.field_70125_A);
            teleporter.placeEntity(toWorld, entity, yaw);
            toWorld.func_72838_d(entity);
        }
        entity.func_70029_a(toWorld);
    }
}
