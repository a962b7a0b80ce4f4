// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; } // getRequiredPermissionLevel

    @Override
    public List<String> func_71514_a() { return Collections.emptyList(); }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    @Override
    public boolean func_82358_a(String[] args, int index) { return false; }

    public static int func_175755_a(String input) throws NumberInvalidException { // parseInt
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static int func_180528_a(String input, int min) throws NumberInvalidException {
        return func_175764_a(input, min, Integer.MAX_VALUE);
    }

    public static int func_175764_a(String input, int min, int max) throws NumberInvalidException {
        int i = func_175755_a(input);
        if (i < min) throw new NumberInvalidException("commands.generic.num.tooSmall", i, min);
        if (i > max) throw new NumberInvalidException("commands.generic.num.tooBig", i, max);
        return i;
    }

    public static double func_175765_c(String input) throws NumberInvalidException { // parseDouble
        try {
            double d = Double.parseDouble(input);
            if (!Double.isFinite(d)) throw new NumberInvalidException("commands.generic.num.invalid", input);
            return d;
        } catch (NumberFormatException e) {
            throw new NumberInvalidException("commands.generic.num.invalid", input);
        }
    }

    public static boolean func_180527_d(String input) throws CommandException { // parseBoolean
        if (!"true".equals(input) && !"1".equals(input)) {
            if (!"false".equals(input) && !"0".equals(input)) throw new CommandException("commands.generic.boolean.invalid", input);
            return false;
        }
        return true;
    }

    /** getCommandSenderAsPlayer */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws PlayerNotFoundException {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("commands.generic.player.unspecified");
    }

    /** getPlayer: by name (or the sender when the name is empty). */
    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws PlayerNotFoundException {
        if (target.isEmpty()) return func_71521_c(sender);
        // Matches an exact player name only; vanilla also accepts entity selectors such as @p and
        // player UUIDs.
        EntityPlayerMP p = server.func_184103_al().func_152612_a(target);
        if (p == null) throw new PlayerNotFoundException("commands.generic.player.notFound", target);
        return p;
    }

    public static String func_82360_a(String[] args, int startPos) { // buildString
        StringBuilder sb = new StringBuilder();
        for (int i = startPos; i < args.length; ++i) {
            if (i > startPos) sb.append(' ');
            sb.append(args[i]);
        }
        return sb.toString();
    }

    public static boolean func_71523_a(String original, String region) { // doesStringStartWith
        return region.regionMatches(true, 0, original, 0, original.length());
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) { // getListOfStringsMatchingLastWord
        List<String> list = new ArrayList<>();
        for (String s : possibilities) list.add(s);
        return func_175762_a(args, list);
    }

    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args[args.length - 1];
        List<String> out = new ArrayList<>();
        if (!possibilities.isEmpty()) {
            for (Object o : possibilities) {
                String s = o instanceof ResourceLocation ? o.toString() : String.valueOf(o);
                if (func_71523_a(last, s)) out.add(s);
            }
            if (out.isEmpty()) {
                for (Object o : possibilities) {
                    if (o instanceof ResourceLocation && func_71523_a(last, ((ResourceLocation) o).func_110623_a())) out.add(o.toString());
                }
            }
        }
        return out;
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }
}
