// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/** The horse screen: saddle slot 0, armour slot 1, the chest slots past them (rows of five), then the player's inventory and hotbar. */
public class ContainerHorseInventory extends Container {
    private final IInventory field_111243_a;   // horseInventory
    private final AbstractHorse field_111242_f; // horse

    public ContainerHorseInventory(IInventory playerInventory, IInventory horseInventoryIn, AbstractHorse horse, EntityPlayer player) {
        this.field_111243_a = horseInventoryIn;
        this.field_111242_f = horse;
        func_75146_a(new Slot(horseInventoryIn, 0, 8, 18) {
            @Override public boolean func_75214_a(ItemStack stack) { return stack.func_77973_b() == Items.field_151141_av && !func_75216_d() && horse.func_190685_dA(); }
        });
        func_75146_a(new Slot(horseInventoryIn, 1, 8, 36) {
            @Override public boolean func_75214_a(ItemStack stack) { return horse.func_190682_f(stack); }
            @Override public int func_75219_a() { return 1; }
        });
        for (int k = 2; k < horseInventoryIn.func_70302_i_(); ++k) func_75146_a(new Slot(horseInventoryIn, k, 80 + (k - 2) % 5 * 18, 18 + (k - 2) / 5 * 18));
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j) func_75146_a(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int k = 0; k < 9; ++k) func_75146_a(new Slot(playerInventory, k, 8 + k * 18, 142));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {   // canInteractWith
        return field_111243_a.func_70300_a(player) && field_111242_f.func_70089_S() && field_111242_f.func_70032_d(player) < 8.0F;
    }
}
