// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.init.PotionTypes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionType;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.world.World;

/** A lingering cloud: after its wait time it applies its effects every 5 ticks to the living entities inside its radius. */
public class EntityAreaEffectCloud extends Entity {
    private static final DataParameter<Float> RADIUS = EntityDataManager.func_187226_a(EntityAreaEffectCloud.class, DataSerializers.field_187193_c);
    private PotionType potion = PotionTypes.field_185229_a;
    private final List<PotionEffect> effects = new ArrayList<>();
    private final Map<Entity, Integer> reapplicationDelayMap = new HashMap<>();
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private boolean colorSet;
    private int color;
    private EnumParticleTypes particle = EnumParticleTypes.SPELL_MOB;
    private int durationOnUse;
    private float radiusOnUse;
    private float radiusPerTick;
    private EntityLivingBase owner;
    private UUID ownerUniqueId;

    public EntityAreaEffectCloud(World worldIn) {
        super(worldIn);
        this.field_70145_X = true;
        this.field_70178_ae = true;
        func_184483_a(3.0F);
    }

    public EntityAreaEffectCloud(World worldIn, double x, double y, double z) {
        this(worldIn);
        func_70107_b(x, y, z);
    }

    @Override
    protected void func_70088_a() { func_184212_Q().func_187214_a(RADIUS, 0.5F); }

    public void func_184483_a(float radiusIn) {                          // setRadius
        double x = field_70165_t, y = field_70163_u, z = field_70161_v;
        func_70105_a(radiusIn * 2.0F, 0.5F);
        func_70107_b(x, y, z);
        if (!field_70170_p.field_72995_K) func_184212_Q().func_187227_b(RADIUS, radiusIn);
    }

    public float func_184490_j() { return func_184212_Q().func_187225_a(RADIUS); } // getRadius

    public void func_184484_a(PotionType potionIn) {                      // setPotion
        potion = potionIn;
        if (!colorSet) updateFixedColor();
    }

    /**
     * An empty list gives 0 here even when a potion type is set, and every effect is weighted,
     * including ones whose particles are hidden. Minecraft gives 0 only for the empty potion type
     * with no added effects, uses its default potion color for an empty list otherwise, and skips
     * effects with hidden particles.
     */
    private void updateFixedColor() {
        List<PotionEffect> all = new ArrayList<>(potion.func_185170_a());
        all.addAll(effects);
        if (all.isEmpty()) { color = 0; return; }
        float r = 0, g = 0, b = 0;
        int n = 0;
        for (PotionEffect e : all) {
            int c = e.func_188419_a().func_76401_j();
            int w = e.func_76458_c() + 1;
            r += (float) (w * (c >> 16 & 255)) / 255.0F;
            g += (float) (w * (c >> 8 & 255)) / 255.0F;
            b += (float) (w * (c & 255)) / 255.0F;
            n += w;
        }
        color = (int) (r / n * 255.0F) << 16 | (int) (g / n * 255.0F) << 8 | (int) (b / n * 255.0F);
    }

    public void func_184496_a(PotionEffect effect) {                     // addEffect
        effects.add(effect);
        if (!colorSet) updateFixedColor();
    }

