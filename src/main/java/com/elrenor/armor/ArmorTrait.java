/*
 * Maps each material to one armor trait and gives each trait its translation keys. ArmorStats
 * calls of() for the core, plates and lining, collects the results into an EnumSet, and then
 * checks single constants such as CUT, CUIRASS or PRIMEVAL to adjust defense, toughness,
 * durability, slots or enchantability.
 */
package com.elrenor.armor;

import com.elrenor.material.MaterialDef;

/**
 * Armor traits. Each material puts one trait on an armour part, picked by its meta.
 */

public enum ArmorTrait {
	/**
	 * Declaration order is the mapping: of() indexes values() by material meta, so adding,
	 * removing or reordering constants changes which trait every existing material grants.
	 */
	PHOTOSYNTHESIS("photosynthesis"),
	STEADY("steady"),
	ATTRACTION("attraction"),
	MIDAS("midas"),
	CUT("cut"),
	SHARDS("shards"),
	OSSUARY("ossuary"),
	BULWARK("bulwark"),
	NETHER_NATIVE("nether_native"),
	GUARDIAN("guardian"),
	SMOKE("smoke"),
	OVERLOAD("overload"),
	SAGE("sage"),
	PROSPECTOR("prospector"),
	HONED("honed"),
	SPIKY("spiky"),
	BLINK("blink"),
	FREEZING("freezing"),
	PHOSPHOR("phosphor"),
	BLAZING("blazing"),
	ANNOTATED("annotated"),
	AGILE("agile"),
	BOUNCY("bouncy"),
	PADDED("padded"),
	CLIMBER("climber"),
	CONDUCTOR("conductor"),
	POLISHED_PLATE("polished_plate"),
	SACRED("sacred"),
	FLEET("fleet"),
	SOLID("solid"),
	LIGHTNING_ROD("lightning_rod"),
	BASTION("bastion"),
	INFERNAL_FURY("infernal_fury"),
	LEAD_SHIELD("lead_shield"),
	RUSTPROOF("rustproof"),
	GALVANIC("galvanic"),
	FEATHERWEIGHT("featherweight"),
	ARMOR_PLATED("armor_plated"),
	TOUGHENED("toughened"),
	HALLOWED("hallowed"),
	MOONLIT("moonlit"),
	SUNLIT("sunlit"),
	MAGMA_SKIN("magma_skin"),
	SHOCKWAVE("shockwave"),
	VACUUM("vacuum"),
	HEAVYSET("heavyset"),
	DEFLECTING("deflecting"),
	SEEING("seeing"),
	CLEANSING("cleansing"),
	MIRROR("mirror"),
	ADRENALINE("adrenaline"),
	IRRADIATED("irradiated"),
	SLOW_BURN("slow_burn"),
	SPECTRAL("spectral"),
	RUBY_HEART("ruby_heart"),
	CLEAR_MIND("clear_mind"),
	SPARKING("sparking"),
	RESONANCE("resonance"),
	SHADE("shade"),
	VITALITY("vitality"),
	KALEIDOSCOPE("kaleidoscope"),
	STATIC_FIELD("static_field"),
	ENTRAP("entrap"),
	MARINER("mariner"),
	BLOODLUST("bloodlust"),
	LOW_GRAVITY("low_gravity"),
	HEAVENLY("heavenly"),
	VERDANT("verdant"),
	LAST_STAND("last_stand"),
	LUCKY_CHARM("lucky_charm"),
	BLACK_PLATE("black_plate"),
	EQUILIBRIUM("equilibrium"),
	TOXIC_CLOUD("toxic_cloud"),
	RECYCLER("recycler"),
	PLIABLE("pliable"),
	HEATPROOF("heatproof"),
	UNSHAKEN("unshaken"),
	ENCHANTING("enchanting"),
	GLIDER("glider"),
	CUIRASS("cuirass"),
	HEALING_AURA("healing_aura"),
	SLAYER("slayer"),
	SUNFIRE("sunfire"),
	ERUPTING("erupting"),
	ANCHOR("anchor"),
	NULLIFY("nullify"),
	METEOR("meteor"),
	GLUTTON("glutton"),
	TEMPERED("tempered"),
	COMMAND("command"),
	NIGHTFALL("nightfall"),
	SELF_FORGE("self_forge"),
	RUNEBOUND("runebound"),
	STORMCALLER("stormcaller"),
	FIRESTORM("firestorm"),
	DECAY("decay"),
	CITADEL("citadel"),
	UNYIELDING("unyielding"),
	DIVINITY("divinity"),
	EVENT_HORIZON("event_horizon"),
	HOARD("hoard"),
	PRIMEVAL("primeval"),
	NOVA("nova"),
	;

	/**
	 * Lowercase key fragment used only to build the translation keys below.
	 */
	public final String id;

	ArmorTrait(String id) {
		this.id = id;
	}

	/**  The trait a material puts on an armour part. */
	public static ArmorTrait of(MaterialDef material) {
		// The meta is clamped into the ordinal range, so out-of-range metas never throw: a meta of
		// -1 gives PHOTOSYNTHESIS, and any meta past the last ordinal gives NOVA. Several
		// materials can therefore share a trait.
		return ArmorTrait.values()[Math.max(0, Math.min(ArmorTrait.values().length - 1, material.meta))];
	}

	/**
	 * For CUT this yields armortrait.elrenor.cut.name.
	 */
	public String nameKey() {
		return "armortrait.elrenor." + id + ".name";
	}

	/**
	 * Same prefix as nameKey, ending in .desc instead of .name, so both keys stay paired per
	 * trait.
	 */
	public String descKey() {
		return "armortrait.elrenor." + id + ".desc";
	}
}
