// Stand-in for PlaDailyBoss's BossEntry: a boss in a player's list.
package com.pla.pladailyboss.data;

import com.pla.pladailyboss.enums.BossEntryState;

public class BossEntry {
    public String name;
    public BossEntryState state;

    public BossEntry(String name, BossEntryState state) {
        this.name = name;
        this.state = state;
    }
}
