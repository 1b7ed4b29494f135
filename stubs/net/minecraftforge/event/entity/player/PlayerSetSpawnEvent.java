// Stand-in for Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Carries no spawn data and can't be cancelled, unlike Forge's.
 */
public class PlayerSetSpawnEvent extends PlayerEvent {

    public PlayerSetSpawnEvent(Player player) {
        super(player);
    }
}
