// Plain stand-in of the loader's FMLEnvironment for running the aspecti mod; not the real loader code.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {
    }

    // The stand-in is one integrated client + server process.
    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
