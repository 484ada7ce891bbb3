/*
 * Sends damage aimed at a player holding a Soul Link dagger to a linked living target instead. The
 * link lives in the player's persistent data under SoulLinkActive and SoulLinkTargetId, which this
 * class only reads and removes; SoulLinkRedirecting is a short-lived flag set only while a
 * redirect runs. The tick handler keeps the link alive and draws it, and the damage handler does
 * the redirect. Both end the link through clearLink whenever the dagger, target or range check
 * fails.
 */
package com.selriro.aspecti.events;

import com.selriro.aspecti.item.custom.SoulLinkDaggerItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "aspecti")
public class SoulLinkDaggerModifier {
    /**
     * Distance in blocks between player and target, as measured by distanceTo, beyond which either
     * handler ends the link.
     */
    private static final double MAX_LINK_RANGE = 12.0;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        CompoundTag data = player.getPersistentData();

        // A missing flag reads as false, so players with no link data return here.
        if (!data.getBoolean("SoulLinkActive").orElse(false)) {
            return;
        }

        ItemStack dagger = getLinkedDagger(player);

        if (dagger.isEmpty()) {
            clearLink(player);
            return;
        }

        // The link lasts only while the player keeps using an item, checked every server tick;
        // stopping ends it with no overlay message.
        if (!player.isUsingItem()) {
            clearLink(player);
            return;
        }

        Entity rawTarget = level.getEntity(data.getInt("SoulLinkTargetId").orElse(-1));

        if (!(rawTarget instanceof LivingEntity target) || !target.isAlive()) {
            clearLink(player);
            player.sendOverlayMessage(Component.literal("§7Your soul link has faded."));
            return;
        }

        // Only this range failure also stops the item use, so the player's use action ends along
        // with the link.
        if (player.distanceTo(target) > MAX_LINK_RANGE) {
            clearLink(player);
            player.stopUsingItem();
            player.sendOverlayMessage(Component.literal("§7Your target slipped too far away."));
            return;
        }

        spawnLinkParticles(level, player, target);
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;

        CompoundTag data = player.getPersistentData();

        if (!data.getBoolean("SoulLinkActive").orElse(false)) {
            return;
        }

        // Prevent recursion loops:
        // Player damages target while active -> target damages player -> redirect again.
        // This guard stops that from bouncing forever.
        if (data.getBoolean("SoulLinkRedirecting").orElse(false)) {
            return;
        }

        // This path does not require the player to still be using the item; that check is left to
        // the tick handler.
        ItemStack dagger = getLinkedDagger(player);

        if (dagger.isEmpty()) {
            clearLink(player);
            return;
        }

        Entity rawTarget = level.getEntity(data.getInt("SoulLinkTargetId").orElse(-1));

        if (!(rawTarget instanceof LivingEntity target) || !target.isAlive()) {
            clearLink(player);
            return;
        }

        // If they move behind blocks, the link ends.
        if (!player.hasLineOfSight(target)) {
            clearLink(player);
            return;
        }

        if (player.distanceTo(target) > MAX_LINK_RANGE) {
            clearLink(player);
            return;
        }

        float amount = event.getAmount();
        DamageSource source = event.getSource();

        // Set before hurting the target, so any damage that reaches this player during that call
        // passes through normally instead of being redirected again; the finally block removes it
        // even if the redirect throws.
        data.putBoolean("SoulLinkRedirecting", true);

        try {
            // Redirect the damage to the target; the player's own damage is cancelled below.
            target.hurtServer(level, source, amount);

            // Dagger wear is the damage rounded up, at least 1: 2.5 damage costs 3 durability, and
            // 0.3 or 0 costs 1.
            int durabilityLoss = Math.max(1, (int) Math.ceil(amount));
            // getLinkedDagger prefers the main hand, so this identity check passes hurtAndBreak
            // the hand the stack actually came from.
            dagger.hurtAndBreak(durabilityLoss, player, dagger == player.getMainHandItem() ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);

            player.sendOverlayMessage(
                    Component.literal(
                            "§5Reflected §c" + amount + "§5 damage to §d" + target.getName().getString() + "§5."
                    )
            );

            // The event is cancelled whatever hurtServer returned, so the player takes none of the
            // original damage even if the target took none either.
            event.setCanceled(true);

            level.playSound(
                    null,
                    player.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS,
                    0.25F,
                    1.4F
            );

            level.playSound(
                    null,
                    target.blockPosition(),
                    SoundEvents.SOUL_SAND_STEP,
                    SoundSource.PLAYERS,
                    0.35F,
                    1.0F
            );

            level.sendParticles(
                    ParticleTypes.SOUL_FIRE_FLAME,
                    target.getX(),
                    target.getY() + 1.0,
                    target.getZ(),
                    3,
                    0.25,
                    -0.35,
                    0.25,
                    0.02
            );

        } finally {
            data.remove("SoulLinkRedirecting");
        }
    }

    private static ItemStack getLinkedDagger(Player player) {
        ItemStack main = player.getMainHandItem();

        if (main.getItem() instanceof SoulLinkDaggerItem) {
            return main;
        }

        ItemStack off = player.getOffhandItem();

        if (off.getItem() instanceof SoulLinkDaggerItem) {
            return off;
        }

        return ItemStack.EMPTY;
    }

    private static void spawnLinkParticles(ServerLevel level, Player player, LivingEntity target) {
        // Samples seven points along the line between the two eye positions, at t = 0, 1/6, ...,
        // 1. Only the even ones emit, giving four enchant particles: at the player's eyes, at one
        // third, at two thirds and at the target's eyes.
        Vec3 start = player.getEyePosition();
        Vec3 end = target.getEyePosition();
        Vec3 diff = end.subtract(start);

        int steps = 6;

        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 point = start.add(diff.scale(t));

            if (i % 2 == 0) {
                level.sendParticles(
                        ParticleTypes.ENCHANT,
                        point.x,
                        point.y,
                        point.z,
                        1,
                        0.02,
                        -0.55,
                        0.02,
                        0.0
                );
            }
        }
    }

    /**
     * Removes all three keys, SoulLinkRedirecting included, so an ended link leaves no state
     * behind in persistent data.
     */
    private static void clearLink(Player player) {
        CompoundTag data = player.getPersistentData();

        data.remove("SoulLinkActive");
        data.remove("SoulLinkTargetId");
        data.remove("SoulLinkRedirecting");
    }
}
