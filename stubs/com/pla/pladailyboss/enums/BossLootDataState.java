// Stand-in for PlaDailyBoss's BossLootDataState.
package com.pla.pladailyboss.enums;

public enum BossLootDataState {
    AVAILABLE
}
