// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.MobEffects;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/** Its arrows slow what they hit. */
public class EntityStray extends AbstractSkeleton {
    public EntityStray(World worldIn) { super(worldIn); }

    @Override
    protected EntityArrow func_190726_a(float distanceFactor) {
        EntityArrow arrow = super.func_190726_a(distanceFactor);
        if (arrow instanceof EntityTippedArrow) ((EntityTippedArrow) arrow).func_184558_a(new PotionEffect(MobEffects.field_76421_d, 600));
        return arrow;
    }
}
