// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import com.google.common.collect.ImmutableMap;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;

import javax.annotation.Nullable;
import java.util.*;

/** Fluids by name; WATER and LAVA are registered from the start, as Forge does. */
public abstract class FluidRegistry {
    private static final Map<String, Fluid> fluids = new LinkedHashMap<>();
    private static final Map<Fluid, String> names = new IdentityHashMap<>();
    private static final Set<Fluid> bucketFluids = new LinkedHashSet<>();
    private static boolean universalBucketEnabled = false;

    public static final Fluid WATER = new Fluid("water", new ResourceLocation("blocks/water_still"), new ResourceLocation("blocks/water_flow"), new ResourceLocation("blocks/water_overlay")) {
        @Override public String getLocalizedName(FluidStack fs) { return net.minecraft.util.text.translation.I18n.func_74838_a("tile.water.name"); }
    }.setBlock(net.minecraft.init.Blocks.field_150355_j).setUnlocalizedName(net.minecraft.init.Blocks.field_150355_j.func_149739_a());
    public static final Fluid LAVA = new Fluid("lava", new ResourceLocation("blocks/lava_still"), new ResourceLocation("blocks/lava_flow")) {
        @Override public String getLocalizedName(FluidStack fs) { return net.minecraft.util.text.translation.I18n.func_74838_a("tile.lava.name"); }
    }.setBlock(net.minecraft.init.Blocks.field_150353_l).setLuminosity(15).setDensity(3000).setViscosity(6000).setTemperature(1300).setUnlocalizedName(net.minecraft.init.Blocks.field_150353_l.func_149739_a());

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    private FluidRegistry() {}

    public static boolean registerFluid(Fluid fluid) {
        if (fluids.containsKey(fluid.getName())) return false;
        fluids.put(fluid.getName(), fluid);
        names.put(fluid, fluid.getName());
        MinecraftForge.EVENT_BUS.post(new FluidRegisterEvent(fluid.getName(), fluids.size() - 1));
        return true;
    }
    /**
     * Matches only the very instance that was registered, while Forge checks by name, so a second
     * Fluid object with an already registered name counts as registered in Forge but not here.
     */
    public static boolean isFluidRegistered(Fluid fluid) { return fluid != null && names.containsKey(fluid); }
    public static boolean isFluidRegistered(String fluidName) { return fluids.containsKey(fluidName); }
    @Nullable public static Fluid getFluid(String fluidName) { return fluids.get(fluidName); }
    @Nullable public static String getFluidName(Fluid fluid) { return names.get(fluid); }
    @Nullable public static String getFluidName(FluidStack stack) { return getFluidName(stack.getFluid()); }
    @Nullable public static FluidStack getFluidStack(String fluidName, int amount) {
        Fluid f = fluids.get(fluidName);
        return f == null ? null : new FluidStack(f, amount);
    }
    public static Map<String, Fluid> getRegisteredFluids() { return ImmutableMap.copyOf(fluids); }
    public static void enableUniversalBucket() { universalBucketEnabled = true; }
    public static boolean isUniversalBucketEnabled() { return universalBucketEnabled; }
    public static boolean addBucketForFluid(Fluid fluid) {
        if (fluid == null) return false;
        if (!isFluidRegistered(fluid)) registerFluid(fluid);
        return bucketFluids.add(fluid);
    }
    public static Set<Fluid> getBucketFluids() { return Collections.unmodifiableSet(bucketFluids); }
    /**
     * Always prefixes minecraft: in this stub, while Forge gives the name recorded at
     * registration, prefixed with the id of the mod that was active then.
     */
    public static String getDefaultFluidName(Fluid key) { return "minecraft:" + key.getName(); }

    public static class FluidRegisterEvent extends Event {
        private final String fluidName;
        private final int fluidID;

        public FluidRegisterEvent(String fluidName, int fluidID) {
            this.fluidName = fluidName;
            this.fluidID = fluidID;
        }
        public String getFluidName() { return fluidName; }
        public int getFluidID() { return fluidID; }
    }
}
