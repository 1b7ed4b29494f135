// Stand-in for Minecraft.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import java.util.Set;
import java.util.UUID;

public class ServerPlayer extends Player {

    public final MinecraftServer server;
    private final String name;
    private final CompoundTag persistentData = new CompoundTag();
    private ServerLevel level;
    public BlockPos position;
    public ServerLevel respawnLevel;
    public BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, String name, ServerLevel level) {
        this.server = server;
        this.name = name;
        this.level = respawnLevel = level;
        this.position = respawnPosition = level.getSharedSpawnPos();
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public String getStringUUID() {
        return UUID.nameUUIDFromBytes(name.getBytes()).toString();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public float getYRot() {
        // Always 0 here, as is getXRot; Minecraft returns the player's rotation.
        return 0;
    }

    public float getXRot() {
        return 0;
    }

    public void sendSystemMessage(Component message) {
        System.out.println(name + ": " + message.text());
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean setCamera) {
        this.level = level;
        position = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        // Prints the destination and the block below it, which Minecraft's teleportTo does not.
        System.out.println(name + " is in " + level.dimension().location() + " at " + position.getX() + " " + position.getY()
                + " " + position.getZ() + " on " + level.getBlockState(position.below()).block().name());
    }
}
