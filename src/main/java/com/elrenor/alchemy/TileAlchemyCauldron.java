/*
 * Holds a cauldron's brew on the server and mirrors it to clients through the tile's full NBT.
 * Water, ingredient keys and the glow, red and splash modifiers are public fields; after changing
 * them, callers use changed() to mark and resend the tile. Each server tick checks for heat below
 * and advances brew to BREW_TIME. At that point finish() keeps only effects found in at least two
 * ingredients, picks the result color and shares discoveries with nearby players. On the client
 * the tick only spawns particles, colored by liquidColor(), from the state the last update
 * delivered.
 */
package com.elrenor.alchemy;

import com.elrenor.world.block.WorldBlocks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/**
 * Server-authoritative brewing state + typed result. Client renders from the
 * synced NBT and spawns stirring particles.
 */
public class TileAlchemyCauldron extends TileEntity implements ITickable {
	public static final int MAX_INGREDIENTS = 4;
	public static final int BREW_TIME = 100; // ticks while heated
	public static final int DOSES = 3;

	/**
	 * Must be above zero to brew; particles rise 0.2 blocks per unit. Saved as a byte.
	 */
	public int water;
	/**
	 * Keys for Ingredients.byKey; unknown keys are kept but ignored, and duplicates count again
	 * toward resonance.
	 */
	public final List<String> ingredients = new ArrayList<>();
	/**
	 * Read by finish(): glow adds to the amplifier and, if above zero, scales duration by 0.8; red
	 * scales duration by 1 + 0.6 * red.
	 */
	public int glow;
	public int red;
	public boolean splash;

	public int brew;             // brewing progress while heated
	public boolean done;
	public boolean failed;
	public int resultColor = 0x3F76E4;
	public final List<ItemAlchemyPotion.Fx> result = new ArrayList<>();
	/**
	 * Last heat state seen by the server; saved as Hot so clients, which never call isHeated, know
	 * when to bubble and steam.
	 */
	public boolean heated;

	/**
	 * Only the block directly below counts: one of five vanilla blocks, or magma_rock if
	 * WorldBlocks has one registered.
	 */
	public boolean isHeated() {
		IBlockState state = field_145850_b.func_180495_p(field_174879_c.func_177977_b());
		Block block = state.func_177230_c();
		if (block == Blocks.field_189877_df || block == Blocks.field_150353_l || block == Blocks.field_150480_ab
				|| block == Blocks.field_150470_am || block == Blocks.field_150356_k) {
			return true;
		}
		Block rock = WorldBlocks.get("magma_rock");
		return rock != null && block == rock;
	}

	/**
	 * heated is left alone because the next server tick recomputes it.
	 */
	public void reset() {
		water = 0;
		ingredients.clear();
		glow = 0;
		red = 0;
		splash = false;
		brew = 0;
		done = false;
		failed = false;
		result.clear();
		resultColor = 0x3F76E4;
		changed();
	}

	/**
	 * Marks the tile for saving and, once it has a world, sends a block update for the unchanged
	 * state so clients are resent this tile's data.
	 */
	public void changed() {
		func_70296_d();
		if (field_145850_b != null) {
			IBlockState state = field_145850_b.func_180495_p(field_174879_c);
			field_145850_b.func_184138_a(field_174879_c, state, state, 3);
		}
	}

	// ---- visuals ----

	/** Current liquid color: water when empty, ingredient-derived when brewing,
	 *  settling onto the result color once done. */
	public int liquidColor() {
		if (done) {
			return resultColor;
		}
		if (ingredients.isEmpty()) {
			return 0x3F76E4;
		}
		// Averages the RGB of known ingredients and blends from water toward it; t is 0.35 at brew
		// 0 and 1 at BREW_TIME. One pure red ingredient at brew 0 gives about 130 red, 76 green,
		// 148 blue.
		int r = 0;
		int g = 0;
		int b = 0;
		int n = 0;
		for (String key : ingredients) {
			Ingredients.Ingredient ingredient = Ingredients.byKey(key);
			if (ingredient == null) {
				continue;
			}
			r += (ingredient.color >> 16) & 0xFF;
			g += (ingredient.color >> 8) & 0xFF;
			b += ingredient.color & 0xFF;
			n++;
		}
		if (n == 0) {
			return 0x3F76E4;
		}
		float t = Math.min(1.0F, 0.35F + 0.65F * brew / (float) BREW_TIME);
		int mr = (int) (0x3F * (1 - t) + (r / n) * t);
		int mg = (int) (0x76 * (1 - t) + (g / n) * t);
		int mb = (int) (0xE4 * (1 - t) + (b / n) * t);
		return (mr << 16) | (mg << 8) | mb;
	}

	// ---- server ticking ----

