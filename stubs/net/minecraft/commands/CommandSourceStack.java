// Stand-in for Minecraft's CommandSourceStack: who runs a command, and where its feedback goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.io.PrintStream;
import java.util.function.Supplier;

public record CommandSourceStack(PrintStream out, int permissionLevel) {

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        out.println(message.get().text());
    }
}
