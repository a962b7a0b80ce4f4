/*
 * Adds a server command for operators that finds the nearest citadel and reports its origin to the
 * sender. With the argument ir or go, it also teleports the sending player near that citadel,
 * switching them into the End first if needed.
 */
package com.elrenor.citadel;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

/** Reports the nearest citadel (to the sender when in the End, otherwise near x=1500) and, with {@code ir} or
 *  {@code go}, teleports the sending player there. Op-only. */
public class CommandCitadel extends CommandBase {

    @Override public String func_71517_b() { return "mtcidadela"; }
    @Override public String func_71518_a(ICommandSender s) { return "commands.elrenor.citadel.usage"; }
    /**
     * Permission level 2 limits the command to operators.
     */
    @Override public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        World end = server.func_71218_a(1);
        BlockPos at = sender.func_180425_c();
        boolean fromEnd = sender.func_130014_f_().field_73011_w.getDimension() == 1;
        // From inside the End the search centres on the sender's x and z; from any other dimension
        // it uses the fixed point x=1500, z=0.
        BlockPos o = CitadelGen.nearest(end.func_72905_C(), fromEnd ? at.func_177958_n() : 1500, fromEnd ? at.func_177952_p() : 0);
        // If no citadel is found the command ends silently and sends no reply.
        if (o == null) return;
        sender.func_145747_a(new TextComponentTranslation("commands.elrenor.citadel.found", o.func_177958_n(), o.func_177956_o(), o.func_177952_p()));
        if (args.length > 0 && (args[0].equals("ir") || args[0].equals("go")) && sender.func_174793_f() instanceof EntityPlayerMP) {
            EntityPlayerMP p = (EntityPlayerMP) sender.func_174793_f();
            // The arrival point is 2 blocks above the origin and 105 blocks south of it. For
            // example, origin (1600, 60, -200) gives (1600.5, 62, -94.5).
            double x = o.func_177958_n() + 0.5D, y = o.func_177956_o() + 2, z = o.func_177952_p() + 105.5D;
            // The lambda passed to changeDimension places the player at the target during the
            // dimension switch. The later teleport call then puts the player at the same spot on
            // the new connection.
            if (p.field_71093_bK != 1) p.changeDimension(1, (w, ent, yaw) -> ent.func_174828_a(new BlockPos(x, y, z), 180F, 0F));
            p.field_71135_a.func_147364_a(x, y, z, 180F, 0F);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Tab completion only suggests ir, even though go is also accepted.
        return args.length == 1 ? func_71530_a(args, "ir") : Collections.emptyList();
    }
}
