/*
 * Collects boss IDs and alias mappings from JSON files under two DailyBoss base paths in the
 * server's resource manager. It also reads boss names from DailyBoss's loaded configs through
 * reflection. scanDatapacks runs scanPath for each base path, and scanPath filters and parses each
 * file before handing the JSON to extractBossId and parseAliasesForBoss, which fill one shared
 * DatapackScanResult. Every ID and alias passes through sanitizeBossId, which trims and
 * lower-cases the value, then either accepts a namespace:path form, prefixes a bare path with
 * minecraft:, or returns null. Errors while listing, reading or parsing files, or while calling
 * the config method, are caught and logged rather than thrown.
 */
package com.briletra.dbmbc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pla.pladailyboss.data.BossEntry;
import com.pla.pladailyboss.data.DailyBossLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class BossDatapackScanner {

    private static final Gson GSON = new Gson();
    /**
     * Lower-case namespace:path form with exactly one colon; the namespace allows a-z, 0-9, _, .
     * and -, and the path also allows /. Inputs are lower-cased before matching, so upper-case
     * letters never reach this pattern.
     */
    private static final Pattern VALID_BOSS_ID = Pattern.compile("^[a-z0-9_.-]+:[a-z0-9_./-]+$");
    /**
     * Matches a bare path with no namespace; sanitizeBossId uses it to accept IDs like golem and
     * prefix them with minecraft:.
     */
    private static final Pattern VALID_BOSS_PATH = Pattern.compile("^[a-z0-9_./-]+$");

    /**
     * Accumulator shared by every file scanned in one scanDatapacks call; the set drops duplicate
     * IDs, and aliases maps a sanitized alias to a sanitized target, with the last file processed
     * winning when an alias repeats.
     */
    public static class DatapackScanResult {
        public final Set<String> bossIds = new HashSet<>();
        public final Map<String, String> aliases = new HashMap<>();
    }

    /**
     * Scan registered DailyBoss datapacks for boss definitions
     */
    public static DatapackScanResult scanDatapacks(MinecraftServer server) {
        DatapackScanResult result = new DatapackScanResult();
        ResourceManager resourceManager = server.m_177941_();

        System.out.println("[DBMBC] Scanning datapacks for boss definitions...");

        // Candidate base paths for DailyBoss boss files
        String[] possiblePaths = {
                "pladailyboss/dailyboss",
                "dailyboss"
        };

        // Each base path is scanned on its own into the same result, so a failure in one still
        // lets the other contribute.
        for (String path : possiblePaths) {
            try {
                scanPath(resourceManager, path, result);
            } catch (Exception e) {
                // Path might not exist, that's ok
                System.out.println("[DBMBC] Could not scan path '" + path + "': " + e.getMessage());
            }
        }

        // The count is of distinct IDs, since bossIds is a set.
        System.out.println("[DBMBC] Datapack scan found " + result.bossIds.size() + " boss definitions");
        if (!result.aliases.isEmpty()) {
            System.out.println("[DBMBC] Datapack aliases discovered: " + result.aliases);
        }

        return result;
    }

    /**
     * Scan a specific path in the resource manager
     */
    private static void scanPath(ResourceManager resourceManager, String basePath, DatapackScanResult result) {
        try {
            // Collect all JSON files under the base path that match DailyBoss structure
            Map<ResourceLocation, Resource> resources = resourceManager.m_214159_(basePath,
                    id -> {
                        String path = id.m_135815_();
                        // The filter runs on the resource path: it must end in .json and contain
                        // dailyboss/ anywhere, not only at the start; paths containing cobblemon/
                        // or _comment are skipped, so dailyboss/cobblemon/x.json is excluded.
                        if (!path.endsWith(".json"))
                            return false;
                        if (!path.contains("dailyboss/"))
                            return false;
                        if (path.contains("cobblemon/"))
                            return false;
                        return !path.contains("_comment");
                    });

            System.out.println("[DBMBC] Scanning path '" + basePath + "' found " + resources.size() + " JSON files");

            for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
                ResourceLocation location = entry.getKey();
                Resource resource = entry.getValue();

                // Each file has its own try, so one unreadable or malformed file is logged and
                // skipped without stopping the loop.
                try {
                    JsonObject json;
                    // Try-with-resources closes the stream even when parsing throws.
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8))) {
                        json = GSON.fromJson(reader, JsonObject.class);
                    }

                    // Gson returns null for an empty file, so such a file yields no ID; JSON that
                    // is not an object throws and is caught below.
                    if (json != null) {
                        String bossId = extractBossId(location, json);
                        // Aliases are read only after an ID was accepted, because array entries
                        // and fallback targets map onto that ID.
                        if (bossId != null && !bossId.isEmpty()) {
                            result.bossIds.add(bossId);
                            parseAliasesForBoss(bossId, json, result.aliases);
                            System.out.println("[DBMBC] ✓ Found boss: " + bossId + " from " + location);
                        }
                    }
                } catch (Exception e) {
                    System.err.println("[DBMBC] ✗ Error reading boss file " + location + ": " + e.getMessage());
                }
            }
        } catch (Exception e) {
            System.err.println("[DBMBC] Error scanning path " + basePath + ": " + e.getMessage());
        }
    }

    /**
     * Extract boss ID from JSON or resource location
     * Supports multiple JSON formats used by DailyBoss
     */
    private static String extractBossId(ResourceLocation location, JsonObject json) {
        // Sources are tried in a fixed order: id, entity, mob, boss_entity, the file path, then
        // name. Each step runs only while bossId is still null, so the first value that survives
        // sanitizeBossId wins, and a field that is present but invalid falls through to the next
        // source.
        String bossId = null;

        // Try different ID fields in various formats
        if (json.has("id")) {
            JsonElement idElement = json.get("id");
            // Objects and arrays are ignored; a number or boolean primitive is read as its string
            // form.
            if (idElement.isJsonPrimitive()) {
                String rawId = idElement.getAsString();
                System.out.println("[DBMBC]   Trying 'id' field: '" + rawId + "'");
                bossId = sanitizeBossId(rawId);
            }
        }

        // Check other common fields
        if (bossId == null && json.has("entity")) {
            JsonElement entityElement = json.get("entity");
            if (entityElement.isJsonPrimitive()) {
                String rawEntity = entityElement.getAsString();
                System.out.println("[DBMBC]   Trying 'entity' field: '" + rawEntity + "'");
                bossId = sanitizeBossId(rawEntity);
            }
        }

        // Check for mob/boss reference fields
        if (bossId == null && json.has("mob")) {
            JsonElement mobElement = json.get("mob");
            if (mobElement.isJsonPrimitive()) {
                String rawMob = mobElement.getAsString();
                System.out.println("[DBMBC]   Trying 'mob' field: '" + rawMob + "'");
                bossId = sanitizeBossId(rawMob);
            }
        }

        // Check boss_entity field
        if (bossId == null && json.has("boss_entity")) {
            JsonElement bossElement = json.get("boss_entity");
            if (bossElement.isJsonPrimitive()) {
                String rawBoss = bossElement.getAsString();
                System.out.println("[DBMBC]   Trying 'boss_entity' field: '" + rawBoss + "'");
                bossId = sanitizeBossId(rawBoss);
            }
        }

        // Fall back to filename-based ID only if not found in JSON
        if (bossId == null) {
            String namespace = location.m_135827_();
            String path = location.m_135815_();
            
            System.out.println("[DBMBC]   Trying filename method - namespace: '" + namespace + "', path: '" + path + "'");
            
            // Remove .json extension
            path = path.replace(".json", "");
            
            // Remove DailyBoss base paths from the path
            // Common patterns: "pladailyboss/dailyboss/", "dailyboss/", "bosses/"
            path = path.replaceAll("^(pladailyboss/dailyboss/|dailyboss/|bosses/|pladailyboss/)", "");
            
            // Now check if path contains additional namespace prefix (like thepixelmon/)
            if (path.contains("/")) {
                // The first segment becomes the namespace and the rest, slashes kept, becomes the
                // path: examplemod/golem gives examplemod:golem, and a/b/c gives a:b/c. The
                // resource's own namespace is not used here.
                String[] parts = path.split("/", 2);
                if (parts.length == 2) {
                    // First part is likely a secondary namespace or category
                    // Use it as part of the ID: "thepixelmon:bulbasaur"
                    String constructedId = parts[0] + ":" + parts[1];
                    System.out.println("[DBMBC]   Constructed from path: '" + constructedId + "'");
                    bossId = sanitizeBossId(constructedId);
                } else {
                    // Flatten the remaining path into the resource namespace
                    String constructedId = namespace + ":" + path.replace("/", "_");
                    System.out.println("[DBMBC]   Constructed with underscore: '" + constructedId + "'");
                    bossId = sanitizeBossId(constructedId);
                }
            } else {
                // Simple path: just use namespace:filename
                String constructedId = namespace + ":" + path;
                System.out.println("[DBMBC]   Constructed simple: '" + constructedId + "'");
                bossId = sanitizeBossId(constructedId);
            }
        }

        // LAST RESORT: Check if there's a 'name' field
        if (bossId == null && json.has("name")) {
            JsonElement nameElement = json.get("name");
            if (nameElement.isJsonPrimitive()) {
                String rawName = nameElement.getAsString();
                System.out.println("[DBMBC]   Trying 'name' field: '" + rawName + "'");
                bossId = sanitizeBossId(rawName);
            }
        }

        if (bossId != null) {
            System.out.println("[DBMBC]   ✓ Final boss ID: '" + bossId + "'");
        } else {
            System.out.println("[DBMBC]   ✗ Could not extract valid boss ID from: " + location);
        }

        return bossId;
    }

    /**
     * Parse alias definitions embedded within a boss JSON block
     */
    private static void parseAliasesForBoss(String canonicalId, JsonObject json, Map<String, String> aliasCollector) {
        // Null inputs add nothing rather than throwing.
        if (canonicalId == null || json == null || aliasCollector == null) {
            return;
        }

        // aliases may be an array or an object; any other type, or no aliases field at all, adds
        // nothing.
        JsonElement aliasElement = json.get("aliases");
        if (aliasElement != null && aliasElement.isJsonArray()) {
            System.out.println("[DBMBC]   Processing aliases array for: " + canonicalId);
            for (JsonElement item : aliasElement.getAsJsonArray()) {
                if (!item.isJsonPrimitive()) {
                    continue;
                }
                // Array form: each string entry maps to the canonical ID, so ["Golem"] for
                // mymod:stone_golem adds minecraft:golem -> mymod:stone_golem.
                String alias = sanitizeBossId(item.getAsString());
                if (alias != null) {
                    addAliasMapping(alias, canonicalId, aliasCollector);
                    System.out.println("[DBMBC]     - Added alias: " + alias + " -> " + canonicalId);
                }
            }
        } else if (aliasElement != null && aliasElement.isJsonObject()) {
            System.out.println("[DBMBC]   Processing aliases object for: " + canonicalId);
            JsonObject aliasJson = aliasElement.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : aliasJson.entrySet()) {
                // Object form: each key is an alias. A string value that sanitizes becomes the
                // target, while an invalid string or a non-primitive value falls back to the
                // canonical ID. A key that fails sanitization gives null, which addAliasMapping
                // drops even though the log line below still prints it.
                String alias = sanitizeBossId(entry.getKey());
                String target = canonicalId;
                if (entry.getValue().isJsonPrimitive()) {
                    target = sanitizeBossId(entry.getValue().getAsString());
                    if (target == null) {
                        target = canonicalId;
                    }
                }
                addAliasMapping(alias, target, aliasCollector);
                System.out.println("[DBMBC]     - Added alias: " + alias + " -> " + target);
            }
        }
    }

    /**
     * Collects sanitized strings from a phases array, skipping non-primitive and rejected entries;
     * returns an empty list when json is null or phases is missing or not an array.
     */
    private static List<String> extractPhaseIds(JsonObject json) {
        List<String> phases = new ArrayList<>();
        if (json == null || !json.has("phases")) {
            return phases;
        }
        JsonElement element = json.get("phases");
        if (!element.isJsonArray()) {
            return phases;
        }
        for (JsonElement phaseElement : element.getAsJsonArray()) {
            if (!phaseElement.isJsonPrimitive()) {
                continue;
            }
            String sanitized = sanitizeBossId(phaseElement.getAsString());
            if (sanitized != null) {
                phases.add(sanitized);
            }
        }
        return phases;
    }

    private static void addAliasMapping(String alias, String target, Map<String, String> aliasCollector) {
        // Sanitizes again so callers may pass raw or already sanitized values; sanitizing an
        // accepted ID returns it unchanged.
        String sanitizedAlias = sanitizeBossId(alias);
        String sanitizedTarget = sanitizeBossId(target);
        if (sanitizedAlias == null || sanitizedTarget == null) {
            return;
        }
        // Self-mappings are dropped, e.g. alias minecraft:golem to target minecraft:golem.
        if (sanitizedAlias.equals(sanitizedTarget)) {
            return;
        }
        // put overwrites an earlier mapping for the same alias.
        aliasCollector.put(sanitizedAlias, sanitizedTarget);
    }

    /**
     * Scan DailyBoss configs for boss definitions
     */
    public static Set<String> scanDailyBossConfigs(MinecraftServer server) {
        Set<String> bossIds = new HashSet<>();

        try {
            // Access DailyBoss's config list directly using reflection
            // DailyBoss uses method: getAllBossesFromConfigs
            Method getAllBossesFromConfigs = DailyBossLoader.class
                    .getDeclaredMethod("getAllBossesFromConfigs");
            getAllBossesFromConfigs.setAccessible(true);

            // The cast is unchecked, so a list holding other element types fails only when the
            // loop reads an element, which is still inside the try.
            @SuppressWarnings("unchecked")
            List<BossEntry> bossEntries = (List<BossEntry>) getAllBossesFromConfigs.invoke(null);

            if (bossEntries != null) {
                for (BossEntry entry : bossEntries) {
                    // Null or blank names are skipped silently; other names are sanitized, and
                    // rejected ones are only logged.
                    if (entry.name != null && !entry.name.isEmpty()) {
                        System.out.println("[DBMBC] Config entry raw name: '" + entry.name + "'");
                        String sanitized = sanitizeBossId(entry.name);
                        if (sanitized != null) {
                            bossIds.add(sanitized);
                            System.out.println("[DBMBC] ✓ Config boss: " + sanitized);
                        } else {
                            System.out.println("[DBMBC] ✗ Config boss rejected: '" + entry.name + "'");
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            // Method might not exist in this version of DailyBoss
            System.out.println("[DBMBC] DailyBoss configs method not found (this is normal in some versions).");
        } catch (Exception e) {
            // Any other failure ends the loop early; IDs collected before it are still returned.
            System.err.println("[DBMBC] Error scanning DailyBoss configs: " + e.getMessage());
        }

        return bossIds;
    }

    /**
     * Comprehensive sanitization for boss IDs
     */
    static String sanitizeBossId(String rawId) {
        // Null, empty or whitespace-only input returns null, which every caller treats as "no ID".
        if (rawId == null) {
            System.out.println("[DBMBC]     sanitize: NULL input");
            return null;
        }

        String trimmed = rawId.trim();
        if (trimmed.isEmpty()) {
            System.out.println("[DBMBC]     sanitize: EMPTY after trim");
            return null;
        }

        // Locale.ROOT keeps lower-casing independent of the default locale.
        String normalized = trimmed.toLowerCase(Locale.ROOT);
        System.out.println("[DBMBC]     sanitize: '" + rawId + "' -> normalized: '" + normalized + "'");

        // Primary check: Must have format namespace:path and match valid pattern
        if (VALID_BOSS_ID.matcher(normalized).matches()) {
            // E.g. "  MyMod:Stone_Golem " is trimmed and lower-cased to mymod:stone_golem and
            // returned here.
            System.out.println("[DBMB]     sanitize: ✓ ACCEPTED -> '" + normalized + "'");
            return normalized;
        }

        // Secondary check: Allow simple path-only IDs (no colon required)
        // and place them in the default namespace
        if (!normalized.contains(":") && VALID_BOSS_PATH.matcher(normalized).matches()) {
            // A bare path has no colon, so it gets the minecraft namespace: Golem becomes
            // minecraft:golem.
            String namespaced = "minecraft:" + normalized;
            System.out.println("[DBMB]     sanitize: ✓ ACCEPTED (default namespace) -> '" + namespaced + "'");
            return namespaced;
        }

        // Reject everything else
        System.out.println("[DBMB]     sanitize: REJECTED by regex pattern (expected format: namespace:path)");
        // Everything else is rejected: a:b:c has a second colon, which neither pattern allows,
        // :golem has an empty namespace, and any space fails both patterns.
        return null;
    }

}
