/*
 * Implements one item that covers seventeen critter drops, where the stack's metadata picks both
 * the NAMES entry used for translation keys and the creative listing and the behaviour on use. On
 * use, a switch on the metadata builds a potion effect, takes the teleport path for meta 7, or
 * passes for plain materials. Only the server applies effects, teleports, plays sounds and shrinks
 * the stack, while the client just shows particles. Meta 11 also acts from the inventory tick,
 * refreshing night vision while held, and has a smaller stack limit.
 */
package com.elrenor.mob.neutral;

import com.elrenor.ElreNor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * 小动物掉落的材料(meta 决定种类),部分可右键使用:
 * <ul>
 *   <li>0 月尘 — 夜视 1:00</li>
 *   <li>1 晶鳞 — 纯材料</li>
 *   <li>2 火鳞 — 抗火 1:00</li>
 *   <li>3 金蜂蜜 — 再生 II 0:08,外加饱食</li>
 *   <li>4 蛙膏 — 纯材料</li>
 *   <li>5 精灵花瓣 — 再生 0:05</li>
 *   <li>6 云羊毛 — 纯材料</li>
 *   <li>7 虚空尘 — 右键朝视线短距传送</li>
 *   <li>8 魔墨水 — 纯材料</li>
 *   <li>9 金毛絮 — 纯材料</li>
 *   <li>10 珊瑚珠 — 水下呼吸 1:00</li>
 *   <li>11 萤火瓶 — 主手/副手持有时夜视;最多堆 16</li>
 *   <li>12 夜羽 — 速度 II 0:20</li>
 *   <li>13 漂壳 — 纯材料</li>
 *   <li>14 冰晶 — 纯材料</li>
 *   <li>15 琥珀角 — 急迫 1:00</li>
 *   <li>16 苔藓绒 — 纯材料</li>
 * </ul>
 * 语言文件 item.elrenor.critter_drop.&lt;name&gt; 与数组顺序一致,加新条目务必同步语言。
 */
public class ItemCritterDrop extends Item {

    /** meta → 语言键后缀. */
    public static final String[] NAMES = {"moon_dust", "crystal_scute", "fire_scale",
            "golden_honey", "frog_slime", "spirit_petal", "cloud_wool", "void_dust",
            "glow_ink", "golden_wool", "reef_pearl", "firefly_bottle", "raven_feather", "glow_shell", "ice_crystal",
            "amber_antler", "moss_fur"};

    /** 按 meta 取名;越界的 meta 夹到首尾条目. */
    public static String name(int meta) {
        // Clamps rather than throwing, so meta 20 resolves to index 16 ("moss_fur") and meta -3 to
        // index 0 ("moon_dust").
        return NAMES[Math.max(0, Math.min(NAMES.length - 1, meta))];
    }

    public ItemCritterDrop() {
        setRegistryName("elrenor", "critter_drop");
        // Marks the item as having subtypes with zero durability, so the stack's damage value
        // serves purely as the variant meta.
        func_77655_b("elrenor.critter_drop");
        func_77627_a(true);
        func_77656_e(0);
        func_77637_a(ElreNor.TAB_MATERIALS);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Every meta gets its own key, and the tooltip reuses this key with ".tip" appended.
        return "item.elrenor.critter_drop." + name(stack.func_77960_j());
    }

