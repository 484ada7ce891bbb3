/*
 * A netherite-tier dagger whose right-click either toggles a per-stack friendly-fire flag when
 * sneaking or applies a burst of debuffs to living entities within five blocks. The ability
 * cooldown lives in a static map keyed by player UUID and shared by every dagger stack. use sets
 * the cooldown and inventoryTick counts it down, so the timer advances only while a player carries
 * a dagger. The friendly-fire data component decides whether players are valid targets.
 */
package com.selriro.aspecti.item.custom;

import com.selriro.aspecti.component.ModDataComponentTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ReaperDaggerItem extends Item {
    private static final String FRIENDLY_FIRE_TAG = "FriendlyFire";

    public ReaperDaggerItem(Properties props) {
        super(props.sword(ToolMaterial.NETHERITE, 12, -1.6f).rarity(Rarity.EPIC).fireResistant().durability(1000));
    }

    // player -> cooldown ticks remaining
    private static final Map<UUID, Integer> cooldowns = new HashMap<>();

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide()) {
            // An absent component reads as false, so a new dagger starts with friendly fire off.
            boolean friendlyFire = stack.getOrDefault(ModDataComponentTypes.FRIENDLY_FIRE.get(), false);

            // Toggle friendly fire if player is crouching
            if (player.isShiftKeyDown()) {
                boolean newValue = !friendlyFire;
                stack.set(ModDataComponentTypes.FRIENDLY_FIRE.get(), newValue);
                player.displayClientMessage(
                        Component.literal("Friendly Fire " + (newValue ? "Enabled" : "Disabled"))
                                .withStyle(newValue ? ChatFormatting.RED : ChatFormatting.GREEN),
                        true
                );
                // Toggling returns before the cooldown check, so it works even while the ability
                // is cooling down.
                return InteractionResult.SUCCESS;
            }

            // Cooldown check
            UUID id = player.getUUID();
            int cd = cooldowns.getOrDefault(id, 0);
            if (cd > 0) {
                // Integer division rounds down: 300 ticks shows 15s, 19 ticks shows 0s.
                player.displayClientMessage(Component.literal("Ability cooling down: " + (cd / 20) + "s"), true);
                return InteractionResult.SUCCESS;
            }

            // Ability logic
            List<LivingEntity> nearby = level.getEntitiesOfClass(
                    LivingEntity.class,
                    player.getBoundingBox().inflate(5),
                    e -> e.isAlive() && (friendlyFire || !(e instanceof Player))
            );

            int count = 0;
            for (LivingEntity target : nearby) {
                // With friendly fire on, the predicate admits players, including the user, so the
                // user is skipped here.
                if (target == player) continue;

                // Slowness amplifier 5 (level VI) lasts 2.5 s, blindness 2 s, weakness 4 s, and
                // poison amplifier 2 (level III) 17.5 s.
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, 5));
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0));
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
                target.addEffect(new MobEffectInstance(MobEffects.POISON, 350, 2));
                count++;
            }

            // Cooldown and durability loss apply only when at least one entity was affected. An
            // empty area costs nothing but still plays the sound below.
            if (count > 0) {
                player.displayClientMessage(
                        Component.literal("Ability activated!").withStyle(ChatFormatting.AQUA),
                        true
                );

                // Set 15s cooldown
                cooldowns.put(id, 300); // 15 seconds = 300 ticks

                // The casts hold because this block runs only on the server. The break callback
                // reports the broken item in the slot of the hand that was used.
                stack.hurtAndBreak(25, (ServerLevel) level, (ServerPlayer) player, item -> player.onEquippedItemBroken(item, LivingEntity.getSlotForHand(hand)));
            }

            level.playSound(null, player.blockPosition(), SoundEvents.PHANTOM_AMBIENT, SoundSource.PLAYERS, 0.6f, 1.0f);
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
        // Each call subtracts one tick, and the entry is removed on reaching zero so getOrDefault
        // in use reads 0 again.
        if (entity instanceof ServerPlayer player) {
            UUID id = player.getUUID();
            if (cooldowns.containsKey(id)) {
                int ticks = cooldowns.get(id) - 1;
                if (ticks <= 0) {
                    cooldowns.remove(id);
                } else {
                    cooldowns.put(id, ticks);
                }
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flags) {
        // Holding shift selects the detailed translated line instead of the short one.
        if(Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.aspecti.reapers_dagger.tooltip.shift_down"));
        } else {
            tooltip.accept(Component.translatable("tooltip.aspecti.reapers_dagger.tooltip"));
        }
    }
}
