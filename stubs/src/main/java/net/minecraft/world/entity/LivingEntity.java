// Plain stand-in of the game's LivingEntity for running the aspecti mod; not the real game code.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import standin.Loot;

public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    @Nullable
    private Player lastHurtByPlayer;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private int invulnerableTime;
    private float lastHurt;
    @Nullable
    private InteractionHand usedHand;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(type.getMaxHealth());
        this.health = getMaxHealth();
    }

    // --- health ---

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0f, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0.0f) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0f;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0f;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    // --- attributes ---

    public AttributeMap getAttributes() {
        return attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    // --- effects ---

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** A new effect is added; an existing one takes a higher amplifier, or a longer time at the same amplifier. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Unlike NeoForge, this stub posts no MobEffectEvent, and it never applies an effect's
        // attribute modifiers, so effects such as Speed change no attribute here.
        MobEffectInstance existing = activeEffects.get(effect.getEffect().value());
        if (existing == null) {
            activeEffects.put(effect.getEffect().value(), new MobEffectInstance(effect));
            return true;
        }
        return existing.update(effect);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect.value()) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    // --- equipment ---

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public boolean hasInfiniteMaterials() {
        return false;
    }

    /** The broken item's sound, recorded by the level. */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
        // This stub only counts the break sound in the level's recordedSounds, whereas the game
        // plays the sound and shows item particles.
        level().recordedSounds.merge("minecraft:entity.item.break", 1, Integer::sum);
    }

    public boolean isFallFlying() {
        // Always false in this stub, whereas the game reads the entity's gliding flag.
        return false;
    }

    // --- using an item ---

    public void startUsingItem(InteractionHand hand) {
        // Unlike NeoForge, this stub posts no LivingEntityUseItemEvent when use starts, ticks or
        // finishes.
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        int duration = stack.getItem().getUseDuration(stack, this);
        if (duration <= 0) {
            return;
        }
        useItem = stack;
        useItemRemaining = duration;
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public int getUseItemRemainingTicks() {
        return isUsingItem() ? useItemRemaining : 0;
    }

    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        if (isUsingItem()) {
            useItem.getItem().onStopUsing(useItem, this, useItemRemaining);
        }
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedHand = null;
    }

    /** The item in use gets onUseTick with the remaining ticks; at zero it finishes. */
    private void updateUsingItem() {
        if (!isUsingItem()) {
            return;
        }
        if (usedHand == null || getItemInHand(usedHand) != useItem) {
            stopUsingItem();
            return;
        }
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (isUsingItem() && --useItemRemaining == 0) {
            ItemStack used = useItem;
            InteractionHand hand = usedHand;
            ItemStack result = used.getItem().finishUsingItem(used, level(), this);
            stopUsingItem();
            if (result != used) {
                setItemInHand(hand, result);
            }
        }
    }

    // --- line of sight ---

    /** Steps from eye to eye in tenths of a block; any non-air block on the way blocks the sight. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) {
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        double distance = from.distanceTo(to);
        int steps = (int) Math.ceil(distance * 10.0);
        for (int i = 1; i < steps; i++) {
            Vec3 point = from.add(to.subtract(from).scale(i / (double) steps));
            // In this stub any non-air block blocks sight, while the game traces collision shapes,
            // so blocks without collision, such as short grass, do not block sight there.
            if (!level().getBlockState(BlockPos.containing(point)).isAir()) {
                return false;
            }
        }
        return true;
    }

    // --- damage and death ---

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // Always false in this stub, while the game's check can make an entity immune to a source.
        return false;
    }

    /**
     * Posts LivingIncomingDamageEvent (cancelable). Within 10 ticks of the last hit that took full
     * effect, only what the new hit exceeds the last one by counts (nothing if it does not); else the
     * hit counts whole and opens that window again. Takes 20 % per Resistance level off, lowers the
     * health, and at zero dies.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) {
            return false;
        }
        if (!source.bypassesInvulnerability() && isInvulnerableTo(level, source)) {
            return false;
        }
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) {
            return false;
        }
        amount = event.getAmount();
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            float exceeding = amount - lastHurt;
            lastHurt = amount;
            amount = exceeding;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
        }
        // Only Resistance lowers the damage in this stub, whereas the game also applies armour,
        // enchantment protection and absorption.
        MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
        if (resistance != null && !source.bypassesResistance()) {
            amount = Math.max(0.0f, amount * (1.0f - 0.2f * (resistance.getAmplifier() + 1)));
        }
        if (source.getEntity() instanceof Player player) {
            lastHurtByPlayer = player;
        }
        setHealth(health - amount);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    @Override
    public void kill(ServerLevel level) {
        hurtServer(level, level.damageSources().genericKill(), Float.MAX_VALUE);
    }

    /** Posts LivingDeathEvent; unless canceled, drops the loot and experience and leaves the level. */
    public void die(DamageSource source) {
        if (dead) {
            return;
        }
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            Player killer = source.getEntity() instanceof Player player ? player : lastHurtByPlayer;
            dropAllDeathLoot(serverLevel, killer);
        }
        // This stub removes the entity at once, whereas the game keeps a dead entity for its death
        // animation before removing it.
        remove(RemovalReason.KILLED);
    }

    private void dropAllDeathLoot(ServerLevel level, @Nullable Player killer) {
        List<ItemStack> drops = Loot.roll(getType().getDefaultLootTable(), level, this, killer);
        for (ItemStack stack : drops) {
            if (!stack.isEmpty()) {
                level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack));
            }
        }
        int experience = getBaseExperienceReward();
        // This stub gives experience for any killer, with no check of game rules or of how long
        // ago the player hit.
        if (killer != null && experience > 0) {
            ExperienceOrb.award(level, position(), experience);
        }
    }

    protected int getBaseExperienceReward() {
        return 0;
    }

    // --- tick ---

    /**
     * Adds to the entity tick: the invulnerability count and every effect's time count down and
     * ended effects go; then the held items.
     */
    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tickDown()) {
                it.remove();
            }
        }
        tickItems();
    }

    protected void tickItems() {
        updateUsingItem();
    }
}
