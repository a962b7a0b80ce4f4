/*
 * Runs a throwable projectile carrying a copied item stack in one of three modes: THROWN arcs
 * under gravity and strikes the first living entity it touches, BOOMERANG flies out then homes
 * back to its thrower, and WAVE is a short straight sweep. The stack and mode sit in synced entity
 * data so both sides read them. Each server tick counts down `life`, steers the boomerang and, for
 * non-thrown modes, sweeps nearby living entities into `strike`. The `hit` set stops any entity
 * being struck twice by one projectile. Client ticks only draw particles.
 */
package com.elrenor.tool;

import com.elrenor.item.ItemTinkerTool;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class EntityAbilityProjectile extends EntityThrowable {
    /**
     * Mode codes stored in MODE. Any other value acts like THROWN in most checks but is not THROWN
     * for gravity or the sweep.
     */
    public static final int THROWN = 0, BOOMERANG = 1, WAVE = 2;
    /**
     * When set, client ticks hand the projectile here and skip the built-in particles.
     */
    public static Consumer<EntityAbilityProjectile> CLIENT_FX;
    private static final DataParameter<ItemStack> STACK = EntityDataManager.func_187226_a(EntityAbilityProjectile.class, DataSerializers.field_187196_f);
    private static final DataParameter<Integer> MODE = EntityDataManager.func_187226_a(EntityAbilityProjectile.class, DataSerializers.field_187192_b);
    private float damage = 4;
    /**
     * Remaining server ticks. The world-only constructor keeps 60, and the full constructor
     * replaces it by mode.
     */
    private int life = 60;
    private boolean returning;
    // entity ids already struck by this projectile
    private final Set<Integer> hit = new HashSet<>();

    public EntityAbilityProjectile(World w) {
        super(w);
        func_70105_a(.5f, .5f);
    }

    public EntityAbilityProjectile(World w, EntityLivingBase thrower, ItemStack stack, int mode, float damage) {
        super(w, thrower);
        func_70105_a(.5f, .5f);
        field_70180_af.func_187227_b(STACK, stack.func_77946_l());
        field_70180_af.func_187227_b(MODE, mode);
        this.damage = damage;
        // WAVE lasts 18 ticks, BOOMERANG 50 and anything else 80.
        life = mode == WAVE ? 18 : mode == BOOMERANG ? 50 : 80;
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(STACK, ItemStack.field_190927_a);
        field_70180_af.func_187214_a(MODE, 0);
    }

    public ItemStack stack() { return field_70180_af.func_187225_a(STACK); }

    public int mode() { return field_70180_af.func_187225_a(MODE); }

    /**
     * Only THROWN drops, by 0.012 per tick. The other modes keep a flat path.
     */
    @Override protected float func_70185_h() { return mode() == THROWN ? 0.012f : 0f; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        int m = mode();
        // The client side only shows effects and returns before any countdown or damage logic.
        if (field_70170_p.field_72995_K) {
            if (CLIENT_FX != null) { CLIENT_FX.accept(this); return; }
            if (m == WAVE) {
                for (int i = 0; i < 3; i++) field_70170_p.func_175688_a(EnumParticleTypes.SWEEP_ATTACK,
                    field_70165_t + (field_70146_Z.nextDouble() - 0.5) * 0.8, field_70163_u + field_70146_Z.nextDouble() * 0.5, field_70161_v + (field_70146_Z.nextDouble() - 0.5) * 0.8, 0, 0, 0);
                field_70170_p.func_175688_a(EnumParticleTypes.CRIT, field_70165_t, field_70163_u + 0.2, field_70161_v, 0, 0, 0);
            } else if (field_70173_aa % 2 == 0) field_70170_p.func_175688_a(EnumParticleTypes.CRIT, field_70165_t, field_70163_u, field_70161_v, 0, 0, 0);
            return;
        }
        // Counting down first means a projectile built with life 1 is removed on its first server
        // tick.
        if (--life <= 0) { func_70106_y(); return; }
        if (m == BOOMERANG) {
            EntityLivingBase o = func_85052_h();
            if (o == null) { func_70106_y(); return; }
            // After 14 ticks the boomerang turns back even without touching a block, and once
            // `returning` is set it never clears.
            if (field_70173_aa > 14) returning = true;
            if (returning) {
                // Motion becomes the unit vector from the projectile to the owner's eye position,
                // scaled to 0.9 per tick. For example, with the owner 3 blocks away on x only,
                // motion is (0.9, 0, 0).
                Vec3d to = o.func_174824_e(1).func_178788_d(func_174791_d()).func_72432_b().func_186678_a(0.9);
                field_70159_w = to.field_72450_a; field_70181_x = to.field_72448_b; field_70179_y = to.field_72449_c;
                // A squared distance under 2 means it is within about 1.41 blocks of the owner, so
                // it plays a catch sound and is removed.
                if (func_70068_e(o) < 2) { field_70170_p.func_184148_a(null, o.field_70165_t, o.field_70163_u, o.field_70161_v, SoundEvents.field_187638_cR, SoundCategory.PLAYERS, 0.5f, 0.8f); func_70106_y(); }
            }
            if (field_70173_aa % 4 == 0) field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, SoundEvents.field_187730_dW, SoundCategory.PLAYERS, 0.4f, 1.6f);
        }
        if (m != THROWN) {
            // WAVE grows the hit box by 0.9 on each side and BOOMERANG by 0.4, so a wave reaches
            // wider.
            for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class,
                    func_174813_aQ().func_186662_g(m == WAVE ? 0.9 : 0.4))) {
                // Skips the thrower, dead entities, anything already in `hit` and every player.
                if (e == func_85052_h() || !e.func_70089_S() || hit.contains(e.func_145782_y()) || (e instanceof EntityPlayer)) continue;
                strike(e);
            }
        }
    }

    /**
     * Applies the projectile's damage to one target and, when the damage lands, knocks it back and
     * runs the tool's hit hook.
     */
    private void strike(EntityLivingBase e) {
        // The id is recorded before damage, so an entity that resists the hit is still never
        // retried.
        hit.add(e.func_145782_y());
        EntityLivingBase o = func_85052_h();
        DamageSource s = o instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer) o) : DamageSource.func_76356_a(this, o);
        // Clearing the hurt cooldown lets this hit land even if the target was just damaged by
        // something else.
        e.field_70172_ad = 0;
        if (e.func_70097_a(s, damage)) {
            Vec3d d = new Vec3d(field_70159_w, 0, field_70179_y).func_72432_b();
            // Passes the negated horizontal heading with strength 0.9 for WAVE and 0.4 otherwise.
            e.func_70653_a(this, mode() == WAVE ? 0.9f : 0.4f, -d.field_72450_a, -d.field_72449_c);
            ItemStack st = stack();
            // Only a player thrower with a tinker tool gets the hook, and never for WAVE. The hook
            // receives a copy of the stack.
            if (o instanceof EntityPlayer && st.func_77973_b() instanceof ItemTinkerTool && mode() != WAVE) st.func_77973_b().func_77644_a(st.func_77946_l(), e, o);
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult r) {
        if (field_70170_p.field_72995_K) return;
        int m = mode();
        if (r.field_72313_a == RayTraceResult.Type.ENTITY && r.field_72308_g instanceof EntityLivingBase) {
            // Thrower and players are ignored. Only THROWN reacts to entity hits here, because the
            // other modes deal damage through the tick sweep.
            if (r.field_72308_g == func_85052_h() || r.field_72308_g instanceof EntityPlayer) return;
            if (m == THROWN) {
                strike((EntityLivingBase) r.field_72308_g);
                field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, SoundEvents.field_187731_t, SoundCategory.PLAYERS, 0.8f, 1.2f);
                func_70106_y();
            }
        } else if (r.field_72313_a == RayTraceResult.Type.BLOCK) {
            // A block sends the boomerang home instead of removing it, while other modes play a
            // sound and are removed.
            if (m == BOOMERANG) returning = true;
            else {
                field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, m == WAVE ? SoundEvents.field_187539_bB : SoundEvents.field_187689_f,
                    SoundCategory.PLAYERS, 0.3f, 1.8f);
                func_70106_y();
            }
        }
    }

    /**
     * Saves the stack, mode and damage. `life` and `returning` are not written.
     */
    @Override public void func_70014_b(NBTTagCompound t) {
        super.func_70014_b(t);
        t.func_74782_a("Stack", stack().func_77955_b(new NBTTagCompound()));
        t.func_74768_a("Mode", mode());
        t.func_74776_a("Dmg", damage);
    }
    @Override public void func_70037_a(NBTTagCompound t) {
        super.func_70037_a(t);
        field_70180_af.func_187227_b(STACK, new ItemStack(t.func_74775_l("Stack")));
        field_70180_af.func_187227_b(MODE, t.func_74762_e("Mode"));
        damage = t.func_74760_g("Dmg");
    }

    @Override public boolean func_70090_H() { return false; }
    @Override public void func_70106_y() { super.func_70106_y(); }
    public boolean returning() { return returning; }
    @Override public boolean func_70067_L() { return false; }
    public static Entity none() { return null; }
}
