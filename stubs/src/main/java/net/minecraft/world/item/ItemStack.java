// Plain stand-in of the game's ItemStack for running the aspecti mod; not the real game code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

/** A count of one item with its own components (a copy of the item's defaults, changed per stack). */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new LinkedHashMap<>());

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new LinkedHashMap<>(item.asItem().components()));
    }

    private ItemStack(@Nullable Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(BuiltInRegistries.ITEM.getKey(getItem()));
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(getCount() + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components));
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    /** Takes up to amount items off this stack into a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    // Components

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** Sets the value and returns the previous one; null removes the component. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        if (value == null) return remove(type);
        return (T) components.put(type, value);
    }

    @Nullable
    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue)));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        if (this == EMPTY) return null;
        return (T) components.remove(type);
    }

    // Durability

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    /**
     * Adds damage to a damageable stack (not for a creative player). At max damage the stack breaks: one
     * item is taken off and onBreak is told which item broke.
     */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        // The stub adds the full amount. The game first lets enchantments such as Unbreaking
        // reduce the damage, so a stub stack can break sooner than it would in the game.
        if (!isDamageableItem() || amount <= 0) return;
        if (entity instanceof Player player && player.isCreative()) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            hurtAndBreak(amount, serverLevel, entity, broken -> entity.onEquippedItemBroken(broken, slot));
        }
    }

    // Enchantments

    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public boolean isEnchanted() {
        return !getEnchantments().isEmpty();
    }

    /** Raises the enchantment to this level (never lowers it). */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(getEnchantments());
        enchantments.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
    }

    // Names and tooltip

    public Component getHoverName() {
        return getItem().getName(this);
    }

    /** The name, the item's own lines, the enchantments, and with ADVANCED the durability and the id. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // The game's tooltip holds more than these lines, such as the attribute modifiers, and
        // uses translated text for the durability line where this stub writes a fixed English
        // string.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        for (Map.Entry<Holder<Enchantment>, Integer> entry : getEnchantments().entrySet()) {
            lines.add(Enchantment.getFullname(entry.getKey(), entry.getValue()));
        }
        if (flag.isAdvanced()) {
            if (isDamageableItem()) {
                lines.add(Component.literal("Durability: " + (getMaxDamage() - getDamageValue()) + " / " + getMaxDamage()));
            }
            lines.add(Component.literal(String.valueOf(BuiltInRegistries.ITEM.getKey(getItem()))));
        }
        return lines;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
