// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.loot.conditions.LootCondition;
import net.minecraft.world.storage.loot.functions.LootFunction;
import net.minecraft.world.storage.loot.functions.SetCount;
import net.minecraft.world.storage.loot.functions.SetMetadata;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Loads loot tables by name: /assets/<domain>/loot_tables/<path>.json from the classpath when present
 * (item and empty entries, set_count and set_data functions, random_chance conditions; other functions
 * are not applied), else an empty table; then LootTableLoadEvent lets mods change it (not for a mod table with no file).
 */
public class LootTableManager {
    private final Map<ResourceLocation, LootTable> registeredLootTables = new HashMap<>();

    /**
     * The folder argument is ignored in this stub, unlike Minecraft, which also loads tables from
     * JSON files under that folder before it looks for the built-in ones.
     */
    public LootTableManager(@Nullable java.io.File folder) {
    }

    public LootTable func_186521_a(ResourceLocation name) { // getLootTableFromLocation
        LootTable table = registeredLootTables.get(name);
        if (table == null) {
            table = load(name);
            if (table != LootTable.field_186464_a) { // a table with no file is not handed to the event
                LootTableLoadEvent event = new LootTableLoadEvent(name, table, this);
                table = MinecraftForge.EVENT_BUS.post(event) ? LootTable.field_186464_a : event.getTable();
            }
            registeredLootTables.put(name, table);
        }
        return table;
    }

    public void func_186522_a() { registeredLootTables.clear(); } // reloadLootTables

    private static LootTable load(ResourceLocation name) {
        Object vanillaItems = net.minecraft.init.Items.field_190931_a; // the vanilla items register when that class loads
        String path = "/assets/" + name.func_110624_b() + "/loot_tables/" + name.func_110623_a() + ".json";
        try (InputStream in = LootTableManager.class.getResourceAsStream(path)) {
            // vanilla's own files are in the game jar (not here); a mod's missing file is the empty table, as the host's "Couldn't find resource table"
            if (in == null) return "minecraft".equals(name.func_110624_b()) ? new LootTable(new LootPool[0]) : LootTable.field_186464_a;
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            List<LootPool> pools = new ArrayList<>();
            JsonArray array = root.has("pools") ? root.getAsJsonArray("pools") : new JsonArray();
            for (int i = 0; i < array.size(); ++i) {
                JsonObject pool = array.get(i).getAsJsonObject();
                if (!pool.has("name") && !"minecraft".equals(name.func_110624_b()))   // as Forge's readPoolName: a mod's pools are named
                    throw new JsonParseException("Loot Table \"" + name + "\" Missing `name` entry for pool #" + i);
                pools.add(pool(pool, i));
            }
            return new LootTable(pools.toArray(new LootPool[0]));
        } catch (Exception e) {
            System.err.println("Couldn't load loot table " + name + ": " + e);
            return new LootTable(new LootPool[0]);
        }
    }

    private static RandomValueRange range(JsonElement e) {
        // A missing value gives 0 here, so a pool without rolls yields nothing; Minecraft rejects
        // a pool that has no rolls.
        if (e == null) return new RandomValueRange(0);
        if (e.isJsonPrimitive()) return new RandomValueRange(e.getAsFloat());
        JsonObject o = e.getAsJsonObject();
        return new RandomValueRange(o.get("min").getAsFloat(), o.get("max").getAsFloat());
    }

    private static LootCondition[] conditions(JsonObject o) {
        List<LootCondition> out = new ArrayList<>();
        if (o.has("conditions")) {
            for (JsonElement c : o.getAsJsonArray("conditions")) {
                JsonObject co = c.getAsJsonObject();
                // Only random_chance is applied here; other condition types are dropped, so their
                // checks always pass, while Minecraft reads and applies each of them.
                if ("random_chance".equals(co.get("condition").getAsString())) {
                    float chance = co.get("chance").getAsFloat();
                    out.add((Random rand, LootContext ctx) -> rand.nextFloat() < chance);
                }
            }
        }
        return out.toArray(new LootCondition[0]);
    }

    private static LootPool pool(JsonObject o, int index) {
        List<LootEntry> entries = new ArrayList<>();
        if (o.has("entries")) {
            for (JsonElement el : o.getAsJsonArray("entries")) {
                JsonObject e = el.getAsJsonObject();
                String type = e.has("type") ? e.get("type").getAsString() : "item";
                int weight = e.has("weight") ? e.get("weight").getAsInt() : 1;
                int quality = e.has("quality") ? e.get("quality").getAsInt() : 0;
                String entryName = e.has("entryName") ? e.get("entryName").getAsString() : e.has("name") ? e.get("name").getAsString() : type + entries.size();
                if ("item".equals(type)) {
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.get("name").getAsString()));
                    // An unknown item name skips the entry here; Minecraft fails on it with a
                    // parse error instead.
                    if (item == null) continue;
                    List<LootFunction> functions = new ArrayList<>();
                    if (e.has("functions")) {
                        for (JsonElement fe : e.getAsJsonArray("functions")) {
                            JsonObject f = fe.getAsJsonObject();
                            String fn = f.get("function").getAsString().replace("minecraft:", "");
                            if ("set_count".equals(fn)) functions.add(new SetCount(conditions(f), range(f.get("count"))));
                            else if ("set_data".equals(fn)) functions.add(new SetMetadata(conditions(f), range(f.get("data"))));
                        }
                    }
                    entries.add(new LootEntryItem(item, weight, quality, functions.toArray(new LootFunction[0]), conditions(e), entryName));
                } else if ("empty".equals(type)) {
                    entries.add(new LootEntryEmpty(weight, quality, conditions(e), entryName));
                }
            }
        }
        String name = o.has("name") ? o.get("name").getAsString() : index == 0 ? "main" : "pool" + index;
        return new LootPool(entries.toArray(new LootEntry[0]), conditions(o), range(o.get("rolls")),
                o.has("bonus_rolls") ? range(o.get("bonus_rolls")) : new RandomValueRange(0), name);
    }
}
