package com.elrenor.client.armor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elrenor.ElreNor;
import com.elrenor.armor.ArmorType;
import com.elrenor.material.MaterialDef;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Pinta a armadura a partir de armor/data.json e da textura armor/[material].png:
 * cada pixel do mapa diz se a cor vem do nucleo, da placa ou do forro, e a cor
 * sai das paletas do material correspondente.
 */
@SideOnly(Side.CLIENT)
public final class ArmorArt {

  /**
   * Size of a worn skin. The material texture itself is read with a 512-pixel row stride.
   */
  public static final int TEX_W = 128;
  public static final int TEX_H = 64;

  /** Peca extra do modelo da armadura, lida de uma lista JSON. */
  public static final class Extra {
    public final int bone;
    public final float x;
    public final float y;
    public final float z;
    public final int w;
    public final int h;
    public final int d;
    public final int u;
    public final int v;
    public final boolean mirror;

    /**
     * Expects at least ten values in this order: bone, x, y, z, w, h, d, u, v, mirror flag
     * (non-zero means true). A shorter array throws.
     */
    Extra(JsonArray a) {
      this.bone = a.get(0).getAsInt();
      this.x = a.get(1).getAsFloat();
      this.y = a.get(2).getAsFloat();
      this.z = a.get(3).getAsFloat();
      this.w = a.get(4).getAsInt();
      this.h = a.get(5).getAsInt();
      this.d = a.get(6).getAsInt();
      this.u = a.get(7).getAsInt();
      this.v = a.get(8).getAsInt();
      this.mirror = a.get(9).getAsInt() != 0;
    }
  }

  private static final class Data {
    int[] pixels;
    int[][] palettes;
    /** nome da peca -> pecas extras da armadura. */
    Map<String, List<Extra>> extras = new HashMap<>();
  }

  private static final Map<String, Data> DATA = new HashMap<>();
  private static JsonObject json;

  private ArmorArt() {
  }

  /**
   * Drops the cached data and the parsed JSON, so the next lookup reloads both.
   */
  public static void clear() {
    DATA.clear();
    json = null;
  }

  /**
   * Loads and caches data per material id. A failed load is cached too, so a broken material is
   * not retried until clear().
   */
  private static Data data(MaterialDef material) {
    Data d = DATA.get(material.id);
    if (d != null) {
      return d;
    }
    d = new Data();
    try {
      // data.json is parsed once and shared by all materials.
      if (json == null) {
        IResource res = Minecraft.func_71410_x().func_110442_L()
            .func_110536_a(new ResourceLocation("elrenor", "armor/data.json"));
        try (InputStream in = res.func_110527_b()) {
          json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))
              .getAsJsonObject();
        }
      }
      // A material missing from the JSON throws here and ends up with the fallback.
      JsonObject m = json.getAsJsonObject("materials").getAsJsonObject(material.id);

      JsonArray pals = m.getAsJsonArray("palettes");
      d.palettes = new int[pals.size()][];
      for (int i = 0; i < pals.size(); i++) {
        JsonArray p = pals.get(i).getAsJsonArray();
        d.palettes[i] = new int[p.size()];
        for (int k = 0; k < p.size(); k++) {
          // Read as long and then narrowed, so colors written as unsigned numbers still fit:
          // 4278190080 becomes 0xFF000000.
          d.palettes[i][k] = (int) p.get(k).getAsLong();
        }
      }

      JsonObject ex = m.getAsJsonObject("extras");
      for (Map.Entry<String, JsonElement> e : ex.entrySet()) {
        List<Extra> list = new ArrayList<>();
        for (JsonElement b : e.getValue().getAsJsonArray()) {
          list.add(new Extra(b.getAsJsonArray()));
        }
        d.extras.put(e.getKey(), list);
      }

