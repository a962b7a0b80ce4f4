// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

/** Caches line-of-sight checks for one tick. */
public class EntitySenses {
    private final EntityLiving entity;
    private final List<Entity> seenEntities = new ArrayList<>();
    private final List<Entity> unseenEntities = new ArrayList<>();

    public EntitySenses(EntityLiving entityIn) { this.entity = entityIn; }

    public void func_75523_a() { seenEntities.clear(); unseenEntities.clear(); } // clearSensingCache

    public boolean func_75522_a(Entity entityIn) {                                // canSee
        if (seenEntities.contains(entityIn)) return true;
        if (unseenEntities.contains(entityIn)) return false;
        boolean flag = entity.func_70685_l(entityIn);
        if (flag) seenEntities.add(entityIn);
        else unseenEntities.add(entityIn);
        return flag;
    }
}
