// Plain stand-in of the game's UniformInt for running the aspecti mod; not the real game code.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** A whole number drawn evenly from min to max, both included. */
public class UniformInt extends IntProvider {
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static UniformInt of(int min, int max) {
        return new UniformInt(min, max);
    }

    @Override
    public int sample(RandomSource random) {
        return random.nextIntBetweenInclusive(min, max);
    }

    @Override
    public int getMinValue() {
        return min;
    }

    @Override
    public int getMaxValue() {
        return max;
    }

    @Override
    public String toString() {
        return "[" + min + "-" + max + "]";
    }
}
