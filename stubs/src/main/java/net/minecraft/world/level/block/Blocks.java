// Plain stand-in of the game's Blocks for running the aspecti mod; not the real game code.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the mod names (and a few it needs to work on), registered as minecraft:<name>. */
public class Blocks {
    public static final Block AIR = register("air", Block::new,
            BlockBehaviour.Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    /**
     * The game's grass block and mycelium tick randomly to spread; here both are plain Blocks
     * without randomTicks, so isRandomlyTicking is false.
     */
    public static final Block GRASS_BLOCK = register("grass_block", Block::new,
            BlockBehaviour.Properties.of().strength(0.6f));
    public static final Block DIRT = register("dirt", Block::new,
            BlockBehaviour.Properties.of().strength(0.5f));
    public static final Block COBBLESTONE = register("cobblestone", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f, 6.0f).requiresCorrectToolForDrops());
    public static final Block STONE_BRICKS = register("stone_bricks", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", Block::new,
            BlockBehaviour.Properties.of().strength(3.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", Block::new,
            BlockBehaviour.Properties.of().strength(3.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block BEDROCK = register("bedrock", Block::new,
            BlockBehaviour.Properties.of().strength(-1.0f, 3600000.0f));
    /**
     * Water and lava are plain Blocks here with no flowing behaviour, where the game makes them
     * liquid blocks that spread.
     */
    public static final Block WATER = register("water", Block::new,
            BlockBehaviour.Properties.of().noCollision().strength(100.0f));
    public static final Block LAVA = register("lava", Block::new,
            BlockBehaviour.Properties.of().noCollision().strength(100.0f).lightLevel(state -> 15));
    public static final Block SAND = register("sand", Block::new,
            BlockBehaviour.Properties.of().strength(0.5f));
    public static final Block GRAVEL = register("gravel", Block::new,
            BlockBehaviour.Properties.of().strength(0.6f));
    public static final Block CLAY = register("clay", Block::new,
            BlockBehaviour.Properties.of().strength(0.6f));
    public static final Block MYCELIUM = register("mycelium", Block::new,
            BlockBehaviour.Properties.of().strength(0.6f));
    public static final Block MOSS_BLOCK = register("moss_block", Block::new,
            BlockBehaviour.Properties.of().strength(0.1f));
    public static final Block GOLD_ORE = register("gold_ore", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", Block::new,
            BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops());
    public static final Block IRON_ORE = register("iron_ore", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", Block::new,
            BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops());
    /**
     * Diamond and emerald ores, deepslate ones too, are plain Blocks here and give no experience
     * when broken, unlike the game, where each is a DropExperienceBlock that awards some.
     */
    public static final Block DIAMOND_ORE = register("diamond_ore", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", Block::new,
            BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops());
    public static final Block EMERALD_ORE = register("emerald_ore", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", Block::new,
            BlockBehaviour.Properties.of().strength(4.5f, 3.0f).requiresCorrectToolForDrops());
    /**
     * The logs are plain Blocks with the default stone sound, where the game gives them a wood
     * sound and an axis to rotate on.
     */
    public static final Block OAK_LOG = register("oak_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    public static final Block SPRUCE_LOG = register("spruce_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    public static final Block BIRCH_LOG = register("birch_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    public static final Block JUNGLE_LOG = register("jungle_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    public static final Block ACACIA_LOG = register("acacia_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    public static final Block DARK_OAK_LOG = register("dark_oak_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    public static final Block CHERRY_LOG = register("cherry_log", Block::new,
            BlockBehaviour.Properties.of().strength(2.0f));
    /**
     * Leaves lack randomTicks here, so isRandomlyTicking is false; the game's leaves tick
     * randomly.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    public static final Block BIRCH_LEAVES = register("birch_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    public static final Block ACACIA_LEAVES = register("acacia_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    public static final Block CHERRY_LEAVES = register("cherry_leaves", Block::new,
            BlockBehaviour.Properties.of().strength(0.2f).noOcclusion());
    /**
     * Glass and wool keep the default stone sound here; the game gives them glass and wool sounds.
     */
    public static final Block GLASS = register("glass", Block::new,
            BlockBehaviour.Properties.of().strength(0.3f).noOcclusion());
    public static final Block BLACK_STAINED_GLASS = register("black_stained_glass", Block::new,
            BlockBehaviour.Properties.of().strength(0.3f).noOcclusion());
    public static final Block WHITE_WOOL = register("white_wool", Block::new,
            BlockBehaviour.Properties.of().strength(0.8f));
    public static final Block OBSIDIAN = register("obsidian", Block::new,
            BlockBehaviour.Properties.of().strength(50.0f, 1200.0f).requiresCorrectToolForDrops());
    public static final Block IRON_BLOCK = register("iron_block", Block::new,
            BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block GOLD_BLOCK = register("gold_block", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block DIAMOND_BLOCK = register("diamond_block", Block::new,
            BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block COPPER_BLOCK = register("copper_block", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block NETHERITE_BLOCK = register("netherite_block", Block::new,
            BlockBehaviour.Properties.of().strength(50.0f, 1200.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block LAPIS_BLOCK = register("lapis_block", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    public static final Block REDSTONE_BLOCK = register("redstone_block", Block::new,
            BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block QUARTZ_BLOCK = register("quartz_block", Block::new,
            BlockBehaviour.Properties.of().strength(0.8f).requiresCorrectToolForDrops());
    public static final Block AMETHYST_BLOCK = register("amethyst_block", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f).requiresCorrectToolForDrops().sound(SoundType.AMETHYST_CLUSTER));
    public static final Block TUBE_CORAL_BLOCK = register("tube_coral_block", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block BRAIN_CORAL_BLOCK = register("brain_coral_block", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block BUBBLE_CORAL_BLOCK = register("bubble_coral_block", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block FIRE_CORAL_BLOCK = register("fire_coral_block", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block HORN_CORAL_BLOCK = register("horn_coral_block", Block::new,
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops());
    public static final Block HAY_BLOCK = register("hay_block", Block::new,
            BlockBehaviour.Properties.of().strength(0.5f));
    public static final Block MELON = register("melon", Block::new,
            BlockBehaviour.Properties.of().strength(1.0f));
    public static final Block PUMPKIN = register("pumpkin", Block::new,
            BlockBehaviour.Properties.of().strength(1.0f));
    public static final Block HONEY_BLOCK = register("honey_block", Block::new,
            BlockBehaviour.Properties.of().strength(0.0f));
    public static final Block BEEHIVE = register("beehive", Block::new,
            BlockBehaviour.Properties.of().strength(0.6f));
    public static final Block NETHERRACK = register("netherrack", Block::new,
            BlockBehaviour.Properties.of().strength(0.4f).requiresCorrectToolForDrops());
    public static final Block SOUL_SAND = register("soul_sand", Block::new,
            BlockBehaviour.Properties.of().strength(0.5f));
    public static final Block END_STONE = register("end_stone", Block::new,
            BlockBehaviour.Properties.of().strength(3.0f, 9.0f).requiresCorrectToolForDrops());
    /**
     * Unlike the game's crops, which are set to tick randomly and grow that way, this one has no
     * randomTicks, so isRandomlyTicking is false.
     */
    public static final Block WHEAT = register("wheat", properties -> new CropBlock(properties, "wheat"),
            BlockBehaviour.Properties.of().noCollision().strength(0.0f));
    public static final Block CARROTS = register("carrots", properties -> new CropBlock(properties, "carrot"),
            BlockBehaviour.Properties.of().noCollision().strength(0.0f));
    public static final Block DANDELION = register("dandelion", FlowerBlock::new,
            BlockBehaviour.Properties.of().noCollision().strength(0.0f));
    public static final Block POPPY = register("poppy", FlowerBlock::new,
            BlockBehaviour.Properties.of().noCollision().strength(0.0f));

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        Block block = factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        BuiltInRegistries.BLOCK.register(id, block);
        return block;
    }
}
