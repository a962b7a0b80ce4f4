/*
 * Handles an altar block that grants its form once a player brings an accepted relic. On the
 * server, a right-click runs the checks in order: relic, blocked state, time or weather condition,
 * then XP and health. Only after every check passes are the costs taken, and the sound, effects
 * and grant follow. For the beast form, the index of the relic used picks the beast kind. On the
 * client the block only shows particles and tooltips, and it is a thin, non-full block drawn with
 * the cutout layer.
 */
package com.elrenor.forms;

import com.elrenor.ElreNor;
import com.elrenor.fx.WeaponFx;
import com.elrenor.registry.ModSounds;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Ritual altar for one form: right-click it holding the matching relic while
 * its condition (night, storm, full moon, rain or any time) holds, pay 15 XP
 * levels and 10 health, and the form is granted.
 */
public class BlockFormAltar extends Block {

    /**
     * Values for cond, tested by ok(); any value not listed here counts as always satisfied, like
     * ANY.
     */
    public static final int NIGHT = 0, STORM = 1, FULL_MOON = 2, ANY = 3, RAIN = 4;

    /**
     * Collision and selection box is 13/16 of a block tall.
     */
    private static final AxisAlignedBB BOX = new AxisAlignedBB(0, 0, 0, 1, 13 / 16f, 1);

    public final Form form;
    public final int cond;
    private final String id;
    /**
     * Named in the hint message, and the only accepted relic when offerings is null.
     */
    private ItemFormRelic offering;
    /**
     * When set, it replaces the single offering for matching; its index decides the beast kind.
     */
    private ItemFormRelic[] offerings;

    public BlockFormAltar(String id, Form form, int cond) {
        super(Material.field_151576_e);
        this.id = id;
        this.form = form;
        this.cond = cond;
        setRegistryName(new ResourceLocation("elrenor", id));
        func_149663_c("elrenor." + id);
        func_149647_a(ElreNor.TAB_MAGIC);
        // Hardness 25, blast resistance 1200 and a light level of 0.4.
        func_149711_c(25f); func_149752_b(1200f); func_149715_a(0.4f);
    }

    public BlockFormAltar offering(ItemFormRelic relic) { this.offering = relic; return this; }

    public ItemFormRelic offering() { return offering; }

    /** Accepts any of the given relics; the first one is named in the hint message. */
    public BlockFormAltar offerings(ItemFormRelic... relics) {
        this.offerings = relics;
        // The first relic also becomes offering, so the hint message and offering() keep working.
        this.offering = relics[0];
        return this;
    }

    /** Index into the accepted offerings, or negative if it isn't one. */
    private int offeringIndex(ItemStack held) {
        // With only one relic the index is 0 on a match, so for a beast altar with one relic the
        // kind is index 0.
        if (offerings == null) return held.func_77973_b() == offering ? 0 : -1;
        for (int i = 0; i < offerings.length; i++) if (held.func_77973_b() == offerings[i]) return i;
        return -1;
    }

