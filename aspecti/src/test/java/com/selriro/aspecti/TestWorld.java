package com.selriro.aspecti;

import java.util.ArrayList;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import standin.Boot;

/**
 * The one booted world the tests share. reset() puts the player "Dev" back to a plain state at a
 * given spot and removes every other entity, so each test starts from the same ground.
 */
public final class TestWorld {
    private TestWorld() {
    }

    public static ServerLevel level() {
        Boot.start();
        return Boot.level;
    }

    public static ServerPlayer reset(double x, double y, double z) {
        ServerLevel level = level();
        ServerPlayer player = Boot.player;
        for (Entity entity : level.getAllEntities()) {
            if (entity != player) entity.discard();
        }
        // Ten ticks close the hurt window of the last test's hits.
        TestWorld.tick(10);
        player.closeContainer();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            player.getInventory().setItem(i, ItemStack.EMPTY);
        }
        player.getInventory().setSelectedSlot(0);
        for (MobEffectInstance effect : new ArrayList<>(player.getActiveEffects())) {
            player.removeEffect(effect.getEffect());
        }
        player.setGameMode(GameType.SURVIVAL);
        player.setHealth(player.getMaxHealth());
        player.setRemainingFireTicks(0);
        player.setTicksFrozen(0);
        player.setShiftKeyDown(false);
        player.setExperienceLevels(0);
        player.experienceProgress = 0;
        player.totalExperience = 0;
        player.getPersistentData().keySet().clear();
        player.setDeltaMovement(Vec3.ZERO);
        player.setYRot(0);
        player.setXRot(0);
        player.setPos(x, y, z);
        // Every item cooldown runs out: the longest the mod sets is the wand's 1200 ticks.
        for (int i = 0; i < 1200; i++) player.getCooldowns().tick();
        return player;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level().tick();
    }
}
