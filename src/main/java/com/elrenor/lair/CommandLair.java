/*
 * Runs the lair command. It resolves the lair id, searches the overworld from the sender's
 * position and reports the nearest site. When asked, and only when the sender is a player, it
 * places the lair there and teleports the player to its entrance. Tab completion offers the lair
 * ids, then "ir".
 */
package com.elrenor.lair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;

/** {@code /mtcovil <lair> [ir]} — locate a dungeon and optionally teleport. */
public class CommandLair extends CommandBase {
    @Override public String func_71517_b() { return "mtcovil"; }
    @Override public String func_71518_a(ICommandSender sender) { return "commands.elrenor.lair.usage"; }
    @Override public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Fails with the usage key when the id is missing or unknown; arguments past the second
        // are ignored.
        if (args.length < 1 || Lair.byId(args[0]) == null) throw new WrongUsageException(func_71518_a(sender));
        Lair l = Lair.byId(args[0]);
        WorldServer w = server.func_71218_a(0);
        // Senders outside dimension 0 are searched from a fixed position rather than their own
        // coordinates.
        BlockPos at = sender.func_130014_f_().field_73011_w.getDimension() == 0 ? sender.func_180425_c() : BlockPos.field_177992_a;
        BlockPos o = l.nearest(w, at.func_177958_n(), at.func_177952_p());
        if (o == null) {
            sender.func_145747_a(new TextComponentTranslation("commands.elrenor.lair.none"));
            return;
        }
        sender.func_145747_a(new TextComponentTranslation("commands.elrenor.lair.found",
                new TextComponentTranslation("lair.elrenor." + l.id), o.func_177958_n(), o.func_177952_p()));
        // Both "ir" and "go" trigger the teleport, though completion suggests only "ir".
        // Non-player senders only get the report.
        if (args.length > 1 && (args[1].equals("ir") || args[1].equals("go"))
                && sender.func_174793_f() instanceof EntityPlayerMP) {
            EntityPlayerMP p = (EntityPlayerMP) sender.func_174793_f();
            BlockPos b = LairGen.place(w, l, o);
            // The landing spot is the placed block's centre in x, one block above it, and
            // l.entrance() along z.
            double x = b.func_177958_n() + 0.5, y = b.func_177956_o() + 1, z = b.func_177952_p() + l.entrance();
            // A player in another dimension is first moved into dimension 0 at that spot; the
            // teleport below then runs in every case, facing yaw 180.
            if (p.field_71093_bK != 0)
                p.changeDimension(0, (dest, entity, yaw) -> entity.func_174828_a(new BlockPos(x, y, z), 180, 0));
            p.field_71135_a.func_147364_a(x, y, z, 180, 0);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        if (args.length == 1) {
            List<String> ids = new ArrayList<String>();
            for (Lair l : Lair.values()) ids.add(l.id);
            return func_175762_a(args, ids);
        }
        if (args.length == 2) return func_71530_a(args, new String[]{"ir"});
        return Collections.emptyList();
    }
}
