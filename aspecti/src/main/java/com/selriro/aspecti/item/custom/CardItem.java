/*
 * Plays a card on right-click, entirely on the server. use() first fixes which of the eight
 * effects applies, drawing one at random for card 9, and then looks for a living entity along the
 * player's sight through getLookedAtTarget. Cards that act on another creature stop with a "No
 * target." message and FAIL when nothing is in sight. The other cards change the target, the
 * player or the stack itself. Each card that takes effect reports its result in the overlay and
 * puts the stack on a 100-tick cooldown.
 */
package com.selriro.aspecti.item.custom;

import com.selriro.aspecti.component.ModDataComponentTypes;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * One card of the deck: 1 detain, 2 power, 3 reflect, 4 swap, 5 burn, 6 stone, 7 storm, 8 frost,
 * and 9, the stacked deck, which plays one of 1 to 8 at random.
 */
public class CardItem extends Item {
    /**
     * Distance in blocks from the eye, along the look vector, that the target search covers.
     */
    private static final double TARGET_RANGE = 10;
    /**
     * Applied only after a card takes effect; 100 ticks is five seconds at the normal 20 ticks per
     * second.
     */
    private static final int COOLDOWN_TICKS = 100;

    /**
     * The card this item plays, in the class comment's numbering; 9 means a fresh random draw on
     * every use.
     */
    private final int number;

    public CardItem(Properties properties, int number) {
        super(properties);
        this.number = number;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Client-side calls return SUCCESS with no effect, so every effect and message comes from
        // the server pass.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        ItemStack stack = player.getItemInHand(hand);

        // nextInt(8) gives 0 to 7, so the draw is 1 to 8 and never 9 again; a stacked deck that
        // draws 5 behaves exactly as the burn card.
        int card = number == 9 ? serverLevel.random.nextInt(8) + 1 : number;
        // The lookup runs for every card, though cards 2, 3 and 6 ignore its result.
        LivingEntity target = getLookedAtTarget(player);
        boolean needsTarget = card == 1 || card == 4 || card == 5 || card == 7 || card == 8;
        if (needsTarget && target == null) {
            player.sendOverlayMessage(Component.literal("No target."));
            // No cooldown is set on this path, so the player can try again at once; a stacked deck
            // that drew a target card fails the same way.
            return InteractionResult.FAIL;
        }

        String done;
        switch (card) {
            case 1 -> {
                // Amplifier 5 for 100 ticks, the strongest slowness any card applies.
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 5));
                done = "Detain: target held in place.";
            }
            case 2 -> {
                player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 200, 1));
                done = "Power: strength surges through you.";
            }
            case 3 -> {
                // ReflectionBarrierHandler runs the barrier while the card is held.
                stack.set(ModDataComponentTypes.REFLECTION_ACTIVE.get(), true);
                stack.set(ModDataComponentTypes.ABILITY_COOLDOWN.get(), 60);
                done = "Reflect: barrier raised.";
            }
            case 4 -> {
                // userPos is captured before the player moves; if it were read afterwards it would
                // equal the target's spot and the target would not move.
                Vec3 userPos = player.position();
                player.teleportTo(target.getX(), target.getY(), target.getZ());
                target.teleportTo(userPos.x, userPos.y, userPos.z);
                done = "Swap: places traded.";
            }
            case 5 -> {
                target.setRemainingFireTicks(100);
                done = "Burn: target set ablaze.";
            }
            case 6 -> {
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 2));
                done = "Stone: your skin hardens.";
            }
            case 7 -> {
                // Six magic damage, so a zombie at 20 health drops to 14; only the thunder sound
                // is played, and no lightning entity is spawned.
                target.hurtServer(serverLevel, serverLevel.damageSources().magic(), 6f);
                serverLevel.playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.0f, 1.0f);
                done = "Storm: lightning strikes the target.";
            }
            // Card 8 reaches this default branch.
            default -> {
                target.setTicksFrozen(140);
                target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 2));
                done = "Frost: target frozen.";
            }
        }

        player.sendOverlayMessage(Component.literal(done));
        // Reached only after a card succeeds, so a stacked deck cools down whichever card it drew.
        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
        return InteractionResult.SUCCESS;
    }

    /**
     * The nearest living entity on the player's line of sight within range, found the way
     * ScannerItem finds its target.
     */
    @Nullable
    private LivingEntity getLookedAtTarget(Player player) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 reach = eye.add(look.scale(TARGET_RANGE));
        // Stretching the player's box along the look and widening it by 1 on each side keeps
        // entities near the ray among the candidates.
        AABB box = player.getBoundingBox().expandTowards(look.scale(TARGET_RANGE)).inflate(1.0);
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(
                player.level(), null, eye, reach, box,
                e -> e instanceof LivingEntity && e.isPickable(), 0.0F
        );
        return hit != null && hit.getEntity() instanceof LivingEntity target ? target : null;
    }
}
