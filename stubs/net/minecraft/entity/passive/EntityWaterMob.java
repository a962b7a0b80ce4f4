// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityWaterMob extends EntityLiving implements IAnimals {
    public EntityWaterMob(World worldIn) { super(worldIn); }

    @Override public boolean func_70648_aU() { return true; }
    @Override public boolean func_70601_bi() { return true; }
    @Override public boolean func_70058_J() { return field_70170_p.func_72953_d(func_174813_aQ()) && field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty(); }
    @Override public int func_70627_aG() { return 120; }
    @Override protected boolean func_70692_ba() { return true; }
    @Override protected int func_70693_a(EntityPlayer player) { return 1 + field_70170_p.field_73012_v.nextInt(3); }
    @Override public boolean func_96092_aw() { return false; }
    @Override public boolean func_184652_a(EntityPlayer player) { return false; }

    /** Out of water the mob slowly runs out of air and drowns. */
    @Override
    public void func_70030_z() {
        int air = func_70086_ai();
        super.func_70030_z();
        if (func_70089_S() && !func_70090_H()) {
            --air;
            func_70050_g(air);
            if (func_70086_ai() == -20) {
                func_70050_g(0);
                func_70097_a(DamageSource.field_76369_e, 2.0F);
            }
        } else {
            func_70050_g(300);
        }
    }
}
