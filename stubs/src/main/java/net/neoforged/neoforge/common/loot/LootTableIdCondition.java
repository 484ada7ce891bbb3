// Plain stand-in of NeoForge's LootTableIdCondition for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;

/** Passes when the table being rolled has the given id. */
public class LootTableIdCondition implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(Identifier.CODEC.fieldOf("loot_table_id").forGetter(c -> c.targetLootTableId))
            .apply(inst, LootTableIdCondition::new));

    private final Identifier targetLootTableId;

    private LootTableIdCondition(Identifier targetLootTableId) {
        this.targetLootTableId = targetLootTableId;
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.LOOT_TABLE_ID;
    }

    @Override
    public boolean test(LootContext context) {
        return targetLootTableId.equals(context.getQueriedLootTableId());
    }

    public static class Builder implements LootItemCondition.Builder {
        private final Identifier targetLootTableId;

        public Builder(Identifier targetLootTableId) {
            this.targetLootTableId = targetLootTableId;
        }

        @Override
        public LootItemCondition build() {
            return new LootTableIdCondition(targetLootTableId);
        }
    }
}
