// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public class Blocks {

    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block WATER = new Block("water", false);
    public static final Block LAVA = new Block("lava", false);
    public static final Block SCULK = new Block("sculk", true);
    public static final Block DEEPSLATE_BRICKS = new Block("deepslate_bricks", true);
    public static final Block BEDROCK = new Block("bedrock", true);
    public static final Block NETHERRACK = new Block("netherrack", true);
    public static final Block END_STONE = new Block("end_stone", true);
}
