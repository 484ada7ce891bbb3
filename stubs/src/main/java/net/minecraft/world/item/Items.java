// Plain stand-in of the game's Items for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The vanilla items the mod names, the items of the vanilla blocks it names, and a set of gear (swords,
 * tools, armour, bow, crossbow, mace, trident) for the enchantment chamber; each registered as minecraft:<name>.
 */
public final class Items {
    public static final Item AIR = registerBlock(Blocks.AIR);

    // Block items
    public static final Item ACACIA_LEAVES = registerBlock(Blocks.ACACIA_LEAVES);
    public static final Item ACACIA_LOG = registerBlock(Blocks.ACACIA_LOG);
    public static final Item AMETHYST_BLOCK = registerBlock(Blocks.AMETHYST_BLOCK);
    public static final Item BEDROCK = registerBlock(Blocks.BEDROCK);
    public static final Item BEEHIVE = registerBlock(Blocks.BEEHIVE);
    public static final Item BIRCH_LEAVES = registerBlock(Blocks.BIRCH_LEAVES);
    public static final Item BIRCH_LOG = registerBlock(Blocks.BIRCH_LOG);
    public static final Item BLACK_STAINED_GLASS = registerBlock(Blocks.BLACK_STAINED_GLASS);
    public static final Item BRAIN_CORAL_BLOCK = registerBlock(Blocks.BRAIN_CORAL_BLOCK);
    public static final Item BUBBLE_CORAL_BLOCK = registerBlock(Blocks.BUBBLE_CORAL_BLOCK);
    public static final Item CHERRY_LEAVES = registerBlock(Blocks.CHERRY_LEAVES);
    public static final Item CHERRY_LOG = registerBlock(Blocks.CHERRY_LOG);
    public static final Item CLAY = registerBlock(Blocks.CLAY);
    public static final Item COBBLED_DEEPSLATE = registerBlock(Blocks.COBBLED_DEEPSLATE);
    public static final Item COBBLESTONE = registerBlock(Blocks.COBBLESTONE);
    public static final Item COPPER_BLOCK = registerBlock(Blocks.COPPER_BLOCK);
    public static final Item DANDELION = registerBlock(Blocks.DANDELION);
    public static final Item DARK_OAK_LEAVES = registerBlock(Blocks.DARK_OAK_LEAVES);
    public static final Item DARK_OAK_LOG = registerBlock(Blocks.DARK_OAK_LOG);
    public static final Item DEEPSLATE_BRICKS = registerBlock(Blocks.DEEPSLATE_BRICKS);
    public static final Item DEEPSLATE_DIAMOND_ORE = registerBlock(Blocks.DEEPSLATE_DIAMOND_ORE);
    public static final Item DEEPSLATE_EMERALD_ORE = registerBlock(Blocks.DEEPSLATE_EMERALD_ORE);
    public static final Item DEEPSLATE_GOLD_ORE = registerBlock(Blocks.DEEPSLATE_GOLD_ORE);
    public static final Item DEEPSLATE_IRON_ORE = registerBlock(Blocks.DEEPSLATE_IRON_ORE);
    public static final Item DIAMOND_BLOCK = registerBlock(Blocks.DIAMOND_BLOCK);
    public static final Item DIAMOND_ORE = registerBlock(Blocks.DIAMOND_ORE);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item EMERALD_ORE = registerBlock(Blocks.EMERALD_ORE);
    public static final Item END_STONE = registerBlock(Blocks.END_STONE);
    public static final Item FIRE_CORAL_BLOCK = registerBlock(Blocks.FIRE_CORAL_BLOCK);
    public static final Item GLASS = registerBlock(Blocks.GLASS);
    public static final Item GOLD_BLOCK = registerBlock(Blocks.GOLD_BLOCK);
    public static final Item GOLD_ORE = registerBlock(Blocks.GOLD_ORE);
    public static final Item GRASS_BLOCK = registerBlock(Blocks.GRASS_BLOCK);
    public static final Item GRAVEL = registerBlock(Blocks.GRAVEL);
    public static final Item HAY_BLOCK = registerBlock(Blocks.HAY_BLOCK);
    public static final Item HONEY_BLOCK = registerBlock(Blocks.HONEY_BLOCK);
    public static final Item HORN_CORAL_BLOCK = registerBlock(Blocks.HORN_CORAL_BLOCK);
    public static final Item IRON_BLOCK = registerBlock(Blocks.IRON_BLOCK);
    public static final Item IRON_ORE = registerBlock(Blocks.IRON_ORE);
    public static final Item JUNGLE_LEAVES = registerBlock(Blocks.JUNGLE_LEAVES);
    public static final Item JUNGLE_LOG = registerBlock(Blocks.JUNGLE_LOG);
    public static final Item LAPIS_BLOCK = registerBlock(Blocks.LAPIS_BLOCK);
    public static final Item MELON = registerBlock(Blocks.MELON);
    public static final Item MOSS_BLOCK = registerBlock(Blocks.MOSS_BLOCK);
    public static final Item MYCELIUM = registerBlock(Blocks.MYCELIUM);
    public static final Item NETHERITE_BLOCK = registerBlock(Blocks.NETHERITE_BLOCK);
    public static final Item NETHERRACK = registerBlock(Blocks.NETHERRACK);
    public static final Item OAK_LEAVES = registerBlock(Blocks.OAK_LEAVES);
    public static final Item OAK_LOG = registerBlock(Blocks.OAK_LOG);
    public static final Item OBSIDIAN = registerBlock(Blocks.OBSIDIAN);
    public static final Item POPPY = registerBlock(Blocks.POPPY);
    public static final Item PUMPKIN = registerBlock(Blocks.PUMPKIN);
    public static final Item QUARTZ_BLOCK = registerBlock(Blocks.QUARTZ_BLOCK);
    public static final Item REDSTONE_BLOCK = registerBlock(Blocks.REDSTONE_BLOCK);
    public static final Item SAND = registerBlock(Blocks.SAND);
    public static final Item SOUL_SAND = registerBlock(Blocks.SOUL_SAND);
    public static final Item SPRUCE_LEAVES = registerBlock(Blocks.SPRUCE_LEAVES);
    public static final Item SPRUCE_LOG = registerBlock(Blocks.SPRUCE_LOG);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item STONE_BRICKS = registerBlock(Blocks.STONE_BRICKS);
    public static final Item TUBE_CORAL_BLOCK = registerBlock(Blocks.TUBE_CORAL_BLOCK);
    public static final Item WHITE_WOOL = registerBlock(Blocks.WHITE_WOOL);
    public static final Item WHEAT_SEEDS = register("wheat_seeds", properties -> new BlockItem(Blocks.WHEAT, properties), new Item.Properties());

