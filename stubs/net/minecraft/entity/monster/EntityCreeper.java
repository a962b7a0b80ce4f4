// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityCreeper extends EntityMob {
    public EntityCreeper(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.7F);
    }

    /**
     * Vanilla 1.12.2 creepers also flee ocelots, and these tasks add no such avoidance.
     */
    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(4, new EntityAIAttackMelee(this, 1.0D, false) { protected void func_190102_a(net.minecraft.entity.EntityLivingBase e, double d) {} });
        field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    private int lastActiveTime, timeSinceIgnited;
    private int fuseTime = 30;
    private int explosionRadius = 3;
    private boolean powered;

    /** Swells while its target is within 3 blocks (7 to keep going), explodes when the fuse runs out. */
    @Override
    public void func_70071_h_() {
        // Only a nearby target drives the fuse here, while vanilla 1.12.2 also lets flint and
        // steel ignite a creeper so it swells to the end whatever the distance, and saves that
        // under "ignited".
        if (func_70089_S() && !field_70170_p.field_72995_K) {
            lastActiveTime = timeSinceIgnited;
            boolean near = func_70638_az() != null && func_70068_e(func_70638_az()) < (timeSinceIgnited > 0 ? 49.0D : 9.0D) && func_70685_l(func_70638_az());
            timeSinceIgnited += near ? 1 : -1;
            if (timeSinceIgnited < 0) timeSinceIgnited = 0;
            if (timeSinceIgnited >= fuseTime) {
                timeSinceIgnited = fuseTime;
                explode();
            }
        }
        super.func_70071_h_();
    }

    /**
     * The blast here leaves nothing behind, while in vanilla 1.12.2 a creeper with active potion
     * effects also leaves a lingering effect cloud.
     */
    private void explode() {
        boolean grief = field_70170_p.func_82736_K().func_82766_b("mobGriefing");
        field_70729_aU = true;
        field_70170_p.func_72876_a(this, field_70165_t, field_70163_u, field_70161_v, (float) explosionRadius * (powered ? 2.0F : 1.0F), grief);
        func_70106_y();
    }

    public boolean func_70830_n() { return powered; }                     // getPowered
    public float func_70831_j(float partialTicks) { return ((float) lastActiveTime + (float) (timeSinceIgnited - lastActiveTime) * partialTicks) / (float) (fuseTime - 2); }

    @Override
    public void func_70077_a(net.minecraft.entity.effect.EntityLightningBolt lightningBolt) {
        super.func_70077_a(lightningBolt);
        powered = true;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        if (powered) compound.func_74757_a("powered", true);
        compound.func_74777_a("Fuse", (short) fuseTime);
        compound.func_74774_a("ExplosionRadius", (byte) explosionRadius);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        powered = compound.func_74767_n("powered");
        if (compound.func_150297_b("Fuse", 99)) fuseTime = compound.func_74765_d("Fuse");
        if (compound.func_150297_b("ExplosionRadius", 99)) explosionRadius = compound.func_74771_c("ExplosionRadius");
    }
}
