package com.elrenor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.relauncher.Side;

/** Boots the mod once per test JVM through the stand-in launcher, server side, with a player on (each test class runs in its own JVM). */
public final class ModBoot {
    private static Launcher launcher;

    private ModBoot() {}

    /**
     * The method is synchronized so that concurrent callers boot only once. A checked boot failure
     * is rethrown unchecked, so callers need not declare it.
     */
    public static synchronized Launcher server() {
        if (launcher == null) {
            try {
                launcher = Launcher.boot(Side.SERVER);
                launcher.startServer(0L);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return launcher;
    }

    /** Runs a typed command as the player and returns what was printed back. */
    public static String command(String line) {
        Launcher l = server();
        // The command's reply goes to standard output. It is captured only for this call and
        // restored in finally, even if the command throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            l.command(line);
        } finally {
            System.setOut(old);
        }
        // The output is decoded with the same charset the capturing stream was given.
        return out.toString(StandardCharsets.UTF_8);
    }
}
