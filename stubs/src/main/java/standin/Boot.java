// Plain stand-in of the loader's mod loading and the game's start for running the aspecti mod; not the real code.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Boot {
    private static final String[] VANILLA_CLASSES = {
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.neoforged.neoforge.registries.NeoForgeRegistries"
    };

    public static String modId;
    public static IEventBus modBus;
    public static ModContainer container;
    public static final List<Object> modInstances = new ArrayList<>();
    public static MinecraftServer server;
    public static ServerLevel level;
    public static ServerPlayer player;

    private static boolean loaded;
    private static boolean started;

    private Boot() {
    }

    public static Path gameDir() {
        return Paths.get(System.getProperty("standin.gameDir", "run"));
    }

    // Loads the mod and runs the registration events; no world is made.
    public static synchronized void loadMod() {
        if (loaded) {
            return;
        }
        loaded = true;
        // Only the first neoforge.mods.toml that the class loader finds is used, while the loader
        // discovers each mod file on its own.
        URL modsToml = Boot.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        }
        modId = readModId(modsToml);
        for (String name : VANILLA_CLASSES) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing game class " + name, e);
            }
        }
        Language.load(List.of("minecraft", modId));

        modBus = new EventBus();
        container = new ModContainer(modId, modBus);
        List<Class<?>> classes = scanClasses(modsToml);
        Dist dist = FMLEnvironment.getDist();
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                modInstances.add(construct(cls));
            }
        }
        for (Class<?> cls : classes) {
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && Arrays.asList(sub.value()).contains(dist)) {
                registerSubscriber(cls);
            }
        }

        // Only these seven registries get a RegisterEvent here, in this fixed order, while the
        // NeoForge loader posts one for every registry.
        modBus.post(new RegisterEvent(BuiltInRegistries.DATA_COMPONENT_TYPE.key()));
        modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK.key()));
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM.key()));
        modBus.post(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE.key()));
        modBus.post(new RegisterEvent(BuiltInRegistries.MENU.key()));
        modBus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB.key()));
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
    }

    // Loads the mod, runs setup, loads the configs and data, and makes the world with the player "Dev".
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        loadMod();
        modBus.post(new FMLCommonSetupEvent());
        // Client setup is posted whatever the dist is, while the loader fires FMLClientSetupEvent
        // only on the physical client.
        modBus.post(new FMLClientSetupEvent());
        for (ModConfig config : container.getConfigs()) {
            config.getSpec().load(gameDir().resolve("config").resolve(config.getFileName()));
        }

        server = new MinecraftServer();
        server.getAdvancements().load(List.of("minecraft", modId));
        Loot.loadModifiers();
        level = new ServerLevel(server, Long.getLong("standin.seed", 0L));
        player = new ServerPlayer(server, level, "Dev");
        player.setPos(0, 64, 0);
        level.addFreshEntity(player);
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = level;
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    private static String readModId(URL url) {
        try (InputStream in = url.openStream()) {
            CommentedConfig toml = TomlFormat.instance().createParser().parse(in);
            List<Config> mods = toml.get("mods");
            // Only the first [[mods]] entry is read, while the loader accepts every entry in that
            // list.
            return mods.get(0).get("modId");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Every class in the classpath entry (directory or jar) that holds META-INF/neoforge.mods.toml.
    private static List<Class<?>> scanClasses(URL modsToml) {
        List<String> names = new ArrayList<>();
        try {
            if (modsToml.getProtocol().equals("jar")) {
                URL jarUrl = ((JarURLConnection) modsToml.openConnection()).getJarFileURL();
                try (JarFile jar = new JarFile(Paths.get(jarUrl.toURI()).toFile())) {
                    for (JarEntry entry : jar.stream().toList()) {
                        if (entry.getName().endsWith(".class")) {
                            names.add(entry.getName());
                        }
                    }
                }
            } else {
                Path root = Paths.get(modsToml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        names.sort(Comparator.naturalOrder());
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            if (className.endsWith("module-info") || className.endsWith("package-info")) {
                continue;
            }
            try {
                // Classes are loaded, uninitialized, so their annotations can be read, while the
                // loader reads annotations from scan data without loading the classes.
                classes.add(Class.forName(className, false, Boot.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                System.err.println("[boot] skipped " + className + ": " + e);
            }
        }
        return classes;
    }

    // Uses the constructor whose parameters are all among IEventBus, ModContainer and Dist.
    private static Object construct(Class<?> cls) {
        for (Constructor<?> ctor : cls.getDeclaredConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) {
                    args[i] = modBus;
                } else if (types[i] == ModContainer.class) {
                    args[i] = container;
                } else if (types[i] == Dist.class) {
                    args[i] = FMLEnvironment.getDist();
                } else {
                    fits = false;
                }
            }
            if (fits) {
                try {
                    ctor.setAccessible(true);
                    return ctor.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not construct mod class " + cls.getName(), e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new IllegalStateException("Mod class " + cls.getName() + " has no usable constructor");
    }

    // Static @SubscribeEvent methods: mod bus events to the mod bus, all others to NeoForge.EVENT_BUS.
    private static void registerSubscriber(Class<?> cls) {
        for (Method method : cls.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one Event");
            }
            method.setAccessible(true);
            Class<Event> type = (Class<Event>) params[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(type, event -> EventBus.invoke(method, null, event));
        }
    }
}
