package com.selriro.aspecti;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.item.custom.GemRingItem;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * Mod entry point. NeoForge builds this class for the MODID below and passes the mod event bus and
 * container to the constructor.
 */
@Mod(Aspecti.MODID)
public class Aspecti {
    /**
     * ModBlocks spells the namespace as the literal "aspecti", so changing this id means changing
     * those literals too.
     */
    public static final String MODID = "aspecti";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "aspecti" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Aspecti.MODID);

    // Creates a creative tab with the id "aspecti:aspecti_tab" that is placed after the combat tab
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ASPECTI_TAB = CREATIVE_MODE_TABS.register("aspecti_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("aspectro_electro"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> new ItemStack(ModItem.DEMON_KINGS_BLADE.get()))
            .displayItems((parameters, output) -> {
                // The tab lists entries in the order they are accepted; each blank-line group
                // stays together in the tab.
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

                output.accept(ModItem.STACKED_DECK.get());
            }).build());

    /**
     * Calling ModBlocks first loads its static fields, which also queue block items on
     * ModItem.ITEMS, before the item register is attached below.
     */
    public Aspecti(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        NeoForge.EVENT_BUS.register(ModEvents.class);
        ModItem.register(modEventBus);

        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);

        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NeoForge.EVENT_BUS.register(ModEvents.class);
        // Registering the instance is what lets the non-static onServerStarting handler receive
        // game-bus events.
        NeoForge.EVENT_BUS.register(this);
    }


    private void commonSetup(final FMLCommonSetupEvent event) {
        // Some common setup code
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    /**
     * Static handlers, registered by class on the game bus.
     */
    public class ModEvents {
        @SubscribeEvent
        public static void onPlayerTick(PlayerTickEvent.Post event) {
            Player player = event.getEntity();
            Level level = player.level();
            // Flight, persistent data and block placement change only on the server; the client
            // copy returns here.
            if (level.isClientSide()) return;
            if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                CompoundTag data = player.getPersistentData();
                // flight follows whether an active gem ring is carried
                boolean hasActiveCharm = hasActiveCharm(serverPlayer);
                // Flight is toggled only when the ring state and the current flight state
                // disagree, so enable and disable run once per change, not every tick.
                if(hasActiveCharm&&!GemRingItem.FlightHandler.isEnabled(serverPlayer)){
                    GemRingItem.FlightHandler.enable(serverPlayer);
                }else if(!hasActiveCharm&&GemRingItem.FlightHandler.isEnabled(serverPlayer)){
                    GemRingItem.FlightHandler.disable(serverPlayer);
                }
                // Missing keys read as false and 0, so a player who never had the platform skips
                // this block.
                if (data.getBoolean("PhantomGlassActive").orElse(false)) {
                    int ticksLeft = data.getInt("PhantomGlassTicks").orElse(0);

                    // Once the counter reaches 0, the flag is cleared and the message is shown
                    // once; later ticks skip the block.
                    if (ticksLeft <= 0) {
                        data.putBoolean("PhantomGlassActive", false);
                        player.displayClientMessage(Component.literal("Phantom platform faded."), true);
                        return;
                    }

                    // below the player's feet
                    BlockPos playerPos = player.blockPosition().below();

                    // Covers the 3x3 layer one block below the feet: x and z each run from -1 to
                    // 1, giving 9 positions.
                    for (int x = -1; x <= 1; x++) {
                        for (int z = -1; z <= 1; z++) {
                            BlockPos pos = playerPos.offset(x, 0, z);

                            // Only empty positions are filled, so existing blocks under the player
                            // are never replaced.
                            if (level.isEmptyBlock(pos)) {
                                Block PHANTOM_GLASS = ModBlocks.PHANTOM_GLASS.get();
                                level.setBlockAndUpdate(pos, PHANTOM_GLASS.defaultBlockState());
                            }
                        }
                    }

                    // One tick is used per server tick while active. For example, 100 ticks keeps
                    // refilling the platform for 100 ticks, which is 5 seconds at 20 ticks per
                    // second.
                    data.putInt("PhantomGlassTicks", ticksLeft - 1);
                }
            }
        }
        /**
         * Returns true on the first GemRingItem stack in the non-equipment slots whose ACTIVE
         * component is true. A ring without the component counts as inactive.
         */
        private static boolean hasActiveCharm(ServerPlayer player) {
            for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
                if (!stack.isEmpty()
                        && stack.getItem() instanceof GemRingItem charm
                        && stack.getOrDefault(ModDataComponentTypes.ACTIVE.get(), false)) {
                    return true;
                }
            }
            return false;
        }

        }


    /**
     * Reached through the instance registration in the constructor.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // Do something when the server starts
        LOGGER.info("HELLO from server starting");
    }
}
