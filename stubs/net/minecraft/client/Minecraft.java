// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;
import javax.annotation.Nullable;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

// The single client. It is made on first use (a server-only run never makes it); func_71384_a (init) is the client
// start: colours, ModelRegistryEvent, resources (language, atlas + models with their events), entity and tile renderers.
// The launcher gives it its world (func_71403_a) and player (field_71439_g) and drives func_71407_l (runTick).
public class Minecraft {
    private static Minecraft field_71432_P;   // instance
    public PlayerControllerMP field_71442_b;  // playerController
    public int field_71440_d = 854;           // displayWidth
    public int field_71443_c = 480;           // displayHeight
    @Nullable public WorldClient field_71441_e;     // world
    public RenderGlobal field_71438_f;        // renderGlobal
    @Nullable public EntityPlayerSP field_71439_g;  // player
    @Nullable private Entity field_175622_Z;  // renderViewEntity
    public FontRenderer field_71466_p;        // fontRenderer
    @Nullable public GuiScreen field_71462_r; // currentScreen
    public EntityRenderer field_71460_t;      // entityRenderer
    public GameSettings field_71474_y;        // gameSettings
    public RayTraceResult field_71476_x;      // objectMouseOver
    public boolean field_71415_G;             // inGameHasFocus
    private final SimpleReloadableResourceManager field_110451_am;   // resourceManager
    private final TextureManager field_71446_o;   // renderEngine
    private final SoundHandler field_147127_av;   // soundHandler
    private final TextureMap textureMapBlocks;
    private final ModelManager field_175617_aL;   // modelManager
    private BlockColors field_184127_aH;          // blockColors
    private ItemColors field_184128_aI;           // itemColors
    private final RenderItem field_175621_X;      // renderItem
    private final ItemRenderer field_175620_Y;    // itemRenderer
    private final RenderManager field_175616_W;   // renderManager
    private boolean initialized, modelsRegistered;
    private long ticks;
    private final java.util.Queue<Runnable> fromServer = new java.util.ArrayDeque<>();

    private Minecraft() {
        field_71432_P = this;
        field_71474_y = new GameSettings();
        field_110451_am = new SimpleReloadableResourceManager();
        field_71446_o = new TextureManager(field_110451_am);
        field_147127_av = new SoundHandler();
        field_71466_p = new FontRenderer();
        textureMapBlocks = new TextureMap("textures");
        field_175617_aL = new ModelManager(textureMapBlocks);
        field_184127_aH = new BlockColors();
        field_184128_aI = new ItemColors();
        field_175621_X = new RenderItem(field_71446_o, field_175617_aL, field_184128_aI);
        field_175616_W = new RenderManager(field_71446_o, field_175621_X);
        field_175616_W.field_78736_p = field_71466_p;
        field_175616_W.field_78733_k = field_71474_y;
        field_175620_Y = new ItemRenderer(this);
        field_71460_t = new EntityRenderer(this, field_110451_am);
        field_71438_f = new RenderGlobal(this);
        field_71442_b = new PlayerControllerMP(this);
    }

    public static synchronized Minecraft func_71410_x() {   // getMinecraft
        if (field_71432_P == null) new Minecraft();
        return field_71432_P;
    }

    // init: what a client start does after the mods' preInit (colours, model registration, resources, renderers).
    public synchronized void func_71384_a() {
        if (initialized) return;
        initialized = true;
        if (!modelsRegistered) {   // FML fires it once the mods' preInit is over
            modelsRegistered = true;
            MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        }
        field_184127_aH = BlockColors.func_186723_a();
        field_184128_aI = ItemColors.func_186729_a(field_184127_aH);
        field_175621_X.setItemColors(field_184128_aI);
        func_110436_a();   // language, and the listeners the mods registered in preInit
        field_110451_am.func_110542_a(field_71446_o);
        field_110451_am.func_110542_a(field_71466_p);
        field_110451_am.func_110542_a(field_175617_aL);   // stitches the atlas and bakes the models (ModelBakeEvent)
        field_175621_X.func_175037_a().func_178085_b();
        field_175616_W.loadEntityRenderers();
        TileEntityRendererDispatcher.field_147556_a.func_190056_a(field_71441_e, field_71446_o, field_71466_p);
        field_71446_o.func_110579_a(TextureMap.field_110575_b, textureMapBlocks);
    }

    public boolean isInitialized() { return initialized; }

