// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.scoreboard;

/** A scoreboard team; there is no scoreboard here, so no entity has one. */
public abstract class Team {
    public abstract String func_96661_b();                  // getName
    public boolean func_142054_a(Team other) { return other != null && this == other; } // isSameTeam
}
