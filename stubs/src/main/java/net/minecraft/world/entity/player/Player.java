// Plain stand-in of the game's Player for running the aspecti mod; not the real game code.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        this.inventoryMenu = new InventoryMenu(inventory, true, this);
        this.containerMenu = inventoryMenu;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public abstract boolean isCreative();

    @Override
    public abstract boolean isSpectator();

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    /** Nothing to send in the one-process stand-in; only a player who may not fly stops flying. */
    public void onUpdateAbilities() {
        if (!abilities.mayfly) {
            abilities.flying = false;
        }
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    @Override
    public boolean isPickable() {
        return !isSpectator() && super.isPickable();
    }

    @Override
    public float getEyeHeight() {
        return isCrouching() ? 1.27f : 1.62f;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    // --- messages ---

    /** Prints "[msg] text" with the formatting codes stripped, overlay or not ("[msg to Name]" for another player). */
    public void displayClientMessage(Component message, boolean overlay) {
        String to = this == Minecraft.getInstance().player ? "" : " to " + name;
        // This stub prints to standard output instead of showing the text in chat or on the action
        // bar, and it ignores the overlay flag.
        System.out.println("[msg" + to + "] " + ChatFormatting.stripFormatting(message.getString()));
    }

    public void sendOverlayMessage(Component message) {
        displayClientMessage(message, true);
    }

    // --- equipment lives in the inventory ---

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(inventory.slotIndex(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(inventory.slotIndex(slot), stack);
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Throws the stack from the eyes along the look (or lets it fall when thrown randomly). */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
        // When the stack is thrown randomly, this stub gives it no motion, unlike the game's
        // random toss, and it sets no pickup delay or thrower.
        if (!throwRandomly) {
            entity.setDeltaMovement(getLookAngle().scale(0.3));
        }
        level().addFreshEntity(entity);
        return entity;
    }

    // --- menus ---

    public abstract OptionalInt openMenu(@Nullable MenuProvider provider);

    public abstract void closeContainer();

    // --- experience ---

    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) {
            return 112 + (experienceLevel - 30) * 9;
        }
        if (experienceLevel >= 15) {
            return 37 + (experienceLevel - 15) * 5;
        }
        return 7 + experienceLevel * 2;
    }

    /** Adds points to the bar; each full bar is a level up. */
    public void giveExperiencePoints(int amount) {
        // Unlike the game, this stub does not carry negative amounts down into lower levels, so
        // progress can fall below zero.
        experienceProgress += (float) amount / getXpNeededForNextLevel();
        totalExperience = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) totalExperience + amount));
        while (experienceProgress >= 1.0f) {
            experienceProgress = (experienceProgress - 1.0f) * getXpNeededForNextLevel();
            giveExperienceLevels(1);
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    /** Levels added (or taken, never below zero). */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0.0f;
            totalExperience = 0;
        }
    }

    // --- combat ---

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // This stub checks only the abilities flag, whereas the game also checks damage types that
        // bypass it and the game rules for fall, fire, drowning and freeze damage.
        return abilities.invulnerable;
    }

    /**
     * Hits with the ATTACK_DAMAGE attribute (of the equipment held now) plus the held item's bonus;
     * after a hit the item's hurtEnemy and postHurtEnemy run. The item's onLeftClickEntity returning
     * true stops the attack.
     */
    public void attack(Entity target) {
        ItemStack stack = getMainHandItem();
        if (!stack.isEmpty() && stack.getItem().onLeftClickEntity(stack, this, target)) {
            return;
        }
        if (!(level() instanceof ServerLevel level)) {
            return;
        }
        updateEquipmentAttributes();
        DamageSource source = level.damageSources().playerAttack(this);
        // Unlike the game, this stub applies no attack-strength cooldown, critical hit, sweep,
        // knockback or enchantment damage, and posts no AttackEntityEvent.
        float base = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float damage = base + (stack.isEmpty() ? 0.0f : stack.getItem().getAttackDamageBonus(target, base, source));
        if (!target.hurtServer(level, source, damage)) {
            return;
        }
        if (target instanceof LivingEntity living && !stack.isEmpty()) {
            stack.getItem().hurtEnemy(stack, living, this);
            stack.getItem().postHurtEnemy(stack, living, this);
        }
    }

    /** A player's death only posts LivingDeathEvent: no loot, and the player stays in the level. */
    @Override
    public void die(DamageSource source) {
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    // --- tick ---

    /**
     * The player's part: inventoryTick of every stack, the item in use, stepOn of the block under
     * the feet, attribute modifiers from the equipment, cooldowns, then PlayerTickEvent.Post.
     */
    @Override
    protected void tickItems() {
        if (level() instanceof ServerLevel level) {
            tickInventory(level);
            super.tickItems();
            stepOnBlock(level);
            updateEquipmentAttributes();
        } else {
            super.tickItems();
        }
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    private void tickInventory(ServerLevel level) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                stack.getItem().inventoryTick(stack, level, this, inventory.equipmentSlotOf(i));
            }
        }
    }

    private void stepOnBlock(ServerLevel level) {
        if (onGround()) {
            BlockPos pos = getOnPos();
            BlockState state = level.getBlockState(pos);
            state.getBlock().stepOn(level, pos, state, this);
        }
    }

    /** Every modifier is dropped, then each equipped stack's modifiers for its slot go back on. */
    private void updateEquipmentAttributes() {
        // Each call clears every attribute modifier, including ones added by other code, whereas
        // the game swaps only the modifiers of equipment that changed.
        getAttributes().removeAllModifiers();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            ItemAttributeModifiers base = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
            ItemAttributeModifierEvent event = NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(stack, base));
            for (ItemAttributeModifiers.Entry entry : event.build().modifiers()) {
                if (entry.slot().test(slot)) {
                    getAttribute(entry.attribute()).addTransientModifier(entry.modifier());
                }
            }
        }
        if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }
}
