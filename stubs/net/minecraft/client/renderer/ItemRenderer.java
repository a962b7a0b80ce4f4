// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.common.MinecraftForge;

// First-person items: RenderSpecificHandEvent for each hand, then the item's model path of RenderItem; nothing draws.
public class ItemRenderer {
    private final Minecraft field_78455_a;   // mc
    private float field_187469_f = 1.0F, field_187470_g = 1.0F;   // equippedProgressMainHand, prevEquippedProgressMainHand
    private float field_187471_h = 1.0F, field_187472_i = 1.0F;   // equippedProgressOffHand, prevEquippedProgressOffHand

    public ItemRenderer(Minecraft mcIn) { this.field_78455_a = mcIn; }

    public void func_187462_a(EntityLivingBase entitylivingbaseIn, ItemStack heldStack, ItemCameraTransforms.TransformType transform, boolean leftHanded) {   // renderItemSide
        if (!heldStack.func_190926_b()) field_78455_a.func_175599_af().func_184392_a(heldStack, entitylivingbaseIn, transform, leftHanded);
    }

    public void func_78440_a(float partialTicks) {   // renderItemInFirstPerson (both hands)
        AbstractClientPlayer p = field_78455_a.field_71439_g;
        if (p == null) return;
        float swing = p.func_70678_g(partialTicks);
        float pitch = p.field_70127_C + (p.field_70125_A - p.field_70127_C) * partialTicks;
        float equipMain = 1.0F - (field_187470_g + (field_187469_f - field_187470_g) * partialTicks);
        float equipOff = 1.0F - (field_187472_i + (field_187471_h - field_187472_i) * partialTicks);
        EnumHand swinging = p.field_184622_au == null ? EnumHand.MAIN_HAND : p.field_184622_au;
        for (EnumHand hand : EnumHand.values()) {
            ItemStack stack = p.func_184586_b(hand);
            float handSwing = hand == swinging ? swing : 0.0F;
            float equip = hand == EnumHand.MAIN_HAND ? equipMain : equipOff;
            if (!MinecraftForge.EVENT_BUS.post(new RenderSpecificHandEvent(hand, partialTicks, pitch, handSwing, equip, stack)))
                func_187457_a(p, partialTicks, pitch, hand, handSwing, stack, equip);
        }
    }

    public void func_187457_a(AbstractClientPlayer player, float partialTicks, float pitch, EnumHand hand, float swingProgress, ItemStack stack, float equippedProgress) {   // renderItemInFirstPerson
        // An empty hand draws nothing here, where vanilla draws the player's bare arm for an empty
        // main hand.
        if (stack.func_190926_b()) return;
        boolean right = (hand == EnumHand.MAIN_HAND) == (player.func_184591_cq() == net.minecraft.util.EnumHandSide.RIGHT);
        func_187462_a(player, stack, right ? ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND : ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND, !right);
    }

    public void func_78441_a() {   // updateEquippedItem: fully raised (no equip animation here)
        // Only copies current progress into previous, so both hands stay at 1.0 and the equip
        // offset is always 0, where vanilla moves progress toward the held item's target each
        // tick.
        field_187470_g = field_187469_f; field_187472_i = field_187471_h;
    }
}
