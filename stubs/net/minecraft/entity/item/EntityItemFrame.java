// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityHanging;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityItemFrame extends EntityHanging {
    private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(EntityItemFrame.class, DataSerializers.field_187196_f);

    public EntityItemFrame(World worldIn) { super(worldIn); }

    public EntityItemFrame(World worldIn, BlockPos pos, EnumFacing facing) {
        super(worldIn, pos);
        func_174859_a(facing);
    }

    @Override
    protected void func_70088_a() { field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a); }

    public ItemStack func_82335_i() { return field_70180_af.func_187225_a(ITEM); }  // getDisplayedItem

    public void func_82334_a(ItemStack stack) {                                    // setDisplayedItem
        if (!stack.func_190926_b()) {
            stack = stack.func_77946_l();
            stack.func_190920_e(1);
            stack.func_82842_a(this);
        }
        field_70180_af.func_187227_b(ITEM, stack);
    }

    /**
     * Only the displayed item is saved and loaded here; vanilla 1.12.2 also stores the frame's
     * rotation and drop chance, under ItemRotation and ItemDropChance.
     */
    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        if (!func_82335_i().func_190926_b()) compound.func_74782_a("Item", func_82335_i().func_77955_b(new NBTTagCompound()));
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_150297_b("Item", 10)) func_82334_a(new ItemStack(compound.func_74775_l("Item")));
    }
}
