package com.briletra.dbmbc;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's start: loads the spawn config, and once the server has started, scans the data packs and
 * PlaDailyBoss's configs for bosses, hands their aliases to BossSpawnConfig and injects those with a
 * custom handler or a validation skip.
 */
@Mod("dbmbc")
public class DbmbcMod {

    public DbmbcMod() {
        BossSpawnConfig.load();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        BossDatapackScanner.DatapackScanResult scan = BossDatapackScanner.scanDatapacks(server);
        BossSpawnConfig.setAliases(scan.aliases);
        Set<String> bossIds = new HashSet<>(scan.bossIds);
        bossIds.addAll(BossDatapackScanner.scanDailyBossConfigs(server));
        BossInjector.injectBosses(bossIds);
    }
}
