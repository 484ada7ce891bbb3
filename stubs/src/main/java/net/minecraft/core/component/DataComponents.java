// Plain stand-in of the game's DataComponents for running the aspecti mod; not the real game code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE =
            register("max_stack_size", DataComponentType.<Integer>builder().persistent(Codec.INT).build());
    public static final DataComponentType<Integer> MAX_DAMAGE =
            register("max_damage", DataComponentType.<Integer>builder().persistent(Codec.INT).build());
    public static final DataComponentType<Integer> DAMAGE =
            register("damage", DataComponentType.<Integer>builder().persistent(Codec.INT).build());
    /**
     * The game saves RARITY, ENCHANTMENTS, ATTRIBUTE_MODIFIERS and EQUIPPABLE with codecs, but
     * this stub builds these four without persistent(), so their codec() is null.
     */
    public static final DataComponentType<Rarity> RARITY =
            register("rarity", DataComponentType.<Rarity>builder().build());
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS =
            register("enchantments", DataComponentType.<ItemEnchantments>builder().build());
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS =
            register("attribute_modifiers", DataComponentType.<ItemAttributeModifiers>builder().build());
    public static final DataComponentType<Equippable> EQUIPPABLE =
            register("equippable", DataComponentType.<Equippable>builder().build());

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("minecraft", name), type);
        return type;
    }
}
