/*
 * After getBossEntriesForPlayer returns, the entries are filtered by spawn rules for the player's
 * dimension and biome. Entries whose names resolve to the same canonical ID are then merged,
 * keeping the first. The surviving entries keep their original BossEntry objects and names; the
 * canonical ID serves only for the rule check and as the dedup key.
 */
package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.BossSpawnConfig;
import com.pla.pladailyboss.data.BossEntry;
import com.pla.pladailyboss.data.DailyBossLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Filters the boss entries for clients by spawn rules and removes duplicates after resolving
 * canonical IDs.
 */
@Mixin(value = DailyBossLoader.class, remap = false)
public class DailyBossMixin {

    @Inject(method = "getBossEntriesForPlayer", at = @At("RETURN"), cancellable = true, remap = false)
    private static void dbmb$filterEntries(ServerPlayer player, MinecraftServer server,
                                           CallbackInfoReturnable<List<BossEntry>> cir) {
        List<BossEntry> original = cir.getReturnValue();
        // A null or empty result is returned untouched.
        if (original == null || original.isEmpty())
            return;

        String dimension = player.m_9236_().m_46472_().m_135782_().toString();

        String biome = player.m_9236_().m_204166_(player.m_20183_()).m_203543_()
                .map(k -> k.m_135782_().toString()).orElse("unknown");

        // Each entry is resolved and checked against canBossSpawn on its own; blocked entries are
        // logged with the place they were blocked.
        List<BossEntry> filtered =
                original.stream().filter(entry -> {
                    String bossId = BossSpawnConfig.resolveBossId(entry.name);
                    boolean allowed = BossSpawnConfig.canBossSpawn(bossId, dimension, biome);
                    if (!allowed) {
                        System.out.println("[DBMBC] FILTER: bloqueado en lista -> " + bossId
                                + " @ " + dimension + " / " + biome);
                    }
                    return allowed;
                }).collect(Collectors.toList());

        // A LinkedHashMap keeps the first entry for each canonical ID, in list order. For example,
        // entries "a" then "b" that both resolve to "x" leave only "a".
        LinkedHashMap<String, BossEntry> deduped = new LinkedHashMap<>();
        for (BossEntry entry : filtered) {
            String canonicalId = BossSpawnConfig.resolveBossId(entry.name);
            deduped.putIfAbsent(canonicalId, entry);
        }

        // The log shows three counts: the original size, the size after filtering, and the size
        // after deduplication.
        System.out.println("[DBMBC] Lista filtrada: " + original.size() + " -> " + filtered.size()
                + " (" + deduped.size() + " tras normalizar)");

        cir.setReturnValue(new ArrayList<>(deduped.values()));
    }
}
