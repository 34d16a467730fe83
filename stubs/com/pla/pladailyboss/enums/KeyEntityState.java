// Stand-in for PlaDailyBoss's KeyEntityState.
package com.pla.pladailyboss.enums;

public enum KeyEntityState {
    IDLE
}
