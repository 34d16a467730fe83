// Stand-in for Minecraft 1.20.1's ServerPlayer: knows its server and keeps the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** The messages the server has sent this player, in order. */
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level, new BlockPos(0, 64, 0));
        this.f_8924_ = server;
    }
}
