// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.client;

import javax.vecmath.Matrix4f;
import javax.vecmath.Quat4f;
import javax.vecmath.Vector3f;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.block.model.ItemTransformVec3f;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.registry.IRegistry;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeHooksClient {
    public static void onTextureStitchedPre(TextureMap map) {
        // Forge registers every fluid's still/flowing textures on the block atlas
        for (Fluid f : FluidRegistry.getRegisteredFluids().values()) {
            if (f.getStill() != null) map.func_174942_a(f.getStill());
            if (f.getFlowing() != null) map.func_174942_a(f.getFlowing());
        }
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(map));
    }

    public static void onTextureStitchedPost(TextureMap map) {
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Post(map));
    }

    public static void onModelBake(ModelManager modelManager, IRegistry<ModelResourceLocation, IBakedModel> modelRegistry, ModelLoader modelLoader) {
        MinecraftForge.EVENT_BUS.post(new ModelBakeEvent(modelManager, modelRegistry, modelLoader));
    }

    public static void onBlockColorsInit(BlockColors blockColors) {
        MinecraftForge.EVENT_BUS.post(new ColorHandlerEvent.Block(blockColors));
    }

    public static void onItemColorsInit(ItemColors itemColors, BlockColors blockColors) {
        MinecraftForge.EVENT_BUS.post(new ColorHandlerEvent.Item(itemColors, blockColors));
    }

    // The model for the transform; its matrix would be multiplied onto the GL stack (a no-op here).
    public static IBakedModel handleCameraTransforms(IBakedModel model, ItemCameraTransforms.TransformType cameraTransformType, boolean leftHandHackery) {
        Pair<? extends IBakedModel, Matrix4f> pair = model.handlePerspective(cameraTransformType);
        // The leftHandHackery flag is ignored here; Forge mirrors the matrix on the X axis for the
        // left hand before multiplying it onto the GL stack.
        return pair.getLeft();
    }

    public static Pair<? extends IBakedModel, Matrix4f> handlePerspective(IBakedModel model, ItemCameraTransforms.TransformType type) {
        ItemTransformVec3f t = model.func_177552_f().func_181688_b(type);
        return Pair.of(model, t.equals(ItemTransformVec3f.field_178366_a) ? null : toMatrix(t));
    }

    // TRS matrix of a model transform: translation * rotation (X, then Y, then Z Euler degrees) * scale.
    public static Matrix4f toMatrix(ItemTransformVec3f t) {
        Quat4f q = new Quat4f(0, 0, 0, 1), tmp = new Quat4f();
        float[] deg = {t.field_178364_b.x, t.field_178364_b.y, t.field_178364_b.z};
        for (int axis = 0; axis < 3; axis++) {
            double h = Math.toRadians(deg[axis]) / 2;
            float s = (float) Math.sin(h);
            tmp.set(axis == 0 ? s : 0, axis == 1 ? s : 0, axis == 2 ? s : 0, (float) Math.cos(h));
            q.mul(tmp);
        }
        Matrix4f m = new Matrix4f();
        m.setIdentity();
        m.setRotation(q);
        Matrix4f scale = new Matrix4f();
        scale.setIdentity();
        scale.m00 = t.field_178363_d.x; scale.m11 = t.field_178363_d.y; scale.m22 = t.field_178363_d.z;
        m.mul(scale);
        m.setTranslation(new Vector3f(t.field_178365_c));
        return m;
    }
}
