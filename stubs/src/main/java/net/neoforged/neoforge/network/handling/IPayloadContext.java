// Plain stand-in of NeoForge's IPayloadContext for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending player on the server side, the local player on the client side (the same player in the stand-in). */
    Player player();

    /** The stand-in has one thread, so the work runs at once. */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
