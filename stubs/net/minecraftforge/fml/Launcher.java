// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLInterModComms;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.GameData;

/**
 * Does Forge's part for one mod: finds the @Mod class on the classpath, loads it (subscribers, config,
 * capabilities, lifecycle and registry events), starts a server with its worlds, lets one player join,
 * ticks 20 times a second and runs each line of standard input as that player's command.
 * {@code java -cp … net.minecraftforge.fml.Launcher [client]}; `stop` or the end of input stops it.
 */
public final class Launcher {
    public final Side side;
    public final Object mod;
    public final ModContainer container;
    public MinecraftServer server;
    public EntityPlayerMP player;

    public static void main(String[] args) throws Exception {
        Launcher l = boot(args.length > 0 && args[0].equalsIgnoreCase("client") ? Side.CLIENT : Side.SERVER);
        l.startServer(0L);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String s; (s = in.readLine()) != null; ) lines.add(s);
            } catch (Exception ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) { l.tick(); continue; }
            if (line.trim().equals("stop")) break;
            if (!line.trim().isEmpty()) l.command(line.trim());
        }
        l.server.func_71263_m();
        System.exit(0);
    }

    private Launcher(Side side, Object mod, ModContainer container) {
        this.side = side;
        this.mod = mod;
        this.container = container;
    }

    /** Loads the mod as Forge does, up to FMLPostInitializationEvent. */
    public static Launcher boot(Side side) throws Exception {
        FMLCommonHandler.instance().setSide(side);
        List<Class<?>> mods = scan(null, "Lnet/minecraftforge/fml/common/Mod;");
        mods.removeIf(c -> !c.isAnnotationPresent(Mod.class) || Loader.isModLoaded(c.getAnnotation(Mod.class).modid())); // the installed stand-ins
        // Unlike Forge, which loads every mod it discovers, this launcher needs exactly one @Mod
        // class left after the filter above; none or several stops the boot.
        if (mods.size() != 1) throw new IllegalStateException("expected one @Mod class, found " + mods);
        Class<?> modClass = mods.get(0);
        Path source = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Object mod = modClass.getDeclaredConstructor().newInstance();
        ModContainer container = Loader.instance().addMod(mod);
        String modid = container.getModId();
        for (Field f : modClass.getDeclaredFields())
            if (f.isAnnotationPresent(Mod.Instance.class)) { f.setAccessible(true); f.set(null, mod); }
        Launcher l = new Launcher(side, mod, container);
        Loader.instance().setActiveModContainer(container);
        for (Class<?> c : scan(source, "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(side)
                    && (sub.modid().isEmpty() || sub.modid().equals(modid))) MinecraftForge.EVENT_BUS.register(c);
        }
        for (Class<?> c : scan(source, "Lnet/minecraftforge/common/config/Config;"))
            if (c.isAnnotationPresent(Config.class)) ConfigManager.register(c);
        ConfigManager.sync(modid, Config.Type.INSTANCE);
        CapabilityManager.INSTANCE.injectCapabilities(scan(source, "Lnet/minecraftforge/common/capabilities/CapabilityInject;"));
        l.fire(new FMLPreInitializationEvent());
        Blocks.field_150348_b.getRegistryName(); // the vanilla blocks and items are there before the mods' own
        Items.field_151045_i.getRegistryName();
        GameData.fireRegistryEvents();
        if (side == Side.CLIENT) net.minecraft.client.Minecraft.func_71410_x().func_71384_a(); // models, colours, renderers
        l.fire(new FMLInitializationEvent());
        for (ModContainer mc : Loader.instance().getModList()) fire(mc, new FMLInterModComms.IMCEvent(mc)); // the inter-mod messages
        l.fire(new FMLPostInitializationEvent());
        Loader.instance().setActiveModContainer(null);
        return l;
    }

    /** Creates the worlds, fires FMLServerStartingEvent and lets the player join. */
    public void startServer(long seed) throws Exception {
        server = new MinecraftServer();
        FMLCommonHandler.instance().setMinecraftServer(server);
        server.func_71247_a("world", "world", seed, WorldType.field_77137_b, "");
        fire(new FMLServerStartingEvent(server));
        WorldServer overworld = server.func_71218_a(0);
        player = new EntityPlayerMP(server, overworld,
            new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"),
            new PlayerInteractionManager(overworld));
        net.minecraft.util.math.BlockPos spawn = overworld.func_175672_r(overworld.func_175694_M());
        player.func_70107_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5);
        NetworkRegistry.INSTANCE.setLocalPlayer(player);
        new net.minecraft.network.NetHandlerPlayServer(server,
            new net.minecraft.network.NetworkManager(net.minecraft.network.EnumPacketDirection.SERVERBOUND), player); // the player's connection
        server.func_184103_al().func_72377_c(player);
        if (side != Side.CLIENT) return;
        // the integrated client: a world of the player's dimension and its copy of the player (profile, entity id, place)
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_71403_a(new WorldClient(player.field_70170_p.func_72912_H(), player.field_71093_bK));
        mc.field_71439_g = new EntityPlayerSP(mc, mc.field_71441_e, player.func_146103_bH());
        mc.field_71439_g.func_145769_d(player.func_145782_y());
        mc.field_71439_g.func_70080_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
        mc.field_71441_e.func_72838_d(mc.field_71439_g);
    }

    /** One server tick, with the server tick events around the worlds' ticks. */
    public void tick() {
        FMLCommonHandler.instance().onPreServerTick();
        server.func_71217_p();
        FMLCommonHandler.instance().onPostServerTick();
        if (side == Side.CLIENT) Minecraft.func_71410_x().func_71407_l(); // the client's tick: its tick events, key bindings
        if (player != null && player.field_70128_L && player.func_110143_aJ() <= 0.0F) // dead: the respawn button
            NetworkRegistry.INSTANCE.setLocalPlayer(player = server.func_184103_al().func_72368_a(player, 0, false));
    }

    /** Runs a typed line as the player's chat command; what the command sends back is printed. */
    public int command(String line) {
        return server.func_71187_D().func_71556_a(player, line.startsWith("/") ? line.substring(1) : line);
    }

    private void fire(FMLEvent event) throws Exception { fire(container, event); }

    private static void fire(ModContainer mc, FMLEvent event) throws Exception {
        Loader.instance().setActiveModContainer(mc);
        for (Method m : mc.getMod().getClass().getMethods())
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(event)) m.invoke(mc.getMod(), event);
    }

    /** The classes (of one classpath root, or of all) whose class file names the annotation descriptor. */
    private static List<Class<?>> scan(Path root, String descriptor) throws Exception {
        // A class file matches when its raw bytes contain the descriptor anywhere, not only inside
        // an annotation, so a class that merely refers to the annotation type also matches; Forge
        // reads annotations with an ASM parser instead, and boot rechecks the @Mod, subscriber and
        // config results by reflection.
        byte[] needle = descriptor.getBytes(StandardCharsets.UTF_8);
        List<Class<?>> found = new ArrayList<>();
        List<Path> roots = new ArrayList<>();
        if (root != null) roots.add(root);
        else for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) roots.add(Paths.get(e));
        ClassLoader loader = Launcher.class.getClassLoader();
        for (Path r : roots) {
            if (!Files.exists(r)) continue;
            boolean jar = !Files.isDirectory(r);
            try (java.nio.file.FileSystem fs = jar ? java.nio.file.FileSystems.newFileSystem(r, (ClassLoader) null) : null;
                 Stream<Path> files = Files.walk(jar ? fs.getPath("/") : r)) {
                Path base = jar ? fs.getPath("/") : r;
                for (Path p : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    byte[] bytes;
                    try (InputStream in = Files.newInputStream(p)) { bytes = in.readAllBytes(); }
                    if (!contains(bytes, needle)) continue;
                    String name = base.relativize(p).toString().replace('\\', '/');
                    found.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }
        }
        return found;
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }
}
