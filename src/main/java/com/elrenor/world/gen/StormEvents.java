package com.elrenor.world.gen;

import com.elrenor.world.biome.BiomeMT;

import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Eventos ambientais da terra de tempestade — relâmpagos caem sozinhos de vez em quando. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class StormEvents {

    private StormEvents() {}

    /**
     * No mundo comum, enquanto chove e o jogador está no planalto de tempestade:
     * de tempos em tempos cai um raio perto do jogador.
     */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer player = e.player;
        // Only the END phase is handled, so the body runs at most once per tick, and only when
        // field_70170_p.field_72995_K is false.
        if (e.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K) return;
        // Together with the 1-in-4 roll below, a strike is attempted on average once every 320
        // steps of field_70173_aa (80 × 4).
        if (player.field_70173_aa % 80 != 0) return;
        if (player.field_70170_p.field_73011_w.getDimension() != 0) return;
        if (!player.field_70170_p.func_72896_J()) return;
        if (player.func_70681_au().nextInt(4) != 0) return;

        World world = player.field_70170_p;
        Biome biome = world.func_180494_b(player.func_180425_c());
        // Only BiomeMT instances whose id is exactly "storm_plateau" qualify.
        if (!(biome instanceof BiomeMT) || !((BiomeMT) biome).id.equals("storm_plateau")) return;

        // Raio num ponto aleatório a alguns blocos do jogador, na altura onde a chuva cai
        double angle = player.func_70681_au().nextDouble() * Math.PI * 2;
        // Distance is 10 to 39 blocks, since nextInt(30) returns 0 to 29.
        double dist = 10 + player.func_70681_au().nextInt(30);
        // The Y of 0 is not kept, because strike is replaced by the result of func_175725_q on the
        // next line.
        BlockPos strike = new BlockPos(player.field_70165_t + Math.cos(angle) * dist, 0, player.field_70161_v + Math.sin(angle) * dist);
        strike = world.func_175725_q(strike);
        world.func_72942_c(new EntityLightningBolt(world, strike.func_177958_n(), strike.func_177956_o(), strike.func_177952_p(), true));
    }
}
