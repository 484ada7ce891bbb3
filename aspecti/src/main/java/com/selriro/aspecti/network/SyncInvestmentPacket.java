/*
 * Server-to-client message carrying an investment level as a VarInt, which takes one byte for
 * values 0 to 127. handle runs on the client main thread, takes the local player from the
 * Minecraft client instead of the context, and writes the level into its EnchantmentChamberMenu if
 * that menu is still open; otherwise the update is dropped.
 */
package com.selriro.aspecti.network;

import com.selriro.aspecti.menu.EnchantmentChamberMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncInvestmentPacket(int investmentLevel) implements CustomPacketPayload {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("aspecti", "sync_investment");
    public static final Type<SyncInvestmentPacket> TYPE = new Type<>(ID);

    /**
     * Both directions use VarInt; changing one side alone would desynchronise the stream.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncInvestmentPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeVarInt(pkt.investmentLevel),
            buf -> new SyncInvestmentPacket(buf.readVarInt())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final SyncInvestmentPacket pkt, final IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            var player = Minecraft.getInstance().player;
            if (player != null) {
                var currentMenu = player.containerMenu;
                if (currentMenu instanceof EnchantmentChamberMenu menu) {
                    menu.setInvestmentLevel(pkt.investmentLevel);
                }
            }
        });
    }
}
