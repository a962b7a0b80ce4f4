// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.util.ResourceLocation;

import javax.annotation.Nullable;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Advancements read from /assets/<domain>/advancements/<path>.json on the classpath (or the world's folder), when first asked for. */
public class AdvancementManager {
    private final File field_192785_d;
    private final Map<ResourceLocation, Advancement> loaded = new LinkedHashMap<>();
    private final Set<ResourceLocation> missing = new HashSet<>();

    public AdvancementManager() { this(null); }
    public AdvancementManager(@Nullable File advancementsDir) { this.field_192785_d = advancementsDir; }

    @Nullable public Advancement func_192778_a(ResourceLocation id) {
        Advancement a = loaded.get(id);
        if (a != null || missing.contains(id)) return a;
        JsonObject json = read(id);
        if (json == null) {
            missing.add(id);
            return null;
        }
        // A parent that cannot be read leaves this advancement as a root. Vanilla drops an
        // advancement whose parent is missing.
        Advancement parent = json.has("parent") ? func_192778_a(new ResourceLocation(json.get("parent").getAsString())) : null;
        Map<String, JsonObject> criteria = new LinkedHashMap<>();
        if (json.has("criteria")) for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) criteria.put(e.getKey(), e.getValue().getAsJsonObject());
        String[][] req;
        if (json.has("requirements")) {
            List<String[]> rows = new ArrayList<>();
            for (JsonElement row : json.getAsJsonArray("requirements")) {
                List<String> r = new ArrayList<>();
                for (JsonElement c : row.getAsJsonArray()) r.add(c.getAsString());
                rows.add(r.toArray(new String[0]));
            }
            req = rows.toArray(new String[0][]);
        } else {
            req = new String[criteria.size()][];
            int i = 0;
            for (String c : criteria.keySet()) req[i++] = new String[]{c};
        }
        a = new Advancement(id, parent, criteria, req);
        loaded.put(id, a);
        return a;
    }

    /**
     * Only advancements already fetched through func_192778_a are listed. Vanilla lists every
     * advancement loaded at reload.
     */
    public Iterable<Advancement> func_192780_b() { return loaded.values(); }

    @Nullable private JsonObject read(ResourceLocation id) {
        try {
            InputStream in = null;
            if (field_192785_d != null) {
                File f = new File(new File(field_192785_d, id.func_110624_b()), id.func_110623_a() + ".json");
                if (f.isFile()) in = new java.io.FileInputStream(f);
            }
            if (in == null) in = AdvancementManager.class.getResourceAsStream("/assets/" + id.func_110624_b() + "/advancements/" + id.func_110623_a() + ".json");
            if (in == null) return null;
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return new JsonParser().parse(r).getAsJsonObject(); }
        } catch (Exception e) {
            return null;
        }
    }
}
