package com.selriro.aspecti.block;

import com.selriro.aspecti.block.custom.MobWardBlock;
import com.selriro.aspecti.block.custom.OriginBlock;
import com.selriro.aspecti.block.custom.PhantomGlassBlock;
import com.selriro.aspecti.item.ModItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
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

/**
 * Every block declared through registerBlock also gets a BlockItem with the same name in
 * ModItem.ITEMS.
 */
public class ModBlocks {
    /**
     * Must stay equal to Aspecti.MODID so these ids share the namespace used by setId below.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("aspecti");

    /**
     * UniformInt bounds are inclusive, so mining drops 3 to 6 experience.
     */
    public static final DeferredHolder<Block, DropExperienceBlock> ANCIENT_ORE = registerBlock("ancient_ore",
            () -> new DropExperienceBlock(UniformInt.of(3, 6), BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "ancient_ore"))).strength(1f).requiresCorrectToolForDrops().explosionResistance(15f).sound(SoundType.AMETHYST_CLUSTER)));

    /**
     * Each setId key repeats the registry name passed to registerBlock; keep the two in step when
     * renaming.
     */
    public static final DeferredHolder<Block, Block> MAGIC_RELAY = registerBlock("magic_relay",
            () -> new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "magic_relay"))).strength(1f, 15f).requiresCorrectToolForDrops().sound(SoundType.METAL)));

    /**
     * Copies every property of black stained glass, then removes occlusion and sets strength to
     * 0.3.
     */
    public static final DeferredHolder<Block, PhantomGlassBlock> PHANTOM_GLASS = registerBlock("phantom_glass",
            () -> new PhantomGlassBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BLACK_STAINED_GLASS).setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "phantom_glass"))).noOcclusion().strength(0.3f)));

    public static final DeferredHolder<Block, Block> GEM_OBBY = registerBlock("gem_obby",
            () -> new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "gem_obby"))).strength(6f, 15f).sound(SoundType.METAL)));

    public static final DeferredHolder<Block, Block> INSULATED_STONE = registerBlock("insulated_stone",
            () -> new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "insulated_stone"))).strength(1f).requiresCorrectToolForDrops().sound(SoundType.STONE)));

    public static final DeferredHolder<Block, Block> CHARGED_STONE = registerBlock("charged_stone",
            () -> new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "charged_stone"))).strength(1f).requiresCorrectToolForDrops().lightLevel(state -> 15).sound(SoundType.STONE)));

    public static final DeferredHolder<Block, MobWardBlock> ILLAGER_WARD = registerBlock("illager_ward",
            () -> new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "illager_ward"))).strength(1f).sound(SoundType.METAL),"illager",10.0));

    public static final DeferredHolder<Block, MobWardBlock> UNDEAD_WARD = registerBlock("undead_ward",
            () -> new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "undead_ward"))).strength(1f).sound(SoundType.METAL),"undead",10.0));

    public static final DeferredHolder<Block, MobWardBlock> ARTHROPOD_WARD = registerBlock("arthropod_ward",
            () -> new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "arthropod_ward"))).strength(1f).sound(SoundType.METAL),"arthropod",10.0));

    public static final DeferredHolder<Block, MobWardBlock> NETHER_WARD = registerBlock("nether_ward",
            () -> new MobWardBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "nether_ward"))).strength(1f).sound(SoundType.METAL),"nether",10.0));

    /**
     * With noCollission, entities pass through the rod, and it always emits light level 15.
     */
    public static final DeferredHolder<Block, OriginBlock> ORIGIN_ROD = registerBlock("origin_rod",
            () -> new OriginBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("aspecti", "origin_rod"))).strength(1f).noCollission().noOcclusion().lightLevel(state -> 15).sound(SoundType.STONE).explosionResistance(15f)));

    /**
     * Registers the block and its item under the same name, then returns the block holder for use
     * in the fields.
     */
    private static <T extends Block> DeferredHolder<Block, T> registerBlock(String name, Supplier<T> block) {
        DeferredHolder<Block, T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    /**
     * block.get() sits inside the supplier, so it resolves only when items are registered, after
     * the block exists.
     */
    private static <T extends Block> void registerBlockItem(String name, DeferredHolder<Block, T> block) {
        ModItem.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("aspecti", name)))));
    }

    public static void registerItems() {
        // Manually register block items for specific blocks
        registerBlockItem("magic_relay", MAGIC_RELAY);
        registerBlockItem("phantom_glass", PHANTOM_GLASS);
        registerBlockItem("gem_obby", GEM_OBBY);
        registerBlockItem("insulated_stone", INSULATED_STONE);
        registerBlockItem("charged_stone", CHARGED_STONE);
        registerBlockItem("illager_ward", ILLAGER_WARD);
        registerBlockItem("undead_ward", UNDEAD_WARD);
        registerBlockItem("arthropod_ward", ARTHROPOD_WARD);
        registerBlockItem("nether_ward", NETHER_WARD);
        registerBlockItem("origin_rod", ORIGIN_ROD);
    }

    /**
     * Attaches only the block register; the block items belong to ModItem.ITEMS and are registered
     * with it.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
