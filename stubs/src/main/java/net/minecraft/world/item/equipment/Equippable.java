// Plain stand-in of the game's Equippable for running the aspecti mod; not the real game code.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/** The slot an item is worn in. */
public record Equippable(EquipmentSlot slot) {
}
