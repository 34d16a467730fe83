// Stand-in for PlaDailyBoss's AskForDataMessage: a player asks for its boss list.
package com.pla.pladailyboss.network;

import com.pla.pladailyboss.data.DailyBossLoader;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class AskForDataMessage {
    /** Sends the player a BossListMessage of its entries. */
    public static void handle(AskForDataMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new BossListMessage(DailyBossLoader.getBossEntriesForPlayer(player, player.f_8924_)));
        });
        ctx.get().setPacketHandled(true);
    }
}