    static boolean ok(World world, int cond) {
        // Time of day within the 24000-tick day; night is 13000 to 23000 inclusive. For example,
        // world time 37000 gives 13000, which counts as night.
        long t = world.func_72820_D() % 24000L;
        boolean night = t >= 13000 && t <= 23000;
        switch (cond) {
            case NIGHT: return night;
            case STORM: return world.func_72911_I();
            // The full moon needs both night and moon phase 0, so a full-moon day does not
            // qualify.
            case FULL_MOON: return night && world.field_73011_w.func_76559_b(world.func_72820_D()) == 0;
            case RAIN: return world.func_72896_J();
            default: return true;
        }
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                    EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        // The client just reports the click as handled; all checks and effects run on the server.
        if (world.field_72995_K) return true;

        ItemStack held = player.func_184586_b(hand);
        int idx = offeringIndex(held);
        if (idx < 0) {
            // With several accepted relics the seal wording is used, but only the first relic is
            // named.
            player.func_146105_b(new TextComponentTranslation(
                    offerings != null ? "msg.elrenor.altar.need_seal" : "msg.elrenor.altar.need",
                    new TextComponentTranslation(offering.func_77658_a() + ".name")), true);
            return true;
        }
        if (Forms.blocked(player)) return true;
        if (!ok(world, cond)) {
            // The key carries the condition number, e.g. FULL_MOON asks for
            // "msg.elrenor.altar.cond2".
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.altar.cond" + cond), true);
            return true;
        }

        // Creative players skip the XP and health checks and pay nothing, and their relic is not
        // used up.
        if (!player.field_71075_bZ.field_75098_d) {
            if (player.field_71068_ca < 15) {
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.altar.xp", 15), true);
                return true;
            }
            // The rite costs 10 health, so refuse while it would be fatal.
            if (player.func_110143_aJ() <= 10) {
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.health"), true);
                return true;
            }
            // Costs are applied only after both checks pass, so a refused attempt takes nothing:
            // 15 levels, one relic and 10 damage.
            player.func_82242_a(-15);
            held.func_190918_g(1);
            player.func_70097_a(DamageSource.field_76376_m, 10.0F);
        }

        world.func_184133_a(null, pos, ModSounds.FORM_RITUAL, SoundCategory.BLOCKS, 1.5F, 1.0F);
        WeaponFx.at(world, player, "form_ritual",
                pos.func_177958_n() + .5, pos.func_177956_o() + 1, pos.func_177952_p() + .5,
                player.field_70165_t, player.field_70163_u, player.field_70161_v, 0f, form.ordinal());
        player.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 50, 0));
        player.func_70690_d(new PotionEffect(MobEffects.field_76431_k, 120, 0));
        // Stores which relic was offered, which later selects the beast kind shown in the sealed
        // message.
        if (form == Form.BEAST) Forms.tag(player).func_74768_a("B", idx);

        if (form == Form.BEAST) Forms.tag(player).func_74768_a("M", 0);
        // Starting debt passed to the grant: 50 for vampire, werewolf and beast, 30 for creature,
        // 0 for any other form.
        int debt = form == Form.VAMPIRE || form == Form.WEREWOLF || form == Form.BEAST ? 50
                : form == Form.CREATURE ? 30 : 0;
        // The sealed message is sent only when the grant call returns true and the form is the
        // beast.
        if (Forms.grant(player, form, debt) && form == Form.BEAST) {
            player.func_145747_a(new TextComponentTranslation("msg.elrenor.form.beast.sealed",
                    new TextComponentTranslation(BeastKind.byIndex(idx).nameKey())));
        }
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // Particle type per form; seal and beast, and any other form, fall back to the mob spell
        // effect.
        EnumParticleTypes p = form == Form.VAMPIRE ? EnumParticleTypes.REDSTONE
                : form == Form.CREATURE ? EnumParticleTypes.FIREWORKS_SPARK
                : form == Form.WEREWOLF ? EnumParticleTypes.END_ROD
                : EnumParticleTypes.SPELL_MOB;
        // Spawns one particle over the middle 0.6 of the top surface (x and z from 0.2 to 0.8),
        // just below the top, drifting slowly upward.
        world.func_175688_a(p, pos.func_177958_n() + 0.2 + rand.nextDouble() * 0.6, pos.func_177956_o() + 0.9,
                pos.func_177952_p() + 0.2 + rand.nextDouble() * 0.6, 0, 0.02, 0);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag adv) {
        // Gives a per-altar line keyed by id, then a line shared by all form altars.
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tooltip.elrenor." + id));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.form_altar"));
    }

    @Deprecated
    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) { return BOX; }

    /**
     * Not opaque and not a full cube, so neighbours still render their faces against the shorter
     * box.
     */
    @Deprecated
    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Deprecated
    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    @Override
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
