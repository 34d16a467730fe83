// Stand-in for PlaDailyBoss's KeyEntity: the key that summons a boss at its position.
package com.pla.pladailyboss.entity;

import com.pla.pladailyboss.enums.KeyEntityState;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class KeyEntity extends Entity {
    private KeyEntityState state = KeyEntityState.IDLE;
    private String summonedMobRL;
    private List<String> phaseChain = List.of();
    private int phaseIndex;
    private boolean multiPhaseBoss;

    public KeyEntity(Level level, BlockPos position) {
        super(level, position);
    }

    /** PlaDailyBoss's own spawn: a mob of the given ID at the key's position. */
    public Mob customizeSpawnMob(String selectedMobId, Player player) {
        setSummonedMobRL(selectedMobId);
        return new Mob(selectedMobId, m_9236_(), m_20183_());
    }

    public KeyEntityState getState() {
        return state;
    }

    public void setState(KeyEntityState state) {
        this.state = state;
    }

    public void setSummonedMobRL(String mobRL) {
        this.summonedMobRL = mobRL;
    }

    public String getSummonedMobRL() {
        return summonedMobRL;
    }

    public void setPhaseChain(List<String> chain) {
        this.phaseChain = chain;
    }

    public void setPhaseIndex(int index) {
        this.phaseIndex = index;
    }

    public void setMultiPhaseBoss(boolean multiPhaseBoss) {
        this.multiPhaseBoss = multiPhaseBoss;
    }
}
