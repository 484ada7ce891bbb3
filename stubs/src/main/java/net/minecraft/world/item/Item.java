// Plain stand-in of the game's Item for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import standin.Loot;

public class Item implements ItemLike {
    /** The item of each block, filled by every BlockItem; Block.asItem() reads it through byBlock. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.fromNamespaceAndPath("minecraft", "base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.fromNamespaceAndPath("minecraft", "base_attack_speed");
    private static final String PICKAXE_TAG = "data/minecraft/tags/block/mineable/pickaxe.json";
    private static Set<Identifier> mineableWithPickaxe;

    /** What a tool is; swords, the mace and the trident are weapons. */
    enum ToolKind {
        WEAPON, PICKAXE, AXE, SHOVEL, HOE
    }

    private final Map<DataComponentType<?>, Object> components;
    @Nullable
    private final ResourceKey<Item> id;
    @Nullable
    final ToolKind toolKind;

    public Item(Properties properties) {
        this.components = new LinkedHashMap<>(properties.components);
        this.id = properties.id;
        this.toolKind = properties.toolKind;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        Identifier key = BuiltInRegistries.ITEM.getKey(this);
        return BuiltInRegistries.ITEM.getOrThrow(ResourceKey.create(Registries.ITEM, key));
    }

    /** The components every new stack of this item starts with. */
    Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public String getDescriptionId() {
        Identifier key = id != null ? id.identifier() : BuiltInRegistries.ITEM.getKey(this);
        return key == null ? "item.unregistered" : "item." + key.getNamespace() + "." + key.getPath();
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return getName();
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.NONE;
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    /** Called when the user lets go of the item before the use time ran out; true when that counted as a use. */
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public void onStopUsing(ItemStack stack, LivingEntity entity, int timeLeft) {
    }

    /** Called when the use time ran out; returns what the user then holds (here the same stack). */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
    }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    /** After a hit: a weapon loses 1 durability, any other tool 2. */
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (toolKind != null) {
            stack.hurtAndBreak(toolKind == ToolKind.WEAPON ? 1 : 2, attacker, EquipmentSlot.MAINHAND);
        }
    }

    public float getAttackDamageBonus(Entity target, float baseDamage, DamageSource source) {
        return 0.0F;
    }

    /** Returning true cancels the attack. */
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity target) {
        return false;
    }

    /** After a block was broken with this item: a tool loses 1 durability (a weapon 2) unless the block breaks instantly. */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        if (toolKind == null) return false;
        if (!level.isClientSide() && state.getDestroySpeed(level, pos) != 0.0F) {
            stack.hurtAndBreak(toolKind == ToolKind.WEAPON ? 2 : 1, miningEntity, EquipmentSlot.MAINHAND);
        }
        return true;
    }

    /**
     * A pickaxe is the correct tool for the blocks in minecraft:mineable/pickaxe and for the game's
     * own blocks that need one.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // Only a pickaxe can return true here: axes, shovels, hoes and swords never count as the
        // correct tool, while in the game those tools count for their own kinds of block as well.
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return toolKind == ToolKind.PICKAXE && (mineableWithPickaxe().contains(id)
                || id.getNamespace().equals("minecraft") && state.requiresCorrectToolForDrops());
    }

    /** The block ids listed by every data/minecraft/tags/block/mineable/pickaxe.json on the classpath. */
    private static synchronized Set<Identifier> mineableWithPickaxe() {
        if (mineableWithPickaxe == null) {
            mineableWithPickaxe = Set.copyOf(Loot.readIdLists(PICKAXE_TAG, "values"));
        }
        return mineableWithPickaxe;
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    /**
     * Here any enchantment fits any damageable stack, and an item with no durability takes none;
     * the game instead checks whether the item is among the enchantment's supported items.
     */
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return stack.isDamageableItem();
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> tooltipAdder, TooltipFlag flag) {
    }

    /** Returning false keeps the item from being dropped. */
    public boolean onDroppedByPlayer(ItemStack stack, Player player) {
        return true;
    }

    @Override
    public String toString() {
        Identifier key = BuiltInRegistries.ITEM.getKey(this);
        return key != null ? key.toString() : id != null ? id.identifier().toString() : "unregistered item";
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        @Nullable
        private ResourceKey<Item> id;
        @Nullable
        private ToolKind toolKind;

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
            components.put(DataComponents.RARITY, Rarity.COMMON);
            components.put(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            components.put(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        /** A damageable item with this many uses; it stacks to 1. */
        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.MAX_STACK_SIZE, 1);
            return component(DataComponents.DAMAGE, 0);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        /**
         * The game's fireResistant() makes the item resist fire damage; this stub ignores the call
         * and stores no component, so items built with it, such as the netherite sword and pickaxe
         * here, behave like any other item.
         */
        public Properties fireResistant() {
            return this;
        }

        /**
         * The game's repairable() records which item can repair this one; this stub ignores
         * repairItem and stores nothing, so no item here has a repair material.
         */
        public Properties repairable(Item repairItem) {
            return this;
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, ToolKind.WEAPON, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, ToolKind.PICKAXE, attackDamage, attackSpeed);
        }

        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, ToolKind.HOE, attackDamage, attackSpeed);
        }

        /** The material's durability, and main-hand attack damage (plus the material's bonus) and speed. */
        Properties tool(ToolMaterial material, ToolKind kind, float attackDamage, float attackSpeed) {
            durability(material.durability());
            return weapon(kind, attackDamage + material.attackDamageBonus(), attackSpeed);
        }

        Properties weapon(ToolKind kind, double attackDamage, double attackSpeed) {
            this.toolKind = kind;
            EquipmentSlotGroup mainHand = EquipmentSlotGroup.bySlot(EquipmentSlot.MAINHAND);
            return component(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage,
                            AttributeModifier.Operation.ADD_VALUE), mainHand)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed,
                            AttributeModifier.Operation.ADD_VALUE), mainHand)
                    .build());
        }
    }
}
