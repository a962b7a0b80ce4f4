/*
 * Builds nine box parts against a 64×64 texture sheet: a cape and a collar panel behind the body,
 * two collar side plates, a pair of coils each with a smaller tip, and a tail. Every part is
 * created and placed once in the constructor. The public final renderers are then available for
 * other code to pose and draw, since nothing here renders or animates them.
 */
package com.elrenor.client.forms;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * Extra model parts for the player forms: cape, collar, side coils with tips,
 * and a tail.
 */
public class ModelForms extends ModelBase {

	public final ModelRenderer cape;
	public final ModelRenderer collar;
	/** Mirrored pair of collar side plates. */
	public final ModelRenderer collarR, collarL;
	public final ModelRenderer coilR, coilL;
	public final ModelRenderer tipR, tipL;
	public final ModelRenderer tail;

	public ModelForms() {
		field_78090_t = 64;
		field_78089_u = 64;

		cape = new ModelRenderer(this, 0, 0);
		cape.func_78789_a(-5.0F, 0.0F, 0.0F, 10, 21, 1);
		cape.func_78793_a(0.0F, 0.0F, 2.4F);

		collar = new ModelRenderer(this, 0, 24);
		collar.func_78789_a(-5.0F, -6.0F, 0.0F, 10, 6, 1);
		collar.func_78793_a(0.0F, 0.5F, 2.4F);

		collarR = new ModelRenderer(this, 24, 24);
		collarR.func_78789_a(-1.0F, -5.0F, -3.0F, 1, 5, 3);
		collarR.func_78793_a(-4.6F, 0.5F, 2.2F);
		collarL = new ModelRenderer(this, 24, 24);
		// Both plates read the same texture region at (24, 24), so the left one is mirrored to
		// show it reflected. Its box starts at x 0 instead of −1, so with the pivot at +4.6 it
		// spans 4.6 to 5.6, matching the right plate's −5.6 to −4.6.
		collarL.field_78809_i = true;
		collarL.func_78789_a(0.0F, -5.0F, -3.0F, 1, 5, 3);
		collarL.func_78793_a(4.6F, 0.5F, 2.2F);

		coilR = new ModelRenderer(this, 40, 0);
		coilR.func_78789_a(-1.5F, -2.0F, 0.0F, 3, 6, 3);
		coilR.func_78793_a(-2.4F, 1.5F, 2.0F);
		coilL = new ModelRenderer(this, 40, 0);
		coilL.func_78789_a(-1.5F, -2.0F, 0.0F, 3, 6, 3);
		coilL.func_78793_a(2.4F, 1.5F, 2.0F);

		tipR = new ModelRenderer(this, 40, 10);
		tipR.func_78789_a(-1.0F, -4.0F, 0.5F, 2, 2, 2);
		// Each tip shares its coil's pivot and sits just above it, spanning y −4 to −2 where the
		// coil starts at −2. Posing a coil and its tip with the same angles keeps them joined.
		tipR.func_78793_a(-2.4F, 1.5F, 2.0F);
		tipL = new ModelRenderer(this, 40, 10);
		tipL.func_78789_a(-1.0F, -4.0F, 0.5F, 2, 2, 2);
		tipL.func_78793_a(2.4F, 1.5F, 2.0F);

		tail = new ModelRenderer(this, 0, 40);
		// No pivot is set for the tail, so it turns about the default origin, and its 6-deep box
		// runs along +z, the same direction the cape and collar are offset.
		tail.func_78789_a(-1.5F, -1.5F, 0.0F, 3, 3, 6);
	}
}
