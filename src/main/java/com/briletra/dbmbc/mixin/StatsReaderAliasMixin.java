/*
 * Replaces StatsReader.getMobKillCountFromStatsFile for mob IDs that have aliases, summing the
 * "minecraft:killed" counts of every related ID in the player's stats JSON file. It returns -1
 * when the file is missing, when there is no "stats" object, or on any exception. It returns 0
 * when there is no killed section, and the sum otherwise. IDs without aliases fall through to the
 * original method.
 */
package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.BossSpawnConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pla.pladailyboss.data.StatsReader;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Si una entrada tiene "aliases", sumamos kills de todos los ids asociados.
 */
@Mixin(value = StatsReader.class, remap = false)
public class StatsReaderAliasMixin {

    @Inject(method = "getMobKillCountFromStatsFile", at = @At("HEAD"), cancellable = true)
    private static void dbmb$aliasAwareKills(MinecraftServer server, ServerPlayer player, String mobId, CallbackInfoReturnable<Integer> cir) {
        Set<String> relatedIds = BossSpawnConfig.getAllKnownBossIds(mobId);
        // A null set, or a set holding only mobId itself, leaves the original method in charge.
        if (relatedIds == null || (relatedIds.size() == 1 && relatedIds.contains(mobId))) {
            return;
        }

        try {
            UUID playerUUID = player.m_20148_();
            // The stats file is named after the player's UUID plus ".json" inside the directory
            // that LevelResource.f_78175_ resolves to.
            Path statsFilePath = server.m_129843_(LevelResource.f_78175_).resolve(playerUUID + ".json");

            if (!Files.exists(statsFilePath)) {
                cir.setReturnValue(-1);
                return;
            }

            // Try-with-resources closes the reader even when parsing throws.
            try (FileReader reader = new FileReader(statsFilePath.toFile())) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                // Gson's getAsJsonObject returns null for a missing member, which this check
                // handles. A member of the wrong type throws instead and ends in the outer catch
                // with -1.
                JsonObject stats = root.getAsJsonObject("stats");
                if (stats == null) {
                    cir.setReturnValue(-1);
                    return;
                }

                JsonObject killed = stats.getAsJsonObject("minecraft:killed");
                if (killed == null) {
                    cir.setReturnValue(0);
                    return;
                }

                int totalKills = 0;
                // For example, related IDs {a, b} with killed a=3 and b=2 give 5; IDs with no
                // entry add nothing.
                for (String id : relatedIds) {
                    JsonElement killCountElement = killed.get(id);
                    // A value that is missing or not a primitive is skipped, and a failed getAsInt
                    // is ignored, so one bad value does not void the whole total.
                    if (killCountElement != null && killCountElement.isJsonPrimitive()) {
                        try {
                            totalKills += killCountElement.getAsInt();
                        } catch (Exception ignored) {
                        }
                    }
                }

                cir.setReturnValue(totalKills);
            }
        } catch (Exception e) {
            System.out.println("[DBMBC] Error leyendo stats con aliases para " + mobId + ": " + e.getMessage());
            // Any failure, from reading the file to parsing it, gives -1, the same code as a
            // missing file.
            cir.setReturnValue(-1);
        }
    }
}