	@Override
	public void func_73660_a() {
		if (field_145850_b.field_72995_K) {
			clientFx();
			return;
		}
		boolean hot = isHeated();
		if (hot != heated) {
			heated = hot;
			changed();
		}
		// Needs water, two or more ingredients and heat. Losing heat drains progress one per tick,
		// while missing water or ingredients only pauses it.
		if (done || water <= 0 || ingredients.size() < 2 || !hot) {
			if (!done && brew > 0 && !hot) {
				brew = Math.max(0, brew - 1);
			}
			return;
		}
		brew++;
		// Every 20 ticks the state is resent, so clients see the color drift in one-second steps;
		// a full brew is 100 heated ticks.
		if (brew % 20 == 0) {
			field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187662_cZ, SoundCategory.BLOCKS,
					0.4F, 1.4F + field_145850_b.field_73012_v.nextFloat() * 0.3F);
			changed();
		}
		if (brew >= BREW_TIME) {
			finish();
		}
	}

	private void finish() {
		// count effect occurrences among contributed ingredients (resonance = 2+ sources)
		Map<AlchemyEffect, Integer> count = new LinkedHashMap<>();
		// LinkedHashMap keeps first-appearance order, which becomes result order and so the
		// potion's name order.
		List<Ingredients.Ingredient> used = new ArrayList<>();
		for (String key : ingredients) {
			Ingredients.Ingredient ingredient = Ingredients.byKey(key);
			if (ingredient == null) {
				continue;
			}
			used.add(ingredient);
			for (AlchemyEffect e : ingredient.effects) {
				count.put(e, count.containsKey(e) ? count.get(e) + 1 : 1);
			}
		}
		result.clear();
		for (Map.Entry<AlchemyEffect, Integer> entry : count.entrySet()) {
			if (entry.getValue() < 2) {
				continue; // resonance: a single ingredient contributes nothing
			}
			AlchemyEffect e = entry.getKey();
			if (e.potion() == null) {
				continue; // effect has no potion behind it
			}
			// A count of 3 or more adds one level (capped at maxAmp) and 30 percent duration.
			// Example: red 1, glow 0, count 2, base 30 seconds gives mult 1.6 and 30 * 20 * 1.6 =
			// 960 ticks at amplifier 0.
			int amp = Math.min(e.maxAmp, glow + (entry.getValue() >= 3 ? 1 : 0));
			float mult = (1.0F + 0.6F * red)
					* (entry.getValue() >= 3 ? 1.3F : 1.0F)
					* (glow > 0 ? 0.8F : 1.0F);
			int ticks = e.seconds <= 0 ? 1 : (int) (e.seconds * 20 * mult);
			result.add(new ItemAlchemyPotion.Fx(e, amp, ticks));
		}
		// With nothing resonating, the brew fails with a fixed nausea result (level I, 200 ticks);
		// otherwise the color is the integer average of the result effects' colors.
		failed = result.isEmpty();
		if (failed) {
			result.add(new ItemAlchemyPotion.Fx(AlchemyEffect.NAUSEA, 0, 200));
			resultColor = 0x5A4A30;
		} else {
			int r = 0;
			int g = 0;
			int b = 0;
			for (ItemAlchemyPotion.Fx f : result) {
				int c = f.effect.color();
				r += (c >> 16) & 0xFF;
				g += (c >> 8) & 0xFF;
				b += c & 0xFF;
			}
			int n = result.size();
			resultColor = ((r / n) << 16) | ((g / n) << 8) | (b / n);
		}
		done = true;
		field_145850_b.func_184133_a(null, field_174879_c,
				failed ? SoundEvents.field_187646_bt : SoundEvents.field_187802_ec,
				SoundCategory.BLOCKS, failed ? 0.6F : 0.5F, failed ? 1.0F : 1.6F);

		// discoveries: nearby players learn ingredient<->effect links
		for (EntityPlayer player : field_145850_b.func_72872_a(EntityPlayer.class,
				new AxisAlignedBB(field_174879_c).func_186662_g(8.0))) {
			// On success, each used ingredient is offered to AlchemyKnowledge.reveal with each
			// result effect, and every true return counts as one discovery.
			int found = 0;
			if (!failed) {
				for (Ingredients.Ingredient ingredient : used) {
					for (ItemAlchemyPotion.Fx f : result) {
						if (AlchemyKnowledge.reveal(player, ingredient, f.effect)) {
							found++;
						}
					}
				}
			}
			// Discoveries resync the player's knowledge; a success that reveals nothing new sends
			// no message.
			if (found > 0) {
				player.func_146105_b(new TextComponentTranslation(
						"alchemy.elrenor.discovered", found)
						.func_150255_a(new Style().func_150238_a(
								TextFormatting.LIGHT_PURPLE)), true);
				AlchemyKnowledge.sync(player);
			} else if (failed) {
				player.func_146105_b(new TextComponentTranslation(
						"alchemy.elrenor.failed_msg"), true);
			}
		}
		changed();
	}

	// ---- client particles ----

	private void clientFx() {
		// y is the liquid surface: base plus 0.3 plus 0.2 per water unit.
		if (water <= 0) {
			return;
		}
		double y = field_174879_c.func_177956_o() + 0.3 + 0.2 * water;
		int c = liquidColor();
		// While heated, bubbles appear on 1 tick in 2 during brewing and 1 in 6 once done.
		if (heated && field_145850_b.field_73012_v.nextInt(done ? 6 : 2) == 0) {
			field_145850_b.func_175688_a(EnumParticleTypes.WATER_BUBBLE,
					field_174879_c.func_177958_n() + 0.2 + field_145850_b.field_73012_v.nextFloat() * 0.6, y - 0.05,
					field_174879_c.func_177952_p() + 0.2 + field_145850_b.field_73012_v.nextFloat() * 0.6, 0, 0.03, 0);
		}
		if (heated && field_145850_b.field_73012_v.nextInt(8) == 0) {
			field_145850_b.func_175688_a(EnumParticleTypes.CLOUD,
					field_174879_c.func_177958_n() + 0.5 + (field_145850_b.field_73012_v.nextFloat() - 0.5) * 0.5, y + 0.1,
					field_174879_c.func_177952_p() + 0.5 + (field_145850_b.field_73012_v.nextFloat() - 0.5) * 0.5,
					0, 0.02, 0);
		}
		if (done || !ingredients.isEmpty()) {
			// SPELL_MOB reads its three speed arguments as RGB from 0 to 1, so the swirls take the
			// liquid color.
			if (field_145850_b.field_73012_v.nextInt(done ? 2 : 5) == 0) {
				field_145850_b.func_175688_a(EnumParticleTypes.SPELL_MOB,
						field_174879_c.func_177958_n() + 0.2 + field_145850_b.field_73012_v.nextFloat() * 0.6, y + 0.05,
						field_174879_c.func_177952_p() + 0.2 + field_145850_b.field_73012_v.nextFloat() * 0.6,
						((c >> 16) & 0xFF) / 255.0, ((c >> 8) & 0xFF) / 255.0, (c & 0xFF) / 255.0);
			}
		}
	}

	// ---- NBT + sync ----

	@Override
	public NBTTagCompound func_189515_b(NBTTagCompound tag) {
		super.func_189515_b(tag);
		// Result entries use the same Id, Amp and Dur layout as ItemAlchemyPotion.make.
		tag.func_74774_a("Water", (byte) water);
		NBTTagList ingredientList = new NBTTagList();
		for (String key : ingredients) {
			ingredientList.func_74742_a(new NBTTagString(key));
		}
		tag.func_74782_a("Ingr", ingredientList);
		tag.func_74774_a("Glow", (byte) glow);
		tag.func_74774_a("Red", (byte) red);
		tag.func_74757_a("Splash", splash);
		tag.func_74768_a("Brew", brew);
		tag.func_74757_a("Done", done);
		tag.func_74757_a("Failed", failed);
		tag.func_74757_a("Hot", heated);
		tag.func_74768_a("Color", resultColor);
		NBTTagList r = new NBTTagList();
		for (ItemAlchemyPotion.Fx f : result) {
			NBTTagCompound entry = new NBTTagCompound();
			entry.func_74778_a("Id", f.effect.name());
			entry.func_74774_a("Amp", (byte) f.amp);
			entry.func_74768_a("Dur", f.ticks);
			r.func_74742_a(entry);
		}
		tag.func_74782_a("Result", r);
		return tag;
	}

	@Override
	public void func_145839_a(NBTTagCompound tag) {
		super.func_145839_a(tag);
		// Lists are cleared first, so an update packet replaces state instead of appending to it;
		// unknown result ids are dropped.
		water = tag.func_74771_c("Water");
		ingredients.clear();
		NBTTagList ingredientList = tag.func_150295_c("Ingr", 8);
		for (int i = 0; i < ingredientList.func_74745_c(); i++) {
			ingredients.add(ingredientList.func_150307_f(i));
		}
		glow = tag.func_74771_c("Glow");
		red = tag.func_74771_c("Red");
		splash = tag.func_74767_n("Splash");
		brew = tag.func_74762_e("Brew");
		done = tag.func_74767_n("Done");
		failed = tag.func_74767_n("Failed");
		heated = tag.func_74767_n("Hot");
		resultColor = tag.func_74764_b("Color") ? tag.func_74762_e("Color") : 0x3F76E4;
		result.clear();
		NBTTagList r = tag.func_150295_c("Result", 10);
		for (int i = 0; i < r.func_74745_c(); i++) {
			NBTTagCompound entry = r.func_150305_b(i);
			AlchemyEffect alchemyEffect = AlchemyEffect.byName(entry.func_74779_i("Id"));
			if (alchemyEffect != null) {
				result.add(new ItemAlchemyPotion.Fx(alchemyEffect, entry.func_74771_c("Amp"), entry.func_74762_e("Dur")));
			}
		}
	}

	/**
	 * The full saved state is also the client sync payload, which onDataPacket feeds back through
	 * func_145839_a.
	 */
	@Override
	public NBTTagCompound func_189517_E_() {
		return func_189515_b(new NBTTagCompound());
	}

	@Override
	public SPacketUpdateTileEntity func_189518_D_() {
		return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
	}

	@Override
	public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
		func_145839_a(packet.func_148857_g());
	}
}
