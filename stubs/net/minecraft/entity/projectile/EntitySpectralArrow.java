// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

/**
 * Vanilla adds an onUpdate override that spawns instant-spell particles on the client while the
 * arrow is not in the ground; this stub has none.
 */
public class EntitySpectralArrow extends EntityArrow {
    private int duration = 200;

    public EntitySpectralArrow(World worldIn) { super(worldIn); }
    public EntitySpectralArrow(World worldIn, EntityLivingBase shooter) { super(worldIn, shooter); }
    public EntitySpectralArrow(World worldIn, double x, double y, double z) { super(worldIn, x, y, z); }

    @Override protected ItemStack func_184550_j() { return new ItemStack(Items.field_185166_h); }

    @Override
    protected void func_184548_a(EntityLivingBase living) {
        super.func_184548_a(living);
        living.func_70690_d(new PotionEffect(MobEffects.field_188423_x, duration, 0));
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74764_b("Duration")) duration = compound.func_74762_e("Duration");
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("Duration", duration);
    }
}
