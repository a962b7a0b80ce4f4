package com.elrenor.progress;

import com.elrenor.Pvp;
import com.elrenor.gear.ItemModularShield;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemTinkerRanged;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.tool.DualWield;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Gear progression: modular weapons, tools, armor and shields gain XP from use and spend level-up
    points on Bonuses. The data lives in the stack NBT under "MTLvl", so it stays with the item;
    one point is granted per level, up to level 15. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class GearLevel {

    /**
     * The Kind of a stack decides which Bonuses it may take and which events give it XP.
     */
    public enum Kind { MELEE, TOOL, RANGED, ARMOR, SHIELD }

    /** Every level-up point grants one of these levels, each stacking to a small per-bonus cap.
        {@code per} is the effect of one level: a fractional multiplier (0.05 = +5%) OR a flat
        amount for the percent-less stats (armor points, toughness, hearts, thorn damage). */
    public enum Bonus {
        /**
         * Each id is the NBT key under "B" that stores the invested levels, so renaming an id
         * orphans the levels already spent on existing items.
         */
        DAMAGE("damage", 0.05f, Kind.MELEE, Kind.TOOL),
        SPEED("speed", 0.04f, Kind.MELEE),
        CRIT("crit", 0.03f, Kind.MELEE, Kind.RANGED),           // chance for ×1.5 damage
        LIFESTEAL("lifesteal", 0.02f, Kind.MELEE),              // heal a % of damage dealt
        MINING("mining", 0.08f, Kind.TOOL),
        POWER("power", 0.06f, Kind.RANGED),                     // arrow damage
        DRAW("draw", 0.05f, Kind.RANGED),
        DEFENSE("defense", 0.5f, Kind.ARMOR),                   // flat armor points
        TOUGHNESS("toughness", 0.5f, Kind.ARMOR),               // flat toughness
        HEALTH("health", 1f, Kind.ARMOR),
        THORNS("thorns", 1f, Kind.SHIELD),                      // flat reflected damage per thorn level when a blow is blocked
        STEADY("steady", 0.08f, Kind.SHIELD, Kind.ARMOR),
        DURABILITY("durability", 0.10f, Kind.MELEE, Kind.TOOL, Kind.RANGED, Kind.ARMOR, Kind.SHIELD);

        public final String id;
        public final float per;
        private final Kind[] kinds;

        Bonus(String id, float per, Kind... kinds) { this.id = id; this.per = per; this.kinds = kinds; }

        public boolean fits(Kind k) {
            for (Kind x : kinds) if (x == k) return true;
            return false;
        }

        public String nameKey() { return "gearlevel.elrenor." + id; }
        public String descKey() { return "gearlevel.elrenor." + id + ".desc"; }

        /** False = a flat amount (defense, toughness, health, thorns). */
        public boolean percent() { return this != DEFENSE && this != TOUGHNESS && this != HEALTH && this != THORNS; }

        /** Max levels of this Bonus one piece can hold: 6 for HEALTH and THORNS, 10 otherwise. */
        public int cap() { return this == HEALTH ? 6 : this == THORNS ? 6 : 10; }
    }

    /**
     * One point per level means a piece earns at most 15 points in all, fewer than two full
     * 10-level caps.
     */
    public static final int MAX_LEVEL = 15;
    private static final String TAG = "MTLvl";

    private GearLevel() {}

    /** The progression category of a piece of gear, or null if it has none (plain vanilla tools). */
    public static Kind kind(ItemStack s) {
        if (s.func_190926_b()) return null;
        if (s.func_77973_b() instanceof ItemTinkerRanged) return Kind.RANGED;
        if (s.func_77973_b() instanceof ItemTinkerTool) {
            switch (((ItemTinkerTool) s.func_77973_b()).getType()) {
                case PICKAXE: case SHOVEL: case AXE: case HAMMER: case EXCAVATOR: case LUMBER_AXE:
                    return Kind.TOOL;
                default: return Kind.MELEE;
            }
        }
        if (s.func_77973_b() instanceof ItemModularArmor) return Kind.ARMOR;
        if (s.func_77973_b() instanceof ItemModularShield) return Kind.SHIELD;
        return null;
    }

    /**
     * With create false, a stack without data is left untouched and null is returned; with create
     * true, the root tag and the "MTLvl" compound are attached to the stack.
     */
    private static NBTTagCompound tag(ItemStack s, boolean create) {
        NBTTagCompound root = s.func_77978_p();
        if (root == null) {
            if (!create) return null;
            root = new NBTTagCompound();
            s.func_77982_d(root);
        }
        if (!root.func_74764_b(TAG)) {
            if (!create) return null;
            root.func_74782_a(TAG, new NBTTagCompound());
        }
        return root.func_74775_l(TAG);
    }

    /**
     * Missing keys read as 0, so a fresh stack is level 0 with no XP and no points.
     */
    public static int level(ItemStack s) { NBTTagCompound t = tag(s, false); return t == null ? 0 : t.func_74762_e("L"); }
    public static int xp(ItemStack s) { NBTTagCompound t = tag(s, false); return t == null ? 0 : t.func_74762_e("X"); }
    public static int points(ItemStack s) { NBTTagCompound t = tag(s, false); return t == null ? 0 : t.func_74762_e("P"); }
    public static int bonus(ItemStack s, Bonus b) {
        // A missing "B" compound reads as empty, so every bonus counts as 0.
        NBTTagCompound t = tag(s, false); return t == null ? 0 : t.func_74775_l("B").func_74762_e(b.id);
    }
    /** Multiplier a Bonus grants on this piece (1.0 when none invested). */
    public static float mult(ItemStack s, Bonus b) { return 1f + bonus(s, b) * b.per; }

    /** XP required to advance from this level to the next. */
    public static int need(int lv) { return (int) (40 * Math.pow(lv + 1, 1.55)); }

    /** Adds XP to a piece of gear, granting level-up points along the way. */
    public static void addXp(EntityPlayer p, ItemStack s, int amount) {
        // Only the server awards XP. Zero or negative amounts, stacks without a Kind and maxed
        // pieces are ignored.
        if (amount <= 0 || kind(s) == null || p.field_70170_p.field_72995_K) return;
        NBTTagCompound t = tag(s, true);
        int lv = t.func_74762_e("L");
        if (lv >= MAX_LEVEL) return;
        int x = t.func_74762_e("X") + amount;
        boolean up = false;
        // One large award can cross several levels, and the remainder carries into the next level.
        while (lv < MAX_LEVEL && x >= need(lv)) {
            x -= need(lv);
            lv++;
            t.func_74768_a("P", t.func_74762_e("P") + 1);
            up = true;
        }
        t.func_74768_a("L", lv);
        // XP is cleared at the cap, so the remainder is not kept once no further level exists.
        t.func_74768_a("X", lv >= MAX_LEVEL ? 0 : x);
        if (up) {
            p.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187802_ec,
                    SoundCategory.PLAYERS, 0.6F, 1.4F);
            TextComponentTranslation msg = new TextComponentTranslation("msg.elrenor.gear_level_up", s.func_82833_r(), lv);
            msg.func_150256_b().func_150238_a(TextFormatting.GOLD);
            p.func_146105_b(msg, false);
        }
    }

    /** Spends one point on a Bonus. The piece must hold both the point and the Bonus's kind. */
    public static boolean choose(ItemStack s, Bonus b) {
        Kind k = kind(s);
        // All checks run before tag(s, true), so a rejected choice adds no NBT to the stack.
        if (k == null || !b.fits(k) || points(s) <= 0 || bonus(s, b) >= b.cap()) return false;
        NBTTagCompound t = tag(s, true);
        NBTTagCompound bt = t.func_74775_l("B");
        bt.func_74768_a(b.id, bt.func_74762_e(b.id) + 1);
        // When "B" was missing, the compound read above is a detached new one, so it has to be put
        // back to be saved.
        t.func_74782_a("B", bt);
        t.func_74768_a("P", t.func_74762_e("P") - 1);
        return true;
    }

    /** XP for the attacker's gear and the victim's armor; applies LIFESTEAL on melee hits and
        POWER/CRIT on arrow hits from a held ranged weapon. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void hurt(LivingHurtEvent e) {
        // Server only; the LOWEST priority means e.getAmount() already includes changes made by
        // other handlers.
        if (e.getEntityLiving().field_70170_p.field_72995_K) return;
        DamageSource src = e.getSource();
        Entity trueSource = src.func_76346_g();
        Entity immediate = src.func_76364_f();
        // XP counts no more than the target's remaining health
        int amount = Math.max(1, Math.round(Math.min(e.getAmount(), e.getEntityLiving().func_110143_aJ())));
        // In PvP no gear gains XP on either side, but LIFESTEAL, POWER and CRIT still apply.
        boolean pvp = e.getEntityLiving() instanceof EntityPlayer && Pvp.owner(trueSource) != null;

        // attacker side
        if (trueSource instanceof EntityPlayer && trueSource != e.getEntityLiving()) {
            EntityPlayer p = (EntityPlayer) trueSource;
            // The immediate source equals the player only for a direct hit; projectiles go to the
            // arrow branch.
            if (immediate == p) {
                ItemStack main = p.func_184614_ca();
                if (kind(main) == Kind.MELEE || kind(main) == Kind.TOOL) {
                    if (!pvp) addXp(p, main, amount);
                    int ls = bonus(main, Bonus.LIFESTEAL);
                    // For example, 10 damage with 3 LIFESTEAL levels heals 10 × 3 × 0.02 = 0.6.
                    if (ls > 0) p.func_70691_i(e.getAmount() * ls * Bonus.LIFESTEAL.per);
                }
                // dual-wielded melee: the off-hand weapon trains too, at half the XP
                ItemStack off = p.func_184592_cb();
                if (!pvp && kind(off) == Kind.MELEE && DualWield.isDual(p)) {
                    addXp(p, off, Math.max(1, amount / 2));
                }
            } else if (immediate instanceof EntityArrow) {
                // The credit goes to the first ranged piece held when the arrow lands, not when it
                // was fired; break stops a second bow from stacking.
                for (ItemStack s : p.func_184214_aD()) {
                    if (kind(s) == Kind.RANGED) {
                        if (!pvp) addXp(p, s, amount);
                        // XP was counted before POWER, and CRIT multiplies on top of it: 10 damage
                        // with 2 POWER levels gives 11.2, and a crit makes it 16.8.
                        e.setAmount(e.getAmount() * mult(s, Bonus.POWER));
                        if (bonus(s, Bonus.CRIT) > 0 && p.func_70681_au().nextFloat() < bonus(s, Bonus.CRIT) * Bonus.CRIT.per) {
                            e.setAmount(e.getAmount() * 1.5f);
                        }
                        break;
                    }
                }
            }
        }

        // victim side: worn armor trains too, except against sources that bypass armor
        if (e.getEntityLiving() instanceof EntityPlayer && !src.func_76363_c() && !pvp) {
            EntityPlayer p = (EntityPlayer) e.getEntityLiving();
            // Every worn modular piece gets the full half-damage amount; for example, 7 damage
            // gives round(3.5) = 4 XP each.
            int armorAmount = Math.max(1, Math.round(e.getAmount() / 2f));
            for (ItemStack s : p.func_184193_aE()) {
                if (kind(s) == Kind.ARMOR) addXp(p, s, armorAmount);
            }
        }
    }

    /** XP for a blocked hit, plus the shield's THORNS bonus that reflects a flat amount of damage
        per thorn level — only to the direct living attacker, never through an arrow. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void block(LivingAttackEvent e) {
        // The player must be the target, the event must be server-side, and the attack must not
        // already be cancelled.
        if (!(e.getEntityLiving() instanceof EntityPlayer) || e.getEntityLiving().field_70170_p.field_72995_K || e.isCanceled()) return;
        EntityPlayer p = (EntityPlayer) e.getEntityLiving();
        // Only counts while the shield is actively raised.
        if (!p.func_184585_cz()) return;
        ItemStack s = p.func_184607_cu();
        // A broken shield, or damage that bypasses armor, gives neither XP nor thorns.
        if (kind(s) == Kind.SHIELD && !ItemModularShield.isBroken(s) && !e.getSource().func_76363_c()) {
            addXp(p, s, Math.max(1, Math.round(e.getAmount())));
            int th = bonus(s, Bonus.THORNS);
            Entity attacker = e.getSource().func_76346_g();
            // attacker == immediate excludes projectiles. The "thorns" check keeps two thorn
            // shields from reflecting the reflected damage back and forth.
            if (th > 0 && attacker instanceof EntityLivingBase && attacker == e.getSource().func_76364_f()
                    && attacker != p && !"thorns".equals(e.getSource().func_76355_l())) {
                // For example, 3 THORNS levels deal 3 damage.
                attacker.func_70097_a(DamageSource.func_92087_a(p), th * Bonus.THORNS.per);
            }
        }
    }

    @SubscribeEvent
    public static void mine(BlockEvent.BreakEvent e) {
        EntityPlayer p = e.getPlayer();
        // No XP in creative mode.
        if (p == null || p.field_70170_p.field_72995_K || p.field_71075_bZ.field_75098_d) return;
        ItemStack s = p.func_184614_ca();
        if (kind(s) != Kind.TOOL) return;
        float hard = e.getState().func_185887_b(e.getWorld(), e.getPos());
        // Hardness 0 (instant-break) and negative (unbreakable) blocks give nothing.
        if (hard <= 0) return;
        // ores are worth 4 XP, other blocks 1
        boolean ore = e.getState().func_177230_c().getRegistryName() != null
                && e.getState().func_177230_c().getRegistryName().func_110623_a().contains("ore");
        addXp(p, s, ore ? 4 : 1);
    }

    /** Extra crit chance for the gear's wielder. */
    @SubscribeEvent
    public static void crit(CriticalHitEvent e) {
        // CRIT is read from whatever is in the main hand, so a ranged piece's CRIT also applies to
        // its melee swings.
        ItemStack s = e.getEntityPlayer().func_184614_ca();
        int c = bonus(s, Bonus.CRIT);
        // Only rolls when vanilla made no crit and no other handler decided the result; for
        // example, 4 levels give a 12% chance.
        if (c > 0 && !e.isVanillaCritical() && e.getResult() == Event.Result.DEFAULT) {
            if (e.getEntityPlayer().func_70681_au().nextFloat() < c * Bonus.CRIT.per) {
                e.setResult(Event.Result.ALLOW);
                e.setDamageModifier(1.5f);
            }
        }
    }

    /** Tooltip lines for the level, XP and unspent points. */
    public static void tooltip(ItemStack s, List<String> tip) {
        if (kind(s) == null) return;
        int lv = level(s);
        int pts = points(s);
        // Uses the client-side I18n, so this is meant to be called only while building client
        // tooltips.
        String line = TextFormatting.AQUA + I18n.func_74837_a("tooltip.elrenor.gear_level", lv) + TextFormatting.GRAY
                + (lv >= MAX_LEVEL ? " (MAX)" : " (" + xp(s) + "/" + need(lv) + " XP)");
        tip.add(line);
        if (pts > 0) {
            tip.add(TextFormatting.YELLOW + I18n.func_74837_a("tooltip.elrenor.gear_points", pts));
        }
    }

    /** Convenience for code that needs the equipped piece of gear. */
    public static ItemStack inSlot(EntityPlayer p, EntityEquipmentSlot slot) { return p.func_184582_a(slot); }
}
