// Plain stand-in of the game's LootItemConditions for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.LootTableIdCondition;

import java.util.LinkedHashMap;
import java.util.Map;

/** The condition types by id. */
public class LootItemConditions {
    private static final Map<String, LootItemConditionType> TYPES = new LinkedHashMap<>();

    public static final LootItemConditionType RANDOM_CHANCE = register("minecraft:random_chance", LootItemRandomChanceCondition.CODEC);
    public static final LootItemConditionType KILLED_BY_PLAYER = register("minecraft:killed_by_player", LootItemKilledByPlayerCondition.CODEC);
    public static final LootItemConditionType LOOT_TABLE_ID = register("neoforge:loot_table_id", LootTableIdCondition.CODEC);

    /**
     * An unknown id throws IllegalArgumentException here, whereas the game's registry-backed codec
     * reports an error result.
     */
    public static final Codec<LootItemConditionType> TYPE_CODEC = Codec.STRING.xmap(id -> {
        LootItemConditionType type = TYPES.get(id);
        if (type == null) {
            throw new IllegalArgumentException("Unknown loot condition type " + id);
        }
        return type;
    }, type -> TYPES.entrySet().stream().filter(e -> e.getValue() == type).findFirst().orElseThrow().getKey());

    private static LootItemConditionType register(String id, MapCodec<? extends LootItemCondition> codec) {
        LootItemConditionType type = new LootItemConditionType(codec);
        TYPES.put(id, type);
        return type;
    }
}