      IResource res = Minecraft.func_71410_x().func_110442_L()
          .func_110536_a(new ResourceLocation("elrenor", "armor/" + material.id + ".png"));
      try (InputStream in = res.func_110527_b()) {
        BufferedImage img = TextureUtil.func_177053_a(in);
        d.pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
      }
    } catch (Exception e) {
      ElreNor.LOG.error("Erro lendo a arte da armadura de " + material.id, e);
      // 512x128 transparent pixels, so worn() and icon() draw nothing for this core. The grayscale
      // palette has the eight entries clamp() can index.
      d.pixels = new int[65536];
      d.palettes = new int[][] {{0xFF000000, 0xFF202020, 0xFF404040, 0xFF606060, 0xFF808080,
          0xFFA0A0A0, 0xFFC0C0C0, 0xFFFFFFFF}};
    }
    DATA.put(material.id, d);
    return d;
  }

  /** Pixel da textura do material (512 de largura). */
  private static int pixel(Data d, int x, int y) {
    // Assumes a 512-pixel row width regardless of the real image width.
    return d.pixels[y * 512 + x];
  }

  /**
   * Cor de um texel do mapa: o byte R escolhe o material (1/5 nucleo, 2/4 placa,
   * demais forro), o G e o tom e o B marca tom fixo. Nos texels nao fixos e fora
   * dos codigos 4 e 5, o tom desloca o indice amostrado na textura do material;
   * nos demais o tom indexa direto a primeira paleta.
   */
  private static int color(int map, int sx, int sy, MaterialDef core, MaterialDef plates,
                           MaterialDef lining) {
    int code = (map >> 16) & 255;
    int tone = (map >> 8) & 255;
    boolean fixed = (map & 255) != 0;
    MaterialDef mat;
    if (code == 1 || code == 5) {
      mat = core;
    } else if (code == 2 || code == 4) {
      mat = plates;
    } else {
      mat = lining;
    }
    Data d = data(mat);
    if (fixed || code == 4 || code == 5) {
      return d.palettes[0][clamp(tone)]; // tom direto na primeira paleta
    }
    // amostra a textura do material e desloca o indice pelo tom
    int sample = pixel(d, sx, sy);
    int set = (sample >> 16) & 255;
    int idx = (sample >> 8) & 255;
    // Set numbers beyond the last palette fall back to the last palette.
    int[] pal = d.palettes[Math.min(set, d.palettes.length - 1)];
    // Tone 4 leaves the index unchanged. For example, idx 3 with tone 6 gives 5.
    return pal[clamp(idx + tone - 4)];
  }

  private static int clamp(int i) {
    // Every palette must hold at least eight colors, since indexes reach 7.
    return Math.max(0, Math.min(7, i));
  }

  /** Skin 128x64 montada para a peca equipada, pintada com os materiais dados. */
  public static int[] worn(ArmorType piece, MaterialDef core, MaterialDef plates,
                           MaterialDef lining) {
    Data d = data(core);
    int[] out = new int[TEX_W * TEX_H];
    // Worn maps sit side by side in the core texture, each 128 wide and starting at row 0. With
    // the 512 stride, only ordinals 0..3 fit. Colors sample the 128x64 block at (128, 64).
    int ox = piece.ordinal() * TEX_W;
    for (int y = 0; y < TEX_H; y++) {
      for (int x = 0; x < TEX_W; x++) {
        int map = pixel(d, ox + x, y);
        // Transparent texels and code 0 stay 0, that is, fully transparent.
        if ((map >>> 24) == 0 || ((map >> 16) & 255) == 0) {
          continue;
        }
        out[y * TEX_W + x] = color(map, TEX_W + x, TEX_H + y, core, plates, lining);
      }
    }
    return out;
  }

  /** Icone 16x16 montado, pintado com os materiais dados. */
  public static int[] icon(ArmorType piece, MaterialDef core, MaterialDef plates,
                           MaterialDef lining) {
    Data d = data(core);
    int[] out = new int[16 * 16];
    // Icon maps are 16x16 tiles along row 64. Colors sample the tile at (256, 64).
    int ox = piece.ordinal() * 16;
    for (int y = 0; y < 16; y++) {
      for (int x = 0; x < 16; x++) {
        int map = pixel(d, ox + x, TEX_H + y);
        if ((map >>> 24) == 0 || ((map >> 16) & 255) == 0) {
          continue;
        }
        out[y * 16 + x] = color(map, TEX_W * 2 + x, TEX_H + y, core, plates, lining);
      }
    }
    return out;
  }

  public static List<Extra> extras(ArmorType piece, MaterialDef core) {
    List<Extra> list = data(core).extras.get(piece.name);
    // Pieces without extras get an immutable empty list.
    return list == null ? Collections.emptyList() : list;
  }
}
