// Stand-in for Minecraft's server, and the start.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;
import net.minecraftforge.fml.common.Mod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path world) throws Exception {
        DimensionDataStorage storage = new DimensionDataStorage(world.resolve("data"));
        // All three levels share one data storage here, whereas Minecraft keeps a separate one for
        // each dimension.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(key, storage));
        // the mods, as Forge loads them
        ClassLoader loader = getClass().getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
            }
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.console(line.trim().split(" +", 3));
        server.getLevel(Level.OVERWORLD).getDataStorage().save();
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    private void console(String[] words) {
        // join, bed, die, exit and as stand in for player actions that Minecraft's console lacks;
        // other lines run at permission 4, as console commands do in Minecraft.
        if (!List.of("join", "bed", "die", "exit", "as").contains(words[0]) || words.length < (words[0].equals("as") ? 3 : 2)) {
            execute(String.join(" ", words), 4);
            return;
        }
        if (words[0].equals("join")) players.computeIfAbsent(words[1], name -> new ServerPlayer(this, name, getLevel(Level.OVERWORLD)));
        ServerPlayer player = players.get(words[1]);
        if (player == null) {
            System.out.println(words[1] + " is not online");
            return;
        }
        switch (words[0]) {
            case "join" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            case "bed" -> {
                player.respawnLevel = player.serverLevel();
                player.respawnPosition = player.position;
                // Posted after the spawn is already set, whereas Forge fires it first and skips
                // the change when it is cancelled.
                MinecraftForge.EVENT_BUS.post(new PlayerSetSpawnEvent(player));
            }
            case "die", "exit" -> {
                player.teleportTo(player.respawnLevel, player.respawnPosition.getX() + 0.5, player.respawnPosition.getY(),
                        player.respawnPosition.getZ() + 0.5, Set.of(), 0, 0, true);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, words[0].equals("exit")));
            }
            default -> execute(words[2], 0);
        }
    }

    private void execute(String command, int permissionLevel) {
        try {
            dispatcher.execute(command, new CommandSourceStack(permissionLevel));
        } catch (IllegalArgumentException e) {
            System.out.println(e.getMessage());
        }
    }
}
