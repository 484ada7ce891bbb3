// Plain stand-in of the game's MinecraftServer for running the aspecti mod; not the real game code.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;

/** The integrated server: the advancements. */
public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }
}
