/*
 * Both tests register into CustomSpawnRegistry's static maps, which nothing here clears, so the
 * registrations last for the rest of the run; each test uses its own othermod IDs. The first test
 * drives a boss spawn through the key entity. The second calls BossInjector directly on the
 * loader's shared tables.
 */
package com.briletra.dbmbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletra.dbmbc.api.CustomSpawnRegistry;
import com.google.gson.JsonObject;
import com.pla.pladailyboss.data.BossLootData;
import com.pla.pladailyboss.data.DailyBossLoader;
import com.pla.pladailyboss.entity.KeyEntity;
import com.pla.pladailyboss.enums.BossLootDataState;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

/**
 * Spawn handlers that other mods register, as the key entity and the injector use them.
 */
class CustomSpawnRegistryTest {

    @Test
    void keyEntitySpawnsThroughTheHandlerAndFallsBackToPlaDailyBossOwnSpawn() {
        ServerLevel level = new ServerLevel("minecraft:overworld", "minecraft:plains");
        // The key sits at (4, 70, 4).
        KeyEntity key = new KeyEntity(level, new BlockPos(4, 70, 4));
        CustomSpawnRegistry.registerHandler("othermod:giant", (spawnLevel, pos) -> new Mob("othermod:giant", spawnLevel, pos));
        // tryCustomSpawn logs this exception and returns null, so the key has to fall back to its
        // own spawn.
        CustomSpawnRegistry.registerHandler("othermod:broken", (spawnLevel, pos) -> {
            throw new IllegalStateException("cannot spawn here");
        });

        // The assertions require the handled mob to stand one block below the key, at y 69 rather
        // than 70, and to be persistent.
        Mob custom = key.customizeSpawnMob("othermod:giant", null);
        assertEquals(new BlockPos(4, 69, 4), custom.m_20183_());
        assertTrue(custom.isPersistenceRequired());
        // The throwing handler and an ID with no handler must both give the key's own mob at the
        // key's position, without persistence.
        for (String bossId : List.of("othermod:broken", "minecraft:wither")) {
            Mob own = key.customizeSpawnMob(bossId, null);
            assertEquals(bossId + " at " + new BlockPos(4, 70, 4), own.type + " at " + own.m_20183_());
            assertFalse(own.isPersistenceRequired());
        }
    }

    @Test
    void injectorAddsPlaceholdersOnlyForMissingIdsWithAHandlerOrValidationSkip() {
        Map<String, BossLootData> tables = DailyBossLoader.BOSS_LOOT_TABLES;
        BossLootData kept = new BossLootData(List.of("minecraft:stone"), new JsonObject(), BossLootDataState.AVAILABLE,
                List.of(), false);
        // This boss is already in the tables and also has a handler, so the injector must leave it
        // alone.
        tables.put("othermod:kept", kept);
        CustomSpawnRegistry.registerHandler("othermod:kept", (level, pos) -> null);
        CustomSpawnRegistry.registerHandler("othermod:handled", (level, pos) -> null);
        CustomSpawnRegistry.registerSkipValidation("othermod:special");

        // othermod:unknown has neither a handler nor a validation skip, so it must stay out of the
        // tables.
        BossInjector.injectBosses(Set.of("othermod:kept", "othermod:handled", "othermod:special", "othermod:unknown"));

        // assertSame requires the very same object, not a placeholder that replaced it.
        assertSame(kept, tables.get("othermod:kept"));
        assertTrue(tables.containsKey("othermod:handled"));
        assertTrue(tables.containsKey("othermod:special"));
        assertFalse(tables.containsKey("othermod:unknown"));
    }
}
