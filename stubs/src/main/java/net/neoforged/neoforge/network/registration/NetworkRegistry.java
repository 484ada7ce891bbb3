// Plain stand-in of NeoForge's NetworkRegistry (payload types, codecs and handlers) for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                        IPayloadHandler<T> handler) {
    }

    private static final Map<Identifier, Entry<?>> TO_SERVER = new HashMap<>();
    private static final Map<Identifier, Entry<?>> TO_CLIENT = new HashMap<>();
    private static final Deque<Runnable> PENDING = new ArrayDeque<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(boolean toServer, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        (toServer ? TO_SERVER : TO_CLIENT).put(type.id(), new Entry<>(codec, handler));
    }

    /**
     * Client to server: encoded with the playToServer codec now; decoded and handled by {@link #flush()} with the sending
     * server player, so the sender's own code finishes first, as with a real connection.
     */
    public static void sendToServer(CustomPacketPayload payload, Player sender) {
        PENDING.add(encode(TO_SERVER, "server", payload, sender));
    }

    /** Server to client: encoded with the playToClient codec now; decoded and handled by {@link #flush()} with the local player. */
    public static void sendToClient(CustomPacketPayload payload, Player receiver) {
        PENDING.add(encode(TO_CLIENT, "client", payload, receiver));
    }

    /** Delivers every payload sent so far, and those their handlers send, in order. */
    public static void flush() {
        Runnable delivery;
        while ((delivery = PENDING.poll()) != null) {
            delivery.run();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> Runnable encode(Map<Identifier, Entry<?>> handlers, String side,
            CustomPacketPayload payload, Player player) {
        Identifier id = payload.type().id();
        Entry<T> entry = (Entry<T>) handlers.get(id);
        if (entry == null) {
            throw new IllegalStateException("No " + side + "-bound handler registered for payload " + id);
        }
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        entry.codec().encode(out, (T) payload);
        byte[] bytes = out.toByteArray();
        return () -> {
            T decoded = entry.codec().decode(new RegistryFriendlyByteBuf(bytes));
            IPayloadContext context = () -> player;
            entry.handler().handle(decoded, context);
        };
    }
}
