/*
 * Reads and writes two data components on an ItemStack: a soul count that never goes below zero,
 * and a mode string that cycles through a fixed list. Both getters write a default back into the
 * stack when the component is absent, so even a read can change the stack. The add and remove
 * helpers go through getSouls and setSouls, and nextMode goes through getMode and setMode.
 */
package com.selriro.aspecti.item.util;

import com.selriro.aspecti.component.ModDataComponentTypes;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SoulUtil {

    // Get souls
    public static int getSouls(ItemStack stack) {
        Integer souls = stack.get(ModDataComponentTypes.SOULS.get());
        if (souls == null) {
            // A missing count is stored as 0, so later reads find a value.
            stack.set(ModDataComponentTypes.SOULS.get(), 0);
            return 0;
        }
        return souls;
    }

    // Set souls
    public static void setSouls(ItemStack stack, int amount) {
        // Negative amounts are clamped, so setSouls(stack, -5) stores 0.
        stack.set(ModDataComponentTypes.SOULS.get(), Math.max(amount, 0));
    }

    // Add souls
    public static int addSouls(ItemStack stack, int delta) {
        int current = getSouls(stack);
        int newAmount = Math.max(current + delta, 0);
        setSouls(stack, newAmount);
        return newAmount;
    }

    // Remove souls
    public static int removeSouls(ItemStack stack, int delta) {
        int current = getSouls(stack);
        // With 3 souls, removing 5 gives max(-2, 0) = 0; a negative delta adds souls instead.
        int newAmount = Math.max(current - delta, 0);
        setSouls(stack, newAmount);
        return newAmount;
    }

    // ---------------------
    // MODE LOGIC
    // ---------------------
    private static final List<String> MODES = List.of(
            "FIRE",
            "WATER",
            "LIGHTNING",
            "AIR",
            "DREAM"
    );

    // Get current mode (default FIRE)
    public static String getMode(ItemStack stack) {
        String mode = stack.get(ModDataComponentTypes.MODE.get());
        // An empty string is treated the same as a missing component.
        if (mode == null || mode.isEmpty()) {
            mode = "FIRE";
            stack.set(ModDataComponentTypes.MODE.get(), mode);
        }
        return mode;
    }

    // Set mode explicitly
    public static void setMode(ItemStack stack, String mode) {
        stack.set(ModDataComponentTypes.MODE.get(), mode);
    }

    // Cycle to next mode (wraps around)
    public static String nextMode(ItemStack stack) {
        String current = getMode(stack);
        // setMode accepts any string, so an unknown mode gives -1 here, and (-1 + 1) % 5 selects
        // FIRE.
        int index = MODES.indexOf(current);
        // The modulo wraps the last mode around: from DREAM, index 4 gives 5 % 5 = 0, which is
        // FIRE.
        String next = MODES.get((index + 1) % MODES.size());
        setMode(stack, next);
        return next;
    }

    // Get all available modes
    public static List<String> getAllModes() {
        // List.of builds an unmodifiable list, so callers cannot change the mode order.
        return MODES;
    }
}
