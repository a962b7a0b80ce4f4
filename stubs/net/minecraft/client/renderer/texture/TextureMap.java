// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ForgeHooksClient;

// The block/item atlas: registered sprites are read from assets/<domain>/<basePath>/<path>.png and packed on shelves;
// each sprite gets its place and UVs. Nothing is uploaded.
public class TextureMap extends AbstractTexture implements ITickableTextureObject {
    public static final ResourceLocation field_174945_f = new ResourceLocation("missingno");                     // LOCATION_MISSING_TEXTURE
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");   // LOCATION_BLOCKS_TEXTURE
    private final Map<String, TextureAtlasSprite> mapRegisteredSprites = new LinkedHashMap<>();
    private final Map<String, TextureAtlasSprite> mapUploadedSprites = new HashMap<>();
    private final List<TextureAtlasSprite> listAnimatedSprites = new ArrayList<>();
    private final String basePath;
    private final TextureAtlasSprite missingImage = new TextureAtlasSprite("missingno");
    private int atlasWidth, atlasHeight;

    public TextureMap(String basePathIn) {
        this.basePath = basePathIn;
        missingImage.loadMissing(TextureUtil.field_110999_b);
    }

    /**
     * Empty in this stub, so loading the atlas through TextureManager reads nothing; vanilla
     * stitches it with its populator when it has one.
     */
    public void func_110551_a(IResourceManager resourceManager) throws IOException {}

    // loadSprites: the populator (the model loader) registers the sprites its models use, then the atlas is stitched.
    public void func_174943_a(IResourceManager resourceManager, ITextureMapPopulator iconCreatorIn) {
        mapRegisteredSprites.clear();
        iconCreatorIn.func_177059_a(this);
        func_110571_b(resourceManager);
    }

    // loadTextureAtlas: Pre event (mods register sprites), read every sprite, pack, Post event.
    public void func_110571_b(IResourceManager resourceManager) {
        mapUploadedSprites.clear();
        listAnimatedSprites.clear();
        ForgeHooksClient.onTextureStitchedPre(this);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (TextureAtlasSprite s : mapRegisteredSprites.values()) {
            ResourceLocation png = func_184396_a(new ResourceLocation(s.func_94215_i()));
            try (IResource res = resourceManager.func_110536_a(png)) {
                BufferedImage img = TextureUtil.func_177053_a(res.func_110527_b());
                s.loadSpriteFrames(img);
                sprites.add(s);
            } catch (IOException | RuntimeException e) {
                continue;   // vanilla logs and leaves it out: lookups then give the missing sprite
            }
        }
        sprites.add(missingImage);
        // shelf packing, tallest first, into an atlas as wide as needed (power of two)
        sprites.sort(Comparator.comparingInt(TextureAtlasSprite::func_94216_b).reversed());
        long area = 0;
        for (TextureAtlasSprite s : sprites) area += (long) s.func_94211_a() * s.func_94216_b();
        // This shelf packing stands where vanilla uses its Stitcher: there are no mipmap levels
        // and no maximum texture size, so stitching never fails for size as it can in vanilla.
        int width = 16;
        while ((long) width * width < area) width <<= 1;
        for (TextureAtlasSprite s : sprites) while (width < s.func_94211_a()) width <<= 1;
        int x = 0, y = 0, shelf = 0;
        int[][] pos = new int[sprites.size()][2];
        for (int i = 0; i < sprites.size(); i++) {
            TextureAtlasSprite s = sprites.get(i);
            if (x + s.func_94211_a() > width) { x = 0; y += shelf; shelf = 0; }
            pos[i][0] = x; pos[i][1] = y;
            x += s.func_94211_a();
            shelf = Math.max(shelf, s.func_94216_b());
        }
        int height = 16;
        while (height < y + shelf) height <<= 1;
        atlasWidth = width; atlasHeight = height;
        for (int i = 0; i < sprites.size(); i++) {
            TextureAtlasSprite s = sprites.get(i);
            s.func_110971_a(width, height, pos[i][0], pos[i][1], false);
            mapUploadedSprites.put(s.func_94215_i(), s);
            // Any sprite whose PNG held several stacked frames counts as animated here; vanilla
            // needs an .mcmeta animation section and rejects a non-square image without one.
            if (s.func_130098_m()) listAnimatedSprites.add(s);
        }
        ForgeHooksClient.onTextureStitchedPost(this);
    }

    private ResourceLocation func_184396_a(ResourceLocation location) {   // getResourceLocation
        return new ResourceLocation(location.func_110624_b(), basePath + "/" + location.func_110623_a() + ".png");
    }

    public TextureAtlasSprite func_174942_a(ResourceLocation location) {   // registerSprite
        if (location == null) throw new IllegalArgumentException("Location cannot be null!");
        TextureAtlasSprite s = mapRegisteredSprites.get(location.toString());
        if (s == null) {
            s = TextureAtlasSprite.func_176604_a(location);
            mapRegisteredSprites.put(location.toString(), s);
        }
        return s;
    }

    public boolean setTextureEntry(TextureAtlasSprite entry) {   // Forge
        if (mapRegisteredSprites.containsKey(entry.func_94215_i())) return false;
        mapRegisteredSprites.put(entry.func_94215_i(), entry);
        return true;
    }

    public TextureAtlasSprite getTextureExtry(String name) { return mapRegisteredSprites.get(name); }   // Forge (sic)

    public TextureAtlasSprite func_110572_b(String iconName) {   // getAtlasSprite
        TextureAtlasSprite s = mapUploadedSprites.get(iconName);
        return s == null ? missingImage : s;
    }

    public TextureAtlasSprite func_174944_f() { return missingImage; }   // getMissingSprite
    public String func_94245_a() { return basePath; }                    // getBasePath
    public int getAtlasWidth() { return atlasWidth; }
    public int getAtlasHeight() { return atlasHeight; }

    public void func_94248_c() { for (TextureAtlasSprite s : listAnimatedSprites) s.func_94219_l(); }   // updateAnimations
    public void func_110550_d() { func_94248_c(); }   // tick
}
