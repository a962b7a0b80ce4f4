package com.elrenor.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;

import portablejim.veinminer.VeinMiner;

/** VeinMiner's whitelist, from the messages the mod sends it at init: the mod's tools under their tool class. */
class VeinMinerCompatTest {

    static String name(ToolType t) { return ModItems.tool(t).getRegistryName().toString(); }

    @Test
    void toolsAreWhitelistedByToolClass() {
        // Booting runs init, which sends the messages. TOOLS must equal this map exactly, so an
        // extra tool class or tool also fails.
        ModBoot.server();
        assertEquals(Map.of("pickaxe", Set.of(name(ToolType.PICKAXE), name(ToolType.HAMMER)),
                "axe", Set.of(name(ToolType.AXE), name(ToolType.LUMBER_AXE)),
                "shovel", Set.of(name(ToolType.SHOVEL), name(ToolType.EXCAVATOR))), VeinMiner.TOOLS);
    }
}
