// Stand-in for Minecraft.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;

public class Biomes {

    public static final ResourceKey<Biome> PLAINS = new ResourceKey<>("plains");
    public static final ResourceKey<Biome> OCEAN = new ResourceKey<>("ocean");
    public static final ResourceKey<Biome> DEEP_OCEAN = new ResourceKey<>("deep_ocean");
    public static final ResourceKey<Biome> DEEP_DARK = new ResourceKey<>("deep_dark");
    public static final ResourceKey<Biome> NETHER_WASTES = new ResourceKey<>("nether_wastes");
    public static final ResourceKey<Biome> BASALT_DELTAS = new ResourceKey<>("basalt_deltas");
}
