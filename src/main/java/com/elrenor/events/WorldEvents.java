/*
 * Runs three overworld events (blood moon, meteor shower and village raid) from a per-world
 * EventData record whose type field drives everything: 0 none, 1 blood moon, 2 meteors, 3 raid.
 * The END-phase world tick rolls at most one event per day number during night. It ends the event
 * once its deadline passes or, for non-raid events, once night is over, and otherwise dispatches
 * bloodSpawn, meteor or raidTick on fixed tick intervals. Within this class, start and stop are
 * the only methods that change type, and both push the result to clients through sync, while login
 * and changeDim send it to single players. The static raidBar is shared by start, nextWave,
 * raidTick and stop. The entity-data flags MTBlood, MTRaid, MTRaidEnd and MTRaidChief tie spawned
 * mobs back to the event that made them.
 */
package com.elrenor.events;

import com.elrenor.ElreNor;
import com.elrenor.mob.DimBoss;
import com.elrenor.mob.MobsWild;
import com.elrenor.registry.ModSounds;

import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.village.Village;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * EVENTOS DE MUNDO (todos no overworld).
 *  · LUA DE SANGUE  — chance a cada noite: mobs extras nascem em volta dos
 *                     players e mobs hostis nascem mais fortes, com drops
 *                     e XP dobrados. Alerta sonoro.
 *  · CHUVA DE METEOROS — meteoros caem perto dos players; o impacto fere
 *                     quem estiver perto, pode abrir cratera e deixa
 *                     blocos de meteoro no centro.
 *  · ATAQUE AO VILAREJO — ondas de Bandidos atacam o vilarejo mais próximo;
 *                     chefe na quarta onda; a vitória deixa um baú de
 *                     recompensa.
 * O estado do evento é sincronizado com o cliente ao entrar e ao trocar de dimensão.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class WorldEvents {

    /**
     * Holds only static handlers and state, so it is never instantiated.
     */
    private WorldEvents() {}

    /**
     * One shared block instance: blocks registers it, items wraps it in an ItemBlock, and impact
     * places its default state.
     */
    public static final BlockMeteor METEOR = new BlockMeteor();

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<net.minecraft.block.Block> e) {
        // raidTick builds this same ResourceLocation when it fills the reward chest, so the two
        // strings must stay identical.
        e.getRegistry().register(METEOR);
        // registra a loot table do baú de recompensa do raide
        net.minecraft.world.storage.loot.LootTableList.func_186375_a(new net.minecraft.util.ResourceLocation("elrenor", "chests/event_raid"));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<net.minecraft.item.Item> e) {
        // The item takes the block's registry name, so block and item share one id.
        e.getRegistry().register(new ItemBlock(METEOR).setRegistryName(METEOR.getRegistryName()));
    }

    /**
     * Lives only in memory, unlike EventData. start creates it for a raid, stop removes every
     * player from it and sets it to null, and raidTick rebuilds it whenever it finds null.
     */
    static net.minecraft.world.BossInfoServer raidBar;

    // ===================== ciclo =====================

    static boolean night(World w) {
        // Example: a clock value of 37000 gives t = 13000, which counts as night; 47000 gives t =
        // 23000, which does not.
        long t = w.func_72820_D() % 24000L;
        return t >= 13000 && t < 23000;
    }

    static void announce(World w, String key, net.minecraft.util.text.TextFormatting c) {
        net.minecraft.util.text.TextComponentTranslation m =
                new net.minecraft.util.text.TextComponentTranslation(key);
        // Colour and bold are set once on the component's style, and that same component is then
        // sent to every player in this world's list.
        m.func_150256_b().func_150238_a(c).func_150227_a(true);
        for (EntityPlayer p : w.field_73010_i) p.func_145747_a(m);
    }

    static void sync(World w, int type) {
        // Reaches every client in the world's dimension; type 0 tells them no event is running.
        ElreNor.NETWORK.sendToDimension(new MessageWorldEvent(type), w.field_73011_w.getDimension());
    }

    public static void start(World w, int type, EntityPlayer near) {
        EventData d = EventData.get(w);
        // Runs before type is written so that any earlier event is torn down first, even when the
        // same type is restarted: its bar is cleared and clients are told 0.
        stop(w, false);
        d.type = type;
        long now = w.func_82737_E();
        switch (type) {
            case 1 -> {
                // Lasts until tick 23000 of the current cycle, but at least 1200 ticks. Started at
                // time-of-day 13000, it gets 10000 ticks; at 22500, the 500 left are raised to
                // 1200. tick still ends it as soon as night() turns false, so the floor never
                // outlasts the night.
                d.end = now + Math.max(1200, 23000 - (w.func_72820_D() % 24000));
                announce(w, "event.elrenor.blood.start", net.minecraft.util.text.TextFormatting.DARK_RED);
                // Plays the start sound at the chosen player, or at the position func_175694_M
                // gives when near is null. The mod's own sound is then played at each player.
                w.func_184133_a(null, near != null ? near.func_180425_c() : w.func_175694_M(),
                        net.minecraft.init.SoundEvents.field_189111_gN,
                        net.minecraft.util.SoundCategory.AMBIENT, 4.0F, 0.5F);
                for (EntityPlayer pl : w.field_73010_i)
                    w.func_184148_a(null, pl.field_70165_t, pl.field_70163_u, pl.field_70161_v,
                            ModSounds.EVENT_BLOOD_MOON, net.minecraft.util.SoundCategory.AMBIENT, 1.5F, 1.0F);
            }
            case 2 -> {
                // 2400 ticks at most; like the blood moon, tick also ends it when night is over.
                d.end = now + 2400;
                announce(w, "event.elrenor.meteor.start", net.minecraft.util.text.TextFormatting.GOLD);
            }
            case 3 -> {
                // A raid needs a player to locate it. Without one, type goes back to 0 and the
                // method returns before saving and syncing.
                if (near == null) { d.type = 0; return; }
                // Looks for a village within 128 of the player; when none is found, the player's
                // own position becomes the raid centre.
                Village v = w.func_175714_ae().func_176056_a(near.func_180425_c(), 128);
                d.center = v != null ? v.func_180608_a() : near.func_180425_c();
                d.wave = 0;
                // One deadline covers all four waves; when it passes, tick announces failure and
                // stops the raid.
                d.end = now + 9600;
                announce(w, v != null ? "event.elrenor.raid.start_village"
                        : "event.elrenor.raid.start", net.minecraft.util.text.TextFormatting.RED);
                // Created before nextWave so that nextWave can retitle it for wave 1.
                raidBar = new net.minecraft.world.BossInfoServer(
                        new net.minecraft.util.text.TextComponentTranslation("event.elrenor.raid.bar", 1),
                        net.minecraft.world.BossInfo.Color.RED,
                        net.minecraft.world.BossInfo.Overlay.NOTCHED_6);
                // wave is 0 here, so nextWave raises it to 1 and spawns the first group.
                nextWave(w, d);
            }
        }
        d.func_76185_a(); sync(w, d.type);
    }

    public static void stop(World w, boolean msg) {
        EventData d = EventData.get(w);
        // Returns early when nothing runs, so no end message is shown and no sync is sent.
        if (d.type == 0) return;
        if (msg) announce(w, "event.elrenor.end", net.minecraft.util.text.TextFormatting.GRAY);
        d.type = 0;
        d.func_76185_a();
        if (raidBar != null) {
            // Iterates a copy because each removal changes the bar's own player collection.
            for (EntityPlayerMP p : new java.util.ArrayList<>(raidBar.func_186757_c()))
                raidBar.func_186761_b(p);
            raidBar = null;
        }
        sync(w, 0);
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent e) {
        World w = e.world;
        // Acts once per tick, in the END phase, and only when field_72995_K is false.
        if (e.phase != TickEvent.Phase.END || w.field_72995_K) return;
        if (w.field_73011_w.getDimension() != 0) return;
        EventData d = EventData.get(w);
        long now = w.func_82737_E();
        // Day index: a clock of 50000 gives day 2.
        long day = w.func_72820_D() / 24000L;
        // sorteio noturno (uma vez por noite)
        if (d.type == 0 && night(w) && d.lastDay != day
                && com.elrenor.MTConfig.world.worldEvents) {
            // lastDay is stored before the firstDay and player checks, so a day that is too early,
            // or a night with no players, still uses up its single roll.
            d.lastDay = day; d.func_76185_a();
            com.elrenor.MTConfig.Events ev = com.elrenor.MTConfig.events;
            if (day >= ev.firstDay && !w.field_73010_i.isEmpty()) {
                Random r = w.field_73012_v;
                // A random player becomes the focus for the start sound and, for a raid, its
                // location.
                EntityPlayer p = w.field_73010_i.get(r.nextInt(w.field_73010_i.size()));
                // The chances are stacked bands on one roll. With 0.1, 0.05 and 0.05, f below 0.1
                // starts a blood moon, below 0.15 meteors, below 0.2 a raid, and anything higher
                // starts nothing.
                double f = r.nextDouble();
                if (f < ev.bloodMoonChance) start(w, 1, p);
                else if (f < ev.bloodMoonChance + ev.meteorChance) start(w, 2, p);
                else if (f < ev.bloodMoonChance + ev.meteorChance + ev.raidChance) start(w, 3, p);
            }
        }
        if (d.type == 0) return;
        // fim do evento (só o raide continua de dia)
        if (now > d.end || (d.type != 3 && !night(w))) {
            if (d.type == 3)
                announce(w, "event.elrenor.raid.fail", net.minecraft.util.text.TextFormatting.GRAY);
            // Raids pass false so players see only the failure line, while the other events get
            // the generic end message. A won raid never gets here because raidTick stops it
            // itself.
            stop(w, d.type != 3);
            return;
        }
        switch (d.type) {
            case 1 -> {
                if (now % 200 != 0) break; // 10s
                for (EntityPlayer p : w.field_73010_i) bloodSpawn(w, p);
            }
            case 2 -> {
                if (now % 50 != 0) break; // 2.5s
                for (EntityPlayer p : w.field_73010_i)
                    if (w.field_73012_v.nextInt(3) == 0) meteor(w, p);
            }
            // Raid logic runs once every 20 ticks.
            case 3 -> { if (now % 20 == 0) raidTick(w, d); }
        }
    }

    // ===================== sync de login / dimensão =====================

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        // Only players whose field_71093_bK is 0 get the state at login, and it is read from the
        // world they are in.
        if (e.player instanceof EntityPlayerMP && e.player.field_71093_bK == 0) {
            ElreNor.NETWORK.sendTo(new MessageWorldEvent(
                    EventData.get(e.player.field_70170_p).type), (EntityPlayerMP) e.player);
        }
    }

    @SubscribeEvent
    public static void changeDim(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.player instanceof EntityPlayerMP)
            // ao entrar no overworld manda o estado real; fora dele esconde
            ElreNor.NETWORK.sendTo(new MessageWorldEvent(e.toDim == 0
                    ? EventData.get(e.player.func_184102_h().func_71218_a(0)).type
                    : 0), (EntityPlayerMP) e.player);
    }

    // ===================== utilidades de spawn =====================

    static BlockPos surface(World w, double x, double z) {
        // BlockPos floors the doubles; the returned position is used as standing ground by
        // bloodSpawn, meteor, nextWave and the reward chest.
        return w.func_175672_r(new BlockPos(x, 0, z));
    }

    // ===================== LUA DE SANGUE =====================

    static void bloodSpawn(World w, EntityPlayer p) {
        // Players for whom func_175149_v is true get no extra spawns.
        if (p.func_175149_v()) return;
        java.util.List<EntityLiving> near = w.func_175647_a(EntityLiving.class,
                p.func_174813_aQ().func_186662_g(32),
                x -> x instanceof net.minecraft.entity.monster.IMob);
        // Cap: with more than 24 IMob entities inside the box grown by 32 around the player, this
        // round adds none.
        if (near.size() > 24) return;
        for (int i = 0; i < 2; i++) {
            double a = w.field_73012_v.nextDouble() * Math.PI * 2;
            // Ring of 18 to 28 blocks around the player; for example, nextDouble 0.5 gives 23.
            double r = 18 + w.field_73012_v.nextDouble() * 10;
            BlockPos s = surface(w, p.field_70165_t + Math.cos(a) * r, p.field_70161_v + Math.sin(a) * r);
            // A spot over liquid, or with light above 7, is skipped without a retry, so a round
            // can add fewer than two mobs.
            if (w.func_180495_p(s.func_177977_b()).func_185904_a().func_76224_d()
                    || w.func_175699_k(s) > 7) continue;
            // Zombie, skeleton and spider each come up one time in three.
            int pick = w.field_73012_v.nextInt(3);
            EntityLiving m = pick == 0 ? new net.minecraft.entity.monster.EntityZombie(w)
                    : pick == 1 ? new net.minecraft.entity.monster.EntitySkeleton(w)
                    : new net.minecraft.entity.monster.EntitySpider(w);
            m.func_70012_b(s.func_177958_n() + 0.5, s.func_177956_o(), s.func_177952_p() + 0.5,
                    w.field_73012_v.nextFloat() * 360F, 0);
            m.func_180482_a(w.func_175649_E(s), null);
            // Added while type is 1, so join flags it and buffs it like any other hostile mob.
            w.func_72838_d(m);
        }
    }

    /**
     * A fixed UUID lets join find an existing modifier and never stack a second one.
     */
    static final UUID BLOOD_HP = UUID.fromString("b10dd00d-5e6a-4c11-9a77-3c1e2f4a5b61");

    /** Mobs hostis nascem mais fortes durante a lua de sangue. */
    @SubscribeEvent
    public static void join(EntityJoinWorldEvent e) {
        if (e.getWorld().field_72995_K || e.getWorld().field_73011_w.getDimension() != 0) return;
        if (!(e.getEntity() instanceof EntityLiving) || !(e.getEntity() instanceof IMob)) return;
        EntityLiving m = (EntityLiving) e.getEntity();
        // The flag check makes the buff apply once per mob, even when it is added to the world
        // again. Flagged mobs keep doubled drops and XP after the event ends, because drops and xp
        // test only the flag.
        if (m.getEntityData().func_74767_n("MTBlood") || EventData.get(e.getWorld()).type != 1) return;
        // Also skipped here: the flag is never set, so these mobs get no extra drops either.
        if (m instanceof DimBoss) return; // bosses de dimensão ficam de fora
        m.getEntityData().func_74757_a("MTBlood", true);
        IAttributeInstance hp = m.func_110148_a(SharedMonsterAttributes.field_111267_a);
        // Operation 1 adds 50% of the base value: a mob with 20 base health ends up with 30.
        if (hp.func_111127_a(BLOOD_HP) == null)
            hp.func_111121_a(new AttributeModifier(BLOOD_HP, "Lua de Sangue", 0.5, 1));
        // Heals to the new maximum; otherwise the extra health would stay empty.
        m.func_70606_j(m.func_110138_aP());
        // Both effects last 12000 ticks at level 0, with no particles.
        m.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 12000, 0, false, false));
        m.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 12000, 0, false, false));
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        if (!e.getEntityLiving().getEntityData().func_74767_n("MTBlood")) return;
        // Only kills by a player get the extra loot.
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        java.util.List<EntityItem> extra = new java.util.ArrayList<>();
        // Copies go into a separate list and are added afterwards, so the drop list is not changed
        // while it is being iterated.
        for (EntityItem it : e.getDrops()) // drops dobrados
            extra.add(new EntityItem(it.field_70170_p, it.field_70165_t, it.field_70163_u, it.field_70161_v,
                    it.func_92059_d().func_77946_l()));
        e.getDrops().addAll(extra);
        // Besides the doubling, there is a 1 in 4 chance of one more stack of 1 to 3 items.
        if (e.getEntityLiving().func_70681_au().nextInt(4) == 0)
            e.getDrops().add(new EntityItem(e.getEntityLiving().field_70170_p,
                    e.getEntityLiving().field_70165_t, e.getEntityLiving().field_70163_u, e.getEntityLiving().field_70161_v,
                    new ItemStack(net.minecraft.init.Items.field_151062_by, 1 + e.getEntityLiving().func_70681_au().nextInt(3))));
    }

    @SubscribeEvent
    public static void xp(net.minecraftforge.event.entity.living.LivingExperienceDropEvent e) {
        // For example, 5 XP becomes 10.
        if (e.getEntityLiving().getEntityData().func_74767_n("MTBlood"))
            e.setDroppedExperience(e.getDroppedExperience() * 2);
    }

    // ===================== CHUVA DE METEOROS =====================

    static boolean natural(net.minecraft.block.state.IBlockState s) {
        // States a meteor may land on, carve through or overwrite. The last clause also accepts
        // field_151579_a, which impact then excludes separately when carving.
        net.minecraft.block.material.Material m = s.func_185904_a();
        return m == net.minecraft.block.material.Material.field_151577_b
                || m == net.minecraft.block.material.Material.field_151578_c
                || m == net.minecraft.block.material.Material.field_151595_p
                || m == net.minecraft.block.material.Material.field_151597_y
                || m == net.minecraft.block.material.Material.field_151596_z
                || m == net.minecraft.block.material.Material.field_151585_k
                || m == net.minecraft.block.material.Material.field_151582_l
                || m == net.minecraft.block.material.Material.field_151571_B
                || s.func_177230_c() == net.minecraft.init.Blocks.field_150348_b
                || s.func_177230_c() == net.minecraft.init.Blocks.field_150351_n
                || m == net.minecraft.block.material.Material.field_151579_a;
    }

    /** Inicia a queda de um meteoro perto do player; o impacto vem em seguida. */
    static void meteor(World w, EntityPlayer p) {
        double a = w.field_73012_v.nextDouble() * Math.PI * 2;
        // Ring of 12 to 48 blocks around the player.
        double r = 12 + w.field_73012_v.nextDouble() * 36;
        BlockPos s = surface(w, p.field_70165_t + Math.cos(a) * r, p.field_70161_v + Math.sin(a) * r);
        // The attempt is dropped when the ground below is not on the natural list or the impact
        // cell holds liquid.
        if (!natural(w.func_180495_p(s.func_177977_b()))
                || w.func_180495_p(s).func_185904_a().func_76224_d()) return;
        for (net.minecraft.tileentity.TileEntity te : w.field_147482_g)
            if (te.func_174877_v().func_177951_i(s) < 64) return; // não cai a menos de 8 blocos de tile entities
        // rastro no céu vindo de um ponto deslocado até o local do impacto
        double sx = s.func_177958_n() + 0.5 + (w.field_73012_v.nextDouble() - 0.5) * 40;
        double sz = s.func_177952_p() + 0.5 + (w.field_73012_v.nextDouble() - 0.5) * 40;
        com.elrenor.fx.WeaponFx.at(w, null, "evt_meteor", sx, s.func_177956_o() + 70, sz,
                s.func_177958_n() + 0.5, s.func_177956_o(), s.func_177952_p() + 0.5, 0, 0);
        w.func_184133_a(null, s, ModSounds.EVENT_METEOR_FALL, net.minecraft.util.SoundCategory.AMBIENT, 6.0F, 1.0F);
        // impact runs 30 ticks later at the same s, without checking the ground or tile entities
        // again.
        com.elrenor.unique.UniqueTasks.later(w, 30, () -> impact(w, s));
    }

    static void impact(World w, BlockPos s) {
        w.func_184133_a(null, s, ModSounds.EVENT_METEOR_IMPACT, net.minecraft.util.SoundCategory.AMBIENT, 8.0F, 1.0F);
        com.elrenor.fx.WeaponFx.at(w, null, "evt_impact", s.func_177958_n() + 0.5,
                s.func_177956_o(), s.func_177952_p() + 0.5,
                s.func_177958_n() + 0.5, s.func_177956_o(), s.func_177952_p() + 0.5, 0, 0);
        for (net.minecraft.entity.EntityLivingBase e : w.func_72872_a(net.minecraft.entity.EntityLivingBase.class,
                new net.minecraft.util.math.AxisAlignedBB(s).func_186662_g(4)))
            e.func_70097_a(net.minecraft.util.DamageSource.field_76370_b, 8.0F);
        boolean craters = com.elrenor.MTConfig.events.meteorCraters;
        // Radius 2 or 3 with craters on; 1 otherwise, which only sets the block count.
        int R = craters ? 2 + w.field_73012_v.nextInt(2) : 1;
        if (craters) {
            for (int x = -R - 1; x <= R + 1; x++)
                for (int z = -R - 1; z <= R + 1; z++)
                    for (int y = -R; y <= 2; y++) {
                        // Weighting y by 1.6 flattens the bowl. With R = 2, the offset (1, -1, 1)
                        // gives about 1.90 and is removed; (2, -1, 0) gives about 2.37, so it is
                        // not removed, but being at or below the centre it has a 1 in 3 chance of
                        // turning into Blocks.field_189877_df.
                        double d = Math.sqrt(x * x + z * z + y * y * 1.6);
                        BlockPos q = s.func_177982_a(x, y, z);
                        net.minecraft.block.state.IBlockState st = w.func_180495_p(q);
                        // Air and states off the natural list are left alone, so nearby builds
                        // survive the crater.
                        if (!natural(st) || st.func_185904_a() == net.minecraft.block.material.Material.field_151579_a) continue;
                        if (d <= R) w.func_175698_g(q); // cratera
                        else if (d <= R + 1 && y <= 0 && w.field_73012_v.nextInt(3) == 0)
                            w.func_175656_a(q, Blocks.field_189877_df.func_176223_P());
                    }
        }
        // The core sits R - 1 below the impact, a cell the crater loop always clears. For R = 3 it
        // is 2 down, where d is about 2.53.
        BlockPos b = craters ? s.func_177979_c(R - 1) : s;
        // 2 to 5 meteor blocks with craters, 1 without.
        int n = craters ? 2 + w.field_73012_v.nextInt(4) : 1;
        w.func_175656_a(b, METEOR.func_176223_P());
        for (int i = 1; i < n; i++) {
            // Extra blocks fall within one cell sideways and up to one above the core. Repeated
            // offsets land on the same cell, so the count of distinct blocks can be lower than n.
            BlockPos q = b.func_177982_a(w.field_73012_v.nextInt(3) - 1,
                    w.field_73012_v.nextInt(2), w.field_73012_v.nextInt(3) - 1);
            if (w.func_175623_d(q) || natural(w.func_180495_p(q))) w.func_175656_a(q, METEOR.func_176223_P());
        }
    }

    // ===================== ATAQUE AO VILAREJO =====================

    static boolean raider(EntityLivingBase e) {
        return e.getEntityData().func_74767_n("MTRaid");
    }

    static void nextWave(World w, EventData d) {
        d.wave++; d.func_76185_a();
        boolean chief = d.wave == 4;
        // Wave size grows with wave number and players: wave 1 with 1 player gives 3 + 2 + 0 = 5,
        // and wave 3 with 6 players gives 3 + 6 + 4 = 13.
        int n = chief ? 4 : 3 + d.wave * 2 + Math.min(4, w.field_73010_i.size() - 1); // onda 4: chefe + 4 bandidos
        // Kept in EventData so raidTick can scale the bar against it.
        d.waveSize = n + (chief ? 1 : 0);
        for (int i = 0; i < n + (chief ? 1 : 0); i++) {
            double a = w.field_73012_v.nextDouble() * Math.PI * 2;
            // Ring of 22 to 30 blocks around the raid centre.
            double r = 22 + w.field_73012_v.nextDouble() * 8;
            BlockPos s = surface(w, d.center.func_177958_n() + Math.cos(a) * r,
                    d.center.func_177952_p() + Math.sin(a) * r);
            MobsWild.Bandit b = new MobsWild.Bandit(w);
            b.func_70012_b(s.func_177958_n() + 0.5, s.func_177956_o(), s.func_177952_p() + 0.5,
                    w.field_73012_v.nextFloat() * 360F, 0);
            b.getEntityData().func_74757_a("MTRaid", true);
            // raidTick counts only bandits whose tag matches the current end, so bandits left from
            // an earlier raid do not hold up this one.
            b.getEntityData().func_74772_a("MTRaidEnd", d.end); // o raide a que pertence
            b.func_110163_bv();
            b.func_184201_a(EntityEquipmentSlot.MAINHAND,
                    new ItemStack(w.field_73012_v.nextBoolean() ? Items.field_151036_c : Items.field_151040_l));
            // On the chief wave, index 0 takes the chief stats, and the remaining 4 get ordinary
            // bandit stats.
            if (chief && i == 0) { // CHEFE ÚNICO da onda
                b.func_96094_a(I18n.func_74838_a("event.elrenor.raid.chief"));
                b.getEntityData().func_74757_a("MTRaidChief", true);
                b.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(140);
                b.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(10);
                b.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(10);
                b.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.8);
                // Health is set directly to the new 140 maximum.
                b.func_70606_j(140);
                b.func_70690_d(new PotionEffect(MobEffects.field_188423_x, 999999, 0, false, false));
                b.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(Items.field_151056_x));
            } else { // demais: vida cresce com a onda
                // For example, 28 health in wave 1 and 40 in wave 3.
                b.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(22 + d.wave * 6);
                b.func_70606_j(b.func_110138_aP());
            }
            // alvo inicial: player mais próximo do ponto de spawn
            EntityPlayer t = w.func_184137_a(s.func_177958_n(), s.func_177956_o(), s.func_177952_p(), 64, false);
            if (t != null && !t.func_184812_l_()) b.func_70624_b(t);
            w.func_72838_d(b);
            ((WorldServer) w).func_175739_a(net.minecraft.util.EnumParticleTypes.SMOKE_LARGE,
                    b.field_70165_t, b.field_70163_u + 1, b.field_70161_v, 10, 0.3, 0.6, 0.3, 0.02);
        }
        w.func_184133_a(null, d.center, ModSounds.EVENT_WAR_HORN, net.minecraft.util.SoundCategory.HOSTILE, 8.0F, chief ? 0.8F : 1.0F);
        // Waves 1 to 3 use keys ending in their number; wave 4 uses the chief key.
        announce(w, chief ? "event.elrenor.raid.chief_wave"
                : "event.elrenor.raid.wave" + d.wave, net.minecraft.util.text.TextFormatting.RED);
        if (raidBar != null)
            raidBar.func_186739_a(new net.minecraft.util.text.TextComponentTranslation(
                    chief ? "event.elrenor.raid.bar_chief" : "event.elrenor.raid.bar", d.wave));
    }

    static void raidTick(World w, EventData d) {
        if (raidBar == null) { // (re)cria a barra, p.ex. após reiniciar o servidor
            raidBar = new net.minecraft.world.BossInfoServer(
                    new net.minecraft.util.text.TextComponentTranslation("event.elrenor.raid.bar", d.wave),
                    net.minecraft.world.BossInfo.Color.RED,
                    net.minecraft.world.BossInfo.Overlay.NOTCHED_6);
        }
        // Box around the raid centre, extended by 96, 64 and 96; players inside see the bar.
        net.minecraft.util.math.AxisAlignedBB area = new net.minecraft.util.math.AxisAlignedBB(d.center)
                .func_72314_b(96, 64, 96);
        java.util.List<MobsWild.Bandit> alive = w.func_175644_a(MobsWild.Bandit.class,
                b -> b.func_70089_S() && raider(b) && b.getEntityData().func_74763_f("MTRaidEnd") == d.end);
        // barra = raiders vivos desta onda / tamanho da onda (decai a cada morte)
        for (net.minecraft.entity.player.EntityPlayerMP p2 : w.func_72872_a(net.minecraft.entity.player.EntityPlayerMP.class, area))
            raidBar.func_186760_a(p2);
        for (net.minecraft.entity.player.EntityPlayerMP p2 : new java.util.ArrayList<>(raidBar.func_186757_c()))
            if (!area.func_72318_a(p2.func_174791_d())) raidBar.func_186761_b(p2);
        // Example: 3 bandits alive of a waveSize of 7 gives about 0.43. The zero check avoids
        // dividing by zero, and min keeps the value at most 1.
        raidBar.func_186735_a(d.waveSize == 0 ? 0 : Math.min(1f, (float) alive.size() / d.waveSize));
        // garante alvo
        for (MobsWild.Bandit b : alive) {
            // Bandits without a target chase the nearest eligible player within 80; if there is
            // none, they walk back to the centre at speed 1.0.
            if (b.func_70638_az() == null) {
                EntityPlayer t = w.func_184137_a(b.field_70165_t, b.field_70163_u, b.field_70161_v, 80, false);
                if (t != null && !t.func_184812_l_() && !t.func_175149_v()) b.func_70624_b(t);
                else b.func_70661_as().func_75492_a(d.center.func_177958_n(), d.center.func_177956_o(),
                        d.center.func_177952_p(), 1.0);
            }
        }
        // A wave counts as cleared only while at least one player is inside the area, so the raid
        // neither advances nor pays out unattended, though its deadline keeps running.
        if (!alive.isEmpty() || raidBar.func_186757_c().isEmpty()) return;
        // Clearing waves 1 to 3 spawns the next wave; only clearing wave 4 leads on to the reward.
        if (d.wave < 4) { nextWave(w, d); return; }
        // última onda vencida: baú com a loot table do raide
        BlockPos c = surface(w, d.center.func_177958_n(), d.center.func_177952_p());
        // Moves the chest one block up when the surface cell is not empty.
        if (!w.func_175623_d(c)) c = c.func_177984_a();
        w.func_175656_a(c, Blocks.field_150486_ae.func_176223_P());
        net.minecraft.tileentity.TileEntity te = w.func_175625_s(c);
        if (te instanceof net.minecraft.tileentity.TileEntityChest)
            ((net.minecraft.tileentity.TileEntityChest) te).func_189404_a(
                    new net.minecraft.util.ResourceLocation("elrenor", "chests/event_raid"), w.field_73012_v.nextLong());
        w.func_184133_a(null, c, net.minecraft.init.SoundEvents.field_194228_if,
                net.minecraft.util.SoundCategory.PLAYERS, 1.0F, 1.0F);
        announce(w, "event.elrenor.raid.win", net.minecraft.util.text.TextFormatting.GOLD);
        // Every player within 96 of the centre, vertically as well, gets the effect and quest
        // credit.
        for (EntityPlayer p : w.func_72872_a(EntityPlayer.class, new net.minecraft.util.math.AxisAlignedBB(d.center).func_186662_g(96))) {
            p.func_70690_d(new net.minecraft.potion.PotionEffect(
                    net.minecraft.init.MobEffects.field_188425_z, 24000, 0)); // 20min
            com.elrenor.quest.Quests.raidWon(p);
        }
        // Passes false so that only the win message is shown; this also clears the bar.
        stop(w, false);
    }

    /** O chefe do Ataque ao Vilarejo solta itens extras ao morrer. */
    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        EntityLivingBase v = e.getEntityLiving();
        // Runs only when field_72995_K is false, and drops 8 to 15 items at a height offset of
        // 1.0.
        if (!v.field_70170_p.field_72995_K && v.getEntityData().func_74767_n("MTRaidChief"))
            v.func_70099_a(new ItemStack(Items.field_151166_bC,
                    8 + v.func_70681_au().nextInt(8)), 1.0F);
    }
}
