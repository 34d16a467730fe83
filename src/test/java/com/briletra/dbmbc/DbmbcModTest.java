/*
 * The test writes PlaDailyBoss's own boss list and two data packs, one of them with an alias, then
 * starts the mod. It checks the state that onServerStarted leaves behind: the resolved alias and
 * the injected bosses.
 */
package com.briletra.dbmbc;

import static com.briletra.dbmbc.TestGame.start;
import static com.briletra.dbmbc.TestGame.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.dbmbc.api.CustomSpawnRegistry;
import com.pla.pladailyboss.data.DailyBossLoader;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod's start through the stand-in server.
 */
class DbmbcModTest {

    @Test
    void startResolvesDatapackAliasesAndInjectsBossesWithAHandler(@TempDir Path game) throws Exception {
        // PlaDailyBoss's own list, which onServerStarted adds through scanDailyBossConfigs.
        write(game, "config/pladailyboss-bosses.json", "['othermod:titan']");
        write(game, "world/datapacks/p/data/m/dailyboss/golem.json",
                "{'entity': 'm:golem', 'drops': [], 'aliases': ['m:old_golem']}");
        // An empty JSON has no "entity", the key the loader builds its tables on, so bulbasaur's
        // table asserted below must come from injection.
        write(game, "world/datapacks/p/data/thepixelmon/dailyboss/bulbasaur.json", "{}");
        CustomSpawnRegistry.registerHandler("thepixelmon:bulbasaur", (level, pos) -> null);
        CustomSpawnRegistry.registerHandler("othermod:titan", (level, pos) -> null);

        start(game);

        // The assertion requires sanitizing to match the mixed-case ID to the alias m:old_golem.
        assertEquals("m:golem", BossSpawnConfig.resolveBossId("M:Old_Golem"));
        assertTrue(DailyBossLoader.BOSS_LOOT_TABLES.containsKey("thepixelmon:bulbasaur"));
        assertTrue(DailyBossLoader.BOSS_LOOT_TABLES.containsKey("othermod:titan"));
    }
}
