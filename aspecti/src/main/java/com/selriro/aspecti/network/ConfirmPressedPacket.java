/*
 * Signals that confirm was pressed in the enchantment chamber; with no fields, the codec writes
 * nothing and decoding just builds a new instance. handle runs on the main thread and calls
 * onConfirm only when the sender is a ServerPlayer whose open menu is an EnchantmentChamberMenu.
 */
package com.selriro.aspecti.network;

import com.selriro.aspecti.menu.EnchantmentChamberMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ConfirmPressedPacket() implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("aspecti", "confirm_pressed");
    public static final Type<ConfirmPressedPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, ConfirmPressedPacket> CODEC = StreamCodec.of(
            (buf, packet) -> {},
            buf -> new ConfirmPressedPacket()
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final ConfirmPressedPacket pkt, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var player = ctx.player();
            // This return also covers a null player, since instanceof is false for null.
            if (!(player instanceof ServerPlayer)) return;

            var currentMenu = player.containerMenu;
            if (currentMenu instanceof EnchantmentChamberMenu menu) {
                menu.onConfirm(player);
            }
        });
    }
}
