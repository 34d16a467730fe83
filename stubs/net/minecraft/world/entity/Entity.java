// Stand-in for Minecraft 1.20.1's Entity: a level, a block position and a UUID.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final BlockPos position;
    private final UUID uuid = UUID.randomUUID();

    protected Entity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return position;
    }

    /** The block under the entity. */
    public BlockPos m_20097_() {
        return new BlockPos(position.x(), position.y() - 1, position.z());
    }

    public UUID m_20148_() {
        return uuid;
    }
}
