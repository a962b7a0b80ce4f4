/*
 * Defines the five class gear items worn in accessory slot 4 and every effect they grant. held()
 * finds the gear and bonus() scales its strength, and spellPower, manaRegen, songPower, breathCost
 * and the quiver handlers all read it. useAbility checks the item cooldown, then runs one of five
 * abilities scaled by tier(), then grants class XP and starts the cooldown. The abilities are
 * longer for a wearer whose class differs. Three event handlers add passives: a server aura every
 * 40 ticks, a chance to get an item back when loosing arrows, and damage changes for arrows a
 * player shoots.
 */
package com.elrenor.gear;

import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.bard.Bard;
import com.elrenor.classes.Classes;
import com.elrenor.fx.WeaponFx;
import com.elrenor.magic.MagicData;
import com.elrenor.material.MaterialDef;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * The five class gear items.
 * Slotted in the extra accessory slot, full effect only for the matching class.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public class ItemClassGear extends ItemAccessory {

    public ItemClassGear(GearType type) {
        super(type);
        func_77637_a(ElreNor.TAB);
    }

    /**
     * Strength comes only from the first material's harvest level, clamped to 0..6, giving 0.10 to
     * 0.34; level 3 gives 0.10 + 0.12 = 0.22.
     */
    public static float tier(ItemStack stack, GearType gearType) {
        MaterialDef handle = GearStats.from(stack, gearType).materials[0];
        return 0.10F + 0.04F * Math.max(0, Math.min(6, handle.harvestLevel));
    }

    // ---------------- state ----------------

    public static ItemStack held(EntityLivingBase e) {
        // The gear must sit at index 4 of the accessory inventory, so an inventory of 4 or fewer
        // slots can never hold it. Non-players, a missing inventory or a different item all yield
        // the empty stack.
        if (!(e instanceof EntityPlayer)) return ItemStack.field_190927_a;
        IItemHandlerModifiable inv = Accessories.of((EntityPlayer) e);
        if (inv == null || inv.getSlots() <= 4) return ItemStack.field_190927_a;
        ItemStack s = inv.getStackInSlot(4);
        return s.func_77973_b() instanceof ItemClassGear ? s : ItemStack.field_190927_a;
    }

    public static boolean matches(EntityPlayer player, GearType t) {
        // A type with no class never matches, so its wearer always gets the reduced rate.
        return t.clazz() != null && Classes.clazz(player) == t.clazz();
    }

    /** Effective magnitude (0 if absent). Full for the matching class, 40% otherwise. */
    public static float bonus(EntityPlayer player, GearType t) {
        if (player == null) return 0;
        ItemStack s = held(player);
        // Gear of another type counts as absent, so each passive reads only its own item.
        if (s.func_190926_b() || ((ItemClassGear) s.func_77973_b()).type != t) return 0;
        // Example: tier 0.22 gives 0.22 for the matching class and 0.088 for any other.
        return tier(s, t) * (matches(player, t) ? 1F : 0.4F);
    }

    public static float spellPower(EntityPlayer p) { return 1F + bonus(p, GearType.ARCANE_ORB); }
    /**
     * At the highest tier, 0.34 matched gives 1 + 0.68 = 1.68.
     */
    public static float manaRegen(EntityPlayer p) { return 1F + 2F * bonus(p, GearType.ARCANE_ORB); }
    public static float songPower(EntityPlayer p) { return 1F + bonus(p, GearType.SONGBOOK); }
    /** Breath cost multiplier. */
    public static float breathCost(EntityPlayer p) { return 1F - 0.6F * bonus(p, GearType.SONGBOOK); }

    @Override
    protected void extraInfo(ItemStack stack, GearStats stats, List<String> tip) {
        // The tooltip percent is the raw tier, whoever views it: tier 0.22 shows 22.
        int pct = Math.round(tier(stack, type) * 100F);
        Classes.Clazz c = type.clazz();
        tip.add(TextFormatting.GOLD + I18n.func_74837_a(
                "tooltip.elrenor.class_" + type.name, pct));
        tip.add(TextFormatting.LIGHT_PURPLE + I18n.func_74838_a(
                "tooltip.elrenor.class_" + type.name + "_ability"));
        if (c != null) {
            tip.add(TextFormatting.DARK_GRAY + I18n.func_74837_a(
                    "tooltip.elrenor.class_for", I18n.func_74838_a(c.nameKey())));
        }
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.class_slot"));
    }

    /**
     * Base length in ticks; useAbility uses 3/2 of it for a non-matching class, so 600 becomes
     * 900.
     */
    private int cooldown() {
        switch (type) {
            case WAR_BANNER: return 600;
            case ARCANE_ORB: return 900;
            case QUIVER: return 500;
            case SOUL_LANTERN: return 600;
            default: return 800; // SONGBOOK
        }
    }

    // ---------------- the 5 unique abilities ----------------

    public static void useAbility(EntityPlayer player) {
        ItemStack s = held(player);
        if (s.func_190926_b()) {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.no_class_gear"), true);
            return;
        }
        ItemClassGear item = (ItemClassGear) s.func_77973_b();
        // While cooling down, report the seconds left instead of acting. The remaining fraction
        // times the same length that was set, divided by 20 ticks, gives seconds. Example: a
        // mismatched banner (900 ticks) half done gives 450 / 20 = 22.5, rounded to 23; at least 1
        // is shown.
        if (player.func_184811_cZ().func_185141_a(item)) {
            int left = Math.round(player.func_184811_cZ().func_185143_a(item, 0F)
                    * (matches(player, item.type) ? item.cooldown() : item.cooldown() * 3 / 2) / 20F);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.class_gear_cd", Math.max(1, left)), true);
            return;
        }

        boolean match = matches(player, item.type);
        // Abilities halve the tier for a mismatched class, while passives via bonus() keep 40%.
        float t = tier(s, item.type) * (match ? 1F : 0.5F);

        switch (item.type) {
            case WAR_BANNER: warCry(player, t, match); break;
            case ARCANE_ORB: arcaneSurge(player, t, match); break;
            case QUIVER: arrowRain(player, t, match); break;
            case SOUL_LANTERN: soulFlame(player, t, match); break;
            case SONGBOOK: chorus(player, t, match); break;
            default: break;
        }
        // XP goes to the gear's own class even when the wearer has another class.
        Classes.addXp(player, item.type.clazz(), 5);
        player.func_184811_cZ().func_185145_a(item,
                match ? item.cooldown() : item.cooldown() * 3 / 2);
        player.func_184609_a(EnumHand.MAIN_HAND);
    }

    private static List<EntityLivingBase> around(EntityPlayer p, double r) {
        // Living entities in the player's box grown by r on each side, excluding the player and
        // dead entities; it is a box, so corners reach past r.
        return p.field_70170_p.func_175647_a(EntityLivingBase.class,
                p.func_174813_aQ().func_186662_g(r), e -> e != p && e.func_70089_S());
    }

    /** Delegates to the PvP alliance rules. */
    private static boolean ally(EntityPlayer p, EntityLivingBase e) {
        return Pvp.ally(p, e);
    }

    public static boolean servant(EntityPlayer p, net.minecraft.entity.Entity e) {
        // A servant is any entity whose data holds an MTSoulOwner id equal to this player's unique
        // id; entities without the tag never count.
        return e.getEntityData().func_186855_b("MTSoulOwner")
                && p.func_110124_au().equals(e.getEntityData().func_186857_a("MTSoulOwner"));
    }

    private static void warCry(EntityPlayer p, float t, boolean m) {
        // Ticks: tier 0.22 matched gives 160 + 88 = 248; the matching class also gets the higher
        // amplifier.
        int dur = (int) (160 + 400 * t);
        p.func_70690_d(new PotionEffect(MobEffects.field_76420_g, dur, m ? 1 : 0));
        p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, dur, 0));
        for (EntityLivingBase e : around(p, 10)) {
            if (ally(p, e)) {
                e.func_70690_d(new PotionEffect(MobEffects.field_76420_g, dur, m ? 1 : 0));
                e.func_70690_d(new PotionEffect(MobEffects.field_76429_m, dur, 0));
            } else if ((e instanceof IMob || e instanceof EntityPlayer) && e.func_70032_d(p) < 8) {
                e.func_70690_d(new PotionEffect(MobEffects.field_76437_t, dur / 2, 1));
                e.func_70690_d(new PotionEffect(MobEffects.field_76421_d, dur / 2, 1));
                e.func_70653_a(p, 1.2F, p.field_70165_t - e.field_70165_t, p.field_70161_v - e.field_70161_v);
            }
        }
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187525_aO,
                net.minecraft.util.SoundCategory.PLAYERS, 0.8F, 1.6F);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187855_gD,
                net.minecraft.util.SoundCategory.PLAYERS, 0.25F, 1.8F);
        WeaponFx.send(p, "class_banner");
    }

    private static void arcaneSurge(EntityPlayer p, float t, boolean m) {
        // Example: matched at tier 0.22 gives 30 + 13.2 = 43.2 mana, capped at 100. The sync after
        // it sends the new value to the client.
        float gain = (m ? 30F : 15F) + 60F * t;
        MagicData.setMana(p, Math.min(100.0F, MagicData.mana(p) + gain));
        MagicData.sync(p);
        p.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 100, 0));
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_193782_bq,
                net.minecraft.util.SoundCategory.PLAYERS, 0.4F, 1.8F);
        WeaponFx.send(p, "class_orb");
    }

    private static void arrowRain(EntityPlayer p, float t, boolean m) {
        Vec3d eye = p.func_174824_e(1F);
        Vec3d end = eye.func_178787_e(p.func_70040_Z().func_186678_a(32));
        // Aims at what the look ray hits within 32 blocks, or at the ray's end when nothing is
        // hit.
        RayTraceResult r = p.field_70170_p.func_147447_a(eye, end, false, true, false);
        Vec3d aim = r != null ? r.field_72307_f : end;

        // Matched gives 24 arrows at 3 + 12t damage each; mismatched gives 12.
        int count = m ? 24 : 12;
        double dmg = 3D + 12 * t;
        for (int i = 0; i < count; i++) {
            EntityTippedArrow a = new EntityTippedArrow(p.field_70170_p, p);
            // Each arrow starts within a 7-by-7 square around the aim point and 14 to 20 blocks
            // above it.
            double ox = (p.func_70681_au().nextDouble() - .5D) * 7;
            double oz = (p.func_70681_au().nextDouble() - .5D) * 7;
            a.func_70107_b(aim.field_72450_a + ox,
                    aim.field_72448_b + 14 + p.func_70681_au().nextDouble() * 6,
                    aim.field_72449_c + oz);
            a.field_70159_w = (p.func_70681_au().nextDouble() - .5D) * 0.1D;
            // Arrows fall straight down at a fixed speed, with only small random drift sideways.
            a.field_70181_x = -2.2D;
            a.field_70179_y = (p.func_70681_au().nextDouble() - .5D) * 0.1D;
            a.func_70239_b(dmg);
            // Rain arrows cannot be picked up.
            a.field_70251_a = EntityArrow.PickupStatus.DISALLOWED;
            a.func_70243_d(true);
            // arrowHit reads this tag to cancel rain-arrow damage to players.
            a.getEntityData().func_74757_a("MTRainArrow", true);
            p.field_70170_p.func_72838_d(a);
        }
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187737_v,
                net.minecraft.util.SoundCategory.PLAYERS, 1F, 0.6F);
        WeaponFx.send(p, "class_quiver", aim, 0);
    }

    private static void soulFlame(EntityPlayer p, float t, boolean m) {
        // Tier 0.22 matched gives heal 7.52: the player gets 60% of it (4.5), and servants get
        // 1.5x (11.28); mismatched servants get 1x.
        float heal = 4 + 16 * t;
        p.func_70691_i(heal * 0.6F);
        for (EntityLivingBase e : around(p, 16)) {
            if (servant(p, e)) {
                e.func_70691_i(heal * (m ? 1.5F : 1F));
                e.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 120, 1));
                e.func_70690_d(new PotionEffect(MobEffects.field_76420_g, 200, m ? 1 : 0));
            } else if ((e instanceof IMob || e instanceof EntityPlayer) && e.func_70032_d(p) < 7) {
                e.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 100, 1));
            }
        }
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187606_E,
                net.minecraft.util.SoundCategory.PLAYERS, 0.8F, 0.5F);
        WeaponFx.send(p, "class_lantern");
    }

    private static void chorus(EntityPlayer p, float t, boolean m) {
        int breath = Bard.breath(p);
        // Matched, breath is set to 100; otherwise 50 is added to the current value with no cap
        // here.
        Bard.setBreath(p, m ? 100 : breath + 50);
        // Lasts 160 + 300t ticks, on the bard and allies within reach of 10.
        int dur = (int) (160 + 300 * t);
        p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, dur, 1));
        p.func_70690_d(new PotionEffect(MobEffects.field_76422_e, dur, 0));
        for (EntityLivingBase e : around(p, 10)) {
            if (ally(p, e)) {
                e.func_70690_d(new PotionEffect(MobEffects.field_76424_c, dur, 1));
                e.func_70690_d(new PotionEffect(MobEffects.field_76422_e, dur, 0));
            }
        }
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_193808_ex,
                net.minecraft.util.SoundCategory.PLAYERS, 1F, 1.2F);
        p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_193807_ew,
                net.minecraft.util.SoundCategory.PLAYERS, 1F, 0.8F);
        WeaponFx.send(p, "class_songbook");
    }

    // ---------------- passives ----------------

    private static final int TICK_AURA = 60;

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        EntityPlayer player = e.player;
        // Runs only server-side, once per tick at the END phase, and only every 40 ticks. The
        // 60-tick auras therefore overlap and stay on while the gear is worn.
        if (e.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K || player.field_70173_aa % 40 != 0) return;
        ItemStack s = held(player);
        if (s.func_190926_b()) return;
        GearType t = ((ItemClassGear) s.func_77973_b()).type;
        boolean m = matches(player, t);

        if (t == GearType.WAR_BANNER) {
            // The ambient flag set and particles off keep the constant aura quiet.
            player.func_70690_d(new PotionEffect(MobEffects.field_76420_g, TICK_AURA, 0, true, false));
            if (m) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, TICK_AURA, 0, true, false));
                // Ally aura is for the matching class only; other wearers just get the self buff.
                for (EntityLivingBase a : around(player, 8))
                    if (ally(player, a))
                        a.func_70690_d(new PotionEffect(MobEffects.field_76420_g, TICK_AURA, 0, true, false));
            }
        } else if (t == GearType.SOUL_LANTERN) {
            for (EntityLivingBase a : around(player, 16)) {
                if (!servant(player, a)) continue;
                a.func_70690_d(new PotionEffect(MobEffects.field_76429_m, TICK_AURA, 0, true, false));
                if (m) a.func_70690_d(new PotionEffect(MobEffects.field_76420_g, TICK_AURA, 0, true, false));
                // Matched lanterns heal each hurt servant by tier x 4 per pulse, e.g. 0.88 at tier
                // 0.22.
                if (m && a.func_110143_aJ() < a.func_110138_aP()) a.func_70691_i(tier(s, t) * 4);
            }
        }
    }

    @SubscribeEvent
    public static void loose(ArrowLooseEvent e) {
        EntityPlayer player = e.getEntityPlayer();
        // Skipped on the client and when the player's capabilities flag is set.
        if (player.field_70170_p.field_72995_K || player.field_71075_bZ.field_75098_d) return;
        // Weak draws with ammo present earn nothing; with no ammo every loose passes.
        if (e.hasAmmo() && e.getCharge() < 5) return;
        float b = bonus(player, GearType.QUIVER);
        // Chance is 1.5x the bonus: 0.34 matched gives 51%; mismatched 0.136 gives about 20%.
        if (b > 0 && player.func_70681_au().nextFloat() < b * 1.5F)
            player.field_71071_by.func_70441_a(new ItemStack(Items.field_151032_g));
    }

    @SubscribeEvent
    public static void arrowHit(LivingHurtEvent e) {
        net.minecraft.util.DamageSource src = e.getSource();
        net.minecraft.entity.Entity srcEntity = src.func_76364_f();
        net.minecraft.entity.Entity atk = src.func_76346_g();
        // Applies only when the direct source is an arrow and the owner behind it is a player.
        if (!(srcEntity instanceof EntityArrow) || !(atk instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) atk;
        // Shots never hurt the shooter's own servants, and rain arrows never hurt any player,
        // including the shooter.
        if (servant(player, e.getEntityLiving())
                || (e.getEntityLiving() instanceof EntityPlayer && srcEntity.getEntityData().func_74767_n("MTRainArrow")))
            { e.setCanceled(true); return; }
        float b = bonus(player, GearType.QUIVER);
        // Other arrow hits scale by 1 + bonus, e.g. 1.34 at the top matched tier.
        if (b > 0) e.setAmount(e.getAmount() * (1F + b));
    }
}
