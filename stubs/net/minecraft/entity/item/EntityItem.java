// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.item;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A dropped stack: falls, merges with equal stacks nearby, is picked up by touching players and despawns after its lifespan. */
public class EntityItem extends Entity {
    private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(EntityItem.class, DataSerializers.field_187196_f);
    private int age;
    private int pickupDelay;
    private int health = 5;
    private String thrower;
    private String owner;
    public float field_70290_d;                        // hoverStart
    public int lifespan = 6000;

    public EntityItem(World worldIn, double x, double y, double z) {
        super(worldIn);
        this.field_70290_d = (float) (Math.random() * Math.PI * 2.0D);
        func_70105_a(0.25F, 0.25F);
        func_70107_b(x, y, z);
        this.field_70177_z = (float) (Math.random() * 360.0D);
        this.field_70159_w = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D));
        this.field_70181_x = 0.20000000298023224D;
        this.field_70179_y = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D));
    }

    public EntityItem(World worldIn, double x, double y, double z, ItemStack stack) {
        this(worldIn, x, y, z);
        func_92058_a(stack);
        this.lifespan = stack.func_190926_b() ? 6000 : stack.func_77973_b().getEntityLifespan(stack, worldIn);
    }

    public EntityItem(World worldIn) {
        super(worldIn);
        this.field_70290_d = (float) (Math.random() * Math.PI * 2.0D);
        func_70105_a(0.25F, 0.25F);
        func_92058_a(ItemStack.field_190927_a);
    }

    @Override protected boolean func_70041_e_() { return false; }
    @Override protected void func_70088_a() { field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a); }

    @Override
    public void func_70071_h_() {
        if (func_92059_d().func_190926_b()) {
            func_70106_y();
            return;
        }
        super.func_70071_h_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        field_70169_q = field_70165_t; field_70167_r = field_70163_u; field_70166_s = field_70161_v;
        if (!func_189652_ae()) field_70181_x -= 0.03999999910593033D;
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        // Ground friction is fixed at 0.6 here; Minecraft uses the slipperiness of the block
        // below, so items slide further on ice there.
        float f = field_70122_E ? 0.6F * 0.98F : 0.98F;
        field_70159_w *= (double) f;
        field_70181_x *= 0.9800000190734863D;
        field_70179_y *= (double) f;
        if (field_70122_E) field_70181_x *= -0.5D;
        if (age != -32768) ++age;
        // Minecraft also merges whenever the item moves into another block column, not only every
        // 25 ticks.
        if (!field_70170_p.field_72995_K && field_70173_aa % 25 == 0) searchForOtherItemsNearby();
        // Minecraft Forge posts an item-expire event first, which can extend the lifespan instead
        // of removing the item; this stub always removes it.
        if (!field_70170_p.field_72995_K && age >= lifespan) func_70106_y();
    }

    private void searchForOtherItemsNearby() {
        List<EntityItem> list = field_70170_p.func_72872_a(EntityItem.class, func_174813_aQ().func_72314_b(0.5D, 0.0D, 0.5D));
        for (EntityItem other : list) combineItems(other);
    }

    private boolean combineItems(EntityItem other) {
        if (other == this || !other.func_70089_S() || !func_70089_S()) return false;
        ItemStack a = func_92059_d(), b = other.func_92059_d();
        if (pickupDelay == 32767 || other.pickupDelay == 32767 || age == -32768 || other.age == -32768) return false;
        if (b.func_77973_b() != a.func_77973_b() || b.func_77960_j() != a.func_77960_j() || !ItemStack.func_77970_a(a, b)) return false;
        if (b.func_190916_E() < a.func_190916_E()) return other.combineItems(this);
        if (b.func_190916_E() + a.func_190916_E() > b.func_77976_d()) return false;
        b.func_190917_f(a.func_190916_E());
        other.pickupDelay = Math.max(other.pickupDelay, pickupDelay);
        other.age = Math.min(other.age, age);
        other.func_92058_a(b);
        func_70106_y();
        return true;
    }

    public void func_70288_d() { age = 4800; }                           // setAgeToCreativeDespawnTime

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        // Every non-empty item ignores explosions here; in Minecraft only a nether star does, and
        // other items are destroyed.
        if (!func_92059_d().func_190926_b() && source.func_94541_c()) return false;
        func_70018_K();
        health = (int) ((float) health - amount);
        if (health <= 0) func_70106_y();
        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Health", (short) health);
        compound.func_74777_a("Age", (short) age);
        compound.func_74777_a("PickupDelay", (short) pickupDelay);
        compound.func_74768_a("Lifespan", lifespan);
        if (thrower != null) compound.func_74778_a("Thrower", thrower);
        if (owner != null) compound.func_74778_a("Owner", owner);
        if (!func_92059_d().func_190926_b()) compound.func_74782_a("Item", func_92059_d().func_77955_b(new NBTTagCompound()));
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        health = compound.func_74765_d("Health");
        age = compound.func_74765_d("Age");
        if (compound.func_74764_b("PickupDelay")) pickupDelay = compound.func_74765_d("PickupDelay");
        if (compound.func_74764_b("Owner")) owner = compound.func_74779_i("Owner");
        if (compound.func_74764_b("Thrower")) thrower = compound.func_74779_i("Thrower");
        func_92058_a(new ItemStack(compound.func_74775_l("Item")));
        if (compound.func_74764_b("Lifespan")) lifespan = compound.func_74762_e("Lifespan");
        if (func_92059_d().func_190926_b()) func_70106_y();
    }

    /** Touching players take what fits into their inventory. */
    @Override
    public void func_70100_b_(EntityPlayer entityIn) {
        if (field_70170_p.field_72995_K || pickupDelay > 0) return;
        ItemStack stack = func_92059_d();
        int i = stack.func_190916_E();
        // No Forge pickup event is posted here, so nothing can cancel or force the pickup;
        // Minecraft Forge posts EntityItemPickupEvent first.
        if ((owner == null || lifespan - age <= 200 || owner.equals(entityIn.func_70005_c_())) && entityIn.field_71071_by.func_70441_a(stack)) {
            entityIn.func_71001_a(this, i);
            if (stack.func_190926_b()) func_70106_y();
        }
    }

    @Override public String func_70005_c_() { return func_145818_k_() ? func_95999_t() : "item." + func_92059_d().func_77977_a(); }
    @Override public boolean func_70075_an() { return false; }

    public ItemStack func_92059_d() { return field_70180_af.func_187225_a(ITEM); }       // getItem
    public void func_92058_a(ItemStack stack) { field_70180_af.func_187227_b(ITEM, stack); field_70180_af.func_187217_b(ITEM); } // setItem
    public String func_145798_i() { return owner; }
    public void func_145797_a(String ownerIn) { owner = ownerIn; }
    public String func_145800_j() { return thrower; }
    public void func_145799_b(String throwerIn) { thrower = throwerIn; }
    public int func_174872_o() { return age; }
    public void func_174869_p() { pickupDelay = 10; }                     // setDefaultPickupDelay
    public void func_174868_q() { pickupDelay = 0; }                      // setNoPickupDelay
    public void func_174871_r() { pickupDelay = 32767; }                  // setInfinitePickupDelay
    public void func_174867_a(int ticks) { pickupDelay = ticks; }         // setPickupDelay
    public boolean func_174874_s() { return pickupDelay > 0; }            // cannotPickup
    public void func_174873_u() { age = -6000; }                          // setNoDespawn
    public void func_174870_v() { func_174871_r(); age = lifespan - 1; }  // makeFakeItem
}
