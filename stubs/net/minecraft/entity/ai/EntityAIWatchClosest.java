// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;

public class EntityAIWatchClosest extends EntityAIBase {
    protected EntityLiving field_75332_b;          // entity
    protected Entity field_75334_a;                // closestEntity
    protected float field_75333_c;                 // maxDistanceForPlayer
    private int lookTime;
    private final float chance;
    protected Class<? extends Entity> field_75329_f; // watchedClass

    public EntityAIWatchClosest(EntityLiving entityIn, Class<? extends Entity> watchTargetClass, float maxDistance) { this(entityIn, watchTargetClass, maxDistance, 0.02F); }

    public EntityAIWatchClosest(EntityLiving entityIn, Class<? extends Entity> watchTargetClass, float maxDistance, float chanceIn) {
        this.field_75332_b = entityIn;
        this.field_75329_f = watchTargetClass;
        this.field_75333_c = maxDistance;
        this.chance = chanceIn;
        func_75248_a(2);
    }

    public boolean func_75250_a() {
        if (field_75332_b.func_70681_au().nextFloat() >= chance) return false;
        if (field_75332_b.func_70638_az() != null) field_75334_a = field_75332_b.func_70638_az();
        if (field_75329_f == EntityPlayer.class) {
            // Vanilla Minecraft also skips a player riding the watching entity; this stub excludes
            // only spectators.
            field_75334_a = field_75332_b.field_70170_p.func_184137_a(field_75332_b.field_70165_t, field_75332_b.field_70163_u, field_75332_b.field_70161_v, (double) field_75333_c, false);
        } else {
            field_75334_a = field_75332_b.field_70170_p.func_72857_a(field_75329_f, field_75332_b.func_174813_aQ().func_72314_b((double) field_75333_c, 3.0D, (double) field_75333_c), field_75332_b);
        }
        return field_75334_a != null;
    }

    public boolean func_75253_b() {
        if (!field_75334_a.func_70089_S()) return false;
        if (field_75332_b.func_70068_e(field_75334_a) > (double) (field_75333_c * field_75333_c)) return false;
        return lookTime > 0;
    }

    public void func_75249_e() { lookTime = 40 + field_75332_b.func_70681_au().nextInt(40); }
    public void func_75251_c() { field_75334_a = null; }

    public void func_75246_d() {
        field_75332_b.func_70671_ap().func_75650_a(field_75334_a.field_70165_t, field_75334_a.field_70163_u + (double) field_75334_a.func_70047_e(),
                field_75334_a.field_70161_v, (float) field_75332_b.func_184649_cE(), (float) field_75332_b.func_70646_bf());
        --lookTime;
    }
}
