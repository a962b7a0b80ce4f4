// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.LootTable;

import javax.annotation.Nullable;
import java.util.Random;

/** An inventory tile entity that fills itself from its loot table when first opened, as vanilla. */
public abstract class TileEntityLockableLoot extends TileEntityLockable {
    protected ResourceLocation field_184284_m;
    protected long field_184285_n;
    protected String field_190577_o;
    private final String defaultName;
    private NonNullList<ItemStack> stacks;

    /** The chest and the dispenser differ only in their size and default name; the inventory is kept here. */
    protected TileEntityLockableLoot(int size, String defaultName) {
        this.stacks = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
        this.defaultName = defaultName;
    }

    protected NonNullList<ItemStack> func_190576_q() { return stacks; }

    public int func_70302_i_() { return stacks.size(); }
    public boolean func_191420_l() {
        for (ItemStack s : stacks) if (!s.func_190926_b()) return false;
        return true;
    }
    public String func_70005_c_() { return func_145818_k_() ? field_190577_o : defaultName; }
    public int func_70297_j_() { return 64; }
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

    protected boolean func_184283_b(NBTTagCompound compound) {
        if (compound.func_150297_b("LootTable", 8)) {
            field_184284_m = new ResourceLocation(compound.func_74779_i("LootTable"));
            field_184285_n = compound.func_74763_f("LootTableSeed");
            return true;
        }
        return false;
    }
    protected boolean func_184282_c(NBTTagCompound compound) {
        if (field_184284_m != null) {
            compound.func_74778_a("LootTable", field_184284_m.toString());
            if (field_184285_n != 0L) compound.func_74772_a("LootTableSeed", field_184285_n);
            return true;
        }
        return false;
    }

    public void func_184281_d(@Nullable EntityPlayer player) {
        // This stub fills only in a server world and keeps the table otherwise, unlike vanilla,
        // which checks only that a table is set.
        if (field_184284_m != null && field_145850_b != null && !field_145850_b.field_72995_K && field_145850_b instanceof WorldServer) {
            LootTable table = field_145850_b.func_184146_ak().func_186521_a(field_184284_m);
            field_184284_m = null;
            Random random = field_184285_n == 0L ? new Random() : new Random(field_184285_n);
            LootContext.Builder builder = new LootContext.Builder((WorldServer) field_145850_b);
            if (player != null) builder.func_186469_a(player.func_184817_da()).func_186470_a(player);
            table.func_186460_a(this, random, builder.func_186471_a());
        }
    }

    @Nullable public ResourceLocation func_184276_b() { return field_184284_m; }
    public void func_189404_a(ResourceLocation lootTable, long seed) {
        this.field_184284_m = lootTable;
        this.field_184285_n = seed;
    }

    public boolean func_145818_k_() { return field_190577_o != null && !field_190577_o.isEmpty(); }
    public void func_190575_a(String name) { field_190577_o = name; }

    public ItemStack func_70301_a(int index) {
        func_184281_d(null);
        return func_190576_q().get(index);
    }
    public ItemStack func_70298_a(int index, int count) {
        func_184281_d(null);
        ItemStack s = ItemStackHelper.func_188382_a(func_190576_q(), index, count);
        if (!s.func_190926_b()) func_70296_d();
        return s;
    }
    public ItemStack func_70304_b(int index) {
        func_184281_d(null);
        return ItemStackHelper.func_188383_a(func_190576_q(), index);
    }
    public void func_70299_a(int index, @Nullable ItemStack stack) {
        func_184281_d(null);
        func_190576_q().set(index, stack);
        if (stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }
    public boolean func_70300_a(EntityPlayer player) {
        if (field_145850_b.func_175625_s(field_174879_c) != this) return false;
        return player.func_70092_e(field_174879_c.func_177958_n() + 0.5D, field_174879_c.func_177956_o() + 0.5D, field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
    }
    public void func_174889_b(EntityPlayer player) {}
    public void func_174886_c(EntityPlayer player) {}
    public boolean func_94041_b(int index, ItemStack stack) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }
    public void func_174888_l() {
        func_184281_d(null);
        func_190576_q().clear();
    }
}
