/*
 * Moves players to random and often hostile places on their first login and on most respawns,
 * while an operator-controlled flag allows it. A first login is recorded in SpawnData before the
 * move, and on respawn a player who has set a spawn point keeps it 80% of the time. randomSpawn
 * rolls 0–99 and tries the spawn routines in a fixed cascade; each returns false on failure so the
 * next one gets a chance, and spawnIsland and then the level's shared spawn catch anything left
 * over. Every routine draws from the shared RANDOM and most rely on findBiome's sampling and
 * isSafe's standing test.
 */
package com.norvavel;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import java.util.Set;

@Mod.EventBusSubscriber(modid = NorvaVel.MOD_ID)
public class SpawnHandler {

    /**
     * One random source shared by every roll and coordinate sample in this class.
     */
    private static final RandomSource RANDOM = RandomSource.create();
    /**
     * Static and never saved, so it starts as true on each launch whatever the command last set.
     */
    private static boolean enabled = true;

    // =========================
    // COMANDOS
    // =========================

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {

        // Adds /norvavel on and /norvavel off for permission level 2; both set the flag and,
        // through the true argument, broadcast the change to other operators.
        event.getDispatcher().register(
                Commands.literal("norvavel")
                        .requires(source -> source.hasPermission(2))

                        .then(Commands.literal("on")
                                .executes(ctx -> {
                                    enabled = true;
                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal("NorvaVel enabled"),
                                            true
                                    );
                                    return 1;
                                })
                        )

                        .then(Commands.literal("off")
                                .executes(ctx -> {
                                    enabled = false;
                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal("NorvaVel disabled"),
                                            true
                                    );
                                    return 1;
                                })
                        )
        );
    }

    // =========================
    // PRIMER SPAWN
    // =========================

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {

        // Only server-side players are handled, and any other entity returns at once.
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        // While disabled, nothing is recorded, so a player who first joins then gets the random
        // spawn on the first login after the flag is turned back on.
        if (!enabled) return;

        SpawnData data = SpawnData.get(p.server);

        if (!data.hasSpawned(p.getStringUUID())) {
            // The UUID is marked before the teleport, so the player is recorded even when
            // randomSpawn ends at the fallback.
            data.markSpawned(p.getStringUUID());
            randomSpawn(p);
        }
    }

    // =========================
    // DETECTAR SPAWN EN CAMA
    // =========================

    @SubscribeEvent
    public static void onSetSpawn(PlayerSetSpawnEvent e) {

        if (!(e.getEntity() instanceof ServerPlayer p)) return;

        // Runs whether or not the mod is enabled, and no shown code ever sets the flag back to
        // false, so once set it stays true.
        p.getPersistentData().putBoolean("has_bed", true);
    }

    // =========================
    // MUERTE
    // =========================

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {

        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (!enabled) return;
        // Leaving the End through its exit portal keeps the normal respawn.
        if (e.isEndConquered()) return;

        // getBoolean returns an Optional here; a player who has never set a spawn point reads as
        // false.
        boolean hasBed = p.getPersistentData().getBoolean("has_bed").orElse(false);

        // nextInt(100) gives 0–99, so values 0–79 keep the bed (80%), while players without the
        // flag always go to randomSpawn.
        if (hasBed && RANDOM.nextInt(100) < 80) {
            debug(p, "Bed spawn used");
            return;
        }

        debug(p, "Unlucky spawn triggered");
        randomSpawn(p);
    }

    // =========================
    // SPAWN ENGINE
    // =========================

    private static void randomSpawn(ServerPlayer p) {

        // The roll only chooses where the cascade starts, because each later test also runs when
        // every earlier routine has failed. For example, a roll of 40 skips the ancient city and
        // lava (40 ≥ 36), tries basalt deltas (40 < 50), and if that fails tries deep dark, nether
        // wastes, End, cave and ocean in turn.
        int roll = RANDOM.nextInt(100);
        debug(p, "Roll: " + roll);

        boolean success = false;

        // probabilidades
        if (roll < 18) success = spawnAncientCity(p);
        if (!success && roll < 36) success = spawnLava(p);
        if (!success && roll < 50) success = spawnNether(p, Biomes.BASALT_DELTAS);
        if (!success && roll < 64) success = spawnDeepDark(p);
        if (!success && roll < 74) success = spawnNether(p, Biomes.NETHER_WASTES);
        if (!success && roll < 82) success = spawnEnd(p);
        if (!success && roll < 90) success = spawnCave(p);
        if (!success && roll < 95) success = spawnOcean(p);

        // fallback inteligente
        if (!success) success = spawnIsland(p);

        if (!success) {
            debug(p, "Lucky you!");
            // Reached only when spawnIsland has also failed; the player lands at the shared spawn
            // of the level they are in.
            fallback(p);
        }
    }

    // =========================
    // SPAWNS
    // =========================

    private static boolean spawnAncientCity(ServerPlayer p) {

        ServerLevel level = p.serverLevel();

        // Searches only the player's current level within ±20000 blocks, and returns false when
        // the sampling finds no deep dark.
        BlockPos center = findBiome(level, Biomes.DEEP_DARK, 20000);
        if (center == null) return false;

        // Up to 250 columns within -40..39 of the sample, each scanned from y -20 down to -59 for
        // standing room over sculk or deepslate bricks; the first match wins.
        for (int i = 0; i < 250; i++) {

            int x = center.getX() + RANDOM.nextInt(80) - 40;
            int z = center.getZ() + RANDOM.nextInt(80) - 40;

            for (int y = -20; y > -60; y--) {

                BlockPos pos = new BlockPos(x, y, z);
                BlockState below = level.getBlockState(pos.below());

                if ((below.is(Blocks.SCULK) || below.is(Blocks.DEEPSLATE_BRICKS))
                        && isSafe(level, pos)) {

                    teleport(p, level, pos);
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean spawnDeepDark(ServerPlayer p) {

        ServerLevel level = p.serverLevel();

        BlockPos center = findBiome(level, Biomes.DEEP_DARK, 12000);
        if (center == null) return false;

        // Same pattern as spawnAncientCity with a tighter -32..31 box and 200 tries, but only
        // sculk counts as floor.
        for (int i = 0; i < 200; i++) {

            int x = center.getX() + RANDOM.nextInt(64) - 32;
            int z = center.getZ() + RANDOM.nextInt(64) - 32;

            for (int y = -20; y > -60; y--) {

                BlockPos pos = new BlockPos(x, y, z);

                if (level.getBlockState(pos.below()).is(Blocks.SCULK)
                        && isSafe(level, pos)) {

                    teleport(p, level, pos);
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean spawnNether(ServerPlayer p, ResourceKey<Biome> biome) {

        ServerLevel nether = p.server.getLevel(Level.NETHER);
        // getLevel returns null when the server has no Nether level, and the routine then fails.
        if (nether == null) return false;

        BlockPos base = findBiome(nether, biome, 15000);
        // When the biome is not found, the search centres on the Nether's shared spawn, so this
        // routine fails only if findNetherSafe does.
        if (base == null) base = nether.getSharedSpawnPos();

        BlockPos safe = findNetherSafe(nether, base);

        if (safe != null) {
            teleport(p, nether, safe);
            return true;
        }

        return false;
    }

    private static BlockPos findNetherSafe(ServerLevel level, BlockPos base) {

        // Tries 100 columns within -16..15 of base, scanning each downward from its WORLD_SURFACE
        // height to y 1, and returns the first standing spot whose floor is netherrack; null if
        // none.
        for (int i = 0; i < 100; i++) {

            int x = base.getX() + RANDOM.nextInt(32) - 16;
            int z = base.getZ() + RANDOM.nextInt(32) - 16;
            for (int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z); y > 0; y--) {

                BlockPos pos = new BlockPos(x, y, z);

                if (isSafe(level, pos) &&
                        level.getBlockState(pos.below()).is(Blocks.NETHERRACK)) {

                    return pos;
                }
            }
        }

        return null;
    }

    private static boolean spawnLava(ServerPlayer p) {

        ServerLevel level = p.serverLevel();

        // Samples 150 surface columns in -1000..999 on both axes of the player's current level;
        // WORLD_SURFACE gives the first position above the top block, so pos.below() is that top
        // block.
        for (int i = 0; i < 150; i++) {

            int x = RANDOM.nextInt(2000) - 1000;
            int z = RANDOM.nextInt(2000) - 1000;
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);

            BlockPos pos = new BlockPos(x, y, z);

            if (level.getBlockState(pos.below()).is(Blocks.LAVA)) {

                // Around a lava-topped column, the 7×7 square of positions at the same height is
                // searched in order of dx then dz, and the first safe one is used.
                for (int dx = -3; dx <= 3; dx++) {
                    for (int dz = -3; dz <= 3; dz++) {

                        BlockPos edge = pos.offset(dx, 0, dz);

                        if (isSafe(level, edge)) {
                            teleport(p, level, edge);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private static boolean spawnOcean(ServerPlayer p) {

        ServerLevel level = p.serverLevel();

        // Deep ocean is tried first and plain ocean second, each with up to 800 samples within
        // ±15000.
        BlockPos pos = findBiome(level, Biomes.DEEP_OCEAN, 15000);
        if (pos == null) pos = findBiome(level, Biomes.OCEAN, 15000);
        if (pos == null) return false;

        int y = level.getHeight(Heightmap.Types.OCEAN_FLOOR, pos.getX(), pos.getZ());

        // The spawn is one block above the height the OCEAN_FLOOR map reports, and it is used only
        // if that block is water; there is no retry at another spot.
        BlockPos spawn = new BlockPos(pos.getX(), y + 1, pos.getZ());

        if (level.getBlockState(spawn).is(Blocks.WATER)) {
            teleport(p, level, spawn);
            return true;
        }

        return false;
    }

    private static boolean spawnCave(ServerPlayer p) {

        ServerLevel level = p.serverLevel();

        // 200 random columns in -5000..4999, each scanned from y -20 to -59; any solid, non-liquid
        // floor with two air blocks above is accepted.
        for (int i = 0; i < 200; i++) {

            int x = RANDOM.nextInt(10000) - 5000;
            int z = RANDOM.nextInt(10000) - 5000;

            for (int y = -20; y > -60; y--) {

                BlockPos pos = new BlockPos(x, y, z);

                if (isSafe(level, pos)) {
                    teleport(p, level, pos);
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean spawnIsland(ServerPlayer p) {

        ServerLevel level = p.serverLevel();

        BlockPos pos = findBiome(level, Biomes.OCEAN, 20000);
        if (pos == null) return false;

        // Near an ocean sample, up to 100 surface columns within -32..31 are tried, and the first
        // one whose top block is not water and that passes isSafe is used.
        for (int i = 0; i < 100; i++) {

            int x = pos.getX() + RANDOM.nextInt(64) - 32;
            int z = pos.getZ() + RANDOM.nextInt(64) - 32;
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);

            BlockPos check = new BlockPos(x, y, z);

            if (!level.getBlockState(check.below()).is(Blocks.WATER)
                    && isSafe(level, check)) {

                teleport(p, level, check);
                return true;
            }
        }

        return false;
    }

    private static boolean spawnEnd(ServerPlayer p) {

        ServerLevel end = p.server.getLevel(Level.END);

        if (end != null) {
            // Succeeds whenever the End level exists, moving the player to its shared spawn
            // position without an isSafe check.
            teleport(p, end, end.getSharedSpawnPos());
            return true;
        }

        return false;
    }

    // =========================
    // HELPERS
    // =========================

    private static BlockPos findBiome(ServerLevel level,
                                      ResourceKey<Biome> key,
                                      int radius) {
        // Takes 800 random surface points with x and z in -radius..radius-1, fixed around the
        // origin rather than the player, and returns the first whose biome at surface height
        // matches the key, or null. For example, radius 15000 gives nextInt(30000) - 15000, which
        // is -15000..14999.
        for (int i = 0; i < 800; i++) {

            int x = RANDOM.nextInt(radius * 2) - radius;
            int z = RANDOM.nextInt(radius * 2) - radius;
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);

            Holder<Biome> b = level.getBiome(new BlockPos(x, y, z));

            if (b.is(key)) return new BlockPos(x, y, z);
        }

        return null;
    }

    private static boolean isSafe(ServerLevel level, BlockPos pos) {
        // Standing room means the position and the block above are air and the block below is
        // solid and is neither air, lava nor water.
        return level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir()
                && !level.getBlockState(pos.below()).isAir()
                && !level.getBlockState(pos.below()).is(Blocks.LAVA)
                && !level.getBlockState(pos.below()).is(Blocks.WATER)
                && level.getBlockState(pos.below()).isSolid();
    }

    private static void fallback(ServerPlayer player) {
        debug(player, "Lucky you!");
        // Uses the shared spawn of the player's current level, so a player in the Nether is sent
        // to the Nether's shared spawn, with no safety check.
        teleport(player, player.serverLevel(), player.serverLevel().getSharedSpawnPos());
    }

    private static void teleport(ServerPlayer player, ServerLevel level, BlockPos pos) {

        // Adding 0.5 to x and z centres the player on the block; the empty set passes no
        // relative-movement flags, so the coordinates are absolute, and the current yaw and pitch
        // are kept.
        player.teleportTo(
                level,
                pos.getX() + 0.5,
                pos.getY(),
                pos.getZ() + 0.5,
                Set.of(),
                player.getYRot(),
                player.getXRot(),
                true
        );
    }

    private static void debug(ServerPlayer player, String msg) {
        // Each debug message goes to the affected player's own chat with the [Unlucky] prefix,
        // including the roll and the chosen outcome.
        player.sendSystemMessage(Component.literal("[Unlucky] " + msg));
    }
}
