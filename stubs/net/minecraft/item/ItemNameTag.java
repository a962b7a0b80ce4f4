// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;

/** A renamed name tag used on a mob gives it that name, keeps it from despawning and is used up. */
public class ItemNameTag extends Item {
    @Override
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand) { // itemInteractionForEntity
        if (stack.func_82837_s() && !(target instanceof EntityPlayer)) {
            target.func_96094_a(stack.func_82833_r());
            if (target instanceof EntityLiving) ((EntityLiving) target).func_110163_bv();
            stack.func_190918_g(1);
            return true;
        }
        return false;
    }
}
