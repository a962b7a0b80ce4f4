// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.EntityAreaEffectCloud;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** A thrown splash (or lingering) potion: applies its effects around the impact by distance, or leaves a cloud. */
public class EntityPotion extends EntityThrowable {
    private static final net.minecraft.util.ResourceLocation LINGERING = new net.minecraft.util.ResourceLocation("lingering_potion");
    private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(EntityPotion.class, DataSerializers.field_187196_f);

    public EntityPotion(World worldIn) { super(worldIn); }

    public EntityPotion(World worldIn, EntityLivingBase throwerIn, ItemStack potionDamageIn) {
        super(worldIn, throwerIn);
        func_184541_a(potionDamageIn);
    }

    public EntityPotion(World worldIn, double x, double y, double z, ItemStack potionDamageIn) {
        super(worldIn, x, y, z);
        if (!potionDamageIn.func_190926_b()) func_184541_a(potionDamageIn);
    }

    @Override
    protected void func_70088_a() { field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a); }

    public ItemStack func_184543_l() { return field_70180_af.func_187225_a(ITEM); }  // getPotion
    public void func_184541_a(ItemStack stack) { field_70180_af.func_187227_b(ITEM, stack); } // setItem

    @Override protected float func_70185_h() { return 0.05F; }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        if (field_70170_p.field_72995_K) return;
        ItemStack stack = func_184543_l();
        List<PotionEffect> effects = PotionUtils.func_185189_a(stack);
        // Minecraft also handles a plain water bottle (putting out fire at a hit block and hurting
        // water-sensitive mobs) and plays the splash event; this stub does neither, so a potion
        // without effects just disappears.
        if (!effects.isEmpty()) {
            if (LINGERING.equals(stack.func_77973_b().getRegistryName())) makeAreaOfEffectCloud(stack, effects);
            else applySplash(result, effects);
        }
        func_70106_y();
    }

    private void applySplash(RayTraceResult result, List<PotionEffect> effects) {
        AxisAlignedBB bb = func_174813_aQ().func_72314_b(4.0D, 2.0D, 4.0D);
        for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, bb)) {
            if (!e.func_184603_cC()) continue;
            double d = func_70068_e(e);
            if (d < 16.0D) {
                double f = 1.0D - Math.sqrt(d) / 4.0D;
                if (e == result.field_72308_g) f = 1.0D;
                for (PotionEffect pe : effects) {
                    Potion p = pe.func_188419_a();
                    if (p.func_76403_b()) {
                        p.func_180793_a(this, func_85052_h(), e, pe.func_76458_c(), f);
                    } else {
                        int i = (int) (f * (double) pe.func_76459_b() + 0.5D);
                        if (i > 20) e.func_70690_d(new PotionEffect(p, i, pe.func_76458_c(), pe.func_82720_e(), pe.func_188418_e()));
                    }
                }
            }
        }
    }

    private void makeAreaOfEffectCloud(ItemStack stack, List<PotionEffect> effects) {
        EntityAreaEffectCloud cloud = new EntityAreaEffectCloud(field_70170_p, field_70165_t, field_70163_u, field_70161_v);
        cloud.func_184481_a(func_85052_h());
        cloud.func_184483_a(3.0F);
        cloud.func_184495_b(-0.5F);
        cloud.func_184485_d(10);
        // Minecraft also gives the cloud the potion type and any custom potion color from the
        // item; this stub only adds the effect list.
        cloud.func_184487_c(-cloud.func_184490_j() / (float) cloud.func_184489_o());
        for (PotionEffect pe : effects) cloud.func_184496_a(new PotionEffect(pe));
        field_70170_p.func_72838_d(cloud);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        ItemStack s = new ItemStack(compound.func_74775_l("Potion"));
        if (s.func_190926_b()) func_70106_y();
        else func_184541_a(s);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        ItemStack s = func_184543_l();
        if (!s.func_190926_b()) compound.func_74782_a("Potion", s.func_77955_b(new NBTTagCompound()));
    }
}
