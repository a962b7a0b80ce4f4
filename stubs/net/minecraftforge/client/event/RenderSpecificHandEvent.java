// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.event;

import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;

@net.minecraftforge.fml.common.eventhandler.Cancelable
public class RenderSpecificHandEvent extends net.minecraftforge.fml.common.eventhandler.Event {
    private final EnumHand hand;
    private final float partialTicks, interpolatedPitch, swingProgress, equipProgress;
    private final ItemStack stack;

    public RenderSpecificHandEvent(EnumHand hand, float partialTicks, float interpolatedPitch, float swingProgress, float equipProgress, ItemStack stack) {
        this.hand = hand; this.partialTicks = partialTicks; this.interpolatedPitch = interpolatedPitch;
        this.swingProgress = swingProgress; this.equipProgress = equipProgress; this.stack = stack;
    }

    public EnumHand getHand() { return hand; }
    public float getPartialTicks() { return partialTicks; }
    public float getInterpolatedPitch() { return interpolatedPitch; }
    public float getSwingProgress() { return swingProgress; }
    public float getEquipProgress() { return equipProgress; }
    public ItemStack getItemStack() { return stack; }
}
