/*
 * Each stack's metadata acts as a boss id: the same number picks the translation key from NAMES
 * and the entity from create. The creative tab lists one stack per id. On the server, using the
 * item on a block first rejects peaceful difficulty and unknown ids. It then places the boss next
 * to the clicked face and gives up if that spot collides. Otherwise it runs the boss's setup
 * calls, adds a flash and a sound, spawns it, messages nearby players, and spends one item.
 */
package com.elrenor.mob;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Boss summons: one item, one metadata per boss. Used on a block it raises
 * that boss beside it. The same ids drive the boss altars (altar base + boss).
 */
public class ItemBossSummon extends Item {

    /** meta → item name; the order is the boss id order of {@link #create}. */
    public static final String[] NAMES = {"summon_lich", "summon_colossus", "summon_behemoth", "summon_herald",
            "summon_archmage", "summon_seraph", "summon_matriarch", "summon_avatar",
            "summon_selene", "summon_star_titan", "summon_scarlet_valkyrie", "summon_blood_lord"};

    public ItemBossSummon() {
        setRegistryName("elrenor", "boss_summon");
        func_77655_b("elrenor.boss_summon");
        func_77627_a(true);
        func_77656_e(0);
        func_77625_d(16);
        func_77637_a(ElreNor.TAB_MAGIC);
    }

    /** A fresh boss for the given id, or null for an unknown id. */
    @Nullable
    public static EntityLiving create(int id, World w) {
        // Ids must stay aligned with NAMES, which the rest of the class relies on: id 8 builds
        // MobsElden.FullMoonQueen, and NAMES[8] is "summon_selene". Any id outside 0 to 11 falls
        // to default and yields null, which the use handler turns into FAIL.
        switch (id) {
            case 0: return new EntityLich(w);
            case 1: return new EntityMagmaColossus(w);
            case 2: return new MobsNether.InfernalBehemoth(w);
            case 3: return new MobsEnd.VoidHerald(w);
            case 4: return new MobsCelestial.ForgottenArchmage(w);
            case 5: return new MobsCelestial.GoldenSeraph(w);
            case 6: return new MobsEclipse.MycelialMatriarch(w);
            case 7: return new MobsEclipse.BlackSunAvatar(w);
            case 8: return new MobsElden.FullMoonQueen(w);
            case 9: return new MobsElden.Starscourge(w);
            case 10: return new MobsElden.BladeOfMiquella(w);
            case 11: return new MobsElden.BloodLord(w);
            default: return null;
        }
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Metadata is clamped into 0..11, so this never throws. A value of 20 reads as NAMES[11],
        // "summon_blood_lord", and -3 reads as NAMES[0]. create, by contrast, returns null for
        // both.
        return "item.elrenor." + NAMES[Math.max(0, Math.min(NAMES.length - 1, stack.func_77960_j()))];
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // One stack per NAMES entry, metadata 0 to 11. A new boss therefore needs both a new NAMES
        // entry and a new create case.
        for (int i = 0; i < NAMES.length; i++) items.add(new ItemStack(this, 1, i));
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) { return EnumRarity.EPIC; }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
                                          EnumFacing side, float hx, float hy, float hz) {
        // On the side where field_72995_K is true the call reports SUCCESS and does nothing else.
        // The spawn, messages and item use happen only on the other side.
        if (world.field_72995_K) return EnumActionResult.SUCCESS;
        if (world.func_175659_aa() == EnumDifficulty.PEACEFUL) return EnumActionResult.FAIL;
        ItemStack stack = player.func_184586_b(hand);
        EntityLiving boss = create(stack.func_77960_j(), world);
        if (boss == null) return EnumActionResult.FAIL;
        // The spot is the neighbour of the clicked block across the clicked face. The boss is
        // centred in it with +0.5 on x and z and turned to the player's yaw plus 180.
        BlockPos at = pos.func_177972_a(side);
        boss.func_70012_b(at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5, player.field_70177_z + 180, 0);
        // The position must be set before this collision check, since the check uses the boss's
        // current box. On failure the boss was never added to the world, so nothing spawns and the
        // stack is untouched.
        if (!world.func_184144_a(boss, boss.func_174813_aQ()).isEmpty()) return EnumActionResult.FAIL; // no room
        // These setup calls and the flash come before func_72838_d adds the boss to the world. The
        // player is handed to func_70624_b only after that.
        boss.func_180482_a(world.func_175649_E(at), null);
        boss.func_110163_bv();
        world.func_72942_c(new EntityLightningBolt(world, at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5, true));
        world.func_72838_d(boss);
        boss.func_70624_b(player);
        world.func_184133_a(null, at, SoundEvents.field_187855_gD, SoundCategory.HOSTILE, 1.2f, 1.3f);
        // Every player inside the spot's box widened by func_186662_g(48) receives the message,
        // with the boss's display component as its argument.
        for (EntityPlayer p : world.func_72872_a(EntityPlayer.class, new AxisAlignedBB(at).func_186662_g(48))) {
            p.func_145747_a(new TextComponentTranslation("msg.elrenor.boss_awakens", boss.func_145748_c_()));
        }
        // Players whose field_75098_d flag is set keep the item; everyone else loses one from the
        // held stack.
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
        // The key is the unlocalized name plus ".tip", for example item.elrenor.summon_lich.tip,
        // so each metadata needs its own translation entry.
        tip.add(TextFormatting.GRAY + I18n.func_74838_a(func_77667_c(stack) + ".tip"));
    }
}
