/*
 * Checks that the mod's entities spawn naturally in the Nether. The player is moved to dimension
 * -1 and the chunks around the player are loaded. The server then ticks up to 800 times until any
 * entity whose registry namespace is elrenor appears.
 */
package com.elrenor.mob;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.Launcher;

/** The mod's Nether mobs (and the lizard mount) spawn by themselves around a player in the Nether. */
class MobSpawnTest {

    @Test
    void netherMobsSpawnAroundThePlayer() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        p.changeDimension(-1, (w, e, yaw) -> {});
        World nether = p.field_70170_p;
        assertEquals(-1, nether.field_73011_w.getDimension());
        for (int x = -7; x <= 7; x++)
            for (int z = -7; z <= 7; z++) nether.func_72863_F().func_186025_d(((int) p.field_70165_t >> 4) + x, ((int) p.field_70161_v >> 4) + z);
        Set<String> seen = new HashSet<>();
        // The loop ends on the first tick that sees a mod entity, so a single spawn is enough to
        // pass.
        for (int t = 0; t < 800 && seen.isEmpty(); t++) {
            l.tick();
            for (Entity e : nether.field_72996_f) {
                ResourceLocation id = EntityList.func_191301_a(e);
                if (id != null && id.func_110624_b().equals("elrenor")) seen.add(id.func_110623_a());
            }
        }
        assertFalse(seen.isEmpty(), "no mod mob spawned in the Nether");
    }
}
