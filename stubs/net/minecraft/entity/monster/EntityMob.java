// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityCreature implements IMob {
    public EntityMob(World worldIn) {
        super(worldIn);
        this.field_70728_aV = 5;
    }

    @Override public SoundCategory func_184176_by() { return SoundCategory.HOSTILE; }

    @Override
    public void func_70636_d() {
        func_82168_bl();
        if (func_70013_c() > 0.5F) field_70708_bq += 2;
        super.func_70636_d();
    }

    /** Brightness at the entity's position. */
    public float func_70013_c() { return field_70170_p.func_175724_o(new BlockPos(field_70165_t, field_70163_u + (double) func_70047_e(), field_70161_v)); }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) func_70106_y();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) { return !func_180431_b(source) && super.func_70097_a(source, amount); }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        float f = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        int i = 0;
        if (entityIn instanceof EntityLivingBase) {
            f += EnchantmentHelper.func_152377_a(func_184614_ca(), ((EntityLivingBase) entityIn).func_70668_bt());
            i += EnchantmentHelper.func_77501_a(this);
        }
        boolean flag = entityIn.func_70097_a(DamageSource.func_76358_a(this), f);
        if (flag) {
            if (i > 0 && entityIn instanceof EntityLivingBase) {
                ((EntityLivingBase) entityIn).func_70653_a(this, (float) i * 0.5F, (double) MathHelper.func_76126_a(field_70177_z * 0.017453292F), (double) (-MathHelper.func_76134_b(field_70177_z * 0.017453292F)));
                field_70159_w *= 0.6D;
                field_70179_y *= 0.6D;
            }
            int j = EnchantmentHelper.func_90036_a(this);
            if (j > 0) entityIn.func_70015_d(j * 4);
            // Minecraft also lets an axe-wielding mob disable a blocking player's shield at this
            // point; this stub does not.
            func_174815_a(this, entityIn);
        }
        func_130011_c(entityIn);
        return flag;
    }

    @Override public float func_180484_a(BlockPos pos) { return 0.5F - field_70170_p.func_175724_o(pos); }

    protected boolean func_70814_o() {                                 // isValidLightLevel
        BlockPos pos = new BlockPos(field_70165_t, func_174813_aQ().field_72338_b, field_70161_v);
        // Minecraft compares the block's sky light with a random 0-31 and adjusts for thunder.
        // This stub instead refuses 15 times in 32 under open daytime sky.
        if (field_70170_p.func_175678_i(pos) && field_70170_p.func_72935_r() && field_70146_Z.nextInt(32) < 15) return false;
        return field_70170_p.func_175671_l(pos) <= field_70146_Z.nextInt(8);
    }

    @Override
    public boolean func_70601_bi() { return field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && func_70814_o() && super.func_70601_bi(); }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
    }

    @Override protected boolean func_146066_aG() { return true; }
}
