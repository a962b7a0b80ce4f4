package com.elrenor.seal;

import com.elrenor.ElreNor;
import com.elrenor.forms.Forms;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.BlockRenderLayer;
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
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Profane altar: right-clicking it with the Profane Chalice performs the rite
 * that grants the seal mark.
 *
 * Sneaking with the chalice removes the mark; a marked player with a form can
 * give the form up here. The rite itself only works at night and, outside
 * creative mode, costs 10 levels, the chalice and 10 damage. It may fail.
 */
public class BlockProfaneAltar extends Block {

    /** Slightly lower than a full block. */
    private static final AxisAlignedBB BOX =
            new AxisAlignedBB(0, 0, 0, 1, 0.875, 1);

    /**
     * Every rite, removal or form reset goes through this block; all the rules for those live in
     * the activation method below.
     */
    public BlockProfaneAltar() {
        super(Material.field_151576_e);
        setRegistryName(new ResourceLocation("elrenor", "profane_altar"));
        func_149663_c("elrenor.profane_altar");
        func_149647_a(ElreNor.TAB_MAGIC);
        func_149711_c(30.0F);
        func_149752_b(1200.0F);
        func_149715_a(0.3F);
    }

    /** Night = world time between 13000 and 23000 ticks of the day. */
    public static boolean night(World world) {
        // The modulo folds total time into one day, so the check repeats daily. For example, 37000
        // gives 13000, which counts as night. Both bounds are inclusive.
        long time = world.func_72820_D() % 24000L;
        return time >= 13000L && time <= 23000L;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state,
            EntityPlayer player, EnumHand hand, EnumFacing side, float hx, float hy, float hz) {
        ItemStack held = player.func_184586_b(hand);
        // Any other held item only gets a hint. True is still returned so the click counts as
        // handled.
        if (held.func_77973_b() != ProfaneSeal.CHALICE) {
            // hint only on the logical server, otherwise client and server would both show it
            if (!world.field_72995_K) {
                player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.seal.need_chalice"), true);
            }
            return true;
        }
        // Everything below changes state, so it runs only on the server. The client returns true
        // without acting.
        if (world.field_72995_K) return true;

        boolean mark = ProfaneSeal.has(player);

        // This is checked before the mark branches, so sneaking never gives up a form or starts
        // the rite.
        if (player.func_70093_af()) {
            // sneaking with the Chalice removes the mark
            if (!mark) {
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.none"), true);
                return true;
            }
            // Removal needs neither night nor levels. Only the chalice is taken, and only outside
            // creative mode.
            if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);   // chalice consumed
            ProfaneSeal.setMark(player, false);
            world.func_184133_a(null, pos, SoundEvents.field_187942_hp, SoundCategory.BLOCKS, 1f, 1f);
            ((WorldServer) world).func_175739_a(EnumParticleTypes.END_ROD,
                    player.field_70165_t, player.field_70163_u + 1.0, player.field_70161_v, 40, 0.4, 0.8, 0.4, 0.05);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.removed"), false);
            return true;
        }

        // The mark checks come before the Forms block and the night check, so a form can be given
        // up by day.
        if (mark) {
            // already marked, but no form chosen
            if (ProfaneSeal.form(player) == null) {
                player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.seal.already"), true);
                return true;
            }
            // marked and with a form: it can only be given up while the stage is 0
            if (ProfaneSeal.stage(player) > 0) {
                player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.seal.calm"), true);
                return true;
            }
            // giving up the form: the chalice is consumed, the mark stays
            if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
            ProfaneSeal.forgetForm(player);
            world.func_184133_a(null, pos, SoundEvents.field_187514_aD,
                    SoundCategory.BLOCKS, 0.8f, 1.6f);
            ((WorldServer) world).func_175739_a(EnumParticleTypes.SPELL_WITCH,
                    pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.2, pos.func_177952_p() + 0.5,
                    40, 0.5, 0.6, 0.5, 0.2);
            player.func_146105_b(
                    new TextComponentTranslation("msg.elrenor.seal.form_reset"), false);
            return true;
        }
        // players blocked by Forms cannot take the rite
        if (Forms.blocked(player)) return true;
        // the rite only works at night; by day the chalice is not consumed
        if (!night(world)) {
            player.func_146105_b(
                    new TextComponentTranslation("msg.elrenor.seal.night"), true);
            return true;
        }

