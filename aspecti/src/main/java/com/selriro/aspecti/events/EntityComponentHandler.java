/*
 * Keeps per-entity scan state (lock holder, lock time, progress count and a marked flag) in one
 * child tag under the entity's persistent data. Every accessor goes through root(), which creates
 * the child tag if it is missing before reading it. Unset values read as 0, false or, for the
 * lock, null; clearAll drops the whole child tag.
 */
package com.selriro.aspecti.events;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class EntityComponentHandler {
    private EntityComponentHandler() {}

    private static final String ROOT = "aspecti_scanner";
    private static final String KEY_LOCK = "scan_lock";
    private static final String KEY_PROG = "scan_progress";
    private static final String KEY_MARK = "scan_marked";
    private static final String KEY_TIME = "scan_time";

    /**
     * Puts an empty child tag in place first, so the first write on a fresh entity has a tag to go
     * into.
     */
    private static CompoundTag root(LivingEntity e) {
        CompoundTag data = e.getPersistentData();
        if (!data.contains(ROOT)) data.put(ROOT, new CompoundTag());
        return data.getCompound(ROOT).orElse(new CompoundTag());
    }

    // Lock management
    public static void setLock(LivingEntity e, java.util.UUID playerUUID) {
        root(e).putString(KEY_LOCK, playerUUID.toString());
    }
    public static void setLockTime(LivingEntity e, long gameTime) {
        root(e).putLong(KEY_TIME, gameTime);
    }
    public static long getLockTime(LivingEntity e) {
        CompoundTag r = root(e);
        return r.contains(KEY_TIME) ? r.getLong(KEY_TIME).orElse(0L) : 0L;
    }
    public static String getLock(LivingEntity e) {
        CompoundTag r = root(e);
        // Gives null when no lock key exists and an empty string when the stored value is not a
        // string; callers treat both as free.
        return r.contains(KEY_LOCK) ? r.getString(KEY_LOCK).orElse("") : null;
    }
    /**
     * A free lock is taken and stamped with gameTime; the same holder gets true and only a new
     * stamp; anyone else gets false with nothing changed. For example, with A holding it, B at
     * time 100 fails, while A at 100 succeeds and the time becomes 100.
     */
    public static boolean tryClaimLock(LivingEntity e, java.util.UUID playerUUID, long gameTime) {
        String lock = getLock(e);
        if (lock != null && !lock.isEmpty()) {
            if (lock.equals(playerUUID.toString())) {
                setLockTime(e, gameTime);
                return true;
            }
            return false;
        }
        setLock(e, playerUUID);
        setLockTime(e, gameTime);
        return true;
    }
    /**
     * Only the lock key is removed, so the last lock time stays stored.
     */
    public static void clearLockIfOwner(LivingEntity e, java.util.UUID playerUUID) {
        CompoundTag r = root(e);
        if (r.contains(KEY_LOCK) && r.getString(KEY_LOCK).orElse("").equals(playerUUID.toString())) {
            r.remove(KEY_LOCK);
        }
    }

    // Progress
    public static int getProgress(LivingEntity e) {
        CompoundTag r = root(e);
        return r.contains(KEY_PROG) ? r.getInt(KEY_PROG).orElse(0) : 0;
    }

    public static void setProgress(LivingEntity e, int value) {
        root(e).putInt(KEY_PROG, value);
    }

    /**
     * Reads, adds one and writes back, so a progress of 4 becomes 5 and 5 is returned.
     */
    public static int incProgress(LivingEntity e) {
        int p = getProgress(e) + 1;
        setProgress(e, p);
        return p;
    }

    // Marked
    public static boolean isMarked(LivingEntity e) {
        CompoundTag r = root(e);
        return r.contains(KEY_MARK) && r.getBoolean(KEY_MARK).orElse(false);
    }
    public static void setMarked(LivingEntity e, boolean marked) {
        root(e).putBoolean(KEY_MARK, marked);
    }

    // Convenience
    public static boolean lockedByOther(LivingEntity e, Player player) {
        String lock = getLock(e);
        return lock != null && !lock.isEmpty() && !lock.equals(player.getStringUUID());
    }

    public static void clearAll(LivingEntity e) {
        e.getPersistentData().remove(ROOT);
    }
}
