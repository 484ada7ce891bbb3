/*
 * Turns a configured mob-type name into a vanilla entity type and, on server-side use, kills every
 * living entity of that type inside a cube around the player. The kill count drives the rest: a
 * message, an experience reward and consumption of one item outside creative mode, or a "none
 * found" message when zero. The same name string also builds the tooltip translation keys, so
 * mobType is the one piece of state shared by every method.
 */
package com.selriro.aspecti.item.custom;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RepellentItem extends Item {
    /**
     * Used three ways: matched case-insensitively in returnEntity, compared exactly for the piglin
     * case in use, and inserted verbatim into chat text and tooltip keys.
     */
    public String mobType = "";
    /**
     * Half-width of the search cube, so the cube spans 28 blocks on each axis, centred on the
     * player's feet.
     */
    private final static double radius = 14D;

    public RepellentItem(Properties properties, String mobType) {
        super(properties);
        this.mobType = mobType;
    }

    /**
     * Lowercases first, so "Zombie" and "zombie" both give ZOMBIE, and several cases accept both
     * underscore and no-underscore spellings. Returns null for a null or unrecognised name,
     * logging the latter to standard output; use treats null as nothing to do.
     */
    public EntityType<?> returnEntity() {
        if(mobType == null)
        {
            return null;
        }
        switch (mobType.toLowerCase()) {
            case "zombie" -> { return EntityType.ZOMBIE; }
            case "zombievillager" -> { return EntityType.ZOMBIE_VILLAGER; }
            case "husk"  -> { return EntityType.HUSK; }
            case "drowned"  -> { return EntityType.DROWNED; }
            case "skeleton"  -> { return EntityType.SKELETON; }
            case "stray"  -> { return EntityType.STRAY; }
            case "spider"  -> { return EntityType.SPIDER; }
            case "cavespider", "cave_spider" -> { return EntityType.CAVE_SPIDER; }
            case "creeper"  -> { return EntityType.CREEPER; }
            case "witch"  -> { return EntityType.WITCH; }
            case "phantom"  -> { return EntityType.PHANTOM; }
            case "slime"  -> { return EntityType.SLIME; }
            case "enderman"  -> { return EntityType.ENDERMAN; }
            case "ravager"  -> { return EntityType.RAVAGER; }
            case "pillager"  -> { return EntityType.PILLAGER; }
            case "vindicator"  -> { return EntityType.VINDICATOR; }
            case "evoker"  -> { return EntityType.EVOKER; }
            case "illusioner"  -> { return EntityType.ILLUSIONER; }
            case "warden"  -> { return EntityType.WARDEN; }
            case "blaze"  -> { return EntityType.BLAZE; }
            case "ghast"  -> { return EntityType.GHAST; }
            case "magma_cube", "magmacube" -> { return EntityType.MAGMA_CUBE; }
            case "piglin"  -> { return EntityType.PIGLIN; }
            case "piglinbrute", "piglin_brute" -> { return EntityType.PIGLIN_BRUTE; }
            case "hoglin"  -> { return EntityType.HOGLIN; }
            case "zombifiedpiglin", "zombified_piglin", "pigmen" -> { return EntityType.ZOMBIFIED_PIGLIN; }
            case "wither_skeleton", "witherskeleton" -> { return EntityType.WITHER_SKELETON; }
            case "shulker"  -> { return EntityType.SHULKER; }
            case "endermite" -> { return EntityType.ENDERMITE; }
            case "wither"  -> { return EntityType.WITHER; }
            case "enderdragon", "ender_dragon" -> { return EntityType.ENDER_DRAGON; }
            default -> {
                System.out.println("[returnEntity] Unknown mob type: " + mobType);
                return null;
            }
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Returning here on the client keeps killing, counting and stack changes on the server
        // only, which is also what lets the ServerLevel cast below hold.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        EntityType<?> entityType = returnEntity();
        // An unresolved type still reports SUCCESS but shows no message and leaves the stack
        // untouched.
        if (entityType == null) {
            return InteractionResult.SUCCESS;
        }

        Vec3 center = player.position();
        AABB searchBox = new AABB(
                center.x - radius, center.y - radius, center.z - radius,
                center.x + radius, center.y + radius, center.z + radius
        );

        int killed = 0;
        // The result covers every entity of that type whose box meets the cube, whether or not the
        // player can see it.
        List<? extends Entity> entitiesToKill = level.getEntities(
                entityType,
                searchBox,
                e -> e.getType() == entityType
        );
        ServerLevel serverLevel = (ServerLevel) level;
        // The piglin repellent also removes piglin brutes
        if("piglin".equals(mobType)) {
           List<PiglinBrute> brutes = level.getEntities(
                    EntityType.PIGLIN_BRUTE,
                    searchBox,
                    e -> e.getType() == EntityType.PIGLIN_BRUTE
            );

            for (Entity entity : brutes) {
                if (entity instanceof LivingEntity living && entity != player) {
                    living.kill(serverLevel);
                    killed += 1;
                }
            }
        }
        for (Entity entity : entitiesToKill) {
            if (entity instanceof LivingEntity living) {
                if(entity == player)
                {
                    continue;
                }
                living.kill(serverLevel);
                killed += 1;
            }
        }

        // Rewards depend only on a non-zero count: for example, 3 kills give 24 experience points
        // and use one item, while 0 kills cost nothing.
        if (killed > 0) {
            // §a starts green text, §7 on the other branch starts gray, and §r resets formatting.
            player.sendOverlayMessage(Component.literal("§aYou purified " + killed + " " + mobType + "(s)!§r"));

            player.giveExperiencePoints(killed * 8);

            if (!player.isCreative()) {
                stack.shrink(1);
                if (stack.isEmpty()) {
                    player.getInventory().removeItem(stack);
                }
            }
        } else {
            player.sendOverlayMessage(Component.literal("§7No " + mobType + "s found nearby.§r"));
        }


        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(
            ItemStack itemStack,
            TooltipContext tooltipContext,
            TooltipDisplay tooltipDisplay,
            Consumer<Component> consumer,
            TooltipFlag tooltipFlag
    ) {
        // For example, "zombie" gives tooltip.aspecti.zombie.tooltip, with .shift_down appended
        // while Shift is held; the Shift state is read from the client through
        // Minecraft.getInstance.
        String base = "tooltip.aspecti." + mobType + ".tooltip";
        if (Minecraft.getInstance().hasShiftDown()) {
            consumer.accept(Component.translatable(base + ".shift_down"));
            return;
        }
        consumer.accept(Component.translatable(base));
    }
}
