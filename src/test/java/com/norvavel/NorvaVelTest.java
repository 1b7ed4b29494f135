package com.norvavel;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import static java.lang.Integer.parseInt;
import static org.junit.jupiter.api.Assertions.*;

class NorvaVelTest {

    @TempDir
    Path world;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    MinecraftServer start() throws Exception {
        return new MinecraftServer(world, new PrintStream(out));
    }

    String run(MinecraftServer server, String... lines) {
        out.reset();
        for (String line : lines) server.console(line);
        return out.toString();
    }

    @Test
    void operatorsTurnTheModOffAndOn() throws Exception {
        MinecraftServer server = start();
        assertEquals("NorvaVel disabled\n", run(server, "norvavel off", "join ann"));
        assertEquals("Unknown or incomplete command\n", run(server, "as ann norvavel on", "join bea"));
        assertTrue(run(server, "norvavel on", "join cid").startsWith("NorvaVel enabled\ncid: [Unlucky] Roll: "));
    }

    @Test
    void firstLoginMovesANewPlayerToASafeSpotOnce() throws Exception {
        MinecraftServer server = start();
        String[] at = run(server, "norvavel on", "join dan").split("dan is in ")[1].split(" ");
        ServerLevel level = server.getLevel(new ResourceKey<>(at[0]));
        BlockPos feet = new BlockPos(parseInt(at[2]), parseInt(at[3]), parseInt(at[4]));
        assertTrue(level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir());
        assertTrue(level.getBlockState(feet.below()).isSolid());
        assertEquals("", run(server, "join dan"));
    }

    @Test
    void respawnKeepsTheBedMostTimesAndIsAlwaysUnluckyWithoutOne() throws Exception {
        MinecraftServer server = start();
        String[] deaths = "die eve\n".repeat(100).split("\n");
        run(server, "norvavel on", "join eve");
        assertEquals(100, run(server, deaths).split("Unlucky spawn triggered").length - 1);
        server.console("bed eve");
        String withBed = run(server, deaths);
        assertTrue(withBed.contains("Bed spawn used") && withBed.contains("Unlucky spawn triggered"));
    }
}
