/*
 * Item model for composite armour that rebuilds the 16x16 icon from ArmorArt.icon as coloured
 * geometry: a thin box per opaque pixel, with side faces only on the outline. The public
 * constructor bakes a default using iron core and plates with a leather lining. Its override list
 * reads the stack's ArmorStats materials and returns a model baked for that combination, built
 * once and kept in a static cache. Sprite and camera transforms are delegated to the wrapped base
 * model.
 */
package com.elrenor.client.armor;

import com.google.common.collect.ImmutableList;
import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorType;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.vecmath.Matrix4f;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.client.renderer.vertex.VertexFormatElement;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.client.model.pipeline.UnpackedBakedQuad;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Modelo de item da armadura composta: o icone e remontado em quads com a cor
 * dos materiais (nucleo/placa/forro).
 */
@SideOnly(Side.CLIENT)
public class ArmorIconModel implements IBakedModel {

  /**
   * Keyed by "piece name/core id/plates id/lining id". It is shared by every instance and grows
   * until clear() is called.
   */
  private static final Map<String, IBakedModel> CACHE = new HashMap<>();

  /**
   * After clearing, each combination is baked again the next time a stack asks for it.
   */
  public static void clear() {
    CACHE.clear();
  }

  private final IBakedModel base;
  private final ArmorType type;
  private final List<BakedQuad> quads;
  private final ItemOverrideList overrides;

  public ArmorIconModel(IBakedModel base, ArmorType type) {
    this(base, type, Materials.IRON, Materials.IRON, Materials.byId("leather"));
  }

