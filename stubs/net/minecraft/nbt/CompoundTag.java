// Stand-in for Minecraft's CompoundTag: named values, nested tags copied with their parent.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {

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

    public void merge(CompoundTag other) {
        other.tags.forEach((key, value) -> tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.merge(this);
        return copy;
    }
}
