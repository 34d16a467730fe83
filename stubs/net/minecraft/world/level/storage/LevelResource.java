// Stand-in for Minecraft 1.20.1's LevelResource: a folder of the world.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource f_78175_ = new LevelResource("stats");
}
