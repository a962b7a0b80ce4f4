/*
 * A spell area entity that carries a spell id, power, radius, lifetime and owner, and applies the
 * spell to living things near it. Each call to func_70071_h_ advances age, optionally moves the
 * field onto its owner, and on the field_72995_K side only passes the field to the MagicFx hook.
 * On the other side it expires once age reaches life, taking back any wall blocks it placed, and
 * while active it pulses every tenth age step. A pulse heals or buffs allies, and damages or pulls
 * everyone else. Spawn data is written and read in one fixed field order, and power and the placed
 * blocks are not part of it.
 */
package com.elrenor.magic;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntitySpellField extends Entity implements IEntityAdditionalSpawnData {
    public int spell;
    public float radius = 1.0F;
    public int life = 20;
    public int age;
    public boolean active;
    public boolean follow;
    public boolean impact;
    public float yaw;
    public boolean circle;
    public float pitch;
    private float power;
    /**
     * The owner is cached lazily, while ownerId is what is sent in spawn data; -1 means no owner.
     */
    private EntityPlayer owner;
    private int ownerId = -1;
    /**
     * Holds the positions buildStoneWall filled, so that expiry can clear them again.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    public EntitySpellField(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
        field_70145_X = true;
    }

    public EntitySpellField(World world, EntityPlayer owner, SpellDef spell, float power, float radius, int life, boolean active) {
        this(world);
        this.owner = owner;
        this.ownerId = owner == null ? -1 : owner.func_145782_y();
        this.spell = spell.id;
        this.power = power;
        this.radius = radius;
        // A lifetime of 0 or less becomes 1, so the field expires on its first call once age
        // reaches 1.
        this.life = Math.max(1, life);
        this.active = active;
        this.follow = spell.follow;
    }

    public Entity ownerEntity() {
        // The cached owner is used first, then ownerId is looked up in the world; a negative id
        // gives null.
        return owner != null ? owner : ownerId < 0 ? null : field_70170_p.func_73045_a(ownerId);
    }

    public SpellDef def() {
        return Spells.get(spell);
    }

    public float drawSize() {
        SpellDef def = def();
        // Active fields draw at least 1.5 wide. For example, radius 0.5 gives 1.5 when active and
        // 1.0 when not.
        return active ? Math.max(1.5F, radius * 2.0F) : radius * 2.0F;
    }

    void buildStoneWall(EnumFacing facing) {
        EnumFacing side = facing.func_176746_e();
        BlockPos base = new BlockPos(field_70165_t, field_70163_u, field_70161_v);
        // This covers 5 columns along the side direction, centred on the entity, each 3 high,
        // which is up to 15 blocks. Only positions passing func_175623_d or func_176200_f are
        // filled, and each one is recorded.
        for (int i = -2; i <= 2; i++) {
            for (int h = 0; h < 3; h++) {
                BlockPos p = base.func_177967_a(side, i).func_177981_b(h);
                if (field_70170_p.func_175623_d(p) || field_70170_p.func_180495_p(p).func_177230_c().func_176200_f(field_70170_p, p)) {
                    field_70170_p.func_175656_a(p, Blocks.field_150347_e.func_176223_P());
                    placed.add(p);
                }
            }
        }
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        age++;
        if (follow) {
            Entity o = owner != null ? owner : field_70170_p.func_73045_a(ownerId);
            if (o != null) func_70107_b(o.field_70165_t, o.field_70163_u, o.field_70161_v);
        }
        // The hook call and return keep expiry and effects to the side where field_72995_K is
        // false.
        if (field_70170_p.field_72995_K) {
            if (MagicFx.Holder.hook != null) MagicFx.Holder.hook.fieldTick(this);
            return;
        }
        if (age >= life) {
            // Remove the wall blocks this field placed, if they are still there
            for (BlockPos p : placed) if (field_70170_p.func_180495_p(p).func_177230_c() == Blocks.field_150347_e) field_70170_p.func_175698_g(p);
            func_70106_y();
            return;
        }
        // With the default life of 20, only age 10 pulses, because at age 20 the expiry check
        // above removes the field first.
        if (!active || age % 10 != 0) return;
        // The owner is resolved by id once. If that entity is not a player, the field ends itself
        // instead of pulsing.
        if (owner == null) {
            Entity e = field_70170_p.func_73045_a(ownerId);
            if (!(e instanceof EntityPlayer)) {
                func_70106_y();
                return;
            }
            owner = (EntityPlayer) e;
        }
        SpellDef d = def();
        boolean wall = d.kind == SpellDef.Kind.WALL;
        double yawRad = Math.toRadians(yaw);
        // Yaw becomes a horizontal unit vector for the wall's length. The search radius of 3.2
        // reaches past the box corner at about 2.86 (√(2.6²+1.2²)).
        double wallX = Math.cos(yawRad), wallZ = Math.sin(yawRad);
        for (EntityLivingBase target : Spells.near(field_70170_p, func_174791_d(), wall ? 3.2F : radius)) {
            if (wall) {
                // Keep only targets inside the wall's box, measured along and across its direction
                double along = (target.field_70165_t - field_70165_t) * wallX + (target.field_70161_v - field_70161_v) * wallZ;
                double across = -(target.field_70165_t - field_70165_t) * wallZ + (target.field_70161_v - field_70161_v) * wallX;
                // A target 2 along and 1 across is kept, while one 3 along is skipped.
                if (Math.abs(along) > 2.6 || Math.abs(across) > 1.2) continue;
            }
            // Allies get healing scaled by power, and buffs only from FIELD spells; a follow spell
            // buffs just the owner. The continue means allies are never damaged or pulled. Buff
            // seconds are converted to ticks at 20 per second.
            if (Spells.ally(owner, target)) {
                if (d.heal > 0) target.func_70691_i(d.heal * power);
                for (SpellDef.Buff b : d.buffs)
                    if (d.kind == SpellDef.Kind.FIELD && (!d.follow || target == owner))
                        target.func_70690_d(new PotionEffect(b.potion, b.seconds * 20, b.amp));
                continue;
            }
            if (d.damage > 0) Spells.hit(owner, target, d, power, this);
            int pull = d.fx(SpellDef.Fx.PULL);
            if (pull > 0) {
                // The horizontal vector toward the centre is normalised, and the extra 0.01 avoids
                // dividing by zero when a target stands exactly at the centre. Pull 2 adds 0.16
                // times each direction component.
                double dx = field_70165_t - target.field_70165_t, dz = field_70161_v - target.field_70161_v, len = Math.sqrt(dx * dx + dz * dz) + 0.01;
                target.field_70159_w += dx / len * pull * 0.08;
                target.field_70179_y += dz / len * pull * 0.08;
                target.field_70133_I = true;
            }
        }
    }

    @Override
    public boolean func_70112_a(double distance) {
        // The limit is 128 squared, 16384, so the parameter is compared as a squared distance.
        return distance < 128 * 128;
    }

    @Override
    public int func_70070_b() {
        return 15728880;
    }

    // Spell fields are not persisted; a reloaded one removes itself
    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        func_70106_y();
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
    }

    @Override
    public void writeSpawnData(ByteBuf buffer) {
        // This order must match readSpawnData field for field. On the receiving side, power stays
        // 0 and owner is null until it is resolved from ownerId.
        buffer.writeInt(spell);
        buffer.writeFloat(radius);
        buffer.writeInt(life);
        buffer.writeBoolean(active);
        buffer.writeBoolean(follow);
        buffer.writeInt(ownerId);
        buffer.writeBoolean(impact);
        buffer.writeFloat(yaw);
        buffer.writeBoolean(circle);
        buffer.writeFloat(pitch);
    }

    @Override
    public void readSpawnData(ByteBuf buffer) {
        spell = buffer.readInt();
        radius = buffer.readFloat();
        life = buffer.readInt();
        active = buffer.readBoolean();
        follow = buffer.readBoolean();
        ownerId = buffer.readInt();
        impact = buffer.readBoolean();
        yaw = buffer.readFloat();
        circle = buffer.readBoolean();
        pitch = buffer.readFloat();
    }
}
