/*
 * Runs the server end to end: each test feeds console lines to MinecraftServer.main and checks the
 * printed text. The @TempDir folder lasts for one test, so data saved as one run ends reaches the
 * later runs of that test.
 */
package com.norvavel;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class NorvaVelTest {

    @TempDir
    Path world;

    String run(String lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        System.setOut(new PrintStream(out));
        MinecraftServer.main(new String[] {world.toString()});
        System.setOut(console);
        return out.toString();
    }

    @Test
    void operatorsTurnTheModOffAndOn() throws Exception {
        // startsWith proves the order: disabled, then ann's permission-0 command refused, then
        // enabled, with nothing printed for the joins of ann or bea.
        assertTrue(run("norvavel off\njoin ann\nas ann norvavel on\njoin bea\nnorvavel on\njoin cid")
                .startsWith("NorvaVel disabled\nUnknown or incomplete command\nNorvaVel enabled\ncid: [Unlucky] Roll: "));
    }

    @Test
    void firstLoginMovesANewPlayerToAnOpenSpotOnce() throws Exception {
        // Two parts means exactly one teleport line over both joins; at then holds the dimension,
        // "at", x, y and z.
        String[] moves = run("norvavel on\njoin dan\njoin dan").split(" is in "), at = moves[1].split(" ");
        ServerLevel level = new MinecraftServer(world).getLevel(new ResourceKey<>(at[0]));
        BlockPos feet = new BlockPos(Integer.parseInt(at[2]), Integer.parseInt(at[3]), Integer.parseInt(at[4]));
        assertEquals(2, moves.length);
        assertTrue(!level.getBlockState(feet).isSolid() && !level.getBlockState(feet.above()).isSolid()
                && !level.getBlockState(feet.below()).isAir());
    }

    @Test
    void respawnKeepsTheBedMostTimesAndIsAlwaysUnluckyWithoutOne() throws Exception {
        String deaths = "die eve\n".repeat(300), unlucky = run("norvavel on\njoin eve\n" + deaths);
        // 300 matches split into 301 parts, so every one of the deaths without a bed must be
        // unlucky.
        assertEquals(301, unlucky.split("Unlucky spawn").length);
        assertTrue(unlucky.contains("in the_nether") && unlucky.contains(" on water"));
        // Eve is kept from the last run, and leaving the End must print nothing unlucky.
        assertFalse(run("norvavel on\njoin eve\nexit eve").contains("Unlucky"));
        String withBed = run("norvavel on\njoin eve\nbed eve\n" + deaths);
        assertTrue(withBed.contains("Bed spawn used") && withBed.contains("Unlucky spawn"));
    }

    @Test
    void theFirstSpawnIsRememberedAcrossARestart() throws Exception {
        run("norvavel on\njoin bob");
        assertEquals("", run("join bob"));
        // There is no norvavel on in this run, so amy's roll shows that the enabled state also
        // survived the restart.
        assertTrue(run("join amy").startsWith("amy: [Unlucky] Roll: "));
    }
}
