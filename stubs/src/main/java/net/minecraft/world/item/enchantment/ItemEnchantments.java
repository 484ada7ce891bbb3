// Plain stand-in of the game's ItemEnchantments for running the aspecti mod; not the real game code.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/** Enchantment levels of a stack; immutable. Holders are matched by the enchantment they hold. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new LinkedHashMap<>());

    private final Map<Holder<Enchantment>, Integer> levels;

    /**
     * Levels are not range-checked here, unlike the game's constructor, which rejects a level
     * below 0 or above 255.
     */
    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        Holder<Enchantment> key = find(levels, enchantment);
        return key == null ? 0 : levels.get(key);
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return levels.entrySet();
    }

    public int size() {
        return levels.size();
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels.values();
    }

    private static Holder<Enchantment> find(Map<Holder<Enchantment>, Integer> map, Holder<Enchantment> enchantment) {
        for (Holder<Enchantment> key : map.keySet()) {
            if (key.value() == enchantment.value()) return key;
        }
        return null;
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments enchantments) {
            this.levels = new LinkedHashMap<>(enchantments.levels);
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            Holder<Enchantment> key = find(levels, enchantment);
            return key == null ? 0 : levels.get(key);
        }

        /** Sets the level; a level of 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            Holder<Enchantment> key = find(levels, enchantment);
            if (level <= 0) {
                if (key != null) levels.remove(key);
            } else {
                // Any positive level is stored as given, whereas the game's Mutable caps the
                // stored level at 255.
                levels.put(key != null ? key : enchantment, level);
            }
        }

        /** Raises the level to the given one, never lowers it. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > getLevel(enchantment)) set(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return levels.isEmpty() ? EMPTY : new ItemEnchantments(levels);
        }
    }
}
