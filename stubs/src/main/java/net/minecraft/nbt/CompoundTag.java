// Plain stand-in of the game's CompoundTag for running the aspecti mod; not the real game code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Named values (booleans, numbers, strings, nested tags); each getter is empty when the key is absent or of another kind. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Tag put(String key, Tag tag) {
        values.put(key, tag);
        return tag;
    }

    public Optional<Boolean> getBoolean(String key) {
        return get(key, Boolean.class);
    }

    public Optional<Integer> getInt(String key) {
        return get(key, Integer.class);
    }

    public Optional<Long> getLong(String key) {
        return get(key, Long.class);
    }

    public Optional<Float> getFloat(String key) {
        return get(key, Float.class);
    }

    public Optional<String> getString(String key) {
        return get(key, String.class);
    }

    public Optional<CompoundTag> getCompound(String key) {
        return get(key, CompoundTag.class);
    }

    private <V> Optional<V> get(String key, Class<V> type) {
        Object value = values.get(key);
        // In the game a numeric getter converts any stored number, for example getInt on a stored
        // long. This stub returns a value only when the stored Java class matches exactly, so
        // getLong on a putInt value is empty, and getFloat finds nothing unless a Float was stored
        // some other way.
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        values.forEach((key, value) -> {
            if (out.length() > 1) out.append(',');
            out.append(key).append(':');
            // Booleans print here as true or false, whereas the game stores them as bytes and
            // writes them as 1b or 0b.
            if (value instanceof String s) out.append('"').append(s).append('"');
            else if (value instanceof Long) out.append(value).append('L');
            else if (value instanceof Float) out.append(value).append('f');
            else if (value instanceof Double) out.append(value).append('d');
            else out.append(value);
        });
        return out.append('}').toString();
    }
}
