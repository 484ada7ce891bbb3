/*
 * Empty request asking the server to raise the investment level in the open enchantment chamber.
 * handle calls increaseInvestment on the main thread and then replies with a SyncInvestmentPacket,
 * so the client's copy of the level follows the server's result instead of predicting it.
 */
package com.selriro.aspecti.network;

import com.selriro.aspecti.menu.EnchantmentChamberMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CycleInvestmentPacket() implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("aspecti", "cycle_investment");
    public static final Type<CycleInvestmentPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, CycleInvestmentPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {},
            buf -> new CycleInvestmentPacket()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final CycleInvestmentPacket pkt, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var player = ctx.player();
            if (player != null) {
                var currentMenu = player.containerMenu;
                if (currentMenu instanceof EnchantmentChamberMenu menu) {
                    menu.increaseInvestment(player);

                    // Sync investment level back to client
                    if (player instanceof ServerPlayer sp) {
                        // The level is read after the increase so the reply carries the new value,
                        // and it goes only to the player who sent the request.
                        sp.connection.send(new SyncInvestmentPacket(menu.getInvestmentLevel()));
                    }
                }
            }
        });
    }
}
