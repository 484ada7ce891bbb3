// Plain stand-in of the game's UniformGenerator for running the aspecti mod; not the real game code.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

/** A uniform number between min and max; as an int, both bounds included. */
public class UniformGenerator implements NumberProvider {
    private final float min;
    private final float max;

    private UniformGenerator(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float getFloat(LootContext context) {
        return min + context.getRandom().nextFloat() * (max - min);
    }

    @Override
    public int getInt(LootContext context) {
        int low = Math.round(min);
        int high = Math.round(max);
        return high <= low ? low : low + context.getRandom().nextInt(high - low + 1);
    }
}