    // Plain items
    public static final Item APPLE = register("apple");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BONE = register("bone");
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item BOOK = register("book");
    public static final Item BRICK = register("brick");
    public static final Item CARROT = register("carrot", properties -> new BlockItem(Blocks.CARROTS, properties), new Item.Properties());
    public static final Item CHORUS_FRUIT = register("chorus_fruit");
    public static final Item COAL = register("coal");
    public static final Item COCOA_BEANS = register("cocoa_beans");
    public static final Item COD = register("cod");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item COPPER_NUGGET = register("copper_nugget");
    public static final Item DIAMOND = register("diamond");
    public static final Item ECHO_SHARD = register("echo_shard");
    public static final Item EGG = register("egg", new Item.Properties().stacksTo(16));
    public static final Item EMERALD = register("emerald");
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties().rarity(Rarity.EPIC));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties().stacksTo(16));
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item FEATHER = register("feather");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item INK_SAC = register("ink_sac");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item LEATHER = register("leather");
    public static final Item MAGMA_CREAM = register("magma_cream");
    public static final Item MELON_SEEDS = register("melon_seeds");
    public static final Item NAME_TAG = register("name_tag");
    public static final Item NAUTILUS_SHELL = register("nautilus_shell");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item PAPER = register("paper");
    public static final Item POTATO = register("potato");
    public static final Item PUFFERFISH = register("pufferfish");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item SADDLE = register("saddle", new Item.Properties().stacksTo(1));
    public static final Item SALMON = register("salmon");
    public static final Item STRING = register("string");
    public static final Item SWEET_BERRIES = register("sweet_berries");
    public static final Item TROPICAL_FISH = register("tropical_fish");
    public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket", new Item.Properties().stacksTo(1));
    public static final Item WHEAT = register("wheat");
    public static final Item WIND_CHARGE = register("wind_charge");

    // Gear
    public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().sword(ToolMaterial.IRON, 3.0F, -2.4F));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item.Properties().sword(ToolMaterial.NETHERITE, 3.0F, -2.4F).fireResistant());
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item.Properties().pickaxe(ToolMaterial.DIAMOND, 1.0F, -2.8F));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item.Properties().pickaxe(ToolMaterial.NETHERITE, 1.0F, -2.8F).fireResistant());
    public static final Item DIAMOND_AXE = register("diamond_axe", new Item.Properties().tool(ToolMaterial.DIAMOND, Item.ToolKind.AXE, 5.0F, -3.0F));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item.Properties().tool(ToolMaterial.DIAMOND, Item.ToolKind.SHOVEL, 1.5F, -3.0F));
    public static final Item DIAMOND_HOE = register("diamond_hoe", properties -> new HoeItem(ToolMaterial.DIAMOND, -3.0F, 0.0F, properties), new Item.Properties());
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", EquipmentSlot.HEAD, 363, 3);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 528, 8);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", EquipmentSlot.LEGS, 495, 6);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", EquipmentSlot.FEET, 429, 3);
    /**
     * Bow and crossbow here are plain damageable Items whose use() returns PASS. Unlike the game's
     * bow and crossbow, they cannot be drawn, loaded or shot.
     */
    public static final Item BOW = register("bow", new Item.Properties().durability(384));
    public static final Item CROSSBOW = register("crossbow", new Item.Properties().durability(465));
    public static final Item MACE = register("mace", MaceItem::new,
            new Item.Properties().durability(500).rarity(Rarity.EPIC).weapon(Item.ToolKind.WEAPON, 5.0, -3.4));
    /**
     * The trident here is a plain Item with durability and main-hand attack modifiers; unlike the
     * game's trident, it cannot be charged or thrown.
     */
    public static final Item TRIDENT = register("trident",
            new Item.Properties().durability(250).rarity(Rarity.RARE).weapon(Item.ToolKind.WEAPON, 8.0, -2.9));

    static {
        // The game's minecraft:flowers tag holds many more flowers and is loaded from data files;
        // this class puts only dandelion and poppy into it.
        tag(ItemTags.FLOWERS, DANDELION, POPPY);
    }

    private Items() {
    }

    private static void tag(TagKey<Item> tag, Item... items) {
        for (Item item : items) {
            tag.values.add(BuiltInRegistries.ITEM.getKey(item));
        }
    }

    private static Item register(String name) {
        return register(name, Item::new, new Item.Properties());
    }

    private static Item register(String name, Item.Properties properties) {
        return register(name, Item::new, properties);
    }

    private static Item register(String name, Function<Item.Properties, ? extends Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", name));
        Item item = factory.apply(properties.setId(key));
        BuiltInRegistries.ITEM.register(key.identifier(), item);
        return item;
    }

    private static Item registerBlock(Block block) {
        String name = BuiltInRegistries.BLOCK.getKey(block).getPath();
        return register(name, properties -> new BlockItem(block, properties), new Item.Properties());
    }

    /** A diamond armour piece: worn in the slot, with its armour points and 2 toughness there. */
    private static Item armor(String name, EquipmentSlot slot, int durability, double armor) {
        EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(slot);
        String piece = name.substring(name.indexOf('_') + 1);
        return register(name, new Item.Properties()
                .durability(durability)
                .component(DataComponents.EQUIPPABLE, new Equippable(slot))
                .component(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                        .add(Attributes.ARMOR, new AttributeModifier(Identifier.fromNamespaceAndPath("minecraft",
                                "armor." + piece), armor, AttributeModifier.Operation.ADD_VALUE), group)
                        .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(Identifier.fromNamespaceAndPath("minecraft",
                                "armor." + piece), 2.0, AttributeModifier.Operation.ADD_VALUE), group)
                        .build()));
    }
}
