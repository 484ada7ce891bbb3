/*
 * Client-to-server message carrying the index of the offer a player picked in the enchantment
 * chamber screen. The index travels as a fixed four-byte int, and handle queues work on the main
 * thread that passes it unchanged to chooseOffer on the player's open EnchantmentChamberMenu,
 * dropping the message when there is no player or a different menu is open.
 */
package com.selriro.aspecti.network;

import com.selriro.aspecti.menu.EnchantmentChamberMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ChooseOfferPacket(int offerIndex) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("aspecti", "choose_offer");
    public static final Type<ChooseOfferPacket> TYPE = new Type<>(ID);

    /**
     * Writer and reader must agree on a single int in this order, or the index is misread.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChooseOfferPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeInt(pkt.offerIndex),
            buf -> new ChooseOfferPacket(buf.readInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ChooseOfferPacket pkt, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var player = ctx.player();
            if (player != null) {
                var currentMenu = player.containerMenu;
                if (currentMenu instanceof EnchantmentChamberMenu menu) {
                    menu.chooseOffer(pkt.offerIndex, player);
                }
            }
        });
    }
}
