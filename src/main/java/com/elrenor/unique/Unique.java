/*
 * Creates one boss drop item, plus one ItemBossWeapon per BossWeapon in a static initializer, and
 * registers them all when items are registered. When a boss dies, the server hands each nearby
 * player that boss's three materials. Separate handlers apply weapon passives by comparing the
 * item in a main hand with the instance stored in WEAPONS. Those identity checks rely on the map
 * holding a single item object per weapon.
 */
package com.elrenor.unique;

import com.elrenor.fx.WeaponFx;
import com.elrenor.progress.Progress;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Boss-weapon system: boss drop materials, the unique weapons, and the
 * per-weapon passive hooks.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Unique {
    private Unique() {}

    public static final ItemBossDrop DROP = new ItemBossDrop();
    /**
     * The EnumMap holds one instance per BossWeapon and is iterated in declaration order during
     * registration.
     */
    public static final Map<BossWeapon, ItemBossWeapon> WEAPONS = new EnumMap<>(BossWeapon.class);

    static {
        for (BossWeapon w : BossWeapon.values()) WEAPONS.put(w, new ItemBossWeapon(w));
    }

    public static ItemBossWeapon weapon(BossWeapon w) {
        return WEAPONS.get(w);
    }

    public static ItemStack drop(int meta) {
        return new ItemStack(DROP, 1, meta);
    }

    // ---------------------------------------------------------------------
    // Registration
    // ---------------------------------------------------------------------

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        e.getRegistry().register(DROP);
        for (ItemBossWeapon w : WEAPONS.values()) e.getRegistry().register(w);
    }

    // ---------------------------------------------------------------------
    // Boss drops: every player near a defeated boss gets its three materials;
    // with nobody in range they are dropped at the boss instead.
    // ---------------------------------------------------------------------

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void death(LivingDeathEvent e) {
        // LOW priority makes this run after default-priority death handlers such as reap.
        EntityLivingBase boss = e.getEntityLiving();
        // Runs on the server only; the client-side death is ignored.
        if (boss.field_70170_p.field_72995_K) return;
        int b = Progress.bossIndex(boss);
        // An index with no material triple gets nothing; NAMES covers eleven bosses, 0 to 10.
        if (b < 0 || b >= ItemBossDrop.NAMES.length / 3) return;
        int gave = 0;
        // The search box is the boss's own box widened by 64 blocks horizontally and 128
        // vertically on each side.
        for (EntityPlayer p : boss.field_70170_p.func_72872_a(EntityPlayer.class,
                boss.func_174813_aQ().func_72314_b(64.0, 128.0, 64.0))) {
            give(p, b);
            gave++;
        }
        // The materials fall at the boss only when no player was found, so loot is never both
        // given and dropped.
        if (gave == 0) for (int i = 0; i < 3; i++)
            boss.func_70099_a(drop(b * 3 + i), 1.0f);
    }

    // ---------------------------------------------------------------------
    // Weapon passives
    // ---------------------------------------------------------------------

    /** Kills by a player holding the Lich Scythe store a soul in it, up to five. */
    @SubscribeEvent
    public static void reap(LivingDeathEvent e) {
        EntityLivingBase dead = e.getEntityLiving();
        if (dead.field_70170_p.field_72995_K) return;
        // Only kills whose source resolves to a player count.
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.getSource().func_76346_g();
        ItemStack s = p.func_184614_ca();
        if (s.func_77973_b() != weapon(BossWeapon.LICH_SCYTHE)) return;
        // At five souls the kill changes nothing and no effect is sent.
        if (ItemBossWeapon.souls(s) < 5) {
            ItemBossWeapon.setSouls(s, ItemBossWeapon.souls(s) + 1);
            WeaponFx.send(p, "lich_scythe_reap", dead, 0f);
        }
    }

    /** Non-projectile hits with the Behemoth Axe gain bonus damage from the wielder's missing health. */
    @SubscribeEvent
    public static void fury(LivingHurtEvent e) {
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        // Projectile hits are excluded, so an arrow or thrown item does not gain the bonus while
        // the axe is held.
        if (e.getSource().func_76352_a()) return;
        EntityPlayer p = (EntityPlayer) e.getSource().func_76346_g();
        if (p.func_184614_ca().func_77973_b() != weapon(BossWeapon.BEHEMOTH_AXE)) return;
        // The damage is multiplied by one plus the bonus; a wielder at half health deals about
        // 1.36 times the damage.
        e.setAmount(e.getAmount() * (1f + furyBonus(p)));
    }

    /** A player holding the Archmage Scepter takes 30% less magic damage. */
    @SubscribeEvent
    public static void arcaneWard(LivingHurtEvent e) {
        if (!(e.getEntityLiving() instanceof EntityPlayer)) return;
        // Only the victim's held item is checked; the source of the magic damage can be anyone.
        if (!e.getSource().func_82725_o()) return;
        if (e.getEntityLiving().func_184614_ca().func_77973_b() != weapon(BossWeapon.ARCHMAGE_SCEPTER)) return;
        e.setAmount(e.getAmount() * 0.7f);
    }

    /** Non-projectile hits with the Wither Flail deal 25% more to targets under Wither. */
    @SubscribeEvent
    public static void witherBane(LivingHurtEvent e) {
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        if (e.getSource().func_76352_a()) return;
        EntityPlayer p = (EntityPlayer) e.getSource().func_76346_g();
        if (p.func_184614_ca().func_77973_b() != weapon(BossWeapon.WITHER_FLAIL)) return;
        if (e.getEntityLiving().func_70644_a(MobEffects.field_82731_v)) e.setAmount(e.getAmount() * 1.25f);
    }

    /** Non-projectile hits with the Guardian Trident deal 40% more while the wielder or target is wet. */
    @SubscribeEvent
    public static void abyss(LivingHurtEvent e) {
        if (!(e.getSource().func_76346_g() instanceof EntityPlayer)) return;
        if (e.getSource().func_76352_a()) return;
        EntityPlayer p = (EntityPlayer) e.getSource().func_76346_g();
        if (p.func_184614_ca().func_77973_b() != weapon(BossWeapon.GUARDIAN_TRIDENT)) return;
        // Being wet on either side is enough, and the 1.4 factor is applied once even when both
        // are wet.
        if (p.func_70026_G() || e.getEntityLiving().func_70026_G()) e.setAmount(e.getAmount() * 1.4f);
    }

    /** Bonus damage fraction: 0 at full health, rising to 0.5 at 30% health or less. */
    public static float furyBonus(EntityLivingBase p) {
        // The health fraction is scaled so that 1 gives 0 and 0.3 gives (0.7 / 0.7) * 0.5 = 0.5.
        // Results outside 0 to 0.5 are clamped, so any health below 30% still gives 0.5.
        float hp = p.func_110143_aJ() / p.func_110138_aP();
        return Math.max(0f, Math.min(0.5f, (1f - hp) / 0.7f * 0.5f));
    }

    private static void give(EntityPlayer p, int boss) {
        for (int i = 0; i < 3; i++) {
            ItemStack s = drop(boss * 3 + i);
            // If the inventory cannot take the stack, it is dropped at the player with no pickup
            // delay, so it can be collected at once.
            if (!p.field_71071_by.func_70441_a(s)) {
                net.minecraft.entity.item.EntityItem it = p.func_71019_a(s, false);
                if (it != null) it.func_174868_q();
            }
        }
        // Each rewarded player gets one chat message per boss, naming the boss through its
        // translation key.
        p.func_145747_a(new TextComponentTranslation("msg.elrenor.boss_drops",
                new TextComponentTranslation(Progress.BOSS_KEYS[boss])));
    }
}
