package com.elrenor.fx;

import com.elrenor.ElreNor;
import com.elrenor.network.MessageWeaponFx;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/** One-line sender for a weapon/spell visual, server-side. */
public final class WeaponFx {
    private WeaponFx() {}

    /** Visual from {@code player} to {@code target} (null = 4 blocks along the look vector from the eyes). */
    public static void send(EntityPlayer player, String key, Vec3d target, float extra) {
        // The message goes out only from the side this check lets through, which the class
        // contract calls server-side.
        if (player.field_70170_p.field_72995_K) return;
        MessageWeaponFx m = new MessageWeaponFx();
        m.key = key;
        m.entity = player.func_145782_y();
        m.x = player.field_70165_t; m.y = player.field_70163_u; m.z = player.field_70161_v;
        // With no target, the end point is 4 blocks along the look vector from the eyes, as the
        // method contract states.
        Vec3d to = target != null ? target
                : player.func_174824_e(1F).func_178787_e(player.func_70040_Z().func_186678_a(4));
        m.tx = to.field_72450_a; m.ty = to.field_72448_b; m.tz = to.field_72449_c;
        m.yaw = player.field_70177_z; m.pitch = player.field_70125_A;
        m.extra = extra;
        // Only players in the player's dimension within 80 blocks of the player get the message.
        // The explicit-source variant uses 96 around its start point.
        ElreNor.NETWORK.sendToAllAround(m, new NetworkRegistry.TargetPoint(
                player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v, 80));
    }

    /** Visual toward the middle of an entity (null = as with a null position target). */
    public static void send(EntityPlayer player, String key, Entity target, float extra) {
        // Adds half of target.field_70131_O on the y axis, which the doc calls the middle. A value
        // of 1.8 aims 0.9 above the position.
        send(player, key, target == null ? null
                : target.func_174791_d().func_72441_c(0, target.field_70131_O / 2, 0), extra);
    }

    /** Explicit-source variant: {@code src} is the entity the effect belongs to
     *  (null = no entity, id -1); the effect starts at {@code (ox,oy,oz)}.
     *  Sent to players in the dimension within 96 blocks. */
    public static void at(World w, Entity src, String key,
            double ox, double oy, double oz, double tx, double ty, double tz,
            float yaw, float extra) {
        if (w.field_72995_K) return;
        MessageWeaponFx m = new MessageWeaponFx();
        m.key = key;
        // -1 stands for no owning entity, per the method contract.
        m.entity = src != null ? src.func_145782_y() : -1;
        m.x = ox; m.y = oy; m.z = oz;
        m.tx = tx; m.ty = ty; m.tz = tz;
        // Pitch is always 0 here; only yaw is passed in.
        m.yaw = yaw; m.pitch = 0F;
        m.extra = extra;
        ElreNor.NETWORK.sendToAllAround(m, new NetworkRegistry.TargetPoint(
                w.field_73011_w.getDimension(), ox, oy, oz, 96));
    }

    /** Visual with no explicit target. */
    public static void send(EntityPlayer player, String key) {
        // The cast picks the Vec3d overload. A bare null would be ambiguous between the Vec3d and
        // Entity versions.
        send(player, key, (Vec3d) null, 0F);
    }
}
