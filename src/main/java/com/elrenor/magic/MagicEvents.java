/*
 * Forge event handlers, registered statically through the subscriber annotation, that apply rune
 * and timer effects to players and other living entities. Each player tick first clamps falling
 * while an MTGlide timer is live. Then, on every twentieth counter value, it applies the held
 * catalyst's rune effects and adds mana. Hurt, knockback, fall and entity-update events read the
 * held catalyst's runes, the materials of worn modular armor, and timers stored in entity data as
 * tick values compared against func_82737_E (MTGlide, MTNoFall, MTBlackFlame, MTHoly). Deaths
 * grant spell-kill bonuses and scroll drops, listed chest loot tables gain an extra pool, and
 * login, respawn and dimension change call MagicData.sync.
 */
package com.elrenor.magic;

import com.elrenor.classes.Classes;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.material.MaterialDef;
import com.elrenor.registry.ModItems;
import com.elrenor.seal.ProfaneSeal;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityElderGuardian;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityWitch;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootEntry;
import net.minecraft.world.storage.loot.LootEntryEmpty;
import net.minecraft.world.storage.loot.LootEntryItem;
import net.minecraft.world.storage.loot.LootPool;
import net.minecraft.world.storage.loot.RandomValueRange;
import net.minecraft.world.storage.loot.conditions.LootCondition;
import net.minecraft.world.storage.loot.functions.LootFunction;
import net.minecraft.world.storage.loot.functions.SetMetadata;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Player-facing magic hooks beyond combat/catalyst traits: mana regen and rune behaviour. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class MagicEvents {
    private MagicEvents() {}

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent e) {
        // PlayerTickEvent fires in both phases, so handling only END keeps the clamp, rune effects
        // and regen from running twice per tick.
        if (e.phase != TickEvent.Phase.END) return;
        EntityPlayer p = e.player;

        // Glide / feather: cap the fall speed (client predicts too so there's no rubber-band).
        long now = p.field_70170_p.func_82737_E();
        // Gliding is live while the stored MTGlide value exceeds func_82737_E; where field_72995_K
        // is set, MagicClientData.glideUntil is accepted as well, so that side can clamp too.
        boolean gliding = p.getEntityData().func_74763_f("MTGlide") > now
                || (p.field_70170_p.field_72995_K && MagicClientData.glideUntil > now);
        // Clamps only when field_70122_E and func_70093_af are both false and field_70181_x is
        // below -0.16: -0.5 becomes -0.16, while -0.1 is left alone; field_70143_R is reset to 0
        // each time the clamp applies.
        if (gliding && !p.field_70122_E && p.field_70181_x < -0.16 && !p.func_70093_af()) {
            p.field_70181_x = -0.16;
            p.field_70143_R = 0;
        }
        // Everything below runs only where field_72995_K is false and on every twentieth value of
        // field_70173_aa, so rune effects and regen happen once per 20 counts.
        if (p.field_70170_p.field_72995_K || p.field_70173_aa % 20 != 0) return;
        holdingRunes(p);

        // Mana regen, once a second while below the cap.
        float cap = 100f, mana = MagicData.mana(p);
        // At or above 100, neither the gain nor the sync happens, and mana already above the cap
        // is left as it is.
        if (mana >= cap) return;
        // Gain is built by adding and then multiplying: 3 base, 5 with a STAFF_ROOT catalyst in
        // either hand, 8 if the held catalyst also has FLOW (5 × 1.6), then scaled by the class
        // and seal multipliers.
        float gain = 3f;
        if (holds(p, CatalystType.STAFF_ROOT)) gain += 2f;
        if (Rune.has(ItemCatalyst.held(p), Rune.FLOW)) gain *= 1.6f;
        gain *= Classes.manaRegen(p) * ProfaneSeal.manaRegen(p);
        MagicData.setMana(p, mana + gain);
        MagicData.sync(p);
    }

    /**
     * Called from playerTick once per 20 counts, so each 50-count effect is reapplied before it
     * runs out and lasts while the rune is held, ending shortly after it is not.
     */
    private static void holdingRunes(EntityPlayer p) {
        ItemStack cat = ItemCatalyst.held(p);
        if (cat.func_190926_b()) return;
        if (Rune.has(cat, Rune.BULWARK))
            p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 50, 0, true, false));
        if (Rune.has(cat, Rune.VIGOR)) {
            PotionEffect h = p.func_70660_b(MobEffects.field_180152_w);
            // VIGOR's effect is renewed only when it is missing or has under 30 left; with calls
            // 20 apart, a 100-long effect is seen at 100, 80, 60, 40 and 20 and is renewed at 20.
            if (h == null || h.func_76459_b() < 30)
                p.func_70690_d(new PotionEffect(MobEffects.field_180152_w, 100, 0, true, false));
        }
        // This method only runs when field_70173_aa is a multiple of 20, so the % 100 test passes
        // on every fifth call, healing 1 per 100 counts.
        if (Rune.has(cat, Rune.REGEN) && p.field_70173_aa % 100 == 0) p.func_70691_i(1f);
        if (Rune.has(cat, Rune.SWIFT))
            p.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 50, 0, true, false));
        if (Rune.has(cat, Rune.DIG))
            p.func_70690_d(new PotionEffect(MobEffects.field_76422_e, 50, 0, true, false));
        if (Rune.has(cat, Rune.LIGHT))
            p.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 260, 0, true, false));
    }

    /**
     * Works only where field_72995_K is false: held-catalyst runes for player targets first, then
     * element resistance from worn modular armor for any living target.
     */
    @SubscribeEvent
    public static void defend(LivingHurtEvent e) {
        EntityLivingBase t = e.getEntityLiving();
        if (t.field_70170_p.field_72995_K) return;
        DamageSource src = e.getSource();

        // Thorns reflects a flat 2 through DamageSource.func_92087_a into a living attacker other
        // than the player, and skips sources whose func_76355_l is "thorns".
        if (t instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) t;
            ItemStack cat = ItemCatalyst.held(p);
            // A dodge cancels the event and returns, so WARD, THORNS and armor resistance are
            // skipped for that hit; WARD and resistance multiply in turn, e.g. 10 magic damage
            // becomes 8, then 8 × 0.81 = 6.48 with 0.19 resistance.
            if (!cat.func_190926_b()) {
                // Dodge rune: 10% chance to evade any blockable hit.
                if (Rune.has(cat, Rune.DODGE) && !src.func_76363_c()
                        && p.field_70170_p.field_73012_v.nextFloat() < 0.1f) { e.setCanceled(true); return; }
                // Ward rune trims magic damage.
                if (Rune.has(cat, Rune.WARD) && src.func_82725_o()) e.setAmount(e.getAmount() * 0.8f);
                // Thorns rune reflects into living attackers.
                if (Rune.has(cat, Rune.THORNS) && src.func_76346_g() instanceof EntityLivingBase
                        && src.func_76346_g() != p && !"thorns".equals(src.func_76355_l()))
                    src.func_76346_g().func_70097_a(DamageSource.func_92087_a(p), 2f);
            }
        }

        // Worn armor materials resist their elements.
        SpellGroup el = Elements.ofDamage(src);
        // Null means the source maps to no element, and the armor is not scanned.
        if (el != null) {
            float res = 0f;
            // Each worn ItemModularArmor not reported broken adds 0.07 when its first material
            // matches the element and 0.05 for its second; two pieces matching by first material
            // and one by second give 0.19.
            for (ItemStack a : t.func_184193_aE()) {
                if (!(a.func_77973_b() instanceof ItemModularArmor)
                        || ItemModularArmor.isBroken(a)) continue;
                // Indexes 0 and 1 are read directly, so stats(a).materials must hold at least two
                // entries.
                MaterialDef[] m =
                        ((ItemModularArmor) a.func_77973_b()).stats(a).materials;
                if (Elements.of(m[0]) == el) res += 0.07f;
                if (Elements.of(m[1]) == el) res += 0.05f;
            }
            // Resistance is capped at 0.5 before it is applied, so this step never removes more
            // than half the damage; 0.19 leaves 81%.
            if (res > 0) e.setAmount(e.getAmount() * (1f - Math.min(0.5f, res)));
        }
    }

    /**
     * Cancels knockback for a player only while func_184587_cr is true and the stack from
     * func_184607_cu carries STEADY.
     */
    @SubscribeEvent
    public static void knockback(LivingKnockBackEvent e) {
        if (e.getEntityLiving() instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) e.getEntityLiving();
            if (p.func_184587_cr() && Rune.has(p.func_184607_cu(), Rune.STEADY))
                e.setCanceled(true);
        }
    }

    /**
     * Spell-kill bonuses need a SpellDamageSource whose func_76346_g is a player, while scroll
     * drops apply for any source; both need field_72995_K to be false.
     */
    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        EntityLivingBase t = e.getEntityLiving();
        if (t.field_70170_p.field_72995_K) return;
        DamageSource src = e.getSource();
        if (src instanceof SpellDamageSource
                && src.func_76346_g() instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) src.func_76346_g();
            ItemStack cat = ItemCatalyst.held(p);
            if (Rune.has(cat, Rune.FORTUNE)) {
                // The orb's value is 3 + nextInt(5), so from 3 to 7.
                t.field_70170_p.func_72838_d(new EntityXPOrb(t.field_70170_p,
                        t.field_70165_t, t.field_70163_u, t.field_70161_v, 3 + t.field_70170_p.field_73012_v.nextInt(5)));
            }
            if (Rune.has(cat, Rune.REPAIR)) {
                // REPAIR adds 8 mana per spell kill, and this handler does not compare it with the
                // 100 regen cap.
                MagicData.setMana(p, MagicData.mana(p) + 8f);
                MagicData.sync(p);
            }
        }
        // Spell scrolls from notable mobs.
        int scrolls = 0;
        // The else-if chain picks one case per mob: fixed counts for the first three, a single
        // roll for the rest (50% evoker, 5% witch); each scroll drops as its own one-item stack
        // with its own random meta.
        if (t instanceof EntityDragon) scrolls = 3;
        else if (t instanceof EntityWither) scrolls = 2;
        else if (t instanceof EntityElderGuardian) scrolls = 1;
        else if (t instanceof EntityEvoker && t.field_70170_p.field_73012_v.nextFloat() < 0.5f) scrolls = 1;
        else if (t instanceof EntityWitch && t.field_70170_p.field_73012_v.nextFloat() < 0.05f) scrolls = 1;
        for (int i = 0; i < scrolls; i++)
            t.func_70099_a(new ItemStack(ModItems.SCROLL, 1,
                    ItemSpellScroll.randomMeta(t.field_70170_p.field_73012_v)), 0.5f);
    }

    /** Spell content in dungeon and structure loot chests. */
    @SubscribeEvent
    public static void loot(LootTableLoadEvent e) {
        // Only the stronghold library (arcane) and the eight other listed chest tables get the
        // pool; any other table returns untouched.
        String n = e.getName().toString();
        boolean arcane = n.equals("minecraft:chests/stronghold_library");
        if (!arcane && !n.equals("minecraft:chests/simple_dungeon")
                && !n.equals("minecraft:chests/abandoned_mineshaft")
                && !n.equals("minecraft:chests/desert_pyramid")
                && !n.equals("minecraft:chests/jungle_temple")
                && !n.equals("minecraft:chests/woodland_mansion")
                && !n.equals("minecraft:chests/end_city_treasure")
                && !n.equals("minecraft:chests/nether_bridge")
                && !n.equals("minecraft:chests/igloo_chest")) return;
        LootCondition[] none =
                new LootCondition[0];
        // Essence and rune share this 0..29 meta range, while the scroll entry builds its own
        // 0..COUNT-1 range.
        LootFunction[] meta = {
                new SetMetadata(none,
                        new RandomValueRange(0, 29))};
        // Per roll in normal chests the weights total 48, so a scroll is 10/48 (about 21%) and
        // nothing is 25/48; in the library the total is 53 and a scroll is 30/53 (about 57%).
        LootEntry[] entries = {
                new LootEntryItem(ModItems.SCROLL, arcane ? 30 : 10, 0,
                        new LootFunction[]{new SetMetadata(none,
                                new RandomValueRange(0, ItemSpellScroll.COUNT - 1))}, none, "elrenor:scroll"),
                new LootEntryItem(ModItems.ESSENCE, 8, 0, meta, none, "elrenor:essence"),
                new LootEntryItem(ModItems.RUNE, 5, 0, meta, none, "elrenor:rune"),
                new LootEntryEmpty(arcane ? 10 : 25, 0, none, "elrenor:empty")};
        // 1 roll normally, 1-2 for the stronghold library
        e.getTable().addPool(new LootPool(entries, none,
                new RandomValueRange(1, arcane ? 2 : 1),
                new RandomValueRange(0, 0), "elrenor_magic"));
    }

    /**
     * True when either of the two stacks from func_184614_ca and func_184592_cb is an ItemCatalyst
     * of the given type.
     */
    private static boolean holds(EntityPlayer p, CatalystType t) {
        for (ItemStack s : new ItemStack[]{p.func_184614_ca(), p.func_184592_cb()})
            if (s.func_77973_b() instanceof ItemCatalyst && ((ItemCatalyst) s.func_77973_b()).type == t) return true;
        return false;
    }

    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent e) { MagicData.sync(e.player); }
    @SubscribeEvent public static void respawn(PlayerEvent.PlayerRespawnEvent e) { MagicData.sync(e.player); }
    @SubscribeEvent public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) { MagicData.sync(e.player); }

    /** A live NoFall or glide timer cancels fall damage. */
    @SubscribeEvent
    public static void fall(LivingFallEvent e) {
        // Either timer being greater than func_82737_E cancels the event, for any living entity
        // whose data carries it, not only players.
        NBTTagCompound d = e.getEntityLiving().getEntityData();
        long now = e.getEntityLiving().field_70170_p.func_82737_E();
        if (d.func_74763_f("MTNoFall") > now || d.func_74763_f("MTGlide") > now) e.setCanceled(true);
    }

    /** Black flame: smoke particles and 2 damage each second until its timer runs out. */
    @SubscribeEvent
    public static void livingTick(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase t = e.getEntityLiving();
        if (t.field_70170_p.field_72995_K) return;
        NBTTagCompound d = t.getEntityData();
        // Entities without the key leave at once; an expired timer (below func_82737_E) removes
        // the key, so later updates take this early exit.
        if (!d.func_74764_b("MTBlackFlame")) return;
        long now = t.field_70170_p.func_82737_E();
        if (d.func_74763_f("MTBlackFlame") < now) { d.func_82580_o("MTBlackFlame"); return; }
        // Particles come on every fourth value of field_70173_aa and damage on every twentieth,
        // both on the same counter, so a value of 20 does both.
        if (t.field_70170_p instanceof WorldServer && t.field_70173_aa % 4 == 0) {
            ((WorldServer) t.field_70170_p).func_175739_a(
                    EnumParticleTypes.SMOKE_LARGE, t.field_70165_t, t.field_70163_u + t.field_70131_O * 0.5,
                    t.field_70161_v, 3, 0.25, 0.4, 0.25, 0.01);
            ((WorldServer) t.field_70170_p).func_175739_a(
                    EnumParticleTypes.SPELL_WITCH, t.field_70165_t, t.field_70163_u + t.field_70131_O * 0.5,
                    t.field_70161_v, 2, 0.3, 0.4, 0.3, 0);
        }
        if (t.field_70173_aa % 20 == 0) {
            // The owner is looked up by the integer id in MTBlackFlameOwner; when no entity is
            // found, DamageSource.field_76376_m is used instead, so the 2 damage still lands.
            Entity owner = t.field_70170_p.func_73045_a(d.func_74762_e("MTBlackFlameOwner"));
            DamageSource src = owner != null
                    ? new EntityDamageSource("elrenor.blackflame", owner).func_82726_p()
                    : DamageSource.field_76376_m;
            // field_70172_ad is reset to 0 right before each burn hit.
            t.field_70172_ad = 0;
            t.func_70097_a(src, 2f);
        }
    }

    /** Holy rite: player melee hits deal +4 damage, +7 against the undead. */
    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        DamageSource src = e.getSource();
        // Only sources whose func_76355_l is "player" and whose func_76346_g is a player qualify,
        // and the bonus is added, not multiplied.
        if (!"player".equals(src.func_76355_l()) || !(src.func_76346_g() instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) src.func_76346_g();
        if (p.getEntityData().func_74763_f("MTHoly") > p.field_70170_p.func_82737_E()) {
            EntityLivingBase t = e.getEntityLiving();
            // +7 when func_70662_br is true on the target, otherwise +4, so a 5 hit becomes 12 or
            // 9.
            e.setAmount(e.getAmount() + (t.func_70662_br() ? 7f : 4f));
            if (t.field_70170_p instanceof WorldServer)
                ((WorldServer) t.field_70170_p).func_175739_a(
                        EnumParticleTypes.END_ROD, t.field_70165_t, t.field_70163_u + t.field_70131_O / 2,
                        t.field_70161_v, 8, 0.3, 0.3, 0.3, 0.05);
        }
    }
}
