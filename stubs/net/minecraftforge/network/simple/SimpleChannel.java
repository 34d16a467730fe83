// Stand-in for Forge's SimpleChannel: delivers a message to the target player.
package net.minecraftforge.network.simple;

import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        target.player().received.add(message);
    }
}
