// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public class EntityMagmaCube extends EntitySlime {
    public EntityMagmaCube(World worldIn) {
        super(worldIn);
        this.field_70178_ae = true;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.20000000298023224D);
    }

    @Override public boolean func_70601_bi() { return field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL; }
    /**
     * Checks only block collisions and liquid. Minecraft's Magma Cube also requires that no other
     * entity overlaps its box.
     */
    @Override public boolean func_70058_J() { return field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty() && !field_70170_p.func_72953_d(func_174813_aQ()); }

    @Override
    protected void func_70799_a(int size, boolean resetHealth) {
        super.func_70799_a(size, resetHealth);
        func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a((double) (size * 3));
    }

    @Override protected EnumParticleTypes func_180487_n() { return EnumParticleTypes.FLAME; }
    @Override protected EntitySlime func_70802_j() { return new EntityMagmaCube(field_70170_p); }
    @Override public boolean func_70027_ad() { return false; }
    @Override protected int func_70806_k() { return super.func_70806_k() * 4; }
    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override protected boolean func_70800_m() { return true; }
    @Override protected int func_70805_n() { return super.func_70805_n() + 2; }
}
