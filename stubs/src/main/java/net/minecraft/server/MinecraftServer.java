// Plain stand-in of the game's MinecraftServer for running the aspecti mod; not the real game code.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;

/** The integrated server: one level and the advancements. */
public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private ServerLevel level;

    public void setLevel(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel overworld() {
        return level;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.INSTANCE;
    }
}