        // ---- cost: 10 levels, the chalice and 10 damage. In creative it is free.
        if (!player.field_71075_bZ.field_75098_d) {
            // Both checks run before anything is taken, so a refusal costs nothing. The health
            // limit is strict: at exactly 10.0 the rite is refused.
            if (player.field_71068_ca < 10) {
                player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.seal.xp"), true);
                return true;
            }
            if (player.func_110143_aJ() <= 10.0F) {
                player.func_146105_b(
                        new TextComponentTranslation("msg.elrenor.seal.health"), true);
                return true;
            }
            // Levels, chalice and health are all taken before the roll, so a failed rite keeps
            // them.
            player.func_82242_a(-10);
            held.func_190918_g(1);
            player.func_70097_a(SealDamage.SEAL, 10.0F);
        }

        // ---- every attempt: harmless lightning and particles
        world.func_72942_c(new EntityLightningBolt(world, pos.func_177958_n() + .5, pos.func_177956_o() + 1, pos.func_177952_p() + .5, true));
        // This cast holds only because client calls returned earlier. Moving it above that check
        // would break on the client.
        WorldServer ws = (WorldServer) world;
        ws.func_175739_a(EnumParticleTypes.SPELL_WITCH, pos.func_177958_n() + .5, pos.func_177956_o() + 1.2, pos.func_177952_p() + .5,
                80, 0.6, 0.8, 0.6, 0.2);
        ws.func_175739_a(EnumParticleTypes.SMOKE_LARGE, player.field_70165_t, player.field_70163_u + 1.0, player.field_70161_v,
                30, 0.4, 0.6, 0.4, 0.02);
        // nextInt(5) yields 0 to 4, so exactly one value in five fails.
        if (world.field_73012_v.nextInt(5) == 0) {             // ~1/5 to fail
            // failure: no mark, negative effects, the chalice stays consumed
            player.func_70690_d(new PotionEffect(MobEffects.field_82731_v, 400, 1));
            player.func_70690_d(new PotionEffect(MobEffects.field_76431_k, 200, 0));
            world.func_184133_a(null, pos, SoundEvents.field_187851_gB, SoundCategory.BLOCKS, 1f, 0.5f);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.failed"), false);
            return true;
        }

        // ---- success: the player is marked.
        ProfaneSeal.setMark(player, true);
        world.func_184133_a(null, pos, SoundEvents.field_187514_aD, SoundCategory.BLOCKS, 1f, 0.8f);
        // 60 ticks, 3 seconds, at level I.
        player.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60, 0));
        player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.granted"), false);
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) {
        // the altar always bleeds at night; in the daytime, only sparsely betrays it
        if (night(world) || rand.nextInt(3) == 0) {
            // The offsets keep particles over the inner 0.2 to 0.8 of the block. The height of
            // 0.95 sits above the 0.875 top of the box.
            world.func_175688_a(EnumParticleTypes.SPELL_WITCH,
                    pos.func_177958_n() + 0.2 + rand.nextDouble() * 0.6,
                    pos.func_177956_o() + 0.95,
                    pos.func_177952_p() + 0.2 + rand.nextDouble() * 0.6,
                    0, 0.02, 0);
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        tip.add(TextFormatting.DARK_PURPLE + I18n.func_74838_a("tooltip.elrenor.profane_altar"));
        tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.profane_altar2"));
    }

    /**
     * The same shared box serves every state and position.
     */
    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return BOX; }

    @Override
    public boolean func_149662_c(IBlockState state) { return false; }

    @Override
    public boolean func_149686_d(IBlockState state) { return false; }

    @SideOnly(Side.CLIENT)
    @Override
    public BlockRenderLayer func_180664_k() { return BlockRenderLayer.CUTOUT; }
}
