// Plain stand-in of the game's LootItemConditionType for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

public record LootItemConditionType(MapCodec<? extends LootItemCondition> codec) {
}
