// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/** A player's hunger, saturation and exhaustion (vanilla rules). */
public class FoodStats {
    private int foodLevel = 20;
    private float foodSaturationLevel = 5.0F;
    private float foodExhaustionLevel;
    private int foodTimer;
    private int prevFoodLevel = 20;

    public void func_75122_a(int foodLevelIn, float foodSaturationModifier) { // addStats
        foodLevel = Math.min(foodLevelIn + foodLevel, 20);
        foodSaturationLevel = Math.min(foodSaturationLevel + (float) foodLevelIn * foodSaturationModifier * 2.0F, (float) foodLevel);
    }

    public void func_151686_a(ItemFood foodItem, ItemStack stack) {
        func_75122_a(foodItem.func_150905_g(stack), foodItem.func_150906_h(stack));
    }

    public void func_75118_a(EntityPlayer player) {                    // onUpdate
        boolean hungerOn = player.field_70170_p.func_82736_K().func_82766_b("naturalRegeneration");
        prevFoodLevel = foodLevel;
        if (foodExhaustionLevel > 4.0F) {
            foodExhaustionLevel -= 4.0F;
            // Vanilla skips this food drop on Peaceful difficulty. This stub reads no difficulty,
            // so once saturation is zero the food level always drops.
            if (foodSaturationLevel > 0.0F) foodSaturationLevel = Math.max(foodSaturationLevel - 1.0F, 0.0F);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
        if (hungerOn && foodSaturationLevel > 0.0F && player.func_70996_bM() && foodLevel >= 20) {
            ++foodTimer;
            if (foodTimer >= 10) {
                float f = Math.min(foodSaturationLevel, 6.0F);
                player.func_70691_i(f / 6.0F);
                func_75113_a(f);
                foodTimer = 0;
            }
        } else if (hungerOn && foodLevel >= 18 && player.func_70996_bM()) {
            ++foodTimer;
            if (foodTimer >= 80) {
                player.func_70691_i(1.0F);
                func_75113_a(6.0F);
                foodTimer = 0;
            }
        } else if (foodLevel <= 0) {
            ++foodTimer;
            if (foodTimer >= 80) {
                // Vanilla deals starvation damage depending on difficulty: on Easy while health is
                // above 10, on Normal while it is above 1, and on Hard always. This stub ignores
                // difficulty and deals damage whenever health is above 1.
                if (player.func_110143_aJ() > 1.0F) player.func_70097_a(DamageSource.field_76366_f, 1.0F);
                foodTimer = 0;
            }
        } else {
            foodTimer = 0;
        }
    }

    public void func_75112_a(NBTTagCompound compound) {                // readNBT
        if (compound.func_150297_b("foodLevel", 99)) {
            foodLevel = compound.func_74762_e("foodLevel");
            foodTimer = compound.func_74762_e("foodTickTimer");
            foodSaturationLevel = compound.func_74760_g("foodSaturationLevel");
            foodExhaustionLevel = compound.func_74760_g("foodExhaustionLevel");
        }
    }

    public void func_75117_b(NBTTagCompound compound) {                // writeNBT
        compound.func_74768_a("foodLevel", foodLevel);
        compound.func_74768_a("foodTickTimer", foodTimer);
        compound.func_74776_a("foodSaturationLevel", foodSaturationLevel);
        compound.func_74776_a("foodExhaustionLevel", foodExhaustionLevel);
    }

    public int func_75116_a() { return foodLevel; }
    public boolean func_75121_c() { return foodLevel < 20; }
    public void func_75113_a(float exhaustion) { foodExhaustionLevel = Math.min(foodExhaustionLevel + exhaustion, 40.0F); }
    public float func_75115_e() { return foodSaturationLevel; }
    public void func_75114_a(int foodLevelIn) { foodLevel = foodLevelIn; }
    public void func_75119_b(float saturation) { foodSaturationLevel = saturation; }
}
