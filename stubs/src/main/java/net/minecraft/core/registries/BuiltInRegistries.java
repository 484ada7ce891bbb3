// Plain stand-in of the game's BuiltInRegistries for running the aspecti mod; not the real game code.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final Registry<Item> ITEM = createRegistry(Registries.ITEM);
    public static final Registry<Block> BLOCK = createRegistry(Registries.BLOCK);
    public static final Registry<EntityType<?>> ENTITY_TYPE = createRegistry(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = createRegistry(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = createRegistry(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = createRegistry(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = createRegistry(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = createRegistry(Registries.MOB_EFFECT);
    /**
     * The game loads enchantments as a data-driven registry through the world's registry access,
     * not as a built-in registry; this stub keeps them with the built-in ones.
     */
    public static final Registry<Enchantment> ENCHANTMENT = createRegistry(Registries.ENCHANTMENT);
    public static final Registry<Attribute> ATTRIBUTE = createRegistry(Registries.ATTRIBUTE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = createRegistry(Registries.PARTICLE_TYPE);

    private BuiltInRegistries() {
    }

    public static Registry<?> byKey(ResourceKey<?> registryKey) {
        return REGISTRIES.get(registryKey);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> createRegistry(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new MappedRegistry<>(key));
    }
}
