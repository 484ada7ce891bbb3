/*
 * Registers the enchantment chamber menu type under the "aspecti" namespace through a deferred
 * register, which creates the entry only after register has attached it to the mod event bus.
 */
package com.selriro.aspecti.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "aspecti");

    /**
     * Menus of this type are built with EnchantmentChamberMenu's constructor reference, under the
     * vanilla feature flag set.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<EnchantmentChamberMenu>> ENCHANTMENT_CHAMBER =
            MENUS.register("enchantment_chamber",
                    () -> new MenuType<>(
                            EnchantmentChamberMenu::new,
                            FeatureFlags.VANILLA_SET
                    )
            );

    /**
     * Without this call the holder above never resolves to a menu type.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
