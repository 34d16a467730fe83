package com.briletra.dbmbc.api;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

/**
 * The API through which other mods hand in spawn handlers for bosses that PlaDailyBoss cannot spawn
 * itself, and mark boss IDs that need no entity validation. IDs match exactly.
 */
public class CustomSpawnRegistry {

    /** Spawns a boss at a position and returns it, or null when it could not. */
    @FunctionalInterface
    public interface SpawnHandler {
        Mob spawn(ServerLevel level, BlockPos pos);
    }

    private static final Map<String, SpawnHandler> HANDLERS = new ConcurrentHashMap<>();
    private static final Set<String> SKIP_VALIDATION = ConcurrentHashMap.newKeySet();

    public static void registerHandler(String bossId, SpawnHandler handler) {
        HANDLERS.put(bossId, handler);
        System.out.println("[DBMBC] Registered custom spawn handler: " + bossId);
    }

    public static void registerSkipValidation(String bossId) {
        SKIP_VALIDATION.add(bossId);
    }

    public static boolean hasCustomHandler(String bossId) {
        return HANDLERS.containsKey(bossId);
    }

    public static boolean skipEntityValidation(String bossId) {
        return SKIP_VALIDATION.contains(bossId);
    }

    /** The handler's mob, or null when there is no handler, it returns null, or it throws (logged). */
    public static Mob tryCustomSpawn(String bossId, ServerLevel level, BlockPos pos) {
        SpawnHandler handler = HANDLERS.get(bossId);
        if (handler == null) {
            return null;
        }
        try {
            return handler.spawn(level, pos);
        } catch (Exception e) {
            System.out.println("[DBMBC] Spawn handler for " + bossId + " failed: " + e);
            return null;
        }
    }
}
