// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag implements Serializable {

    private final Map<String, Object> tags = new HashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void put(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public Optional<Boolean> getBoolean(String key) {
        return tags.get(key) instanceof Boolean value ? Optional.of(value) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    /**
     * Shallow, as is copy; Minecraft merges nested compounds recursively and copies deeply.
     */
    public void merge(CompoundTag other) {
        tags.putAll(other.tags);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.merge(this);
        return copy;
    }
}
