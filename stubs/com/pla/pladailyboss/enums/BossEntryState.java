// Stand-in for PlaDailyBoss's BossEntryState: whether the player has defeated a boss.
package com.pla.pladailyboss.enums;

public enum BossEntryState {
    DEFEATED, UNDEFEATED
}
