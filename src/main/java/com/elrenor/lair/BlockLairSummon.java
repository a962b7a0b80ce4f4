/*
 * Builds an unbreakable, blast-proof shrine block, three quarters of a block tall, that wakes a
 * tyrant when right-clicked on the server. Activation checks two things in order: no entity of the
 * boss class may be within 64 blocks, and the numbered condition must hold. If either fails, the
 * clicker gets an action-bar message and nothing spawns. Otherwise the factory builds the tyrant,
 * places it by the shrine, tells it its home if it is Homed, aims it at the clicker, spawns it and
 * plays effects. The block id suffixes the tooltip and awaken message keys.
 */
package com.elrenor.lair;

import com.elrenor.ElreNor;
import com.elrenor.forms.FormsApi;
import com.elrenor.fx.WeaponFx;
import com.elrenor.mob.DimBoss;
import com.elrenor.registry.ModSounds;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A lair shrine. Right-click wakes its tyrant, unless one is already awake nearby or the
 * shrine's condition does not hold, and tells the tyrant where its shrine stands.
 */
public class BlockLairSummon extends Block {

    /** A tyrant that can be told the position of its shrine. */
    public interface Homed { void home(BlockPos hall); }

    private static final AxisAlignedBB BOX = new AxisAlignedBB(0, 0, 0, 1, 0.75, 1);

    final String id;     // registry + lang key
    /**
     * Condition number passed to FormsApi.condition, used as the suffix of the failure message key
     * and given as the last argument to the awaken effect.
     */
    final int cond;
    /**
     * Only entities of this class count in the 64-block refusal check, so tyrants built by make
     * that are not of this class never block a second summon.
     */
    final Class<? extends DimBoss> boss;
    final Function<World, ? extends DimBoss> make;

    public BlockLairSummon(String id, int cond, Class<? extends DimBoss> boss,
                           Function<World, ? extends DimBoss> make) {
        super(Material.field_151575_d);
        this.id = id; this.cond = cond; this.boss = boss; this.make = make;
        setRegistryName(new ResourceLocation("elrenor", id));
        func_149663_c("elrenor." + id);
        func_149647_a(ElreNor.TAB_MAGIC);
        func_149722_s();
        // A resistance of 6e6f, together with the unbreakable hardness, keeps both explosions and
        // mining from removing the shrine.
        func_149752_b(6e6f);
    }

    public int cond() { return cond; }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state,
                                 EntityPlayer player, EnumHand hand, EnumFacing side,
                                 float x, float y, float z) {
        // On the client the click is reported as handled without acting, so spawning happens only
        // in the server's pass.
        if (world.field_72995_K) return true;

        // One tyrant to a summit.
        if (!world.func_72872_a(boss, new AxisAlignedBB(pos).func_186662_g(64)).isEmpty()) {
            player.func_146105_b(
                    new TextComponentTranslation("msg.elrenor.lair.awake"), true);
            return true;
        }
        // The shrine's condition must hold before anything wakes.
        if (!FormsApi.condition(world, cond)) {
            // The key is per condition, e.g. cond 2 reads msg.elrenor.altar.cond2.
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.altar.cond" + cond), true);
            return true;
        }

        DimBoss mob = make.apply(world);
        // Places the tyrant centred one block above the shrine's base and one block south of it,
        // with yaw 180 so it faces north toward the shrine.
        mob.func_70012_b(pos.func_177958_n() + .5, pos.func_177956_o() + 1, pos.func_177952_p() + 1.5, 180f, 0f);
        if (mob instanceof Homed) ((Homed) mob).home(pos);
        // Runs initial-spawn setup with the shrine's local difficulty before spawning, then makes
        // the clicker its target.
        mob.func_180482_a(world.func_175649_E(pos), null);
        mob.func_70624_b(player);
        world.func_72838_d(mob);
        if (mob instanceof EntityCreature)
            world.func_72942_c(new EntityLightningBolt(world, pos.func_177958_n() + .5, pos.func_177956_o() + 1,
                    pos.func_177952_p() + .5, true));

        if (mob instanceof EntityAlpha) world.func_184133_a(null, pos, ModSounds.WEREWOLF_HOWL, SoundCategory.HOSTILE, 4f, 0.8f);
        ((WorldServer) world).func_175739_a(EnumParticleTypes.REDSTONE,
                pos.func_177958_n() + .5, pos.func_177956_o() + 1.2, pos.func_177952_p() + .5, 120, .8, 1, .8, 0, new int[0]);

        // Sends the lair_awaken effect from the shrine's top centre with zero motion, passing cond
        // as the final argument.
        WeaponFx.at(world, mob, "lair_awaken",
                pos.func_177958_n() + .5, pos.func_177956_o() + 1, pos.func_177952_p() + .5, 0, 0, 0, 0f, cond);
        // Each player within 32 blocks, the clicker included, gets the dark-red per-shrine awaken
        // message in chat; false sends it to chat rather than the action bar.
        for (EntityPlayer p : world.func_72872_a(EntityPlayer.class, new AxisAlignedBB(pos).func_186662_g(32)))
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.lair.awaken." + id)
                    .func_150255_a(new Style().func_150238_a(TextFormatting.DARK_RED)), false);
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_190948_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // The tooltip key reuses the block id, e.g. tooltip.elrenor.<id>.
        tip.add(TextFormatting.GRAY + I18n.func_74838_a("tooltip.elrenor." + id));
    }

    @Deprecated
    @Override
    public AxisAlignedBB func_185496_a(IBlockState s, IBlockAccess w, BlockPos p) {
        // The same shared three-quarter-height box is returned for every state and position.
        return BOX;
    }

    @Deprecated
    @Override
    public boolean func_149662_c(IBlockState s) {
        // Reporting a non-opaque block keeps neighbouring faces drawn around the shorter model.
        return false;
    }

    @Deprecated
    @Override
    public boolean func_149686_d(IBlockState s) {
        return false;
    }

    @Override
    public BlockRenderLayer func_180664_k() {
        // The cutout layer renders fully transparent texture pixels as holes.
        return BlockRenderLayer.CUTOUT;
    }
}
