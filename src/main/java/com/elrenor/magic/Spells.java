/*
 * Holds the spell registry and carries out every spell cast on the server side. The static
 * initializer fills ALL through s(), so each definition's id is its index and its position counts
 * the earlier entries of the same group. cast() stores the speed multiplier and the caster's
 * facing in static fields, then branches on the spell kind. Depending on the kind it spawns bolt
 * or field entities, or it damages, heals, buffs or moves entities at once. Every damaging path
 * ends in hit(), which applies the element multiplier, catalyst runes, the combo mark and the
 * spell's status effects. bolt() and visual() read the static fields, so they take their speed and
 * orientation from the most recent cast() call.
 */
package com.elrenor.magic;

import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.necro.SoulBook;
import com.elrenor.network.MessageFx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public final class Spells {
    /**
     * No instances are made; all state is static, and the registry is filled once when the class
     * is first loaded.
     */
    private Spells() {}

    /** 法术库。顺序即 id。 */
    public static final List<SpellDef> ALL = new ArrayList<>();
    /**
     * Shared generator for rain scatter, sound pitch, crit and thunder rolls, and the fallback
     * knockback direction.
     */
    private static final Random RAND = new Random();
    private static final int S = 20;
    /**
     * Projectile speed multiplier. Each five-argument cast overwrites it and it keeps that value
     * afterwards, so bolt() and the rain drops multiply by whatever the last cast stored.
     */
    private static float SPEED;
    /**
     * The caster's yaw and pitch (together with LAST_PITCH) as captured by the last cast().
     * visual() copies these onto every effect entity it spawns.
     */
    private static float LAST_YAW;
    private static float LAST_PITCH;

    /**
     * The position is the number of entries of the same group registered so far, and the id is the
     * current size of ALL. For example, the first FIRE entry gets position 0 and id 0, the first
     * WATER entry gets position 0 and id 5, and the advanced FIRE bolt gets position 5 and id 86,
     * because 86 basic entries come before it. If an entry is inserted or reordered, the ids of
     * all later entries shift, so an id passed to get() would then pick a different spell.
     */
    private static SpellDef s(SpellGroup g, SpellDef.Kind kind) {
        int pos = 0;
        for (SpellDef d : ALL) if (d.group == g) pos++;
        SpellDef d = new SpellDef(g, pos, kind);
        d.id = ALL.size();
        ALL.add(d);
        return d;
    }

    static {
        // —— 基础法术 ——
        // 火
        s(SpellGroup.FIRE, SpellDef.Kind.BOLT).mana(6).dmg(4).cd(10).fx(SpellDef.Fx.BURN, 3);
        s(SpellGroup.FIRE, SpellDef.Kind.BOLT).mana(14).dmg(7).r(2.5f).cd(25).size(1.4f).fx(SpellDef.Fx.BURN, 4);
        s(SpellGroup.FIRE, SpellDef.Kind.WALL).mana(20).dmg(2).r(3).dur(100).cd(60).size(2.2f).fx(SpellDef.Fx.BURN, 4);
        // A RAIN that is not flagged for lightning, so cast() drops one falling EntitySpellBolt
        // per count, scattered around the target point.
        s(SpellGroup.FIRE, SpellDef.Kind.RAIN).mana(30).dmg(6).r(1.8f).n(6).cd(100).size(1.6f).fx(SpellDef.Fx.BURN, 4);
        s(SpellGroup.FIRE, SpellDef.Kind.FIELD).mana(50).dmg(3).r(5).dur(100).cd(200).size(4).fx(SpellDef.Fx.BURN, 5);
        // 水
        s(SpellGroup.WATER, SpellDef.Kind.BOLT).mana(5).dmg(3).spd(2.6f).cd(8).fx(SpellDef.Fx.KNOCK, 8).fx(SpellDef.Fx.EXTINGUISH, 1);
        s(SpellGroup.WATER, SpellDef.Kind.BOLT).mana(12).dmg(3).cd(30).size(1.4f).fx(SpellDef.Fx.LEVITATE, 2).fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.WATER, SpellDef.Kind.CONE).mana(18).dmg(4).r(6).cd(40).size(2.4f).fx(SpellDef.Fx.KNOCK, 14).fx(SpellDef.Fx.EXTINGUISH, 1);
        s(SpellGroup.WATER, SpellDef.Kind.HEAL).mana(25).heal(8).r(5).cd(80).size(2).buff(MobEffects.field_76428_l, 6, 0);
        s(SpellGroup.WATER, SpellDef.Kind.CONE).mana(45).dmg(8).r(10).cd(160).size(3.5f).fx(SpellDef.Fx.KNOCK, 22).fx(SpellDef.Fx.SLOW, 4);
        // 冰
        s(SpellGroup.ICE, SpellDef.Kind.BOLT).mana(6).dmg(4).spd(2.2f).cd(10).fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.ICE, SpellDef.Kind.CONE).mana(14).dmg(4).r(6).cd(30).size(2.4f).fx(SpellDef.Fx.SLOW, 4);
        s(SpellGroup.ICE, SpellDef.Kind.BOLT).mana(20).dmg(2).cd(60).size(1.2f).fx(SpellDef.Fx.FREEZE, 4);
        s(SpellGroup.ICE, SpellDef.Kind.BUFF).mana(25).cd(200).size(2).buff(MobEffects.field_76429_m, 30, 0).buff(MobEffects.field_76444_x, 30, 1);
        s(SpellGroup.ICE, SpellDef.Kind.FIELD).mana(45).dmg(2).r(5).dur(120).cd(180).size(4).fx(SpellDef.Fx.SLOW, 3);
        // 雷
        s(SpellGroup.LIGHTNING, SpellDef.Kind.BOLT).mana(6).dmg(5).spd(2.6f).cd(10);
        s(SpellGroup.LIGHTNING, SpellDef.Kind.CHAIN).mana(16).dmg(6).n(4).spd(2.8f).cd(35);
        s(SpellGroup.LIGHTNING, SpellDef.Kind.DASH).mana(18).dmg(5).r(8).cd(50).size(1.6f);
        // FIELD entries with a self flag are centred on the caster's feet in cast(); the others
        // are centred on target().
        s(SpellGroup.LIGHTNING, SpellDef.Kind.FIELD).mana(30).dmg(3).r(4).dur(100).cd(120).size(3).self().flag("follow");
        // A lightning-flagged rain of the LIGHTNING group only plays thunder at each strike point.
        // Flagged rains of other groups, such as the GOLDEN entries, spawn real lightning
        // entities.
        s(SpellGroup.LIGHTNING, SpellDef.Kind.RAIN).mana(50).dmg(9).r(5).n(5).cd(200).size(2.5f).flag("lightning");
        // 自然
        s(SpellGroup.NATURE, SpellDef.Kind.MULTI).mana(8).dmg(3).n(3).cd(14).fx(SpellDef.Fx.POISON, 3);
        s(SpellGroup.NATURE, SpellDef.Kind.AREA).mana(14).dmg(2).r(3).cd(40).size(2.5f).fx(SpellDef.Fx.ROOT, 3);
        s(SpellGroup.NATURE, SpellDef.Kind.HEAL).mana(22).heal(6).cd(60).size(1.8f).buff(MobEffects.field_76428_l, 5, 1);
        s(SpellGroup.NATURE, SpellDef.Kind.FIELD).mana(40).heal(2).r(5).dur(160).cd(240).size(4).self().buff(MobEffects.field_76428_l, 3, 0);
        s(SpellGroup.NATURE, SpellDef.Kind.FIELD).mana(55).dmg(4).r(5).dur(100).cd(200).size(4).fx(SpellDef.Fx.POISON, 3).fx(SpellDef.Fx.ROOT, 1);
        // 土
        s(SpellGroup.EARTH, SpellDef.Kind.BOLT).mana(7).dmg(6).spd(1.4f).cd(16).size(1.2f).fx(SpellDef.Fx.KNOCK, 10).flag("gravity");
        // A stone WALL. cast() passes the negation of stoneWall as the field's damaging flag and
        // calls buildStoneWall with the caster's facing.
        s(SpellGroup.EARTH, SpellDef.Kind.WALL).mana(18).r(3).dur(200).cd(80).size(2.2f).flag("stone");
        s(SpellGroup.EARTH, SpellDef.Kind.BUFF).mana(25).cd(200).size(2).buff(MobEffects.field_76429_m, 30, 1).buff(MobEffects.field_76421_d, 30, 0);
        s(SpellGroup.EARTH, SpellDef.Kind.AREA).mana(35).dmg(7).r(7).cd(140).size(4).self().fx(SpellDef.Fx.KNOCKUP, 7).fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.EARTH, SpellDef.Kind.RAIN).mana(50).dmg(6).r(1.5f).n(8).cd(200).size(1.5f).fx(SpellDef.Fx.KNOCK, 8);
        // 风
        s(SpellGroup.AIR, SpellDef.Kind.CONE).mana(6).dmg(2).r(5).cd(12).size(2).fx(SpellDef.Fx.KNOCK, 20);
        s(SpellGroup.AIR, SpellDef.Kind.LEAP).mana(12).cd(40).size(2);
        s(SpellGroup.AIR, SpellDef.Kind.FIELD).mana(25).dmg(1).r(4).dur(80).cd(100).size(3).fx(SpellDef.Fx.PULL, 3);
        s(SpellGroup.AIR, SpellDef.Kind.BUFF).mana(20).cd(200).size(2).flag("glide").buff(MobEffects.field_76424_c, 20, 0);
        s(SpellGroup.AIR, SpellDef.Kind.FIELD).mana(50).dmg(3).r(4).dur(120).cd(220).size(4).fx(SpellDef.Fx.LEVITATE, 1).fx(SpellDef.Fx.PULL, 2);
        // 光
        s(SpellGroup.LIGHT, SpellDef.Kind.BOLT).mana(7).dmg(6).spd(3).cd(12).fx(SpellDef.Fx.HOLY, 1);
        s(SpellGroup.LIGHT, SpellDef.Kind.AREA).mana(14).dmg(2).r(6).cd(60).size(3).self().fx(SpellDef.Fx.BLIND, 4).fx(SpellDef.Fx.HOLY, 1);
        s(SpellGroup.LIGHT, SpellDef.Kind.HEAL).mana(35).heal(12).cd(120).size(2.2f).flag("cleanse");
        s(SpellGroup.LIGHT, SpellDef.Kind.FIELD).mana(45).heal(1.5f).dmg(2).r(5).dur(160).cd(260).size(4).self().fx(SpellDef.Fx.HOLY, 1).buff(MobEffects.field_76429_m, 3, 0);
        s(SpellGroup.LIGHT, SpellDef.Kind.AREA).mana(60).dmg(16).r(3.5f).cd(200).size(3.5f).fx(SpellDef.Fx.HOLY, 1);
        // 暗影
        s(SpellGroup.SHADOW, SpellDef.Kind.BOLT).mana(6).dmg(5).spd(2.2f).cd(10).fx(SpellDef.Fx.WITHER, 3);
        s(SpellGroup.SHADOW, SpellDef.Kind.TELEPORT).mana(15).r(16).cd(40).size(1.8f);
        s(SpellGroup.SHADOW, SpellDef.Kind.BOLT).mana(18).dmg(5).spd(3).cd(40).fx(SpellDef.Fx.LIFESTEAL, 100);
        s(SpellGroup.SHADOW, SpellDef.Kind.BUFF).mana(25).cd(200).size(2).buff(MobEffects.field_76441_p, 15, 0).buff(MobEffects.field_76424_c, 15, 1);
        s(SpellGroup.SHADOW, SpellDef.Kind.FIELD).mana(60).dmg(3).r(6).dur(100).cd(240).size(4.5f).fx(SpellDef.Fx.PULL, 6).fx(SpellDef.Fx.WITHER, 2);
        // 奥术
        s(SpellGroup.ARCANE, SpellDef.Kind.BOLT).mana(6).dmg(5).cd(10).homing();
        s(SpellGroup.ARCANE, SpellDef.Kind.BUFF).mana(20).cd(160).size(2.4f).buff(MobEffects.field_76444_x, 20, 2);
        s(SpellGroup.ARCANE, SpellDef.Kind.AREA).mana(30).dmg(8).r(5).cd(100).size(3.5f).self().fx(SpellDef.Fx.KNOCK, 14);
        s(SpellGroup.ARCANE, SpellDef.Kind.AREA).mana(25).dmg(2).r(6).cd(100).size(3).self().fx(SpellDef.Fx.DISPEL, 1).flag("cleanse");
        s(SpellGroup.ARCANE, SpellDef.Kind.RAIN).mana(70).dmg(5).r(1.5f).n(10).cd(240).size(1.3f).homing();
        // 星界
        s(SpellGroup.ASTRAL, SpellDef.Kind.BOLT).mana(5).dmg(5).spd(2.6f).cd(8);
        s(SpellGroup.ASTRAL, SpellDef.Kind.BOLT).mana(18).dmg(10).r(2).spd(1.4f).cd(40).size(1.6f);
        s(SpellGroup.ASTRAL, SpellDef.Kind.MULTI).mana(20).dmg(4).n(5).cd(40).homing();
        s(SpellGroup.ASTRAL, SpellDef.Kind.CONE).mana(22).dmg(10).r(5).cd(40).size(2.6f).fx(SpellDef.Fx.KNOCK, 8);
        s(SpellGroup.ASTRAL, SpellDef.Kind.RAIN).mana(30).dmg(5).r(1).n(6).cd(80).homing();
        s(SpellGroup.ASTRAL, SpellDef.Kind.BOLT).mana(45).dmg(14).r(3.5f).spd(0.9f).cd(160).size(2.5f).fx(SpellDef.Fx.SLOW, 5).fx(SpellDef.Fx.WEAK, 5);
        // 血脉
        s(SpellGroup.BLOOD, SpellDef.Kind.CONE).hp(2).dmg(7).r(4).cd(16).size(2.2f).fx(SpellDef.Fx.WITHER, 3);
        s(SpellGroup.BLOOD, SpellDef.Kind.AREA).hp(3).dmg(9).r(2.5f).cd(40).size(2.4f).fx(SpellDef.Fx.KNOCKUP, 6);
        s(SpellGroup.BLOOD, SpellDef.Kind.BUFF).hp(6).cd(200).size(2).buff(MobEffects.field_76420_g, 20, 1).buff(MobEffects.field_76424_c, 20, 0);
        s(SpellGroup.BLOOD, SpellDef.Kind.FIELD).hp(4).dmg(1.5f).r(4).dur(100).cd(100).size(3).fx(SpellDef.Fx.WITHER, 2);
        s(SpellGroup.BLOOD, SpellDef.Kind.CONE).hp(6).dmg(10).r(8).cd(100).size(3.2f).fx(SpellDef.Fx.KNOCK, 16);
        s(SpellGroup.BLOOD, SpellDef.Kind.AREA).mana(30).hp(2).dmg(12).r(6).cd(200).size(3.5f).self().fx(SpellDef.Fx.NAUSEA, 6).fx(SpellDef.Fx.WEAK, 6).flag("recoil").debuffSelf(MobEffects.field_76431_k, 4, 0);
        // 野性
        s(SpellGroup.PRIMAL, SpellDef.Kind.MULTI).mana(8).dmg(3).n(5).spd(2).cd(14).flag("gravity");
        s(SpellGroup.PRIMAL, SpellDef.Kind.CONE).mana(12).dmg(8).r(4).cd(20).size(2.2f);
        s(SpellGroup.PRIMAL, SpellDef.Kind.FIELD).mana(18).dmg(1).r(3).dur(100).cd(80).size(2.6f).fx(SpellDef.Fx.POISON, 3);
        s(SpellGroup.PRIMAL, SpellDef.Kind.CONE).mana(25).dmg(3).r(7).cd(80).size(3).fx(SpellDef.Fx.POISON, 6).fx(SpellDef.Fx.WITHER, 4);
        s(SpellGroup.PRIMAL, SpellDef.Kind.AREA).mana(28).dmg(5).r(3.5f).cd(80).size(3).fx(SpellDef.Fx.ROOT, 4).fx(SpellDef.Fx.LIFESTEAL, 50);
        s(SpellGroup.PRIMAL, SpellDef.Kind.AREA).mana(35).dmg(3).r(7).cd(200).size(3.5f).self().fx(SpellDef.Fx.KNOCK, 20).fx(SpellDef.Fx.WEAK, 8).buff(MobEffects.field_76420_g, 15, 0).buff(MobEffects.field_76429_m, 15, 0);
        // 曜金
        s(SpellGroup.GOLDEN, SpellDef.Kind.BOLT).mana(10).dmg(8).spd(3).cd(16).fx(SpellDef.Fx.HOLY, 1);
        s(SpellGroup.GOLDEN, SpellDef.Kind.HEAL).mana(30).heal(10).r(6).cd(120).size(2.6f).buff(MobEffects.field_76428_l, 6, 1);
        s(SpellGroup.GOLDEN, SpellDef.Kind.BUFF).mana(30).r(6).cd(240).size(2.4f).buff(MobEffects.field_76420_g, 30, 0).buff(MobEffects.field_76429_m, 30, 0);
        s(SpellGroup.GOLDEN, SpellDef.Kind.BUFF).mana(25).cd(200).size(2).flag("holy");
        s(SpellGroup.GOLDEN, SpellDef.Kind.CONE).mana(35).dmg(9).r(8).cd(80).size(3).fx(SpellDef.Fx.BURN, 5);
        s(SpellGroup.GOLDEN, SpellDef.Kind.RAIN).mana(55).dmg(10).r(5).n(5).cd(200).size(2.5f).fx(SpellDef.Fx.HOLY, 1).flag("lightning");
        // 蚀光
        s(SpellGroup.ECLIPSE, SpellDef.Kind.BOLT).mana(15).dmg(4).cd(20).fx(SpellDef.Fx.BLACKFLAME, 8);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.AREA).mana(25).dmg(9).r(3).cd(60).size(3).fx(SpellDef.Fx.BLACKFLAME, 4);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.BOLT).mana(22).dmg(12).spd(3).cd(40).flag("pierce").fx(SpellDef.Fx.BLACKFLAME, 5);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.FIELD).mana(35).dmg(2).r(2.5f).dur(400).cd(300).size(2.6f).self().flag("follow").fx(SpellDef.Fx.BLACKFLAME, 3);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.FIELD).mana(40).dmg(3).r(3.5f).dur(160).cd(300).size(3.5f).self().flag("follow").fx(SpellDef.Fx.BLACKFLAME, 3).buff(MobEffects.field_76429_m, 8, 2).buff(MobEffects.field_76426_n, 8, 0);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.BOLT).mana(60).dmg(18).r(2.5f).spd(1.2f).cd(240).size(2.2f).homing().fx(SpellDef.Fx.BLACKFLAME, 10);
        // 死灵
        s(SpellGroup.NECRO, SpellDef.Kind.BOLT).mana(8).dmg(5).spd(2.4f).cd(14).fx(SpellDef.Fx.LIFESTEAL, 60).fx(SpellDef.Fx.WITHER, 2);
        // A SUMMON entry. cast() passes the minion value to SoulBook.castSpell unchanged, together
        // with a count scaled by area and a duration scaled by power.
        s(SpellGroup.NECRO, SpellDef.Kind.SUMMON).mana(25).n(2).minion(0).dur(900).cd(100).size(2);
        s(SpellGroup.NECRO, SpellDef.Kind.MULTI).mana(16).dmg(4).n(3).spd(2.2f).cd(30).flag("pierce").fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.NECRO, SpellDef.Kind.SUMMON).mana(40).n(1).minion(1).dur(400).cd(300).size(2.4f);
        s(SpellGroup.NECRO, SpellDef.Kind.FIELD).mana(35).dmg(1.5f).r(4).dur(120).cd(200).size(3).fx(SpellDef.Fx.POISON, 3).fx(SpellDef.Fx.WITHER, 2);
        // This minion value is -1, and it is forwarded to SoulBook.castSpell exactly as given.
        s(SpellGroup.NECRO, SpellDef.Kind.SUMMON).mana(75).n(4).minion(-1).dur(600).cd(600).size(3.4f);

        // —— 进阶法术：高法力、高伤害 ——
        s(SpellGroup.FIRE, SpellDef.Kind.BOLT).mana(55).dmg(18).r(3.5f).spd(1.6f).cd(180).size(2.4f).flag("pierce").fx(SpellDef.Fx.BURN, 8);
        s(SpellGroup.FIRE, SpellDef.Kind.AREA).mana(50).dmg(16).r(4).cd(140).size(3.4f).fx(SpellDef.Fx.KNOCKUP, 8).fx(SpellDef.Fx.BURN, 6);
        s(SpellGroup.FIRE, SpellDef.Kind.BUFF).mana(60).cd(400).size(2.4f).flag("glide").buff(MobEffects.field_76426_n, 60, 0).buff(MobEffects.field_76420_g, 30, 1).buff(MobEffects.field_76428_l, 15, 1).buff(MobEffects.field_76444_x, 30, 2);
        s(SpellGroup.WATER, SpellDef.Kind.BOLT).mana(45).dmg(18).spd(2.6f).cd(120).size(1.8f).flag("pierce").fx(SpellDef.Fx.KNOCK, 16).fx(SpellDef.Fx.SLOW, 4);
        s(SpellGroup.WATER, SpellDef.Kind.CONE).mana(70).dmg(20).r(12).cd(260).size(4.5f).fx(SpellDef.Fx.KNOCK, 26).fx(SpellDef.Fx.SLOW, 5).fx(SpellDef.Fx.EXTINGUISH, 1);
        s(SpellGroup.WATER, SpellDef.Kind.FIELD).mana(55).dmg(5).r(6).dur(140).cd(240).size(4.5f).fx(SpellDef.Fx.PULL, 5).fx(SpellDef.Fx.SLOW, 4);
        s(SpellGroup.ICE, SpellDef.Kind.BOLT).mana(40).dmg(18).spd(3).cd(80).size(1.6f).flag("pierce").fx(SpellDef.Fx.FREEZE, 3);
        // A rain with a single drop: only one bolt falls, but its scatter half-width in cast() is
        // still at least 2 blocks.
        s(SpellGroup.ICE, SpellDef.Kind.RAIN).mana(65).dmg(26).r(5).n(1).cd(260).size(3.4f).fx(SpellDef.Fx.FREEZE, 4);
        s(SpellGroup.ICE, SpellDef.Kind.AREA).mana(80).dmg(16).r(8).cd(320).size(4.5f).self().fx(SpellDef.Fx.FREEZE, 5).fx(SpellDef.Fx.SLOW, 6);
        s(SpellGroup.LIGHTNING, SpellDef.Kind.BOLT).mana(40).dmg(20).spd(3.5f).cd(80).size(1.6f).flag("pierce");
        s(SpellGroup.LIGHTNING, SpellDef.Kind.AREA).mana(60).dmg(22).r(5).cd(200).size(3.6f).fx(SpellDef.Fx.KNOCKUP, 6).fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.LIGHTNING, SpellDef.Kind.RAIN).mana(85).dmg(18).r(6).n(10).cd(320).size(3).flag("lightning");
        s(SpellGroup.NATURE, SpellDef.Kind.AREA).mana(45).dmg(12).r(5).cd(120).size(3.4f).self().fx(SpellDef.Fx.ROOT, 3).fx(SpellDef.Fx.POISON, 5);
        s(SpellGroup.NATURE, SpellDef.Kind.HEAL).mana(55).heal(18).r(6).cd(220).size(2.8f).buff(MobEffects.field_76428_l, 10, 1);
        s(SpellGroup.NATURE, SpellDef.Kind.FIELD).mana(80).dmg(6).heal(2).r(7).dur(160).cd(300).size(5).fx(SpellDef.Fx.ROOT, 2).fx(SpellDef.Fx.POISON, 3);
        s(SpellGroup.EARTH, SpellDef.Kind.AREA).mana(55).dmg(24).r(4).cd(180).size(3.6f).fx(SpellDef.Fx.KNOCKUP, 9).fx(SpellDef.Fx.SLOW, 4);
        s(SpellGroup.EARTH, SpellDef.Kind.CONE).mana(60).dmg(18).r(12).cd(220).size(4).fx(SpellDef.Fx.KNOCKUP, 7).fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.EARTH, SpellDef.Kind.RAIN).mana(85).dmg(30).r(6).n(1).cd(340).size(4).fx(SpellDef.Fx.KNOCK, 14);
        s(SpellGroup.AIR, SpellDef.Kind.AREA).mana(50).dmg(14).r(6).cd(160).size(3.6f).fx(SpellDef.Fx.LEVITATE, 2).fx(SpellDef.Fx.WEAK, 4);
        s(SpellGroup.AIR, SpellDef.Kind.MULTI).mana(35).dmg(8).n(7).spd(3).cd(60).flag("pierce").fx(SpellDef.Fx.KNOCK, 10);
        s(SpellGroup.AIR, SpellDef.Kind.CONE).mana(70).dmg(20).r(14).cd(260).size(4).fx(SpellDef.Fx.KNOCK, 24);
        s(SpellGroup.LIGHT, SpellDef.Kind.BOLT).mana(40).dmg(20).spd(3.5f).cd(80).size(1.6f).flag("pierce").fx(SpellDef.Fx.HOLY, 1);
        s(SpellGroup.LIGHT, SpellDef.Kind.BUFF).mana(50).r(6).cd(300).size(2.6f).buff(MobEffects.field_76444_x, 30, 3).buff(MobEffects.field_76429_m, 15, 1);
        s(SpellGroup.LIGHT, SpellDef.Kind.BUFF).mana(80).cd(400).size(2.8f).flag("glide").flag("holy").buff(MobEffects.field_76428_l, 20, 1).buff(MobEffects.field_76429_m, 20, 1).buff(MobEffects.field_76420_g, 20, 1);
        s(SpellGroup.SHADOW, SpellDef.Kind.FIELD).mana(55).dmg(4).r(6).dur(120).cd(220).size(4.5f).fx(SpellDef.Fx.BLIND, 3).fx(SpellDef.Fx.WITHER, 3).fx(SpellDef.Fx.PULL, 3);
        s(SpellGroup.SHADOW, SpellDef.Kind.AREA).mana(70).dmg(22).r(6).cd(260).size(4.5f).fx(SpellDef.Fx.WITHER, 5).fx(SpellDef.Fx.BLIND, 3);
        s(SpellGroup.SHADOW, SpellDef.Kind.AREA).mana(70).dmg(14).r(7).cd(280).size(4.5f).self().fx(SpellDef.Fx.LIFESTEAL, 80).fx(SpellDef.Fx.WITHER, 4);
        s(SpellGroup.ARCANE, SpellDef.Kind.MULTI).mana(35).dmg(7).n(7).cd(60).homing();
        s(SpellGroup.ARCANE, SpellDef.Kind.FIELD).mana(55).dmg(3).r(6).dur(100).cd(240).size(4.5f).fx(SpellDef.Fx.SLOW, 8).fx(SpellDef.Fx.WEAK, 4);
        s(SpellGroup.ARCANE, SpellDef.Kind.FIELD).mana(90).dmg(6).r(7).dur(120).cd(340).size(5).fx(SpellDef.Fx.PULL, 8);
        s(SpellGroup.ASTRAL, SpellDef.Kind.AREA).mana(80).dmg(22).r(7).cd(320).size(5).self().fx(SpellDef.Fx.KNOCK, 18);
        s(SpellGroup.ASTRAL, SpellDef.Kind.CHAIN).mana(55).dmg(14).n(10).spd(3).cd(160);
        s(SpellGroup.ASTRAL, SpellDef.Kind.CONE).mana(45).dmg(18).r(8).cd(90).size(3);
        s(SpellGroup.BLOOD, SpellDef.Kind.FIELD).hp(8).dmg(3).r(8).dur(200).cd(320).size(5).self().flag("follow").fx(SpellDef.Fx.LIFESTEAL, 40).buff(MobEffects.field_76420_g, 3, 1);
        s(SpellGroup.BLOOD, SpellDef.Kind.BOLT).hp(3).dmg(18).spd(3).cd(60).size(1.6f).flag("pierce").fx(SpellDef.Fx.WITHER, 4);
        s(SpellGroup.BLOOD, SpellDef.Kind.FIELD).hp(6).dmg(4).r(6).dur(120).cd(260).size(4.5f).fx(SpellDef.Fx.LIFESTEAL, 60);
        s(SpellGroup.PRIMAL, SpellDef.Kind.CONE).mana(45).dmg(14).r(12).cd(160).size(4).fx(SpellDef.Fx.KNOCK, 22);
        s(SpellGroup.PRIMAL, SpellDef.Kind.BUFF).mana(40).cd(300).size(2.2f).buff(MobEffects.field_76424_c, 30, 1).buff(MobEffects.field_76420_g, 30, 1).buff(MobEffects.field_76430_j, 30, 1);
        s(SpellGroup.PRIMAL, SpellDef.Kind.FIELD).mana(55).dmg(3).r(7).dur(160).cd(260).size(5).fx(SpellDef.Fx.POISON, 4).fx(SpellDef.Fx.ROOT, 2);
        s(SpellGroup.GOLDEN, SpellDef.Kind.AREA).mana(60).dmg(24).r(5).cd(200).size(3.8f).fx(SpellDef.Fx.HOLY, 1).fx(SpellDef.Fx.KNOCKUP, 6);
        s(SpellGroup.GOLDEN, SpellDef.Kind.FIELD).mana(55).heal(3).r(6).dur(160).cd(300).size(4).self().flag("follow").buff(MobEffects.field_76428_l, 3, 1);
        s(SpellGroup.GOLDEN, SpellDef.Kind.RAIN).mana(90).dmg(18).r(6).n(8).cd(340).size(3).fx(SpellDef.Fx.HOLY, 1).flag("lightning");
        s(SpellGroup.ECLIPSE, SpellDef.Kind.AREA).mana(75).dmg(20).r(6).cd(300).size(4.5f).fx(SpellDef.Fx.BLACKFLAME, 8);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.CHAIN).mana(45).dmg(10).n(7).spd(3).cd(120).fx(SpellDef.Fx.BLACKFLAME, 5).fx(SpellDef.Fx.SLOW, 3);
        s(SpellGroup.ECLIPSE, SpellDef.Kind.AREA).mana(95).dmg(22).r(9).cd(380).size(5).self().fx(SpellDef.Fx.BLACKFLAME, 6).fx(SpellDef.Fx.BLIND, 4);
        s(SpellGroup.NECRO, SpellDef.Kind.AREA).mana(40).dmg(12).r(5).cd(100).size(3.4f).fx(SpellDef.Fx.KNOCKUP, 7);
        s(SpellGroup.NECRO, SpellDef.Kind.BOLT).mana(50).dmg(20).spd(2).cd(140).size(1.8f).fx(SpellDef.Fx.WITHER, 6).fx(SpellDef.Fx.LIFESTEAL, 50);
        s(SpellGroup.NECRO, SpellDef.Kind.FIELD).mana(60).dmg(3).r(7).dur(160).cd(280).size(5).fx(SpellDef.Fx.POISON, 4).fx(SpellDef.Fx.WITHER, 3).fx(SpellDef.Fx.NAUSEA, 3);
        // Default multiplier for bolt() until the first five-argument cast replaces it.
        SPEED = 1.0F;
    }

    /** 该组声明的法术，按声明顺序排列。 */
    public static List<SpellDef> of(SpellGroup g) {
        // Builds a new list on each call. Because s() counts earlier same-group entries, the index
        // of a spell in this list equals the position s() gave it.
        List<SpellDef> out = new ArrayList<>();
        for (SpellDef d : ALL) if (d.group == g) out.add(d);
        return out;
    }

    /**
     * 施放一个法术。power 为品质倍率（伤害、治疗、持续时间随之缩放），
     * area 为范围倍率。
     */
    public static void cast(EntityPlayer p, SpellDef s, float power, float area) {
        // Passes a speed of 1, which resets the static SPEED a previous fast or slow cast may have
        // left behind.
        cast(p, s, power, area, 1.0F);
    }

    /**
     * 法阵：在玩家视线前方生成一个纯表现的法阵实体（14 tick）。
     * tome=true 时距离更近、尺寸更大。
     */
    public static void castCircle(EntityPlayer p, SpellDef s, boolean tome) {
        // Places the circle 1.4 blocks in front of the eye, or 1.1 for a tome, then lowers it by
        // 0.35.
        Vec3d look = p.func_70040_Z();
        Vec3d at = p.func_174824_e(1.0F).func_178787_e(look.func_186678_a(tome ? 1.1 : 1.4)).func_72441_c(0, -0.35, 0);
        // The owner is null and power is 0, matching the other display-only fields spawned by
        // visual(). The radius is 0.6, or 0.75 for a tome, and it lasts 14 ticks.
        EntitySpellField f = new EntitySpellField(p.field_70170_p, null, s,
                0.0F, tome ? 0.75F : 0.6F, 14, false);
        f.circle = true;
        // Takes yaw and pitch directly from the player rather than from LAST_YAW and LAST_PITCH,
        // so the circle faces correctly even when it is spawned before cast().
        f.yaw = p.field_70177_z;
        f.pitch = p.field_70125_A;
        f.func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c);
        p.field_70170_p.func_72838_d(f);
    }

    /**
     * Dispatches on s.kind. After the switch, every kind shares the same tail: recoil damage,
     * self-debuffs and a cast sound chosen by group.
     */
    public static void cast(EntityPlayer p, SpellDef s, float power, float area, float speed) {
        // These stores must come first, because the bolt() calls below multiply by SPEED and every
        // visual() takes its orientation from LAST_YAW and LAST_PITCH.
        SPEED = speed;
        LAST_YAW = p.field_70177_z;
        LAST_PITCH = p.field_70125_A;
        World w = p.field_70170_p;
        Vec3d eye = p.func_174824_e(1.0F);
        Vec3d look = p.func_70040_Z();

        switch (s.kind) {
            case BOLT: {
                // A single projectile from the eye along the look vector.
                bolt(p, s, power, eye, look, s.count > 1 ? s.count : 0);
                break;
            }
            case CHAIN: {
                // The spell's count becomes the projectile's chain value. bolt() keeps that value
                // only for the CHAIN kind.
                bolt(p, s, power, eye, look, s.count);
                break;
            }
            case MULTI: {
                for (int i = 0; i < s.count; i++) {
                    // The offsets are centred on zero and spaced 7 degrees apart. A count of 3
                    // gives -7, 0 and 7 degrees; a count of 5 gives -14 through 14.
                    float yaw = (i - (s.count - 1) / 2.0f) * 7.0f;
                    // Turns the look vector about the vertical axis. 0.0174533 is π/180, which
                    // converts degrees to radians.
                    Vec3d dir = look.func_178785_b(yaw * 0.0174533F);
                    bolt(p, s, power, eye, dir, 0);
                }
                break;
            }
            case RAIN: {
                // The centre is the target() point at the spell's range scaled by area.
                Vec3d c = target(p, s.range * area);
                // The scatter half-width is at least 2 blocks. Each drop lands uniformly within
                // ±rr of the centre on x and z. For example, a radius of 1.5 with area 1 gives rr
                // = 2.
                float rr = Math.max(2, s.radius * area);
                for (int i = 0; i < s.count; i++) {
                    double x = c.field_72450_a + (RAND.nextDouble() - 0.5) * rr * 2;
                    double z = c.field_72449_c + (RAND.nextDouble() - 0.5) * rr * 2;
                    if (s.lightning) {
                        if (s.group == SpellGroup.LIGHTNING) {
                            // 雷系：只播放雷声，不生成闪电实体
                            w.func_184148_a(null, x, c.field_72448_b, z, SoundEvents.field_187754_de,
                                    SoundCategory.WEATHER, 2.5f, 0.8f + RAND.nextFloat() * 0.4f);
                        } else {
                            EntityLightningBolt bolt = new EntityLightningBolt(w, x, c.field_72448_b, z, true);
                            w.func_72942_c(bolt);
                        }
                        // Each lightning strike damages a fixed radius of 2.2 around its point,
                        // whatever the area multiplier.
                        areaDamage(p, s, power, new Vec3d(x, c.field_72448_b, z), 2.2f, null);
                        visual(w, s, new Vec3d(x, c.field_72448_b, z), 14, 2.2f, true);
                        debugShape(w, 0, x, c.field_72448_b, z, 2.2F, 0, 0, 0);
                    } else {
                        // Unlike bolt(), which passes an area of 1.0, rain drops carry the cast's
                        // area multiplier.
                        EntitySpellBolt b = new EntitySpellBolt(w, p, s, power, area);
                        // Drops start 12 blocks above the target height, and each later drop is
                        // 2.5 higher, so drop 0 is at +12 and drop 5 at +24.5. This staggers their
                        // landings.
                        b.func_70107_b(x, c.field_72448_b + 12 + i * 2.5, z);
                        b.shoot(0, -1, 0, 1.2F * SPEED);
                        w.func_72838_d(b);
                    }
                }
                // One overall effect at the centre: 20 ticks for lightning rains, otherwise 40,
                // sized at least 2.
                visual(w, s, c, s.lightning ? 20 : 40, Math.max(2, rr));
                break;
            }
            case CONE: {
                // Candidates are living entities in a horizontal circle of radius r around the
                // caster's feet. A target is kept only if the unit vector to it has a dot product
                // with the look vector above 0.45, which is within about 63 degrees of where the
                // caster is looking.
                float r = s.radius * area;
                for (EntityLivingBase t : near(w, p.func_174791_d(), r)) {
                    if (ally(p, t)) continue;
                    Vec3d d = t.func_174791_d().func_178788_d(p.func_174791_d()).func_72432_b();
                    if (d.func_72430_b(look) > 0.45) hit(p, t, s, power, null);
                }
                // The effect is placed half the radius ahead of the eye, capped at 2.5 blocks,
                // then lowered by 0.6. A radius of 4 puts it 2 blocks ahead; a radius of 6 puts it
                // 2.5 ahead.
                visual(w, s, eye.func_178787_e(look.func_186678_a(Math.min(2.5, r / 2))).func_72441_c(0, -0.6, 0), 14, s.size * area);
                // Shape 1 is sent with the caster's yaw and a half-angle of acos(0.45) radians,
                // matching the dot-product test above.
                debugShape(w, 1, p.field_70165_t, p.field_70163_u, p.field_70161_v, r, p.field_70177_z, Math.acos(0.45), 0);
                break;
            }
            case AREA: {
                Vec3d c = s.self ? p.func_174791_d() : target(p, s.range * area);
                // AREA damage is dealt once and at once; FIELD spells instead hand power and
                // radius to a lasting EntitySpellField.
                areaDamage(p, s, power, c, s.radius * area, null);
                visual(w, s, c, 16, s.size * area);
                debugShape(w, 0, c.field_72450_a, c.field_72448_b, c.field_72449_c, s.radius * area, 0, 0, 0);
                break;
            }
            case FIELD: {
                Vec3d c = s.self ? p.func_174791_d() : target(p, s.range * area);
                // Only the radius is scaled by area here; the field's duration is passed unscaled.
                EntitySpellField f = new EntitySpellField(w, p, s, power, s.radius * area, s.duration, true);
                f.func_70107_b(c.field_72450_a, c.field_72448_b, c.field_72449_c);
                w.func_72838_d(f);
                // A radius of 0 makes applyBuffs give the spell's buffs to the caster alone.
                applyBuffs(p, s, 0);
                break;
            }
            case WALL: {
                // The wall is placed at a target fixed 12 blocks out; area scales only its radius,
                // not the distance.
                Vec3d c = target(p, 12);
                EntitySpellField f = new EntitySpellField(w, p, s, power, s.radius * area, s.duration, !s.stoneWall);
                f.yaw = p.field_70177_z;
                f.func_70107_b(c.field_72450_a, c.field_72448_b, c.field_72449_c);
                if (s.stoneWall) f.buildStoneWall(p.func_174811_aO()); // 石墙
                w.func_72838_d(f);
                break;
            }
            case HEAL: {
                // The caster is healed first, even with no radius. Allies inside the radius then
                // get the same amount, and cleanse applies to the caster only.
                float amount = s.heal * power;
                p.func_70691_i(amount); // 永远含自己
                if (s.cleanse) cleanse(p);
                if (s.radius > 0) {
                    for (EntityLivingBase t : near(w, p.func_174791_d(), s.radius * area)) {
                        if (t == p) continue;
                        if (ally(p, t)) t.func_70691_i(amount);
                    }
                }
                applyBuffs(p, s, s.radius * area);
                // The aura lasts auraTicks clamped to 40–100 ticks. A 6-second buff gives 120,
                // which becomes 100; no buffs gives 24, which becomes 40.
                followVisual(p, s, Math.max(40, Math.min(auraTicks(s), 100)));
                break;
            }
            case BUFF: {
                applyBuffs(p, s, s.radius * area);
                NBTTagCompound data = p.getEntityData();
                // The glide and holy timers are stored as absolute world times: now plus 400 ticks
                // and now plus 600 ticks.
                long now = w.func_82737_E();
                if (s.glide) data.func_74772_a("MTGlide", now + 400L);       // 滑翔 20 秒
                if (s.holyWeapon) data.func_74772_a("MTHoly", now + 600L);   // 圣化 30 秒
                followVisual(p, s, auraTicks(s));
                break;
            }
            case DASH: {
                // Looks only along the horizontal, so the dash keeps its height whatever the
                // pitch.
                Vec3d dir = new Vec3d(look.field_72450_a, 0, look.field_72449_c).func_72432_b();
                Vec3d end = p.func_174791_d().func_178787_e(dir.func_186678_a(s.radius * area));
                // Traces half a block above the feet. If the trace meets a block, the end point is
                // pulled back 0.8 along the dash and the 0.5 offset is removed again.
                RayTraceResult block = w.func_147447_a(
                        p.func_174791_d().func_72441_c(0, 0.5, 0), end.func_72441_c(0, 0.5, 0), false, true, false);
                if (block != null) end = block.field_72307_f.func_178788_d(dir.func_186678_a(0.8)).func_72441_c(0, -0.5, 0);
                visual(w, s, p.func_174791_d(), 12, s.size);
                // A swept box from the start to the end, reaching 2 blocks above the end and grown
                // by 1.2 on every side. Every non-ally inside it is hit before the caster moves.
                AxisAlignedBB box = new AxisAlignedBB(p.field_70165_t, p.field_70163_u, p.field_70161_v,
                        end.field_72450_a, end.field_72448_b + 2, end.field_72449_c).func_186662_g(1.2);
                // Shape 3: the midpoint of the path, a half-extent of the longer horizontal span
                // plus 1.2, and a height of 2.4, matching the hit box.
                debugShape(w, 3, (p.field_70165_t + end.field_72450_a) / 2, Math.min(p.field_70163_u, end.field_72448_b),
                        (p.field_70161_v + end.field_72449_c) / 2,
                        Math.max(Math.abs(p.field_70165_t - end.field_72450_a), Math.abs(p.field_70161_v - end.field_72449_c)) / 2 + 1.2,
                        0, 0, 2.4);
                for (EntityLivingBase t : w.func_72872_a(EntityLivingBase.class, box)) {
                    if (!ally(p, t)) hit(p, t, s, power, null);
                }
                p.func_70634_a(end.field_72450_a, end.field_72448_b, end.field_72449_c);
                // Fall distance is cleared so the move does not turn into fall damage.
                p.field_70143_R = 0;
                visual(w, s, end, 12, s.size);
                break;
            }
            case TELEPORT: {
                // The radius scaled by area serves as the teleport distance. A hit point is backed
                // off 0.6 along the look vector; with no hit, the full distance is used.
                RayTraceResult r = w.func_147447_a(eye, eye.func_178787_e(look.func_186678_a(s.radius * area)), false, true, false);
                Vec3d dest = r != null ? r.field_72307_f.func_178788_d(look.func_186678_a(0.6))
                        : eye.func_178787_e(look.func_186678_a(s.radius * area));
                // When the trace lands on the top face of a block, the destination is one block
                // above the hit point instead.
                if (r != null && r.field_72313_a == RayTraceResult.Type.BLOCK && r.field_178784_b == EnumFacing.UP)
                    dest = r.field_72307_f.func_72441_c(0, 1, 0);
                visual(w, s, p.func_174791_d(), 14, s.size);
                // Moves the eye-level point down by 1 for the feet, but not below y = 1. Looking
                // at a floor top at y 64 gives a destination of 65 and feet at 64.
                p.func_70634_a(dest.field_72450_a, Math.max(dest.field_72448_b - 1, 1), dest.field_72449_c);
                p.field_70143_R = 0;
                visual(w, s, dest, 14, s.size);
                // The sound plays at the caster's position after the move.
                w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, SoundEvents.field_187534_aX,
                        SoundCategory.PLAYERS, 0.8f, 1.2f);
                break;
            }
            case LEAP: {
                // Sets upward speed to 1.25 and adds 0.6 times the horizontal look. The
                // velocity-changed flag makes the server send the new motion to the client.
                p.field_70181_x = 1.25;
                p.field_70159_w += look.field_72450_a * 0.6;
                p.field_70179_y += look.field_72449_c * 0.6;
                p.field_70133_I = true;
                // MTNoFall holds the world time 160 ticks from now.
                p.getEntityData().func_74772_a("MTNoFall", w.func_82737_E() + 160L);
                visual(w, s, p.func_174791_d(), 14, s.size);
                break;
            }
            case SUMMON: {
                // 召唤数量随范围倍率缩放（至多 1.5 倍），持续时间随品质缩放
                int total = Math.max(1, Math.round(s.count * Math.min(1.5f, area)));
                Vec3d c = target(p, 8);
                SoulBook.castSpell(p, s.minion, total, (int) (s.duration * power), c);
                visual(w, s, c, 20, s.size);
                break;
            }
            default: break;
        }

        // Recoil deals a fixed 4 damage after the spell's effect, whatever power or area are.
        if (s.recoil) p.func_70097_a(DamageSource.field_76376_m, 4.0F);
        // Self-debuff seconds are converted to ticks at 20 per second.
        for (SpellDef.Buff b : s.selfDebuffs)
            p.func_70690_d(new PotionEffect(b.potion, b.seconds * 20, b.amp));
        // The pitch varies randomly between 0.9 and 1.2.
        w.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v, sound(s), SoundCategory.PLAYERS,
                0.7f, 0.9f + RAND.nextFloat() * 0.3f);
    }

    private static SoundEvent sound(SpellDef s) {
        // Groups not listed here share the default sound.
        switch (s.group) {
            case FIRE: case ECLIPSE: case GOLDEN: return SoundEvents.field_187606_E;
            case ICE:  return SoundEvents.field_187561_bM;
            case LIGHTNING: return SoundEvents.field_187754_de;
            case EARTH: case PRIMAL: return SoundEvents.field_187835_fT;
            case WATER:return SoundEvents.field_187547_bF;
            case AIR:  return SoundEvents.field_187524_aN;
            case BLOOD:return SoundEvents.field_187800_eb;
            case NECRO:return SoundEvents.field_187853_gC;
            default:   return SoundEvents.field_191244_bn;
        }
    }

    /**
     * Spawns the projectile 0.6 along dir from the origin and 0.15 lower, at speed s.speed times
     * SPEED. Area is fixed at 1.0, and chain is kept only for CHAIN spells, otherwise set to 0.
     */
    static void bolt(EntityPlayer p, SpellDef s, float power, Vec3d from, Vec3d dir, int chain) {
        EntitySpellBolt b = new EntitySpellBolt(p.field_70170_p, p, s, power, 1.0F);
        b.func_70107_b(from.field_72450_a + dir.field_72450_a * 0.6, from.field_72448_b - 0.15 + dir.field_72448_b * 0.6,
                from.field_72449_c + dir.field_72449_c * 0.6);
        b.shoot(dir.field_72450_a, dir.field_72448_b, dir.field_72449_c, s.speed * SPEED);
        b.chain = s.kind == SpellDef.Kind.CHAIN ? chain : 0;
        p.field_70170_p.func_72838_d(b);
    }

    /** 纯表现（无伤害）的法术特效。 */
    static void visual(World w, SpellDef s, Vec3d at, int ticks, float size) { visual(w, s, at, ticks, size, false); }

    static void visual(World w, SpellDef s, Vec3d at, int ticks, float size, boolean impact) {
        // A null owner and a power of 0 make this a display-only field of radius size/2. It takes
        // its orientation from the last cast, not from any argument.
        EntitySpellField f = new EntitySpellField(w, null, s, 0.0F, size / 2, ticks, false);
        f.impact = impact;
        f.yaw = LAST_YAW;
        f.pitch = LAST_PITCH;
        f.func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c);
        w.func_72838_d(f);
    }

    /** 增益法术的跟随特效时长（tick）：取最长增益、滑翔与圣化时长，上限 600。 */
    static int auraTicks(SpellDef s) {
        // Starts at 24 ticks and rises to the longest buff in ticks, 400 for glide or 600 for
        // holy, capped at 600. A 30-second buff reaches the cap; a 15-second buff gives 300.
        int t = 24;
        for (SpellDef.Buff b : s.buffs) t = Math.max(t, b.seconds * 20);
        if (s.glide) t = Math.max(t, 400);
        if (s.holyWeapon) t = Math.max(t, 600);
        return Math.min(600, t);
    }

    private static void followVisual(EntityPlayer p, SpellDef s, int ticks) {
        // The caster is passed as owner and follow is set, so the effect starts at the caster's
        // feet and is marked to track them.
        EntitySpellField f = new EntitySpellField(p.field_70170_p, p, s, 0.0F, s.size / 2, ticks, false);
        f.follow = true;
        f.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
        p.field_70170_p.func_72838_d(f);
    }

    /** 对自己（或范围内友军）施加 buff。 */
    static void applyBuffs(EntityPlayer p, SpellDef s, float radius) {
        // Returns before any search when there is nothing to apply.
        if (s.buffs.isEmpty()) return;
        // With a positive radius, every entity from near() is considered, including the caster.
        // The loop then skips anyone who is not the caster or an ally.
        List<EntityLivingBase> targets = radius > 0 ? near(p.field_70170_p, p.func_174791_d(), radius)
                : Collections.<EntityLivingBase>singletonList(p);
        for (EntityLivingBase t : targets) {
            if (t != p && !ally(p, t)) continue;
            for (SpellDef.Buff b : s.buffs) t.func_70690_d(new PotionEffect(b.potion, b.seconds * 20, b.amp));
        }
    }

    /** 净化：清除所有负面效果、火焰与黑焰。 */
    static void cleanse(EntityLivingBase t) {
        // The bad effects are collected first and removed in a second loop, so the active-effect
        // collection is not changed while it is being iterated.
        List<Potion> bad = new ArrayList<>();
        for (PotionEffect e : t.func_70651_bq())
            if (e.func_188419_a().func_76398_f()) bad.add(e.func_188419_a());
        for (Potion b : bad) t.func_184589_d(b);
        t.func_70066_B();
        // Removes the black-flame expiry that hit() writes for the BLACKFLAME effect.
        t.getEntityData().func_82580_o("MTBlackFlame");
    }

    /**
     * Hits every non-ally within r of c. direct becomes the damage source entity and the knockback
     * origin in hit().
     */
    static void areaDamage(EntityPlayer p, SpellDef s, float power, Vec3d c, float r, Entity direct) {
        for (EntityLivingBase t : near(p.field_70170_p, c, r)) {
            if (ally(p, t)) continue;
            hit(p, t, s, power, direct);
        }
        // DISPEL cleanses the caster once per call, even if no target was in range.
        if (s.has(SpellDef.Fx.DISPEL)) cleanse(p); // 驱散同时净化施法者
    }

    /**
     * All friend-or-foe checks in this class go through Pvp.ally.
     */
    public static boolean ally(EntityPlayer p, EntityLivingBase t) {
        return Pvp.ally(p, t);
    }

    /**
     * 克制倍率：Elements.vs 基础上叠加对特殊目标的修正——
     * 火系对免疫火焰的目标至多 1/4，光系或神圣效果对不死族至少 1.6 倍，
     * 雷系对潮湿目标 ×1.3。
     */
    static float weakness(SpellDef s, EntityLivingBase t) {
        // g is the group Elements.base returns, and the fire and lightning checks compare against
        // it. For example, with vs = 1.0, a fire spell on a fire-immune target gives 0.25, a light
        // spell on an undead target gives 1.6, and a lightning spell on a wet target gives 1.3.
        // The wet bonus multiplies last, so it stacks on the other adjustments.
        float m = Elements.vs(s.group, t);
        SpellGroup g = Elements.base(s.group);
        if (g == SpellGroup.FIRE && t.func_70045_F()) m = Math.min(m, 0.25f);
        if ((s.has(SpellDef.Fx.HOLY) || g == SpellGroup.LIGHT) && t.func_70662_br()) m = Math.max(m, 1.6f);
        if (g == SpellGroup.LIGHTNING && t.func_70026_G()) m *= 1.3f;
        return m;
    }

    // === 元素连击：目标留下印记，5 秒内被另一组元素命中时伤害 ×1.35 ===
    public static void hit(EntityPlayer p, EntityLivingBase t, SpellDef s, float power, Entity direct) {
        // The rune and combo multipliers below stack on this base. For example, damage 6 at power
        // 1.2 with a multiplier of 1.0 gives 7.2; a crit makes 14.4, the reaper rune makes 21.6,
        // and a combo makes 29.16.
        float dmg = s.damage * power * weakness(s, t);
        // 镶嵌符文：暴击（15% 几率双倍伤害）、收割（目标血量低于 30% 时 ×1.5）
        ItemStack cat = ItemCatalyst.held(p);
        boolean crit = false;
        // With an empty catalyst stack, the pre-damage and on-hit rune checks are all skipped.
        if (!cat.func_190926_b()) {
            if (Rune.has(cat, Rune.CRITICAL) && RAND.nextFloat() < 0.15f) {
                dmg *= 2; crit = true;
                if (t.field_70170_p instanceof WorldServer)
                    ((WorldServer) t.field_70170_p).func_175739_a(EnumParticleTypes.CRIT,
                            t.field_70165_t, t.field_70163_u + t.field_70131_O / 2, t.field_70161_v, 12, 0.3, 0.3, 0.3, 0.3);
            }
            if (Rune.has(cat, Rune.REAPER) && t.func_110143_aJ() < t.func_110138_aP() * 0.3F) dmg *= 1.5f;
        }
        NBTTagCompound data = t.getEntityData();
        long now = t.field_70170_p.func_82737_E();
        // A combo needs an existing mark, set less than 100 ticks ago by a different group. Groups
        // are compared by enum ordinal, so reordering SpellGroup changes what stored marks mean.
        // The mark is read and updated before damage, so this happens even if the hit does not
        // land.
        if (data.func_74764_b("MTMarkG") && now - data.func_74763_f("MTMarkT") < 100
                && data.func_74762_e("MTMarkG") != s.group.ordinal()) {
            dmg *= 1.35f;
            data.func_74757_a("MTComboHit", true);
            if (t.field_70170_p instanceof WorldServer)
                ((WorldServer) t.field_70170_p).func_175739_a(EnumParticleTypes.CRIT_MAGIC,
                        t.field_70165_t, t.field_70163_u + t.field_70131_O / 2, t.field_70161_v, 20, 0.4, 0.4, 0.4, 0.2);
            // The mark is consumed, so the next hit starts a new mark instead of chaining combos.
            data.func_82580_o("MTMarkG");
        } else {
            // A same-group hit inside the window ends up here too, which re-marks the target and
            // restarts the 100-tick window.
            data.func_74768_a("MTMarkG", s.group.ordinal());
            data.func_74772_a("MTMarkT", now);
        }
        boolean landed = true;
        if (dmg > 0) {
            // Clearing the hurt-resistance timer lets several spell hits in the same tick all deal
            // damage.
            t.field_70172_ad = 0;
            DamageSource src = new SpellDamageSource(
                    direct != null ? direct : p, p, s.group);
            landed = t.func_70097_a(src, dmg);
            if (landed) damageNumber(t, dmg, s.group, crit); // 跳字只在真正造成伤害时
            // 元素增幅符文：仅在命中生效时
            if (landed && !cat.func_190926_b()) {
                // Heals 12% of the final damage; 20 damage heals 2.4.
                if (Rune.has(cat, Rune.VAMPIRE)) p.func_70691_i(dmg * 0.12f);
                if (Rune.has(cat, Rune.FLAME)) t.func_70015_d(3);
                if (Rune.has(cat, Rune.FROST)) t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 60, 1));
                if (Rune.has(cat, Rune.VENOM)) t.func_70690_d(new PotionEffect(MobEffects.field_76436_u, 80, 0));
                if (Rune.has(cat, Rune.THUNDER) && RAND.nextFloat() < 0.10f) {
                    t.field_70170_p.func_72942_c(new EntityLightningBolt(
                            t.field_70170_p, t.field_70165_t, t.field_70163_u, t.field_70161_v, true));
                    // The timer is cleared again so the extra 4 damage is not absorbed by the
                    // frames the spell hit just started.
                    t.field_70172_ad = 0;
                    t.func_70097_a(DamageSource.field_180137_b, 4);
                }
                if (Rune.has(cat, Rune.SIPHON)) MagicData.setMana(p, MagicData.mana(p) + 1.5f);
            }
            if (landed && s.has(SpellDef.Fx.LIFESTEAL)) {
                // The value is a percentage of the final damage: 60 on a 10-damage hit heals 6,
                // and 100 heals the full amount.
                float pct = s.fx(SpellDef.Fx.LIFESTEAL);
                p.func_70691_i(dmg * pct / 100);
            }
        }
        // Spells with no positive damage keep landed true, so their status effects below still
        // apply.
        if (!landed) return; // 未命中时不施加任何状态
        // 元素状态效果，数值取自法术定义
        for (Map.Entry<SpellDef.Fx, Integer> e : s.fx.entrySet()) {
            int v = e.getValue();
            switch (e.getKey()) {
                case BURN:        t.func_70015_d(v); break;
                case SLOW:        t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, v * 20, 1)); break;
                case FREEZE:
                    t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, v * 20, 5));
                    t.func_70690_d(new PotionEffect(MobEffects.field_76419_f, v * 20, 2));
                    t.func_70690_d(new PotionEffect(MobEffects.field_76437_t, v * 20, 1));
                    break;
                case ROOT:
                    t.func_70690_d(new PotionEffect(MobEffects.field_76421_d, v * 20, 6));
                    t.func_70690_d(new PotionEffect(MobEffects.field_76430_j, v * 20, 128));
                    break;
                case POISON:      t.func_70690_d(new PotionEffect(MobEffects.field_76436_u, v * 20, 1)); break;
                case WITHER:      t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, v * 20, 0)); break;
                case BLIND:       t.func_70690_d(new PotionEffect(MobEffects.field_76440_q, v * 20, 0)); break;
                case WEAK:        t.func_70690_d(new PotionEffect(MobEffects.field_76437_t, v * 20, 1)); break;
                case NAUSEA:      t.func_70690_d(new PotionEffect(MobEffects.field_76431_k, v * 20, 0)); break;
                case LEVITATE:    t.func_70690_d(new PotionEffect(MobEffects.field_188424_y, v * 20, 1)); break;
                case KNOCK: {
                    Entity from = direct != null ? direct : p;
                    double dx = from.field_70165_t - t.field_70165_t, dz = from.field_70161_v - t.field_70161_v;
                    // The vector from the target back to the source is passed to knockBack, which
                    // pushes the target away from the source. When the two are less than 0.01
                    // apart horizontally, a random direction replaces the near-zero vector. KNOCK
                    // 20 gives a strength of 2.0.
                    if (dx * dx + dz * dz < 1.0E-4) { dx = RAND.nextDouble() - 0.5; dz = RAND.nextDouble() - 0.5; }
                    t.func_70653_a(from, v / 10.0f, dx, dz);
                    break;
                }
                // Adds v/10 upward speed, so 7 gives 0.7, and flags the change so it reaches the
                // client.
                case KNOCKUP:     t.field_70181_x += v / 10.0F; t.field_70133_I = true; break;
                case BLACKFLAME:
                    // Stores the expiry as the target's world time plus v seconds, along with the
                    // caster's entity id. cleanse() removes the expiry key.
                    data.func_74772_a("MTBlackFlame", now + v * 20);
                    data.func_74768_a("MTBlackFlameOwner", p.func_145782_y());
                    break;
                // Clears every active potion effect on the target, good and bad alike.
                case DISPEL:      t.func_70674_bp(); break;
                case EXTINGUISH:  t.func_70066_B(); break;
                default: break;
            }
        }
    }

    static float clamp(float v, float a, float b) { return MathHelper.func_76131_a(v, a, b); }

    /** 伤害跳字：发给同维度 48 格内的玩家。 */
    static void damageNumber(EntityLivingBase t, float dmg, SpellGroup g, boolean crit) {
        // Placed 0.3 above the target's head and tinted by the group colour. It is sent to every
        // client within 48 blocks in the target's dimension.
        ElreNor.NETWORK.sendToAllAround(
                MessageFx.damage(t.field_70165_t, t.field_70163_u + t.field_70131_O + 0.3, t.field_70161_v, dmg, g.color, crit),
                new NetworkRegistry.TargetPoint(
                        t.field_71093_bK, t.field_70165_t, t.field_70163_u, t.field_70161_v, 48));
    }

    /** 调试绘制：发给开启 MTDebug 且在 64 格内的玩家。 */
    static void debugShape(World w, int shape, double x, double y, double z, double r, double yaw, double ang, double len) {
        // Checks every player in the world. The squared distance is compared with 4096, which is
        // 64 squared, and only server-side player instances can receive the packet. The shape ids
        // used in this class are 0 for area and rain centres, 1 for cones and 3 for dash boxes.
        for (EntityPlayer pl : w.field_73010_i) {
            if (!pl.getEntityData().func_74767_n("MTDebug")) continue;
            if (pl.func_70092_e(x, y, z) < 64 * 64 && pl instanceof EntityPlayerMP)
                ElreNor.NETWORK.sendTo(
                        MessageFx.hitbox(shape, x, y, z, r, yaw, ang, len),
                        (EntityPlayerMP) pl);
        }
    }

    public static List<EntityLivingBase> near(World w, Vec3d c, float r) {
        // The box is only a coarse search: it runs from 3 below the centre to 3 + r/2 above, so r
        // = 4 spans y-3 to y+5. Living entities are then kept by horizontal distance ≤ r, and dead
        // ones are dropped. The caster is included when inside.
        AxisAlignedBB box = new AxisAlignedBB(c.field_72450_a - r, c.field_72448_b - 3, c.field_72449_c - r,
                c.field_72450_a + r, c.field_72448_b + 3 + r / 2, c.field_72449_c + r);
        List<EntityLivingBase> out = new ArrayList<>();
        for (EntityLivingBase e : w.func_72872_a(EntityLivingBase.class, box)) {
            double dx = e.field_70165_t - c.field_72450_a, dz = e.field_70161_v - c.field_72449_c;
            if (e.func_70089_S() && dx * dx + dz * dz <= r * r) out.add(e);
        }
        return out;
    }

    /** 目标点：视线上最近的实体位置，否则方块命中点；都未命中时落到地面。 */
    public static Vec3d target(EntityPlayer p, float range) {
        Vec3d eye = p.func_174824_e(1.0F);
        Vec3d end = eye.func_178787_e(p.func_70040_Z().func_186678_a(range));
        // First traces blocks along the look vector; with no block, the ray's end point is used.
        RayTraceResult r = p.field_70170_p.func_147447_a(eye, end, false, true, false);
        Vec3d hit = r != null ? r.field_72307_f : end;
        double best = eye.func_72438_d(hit);
        Vec3d out = hit;
        for (EntityLivingBase e : p.field_70170_p.func_72872_a(EntityLivingBase.class,
                new AxisAlignedBB(eye.field_72450_a, eye.field_72448_b, eye.field_72449_c,
                        hit.field_72450_a, hit.field_72448_b, hit.field_72449_c).func_186662_g(1))) {
            if (e == p) continue;
            // Any other living entity whose box, grown by 0.3, crosses the eye-to-hit segment
            // nearer than the current best replaces the result with its feet position.
            RayTraceResult h = e.func_174813_aQ().func_186662_g(0.3).func_72327_a(eye, hit);
            if (h != null && eye.func_72438_d(h.field_72307_f) < best) { best = eye.func_72438_d(h.field_72307_f); out = new Vec3d(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
        }
        // 没命中方块时贴地落点（避免法术悬空）
        if (out == hit && r == null) {
            BlockPos pos = new BlockPos(out);
            int i = 0;
            while (i < 16 && p.field_70170_p.func_175623_d(pos.func_177977_b()) && pos.func_177956_o() > 1) { pos = pos.func_177977_b(); i++; }
            out = new Vec3d(out.field_72450_a, pos.func_177956_o(), out.field_72449_c);
        }
        return out;
    }

    /** 追踪：前方锥内最近的非友军敌对生物/玩家（不检查遮挡）。 */
    public static EntityLivingBase seek(Entity from, EntityPlayer owner, double range) {
        EntityLivingBase best = null;
        // Distances are squared to avoid square roots. The box search is a cube, so this check
        // trims it to a sphere around the entity's mid-height.
        double bd = range * range;
        // The cone follows the entity's current motion. A motionless entity gives a zero vector,
        // so no candidate passes the dot test and null is returned.
        Vec3d dir = new Vec3d(from.field_70159_w, from.field_70181_x, from.field_70179_y).func_72432_b();
        for (EntityLivingBase e : from.field_70170_p.func_72872_a(EntityLivingBase.class,
                from.func_174813_aQ().func_186662_g(range))) {
            if (!e.func_70089_S()) continue;
            if (owner != null && ally(owner, e)) continue;
            // Only living creatures, hostile mobs and players count as candidates; other living
            // entities are skipped.
            if (!(e instanceof IMob || e instanceof EntityCreature
                    || e instanceof EntityPlayer)) continue;
            Vec3d to = new Vec3d(e.field_70165_t - from.field_70165_t, e.field_70163_u + e.field_70131_O / 2 - from.field_70163_u,
                    e.field_70161_v - from.field_70161_v);
            double d = to.func_189985_c();
            // Keeps the nearest candidate within about 78 degrees of the motion, since the dot
            // product must exceed 0.2.
            if (d < bd && to.func_72432_b().func_72430_b(dir) > 0.2) { bd = d; best = e; }
        }
        return best;
    }

    public static SpellDef get(int id) {
        // An out-of-range id, negative or past the end, falls back to entry 0 instead of throwing.
        return id >= 0 && id < ALL.size() ? ALL.get(id) : ALL.get(0);
    }
}
