package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.api.CustomSpawnRegistry;
import com.pla.pladailyboss.entity.KeyEntity;
import com.pla.pladailyboss.enums.KeyEntityState;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for KeyEntity to intercept customizeSpawnMob and call our custom spawn handlers. When a
 * handler succeeds, its mob is used instead of PlaDailyBoss's own spawn.
 */
@Mixin(value = KeyEntity.class, remap = false)
public abstract class KeyEntityMixin {

    @Shadow
    public abstract KeyEntityState getState();

    @Shadow
    public abstract void setState(KeyEntityState state);

    @Shadow
    public abstract void setSummonedMobRL(String mobRL);

    @Shadow
    public abstract void setPhaseChain(List<String> chain);

    @Shadow
    public abstract void setPhaseIndex(int index);

    @Shadow
    public abstract void setMultiPhaseBoss(boolean multiPhaseBoss);

    @Shadow
    public abstract String getSummonedMobRL();

    /**
     * Inject at HEAD of customizeSpawnMob. If the selected boss has a custom handler, spawn it and
     * return without calling PlaDailyBoss's original logic.
     */
    @Inject(method = "customizeSpawnMob", at = @At("HEAD"), cancellable = true)
    private void dbmb$handleCustomSpawn(String selectedMobId, Player player,
                                        CallbackInfoReturnable<Mob> cir) {
        // Check if this boss has a custom handler
        if (selectedMobId != null && CustomSpawnRegistry.hasCustomHandler(selectedMobId)) {
            // The double cast is needed because the mixin class does not extend KeyEntity at
            // compile time.
            KeyEntity self = (KeyEntity) (Object) this;

            // A custom spawn needs a ServerLevel. On any other level, or for a null or unhandled
            // ID, the original method runs unchanged.
            if (self.m_9236_() instanceof ServerLevel serverLevel) {
                System.out.println(
                        "[DBMBC] Intercepted customizeSpawnMob for custom handler: " + selectedMobId);

                // Try custom spawn
                Mob spawnedMob = CustomSpawnRegistry.tryCustomSpawn(selectedMobId, serverLevel,
                        self.m_20097_());

                // The return value is set only on success, and that cancels the original. On
                // failure nothing is cancelled, so PlaDailyBoss's own spawn runs as a fallback.
                if (spawnedMob != null) {
                    // Spawn successful, mark persistent and return
                    spawnedMob.m_21530_();
                    cir.setReturnValue(spawnedMob);
                    System.out.println(
                            "[DBMBC] Custom boss spawned successfully: " + selectedMobId);
                } else {
                    System.err.println("[DBMBC] Custom spawn failed for: " + selectedMobId);
                }
            }
        }
    }
}
