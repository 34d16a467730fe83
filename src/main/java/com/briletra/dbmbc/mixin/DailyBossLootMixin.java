/*
 * After DailyBossLoader.apply finishes building its loot data, the static BOSS_LOOT_TABLES map is
 * handed to BossSpawnConfig.applyLootOverrides.
 */
package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.BossSpawnConfig;
import com.google.gson.JsonElement;
import com.pla.pladailyboss.data.DailyBossLoader;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Aplica override de drops en las loot tables dinámicas de DailyBossLoader.
 */
@Mixin(value = DailyBossLoader.class, remap = false)
public class DailyBossLootMixin {

    @Inject(method = "apply", at = @At("RETURN"), remap = false)
    private void dbmb$applyLootOverrides(Map<ResourceLocation, JsonElement> object,
                                         ResourceManager resourceManager,
                                         ProfilerFiller profiler,
                                         CallbackInfo ci) {
        // The injection runs at RETURN, so the tables apply has just filled are in place before
        // the overrides change them, and this repeats each time apply runs.
        BossSpawnConfig.applyLootOverrides(DailyBossLoader.BOSS_LOOT_TABLES);
    }
}
