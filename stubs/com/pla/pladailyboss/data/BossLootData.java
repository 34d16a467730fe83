// Stand-in for PlaDailyBoss's BossLootData: a boss's drops (item IDs), its JSON, state and phases.
package com.pla.pladailyboss.data;

import com.google.gson.JsonObject;
import com.pla.pladailyboss.enums.BossLootDataState;
import java.util.List;

public record BossLootData(List<String> drops, JsonObject json, BossLootDataState state, List<String> phaseChain,
        boolean multiPhase) {
}
