// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import javax.annotation.Nullable;

public class Slot {
    private final int field_75225_a;
    public final IInventory field_75224_c;
    public int field_75222_d;
    public int field_75223_e;
    public int field_75221_f;
    protected String backgroundName;
    protected ResourceLocation backgroundLocation;

    public Slot(IInventory inventory, int index, int xPosition, int yPosition) {
        this.field_75224_c = inventory;
        this.field_75225_a = index;
        this.field_75223_e = xPosition;
        this.field_75221_f = yPosition;
    }

    public void func_75220_a(ItemStack newStack, ItemStack oldStack) {
        int i = oldStack.func_190916_E() - newStack.func_190916_E();
        if (i > 0) func_75210_a(oldStack, i);
    }
    protected void func_75210_a(ItemStack stack, int amount) {}
    protected void func_190900_b(int amount) {}
    protected void func_75208_c(ItemStack stack) {}
    public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
        func_75218_e();
        return stack;
    }
    public boolean func_75214_a(ItemStack stack) { return true; }
    public ItemStack func_75211_c() { return field_75224_c.func_70301_a(field_75225_a); }
    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }
    public void func_75215_d(ItemStack stack) {
        field_75224_c.func_70299_a(field_75225_a, stack);
        func_75218_e();
    }
    public void func_75218_e() { field_75224_c.func_70296_d(); }
    public int func_75219_a() { return field_75224_c.func_70297_j_(); }
    public int func_178170_b(ItemStack stack) { return func_75219_a(); }
    @Nullable public String func_178171_c() { return backgroundName; }
    public ItemStack func_75209_a(int amount) { return field_75224_c.func_70298_a(field_75225_a, amount); }
    public boolean func_75217_a(IInventory inventory, int slot) { return inventory == field_75224_c && slot == field_75225_a; }
    public boolean func_82869_a(EntityPlayer player) { return true; }
    public boolean func_111238_b() { return true; }

    // Forge
    public ResourceLocation getBackgroundLocation() { return backgroundLocation == null ? new ResourceLocation("textures/atlas/blocks.png") : backgroundLocation; }
    public void setBackgroundLocation(ResourceLocation texture) { backgroundLocation = texture; }
    public void setBackgroundName(@Nullable String name) { backgroundName = name; }
    public int getSlotIndex() { return field_75225_a; }
    public boolean isSameInventory(Slot other) { return field_75224_c == other.field_75224_c; }
}
