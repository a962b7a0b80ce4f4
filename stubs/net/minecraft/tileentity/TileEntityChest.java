// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;

public class TileEntityChest extends TileEntityLockableLoot {
    private NonNullList<ItemStack> stacks = NonNullList.func_191197_a(27, ItemStack.field_190927_a);
    public int field_145987_o;

    public int func_70302_i_() { return 27; }
    public boolean func_191420_l() {
        for (ItemStack s : stacks) if (!s.func_190926_b()) return false;
        return true;
    }
    public String func_70005_c_() { return func_145818_k_() ? field_190577_o : "container.chest"; }
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        stacks = NonNullList.func_191197_a(func_70302_i_(), ItemStack.field_190927_a);
        if (!func_184283_b(compound)) ItemStackHelper.func_191283_b(compound, stacks);
        if (compound.func_150297_b("CustomName", 8)) field_190577_o = compound.func_74779_i("CustomName");
    }
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        if (!func_184282_c(compound)) ItemStackHelper.func_191282_a(compound, stacks);
        if (func_145818_k_()) compound.func_74778_a("CustomName", field_190577_o);
        return compound;
    }
    public int func_70297_j_() { return 64; }
    public void func_174889_b(EntityPlayer player) { if (!player.func_175149_v()) ++field_145987_o; }
    public void func_174886_c(EntityPlayer player) { if (!player.func_175149_v()) --field_145987_o; }
    protected NonNullList<ItemStack> func_190576_q() { return stacks; }
}
