// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityCreature {
    private static final DataParameter<Boolean> BABY = EntityDataManager.func_187226_a(EntityAgeable.class, DataSerializers.field_187198_h);
    protected int field_175504_a;                       // growingAge
    protected int field_175502_b;                       // forcedAge
    protected int field_175503_c;                       // forcedAgeTimer
    private float ageWidth = -1.0F;
    private float ageHeight;

    public EntityAgeable(World worldIn) { super(worldIn); }

    @Nullable public abstract EntityAgeable func_90011_a(EntityAgeable ageable); // createChild

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(BABY, false);
    }

    public int func_70874_b() { return field_70170_p.field_72995_K ? (field_70180_af.func_187225_a(BABY) ? -1 : 1) : field_175504_a; } // getGrowingAge

    public void func_175501_a(int growthSeconds, boolean updateForcedAge) { // ageUp
        int i = func_70874_b();
        int j = i;
        i = i + growthSeconds * 20;
        if (i > 0) i = 0;
        int k = i - j;
        func_70873_a(i);
        if (updateForcedAge) {
            field_175502_b += k;
            if (field_175503_c == 0) field_175503_c = 40;
        }
        if (func_70874_b() == 0) func_70873_a(field_175502_b);
    }

    public void func_110195_a(int growth) { func_175501_a(growth, false); } // addGrowth

    public void func_70873_a(int age) {                                 // setGrowingAge
        field_70180_af.func_187227_b(BABY, age < 0);
        field_175504_a = age;
        func_98054_a(func_70631_g_());
    }

    @Override public boolean func_70631_g_() { return func_70874_b() < 0; } // isChild

    @Override
    public void func_184206_a(net.minecraft.network.datasync.DataParameter<?> key) {
        if (BABY.equals(key)) func_98054_a(func_70631_g_());
        super.func_184206_a(key);
    }

    @Override
    public void func_70636_d() {                                         // onLivingUpdate
        super.func_70636_d();
        // Here the forced-age timer counts down on the server and spawns no particles, and the
        // growing age moves toward zero whether or not the entity is alive. Minecraft counts the
        // timer down on the client while spawning growth particles, and changes the age only for a
        // living entity on the server.
        if (!field_70170_p.field_72995_K) {
            if (field_175503_c > 0) --field_175503_c;
            int i = func_70874_b();
            if (i < 0) func_70873_a(i + 1);
            else if (i > 0) func_70873_a(i - 1);
        }
    }

    public void func_98054_a(boolean child) { func_98055_j(child ? 0.5F : 1.0F); } // setScaleForAge

    @Override
    protected final void func_70105_a(float width, float height) {      // setSize: remembers the adult size and scales children
        boolean first = ageWidth > 0.0F;
        ageWidth = width;
        ageHeight = height;
        if (!first) func_98055_j(1.0F);
    }

    protected final void func_98055_j(float scale) {
        if (ageWidth > 0.0F) super.func_70105_a(ageWidth * scale, ageHeight * scale);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("Age", func_70874_b());
        compound.func_74768_a("ForcedAge", field_175502_b);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_70873_a(compound.func_74762_e("Age"));
        field_175502_b = compound.func_74762_e("ForcedAge");
    }
}
