package com.elrenor.gear;

import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.progress.GearLevel;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Resolved gear: materials per part, the trait levels the first two parts
 * grant, and shield durability. The materials live in the stack's NBT, so
 * every read is {@link ItemStack} → stats.
 */
public final class GearStats {

    private static final String TAG = "GearPart";

    public final GearType type;
    public final MaterialDef[] materials;          //<- one per part, null where the type has none
    public final Map<ArmorTrait, Integer> traits;
    public int durability;                         //<- shields only

    private GearStats(GearType type, MaterialDef[] mats) {
        this.type = type;
        this.materials = mats;
        this.traits = new EnumMap<>(ArmorTrait.class);
        // Part 0 always grants mainLevel, part 1 only when secondLevel is positive, and part 2
        // grants no trait.
        if (mats[0] != null) add(ArmorTrait.of(mats[0]), type.mainLevel);
        if (mats[1] != null && type.secondLevel > 0)
            add(ArmorTrait.of(mats[1]), type.secondLevel);
        if (type.shield) {
            // For example, a durabilityBase of 100 gives 100^0.8 ≈ 39.8 before the type
            // multiplier.
            float fromA = (float) Math.pow(ArmorStats.durabilityBase(mats[0]), 0.8) * type.durabilityMult;
            float fromC = mats[2] != null ? (float) Math.pow(ArmorStats.durabilityBase(mats[2]), 0.8) * 0.5F : 0;
            float plating = mats[1] != null
                    ? mats[1].handleDurabilityMult : 1F;
            // For example, fromA 40, fromC 10 and plating 1.5 give (100 + 40 + 10) × 1.5 = 225.
            // The result never goes below 60.
            durability = Math.max(60, (int) ((100 + fromA + fromC) * plating));
        }
    }

    private void add(ArmorTrait t, int lvl) {
        Integer cur = traits.get(t);
        // Levels sum when two parts map to the same trait, so 2 plus 1 gives 3.
        traits.put(t, (cur == null ? 0 : cur) + lvl);
    }

    /** Parse the stats off a gear stack. Missing or unknown materials fall back to iron. */
    public static GearStats from(ItemStack stack, GearType type) {
        NBTTagCompound tag = stack.func_77978_p();
        MaterialDef[] mats = new MaterialDef[3];
        for (int p = 0; p < 3; p++) {
            // Parts the type lacks stay null, and GearStats skips them.
            if (type.parts[p] == null) continue;
            MaterialDef m = tag == null ? null
                    : Materials.byId(tag.func_74779_i(TAG + p));
            mats[p] = m != null ? m : Materials.IRON; //<- unmaterialized fallback
        }
        GearStats st = new GearStats(type, mats);
        // The level multiplier applies only to shields whose tag has MTLvl, and the result never
        // drops below 1.
        if (type.shield && tag != null && tag.func_74764_b("MTLvl"))
            st.durability = Math.max(1, Math.round(st.durability
                    * GearLevel.mult(stack, GearLevel.Bonus.DURABILITY)));
        return st;
    }

    /** Stamp the materials onto the stack. */
    public static void write(ItemStack stack, MaterialDef[] mats) {
        // Creates the tag first so the writes below always have a compound.
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        // Null entries are skipped, which leaves any value already stored for that part in place.
        for (int p = 0; p < mats.length; p++)
            if (mats[p] != null)
                stack.func_77978_p().func_74778_a(TAG + p, mats[p].id);
    }

    /** Sample: stamp default materials onto a blank stack. */
    public static ItemStack sample(ItemStack stack, GearType type) {
        MaterialDef[] mats = new MaterialDef[3];
        for (int p = 0; p < 3; p++) {
            if (type.parts[p] == null) continue;
            if (type.instrument()) { //<- bard sample: wood / iron / gold
                mats[p] = p == 0 ? Materials.WOOD : p == 1 ? Materials.IRON : Materials.GOLD;
                continue;
            }
            mats[p] = p == 0 ? (type.shield ? Materials.WOOD : Materials.byId("ruby"))
                    : p == 1 ? (type == GearType.BELT ? Materials.byId("leather") : Materials.IRON) : Materials.GOLD;
            // When byId finds nothing, for ruby or leather, iron fills in.
            if (mats[p] == null) mats[p] = Materials.IRON;
        }
        write(stack, mats);
        return stack;
    }
}
