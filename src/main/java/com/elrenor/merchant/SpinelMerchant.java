/*
 * Registers the spinel merchant entity and sometimes spawns one near a player in the overworld.
 * tick runs on the server at the end of each world tick and checks once per minute of world time.
 * It passes only when the configured chance roll succeeds, mob spawning is on and no living
 * merchant is loaded. It then picks one random living non-spectator player and hands off to
 * trySpawnNear. trySpawnNear tests up to twelve random spots in a ring 16 to 32 blocks around that
 * player and spawns at the first spot that fits.
 */
package com.elrenor.merchant;

import com.elrenor.MTConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;

@Mod.EventBusSubscriber(modid = "elrenor")
public final class SpinelMerchant {

    /**
     * Holds only static event handlers, so it is never instantiated.
     */
    private SpinelMerchant() {}

    @SubscribeEvent
    public static void entities(RegistryEvent.Register<EntityEntry> e) {
        // Uses network id 502 and a tracking range of 80 blocks, with updates every 3 ticks
        // including velocity.
        e.getRegistry().register(EntityEntryBuilder.<EntitySpinelMerchant>create()
                .entity(EntitySpinelMerchant.class)
                .id(new ResourceLocation("elrenor", "spinel_merchant"), 502)
                .name("elrenor.spinel_merchant")
                .tracker(80, 3, true)
                .egg(0x962840, 0xF0C86E)
                .build());
    }

    /** Roughly every minute, a small chance to send a wandering merchant toward some player. */
    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent e) {
        // Skips the start phase, client worlds and every dimension but 0, so the WorldServer cast
        // at the end holds.
        if (e.phase != TickEvent.Phase.END || e.world.field_72995_K || e.world.field_73011_w.getDimension() != 0) return;
        World w = e.world;
        // 1200 ticks is one minute at 20 ticks per second, so the rest of the check runs once a
        // minute.
        if (w.func_82737_E() % 1200L != 0L) return;
        // The chance is per minute: 0.05 gives about one attempt every 20 minutes.
        if (w.field_73012_v.nextDouble() >= MTConfig.world.spinelMerchantChance) return;
        if (!w.func_82736_K().func_82766_b("doMobSpawning")) return;
        // Keeps at most one living merchant among loaded entities.
        if (!w.func_175644_a(EntitySpinelMerchant.class, x -> x != null && x.func_70089_S()).isEmpty()) return;

        List<EntityPlayer> players = new ArrayList<>();
        for (EntityPlayer p : w.field_73010_i) {
            if (!p.func_175149_v() && p.func_70089_S()) players.add(p);
        }
        if (players.isEmpty()) return;
        EntityPlayer p = players.get(w.field_73012_v.nextInt(players.size()));
        trySpawnNear((WorldServer) w, p);
    }

    /** Tries to place a merchant near the player; returns whether one spawned. */
    public static boolean trySpawnNear(WorldServer w, EntityPlayer p) {
        for (int tries = 0; tries < 12; tries++) {
            // The angle is uniform over a full circle and the distance is uniform in [16, 32). For
            // example, an angle of 0 and a distance of 20 give x = floor(player x + 20) and z =
            // floor(player z).
            double a = w.field_73012_v.nextDouble() * Math.PI * 2;
            double d = 16 + w.field_73012_v.nextDouble() * 16;
            int x = MathHelper.func_76128_c(p.field_70165_t + Math.cos(a) * d);
            int z = MathHelper.func_76128_c(p.field_70161_v + Math.sin(a) * d);
            // Unloaded columns are skipped rather than loaded.
            if (!w.func_175667_e(new BlockPos(x, 64, z))) continue;
            BlockPos top = w.func_175672_r(new BlockPos(x, 0, z));
            // The block under the landing spot must not be liquid and must have a solid top face,
            // and the spot and the block above it must be air, which gives room for a
            // two-block-tall mob.
            if (w.func_180495_p(top.func_177977_b()).func_185904_a().func_76224_d()) continue;
            if (!w.func_180495_p(top.func_177977_b()).isSideSolid(w, top.func_177977_b(), EnumFacing.UP)) continue;
            if (!w.func_175623_d(top) || !w.func_175623_d(top.func_177984_a())) continue;

            EntitySpinelMerchant m = new EntitySpinelMerchant(w);
            // The merchant stands at the block centre and faces a random direction.
            m.func_70012_b(x + 0.5, top.func_177956_o(), z + 0.5, w.field_73012_v.nextFloat() * 360, 0);
            m.func_180482_a(w.func_175649_E(top), null);
            // The config value is in minutes: a stay of 5 gives 6000 ticks.
            m.setDespawnDelay(MTConfig.world.spinelMerchantStay * 1200);
            m.func_110163_bv();
            w.func_72838_d(m);
            w.func_175739_a(EnumParticleTypes.SPELL_WITCH, m.field_70165_t, m.field_70163_u + 1, m.field_70161_v, 20, 0.3, 0.6, 0.3, 0.02);
            w.func_184148_a(null, m.field_70165_t, m.field_70163_u, m.field_70161_v, SoundEvents.field_193788_dg, SoundCategory.NEUTRAL, 1.0F, 1.3F);

            // Only the chosen player gets the arrival message.
            TextComponentTranslation msg = new TextComponentTranslation("msg.elrenor.merchant_arrived");
            msg.func_150256_b().func_150238_a(TextFormatting.LIGHT_PURPLE);
            p.func_145747_a(msg);
            return true;
        }
        return false;
    }
}
