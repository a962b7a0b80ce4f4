/*
 * Registers client-side item models and renderers when the model registry event fires. Each
 * furniture block's item gets one model per metadata value, the trophy and mirror items use their
 * inventory models, the display and trophy tile entities get their own renderers, and the seat
 * entity gets a renderer that draws nothing. DisplayRender reads the block state at the tile's
 * position to choose between a tilted rack pose and a bobbing, spinning pose for the held item.
 * TrophyRender keeps one mob entity per trophy index in a static map and rebuilds it when it
 * belongs to a different world, then scales it to fit and spins it.
 */
package com.elrenor.client.home;

import com.elrenor.home.EntitySeat;
import com.elrenor.home.TileDisplay;
import com.elrenor.home.TileTrophy;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/** Client-side item models and renderers for the furniture blocks: the display's item
 *  and the trophy's mob. */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public final class HomeClient {

    /**
     * Private constructor: the class only carries static event handlers and nested renderers.
     */
    private HomeClient() {}

    /** Per-block item models (variants/facing/wood) and renderer bindings. */
    @SubscribeEvent
    public static void models(ModelRegistryEvent e) {
        // Table, stool and chair are tested before the Facing instanceof check, so those three
        // always get their per-wood variants even if they also match it. Any other block gets a
        // single model at metadata 0.
        for (Block b : com.elrenor.home.HomeReg.BLOCKS) {
            Item it = Item.func_150898_a(b);
            // Metadata 0–3 maps straight onto the wood value, so a stool with metadata 2 uses the
            // variant string "wood=2".
            if (b == com.elrenor.home.HomeReg.TABLE || b == com.elrenor.home.HomeReg.STOOL) {
                for (int i = 0; i < 4; i++)
                    ModelLoader.setCustomModelResourceLocation(it, i,
                            new ModelResourceLocation(b.getRegistryName(), "wood=" + i));
            } else if (b == com.elrenor.home.HomeReg.CHAIR) {
                // Chair items always point at the south-facing state, so metadata 3 becomes
                // "facing=south,wood=3".
                for (int i = 0; i < 4; i++)
                    ModelLoader.setCustomModelResourceLocation(it, i,
                            new ModelResourceLocation(b.getRegistryName(), "facing=south,wood=" + i));
            } else if (b instanceof com.elrenor.home.HomeBlocks.Facing) {
                ModelLoader.setCustomModelResourceLocation(it, 0,
                        new ModelResourceLocation(b.getRegistryName(), "facing=south"));
            } else {
                ModelLoader.setCustomModelResourceLocation(it, 0,
                        new ModelResourceLocation(b.getRegistryName(), "normal"));
            }
        }
        // There is one trophy metadata per TROPHY_MOBS entry, all sharing the same inventory
        // model. This is the same index range that TrophyRender.render accepts.
        for (int i = 0; i < com.elrenor.home.HomeReg.TROPHY_MOBS.length; i++)
            ModelLoader.setCustomModelResourceLocation(com.elrenor.home.HomeReg.TROPHY, i,
                    new ModelResourceLocation(com.elrenor.home.HomeReg.TROPHY.getRegistryName(), "inventory"));
        ModelLoader.setCustomModelResourceLocation(com.elrenor.home.HomeReg.MIRROR, 0,
                new ModelResourceLocation(com.elrenor.home.HomeReg.MIRROR.getRegistryName(), "inventory"));
        // Renderers are bound in the same handler as the models, so they exist only where this
        // CLIENT-side subscriber runs.
        ClientRegistry.bindTileEntitySpecialRenderer(TileDisplay.class, new DisplayRender());
        ClientRegistry.bindTileEntitySpecialRenderer(TileTrophy.class, new TrophyRender());
        // the seat entity is never drawn: no texture, empty render
        net.minecraftforge.fml.client.registry.RenderingRegistry.registerEntityRenderingHandler(
                EntitySeat.class, m -> new net.minecraft.client.renderer.entity.Render<EntitySeat>(m) {
                    @Override protected ResourceLocation func_110775_a(EntitySeat s) { return null; }
                    @Override public void func_76986_a(EntitySeat s, double x, double y, double z, float yaw, float pt) {}
                });
    }

    /** Displayed item: racks hold it tilted, other displays bob and spin it slowly. */
    static class DisplayRender extends TileEntitySpecialRenderer<TileDisplay> {
        @Override
        public void func_192841_a(TileDisplay te, double x, double y, double z, float pt, int destroy, float alpha) {
            // Nothing is drawn for an empty item slot.
            if (te.item.func_190926_b()) return;
            // The block state is read from the world again every frame. If the block at this
            // position is not a Display, drawing stops, and that check also keeps the cast on the
            // next line from failing.
            IBlockState s = te.func_145831_w().func_180495_p(te.func_174877_v());
            if (!(s.func_177230_c() instanceof com.elrenor.home.HomeBlocks.Display)) return;
            boolean rack = ((com.elrenor.home.HomeBlocks.Display) s.func_177230_c()).rack;
            GlStateManager.func_179094_E();
            // Moves the origin from the block's corner to its centre, so the rotations below turn
            // the item about the middle of the block.
            GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);
            if (rack) {
                // local-front +Z rotated onto the block's facing, tilted forward
                EnumFacing f = s.func_177229_b(com.elrenor.home.HomeBlocks.FACING);
                // The facing angle is negated and shifted by 180 degrees so the item's local +Z
                // points out of the block front. The item is then pushed 0.36 toward that front
                // and 0.02 up.
                GlStateManager.func_179114_b(-f.func_185119_l() + 180f, 0, 1, 0);
                GlStateManager.func_179137_b(0, 0.02, 0.36);
                GlStateManager.func_179114_b(-45f, 0, 0, 1); // after the turn this is a forward pitch
                // Rack items are drawn at 1.1 scale; free-standing items shrink to 0.8 below.
                GlStateManager.func_179152_a(1.1f, 1.1f, 1.1f);
            } else {
                // Time wraps at 3600 ticks and adds the partial tick for smooth motion. At the
                // wrap, the spin t * 1.5 has reached 5400 degrees, exactly 15 turns, so the
                // rotation shows no jump.
                float t = (te.func_145831_w().func_82737_E() % 3600) + pt;
                // The bob height is 0.05 ± 0.04 (range 0.01 to 0.09 above centre), with a period
                // of 2π / 0.05, about 126 ticks.
                GlStateManager.func_179137_b(0, 0.05 + MathHelper.func_76126_a(t * 0.05f) * 0.04, 0);
                GlStateManager.func_179114_b(t * 1.5f, 0, 1, 0);
                GlStateManager.func_179152_a(0.8f, 0.8f, 0.8f);
            }
            RenderHelper.func_74519_b();
            Minecraft.func_71410_x().func_175599_af()
                    .func_181564_a(te.item, net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType.FIXED);
            RenderHelper.func_74518_a();
            GlStateManager.func_179121_F();
        }
    }

    /** Mob rebuilt per world, standing on the trophy, spinning slowly. */
    static class TrophyRender extends TileEntitySpecialRenderer<TileTrophy> {
        /**
         * Keyed by trophy index and shared by every trophy tile, so all trophies showing the same
         * mob draw one entity instance.
         */
        static final java.util.Map<Integer, Entity> CACHE = new java.util.HashMap<>();

        /**
         * Returns the cached entity only while its world reference matches the current client
         * world; otherwise it builds a new one from the id string in TROPHY_MOBS. If creation
         * yields null, nothing is cached, so creation is tried again on the next frame.
         */
        static Entity mob(int boss) {
            Entity e = CACHE.get(boss);
            if (e == null || e.field_70170_p != Minecraft.func_71410_x().field_71441_e) {
                e = EntityList.func_188429_b(new ResourceLocation(com.elrenor.home.HomeReg.TROPHY_MOBS[boss]),
                        Minecraft.func_71410_x().field_71441_e);
                if (e == null) return null;
                CACHE.put(boss, e);
            }
            return e;
        }

        @Override
        public void func_192841_a(TileTrophy te, double x, double y, double z, float pt, int destroy, float alpha) {
            // A negative index or one past the end of TROPHY_MOBS draws nothing, which guards the
            // array access in mob.
            if (te.boss < 0 || te.boss >= com.elrenor.home.HomeReg.TROPHY_MOBS.length) return;
            Entity e = mob(te.boss);
            if (e == null) return;
            // Wrapping at 7200 ticks keeps the spin t * 0.8 continuous, because 7200 × 0.8 = 5760
            // degrees, exactly 16 turns.
            float t = (te.func_145831_w().func_82737_E() % 7200) + pt;
            // Fits the mob into about 0.85 blocks. If field_70131_O is 2.0 and field_70130_N is
            // 0.6, size is 2.0 and sc is 0.425. A mob measuring 0.3 is clamped to 0.5, giving sc =
            // 1.7, so tiny mobs are not blown up without limit.
            float size = Math.max(e.field_70131_O, e.field_70130_N * 1.2f);
            float sc = 0.85f / Math.max(0.5f, size);
            e.field_70173_aa = (int) t; // drives the mob's own idle animation
            GlStateManager.func_179094_E();
            // The mob's feet are placed 0.76 above the block's bottom, centred horizontally.
            GlStateManager.func_179137_b(x + 0.5, y + 0.76, z + 0.5);
            GlStateManager.func_179152_a(sc, sc, sc);
            GlStateManager.func_179114_b(t * 0.8f, 0, 1, 0);
            RenderHelper.func_74519_b();
            // Any throwable from drawing the entity is swallowed, so a mob that fails to render
            // skips only itself. The two calls after the try still run, keeping the earlier setup
            // paired.
            try {
                Minecraft.func_71410_x().func_175598_ae()
                        .func_188391_a(e, 0, 0, 0, 0, pt, false);
            } catch (Throwable ignored) {
            }
            RenderHelper.func_74518_a();
            GlStateManager.func_179121_F();
        }
    }
}
