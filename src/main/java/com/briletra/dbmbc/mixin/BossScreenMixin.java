/*
 * Keeps client boss cards from drawing unless the entry's resolved ID names a registered entity
 * type, and makes each card show that resolved ID instead of the raw name. The HEAD injection
 * cancels drawEntityCard for null entries or names, for IDs that fail to parse as a
 * ResourceLocation, and for IDs missing from the entity registry. The redirect applies only when
 * drawing goes ahead. It swaps every read of entry.name inside drawEntityCard for
 * BossSpawnConfig.resolveBossId's result, so the check and the drawing use the same ID.
 */
package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.BossSpawnConfig;
import com.pla.pladailyboss.client.screen.BossScreen;
import com.pla.pladailyboss.data.BossEntry;

import net.minecraft.ResourceLocationException;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for BossScreen to clean up boss names and skip unregistered entities.
 */
@Mixin(value = BossScreen.class, remap = false)
public abstract class BossScreenMixin {

    @Inject(method = "drawEntityCard(Lnet/minecraft/client/gui/GuiGraphics;IILcom/pla/pladailyboss/data/BossEntry;)V", at = @At("HEAD"), cancellable = true)
    private void dbmb$skipMissingEntities(GuiGraphics graphics, int x, int y, BossEntry entry, CallbackInfo ci) {
        // This guard must come first, because resolveBossId and the redirect below both read
        // entry.name and would fail on a null entry.
        if (entry == null || entry.name == null) {
            ci.cancel();
            return;
        }

        String canonicalId = BossSpawnConfig.resolveBossId(entry.name);
        try {
            // A malformed ID throws ResourceLocationException here and is skipped by the catch
            // below.
            ResourceLocation entityId = new ResourceLocation(canonicalId);
            // Cancelling here stops the card from drawing and prints a log line on each call.
            if (!ForgeRegistries.ENTITY_TYPES.containsKey(entityId)) {
                System.out.println("[DBMBC] Skipping render for unregistered boss: " + canonicalId);
                ci.cancel();
            }
        } catch (ResourceLocationException e) {
            // Invalid resource location format
            System.out.println("[DBMBC] Skipping render for invalid boss ID: " + canonicalId);
            ci.cancel();
        }
    }

    /**
     * This redirect only runs when the HEAD check has not cancelled, so the entry and its name are
     * never null here.
     */
    @Redirect(method = "drawEntityCard(Lnet/minecraft/client/gui/GuiGraphics;IILcom/pla/pladailyboss/data/BossEntry;)V", at = @At(value = "FIELD", target = "Lcom/pla/pladailyboss/data/BossEntry;name:Ljava/lang/String;"))
    private String dbmb$useCanonicalBossName(BossEntry entry) {
        // Intercept getfield entry.name and return the canonical ID
        return BossSpawnConfig.resolveBossId(entry.name);
    }
}
