/*
 * Message carrying the offer strings for the enchantment chamber, which handle copies into the
 * open EnchantmentChamberMenu through updateClientOffers. The list is framed as a VarInt count
 * followed by that many UTF strings, and the decoder reads exactly that count back into a new
 * list.
 */
package com.selriro.aspecti.network;

import com.selriro.aspecti.menu.EnchantmentChamberMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncOffersPacket(List<String> offers) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("aspecti", "sync_offers");
    public static final Type<SyncOffersPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncOffersPacket> CODEC = StreamCodec.of(
            (buf, packet) -> {
                // The count goes first so the reader knows how many strings follow; an empty list
                // encodes as a lone zero.
                buf.writeVarInt(packet.offers.size());
                for (String s : packet.offers) buf.writeUtf(s);
            },
            buf -> {
                int size = buf.readVarInt();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < size; i++) list.add(buf.readUtf());
                return new SyncOffersPacket(list);
            }
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final SyncOffersPacket packet, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var player = ctx.player();
            if (player != null) {
                var currentMenu = player.containerMenu;
                if (currentMenu instanceof EnchantmentChamberMenu menu) {
                    // The update is dropped if no player exists or another menu is open when the
                    // queued work runs.
                    menu.updateClientOffers(packet.offers);
                }
            }
        });
    }
}
