// Plain stand-in of the game's ParticleTypes for running the aspecti mod; not the real game code.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType ASH = register("ash");
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
    public static final SimpleParticleType ENCHANT = register("enchant");
    public static final SimpleParticleType ENCHANTED_HIT = register("enchanted_hit");
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType HEART = register("heart");
    public static final SimpleParticleType PORTAL = register("portal");
    public static final SimpleParticleType REVERSE_PORTAL = register("reverse_portal");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");
    public static final SimpleParticleType SOUL = register("soul");
    public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame");
    public static final SimpleParticleType TOTEM_OF_UNDYING = register("totem_of_undying");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        // The game's simple particle types also carry an override-limiter flag and codecs; here
        // each one is a bare SimpleParticleType with neither.
        SimpleParticleType type = new SimpleParticleType();
        BuiltInRegistries.PARTICLE_TYPE.register(Identifier.withDefaultNamespace(name), type);
        return type;
    }
}
