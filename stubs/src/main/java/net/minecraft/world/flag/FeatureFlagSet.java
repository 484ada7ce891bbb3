// Plain stand-in of the game's FeatureFlagSet for running the aspecti mod; not the real game code.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    private final Set<String> flags;

    public FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    @Override
    public String toString() {
        return "FeatureFlagSet" + flags;
    }
}
