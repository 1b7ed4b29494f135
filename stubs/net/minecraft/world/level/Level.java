// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {

    /**
     * Minecraft's keys also carry the minecraft namespace.
     */
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("overworld");
    public static final ResourceKey<Level> NETHER = new ResourceKey<>("the_nether");
    public static final ResourceKey<Level> END = new ResourceKey<>("the_end");
}
