/*
 * Toggles a flight charm stored as an ACTIVE data component on the stack, and grants or revokes
 * the player's ability to fly from it. use flips the flag. inventoryTick matches flight to that
 * flag on each tick the stack sits in a server player's inventory. Dropping an active charm
 * switches it off. FlightHandler records which players got flight from a charm in one static set
 * of UUIDs shared by all charms, so abilities change only on transitions.
 */
package com.selriro.aspecti.item.custom;

import com.selriro.aspecti.component.ModDataComponentTypes;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class GemRingItem extends Item {

   public GemRingItem(Properties properties) {
       super(properties);
   }

   @Override
   public InteractionResult use(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.getItemInHand(hand);
      // An unset component counts as false, so the first use turns the charm on; the flag is
      // written on both sides, while the message and sound come only from the server.
      boolean newState = !stack.getOrDefault(ModDataComponentTypes.ACTIVE.get(), false);

      stack.set(ModDataComponentTypes.ACTIVE.get(), newState);

      if (!level.isClientSide()) {
         if (newState) {
            player.sendOverlayMessage(Component.literal("Charm activated! Flight enabled."));
            player.playSound(SoundEvents.ENCHANTMENT_TABLE_USE, 1.0f, 1.0f);
         } else {
            player.sendOverlayMessage(Component.literal("Charm deactivated."));
            player.playSound(SoundEvents.FIRE_EXTINGUISH, 1.0f, 1.0f);
         }
      }

      return InteractionResult.SUCCESS;
   }

   @Override
   public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, @Nullable EquipmentSlot slot) {
      if (!(entity instanceof ServerPlayer player)) return;

      boolean active = stack.getOrDefault(ModDataComponentTypes.ACTIVE.get(), false);

      // Flight is revoked on any tick where the flag is off or the stack is not found in the
      // inventory; enable and disable do nothing when the player is already in that state.
      if (active && player.getInventory().contains(stack)) {
         FlightHandler.enable(player);
      } else {
         FlightHandler.disable(player);
      }
   }

   @Override
   public boolean isFoil(ItemStack stack) {
      return stack.getOrDefault(ModDataComponentTypes.ACTIVE.get(), false);
   }

   @Override
   public boolean onDroppedByPlayer(ItemStack stack, Player player) {
      boolean active = stack.getOrDefault(ModDataComponentTypes.ACTIVE.get(), false);
      // Clears the flag on the dropped stack, so picking it up later does not restore flight on
      // its own.
      if (active && player instanceof ServerPlayer serverPlayer) {
         FlightHandler.disable(serverPlayer);
         stack.set(ModDataComponentTypes.ACTIVE.get(), false);
         player.sendOverlayMessage(Component.literal("Charm dropped \u2014 flight disabled."));
         player.playSound(SoundEvents.FIRE_EXTINGUISH, 1.0f, 1.0f);
      }
      return super.onDroppedByPlayer(stack, player);
   }

   // Safe flight management for charm only
   public class FlightHandler {
      /**
       * Holds the UUIDs of players whose flight this class granted; add and remove report whether
       * the set changed, and that result decides whether abilities are touched.
       */
      private static final Set<UUID> charmFlyers = new HashSet<>();

      public static void enable(ServerPlayer player) {
         UUID id = player.getUUID();
         if (charmFlyers.add(id)) {
            player.getAbilities().mayfly = true;
            player.onUpdateAbilities();
         }
      }

      public static void disable(ServerPlayer player) {
         UUID id = player.getUUID();
         if (charmFlyers.remove(id)) {
            // Creative and spectator players keep their flight, though they are still removed from
            // the set.
            if (!player.isCreative() && !player.isSpectator()) {
               player.getAbilities().mayfly = false;
               player.getAbilities().flying = false;
               player.onUpdateAbilities();
            }
         }
      }

      public static boolean isEnabled(ServerPlayer player) {
         return charmFlyers.contains(player.getUUID());
      }
   }
}
