// Stand-in for Minecraft 1.20.1's Level: a dimension, one biome throughout.
package net.minecraft.world.level;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public abstract class Level {
    private final ResourceKey<Level> dimension;
    private final ResourceKey<Biome> biome;

    protected Level(String dimension, String biome) {
        this.dimension = new ResourceKey<>(new ResourceLocation(dimension));
        this.biome = new ResourceKey<>(new ResourceLocation(biome));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * Gives the same biome for every position, unlike Minecraft, where the biome depends on the
     * position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return () -> Optional.of(biome);
    }
}