    // One frame: RenderTickEvent START, the EntityRenderer's frame (events, renderers; nothing drawn), RenderTickEvent END.
    public void renderFrame(float partialTicks) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, partialTicks));
        field_71460_t.func_181560_a(partialTicks, System.nanoTime());
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, partialTicks));
    }

    public void func_110436_a() {   // refreshResources: every reload listener runs again (language first)
        field_110451_am.func_110541_a(java.util.Collections.emptyList());
    }

    public void func_71403_a(@Nullable WorldClient worldClientIn) {   // loadWorld
        field_71441_e = worldClientIn;
        field_175616_W.func_78717_a(worldClientIn);
        TileEntityRendererDispatcher.field_147556_a.func_190056_a(worldClientIn, field_71446_o, field_71466_p);
        if (worldClientIn == null) {
            field_71439_g = null;
            field_175622_Z = null;
        }
    }

    // displayGuiScreen: GuiOpenEvent may change or cancel it; the old screen is closed, the new one laid out (initGui).
    public void func_147108_a(@Nullable GuiScreen guiScreenIn) {
        GuiOpenEvent event = new GuiOpenEvent(guiScreenIn);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        guiScreenIn = event.getGui();
        GuiScreen old = field_71462_r;
        if (old != null && guiScreenIn != old) old.func_146281_b();
        field_71462_r = guiScreenIn;
        if (guiScreenIn != null) {
            field_71415_G = false;
            ScaledResolution sr = new ScaledResolution(this);
            guiScreenIn.func_146280_a(this, sr.func_78326_a(), sr.func_78328_b());
        } else {
            field_71415_G = true;
        }
    }

    // Stand-in: what the server sends the client (block changes) is handled at the client's next tick, as its packets are.
    public void fromServer(Runnable packet) { fromServer.add(packet); }

    // runTick: ClientTickEvent START, the packets from the server, the open screen's update, sounds, ClientTickEvent END.
    public void func_71407_l() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable packet; (packet = fromServer.poll()) != null; ) packet.run();
        if (field_71462_r != null) field_71462_r.func_73876_c();
        field_147127_av.func_73660_a();
        textureMapBlocks.func_110550_d();
        ++ticks;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Stand-in input feed, as runTickKeyboard/runTickMouse handle a key or mouse button (LWJGL codes; mouse buttons as
    // key codes -100 + button). A screen gets the key; otherwise key bindings count the press; then InputEvent fires.
    public void keyInput(int keyCode, char typedChar, boolean pressed) throws java.io.IOException {
        KeyBinding.func_74510_a(keyCode, pressed);
        if (pressed) KeyBinding.func_74507_a(keyCode);
        if (field_71462_r != null) {
            if (pressed) field_71462_r.keyInput(typedChar, keyCode);
        } else if (pressed && keyCode == 1) {
            field_71415_G = false;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    public void mouseInput(int button, boolean pressed) {
        KeyBinding.func_74510_a(button - 100, pressed);
        if (pressed && field_71462_r == null) KeyBinding.func_74507_a(button - 100);
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
    }

    public boolean func_147113_T() {   // isGamePaused (single player: an open screen that pauses)
        return field_71462_r != null && field_71462_r.func_73868_f();
    }

    public boolean func_71356_B() { return true; }   // isSingleplayer
    public boolean func_152349_b() { return field_71466_p != null && field_71466_p.func_82883_a(); }   // isUnicode (forceUnicodeFont)

    public static long func_71386_F() { return System.nanoTime() / 1000000L; }   // getSystemTime (ms)

    // The client thread is the caller's here: scheduled tasks run at once.
    public <V> ListenableFuture<V> func_152343_a(Callable<V> callableToSchedule) {
        try {
            return Futures.immediateFuture(callableToSchedule.call());
        } catch (Exception e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    public ListenableFuture<Object> func_152344_a(Runnable runnableToSchedule) {
        return func_152343_a(java.util.concurrent.Executors.callable(runnableToSchedule));
    }

    public boolean func_152345_ab() { return true; }   // isCallingFromMinecraftThread

    @Nullable
    public Entity func_175606_aa() { return field_175622_Z != null ? field_175622_Z : field_71439_g; }   // getRenderViewEntity
    public void func_175607_a(Entity viewingEntity) { field_175622_Z = viewingEntity; }                 // setRenderViewEntity

    public TextureManager func_110434_K() { return field_71446_o; }         // getTextureManager
    public IResourceManager func_110442_L() { return field_110451_am; }     // getResourceManager
    public TextureMap func_147117_R() { return textureMapBlocks; }          // getTextureMapBlocks
    public SoundHandler func_147118_V() { return field_147127_av; }         // getSoundHandler
    public ItemRenderer func_175597_ag() { return field_175620_Y; }         // getItemRenderer
    public RenderManager func_175598_ae() { return field_175616_W; }        // getRenderManager
    public RenderItem func_175599_af() { return field_175621_X; }           // getRenderItem
    public ModelManager func_175603_A() { return field_175617_aL; }         // getModelManager (stand-in name)
    public BlockColors func_184125_al() { return field_184127_aH; }         // getBlockColors
    public ItemColors getItemColors() { return field_184128_aI; }
    public long getTickCount() { return ticks; }
}
