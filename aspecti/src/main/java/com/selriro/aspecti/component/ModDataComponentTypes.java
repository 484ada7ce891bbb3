/*
 * Registers the item-stack data components under the namespace "aspecti". Each static holder is
 * built by the private register helper, which makes a persistent type from the given codec, and
 * register(IEventBus) attaches the deferred register to the mod bus. Holders can be resolved with
 * get() only once registration has run, so the mod constructor calls register(IEventBus) before
 * the items that read these components are registered.
 */
package com.selriro.aspecti.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The data components the mod stores on its item stacks. Each one is persistent, so it is saved
 * with the stack.
 */
public class ModDataComponentTypes {
    /**
     * The namespace literal has to match the mod id, or every component id here ends up under a
     * different namespace.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "aspecti");

    /**
     * Aspecti reads ACTIVE with getOrDefault(..., false), so a ring stack without this component
     * counts as inactive.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> ACTIVE = register("active", Codec.BOOL);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> REFLECTION_ACTIVE = register("reflection_active", Codec.BOOL);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> FRIENDLY_FIRE = register("friendly_fire", Codec.BOOL);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ABILITY_COOLDOWN = register("ability_cooldown", Codec.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SOULS = register("souls", Codec.INT);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MODE = register("mode", Codec.STRING);
    /**
     * BlockPos.CODEC lets a whole block position be saved with the stack as one value.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BlockPos>> COORDINATES = register("coordinates", BlockPos.CODEC);

    /**
     * Each bonus component stores a double. The string passed in is the registry path, so renaming
     * one changes the id saved with stacks.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_ATTACK = register("bonus_attack", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_MAX_HEALTH = register("bonus_max_health", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_MOVEMENT_SPEED = register("bonus_movement_speed", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_LUCK = register("bonus_luck", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_BLOCK_BREAK_SPEED = register("bonus_block_break_speed", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_FALL_DAMAGE_MULTIPLIER = register("bonus_fall_damage_multiplier", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_FALL_RESIST = register("bonus_fall_resist", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_OXYGEN_BONUS = register("bonus_oxygen_bonus", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_SPRINTING_SPEED = register("bonus_sprinting_speed", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_SNEAKING_SPEED = register("bonus_sneaking_speed", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_TOUGHNESS = register("bonus_toughness", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_ARMOR = register("bonus_armor", Codec.DOUBLE);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Double>> BONUS_KNOCKBACK_RESIST = register("bonus_knockback_resist", Codec.DOUBLE);

    /**
     * The type parameter ties the codec to the component type, so ACTIVE built from Codec.BOOL is
     * a DataComponentType<Boolean>. The builder runs in the supplier, at registration time, not
     * when the class loads.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, Codec<T> codec) {
        return DATA_COMPONENT_TYPES.register(name, () -> DataComponentType.<T>builder().persistent(codec).build());
    }

    /**
     * Must run during mod construction; entries of a deferred register that is not attached to the
     * bus are never registered.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
