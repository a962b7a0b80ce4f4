package com.elrenor.client.render;

import com.elrenor.magic.CatalystType;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.SpellGroup;
import com.elrenor.necro.SoulBook;
import com.elrenor.registry.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBook;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Tome / Soul-Book rendering: the GUI keeps the flat icon, while held books
 * draw as a 3D open book (vanilla book model with a tinted cover and a gem)
 * that opens and flips its pages while the book is in use.
 *
 * Client only.
 */
@SideOnly(Side.CLIENT)
public final class BookRender {
    public static final BookRender INSTANCE = new BookRender();
    static final ResourceLocation TEX = new ResourceLocation("elrenor", "textures/entity/book/tome.png");
    static final ModelResourceLocation HAND = new ModelResourceLocation("elrenor:book_3d", "inventory");
    /** The entity whose held book is currently being drawn, or null. */
    static Entity holder;
    /** Per-entity open-book state: [0] = spread, [1] = page flip. */
    private static final Map<Integer, float[]> STATE = new HashMap<>();
    /** Per-entity time of the last state update, in nanoseconds. */
    private static final Map<Integer, Long> LAST = new HashMap<>();

    private BookRender() {}

    /**
     * True for items that render as books in the hand (the tomes + Soul-Book) —
     * excludes the Lunar Scepter.
     */
    static boolean isBook(Item i) {
        return i == SoulBook.BOOK
            || (i instanceof ItemCatalyst && ((ItemCatalyst) i).type.isTome()
                && ((ItemCatalyst) i).type != CatalystType.LUNAR_SCEPTER);
    }

    /** These items render their icon (split-face model) and the 3D tome when held. */
    public static void registerVariants() {
        Tome tome = new Tome();
        for (Item i : ModItems.CATALYSTS.values()) {
            if (BookRender.isBook(i)) {
                // Both variants are registered so the icon and the shared 3D model both get baked.
                ModelLoader.registerItemVariants(i,
                    new ResourceLocation[] { i.getRegistryName(),
                        new ResourceLocation("elrenor", "book_3d") });
                i.setTileEntityItemStackRenderer(tome);
            }
        }
        ModelLoader.registerItemVariants(SoulBook.BOOK,
            new ResourceLocation[] { SoulBook.BOOK.getRegistryName(),
                new ResourceLocation("elrenor", "book_3d") });
        SoulBook.BOOK.setTileEntityItemStackRenderer(tome);
        ModelLoader.setCustomModelResourceLocation(SoulBook.BOOK, 0,
            new ModelResourceLocation(SoulBook.BOOK.getRegistryName(), "inventory"));
    }

    /** Wrap each book item's icon model together with the shared hand model. */
    public static void bake(ModelBakeEvent e) {
        IBakedModel hand = e.getModelRegistry().func_82594_a(HAND);
        // Without the 3D model, every icon stays unwrapped.
        if (hand == null) return;
        for (Item i : ModItems.CATALYSTS.values()) {
            // The Soul-Book is wrapped once, below, so a Split never wraps another Split.
            if (BookRender.isBook(i) && i != SoulBook.BOOK) wrap(e, i, hand);
        }
        wrap(e, SoulBook.BOOK, hand);
    }

    private static void wrap(ModelBakeEvent e, Item i, IBakedModel hand) {
        ModelResourceLocation mrl = new ModelResourceLocation(i.getRegistryName(), "inventory");
        IBakedModel icon = e.getModelRegistry().func_82594_a(mrl);
        if (icon != null) {
            e.getModelRegistry().func_82595_a(mrl, new CestusRender.Split(icon, hand));
        }
    }

    // ---- track who is holding the book being drawn ---------------------------

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void prePlayer(RenderPlayerEvent.Pre e) {
        // HIGHEST priority sets the holder before other handlers draw the held item.
        holder = e.getEntityPlayer();
    }

    @SubscribeEvent
    public void postPlayer(RenderPlayerEvent.Post e) {
        holder = null;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void hand(RenderSpecificHandEvent e) {
        // First-person hands always belong to the local player.
        holder = Minecraft.func_71410_x().field_71439_g;
    }

    /** Enchanting-glyph particles over books that nearby players are using. */
    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        // Skips the start phase, ticks without a world, and the paused game.
        if (e.phase != TickEvent.Phase.END || mc.field_71441_e == null || mc.func_147113_T()) return;
        for (EntityPlayer p : mc.field_71441_e.field_73010_i) {
            // only within 48 blocks of the local player
            if (p.func_184587_cr() && isBook(p.func_184607_cu().func_77973_b())
                    && !(p.func_70068_e(mc.field_71439_g) > 2304.0)) {
                Vec3d look = p.func_70040_Z();
                // 0.017453292 converts degrees to radians.
                float yaw = p.field_70761_aq * 0.017453292f;
                // The particles sit on the held side, mirrored between hands.
                double side = p.func_184600_cs() == EnumHand.MAIN_HAND ? -0.35 : 0.35;
                double bx = p.field_70165_t + look.field_72450_a * 0.6 + MathHelper.func_76134_b(yaw) * side;
                double bz = p.field_70161_v + look.field_72449_c * 0.6 + MathHelper.func_76126_a(yaw) * side;
                double by = p.field_70163_u + p.func_70047_e() - 0.55;
                for (int i = 0; i < 2; i++) {
                    mc.field_71441_e.func_175688_a(EnumParticleTypes.ENCHANTMENT_TABLE, bx, by + 1.2, bz,
                        (p.func_70681_au().nextDouble() - 0.5) * 1.2,
                        -1.0 - p.func_70681_au().nextDouble() * 0.4,
                        (p.func_70681_au().nextDouble() - 0.5) * 1.2, new int[0]);
                }
            }
        }
    }

