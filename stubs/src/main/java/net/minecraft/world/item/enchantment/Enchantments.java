// Plain stand-in of the game's Enchantments for running the aspecti mod; not the real game code.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Keys of the vanilla enchantments the mod names; the Enchantment objects are registered under minecraft:<name>. */
public final class Enchantments {
    /**
     * Each key comes with an Enchantment of fixed name and maximum level, which register puts into
     * the built-in registry when the class loads. In the game, enchantments are data-driven and
     * loaded into a dynamic registry from data packs, and this class only creates the keys.
     */
    public static final ResourceKey<Enchantment> PROTECTION = register("protection", "Protection", 4);
    public static final ResourceKey<Enchantment> FIRE_PROTECTION = register("fire_protection", "Fire Protection", 4);
    public static final ResourceKey<Enchantment> BLAST_PROTECTION = register("blast_protection", "Blast Protection", 4);
    public static final ResourceKey<Enchantment> PROJECTILE_PROTECTION = register("projectile_protection", "Projectile Protection", 4);
    public static final ResourceKey<Enchantment> FEATHER_FALLING = register("feather_falling", "Feather Falling", 4);
    public static final ResourceKey<Enchantment> RESPIRATION = register("respiration", "Respiration", 3);
    public static final ResourceKey<Enchantment> THORNS = register("thorns", "Thorns", 3);
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", "Sharpness", 5);
    public static final ResourceKey<Enchantment> SMITE = register("smite", "Smite", 5);
    public static final ResourceKey<Enchantment> BANE_OF_ARTHROPODS = register("bane_of_arthropods", "Bane of Arthropods", 5);
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback", "Knockback", 2);
    public static final ResourceKey<Enchantment> FIRE_ASPECT = register("fire_aspect", "Fire Aspect", 2);
    public static final ResourceKey<Enchantment> LOOTING = register("looting", "Looting", 3);
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = register("sweeping_edge", "Sweeping Edge", 3);
    public static final ResourceKey<Enchantment> EFFICIENCY = register("efficiency", "Efficiency", 5);
    public static final ResourceKey<Enchantment> UNBREAKING = register("unbreaking", "Unbreaking", 3);
    public static final ResourceKey<Enchantment> FORTUNE = register("fortune", "Fortune", 3);
    public static final ResourceKey<Enchantment> POWER = register("power", "Power", 5);
    public static final ResourceKey<Enchantment> PUNCH = register("punch", "Punch", 2);
    public static final ResourceKey<Enchantment> FLAME = register("flame", "Flame", 1);
    public static final ResourceKey<Enchantment> INFINITY = register("infinity", "Infinity", 1);
    public static final ResourceKey<Enchantment> PIERCING = register("piercing", "Piercing", 4);
    public static final ResourceKey<Enchantment> MENDING = register("mending", "Mending", 1);
    public static final ResourceKey<Enchantment> BREACH = register("breach", "Breach", 4);
    public static final ResourceKey<Enchantment> WIND_BURST = register("wind_burst", "Wind Burst", 3);

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> register(String path, String name, int maxLevel) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", path);
        BuiltInRegistries.ENCHANTMENT.register(id, new Enchantment(name, maxLevel));
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
