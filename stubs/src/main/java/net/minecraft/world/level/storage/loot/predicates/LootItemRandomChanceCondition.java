// Plain stand-in of the game's LootItemRandomChanceCondition for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;

/** Passes when a random float in [0, 1) is below the chance. */
public class LootItemRandomChanceCondition implements LootItemCondition {
    public static final MapCodec<LootItemRandomChanceCondition> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(Codec.FLOAT.fieldOf("chance").forGetter(c -> c.chance))
            .apply(inst, LootItemRandomChanceCondition::new));

    private final float chance;

    private LootItemRandomChanceCondition(float chance) {
        this.chance = chance;
    }

    public static LootItemCondition.Builder randomChance(float chance) {
        return () -> new LootItemRandomChanceCondition(chance);
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.RANDOM_CHANCE;
    }

    @Override
    public boolean test(LootContext context) {
        return context.getRandom().nextFloat() < chance;
    }
}
