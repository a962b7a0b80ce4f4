// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHandSide;
import net.minecraft.world.World;

/** A stand holding equipment; any real hit (or a creative player's) knocks it over. */
public class EntityArmorStand extends EntityLivingBase {
    public EntityArmorStand(World worldIn) {
        super(worldIn);
        func_70105_a(0.5F, 1.975F);
        this.field_70138_W = 0.0F;
    }

    public EntityArmorStand(World worldIn, double posX, double posY, double posZ) {
        this(worldIn);
        func_70107_b(posX, posY, posZ);
    }

    @Override public boolean func_70067_L() { return !field_70128_L; }
    @Override public boolean func_70104_M() { return false; }
    @Override public EnumHandSide func_184591_cq() { return EnumHandSide.RIGHT; }
    @Override public float func_70047_e() { return func_70631_g_() ? field_70131_O * 0.5F : field_70131_O * 0.9F; }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || field_70128_L || DamageSource.field_76380_i != source && func_180431_b(source)) return false;
        if (DamageSource.field_76380_i == source) { func_70106_y(); return false; }
        if (source.func_94541_c()) { dropContents(); func_70106_y(); return false; }
        if (source.func_76347_k()) {
            func_70606_j(func_110143_aJ() - 0.15F);
            if (func_110143_aJ() <= 0.5F) { dropContents(); func_70106_y(); }
            return false;
        }
        // Minecraft breaks the stand only on player or arrow damage, needs two player hits within
        // 5 ticks, and also drops an armor stand item; here any other source breaks it at once and
        // only equipment drops.
        boolean creative = source.func_76346_g() instanceof EntityPlayer && ((EntityPlayer) source.func_76346_g()).field_71075_bZ.field_75098_d;
        if (!creative) dropContents();
        func_70106_y();
        return false;
    }

    private void dropContents() {
        for (net.minecraft.inventory.EntityEquipmentSlot s : net.minecraft.inventory.EntityEquipmentSlot.values()) {
            net.minecraft.item.ItemStack st = func_184582_a(s);
            if (!st.func_190926_b()) {
                func_70099_a(st, 1.0F);
                func_184201_a(s, net.minecraft.item.ItemStack.field_190927_a);
            }
        }
    }
}
