// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.vecmath.Vector3f;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ItemTransformVec3f;
import net.minecraft.client.renderer.block.model.ModelBakery;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.model.SimpleBakedModel;
import net.minecraft.client.renderer.block.statemap.DefaultStateMapper;
import net.minecraft.client.renderer.block.statemap.IStateMapper;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.pipeline.UnpackedBakedQuad;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

// Keeps what mods register for models (item -> model location, extra variants, block state mappers). Baking reads the
// vanilla JSON formats from the classpath (blockstates/<name>.json variants, models/item|block/<name>.json with parents,
// textures, elements and item/generated layers) into SimpleBakedModels; a location that has no model gets the missing model.
public final class ModelLoader extends ModelBakery {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> customModels = new LinkedHashMap<>();
    private static final Map<Item, List<ResourceLocation>> itemVariants = new LinkedHashMap<>();
    private static final Map<Block, IStateMapper> customStateMappers = new LinkedHashMap<>();

    private final Map<ModelResourceLocation, Unbaked> unbaked = new LinkedHashMap<>();
    private final Map<Block, Map<net.minecraft.block.state.IBlockState, ModelResourceLocation>> blockStateLocations = new LinkedHashMap<>();

    public ModelLoader(IResourceManager resourceManager, TextureMap map) { super(resourceManager, map); }

