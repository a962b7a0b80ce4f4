// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.Map;
import java.util.TreeMap;

/** The game rules with vanilla's defaults; values are kept as strings as vanilla does. */
public class GameRules {
    private final Map<String, String> rules = new TreeMap<>();

    public GameRules() {
        String[][] defaults = {{"doFireTick", "true"}, {"mobGriefing", "true"}, {"keepInventory", "false"},
            {"doMobSpawning", "true"}, {"doMobLoot", "true"}, {"doTileDrops", "true"}, {"doEntityDrops", "true"},
            {"commandBlockOutput", "true"}, {"naturalRegeneration", "true"}, {"doDaylightCycle", "true"},
            {"logAdminCommands", "true"}, {"showDeathMessages", "true"}, {"randomTickSpeed", "3"},
            {"sendCommandFeedback", "true"}, {"reducedDebugInfo", "false"}, {"spectatorsGenerateChunks", "true"},
            {"spawnRadius", "10"}, {"disableElytraMovementCheck", "false"}, {"maxEntityCramming", "24"},
            {"doWeatherCycle", "true"}, {"doLimitedCrafting", "false"}, {"maxCommandChainLength", "65536"},
            {"announceAdvancements", "true"}};
        for (String[] d : defaults) rules.put(d[0], d[1]);
    }

    public void func_82764_b(String name, String value) { rules.put(name, value); } // setOrCreateGameRule

    public String func_82767_a(String name) { String v = rules.get(name); return v == null ? "" : v; } // getString

    public boolean func_82766_b(String name) { return Boolean.parseBoolean(rules.get(name)); } // getBoolean

    /**
     * A value that is not a number gives 0 in this stub. Vanilla gives 1 for a rule set to "true"
     * and 0 for other text.
     */
    public int func_180263_c(String name) { // getInt
        try {
            return Integer.parseInt(rules.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean func_82765_e(String name) { return rules.containsKey(name); } // hasRule

    public String[] func_82763_b() { return rules.keySet().toArray(new String[0]); } // getRules
}
