/*
 * Moves a spell projectile one step per tick and resolves what it hits; all of this runs on the
 * server, and the client only adds gravity and the trail. Each tick re-checks the owner, may steer
 * toward a target from Spells.seek, adds gravity, and then traces the step: the nearest non-allied
 * living entity not yet hit along the path wins over a block. An entity hit goes through
 * impactEntity, which deals damage, may spawn a weaker chained copy, and then either lets a
 * piercing bolt continue or calls explode. A block hit calls explode directly, and explode applies
 * the area payload. Spawn data sends the spell id and step to clients.
 */
package com.elrenor.magic;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * A travelling spell projectile: optional gravity, homing, pierce and chain, and an area
 * payload applied on impact.
 */
public class EntitySpellBolt extends Entity implements IEntityAdditionalSpawnData {

    public int spell;
    private float power = 1.0f;
    private float area = 1.0f;
    /**
     * Not saved or sent; on the server it is recovered from ownerId when it is null.
     */
    private EntityPlayer owner;
    private int ownerId = -1;
    /**
     * Number of further hops allowed; each hop spawns with one less.
     */
    public int chain;
    private int age;
    /**
     * Counts piercing hits so that impactEntity can cap them.
     */
    private int pierced;
    /**
     * Ids of entities this bolt has already struck. The set is copied into chain hops so that a
     * chain never hits the same entity twice.
     */
    private final Set<Integer> hitIds = new HashSet<Integer>();

    /**
     * With this constructor ownerId stays -1, so the owner lookup is skipped until age passes 100.
     */
    public EntitySpellBolt(World world) {
        super(world);
        func_70105_a(0.4f, 0.4f);
        field_70145_X = true;
    }

    /**
     * def must be non-null, since its id is read; a null owner leaves ownerId at -1.
     */
    public EntitySpellBolt(World world, EntityPlayer owner, SpellDef def, float power, float area) {
        this(world);
        this.owner = owner;
        this.ownerId = owner != null ? owner.func_145782_y() : -1;
        this.spell = def.id;
        this.power = power;
        this.area = area;
    }

    public SpellDef def() {
        return Spells.get(spell);
    }

