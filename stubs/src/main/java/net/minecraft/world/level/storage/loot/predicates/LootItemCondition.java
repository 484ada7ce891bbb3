// Plain stand-in of the game's LootItemCondition for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.storage.loot.LootContext;

import java.util.function.Predicate;

/** A test on a loot context; written to JSON as {"condition": type id, ...its fields}. */
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = LootItemConditions.TYPE_CODEC.dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);

    LootItemConditionType getType();

    interface Builder {
        LootItemCondition build();
    }
}
