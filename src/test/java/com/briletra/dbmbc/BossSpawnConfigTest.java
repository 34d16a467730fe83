/*
 * Each test gets a server started on a fresh temporary game folder that startServer fills first,
 * and a player standing in overworld plains. The tests see the config only through PlaDailyBoss's
 * own entry points: the loader's lists, the stats reader, the ask-for-data message and the boss
 * screen. The tests that rewrite dbmbc.json rely on each start reloading BossSpawnConfig's static
 * config.
 */
package com.briletra.dbmbc;

import static com.briletra.dbmbc.TestGame.start;
import static com.briletra.dbmbc.TestGame.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pla.pladailyboss.client.screen.BossScreen;
import com.pla.pladailyboss.data.BossEntry;
import com.pla.pladailyboss.data.DailyBossLoader;
import com.pla.pladailyboss.data.StatsReader;
import com.pla.pladailyboss.enums.BossEntryState;
import com.pla.pladailyboss.network.AskForDataMessage;
import com.pla.pladailyboss.network.BossListMessage;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The jobs of spawn rules, aliases, forced unlocks and drop overrides, with the mixins applied, on a
 * data pack of five bosses: m:old_golem is an alias of m:golem, m:inferno keeps to the nether and
 * m:giant to snowy plains.
 */
class BossSpawnConfigTest {

    /**
     * In overworld plains m:inferno, held to the nether, and m:giant, held to snowy plains, are
     * ruled out. m:golem, whose rule names no place, and m:wither, with no rule, stay.
     */
    private static final ServerLevel PLAINS = new ServerLevel("minecraft:overworld", "minecraft:plains");

    /**
     * JUnit gives each test method its own empty folder, so files one test writes never reach
     * another.
     */
    @TempDir
    Path game;
    MinecraftServer server;
    ServerPlayer player;

    @BeforeEach
    void startServer() throws Exception {
        // m:golem's rule names no dimension or biome, so it restricts nothing; it only forces the
        // unlock and swaps the drops.
        write(game, "config/dbmbc.json", "{'bossRules': {"
                + "'m:golem': {'forceUnlock': true, 'drops': ['minecraft:diamond']},"
                + "'m:inferno': {'dimensions': ['minecraft:the_nether']},"
                + "'m:giant': {'biomes': ['minecraft:snowy_plains']}}}");
        // The names are in alphabetical order. The server lists data-pack files sorted by path,
        // and the expected lists follow that order.
        for (String boss : List.of("giant", "golem", "inferno", "old_golem", "wither")) {
            write(game, "world/datapacks/p/data/m/dailyboss/" + boss + ".json", "{'entity': 'm:" + boss
                    + "', 'drops': ['minecraft:stone']" + (boss.equals("golem") ? ", 'aliases': ['m:old_golem']}" : "}"));
        }
        // Starting runs DbmbcMod, which reads the config written above, so the folder must be
        // complete before this line.
        server = start(game);
        player = new ServerPlayer(server, PLAINS);
    }

    /**
     * Turns each entry into "name STATE", for example "m:golem DEFEATED", so a whole list is
     * checked in one assertion.
     */
    private static List<String> namesAndStates(List<BossEntry> entries) {
        return entries.stream().map(entry -> entry.name + " " + entry.state).toList();
    }

    @Test
    void bossesRuledForAnotherPlaceLeaveThePlayersListsAndAliasesCollapse() throws Exception {
        // The file is named by player.m_20148_(), the same name StatsReader resolves. Every boss
        // except m:old_golem gets one kill.
        write(game, "world/stats/" + player.m_20148_() + ".json",
                "{'stats': {'minecraft:killed': {'m:giant': 1, 'm:golem': 1, 'm:inferno': 1, 'm:wither': 1}}}");

        // m:giant and m:inferno were killed but drop out, because their rules exclude overworld
        // plains. m:old_golem has its own JSON, yet the assertion requires it to collapse into
        // m:golem rather than appear separately.
        assertEquals(List.of("m:golem", "m:wither"), DailyBossLoader.getListBasedOnKilledMob(player, server));
        assertEquals(List.of("m:golem DEFEATED", "m:wither DEFEATED"),
                namesAndStates(DailyBossLoader.getBossEntriesForPlayer(player, server)));
    }

    @Test
    void spawnRulesAllowTheirOwnDimensionsAndBiomesAndBossesWithoutPlaces() {
        assertTrue(BossSpawnConfig.canBossSpawn("m:inferno", "minecraft:the_nether", "minecraft:plains"));
        assertTrue(BossSpawnConfig.canBossSpawn("m:giant", "minecraft:overworld", "minecraft:snowy_plains"));
        // m:golem's rule leaves dimensions and biomes null, and canBossSpawn treats null as
        // anywhere.
        assertTrue(BossSpawnConfig.canBossSpawn("m:golem", "minecraft:the_end", "minecraft:the_void"));
        // m:wither has no rule, so canBossSpawn returns true before it looks at the place.
        assertTrue(BossSpawnConfig.canBossSpawn("m:wither", "minecraft:the_end", "minecraft:the_void"));
    }

