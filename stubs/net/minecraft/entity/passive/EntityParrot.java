// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIFollowOwner;
import net.minecraft.entity.ai.EntityAISit;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityParrot extends EntityShoulderRiding {
    public EntityParrot(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 0.9F);
    }

    /**
     * Vanilla parrots also panic, fly around, follow other mobs and land on their owner's
     * shoulder; here only walking owner-following, sitting, swimming and looking exist.
     */
    @Override
    protected void func_184651_r() {
        field_70911_d = new EntityAISit(this);
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(1, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(2, field_70911_d);
        field_70714_bg.func_75776_a(2, new EntityAIFollowOwner(this, 1.0D, 5.0F, 1.0F));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(6.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.20000000298023224D);
    }

    @Override public void func_180430_e(float distance, float damageMultiplier) {}
    @Override public float func_70047_e() { return field_70131_O * 0.6F; }
    @Override public boolean func_70878_b(EntityAnimal otherAnimal) { return false; }
    @Override public EntityAgeable func_90011_a(EntityAgeable ageable) { return null; } // parrots do not breed
}
