/*
 * Declares the mod under the id norvavel and, when constructed, registers a SpawnHandler instance
 * on the Forge event bus.
 */
package com.norvavel;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod(NorvaVel.MOD_ID)
public class NorvaVel {

    public static final String MOD_ID = "norvavel";

    public NorvaVel() {
        MinecraftForge.EVENT_BUS.register(new SpawnHandler());
    }
}