    @Override
    public int getItemStackLimit(ItemStack stack) {
        // 萤火瓶限 16;其余 64
        return stack.func_77960_j() == 11 ? 16 : 64;
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // One stack per NAMES entry, so adding a name also adds a creative tab entry.
        for (int i = 0; i < NAMES.length; i++) items.add(new ItemStack(this, 1, i));
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        int meta = stack.func_77960_j();
        PotionEffect eff = null;
        // The switch only selects the effect. Any meta without a case, such as the plain materials
        // 1 or 4, returns PASS here before anything is consumed.
        switch (meta) {
            case 0 -> eff = new PotionEffect(MobEffects.field_76439_r, 1200, 0);   // 月尘:夜视 1:00
            case 2 -> eff = new PotionEffect(MobEffects.field_76426_n, 1200, 0);   // 火鳞:抗火 1:00
            case 3 -> eff = new PotionEffect(MobEffects.field_76428_l, 160, 1);    // 蜂蜜:再生 II 0:08
            case 5 -> eff = new PotionEffect(MobEffects.field_76428_l, 100, 0);    // 花瓣:再生 0:05
            case 10 -> eff = new PotionEffect(MobEffects.field_76427_o, 1200, 0);  // 珊瑚珠:水下呼吸 1:00
            case 12 -> eff = new PotionEffect(MobEffects.field_76424_c, 400, 1);   // 夜羽:速度 II 0:20
            case 15 -> eff = new PotionEffect(MobEffects.field_76422_e, 1200, 0);  // 琥珀角:急迫 1:00
            case 7 -> { /* 虚空尘:右键短距传送,效果在下方分支,此处不发 potion */ }
            default -> { return new ActionResult<>(EnumActionResult.PASS, stack); }
        }
        // From here on, both sides return SUCCESS, but only the server branch changes world or
        // player state.
        if (!world.field_72995_K) {
            if (meta == 7) {
                // 虚空尘:沿视线最多传送 8 格,落点须有 2 格空气
                Vec3d eye = player.func_174824_e(1.0F);
                // The look vector is unit length, so scaling by 8.0 puts the end point exactly 8
                // blocks ahead of the eyes.
                Vec3d end = eye.func_178787_e(player.func_70040_Z().func_186678_a(8.0));
                // A null result means nothing was hit within 8 blocks, and the full end point is
                // used instead.
                RayTraceResult ray = world.func_147447_a(eye, end, false, true, false);
                // Stepping back one unit along the look vector keeps the destination in front of
                // the hit face. A wall hit at 5 blocks gives a landing point about 4 blocks out.
                Vec3d dest = (ray != null) ? ray.field_72307_f.func_178788_d(player.func_70040_Z()) : end;
                BlockPos dp = new BlockPos(dest);
                // Both the block at the destination and the one above it must be air. Otherwise
                // the method fails with no consumption, sound or cooldown.
                if (!world.func_175623_d(dp) || !world.func_175623_d(dp.func_177984_a())) return new ActionResult<>(EnumActionResult.FAIL, stack);
                // X and Z keep the exact ray position, while Y snaps to the block's integer floor,
                // so the feet stand at the bottom of the free two-block space.
                player.func_70634_a(dest.field_72450_a, dp.func_177956_o(), dest.field_72449_c);
                player.field_70143_R = 0;
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v, SoundEvents.field_187534_aX, SoundCategory.PLAYERS, 0.8F, 1.5F);
                // The cooldown is keyed by the Item, so for 20 ticks it blocks using every critter
                // drop, not just void dust.
                player.func_184811_cZ().func_185145_a(this, 20);
            } else {
                // eff is non-null here, because meta 7 is the only case that leaves it null and it
                // took the other branch.
                player.func_70690_d(eff);
                // Adds 4 food points and a 0.6 saturation modifier on top of the regeneration.
                if (meta == 3) player.func_71024_bL().func_75122_a(4, 0.6F); // 蜂蜜额外给点饱食
                world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                        meta == 3 ? SoundEvents.field_187664_bz : SoundEvents.field_193784_dd,
                        SoundCategory.PLAYERS, 0.6F, 1.4F);
            }
            // Runs after either branch succeeds, so a failed teleport never reaches this line.
            // Creative players keep the stack.
            if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        } else {
            // The client cannot know whether the server teleport will fail, so its 8 particles
            // appear on every accepted use.
            for (int i = 0; i < 8; i++)
                world.func_175688_a(EnumParticleTypes.SPELL_MOB, player.field_70165_t, player.field_70163_u + 1.0,
                        player.field_70161_v, 0.5, 0.8, 1.0);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /** meta 11 萤火瓶:主手/副手持有 = 持续夜视效果(短效刷新,放下即散)。 */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
        // The effect is applied only on the server, only for meta 11, and only when the holder is
        // a player.
        if (world.field_72995_K || stack.func_77960_j() != 11 || !(entity instanceof EntityPlayer p)) return;
        // The player's tick counter gates work to every 40th tick. The 260-tick duration outlasts
        // that gap, so the effect never lapses while the item is held.
        if (entity.field_70173_aa % 40 != 0) return;
        // held covers the selected main-hand slot. The identity comparison covers this exact stack
        // sitting in the offhand.
        if (held || p.func_184592_cb() == stack)
            p.func_70690_d(new PotionEffect(MobEffects.field_76439_r, 260, 0, true, false));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tips, ITooltipFlag flag) {
        // Builds the key from the per-meta translation key plus ".tip" and shows it in gray.
        tips.add(TextFormatting.GRAY + I18n.func_74838_a(func_77667_c(stack) + ".tip"));
    }
}
