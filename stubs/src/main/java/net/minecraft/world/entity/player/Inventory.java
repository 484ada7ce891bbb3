// Plain stand-in of the game's Inventory for running the aspecti mod; not the real game code.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 the hotbar), 36-39 feet, legs, chest, head, 40 the offhand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;
    private static final int SIZE = 41;

    public final Player player;
    private final ItemStack[] slots = new ItemStack[SIZE];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    /** The 36 main slots, as a live view. */
    public List<ItemStack> getNonEquipmentItems() {
        return Arrays.asList(slots).subList(0, INVENTORY_SIZE);
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        if (slot >= 0 && slot < SELECTION_SIZE) {
            selected = slot;
        }
    }

    /** The slot index an equipment slot lives in. */
    public int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> selected;
            case OFFHAND -> SLOT_OFFHAND;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    /** The equipment slot of an index: the selected hotbar slot, armour and offhand; null for the rest. */
    @Nullable
    public EquipmentSlot equipmentSlotOf(int index) {
        if (index == selected) {
            return EquipmentSlot.MAINHAND;
        }
        return switch (index) {
            case 36 -> EquipmentSlot.FEET;
            case 37 -> EquipmentSlot.LEGS;
            case 38 -> EquipmentSlot.CHEST;
            case 39 -> EquipmentSlot.HEAD;
            case SLOT_OFFHAND -> EquipmentSlot.OFFHAND;
            default -> null;
        };
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public ItemStack getItem(int index) {
        return index >= 0 && index < SIZE ? slots[index] : ItemStack.EMPTY;
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        slots[index] = stack;
    }

    @Override
    public ItemStack removeItem(int index, int count) {
        ItemStack stack = getItem(index);
        if (stack.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = stack.copy();
        taken.setCount(Math.min(count, stack.getCount()));
        stack.shrink(taken.getCount());
        if (stack.isEmpty()) {
            slots[index] = ItemStack.EMPTY;
        }
        return taken;
    }

    /** Empties the slot holding this very stack. */
    public void removeItem(ItemStack stack) {
        for (int i = 0; i < SIZE; i++) {
            if (slots[i] == stack) {
                slots[i] = ItemStack.EMPTY;
                return;
            }
        }
    }

    /** True when a slot holds the same item with the same components. */
    public boolean contains(ItemStack stack) {
        for (ItemStack slot : slots) {
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges the stack into matching stacks (selected slot, offhand, then the main slots), then
     * into empty main slots; the given stack shrinks by what went in. True when anything went in
     * (in creative a stack that does not fit is used up and counts as added).
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        mergeInto(selected, stack);
        mergeInto(SLOT_OFFHAND, stack);
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            mergeInto(i, stack);
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                ItemStack put = stack.copy();
                put.setCount(moved);
                slots[i] = put;
                stack.shrink(moved);
            }
        }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    private void mergeInto(int index, ItemStack stack) {
        ItemStack slot = slots[index];
        if (stack.isEmpty() || slot.isEmpty() || !ItemStack.isSameItemSameComponents(slot, stack)) {
            return;
        }
        int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
        if (moved > 0) {
            slot.grow(moved);
            stack.shrink(moved);
        }
    }
}
