/*
 * Adds placeholder loot entries to DailyBoss's static BOSS_LOOT_TABLES map for boss IDs it does
 * not already hold, but only for IDs that CustomSpawnRegistry reports as having a custom handler
 * or skipping entity validation.
 */
package com.briletra.dbmbc;

import com.briletra.dbmbc.api.CustomSpawnRegistry;
import com.google.gson.JsonObject;
import com.pla.pladailyboss.data.BossLootData;
import com.pla.pladailyboss.data.DailyBossLoader;
import com.pla.pladailyboss.enums.BossLootDataState;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class BossInjector {

    public static void injectBosses(Set<String> bossIds) {
        try {
            // This holds a reference to DailyBoss's own map, so each put below changes what
            // DailyBoss sees.
            Map<String, BossLootData> bossMap = DailyBossLoader.BOSS_LOOT_TABLES;
            int injectedCount = 0;

            for (String bossId : bossIds) {
                // Existing keys are never replaced, so loaded loot data is kept; IDs must match
                // the map's keys exactly as strings.
                if (!bossMap.containsKey(bossId)) {
                    // Only inject entries that have a custom handler or explicitly allowed
                    if (CustomSpawnRegistry.hasCustomHandler(bossId) || CustomSpawnRegistry.skipEntityValidation(bossId)) {
                        System.out.println("[DBMB] Injecting custom/special entry: " + bossId);

                        // Create empty placeholder
                        BossLootData newData = new BossLootData(
                                Collections.emptyList(),
                                new JsonObject(),
                                BossLootDataState.AVAILABLE,
                                Collections.emptyList(),
                                false
                        );

                        bossMap.put(bossId, newData);
                        injectedCount++;
                    } else {
                        System.out.println("[DBMB] Warning: Boss not in map and no custom handler: " + bossId);
                    }
                }
            }

            if (injectedCount > 0) {
                System.out.println("[DBMB] Injected " + injectedCount + " custom handler entries");
            }
        } catch (Exception e) {
            System.err.println("[DBMB] Failed to inject bosses: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
