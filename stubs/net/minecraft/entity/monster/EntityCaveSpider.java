// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public class EntityCaveSpider extends EntitySpider {
    public EntityCaveSpider(World worldIn) {
        super(worldIn);
        func_70105_a(0.7F, 0.5F);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(12.0D);
    }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        if (!super.func_70652_k(entityIn)) return false;
        if (entityIn instanceof EntityLivingBase) {
            EnumDifficulty d = field_70170_p.func_175659_aa();
            int i = d == EnumDifficulty.NORMAL ? 7 : d == EnumDifficulty.HARD ? 15 : 0;
            if (i > 0) ((EntityLivingBase) entityIn).func_70690_d(new PotionEffect(MobEffects.field_76436_u, i * 20, 0));
        }
        return true;
    }

    @Override public float func_70047_e() { return 0.45F; }
}
