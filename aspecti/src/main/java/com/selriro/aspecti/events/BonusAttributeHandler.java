/*
 * Adds flat attribute bonuses, stored as data components on an item stack, to that stack's
 * attribute modifiers whenever the game asks for them. Each component value that is present
 * becomes an ADD_VALUE modifier on one attribute. The modifier goes in the slot group of the
 * item's Equippable slot, or the main hand when the item has no Equippable component. Modifier ids
 * join the bonus name with that slot's name, so each bonus stays distinct per attribute and per
 * slot.
 */
package com.selriro.aspecti.events;

import com.selriro.aspecti.component.ModDataComponentTypes;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

@EventBusSubscriber(modid = "aspecti")
public class BonusAttributeHandler {

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();

        // Weapon
        add(event, stack, Attributes.ATTACK_DAMAGE, "bonus_attack",
                stack.get(ModDataComponentTypes.BONUS_ATTACK.get()));

        // General
        add(event, stack, Attributes.MAX_HEALTH, "bonus_max_health",
                stack.get(ModDataComponentTypes.BONUS_MAX_HEALTH.get()));
        add(event, stack, Attributes.MOVEMENT_SPEED, "bonus_movement_speed",
                stack.get(ModDataComponentTypes.BONUS_MOVEMENT_SPEED.get()));
        add(event, stack, Attributes.LUCK, "bonus_luck",
                stack.get(ModDataComponentTypes.BONUS_LUCK.get()));
        add(event, stack, Attributes.BLOCK_BREAK_SPEED, "bonus_block_break_speed",
                stack.get(ModDataComponentTypes.BONUS_BLOCK_BREAK_SPEED.get()));
        add(event, stack, Attributes.FALL_DAMAGE_MULTIPLIER, "bonus_fall_damage_multiplier",
                stack.get(ModDataComponentTypes.BONUS_FALL_DAMAGE_MULTIPLIER.get()));
        add(event, stack, Attributes.OXYGEN_BONUS, "bonus_oxygen_bonus",
                stack.get(ModDataComponentTypes.BONUS_OXYGEN_BONUS.get()));
        // Sprinting speed feeds the same MOVEMENT_SPEED attribute as the general speed bonus, but
        // its own id "bonus_sprinting_speed_<slot>" keeps it a separate modifier, so a stack
        // carrying both gets their sum.
        add(event, stack, Attributes.MOVEMENT_SPEED, "bonus_sprinting_speed",
                stack.get(ModDataComponentTypes.BONUS_SPRINTING_SPEED.get()));
        add(event, stack, Attributes.SNEAKING_SPEED, "bonus_sneaking_speed",
                stack.get(ModDataComponentTypes.BONUS_SNEAKING_SPEED.get()));
        add(event, stack, Attributes.KNOCKBACK_RESISTANCE, "bonus_knockback_resist",
                stack.get(ModDataComponentTypes.BONUS_KNOCKBACK_RESIST.get()));

        // Armor
        add(event, stack, Attributes.ARMOR_TOUGHNESS, "bonus_toughness",
                stack.get(ModDataComponentTypes.BONUS_TOUGHNESS.get()));
        add(event, stack, Attributes.ARMOR, "bonus_armor",
                stack.get(ModDataComponentTypes.BONUS_ARMOR.get()));
    }

    /**
     * Skips absent components, so only bonuses actually set on the stack produce modifiers; a
     * stored value of 0.0 still adds a zero modifier.
     */
    private static void add(ItemAttributeModifierEvent event, ItemStack stack,
                            Holder<Attribute> attribute, String name, Double amount) {
        if (amount == null) return;

        event.addModifier(
                attribute,
                new AttributeModifier(
                        id(stack, name),
                        amount,
                        AttributeModifier.Operation.ADD_VALUE
                ),
                getSlotGroup(stack)
        );
    }

    /**
     * Armour pieces resolve to their Equippable slot, and anything else, weapons included, counts
     * as main hand.
     */
    private static EquipmentSlot getSlot(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable != null) {
            return equippable.slot();
        }
        return EquipmentSlot.MAINHAND;
    }

    /**
     * Uses the same slot as id(), so a modifier's id and its slot group always agree.
     */
    private static EquipmentSlotGroup getSlotGroup(ItemStack stack) {
        return EquipmentSlotGroup.bySlot(getSlot(stack));
    }

    /**
     * For example, a chestplate whose Equippable slot is CHEST with an armour bonus yields
     * aspecti:bonus_armor_chest, while a plain sword's attack bonus yields
     * aspecti:bonus_attack_mainhand.
     */
    private static Identifier id(ItemStack stack, String name) {
        return Identifier.fromNamespaceAndPath(
                "aspecti",
                name + "_" + getSlot(stack).getName()
        );
    }
}
