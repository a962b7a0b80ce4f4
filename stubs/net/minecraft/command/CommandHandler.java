// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/** The server's command manager: commands by name and alias; runs a command line for a sender. */
public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> commandMap = new HashMap<>();
    private final Set<ICommand> commandSet = new LinkedHashSet<>();
    @Nullable
    private final MinecraftServer server;

    public CommandHandler(@Nullable MinecraftServer server) {
        this.server = server;
    }

    @Nullable
    protected MinecraftServer func_184879_a() { return server; } // getServer

    /** executeCommand: returns 1 when the command ran, 0 otherwise (the reason is sent to the sender). */
    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        rawCommand = rawCommand.trim();
        if (rawCommand.startsWith("/")) rawCommand = rawCommand.substring(1);
        String[] parts = rawCommand.split(" ");
        String name = parts[0];
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        ICommand command = commandMap.get(name);
        if (command == null) {
            red(sender, new TextComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_184882_a(func_184879_a(), sender)) {
            red(sender, new TextComponentTranslation("commands.generic.permission"));
            return 0;
        }
        // Runs once with the arguments as typed; vanilla first expands an entity selector in a
        // username argument and runs once per matched entity, returning that count.
        return tryExecute(sender, args, command, rawCommand) ? 1 : 0;
    }

    protected boolean tryExecute(ICommandSender sender, String[] args, ICommand command, String input) {
        try {
            command.func_184881_a(func_184879_a(), sender, args);
            return true;
        } catch (WrongUsageException e) {
            red(sender, new TextComponentTranslation("commands.generic.usage", new TextComponentTranslation(e.getMessage(), e.getErrorObjects())));
        } catch (CommandException e) {
            red(sender, new TextComponentTranslation(e.getMessage(), e.getErrorObjects()));
        } catch (Throwable t) {
            red(sender, new TextComponentTranslation("commands.generic.exception"));
            // Prints the stack trace, where vanilla logs a warning with the input.
            t.printStackTrace();
        }
        return false;
    }

    private static void red(ICommandSender sender, TextComponentTranslation message) {
        message.func_150256_b().func_150238_a(TextFormatting.RED);
        sender.func_145747_a(message);
    }

    /** registerCommand: under its name and the aliases not taken yet. */
    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        commandSet.add(command);
        for (String alias : command.func_71514_a()) {
            ICommand other = commandMap.get(alias);
            if (other == null || !other.func_71517_b().equals(alias)) commandMap.put(alias, command);
        }
        return command;
    }

    @Override
    public List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos) {
        String[] parts = input.split(" ", -1);
        String name = parts[0];
        List<String> out = new ArrayList<>();
        if (parts.length == 1) {
            for (Map.Entry<String, ICommand> e : commandMap.entrySet()) {
                if (CommandBase.func_71523_a(name, e.getKey()) && e.getValue().func_184882_a(func_184879_a(), sender)) out.add(e.getKey());
            }
            return out;
        }
        ICommand command = commandMap.get(name);
        if (command != null && command.func_184882_a(func_184879_a(), sender)) {
            return command.func_184883_a(func_184879_a(), sender, Arrays.copyOfRange(parts, 1, parts.length), pos);
        }
        return out;
    }

    @Override
    public List<ICommand> func_71557_a(ICommandSender sender) {
        List<ICommand> out = new ArrayList<>();
        for (ICommand c : commandSet) if (c.func_184882_a(func_184879_a(), sender)) out.add(c);
        return out;
    }

    @Override
    public Map<String, ICommand> func_71555_a() { return commandMap; }
}
