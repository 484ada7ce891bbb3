// Plain stand-in of the game's ServerAdvancementManager for running the aspecti mod; not the real game code.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

/**
 * The advancements of the loaded namespaces. Each one is read when first asked for, from
 * data/<namespace>/advancement/<path>.json on the classpath; only its criteria names are kept.
 */
public class ServerAdvancementManager {
    private final Set<String> namespaces = new LinkedHashSet<>();
    private final Map<Identifier, AdvancementHolder> advancements = new HashMap<>();

    public void load(Collection<String> namespaces) {
        this.namespaces.clear();
        this.namespaces.addAll(namespaces);
        advancements.clear();
    }

    /** The advancement, or null when its namespace is not loaded or it has no file. */
    public AdvancementHolder get(Identifier id) {
        AdvancementHolder holder = advancements.get(id);
        if (holder == null && namespaces.contains(id.getNamespace())) {
            holder = read(id);
            if (holder != null) advancements.put(id, holder);
        }
        return holder;
    }

    private static AdvancementHolder read(Identifier id) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ServerAdvancementManager.class.getClassLoader();
        String file = "data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json";
        try (InputStream in = loader.getResourceAsStream(file)) {
            if (in == null) return null;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                Set<String> criteria = new LinkedHashSet<>();
                if (json.has("criteria")) criteria.addAll(json.getAsJsonObject("criteria").keySet());
                return new AdvancementHolder(id, new Advancement(criteria));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
