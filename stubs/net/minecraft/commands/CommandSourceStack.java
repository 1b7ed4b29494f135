// Stand-in for Minecraft.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.function.Supplier;

public record CommandSourceStack(int permissionLevel) {

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * Just prints; allowLogging is ignored, unlike Minecraft.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        System.out.println(message.get().text());
    }
}
