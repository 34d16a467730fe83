package com.briletra.dbmbc;

import com.google.gson.Gson;
import com.pla.pladailyboss.data.BossLootData;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Spawn rules, forced unlocks and drop overrides, read from config/dbmbc.json, and the boss aliases
 * that the data-pack scan collects. Rules are keyed by canonical boss ID.
 */
public class BossSpawnConfig {

    private static final String FILE_NAME = "dbmbc.json";
    private static final Gson GSON = new Gson();

    private static ConfigData configData = new ConfigData();
    /** Alias to canonical ID, both sanitized. */
    private static Map<String, String> aliases = new HashMap<>();

    public static class ConfigData {
        public GlobalSettings globalSettings = new GlobalSettings();
        public Map<String, SpawnRule> bossRules = new HashMap<>();
    }

    public static class GlobalSettings {
        public boolean forceUnlockAll;
    }

    public static class SpawnRule {
        public boolean forceUnlock;
        /** Dimensions and biomes where the boss may appear; absent or empty means anywhere. */
        public List<String> dimensions;
        public List<String> biomes;
        /** Item IDs that take the place of the boss's drops; absent leaves them unchanged. */
        public List<String> drops;
    }

    /**
     * Reads the config from Forge's config folder. A missing file means the defaults, and so does a
     * file that fails to parse, which is logged.
     */
    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        configData = new ConfigData();
        if (!Files.exists(file)) {
            System.out.println("[DBMBC] No " + file + ", no spawn rules");
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            ConfigData loaded = GSON.fromJson(reader, ConfigData.class);
            if (loaded != null) {
                configData = loaded;
            }
            System.out.println("[DBMBC] Loaded " + configData.bossRules.size() + " boss rules from " + file);
        } catch (Exception e) {
            System.out.println("[DBMBC] Could not read " + file + ", defaults stand: " + e.getMessage());
        }
    }

    public static ConfigData getConfigData() {
        return configData;
    }

    public static void setAliases(Map<String, String> scannedAliases) {
        aliases = new HashMap<>(scannedAliases);
    }

    /**
     * The canonical ID of an ID or alias. An ID with no alias comes back sanitized, and one that fails
     * sanitizing comes back as it was.
     */
    public static String resolveBossId(String bossId) {
        String sanitized = BossDatapackScanner.sanitizeBossId(bossId);
        if (sanitized == null) {
            return bossId;
        }
        return aliases.getOrDefault(sanitized, sanitized);
    }

    /**
     * False when the boss's rule names dimensions and this one is not among them, or names biomes and
     * this one is not among them.
     */
    public static boolean canBossSpawn(String bossId, String dimension, String biome) {
        SpawnRule rule = configData.bossRules.get(bossId);
        if (rule == null) {
            return true;
        }
        boolean dimensionOk = rule.dimensions == null || rule.dimensions.isEmpty() || rule.dimensions.contains(dimension);
        boolean biomeOk = rule.biomes == null || rule.biomes.isEmpty() || rule.biomes.contains(biome);
        return dimensionOk && biomeOk;
    }

    /** mobId, its canonical ID and every alias of that canonical ID. */
    public static Set<String> getAllKnownBossIds(String mobId) {
        String canonicalId = resolveBossId(mobId);
        Set<String> ids = new LinkedHashSet<>(List.of(mobId, canonicalId));
        aliases.forEach((alias, target) -> {
            if (target.equals(canonicalId)) {
                ids.add(alias);
            }
        });
        return ids;
    }

    /** Puts each rule's drops in place of those of its boss in the tables. */
    public static void applyLootOverrides(Map<String, BossLootData> tables) {
        configData.bossRules.forEach((bossId, rule) -> {
            BossLootData data = tables.get(bossId);
            if (rule.drops != null && data != null) {
                tables.put(bossId, new BossLootData(rule.drops, data.json(), data.state(), data.phaseChain(),
                        data.multiPhase()));
                System.out.println("[DBMBC] Drops of " + bossId + " overridden: " + rule.drops);
            }
        });
    }
}
