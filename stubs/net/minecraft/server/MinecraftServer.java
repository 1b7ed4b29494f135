// Stand-in for Minecraft's dedicated server, and the start: loads the mods as Forge does, then reads console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.fml.common.Mod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MinecraftServer {

    private static boolean modsLoaded;

    public final PrintStream out;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path world, PrintStream out) throws Exception {
        this.out = out;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(key));
        // once a process, as in Forge: in the folder of each META-INF/mods.toml,
        // each @Mod class is constructed and each @Mod.EventBusSubscriber class registered
        ClassLoader loader = getClass().getClassLoader();
        for (URL url : modsLoaded ? List.<URL>of() : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
            }
        }
        modsLoaded = true;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.console(line)) {
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    // a console line; false once the server stops
    public boolean console(String line) {
        String[] words = line.trim().split(" +", 3);
        if (words[0].equals("stop")) return false;
        if (!List.of("join", "bed", "die", "as").contains(words[0]) || words.length < (words[0].equals("as") ? 3 : 2)) {
            execute(line, 4);
            return true;
        }
        if (words[0].equals("join")) players.computeIfAbsent(words[1], name -> new ServerPlayer(this, name, levels.get(Level.OVERWORLD)));
        ServerPlayer player = players.get(words[1]);
        if (player == null) {
            out.println(words[1] + " is not online");
            return true;
        }
        switch (words[0]) {
            case "join" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            case "bed" -> {
                player.respawnLevel = player.serverLevel();
                player.respawnPosition = player.position;
                MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(player));
            }
            case "die" -> {
                player.teleportTo(player.respawnLevel, player.respawnPosition.getX() + 0.5, player.respawnPosition.getY(),
                        player.respawnPosition.getZ() + 0.5, Set.of(), 0, 0, true);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            }
            default -> execute(words[2], 0);
        }
        return true;
    }

    private void execute(String command, int permissionLevel) {
        try {
            dispatcher.execute(command, new CommandSourceStack(out, permissionLevel));
        } catch (IllegalArgumentException e) {
            out.println(e.getMessage());
        }
    }
}