    // ---- registration (static, as Forge) ----
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        customModels.computeIfAbsent(item, k -> new LinkedHashMap<>()).put(metadata, model);
    }

    public static void registerItemVariants(Item item, ResourceLocation... names) {
        itemVariants.computeIfAbsent(item, k -> new ArrayList<>()).addAll(Arrays.asList(names));
    }

    public static void setCustomStateMapper(Block block, IStateMapper mapper) { customStateMappers.put(block, mapper); }

    public static ModelResourceLocation getInventoryVariant(String s) {
        return s.contains("#") ? new ModelResourceLocation(s) : new ModelResourceLocation(s, "inventory");
    }

    public static Map<Item, Map<Integer, ModelResourceLocation>> getCustomModels() { return Collections.unmodifiableMap(customModels); }
    public static Map<Item, List<ResourceLocation>> getItemVariants() { return Collections.unmodifiableMap(itemVariants); }
    public static Map<Block, IStateMapper> getCustomStateMappers() { return Collections.unmodifiableMap(customStateMappers); }

    public Map<net.minecraft.block.state.IBlockState, ModelResourceLocation> getBlockStateLocations(Block b) {
        return blockStateLocations.getOrDefault(b, Collections.emptyMap());
    }

    // ---- loading + baking ----
    @Override
    public net.minecraft.util.registry.IRegistry<ModelResourceLocation, IBakedModel> func_177570_a() {
        Set<ModelResourceLocation> locations = new LinkedHashSet<>();
        for (Map<Integer, ModelResourceLocation> m : customModels.values()) locations.addAll(m.values());
        for (List<ResourceLocation> l : itemVariants.values()) for (ResourceLocation r : l) locations.add(r instanceof ModelResourceLocation ? (ModelResourceLocation) r : new ModelResourceLocation(r, "inventory"));
        for (Block b : ForgeRegistries.BLOCKS.getValues()) {
            if ("minecraft".equals(b.getRegistryName().func_110624_b()) && !customStateMappers.containsKey(b)) continue;   // no vanilla assets here
            IStateMapper mapper = customStateMappers.getOrDefault(b, new DefaultStateMapper());
            Map<net.minecraft.block.state.IBlockState, ModelResourceLocation> m = new LinkedHashMap<>(mapper.func_178130_a(b));
            blockStateLocations.put(b, m);
            locations.addAll(m.values());
        }
        for (ModelResourceLocation l : locations) {
            Unbaked u = load(l);
            if (u != null) unbaked.put(l, u);
        }
        // the atlas gets every texture the models name, then the models are baked against it
        field_177609_j.func_174943_a(field_177598_f, map -> {
            for (Unbaked u : unbaked.values()) for (String t : u.textures.values()) if (!t.startsWith("#")) map.func_174942_a(new ResourceLocation(t));
        });
        field_177605_n.func_82595_a(field_177604_a, bakeMissing());
        for (ModelResourceLocation l : locations) {
            Unbaked u = unbaked.get(l);
            field_177605_n.func_82595_a(l, u == null ? field_177605_n.func_82594_a(field_177604_a) : bake(u));
        }
        return field_177605_n;
    }

    private static final class Unbaked {
        final Map<String, String> textures = new LinkedHashMap<>();
        JsonArray elements;
        boolean generated, ambientOcclusion = true, gui3d = true;
        final Map<String, JsonObject> display = new HashMap<>();
    }

    private static JsonObject readJson(ResourceLocation rl) {
        try (InputStream in = SimpleReloadableResourceManager.open(rl)) {
            if (in == null) return null;
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private Unbaked load(ModelResourceLocation l) {
        ResourceLocation model;
        if ("inventory".equals(l.func_177518_c())) {
            model = new ResourceLocation(l.func_110624_b(), "item/" + l.func_110623_a());
        } else {
            JsonObject bs = readJson(new ResourceLocation(l.func_110624_b(), "blockstates/" + l.func_110623_a() + ".json"));
            if (bs == null || !bs.has("variants")) return null;
            JsonElement v = bs.getAsJsonObject("variants").get(l.func_177518_c());
            if (v == null) return null;
            // Only the first model of a variant list is used here; Minecraft picks one of the
            // listed models by weight for each block position.
            if (v.isJsonArray()) v = v.getAsJsonArray().get(0);
            if (!v.isJsonObject() || !v.getAsJsonObject().has("model")) return null;
            // The variant's x and y rotations and uvlock are not read here, so rotated variants
            // bake unrotated, unlike Minecraft, which rotates the model.
            ResourceLocation m = new ResourceLocation(v.getAsJsonObject().get("model").getAsString());
            model = new ResourceLocation(m.func_110624_b(), m.func_110623_a().contains("/") ? m.func_110623_a() : "block/" + m.func_110623_a());
        }
        Unbaked u = new Unbaked();
        List<JsonObject> chain = new ArrayList<>();
        for (int depth = 0; model != null && depth < 32; depth++) {
            String path = model.func_110623_a();
            if (path.equals("item/generated") || path.equals("builtin/generated")) { u.generated = true; break; }
            JsonObject j = readJson(new ResourceLocation(model.func_110624_b(), "models/" + path + ".json"));
            if (j == null) { if (chain.isEmpty()) return null; break; }
            chain.add(j);
            model = j.has("parent") ? new ResourceLocation(j.get("parent").getAsString()) : null;
        }
        for (int i = chain.size() - 1; i >= 0; i--) {   // root first, children override
            JsonObject j = chain.get(i);
            if (j.has("textures")) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("textures").entrySet()) u.textures.put(e.getKey(), e.getValue().getAsString());
            if (j.has("elements")) u.elements = j.getAsJsonArray("elements");
            if (j.has("ambientocclusion")) u.ambientOcclusion = j.get("ambientocclusion").getAsBoolean();
            if (j.has("display")) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("display").entrySet()) u.display.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (int pass = 0; pass < 8; pass++)   // resolve "#name" references
            for (Map.Entry<String, String> e : u.textures.entrySet())
                if (e.getValue().startsWith("#") && u.textures.containsKey(e.getValue().substring(1))) e.setValue(u.textures.get(e.getValue().substring(1)));
        if (u.generated) u.gui3d = false;
        return u;
    }

    private TextureAtlasSprite sprite(Unbaked u, String ref) {
        String t = ref.startsWith("#") ? u.textures.get(ref.substring(1)) : ref;
        if (t == null || t.startsWith("#")) return field_177609_j.func_174944_f();
        return field_177609_j.func_110572_b(new ResourceLocation(t).toString());
    }

    private static Vector3f vec(JsonArray a, float div) {
        return new Vector3f(a.get(0).getAsFloat() / div, a.get(1).getAsFloat() / div, a.get(2).getAsFloat() / div);
    }

    private ItemCameraTransforms transforms(Unbaked u) {
        String[] keys = {"thirdperson_lefthand", "thirdperson_righthand", "firstperson_lefthand", "firstperson_righthand", "head", "gui", "ground", "fixed"};
        ItemTransformVec3f[] t = new ItemTransformVec3f[8];
        for (int i = 0; i < 8; i++) {
            JsonObject d = u.display.get(keys[i]);
            if (d == null && i == 0) d = u.display.get("thirdperson_righthand");
            if (d == null && i == 2) d = u.display.get("firstperson_righthand");
            // No limits are put on the values here; Minecraft clamps translation to between -5 and
            // 5 after the division by 16, and scale to between -4 and 4.
            t[i] = d == null ? ItemTransformVec3f.field_178366_a : new ItemTransformVec3f(
                    d.has("rotation") ? vec(d.getAsJsonArray("rotation"), 1) : new Vector3f(),
                    d.has("translation") ? vec(d.getAsJsonArray("translation"), 16) : new Vector3f(),
                    d.has("scale") ? vec(d.getAsJsonArray("scale"), 1) : new Vector3f(1, 1, 1));
        }
        return new ItemCameraTransforms(t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7]);
    }

    private IBakedModel bake(Unbaked u) {
        // A model with no particle texture falls back here to layer0 or its first texture; in
        // Minecraft only item/generated models fall back to layer0, and other models get the
        // missing sprite.
        String particle = u.textures.containsKey("particle") ? "#particle" : u.textures.containsKey("layer0") ? "#layer0"
                : u.textures.isEmpty() ? "#missing" : "#" + u.textures.keySet().iterator().next();
        SimpleBakedModel.Builder b = new SimpleBakedModel.Builder(u.ambientOcclusion, u.gui3d, transforms(u), ItemOverrideList.field_188022_a);
        b.func_177646_a(sprite(u, particle));
        if (u.generated) {
            // Only a front and a back quad are built for each layer here; Minecraft's item
            // generator also adds side quads along the edges of the texture's opaque pixels, which
            // gives items their thickness.
            for (int layer = 0; u.textures.containsKey("layer" + layer); layer++) {
                TextureAtlasSprite s = sprite(u, "#layer" + layer);
                b.func_177648_a(quad(s, layer, EnumFacing.SOUTH, new float[] {0, 0, 8.5F / 16, 1, 1, 8.5F / 16}, new float[] {0, 0, 16, 16}));
                b.func_177648_a(quad(s, layer, EnumFacing.NORTH, new float[] {0, 0, 7.5F / 16, 1, 1, 7.5F / 16}, new float[] {16, 0, 0, 16}));
            }
        } else if (u.elements != null) {
            for (JsonElement el : u.elements) {
                JsonObject o = el.getAsJsonObject();
                // Element rotation, the shade flag and face rotation are not read here, so such
                // elements bake axis-aligned and unrotated, unlike Minecraft.
                Vector3f from = vec(o.getAsJsonArray("from"), 16), to = vec(o.getAsJsonArray("to"), 16);
                float[] box = {from.x, from.y, from.z, to.x, to.y, to.z};
                for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("faces").entrySet()) {
                    EnumFacing side = EnumFacing.func_176739_a(f.getKey());
                    if (side == null) continue;
                    JsonObject face = f.getValue().getAsJsonObject();
                    float[] uv = face.has("uv") ? new float[] {face.getAsJsonArray("uv").get(0).getAsFloat(), face.getAsJsonArray("uv").get(1).getAsFloat(),
                            face.getAsJsonArray("uv").get(2).getAsFloat(), face.getAsJsonArray("uv").get(3).getAsFloat()} : defaultUv(side, box);
                    int tint = face.has("tintindex") ? face.get("tintindex").getAsInt() : -1;
                    BakedQuad q = quad(sprite(u, face.get("texture").getAsString()), tint, side, box, uv);
                    EnumFacing cull = face.has("cullface") ? EnumFacing.func_176739_a(face.get("cullface").getAsString()) : null;
                    if (cull != null) b.func_177650_a(cull, q); else b.func_177648_a(q);
                }
            }
        }
        return b.func_177645_b();
    }

    private IBakedModel bakeMissing() {
        TextureAtlasSprite s = field_177609_j.func_174944_f();
        SimpleBakedModel.Builder b = new SimpleBakedModel.Builder(true, true, ItemCameraTransforms.field_178357_a, ItemOverrideList.field_188022_a);
        b.func_177646_a(s);
        float[] box = {0, 0, 0, 1, 1, 1};
        for (EnumFacing f : EnumFacing.values()) b.func_177650_a(f, quad(s, -1, f, box, new float[] {0, 0, 16, 16}));
        return b.func_177645_b();
    }

    private static float[] defaultUv(EnumFacing side, float[] box) {
        switch (side) {
            case DOWN: return new float[] {box[0] * 16, 16 - box[5] * 16, box[3] * 16, 16 - box[2] * 16};
            case UP: return new float[] {box[0] * 16, box[2] * 16, box[3] * 16, box[5] * 16};
            case NORTH: return new float[] {16 - box[3] * 16, 16 - box[4] * 16, 16 - box[0] * 16, 16 - box[1] * 16};
            case SOUTH: return new float[] {box[0] * 16, 16 - box[4] * 16, box[3] * 16, 16 - box[1] * 16};
            case WEST: return new float[] {box[2] * 16, 16 - box[4] * 16, box[5] * 16, 16 - box[1] * 16};
            default: return new float[] {16 - box[5] * 16, 16 - box[4] * 16, 16 - box[2] * 16, 16 - box[1] * 16};
        }
    }

    // The four corners of a box face (counter-clockwise seen from outside), in the ITEM vertex format.
    private static BakedQuad quad(TextureAtlasSprite s, int tint, EnumFacing side, float[] box, float[] uv) {
        float x0 = box[0], y0 = box[1], z0 = box[2], x1 = box[3], y1 = box[4], z1 = box[5];
        float[][] p;
        switch (side) {
            case DOWN: p = new float[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}}; break;
            case UP: p = new float[][] {{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}}; break;
            case NORTH: p = new float[][] {{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}}; break;
            case SOUTH: p = new float[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}}; break;
            case WEST: p = new float[][] {{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}}; break;
            default: p = new float[][] {{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}}; break;
        }
        float[][] uvs = {{uv[0], uv[1]}, {uv[0], uv[3]}, {uv[2], uv[3]}, {uv[2], uv[1]}};
        UnpackedBakedQuad.Builder b = new UnpackedBakedQuad.Builder(DefaultVertexFormats.field_176599_b);
        b.setQuadOrientation(side);
        b.setQuadTint(tint);
        b.setTexture(s);
        for (int v = 0; v < 4; v++) {
            b.put(0, p[v][0], p[v][1], p[v][2], 1);
            b.put(1, 1, 1, 1, 1);
            b.put(2, s.func_94214_a(uvs[v][0]), s.func_94207_b(uvs[v][1]), 0, 1);
            b.put(3, side.func_82601_c(), side.func_96559_d(), side.func_82599_e(), 0);
            b.put(4);
        }
        return b.build();
    }
}
