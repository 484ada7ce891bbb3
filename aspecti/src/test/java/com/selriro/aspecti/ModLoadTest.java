/*
 * Starts the mod once through Boot.start and then checks what loading produced. It compares the
 * deferred item and block registrations with the built-in registries, checks the creative tab's
 * contents and title, and checks the config value's default and its handling of an out-of-range
 * value. All tests share that one booted state and read the registries and config file it left
 * behind.
 */
package com.selriro.aspecti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.item.ModItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Boot;

class ModLoadTest {
    /**
     * Runs once before any test in the class; every test reads registries or config that exist
     * only after this start.
     */
    @BeforeAll
    static void boot() {
        Boot.start();
    }

    @Test
    void everyItemAndBlockIsRegisteredUnderItsId() {
        // Exactly 69 item registrations; each holder's value must be the very instance the item
        // registry returns for its id, not an equal copy.
        assertEquals(69, ModItem.ITEMS.getEntries().size());
        for (DeferredHolder<?, ?> holder : ModItem.ITEMS.getEntries()) {
            assertSame(holder.get(), BuiltInRegistries.ITEM.getValue(holder.getId()), holder.getId().toString());
        }
        // Exactly 16 blocks, each the same instance as the block registry entry under its id.
        assertEquals(16, ModBlocks.BLOCKS.getEntries().size());
        for (DeferredHolder<?, ?> holder : ModBlocks.BLOCKS.getEntries()) {
            assertSame(holder.get(), BuiltInRegistries.BLOCK.getValue(holder.getId()), holder.getId().toString());
            // Each block id must also name a BlockItem for that same block; any other item type
            // makes the cast throw ClassCastException.
            assertSame(holder.get(), ((net.minecraft.world.item.BlockItem) BuiltInRegistries.ITEM.getValue(holder.getId())).getBlock());
        }
    }

    @Test
    void tabListsTheItemsInAcceptOrder() {
        CreativeModeTab tab = Aspecti.ASPECTI_TAB.get();
        // The tab's display items are built here for the vanilla feature set before they are read
        // below.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.VANILLA_SET, false));
        List<String> ids = tab.getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
        assertEquals("Aspectro Electro", tab.getDisplayName().getString());
        // List equality checks order as well, so moving one accept call in the tab's builder fails
        // this test even with the same items listed.
        assertEquals(List.of("diamond_shard", "emerald_shard", "electro_copper_plate", "voltic_compound",
                "dual_blade_hilt", "dual_blade_hook", "cloth", "zombie_blood", "active_powder", "spider_fang",
                "pure_rod", "oblivium", "perfect_diamond", "perfect_emerald", "liquid_magic_bucket",
                "demon_kings_blade", "soul_link_dagger", "growth_hoe", "reapers_dagger", "wand", "dual_blade",
                "gem_ring", "zombie_repellent", "phantom_repellent", "spider_repellent", "skeleton_repellent",
                "enderman_repellent", "creeper_repellent", "blaze_repellent", "pigmen_repellent", "piglin_repellent",
                "repulsion_staff", "advanced_repulsion_staff", "breaker_staff", "advanced_breaker_staff",
                "aura_staff", "cursed_staff", "advanced_cursed_staff", "taming_staff", "advanced_taming_staff",
                "floral_staff", "advanced_floral_staff", "magic_relay", "ancient_ore", "gem_obby", "phantom_glass",
                "illager_ward", "undead_ward", "arthropod_ward", "nether_ward", "origin_rod", "insulated_stone",
                "charged_stone", "enchantment_chamber", "first_aid", "detain_card", "power_card", "reflect_card",
                "swap_card", "burn_card", "stone_card", "frost_card", "storm_card", "stacked_deck",
                "obliviums_edge", "magic_booster1", "magic_booster2", "magic_booster3", "blackhole"), ids);
    }

    @Test
    void configDefaultsTo42AndPutsAnOutOfRangeValueBack() throws Exception {
        // Takes the first config the container registered and finds its file in the game
        // directory's config folder.
        ModConfig config = Boot.container.getConfigs().get(0);
        Path file = Boot.gameDir().resolve("config").resolve(config.getFileName());
        // Before any change the value is 42 and the file on disk holds the line magicNumber = 42.
        assertEquals(42, Config.Your_Favorite_Number.get());
        assertTrue(Files.readString(file).contains("magicNumber = 42"));

        // Overwrites the whole file with an out-of-range value and reloads the spec from it; the
        // value must read 42 again and the file must be rewritten with 42.
        Files.writeString(file, "magicNumber = -7\n");
        config.getSpec().load(file);
        assertEquals(42, Config.Your_Favorite_Number.get());
        assertTrue(Files.readString(file).contains("magicNumber = 42"));
    }
}
