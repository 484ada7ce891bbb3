/*
 * Defines a netherite-tier sword with a charge-and-release dash, buffs on kills and on boss hits,
 * and a tooltip that changes with shift. Its first right-click arms a flag in the player's
 * persistent data. Once the flag is armed, each further right-click starts a bow-style charge of
 * up to 60 ticks, and releaseUsing turns a long enough charge into a forward push. A crouching
 * right-click clears the flag. On every hit, hurtEnemy runs two independent server-side checks:
 * one for kills and one for the listed boss types.
 */
package com.selriro.aspecti.item.custom;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DemonKingItem extends Item {
    /**
     * Written into the player's persistent data under PhantomGlassTicks each time the platform is
     * armed; at 20 ticks per second, 200 is ten seconds.
     */
    private static final int DURATION_TICKS = 200;
    /**
     * Immutable set of four entity types; hitting any of them can trigger the boss buffs in
     * hurtEnemy.
     */
    private static final Set<EntityType<?>> BOSS_ENTITIES = Set.of(EntityType.WITHER, EntityType.ENDER_DRAGON, EntityType.ELDER_GUARDIAN, EntityType.WARDEN);

public DemonKingItem(Properties props) {
        // The sword stats come from the netherite material with 8.0 added damage and -2.3 attack
        // speed; the durability call that follows sets the maximum to 1000.
        super(props.sword(ToolMaterial.NETHERITE, 8.0f, -2.3f)
                .rarity(Rarity.EPIC)
                .fireResistant()
                .durability(1000));
    }








/**
 * Crouching disarms on both client and server. Otherwise only the server reads and writes the
 * flag, so the first press arms it, and only later presses made while it is still set start the
 * charge that releaseUsing resolves.
 */
public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.isCrouching()) {
            player.getPersistentData().remove("PhantomGlassActive");
            if (!level.isClientSide()) {
                player.sendOverlayMessage(Component.literal("Phantom platform deactivated."));
            }
            return InteractionResult.SUCCESS;
        }

        if (!level.isClientSide()) {
            CompoundTag data = player.getPersistentData();
            // A missing key reads as false, which leads into the arming branch.
            boolean active = data.getBoolean("PhantomGlassActive").orElse(false);

            if (active) {
                player.sendOverlayMessage(Component.literal("\u00a7cRelease to launch forward!\u00a7r"));
                // Returning CONSUME after startUsingItem keeps the item in use until release or
                // the 60-tick limit, and shows the bow animation.
                player.startUsingItem(hand);
                return InteractionResult.CONSUME;
            } else {
                data.putInt("PhantomGlassTicks", DURATION_TICKS);
                data.putBoolean("PhantomGlassActive", true);
                player.sendOverlayMessage(Component.literal("Phantom platform activated!"));
            }
        }

        return InteractionResult.SUCCESS;
    }

    @Override
public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 60;
    }

    @Override
public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) {
            // Charge time is the full 60 ticks minus what remains. Releasing with timeLeft 45
            // gives 15, which passes the 12-tick minimum, while timeLeft 50 gives 10 and nothing
            // happens.
            int usedDuration = getUseDuration(stack, entity) - timeLeft;
            if (usedDuration >= 12) {
                if (!level.isClientSide()) {
                    Vec3 look = player.getLookAngle();
                    // Only the horizontal part of the look direction is scaled by 5.5; the upward
                    // part is a fixed 1.2 whatever the pitch, so looking straight down still gives
                    // a mostly vertical hop.
                    Vec3 launch = new Vec3(look.x * 5.5, 1.2, look.z * 5.5);
                    player.push(launch.x, launch.y, launch.z);
                    // Flags the velocity change so the server sends it to the client; without
                    // this, the push applied on the server would not reach the player's client.
                    player.hurtMarked = true;

                    ((ServerLevel) level).sendParticles(ParticleTypes.SMOKE,
                            player.getX(), player.getY() + 1, player.getZ(),
                            20, 0.3, 0.3, 0.3, 0.02);

                    level.playSound(null, player.blockPosition(),
                            SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 0.8f, 1.3f);
                }
            }
            // Returns true whether or not the charge was long enough.
            return true;
        }
        return true;
    }

    @Override
public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        super.hurtEnemy(stack, target, attacker);

        // Only a hit that leaves the target dead or dying qualifies, followed by a 35% roll. The
        // effects last 160 ticks; amplifier 1 means level II, and Speed gets level IV.
        if (!attacker.level().isClientSide() && target.isDeadOrDying()) {
            if (attacker.getRandom().nextFloat() < 0.35f && attacker instanceof Player player) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 160, 1));
                player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 160, 1));
                player.addEffect(new MobEffectInstance(MobEffects.HASTE, 160, 1));
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, 160, 3));
                // Restores 3 food points with a saturation modifier of 1.0.
                player.getFoodData().eat(3, 1.0f);

                player.sendOverlayMessage(Component.literal("\u00a74The Demon-Kings power has been unleashed!\u00a7r"));
                ServerLevel level = (ServerLevel) player.level();
                level.sendParticles(ParticleTypes.SOUL,
                        player.getX(), player.getY() + 1.0, player.getZ(),
                        20, 0.5, 0.5, 0.5, 0.01);
            }
        }

        // Checked on every hit, separately from the kill branch above, so a killing blow on a boss
        // can trigger both.
        if (!attacker.level().isClientSide() && attacker instanceof Player attackingPlayer) {
            if (BOSS_ENTITIES.contains(target.getType())) {
                // Any active Resistance, whether from this item or elsewhere, skips the whole
                // block. The 5000-tick buffs are therefore applied once and only reapplied after
                // Resistance runs out.
                if (!attackingPlayer.hasEffect(MobEffects.RESISTANCE)) {
                    attackingPlayer.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 5000, 2));
                    attackingPlayer.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 5000, 4));
                    attackingPlayer.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 5000, 1));
                    attackingPlayer.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 5000, 5));

                    attackingPlayer.sendOverlayMessage(Component.literal("\u00a74The Demon King\u2019s pride humbles even the mightiest rulers of other realms. The boss must fall!\u00a7r"));
                    ((ServerLevel) attackingPlayer.level()).sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                            attackingPlayer.getX(), attackingPlayer.getY() + 1.0, attackingPlayer.getZ(),
                            45, 0.5, 0.5, 0.5, 0.02);
                    attackingPlayer.level().playSound(null, attackingPlayer.blockPosition(),
                            SoundEvents.WARDEN_ROAR, SoundSource.PLAYERS, 1.0f, 1.1f);
                }
            }
        }
    }

    @Override
    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        // Accepts every enchantment for this item.
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> adder, TooltipFlag tooltipFlag) {
        // Holding shift swaps the tooltip to the longer shift_down key.
        if (Minecraft.getInstance().hasShiftDown()) {
            adder.accept(Component.translatable("tooltip.aspecti.demon_kings_blade.tooltip.shift_down"));
        }
        else {
            adder.accept(Component.translatable("tooltip.aspecti.demon_kings_blade.tooltip"));
        }
    }
}
