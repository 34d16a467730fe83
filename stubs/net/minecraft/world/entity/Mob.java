// Stand-in for Minecraft 1.20.1's Mob: an entity of a type that can be made persistent.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
    public final String type;
    private boolean persistenceRequired;

    public Mob(String type, Level level, BlockPos position) {
        super(level, position);
        this.type = type;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }
}
