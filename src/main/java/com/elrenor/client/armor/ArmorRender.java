package com.elrenor.client.armor;

import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorType;
import com.elrenor.material.MaterialDef;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Armadura vestida: a skin de {@link ArmorArt} vira uma textura dinamica e as
 * pecas extras viram caixas presas aos ossos de um ModelBiped 128x64.
 * Tudo fica em cache ate o proximo recarregamento de recursos.
 */
@SideOnly(Side.CLIENT)
public final class ArmorRender {

  /** Textura montada por peca/nucleo/placa/forro. */
  private static final Map<String, ResourceLocation> TEXTURES = new HashMap<>();
  /** Modelo com as pecas extras por peca/nucleo. */
  private static final Map<String, ModelBiped> MODELS = new HashMap<>();

  private ArmorRender() {
  }

  /** Descarta texturas e modelos (a arte pode ter mudado). */
  public static void clear() {
    for (ResourceLocation rl : TEXTURES.values()) {
      Minecraft.func_71410_x().func_110434_K().func_147645_c(rl);
    }
    TEXTURES.clear();
    MODELS.clear();
  }

  /** Textura da peca vestida, pintada com os materiais da pilha. */
  public static ResourceLocation texture(ItemStack stack, ArmorType type) {
    MaterialDef[] m = ArmorStats.from(stack, type).materials;
    String key = type.name + '/' + m[0].id + '/' + m[1].id + '/' + m[2].id;
    ResourceLocation rl = TEXTURES.get(key);
    if (rl == null) {
      DynamicTexture tex = new DynamicTexture(ArmorArt.TEX_W, ArmorArt.TEX_H);
      int[] px = ArmorArt.worn(type, m[0], m[1], m[2]);
      System.arraycopy(px, 0, tex.func_110565_c(), 0, px.length);
      tex.func_110564_a();
      rl = new ResourceLocation("elrenor", "armor_worn/" + key);
      Minecraft.func_71410_x().func_110434_K().func_110579_a(rl, tex);
      TEXTURES.put(key, rl);
    }
    return rl;
  }

  /**
   * Modelo da peca: o biped da armadura (0.5 nas calcas, 1.0 no resto) com as
   * pecas extras do nucleo. Osso das extras: 0 cabeca, 1 corpo, 2 braco direito,
   * 3 braco esquerdo, 4 perna direita, 5 perna esquerda.
   */
  public static ModelBiped model(ItemStack stack, ArmorType type, ModelBiped defaultModel) {
    MaterialDef core = ArmorStats.from(stack, type).materials[0];
    String key = type.name + '/' + core.id;
    ModelBiped model = MODELS.get(key);
    if (model == null) {
      model = new ModelBiped(type == ArmorType.LEGGINGS ? 0.5F : 1.0F, 0.0F, ArmorArt.TEX_W, ArmorArt.TEX_H);
      ModelRenderer[] bones = {model.field_78116_c, model.field_78115_e, model.field_178723_h,
          model.field_178724_i, model.field_178721_j, model.field_178722_k};
      for (ArmorArt.Extra e : ArmorArt.extras(type, core)) {
        ModelRenderer box = new ModelRenderer(model, e.u, e.v);
        box.field_78809_i = e.mirror;
        box.func_78789_a(e.x, e.y, e.z, e.w, e.h, e.d);
        bones[e.bone].func_78792_a(box);
      }
      MODELS.put(key, model);
    }
    // copia a pose do modelo padrao (andar, agachar, bracos)
    model.func_178686_a(defaultModel);
    return model;
  }
}
