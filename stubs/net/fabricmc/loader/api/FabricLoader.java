// Stand-in for Fabric Loader: reads every fabric.mod.json on the classpath, as the loader reads
// the mods folder, and serves their metadata and entrypoints. The game folder is the system
// property fabric.gameDir (default: the working directory).
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, JsonObject> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    // A second fabric.mod.json with the same id replaces the first here, while
                    // Fabric Loader stops with a duplicate-mod error.
                    mods.put(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "."));
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** Loaded mods, plus the ones named in the system property fabric.extraMods (comma-separated). */
    public boolean isModLoaded(String id) {
        return mods.containsKey(id) || List.of(System.getProperty("fabric.extraMods", "").split(",")).contains(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id)).map(ModContainer::new);
    }

    /**
     * A class's new instance, or for "Class::method" a {@code type} whose one method calls that
     * static method.
     */
    private static <T> T create(String name, Class<T> type) throws ReflectiveOperationException {
        int at = name.indexOf("::");
        if (at < 0) return type.cast(Class.forName(name).getDeclaredConstructor().newInstance());
        Method target = Class.forName(name.substring(0, at)).getMethod(name.substring(at + 2));
        return type.cast(Proxy.newProxyInstance(FabricLoader.class.getClassLoader(), new Class<?>[] { type },
                (proxy, m, args) -> m.getDeclaringClass() == Object.class ? m.invoke(name, args) : target.invoke(null)));
    }

    /** Creates each mod's entrypoint classes of this kind, in mod order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(key)) continue;
            for (var name : points.getAsJsonArray(key)) {
                try {
                    out.add(create(name.getAsString(), type));
                } catch (ReflectiveOperationException e) {
                    // Fabric Loader reports a failed entrypoint as an EntrypointException instead.
                    throw new IllegalStateException("entrypoint " + name, e);
                }
            }
        }
        return out;
    }
}
