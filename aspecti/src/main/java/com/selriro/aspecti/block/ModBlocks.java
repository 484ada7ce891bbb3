/*
 * Registers every block of the "aspecti" namespace together with a matching block item. Each
 * public field calls registerBlock, which adds the block's supplier to BLOCKS and then an item
 * supplier of the same name to ModItem.ITEMS, so a block and its item always share an id. The
 * suppliers run later, when the registers fire, so each item supplier reaches its block through
 * the holder rather than holding a block instance. register attaches the block register to the mod
 * event bus, and the mod must call it during startup, before the registration events fire.
 */
package com.selriro.aspecti.block;

import com.selriro.aspecti.block.custom.BlackHoleBlock;
import com.selriro.aspecti.block.custom.BoostBlock;
import com.selriro.aspecti.block.custom.EnchantmentChamberBlock;
import com.selriro.aspecti.block.custom.MobWardBlock;
import com.selriro.aspecti.block.custom.OriginBlock;
import com.selriro.aspecti.block.custom.PhantomGlassBlock;
import com.selriro.aspecti.item.ModItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * Deferred register for the "aspecti" namespace. Entries exist only as holders until it is
     * attached to an event bus and the registry event fires.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("aspecti");

    /**
     * Drops between 3 and 8 experience, both ends included. strength(1f) sets both hardness and
     * blast resistance to 1, and the later explosionResistance(15f) raises only the resistance, so
     * the two calls must stay in this order. Each block's setId key repeats its register name,
     * because the properties carry the id the block is built with.
     */
    public static final DeferredHolder<Block, DropExperienceBlock> ANCIENT_ORE = registerBlock("ancient_ore", () ->
            new DropExperienceBlock(UniformInt.of(3,8), BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                    Identifier.fromNamespaceAndPath("aspecti", "ancient_ore"))).strength(1f).requiresCorrectToolForDrops()
                    .explosionResistance(15f).sound(SoundType.AMETHYST_CLUSTER)));

    /**
     * The two-argument strength gives hardness 1 and blast resistance 15 in one call.
     */
    public static final DeferredHolder<Block, Block> MAGIC_RELAY = registerBlock("magic_relay", () ->
            new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                    Identifier.fromNamespaceAndPath("aspecti", "magic_relay"))).strength(1f, 15f)
                    .requiresCorrectToolForDrops().sound(SoundType.METAL)));

    /**
     * Starts from a full copy of black stained glass's properties, then sets hardness and
     * resistance to 0.3 and turns occlusion off. Calls after the copy override the copied values.
     */
    public static final DeferredHolder<Block, PhantomGlassBlock> PHANTOM_GLASS = registerBlock("phantom_glass", () ->
            new PhantomGlassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BLACK_STAINED_GLASS)
                    .setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("aspecti", "phantom_glass")))
                    .noOcclusion().strength(0.3f)));

    /**
     * Has hardness 6 but no requiresCorrectToolForDrops, so it drops its item whatever tool breaks
     * it.
     */
    public static final DeferredHolder<Block, Block> GEM_OBBY = registerBlock("gem_obby", () ->
            new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                    Identifier.fromNamespaceAndPath("aspecti", "gem_obby"))).strength(6f, 15f)
                    .sound(SoundType.METAL)));

    public static final DeferredHolder<Block, Block> INSULATED_STONE = registerBlock("insulated_stone", () ->
            new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "insulated_stone"))).strength(1f)
                    .requiresCorrectToolForDrops().sound(SoundType.STONE)));

    /**
     * Emits light level 15 in every block state, because the lambda ignores the state.
     */
    public static final DeferredHolder<Block, Block> CHARGED_STONE = registerBlock("charged_stone", () ->
            new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "charged_stone"))).strength(1f)
                    .requiresCorrectToolForDrops().lightLevel(state -> 15).sound(SoundType.STONE)));

    /**
     * The ward blocks below share identical properties and the same trailing 10.0. They differ
     * only in the string handed to MobWardBlock.
     */
    public static final DeferredHolder<Block, MobWardBlock> ILLAGER_WARD = registerBlock("illager_ward", () ->
            new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "illager_ward"))).strength(1f)
                            .sound(SoundType.METAL),
                    "illager", 10.0));
    public static final DeferredHolder<Block, MobWardBlock> UNDEAD_WARD = registerBlock("undead_ward", () ->
            new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "undead_ward"))).strength(1f)
                            .sound(SoundType.METAL),
                    "undead", 10.0));

    public static final DeferredHolder<Block, EnchantmentChamberBlock> ENCHANTMENT_CHAMBER = registerBlock("enchantment_chamber", () ->
            new EnchantmentChamberBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "enchantment_chamber"))).strength(3f)
                            .sound(SoundType.METAL)));

    public static final DeferredHolder<Block, MobWardBlock> ARTHROPOD_WARD = registerBlock("arthropod_ward", () ->
            new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "arthropod_ward"))).strength(1f)
                            .sound(SoundType.METAL),
                    "arthropod", 10.0));
    public static final DeferredHolder<Block, MobWardBlock> NETHER_WARD = registerBlock("nether_ward", () ->
            new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "nether_ward"))).strength(1f)
                            .sound(SoundType.METAL),
                    "nether", 10.0));

    /**
     * Registered as "blackhole", not "black_hole", so its item and other resources use that name.
     * randomTicks is needed for BlackHoleBlock.randomTick to run, and that method restarts the
     * block's scheduled pulse.
     */
    public static final DeferredHolder<Block, BlackHoleBlock> BLACK_HOLE = registerBlock("blackhole", () ->
            new BlackHoleBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "blackhole"))).strength(25f)
                            .randomTicks().sound(SoundType.METAL)
           ));

    /**
     * noCollision lets entities pass through it and noOcclusion keeps neighbouring faces rendered.
     * It still glows at level 15.
     */
    public static final DeferredHolder<Block, OriginBlock> ORIGIN_ROD = registerBlock("origin_rod", () ->
            new OriginBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                        Identifier.fromNamespaceAndPath("aspecti", "origin_rod"))).strength(1f)
                            .noCollision().noOcclusion().lightLevel(state -> 15).sound(SoundType.STONE)
                            .explosionResistance(15f)
            ));

    /**
     * The final argument is the tier, which BoostBlock turns into the effect amplifier and a
     * duration factor. Tier 1 gives amplifier 0 and the full base duration.
     */
    public static final DeferredHolder<Block, BoostBlock> MAGIC_BOOSTER_T1 = registerBlock("magic_booster1", () ->
            new BoostBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                    Identifier.fromNamespaceAndPath("aspecti", "magic_booster1"))).strength(1f)
            .noOcclusion().sound(SoundType.STONE).explosionResistance(15f),
            1));

    /**
     * Tier 2 gives amplifier 1 and a third of the base duration, with hardness 3 and light level
     * 3.
     */
    public static final DeferredHolder<Block, BoostBlock> MAGIC_BOOSTER_T2 = registerBlock("magic_booster2", () ->
            new BoostBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "magic_booster2"))).strength(3f)
                            .noOcclusion().lightLevel(state -> 3).sound(SoundType.STONE).explosionResistance(15f),
                    2));

    /**
     * Tier 3 gives amplifier 2 and half the base duration, with hardness 5 and full light.
     */
    public static final DeferredHolder<Block, BoostBlock> MAGIC_BOOSTER_T3 = registerBlock("magic_booster3", () ->
            new BoostBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK,
                            Identifier.fromNamespaceAndPath("aspecti", "magic_booster3"))).strength(5f)
                            .noOcclusion().lightLevel(state -> 15).sound(SoundType.STONE).explosionResistance(15f),
                    3));

    /**
     * Registers the block first and then its item under the same name. It returns the block's
     * holder so the caller's field can reach the block once it is built.
     */
    private static <T extends Block> DeferredHolder<Block,T> registerBlock(String name, Supplier<T> block){
        DeferredHolder<Block,T> toReturn = BLOCKS.register(name,block);
        registerBlockItem(name,toReturn);
        return toReturn;
    }
    private static <T extends Block> void registerBlockItem(String name, DeferredHolder<Block, T> block){
        // The item supplier calls block.get() only when the item register fires, so the blocks
        // must be registered by then or the holder has no value.
        ModItem.ITEMS.register(name,() -> new BlockItem(block.get(),new Item.Properties()
                .setId(ResourceKey.create(Registries.ITEM,Identifier.fromNamespaceAndPath("aspecti",name)))));
    }

    /**
     * Attaches only BLOCKS to the bus. The block items are queued in ModItem.ITEMS, which must
     * also be attached to the bus for the items to exist.
     */
    public static void register(IEventBus eventBus){
        BLOCKS.register(eventBus);
    }
}
