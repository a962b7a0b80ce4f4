// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Client input; fired by the client after a key or mouse button changed. */
public class InputEvent extends Event {
    public static class MouseInputEvent extends InputEvent {}

    public static class KeyInputEvent extends InputEvent {}
}
