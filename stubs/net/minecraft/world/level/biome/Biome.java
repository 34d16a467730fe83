// Stand-in for Minecraft 1.20.1's Biome: only named as the type of a biome key.
package net.minecraft.world.level.biome;

public class Biome {
}
