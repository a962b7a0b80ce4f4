// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.util.ResourceLocation;

import javax.annotation.Nullable;
import java.util.LinkedHashMap;
import java.util.Map;

/** An advancement: its id, its parent, and its criteria (name -> trigger id and conditions, from the JSON). */
public class Advancement {
    private final ResourceLocation field_192085_d;
    @Nullable private final Advancement field_192076_a;
    private final Map<String, JsonObject> field_192080_e;
    private final String[][] field_192081_f;

    public Advancement(ResourceLocation id, @Nullable Advancement parent, Map<String, JsonObject> criteria, String[][] requirements) {
        this.field_192085_d = id;
        this.field_192076_a = parent;
        this.field_192080_e = new LinkedHashMap<>(criteria);
        this.field_192081_f = requirements;
    }

    @Nullable public Advancement func_192070_b() { return field_192076_a; }
    public ResourceLocation func_192067_g() { return field_192085_d; }
    public Map<String, JsonObject> func_192073_f() { return field_192080_e; }
    public String[][] func_192074_h() { return field_192081_f; }
    public int func_193124_g() { return field_192081_f.length; }

    @Override public String toString() { return "SimpleAdvancement{id=" + field_192085_d + ", parent=" + (field_192076_a == null ? "null" : field_192076_a.field_192085_d) + ", criteria=" + field_192080_e.keySet() + "}"; }
}