    public int func_184492_k() { return color; }                         // getColor
    public void func_184482_a(int colorIn) { colorSet = true; color = colorIn; } // setColor
    public EnumParticleTypes func_184493_l() { return particle; }
    public void func_184491_a(EnumParticleTypes particleIn) { particle = particleIn; } // setParticle
    public void func_184485_d(int waitTimeIn) { waitTime = waitTimeIn; }  // setWaitTime
    public int func_184489_o() { return duration; }                       // getDuration
    public void func_184486_b(int durationIn) { duration = durationIn; }  // setDuration
    public void func_184487_c(float radiusPerTickIn) { radiusPerTick = radiusPerTickIn; } // setRadiusPerTick
    public void func_184495_b(float radiusOnUseIn) { radiusOnUse = radiusOnUseIn; }       // setRadiusOnUse

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        float radius = func_184490_j();
        if (field_70170_p.field_72995_K) return;
        if (field_70173_aa >= waitTime + duration) {
            func_70106_y();
            return;
        }
        if (field_70173_aa < waitTime) return;
        if (radiusPerTick != 0.0F) {
            radius += radiusPerTick;
            if (radius < 0.5F) {
                func_70106_y();
                return;
            }
            func_184483_a(radius);
        }
        if (field_70173_aa % 5 == 0) {
            for (Iterator<Map.Entry<Entity, Integer>> it = reapplicationDelayMap.entrySet().iterator(); it.hasNext(); ) {
                if (field_70173_aa >= it.next().getValue()) it.remove();
            }
            // The potion type's own effects are applied at full length here. Minecraft applies
            // them at a quarter of their duration, while added effects keep their length in both.
            List<PotionEffect> all = new ArrayList<>(potion.func_185170_a());
            all.addAll(effects);
            if (all.isEmpty()) {
                reapplicationDelayMap.clear();
                return;
            }
            for (EntityLivingBase e : field_70170_p.func_72872_a(EntityLivingBase.class, func_174813_aQ())) {
                if (reapplicationDelayMap.containsKey(e) || !e.func_184603_cC()) continue;
                double dx = e.field_70165_t - field_70165_t, dz = e.field_70161_v - field_70161_v;
                if (dx * dx + dz * dz > (double) (radius * radius)) continue;
                reapplicationDelayMap.put(e, field_70173_aa + reapplicationDelay);
                for (PotionEffect pe : all) {
                    Potion p = pe.func_188419_a();
                    if (p.func_76403_b()) p.func_180793_a(this, func_184494_w(), e, pe.func_76458_c(), 0.5D);
                    else e.func_70690_d(new PotionEffect(pe));
                }
                if (radiusOnUse != 0.0F) {
                    radius += radiusOnUse;
                    if (radius < 0.5F) {
                        func_70106_y();
                        return;
                    }
                    func_184483_a(radius);
                }
                if (durationOnUse != 0) {
                    duration += durationOnUse;
                    if (duration <= 0) {
                        func_70106_y();
                        return;
                    }
                }
            }
        }
    }

    public void func_184481_a(@Nullable EntityLivingBase ownerIn) {      // setOwner
        owner = ownerIn;
        ownerUniqueId = ownerIn == null ? null : ownerIn.func_110124_au();
    }

    @Nullable
    public EntityLivingBase func_184494_w() {                             // getOwner
        // This stub scans the loaded entities of any world, the client's included; Minecraft looks
        // the UUID up only in a server world.
        if (owner == null && ownerUniqueId != null) {
            for (Entity e : field_70170_p.field_72996_f) {
                if (e instanceof EntityLivingBase && ownerUniqueId.equals(e.func_110124_au())) { owner = (EntityLivingBase) e; break; }
            }
        }
        return owner;
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        field_70173_aa = compound.func_74762_e("Age");
        duration = compound.func_74762_e("Duration");
        waitTime = compound.func_74762_e("WaitTime");
        reapplicationDelay = compound.func_74762_e("ReapplicationDelay");
        durationOnUse = compound.func_74762_e("DurationOnUse");
        radiusOnUse = compound.func_74760_g("RadiusOnUse");
        radiusPerTick = compound.func_74760_g("RadiusPerTick");
        func_184483_a(compound.func_74760_g("Radius"));
        ownerUniqueId = compound.func_186855_b("OwnerUUID") ? compound.func_186857_a("OwnerUUID") : null;
        if (compound.func_150297_b("Color", 99)) func_184482_a(compound.func_74762_e("Color"));
        if (compound.func_150297_b("Potion", 8)) func_184484_a(PotionType.func_185168_a(compound.func_74779_i("Potion")));
        if (compound.func_150297_b("Effects", 9)) {
            NBTTagList l = compound.func_150295_c("Effects", 10);
            effects.clear();
            for (int i = 0; i < l.func_74745_c(); ++i) {
                PotionEffect e = PotionEffect.func_82722_b(l.func_150305_b(i));
                if (e != null) func_184496_a(e);
            }
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        // The particle type is neither written nor read here, so it goes back to SPELL_MOB after a
        // load; Minecraft saves it under the Particle key.
        compound.func_74768_a("Age", field_70173_aa);
        compound.func_74768_a("Duration", duration);
        compound.func_74768_a("WaitTime", waitTime);
        compound.func_74768_a("ReapplicationDelay", reapplicationDelay);
        compound.func_74768_a("DurationOnUse", durationOnUse);
        compound.func_74776_a("RadiusOnUse", radiusOnUse);
        compound.func_74776_a("RadiusPerTick", radiusPerTick);
        compound.func_74776_a("Radius", func_184490_j());
        if (ownerUniqueId != null) compound.func_186854_a("OwnerUUID", ownerUniqueId);
        if (colorSet) compound.func_74768_a("Color", color);
        if (potion != PotionTypes.field_185229_a && potion.getRegistryName() != null) compound.func_74778_a("Potion", potion.getRegistryName().toString());
        if (!effects.isEmpty()) {
            NBTTagList l = new NBTTagList();
            for (PotionEffect e : effects) l.func_74742_a(e.func_82719_a(new NBTTagCompound()));
            compound.func_74782_a("Effects", l);
        }
    }
}
