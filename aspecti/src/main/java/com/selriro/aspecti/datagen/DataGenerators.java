/*
 * On GatherDataEvent.Client, adds the global loot modifier provider to the data generator, built
 * from its pack output and lookup provider; the true flag keeps the provider enabled.
 */
package com.selriro.aspecti.datagen;

import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Hands the mod's data providers to the data generator.
 */
@EventBusSubscriber(modid = "aspecti")
public class DataGenerators {
    @SubscribeEvent
    public static void gatherData(GatherDataEvent.Client event) {
        DataGenerator generator = event.getGenerator();
        generator.addProvider(true, new ModGlobalLootModifierProvider(generator.getPackOutput(), event.getLookupProvider()));
    }
}
