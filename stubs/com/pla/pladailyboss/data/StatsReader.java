// Stand-in for PlaDailyBoss's StatsReader: reads one mob's kills from the player's stats file.
package com.pla.pladailyboss.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class StatsReader {
    /** -1 without a readable stats file, 0 for a mob never killed. */
    public static int getMobKillCountFromStatsFile(MinecraftServer server, ServerPlayer player, String mobId) {
        Path file = server.m_129843_(LevelResource.f_78175_).resolve(player.m_20148_() + ".json");
        if (!Files.exists(file)) {
            return -1;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject stats = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("stats");
            JsonObject killed = stats.getAsJsonObject("minecraft:killed");
            return killed != null && killed.has(mobId) ? killed.get(mobId).getAsInt() : 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
