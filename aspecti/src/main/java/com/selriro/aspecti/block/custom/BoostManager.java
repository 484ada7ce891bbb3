/*
 * Holds the fixed list of boosts and each player's boost selection and multiplier. BoostBlock
 * consults it when a player interacts with a pad or finishes charging. Players step through both
 * settings with cycleBoost and cycleMultiplier, and consumeResources checks for and removes the
 * item cost an activation needs. Selections are keyed by UUID in static maps, so they carry across
 * all boost blocks but are lost when the process restarts.
 */
package com.selriro.aspecti.block.custom;

import com.selriro.aspecti.item.ModItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BoostManager {

    /**
     * The list order sets the cycling order. Each resource string must match a case in
     * consumeResources, or that boost can never be paid for.
     */
    private static final List<BoostBlock.BoostData> BOOSTS = List.of(
            new BoostBlock.BoostData("+Haste", MobEffects.HASTE, 2100, "ACTIVE_POWDER", 1),
            new BoostBlock.BoostData("+Regeneration", MobEffects.REGENERATION, 2480, "EMERALD_SHARD", 1),
            new BoostBlock.BoostData("+Resistance", MobEffects.RESISTANCE, 3200, "DIAMOND_SHARD", 1),
            new BoostBlock.BoostData("+Strength", MobEffects.STRENGTH, 3420, "DIAMOND_SHARD", 1),
            new BoostBlock.BoostData("+Fire Resistance", MobEffects.FIRE_RESISTANCE, 2560, "EMERALD_SHARD", 1),
            new BoostBlock.BoostData("+Speed", MobEffects.SPEED, 2560, "EMERALD_SHARD", 1),
            new BoostBlock.BoostData("+Water Breathing", MobEffects.WATER_BREATHING, 2400, "CLOTH", 1),
            new BoostBlock.BoostData("+Night Vision", MobEffects.NIGHT_VISION, 2400, "ACTIVE_POWDER", 1),
            new BoostBlock.BoostData("+Absorption", MobEffects.ABSORPTION, 2000, "DIAMOND_SHARD", 1)
    );

    /**
     * A missing entry means the default: the first boost in the list, or multiplier 1.
     */
    private static final Map<UUID, BoostBlock.BoostData> SELECTED = new HashMap<>();
    private static final Map<UUID, Integer> MULTIPLIERS = new HashMap<>();

    public static List<BoostBlock.BoostData> getBoosts() {
        return BOOSTS;
    }

    public static BoostBlock.BoostData getSelectedBoost(Player player) {
        return SELECTED.getOrDefault(player.getUUID(), BOOSTS.get(0));
    }

    public static void setSelectedBoost(Player player, BoostBlock.BoostData boost) {
        SELECTED.put(player.getUUID(), boost);
    }

    public static void cycleBoost(Player player) {
        UUID id = player.getUUID();
        BoostBlock.BoostData current = getSelectedBoost(player);
        // indexOf compares records by value, so a selection not in the list gives -1 and the next
        // pick wraps to the first boost. After the last of the nine entries, the index also wraps
        // to 0.
        int index = BOOSTS.indexOf(current);
        BoostBlock.BoostData next = BOOSTS.get((index + 1) % BOOSTS.size());
        SELECTED.put(id, next);
        player.sendOverlayMessage(Component.literal("Current Boost: " + next.name() + " (" + next.cost() + " " + next.resource() + ")"));
    }

    public static int getMultiplier(Player player) {
        return MULTIPLIERS.getOrDefault(player.getUUID(), 1);
    }

    public static void cycleMultiplier(Player player) {
        UUID id = player.getUUID();
        int current = getMultiplier(player);
        // Cycles 1 → 2 → 3 → 1, and any other stored value restarts at 1.
        int next = switch (current) {
            case 1 -> 2;
            case 2 -> 3;
            default -> 1;
        };
        MULTIPLIERS.put(id, next);
        player.sendOverlayMessage(Component.literal("Multiplier: x" + next + " cost, x" + next + " length"));
    }

    public static boolean consumeResources(Player player, BoostBlock.BoostData boost) {
        int multiplier = getMultiplier(player);
        // The multiplier scales the cost just as it scales the duration, so +Strength at x3 needs
        // 3 diamond shards.
        int totalCost = boost.cost() * multiplier;

        Item resource = switch (boost.resource()) {
            case "ACTIVE_POWDER" -> ModItem.ACTIVE_POWDER.get();
            case "EMERALD_SHARD" -> ModItem.EMERALD_SHARD.get();
            case "DIAMOND_SHARD" -> ModItem.DIAMOND_SHARD.get();
            case "CLOTH" -> ModItem.CLOTH.get();
            default -> null;
        };

        if (resource == null) return false;

        // Counting in a first pass and removing in a second means a player who is short loses
        // nothing.
        int count = 0;
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.getItem() == resource) count += stack.getCount();
        }
        if (count < totalCost) return false;

        int toRemove = totalCost;
        // Takes items from stacks in inventory order until the cost is met. With 3 needed and
        // stacks of 2 and 5, the first stack empties and the second drops to 4.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.getItem() != resource) continue;
            int remove = Math.min(toRemove, stack.getCount());
            stack.shrink(remove);
            toRemove -= remove;
            if (toRemove <= 0) break;
        }
        return true;
    }
}
