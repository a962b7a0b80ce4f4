/*
 * Boots the server-side launcher through ModBoot and checks that the mod it loaded is the mod's
 * own instance. It then types the citadel command and compares the printed coordinates with
 * CitadelGen.nearest, computed from a value read from world 1 with the arguments 1500 and 0.
 */
package com.elrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.elrenor.citadel.CitadelGen;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.Launcher;

/** The mod loads through the launcher on the server side and a typed command runs end to end. */
class LauncherTest {

    @org.junit.jupiter.api.Test
    void typedCitadelCommandPrintsTheNearestCitadel() {
        Launcher l = ModBoot.server();
        assertSame(l.mod, ElreNor.instance);
        String printed = ModBoot.command("mtcidadela");
        // Each number may be negative. y is captured as group 2 but only x and z are compared with
        // the expected position.
        Matcher m = Pattern.compile("Nearest citadel at (-?\\d+), (-?\\d+), (-?\\d+)").matcher(printed);
        assertTrue(m.find(), printed);
        BlockPos expected = CitadelGen.nearest(l.server.func_71218_a(1).func_72905_C(), 1500, 0);
        assertEquals(expected.func_177958_n(), Integer.parseInt(m.group(1)));
        assertEquals(expected.func_177952_p(), Integer.parseInt(m.group(3)));
    }
}