    // ---- per-entity open-book state ------------------------------------------

    static float[] state(Entity who, ItemStack s) {
        long now = System.nanoTime();
        // Without a holder, all books share the state under key -1.
        int key = who == null ? -1 : who.func_145782_y();
        // put returns the previous timestamp, so this reads and updates LAST in one step.
        Long last = LAST.put(key, now);
        // The first update assumes a 60 fps frame (0.016 s). Later gaps are capped at 0.1 s, so
        // after a 2 s stall the book moves as if only 0.1 s had passed.
        float dt = last == null ? 0.016f : Math.min(0.1f, (now - last) / 1e9f);
        float[] st = STATE.get(key);
        if (st == null) {
            st = new float[] { 0f, 0f };
            STATE.put(key, st);
            // Once more than 64 entities are tracked, both maps are emptied, which also drops the
            // array just created. It is still returned for this frame, and the state restarts from
            // closed on the next call.
            if (STATE.size() > 64) {
                STATE.clear();
                LAST.clear();
            }
        }
        float target = 0f;
        if (who instanceof EntityLivingBase) {
            EntityLivingBase el = (EntityLivingBase) who;
            // The stack being used is this exact stack.
            if (el.func_184587_cr() && el.func_184607_cu() == s) {
                target = 1f;
            } else if (el.func_184587_cr() && isBook(el.func_184607_cu().func_77973_b())
                    && el.func_184607_cu().func_77973_b() == s.func_77973_b()) {
                target = 1f;
            } else if (el.field_70733_aJ > 0f && (el.func_184614_ca() == s || el.func_184592_cb() == s)) {
                target = 0.8f;
            } else if (s.func_77973_b() == SoulBook.BOOK) {
                target = 0.18f;
            }
        }
        // ease the spread toward the target; pages only turn when fully open
        st[0] += (target - st[0]) * Math.min(1f, dt * 8f);
        // This tests the target, not the spread, so pages start turning while the book is still
        // opening. They turn 1.6 flips per second.
        if (target >= 0.99f) {
            st[1] += dt * 1.6f;
        }
        return st;
    }

    // ---- render ---------------------------------------------------------------

    /** Vanilla book model plus a small gem on the cover. */
    static final class Model extends ModelBook {
        final ModelRenderer gem;

        Model() {
            // a small raised jewel on the cover (texture strip at u=56 v=0), tinted separately
            gem = new ModelRenderer(this, 56, 0);
            gem.func_78789_a(2, -1, 0, 2, 2, 1);
            gem.func_78793_a(0, 0, 1);
        }
    }

    static final class Tome extends TileEntityItemStackRenderer {
        final Model model = new Model();

        @Override
        public void func_179022_a(ItemStack s) { func_192838_a(s, 1f); }

        @Override
        public void func_192838_a(ItemStack s, float partialTicks) {
            int cover, gemCol;
            if (s.func_77973_b() instanceof ItemCatalyst && s.func_77973_b() != SoulBook.BOOK) {
                ItemCatalyst c = (ItemCatalyst) s.func_77973_b();
                cover = c.mats(s)[1].color;
                int focus = ItemCatalyst.focusGroup(s);
                // A negative focus means none, so the gem falls back to the third material.
                gemCol = focus >= 0 ? SpellGroup.byOrdinal(focus).color : c.mats(s)[2].color;
            } else { // Soul-Book: fixed cover and gem colours
                cover = 0x24382A;
                gemCol = 0x6AD890;
            }
            float[] st = state(holder, s);
            // The easing never overshoots, but the clamp keeps the spread within 0 to 1 for the
            // model.
            float spread = Math.max(0f, Math.min(1f, st[0]));
            float flip = st[1];
            // The right page lags half a flip behind the left, so the two never turn together.
            float fl = frac(flip), fr = frac(flip + 0.5f);

            Minecraft.func_71410_x().func_110434_K().func_110577_a(TEX);
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(0.5f, 0.5f, 0.5f); // centre the 16px model in the item square
            // turn the book about the vertical axis as it opens
            GlStateManager.func_179114_b(-90f * Math.min(1f, spread * 1.5f), 0f, 1f, 0f);
            GlStateManager.func_179091_B();
            GlStateManager.func_179089_o();
            float sc = 0.0625f;
            model.func_78087_a(flip * 20f, fr, fl, spread, 0f, sc, null);
            model.gem.field_78796_g = model.field_78100_b.field_78796_g; // follow the cover it sits on
            // covers and spine take the cover tint
            color(cover);
            model.field_78102_a.func_78785_a(sc);
            model.field_78100_b.func_78785_a(sc);
            model.field_78097_g.func_78785_a(sc);
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f); // pages untinted
            model.field_78101_c.func_78785_a(sc);
            model.field_78098_d.func_78785_a(sc);
            model.field_78099_e.func_78785_a(sc);
            model.field_78096_f.func_78785_a(sc);
            color(gemCol); // focus group colour, or the third material's colour
            model.gem.func_78785_a(sc);
            // Resets the tint so later rendering is not coloured by the gem.
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            // Matches the push above.
            GlStateManager.func_179121_F();
        }

        /**
         * Keeps the fractional part in [0,1). For example, 2.3 gives 0.3 and -0.25 gives 0.75.
         */
        static float frac(float v) { return v - (float) Math.floor(v); }

        static void color(int c) {
            // Unpacks 0xRRGGBB into 0..1 channels, e.g. 0x24382A gives 36/255, 56/255, 42/255 with
            // opaque alpha.
            GlStateManager.func_179131_c(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f,
                (c & 0xFF) / 255f, 1f);
        }
    }
}
