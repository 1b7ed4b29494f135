/*
 * Keeps a per-world record of which player UUIDs have already had their first random spawn, stored
 * as SavedData on the overworld under the mod id. get loads the record or creates it, and
 * markSpawned flags it dirty so the game writes it back through save.
 */
package com.norvavel;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class SpawnData extends SavedData {

    /**
     * Keys are player UUID strings; hasSpawned tests only whether a key is present, so the stored
     * boolean value is never read.
     */
    private final CompoundTag players = new CompoundTag();

    public static SpawnData get(MinecraftServer server) {
        return server.getLevel(Level.OVERWORLD).getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(SpawnData::new, SpawnData::load), NorvaVel.MOD_ID);
    }

    public static SpawnData load(CompoundTag tag, HolderLookup.Provider provider) {
        SpawnData data = new SpawnData();
        // getCompound returns an Optional here, so a save with no players tag loads as an empty
        // record.
        tag.getCompound("players").ifPresent(data.players::merge);
        return data;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Writes a copy so that later markSpawned calls do not change the tag already handed over
        // for saving.
        tag.put("players", players.copy());
        return tag;
    }

    public boolean hasSpawned(String uuid) {
        return players.contains(uuid);
    }

    public void markSpawned(String uuid) {
        players.putBoolean(uuid, true);
        setDirty();
    }
}
