// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.projectile;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.init.PotionTypes;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.potion.PotionUtils;
import net.minecraft.world.World;

public class EntityTippedArrow extends EntityArrow {
    private PotionType potion = PotionTypes.field_185229_a;
    private final Set<PotionEffect> customPotionEffects = new LinkedHashSet<>();

    public EntityTippedArrow(World worldIn) { super(worldIn); }
    public EntityTippedArrow(World worldIn, double x, double y, double z) { super(worldIn, x, y, z); }
    public EntityTippedArrow(World worldIn, EntityLivingBase shooter) { super(worldIn, shooter); }

    public void func_184555_a(ItemStack stack) {                        // setPotionEffect
        if (stack.func_77973_b() == Items.field_185167_i) {
            potion = PotionUtils.func_185191_c(stack);
            Collection<PotionEffect> c = PotionUtils.func_185190_b(stack.func_77978_p());
            if (!c.isEmpty()) for (PotionEffect e : c) customPotionEffects.add(new PotionEffect(e));
        } else if (stack.func_77973_b() == Items.field_151032_g) {
            potion = PotionTypes.field_185229_a;
            customPotionEffects.clear();
        }
    }

    /** Mixed color of the arrow's effects (-1 when it has none). */
    public int func_184557_n() {                                        // getColor
        java.util.List<PotionEffect> all = new java.util.ArrayList<>(potion.func_185170_a());
        all.addAll(customPotionEffects);
        if (all.isEmpty()) return -1;
        float r = 0, g = 0, b = 0;
        int n = 0;
        // Minecraft skips effects whose particles are hidden and keeps a fixed color from the item
        // when it has one; this stub weights every effect by amplifier plus one.
        for (PotionEffect e : all) {
            int c = e.func_188419_a().func_76401_j();
            int w = e.func_76458_c() + 1;
            r += (float) (w * (c >> 16 & 255)) / 255.0F;
            g += (float) (w * (c >> 8 & 255)) / 255.0F;
            b += (float) (w * (c & 255)) / 255.0F;
            n += w;
        }
        return (int) (r / n * 255.0F) << 16 | (int) (g / n * 255.0F) << 8 | (int) (b / n * 255.0F);
    }

    public void func_184558_a(PotionEffect effect) { customPotionEffects.add(effect); } // addEffect

    @Override
    protected void func_184548_a(EntityLivingBase living) {
        super.func_184548_a(living);
        for (PotionEffect e : potion.func_185170_a())
            living.func_70690_d(new PotionEffect(e.func_188419_a(), Math.max(e.func_76459_b() / 8, 1), e.func_76458_c(), e.func_82720_e(), e.func_188418_e()));
        for (PotionEffect e : customPotionEffects) living.func_70690_d(e);
    }

    @Override
    protected ItemStack func_184550_j() {
        if (customPotionEffects.isEmpty() && potion == PotionTypes.field_185229_a) return new ItemStack(Items.field_151032_g);
        ItemStack s = new ItemStack(Items.field_185167_i);
        PotionUtils.func_185188_a(s, potion);
        PotionUtils.func_185184_a(s, customPotionEffects);
        return s;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Minecraft also saves and reads a fixed "Color" integer; this stub has no fixed color.
        if (potion != PotionTypes.field_185229_a && potion.getRegistryName() != null) compound.func_74778_a("Potion", potion.getRegistryName().toString());
        if (!customPotionEffects.isEmpty()) {
            NBTTagList l = new NBTTagList();
            for (PotionEffect e : customPotionEffects) l.func_74742_a(e.func_82719_a(new NBTTagCompound()));
            compound.func_74782_a("CustomPotionEffects", l);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_150297_b("Potion", 8)) potion = PotionUtils.func_185187_c(compound);
        for (PotionEffect e : PotionUtils.func_185190_b(compound)) func_184558_a(e);
    }
}
