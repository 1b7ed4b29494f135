// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {

    public boolean is(Block other) {
        return block.equals(other);
    }

    public boolean isAir() {
        return is(Blocks.AIR);
    }

    public boolean isSolid() {
        return block.solid();
    }
}
