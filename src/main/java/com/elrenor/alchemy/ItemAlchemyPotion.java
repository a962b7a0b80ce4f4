/*
 * Defines the two alchemy potion items, one drunk and one thrown, whose contents live entirely in
 * stack NBT: an Effects list of id, amplifier and duration entries, plus a Color and a Failed
 * flag. make writes that layout, and effects, color and failed read it back. toPotionEffects turns
 * the entries into vanilla potion effects. Name, tooltip and glint are all derived from the
 * decoded list, so entry order decides the name. Right-clicking a drinkable potion starts a
 * 32-tick drink that ends in func_77654_b, while a splash potion is turned at once into a vanilla
 * thrown potion carrying the same effects and color.
 */
package com.elrenor.alchemy;

import com.elrenor.ElreNor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityPotion;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.stats.StatList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Brewed alchemy potions — drinkable or throwable (splash). Effects,
 * color, and whether brewing failed are stored in NBT; the display name is
 * derived from the stored effects.
 */
public class ItemAlchemyPotion extends Item {
	/**
	 * Fixed per instance; every use, naming and tooltip branch below checks this field, not the
	 * stack.
	 */
	public final boolean splash;

	public ItemAlchemyPotion(boolean splash) {
		this.splash = splash;
		String id = splash ? "alchemy_potion_splash" : "alchemy_potion";
		setRegistryName("elrenor", id);
		func_77655_b("elrenor." + id);
		func_77625_d(1);
		func_77637_a(ElreNor.TAB_MAGIC);
	}

	/**
	 * One brewed effect: the alchemy effect, its amplifier (0 is level I) and its duration in
	 * ticks.
	 */
	public static final class Fx {
		public final AlchemyEffect effect;
		public final int amp;
		public final int ticks;

		public Fx(AlchemyEffect effect, int amp, int ticks) {
			this.effect = effect;
			this.amp = amp;
			this.ticks = ticks;
		}
	}

	// ---- stack <-> NBT ----

	public static ItemStack make(boolean splash, List<Fx> fx, int color, boolean failed) {
		// Overwrites the new stack's whole tag; effects are written in list order, which later
		// drives naming.
		ItemStack stack = new ItemStack(splash ? Alchemy.POTION_SPLASH : Alchemy.POTION);
		NBTTagCompound tag = new NBTTagCompound();
		NBTTagList list = new NBTTagList();
		for (Fx f : fx) {
			NBTTagCompound entry = new NBTTagCompound();
			entry.func_74778_a("Id", f.effect.name());
			// Amp is stored as a byte, so only amplifiers from -128 to 127 survive the round trip
			// through effects().
			entry.func_74774_a("Amp", (byte) f.amp);
			entry.func_74768_a("Dur", f.ticks);
			list.func_74742_a(entry);
		}
		tag.func_74782_a("Effects", list);
		tag.func_74768_a("Color", color);
		tag.func_74757_a("Failed", failed);
		stack.func_77982_d(tag);
		return stack;
	}

