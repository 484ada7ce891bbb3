// Plain stand-in of the game's ConstantValue for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public class ConstantValue implements NumberProvider {
    private final float value;

    private ConstantValue(float value) {
        this.value = value;
    }

    public static ConstantValue exactly(float value) {
        return new ConstantValue(value);
    }

    @Override
    public float getFloat(LootContext context) {
        return value;
    }
}
