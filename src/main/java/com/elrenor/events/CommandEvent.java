/*
 * An operator command that starts or stops a world event by name and needs permission level 2.
 * Each event is accepted under two spellings, but only the first spelling is offered for tab
 * completion.
 */
package com.elrenor.events;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** /mtevento <lua|meteoros|invasao|parar> (op). */
public class CommandEvent extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "mtevento";
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.elrenor.event.usage";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
    {
        if (args.length < 1)
        {
            throw new WrongUsageException(this.func_71518_a(sender));
        }
        // Events always run in the dimension 0 world, whichever dimension the sender is in.
        World w = server.func_71218_a(0);
        // Uses the sender if it is a player, otherwise the first player in that world, otherwise
        // null when the world has no players; a non-player sender therefore acts through the first
        // player.
        EntityPlayer player = sender.func_174793_f() instanceof EntityPlayer ? (EntityPlayer) sender.func_174793_f()
                : (w.field_73010_i.isEmpty() ? null : w.field_73010_i.get(0));
        switch (args[0])
        {
            case "lua": case "blood": WorldEvents.start(w, EventData.BLOOD, player); break;
            case "meteoros": case "meteor": WorldEvents.start(w, EventData.METEOR, player); break;
            case "invasao": case "raid": WorldEvents.start(w, EventData.RAID, player); break;
            case "parar": case "stop": WorldEvents.stop(w, true); break;
            default: throw new WrongUsageException(this.func_71518_a(sender));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos)
    {
        // Only the Portuguese names are offered for completion; the English aliases still work
        // when typed.
        return args.length == 1 ? func_71530_a(args, new String[]{"lua", "meteoros", "invasao", "parar"})
                : Collections.emptyList();
    }
}
