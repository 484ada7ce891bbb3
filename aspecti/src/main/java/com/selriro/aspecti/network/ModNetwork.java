/*
 * Declares the mod's custom network payloads on a NeoForge PayloadRegistrar, pairing each payload
 * type with its codec and the payload class's static handle method. Three payloads go from client
 * to server and two go from server to client.
 */
package com.selriro.aspecti.network;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {
    public static void register(PayloadRegistrar registrar) {
        // playToServer payloads are accepted only in the client-to-server direction, where the
        // server decodes them with the codec and calls the handler.
        registrar.playToServer(
                ConfirmPressedPacket.TYPE,
                ConfirmPressedPacket.CODEC,
                (payload, context) -> ConfirmPressedPacket.handle(payload, context)
        );

        registrar.playToServer(
                ChooseOfferPacket.TYPE,
                ChooseOfferPacket.CODEC,
                (payload, context) -> ChooseOfferPacket.handle(payload, context)
        );

        registrar.playToServer(
                CycleInvestmentPacket.TYPE,
                CycleInvestmentPacket.CODEC,
                (payload, context) -> CycleInvestmentPacket.handle(payload, context)
        );

        // This and the next registration are playToClient, so the client decodes them and handles
        // them.
        registrar.playToClient(
                SyncInvestmentPacket.TYPE,
                SyncInvestmentPacket.CODEC,
                (payload, context) -> SyncInvestmentPacket.handle(payload, context)
        );

        registrar.playToClient(SyncOffersPacket.TYPE, SyncOffersPacket.CODEC, (payload, context) -> SyncOffersPacket.handle(payload, context));
    }
}
