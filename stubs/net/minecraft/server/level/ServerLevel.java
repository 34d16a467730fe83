// Stand-in for Minecraft 1.20.1's ServerLevel: a level on the server.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(String dimension, String biome) {
        super(dimension, biome);
    }
}
