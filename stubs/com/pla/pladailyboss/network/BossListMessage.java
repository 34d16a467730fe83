// Stand-in for PlaDailyBoss's BossListMessage: the boss list sent to a player.
package com.pla.pladailyboss.network;

import com.pla.pladailyboss.data.BossEntry;
import java.util.List;

public record BossListMessage(List<BossEntry> entries) {
}
