// Plain stand-in of the game's ClientPacketListener (the client end of the connection) for running the aspecti mod; not the real game code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Sends a payload to the integrated server, where the local player is the sending server player. */
    public void send(CustomPacketPayload payload) {
        NetworkRegistry.sendToServer(payload, minecraft.player);
    }
}
