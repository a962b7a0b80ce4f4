package com.elrenor.magic;

import com.elrenor.ElreNor;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A Spell Scroll. Right-click to learn its one spell, then it's spent, or
 * inscribe it into a catalyst held in the other hand. The metadata encodes the
 * spell directly: 6 + 3 scrolls per school. Necromancy scrolls are never kept;
 * they turn into a random other scroll.
 */
public class ItemSpellScroll extends Item {

    /**
     * The first six spells of each school come first, then three more per school. With 4 schools,
     * BASE is 24 and COUNT is 36.
     */
    public static final int BASE = SpellGroup.SCHOOLS.length * 6;
    public static final int COUNT = BASE + SpellGroup.SCHOOLS.length * 3;

    /** The School a scroll belongs to — metas below BASE in groups of 6, the rest in groups of 3. */
    public static SpellGroup school(int meta) {
        // Negative metas map to the first school and metas past COUNT map to the last, so the
        // array index stays in range.
        if (meta < BASE) return SpellGroup.SCHOOLS[Math.max(0, meta / 6)];
        return SpellGroup.SCHOOLS[Math.min(SpellGroup.SCHOOLS.length - 1, (meta - BASE) / 3)];
    }

    public ItemSpellScroll() {
        setRegistryName(new ResourceLocation("elrenor", "spell_scroll"));
        func_77655_b("elrenor.spell_scroll");
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77627_a(true);
        func_77625_d(16);
    }

    /** Whether the scroll belongs to the Necromancy school. */
    public static boolean isNecro(int meta) { return school(Math.max(0, Math.min(COUNT - 1, meta))) == SpellGroup.NECRO; }

    /** A random non-Necro scroll metadata, or 0 after 64 failed tries. */
    public static int randomMeta(java.util.Random random) {
        // Bounded so an unlucky random source cannot loop forever.
        for (int i = 0; i < 64; i++) { int m = random.nextInt(COUNT); if (!isNecro(m)) return m; }
        return 0;
    }

    /** On the server, a Necromancy scroll in an inventory turns into a random other scroll. */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean inHand) {
        // Server side only. Runs on every inventory update, so a Necromancy scroll is converted as
        // soon as it is carried, and the whole stack changes.
        if (!world.field_72995_K && isNecro(stack.func_77960_j()))
            stack.func_77964_b(randomMeta(world.field_73012_v));
    }

    /** The spell a given scroll metadata teaches. */
    public static SpellDef spell(int meta) {
        // The school comes from the clamped meta, but the slot uses the raw meta, and the final
        // index is clamped to the list size. For example, meta BASE+4 takes slot 7 of school 1.
        SpellGroup school = school(Math.max(0, Math.min(COUNT - 1, meta)));
        java.util.List<SpellDef> list = Spells.of(school);
        // metas below BASE take list slots 0-5; the rest take slots 6-8
        int t = meta < BASE ? meta % 6 : 6 + (meta - BASE) % 3;
        return list.get(Math.max(0, Math.min(list.size() - 1, t)));
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        return I18n.func_74837_a("item.elrenor.spell_scroll.name",
                I18n.func_74838_a(spell(stack.func_77960_j()).nameKey()));
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // The client only reports success. Learning, inscribing and stack changes all happen on
        // the server.
        if (world.field_72995_K) return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        // Checked again on use, so a Necromancy scroll never teaches its spell.
        if (isNecro(stack.func_77960_j())) {
            stack.func_77964_b(randomMeta(world.field_73012_v));
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.necro_scroll_gone"), true);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }
        SpellDef spell = spell(stack.func_77960_j());
        ItemStack other = player.func_184586_b(hand == EnumHand.MAIN_HAND ? EnumHand.OFF_HAND : EnumHand.MAIN_HAND);
        // Learning happens before the inscription check, so the spell is learned even when it also
        // goes into the catalyst.
        boolean fresh = MagicData.learn(player, spell);
        if (other.func_77973_b() instanceof ItemCatalyst && ((ItemCatalyst) other.func_77973_b()).inscribe(other, spell)) {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.inscribed",
                    new TextComponentTranslation(spell.nameKey())), true);
            // The scroll is spent only when the spell was new. Inscribing a spell already known
            // keeps the scroll.
            if (fresh && !player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
            MagicData.sync(player);
        } else if (fresh) {
            // No catalyst to carry it: the spell is learned and the scroll spent.
            if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.learned",
                    new TextComponentTranslation(spell.nameKey())), true);
            world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187802_ec, SoundCategory.PLAYERS, 0.6F, 1.4F);
            MagicData.sync(player);
        } else {
            // Nothing is spent and no sync is sent.
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.already_known"), true);
        }
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        SpellDef spell = spell(stack.func_77960_j());
        tooltip.add(TextFormatting.LIGHT_PURPLE
                + I18n.func_74838_a(spell.group.nameKey()));
        tooltip.add(TextFormatting.DARK_GRAY
                + I18n.func_74838_a("tooltip.elrenor.scroll_use"));
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        // Necromancy metas are left out of the list.
        for (int i = 0; i < COUNT; i++) if (!isNecro(i)) items.add(new ItemStack(this, 1, i));
    }
}