    @Test
    void ruleDropsReplaceTheBossesDropsAfterEveryApply() throws Exception {
        // The diamond override is already in place after start, replacing the stone that
        // golem.json lists.
        assertEquals(List.of("minecraft:diamond"), DailyBossLoader.BOSS_LOOT_TABLES.get("m:golem").drops());
        // The loader's apply clears and rebuilds the tables from the JSONs, so the next assertion
        // passes only if the override is applied again after the reload.
        StandInServer.reloadBosses(server);
        assertEquals(List.of("minecraft:diamond"), DailyBossLoader.BOSS_LOOT_TABLES.get("m:golem").drops());
        // m:wither has no rule, so it keeps the stone from its JSON.
        assertEquals(List.of("minecraft:stone"), DailyBossLoader.BOSS_LOOT_TABLES.get("m:wither").drops());
    }

    @Test
    void forcedUnlocksReachThePlayerAsDefeated() throws Exception {
        // This player has no stats file, so nothing counts as killed. m:golem is DEFEATED only
        // through forceUnlock, and m:giant and m:inferno are missing because plains is outside
        // their rules.
        assertEquals(List.of("m:golem DEFEATED", "m:wither UNDEFEATED"), askForBossList(player));

        // This config has no boss rules, so all four bosses are listed, and forceUnlockAll makes
        // each one DEFEATED.
        write(game, "config/dbmbc.json", "{'globalSettings': {'forceUnlockAll': true}}");
        // A new server is started so that the rewritten config is loaded, and the player has to
        // belong to that server.
        ServerPlayer next = new ServerPlayer(start(game), PLAINS);
        assertEquals(List.of("m:giant DEFEATED", "m:golem DEFEATED", "m:inferno DEFEATED", "m:wither DEFEATED"),
                askForBossList(next));
    }

    private static List<String> askForBossList(ServerPlayer player) {
        AskForDataMessage.handle(new AskForDataMessage(), () -> new NetworkEvent.Context(player));
        // The reply is read as the player's first received message. That holds because each player
        // here asks only once.
        return namesAndStates(((BossListMessage) player.received.get(0)).entries());
    }

    @Test
    void killCountSumsAllIdsOfABossWithAliases() throws Exception {
        // No stats file has been written yet, and StatsReader reports that as -1 rather than 0.
        assertEquals(-1, StatsReader.getMobKillCountFromStatsFile(server, player, "m:golem"));
        write(game, "world/stats/" + player.m_20148_() + ".json",
                "{'stats': {'minecraft:killed': {'m:golem': 3, 'm:old_golem': 2, 'm:wither': 4}}}");

        // Asking by the alias gives 3 + 2 = 5: the kills under m:golem and m:old_golem are summed.
        assertEquals(5, StatsReader.getMobKillCountFromStatsFile(server, player, "m:old_golem"));
        // m:wither has no aliases, so only its own 4 kills count.
        assertEquals(4, StatsReader.getMobKillCountFromStatsFile(server, player, "m:wither"));
    }

    @Test
    void bossScreenDrawsTheCanonicalNameAndNoCardForUnregisteredOrMalformedIds() {
        // Only m:golem gets a registered entity type; m:wither stays unregistered.
        ForgeRegistries.registerEntityType("m:golem");
        GuiGraphics graphics = new GuiGraphics();
        // The capitals and spaces in "M:Not An:Id" are characters that ResourceLocation rejects.
        new BossScreen(List.of(new BossEntry("m:old_golem", BossEntryState.DEFEATED),
                new BossEntry("m:wither", BossEntryState.UNDEFEATED),
                new BossEntry("M:Not An:Id", BossEntryState.UNDEFEATED))).render(graphics);

        // Only one name is drawn: m:golem, for the alias entry. Nothing is drawn for the
        // unregistered m:wither or the malformed ID.
        assertEquals(List.of("m:golem"), graphics.drawn);
    }

    @Test
    void configThatFailsToParseLeavesTheDefaults() throws Exception {
        // An unclosed array, which Gson cannot parse, so load logs the error and keeps the
        // defaults.
        write(game, "config/dbmbc.json", "{'bossRules': [");
        start(game);

        // load builds a new ConfigData before it reads the file, so startServer's rules are gone
        // after the failed read.
        assertTrue(BossSpawnConfig.getConfigData().bossRules.isEmpty());
        assertFalse(BossSpawnConfig.getConfigData().globalSettings.forceUnlockAll);
    }
}
