/*
 * Keeps a dormant boss spawner in a block. Every 10 ticks on the server, while armed and not on
 * peaceful, it looks for a nearby player who is neither spectator nor creative and calls awaken.
 * awaken disarms first, builds the boss through create, links it to the altar and optional origin,
 * finds a free spot above, and spawns it targeting the player with an announcement. bossAlive
 * reuses the create mapping to look for a living boss of that kind. The three fields round-trip
 * through NBT.
 */
package com.elrenor.citadel;

import com.elrenor.mob.DimBoss;
import com.elrenor.registry.ModSounds;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

/** Tier-boss altar. Waits armed until a player nears, then summons that tier's guardian. */
public class TileCitadelAltar extends TileEntity implements ITickable
{
    public int boss;            // 0 forger, 1 sentinel, 2 matron, 3 echo, 5..8 outpost variants, otherwise ghanork
    public long origin;          // origin-plate block pos (0 = none), passed to the spawn
    public boolean armed = true; // waits for a player to come near

    /**
     * Any id without a case, including 4, yields the Ghanork, so an unrecognised saved id still
     * spawns something.
     */
    public static EntityLiving create(int boss, World w)
    {
        switch (boss)
        {
            case 0: return new Guardians.Forger(w);
            case 1: return new Guardians.Sentinel(w);
            case 2: return new Guardians.Matron(w);
            case 3: return new Guardians.Echo(w);
            case 5: return new Outposts.Forger(w);
            case 6: return new Outposts.Sentinel(w);
            case 7: return new Outposts.Matron(w);
            case 8: return new Outposts.Echo(w);
            default: return new EntityGhanork(w);
        }
    }

    public boolean bossAlive()
    {
        // A throwaway instance is built only to learn the entity class; it is never spawned.
        Class<? extends EntityLiving> c = create(boss, field_145850_b).getClass();
        // The class lookup also matches subclasses, so a tier-guardian altar also counts the
        // outpost version of the same guardian. Echo clones are excluded, and the search reaches
        // 34 blocks on each side.
        for (EntityLiving e : field_145850_b.func_72872_a(c,
                new AxisAlignedBB(field_174879_c).func_186662_g(34)))
            if (e.func_70089_S() && !(e instanceof Guardians.Echo && ((Guardians.Echo) e).isClone()))
                return true;
        return false;
    }

    @Override
    public void func_73660_a()
    {
        // Client worlds, disarmed altars and nine ticks out of ten return early, so the player
        // scan runs on every tenth world tick.
        if (field_145850_b.field_72995_K || !armed || field_145850_b.func_82737_E() % 10 != 0) return;
        if (field_145850_b.func_175659_aa() == EnumDifficulty.PEACEFUL) return;
        // Trigger radius is 10 blocks for the Ghanork altar (boss 4), 5 for outpost altars and 6
        // for tier guardians. The box also reaches 5 blocks up and down.
        int r = boss == 4 ? 10 : boss >= 5 ? 5 : 6;
        EntityPlayer trigger = null;
        for (EntityPlayer p : field_145850_b.func_72872_a(EntityPlayer.class, new AxisAlignedBB(field_174879_c).func_72314_b(r, 5, r)))
            if (!p.func_175149_v() && !p.func_184812_l_()) { trigger = p; break; }
        if (trigger == null) return;
        awaken(trigger);
    }

    /** Summon the bound boss near the altar, facing the awakener. */
    public void awaken(EntityPlayer trigger)
    {
        // Disarming and marking dirty before spawning keeps the altar from firing again on later
        // ticks and saves the disarmed state.
        armed = false;
        func_70296_d();
        EntityLiving b = create(boss, field_145850_b);
        // An origin of 0 means none, so the boss gets a null origin and no ascension.
        BlockPos o = origin != 0 ? BlockPos.func_177969_a(origin) : null;
        if (b instanceof CitadelGuardian) { ((CitadelGuardian) b).origin = o; ((CitadelGuardian) b).altar = field_174879_c; }
        else if (b instanceof EntityGhanork) { ((EntityGhanork) b).origin = o; ((EntityGhanork) b).altar = field_174879_c; }
        if (o != null && b instanceof DimBoss)
            Ascension.ascend(((DimBoss) b), CitadelData.get(field_145850_b).state(o).ascension, field_145850_b.field_73012_v);
        BlockPos at = field_174879_c.func_177984_a();
        // Tries heights 1 to 6 blocks above the altar and stops at the first with no collisions;
        // if all collide, the boss stays at the top try. Yaw is the player's plus 180, so the boss
        // faces back along the player's view.
        for (int up = 0; up < 6; up++)
        {
            b.func_70012_b(at.func_177958_n() + 0.5, at.func_177956_o() + up, at.func_177952_p() + 0.5, trigger.field_70177_z + 180f, 0);
            if (field_145850_b.func_184144_a(b, b.func_174813_aQ()).isEmpty()) break;
        }
        // Initial spawn setup runs before the entity joins the world, and persistence keeps it
        // from despawning when players leave.
        b.func_180482_a(field_145850_b.func_175649_E(field_174879_c), null);
        b.func_110163_bv();
        // The lightning bolt is effect-only, so it deals no damage and starts no fire.
        field_145850_b.func_72942_c(new EntityLightningBolt(field_145850_b, field_174879_c.func_177958_n() + 0.5,
                field_174879_c.func_177956_o() + 1, field_174879_c.func_177952_p() + 0.5, true));
        field_145850_b.func_72838_d(b);
        b.func_70624_b(trigger);
        field_145850_b.func_184133_a(null, field_174879_c, boss == 4 ? ModSounds.GHANORK_ROAR : ModSounds.CITADEL_AWAKEN,
                SoundCategory.HOSTILE, 4f, 1f);
        TextComponentTranslation m =
                new TextComponentTranslation(
                        boss == 4 ? "msg.elrenor.citadel.ghanork_awakens" : "msg.elrenor.boss_awakens",
                        b.func_145748_c_());
        m.func_150256_b().func_150238_a(boss == 4 ? TextFormatting.DARK_RED
                : TextFormatting.RED);
        // The message goes to every player within 48 blocks, not only the one who triggered it.
        for (EntityPlayer p : field_145850_b.func_72872_a(EntityPlayer.class, new AxisAlignedBB(field_174879_c).func_186662_g(48)))
            p.func_145747_a(m);
    }

    @Override
    public void func_145839_a(NBTTagCompound c)
    {
        super.func_145839_a(c);
        boss = c.func_74762_e("Boss");
        origin = c.func_74763_f("Origin");
        // An absent Armed tag reads as false, so an altar saved without it loads disarmed despite
        // the field's default.
        armed = c.func_74767_n("Armed");
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound c)
    {
        super.func_189515_b(c);
        c.func_74768_a("Boss", boss);
        c.func_74772_a("Origin", origin);
        c.func_74757_a("Armed", armed);
        return c;
    }

    /**
     * The chunk update tag carries the full saved state, so clients also receive boss, origin and
     * armed.
     */
    @Override
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
}
