// Plain stand-in of the game's Enchantment for running the aspecti mod; not the real game code.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public final class Enchantment {
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    private final String name;
    private final int maxLevel;

    public Enchantment(String name, int maxLevel) {
        this.name = name;
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /** The name with the level as a roman numeral, e.g. "Sharpness III"; a one-level enchantment at 1 shows no number. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        Enchantment e = enchantment.value();
        if (level == 1 && e.maxLevel == 1) return Component.literal(e.name);
        String number = level >= 1 && level <= ROMAN.length ? ROMAN[level - 1] : String.valueOf(level);
        return Component.literal(e.name + " " + number);
    }

    @Override
    public String toString() {
        return "Enchantment[" + name + "]";
    }
}