    /**
     * Only the direction of the vector matters, because it is normalised and then scaled to speed.
     * For example, (3,0,4) at speed 2 gives (1.2,0,1.6).
     */
    public void shoot(double dx, double dy, double dz, float speed) {
        Vec3d v = new Vec3d(dx, dy, dz).func_72432_b().func_186678_a(speed);
        field_70159_w = v.field_72450_a;
        field_70181_x = v.field_72448_b;
        field_70179_y = v.field_72449_c;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        age++;
        SpellDef def = def();
        if (!field_70170_p.field_72995_K) {
            // The lookup runs when the owner object is missing but its id is known, or once the
            // bolt is over 100 ticks old. If that id no longer resolves to a player, the bolt
            // ends. Past 100 ticks it ends after the lookup regardless.
            if (age > 100 || (owner == null && ownerId >= 0)) {
                Entity e = field_70170_p.func_73045_a(ownerId);
                if (!(e instanceof EntityPlayer)) {
                    func_70106_y(); // owner gone
                    return;
                }
                owner = (EntityPlayer) e;
                if (age > 100) {
                    func_70106_y();
                    return;
                }
            }

            // homing: steer a quarter of the way toward the sought target
            if (def.homing && age > 3) {
                EntityLivingBase seek = Spells.seek(this, owner, 14.0);
                if (seek != null) {
                    // The current speed is kept as the target length, but blending a quarter of
                    // the way can shorten the step. For example, moving from (1,0,0) toward
                    // (0,0,1) gives (0.75,0,0.25), whose length is about 0.79.
                    double speed = Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x
                            + field_70179_y * field_70179_y);
                    Vec3d want = new Vec3d(seek.field_70165_t - field_70165_t,
                            seek.field_70163_u + seek.field_70131_O / 2 - field_70163_u,
                            seek.field_70161_v - field_70161_v)
                            .func_72432_b().func_186678_a(speed);
                    field_70159_w += (want.field_72450_a - field_70159_w) * 0.25;
                    field_70181_x += (want.field_72448_b - field_70181_x) * 0.25;
                    field_70179_y += (want.field_72449_c - field_70179_y) * 0.25;
                }
            }
            if (def.gravity) {
                // The same 0.03 per tick is applied on the client, so the client's path matches
                // the server's.
                field_70181_x -= 0.03;
            }

            // hits: entity first, block otherwise
            Vec3d from = new Vec3d(field_70165_t, field_70163_u, field_70161_v);
            Vec3d to = from.func_72441_c(field_70159_w, field_70181_x, field_70179_y);
            // When a block is hit, the step is cut at that point, so entities behind the block are
            // not considered.
            RayTraceResult block = field_70170_p.func_147447_a(from, to, false, true, false);
            if (block != null) {
                to = block.field_72307_f;
            }
            EntityLivingBase hitEnt = null;
            double best = Double.MAX_VALUE;
            // The search box covers the whole step plus 0.5 on each side, so fast bolts do not
            // skip over entities.
            AxisAlignedBB box = func_174813_aQ().func_72321_a(field_70159_w, field_70181_x, field_70179_y)
                    .func_186662_g(0.5);
            for (EntityLivingBase c : field_70170_p.func_72872_a(EntityLivingBase.class, box)) {
                if (owner != null && Spells.ally(owner, c)) {
                    continue;
                }
                if (hitIds.contains(c.func_145782_y())) {
                    continue;
                }
                // Each candidate's box is grown by 0.35 + 0.15 × size (0.65 for size 2), and the
                // closest intercept from the start of the step wins.
                RayTraceResult hit = c.func_174813_aQ().func_186662_g(0.35 + 0.15 * def.size).func_72327_a(from, to);
                if (hit != null && from.func_72438_d(hit.field_72307_f) < best) {
                    best = from.func_72438_d(hit.field_72307_f);
                    hitEnt = c;
                }
            }
            if (hitEnt != null) {
                impactEntity(hitEnt);
                // If field_70128_L is set, the tick ends here; otherwise the bolt, for example a
                // piercing one, moves on below.
                if (field_70128_L) {
                    return;
                }
            } else if (block != null && block.field_72313_a == RayTraceResult.Type.BLOCK) {
                // The bolt is placed at the block hit point so that the area payload centres
                // there.
                func_70107_b(block.field_72307_f.field_72450_a, block.field_72307_f.field_72448_b,
                        block.field_72307_f.field_72449_c);
                explode(null);
                return;
            }
        } else {
            // client: apply gravity locally as well
            if (def.gravity) {
                field_70181_x -= 0.03;
            }
        }
        // On the server this step is only reached when no hit ended the tick.
        func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);

        // Client trail, drawn by the cosmetic hook if one is installed.
        if (field_70170_p.field_72995_K && MagicFx.Holder.hook != null) {
            MagicFx.Holder.hook.boltTick(this);
        }
    }

    private void impactEntity(EntityLivingBase target) {
        SpellDef def = def();
        // The target is recorded first, so the chain search and later ticks skip it.
        hitIds.add(target.func_145782_y());
        if (owner != null) {
            Spells.hit(owner, target, def, power, this);
        }
        if (chain > 0 && owner != null) {
            // hop to the next unhit victim nearby
            EntityLivingBase next = null;
            // bd starts at 49, which is 7 squared and matches the 7.0 search radius. It keeps the
            // smallest func_70068_e value seen, so the closest qualifying entity is chosen.
            double bd = 49.0;
            for (EntityLivingBase c : Spells.near(field_70170_p, target.func_174791_d(), 7.0f)) {
                if (c != target && !Spells.ally(owner, c) && !hitIds.contains(c.func_145782_y())
                        && c.func_70068_e(target) < bd) {
                    bd = c.func_70068_e(target);
                    next = c;
                }
            }
            if (next != null) {
                // Each hop has 0.85 of the current power, so with power 1.0 and chain 2 the hops
                // carry 0.85 and then 0.7225. Each hop starts at the target's mid-height and is
                // aimed at the next entity's mid-height.
                EntitySpellBolt hop = new EntitySpellBolt(field_70170_p, owner, def, power * 0.85f, area);
                hop.func_70107_b(target.field_70165_t, target.field_70163_u + target.field_70131_O / 2,
                        target.field_70161_v);
                hop.shoot(next.field_70165_t - target.field_70165_t,
                        next.field_70163_u + next.field_70131_O / 2 - (target.field_70163_u + target.field_70131_O / 2),
                        next.field_70161_v - target.field_70161_v, def.speed);
                hop.chain = chain - 1;
                hop.hitIds.addAll(hitIds);
                field_70170_p.func_72838_d(hop);
            }
        }
        // Because of the post-increment, the check passes for counts 0, 1 and 2. A piercing bolt
        // therefore passes through three targets and explodes on the fourth, while a non-piercing
        // bolt explodes on its first hit.
        if (def.pierce && pierced++ < 3) {
            return; // keep going
        }
        explode(target);
    }

    private void explode(EntityLivingBase direct) {
        SpellDef def = def();
        if (def.radius > 0) {
            Spells.debugShape(field_70170_p, 0, field_70165_t, field_70163_u - 0.5, field_70161_v, def.radius * area, 0, 0, 0);
            // Larger radii play the sound louder and lower: radius 2 gives volume 0.7 and pitch
            // 1.1.
            field_70170_p.func_184148_a(null, field_70165_t, field_70163_u, field_70161_v, SoundEvents.field_187539_bB,
                    SoundCategory.PLAYERS, 0.4f + def.radius * 0.15f, 1.3f - def.radius * 0.1f);
        }
        // The splash needs an owner, a positive radius and a kind other than WALL. It reaches
        // def.radius × area, skips the direct target (already hit at full power) and deals 0.7 of
        // the bolt's power; it does not consult hitIds.
        if (owner != null && def.radius > 0 && def.kind != SpellDef.Kind.WALL) {
            for (EntityLivingBase c : Spells.near(field_70170_p, func_174791_d(), def.radius * area)) {
                if (c != direct && !Spells.ally(owner, c)) {
                    Spells.hit(owner, c, def, power * 0.7f, this);
                }
            }
        }
        // For example, radius 2 and area 1 pass 14 and max(1.8, 2.6) = 2.6, while a bolt with no
        // radius passes 9 and 1.2.
        Spells.visual(field_70170_p, def, func_174791_d().func_72441_c(0.0, -0.3, 0.0),
                def.radius > 0 ? 14 : 9, def.radius > 0 ? Math.max(1.8f, def.radius * area * 1.3f) : 1.2f, true);
        func_70106_y();
    }

    @Override
    public boolean func_70112_a(double dist) {
        // Returns true for any argument below 16384, which is 128 squared.
        return dist < 128 * 128;
    }

    @Override
    public int func_70070_b() {
        return 0xF000F0;
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        // Nothing from a saved tag is restored; func_70106_y is called straight away.
        func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
    }

    @Override
    public void writeSpawnData(ByteBuf buf) {
        // The write order must match readSpawnData: the int spell id, then three floats. The
        // doubles are narrowed to float. Power, area, owner and chain are not sent.
        buf.writeInt(spell);
        buf.writeFloat((float) field_70159_w);
        buf.writeFloat((float) field_70181_x);
        buf.writeFloat((float) field_70179_y);
    }

    @Override
    public void readSpawnData(ByteBuf buf) {
        spell = buf.readInt();
        field_70159_w = buf.readFloat();
        field_70181_x = buf.readFloat();
        field_70179_y = buf.readFloat();
    }
}
