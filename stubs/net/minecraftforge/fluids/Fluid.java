// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.item.EnumRarity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

import javax.annotation.Nullable;
import java.util.Locale;

public class Fluid {
    public static final int BUCKET_VOLUME = 1000;

    protected final String fluidName;
    protected String unlocalizedName;
    protected final ResourceLocation still;
    protected final ResourceLocation flowing;
    @Nullable protected final ResourceLocation overlay;
    private SoundEvent fillSound;
    private SoundEvent emptySound;
    protected int luminosity = 0;
    protected int density = 1000;
    protected int temperature = 300;
    protected int viscosity = 1000;
    protected boolean isGaseous;
    protected EnumRarity rarity = EnumRarity.COMMON;
    protected Block block = null;
    protected int color = 0xFFFFFFFF;

    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing) { this(fluidName, still, flowing, (ResourceLocation) null); }
    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing, int color) { this(fluidName, still, flowing, (ResourceLocation) null); this.color = color; }
    public Fluid(String fluidName, ResourceLocation still, ResourceLocation flowing, @Nullable ResourceLocation overlay) {
        this.fluidName = fluidName.toLowerCase(Locale.ENGLISH);
        this.unlocalizedName = fluidName;
        this.still = still;
        this.flowing = flowing;
        this.overlay = overlay;
    }

    public Fluid setUnlocalizedName(String name) { this.unlocalizedName = name; return this; }
    /**
     * A second, different block is ignored silently here, while Forge also keeps the first block
     * but logs a warning naming both blocks and the fluid.
     */
    public Fluid setBlock(Block block) { if (this.block == null || this.block == block) this.block = block; return this; }
    public Fluid setLuminosity(int luminosity) { this.luminosity = luminosity; return this; }
    public Fluid setDensity(int density) { this.density = density; return this; }
    public Fluid setTemperature(int temperature) { this.temperature = temperature; return this; }
    public Fluid setViscosity(int viscosity) { this.viscosity = viscosity; return this; }
    public Fluid setGaseous(boolean isGaseous) { this.isGaseous = isGaseous; return this; }
    public Fluid setRarity(EnumRarity rarity) { this.rarity = rarity; return this; }
    public Fluid setFillSound(SoundEvent fillSound) { this.fillSound = fillSound; return this; }
    public Fluid setEmptySound(SoundEvent emptySound) { this.emptySound = emptySound; return this; }
    public Fluid setColor(int color) { this.color = color; return this; }

    public final String getName() { return fluidName; }
    public final Block getBlock() { return block; }
    public final boolean canBePlacedInWorld() { return block != null; }
    public final boolean isLighterThanAir() { return density <= 0; }
    public boolean doesVaporize(FluidStack fluidStack) { return block != null && block.func_176223_P().func_185904_a() == net.minecraft.block.material.Material.field_151586_h && temperature > 0; }
    /**
     * Does nothing in this stub, unlike Forge, which plays the fire-extinguish sound at the
     * position and spawns smoke particles there.
     */
    public void vaporize(@Nullable net.minecraft.entity.player.EntityPlayer player, World world, BlockPos pos, FluidStack fluidStack) {}

    public String getLocalizedName(FluidStack stack) {
        String s = getUnlocalizedName();
        return s == null ? "" : I18n.func_74838_a(s);
    }
    public String getUnlocalizedName(FluidStack stack) { return getUnlocalizedName(); }
    public String getUnlocalizedName() { return "fluid." + unlocalizedName; }

    public final int getLuminosity() { return luminosity; }
    public final int getDensity() { return density; }
    public final int getTemperature() { return temperature; }
    public final int getViscosity() { return viscosity; }
    public final boolean isGaseous() { return isGaseous; }
    public EnumRarity getRarity() { return rarity; }
    public int getColor() { return color; }
    public ResourceLocation getStill() { return still; }
    public ResourceLocation getFlowing() { return flowing; }
    @Nullable public ResourceLocation getOverlay() { return overlay; }
    /**
     * Gives null when no fill sound was set, unlike Forge, which then picks the lava bucket-fill
     * sound for a fluid whose block is lava and the plain bucket-fill sound for any other.
     */
    @Nullable public SoundEvent getFillSound() { return fillSound; }
    /**
     * Gives null when no empty sound was set, unlike Forge, which then falls back to the lava or
     * plain bucket-empty sound in the same way as for filling.
     */
    @Nullable public SoundEvent getEmptySound() { return emptySound; }

    public int getLuminosity(FluidStack stack) { return getLuminosity(); }
    public int getDensity(FluidStack stack) { return getDensity(); }
    public int getTemperature(FluidStack stack) { return getTemperature(); }
    public int getViscosity(FluidStack stack) { return getViscosity(); }
    public boolean isGaseous(FluidStack stack) { return isGaseous(); }
    public EnumRarity getRarity(FluidStack stack) { return getRarity(); }
    public int getColor(FluidStack stack) { return getColor(); }
    public ResourceLocation getStill(FluidStack stack) { return getStill(); }
    public ResourceLocation getFlowing(FluidStack stack) { return getFlowing(); }
    public SoundEvent getFillSound(FluidStack stack) { return getFillSound(); }
    public SoundEvent getEmptySound(FluidStack stack) { return getEmptySound(); }
}
