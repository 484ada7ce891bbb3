// Plain stand-in of the loader's ItemAttributeModifierEvent for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
    }

    private final ItemStack stack;
    private final List<Entry> entries = new ArrayList<>();

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
        this.stack = stack;
        for (ItemAttributeModifiers.Entry entry : defaultModifiers.modifiers()) {
            entries.add(new Entry(entry.attribute(), entry.modifier(), entry.slot()));
        }
    }

    public ItemStack getItemStack() {
        return stack;
    }

    // Adds the modifier unless the attribute already has a modifier with the same id.
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        for (Entry entry : entries) {
            if (entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id())) {
                return false;
            }
        }
        entries.add(new Entry(attribute, modifier, slot));
        return true;
    }

    public ItemAttributeModifiers build() {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (Entry entry : entries) {
            builder.add(entry.attribute(), entry.modifier(), entry.slot());
        }
        return builder.build();
    }

    public List<ItemAttributeModifiers.Entry> getModifiers() {
        return build().modifiers();
    }
}
