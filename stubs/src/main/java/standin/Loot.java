// Plain stand-in of the game's loot table rolling and NeoForge's global loot modifiers for running the aspecti mod; not the real code.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.LootTableLoadEvent;

import javax.annotation.Nullable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A loot table holds the pools of its data/<namespace>/loot_table/<path>.json on the classpath (item entries and
 * constant rolls only), empty when there is none, plus what LootTableLoadEvent (posted once per table, on first use)
 * adds; every roll then
 * runs the global loot modifiers listed in data/neoforge/loot_modifiers/global_loot_modifiers.json, in order.
 */
public final class Loot {
    private static final String MODIFIER_LIST = "data/neoforge/loot_modifiers/global_loot_modifiers.json";
    private static final Map<Identifier, LootTable> TABLES = new HashMap<>();
    private static List<IGlobalLootModifier> modifiers;

    private Loot() {
    }

    /** Rolls a table with no entity and no killer, as the console's loot command does. */
    public static List<ItemStack> roll(Identifier tableId, ServerLevel level) {
        return roll(tableId, level, null, null);
    }

    public static List<ItemStack> roll(Identifier tableId, ServerLevel level, @Nullable Entity thisEntity, @Nullable Player killer) {
        LootContext context = new LootContext(tableId, level, level.getRandom(), thisEntity, killer);
        ObjectArrayList<ItemStack> loot = getTable(tableId).getRandomItems(context);
        for (IGlobalLootModifier modifier : getModifiers()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }

    public static synchronized LootTable getTable(Identifier tableId) {
        LootTable table = TABLES.get(tableId);
        if (table == null) {
            table = new LootTable();
            URL url = Loot.class.getClassLoader().getResource(
                    "data/" + tableId.getNamespace() + "/loot_table/" + tableId.getPath() + ".json");
            if (url != null) {
                addPools(table, read(url).getAsJsonObject());
            }
            TABLES.put(tableId, table);
            NeoForge.EVENT_BUS.post(new LootTableLoadEvent(tableId, table));
        }
        return table;
    }

    /** Adds the file's pools: constant rolls of item entries. */
    private static void addPools(LootTable table, JsonObject file) {
        for (JsonElement element : file.getAsJsonArray("pools")) {
            JsonObject pool = element.getAsJsonObject();
            LootPool.Builder builder = LootPool.lootPool().setRolls(ConstantValue.exactly(pool.get("rolls").getAsFloat()));
            for (JsonElement entry : pool.getAsJsonArray("entries")) {
                Identifier item = Identifier.parse(entry.getAsJsonObject().get("name").getAsString());
                builder.add(LootItem.lootTableItem(BuiltInRegistries.ITEM.getValue(item)));
            }
            table.addPool(builder.build());
        }
    }

    public static synchronized List<IGlobalLootModifier> getModifiers() {
        if (modifiers == null) {
            loadModifiers();
        }
        return modifiers;
    }

    /** Reads the modifier lists on the classpath and decodes each modifier once. */
    public static synchronized void loadModifiers() {
        ClassLoader loader = Loot.class.getClassLoader();
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        for (Identifier id : readIdLists(MODIFIER_LIST, "entries")) {
            String path = "data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json";
            URL url = loader.getResource(path);
            if (url == null) {
                throw new IllegalStateException("Missing global loot modifier " + id + " (" + path + ")");
            }
            try {
                loaded.add(IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, read(url)).getOrThrow());
            } catch (IllegalStateException e) {
                throw new IllegalStateException("Bad global loot modifier " + id + ": " + e.getMessage(), e);
            }
        }
        modifiers = loaded;
    }

    /**
     * The ids in the array under key of every file at path on the classpath (the modifier lists, a tag's
     * files), in order and each once; a file with "replace": true drops those listed before it.
     */
    public static List<Identifier> readIdLists(String path, String key) {
        Set<Identifier> ids = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(Loot.class.getClassLoader().getResources(path))) {
                JsonObject list = read(url).getAsJsonObject();
                if (list.has("replace") && list.get("replace").getAsBoolean()) {
                    ids.clear();
                }
                for (JsonElement entry : list.getAsJsonArray(key)) {
                    ids.add(Identifier.parse(entry.getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ArrayList<>(ids);
    }

    private static JsonElement read(URL url) {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
