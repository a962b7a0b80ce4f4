// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;

/** The server side of a boss bar: the players who see it and whether it is shown. */
public class BossInfoServer extends BossInfo {
    private final Set<EntityPlayerMP> players = new LinkedHashSet<>();
    private final Set<EntityPlayerMP> readOnlyPlayers = Collections.unmodifiableSet(players);
    private boolean visible = true;

    public BossInfoServer(ITextComponent name, Color color, Overlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void func_186760_a(EntityPlayerMP player) { players.add(player); } // addPlayer

    public void func_186761_b(EntityPlayerMP player) { players.remove(player); } // removePlayer

    public void func_186758_d(boolean visible) { this.visible = visible; } // setVisible


    public Collection<EntityPlayerMP> func_186757_c() { return readOnlyPlayers; } // getPlayers
}
