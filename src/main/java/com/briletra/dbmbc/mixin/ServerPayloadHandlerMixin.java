/*
 * Takes over AskForDataMessage.handle in full. The original body is cancelled, and work is queued
 * that fetches the sender's boss entries through DailyBossLoader.getBossEntriesForPlayer, which
 * DailyBossMixin filters and dedups. Any entry not already DEFEATED is replaced with a DEFEATED
 * copy when forceUnlockAll is set or its canonical rule has forceUnlock. The list is then sent
 * back to that player as a BossListMessage.
 */
package com.briletra.dbmbc.mixin;

import com.briletra.dbmbc.BossSpawnConfig;
import com.pla.pladailyboss.data.BossEntry;
import com.pla.pladailyboss.data.DailyBossLoader;
import com.pla.pladailyboss.enums.BossEntryState;
import com.pla.pladailyboss.network.AskForDataMessage;
import com.pla.pladailyboss.network.BossListMessage;
import com.pla.pladailyboss.network.NetworkHandler;

import java.util.List;
import java.util.ListIterator;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * BYPASS TOTAL: Intercepts AskForDataMessage (from C2S) and replaces the entire handle logic. This
 * lets us force-unlock bosses and send BossListMessage directly.
 */
@Mixin(value = AskForDataMessage.class, remap = false)
public class ServerPayloadHandlerMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private static void handle(AskForDataMessage msg, Supplier<NetworkEvent.Context> ctx,
            CallbackInfo ci) {

        // Cancelling at HEAD means none of the original handling runs, so this method must mark
        // the packet handled itself.
        ci.cancel(); // Cancelar lógica original

        // The work is deferred through enqueueWork, and the sender is read inside the task.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sender, nothing is built or sent.
            if (player != null) {
                List<BossEntry> originalList =
                        DailyBossLoader.getBossEntriesForPlayer(player, player.f_8924_);
                System.out.println(
                        "[DBMBC] ServerPayloadHandlerMixin: Intercepting boss list. Size: "
                                + (originalList != null ? originalList.size() : "null"));

                // An empty list skips the unlock pass but is still sent below.
                if (originalList != null && !originalList.isEmpty()) {
                    BossSpawnConfig.ConfigData config = BossSpawnConfig.getConfigData();
                    boolean forceAll = config.globalSettings.forceUnlockAll;
                    // ListIterator.set swaps entries in place without changing the list's size,
                    // which is why it is used instead of rebuilding the list.
                    ListIterator<BossEntry> it = originalList.listIterator();

                    while (it.hasNext()) {
                        BossEntry entry = it.next();
                        // Entries already DEFEATED need no change.
                        if (entry.state == BossEntryState.DEFEATED)
                            continue;

                        String canonical = BossSpawnConfig.resolveBossId(entry.name);
                        // The rule is looked up by canonical ID, so aliases share one rule; with
                        // no rule, only forceAll can unlock.
                        BossSpawnConfig.SpawnRule rule = config.bossRules.get(canonical);

                        if (forceAll || (rule != null && rule.forceUnlock)) {
                            System.out
                                    .println("[DBMBC] Force unlocking (Server): " + entry.name);
                            // The replacement keeps the entry's original name, not the canonical
                            // one.
                            it.set(new BossEntry(entry.name, BossEntryState.DEFEATED));
                        }
                    }
                }

                // ENVIAR DATOS MANUALMENTE
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                        new BossListMessage(originalList));
            }
        });
        // This runs as soon as the task is queued, before the task itself runs.
        ctx.get().setPacketHandled(true);
    }
}
