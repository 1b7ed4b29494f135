// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen;

public class Heightmap {

    /**
     * Minecraft has more types, such as MOTION_BLOCKING.
     */
    public enum Types {
        WORLD_SURFACE,
        OCEAN_FLOOR
    }
}
