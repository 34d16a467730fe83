/*
 * After DailyBossLoader.getListBasedOnKilledMob returns, its list of IDs is replaced with a
 * filtered one. Each ID is resolved to its canonical form, duplicates are dropped, and IDs that
 * fail canBossSpawn for the player's current dimension and biome are removed. The dimension and
 * biome strings are computed once per call and shared by every ID.
 */
package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.BossSpawnConfig;
import com.pla.pladailyboss.data.DailyBossLoader;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Filtra la lista base de bosses en el servidor.
 */
@Mixin(value = DailyBossLoader.class, remap = false)
public class DailyBossListMixin {

    @Inject(method = "getListBasedOnKilledMob", at = @At("RETURN"), cancellable = true, remap = false)
    private static void dbmb$filterList(ServerPlayer player,
            MinecraftServer server,
            CallbackInfoReturnable<List<String>> cir) {

        List<String> original = cir.getReturnValue();
        // A null or empty result is left as the original method returned it.
        if (original == null || original.isEmpty())
            return;

        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        String biome = player.m_9236_().m_204166_(player.m_20183_()).m_203543_()
                .map(k -> k.m_135782_().toString()).orElse("unknown");

        // Resolving comes before distinct so that aliases collapse. For example, if "a" and "b"
        // both resolve to "x", the list becomes a single "x", kept at the first one's position.
        List<String> filtered = original.stream()
                .map(BossSpawnConfig::resolveBossId)
                .distinct()
                .filter(id -> {
                    boolean ok = BossSpawnConfig.canBossSpawn(id, dimension, biome);
                    if (!ok) {
                        System.out.println("[DBMBC] FILTER baseList: " + id + " -> BLOQUEADO");
                    }
                    return ok;
                })
                .collect(Collectors.toList());

        // The result can be empty even when the original list was not.
        cir.setReturnValue(filtered);
    }
}
