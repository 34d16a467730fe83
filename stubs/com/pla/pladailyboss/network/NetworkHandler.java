// Stand-in for PlaDailyBoss's NetworkHandler: its channel to the players.
package com.pla.pladailyboss.network;

import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    public static final SimpleChannel INSTANCE = new SimpleChannel();
}
