// Stand-in for a Paper server: worlds, plug-in loading, event dispatch and the scheduler.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    // Read by JavaPlugin while load() creates the plug-in.
    public static StandInServer loading;
    public File loadingFolder;

    private final File folder;
    private final List<World> worlds = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Timer> timers = new ArrayList<>();
    private long tick;

    private record Handler(EventHandler annotation, Listener listener, Method method) {}

    private static final class Timer implements BukkitTask {
        final Runnable task;
        final long period;
        long next;

        Timer(Runnable task, long next, long period) {
            this.task = task;
            this.next = next;
            this.period = period;
        }
    }

    public StandInServer(File folder) {
        this.folder = folder;
    }

    public StandInWorld createWorld(String name) {
        StandInWorld world = new StandInWorld(this, name);
        worlds.add(world);
        return world;
    }

    /** Loads the plug-in named by plugin.yml on the class path, with its folder under plugins/. */
    public JavaPlugin load() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        loading = this;
        loadingFolder = new File(folder, "plugins/" + description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        // Only onEnable runs here, while Paper calls the plug-in's onLoad before onEnable.
        plugin.onEnable();
        return plugin;
    }

    @Override
    public List<World> getWorlds() {
        return worlds;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, whereas Bukkit also registers private handler methods
        // declared on the listener class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) handlers.add(new Handler(annotation, listener, method));
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            if (handler.annotation().ignoreCancelled()
                    && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                // A handler's exception stops dispatch and reaches the caller here, while Bukkit
                // logs it and goes on to the next handler.
                throw new IllegalStateException(e);
            }
        }
    }

    public BukkitTask schedule(Runnable task, long delay, long period) {
        Timer timer = new Timer(task, tick + delay, period);
        timers.add(timer);
        return timer;
    }

    /** Moves the server on by the given number of ticks, running each task as it falls due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (Timer timer : timers) {
                if (timer.next <= tick) {
                    timer.task.run();
                    // A negative period makes the task run again on every later tick here, whereas
                    // Bukkit runs such a task only once.
                    timer.next += timer.period;
                }
            }
        }
    }
}
