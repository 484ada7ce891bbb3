/*
 * When a player dies, each Oblivium's Edge stack in the list returned by getNonEquipmentItems
 * loses a fifth of its souls, rounded down, and the player gets one overlay message per such
 * stack.
 */
package com.selriro.aspecti.events;

import com.selriro.aspecti.item.custom.ObliviumsEdgeItem;
import com.selriro.aspecti.item.util.SoulUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = "aspecti")
public class ObliviumDeathHandler {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.isEmpty() || !(stack.getItem() instanceof ObliviumsEdgeItem))
                continue;

            int souls = SoulUtil.getSouls(stack);

            if (souls > 0) {
                // The cast truncates: 14 souls lose 2 (2.8 rounded down) and keep 12, while 1 to 4
                // souls lose nothing and the message still reports 0.
                int lost = (int) (souls * 0.20f);
                SoulUtil.setSouls(stack, souls - lost);

                player.sendOverlayMessage(
                        Component.literal(
                                "§7Oblivium’s Edge lost §c" + lost + "§7 souls.§r"
                        )
                );
            }
        }
    }
}
