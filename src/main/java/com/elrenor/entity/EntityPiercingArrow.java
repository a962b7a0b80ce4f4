/*
 * An arrow that can damage several entities in one flight. Each entity hit while charges remain
 * takes damage computed here, and the arrow keeps moving. Hits on blocks, and hits after the
 * charges run out, go to the normal arrow logic. A set of entity ids prevents hitting the same
 * entity twice, and the remaining charge count is saved to NBT and read back.
 */
package com.elrenor.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Flecha que atravessa inimigos (não para ao acertar uma entidade). */
public class EntityPiercingArrow extends EntityTippedArrow
{
    /**
     * Remaining pass-throughs. This is zero when the world-only constructor is used, so such an
     * arrow behaves like a plain one until NBT supplies a value.
     */
    private int pierceLeft;
    /**
     * Ids of entities already damaged. The set is not written to NBT, so it is empty after a
     * reload.
     */
    private final Set<Integer> alreadyHit = new HashSet<>();

    public EntityPiercingArrow(World worldIn)
    {
        super(worldIn);
    }

    public EntityPiercingArrow(World worldIn, EntityLivingBase shooter, int pierce)
    {
        super(worldIn, shooter);
        this.pierceLeft = pierce;
    }

    @Override
    protected void func_184549_a(RayTraceResult ray)
    {
        Entity entity = ray.field_72308_g;
        if (entity == null)
        {
            super.func_184549_a(ray); // bloco: comportamento vanilla normal
            return;
        }
        // nunca atinge o mesmo alvo 2x
        if (this.alreadyHit.contains(entity.func_145782_y()))
        {
            // Returning without the parent call leaves the arrow in flight, so an entity it is
            // still inside is passed through rather than hit again.
            return;
        }
        if (this.pierceLeft <= 0)
        {
            super.func_184549_a(ray);
            return;
        }
        this.alreadyHit.add(entity.func_145782_y());
        this.pierceLeft--;
        // dano manual (mesma conta vanilla)
        float f = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w
                + this.field_70181_x * this.field_70181_x + this.field_70179_y * this.field_70179_y);
        // The length of the motion vector times func_70242_d(), rounded up; a speed of 3.0 and a
        // factor of 2.0 give 6.
        int dmg = MathHelper.func_76143_f(f * this.func_70242_d());
        if (this.func_70241_g())
        {
            // The bonus ranges from 0 to dmg/2+1, so with dmg 6 it adds 0 to 4.
            dmg += this.field_70146_Z.nextInt(dmg / 2 + 2);
        }
        Entity shooter = this.field_70250_c != null ? this.field_70250_c : this;
        if (entity.func_70097_a(DamageSource.func_76353_a(this, shooter), dmg))
        {
            if (entity instanceof EntityLivingBase)
            {
                this.func_184548_a((EntityLivingBase) entity); // aplica efeitos da flecha
            }
            if (this.func_70027_ad())
            {
                entity.func_70015_d(5);
            }
            this.func_184185_a(SoundEvents.field_187731_t, 1.0F, 1.2F / (this.field_70146_Z.nextFloat() * 0.2F + 0.9F));
        }
        // sem setDead/inGround: continua voando
    }

    @Override
    public void func_70014_b(NBTTagCompound compound)
    {
        super.func_70014_b(compound);
        compound.func_74768_a("Pierce", this.pierceLeft);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound)
    {
        super.func_70037_a(compound);
        this.pierceLeft = compound.func_74762_e("Pierce");
    }
}
