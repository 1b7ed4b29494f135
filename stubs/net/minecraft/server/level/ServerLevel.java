// Stand-in for Minecraft: plain terrain computed from the coordinates.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

public record ServerLevel(ResourceKey<Level> dimension, DimensionDataStorage getDataStorage) {

    public BlockPos getSharedSpawnPos() {
        // Computed from the terrain at x 0, z 0, where Minecraft returns the world's stored spawn.
        return new BlockPos(0, getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0), 0);
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        // Found by scanning down from y 127, where Minecraft reads a stored heightmap.
        for (int y = 127; ; y--) {
            BlockState state = getBlockState(new BlockPos(x, y, z));
            if (type == Heightmap.Types.WORLD_SURFACE ? !state.isAir() : state.isSolid()) return y + 1;
        }
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        int region = Math.floorMod(Math.floorDiv(pos.getX(), 256) * 7 + Math.floorDiv(pos.getZ(), 256) * 13, 20);
        if (dimension == Level.NETHER) return new Holder<>(region % 2 == 0 ? Biomes.NETHER_WASTES : Biomes.BASALT_DELTAS);
        return new Holder<>(region < 8 ? Biomes.PLAINS : region < 12 ? Biomes.OCEAN : region < 16 ? Biomes.DEEP_OCEAN : Biomes.DEEP_DARK);
    }

    // land at y 63, lava pools, islands, caves at y -59..-21
    public BlockState getBlockState(BlockPos pos) {
        int x = pos.getX(), y = pos.getY(), z = pos.getZ();
        if (dimension != Level.OVERWORLD) return new BlockState(y == 127 && dimension == Level.NETHER ? Blocks.BEDROCK : y >= 32 ? Blocks.AIR : dimension == Level.NETHER ? Blocks.NETHERRACK : Blocks.END_STONE);
        Holder<Biome> biome = getBiome(pos);
        boolean sea = (biome.is(Biomes.OCEAN) || biome.is(Biomes.DEEP_OCEAN)) && (Math.floorMod(x, 32) > 3 || Math.floorMod(z, 32) > 3);
        boolean lava = Math.floorMod(x, 16) / 4 == 2 && Math.floorMod(z, 16) / 4 == 2;
        if (y > 63 || y > 40 && sea) return new BlockState(sea && y < 63 ? Blocks.WATER : Blocks.AIR);
        if (y == 63) return new BlockState(lava ? Blocks.LAVA : Blocks.STONE);
        if (y == -60 && biome.is(Biomes.DEEP_DARK)) return new BlockState(Blocks.SCULK);
        return new BlockState(y > -60 && y < -20 ? Blocks.AIR : Blocks.STONE);
    }
}
