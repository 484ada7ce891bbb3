// Plain stand-in of the game's FeatureFlags for running the aspecti mod; not the real game code.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet(Set.of("vanilla"));

    private FeatureFlags() {
    }
}
