// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;

public interface IMerchant {
    void func_70932_a_(@Nullable EntityPlayer player);                        // setCustomer
    @Nullable EntityPlayer func_70931_l_();                                   // getCustomer
    @Nullable MerchantRecipeList func_70934_b(EntityPlayer player);           // getRecipes
    void func_70930_a(@Nullable MerchantRecipeList recipeList);               // setRecipes
    void func_70933_a(MerchantRecipe recipe);                                 // useRecipe
    void func_110297_a_(ItemStack stack);                                     // verifySellingItem
    ITextComponent func_145748_c_();                                          // getDisplayName
    World func_190670_t_();                                                   // getWorld
    BlockPos func_190671_u_();                                                // getPos
}
