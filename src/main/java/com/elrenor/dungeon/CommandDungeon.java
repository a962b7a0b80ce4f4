/*
 * Implements the mtmasmorra command, which by default shows the top ten of the dungeon leaderboard
 * kept in the overworld's DungeonData. A player sender then also sees their own entry. With
 * "andar" or "floor" plus a number, a sender with permission level 2 is sent straight to that
 * floor through Dungeon.go.
 */
package com.elrenor.dungeon;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

/** /mtmasmorra: shows the deepest-floor leaderboard (public rankings). */
public class CommandDungeon extends CommandBase {

    @Override public String func_71517_b() { return "mtmasmorra"; }
    @Override public String func_71518_a(ICommandSender sender) { return "commands.elrenor.dungeon.usage"; }
    /**
     * Level 0 together with the check below returning true opens the command to everyone; the
     * floor jump is gated inside func_184881_a instead.
     */
    @Override public int func_82362_a() { return 0; } // open to all players
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Optional: jump straight to a floor (ops only).
        if (args.length >= 2 && (args[0].equals("andar") || args[0].equals("floor"))) {
            // The command itself is open to all, so the floor jump checks level 2 here before
            // anything moves.
            if (!sender.func_70003_b(2, func_71517_b())) {
                throw new CommandException("commands.generic.permission");
            }
            // The argument must parse as an integer from 1 to 100000, or the parse throws a
            // CommandException. A sender that is not a player also makes the player lookup throw.
            Dungeon.go(func_71521_c(sender), Math.max(1, func_175764_a(args[1], 1, 100_000)));
            return;
        }
        // Always read from dimension 0's saved data, so the ranking is the same whichever world
        // the sender is in.
        List<DungeonData.Entry> top = DungeonData.get(server.func_71218_a(0)).top(10);
        sender.func_145747_a(new TextComponentTranslation("commands.elrenor.dungeon.title"));
        if (top.isEmpty()) {
            sender.func_145747_a(new TextComponentTranslation("commands.elrenor.dungeon.empty"));
        }
        for (int i = 0; i < top.size(); ++i) {
            DungeonData.Entry e = top.get(i);
            // Rank 1 gets one color code, ranks 2 and 3 a second and the rest a third. For
            // example, i=1 prints "2. name" in the second color, followed by the best floor and
            // run count from the translation.
            String pos = (i == 0 ? "\u00A76" : i < 3 ? "\u00A7e" : "\u00A77") + (i + 1) + ". " + e.name + " \u00A7f- ";
            sender.func_145747_a(new TextComponentString(pos)
                    .func_150257_a(new TextComponentTranslation("commands.elrenor.dungeon.entry", e.best, e.runs)));
        }
        if (sender.func_174793_f() instanceof EntityPlayerMP) {
            EntityPlayerMP self = (EntityPlayerMP) sender.func_174793_f();
            // Fetches the sender's own entry by UUID and name, so a player without a run still
            // gets an entry to print.
            DungeonData.Entry mine = DungeonData.get(server.func_71218_a(0)).of(self.func_110124_au(), self.func_70005_c_());
            sender.func_145747_a(new TextComponentTranslation("commands.elrenor.dungeon.mine", mine.best, mine.runs));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Only the first argument gets suggestions. A single word such as "andar" with no number
        // falls through to the leaderboard, because the floor branch needs two arguments.
        return args.length == 1 ? func_71530_a(args, "rank", "andar") : Collections.emptyList();
    }
}
