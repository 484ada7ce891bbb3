// Plain stand-in of the game's ServerGamePacketListenerImpl (the server end of a player's connection) for running the aspecti mod; not the real game code.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Sends a payload to this player's client: the integrated client's local player handles it. */
    public void send(CustomPacketPayload payload) {
        ServerPlayer local = Minecraft.getInstance().player;
        NetworkRegistry.sendToClient(payload, local != null ? local : player);
    }
}