  private ArmorIconModel(IBakedModel base, ArmorType type, MaterialDef core,
                         MaterialDef plates, MaterialDef lining) {
    this.base = base;
    this.type = type;
    // Quads are baked in the constructor, so each cached combination computes its icon and
    // geometry only once.
    this.quads = build(ArmorArt.icon(type, core, plates, lining),
        base.func_177554_e());
    // escolhe (e guarda em cache) o modelo pintado com os materiais da pilha
    this.overrides = new ItemOverrideList(Collections.emptyList()) {
      @Override
      public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack,
                                         @Nullable World world,
                                         @Nullable EntityLivingBase entity) {
        // Materials are read as index 0 core, 1 plates and 2 lining, matching the order of the
        // private constructor's parameters.
        ArmorStats s = ArmorStats.from(stack, type);
        MaterialDef c = s.materials[0];
        MaterialDef p = s.materials[1];
        MaterialDef l = s.materials[2];
        String key = type.name + '/' + c.id + '/' + p.id + '/' + l.id;
        IBakedModel model = CACHE.get(key);
        if (model == null) {
          // The new model wraps the same base and type, so its own override list resolves through
          // this same cache.
          model = new ArmorIconModel(base, type, c, p, l);
          CACHE.put(key, model);
        }
        return model;
      }
    };
  }

  /**
   * px is a row-major 16x16 ARGB array. Pixels with alpha 0 produce no geometry.
   */
  private static List<BakedQuad> build(int[] px, TextureAtlasSprite sprite) {
    List<BakedQuad> out = new ArrayList<>();
    VertexFormat f = DefaultVertexFormats.field_176599_b;
    // Front at 17/32 and back at 15/32 make a slab 1/16 thick, centred on z = 0.5.
    float zf = 0.53125F;
    float zb = 0.46875F;
    for (int y = 0; y < 16; y++) {
      for (int x = 0; x < 16; x++) {
        int c = px[y * 16 + x];
        if ((c >>> 24) == 0) {
          continue;
        }
        // Y is flipped because image row 0 is the top. For example, pixel x = 3, y = 0 spans x
        // 0.1875..0.25 and y 0.9375..1.
        float x0 = x / 16f;
        float x1 = (x + 1) / 16f;
        float y1 = 1F - y / 16f;
        float y0 = 1F - (y + 1) / 16f;
        // frente (SOUTH) e verso (NORTH) do pixel
        out.add(quad(f, sprite, c, EnumFacing.SOUTH,
            x0, y0, zf, x1, y0, zf, x1, y1, zf, x0, y1, zf));
        out.add(quad(f, sprite, c, EnumFacing.NORTH,
            x0, y0, zb, x0, y1, zb, x1, y1, zb, x1, y0, zb));
        // A side face is emitted only at the grid edge or next to a transparent pixel. Faces
        // between two opaque pixels would be hidden, so they are never built.
        if (x == 0 || px[y * 16 + x - 1] >>> 24 == 0) { // esquerda (W)
          out.add(quad(f, sprite, c, EnumFacing.WEST,
              x0, y0, zb, x0, y0, zf, x0, y1, zf, x0, y1, zb));
        }
        if (x == 15 || px[y * 16 + x + 1] >>> 24 == 0) { // direita (E)
          out.add(quad(f, sprite, c, EnumFacing.EAST,
              x1, y0, zf, x1, y0, zb, x1, y1, zb, x1, y1, zf));
        }
        // The image row above is y - 1, which is the face at the larger model y (y1).
        if (y == 0 || px[(y - 1) * 16 + x] >>> 24 == 0) { // topo (UP)
          out.add(quad(f, sprite, c, EnumFacing.UP,
              x0, y1, zf, x1, y1, zf, x1, y1, zb, x0, y1, zb));
        }
        if (y == 15 || px[(y + 1) * 16 + x] >>> 24 == 0) { // base (DOWN)
          out.add(quad(f, sprite, c, EnumFacing.DOWN,
              x0, y0, zb, x1, y0, zb, x1, y0, zf, x0, y0, zf));
        }
      }
    }
    // The list is stored and returned from every quad query, so it is frozen here.
    return ImmutableList.copyOf(out);
  }

  /** Quad de 4 vertices (x,y,z por vertice) ja pintado com a cor do pixel. */
  private static BakedQuad quad(VertexFormat format, TextureAtlasSprite sprite, int argb,
                                EnumFacing side, float... v) {
    UnpackedBakedQuad.Builder b = new UnpackedBakedQuad.Builder(format);
    b.setQuadOrientation(side);
    b.setTexture(sprite);
    b.setApplyDiffuseLighting(true);
    float r = ((argb >> 16) & 255) / 255F;
    float g = ((argb >> 8) & 255) / 255F;
    float bl = (argb & 255) / 255F;
    // UV fixo no centro do sprite; a cor vem do vertice
    float u = sprite.func_94214_a(8.0D);
    float vv = sprite.func_94207_b(8.0D);
    // v holds 12 floats, and vertex i reads v[i*3] to v[i*3+2]. Each element of the format is
    // filled according to its usage.
    for (int i = 0; i < 4; i++) {
      for (int e = 0; e < format.func_177345_h(); e++) {
        VertexFormatElement el = format.func_177348_c(e);
        switch (el.func_177375_c()) {
          case POSITION:
            b.put(e, v[i * 3], v[i * 3 + 1], v[i * 3 + 2], 1F);
            break;
          case COLOR:
            // Alpha is written as 1, so partly transparent pixels render opaque. Only fully
            // transparent pixels are dropped, in build.
            b.put(e, r, g, bl, 1F);
            break;
          case UV:
            // Only the first UV set gets the sprite-centre coordinates. Any other UV element is
            // put with no values.
            if (el.func_177369_e() == 0) {
              b.put(e, u, vv, 0F, 1F);
            } else {
              b.put(e);
            }
            break;
          case NORMAL:
            // The normal is the facing's unit direction, with 0 as the fourth component.
            b.put(e, side.func_82601_c(), side.func_96559_d(), side.func_82599_e(), 0F);
            break;
          default:
            b.put(e);
            break;
        }
      }
    }
    return b.build();
  }

  @Override
  public List<BakedQuad> func_188616_a(@Nullable IBlockState state, @Nullable EnumFacing side,
                                       long rand) {
    // All quads are returned only for the null side. Per-face requests get nothing, so no face of
    // the icon is culled by side.
    return side == null ? quads : Collections.emptyList();
  }

  @Override
  public boolean func_177555_b() {
    return false;
  }

  @Override
  public boolean func_177556_c() {
    return false;
  }

  @Override
  public boolean func_188618_c() {
    return false;
  }

  @Override
  public TextureAtlasSprite func_177554_e() {
    return base.func_177554_e();
  }

  @Override
  public ItemCameraTransforms func_177552_f() {
    return base.func_177552_f();
  }

  @Override
  public ItemOverrideList func_188617_f() {
    return overrides;
  }

  @Override
  public Pair<? extends IBakedModel, Matrix4f> handlePerspective(ItemCameraTransforms.TransformType type) {
    Pair<? extends IBakedModel, Matrix4f> p = base.handlePerspective(type);
    // Keeps the base model's transform matrix but returns this model, so the recoloured quads are
    // drawn rather than the base model's quads.
    return Pair.of(this, p.getRight());
  }
}
