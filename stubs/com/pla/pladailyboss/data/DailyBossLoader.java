// Stand-in for PlaDailyBoss's DailyBossLoader: the boss tables loaded from the data packs, and the
// lists that a player is offered.
package com.pla.pladailyboss.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pla.pladailyboss.enums.BossEntryState;
import com.pla.pladailyboss.enums.BossLootDataState;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.fml.loading.FMLPaths;

public class DailyBossLoader {
    public static final Map<String, BossLootData> BOSS_LOOT_TABLES = new LinkedHashMap<>();

    /** Rebuilds the tables: one entry per boss JSON, keyed by its "entity", with its "drops". */
    public void apply(Map<ResourceLocation, JsonElement> bosses, ResourceManager resourceManager, ProfilerFiller profiler) {
        BOSS_LOOT_TABLES.clear();
        for (JsonElement element : bosses.values()) {
            JsonObject json = element.getAsJsonObject();
            if (json.has("entity")) {
                List<String> drops = new ArrayList<>();
                json.getAsJsonArray("drops").forEach(drop -> drops.add(drop.getAsString()));
                BOSS_LOOT_TABLES.put(json.get("entity").getAsString(),
                        new BossLootData(drops, json, BossLootDataState.AVAILABLE, List.of(), false));
            }
        }
    }

    /** The bosses that the player has killed. */
    public static List<String> getListBasedOnKilledMob(ServerPlayer player, MinecraftServer server) {
        List<String> killed = new ArrayList<>();
        for (String id : BOSS_LOOT_TABLES.keySet()) {
            if (StatsReader.getMobKillCountFromStatsFile(server, player, id) > 0) {
                killed.add(id);
            }
        }
        return killed;
    }

    /** Every boss, DEFEATED where the player has killed it. */
    public static List<BossEntry> getBossEntriesForPlayer(ServerPlayer player, MinecraftServer server) {
        List<BossEntry> entries = new ArrayList<>();
        for (String id : BOSS_LOOT_TABLES.keySet()) {
            boolean killed = StatsReader.getMobKillCountFromStatsFile(server, player, id) > 0;
            entries.add(new BossEntry(id, killed ? BossEntryState.DEFEATED : BossEntryState.UNDEFEATED));
        }
        return entries;
    }

    /** PlaDailyBoss's own list of bosses: a JSON array of IDs in config/pladailyboss-bosses.json. */
    private static List<BossEntry> getAllBossesFromConfigs() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("pladailyboss-bosses.json");
        List<BossEntry> entries = new ArrayList<>();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                JsonParser.parseReader(reader).getAsJsonArray()
                        .forEach(id -> entries.add(new BossEntry(id.getAsString(), BossEntryState.UNDEFEATED)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return entries;
    }
}
