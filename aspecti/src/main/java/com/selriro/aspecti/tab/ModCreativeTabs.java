/*
 * Registers one creative-mode inventory tab in the "aspecti" namespace and fills it with the mod's
 * items and blocks. CREATIVE_MODE_TABS holds the entry until it is attached to the mod event bus,
 * and only then does the builder supplier run and ASPECTI_TAB resolve. The tab's contents come
 * from the displayItems callback, which reads every item and block holder when the tab is
 * populated, not when this class loads.
 */
package com.selriro.aspecti.tab;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.item.ModItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    /**
     * Every entry added here gets an id under "aspecti", so the tab below becomes
     * aspecti:aspecti_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "aspecti");

    /**
     * The icon is a supplier so that DEMON_KINGS_BLADE is read only when the icon is needed, after
     * item registration, rather than while the tab itself is being built.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ASPECTI_TAB = CREATIVE_MODE_TABS.register("aspecti_tab",
            () -> CreativeModeTab.builder().title(Component.literal("Aspecti"))
                    .icon(() -> new ItemStack(ModItem.DEMON_KINGS_BLADE.get()))
            .displayItems((itemDisplayParameters, output) -> {
                // Each get() needs its item already registered, which holds by the time the game
                // populates the tab. The order of accept calls is the order shown in the tab, and
                // blank lines only group entries in the source.
                output.accept(ModItem.DIAMOND_SHARD.get());
                output.accept(ModItem.EMERALD_SHARD.get());
                output.accept(ModItem.ELECTRO_COPPER_PLATE.get());
                output.accept(ModItem.VOLTIC_COMPOUND.get());
                output.accept(ModItem.DUAL_BLADE_HILT.get());
                output.accept(ModItem.DUAL_BLADE_HOOK.get());
                output.accept(ModItem.CLOTH.get());
                output.accept(ModItem.ZOMBIE_BLOOD.get());
                output.accept(ModItem.ACTIVE_POWDER.get());
                output.accept(ModItem.SPIDER_FANG.get());
                output.accept(ModItem.PURE_ROD.get());
                output.accept(ModItem.OBLIVIUM.get());

                output.accept(ModItem.PERFECT_DIAMOND.get());
                output.accept(ModItem.PERFECT_EMERALD.get());
                output.accept(ModItem.DEMON_KINGS_BLADE.get());
                output.accept(ModItem.GROWTH_HOE.get());
                output.accept(ModItem.REAPERS_DAGGER.get());
                output.accept(ModItem.WAND.get());

                output.accept(ModItem.DUAL_BLADE.get());
                output.accept(ModItem.GEM_RING.get());

                output.accept(ModItem.ZOMBIE_REPELLENT.get());
                output.accept(ModItem.PHANTOM_REPELLENT.get());
                output.accept(ModItem.SPIDER_REPELLENT.get());

                output.accept(ModItem.SKELETON_REPELLENT.get());
                output.accept(ModItem.ENDERMAN_REPELLENT.get());
                output.accept(ModItem.CREEPER_REPELLENT.get());

                output.accept(ModItem.BLAZE_REPELLENT.get());
                output.accept(ModItem.PIGMEN_REPELLENT.get());
                output.accept(ModItem.PIGLIN_REPELLENT.get());

                output.accept(ModItem.REPULSOR_STAFF.get());
                output.accept(ModItem.ADVANCED_REPULSOR_STAFF.get());

                output.accept(ModItem.BREAKER_STAFF.get());
                output.accept(ModItem.ADVANCED_BREAKER_STAFF.get());

                output.accept(ModItem.AURA_STAFF.get());
                output.accept(ModItem.CURSED_STAFF.get());
                output.accept(ModItem.ADVANCED_CURSED_STAFF.get());

                // Blocks are passed as they are, and accept turns each into a stack of its block
                // item, so every block here needs a registered item form.
                output.accept(ModBlocks.MAGIC_RELAY.get());

                output.accept(ModBlocks.ANCIENT_ORE.get());
                output.accept(ModBlocks.GEM_OBBY.get());
                output.accept(ModBlocks.PHANTOM_GLASS.get());

                output.accept(ModBlocks.ILLAGER_WARD.get());
                output.accept(ModBlocks.UNDEAD_WARD.get());
                output.accept(ModBlocks.ARTHROPOD_WARD.get());
                output.accept(ModBlocks.NETHER_WARD.get());
                output.accept(ModBlocks.ORIGIN_ROD.get());

                output.accept(ModItem.FIRST_AID.get());
                output.accept(ModItem.DETAIN_CARD.get());
                output.accept(ModItem.POWER_CARD.get());
                output.accept(ModItem.REFLECT_CARD.get());
                output.accept(ModItem.SWAP_CARD.get());
                output.accept(ModItem.BURN_CARD.get());
                output.accept(ModItem.STONE_CARD.get());
                output.accept(ModItem.FROST_CARD.get());
                output.accept(ModItem.STORM_CARD.get());
                // The list is fixed, so a newly registered item or block shows in this tab only
                // after an accept call for it is added here.
                output.accept(ModItem.STACKED_DECK.get());

            }).build());
}
