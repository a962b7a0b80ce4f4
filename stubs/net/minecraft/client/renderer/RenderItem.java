// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.client.ForgeHooksClient;

// Picks the item's model (with its overrides and camera transform) and walks its quads with their tint colours,
// as vanilla does before drawing; nothing is drawn. Built-in models go to the item's TileEntityItemStackRenderer.
public class RenderItem {
    public float field_77023_b;   // zLevel
    private final ItemModelMesher field_175059_m;   // itemModelMesher
    private final TextureManager field_175057_n;    // textureManager
    private ItemColors field_184395_f;              // itemColors
    /**
     * Not in vanilla: counts every quad walked through renderQuads, tinted or not, and nothing
     * here resets it.
     */
    public int quadsWalked;

    public RenderItem(TextureManager p_i46552_1_, ModelManager p_i46552_2_, ItemColors p_i46552_3_) {
        this.field_175057_n = p_i46552_1_;
        this.field_175059_m = new ItemModelMesher(p_i46552_2_);
        this.field_184395_f = p_i46552_3_;
    }

    public void setItemColors(ItemColors colors) { this.field_184395_f = colors; }

    public ItemModelMesher func_175037_a() { return field_175059_m; }   // getItemModelMesher

    public IBakedModel func_184393_a(ItemStack stack, @Nullable World worldIn, @Nullable EntityLivingBase entitylivingbaseIn) {   // getItemModelWithOverrides
        IBakedModel model = field_175059_m.func_178089_a(stack);
        return model.func_188617_f().handleItemState(model, stack, worldIn, entitylivingbaseIn);
    }

    public void func_180454_a(ItemStack stack, IBakedModel model) {   // renderItem
        if (stack.func_190926_b()) return;
        if (model.func_188618_c()) {
            stack.func_77973_b().getTileEntityItemStackRenderer().func_179022_a(stack);
        } else {
            field_175057_n.func_110577_a(TextureMap.field_110575_b);
            func_191961_a(model, -1, stack);
        }
    }

    private void func_191961_a(IBakedModel model, int color, ItemStack stack) {   // renderModel: every quad with its tint
        for (EnumFacing f : EnumFacing.values()) func_191970_a(model.func_188616_a(null, f, 0L), color, stack);
        func_191970_a(model.func_188616_a(null, null, 0L), color, stack);
    }

    private void func_191970_a(List<BakedQuad> quads, int color, ItemStack stack) {   // renderQuads
        for (BakedQuad q : quads) {
            int c = color;
            // The tint is worked out as vanilla does, then dropped, since no vertex data is
            // written.
            if (color == -1 && !stack.func_190926_b() && q.func_178212_b()) c = field_184395_f.func_186728_a(stack, q.func_178211_c()) | 0xFF000000;
            ++quadsWalked;
        }
    }

    public void func_181564_a(ItemStack stack, ItemCameraTransforms.TransformType cameraTransformType) {   // renderItem
        if (!stack.func_190926_b()) func_184394_a(stack, func_184393_a(stack, null, null), cameraTransformType, false);
    }

    public void func_184392_a(ItemStack stack, EntityLivingBase entitylivingbaseIn, ItemCameraTransforms.TransformType transform, boolean leftHanded) {
        if (!stack.func_190926_b() && entitylivingbaseIn != null)
            func_184394_a(stack, func_184393_a(stack, entitylivingbaseIn.field_70170_p, entitylivingbaseIn), transform, leftHanded);
    }

    protected void func_184394_a(ItemStack stack, IBakedModel bakedmodel, ItemCameraTransforms.TransformType transform, boolean leftHanded) {   // renderItemModel
        if (stack.func_190926_b()) return;
        bakedmodel = ForgeHooksClient.handleCameraTransforms(bakedmodel, transform, leftHanded);
        func_180454_a(stack, bakedmodel);
    }

    public void func_175042_a(ItemStack stack, int x, int y) { func_191962_a(stack, x, y, func_184393_a(stack, null, null)); }   // renderItemIntoGUI

    protected void func_191962_a(ItemStack stack, int x, int y, IBakedModel bakedmodel) {   // renderItemModelIntoGUI
        // x and y are ignored here, where vanilla uses them to place the model in the GUI before
        // the camera transform.
        bakedmodel = ForgeHooksClient.handleCameraTransforms(bakedmodel, ItemCameraTransforms.TransformType.GUI, false);
        func_180454_a(stack, bakedmodel);
    }

    public void func_180450_b(ItemStack stack, int xPosition, int yPosition) {   // renderItemAndEffectIntoGUI
        func_184391_a(Minecraft.func_71410_x().field_71439_g, stack, xPosition, yPosition);
    }

    public void func_184391_a(@Nullable EntityLivingBase entity, ItemStack stack, int x, int y) {
        if (stack.func_190926_b()) return;
        field_77023_b += 50.0F;
        // Vanilla wraps this call in a try/catch that turns any failure into a crash report, while
        // here the exception escapes as thrown.
        func_191962_a(stack, x, y, func_184393_a(stack, null, entity));
        field_77023_b -= 50.0F;
    }

    public void func_175030_a(FontRenderer fr, ItemStack stack, int xPosition, int yPosition) { func_180453_a(fr, stack, xPosition, yPosition, null); }   // renderItemOverlays

    // renderItemOverlayIntoGUI: the count text is measured; bars are not drawn.
    public void func_180453_a(FontRenderer fr, ItemStack stack, int xPosition, int yPosition, @Nullable String text) {
        if (stack.func_190926_b()) return;
        if (stack.func_190916_E() != 1 || text != null) {
            String s = text == null ? String.valueOf(stack.func_190916_E()) : text;
            fr.func_175063_a(s, (float) (xPosition + 19 - 2 - fr.func_78256_a(s)), (float) (yPosition + 6 + 3), 16777215);
        }
    }
}
