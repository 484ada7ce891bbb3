/*
 * Registers one block entity type, the origin block entity, in a deferred register under the
 * "aspecti" namespace. The register only takes effect once register is handed the mod event bus,
 * and until then the holder cannot be resolved.
 */
package com.selriro.aspecti.entity;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.entity.custom.OriginBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "aspecti");

    /**
     * The type is built inside a supplier, so ModBlocks.ORIGIN_ROD is resolved at registration
     * time rather than at class load, and the origin rod is the only block allowed to host this
     * entity.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OriginBlockEntity>> ORIGIN_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("origin_block_entity",
                    () -> new BlockEntityType<OriginBlockEntity>(
                            OriginBlockEntity::new,
                            Set.of(ModBlocks.ORIGIN_ROD.get())
                    ));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
