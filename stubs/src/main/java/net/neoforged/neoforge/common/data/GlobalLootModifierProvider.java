// Plain stand-in of NeoForge's GlobalLootModifierProvider for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Writes each modifier added in start() to data/<modid>/loot_modifiers/<name>.json and lists them all, in order,
 * in data/neoforge/loot_modifiers/global_loot_modifiers.json.
 */
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<String, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.output = output;
        this.registries = registries;
        this.modid = modid;
    }

    protected abstract void start();

    protected void add(String modifier, IGlobalLootModifier instance) {
        if (toSerialize.put(modifier, instance) != null) {
            throw new IllegalStateException("Duplicate global loot modifier " + modid + ":" + modifier);
        }
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            toSerialize.clear();
            start();
            Path data = output.getOutputFolder().resolve("data");
            List<CompletableFuture<?>> writes = new ArrayList<>();
            JsonArray entries = new JsonArray();
            for (Map.Entry<String, IGlobalLootModifier> entry : toSerialize.entrySet()) {
                Path path = data.resolve(modid).resolve("loot_modifiers").resolve(entry.getKey() + ".json");
                writes.add(DataProvider.saveStable(cache,
                        IGlobalLootModifier.DIRECT_CODEC.encodeStart(JsonOps.INSTANCE, entry.getValue()).getOrThrow(), path));
                entries.add(modid + ":" + entry.getKey());
            }
            JsonObject list = new JsonObject();
            list.addProperty("replace", false);
            list.add("entries", entries);
            writes.add(DataProvider.saveStable(cache, list,
                    data.resolve("neoforge").resolve("loot_modifiers").resolve("global_loot_modifiers.json")));
            return CompletableFuture.allOf(writes.toArray(new CompletableFuture<?>[0]));
        });
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }
}
