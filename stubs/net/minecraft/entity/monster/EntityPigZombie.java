// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** Neutral until hurt: then angry at the attacker for a while. */
public class EntityPigZombie extends EntityZombie {
    private int angerLevel;

    public EntityPigZombie(World worldIn) {
        super(worldIn);
        this.field_70178_ae = true;
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(2, new net.minecraft.entity.ai.EntityAIAttackMelee(this, 1.0D, false));
        field_70714_bg.func_75776_a(7, new net.minecraft.entity.ai.EntityAIWanderAvoidWater(this, 1.0D));
        field_70715_bh.func_75776_a(1, new net.minecraft.entity.ai.EntityAIHurtByTarget(this, true));
    }

    @Override protected boolean func_190730_o() { return false; }

    @Override
    protected void func_70619_bc() {
        // Unlike Minecraft, there is no speed boost while angry and no anger target kept by UUID.
        if (angerLevel > 0) --angerLevel;
        else if (func_70638_az() != null && func_70643_av() == null) func_70624_b(null);
        super.func_70619_bc();
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        Entity e = source.func_76346_g();
        if (e instanceof EntityPlayer) becomeAngryAt(e);
        return super.func_70097_a(source, amount);
    }

    private void becomeAngryAt(Entity e) {
        angerLevel = 400 + field_70146_Z.nextInt(400);
        if (e instanceof EntityLivingBase) func_70604_c((EntityLivingBase) e);
    }

    @Override
    public void func_70604_c(EntityLivingBase livingBase) {
        super.func_70604_c(livingBase);
        // Minecraft only records the attacker's UUID here. This stub also raises anger to at least
        // 400.
        if (livingBase != null) angerLevel = Math.max(angerLevel, 400);
    }

    public boolean func_175457_ck() { return angerLevel > 0; }          // isAngry

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74777_a("Anger", (short) angerLevel);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        angerLevel = compound.func_74765_d("Anger");
    }
}
