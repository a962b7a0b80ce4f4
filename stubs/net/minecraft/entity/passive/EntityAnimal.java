// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityAgeable implements IAnimals {
    protected Block field_175506_bl = Blocks.field_150349_c;   // spawnableBlock (grass)
    private int inLove;
    private UUID playerInLove;

    public EntityAnimal(World worldIn) { super(worldIn); }

    @Override
    protected void func_70619_bc() {
        if (func_70874_b() != 0) inLove = 0;
        super.func_70619_bc();
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (func_70874_b() != 0) inLove = 0;
        if (inLove > 0) --inLove;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        inLove = 0;
        return super.func_70097_a(source, amount);
    }

    @Override
    public float func_180484_a(BlockPos pos) {
        return field_70170_p.func_180495_p(pos.func_177977_b()).func_177230_c() == field_175506_bl ? 10.0F : field_70170_p.func_175724_o(pos) - 0.5F;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("InLove", inLove);
        if (playerInLove != null) compound.func_186854_a("LoveCause", playerInLove);
    }

    @Override
    public double func_70033_W() { return 0.14D; }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        inLove = compound.func_74762_e("InLove");
        playerInLove = compound.func_186855_b("LoveCause") ? compound.func_186857_a("LoveCause") : null;
    }

    @Override
    public boolean func_70601_bi() {
        int i = MathHelper.func_76128_c(field_70165_t);
        int j = MathHelper.func_76128_c(func_174813_aQ().field_72338_b);
        int k = MathHelper.func_76128_c(field_70161_v);
        BlockPos pos = new BlockPos(i, j, k);
        return field_70170_p.func_180495_p(pos.func_177977_b()).func_177230_c() == field_175506_bl && field_70170_p.func_175699_k(pos) > 8 && super.func_70601_bi();
    }

    @Override public int func_70627_aG() { return 120; }
    @Override protected boolean func_70692_ba() { return false; }
    @Override protected int func_70693_a(EntityPlayer player) { return 1 + field_70170_p.field_73012_v.nextInt(3); }

    public boolean func_70877_b(ItemStack stack) { return stack.func_77973_b() == Items.field_151015_O; } // isBreedingItem (wheat)

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!stack.func_190926_b()) {
            if (func_70877_b(stack) && func_70874_b() == 0 && inLove <= 0) {
                func_175505_a(player, stack);
                func_146082_f(player);
                return true;
            }
            if (func_70631_g_() && func_70877_b(stack)) {
                func_175505_a(player, stack);
                func_175501_a((int) ((float) (-func_70874_b() / 20) * 0.1F), true);
                return true;
            }
        }
        return super.func_184645_a(player, hand);
    }

    protected void func_175505_a(EntityPlayer player, ItemStack stack) { // consumeItemFromStack
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
    }

    public void func_146082_f(@Nullable EntityPlayer player) {            // setInLove
        // Unlike the game, setting love here sends no entity status to clients, and the tick
        // spawns no heart particles.
        inLove = 600;
        if (player != null) playerInLove = player.func_110124_au();
    }

    @Nullable
    public EntityPlayerMP func_191993_do() {                              // getLoveCause
        if (playerInLove == null) return null;
        EntityPlayer p = field_70170_p.func_152378_a(playerInLove);
        return p instanceof EntityPlayerMP ? (EntityPlayerMP) p : null;
    }

    public boolean func_70880_s() { return inLove > 0; }                  // isInLove
    public void func_70875_t() { inLove = 0; }                            // resetInLove

    public boolean func_70878_b(EntityAnimal otherAnimal) {               // canMateWith
        if (otherAnimal == this) return false;
        if (otherAnimal.getClass() != getClass()) return false;
        return func_70880_s() && otherAnimal.func_70880_s();
    }
}
