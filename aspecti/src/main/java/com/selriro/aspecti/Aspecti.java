/*
 * Bootstraps the mod: the constructor attaches the data component, block, item, creative tab,
 * block entity, loot modifier and menu registers to the mod event bus, registers the common config
 * and, on the client only, runs client setup. A single creative tab lists the mod's items and
 * blocks in a fixed order. On the game event bus, a server-side post-tick handler turns gem-ring
 * flight on or off to match whether the player carries an active ring. While the player's
 * persistent PhantomGlassActive flag is set, the same handler fills empty blocks under the player
 * with phantom glass and counts PhantomGlassTicks down. Network payloads are handed to ModNetwork
 * when the payload registration event fires.
 */
package com.selriro.aspecti;

import com.selriro.aspecti.block.ModBlocks;
import com.selriro.aspecti.component.ModDataComponentTypes;
import com.selriro.aspecti.entity.ModBlockEntities;
import com.selriro.aspecti.item.ModItem;
import com.selriro.aspecti.item.custom.GemRingItem;
import com.selriro.aspecti.loot.ModLootModifiers;
import com.selriro.aspecti.menu.ModMenus;
import com.selriro.aspecti.network.ModNetwork;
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod("aspecti")
public class Aspecti{
    public static final String MODID = "aspecti";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Entries added to this register only reach the game once it is attached to the mod bus in the
     * constructor.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * The builder runs lazily when the registry fires; the title is the translation key
     * "aspectro_electro", the tab is ordered after the combat tab, and the icon is the Demon
     * King's Blade.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ASPECTI_TAB = CREATIVE_MODE_TABS.register("aspecti_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("aspectro_electro"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> new ItemStack(ModItem.DEMON_KINGS_BLADE.get()))
            .displayItems((parameters, output) -> {
                // The order of these accept calls is the display order in the tab, and anything
                // not accepted here does not appear in this tab.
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
                output.accept(ModItem.OBLIVIUM_BUCKET.get());
                output.accept(ModItem.DEMON_KINGS_BLADE.get());
                output.accept(ModItem.SOUL_LINK_DAGGER.get());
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
                output.accept(ModItem.TAMING_STAFF.get());
                output.accept(ModItem.ADVANCED_TAMING_STAFF.get());
                output.accept(ModItem.FLORAL_STAFF.get());
                output.accept(ModItem.ADVANCED_FLORAL_STAFF.get());
                // Blocks are passed as ItemLike, so they are listed through their item form.
                output.accept(ModBlocks.MAGIC_RELAY.get());
                output.accept(ModBlocks.ANCIENT_ORE.get());
                output.accept(ModBlocks.GEM_OBBY.get());
                output.accept(ModBlocks.PHANTOM_GLASS.get());
                output.accept(ModBlocks.ILLAGER_WARD.get());
                output.accept(ModBlocks.UNDEAD_WARD.get());
                output.accept(ModBlocks.ARTHROPOD_WARD.get());
                output.accept(ModBlocks.NETHER_WARD.get());
                output.accept(ModBlocks.ORIGIN_ROD.get());
                output.accept(ModBlocks.INSULATED_STONE.get());
                output.accept(ModBlocks.CHARGED_STONE.get());
                output.accept(ModBlocks.ENCHANTMENT_CHAMBER.get());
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
                output.accept(ModItem.OBLIVIUMS_EDGE.get());
                output.accept(ModBlocks.MAGIC_BOOSTER_T1.get());
                output.accept(ModBlocks.MAGIC_BOOSTER_T2.get());
                output.accept(ModBlocks.MAGIC_BOOSTER_T3.get());
                output.accept(ModBlocks.BLACK_HOLE.get());
            }).build());

    /**
     * NeoForge calls this constructor with the mod event bus and container, so every register must
     * be attached here before the registry events fire.
     */
    public Aspecti(IEventBus modEventBus, ModContainer modContainer){

        // Registers data components, including the ACTIVE flag that hasActiveCharm reads from gem
        // rings.
        ModDataComponentTypes.register(modEventBus);

        ModBlocks.register(modEventBus);
        // Registering the class subscribes its static @SubscribeEvent methods, here the player
        // tick handler, to the game bus.
        NeoForge.EVENT_BUS.register(ModEvents.class);

        ModItem.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Setup and payload listeners go on the mod bus because these are mod lifecycle events,
        // not game events.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onRegisterPayloads);

        ModBlockEntities.register(modEventBus);

        ModLootModifiers.register(modEventBus);

        ModMenus.register(modEventBus);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // The dist check keeps client-only setup from running on a dedicated server.
        if (FMLEnvironment.getDist() == Dist.CLIENT){
            AspectiClient.init(modEventBus);
        }

        NeoForge.EVENT_BUS.register(ModEvents.class);
        // Registering the instance subscribes its non-static @SubscribeEvent methods, which is how
        // onServerStarting is reached.
        NeoForge.EVENT_BUS.register(this);
    }

    /**
     * The registrar is scoped to this mod's id, and ModNetwork adds the payload types to it.
     */
    private void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(MODID);
        ModNetwork.register(registrar);
    }

    private void commonSetup(FMLCommonSetupEvent event)
    {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    public class ModEvents {
        /**
         * The Post phase runs after the player's own tick logic for that tick.
         */
        @SubscribeEvent
        public static void onPlayerTick(PlayerTickEvent.Post event) {
            Player player = event.getEntity();
            Level level = player.level();

            // Flight and block placement are server-side state, so the client copy of the event
            // does nothing.
            if (level.isClientSide()) return;

            // Charms...
            if (player instanceof ServerPlayer serverPlayer) {
                // Only PhantomGlassActive and PhantomGlassTicks are read here; this handler clears
                // the flag but never sets it.
                CompoundTag data = player.getPersistentData();
                boolean hasActiveCharm = hasActiveCharm(serverPlayer);
                // If player has an active charm...
                if (hasActiveCharm && !GemRingItem.FlightHandler.isEnabled(serverPlayer)) {
                    GemRingItem.FlightHandler.enable(serverPlayer);
                // ... Otherwise...
                } else if (!hasActiveCharm && GemRingItem.FlightHandler.isEnabled(serverPlayer)){// Otherwise
                    GemRingItem.FlightHandler.disable(serverPlayer);
                }
                // This early return comes after the charm check, so flight keeps updating whether
                // or not a phantom platform is active.
                if (!data.getBoolean("PhantomGlassActive").orElse(false)) return;

                // A missing tick count reads as 0, so an active flag with no ticks is cleared on
                // the next tick, with the fade message shown.
                int ticksLeft = data.getInt("PhantomGlassTicks").orElse(0);
                if (ticksLeft <= 0) {
                    data.putBoolean("PhantomGlassActive", false);
                    player.sendOverlayMessage(Component.literal("Phantom platform faded."));
                    return;
                }

                // blockPosition is the block containing the player's feet, so this is the block
                // they stand on.
                BlockPos playerPos =player.blockPosition().below();// One block below

                // Covers a 3x3 square centred under the player; for example, a player at block
                // (10, 64, 5) fills x 9 to 11 and z 4 to 6 at y 63.
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        BlockPos pos = playerPos.offset(x, 0, z);
                        // Only empty positions are filled, so existing blocks are never replaced,
                        // and nothing here removes glass once the count runs out.
                        if (level.isEmptyBlock(pos)) {
                            level.setBlockAndUpdate(pos, ModBlocks.PHANTOM_GLASS.get().defaultBlockState());
                        }
                    }
                }

                // With PhantomGlassTicks at 3, glass is placed on three ticks (3, 2, 1), and on
                // the fourth tick the value 0 clears the flag.
                data.putInt("PhantomGlassTicks", ticksLeft - 1);
            }
        }

        /**
         * Checks if the player carries a gem ring whose ACTIVE component is set.
         */
        private static boolean hasActiveCharm(ServerPlayer player) {
            
            // Only non-equipment slots are scanned, so a ring in an equipment slot is not counted.
            for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
                if (stack.isEmpty()) continue;
                if (!(stack.getItem() instanceof GemRingItem)) continue;
                // A ring with no ACTIVE component counts as inactive, and the first active ring
                // found ends the scan.
                if (stack.getOrDefault(ModDataComponentTypes.ACTIVE.get(), false)) return true;
            }
            return false;
        }
    }

    /**
     * This method runs through the instance registration in the constructor.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }
}
