// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityWitherSkeleton extends AbstractSkeleton {
    public EntityWitherSkeleton(World worldIn) {
        super(worldIn);
        func_70105_a(0.7F, 2.4F);
        this.field_70178_ae = true;
    }

    @Override
    protected void func_180481_a(DifficultyInstance difficulty) {
        // The game always equips a stone sword; here a missing registry entry leaves the main hand
        // empty.
        Item sword = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stone_sword"));
        if (sword != null) func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(sword));
    }

    @Override public float func_70047_e() { return 2.1F; }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        if (!super.func_70652_k(entityIn)) return false;
        if (entityIn instanceof EntityLivingBase) ((EntityLivingBase) entityIn).func_70690_d(new PotionEffect(MobEffects.field_82731_v, 200));
        return true;
    }

    @Override
    protected EntityArrow func_190726_a(float distanceFactor) {
        EntityArrow arrow = super.func_190726_a(distanceFactor);
        arrow.func_70015_d(100);
        return arrow;
    }
}
