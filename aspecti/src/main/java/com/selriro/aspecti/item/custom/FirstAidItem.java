/*
 * Heals the player on right-click, but only on the server. The player qualifies by being at 12
 * health or less, having one of the listed harmful effects, or being on fire. If none applies, the
 * use is refused with a message. Otherwise the item clears those effects and the fire, grants
 * brief resistance and regeneration plus one heart, plays a sound, starts a cooldown and loses one
 * durability. The tooltip switches to a longer translation key while shift is held.
 */
package com.selriro.aspecti.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class FirstAidItem extends Item {
    public FirstAidItem(Properties properties) {
        super(properties);
    }

    /**
     * Returns FAIL only when the server finds nothing to treat; every other path, the client
     * included, ends in SUCCESS.
     */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide()) {
            boolean curedSomething = false;

            // Define harmful effects
            List<Holder<MobEffect>> harmful = List.of(
                    MobEffects.POISON,
                    MobEffects.WITHER,
                    MobEffects.SLOWNESS,
                    MobEffects.BLINDNESS,
                    MobEffects.NAUSEA,
                    MobEffects.MINING_FATIGUE,
                    MobEffects.HUNGER,
                    MobEffects.WEAKNESS
            );

            // Checked before the removal loop below, since that loop clears these effects.
            boolean hasNegativeEffect = harmful.stream().anyMatch(player::hasEffect);
            // Read before clearFire below, for the same reason the effect check is taken before
            // the removal loop.
            boolean isBurning = player.isOnFire();

            // ❌ Fail if player is healthy and has no effects
            if (!(player.getHealth() <= 12.0f) && !hasNegativeEffect && !isBurning) {
                player.sendOverlayMessage(Component.literal(
                        "You feel too healthy to use this right now.").withStyle(ChatFormatting.DARK_GRAY));
                // Returning here skips the cooldown and durability cost, so a refused use costs
                // nothing.
                return InteractionResult.FAIL;
            }

            // ✅ Use it and trigger cooldown + durability damage
            if (player.getHealth() <= 12.0f) {
                // Low health alone counts as a cure even with no effect or fire to remove, for
                // example 12.0 qualifies but 12.5 does not.
                curedSomething = true;
            }

            // Removes each listed effect the player has, at any amplifier or remaining time;
            // effects not in the list are left in place.
            for (Holder<MobEffect> effect : harmful) {
                if (player.hasEffect(effect)) {
                    player.removeEffect(effect);
                    curedSomething = true;
                }
            }

            if (isBurning) {
                player.clearFire();
                curedSomething = true;
            }

            if (curedSomething) {
                // Resistance amplifier 5 is level VI, for 10 ticks. Regeneration is level IV for
                // 22 ticks, and heal(2.0f) is one heart.
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 10, 5));
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 22, 3));
                player.heal(2.0f);
                // A null player argument excludes no one, so nearby players, the user included,
                // hear the sound.
                level.playSound(null, player.blockPosition(),
                        SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 1.0f, 1.2f);
                // 650 ticks is 32.5 s. Cooldown and durability loss only happen when something was
                // cured.
                player.getCooldowns().addCooldown(stack, 650);
                // The server casts hold because this branch runs only when not client side.
                stack.hurtAndBreak(1, (ServerLevel) level, (ServerPlayer) player, (itm) ->
                        player.onEquippedItemBroken(itm, LivingEntity.getSlotForHand(hand)));
            } else {
                player.sendOverlayMessage(Component.literal("No effects to cure.").withStyle(ChatFormatting.GRAY));
            }
        }

        // Always return success if client or it's allowed
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay tooltipDisplay, Consumer<Component> tooltip, TooltipFlag flag) {
        String keyBase = "tooltip.aspecti.first_aid.tooltip";

        // Shift is read from the local client instance, not from the stack, so the text follows
        // the viewer's keyboard state.
        if (Minecraft.getInstance().hasShiftDown()) {
            // The long text uses the base key with ".shift_down" appended, giving
            // tooltip.aspecti.first_aid.tooltip.shift_down.
            tooltip.accept(Component.translatable(keyBase + ".shift_down"));
        } else {
            tooltip.accept(Component.translatable(keyBase));
        }
    }
}
