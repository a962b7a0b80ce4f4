// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.command;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;

public interface ICommandManager {
    int func_71556_a(ICommandSender sender, String rawCommand); // executeCommand

    List<String> func_180524_a(ICommandSender sender, String input, @Nullable BlockPos pos); // getTabCompletions

    List<ICommand> func_71557_a(ICommandSender sender); // getPossibleCommands

    Map<String, ICommand> func_71555_a(); // getCommands
}
