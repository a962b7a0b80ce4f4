// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

/** Hops toward its target (or at random), hurts what it touches and splits into smaller slimes when it dies. */
public class EntitySlime extends EntityLiving implements IMob {
    private static final DataParameter<Integer> SLIME_SIZE = EntityDataManager.func_187226_a(EntitySlime.class, DataSerializers.field_187192_b);
    public float field_70813_a, field_70811_b, field_70812_c; // squishAmount, squishFactor, prevSquishFactor
    private boolean wasOnGround;
    private int slimeJumpDelay;

    public EntitySlime(World worldIn) {
        super(worldIn);
        this.field_70728_aV = 0;
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(SLIME_SIZE, 1);
    }

    protected void func_70799_a(int size, boolean resetHealth) {        // setSlimeSize
        field_70180_af.func_187227_b(SLIME_SIZE, size);
        func_70105_a(0.51000005F * (float) size, 0.51000005F * (float) size);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a((double) (size * size));
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a((double) (0.2F + 0.1F * (float) size));
        if (resetHealth) func_70606_j(func_110138_aP());
        field_70728_aV = size;
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        if (SLIME_SIZE.equals(key)) {
            int i = func_70809_q();
            func_70105_a(0.51000005F * (float) i, 0.51000005F * (float) i);
        }
        super.func_184206_a(key);
    }

    public int func_70809_q() { return field_70180_af.func_187225_a(SLIME_SIZE); } // getSlimeSize
    public boolean func_189101_db() { return func_70809_q() <= 1; }             // isSmallSlime

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("Size", func_70809_q() - 1);
        compound.func_74757_a("wasOnGround", wasOnGround);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        int i = compound.func_74762_e("Size");
        if (i < 0) i = 0;
        func_70799_a(i + 1, false);
        wasOnGround = compound.func_74767_n("wasOnGround");
    }

    protected EnumParticleTypes func_180487_n() { return EnumParticleTypes.SLIME; } // getParticleType

    @Override
    public void func_70071_h_() {
        if (!field_70170_p.field_72995_K && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL && func_70809_q() > 0) field_70729_aU = true;
        field_70811_b += (field_70813_a - field_70811_b) * 0.5F;
        field_70812_c = field_70811_b;
        super.func_70071_h_();
        if (field_70122_E && !wasOnGround) field_70813_a = -0.5F;
        else if (!field_70122_E && wasOnGround) field_70813_a = 1.0F;
        wasOnGround = field_70122_E;
        field_70813_a *= 0.6F;
        if (field_70729_aU && !field_70170_p.field_72995_K && field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) func_70106_y();
    }

    /**
     * Targeting, facing and hopping are done directly here. Minecraft runs them as AI goals with a
     * custom move helper. No goal keeps this slime afloat in water.
     */
    @Override
    protected void func_70619_bc() {
        EntityLivingBase t = func_70638_az();
        if (t == null || !t.func_70089_S()) {
            // Finds only players within 16 blocks. Minecraft's Slime also targets iron golems.
            t = field_70170_p.func_72890_a(this, 16.0D);
            if (t instanceof EntityPlayer && (((EntityPlayer) t).field_71075_bZ.field_75102_a || ((EntityPlayer) t).func_175149_v())) t = null;
            func_70624_b(t);
        }
        if (t != null) func_70625_a(t, 10.0F, 10.0F);
        else if (field_70146_Z.nextFloat() < 0.05F) field_70177_z += (float) (field_70146_Z.nextInt(60) - 30);
        if (field_70122_E) {
            if (slimeJumpDelay-- <= 0) {
                slimeJumpDelay = func_70806_k();
                if (t != null) slimeJumpDelay /= 3;
                func_70637_d(true);
                func_70659_e((float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
            } else {
                field_70702_br = 0.0F;
                field_191988_bg = 0.0F;
                func_70659_e(0.0F);
            }
        } else {
            func_70659_e((float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
        }
    }

    protected int func_70806_k() { return field_70146_Z.nextInt(20) + 10; }       // getJumpDelay

    @Override
    protected void func_70664_aZ() {
        field_70181_x = 0.41999998688697815D;
        field_70160_al = true;
    }

    protected EntitySlime func_70802_j() { return new EntitySlime(field_70170_p); } // createInstance

    /** Splits into 2-4 slimes of half the size. */
    @Override
    public void func_70106_y() {
        int i = func_70809_q();
        if (!field_70170_p.field_72995_K && i > 1 && func_110143_aJ() <= 0.0F) {
            int j = 2 + field_70146_Z.nextInt(3);
            for (int k = 0; k < j; ++k) {
                float f = ((float) (k % 2) - 0.5F) * (float) i / 4.0F;
                float f1 = ((float) (k / 2) - 0.5F) * (float) i / 4.0F;
                EntitySlime s = func_70802_j();
                if (func_145818_k_()) s.func_96094_a(func_95999_t());
                if (func_104002_bU()) s.func_110163_bv();
                s.func_70799_a(i / 2, true);
                s.func_70012_b(field_70165_t + (double) f, field_70163_u + 0.5D, field_70161_v + (double) f1, field_70146_Z.nextFloat() * 360.0F, 0.0F);
                field_70170_p.func_72838_d(s);
            }
        }
        super.func_70106_y();
    }

    @Override
    public void func_70108_f(Entity entityIn) {
        super.func_70108_f(entityIn);
        if (entityIn instanceof EntityIronGolem && func_70800_m()) func_175451_e((EntityLivingBase) entityIn);
    }

    @Override
    public void func_70100_b_(EntityPlayer entityIn) { if (func_70800_m()) func_175451_e(entityIn); }

    protected void func_175451_e(EntityLivingBase entityIn) {           // dealDamage
        int i = func_70809_q();
        if (func_70685_l(entityIn) && func_70068_e(entityIn) < 0.6D * (double) i * 0.6D * (double) i
                && entityIn.func_70097_a(DamageSource.func_76358_a(this), (float) func_70805_n())) {
            // Minecraft also plays an attack sound on a hit; this stub does not.
            func_174815_a(this, entityIn);
        }
    }

    @Override public float func_70047_e() { return 0.625F * field_70131_O; }
    protected boolean func_70800_m() { return !func_189101_db(); }        // canDamagePlayer
    protected int func_70805_n() { return func_70809_q(); }               // getAttackStrength

    @Override
    public boolean func_70601_bi() {
        // Minecraft also limits natural spawns to slime chunks low in the world or to swamps, with
        // light and moon-phase odds. None of that is checked here.
        return field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && super.func_70601_bi();
    }

    @Override protected float func_70599_aP() { return 0.4F * (float) func_70809_q(); }
    @Override public int func_70646_bf() { return 0; }

    @Override @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        int i = field_70146_Z.nextInt(3);
        if (i < 2 && field_70146_Z.nextFloat() < 0.5F * difficulty.func_180170_c()) ++i;
        func_70799_a(1 << i, true);
        return super.func_180482_a(difficulty, livingdata);
    }
}
