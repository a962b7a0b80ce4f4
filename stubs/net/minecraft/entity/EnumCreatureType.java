// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import net.minecraft.block.material.Material;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAmbientCreature;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityWaterMob;

public enum EnumCreatureType {
    MONSTER(IMob.class, 70, Material.field_151579_a, false, false),
    CREATURE(EntityAnimal.class, 10, Material.field_151579_a, true, true),
    AMBIENT(EntityAmbientCreature.class, 15, Material.field_151579_a, true, false),
    WATER_CREATURE(EntityWaterMob.class, 5, Material.field_151586_h, true, false);

    private final Class<?> creatureClass;
    private final int maxNumberOfCreature;
    private final Material creatureMaterial;
    private final boolean isPeacefulCreature;
    private final boolean isAnimal;

    EnumCreatureType(Class<?> creatureClassIn, int maxNumberOfCreatureIn, Material creatureMaterialIn, boolean isPeacefulCreatureIn, boolean isAnimalIn) {
        this.creatureClass = creatureClassIn;
        this.maxNumberOfCreature = maxNumberOfCreatureIn;
        this.creatureMaterial = creatureMaterialIn;
        this.isPeacefulCreature = isPeacefulCreatureIn;
        this.isAnimal = isAnimalIn;
    }

    public Class<?> func_75598_a() { return creatureClass; }        // getCreatureClass
    public int func_75601_b() { return maxNumberOfCreature; }       // getMaxNumberOfCreature
    public boolean func_75599_d() { return isPeacefulCreature; }    // getPeacefulCreature
    public boolean func_82705_e() { return isAnimal; }              // getAnimal
}