	/**
	 * Untagged stacks yield an empty list. Type 10 selects compound entries, and an entry whose Id
	 * no longer resolves through AlchemyEffect.byName is dropped rather than failing the read.
	 */
	public static List<Fx> effects(ItemStack stack) {
		List<Fx> out = new ArrayList<>();
		if (!stack.func_77942_o()) {
			return out;
		}
		NBTTagList list = stack.func_77978_p().func_150295_c("Effects", 10);
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound entry = list.func_150305_b(i);
			AlchemyEffect alchemyEffect = AlchemyEffect.byName(entry.func_74779_i("Id"));
			if (alchemyEffect != null) {
				out.add(new Fx(alchemyEffect, entry.func_74771_c("Amp"), entry.func_74762_e("Dur")));
			}
		}
		return out;
	}

	/**
	 * Falls back to the same blue the cauldron uses for plain water.
	 */
	public static int color(ItemStack stack) {
		return stack.func_77942_o() && stack.func_77978_p().func_74764_b("Color")
				? stack.func_77978_p().func_74762_e("Color") : 0x3F76E4;
	}

	public static boolean failed(ItemStack stack) {
		return stack.func_77942_o() && stack.func_77978_p().func_74767_n("Failed");
	}

	/**
	 * Effects with no backing potion are skipped, and duration is clamped to at least 1 tick so
	 * stored durations of 0 still build a valid PotionEffect.
	 */
	public static List<PotionEffect> toPotionEffects(ItemStack stack) {
		List<PotionEffect> out = new ArrayList<>();
		for (Fx f : effects(stack)) {
			Potion potion = f.effect.potion();
			if (potion != null) {
				out.add(new PotionEffect(potion, Math.max(1, f.ticks), f.amp));
			}
		}
		return out;
	}

	// ---- naming & tooltip ----

	@Override
	public String func_77653_i(ItemStack stack) {
		// Priority: a failed brew overrides everything, an empty list uses the plain item name,
		// three or more effects become an elixir named after the first, otherwise the prefix is
		// joined with one name or "A and B".
		String pre = I18n.func_74838_a(splash ? "alchemy.elrenor.splash_of" : "alchemy.elrenor.potion_of");
		if (failed(stack)) {
			return I18n.func_74838_a("alchemy.elrenor.failed");
		}
		List<Fx> fx = effects(stack);
		if (fx.isEmpty()) {
			return I18n.func_74838_a(func_77658_a() + ".name");
		}
		if (fx.size() >= 3) {
			return I18n.func_74837_a(
					splash ? "alchemy.elrenor.splash_elixir" : "alchemy.elrenor.elixir",
					I18n.func_74838_a(fx.get(0).effect.key()));
		}
		String name = I18n.func_74838_a(fx.get(0).effect.key());
		if (fx.size() == 2) {
			name += " " + I18n.func_74838_a("alchemy.elrenor.and")
					+ " " + I18n.func_74838_a(fx.get(1).effect.key());
		}
		return pre + " " + name;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tip, ITooltipFlag flag) {
		if (failed(stack)) {
			tip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("alchemy.elrenor.failed_tip"));
		}
		for (Fx f : effects(stack)) {
			String line = I18n.func_74838_a(f.effect.key());
			// Amplifier 0 shows no numeral; amplifier 1 looks up enchantment.level.2, i.e. level
			// II.
			if (f.amp > 0) {
				line += " " + I18n.func_74838_a("enchantment.level." + (f.amp + 1));
			}
			// Only effects whose base seconds exceed 1 show a time; 1200 ticks is 60 seconds and
			// prints (1:00).
			if (f.effect.seconds > 1) {
				int sec = f.ticks / 20;
				line += String.format(" (%d:%02d)", sec / 60, sec % 60);
			}
			tip.add((f.effect.good ? TextFormatting.BLUE : TextFormatting.RED) + line);
		}
		if (splash) {
			tip.add(TextFormatting.GRAY + I18n.func_74838_a("alchemy.elrenor.throw_tip"));
		}
	}

	@SideOnly(Side.CLIENT)
	@Override
	public boolean func_77636_d(ItemStack stack) {
		// Glint follows the elixir naming rule of three or more decoded effects.
		return effects(stack).size() >= 3;
	}

	@Override
	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
		if (!func_194125_a(tab)) {
			return;
		}
		// Two example brews so the subtypes derived from NBT are discoverable.
		List<Fx> manaList = new ArrayList<>();
		manaList.add(new Fx(AlchemyEffect.MANA, 1, 400));
		// The two-effect Arcane and Haste sample shows the "A and B" naming form.
		items.add(make(splash, manaList, 0x4A8CFF, false));
		List<Fx> arcaneList = new ArrayList<>();
		arcaneList.add(new Fx(AlchemyEffect.ARCANE, 1, 1200));
		arcaneList.add(new Fx(AlchemyEffect.HASTE, 0, 1200));
		items.add(make(splash, arcaneList, 0xB060FF, false));
	}

	// ---- use ----

	@Override
	public EnumAction func_77661_b(ItemStack stack) {
		// Splash potions get no use animation and zero use time because func_77659_a throws them
		// immediately.
		return splash ? EnumAction.NONE : EnumAction.DRINK;
	}

	@Override
	public int func_77626_a(ItemStack stack) {
		return splash ? 0 : 32;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ItemStack stack = player.func_184586_b(hand);
		// Drinking only starts here; effects are applied when the use finishes in func_77654_b.
		if (!splash) {
			player.func_184598_c(hand);
			return new ActionResult<>(EnumActionResult.SUCCESS, stack);
		}
		// Plays on both sides; the pitch works out between about 0.33 and 0.5.
		world.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
				SoundEvents.field_187827_fP, SoundCategory.PLAYERS,
				0.5F, 0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F));
		// Only the server spawns the projectile: a vanilla splash potion stack gets the converted
		// effects and a CustomPotionColor, then is aimed from the player's pitch and yaw with a
		// -20 offset, velocity 0.5 and inaccuracy 1.
		if (!world.field_72995_K) {
			ItemStack thrown = new ItemStack(Items.field_185155_bH);
			PotionUtils.func_185184_a(thrown, toPotionEffects(stack));
			thrown.func_190925_c("display");
			thrown.func_77978_p().func_74768_a("CustomPotionColor", color(stack));
			EntityPotion potionEntity = new EntityPotion(world, player, thrown);
			potionEntity.func_184538_a(player, player.field_70125_A, player.field_70177_z, -20.0F, 0.5F, 1.0F);
			world.func_72838_d(potionEntity);
		}
		player.func_71029_a(StatList.func_188057_b(this));
		if (!player.field_71075_bZ.field_75098_d) {
			stack.func_190918_g(1);
		}
		return new ActionResult<>(EnumActionResult.SUCCESS, stack);
	}

	@Override
	public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) {
		// Non-player entities can finish drinking too; player is then null and the stats, creative
		// check and bottle-to-inventory step are skipped.
		EntityPlayer player = entity instanceof EntityPlayer ? (EntityPlayer) entity : null;
		if (player instanceof EntityPlayerMP) {
			CriteriaTriggers.field_193138_y.func_193148_a((EntityPlayerMP) player, stack);
		}
		// Server only. Instant potions act once through their direct-effect call with a 1.0
		// multiplier; lasting ones are added as copies.
		if (!world.field_72995_K) {
			for (PotionEffect potionEffect : toPotionEffects(stack)) {
				if (potionEffect.func_188419_a().func_76403_b()) {
					potionEffect.func_188419_a().func_180793_a(player, player, entity, potionEffect.func_76458_c(), 1.0D);
				} else {
					entity.func_70690_d(new PotionEffect(potionEffect));
				}
			}
		}
		if (player != null) {
			player.func_71029_a(StatList.func_188057_b(this));
			if (player.field_71075_bZ.field_75098_d) {
				return stack;
			}
		}
		// When drinking empties the stack, an empty bottle is returned in its place; otherwise the
		// bottle goes into the player's inventory.
		stack.func_190918_g(1);
		if (stack.func_190926_b()) {
			return new ItemStack(Items.field_151069_bo);
		}
		if (player != null) {
			player.field_71071_by.func_70441_a(new ItemStack(Items.field_151069_bo));
		}
		return stack;
	}
}
