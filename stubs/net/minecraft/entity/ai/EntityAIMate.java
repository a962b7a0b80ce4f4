// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.world.World;

public class EntityAIMate extends EntityAIBase {
    private final EntityAnimal animal;
    private final Class<? extends EntityAnimal> mateClass;
    World field_75394_a;
    private EntityAnimal targetMate;
    int field_75392_b;                             // spawnBabyDelay
    double field_75393_c;                          // moveSpeed

    public EntityAIMate(EntityAnimal animal, double speedIn) { this(animal, speedIn, animal.getClass()); }

    public EntityAIMate(EntityAnimal animal, double speedIn, Class<? extends EntityAnimal> mateClassIn) {
        this.animal = animal;
        this.field_75394_a = animal.field_70170_p;
        this.mateClass = mateClassIn;
        this.field_75393_c = speedIn;
        func_75248_a(3);
    }

    public boolean func_75250_a() {
        if (!animal.func_70880_s()) return false;
        targetMate = getNearbyMate();
        return targetMate != null;
    }

    public boolean func_75253_b() { return targetMate.func_70089_S() && targetMate.func_70880_s() && field_75392_b < 60; }

    public void func_75251_c() {
        targetMate = null;
        field_75392_b = 0;
    }

    public void func_75246_d() {
        animal.func_70671_ap().func_75651_a(targetMate, 10.0F, (float) animal.func_70646_bf());
        animal.func_70661_as().func_75497_a(targetMate, field_75393_c);
        ++field_75392_b;
        if (field_75392_b >= 60 && animal.func_70068_e(targetMate) < 9.0D) spawnBaby();
    }

    private EntityAnimal getNearbyMate() {
        List<? extends EntityAnimal> list = field_75394_a.func_72872_a(mateClass, animal.func_174813_aQ().func_186662_g(8.0D));
        double d = Double.MAX_VALUE;
        EntityAnimal best = null;
        for (EntityAnimal a : list) {
            if (animal.func_70878_b(a) && animal.func_70068_e(a) < d) {
                best = a;
                d = animal.func_70068_e(a);
            }
        }
        return best;
    }

    private void spawnBaby() {
        // Unlike Forge on Minecraft, this stub fires no baby-spawn event that could cancel or
        // replace the child, credits no breeding statistic or advancement to the player who fed
        // the animals, and spawns no heart particles.
        EntityAgeable child = animal.func_90011_a(targetMate);
        if (child == null) return;
        animal.func_70873_a(6000);
        targetMate.func_70873_a(6000);
        animal.func_70875_t();
        targetMate.func_70875_t();
        child.func_70873_a(-24000);
        child.func_70012_b(animal.field_70165_t, animal.field_70163_u, animal.field_70161_v, 0.0F, 0.0F);
        field_75394_a.func_72838_d(child);
        if (field_75394_a.func_82736_K().func_82766_b("doMobLoot"))
            field_75394_a.func_72838_d(new EntityXPOrb(field_75394_a, animal.field_70165_t, animal.field_70163_u, animal.field_70161_v, animal.func_70681_au().nextInt(7) + 1));
    }
}
